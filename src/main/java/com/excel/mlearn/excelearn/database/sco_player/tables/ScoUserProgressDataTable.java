/*
 * A mutable row for one progress element, with identifiers, an element name/value pair and an
 * insert date. getCopy gives a field-by-field duplicate, so a row can be changed without altering
 * the original.
 */
package com.excel.mlearn.excelearn.database.sco_player.tables;

public class ScoUserProgressDataTable implements Cloneable {

    public int id;

    public String userID;

    public String productID;

    public String courseID;

    public String courseAssetID;

    public String CSAssetID;

    public String batchID;

    public String packageID;

    public String sessionCourseID;

    /**
     * Defaults to the string "0", not null, when no session is assigned.
     */
    public String scoSessionID = "0";

    public String courseUserId;

    public String elementName;

    public String elementValue;

    public String insertedDate;

    public String appCode;

    /**
     * Object.clone makes a shallow copy; since every field is an int or an immutable String,
     * reassigning fields on the copy leaves the original unchanged. If cloning throws, the stack
     * trace is printed and a fresh default row is returned instead.
     */
    public ScoUserProgressDataTable getCopy() {
        try {
            return (ScoUserProgressDataTable) this.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return new ScoUserProgressDataTable();
    }
}
