/*
 * Gson model whose "Miss_World_From_India" array holds a title, a detail and an image string for
 * each entry.
 */
package com.velrilor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MissWorldMOdal {


    public MissWorldMOdal(List<Missworld> data) {
        this.data = data;
    }

    @SerializedName("Miss_World_From_India")
    public List<Missworld> data ;

     /**
      * This is an inner class, so instances created in code need an enclosing MissWorldMOdal.
      */
     public class Missworld{

         @SerializedName("title")
       public String title;

         @SerializedName("detail")
       public String detail;

         @SerializedName("image")
       public String image;

          public Missworld(String title, String detail,String image) {
            this.title = title;
            this.detail = detail;
            this.image = image;
        }
    }



}
