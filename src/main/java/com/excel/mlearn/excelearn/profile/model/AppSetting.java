/*
 * Keeps one process-wide set of feature flags, backed by an AppInfo, and persists it as a JSON
 * string in SharedPreferences. getAppFeatures is the entry point. On its first call it loads the
 * saved JSON, if any, and builds the single instance, and later calls return that same instance.
 * Getters and setters change only memory through the static instance, so saveAppSettingFeatures
 * must be called for changes to survive a restart; it writes every flag under the same keys that
 * loading reads. The Context from the most recent getAppFeatures call is kept statically and used
 * for every preferences access.
 */
package com.excel.mlearn.excelearn.profile.model;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class AppSetting {
    /**
     * The shared instance, which every getter and setter goes through instead of this, so all
     * references see the same flags. It is only assigned while null, apart from
     * getAppSettingFeaturesJson storing back the same object, so it lives for the rest of the
     * process.
     */
    private static AppSetting appInstace;
    /**
     * Belongs to each AppSetting and starts as a fresh AppInfo with every flag false.
     */
    private AppInfo info = null;
    /**
     * Static so the static loaders can reach preferences. It is overwritten by the constructor and
     * by every getAppFeatures call.
     */
    private static Context context;

    /**
     * Private, so callers get instances only through getAppFeatures. It also replaces the static
     * context with cntxt.
     */
    private AppSetting(Context cntxt) {
        context = cntxt;
        info = new AppInfo();
    }

    /**
     * Builds a new shared instance and, when json is present, copies its flags into it. Each key
     * is read with a default of true, so a missing key or a value that cannot be read as a boolean
     * turns that feature on. An empty object therefore enables all thirty flags, while a null json
     * leaves every flag false.
     */
    private static void reinitAppSetting(JSONObject json){
        // The instance must be replaced before the flags are copied, because the boolean overload
        // writes through appInstace rather than a local.
        appInstace = new AppSetting(context);
        if (json != null) {
            // The values are passed by position, so this order must match the boolean overload's
            // parameter list exactly.
            reinitAppSetting(
                    json.optBoolean("askAnExpert",true),
                    json.optBoolean("discussionForum",true),
                    json.optBoolean("generalDiscussionForum",true),
                    json.optBoolean("supplementary",true),
                    json.optBoolean("courseCertificate",true),
                    json.optBoolean("courseFeedback",true),
                    json.optBoolean("programFeedback",true),
                    json.optBoolean("programCertificate",true),
                    json.optBoolean("usageReport",true),
                    json.optBoolean("myPeer",true),
                    json.optBoolean("recentKR",true),
                    json.optBoolean("knowledgeRepository",true),
                    json.optBoolean("leaderboard",true),
                    json.optBoolean("peerChat",true),
                    json.optBoolean("multiLanguageContent",true),
                    json.optBoolean("chatbot",true),
                    json.optBoolean("theme",true),
                    json.optBoolean("language",true),
                    json.optBoolean("survey",true),
                    json.optBoolean("reportError",true),
                    json.optBoolean("myJourney",true),
                    json.optBoolean("changePassword",true),
                    json.optBoolean("myJourneyBadge",true),
                    json.optBoolean("myJourneyCompetency",true),
                    json.optBoolean("unenrollment",true),
                    json.optBoolean("catalog",true),
                    json.optBoolean("notification",true),
                    json.optBoolean("profile",true),
                    json.optBoolean("myAssessment",true),
                    json.optBoolean("myPeerChat",true)
            );
        }
    }

    /**
     * Serialises the shared flags and writes them under key app_fea of the private preferences
     * file app_features, the same pair that getSavedAppFeatures reads.
     */
    public void saveAppSettingFeatures(){
        SharedPreferences sharedPref = context.getSharedPreferences("app_features",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("app_fea",getAppSettingFeaturesJson().toString());
        // commit() writes synchronously, so a load in a later process sees these values once this
        // returns.
        editor.commit();
    }

    /**
     * Returns null when nothing has been saved, which getAppFeatures treats as a first run. If the
     * saved string cannot be parsed, it returns an empty JSONObject instead. The two cases end
     * differently: no saved data gives all flags false, and an unreadable string gives all flags
     * true.
     */
    private static JSONObject getSavedAppFeatures(){
        try{
            SharedPreferences sharedPref = context.getSharedPreferences("app_features",Context.MODE_PRIVATE);
            String feaStr = sharedPref.getString("app_fea",null);
            if(feaStr == null){
                return null;
            }
            // A stored string that is not valid JSON throws here and falls through to the catch
            // below.
            return new JSONObject(feaStr);
        }catch ( JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    /**
     * Builds a fresh JSONObject with one boolean per flag, using the same thirty keys that
     * reinitAppSetting reads. It fetches the shared instance through getAppFeatures first, which
     * loads saved settings if the instance is still null. If a put throws, the error is printed
     * and the partly filled object is still returned.
     */
    private JSONObject getAppSettingFeaturesJson(){
        JSONObject jsonObject = new JSONObject();
        appInstace = getAppFeatures(context);

        try {
            jsonObject.put("askAnExpert",appInstace.isAskAnExpert());
            jsonObject.put("discussionForum",appInstace.isDiscussionForum());
            jsonObject.put("generalDiscussionForum",appInstace.isGeneralDiscussionForum());
            jsonObject.put("supplementary",appInstace.isSupplementary());
            jsonObject.put("courseCertificate",appInstace.isCourseCertificate());
            jsonObject.put("courseFeedback",appInstace.isCourseFeedback());
            jsonObject.put("programFeedback",appInstace.isProgramFeedback());
            jsonObject.put("programCertificate",appInstace.isProgramCertificate());
            jsonObject.put("usageReport",appInstace.isUsageReport());
            jsonObject.put("myPeer",appInstace.isMyPeer());
            jsonObject.put("recentKR",appInstace.isRecentKR());
            jsonObject.put("knowledgeRepository",appInstace.isKnowledgeRepository());
            jsonObject.put("leaderboard",appInstace.isLeaderboard());
            jsonObject.put("peerChat",appInstace.isPeerChat());
            jsonObject.put("multiLanguageContent",appInstace.isMultiLanguageContent());
            jsonObject.put("chatbot",appInstace.isChatbot());
            jsonObject.put("theme",appInstace.isTheme());
            jsonObject.put("language",appInstace.isLanguage());
            jsonObject.put("survey",appInstace.isSurvey());
            jsonObject.put("reportError",appInstace.isReportError());
            jsonObject.put("myJourney",appInstace.isMyJourney());
            jsonObject.put("changePassword",appInstace.isChangePassword());
            jsonObject.put("myJourneyBadge",appInstace.isMyJourneyBadge());
            jsonObject.put("myJourneyCompetency",appInstace.isMyJourneyCompetency());
            jsonObject.put("unenrollment",appInstace.isUnenrollment());
            jsonObject.put("catalog",appInstace.isCatalog());
            jsonObject.put("notification",appInstace.isNotification());
            jsonObject.put("profile",appInstace.isProfile());
            jsonObject.put("myAssessment",appInstace.isMyAssessment());
            jsonObject.put("myPeerChat",appInstace.isMyPeerChat());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Copies each argument into the shared instance's AppInfo. Callers must set appInstace first,
     * as the JSON overload does, or this throws NullPointerException. The compiler cannot catch a
     * swapped argument among thirty booleans, so the call site and this list must keep one order.
     */
    private static void reinitAppSetting(boolean askAnExpert,
                                         boolean discussionForum,
                                         boolean generalDiscussionForum,
                                         boolean supplementary,
                                         boolean courseCertificate,
                                         boolean courseFeedback,
                                         boolean programFeedback,
                                         boolean programCertificate,
                                         boolean usageReport,
                                         boolean myPeer,
                                         boolean recentKR,
                                         boolean knowledgeRepository,
                                         boolean leaderboard,
                                         boolean peerChat,
                                         boolean multiLanguageContent,
                                         boolean chatbot,
                                         boolean theme,
                                         boolean language,
                                         boolean survey,
                                         boolean reportError,
                                         boolean myJourney,
                                         boolean changePassword,
                                         boolean myJourneyBadge,
                                         boolean myJourneyCompetency,
                                         boolean unenrollment,
                                         boolean catalog,
                                         boolean notification,
                                         boolean profile,
                                         boolean myAssessment,
                                         boolean myPeerChat) {
        appInstace.info.askAnExpert = askAnExpert;
        appInstace.info.discussionForum = discussionForum;
        appInstace.info.generalDiscussionForum = generalDiscussionForum;
        appInstace.info.supplementary = supplementary;
        appInstace.info.courseCertificate = courseCertificate;
        appInstace.info.courseFeedback = courseFeedback;
        appInstace.info.programFeedback = programFeedback;
        appInstace.info.programCertificate = programCertificate;
        appInstace.info.usageReport = usageReport;
        appInstace.info.myPeer = myPeer;
        appInstace.info.recentKR = recentKR;
        appInstace.info.knowledgeRepository = knowledgeRepository;
        appInstace.info.leaderboard = leaderboard;
        appInstace.info.peerChat = peerChat;
        appInstace.info.multiLanguageContent = multiLanguageContent;
        appInstace.info.chatbot = chatbot;
        appInstace.info.theme = theme;
        appInstace.info.language = language;
        appInstace.info.survey = survey;
        appInstace.info.reportError = reportError;
        appInstace.info.myJourney = myJourney;
        appInstace.info.changePassword = changePassword;
        appInstace.info.myJourneyBadge = myJourneyBadge;
        appInstace.info.myJourneyCompetency = myJourneyCompetency;
        appInstace.info.unenrollment = unenrollment;
        appInstace.info.catalog = catalog;
        appInstace.info.notification = notification;
        appInstace.info.profile = profile;
        appInstace.info.myAssessment = myAssessment;
        appInstace.info.myPeerChat = myPeerChat;
    }

    /**
     * Records cntxt as the static context on every call, then creates the shared instance only if
     * none exists. Saved JSON goes through reinitAppSetting; otherwise a new instance starts with
     * every flag false. Example: a first launch with nothing saved returns all-false flags. After
     * setChatbot(true) and saveAppSettingFeatures, a new process loads JSON with chatbot true and
     * every other flag as it was stored.
     */
    public static AppSetting getAppFeatures(Context cntxt) {
        context = cntxt;
        // Skipping the reload once an instance exists keeps unsaved setter changes, which a reload
        // would overwrite with the stored copy.
        if (appInstace == null) {
            JSONObject savedFeature = getSavedAppFeatures();
            if (savedFeature != null) {
                reinitAppSetting(savedFeature);
            } else {
                appInstace = new AppSetting(cntxt);
            }
        }
        return appInstace;
    }

    /**
     * Every accessor from here on reads or writes appInstace.info, not this.info, so values always
     * come from the shared instance. Setters change memory only until saveAppSettingFeatures runs.
     */
    public boolean isAskAnExpert() {
        return appInstace.info.askAnExpert;
    }

    public void setAskAnExpert(boolean askAnExpert) {
        appInstace.info.askAnExpert = askAnExpert;
    }

    public boolean isDiscussionForum() {
        return appInstace.info.discussionForum;
    }

    public void setDiscussionForum(boolean discussionForum) {
        appInstace.info.discussionForum = discussionForum;
    }

    public boolean isGeneralDiscussionForum() {
        return appInstace.info.generalDiscussionForum;
    }

    public void setGeneralDiscussionForum(boolean generalDiscussionForum) {
        appInstace.info.generalDiscussionForum = generalDiscussionForum;
    }

    public boolean isSupplementary() {
        return appInstace.info.supplementary;
    }

    public void setSupplementary(boolean supplementary) {
        appInstace.info.supplementary = supplementary;
    }

    public boolean isCourseCertificate() {
        return appInstace.info.courseCertificate;
    }

    public void setCourseCertificate(boolean courseCertificate) {
        appInstace.info.courseCertificate = courseCertificate;
    }

    public boolean isCourseFeedback() {
        return appInstace.info.courseFeedback;
    }

    public void setCourseFeedback(boolean courseFeedback) {
        appInstace.info.courseFeedback = courseFeedback;
    }

    public boolean isProgramFeedback() {
        return appInstace.info.programFeedback;
    }

    public void setProgramFeedback(boolean programFeedback) {
        appInstace.info.programFeedback = programFeedback;
    }

    public boolean isProgramCertificate() {
        return appInstace.info.programCertificate;
    }

    public void setProgramCertificate(boolean programCertificate) {
        appInstace.info.programCertificate = programCertificate;
    }

    public boolean isUsageReport() {
        return appInstace.info.usageReport;
    }

    public void setUsageReport(boolean usageReport) {
        appInstace.info.usageReport = usageReport;
    }

    public boolean isMyPeer() {
        return appInstace.info.myPeer;
    }

    public void setMyPeer(boolean myPeer) {
        appInstace.info.myPeer = myPeer;
    }

    public boolean isRecentKR() {
        return appInstace.info.recentKR;
    }

    public void setRecentKR(boolean recentKR) {
        appInstace.info.recentKR = recentKR;
    }

    public boolean isKnowledgeRepository() {
        return appInstace.info.knowledgeRepository;
    }

    public void setKnowledgeRepository(boolean knowledgeRepository) {
        appInstace.info.knowledgeRepository = knowledgeRepository;
    }

    public boolean isLeaderboard() {
        return appInstace.info.leaderboard;
    }

    public void setLeaderboard(boolean leaderboard) {
        appInstace.info.leaderboard = leaderboard;
    }

    public boolean isPeerChat() {
        return appInstace.info.peerChat;
    }

    public void setPeerChat(boolean peerChat) {
        appInstace.info.peerChat = peerChat;
    }

    public boolean isMultiLanguageContent() {
        return appInstace.info.multiLanguageContent;
    }

    public void setMultiLanguageContent(boolean multiLanguageContent) {
        appInstace.info.multiLanguageContent = multiLanguageContent;
    }

    public boolean isChatbot() {
        return appInstace.info.chatbot;
    }

    public void setChatbot(boolean chatbot) {
        appInstace.info.chatbot = chatbot;
    }

    public boolean isTheme() {
        return appInstace.info.theme;
    }

    public void setTheme(boolean theme) {
        appInstace.info.theme = theme;
    }

    public boolean isLanguage() {
        return appInstace.info.language;
    }

    public void setLanguage(boolean language) {
        appInstace.info.language = language;
    }

    public boolean isSurvey() {
        return appInstace.info.survey;
    }

    public void setSurvey(boolean survey) {
        appInstace.info.survey = survey;
    }

    public boolean isReportError() {
        return appInstace.info.reportError;
    }

    public void setReportError(boolean reportError) {
        appInstace.info.reportError = reportError;
    }

    public boolean isMyJourney() {
        return appInstace.info.myJourney;
    }

    public void setMyJourney(boolean myJourney) {
        appInstace.info.myJourney = myJourney;
    }

    public boolean isChangePassword() {
        return appInstace.info.changePassword;
    }

    public void setChangePassword(boolean changePassword) {
        appInstace.info.changePassword = changePassword;
    }

    public boolean isMyJourneyBadge() {
        return appInstace.info.myJourneyBadge;
    }

    public void setMyJourneyBadge(boolean myJourneyBadge) {
        appInstace.info.myJourneyBadge = myJourneyBadge;
    }

    public boolean isMyJourneyCompetency() {
        return appInstace.info.myJourneyCompetency;
    }

    public void setMyJourneyCompetency(boolean myJourneyCompetency) {
        appInstace.info.myJourneyCompetency = myJourneyCompetency;
    }

    public boolean isUnenrollment() {
        return appInstace.info.unenrollment;
    }

    public void setUnenrollment(boolean unenrollment) {
        appInstace.info.unenrollment = unenrollment;
    }

    public boolean isCatalog() {
        return appInstace.info.catalog;
    }

    public void setCatalog(boolean catalog) {
        appInstace.info.catalog = catalog;
    }

    public boolean isNotification() {
        return appInstace.info.notification;
    }

    public void setNotification(boolean notification) {
        appInstace.info.notification = notification;
    }

    public boolean isProfile() {
        return appInstace.info.profile;
    }

    public void setProfile(boolean profile) {
        appInstace.info.profile = profile;
    }

    public boolean isMyAssessment() {
        return appInstace.info.myAssessment;
    }

    public void setMyAssessment(boolean myAssessment) {
        appInstace.info.myAssessment = myAssessment;
    }

    public boolean isMyPeerChat() {
        return appInstace.info.myPeerChat;
    }

    /**
     * This is the last of the thirty pairs. A new flag needs a pair here, a key in both JSON
     * methods, a parameter in the boolean overload, and fields in AppInfo's parcel methods.
     */
    public void setMyPeerChat(boolean myPeerChat) {
        appInstace.info.myPeerChat = myPeerChat;
    }
}
