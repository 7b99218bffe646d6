/*
 * Holds one comprehension passage row as strings: its ID, code, title, bottom line, two paragraphs
 * and bookmark status. All are set through the constructor and can be changed later through the
 * setters.
 */
package com.quiz.english.grammer.ddhapps;

public class Comp_Modal {
    String ID;
    String code;
    String title;
    String bottom_line;

    public String getBookmarks_statusID() {
        return bookmarks_statusID;
    }

    public void setBookmarks_statusID(String bookmarks_statusID) {
        this.bookmarks_statusID = bookmarks_statusID;
    }

    /**
     * The list adapter compares this with "1" to choose the star icon. Rows built by
     * ComprehensiveActivity pass an empty string here.
     */
    String bookmarks_statusID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBottom_line() {
        return bottom_line;
    }

    public void setBottom_line(String bottom_line) {
        this.bottom_line = bottom_line;
    }

    public String getParagrah_1() {
        return paragrah_1;
    }

    public void setParagrah_1(String paragrah_1) {
        this.paragrah_1 = paragrah_1;
    }

    public String getParagrah_2() {
        return paragrah_2;
    }

    public void setParagrah_2(String paragrah_2) {
        this.paragrah_2 = paragrah_2;
    }

    String paragrah_1;
    String paragrah_2;

    /**
     * Takes every field in declared order. The fetch task in ComprehensiveActivity passes empty
     * strings for code, both paragraphs and the bookmark status.
     */
    public Comp_Modal(String ID, String code, String title, String bottom_line, String paragrah_1, String paragrah_2, String    bookmarks_statusID) {
        this.ID = ID;
        this.code = code;
        this.title = title;
        this.bottom_line = bottom_line;
        this.paragrah_1 = paragrah_1;
        this.paragrah_2 = paragrah_2;
        this.bookmarks_statusID = bookmarks_statusID;
    }
}
