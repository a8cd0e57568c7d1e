package com.excel.testplayer.wrapper

import android.content.Context
import android.content.Intent
import com.excel.testplayer.api.PayloadDataModel
import com.excel.testplayer.base.TestPlayerActivity
import org.json.JSONObject

/*
*Class            : TestInput
*Package          : com.excel.testplayer.wrapper.TestInput
*Description      : This class provides the API for the customer to pass the inputs to launch the Test player
*/
object TestInput {
    /**
     * One shared set of launch inputs for the whole process. Values persist between launches until
     * set again.
     */
    var assessmentId: String = ""
        private set
    var userId: String = ""
        private set
    /**
     * appCode, languageId and nodeId start with defaults. The other strings start empty and
     * assetId starts null.
     */
    var appCode: String = "CORPORATE-PRODUCT"
        private set
    var languageId: String = "1"
        private set
    var nodeId: String = "0"
        private set
    var productId: String = ""
        private set
    var referenceId: String = ""
        private set
    var assetId: String? = null
        private set
    var jsonTestData: JSONObject? = null
        private set

    var scheduleDetailId: String = ""
        private set
    var baseURL: String = ""
        private set
    var baseURLVD: String = ""
        private set
    var username: String = ""
        private set
    var launchType: TestLaunchType = TestLaunchType.PRACTICE_TEST
        internal set
    private var theme: TestTheme = TestTheme.DAY
    /**
     * The listener stays referenced until replaced. Passing null drops it.
     */
    var callBackListener: TestPlayerCallBacks? = null
        private set
    /**
     * Neither mode has a setter here, so they always stay ONLINE and NORMAL.
     */
    var workMode: TestPlayerWorkMode = TestPlayerWorkMode.ONLINE
        private set
    private var playerLaunchMode: TestPlayerLaunchMode = TestPlayerLaunchMode.NORMAL
    var module: String = ""
        private set
    var trainingEventId: String = ""
        private set
    var trainingProgramId: String = ""
        private set
    var trainingProgramActivityId: String = ""
        private set
    var trainingEventActivityId: String = ""
        private set
    /**
     * Never assigned, so getLMSUserId always returns "". setLMSUserId writes userId instead.
     */
    private var LMSUserID: String = ""
    var resultCode: Int = 0
        private set
    /*To set the assessment Id*/
    fun setAssessmentId(assessmentId: String): TestInput{
        // Every setter returns this object so calls can be chained before launchPlayer.
        this.assessmentId = assessmentId
        return this
    }


    fun setResultCode(resultCode: Int): TestInput{
        this.resultCode = resultCode
        return this
    }

    /*To set the User Id*/
    fun setUserId(userId: String): TestInput{
        this.userId = userId
        return this
    }

    /*To set the App Code*/
    fun setAppCode(appCode: String): TestInput{
        this.appCode = appCode
        return this
    }

    fun setJsonData(jsonData: JSONObject?): TestInput{
        this.jsonTestData = jsonData
        return this
    }

    /*To set the Language Id*/
    fun setLanguageId(languageId: String): TestInput{
        this.languageId = languageId
        return this
    }

    /*To set the Node Id*/
    fun setNodeId(nodeId: String): TestInput{
        this.nodeId = nodeId
        return this
    }

    /*To set the Product Id*/
    fun setProductId(productId: String): TestInput{
        this.productId = productId
        return this
    }

    /*To set the Reference Id*/
    fun setReferenceId(referenceId: String): TestInput{
        this.referenceId = referenceId
        return this
    }

    /*To set the Asset Id*/
    fun setAssetId(assetId: String): TestInput{
        this.assetId = assetId
        return this
    }
    /*To set the Schedule Detail Id*/
    fun setScheduleDetailId(scheduleDetailId: String): TestInput{
        this.scheduleDetailId = scheduleDetailId
        return this
    }

    /*To set the Base URL*/
    fun setBaseURL(baseURL: String): TestInput{
        this.baseURL = baseURL
        return this
    }

    /*To set the VD Base URL*/
    fun setBaseURLVD(baseURLVD: String): TestInput{
        this.baseURLVD = baseURLVD
        return this
    }

    /*To set the username*/
    fun setUsername(username: String): TestInput{
        this.username = username
        return this
    }

    fun setLaunchType(launchType: TestLaunchType): TestInput{
        this.launchType = launchType
        return this
    }

