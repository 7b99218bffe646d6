/*
 * Gson model for the HR list and detail responses. Each "DATA" item carries an id, plus text read
 * from the JSON key "question" into the field named title.
 */
package com.velrilor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HrModal {

    @SerializedName("DATA")
    public List<HrModalResponse> data ;

    public HrModal(List<HrModalResponse> data) {
        this.data = data;
    }

    public class HrModalResponse{

        @SerializedName("question")
        public String title;

        @SerializedName("id")
        public String id;

        public HrModalResponse(String title, String id) {
            this.title = title;
            this.id = id;
        }
    }



}
