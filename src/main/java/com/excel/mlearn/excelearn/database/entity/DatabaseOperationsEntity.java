/*
 * Packs a set of course, program, category and resource lists, plus user, download and package
 * fields, into an Android Parcel and rebuilds it, so that one object can travel in an Intent or
 * Bundle. writeToParcel and the Parcel constructor handle the fields in one fixed order. Each
 * nullable list and the JSON array is preceded by a flag byte, 0x00 for null and 0x01 for present,
 * so null and empty lists stay distinct. CREATOR is the hook the Parcel framework calls, and it
 * delegates to the Parcel constructor. A field added on one side must be added at the same
 * position on the other, or every later read takes the wrong bytes.
 */
package com.excel.mlearn.excelearn.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.excel.mlearn.excelearn.database.Resource.ResourceDataTable;
import com.excel.mlearn.excelearn.database.categories.CategoriesDataTable;
import com.excel.mlearn.excelearn.database.course.CourseDataTable;
import com.excel.mlearn.excelearn.native_course_player.view.ScoMetadata;
import com.excel.mlearn.excelearn.program.model.model.ProgramsDataTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DatabaseOperationsEntity implements Parcelable {

    public String id;
    public List<CourseDataTable> courseData;
    public List<ProgramsDataTable> programsData;
    public ScoMetadata scoPlayerInput;
    public List<CategoriesDataTable> categoriesData;

    public String lmsUserId;
    public String appCode;
    public boolean status;
    public String onlineHiearchyId;
    public int programId;
    public int position;
    public List<String> packagePaths;

    public int downloadStatus;
    public int categoryId;

    public String nodeId, zipFilePath, fileSize;
    public int isBookmarked;

    /**
     * Crosses the Parcel as its JSON text and is rebuilt by parsing on the receiving side.
     */
    public JSONArray coursesList;

    public List<ResourceDataTable> resourceData;

    /**
     * Leaves every field at its Java default; the Parcel constructor is the other way to get an
     * instance.
     */
    public DatabaseOperationsEntity() {

    }

    /**
     * Reads in exactly the order writeToParcel writes; for example, the flag byte read right after
     * id must be the one written for courseData, and only a flag of exactly 0x01 leads to a list
     * read.
     */
    protected DatabaseOperationsEntity(Parcel in) {
        scoPlayerInput = (ScoMetadata) in.readValue(ScoMetadata.class.getClassLoader());
        id = in.readString();
        if (in.readByte() == 0x01) {
            courseData = new ArrayList<CourseDataTable>();
            in.readList(courseData, CourseDataTable.class.getClassLoader());
        } else {
            courseData = null;
        }
        programId = in.readInt();
        isBookmarked = in.readInt();
        if (in.readByte() == 0x01) {
            categoriesData = new ArrayList<CategoriesDataTable>();
            in.readList(categoriesData, CategoriesDataTable.class.getClassLoader());
        } else {
            categoriesData = null;
        }
        if (in.readByte() == 0x01) {
            programsData = new ArrayList<ProgramsDataTable>();
            in.readList(programsData, ProgramsDataTable.class.getClassLoader());
        } else {
            programsData = null;
        }
        if (in.readByte() == 0x01) {
            resourceData = new ArrayList<ResourceDataTable>();
            in.readList(resourceData, ResourceDataTable.class.getClassLoader());
        } else {
            resourceData = null;
        }

        lmsUserId = in.readString();
        appCode = in.readString();
        // Any nonzero byte counts as true, matching the 1 or 0 that writeToParcel stores.
        status = in.readByte() != 0x00;
        onlineHiearchyId = in.readString();
        position = in.readInt();
        if (in.readByte() == 0x01) {
            packagePaths = new ArrayList<String>();
            in.readList(packagePaths, String.class.getClassLoader());
        } else {
            packagePaths = null;
        }
        downloadStatus = in.readInt();
        categoryId = in.readInt();
        nodeId = in.readString();
        zipFilePath = in.readString();
        fileSize = in.readString();
        // The string is read only when the flag byte is nonzero; if the text fails to parse, the
        // stack trace is printed and coursesList stays null.
        try {
            coursesList = in.readByte() == 0x00 ? null : new JSONArray(in.readString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores the object's type with it, which is why the constructor reads it back
        // with readValue and the ScoMetadata class loader.
        dest.writeValue(scoPlayerInput);
        dest.writeString(id);
        // A list is written only after a 0x01 flag; a null list takes just the 0x00 byte and
        // nothing else.
        if (courseData == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(courseData);
        }
        dest.writeInt(programId);
        dest.writeInt(isBookmarked);
        if (categoriesData == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(categoriesData);
        }
        if (programsData == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(programsData);
        }
        if (resourceData == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(resourceData);
        }

        dest.writeString(lmsUserId);
        dest.writeString(appCode);
        dest.writeByte((byte) (status ? 0x01 : 0x00));
        dest.writeString(onlineHiearchyId);
        dest.writeInt(position);
        if (packagePaths == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(packagePaths);
        }
        dest.writeInt(downloadStatus);
        dest.writeInt(categoryId);
        dest.writeString(nodeId);
        dest.writeString(zipFilePath);
        dest.writeString(fileSize);
        if (coursesList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // Stored as text; the constructor turns it back into a JSONArray.
            dest.writeString(coursesList.toString());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this; the framework uses it to rebuild single instances and to size
     * arrays of them.
     */
    public static final Parcelable.Creator<DatabaseOperationsEntity> CREATOR = new Parcelable.Creator<DatabaseOperationsEntity>() {
        @Override
        public DatabaseOperationsEntity createFromParcel(Parcel in) {
            return new DatabaseOperationsEntity(in);
        }

        @Override
        public DatabaseOperationsEntity[] newArray(int size) {
            return new DatabaseOperationsEntity[size];
        }
    };
}
