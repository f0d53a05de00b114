package com.weldetor.model;

/**
 * One month of a rep's target, achievement and medal, all as text.
 */
public class TargetsList {

    private String month;
    private String target;
    private String achievement;
    private String medal;

    public String getAchievement() {
        return achievement;
    }

    public String getMedal() {
        return medal;
    }

    public String getMonth() {
        return month;
    }

    public String getTarget() {
        return target;
    }
}
