/*
 * Gson model whose "Conversaction" array lists items with a title and a Detail text. Keys are
 * matched case-sensitively, so the JSON must spell "Detail" with a capital letter.
 */
package com.velrilor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConversationData {


    public ConversationData(List<Conversaction> data) {
        this.data = data;
    }

    @SerializedName("Conversaction")
    public List<Conversaction> data ;

    public class Conversaction{
        @SerializedName("title")
        public String title;

        @SerializedName("Detail")
        public String Detail;

        public Conversaction(String title, String detail) {
            this.title = title;
            Detail = detail;
        }
    }
}
