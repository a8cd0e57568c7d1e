/*
 * Bundles a set of resource rows with the category, program and course ids and two flags, so they
 * can be passed as one Parcelable. The Parcel constructor reads back exactly the sequence
 * writeToParcel emits: a list-presence byte, the optional list, three ints, then two flag bytes.
 */
package com.excel.mlearn.excelearn.offline_manager.zip_download;

import android.os.Parcel;
import android.os.Parcelable;

import com.excel.mlearn.excelearn.database.Resource.ResourceDataTable;

import java.util.ArrayList;

public class ContentEncryptionInput implements Parcelable {

    /**
     * May be null; the presence byte written before it keeps null distinct from an empty list.
     */
    public ArrayList<ResourceDataTable> resources;
    public int categoryId;
    public int programId;
    public int courseId;
    public boolean status;
    public boolean requiredInitData;

    public ContentEncryptionInput() {

    }

    protected ContentEncryptionInput(Parcel in) {
        if (in.readByte() == 1) {
            resources = new ArrayList<>();
            // Elements are rebuilt with ResourceDataTable's class loader, so that type must be one
            // that writeList and readList can carry.
            in.readList(resources, ResourceDataTable.class.getClassLoader());
        } else {
            resources = null;
        }
        categoryId = in.readInt();
        programId = in.readInt();
        courseId = in.readInt();
        // Booleans travel as bytes: 1 for true and 0 for false, and any non-zero byte reads back
        // as true.
        status = in.readByte() != 0;
        requiredInitData = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (resources == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(resources);
        }
        dest.writeInt(categoryId);
        dest.writeInt(programId);
        dest.writeInt(courseId);
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeByte((byte) (requiredInitData ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContentEncryptionInput> CREATOR = new Creator<ContentEncryptionInput>() {
        @Override
        public ContentEncryptionInput createFromParcel(Parcel in) {
            return new ContentEncryptionInput(in);
        }

        @Override
        public ContentEncryptionInput[] newArray(int size) {
            return new ContentEncryptionInput[size];
        }
    };
}
