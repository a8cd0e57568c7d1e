/*
 * Holds app-wide static state and stateless helpers that screens call directly, with no instance
 * ever created. The mutable static fields (version, dashboard and push flags, the click timestamp
 * and the cipher and key strings) are written by other classes and read here without locking.
 * Request encryption builds a fresh Cipher from four base64-wrapped strings, so those must be set
 * before the first call. Every dialog goes through myLearnDialogWithMessage, then buildDialog and
 * setDialogButton, and each button click then passes through onDialogButton. Every date helper
 * parses with parseDate's ordered pattern list before formatting or comparing.
 */
package com.excel.mlearn.excelearn.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.StatFs;
import android.provider.OpenableColumns;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.knowledgebooster.KnowledgeBoosterWebViewActivity;
import com.excel.mlearn.excelearn.knowledgebooster.model.KnowledgeBooster;
import com.excel.mlearn.excelearn.native_course_player.discussion_forum.PostsConstants;
import com.excel.mlearn.excelearn.native_course_player.view.Custom_OnClickListener;
import com.excel.mlearn.excelearn.profile.LoginActivity;
import com.excel.mlearn.excelearn.profile.model.AppSetting;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * App-wide values and helpers: the cipher for request bodies (its values are copied in from
 * native-lib by SAIBBaseActivity), dialogs, dates, locale, theme colours, file and URI helpers.
 * The static initialisation makes no Android calls, so the class also loads outside Android.
 */
public class Constants {

    // Host of the learning server without a trailing slash; the same setting as WebServiceURL.
    public static final String BASE_ADDRESS = System.getProperty("excelearn.server", "https://live-server.example");
    public static final String TIMEZONE = "Asia/Kolkata";

    /**
     * Paged requests start at page 1 with 10 items per page.
     */
    public static final int INITIAL_PAGINATION_PAGE_SIZE = 10;
    public static final int INITIAL_PAGINATION_PAGE_NUMBER = 1;

    /**
     * Stays 0, and the name stays "", until setAppVersion succeeds.
     */
    public static int APP_VERSION_CODE;
    public static String APP_VERSION_NAME = "";

    /**
     * Cleared by clearPreviousAppData on logout.
     */
    public static boolean isDashBoardAlive;
    public static boolean isFromPushNotification;
    // One timestamp shared by every debounced button.
    public static long mLastClickTime;

    // JSON keys of the category list (GetCatagoriesData)
    public static final String CATEGORY_RESPONSE = "categoriesResponse";
    public static final String CATEGORY = "category";
    public static final String CATEGORY_ID = "categoryId";
    public static final String CATEGORY_NAME = "categoryName";
    public static final String CATEGORY_LOGO = "categoryLogo";
    public static final String CATEGORY_INPROGRESS_COUNT = "inProgressCount";
    public static final String CATEGORY_NOTSTARTED_COUNT = "notStartedCount";
    public static final String CATEGORY_COMPLETED_COUNT = "completedCount";
    public static final String CATEGORY_OVERALLPROGRESSION_COUNT = "overallProgression";
    public static final String CATEGORY_ENROLLEDUSER_COUNT = "enrolledUserCount";
    public static final String CATEGORY_COMPLETEDCOURSES_COUNT = "completedCourses";
    public static final String CATEGORY_TIME_SPENT = "timeSpent";
    public static final String CATEGORY_TOTEL_PROGRAMS = "totalPrograms";

    /**
     * Extensions are lowercase with the leading dot, so a caller must lowercase a file name before
     * matching it against these lists.
     */
    public static final String[] acceptedFileExtensionsForKnowledgeBooster = {".jpg", ".jpeg", ".png", ".mp3", ".m4a",
            ".wav", ".mp4", ".txt", ".html", ".pdf", ".doc", ".docx", ".ppt", ".pptx", ".xls", ".xlsx"};
    public static final String[] acceptedFileExtensionsForAssignment = {".txt", ".html", ".doc", ".docx", ".xls", ".xlsx"};
    public static final String[] acceptedFileExtensionsForCompetency = {".pdf", ".doc", ".docx", ".ppt", ".xls"};

