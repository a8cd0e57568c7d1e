/*
 * Parcelable record of a catalog entity's id, name, code, description, logo path, sequence and
 * asset type.
 */
package com.excel.mlearn.excelearn.course.entitys;

import android.os.Parcel;
import android.os.Parcelable;

public class CatalogEntity implements Parcelable {
    public String entityCode;
    public String logoPath;
    public int id;
    public String sequence;
    public String name;
    public String assetTypeId;
    public String description;
    public String assetTypeName;

    /**
     * Reads the fields in exactly the order writeToParcel writes them, which differs from the
     * declaration order. A new field must be added at the same position in both methods.
     */
    protected CatalogEntity(Parcel in) {
        id = in.readInt();
        name = in.readString();
        entityCode = in.readString();
        description = in.readString();
        logoPath = in.readString();
        sequence = in.readString();
        assetTypeId = in.readString();
        assetTypeName = in.readString();
    }

    /**
     * Leaves id at 0 and every string null, so instances can be filled in field by field.
     */
    public CatalogEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(entityCode);
        dest.writeString(description);
        dest.writeString(logoPath);
        dest.writeString(sequence);
        dest.writeString(assetTypeId);
        dest.writeString(assetTypeName);
    }

    public static final Creator<CatalogEntity> CREATOR = new Creator<CatalogEntity>() {
        @Override
        public CatalogEntity createFromParcel(Parcel in) {
            return new CatalogEntity(in);
        }

        @Override
        public CatalogEntity[] newArray(int size) {
            return new CatalogEntity[size];
        }
    };
}
