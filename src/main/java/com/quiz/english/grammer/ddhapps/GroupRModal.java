package com.quiz.english.grammer.ddhapps;

/**
 * One answer of group_discussion_DtlAPI.php's GROUPDISCUSSION_DATA, as Against_Group_fragment
 * builds it. The bookmark count is countID, the like counts like_countID and dislike_countID.
 */
public class GroupRModal {
    String ID;
    String recID;
    String answer;
    String dateID;
    String timeID;
    String userNAME;
    int bookmarks_statusID;
    String like_countID;
    String dislike_countID;
    String countID;

    public GroupRModal(String ID, String recID, String answer, String dateID, String timeID, String userNAME,
                       int bookmarks_statusID, String like_countID, String dislike_countID, String countID) {
        this.ID = ID;
        this.recID = recID;
        this.answer = answer;
        this.dateID = dateID;
        this.timeID = timeID;
        this.userNAME = userNAME;
        this.bookmarks_statusID = bookmarks_statusID;
        this.like_countID = like_countID;
        this.dislike_countID = dislike_countID;
        this.countID = countID;
    }

    public String getRecID() {
        return recID;
    }

    public String getAnswer() {
        return answer;
    }

    public String getDateID() {
        return dateID;
    }

    public String getUserNAME() {
        return userNAME;
    }

    public int getBookmarks_statusID() {
        return bookmarks_statusID;
    }

    public String getLike_count() {
        return like_countID;
    }

    public String getUn_like_count() {
        return dislike_countID;
    }

    public String getBook_count() {
        return countID;
    }
}
