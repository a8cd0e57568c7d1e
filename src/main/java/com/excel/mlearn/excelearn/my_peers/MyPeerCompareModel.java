/*
 * Parcelable course entry with an id, a name and an image path. The Parcel constructor must read
 * in the same order that writeToParcel writes: the int id, then the name, then the path. Any
 * mismatch shifts values into the wrong fields.
 */
package com.excel.mlearn.excelearn.my_peers;

import android.os.Parcel;
import android.os.Parcelable;

public class MyPeerCompareModel implements Parcelable {
    public MyPeerCompareModel() {
        super();
    }

    protected MyPeerCompareModel(Parcel in) {
        productId = in.readInt();
        productName = in.readString();
        imagePath = in.readString();
    }

    public static final Creator<MyPeerCompareModel> CREATOR = new Creator<MyPeerCompareModel>() {
        @Override
        public MyPeerCompareModel createFromParcel(Parcel in) {
            return new MyPeerCompareModel(in);
        }

        @Override
        public MyPeerCompareModel[] newArray(int size) {
            return new MyPeerCompareModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(productId);
        dest.writeString(productName);
        dest.writeString(imagePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    int productId;
    String productName;
    /**
     * May be relative when it arrives; the course adapters trim it, prefix it and encode it in
     * place.
     */
    String imagePath;
}
