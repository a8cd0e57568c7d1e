/*
 * Carries one DbTest through a Parcel by writing it with Parcel's generic value path and reading
 * it back with a cast.
 */
package com.excel.mlearn.excelearn.test_player.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.excel.mlearn.excelearn.test_player.db_operations.DbTest;

public class TestObject implements Parcelable {

    public DbTest test;

    public TestObject() {

    }

    protected TestObject(Parcel in) {
        // DbTest's class loader is passed so the Parcel can locate that class while restoring the
        // value.
        test = (DbTest) in.readValue(DbTest.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(test);
    }

    public static final Creator<TestObject> CREATOR = new Creator<TestObject>() {
        @Override
        public TestObject createFromParcel(Parcel in) {
            return new TestObject(in);
        }

        @Override
        public TestObject[] newArray(int size) {
            return new TestObject[size];
        }
    };
}
