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
    private var assessmentId: String = ""
    private var userId: String = ""
    /**
     * appCode, languageId and nodeId start with defaults. The other strings start empty and
     * assetId starts null.
     */
    private var appCode: String = "CORPORATE-PRODUCT"
    private var languageId: String = "1"
    private var nodeId: String = "0"
    private var productId: String = ""
    private var referenceId: String = ""
    private var assetId: String? = null
    private var jsonTestData: JSONObject? = null

    private var scheduleDetailId: String = ""
    private var baseURL: String = ""
    private var baseURLVD: String = ""
    private var username: String = ""
    private var launchType: TestLaunchType = TestLaunchType.PRACTICE_TEST
    private var theme: TestTheme = TestTheme.DAY
    /**
     * The listener stays referenced until replaced. Passing null drops it.
     */
    private var callBackLister: TestPlayerCallBacks? = null
    /**
     * Neither mode has a setter here, so they always stay ONLINE and NORMAL.
     */
    private var workMode: TestPlayerWorkMode = TestPlayerWorkMode.ONLINE
    private var playerLaunchMode: TestPlayerLaunchMode = TestPlayerLaunchMode.NORMAL
    private var module: String = ""
    private var trainingEventId: String = ""
    private var trainingProgramId: String = ""
    private var trainingProgramActivityId: String = ""
    private var trainingEventActivityId: String = ""
    /**
     * Never assigned, so getLMSUserId always returns "". setLMSUserId writes userId instead.
     */
    private var LMSUserID: String = ""
    private var resultCode: Int = 0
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
        this.callBackLister = callBackLister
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

    fun getAssessmentId(): String = assessmentId
    fun getUserId(): String = userId
    fun getProductId(): String = productId
    fun getReferenceId(): String = referenceId
    fun getScheduleDetailId(): String = scheduleDetailId
    fun getBaseURL(): String = baseURL
    fun getLanguageId(): String = languageId
    fun getNodeId(): String = nodeId
    fun getAppCode(): String = appCode
    fun getBaseURLVD(): String = baseURLVD
    fun getUsername(): String = username
    fun getLaunchType(): TestLaunchType = launchType
    fun getTheme(): TestTheme = theme
    fun getCallBackListener(): TestPlayerCallBacks? = callBackLister
    fun getWorkMode(): TestPlayerWorkMode = workMode
    fun getPlayerLaunchMode(): TestPlayerLaunchMode = playerLaunchMode
    fun getModule(): String = module
    fun getTrainingEventId(): String = trainingEventId
    fun getTrainingEventActivityId(): String = trainingEventActivityId
    fun getTrainingProgramActivityId(): String = trainingProgramActivityId
    fun getTrainingProgramId(): String = trainingProgramId
    fun getLMSUserId(): String = LMSUserID
    fun getAssetId(): String? = assetId
    fun getJsonTestData(): JSONObject? = jsonTestData
    fun getResultCode(): Int = resultCode

    /*This is used for downloading the test*/
    /*Download the test payload data model*/
    fun getTestDownloadPayload(): PayloadDataModel.TestDownloadInput{
        verifyFields()
        return PayloadDataModel.TestDownloadInput().apply {
            setAssessmentId(TestInput.getAssessmentId())
            setProductId(TestInput.getProductId())
            setUserId(TestInput.getUserId())
            // Both user ID fields get userId, which may hold the LMS user ID.
            setLmsUserId(TestInput.getUserId())
            setScheduleDetailID(TestInput.getScheduleDetailId())
            setReferenceId(TestInput.getReferenceId())
            setAppCode(TestInput.getAppCode())
            setNodeId(TestInput.getNodeId())
            setLanguageId(TestInput.getLanguageId())
        }
    }

    fun getTestReviewDownloadPayload(): PayloadDataModel.TestReviewInput{
        verifyFields()
        // Created empty. No stored input is copied into it here.
        return PayloadDataModel.TestReviewInput()
    }

    fun getSurveyDownloadPayload(): PayloadDataModel.SurveyDownloadInput{
        verifyFields()
        return PayloadDataModel.SurveyDownloadInput().apply {
            setAppCode(TestInput.getAppCode())
            setUserId(TestInput.getUserId())
            // The assessment ID also serves as the survey template ID.
            setSurveyTemplateId(TestInput.getAssessmentId())
        }
    }

    fun getFeedbackDownloadPayload(): PayloadDataModel.FeedbackDownloadInput{
        verifyFields()
        // Created empty. No stored input is copied into it here.
        return PayloadDataModel.FeedbackDownloadInput()
    }

    fun getCLTFeedbackDownloadPayload(): PayloadDataModel.CLTFeedbackDownloadInput{
        verifyFields()
        // Created empty. No stored input is copied into it here.
        return PayloadDataModel.CLTFeedbackDownloadInput()
    }

}
