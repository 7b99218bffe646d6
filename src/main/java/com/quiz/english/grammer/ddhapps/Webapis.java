/*
 * Builds GET URLs for the account and bookmark endpoints by appending each argument,
 * percent-encoded through enc, to BASE_URL as query parameters.
 */
package com.quiz.english.grammer.ddhapps;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Webapis {

    /**
     * Taken from the webapis.base_url system property when set, else the built-in address; it must
     * end with a slash because endpoint names are appended directly.
     */
    public String BASE_URL = System.getProperty("webapis.base_url", "https://vocabapi.example/appdata/app/vocabLearning/API/");

     public String login_api(String username,String pass) {

      return BASE_URL + "loginAPI.php?emailID=" + enc(username)+"&passID="+enc(pass) +"&ltypeID="+"1";

    }

    public String register_api(String username,String em,String pass) {

        return BASE_URL + "registerAPI.php?clientName=" + enc(username)+"&emailID="+enc(em) +"&password="+enc(pass)+"&ltypeID="+"1";

    }

    public String social_register_api(String username,String em,String pass,String ltype,String socialID) {

        // The password parameter is sent as a fixed value here rather than the pass argument.
        return BASE_URL + "registerAPI.php?clientName=" + enc(username)+"&emailID="+enc(em) +"&password="+"0000"+"&ltypeID="+enc(ltype)+"&socialID="+enc(socialID);

    }

    public String forgot_api(String em) {

                return BASE_URL + "forgetpswAPI.php?emailID="+enc(em)+"&ltypeID="+"1";

    }

    public String otp_verification_api(String username,String em) {

        return BASE_URL + "registerAPI.php?clientName="+enc(username)+"&emailID="+enc(em);

    }

    public String bookmark(String clientIDs,String examsIDS,String moduleIDS,String chapterID,String statusID) {

        return BASE_URL + "insert-BK-API.php"+"?userID="+enc(clientIDs) +"&examsID="+enc(examsIDS)+"&moduleID="+ enc(moduleIDS)+"&chapterID="+enc(chapterID)+"&statusID="+enc(statusID);

    }

    /**
     * String.valueOf turns null into the text "null" before encoding, and form encoding turns "a
     * b&c" into "a+b%26c". UTF-8 is a charset every Java platform must support, so the catch is
     * not reached in practice.
     */
    private static String enc(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

}
