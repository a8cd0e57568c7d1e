/*
 * Carries the identifiers and paths needed to open a course asset, plus an optional list of course
 * elements, as a Parcelable that can pass between Android components. Most fields start as empty
 * strings or fixed defaults, but a Parcel copy takes whatever was written, nulls included.
 * writeToParcel and the Parcel constructor walk the fields in the same sequence and use marker
 * bytes for the nullable Boolean and the list. Any new field must go into both at the same
 * position.
 */
package com.excel.mlearn.excelearn.native_course_player.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.excel.mlearn.excelearn.course.entitys.CourseElement;

import java.util.ArrayList;

public class ScoMetadata implements Parcelable {

    public String userId ="";

    public int courseId =0;
    public String courseAssetId ="";
    public String assetPath ="";
    public String packagePath = "";
    public String packageId ="";

    public String sessionCourseId = "";

    public String productID ="";
    public String CSAssetID ="";

    public String batchID= "";

    public Boolean isFromOfflineList =true;

    public String onlineHiearchyId="";

    public String downloadMappingId ="";

    public ASSET_TYPE assetType = ASSET_TYPE.WEB_CONTENT;

    public String courseUserId ="";

    public int  isDownloaded = 1;

    public int selectedIndex = 0;

   public ArrayList<CourseElement> courseElementList;



    public enum ASSET_TYPE {
        WEB_CONTENT,FILE;
    }

    public ScoMetadata() {

    }

    protected ScoMetadata(Parcel in) {
        userId = in.readString();
        courseId = in.readInt();
        courseAssetId = in.readString();
        assetPath = in.readString();
        packagePath = in.readString();
        packageId = in.readString();
        sessionCourseId = in.readString();
        productID = in.readString();
        CSAssetID = in.readString();
        batchID = in.readString();
        // 2 marks a null Boolean
        byte tmpIsFromOfflineList = in.readByte();
        // A byte of 0 gives false and any other value except 2 gives true, which matches the 1 and
        // 0 written by writeToParcel.
        isFromOfflineList = tmpIsFromOfflineList == 2 ? null : tmpIsFromOfflineList != 0;
        onlineHiearchyId = in.readString();
        isDownloaded = in.readInt();
        selectedIndex = in.readInt();
        // A 0x01 flag byte means a list follows. Without it the field stays null rather than an
        // empty list, so readers of courseElementList must handle null.
        if (in.readByte() == 0x01) {
            courseElementList = new ArrayList<CourseElement>();
            in.readList(courseElementList, CourseElement.class.getClassLoader());
        } else {
            courseElementList = null;
        }
        downloadMappingId = in.readString();
        // writeValue stores the enum together with a type tag, so readValue restores it without a
        // separate flag, including when assetType is null.
        assetType = (ASSET_TYPE) in.readValue(ASSET_TYPE.class.getClassLoader());
        courseUserId = in.readString();
    }

    public static final Creator<ScoMetadata> CREATOR = new Creator<ScoMetadata>() {
        @Override
        public ScoMetadata createFromParcel(Parcel in) {
            return new ScoMetadata(in);
        }

        @Override
        public ScoMetadata[] newArray(int size) {
            return new ScoMetadata[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeInt(courseId);
        dest.writeString(courseAssetId);
        dest.writeString(assetPath);
        dest.writeString(packagePath);
        dest.writeString(packageId);
        dest.writeString(sessionCourseId);
        dest.writeString(productID);
        dest.writeString(CSAssetID);
        dest.writeString(batchID);
        // The flag is widened to three states so that a null Boolean survives the round trip
        // instead of failing on unboxing.
        if (isFromOfflineList == null) {
            dest.writeByte((byte) (2));
        } else {
            dest.writeByte((byte) (isFromOfflineList ? 1 : 0));
        }
        dest.writeString(onlineHiearchyId);
        dest.writeInt(isDownloaded);
        dest.writeInt(selectedIndex);
        if (courseElementList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(courseElementList);
        }
        dest.writeString(downloadMappingId);
        dest.writeValue(assetType);
        dest.writeString(courseUserId);
    }
}
