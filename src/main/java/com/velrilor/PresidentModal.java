/*
 * Gson model whose "data" array holds one record per entry. Each record has a number, a name, the
 * office start and end, a party, an image, and birth and death years.
 */
package com.velrilor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PresidentModal {


    public PresidentModal(List<PresidentModalData> data) {
        this.data = data;
    }

    @SerializedName("data")
    public List<PresidentModalData> data ;

    public class PresidentModalData{

        /**
         * Every field is a String, so number and the years stay text. Ordering them as text puts
         * "10" before "9", so numeric sorting or arithmetic needs explicit parsing.
         */
        @SerializedName("number")
        public String number;

        @SerializedName("president")
        public String president;

        @SerializedName("took_office")
        public String took_office;

        @SerializedName("left_office")
        public String left_office;

        @SerializedName("party")
        public String party;

        @SerializedName("image")
        public String image;

        @SerializedName("birth_year")
        public String birth_year;

        @SerializedName("death_year")
        public String death_year;

        /**
         * The arguments are positional and all of type String. Swapping two of them, such as
         * took_office and left_office, still compiles without error.
         */
        public PresidentModalData(String number, String president, String took_office, String left_office, String party, String image, String birth_year, String death_year) {
            this.number = number;
            this.president = president;
            this.took_office = took_office;
            this.left_office = left_office;
            this.party = party;
            this.image = image;
            this.birth_year = birth_year;
            this.death_year = death_year;
        }
    }
}
