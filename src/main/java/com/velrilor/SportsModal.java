/*
 * Gson model whose "games_years" array pairs each Games name with its Periodicity. Both values are
 * kept as strings.
 */
package com.velrilor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SportsModal {


    public SportsModal(List<SportsModalData> data) {
        this.data = data;
    }

    @SerializedName("games_years")
    public List<SportsModalData> data ;

    /**
     * This is an inner class, so instances created in code need an enclosing SportsModal.
     */
    public class SportsModalData{
        @SerializedName("Games")
        public String Games;

        @SerializedName("Periodicity")
        public String Periodicity;

        public SportsModalData(String games, String periodicity) {
            Games = games;
            Periodicity = periodicity;
        }
    }
}
