/*
 * Gson model of a response whose "categories" array holds objects with a title and an id. Both are
 * kept as strings, and the outer constructor wraps a list that is already built.
 */
package com.velrilor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BiographyCats {

    public BiographyCats(List<BiographyCatsData> data) {
        this.data = data;
    }

    @SerializedName("categories")
    public List<BiographyCatsData> data ;



    /**
     * This is an inner class, not a static one, so code that builds one needs an enclosing
     * BiographyCats instance.
     */
    public class BiographyCatsData{
        public BiographyCatsData(String title, String id) {
            this.title = title;
            this.id = id;
        }

        @SerializedName("title")
        public String title;

        @SerializedName("id")
        public String id;

    }
}
