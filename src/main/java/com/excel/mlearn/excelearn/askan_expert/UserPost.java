/*
 * Represents one post in a thread tree. Its ids place it under a parent and in a hierarchy,
 * postLevel holds an int level, and posts holds child posts of the same type. Parceling writes the
 * strings, then the level, then a flag and the children, so a whole subtree travels in one Parcel.
 */
package com.excel.mlearn.excelearn.askan_expert;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UserPost implements Parcelable {

    public String parentId;
    public String hierarchyId;
    public String id;
    public String postId;
    public String postedUserId;
    public String postedText;
    public String postCreatedBy;
    public String postCreatedDate;
    public int postLevel;
    public String postType;
    public List<UserPost> posts;


    public UserPost() {

    }

    /**
     * Read order starts with id rather than following the field declarations, and it must mirror
     * writeToParcel exactly.
     */
    protected UserPost(Parcel in) {
        id = in.readString();
        parentId = in.readString();
        hierarchyId = in.readString();
        postId = in.readString();
        postedUserId = in.readString();
        postedText = in.readString();
        postCreatedBy = in.readString();
        postCreatedDate = in.readString();
        postType = in.readString();
        postLevel = in.readInt();
        // The flag byte tells a null child list apart from an empty one; readList rebuilds each
        // child with this class loader, recursing into that child's own posts.
        if (in.readByte() == 0x01) {
            posts = new ArrayList<>();
            in.readList(posts, UserPost.class.getClassLoader());
        } else {
            posts = null;
        }
    }



    public static final Creator<UserPost> CREATOR = new Creator<UserPost>() {
        @Override
        public UserPost createFromParcel(Parcel in) {
            return new UserPost(in);
        }

        @Override
        public UserPost[] newArray(int size) {
            return new UserPost[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(parentId);
        dest.writeString(hierarchyId);
        dest.writeString(postId);
        dest.writeString(postedUserId);
        dest.writeString(postedText);
        dest.writeString(postCreatedBy);
        dest.writeString(postCreatedDate);
        dest.writeString(postType);
        dest.writeInt(postLevel);
        // Writes 0 for a missing list so the reader leaves posts null instead of creating an empty
        // list.
        if (posts == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(posts);
        }
    }

    @Override
    public String toString() {
        return "hierarchyId == "+ hierarchyId +" parentId == "+parentId+ "postedDate == "+postCreatedDate+"postLevel == "+postLevel;
    }
}
