/*
 * Gson model whose "data" array holds items, each pairing a title with a location. Both are kept
 * as strings.
 */
package com.velrilor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrgModal {


    public OrgModal(List<OrgModalData> data) {
        this.data = data;
    }

    @SerializedName("data")
    public List<OrgModalData> data ;

    public class OrgModalData{

        @SerializedName("title")
        public String title;

        @SerializedName("location")
        public String location;

        public OrgModalData(String title, String location) {
            this.title = title;
            this.location = location;
        }
    }
}
