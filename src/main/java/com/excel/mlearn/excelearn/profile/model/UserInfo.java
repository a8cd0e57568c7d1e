/*
 * Holds a user's profile, organisation details and a nested UserAddress, and passes them between
 * Android components as a Parcelable. The no-argument constructor gives every string field an
 * empty value, except billingType "0" and languagePreference "en". It also sets isLoggedIn to
 * false and creates an empty address and an empty ID map. The Parcel constructor applies similar
 * defaults, then overwrites them in the exact order writeToParcel wrote them, so those two methods
 * form one layout that must change together.
 */
package com.excel.mlearn.excelearn.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class UserInfo implements Parcelable {
    /**
     * The nested address is parceled as one object through writeValue/readValue, not field by
     * field.
     */
    UserAddress address;
    String userId="",userCode="",firstName="", lastName="",userName="",password="",
            domainName="",gender="",dob="",mobileNumber="",emailId="",occupationID="",occupationName="",
            otherOccupationName="",panNumber="",userType="", languagePreference="en", profilePicPath="";
    /**
     * A boxed Boolean, so it can also be null. The parcel keeps that third state with its own byte
     * code.
     */
    Boolean isLoggedIn;
    String LMSUserId, organizationId;
    String LMSorganizationId;
    String orgEndDate;
    String orgStartDate;
    String billingType;
    String designationName;
    /**
     * Both constructors create this map, and writeToParcel counts and walks its entries directly.
     */
    Map<String, String> lmsUserIds;
    String organizationLogoPath;
    String displayName;
    String lastLoginDate, dateOfJoining, managerID, department, grade, branch, businessUnit, reportingManager;
    public UserInfo() {
        lmsUserIds = new HashMap<>();
        userId="";
        userCode="";
        firstName="";
        lastName="";
        userName="";
        password="";
        domainName="";
        gender="";
        dob="";
        mobileNumber="";
        emailId="";
        occupationID="";
        occupationName="";
        otherOccupationName="";
        panNumber="";
        userType="";
        languagePreference="en";
        profilePicPath="";
        // userId was set to "" just above, so LMSUserId also starts empty. It does not follow
        // later changes to userId.
        LMSUserId=userId;
        organizationId="";
        LMSorganizationId="";
        orgEndDate="";
        orgStartDate="";
        billingType="0";
        designationName="";
        organizationLogoPath="";
        displayName="";
        lastLoginDate="";
        employeeTypeName="";
        dateOfJoining ="";
        managerID="";
        department="";
        grade="";
        branch="";
        businessUnit="";
        reportingManager="";
        isLoggedIn = false;
        organizationType = "";
        userFullName = "";
        address = new UserAddress();

    }

    protected UserInfo(Parcel in) {
        // Every default assigned here is overwritten by a read further down, so a new instance
        // ends up holding the parcel values.
        isLoggedIn = false;
        LMSUserId="";
        organizationId="";
        LMSorganizationId="";
        orgEndDate="";
        orgStartDate="";
        billingType="0";
        designationName="";
        organizationLogoPath="";
        displayName="";
        lastLoginDate="";
        employeeTypeName="";
        dateOfJoining ="";
        managerID="";
        department="";
        grade="";
        branch="";
        businessUnit="";
        reportingManager="";
        organizationType="";
        userFullName="";
        userId = in.readString();
        userCode = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        userName = in.readString();
        password = in.readString();
        domainName = in.readString();
        gender = in.readString();
        dob = in.readString();
        mobileNumber = in.readString();
        emailId = in.readString();
        occupationID = in.readString();
        occupationName = in.readString();
        otherOccupationName = in.readString();
        // readValue reads the class name that writeValue stored, loads UserAddress with its class
        // loader and rebuilds it through UserAddress.CREATOR. A null address written with
        // writeValue reads back as null.
        address = (UserAddress) in.readValue(UserAddress.class.getClassLoader());
        panNumber = in.readString();
        userType = in.readString();
        languagePreference = in.readString();
        profilePicPath = in.readString();
        LMSUserId = in.readString();
        // 2 marks a null isLoggedIn
        byte tmpIsLoggedInVal = in.readByte();
        // A byte of 2 gives null, 0 gives false, and any other value, normally 1, gives true.
        this.isLoggedIn = tmpIsLoggedInVal == 2 ? null : tmpIsLoggedInVal != 0;
        lmsUserIds = new HashMap<>();
        // The entry count comes first, followed by that many key/value string pairs. A count of 0
        // leaves the map empty, and HashMap iteration order does not matter because entries are
        // stored by key.
        int size = in.readInt();
        for(int i=0; i<size; i++){
            String key = in.readString();
            String value = in.readString();
            lmsUserIds.put(key, value);
        }
        organizationId = in.readString();
        LMSorganizationId = in.readString();
        orgEndDate = in.readString();
        orgStartDate = in.readString();
        billingType = in.readString();
        designationName = in.readString();
        organizationLogoPath = in.readString();
        displayName = in.readString();
        lastLoginDate = in.readString();
        employeeTypeName = in.readString();
        dateOfJoining = in.readString();
        managerID = in.readString();
        department = in.readString();
        grade = in.readString();
        branch = in.readString();
        // Here and in writeToParcel, reportingManager comes before businessUnit, unlike the field
        // declarations. The two sequences must stay identical.
        reportingManager = in.readString();
        businessUnit = in.readString();
        organizationType = in.readString();
        userFullName = in.readString();
    }

    /**
     * Both constructors assign these, even though they are declared below them.
     */
    String employeeTypeName;
    String organizationType;
    String userFullName;
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel p) {
            return new UserInfo(p);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(userId);
        parcel.writeString(userCode);
        parcel.writeString(firstName);
        parcel.writeString(lastName);
        parcel.writeString(userName);
        parcel.writeString(password);
        parcel.writeString(domainName);
        parcel.writeString(gender);
        parcel.writeString(dob);
        parcel.writeString(mobileNumber);
        parcel.writeString(emailId);
        parcel.writeString(occupationID);
        parcel.writeString(occupationName);
        parcel.writeString(otherOccupationName);
        // writeValue records the UserAddress class name ahead of its own writeToParcel output, and
        // readValue in the Parcel constructor depends on that.
        parcel.writeValue(address);
        parcel.writeString(panNumber);
        parcel.writeString(userType);
        parcel.writeString(languagePreference);
        parcel.writeString(profilePicPath);
        parcel.writeString(LMSUserId);
        // For example, true writes 1, false writes 0 and null writes 2, matching the decoding in
        // the Parcel constructor.
        if (isLoggedIn == null) {
            parcel.writeByte((byte) (2));
        } else {
            parcel.writeByte((byte) (isLoggedIn ? 1 : 0));
        }
        // For example, a map {a=1} writes the count 1, then "a", then "1".
        parcel.writeInt(lmsUserIds.size());
        for(Map.Entry<String, String> entry : lmsUserIds.entrySet()){
            parcel.writeString(entry.getKey());
            parcel.writeString(entry.getValue());
        }
        parcel.writeString(organizationId);
        parcel.writeString(LMSorganizationId);
        parcel.writeString(orgEndDate);
        parcel.writeString(orgStartDate);
        parcel.writeString(billingType);
        parcel.writeString(designationName);
        parcel.writeString(organizationLogoPath);
        parcel.writeString(displayName);
        parcel.writeString(lastLoginDate);
        parcel.writeString(employeeTypeName);
        parcel.writeString(dateOfJoining);
        parcel.writeString(managerID);
        parcel.writeString(department);
        parcel.writeString(grade);
        parcel.writeString(branch);
        parcel.writeString(reportingManager);
        parcel.writeString(businessUnit);
        parcel.writeString(organizationType);
        parcel.writeString(userFullName);
    }


    /* GETTERS AND SETTERS*/

        public UserAddress getAddress () {
            return address;
        }

        public void setAddress (UserAddress address) {
            // Replaces the address reference. If null is set, writeToParcel writes a null value
            // that reads back as null.
            this.address = address;
        }
}
