/*
 * Static helpers for the SCO course player that turn a ScoPlayerInput into JSON request payloads
 * and TestRequest objects, format durations and sizes, join repository paths into a package zip
 * path, classify paths, and flatten a nested asset tree into ResourceDataTable rows. The methods
 * share no state and depend on no call order. Two of them change what the caller passes in:
 * parseAssets appends to the given list, and getOfflineMetdataPayload may rewrite the course row's
 * referenceId. Most builders catch their exceptions and return whatever was filled in before the
 * failure.
 */
package com.excel.mlearn.excelearn.native_course_player.view;

import android.content.Context;
import android.os.Environment;

import com.excel.mlearn.excelearn.database.Resource.ResourceDataTable;
import com.excel.mlearn.excelearn.database.course.CourseDataTable;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.test_player.model.TEST_LAUNCHTYPE;
import com.excel.mlearn.excelearn.test_player.model.TestRequest;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sco_Helper {
    /**
     * If any assignment throws, the exception is printed and the request is returned with only the
     * fields set up to that point; assessmentName is filled only for PROGRAM_TEST launches.
     */
    static TestRequest getTestRequest(ScoPlayerInput scoPlayerInput, String assessmentID, String assessmentName, TEST_LAUNCHTYPE testlaunchType, boolean isProgramFeedBack) {
        TestRequest testRequest = new TestRequest();
        try {
            testRequest.lmsUserID = scoPlayerInput.userId;
            testRequest.assessmentID = assessmentID;
            // An enrollmentId of 0 falls back to the reference id, so enrollmentId 0 and
            // referenceId 57 give referenceID "57", while enrollmentId 12 gives "12".
            if (scoPlayerInput.enrollmentId == 0) {
                testRequest.referenceID = "" + scoPlayerInput.referenceId;
            } else {
                testRequest.referenceID = "" + scoPlayerInput.enrollmentId;
            }
            testRequest.languageID = "1";
            testRequest.testLaunchType = testlaunchType;
            testRequest.isProgramFeedBack = isProgramFeedBack;
            testRequest.productID = scoPlayerInput.productId;
            testRequest.nodeID = "0";
            testRequest.appCode = scoPlayerInput.appCode;
            testRequest.scheduleDetailId = "0";
            testRequest.categoryId = scoPlayerInput.categoryId;
            if (testlaunchType.equals(TEST_LAUNCHTYPE.PROGRAM_TEST)) {
                testRequest.assessmentName = assessmentName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return testRequest;
    }

    /**
     * Zero or negative input stays "00:00:00". For 3725: hours 1, minutes (3725-3600)/60 = 2,
     * seconds 125-120 = 5, giving "01:02:05". Hours are not limited to two digits, so 360000 gives
     * "100:00:00".
     */
    static String convertSecondsToTimeString(int totalSecs) {
        String timeString = "00:00:00";
        if (totalSecs > 0) {
            int hours = totalSecs / 3600;
            int minutes = (totalSecs - (hours * 3600)) / 60;
            int seconds = totalSecs - (hours * 3600) - (minutes * 60);
            timeString = "";
            if (hours < 10)
                timeString = "0";
            timeString += hours + ":";
            if (minutes < 10)
                timeString += "0";
            timeString += minutes + ":";
            if (seconds < 10)
                timeString += "0";
            timeString += seconds;
        }
        return timeString;
    }

    /**
     * Key casing differs from key to key and is sent exactly as written; isEnforceSequencing is
     * always the string "0" here, whatever the input holds.
     */
    public static JSONObject getProgramsPayload(ScoPlayerInput scoPlayerInput) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("appCode", scoPlayerInput.appCode);
            jsonObject.put("userID", scoPlayerInput.userId);
            jsonObject.put("nodeId", scoPlayerInput.nodeId);
            jsonObject.put("userType", scoPlayerInput.userType);
            jsonObject.put("LMSuserID", scoPlayerInput.lmsUserId);
            jsonObject.put("ReqType", scoPlayerInput.reqType);
            jsonObject.put("ReferenceID", scoPlayerInput.referenceId);
            jsonObject.put("isEnforceSequencing", "0");
            jsonObject.put("ProductID", scoPlayerInput.productId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Carries only the app code and product id, with none of the user fields.
     */
    static JSONObject getProgramsPackageMetadataPayload(ScoPlayerInput scoPlayerInput) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appCode", scoPlayerInput.appCode);
            jsonObject.put("productId", scoPlayerInput.productId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The node id and package path come from the arguments rather than from the input, and both
     * encryption flags are always sent as true.
     */
    static JSONObject getPackageMetadataPayload(ScoPlayerInput scoPlayerInput, String packagePath, String nodeID, String languageCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appCode", scoPlayerInput.appCode);
            jsonObject.put("nodeId", nodeID);
            jsonObject.put("packagePath", packagePath);
            jsonObject.put("isEncryption", true);
            jsonObject.put("isVideoEncryption", true);
            jsonObject.put("languageCode", languageCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The app code and subject id come from the stored course row, while the user and product come
     * from the player input.
     */
    static JSONObject getOfflineMetdataPayload(ScoPlayerInput input, CourseDataTable courseDataTable, String languageCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appCode", courseDataTable.applicationCode);
            jsonObject.put("userId", input.userId);
            jsonObject.put("productId", input.productId);
            jsonObject.put("subjectId", courseDataTable.id);
            jsonObject.put("languageCode", languageCode);
            // An empty referenceId is rewritten to "0" on the caller's row itself, so the change
            // remains after this call; a null one is left as is but sent as the integer 0, and any
            // other value is sent as its string.
            if (courseDataTable.referenceId != null && courseDataTable.referenceId.isEmpty()) {
                courseDataTable.referenceId = "0";
            }
            jsonObject.put("courseUserId", courseDataTable.referenceId == null ? 0 : courseDataTable.referenceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns "" for null metadata, and missing keys count as "". Example: repositoryfolder
     * "Repo", mobilePackageRepositoryfolder "Mobile" and ZipFilePath "\pkg\a.zip" give "/Repo" +
     * "/Mobile" + "/Repo" + "/pkg/a.zip" = "/Repo/Mobile/Repo/pkg/a.zip". The repository folder
     * appears twice in the result.
     */
    static String getZipFileDownloadURL(JSONObject metadataJSONObject) {
        if (metadataJSONObject == null) {
            return "";
        }
        String zipFilePath = metadataJSONObject.optString("ZipFilePath", "");
        zipFilePath = handleSlash(zipFilePath);
        String parentFolder = "/" + metadataJSONObject.optString("repositoryfolder", "");
        parentFolder = handleSlash(parentFolder);
        String folder = metadataJSONObject.optString("mobilePackageRepositoryfolder", "");
        folder = "/" + handleSlash(folder);
        parentFolder = parentFolder + folder + parentFolder + zipFilePath;
        return parentFolder;
    }

    static String handleSlash(String text) {
        if (text == null) {
            return "";
        }
        // Pairs of backslashes are replaced before single ones, so a doubled separator becomes one
        // "/" instead of "//"; a null input gives "".
        text = text.replace("\\\\", "/").replace("\\", "/");
        return text;
    }

    static boolean isNonHtml(String packagePath) {
        // Matches the marker anywhere in the path and is case-sensitive; null gives false.
        return packagePath != null && packagePath.contains("_LearningMaterial");
    }

    static JSONObject getFeedbackDownloadInput(ScoPlayerInput input) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userID", input.userId);
            jsonObject.put("LMSUserID", input.userId);
            jsonObject.put("productID", input.productId);
            jsonObject.put("nodeID", "0");
            jsonObject.put("appCode", input.appCode);
            jsonObject.put("languageID", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The suffix check is case-sensitive, so "notes.PDF" counts as playable. Only the listed
     * document, image and audio extensions return false, and a null path throws.
     */
    static boolean isThisPlayableInScoPlayer(String pathValue) {
        if (pathValue.endsWith(".pdf") ||
                pathValue.endsWith(".ppt") ||
                pathValue.endsWith(".pptx") ||
                pathValue.endsWith(".doc") ||
                pathValue.endsWith(".docx") ||
                pathValue.endsWith(".xls") ||
                pathValue.endsWith(".xlsx") ||
                pathValue.endsWith(".png") ||
                pathValue.endsWith(".jpg") ||
                pathValue.endsWith(".mp3")) {
            return false;
        }
        return true;
    }

    /**
     * Walks the tree depth first, adding each node before its descendants. Top-level rows take
     * assetId as their parentId and each child takes its parent's assetId. Rows are appended to
     * the caller's list, which is also returned. A JSONException stops the walk where it occurs,
     * but rows added before it remain.
     */
    static List<ResourceDataTable> parseAssets(Context mContext, ScoPlayerInput scoPlayerInput, List<ResourceDataTable> assets, JSONArray childNodes, String courseId, String assetId) {
        try {
            // Looked up once per call, so each recursive level looks up the active user again.
            String userId = User.getActiveUser(mContext).getUserId();
            for (int i = 0; i < childNodes.length(); i++) {
                JSONObject jsonObject = childNodes.getJSONObject(i);
                ResourceDataTable asset = new ResourceDataTable();
                asset.assetId = jsonObject.optString("id", "");
                asset.assetName = jsonObject.optString("assetName", "");
                asset.assetPath = jsonObject.optString("assetPath", "");
                asset.enrollmentId = jsonObject.optString("enrollmentId", "");
                asset.version = jsonObject.optString("version", "");
                asset.startDate = jsonObject.optString("startDate", "");
                asset.endDate = jsonObject.optString("endDate", "");
                asset.isComplete = jsonObject.optString("isComplete", "");
                asset.packageId = jsonObject.optString("packageId", "");
                asset.rowType = jsonObject.optString("rowType", "");
                asset.batchId = jsonObject.optString("batchId", "");
                asset.CSAssetId = jsonObject.optString("CSAssetId", "");
                asset.courseAssetId = jsonObject.optString("courseAssetId", "");
                asset.rowLevel = jsonObject.optString("rowLevel", "");
                asset.sessionCourseId = jsonObject.optString("sessionCourseId", "");
                asset.courseUserId = jsonObject.optString("courseUserId", "");
                asset.isSco = jsonObject.optBoolean("isSco", false);
                String value = jsonObject.optString("isbookmarked");
                asset.videoDetailID = jsonObject.optString("videoDetailID");
                asset.contentCategory = jsonObject.optString("contentCategory");
                asset.videoPath = jsonObject.optString("videoPath");
                // Only the exact strings "False" and "True" map to 0 and 1; anything else,
                // including a missing key, which optString turns into "", is stored as -1.
                int val = -1;
                if (value.equals("False"))
                    val = 0;
                else if (value.equals("True"))
                    val = 1;
                asset.isBookmarked = val;
                asset.courseID = courseId;
                asset.parentId = assetId;
                asset.programId = scoPlayerInput.nodeId;
                asset.categoryId = scoPlayerInput.categoryId;
                asset.userID = userId;
                assets.add(asset);

                // optJSONArray gives null when "childNodes" is absent, so a leaf node is simply
                // not descended into and the loop carries on with its siblings.
                JSONArray childNodes1 = jsonObject.optJSONArray("childNodes");
                if (childNodes1 != null && childNodes1.length() > 0) {
                    parseAssets(mContext, scoPlayerInput, assets, childNodes1, courseId, asset.assetId);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return assets;
    }

    /**
     * Any string that matches neither the ONLINE nor the OFFLINE type string falls through to
     * MIXED, and a null argument throws.
     */
    static ScoPlayer.PROGRAM_DOWNLOAD_TYPE getDownloadType(String downloadType) {
        if (downloadType.equals(ScoPlayer.PROGRAM_DOWNLOAD_TYPE.ONLINE.getTypeString())) {
            return ScoPlayer.PROGRAM_DOWNLOAD_TYPE.ONLINE;
        } else if (downloadType.equals(ScoPlayer.PROGRAM_DOWNLOAD_TYPE.OFFLINE.getTypeString())) {
            return ScoPlayer.PROGRAM_DOWNLOAD_TYPE.OFFLINE;
        } else {
            return ScoPlayer.PROGRAM_DOWNLOAD_TYPE.MIXED;
        }
    }

    /**
     * Rounds to two decimals by scaling by 100, rounding and dividing back. For 1536 kb: 1.5, then
     * 150, then 1.5. For 1000 kb: 0.9765625, then 97.65625, rounded to 98, then 0.98. Zero or
     * negative input returns 0.
     */
    static double getMbFromKb(long kb) {
        double mb = 0;
        if (kb > 0) {
            mb = kb * 1.0 / 1024;
            mb = mb * 100;
            try {
                mb = (int) Math.round(mb);
                mb = mb / 100.0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mb;
    }

    /**
     * Builds the data directory + "/data/" + the package name + "/mTrainer/"; getAbsolutePath
     * drops the trailing slash, so callers must add their own separator before a file name.
     */
    static String getPrivateDirectory(Context context) {
        return new File(Environment.getDataDirectory() + "/data/" + context.getPackageName() + "/mTrainer/").getAbsolutePath();
    }

}
