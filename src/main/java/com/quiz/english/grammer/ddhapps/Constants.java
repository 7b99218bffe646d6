/*
 * Static strings that name, describe and identify a notification channel.
 */
package com.quiz.english.grammer.ddhapps;

public class Constants
{
    //Here are constants for notification channel
    public static final String CHANNEL_NAME = "Vocal Notification";
    public static final String CHANNEL_DESCRIPTION = "Vocal English Learning app push daily notifications";
    public static final String CHANNEL_ID = "Vocal_Notification_1";


}
