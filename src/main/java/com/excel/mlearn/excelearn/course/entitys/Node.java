/*
 * Holds the many attributes of one course or program entry and carries them across an Android
 * Parcel, with a copy method and an identity rule for collections. The parcel constructor and
 * writeToParcel walk the same long field list in the same order, using a presence byte for the tag
 * list and one byte per boolean. getNodeCopy builds a new Node field by field, sharing references
 * for the list and the preferances object. equals and hashCode switch on rowType.
 * Reference-material and supplementary-resource rows are identified by digital asset id and asset
 * link, and all others by id.
 */
package com.excel.mlearn.excelearn.course.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Class represents details of node which could represent any course or program.
 */
public class Node implements Parcelable {
    public String id;

    /**
     * Enum values go through writeValue and readValue, which record the value's type and also
     * carry null.
     */
    public ENUM_HASCHILD hasChild;

    public String name;

    public String description;

    public String shortDescription;

    /**
     * A null list and an empty list stay distinct across a parcel because a presence byte is
     * written first.
     */
    public List<String> searchTags;

    public String logoPath;

    public String startDate;

    public String endDate;

    public String parentId;

    public double nodeCompletionPercentage;

    public boolean isComplete;

    public boolean isSelected;

    public boolean isWorkflowEnabled;

    public Preferances preferances;

    public ENUM_CONTENT_TYPE contentType;

    public String assetLink;

    public String LMSuserID;

    public String LMSProductID;

    public String categoryId;

    public String nodeType;

    public int isBookMarked;

    public int orderId;

    public int totalUserGivenRating;

    public double averageRating;

    public int registrationStatus;

    public String applicationCode;

    public String referenceId;

    public int goldCoins;

    public String csAssetId;

    public String courseAssetId;

    public String packagePath;

    public String sessionCourseId;

    public String packageID;

    public int isDownloaded;

    /**
     * rowType and digitalAssetId start as empty strings so equals can call rowType.equals and
     * digitalAssetId.equals on a freshly built Node.
     */
    public String rowType = "";


    public String digitalAssetId = "";

    public String batchSessionId = "";

    public String productCode;

    public String rawId;

    public String courseUserId;

    public String bookmarkedCsId;

    public String productTypeID;

    /**
     * courseID, productID, courseName, productName, link, node, nodeId and isDownloadable are not
     * set by getNodeCopy and are not written to or read from the parcel. They come back null or
     * false after either one.
     */
    public String courseID;

    public String productID;

    public String courseName;

    public String productName;

    public String link;
    public String node;
    public String nodeId;

    public String credits;

    public String rating;

    public boolean isEnabledStarRating;

    public boolean isDownloadable;

    public String maxPoints;

    public String earnedPoints;

    public String enrollmentType;




    public Node() {
    }


    /**
     * The copy is shallow: searchTags and preferances are shared references, so adding a tag
     * through the copy also changes the original's list.
     */
    public Node getNodeCopy() {
        Node node = new Node();
        node.id = this.id;
        node.hasChild = this.hasChild;
        node.name = this.name;
        node.description = this.description;
        node.shortDescription = this.shortDescription;
        node.searchTags = this.searchTags;
        node.logoPath = this.logoPath;
        node.startDate = this.startDate;
        node.endDate = this.endDate;
        node.parentId = this.parentId;
        node.nodeCompletionPercentage = this.nodeCompletionPercentage;
        node.isComplete = this.isComplete;
        node.isSelected = this.isSelected;
        node.isWorkflowEnabled = this.isWorkflowEnabled;
        node.preferances = this.preferances;
        node.contentType = this.contentType;

        node.assetLink = this.assetLink;
        node.LMSuserID = this.LMSuserID;
        node.LMSProductID = this.LMSProductID;
        node.categoryId = this.categoryId;
        node.nodeType = this.nodeType;
        node.isBookMarked = this.isBookMarked;
        node.orderId = this.orderId;
        node.totalUserGivenRating = this.totalUserGivenRating;
        node.averageRating = this.averageRating;
        node.registrationStatus = this.registrationStatus;
        node.applicationCode = this.applicationCode;
        node.referenceId = this.referenceId;
        node.goldCoins = this.goldCoins;
        node.csAssetId = this.csAssetId;
        node.courseAssetId = this.courseAssetId;
        node.packagePath = this.packagePath;
        node.sessionCourseId = this.sessionCourseId;

        node.packageID = this.packageID;
        node.isDownloaded = this.isDownloaded;
        node.rowType = this.rowType;
        node.digitalAssetId = this.digitalAssetId;
        node.batchSessionId = this.batchSessionId;

        node.productCode = this.productCode;
        node.rawId = this.rawId;
        node.courseUserId = this.courseUserId;
        node.bookmarkedCsId = this.bookmarkedCsId;
        node.productTypeID = this.productTypeID;
        node.credits = this.credits;
        node.rating = this.rating;
        node.isEnabledStarRating = this.isEnabledStarRating;

        node.maxPoints = this.maxPoints;
        node.earnedPoints = this.earnedPoints;
        node.enrollmentType = this.enrollmentType;
        return node;
    }