    // Values copied in from native-lib by SAIBBaseActivity.onCreate. The first four are
    // base64-wrapped and drive encryptSenData/decryptSenData.
    public static String encrypted_key;
    public static String encryted_initVector;
    public static String encryted_transformation;
    public static String encryted_algorithm;
    public static String catalog_key;
    public static String a1lg;
    public static String ENCRYPTED_RSA_PUBLIC_PRIVATE_KEY;
    public static String ENCRYPT_AES_CBC_PKCS5_PADDING;
    public static String ENCRYPT_AES_KEY;
    // Used by EncryptionUtil for downloaded content
    public static String decryptAesIv;
    public static String decryptedAesPassword;
    public static String decryptAesSalt;
    public static String SecretKeyFactory;
    public static String alogorithName;
    public static String cipherTransformation;

    /**
     * getDocumentType maps extensions onto these values; it returns WORD_EXCEL for "xls" and
     * "xlsx" and never returns the XLS or XLSX values.
     */
    public enum DOC_TYPE {
        PDF, IMAGE, TEXT, VIDEO, AUDIO, HTML, WORD_DOC, WORD_PPT, WORD_EXCEL, XLS, XLSX, SWF, DCM, WMV, DEFAULT
    }

    public enum PROCESSING_STATUS {
        DEFALUT, PROCESSING, SUCCESS, FAILURE, NO_DATA, NO_NETWORK
    }

    /**
     * getAvailableSpace measures the data directory for PRIVATE_MEMEORY and external storage for
     * EXTERNAL_MEMEORY.
     */
    public enum AVAILABLE_SPACE_CHECK_SELECTION {
        PRIVATE_MEMEORY, EXTERNAL_MEMEORY
    }

    // The end of a video URL picks the player: a progressive file or a DASH manifest.
    public enum VIDEO_PLAYER_TYPE {
        EXOPLAYER(".mp4"), WOWZA(".mpd");

        /**
         * The URL ending this player type handles, including the dot.
         */
        private final String typeString;

        VIDEO_PLAYER_TYPE(String typeString) {
            this.typeString = typeString;
        }

        public String getTypeString() {
            return typeString;
        }
    }

