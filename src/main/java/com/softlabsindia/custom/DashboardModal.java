package com.softlabsindia.custom;

/**
 * One dashboard row: its title, icon address, module id and exam id.
 */
public class DashboardModal {

    private final String name;
    private final String img;
    private final String ID;

    public DashboardModal(String name, String img, String ID, String examID) {
        this.name = name;
        this.img = img;
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getID() {
        return ID;
    }
}
