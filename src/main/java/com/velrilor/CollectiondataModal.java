/*
 * Gson model of a response whose "collections" array holds entries with a numeric id, a numeric
 * category_id and a text description. The outer constructor only stores the list it is given.
 */
package com.velrilor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollectiondataModal {

    public CollectiondataModal(List<Collectionsdata> data) {
        this.data = data;
    }

    @SerializedName("collections")
    public List<Collectionsdata> data ;

    public class Collectionsdata{
        public Collectionsdata(int id, int category_id, String description) {
            this.id = id;
            this.category_id = category_id;
            this.description = description;
        }

        /**
         * Unlike the string ids in the sibling models, this field and category_id are declared
         * int, so the JSON values must parse as integers.
         */
        @SerializedName("id")
        public int id;

        @SerializedName("category_id")
        public int category_id;

        @SerializedName("description")
        public String description;
    }
}
