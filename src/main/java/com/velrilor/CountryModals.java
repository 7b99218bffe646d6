/*
 * Gson model whose "data" array holds entries, each pairing a title string with a data string.
 */
package com.velrilor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountryModals {


    public CountryModals(List<CountryModalsDaata> data) {
        this.data = data;
    }

    @SerializedName("data")
    public List<CountryModalsDaata> data ;



    public class CountryModalsDaata{
        @SerializedName("title")
        public String title;

        /**
         * This uses the same key "data" as the outer list, but inside each element it is a plain
         * string, not the array.
         */
        @SerializedName("data")
        public String data;
        public CountryModalsDaata(String title, String data) {
            this.title = title;
            this.data = data;
        }
    }
}