    fun setTheme(theme: TestTheme): TestInput{
        this.theme = theme
        return this
    }

    fun setCallBackLister(callBackLister: TestPlayerCallBacks?): TestInput{
        this.callBackListener = callBackLister
        return this
    }

    /*To set the module*/
    fun setmodule(module: String): TestInput{
        this.module = module
        return this
    }
    /*To set the Training EventId*/
    fun setTrainingEventId(trainingEventId: String): TestInput{
        this.trainingEventId = trainingEventId
        return this

    }
    /*To set the Training ProgramId*/
    fun setTrainingProgramId(trainingProgramId: String): TestInput{
        this.trainingProgramId = trainingProgramId
        return this
    }

    /*To set the TrainingProgramActivityId*/
    fun setTrainingProgramActivityId(trainingProgramActivityId: String): TestInput{
        this.trainingProgramActivityId = trainingProgramActivityId
        return this
    }
    /*To set the TrainingEventActivityId*/
    fun setTrainingEventActivityId(trainingEventActivityId: String): TestInput{
        this.trainingEventActivityId = trainingEventActivityId
        return this
    }
    /*To set the LMSUserId (stored as the User Id)*/
    fun setLMSUserId(LMSUserId: String): TestInput{
        // Shares userId with setUserId, so whichever is called last wins.
        this.userId = LMSUserId
        return this
    }
    /*Launch the Test player from the given context*/
    fun launchPlayer(context: Context){
        /*Check the fields*/
        verifyFields()
        /*Launch the Test player*/
        context.startActivity(Intent(context, TestPlayerActivity::class.java))
    }

    /*Blank fields are checked but not rejected*/
    private fun verifyFields(){
        baseURL.isNullOrBlank()
        baseURLVD.isNullOrBlank()
        username.isNullOrBlank()
        userId.isNullOrBlank()
        appCode.isNullOrBlank()
        assessmentId.isNullOrBlank()
        // Checks are nested by launch type. SURVEY stops after the shared fields. FEEDBACK adds
        // productId and nodeId. REVIEW also adds scheduleDetailId. Every other type adds
        // referenceId as well.
        if (launchType == TestLaunchType.SURVEY)
            return
        productId.isNullOrBlank()
        nodeId.isNullOrBlank()
        if (launchType == TestLaunchType.FEEDBACK)
            return
        scheduleDetailId.isNullOrBlank()
        if (launchType == TestLaunchType.REVIEW)
            return
        referenceId.isNullOrBlank()
    }

    fun getTheme(): TestTheme = theme
    fun getPlayerLaunchMode(): TestPlayerLaunchMode = playerLaunchMode
    fun getLMSUserId(): String = LMSUserID

    /*This is used for downloading the test*/
    /*Download the test payload data model*/
    val testDownloadPayload: PayloadDataModel.TestDownloadInput get() {
        verifyFields()
        return PayloadDataModel.TestDownloadInput().apply {
            assessmentId = TestInput.assessmentId
            productId = TestInput.productId
            userId = TestInput.userId
            // Both user ID fields get userId, which may hold the LMS user ID.
            lmsUserId = TestInput.userId
            scheduleDetailID = TestInput.scheduleDetailId
            referenceId = TestInput.referenceId
            appCode = TestInput.appCode
            nodeId = TestInput.nodeId
            languageId = TestInput.languageId
        }
    }

    val testReviewDownloadPayload: PayloadDataModel.TestReviewInput get() {
        verifyFields()
        // Created empty. No stored input is copied into it here.
        return PayloadDataModel.TestReviewInput()
    }

    val surveyDownloadPayload: PayloadDataModel.SurveyDownloadInput get() {
        verifyFields()
        return PayloadDataModel.SurveyDownloadInput().apply {
            appCode = TestInput.appCode
            userId = TestInput.userId
            // The assessment ID also serves as the survey template ID.
            surveyTemplateId = TestInput.assessmentId
        }
    }

    val feedbackDownloadPayload: PayloadDataModel.FeedbackDownloadInput get() {
        verifyFields()
        // Created empty. No stored input is copied into it here.
        return PayloadDataModel.FeedbackDownloadInput()
    }

    val cltFeedbackDownloadPayload: PayloadDataModel.CLTFeedbackDownloadInput get() {
        verifyFields()
        // Created empty. No stored input is copied into it here.
        return PayloadDataModel.CLTFeedbackDownloadInput()
    }

}