    /**
     * Must read in exactly the order writeToParcel writes. A field added to one side needs the
     * same place on the other, or every later value is read from the wrong bytes.
     */
    protected Node(Parcel in) {
        id = in.readString();
        hasChild = (ENUM_HASCHILD) in.readValue(ENUM_HASCHILD.class.getClassLoader());
        name = in.readString();
        description = in.readString();
        shortDescription = in.readString();
        // 0x01 means the writer found a list and wrote it. Any other value leaves searchTags null.
        if (in.readByte() == 0x01) {
            searchTags = new ArrayList<String>();
            in.readList(searchTags, String.class.getClassLoader());
        } else {
            searchTags = null;
        }
        logoPath = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        parentId = in.readString();
        nodeCompletionPercentage = in.readDouble();
        // Each boolean travels as one byte and is read back as true for any nonzero value.
        isComplete = in.readByte() != 0x00;
        isSelected = in.readByte() != 0x00;
        isWorkflowEnabled = in.readByte() != 0x00;
        preferances = (Preferances) in.readValue(Preferances.class.getClassLoader());
        contentType = (ENUM_CONTENT_TYPE) in.readValue(ENUM_CONTENT_TYPE.class.getClassLoader());
        assetLink = in.readString();
        LMSuserID = in.readString();
        LMSProductID = in.readString();
        categoryId = in.readString();
        nodeType = in.readString();
        isBookMarked = in.readInt();
        orderId = in.readInt();
        totalUserGivenRating = in.readInt();
        averageRating = in.readDouble();
        registrationStatus = in.readInt();
        applicationCode = in.readString();
        referenceId = in.readString();
        goldCoins = in.readInt();
        csAssetId = in.readString();
        courseAssetId = in.readString();
        packagePath = in.readString();
        sessionCourseId = in.readString();

        packageID = in.readString();
        isDownloaded = in.readInt();
        rowType = in.readString();
        digitalAssetId = in.readString();
        batchSessionId = in.readString();
        productCode = in.readString();
        rawId = in.readString();
        courseUserId = in.readString();
        bookmarkedCsId = in.readString();
        productTypeID = in.readString();
        credits = in.readString();
        rating = in.readString();
        // isEnabledStarRating is the last boolean, written after rating and before maxPoints.
        isEnabledStarRating = in.readByte()==0 ? false : true;
        maxPoints = in.readString();
        earnedPoints = in.readString();
        enrollmentType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeValue(hasChild);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(shortDescription);
        // Writes 0x00 for a null list so the reader restores null, not an empty list.
        if (searchTags == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(searchTags);
        }
        dest.writeString(logoPath);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(parentId);
        dest.writeDouble(nodeCompletionPercentage);
        dest.writeByte((byte) (isComplete ? 0x01 : 0x00));
        dest.writeByte((byte) (isSelected ? 0x01 : 0x00));
        dest.writeByte((byte) (isWorkflowEnabled ? 0x01 : 0x00));
        dest.writeValue(preferances);
        dest.writeValue(contentType);
        dest.writeString(assetLink);
        dest.writeString(LMSuserID);
        dest.writeString(LMSProductID);
        dest.writeString(categoryId);
        dest.writeString(nodeType);
        dest.writeInt(isBookMarked);
        dest.writeInt(orderId);
        dest.writeInt(totalUserGivenRating);
        dest.writeDouble(averageRating);
        dest.writeInt(registrationStatus);
        dest.writeString(applicationCode);
        dest.writeString(referenceId);
        dest.writeInt(goldCoins);
        dest.writeString(csAssetId);
        dest.writeString(courseAssetId);
        dest.writeString(packagePath);
        dest.writeString(sessionCourseId);

        dest.writeString(packageID);
        dest.writeInt(isDownloaded);
        dest.writeString(rowType);
        dest.writeString(digitalAssetId);
        dest.writeString(batchSessionId);
        dest.writeString(productCode);
        dest.writeString(rawId);
        dest.writeString(courseUserId);
        dest.writeString(bookmarkedCsId);
        dest.writeString(productTypeID);
        dest.writeString(credits);
        dest.writeString(rating);
        dest.writeByte((byte) (isEnabledStarRating ? 0x01 : 0x00));

        dest.writeString(maxPoints);
        dest.writeString(earnedPoints);
        dest.writeString(enrollmentType);
    }

    /**
     * Returns false for null and for objects that are not Nodes. Otherwise this node's rowType
     * picks which fields decide equality.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj == null)
        {
            return false;
        }

        if(!(obj instanceof Node))
        {
            return false;
        }

        Node node = (Node) obj;

        // For "Reference-Material" and "Supplementary-Resource" rows, two nodes are equal when
        // both digitalAssetId and assetLink match, whatever their ids. Nodes with ids "1" and "2"
        // but the same asset id and link are equal.
        if(rowType.equals("Reference-Material") || rowType.equals("Supplementary-Resource")){
            if( digitalAssetId.equals(node.digitalAssetId) && assetLink.equals(node.assetLink)){
                return true;
            }else{
                return false;
            }
        }else{
            // Two null ids are equal. A null id on only one side gives false.
            if(id == null ? node.id == null : id.equals(node.id)){
                return true;
            } else{
                return false;
            }
        }
    }
    /**
     * Follows the same rowType split as equals, so nodes that equals calls equal get the same
     * hash. Asset rows combine the two strings as 31 * hash(digitalAssetId) + hash(assetLink), and
     * a null part counts as 0.
     */
    @Override
    public int hashCode() {
        if("Reference-Material".equals(rowType) || "Supplementary-Resource".equals(rowType)){
            return 31 * (digitalAssetId == null ? 0 : digitalAssetId.hashCode())
                    + (assetLink == null ? 0 : assetLink.hashCode());
        }
        // A null id hashes to 0, matching equals, which treats two null ids as equal.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild a Node, and arrays of them, from a parcel through the protected
     * constructor.
     */
    public static final Creator<Node> CREATOR = new Creator<Node>() {
        @Override
        public Node createFromParcel(Parcel in) {
            return new Node(in);
        }

        @Override
        public Node[] newArray(int size) {
            return new Node[size];
        }
    };
}
