package com.quiz.english.grammer.ddhapps;

/**
 * One course of examsAPI.php's EXAMS_DATA (ID, code, title, logoID), as SelectCaurseActivity builds it.
 */
public class CourseModal {
    String ID;
    String code;
    String title;
    String logoID;

    public CourseModal(String ID, String code, String title, String logoID) {
        this.ID = ID;
        this.code = code;
        this.title = title;
        this.logoID = logoID;
    }

    public String getID() {
        return ID;
    }

    public String getTitle() {
        return title;
    }

    public String getLogoID() {
        return logoID;
    }
}
