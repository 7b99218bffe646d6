/*
 * Keeps a notification's title, description and date-time as fixed values for the getters below.
 */
package com.velrilor;

/**
 * One stored notification, as DatabaseHelper.getAllNotifications reads it back.
 */
public class ModalsData {

    private final String title;
    private final String description;
    private final String date_time;

    /**
     * Description comes before title in the arguments, so a caller that swaps them would show the
     * text as the heading.
     */
    public ModalsData(String ID, String description, String title, String ids, String type, String date_time, String status) {
        this.title = title;
        this.description = description;
        this.date_time = date_time;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDate_time() {
        return date_time;
    }
}
