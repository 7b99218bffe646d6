/*
 * Gson model for the question-of-the-day response. Its "DATA" value is a single object, not an
 * array, holding the question, the answer from key "ans", and the option list from key "answers".
 */
package com.velrilor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QotdModal {

    @SerializedName("DATA")
    public Datatems data ;

    public QotdModal(Datatems data) {
        this.data = data;
    }

    /**
     * This is an inner class, so constructing one in code needs an enclosing QotdModal.
     */
    public class Datatems{
         public Datatems(String question, String answer, List<String> answers_list) {
            this.question = question;
            this.answer = answer;
            this.answers_list = answers_list;
        }

        @SerializedName("question")
        public String question;

        @SerializedName("ans")
        public String answer;

        @SerializedName("answers")
        public List<String> answers_list;
    }
}
