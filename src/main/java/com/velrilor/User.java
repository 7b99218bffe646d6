/*
 * Gson model parsed from the get_data response. Its "DATA" array holds items that pair a title
 * with its meaning.
 */
package com.velrilor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class User {

    public User(List<StatementModelDataItem> data) {
        this.data = data;
    }

    @SerializedName("DATA")
    public List<StatementModelDataItem> data ;



    /**
     * This is an inner class, so building one in code needs an enclosing User instance.
     */
    public class StatementModelDataItem{
           @SerializedName("title")
           public String title;

           @SerializedName("meaning")
           public String meaning;

        public StatementModelDataItem(String title, String meaning) {
            this.title = title;
            this.meaning = meaning;
        }
    }
}
