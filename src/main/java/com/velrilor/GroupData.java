/*
 * Gson model shared by both group-discussion endpoints. Its "DATA" array holds items with title,
 * cats and id, all kept as strings.
 */
package com.velrilor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupData {

    @SerializedName("DATA")
    public List<GroupDataResponse> data ;

    public GroupData(List<GroupDataResponse> data) {
        this.data = data;
    }

    /**
     * This is an inner class, so instances built in code need the form outerInstance.new
     * GroupDataResponse(...).
     */
    public class GroupDataResponse{
        @SerializedName("title")
        public String title;

        @SerializedName("cats")
        public String cats;

        @SerializedName("id")
        public String id;

        public GroupDataResponse(String title, String cats, String id) {
            this.title = title;
            this.cats = cats;
            this.id = id;
        }
    }



}