    // used to filter the String entered in the keyboard
    public static InputFilter editTextFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An empty source is a deletion and passes through unchanged.
            if (source.equals("")) return source;
            // The whole inserted chunk must match, so pasting "abc$" drops all four characters
            // rather than only the "$"; the hyphen at the end of the class is literal.
            if (source.toString().matches("[a-zA-Z0-9\n _@#();',.\"?/&+-]+")) return source;
            // Returning an empty string tells the framework to insert nothing in place of source.
            return "";
        }
    };

    public static void printLine(String tag, String message) {
        // Prefixing with "" turns a null message into the text "null", which Log.d accepts.
        Log.d(tag, "" + message);
    }

    // encryption-decryption of request and answer fields
    public static String encryptSenData(String strData) {
        try {
            // A new Cipher is built for every call, so calls on different threads share no cipher
            // state.
            Cipher cipher = getCipher(Cipher.ENCRYPT_MODE);
            byte[] encrypted = cipher.doFinal(strData.getBytes("UTF-8"));
            // Base64 here keeps default line wrapping with CRLF breaks, and decryptSenData decodes
            // with the same flag. A failure returns "", unlike decryptSenData, which returns null.
            return new String(Base64.encode(encrypted, Base64.CRLF), "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static String decryptSenData(String str) {
        // Empty or null input returns null without touching the cipher.
        if (str == null || str.isEmpty()) {
            return null;
        }
        try {
            Cipher cipher = getCipher(Cipher.DECRYPT_MODE);
            // Any failure, such as bad base64, a wrong key or bad padding, is caught below and
            // gives null.
            byte[] original = cipher.doFinal(Base64.decode(str.getBytes(), Base64.CRLF));
            return new String(original, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static Cipher getCipher(int mode) throws Exception {
        // The IV and key are the UTF-8 bytes of the decoded strings, so their lengths must fit the
        // transformation, or init throws. Fields that are still unset make decoding throw, and
        // each caller turns that into its failure value.
        IvParameterSpec ivSpec = new IvParameterSpec(decryptBase64(encryted_initVector).getBytes("UTF-8"));
        SecretKeySpec skeySpec = new SecretKeySpec(decryptBase64(encrypted_key).getBytes("UTF-8"), decryptBase64(encryted_algorithm));
        // The transformation name is itself base64-wrapped, like the algorithm name given to
        // SecretKeySpec.
        Cipher cipher = Cipher.getInstance(decryptBase64(encryted_transformation));
        cipher.init(mode, skeySpec, ivSpec);
        return cipher;
    }

    // for keys decryption
    private static String decryptBase64(String base64Str) {
        // Base64.DEFAULT accepts wrapped or unwrapped input, because line breaks are ignored when
        // decoding.
        return new String(Base64.decode(base64Str, Base64.DEFAULT), Charset.forName("UTF-8"));
    }

    public static void setAppVersion(Context context) {
        try {
            // On any failure the version fields keep their earlier values.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            APP_VERSION_CODE = info.versionCode;
            APP_VERSION_NAME = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // suffix for broadcast action names
    public static String getBundelId(Context context) {
        return context.getPackageName();
    }

    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission, and a missing manager or
        // no active network both give false.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showNoNetworkAvailableMessage(Context context) {
        showNoNetworkAvailableMessage(context, null);
    }

    public static void showNoNetworkAvailableMessage(Context context, View.OnClickListener okButtonOnClick) {
        // The dialog shows an info header and one OK button; the cancel button stays hidden
        // because its text is null.
        myLearnDialogWithMessage(context, context.getString(R.string.no_network), context.getString(R.string.info),
                context.getString(R.string.ok), okButtonOnClick, null, null);
    }

    public static void showServiceErrorMessage(Context context) {
        myLearnDialogWithMessage(context, context.getString(R.string.server_error_message), context.getString(R.string.server_error_header),
                context.getString(R.string.ok), null, null, null);
    }

    public static void myLearnSnackBar(View view, String message) {
        // A null view shows nothing, so callers with no attached view can still call this.
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the app's message dialog. A blank header shows "Message", a blank content hides the
     * text, and a button shows only when it has a text. A button closes the dialog and then runs
     * its listener (which may be null); a Custom_OnClickListener is handed the dialog instead and
     * closes it itself.
     */
    public static void myLearnDialogWithMessage(Context context, String contentText, String headerText, String okButtonText,
                                                View.OnClickListener okButtonOnClick, String cancelButtonText, View.OnClickListener cancelButtonOnClick) {
        // The one-element array lets both lambdas reach the dialog, which does not exist yet when
        // they are created; alert[0] is set before show, so it is filled before any click can
        // happen.
        final Dialog[] alert = new Dialog[1];
        alert[0] = buildDialog(context, contentText, headerText, okButtonText, v -> onDialogButton(alert[0], okButtonOnClick, v),
                cancelButtonText, v -> onDialogButton(alert[0], cancelButtonOnClick, v));
        alert[0].show();
    }

    private static void onDialogButton(Dialog dialog, View.OnClickListener listener, View v) {
        // The Custom_OnClickListener path skips cancel and onClick, so such a listener alone
        // decides when the dialog closes.
        if (listener instanceof Custom_OnClickListener) {
            ((Custom_OnClickListener) listener).onDialogClose(dialog, null);
            return;
        }
        // The dialog closes before the listener runs, so a listener that opens another dialog does
        // not stack it over this one.
        dialog.cancel();
        if (listener != null) {
            listener.onClick(v);
        }
    }

    // Same dialog, with the header given first.
    public static void alertDialogWithMessage(Context context, String headerText, String contentText, String okButtonText,
                                              View.OnClickListener okButtonOnClick, String cancelButtonText, View.OnClickListener cancelButtonOnClick) {
        myLearnDialogWithMessage(context, contentText, headerText, okButtonText, okButtonOnClick, cancelButtonText, cancelButtonOnClick);
    }

    // The course player's dialog; the two flags its callers pass leave the dialog as it is.
    public static void newPlayerAlertDialog(Context context, String headerText, String contentText, String okButtonText,
                                            View.OnClickListener okButtonOnClick, String cancelButtonText, View.OnClickListener cancelButtonOnClick,
                                            boolean isResumeDialog, boolean isCompleted) {
        myLearnDialogWithMessage(context, contentText, headerText, okButtonText, okButtonOnClick, cancelButtonText, cancelButtonOnClick);
    }

    private static Dialog buildDialog(Context context, String contentText, String headerText, String okButtonText,
                                      View.OnClickListener okClick, String cancelButtonText, View.OnClickListener cancelClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_mylearn, null);
        builder.setView(dialogLayout);
        // With cancelable off, back and outside touches do nothing, so only a visible button can
        // close the dialog.
        builder.setCancelable(false);
        AlertDialog alert = builder.create();

        TextView headerTextView = dialogLayout.findViewById(R.id.dialogHeaderText);
        // Both separator lines take colorPrimary from the context's theme.
        dialogLayout.findViewById(R.id.dialogTopSeparatorLine).setBackgroundColor(getThemeColor(context));
        dialogLayout.findViewById(R.id.dialogBottomSeparatorLine).setBackgroundColor(getThemeColor(context));
        // A header of only spaces counts as blank and shows the "message" string.
        if (headerText != null && !headerText.trim().isEmpty()) {
            headerTextView.setText(headerText);
        } else {
            headerTextView.setText(context.getString(R.string.message));
        }
        TextView messageText = dialogLayout.findViewById(R.id.contentText);
        if (contentText != null && !contentText.trim().isEmpty()) {
            messageText.setText(contentText);
        } else {
            messageText.setVisibility(View.GONE);
        }
        // A button with blank text is hidden and gets no listener.
        setDialogButton(dialogLayout.findViewById(R.id.okButton), okButtonText, okClick);
        setDialogButton(dialogLayout.findViewById(R.id.cancelButton), cancelButtonText, cancelClick);
        ImageView icon = dialogLayout.findViewById(R.id.dialogHeaderImage);
        // The header icon is tinted with the theme's colorAccent.
        icon.setImageDrawable(getSecondaryTintAppliedDrawable(context, ContextCompat.getDrawable(context, R.drawable.ic_dialog)));
        return alert;
    }

    private static void setDialogButton(TextView button, String text, View.OnClickListener onClick) {
        if (text != null && !text.trim().isEmpty()) {
            button.setText(text);
            button.setOnClickListener(onClick);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    // ---- app settings and user

    // Updates the cached feature flags (a missing key means the feature is on) and saves them.
    public static void saveAppSettingFeatureDetails(JSONObject features, Context context) {
        // Every flag is written on every call, so a flag missing from a later response turns back
        // on. For example, {"chatbot":false} turns chatbot off and turns the other flags on.
        AppSetting s = AppSetting.getAppFeatures(context);
        s.setAskAnExpert(features.optBoolean("askAnExpert", true));
        s.setDiscussionForum(features.optBoolean("discussionForum", true));
        s.setGeneralDiscussionForum(features.optBoolean("generalDiscussionForum", true));
        s.setSupplementary(features.optBoolean("supplementary", true));
        s.setCourseCertificate(features.optBoolean("courseCertificate", true));
        s.setCourseFeedback(features.optBoolean("courseFeedback", true));
        s.setProgramFeedback(features.optBoolean("programFeedback", true));
        s.setProgramCertificate(features.optBoolean("programCertificate", true));
        s.setUsageReport(features.optBoolean("usageReport", true));
        s.setMyPeer(features.optBoolean("myPeer", true));
        s.setRecentKR(features.optBoolean("recentKR", true));
        s.setKnowledgeRepository(features.optBoolean("knowledgeRepository", true));
        s.setLeaderboard(features.optBoolean("leaderboard", true));
        s.setPeerChat(features.optBoolean("peerChat", true));
        s.setMultiLanguageContent(features.optBoolean("multiLanguageContent", true));
        s.setChatbot(features.optBoolean("chatbot", true));
        s.setTheme(features.optBoolean("theme", true));
        s.setLanguage(features.optBoolean("language", true));
        s.setSurvey(features.optBoolean("survey", true));
        s.setReportError(features.optBoolean("reportError", true));
        s.setMyJourney(features.optBoolean("myJourney", true));
        s.setChangePassword(features.optBoolean("changePassword", true));
        s.setMyJourneyBadge(features.optBoolean("myJourneyBadge", true));
        s.setMyJourneyCompetency(features.optBoolean("myJourneyCompetency", true));
        s.setUnenrollment(features.optBoolean("unenrollment", true));
        s.setCatalog(features.optBoolean("catalog", true));
        s.setNotification(features.optBoolean("notification", true));
        s.setProfile(features.optBoolean("profile", true));
        s.setMyAssessment(features.optBoolean("myAssessment", true));
        s.setMyPeerChat(features.optBoolean("myPeerChat", true));
        // Nothing is stored until this save, after all flags are set.
        s.saveAppSettingFeatures();
    }

    // Without settings from the server every feature is on.
    public static void saveDefaultAppSettingFeatureDetails(Context context) {
        saveAppSettingFeatureDetails(new JSONObject(), context);
    }

    // Takes the profile from GetUserDetails; the user stays logged in, keeps the full name the
    // test player shows, and keeps the LMS ids it came with when the profile carries none.
    public static void saveUserDetails(JSONObject userDetails, Context context) {
        // Read before initUser builds the new user from userDetails, so the old value is still at
        // hand for the check below.
        String lmsUserInfo = User.getActiveUser(context).getLMSUserInfo();
        User user = User.initUser(context, userDetails);
        user.setUserFullName(user.getFirstName(), user.getLastName());
        // Kept only when the new profile has no lmsUserInfo key at all; a key that is present but
        // empty still replaces the old value.
        if (!userDetails.has("lmsUserInfo") && lmsUserInfo != null) {
            user.setLMSUserInfo(lmsUserInfo, context);
        }
        user.setLoggedInStatus(true);
    }

    /**
     * Logs out on this device: the stored user is dropped and the login screen opens over a
     * fresh task. The session id and token stay until the server confirms the logout.
     */
    public static void clearPreviousAppData(Context context, String className) {
        User.getActiveUser(context).clearUserData();
        isDashBoardAlive = false;
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so back from the
        // login screen cannot return into the logged-out app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // When the context is an Activity it is also finished; any other context only starts the
        // login screen.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    // Starts the inactivity check afresh, so returning from a player does not count as idle.
    public static void clearSessionData(Context context) {
        // commit writes synchronously, so the cleared values are on disk before the caller moves
        // on.
        context.getSharedPreferences("SESSION_MANAGEMENT", Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static String getSessionId(Context context) {
        // Each of these getters returns "" when nothing is stored.
        return context.getSharedPreferences("sessionID", Context.MODE_PRIVATE).getString("sessionID", "");
    }

    public static String getStoredToken(Context context) {
        return context.getSharedPreferences("UserToken", Context.MODE_PRIVATE).getString("UserToken", "");
    }

    public static String getCookieSessionId(Context context) {
        return context.getSharedPreferences("COOKIE", Context.MODE_PRIVATE).getString("COOKIE", "");
    }

    public static void setOfflineProgressDataAvailability(boolean available, Context context) {
        AppPreferences.getInstance().setSharedPreferenceValue(context, "offlineProgressDataAvailable", available);
    }

    public static boolean getCoursePlayerToolTipVisibilityStatus(Context context) {
        return AppPreferences.getInstance().getBooleanSharedPreferenceValue(context, "coursePlayerToolTipShown");
    }

    public static void saveCoursePlayerToolTipVisibilityStatus(boolean shown, Context context) {
        AppPreferences.getInstance().setSharedPreferenceValue(context, "coursePlayerToolTipShown", shown);
    }

    // ---- push token

    public static boolean checkIsFCMTokenRegisterRequired(Context context, String token) {
        // Registration is needed whenever the stored token differs, including when none is stored
        // (""), or when token is null.
        return !context.getSharedPreferences("FCM_TOKEN", Context.MODE_PRIVATE).getString("token", "").equals(token);
    }

    public static void saveTokenInSharedPreference(Context context, String token) {
        context.getSharedPreferences("FCM_TOKEN", Context.MODE_PRIVATE).edit().putString("token", token).apply();
    }

    // The answer comes back to className as "SendFCMTokenToAppServer".
    public static void registerFCM(Context context, String className, String token) {
        try {
            // The body carries the app code, the active user's id, the token and the fixed device
            // type "android".
            JSONObject request = new JSONObject();
            request.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            request.put("userID", User.getActiveUser(context).getUserId());
            request.put("token", token);
            request.put("deviceType", "android");
            new CommonDataService(context, className, "SendFCMTokenToAppServer", null)
                    .volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getFCM_TOKEN_UPDATE_URL(), request);
        } catch (Exception e) {
            // Only errors from building the JSON land here; the request result arrives through
            // CommonDataService.
            e.printStackTrace();
        }
    }

    // ---- knowledge resources

    // Counts a view of the resource; the answer comes back to className as parcelType.
    public static void createAndSendKnowledgeBoosterViewCountRequest(KnowledgeBooster knowledgeBooster, Context context, String className, String parcelType) {
        try {
            JSONObject request = new JSONObject();
            request.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            request.put("userId", User.getActiveUser(context).getUserId());
            // The resource's id goes to the server as "KRId", alongside the app code and user id.
            request.put("KRId", knowledgeBooster.id);
            new CommonDataService(context, className, parcelType, null)
                    .volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_KNOWLEDGE_BOOSTER_VIEW_COUNT(), request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Opens the document viewer; fromPage names the screen it came from (its title).
    public static void launchKnowledgeBooster(String url, Context context, String fromPage) {
        Intent intent = new Intent(context, KnowledgeBoosterWebViewActivity.class);
        intent.putExtra("assetUrl", url);
        intent.putExtra("fromKRPage", fromPage);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or the
        // start fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchCompetency(String url, Activity activity) {
        launchKnowledgeBooster(url, activity, "Competency");
    }

    public static DOC_TYPE getDocumentType(String path) {
        if (path == null) return DOC_TYPE.DEFAULT;
        String name = path.split("[?#]")[0];
        // With no dot, lastIndexOf gives -1 and the whole name becomes the extension, which
        // usually falls to DEFAULT.
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ENGLISH);
        switch (ext) {
            case "pdf": return DOC_TYPE.PDF;
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp": return DOC_TYPE.IMAGE;
            case "txt": return DOC_TYPE.TEXT;
            // "mpd" counts as video, matching the WOWZA player type.
            case "mp4": case "m4v": case "3gp": case "mov": case "mkv": case "webm": case "avi": case "mpd": return DOC_TYPE.VIDEO;
            case "mp3": case "m4a": case "wav": case "aac": case "ogg": case "amr": return DOC_TYPE.AUDIO;
            case "html": case "htm": return DOC_TYPE.HTML;
            case "doc": case "docx": return DOC_TYPE.WORD_DOC;
            case "ppt": case "pptx": case "pps": case "ppsx": return DOC_TYPE.WORD_PPT;
            case "xls": case "xlsx": case "csv": return DOC_TYPE.WORD_EXCEL;
            case "swf": return DOC_TYPE.SWF;
            case "dcm": return DOC_TYPE.DCM;
            case "wmv": return DOC_TYPE.WMV;
            default: return DOC_TYPE.DEFAULT;
        }
    }

    // ---- dates

    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "MM/dd/yyyy h:mm:ss a",
            "yyyy-MM-dd", "MM/dd/yyyy", "yyyy/MM/dd"};

    // Reads the date forms the server sends; null when none fits.
    private static Date parseDate(String date) {
        if (date == null) return null;
        for (String pattern : DATE_PATTERNS) {
            try {
                // A new formatter is made for every attempt because SimpleDateFormat keeps
                // internal state and is not thread-safe.
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
                // Non-lenient parsing rejects out-of-range fields such as month 13 instead of
                // rolling them over, and the loop then tries the next pattern.
                format.setLenient(false);
                // The result is in the device's default time zone, because no zone is set on the
                // formatter.
                return format.parse(date.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    // Text that fits no known form is returned as it came.
    private static String formatDate(String date, String pattern) {
        Date d = parseDate(date);
        // For example, "2024-03-05T14:30:00" with "dd MMM yyyy" gives "05 Mar 2024", and with "dd
        // MMM yyyy, hh:mm a" gives "05 Mar 2024, 02:30 PM".
        return d == null ? date : new SimpleDateFormat(pattern, Locale.ENGLISH).format(d);
    }

    public static String changeDateFormat(String date) {
        return formatDate(date, "dd MMM yyyy");
    }

    public static String changeDateFormate(String date) {
        return formatDate(date, "dd-MM-yyyy");
    }

    public static String changeNotificationDateFormate(String date) {
        return formatDate(date, "dd MMM yyyy, hh:mm a");
    }

    public static String changeDateTimeFormt(String date) {
        return formatDate(date, "dd MMM yyyy hh:mm a");
    }

    public static String changeDateTimeFormtMMMDDYYYY(String date) {
        return formatDate(date, "MMM dd, yyyy hh:mm a");
    }

    public static String getDate() {
        // Uses the device clock in its default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    public static String convertToIST(String date, String appCode) {
        return PostsConstants.convertToIST(date, appCode);
    }

    /**
     * Returns -1 before the start, 0 strictly between start and end, 1 otherwise; all three are
     * "MM/dd/yyyy h:mm:ss a" (or another form parseDate reads). Unreadable times give -1.
     */
    public static int compareDateTime(String startDate, String endDate, String now) {
        Date start = parseDate(startDate), end = parseDate(endDate), current = parseDate(now);
        // If any of the three is unreadable, the result is "not started yet".
        if (start == null || end == null || current == null) return -1;
        if (current.before(start)) return -1;
        // The end is exclusive. With start 9:00:00 AM, end 5:00:00 PM and now 12:00:00 PM on one
        // day, the result is 0; now at exactly 5:00:00 PM gives 1, and now at exactly the start
        // gives 0.
        return current.before(end) ? 0 : 1;
    }

    // -1 while now is before the start, else 0
    public static int compareStartDateTime(String startDate, String now) {
        Date start = parseDate(startDate), current = parseDate(now);
        // Unreadable input gives 0, so it never blocks.
        return start != null && current != null && current.before(start) ? -1 : 0;
    }

    // -1 once now is past the end, else 0
    public static int compareEndDateTime(String endDate, String now) {
        Date end = parseDate(endDate), current = parseDate(now);
        // Now equal to the end still gives 0; only a later time gives -1.
        return end != null && current != null && current.after(end) ? -1 : 0;
    }

    /** True when the start date is "0" (none) or today or earlier. */
    public static boolean isProgramStarted(String startDate) {
        return isStarted(startDate, new Date());
    }

    /** Despite the name, true while the program is open: no end ("0"), or the end day not passed. */
    public static boolean isProgramEnded(String endDate) {
        return isOpen(endDate, new Date());
    }

    public static boolean isCourseStarted(String startDate, String serverTime) {
        // When the server time cannot be read, the device clock stands in for it.
        return isStarted(startDate, serverNow(serverTime));
    }

    // True while the course is open (the splash launches it then).
    public static boolean isCourseExpired(String endDate, String serverTime) {
        return isOpen(endDate, serverNow(serverTime));
    }

    private static Date serverNow(String serverTime) {
        Date d = parseDate(serverTime);
        return d == null ? new Date() : d;
    }

    // Dates compare by day ("yyyy-MM-dd" part).
    private static boolean isStarted(String startDate, Date now) {
        // A null date gives false in both checks; "0" means no limit and gives true.
        if (startDate == null) return false;
        if (startDate.equalsIgnoreCase("0")) return true;
        Date start = parseDay(startDate);
        // The start is cut to midnight, so "2024-03-05 18:00:00" counts as started from 00:00 on 5
        // March.
        return start != null && !now.before(start);
    }

    private static boolean isOpen(String endDate, Date now) {
        if (endDate == null) return false;
        if (endDate.equalsIgnoreCase("0")) return true;
        Date end = parseDay(endDate);
        if (end == null) return false;
        // The cut-off is midnight at the start of the day after the end day. For example, an end
        // of "2024-03-05" stays open until 2024-03-06 00:00 local time.
        Calendar dayAfter = Calendar.getInstance();
        dayAfter.setTime(end);
        dayAfter.add(Calendar.DAY_OF_MONTH, 1);
        return now.before(dayAfter.getTime());
    }

    private static Date parseDay(String date) {
        Date d = parseDate(date);
        if (d == null) return null;
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            // Formatting to "yyyy-MM-dd" and parsing back drops the time of day in the default
            // zone, which leaves midnight.
            return day.parse(day.format(d));
        } catch (ParseException e) {
            return null;
        }
    }

    // Counts down from the given milliseconds, showing mm:ss.
    public static CountDownTimer runCountDownTimer(final TextView timerTextView, int durationMillis) {
        // The returned timer is already started, and the caller keeps it so stopCountdownTimer can
        // cancel it. For example, 90500 ms first shows "01:30", then one tick each second.
        return new CountDownTimer(durationMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                timerTextView.setText(String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                // onFinish writes "00:00" because the last tick may come before zero.
                timerTextView.setText("00:00");
            }
        }.start();
    }

    public static void stopCountdownTimer(TextView timerTextView, CountDownTimer timer) {
        if (timer != null) {
            timer.cancel();
        }
        // The text is cleared even when there is no timer to cancel.
        timerTextView.setText("");
    }

    // ---- language and theme

    public static String getSelectedLanguageCode(Context context) {
        String code = AppPreferences.getInstance().getStringSharedPreferenceValue(context, "DefalutLanguage");
        // AppPreferences must return a non-null string for a missing key; an empty one falls back
        // to "en".
        return code.isEmpty() ? "en" : code;
    }

    public static void setSelectedLanguage(String languageCode, Context context) {
        AppPreferences.getInstance().setLanguagePreference(context, "DefalutLanguage", languageCode);
    }

    public static void applyLanguage(Activity activity) {
        applyLocale(activity, getSelectedLanguageCode(activity));
    }

    public static void applyLocale(Context context, String languageCode) {
        Locale locale = new Locale(languageCode);
        // Locale.setDefault changes the process-wide default, so later formatting that uses the
        // default locale follows the chosen language too.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Only resources looked up after this use the new locale, so views already inflated keep
        // their old text until they are built again.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void setAppTheme(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }

    public static int getThemeColor(Context context) {
        TypedValue value = new TypedValue();
        // resolveRefs true follows a reference to a colour resource, and value.data then holds the
        // ARGB colour.
        context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    public static void setStatusBarColor(int colorResourceId, Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorResourceId));
    }

    // ---- drawables (tint helpers change and return the drawable passed in)

    public static Drawable getCustomColorTintAppliedDrawable(Context context, Drawable drawable, int colorResourceId) {
        // mutate gives this drawable its own state, so the filter does not tint other drawables
        // loaded from the same resource. SRC_IN keeps the drawable's shape and alpha and paints it
        // in the colour.
        drawable.mutate().setColorFilter(ContextCompat.getColor(context, colorResourceId), PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    public static Drawable getSecondaryTintAppliedDrawable(Context context, Drawable drawable) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorAccent, value, true);
        drawable.mutate().setColorFilter(value.data, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    // Draws the colour only while pressed.
    public static StateListDrawable getSelectedColorDrawable(int color) {
        StateListDrawable res = new StateListDrawable();
        // With no default state, the drawable draws nothing when not pressed.
        res.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(color));
        return res;
    }

    public static StateListDrawable getColorDrawableSelector(int colorNeutral, int colorActive) {
        StateListDrawable res = getSelectedColorDrawable(colorActive);
        // A StateListDrawable uses the first state that matches, and the empty set matches every
        // state, so it must be added after the pressed state, or pressed would never show.
        res.addState(new int[]{}, new ColorDrawable(colorNeutral));
        return res;
    }

    public static GradientDrawable getThemeBackgroundWithCorner(Context context, int colorResourceId, int cornerRadius) {
        return getColoredBackgroundWithCorner(ContextCompat.getColor(context, colorResourceId), cornerRadius);
    }

    // color is an ARGB value; the radius is in pixels.
    public static GradientDrawable getColoredBackgroundWithCorner(int color, int cornerRadius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(cornerRadius);
        return gradientDrawable;
    }

    // gradientType is a GradientDrawable gradient type.
    public static GradientDrawable getColoredBackgroundWithCornerAndOrientation(int color, int cornerRadius, int gradientType,
                                                                               GradientDrawable.Orientation orientation) {
        // Three equal colours make the gradient a solid fill; the orientation and type only matter
        // if the colours later change.
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, new int[]{color, color, color});
        gradientDrawable.setGradientType(gradientType);
        gradientDrawable.setCornerRadius(cornerRadius);
        return gradientDrawable;
    }

    // ---- files and storage

    public static long getAvailableSpace(AVAILABLE_SPACE_CHECK_SELECTION selection) {
        File path = selection == AVAILABLE_SPACE_CHECK_SELECTION.PRIVATE_MEMEORY
                ? Environment.getDataDirectory() : Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Both factors are longs, so large volumes do not overflow. For example, 1,000,000 blocks
        // of 4096 bytes gives 4,096,000,000 bytes, which is more than an int can hold.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static boolean isDriveUri(Uri uri) {
        // Matches by prefix, so every authority that starts with the drive storage authority
        // counts.
        return uri.getAuthority() != null && uri.getAuthority().startsWith("com.google.android.apps.docs.storage");
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    // A file path for the picked document: its own path when it has one, else a copy in the cache.
    public static String getPathFromUri(Context context, Uri uri) {
        // A file URI already holds the path, so no resolver lookup is needed.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Providers without a "_data" column either throw or return no row, and both cases fall
        // through to the cached copy; try-with-resources closes the cursor and accepts a null
        // cursor.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getPathFromDrive(context, uri);
    }

    // Copies the document into the cache under its display name and returns that path.
    public static String getPathFromDrive(Context context, Uri uri) {
        // "document" is used when the provider gives no display name, so documents without names
        // overwrite one another in the cache, as do documents with the same name.
        String name = "document";
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) name = cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        File file = new File(context.getCacheDir(), name);
        // Both streams close when the block ends; a null input stream also lands in the catch.
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written copy is deleted, and null tells the caller there is no usable path.
            file.delete();
            return null;
        }
        return file.getPath();
    }
}
