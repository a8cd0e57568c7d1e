/*
 * Parcelable pairing of a catalog node with its optional pre- and post-conditions.
 */
package com.excel.mlearn.excelearn.course.entitys;

import android.os.Parcel;
import android.os.Parcelable;

public class CatalogElement implements Parcelable {

    public CatalogElement() {}


    public Condition preCondition;
    public Condition postCondition;
    public CatalogNode node;


    /**
     * Reads the fields in the order writeToParcel writes them. readValue restores nulls and nested
     * Parcelables written by writeValue, so any of the three fields may come back null.
     */
    protected CatalogElement(Parcel in) {
        preCondition = (Condition) in.readValue(Condition.class.getClassLoader());
        postCondition = (Condition) in.readValue(Condition.class.getClassLoader());
        node = (CatalogNode) in.readValue(CatalogNode.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each value with its type, so this order must match the Parcel constructor
     * exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeValue(preCondition);
        dest.writeValue(postCondition);
        dest.writeValue(node);
    }

    public static final Parcelable.Creator<CatalogElement> CREATOR = new Parcelable.Creator<CatalogElement>() {
        @Override
        public CatalogElement createFromParcel(Parcel in) {
            return new CatalogElement(in);
        }

        @Override
        public CatalogElement[] newArray(int size) {
            return new CatalogElement[size];
        }
    };
}
