/*
 * Gson model whose "List_of_Olympic_Host_Countries" array holds a Country together with its
 * Summer_Games and Winter_Games, each kept as one string.
 */
package com.velrilor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OLYHOSTCountries {


    public OLYHOSTCountries(List<OLYHOSTCountriesData> data) {
        this.data = data;
    }

    @SerializedName("List_of_Olympic_Host_Countries")
    public List<OLYHOSTCountriesData> data ;

    public class OLYHOSTCountriesData{
        /**
         * Keys are matched case-sensitively, so the capitalized JSON names Country, Summer_Games
         * and Winter_Games must appear exactly as written.
         */
        @SerializedName("Country")
        public String Country;

        @SerializedName("Summer_Games")
        public String Summer_Games;

        @SerializedName("Winter_Games")
        public String Winter_Games;

        public OLYHOSTCountriesData(String country, String summerGames, String winterGames) {
            Country = country;
            Summer_Games = summerGames;
            Winter_Games = winterGames;
        }
    }
}
