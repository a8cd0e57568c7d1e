/*
 * Holds the Gson-mapped request and reply bodies the test player exchanges with its API. These
 * cover download requests for tests, surveys and feedback; per-question and whole-test upload
 * bodies; a review request; a feedback/survey upload body; and the replies to uploads. Many
 * request defaults are read from TestInput when an instance is constructed, so a payload captures
 * whatever TestInput holds at that moment, and later changes to TestInput do not reach it. Every
 * field carries @Expose, and @SerializedName fixes the JSON key where it differs from the property
 * name. Upload bodies nest lists of QuestionResponse or FeedBackSurveyQuestionResponse, which in
 * turn hold UserResponse entries.
 */
package com.excel.testplayer.api

import com.excel.testplayer.wrapper.TestInput
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Acts only as a namespace; the nested classes are not inner classes, so each can be created
 * without any PayloadDataModel instance.
 */
object PayloadDataModel {
    /*
     * Test download
     * Input Model
     */
    class TestDownloadInput {
        /**
         * Each id here starts as an empty string rather than null, so an id the caller never sets
         * is still sent, as "", instead of being omitted.
         */
        @Expose
        @SerializedName("assessmentID")
        var assessmentId: String? = ""

        @Expose
        @SerializedName("productID")
        var productId: String? = ""

        @Expose
        @SerializedName("LMSUserID")
        var lmsUserId: String? = ""

        @Expose
        @SerializedName("UserID")
        var userId: String? = ""

        @Expose
        @SerializedName("languageID")
        var languageId: String? = ""

        @Expose
        @SerializedName("nodeID")
        var nodeId: String? = ""

        @Expose
        var appCode: String? = TestInput.appCode

        @Expose
        var scheduleDetailID: String? = ""

        @Expose
        @SerializedName("ReferenceID")
        var referenceId: String? = ""
    }

    /**
     * The property surveyTemplateId goes out under the key "SurveyScheduleUserID" and is seeded
     * from TestInput.assessmentId, so the assessment id fills that key unless the caller
     * overwrites it.
     */
    class SurveyDownloadInput {
        @Expose
        var appCode: String? = TestInput.appCode

        @Expose
        @SerializedName("UserID")
        var userId: String? = TestInput.userId

        @Expose
        @SerializedName("SurveyScheduleUserID")
        var surveyTemplateId: String? = TestInput.assessmentId
    }

    /*
    *
    * Feedback download input
    *
    * */
    class FeedbackDownloadInput {
        @Expose
        var appCode: String? = TestInput.appCode

        @Expose
        @SerializedName("UserID")
        var userId: String? = TestInput.userId

        /**
         * Seeded from TestInput.userId, the same value as userId, so both keys carry one id unless
         * one is reassigned.
         */
        @Expose
        @SerializedName("LMSUserID")
        var lmsUserId: String? = TestInput.userId

        @Expose
        @SerializedName("productID")
        var productId: String? = TestInput.productId

        @Expose
        @SerializedName("nodeID")
        var nodeId: String? = TestInput.nodeId

        @Expose
        @SerializedName("languageID")
        var languageId: String? = TestInput.languageId
    }

    /**
     * Extends the feedback download fields with the module and training ids; its user key is
     * "userID", and since JSON keys are case-sensitive this differs from the "UserID" used
     * elsewhere.
     */
    class CLTFeedbackDownloadInput {
        @Expose
        var appCode: String? = TestInput.appCode

        @Expose
        @SerializedName("userID")
        var userId: String? = TestInput.userId

        @Expose
        @SerializedName("LMSUserID")
        var lmsUserId: String? = TestInput.userId

        @Expose
        @SerializedName("productID")
        var productId: String? = TestInput.productId

        @Expose
        @SerializedName("nodeID")
        var nodeId: String? = TestInput.nodeId

        @Expose
        @SerializedName("languageID")
        var languageId: String? = TestInput.languageId

        @Expose
        @SerializedName("module")
        var module: String? = TestInput.module

        @Expose
        @SerializedName("TrainingEventid")
        var trainingEventid: String? = TestInput.trainingEventId

