/*
 * Holds the signed-in user's profile as one process-wide instance and stores it as a single JSON
 * string under key "user" in the "user_sp" SharedPreferences file. getActiveUser restores that
 * instance from the saved string on first use. The static initUser rebuilds it from a JSON object,
 * and saveUser writes the current fields back under the JSON keys that reinitUser reads, so a
 * later restore picks them up. Most accessors read and write the shared instance's UserInfo rather
 * than the receiver's own, and each entry point that takes a Context replaces the static one. A
 * map of LMS records, keyed by app code and holding JSON strings, backs the LMS user id, token and
 * organization lookups.
 */
package com.excel.mlearn.excelearn.profile.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers get instances through getActiveUser or the static initUser, since the constructor is
 * private.
 */
public class User {
    /**
     * Shared instance that the accessors below go through. It stays null until getActiveUser or
     * initUser creates it, and clearUserData sets it back to null.
     */
    private static User userInstace;
    /**
     * Profile fields for this object. Accessors reach it through userInstace.info, so only the
     * shared instance's copy is read by them.
     */
    private UserInfo info = null;
    /**
     * Static Context used for SharedPreferences access. getActiveUser and both initUser methods
     * overwrite it, and the constructor assigns it again through this.
     */
    private static Context context;

    /**
     * Builds an object with an empty UserInfo. Its fields are filled afterwards by the
     * field-by-field reinitUser.
     */
    private User(Context context1) {
        // Assigns the static field, so constructing any User changes the Context seen by every
        // User.
        this.context = context1;
        info = new UserInfo();
    }

    /**
     * Replaces the shared instance with a new one, then copies each profile field out of userJson
     * with optString defaults. When userJson is null the new instance keeps an empty UserInfo and
     * no fields are set.
     */
    private static void reinitUser(JSONObject userJson) {
        // The old instance is dropped before any field is read, so a caller holding the previous
        // object no longer sees its values through the accessors.
        userInstace = new User(context);
        // An empty JSONObject, which getSavedUser returns on a parse error, passes this check and
        // gives every field its default, mostly "".
        if (userJson != null) {
            String userId = userJson.optString("userID", "");
            String userCode = userJson.optString("UserCode", "");
            String firstName = userJson.optString("firstName", "");
            String lastName = userJson.optString("lastName", "");
            String gender = userJson.optString("gender", "");
            String mobileNumber = userJson.optString("mobileNumber", "");
            // JSON "userName" goes into emailId, and the field-by-field reinitUser stores that
            // into info.userName. getUserJson writes info.userName back under "userName", so the
            // pairing holds across a save and restore.
            String emailId = userJson.optString("userName", "");
            String profileImagePath = userJson.optString("profilePicPath", "");
            // Language defaults to "en" when the key is absent, unlike most fields here, which
            // default to "".
            String languagePreference = userJson.optString("languagePreference", "en");
            Boolean isLoggedIn = userJson.optBoolean("IsLoggedIn", false);
            // JSON "emailID" ends up in info.emailId through the userName parameter of the
            // field-by-field reinitUser, mirroring the swap for "userName" above.
            String userNameStr = userJson.optString("emailID", "");
            String dob = userJson.optString("dob", "");
            String userType = userJson.optString("userType", "");
            String occupationID = userJson.optString("occupationID", "");
            String occupationName = userJson.optString("occupationName", "");
            String otherOccupationName = userJson.optString("otherOccupationName", "");
            String personalPan = userJson.optString("panNumber", "");
            String lmsUserInfo = userJson.optString("lmsUserInfo", "");
            String domainName = userJson.optString("domainName", "");
            String orgStartDate = userJson.optString("orgStartDate", "");
            String orgEndDate = userJson.optString("orgEndDate", "");
            // billingType defaults to "0", not "", when the key is absent.
            String billingType = userJson.optString("billingType", "0");
            String designationName = userJson.optString("designationName", "");
            String organizationLogoPath = userJson.optString("OrganizationLogoPath", "");
            String displayName = userJson.optString("displayName", "");
            String managerID = userJson.optString("managerID", "");
            String depatment = userJson.optString("department", "");
            String grade = userJson.optString("grade", "");
            String branch = userJson.optString("branch", "");
            String businessUnit = userJson.optString("businessUnit", "");
            String reportingManager = userJson.optString("reportingManager", "");
            String lastLogin = userJson.optString("lastLoginDate", "");
            String empType = userJson.optString("employeeTypeName", "");
            String doj = userJson.optString("dateOfJoining", "");
            String orgType = userJson.optString("organizationType", "");
            UserAddress address = new UserAddress();
            address.setCountryId(userJson.optString("countryId", ""));
            address.setCountry(userJson.optString("country", ""));
            address.setCountryDialCode(userJson.optString("countryDialCode", ""));
            address.setstateID(userJson.optString("stateID", ""));
            address.setState(userJson.optString("state", ""));
            address.setCity(userJson.optString("city", ""));
            address.setCityID(userJson.optString("cityID", ""));
            address.setPinCode(userJson.optString("pinCode", ""));
            address.setAddressFull(userJson.optString("addressFull", ""));
            // The address object is passed whole, and the LMS info string is parsed into a map
            // inside the call.
            reinitUser(userId, userCode, emailId, address, mobileNumber, languagePreference, isLoggedIn, firstName, lastName, profileImagePath, gender, dob, userNameStr, occupationID, occupationName, personalPan, userType, otherOccupationName, lmsUserInfo, domainName, orgStartDate, orgEndDate, billingType, designationName, organizationLogoPath, displayName, lastLogin, empType, doj, orgType, managerID, depatment, grade, branch, businessUnit, reportingManager);
        }


    }

