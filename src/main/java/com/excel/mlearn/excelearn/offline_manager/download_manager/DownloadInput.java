package com.excel.mlearn.excelearn.offline_manager.download_manager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Carries one download request between Android components as a Parcelable: task id, a serial or
 * parallel flag, broadcast filter and action, size, JSON request, response and metadata, a
 * callback object and a list of package paths. writeToParcel and the Parcel constructor must write
 * and read fields in the same order. JSON values travel as strings, and a leading flag byte marks
 * whether packagePathList is null.
 */
public class DownloadInput implements Parcelable {

    //task id
    public String taskId = "";

    //parallel execution required
    //executio must be serial or not
    public boolean parallelExecutionRequired = true;

    //broadcasting
    // for sending response the action taken can be specified in intent filter
    public String intentFilterName = "";
    public String action = "";

    public long fileSizeInKB = 0;

    //getfile list fetch input
    //-------------------
    // request obj
    public JSONObject downloadMetarequestObj = new JSONObject();
    //response obj
    public JSONObject downloadMetaResponseObj = new JSONObject();
    //metadata array
    public JSONArray downloadFileMetaDataResponseArray = new JSONArray();

    //file download input
    //---------------------------------------
    //callback object
    public JSONObject callBackObj =  new JSONObject();

    public ArrayList<String> packagePathList = new ArrayList<String>();

    //empty constructor
    public DownloadInput(){

    }

    /**
     * Any exception while reading, such as a JSON parse error, is printed. Fields read before the
     * failure keep their parsed values, and the rest keep their field defaults.
     */
    protected DownloadInput(Parcel in) {
        try {
            taskId = in.readString();
            parallelExecutionRequired = in.readByte() != 0;
            intentFilterName = in.readString();
            action = in.readString();
            fileSizeInKB = in.readLong();
            downloadMetarequestObj = new JSONObject(in.readString());
            downloadMetaResponseObj = new JSONObject(in.readString());
            downloadFileMetaDataResponseArray = new JSONArray(in.readString());
            String callBackStr = in.readString();
            // An empty string means null here, matching writeToParcel, which writes an empty
            // string for a null callBackObj.
            callBackObj = (callBackStr == null || callBackStr.isEmpty()) ? null : new JSONObject(callBackStr);

            // Flag byte 1 precedes the list's contents; 0 means the sender held a null list.
            if (in.readByte() == 1) {
                packagePathList = new ArrayList<String>();
                in.readList(packagePathList, String.class.getClassLoader());
            } else {
                packagePathList = null;
            }

        }
        catch(Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskId);
        dest.writeByte((byte) (parallelExecutionRequired ? 1 : 0));
        dest.writeString(intentFilterName);
        dest.writeString(action);
        dest.writeLong(fileSizeInKB);
        // These three JSON fields must be non-null at this point, since toString is called on
        // each; the reader parses them back with the JSONObject and JSONArray constructors.
        dest.writeString(downloadMetarequestObj.toString());
        dest.writeString(downloadMetaResponseObj.toString());
        dest.writeString(downloadFileMetaDataResponseArray.toString());
        //callback
        if(callBackObj == null){
            dest.writeString("");
        }
        else {
            dest.writeString(callBackObj.toString());
        }

        if (packagePathList == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(packagePathList);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DownloadInput> CREATOR = new Parcelable.Creator<DownloadInput>() {
        @Override
        public DownloadInput createFromParcel(Parcel in) {
            return new DownloadInput(in);
        }

        @Override
        public DownloadInput[] newArray(int size) {
            return new DownloadInput[size];
        }
    };

}