        @Expose
        @SerializedName("TrainingProgramid")
        var trainingProgramid: String? = TestInput.trainingProgramId

        @Expose
        @SerializedName("TrainingProgramActivityid")
        var trainingProgramActivityid: String? = TestInput.trainingProgramActivityId

        @Expose
        @SerializedName("trainingEventActivityId")
        var trainingEventActivityId: String? = TestInput.trainingEventActivityId
    }

    /*
    * Question response upload input
    * */
    class QuestionUploadInput {
        /**
         * Holds a single answered question and stays null until set; Gson's default serialization
         * leaves a null field out of the JSON.
         */
        @Expose
        var userTestResponseData: QuestionResponse? = null

        @Expose
        var scheduleUserID: String? = ""

        @Expose
        var testID: String? = ""

        @Expose
        var appCode: String? = TestInput.appCode

        /**
         * Unlike the string user ids in the other inputs, this is a Long, so it is sent as a JSON
         * number.
         */
        @Expose
        @SerializedName("UserID")
        var userID: Long? = 0L

        @Expose
        var languageID: String? = TestInput.languageId

        /**
         * Defaults to "1" here and to "2" in TestUploadInput, so each body carries its own status
         * unless the caller overrides it.
         */
        @Expose
        var status: String = "1"

        @Expose
        var sessionID: String? = ""

        /**
         * Non-null, so it is always sent, as "" when unset; its key is the property name
         * "SectionTimeRemaining".
         */
        @Expose
        var SectionTimeRemaining: String = ""

        @Expose
        var LastQnGUId: String? = ""

        @Expose
        @SerializedName("TestTimeRemaining")
        var testTimeRemaining: Long? = 0L

    }

    /**
     * Flags such as attempted and bookmarked are strings; validated starts at "0" while the other
     * flags start empty.
     */
    class QuestionResponse {
        @Expose
        var questionGUID: String? = ""

        @Expose
        @SerializedName("SectionCode")
        var sectionCode: String? = ""

        @Expose
        var attempted: String? = ""

        @Expose
        @SerializedName("isDeleted")
        var isDeleted: String? = ""

        @Expose
        var validated: String? = "0"

        @Expose
        var bookmarked: String? = ""

        @Expose
        var timeSpent: Long? = 0L

        @Expose
        var questionType: String? = ""

        /**
         * Starts as an empty list, never null, so callers can add answers directly and the key is
         * always sent, as [] when there are no answers.
         */
        @Expose
        var userResponse: ArrayList<UserResponse> = ArrayList()
    }

    /**
     * Because text starts null, Gson's default serialization drops it unless it is set, while key
     * and value always appear.
     */
    class UserResponse {
        @Expose
        var text: String? = null

        @Expose
        var key: String? = ""

        @Expose
        var value: String? = ""
    }

    /**
     * Gson builds this through the no-argument constructor, so any field absent from the reply
     * keeps its "" default.
     */
    class QuestionUploadAPIResponse() {
        @Expose
        @SerializedName("StatusCode")
        var statusCode: String? = ""

        @Expose
        var message: String? = ""

        @Expose
        var questionGUID: String? = ""
    }

    /*
    * Test upload
    * Input Params
    * */
    class TestUploadInput {
        @Expose
        var appCode: String? = TestInput.appCode

        @Expose
        @SerializedName("UserID")
        var userID: String? = TestInput.userId

        @Expose
        @SerializedName("LMSUserID")
        var lmsUserId: String? = TestInput.userId

        /**
         * Sent as "surveyScheduleUserID" in lower camel case, a distinct key from
         * SurveyDownloadInput's "SurveyScheduleUserID".
         */
        @Expose
        @SerializedName("surveyScheduleUserID")
        var surveyTemplateId: String? = TestInput.assessmentId

        @Expose
        var sessionID: String? = ""

        @Expose
        var testID: String? = ""

        @Expose
        var remainingTime: String = ""


        /**
         * timeSpent, remainingTime and totalTime are strings here, whereas
         * QuestionResponse.timeSpent is a Long.
         */
        @Expose
        var timeSpent: String? = "0"

