/*
 * Gson model whose "List_of_Olympic_Host_Cities" array pairs a year with a single combined
 * city_country string.
 */
package com.velrilor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OlimpicHostCties {


    public OlimpicHostCties(List<HostCties> data) {
        this.data = data;
    }

    @SerializedName("List_of_Olympic_Host_Cities")
    public List<HostCties> data ;


    /**
     * This is an inner class, so building one in code needs an enclosing OlimpicHostCties.
     */
    public class HostCties{
        @SerializedName("year")
        public String year;

        @SerializedName("city_country")
        public String city_country;

        public HostCties(String year, String city_country) {
            this.year = year;
            this.city_country = city_country;
        }
    }



}
