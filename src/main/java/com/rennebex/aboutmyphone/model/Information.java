package com.rennebex.aboutmyphone.model;

/**
 * One row of a tab: a title and its value.
 */
public class Information {

    private final String title;
    private final String value;

    public Information(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