        @Expose
        var languageID: String? = TestInput.languageId

        @Expose
        var status: String = "2"

        @Expose
        var totalTime: String? = ""

        @Expose
        var scheduleUserID: String? = ""

        /**
         * Carries every question's response for the final submission, whereas QuestionUploadInput
         * carries a single one.
         */
        @Expose
        var userTestResponseData: ArrayList<QuestionResponse> = ArrayList()

    }

    /**
     * summary stays null when the reply lacks it, so it must be null-checked before its scores are
     * read.
     */
    class TestUploadAPIResponse {
        @Expose
        var summary: TestUploadResponseSummary? = null

        @Expose
        @SerializedName("StatusCode")
        var statusCode: String? = ""
    }

    /**
     * Counts are Int and score is Double, but percentage, status and totalScore are strings, each
     * left at "0" if the reply omits it.
     */
    class TestUploadResponseSummary {
        @Expose
        var attemptedQuestions: Int? = 0

        @Expose
        var correctAttempts: Int? = 0

        @Expose
        var score: Double? = 0.0

        @Expose
        var totalQuestions: Int? = 0

        @Expose
        var wrongAttempts: Int? = 0

        @Expose
        var percentage: String? = "0"

        @Expose
        var status: String? = "0"

        @Expose
        var totalScore: String? = "0"
    }

    // ---------------------------------testreview------------------------------//
    class TestReviewInput {
        @Expose
        var scheduleUserId: String? = TestInput.scheduleDetailId

        @Expose
        var assessmentId: String? = TestInput.assessmentId

        @Expose
        var userId: String? = TestInput.userId

        @Expose
        var productId: String? = TestInput.productId

        @Expose
        var courseId: String? = TestInput.nodeId
    }

    /*-------------------------Feedback/Survey upload model-----------------------*/
    class FeedbackSurveyUploadInput {
        /**
         * These fields default to null, so Gson's default serialization omits any the caller
         * leaves unset.
         */
        @Expose
        var module: String? = null

        @Expose
        var scheduleUserID: String? = null

        @Expose
        var surveyScheduleUserID: String? = null

        @Expose
        var trainingEventActivityId: String? = null

        @Expose
        @SerializedName("TrainingEventid")
        var trainingEventId: String? = null

        @Expose
        @SerializedName("TrainingProgramActivityid")
        var trainingProgramActivityId: String? = null

        @Expose
        @SerializedName("TrainingProgramid")
        var trainingProgramId: String? = null

        @Expose
        var appCode: String? = TestInput.appCode

        @Expose
        @SerializedName("UserID")
        var userID: String? = TestInput.userId

        @Expose
        @SerializedName("LMSUserID")
        var lmsUserId: String? = TestInput.userId

        @Expose
        @SerializedName("referenceId")
        var referenceId: String? = TestInput.referenceId

        @Expose
        var productID: String? = TestInput.productId

        @Expose
        var nodeID: String? = TestInput.nodeId

        @Expose
        var assetId: String? = TestInput.assetId

        /**
         * A Long starting at 0, so it is sent as 0 unless set.
         */
        @Expose
        var testID: Long? = 0L

        @Expose
        var languageID: String? = TestInput.languageId

        @Expose
        var userTestResponseData: ArrayList<FeedBackSurveyQuestionResponse> = ArrayList()

    }

    /**
     * These answers identify their section by "sectionID", where QuestionResponse uses
     * "SectionCode".
     */
    class FeedBackSurveyQuestionResponse {
        @Expose
        var questionGUID: String? = ""

        @Expose
        @SerializedName("sectionID")
        var sectionID: String? = ""

        @Expose
        var questionType: String? = ""

        @Expose
        var userResponse: ArrayList<UserResponse> = ArrayList()
    }

    /**
     * As with the other replies, fields absent from the JSON keep their "" defaults.
     */
    class FeedbackSurveySumbitAPIResponse() {
        @Expose
        @SerializedName("StatusCode")
        var statusCode: String? = ""

        @Expose
        var status: String? = ""

        @Expose
        var message: String? = ""

        @Expose
        var templateID: String? = ""
    }
}
