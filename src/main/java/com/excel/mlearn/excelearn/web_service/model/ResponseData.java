/*
 * Carries a fixed set of public response fields and can be written to and rebuilt from an Android
 * Parcel or copied. The fields are a percentage, response text and code, error code and message,
 * exception text, server date, service URL, a completion code and a string map. writeToParcel and
 * the private Parcel constructor must handle the fields in the same order, because a Parcel stores
 * values in sequence with no names. Any field added to one side must be added at the same position
 * on the other, or every later read shifts.
 */
package com.excel.mlearn.excelearn.web_service.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

public class ResponseData implements Parcelable {

    public int percentage;
    public String response;
    public String responseCode;
    public int errorCode;
    public String errorMessage;
    public String exception;
    public String serverDate;
    public String serviceUrl;
    public int serviceCompletionCode;
    public Map<String,String> callbackData;

    public ResponseData() {
    }

    /**
     * serviceCompletionCode stays 0 and callbackData stays null after this constructor.
     */
    public ResponseData(int percentage, String response, String responseCode, int errorCode, String errorMessage,
                        String msisdn, String exception, String serverDate, String serviceUrl) {
        this.percentage = percentage;
        this.response = response;
        this.responseCode = responseCode;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.exception = exception;
        this.serverDate = serverDate;
        this.serviceUrl = serviceUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.percentage);
        dest.writeString(this.response);
        dest.writeString(this.responseCode);
        dest.writeInt(this.errorCode);
        dest.writeString(this.errorMessage);
        dest.writeString(this.exception);
        dest.writeString(this.serverDate);
        dest.writeString(this.serviceUrl);
        dest.writeInt(this.serviceCompletionCode);
        // The map is written as a count followed by alternating key and value strings. A null map
        // is written as count 0, exactly like an empty one.
        if (this.callbackData == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(this.callbackData.size());
            for(Map.Entry<String, String> entry : this.callbackData.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }

    private ResponseData(Parcel in) {
        this.percentage = in.readInt();
        this.response = in.readString();
        this.responseCode = in.readString();
        this.errorCode = in.readInt();
        this.errorMessage = in.readString();
        this.exception = in.readString();
        this.serverDate = in.readString();
        this.serviceUrl = in.readString();
        this.serviceCompletionCode = in.readInt();
        // A count of 0 leaves callbackData null, so a null map and an empty map both come back as
        // null. Otherwise a LinkedHashMap keeps the written order: count 2 followed by k1, v1, k2,
        // v2 gives {k1=v1, k2=v2}.
        int size = in.readInt();
        if (size != 0) {
            this.callbackData = new LinkedHashMap<>();
        }
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String value = in.readString();
            this.callbackData.put(key, value);
        }
    }

    /**
     * Android calls this CREATOR to rebuild instances from a Parcel and to allocate arrays of
     * them.
     */
    public static final Parcelable.Creator<ResponseData> CREATOR = new Parcelable.Creator<ResponseData>() {
        public ResponseData createFromParcel(Parcel source) {
            return new ResponseData(source);
        }

        public ResponseData[] newArray(int size) {
            return new ResponseData[size];
        }
    };

    /**
     * Strings are shared, which is harmless since they are immutable. callbackData gets a new
     * LinkedHashMap, so later puts on either map do not reach the other.
     */
    public ResponseData(ResponseData responseData) {

        this.percentage = responseData.percentage;
        this.response = responseData.response;
        this.responseCode = responseData.responseCode;
        this.errorCode = responseData.errorCode;
        this.errorMessage = responseData.errorMessage;
        this.exception = responseData.exception;
        this.serverDate = responseData.serverDate;
        this.serviceUrl = responseData.serviceUrl;
        this.percentage = responseData.percentage;
        this.serviceCompletionCode = responseData.serviceCompletionCode;
        this.callbackData = responseData.callbackData == null ? null : new LinkedHashMap<>(responseData.callbackData);
    }

}
