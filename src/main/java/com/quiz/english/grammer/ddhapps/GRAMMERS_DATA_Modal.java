package com.quiz.english.grammer.ddhapps;

/**
 * One row of grammerAPI.php's GRAMMERS_DATA, as Notes builds it.
 */
public class GRAMMERS_DATA_Modal {
    String ID;
    String typeID;
    String title;
    String linked_grammID;
    String linked_grammNM;
    int bookmarks_statusID;

    public GRAMMERS_DATA_Modal(String ID, String typeID, String title, String linked_grammID, String linked_grammNM, int bookmarks_statusID) {
        this.ID = ID;
        this.typeID = typeID;
        this.title = title;
        this.linked_grammID = linked_grammID;
        this.linked_grammNM = linked_grammNM;
        this.bookmarks_statusID = bookmarks_statusID;
    }

    public String getTitle() {
        return title;
    }
}
