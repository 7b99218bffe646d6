/*
 * Gson model whose "Miss_india" array holds entries with title, year, location and image. All four
 * are strings, so year stays text rather than being parsed as a number.
 */
package com.velrilor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MissIndiaModal {


    public MissIndiaModal(List<MissIndia> data) {
        this.data = data;
    }

    @SerializedName("Miss_india")
    public List<MissIndia> data ;

    /**
     * This is an inner class, so creating one in code needs an enclosing MissIndiaModal instance.
     */
    public class MissIndia{

        @SerializedName("title")
        public String title;

        @SerializedName("year")
        public String year;

        @SerializedName("location")
        public String location;

        @SerializedName("image")
        public String image;

        public MissIndia(String title, String year, String location,String image) {
            this.title = title;
            this.year = year;
            this.location = location;
            this.image = image;
        }
    }



}
