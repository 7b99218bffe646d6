/*
 * Gson model for the get_grammer_detail response. Its "GRAMMERS_DATA" array holds items that pair
 * a title string with a detail string.
 */
package com.velrilor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GrammerDTLModal {

    @SerializedName("GRAMMERS_DATA")
    public List<GrammerDTLModalItems> data;

    public GrammerDTLModal(List<GrammerDTLModalItems> data) {
        this.data = data;
    }

    public class GrammerDTLModalItems {
        @SerializedName("title")
        public String title;

        @SerializedName("detail")
        public String detail;

        public GrammerDTLModalItems(String title, String detail) {
            this.title = title;
            this.detail = detail;
        }
    }
}
