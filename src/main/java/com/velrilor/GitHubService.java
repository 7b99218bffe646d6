/*
 * Retrofit endpoint declarations. Each method maps a GET path, relative to the base URL, to a Call
 * whose response body is parsed into the named model class. Every method takes a header map that
 * Retrofit adds to the request, and each @Query argument is sent as a URL query parameter under
 * the key given in the annotation. No request is made until the caller executes or enqueues the
 * returned Call.
 */
package com.velrilor;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

public interface GitHubService {

    @GET("FullForms.php")
    Call<User> get_data(
            @HeaderMap HashMap<String, String> headers
    );


    @GET("grammerAPI.php?")
    Call<GrammerDTLModal> get_grammer_detail(
            @Query("ID") String ID,
            @HeaderMap HashMap<String, String> headers
    );



    @GET("QuestioOfTheDay.php?")
    Call<QotdModal> getQuestioOfTheDay(
            @Query("date") String date,
            @HeaderMap HashMap<String, String> headers
    );

    @GET("CurrentAffairs.php?")
    Call<CurrentaffairsModal> get_recent_affairs(
            @Query("date_is") String date_is,
            @HeaderMap HashMap<String, String> headers
    );

    @GET("QUIZBoard.php")
    Call<QuizBoardModal> get_quiz_board_data(@HeaderMap HashMap<String, String> headers);


    @GET("one_word_subs.php")
    Call<OneWordSubs> get_one_word_subsAPI(@HeaderMap HashMap<String, String> headers);


    /**
     * Both group-discussion calls parse into GroupData, so the list response and the detail
     * response share one shape under "DATA".
     */
    @GET("groupDiscussionAPI.php")
    Call<GroupData> groupDiscussionAPI(
            @Query("typeid") String typeid,
            @HeaderMap HashMap<String, String> headers
    );

    @GET("groupDiscussionAPIDetails.php")
    Call<GroupData> groupDiscussionDetailAPI(
            @Query("ID") String id,
            @HeaderMap HashMap<String, String> headers
    );

    /**
     * The HR list and detail calls both parse into HrModal. This method's parameter is named
     * typeid but is sent under the query key "ID".
     */
    @GET("hrinterviewAPI.php")
    Call<HrModal> getHRApi(
            @Query("ID") String typeid,
            @HeaderMap HashMap<String, String> headers
    );

    @GET("hrinterview_DtlAPI.php")
    Call<HrModal> getHRDetailApi(
            @Query("ID") String typeid,
            @HeaderMap HashMap<String, String> headers
    );

    @GET("conversationAPI.php")
    Call<ConversationData> get_conversationAPI(
            @HeaderMap HashMap<String, String> headers
    );

    /**
     * This sends fcm and userid as query parameters. The reply is parsed as QotdModal, the same
     * type used for the question-of-the-day response.
     */
    @GET("update_fcm.php?")
    Call<QotdModal> update_fcm(
            @Query("fcm") String fcm,
            @Query("userid") String userid,
            @HeaderMap HashMap<String, String> headers
    );


}
