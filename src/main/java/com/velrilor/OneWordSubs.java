/*
 * Gson model for the get_one_word_subsAPI response. Its "data" array holds items that pair a title
 * string with a value string.
 */
package com.velrilor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OneWordSubs {

    @SerializedName("data")
    public List<OneWordSubsResponse> data ;

    public OneWordSubs(List<OneWordSubsResponse> data) {
        this.data = data;
    }

    public class OneWordSubsResponse{

        @SerializedName("title")
        public String title;

        @SerializedName("value")
        public String value;

        public OneWordSubsResponse(String title, String value) {
            this.title = title;
            this.value = value;
        }
    }



}
