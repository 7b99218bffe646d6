/*
 * Gson model for the get_quiz_board_data response. Its "QUIZS_BOARD" array lists quizzes by title
 * and an ID string.
 */
package com.velrilor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuizBoardModal {

    @SerializedName("QUIZS_BOARD")
    public List<QuizData> data ;

    public QuizBoardModal(List<QuizData> data) {
        this.data = data;
    }

    public class QuizData{

        public QuizData(String title, String ID) {
            this.title = title;
            this.ID = ID;
        }

        @SerializedName("title")
        public String title;

        @SerializedName("ID")
        public String ID;
    }
}
