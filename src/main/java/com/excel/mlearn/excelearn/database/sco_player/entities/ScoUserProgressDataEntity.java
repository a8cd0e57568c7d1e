/*
 * A Parcelable model of one progress entry: course, batch and package identifiers plus one element
 * name/value pair, its insert date and an app code. Two static methods convert lists between this
 * model and ScoUserProgressDataTable rows, copying field by field. The table's id, scoSessionID
 * and courseUserId fields have no counterpart here, so they are lost in the table-to-model step
 * and take their defaults in the reverse step.
 */
package com.excel.mlearn.excelearn.database.sco_player.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.excel.mlearn.excelearn.database.sco_player.tables.ScoUserProgressDataTable;

import java.util.ArrayList;
import java.util.List;

public class ScoUserProgressDataEntity implements Parcelable {

    public String userID;
    public String productID;
    public String courseID;
    public String courseAssetID;
    public String CSAssetID;
    public String batchID;
    public String packageID;
    public String sessionCourseID;
    public String elementName;
    public String elementValue;
    public String insertedDate;
    public String appCode;

    /**
     * The converters below use this empty constructor and then assign every field.
     */
    public ScoUserProgressDataEntity( ) {

    }

    /**
     * Reads the twelve strings in exactly the order writeToParcel writes them; a field added to
     * one method must be added at the same position in the other.
     */
    protected ScoUserProgressDataEntity(Parcel in) {
        userID = in.readString();
        productID = in.readString();
        courseID = in.readString();
        courseAssetID = in.readString();
        CSAssetID = in.readString();
        batchID = in.readString();
        packageID = in.readString();
        sessionCourseID = in.readString();
        elementName = in.readString();
        elementValue = in.readString();
        insertedDate = in.readString();
        appCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userID);
        dest.writeString(productID);
        dest.writeString(courseID);
        dest.writeString(courseAssetID);
        dest.writeString(CSAssetID);
        dest.writeString(batchID);
        dest.writeString(packageID);
        dest.writeString(sessionCourseID);
        dest.writeString(elementName);
        dest.writeString(elementValue);
        dest.writeString(insertedDate);
        dest.writeString(appCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScoUserProgressDataEntity> CREATOR = new Creator<ScoUserProgressDataEntity>() {
        @Override
        public ScoUserProgressDataEntity createFromParcel(Parcel in) {
            return new ScoUserProgressDataEntity(in);
        }

        @Override
        public ScoUserProgressDataEntity[] newArray(int size) {
            return new ScoUserProgressDataEntity[size];
        }
    };

    /**
     * Method use to convert list of database objects class to model class
     *
     * @param dbScoUserProgressData {@link List<ScoUserProgressDataTable>}
     *
     */
    public static ArrayList<ScoUserProgressDataEntity> getUserProgressDataObjList(List<ScoUserProgressDataTable> dbScoUserProgressData){
        // Builds one new model per table row, keeping list order; the string references are
        // shared, not duplicated. Row id, scoSessionID and courseUserId are dropped. An empty list
        // yields an empty result, and a null list throws NullPointerException at size().
        ArrayList<ScoUserProgressDataEntity> scoUserProgressData = new ArrayList<>();
        for (int count = 0; count < dbScoUserProgressData.size(); count++) {
            ScoUserProgressDataTable dbObj = dbScoUserProgressData.get(count);
            ScoUserProgressDataEntity temp = new ScoUserProgressDataEntity();

            temp.userID = dbObj.userID;
            temp.productID = dbObj.productID;
            temp.courseID = dbObj.courseID;
            temp.courseAssetID = dbObj.courseAssetID;
            temp.CSAssetID = dbObj.CSAssetID;
            temp.batchID = dbObj.batchID;
            temp.packageID = dbObj.packageID;
            temp.sessionCourseID = dbObj.sessionCourseID;
            temp.elementName = dbObj.elementName;
            temp.elementValue = dbObj.elementValue;
            temp.insertedDate = dbObj.insertedDate;
            temp.appCode = dbObj.appCode;
            scoUserProgressData.add(temp);
        }

        return scoUserProgressData;
    }

    /**
     * Method use to convert list of model classes to database class
     *
     * @param scoUserProgressData {@link ArrayList<ScoUserProgressDataEntity>}
     *
     */
    public static ArrayList<ScoUserProgressDataTable> getDbOfflineUserProgressDataObjList(ArrayList<ScoUserProgressDataEntity> scoUserProgressData){
        // Each new table row keeps its field defaults for values the model lacks: id 0,
        // scoSessionID "0" and courseUserId null. For example, a model with elementName
        // "cmi.core.exit" becomes a row with that element name and id 0.
        ArrayList<ScoUserProgressDataTable> dbUserProgressData = new ArrayList<>();
        for (ScoUserProgressDataEntity entity : scoUserProgressData){
            ScoUserProgressDataTable temp = new ScoUserProgressDataTable();

            temp.userID = entity.userID;
            temp.productID = entity.productID;
            temp.courseID = entity.courseID;
            temp.courseAssetID = entity.courseAssetID;
            temp.CSAssetID = entity.CSAssetID;
            temp.batchID = entity.batchID;
            temp.packageID = entity.packageID;
            temp.sessionCourseID = entity.sessionCourseID;
            temp.elementName = entity.elementName;
            temp.elementValue = entity.elementValue;
            temp.insertedDate = entity.insertedDate;
            temp.appCode = entity.appCode;
            dbUserProgressData.add(temp);
        }

        return dbUserProgressData;
    }
}
