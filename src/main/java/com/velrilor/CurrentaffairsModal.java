/*
 * Gson model for the response parsed by get_recent_affairs in GitHubService. Its "DATA" array
 * holds items, each with a title, a detail and an image string.
 */
package com.velrilor;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The inner class holds an implicit reference to its outer instance. Serializing an item therefore
 * also serializes the outer object, which must itself be Serializable.
 */
public class CurrentaffairsModal implements Serializable {

    @SerializedName("DATA")
    public List<CurrentaffairsModalDataItems> data;

    public CurrentaffairsModal(List<CurrentaffairsModalDataItems> data) {
        this.data = data;
    }

    public class CurrentaffairsModalDataItems implements Serializable {
        @SerializedName("title")
        public String title;

        @SerializedName("detail")
        public String detail;

        public CurrentaffairsModalDataItems(String title, String detail,String image) {
            this.title = title;
            this.detail = detail;
            this.image = image;
        }

        @SerializedName("image")
        public String image;

    }
}
