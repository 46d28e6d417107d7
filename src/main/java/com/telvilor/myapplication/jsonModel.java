/*
 * A plain holder of five strings written through setters with no checks, so a field that is never
 * set reads as null.
 */
package com.telvilor.myapplication;

/**
 * One channel of the feed: its name ("c"), the frequency values shown on its row ("f", "s" and
 * "v") and its category code ("w").
 */
public class jsonModel {

    /**
     * Matched against the search text in CustomAdapter.filter, and read by the tests as each row's
     * key.
     */
    private String name;
    private String grade;
    private String section;
    private String payer;
    /**
     * CustomAdapter's category filter compares this with the codes "1" to "12" using equals, so it
     * must be set on every channel.
     */
    private String category;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getPayer() {
        return payer;
    }

    public void setPayer(String payer) {
        this.payer = payer;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