    /**
     * Turns a JSON array string into a map from each element's "appCode" to that element's full
     * JSON text. For example, [{"appCode":"A","lmsUserId":"7"}] gives A →
     * {"appCode":"A","lmsUserId":"7"}. A later element with the same appCode replaces an earlier
     * one.
     */
    private Map<String, String> createLMSUserInfoMap(String lmsUserInfo) {
        Map<String, String> userInfoDetailsMap = new HashMap<String, String>();
        try {
            // An empty or non-array string throws here, and the catch returns an empty map.
            JSONArray userInfoArr = new JSONArray(lmsUserInfo);
            for (int i = 0; i < userInfoArr.length(); i++) {
                JSONObject jsonObject = userInfoArr.getJSONObject(i);
                // getString throws when an element lacks "appCode". The catch below then keeps
                // only the elements already added.
                userInfoDetailsMap.put(jsonObject.getString("appCode"), jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Never returns null, so the lookups below can rely on the map existing after a JSON
        // restore.
        return userInfoDetailsMap;
    }

    /**
     * Serializes the shared instance through getUserJson and replaces the stored "user" string
     * with it.
     */
    public void saveUser() {
        SharedPreferences sp = context.getSharedPreferences("user_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // getUserJson goes through getActiveUser, so this saves the shared instance even when
        // called on another User object.
        editor.putString("user", getUserJson().toString());
        // commit writes synchronously, so the saved string is on disk before this method returns.
        editor.commit();
    }

    /**
     * Returns null when nothing has been saved, which tells getActiveUser to start an empty user.
     * A stored string that fails to parse yields an empty JSONObject instead, which reinitUser
     * turns into a user with default values.
     */
    private static JSONObject getSavedUser() {
        try {
            SharedPreferences sp = context.getSharedPreferences("user_sp", Context.MODE_PRIVATE);
            String userJsonStr = sp.getString("user", null);

            if (userJsonStr == null)
                return null;

            // The JSONObject constructor throws JSONException on malformed text, and control moves
            // to the catch.
            return new JSONObject(userJsonStr);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    /**
     * Builds the JSON stored by saveUser. Keys match those read by the JSON reinitUser, and the
     * address fields are flattened to top-level keys.
     */
    private JSONObject getUserJson() {
        JSONObject userJson = new JSONObject();

        // Resolves the shared instance, restoring it from storage if it is null, before reading
        // fields. The result is assigned back to userInstace.
        userInstace = User.getActiveUser(context);
        try {
            userJson.put("userID", userInstace.getUserId());
            userJson.put("UserCode", userInstace.getUserCode());
            userJson.put("firstName", userInstace.getFirstName());
            userJson.put("lastName", userInstace.getLastName());
            userJson.put("gender", userInstace.getGender());
            userJson.put("mobileNumber", userInstace.getMobileNumber());
            userJson.put("userName", userInstace.getUserName());
            userJson.put("domainName", userInstace.getDomainName());
            userJson.put("profilePicPath", userInstace.getProfilePicPath());
            userJson.put("languagePreference", userInstace.getLanguage());
            userJson.put("IsLoggedIn", userInstace.getLoggedInStatus());
            userJson.put("emailID", userInstace.getEmailId());
            userJson.put("dob", userInstace.getDob());
            userJson.put("userType", userInstace.getUserType());
            userJson.put("occupationID", userInstace.getOccupationID());
            userJson.put("occupationName", userInstace.getoccupationName());
            userJson.put("otherOccupationName", userInstace.getOtherOccupationName());
            userJson.put("panNumber", userInstace.getPanNumber());

            // Address getters are called on the result of getAddress. The instance initUser passes
            // a null address, so these calls depend on what getAddress returns in that case.
            userJson.put("city", userInstace.getInfo().getAddress().getCity());
            userJson.put("cityID", userInstace.getInfo().getAddress().getCityID());
            userJson.put("state", userInstace.getInfo().getAddress().getState());
            userJson.put("stateID", userInstace.getInfo().getAddress().getstateID());
            userJson.put("country", userInstace.getInfo().getAddress().getCountry());
            userJson.put("countryId", userInstace.getInfo().getAddress().getCountryId());
            userJson.put("countryDialCode", userInstace.getInfo().getAddress().getCountryDialCode());
            userJson.put("pinCode", userInstace.getInfo().getAddress().getPinCode());
            userJson.put("addressFull", userInstace.getInfo().getAddress().getAddressFull());
            userJson.put("LMSUserId", userInstace.getLMSUserId());
            // Reassembles the LMS map into a JSON array string, the same shape
            // createLMSUserInfoMap parses on restore.
            userJson.put("lmsUserInfo", userInstace.getLMSUserInfo());
            userJson.put("orgStartDate", userInstace.getInfo().getAddress().getPinCode());
            userJson.put("addressFull", userInstace.getInfo().getAddress().getAddressFull());
            // JSONObject.put replaces an earlier value for the same key, so this value is the one
            // saved for orgStartDate.
            userJson.put("orgStartDate", userInstace.getOrgStartDate());
            userJson.put("orgEndDate", userInstace.getOrgEndDate());
            userJson.put("billingType", userInstace.getBillingType());
            userJson.put("designationName", userInstace.getDesignationName());
            userJson.put("OrganizationLogoPath", userInstace.getOrganizationLogoPath());
            userJson.put("displayName", userInstace.getUserDisplayName());
            userJson.put("lastLoginDate", userInstace.getLastLogin());
            userJson.put("employeeTypeName", userInstace.getEmployeeTypeName());
            userJson.put("dateOfJoining", userInstace.getJoiningDate());
            userJson.put("organizationType", userInstace.getOrgType());
            userJson.put("managerID", userInstace.getManagerID());
            userJson.put("department", userInstace.getDepartment());
            userJson.put("grade", userInstace.getGrade());
            userJson.put("branch", userInstace.getBranch());
            userJson.put("businessUnit", userInstace.getBusinessUnit());
            userJson.put("reportingManager", userInstace.getReportingManager());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException stops the remaining puts, so the returned object then holds only the
        // keys added before the failure.
        return userJson;
    }

    /**
     * Copies each argument onto the shared instance's info, so userInstace must be non-null before
     * this is called. The emailId parameter becomes info.userName and userName becomes
     * info.emailId, matching the JSON key swap in the other reinitUser.
     */
    private static void reinitUser(String userId, String userCode,
                                   String emailId, UserAddress address,
                                   String mobileNumber, String language,
                                   Boolean isLoggedIn, String firstName, String lastName, String profileImagePath, String gender, String dob,
                                   String userName, String occupationID, String occupationName, String personalPan, String userType, String otherOccupationName,
                                   String lmsUserIDInfo, String domainName, String orgStartDate, String orgEndDate, String billingType,
                                   String designationName, String organizationLogoPath, String displayName, String lastLogin, String empType, String doj, String orgType,
                                   String managerID, String depatment, String grade, String branch, String businessUnit, String reportingManager) {
        userInstace.info.userId = userId;
        userInstace.info.userCode = userCode;
        userInstace.info.userName = emailId;
        userInstace.info.domainName = domainName;
        userInstace.info.address = address;
        userInstace.info.mobileNumber = mobileNumber;
        userInstace.info.languagePreference = language;
        userInstace.info.isLoggedIn = isLoggedIn;
        userInstace.info.firstName = firstName;
        userInstace.info.lastName = lastName;
        userInstace.info.profilePicPath = profileImagePath;
        userInstace.info.gender = gender;
        userInstace.info.dob = dob;
        userInstace.info.emailId = userName;
        userInstace.info.occupationID = occupationID;
        userInstace.info.occupationName = occupationName;
        userInstace.info.otherOccupationName = otherOccupationName;
        userInstace.info.panNumber = personalPan;
        userInstace.info.userType = userType;
        // The LMS string is stored parsed, as a map keyed by app code. A blank or invalid string
        // leaves an empty map.
        userInstace.info.lmsUserIds = userInstace.createLMSUserInfoMap(lmsUserIDInfo);
        userInstace.info.orgStartDate = orgStartDate;
        userInstace.info.orgEndDate = orgEndDate;
        userInstace.info.billingType = billingType;
        userInstace.info.designationName = designationName;
        userInstace.info.organizationLogoPath = organizationLogoPath;
        userInstace.info.displayName = displayName;
        userInstace.info.lastLoginDate = lastLogin;
        userInstace.info.employeeTypeName = empType;
        userInstace.info.dateOfJoining = doj;
        userInstace.info.organizationType = orgType;
        userInstace.info.managerID = managerID;
        userInstace.info.department = depatment;
        userInstace.info.grade = grade;
        userInstace.info.branch = branch;
        userInstace.info.businessUnit = businessUnit;
        userInstace.info.reportingManager = reportingManager;

    }

    /**
     * Sets the static Context before rebuilding, because reinitUser hands it to the new User.
     * Returns the freshly created shared instance, replacing any earlier one.
     */
    public static User initUser(Context context1, JSONObject userJson) {
        context = context1;
        reinitUser(userJson);
        return userInstace;
    }

    /**
     * Fills the existing shared instance from separate values instead of JSON. The password and
     * address arguments are not used: address is replaced by null.
     */
    public void initUser(Context context1, String userId, String userCode,
                         String emailId, String password, UserAddress address,
                         String mobileNumber, String language, Boolean isLoggedIn,
                         String firstName, String lastName, String profileImagePath,
                         String gender, String dob, String userName, String occupationID,
                         String occupationName, String personalPan, String userType, String otherOccupationName,
                         String lmsUserIDInfo, String domainName, String orgStartDate,
                         String orgEndDate, String billingType, String designationName, String organizationLogoPath, String displayName,
                         String lastLogin, String empType, String doj, String orgType, String managerID, String department,
                         String grade, String branch, String businessUnit, String reportingManager) {
        context = context1;
        // Goes through the static reinitUser, which writes into userInstace and not necessarily
        // into this object.
        reinitUser(userId, userCode, emailId, null, mobileNumber, language,
                isLoggedIn, firstName, lastName, profileImagePath, gender, dob,
                userName, occupationID, occupationName, personalPan, userType, otherOccupationName, lmsUserIDInfo,
                domainName, orgStartDate, orgEndDate, billingType, designationName, organizationLogoPath, displayName,
                lastLogin, empType, doj, orgType, managerID, department, grade, branch, businessUnit, reportingManager);
    }

    /**
     * Lazily creates the shared instance: first from the saved JSON, otherwise as an empty user.
     * When an instance already exists, only the Context is updated and the instance is returned
     * unchanged.
     */
    public static User getActiveUser(Context context1) {
        context = context1;
        if (userInstace == null) {

            // The lookup runs only when no instance exists, so values set in memory are not
            // overwritten by storage on later calls.
            JSONObject userJson = getSavedUser();
            // An empty JSONObject from a parse failure also takes this branch and produces a user
            // with default field values.
            if (userJson != null)
                reinitUser(userJson);
            else
                userInstace = new User(context);
        }
        return userInstace;
    }

    /**
     * Drops the shared instance and clears every key in "user_sp". The next getActiveUser then
     * finds nothing saved and starts an empty user.
     */
    public void clearUserData() {
        // Accessors on any User go through userInstace, so getActiveUser must run again before
        // they are used.
        userInstace = null;
        SharedPreferences sp = context.getSharedPreferences("user_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        // apply writes in the background, unlike the commit in saveUser.
        editor.apply();
    }

    /**
     * Like most accessors below, this works on the shared instance's info, whichever User object
     * it is called on.
     */
    public String getDepartment() {
        return userInstace.info.department;
    }

    public void setDepartment(String department) {
        userInstace.info.department = department;
    }

    public String getReportingManager() {
        return userInstace.info.reportingManager;
    }

    public void setReportingManager(String reportingManager) {
        userInstace.info.reportingManager = reportingManager;
    }

    public String getBusinessUnit() {
        return userInstace.info.businessUnit;
    }

    public void setBusinessUnit(String businessUnit) {
        userInstace.info.businessUnit = businessUnit;
    }

    public String getBranch() {
        return userInstace.info.branch;
    }

    public void setBranch(String branch) {
        userInstace.info.branch = branch;
    }

    public String getGrade() {
        return userInstace.info.grade;
    }

    public void setGrade(String grade) {
        userInstace.info.grade = grade;
    }

    public String getLastLogin() {
        return userInstace.info.lastLoginDate;
    }

    public void setLastLogin(String lastLogin) {
        userInstace.info.lastLoginDate = lastLogin;
    }

    public String getUserId() {
        return userInstace.info.userId;
    }

    public void setUserId(String userId) {
        userInstace.info.userId = userId;
    }

    public String getUserCode() {
        return userInstace.info.userCode;
    }

    public void setUserCode(String userCode) {
        userInstace.info.userCode = userCode;
    }

    public String getBillingType() {
        return userInstace.info.billingType;
    }

    public void setBillingType(String billingType) {
        userInstace.info.billingType = billingType;
    }

    public void setDesignationName(String name) {
        userInstace.info.designationName = name;
    }

    public String getUserName() {
        return userInstace.info.userName;
    }

    public String getDesignationName() {
        return userInstace.info.designationName;
    }

    public void setUserName(String userName) {
        userInstace.info.userName = userName;
    }

    /**
     * The password is held only in memory: getUserJson does not write it, so it is not restored
     * from storage.
     */
    public String getPassword() {
        return userInstace.info.password;
    }

    public void setPassword(String password) {
        userInstace.info.password = password;
    }

    public void setOrganizationLogoPath(String organizationLogoPath) {
        userInstace.info.organizationLogoPath = organizationLogoPath;
    }

    public void setManagerID(String managerID) {
        userInstace.info.managerID = managerID;
    }

    public void setDisplayName(String displayName) {
        userInstace.info.displayName = displayName;
    }

    public void setEmployeeTypeName(String empType) {
        userInstace.info.employeeTypeName = empType;
    }

    public void setJoiningDate(String doj) {
        userInstace.info.dateOfJoining = doj;
    }

    public void setOrgType(String orgType) {
        userInstace.info.organizationType = orgType;
    }

    public String getOrganizationLogoPath() {
        return userInstace.info.organizationLogoPath;
    }

    public String getUserDisplayName() {
        return userInstace.info.displayName;
    }

    public String getEmployeeTypeName() {
        return userInstace.info.employeeTypeName;
    }

    public String getJoiningDate() {
        return userInstace.info.dateOfJoining;
    }

    public String getOrgType() {
        return userInstace.info.organizationType;
    }


    public String getDomainName() {
        return userInstace.info.domainName;
    }

    public void setDomainName(String domainName) {
        userInstace.info.domainName = domainName;
    }

    public String getLanguage() {
        return userInstace.info.languagePreference;
    }

    public void setLanguage(String language) {
        userInstace.info.languagePreference = language;
    }

    public String getManagerID() {
        return userInstace.info.managerID;
    }

    /**
     * Boxed Boolean. It is null until a restore or setter sets it, because the constructor path
     * leaves it unset.
     */
    public Boolean getLoggedInStatus() {
        return userInstace.info.isLoggedIn;
    }

    public void setLoggedInStatus(Boolean loggedInSttus) {
        userInstace.info.isLoggedIn = loggedInSttus;
    }

    /**
     * Replaces the shared instance directly, so later accessor calls on any User read the given
     * entity's info.
     */
    static public void setUserInstace(User entity) {
        userInstace = entity;
    }

    public String getFirstName() {
        return userInstace.info.firstName;
    }

    public void setFirstName(String firstName) {
        userInstace.info.firstName = firstName;
    }

    /**
     * Returns only what setUserFullName stored. It is not saved by getUserJson or derived from the
     * first and last name fields.
     */
    public String getUserFullName() {
        return userInstace.info.userFullName;
    }

    /**
     * Joins the two names with one space, for example "A" and "B" give "A B". Java string
     * concatenation turns a null name into the text "null".
     */
    public void setUserFullName(String firstName, String lastName) {
        userInstace.info.userFullName = firstName + " " + lastName;
    }


    public String getLastName() {
        return userInstace.info.lastName;
    }

    public void setLastName(String lastName) {
        userInstace.info.lastName = lastName;
    }

    public String getProfilePicPath() {
        return userInstace.info.profilePicPath;
    }

    public void setProfilePicPath(String profilePicPath) {
        userInstace.info.profilePicPath = profilePicPath;
    }

    public String getEmailId() {
        return userInstace.info.emailId;
    }

    public void setEmailId(String emailId) {
        userInstace.info.emailId = emailId;
    }

    public String getMobileNumber() {
        return userInstace.info.mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        userInstace.info.mobileNumber = mobileNumber;
    }

    public String getGender() {
        return userInstace.info.gender;
    }

    public void setGender(String gender) {
        userInstace.info.gender = gender;
    }

    /**
     * Normalizes the stored date of birth for display: null, the text "null" and "" all give "".
     */
    public String getDob() {
        if (userInstace.info.dob != null && !userInstace.info.dob.equals("null") && !userInstace.info.dob.equals("")) {
            // This specific date string is also returned as "", so it never reaches the caller as
            // a real birth date.
            if (userInstace.info.dob.equals("01 Jan 1900")) {
                return "";
            } else {
                return userInstace.info.dob;
            }
        } else {
            return "";
        }
    }

    public void setDob(String dob) {
        userInstace.info.dob = dob;
    }

    /**
     * Maps a null or literal "null" occupation to "", so callers can show the value without a null
     * check.
     */
    public String getoccupationName() {
        if (userInstace.info.occupationName != null && !userInstace.info.occupationName.equals("null")) {
            return userInstace.info.occupationName;
        } else {
            return "";
        }
    }

    public void setoccupationName(String occupationName) {
        userInstace.info.occupationName = occupationName;
    }

    public String getOtherOccupationName() {
        if (userInstace.info.otherOccupationName != null && !userInstace.info.otherOccupationName.equals("null")) {
            return userInstace.info.otherOccupationName;
        } else {
            return "";
        }
    }

    public void setOtherOccupationName(String otherOccupationName) {
        userInstace.info.otherOccupationName = otherOccupationName;
    }

    public String getOccupationID() {
        return userInstace.info.occupationID;
    }

    public void setOccupationID(String occupationID) {
        userInstace.info.occupationID = occupationID;
    }

    public String getPanNumber() {
        return userInstace.info.panNumber;
    }

    public void setPanNumber(String personalPan) {
        userInstace.info.panNumber = personalPan;
    }

    /**
     * Unlike the other accessors, this returns the receiver's own info, which matches the shared
     * data only when called on userInstace.
     */
    public UserInfo getInfo() {
        return info;
    }

    public void setInfo(UserInfo info) {
        this.info = info;
    }

    /**
     * Delegates to the address object held in the shared info, so that object must exist before
     * this and the other address setters are used.
     */
    public void setCity(String city) {
        userInstace.info.getAddress().setCity(city);
    }

    public String getCity() {
        return userInstace.info.getAddress().getCity();
    }

    public void setOrgStartDate(String orgStartDate) {
        userInstace.info.orgStartDate = orgStartDate;
    }

    public String getOrgStartDate() {
        return userInstace.info.orgStartDate;
    }

    public void setOrgEndDate(String orgEndDate) {
        userInstace.info.orgEndDate = orgEndDate;
    }

    public String getOrgEndDate() {
        return userInstace.info.orgEndDate;
    }

    public void setCountry(String country) {
        userInstace.info.getAddress().setCountry(country);
    }

    public String getCountry() {
        return userInstace.info.getAddress().getCountry();
    }

    public void setCountryId(String countryId) {
        userInstace.info.getAddress().setCountryId(countryId);
    }

    public String getCountryId() {
        return userInstace.info.getAddress().getCountryId();
    }

    public void setstateID(String stateID) {
        userInstace.info.getAddress().setstateID(stateID);
    }

    public String getstateID() {
        return userInstace.info.getAddress().getstateID();
    }

    public void setCountryDialCode(String countryDialCode) {
        userInstace.info.getAddress().setCountryDialCode(countryDialCode);
    }

    public String getCountryDialCode() {
        return userInstace.info.getAddress().getCountryDialCode();
    }

    public void setPinCode(String pinCode) {
        userInstace.info.getAddress().setPinCode(pinCode);
    }

    public String getPinCode() {
        return userInstace.info.getAddress().getPinCode();
    }

    public void setAddressFull(String addressFull) {
        userInstace.info.getAddress().setAddressFull(addressFull);
    }

    /**
     * Treats a null or literal "null" full address as "", like getoccupationName. An empty string
     * is passed through unchanged.
     */
    public String getAddressFull() {
        if (userInstace.info.getAddress().getAddressFull() != null && !userInstace.info.getAddress().getAddressFull().equals("null")) {
            return userInstace.info.getAddress().getAddressFull();
        } else {
            return "";
        }
    }

    public String getUserType() {
        return userInstace.info.userType;
    }

    /**
     * userType must be non-null, because equalsIgnoreCase is called on it.
     */
    public void setUserType(String userType) {
        // A case-insensitive match gets ",RETAIL" appended: "franchise" becomes
        // "franchise,RETAIL". Other values are stored unchanged.
        if (userType.equalsIgnoreCase("FRANCHISE")) {
            userInstace.info.userType = userType + ",RETAIL";
        } else {
            userInstace.info.userType = userType;
        }
    }

    public String getState() {
        return userInstace.info.getAddress().getState();
    }

    public void setState(String state) {
        userInstace.info.getAddress().setState(state);
    }

    public String getCityID() {
        return userInstace.info.getAddress().getCityID();
    }

    public void setCityID(String cityID) {
        userInstace.info.getAddress().setCityID(cityID);
    }

    /**
     * Records an LMS user id for one app code. When the map does not exist yet, the raw id string
     * is stored as the value. Otherwise the id is added as a key inside the existing JSON entry
     * for that code.
     */
    public void setLMSUserIdForAppCode(String appCode, String lmsUserId) {

        if (userInstace.info.lmsUserIds == null) {
            userInstace.info.lmsUserIds = new HashMap<>();
            userInstace.info.lmsUserIds.put(appCode, lmsUserId);
        } else {
            JSONObject jsonObject = null;
            try {
                // Scans the entries for an exact key match and parses that entry's JSON. When no
                // entry has appCode, jsonObject stays null, the put below throws, and the catch
                // leaves the map as it was.
                Iterator it = userInstace.info.lmsUserIds.entrySet().iterator();

                while (it.hasNext()) {
                    Map.Entry<String, String> pair = (Map.Entry) it.next();
                    if (pair.getKey().equals(appCode)) {
                        jsonObject = new JSONObject(userInstace.info.lmsUserIds.get(appCode));
                        break;
                    }
                }
                // Stores the id under the app code itself inside the entry's JSON. getLMSUserId
                // reads the "lmsUserId" key instead.
                jsonObject.put(appCode, lmsUserId);
                userInstace.info.lmsUserIds.put(appCode, jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the "lmsUserId" of the entry for appCode. When that code is missing, it reads
     * whichever entry the key iterator returns last. Returns null only when the map is null, and
     * "0" when no id is found.
     */
    public String getLMSUserId(String appCode) {

        if (userInstace.info.lmsUserIds == null)
            return null;

        JSONObject jsonObject = null;
        String lmsUserID = null;

        try {
            // Each map value must be JSON object text. A raw value, such as one stored by
            // setLMSUserIdForAppCode into a new map, throws here and yields "0".
            if (userInstace.info.lmsUserIds.containsKey(appCode)) {
                jsonObject = new JSONObject(userInstace.info.lmsUserIds.get(appCode));
                lmsUserID = jsonObject.optString("lmsUserId");
            } else {
                // falls back to the last stored entry
                Iterator it = userInstace.info.lmsUserIds.keySet().iterator();
                String value = "";
                while (it.hasNext()) {
                    String key = (String) it.next();
                    value = userInstace.info.lmsUserIds.get(key);
                }
                // With an empty map, value stays "", the JSONObject constructor throws, lmsUserID
                // stays null and "0" is returned.
                jsonObject = new JSONObject(value);
                lmsUserID = jsonObject.optString("lmsUserId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both missing and empty ids become "0". For example, {"lmsUserId":""} returns "0", while
        // {"lmsUserId":"42"} returns "42".
        return (lmsUserID == null || lmsUserID.length() == 0) ? "0" : lmsUserID;
    }

    public String getLMSOraganizationId(String appCode) {
        return "";
    }

    /**
     * Same lookup and fallback as getLMSUserId, reading "tokenId". Returns "" for a null map, a
     * missing key or a parse failure, never "0".
     */
    public String getISarasTokenId(String appCode) {
        if (userInstace.info.lmsUserIds == null)
            return "";

        JSONObject jsonObject = null;
        String tokenId = "";

        try {
            if (userInstace.info.lmsUserIds.containsKey(appCode)) {
                jsonObject = new JSONObject(userInstace.info.lmsUserIds.get(appCode));
                tokenId = jsonObject.optString("tokenId");
            } else {
                Iterator it = userInstace.info.lmsUserIds.keySet().iterator();
                String value = "";
                while (it.hasNext()) {
                    String key = (String) it.next();
                    value = userInstace.info.lmsUserIds.get(key);
                }
                jsonObject = new JSONObject(value);
                tokenId = jsonObject.optString("tokenId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tokenId;
    }

    /**
     * Rebuilds a JSON array from the map values, which is the inverse of createLMSUserInfoMap and
     * feeds the "lmsUserInfo" key in getUserJson.
     */
    public String getLMSUserInfo() {
        JSONArray jsonArray = new JSONArray();

        try {
            // If lmsUserIds is null, the catch below turns this into "[]". A value that is not
            // JSON object text stops the loop, keeping only the elements already added.
            Iterator it = userInstace.info.lmsUserIds.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> pair = (Map.Entry) it.next();
                JSONObject jsonObject = new JSONObject(pair.getValue());
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    /**
     * Same lookup as getLMSUserId, but for "organizationId". It returns null early when
     * info.organizationId is null, and it reads the map only after that check passes.
     */
    public String getOraganizationId(String appCode) {
        if (userInstace.info.organizationId == null)
            return null;

        JSONObject jsonObject = null;
        String organizationId = null;

        try {
            if (userInstace.info.lmsUserIds.containsKey(appCode)) {
                jsonObject = new JSONObject(userInstace.info.lmsUserIds.get(appCode));
                organizationId = jsonObject.optString("organizationId");
            } else {
                Iterator it = userInstace.info.lmsUserIds.keySet().iterator();
                String value = "";
                while (it.hasNext()) {
                    String key = (String) it.next();
                    value = userInstace.info.lmsUserIds.get(key);
                }
                jsonObject = new JSONObject(value);
                organizationId = jsonObject.optString("organizationId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both missing and empty organization ids are reported as "0".
        return (organizationId == null || organizationId.length() == 0) ? "0" : organizationId;
    }

    /**
     * Rebuilds the LMS map from a server array, keeping five fields per element with "" for any
     * that are absent. An array that fails to parse leaves the existing map untouched, because the
     * assignment comes after the loop.
     */
    public void setLMSUserInfo(String lmsUserInfo, Context context) {
        Map<String, String> userInfoDetailsMap = null;
        try {
            JSONArray userInfoArr = new JSONArray(lmsUserInfo);
            userInfoDetailsMap = new HashMap<>();

            for (int i = 0; i < userInfoArr.length(); i++) {
                JSONObject userObj = userInfoArr.getJSONObject(i);
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("lmsUserId", userObj.optString("lmsUserId", ""));
                jsonObject.put("appCode", userObj.optString("appCode", ""));
                jsonObject.put("tokenId", userObj.optString("tokenId", ""));
                jsonObject.put("organizationId", userObj.optString("organizationId", ""));
                jsonObject.put("LMSorganizationId", userObj.optString("LMSorganizationId", ""));
                // The key comes from WebServiceURL.Companion.getAPP_CODE() and not from the
                // element's appCode. All elements share that key, so the last element in the array
                // is the one kept.
                userInfoDetailsMap.put(WebServiceURL.Companion.getAPP_CODE(), jsonObject.toString());
            }
            // Replacing the whole map drops entries for other app codes that were stored earlier.
            userInstace.info.lmsUserIds = userInfoDetailsMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Separate single-value field that is not tied to the per-app map. getLMSUserId(String
     * appCode) reads the map instead.
     */
    public String getLMSUserId() {
        return userInstace.info.LMSUserId;
    }

    public void setLMSUserId(String lMSUserId) {
        userInstace.info.LMSUserId = lMSUserId;
    }
}
