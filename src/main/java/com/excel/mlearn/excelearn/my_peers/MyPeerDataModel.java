/*
 * Parcelable peer profile made of seven strings and an int user id. It is passed to
 * ChatWebViewActivity as the "myPeerList" extra and listed by MyPeerRecyclerAdapter. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so a new field must go
 * in the same position in both.
 */
package com.excel.mlearn.excelearn.my_peers;

import android.os.Parcel;
import android.os.Parcelable;

public class MyPeerDataModel implements Parcelable {
    public MyPeerDataModel() {
    }

    public MyPeerDataModel(Parcel in) {
        branchName = in.readString();
        departmentName = in.readString();
        designationName = in.readString();
        firstName = in.readString();
        imageUrl = in.readString();
        lastName = in.readString();
        loginName = in.readString();
        peerUserId = in.readInt();
    }

    public static final Parcelable.Creator<MyPeerDataModel> CREATOR = new Creator<MyPeerDataModel>() {
        @Override
        public MyPeerDataModel createFromParcel(Parcel in) {
            return new MyPeerDataModel(in);
        }

        @Override
        public MyPeerDataModel[] newArray(int size) {
            return new MyPeerDataModel[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(branchName);
        dest.writeString(departmentName);
        dest.writeString(designationName);
        dest.writeString(firstName);
        dest.writeString(imageUrl);
        dest.writeString(lastName);
        dest.writeString(loginName);
        dest.writeInt(peerUserId);
    }

    public String branchName;
    public String departmentName;
    public String designationName;
    public String firstName;
    /**
     * May be a relative path; the activity and MyPeerRecyclerAdapter prefix it with the repository
     * base in place when it contains no "http".
     */
    public String imageUrl;
    public String lastName;
    public String loginName;
    /**
     * Sent as the PeerId query parameter of the chat URL.
     */
    public int peerUserId;
}
