/*
 * Plain data object for a section, holding a name, a checked flag and a count, with an optional ID
 * and order.
 */
package com.excel.mlearn.excelearn.test_player.model;

public class Section {
    public String sectionName;
    public boolean isChecked;
    public int count;

    /**
     * Leaves sectionID null and sectionOrder 0.
     */
    public Section(String sectionName, boolean isChecked, int count) {
        this.sectionName = sectionName;
        this.isChecked = isChecked;
        this.count = count;
    }

    public String sectionID;
    public int sectionOrder;


    public Section(String sectionID, int sectionOrder, String sectionName, boolean isChecked, int count) {
        this.sectionName = sectionName;
        this.sectionID = sectionID;
        this.sectionOrder = sectionOrder;
        this.isChecked = isChecked;
        this.count = count;
    }

    /**
     * Leaves count and sectionOrder at 0 and sectionID null.
     */
    public Section(String sectionName, boolean isChecked) {
        this.sectionName = sectionName;
        this.isChecked = isChecked;
    }

}
