/*
 * Models a whole test as read from JSON: schedule and timing details, attempt and submit limits,
 * preferences, sections that hold the questions, and test-level passages.
 */
package com.excel.testplayer.models

class Test {

    var isInReviewMode = false

    var testID: Int? = 0
    var testName: String? = ""

    var scheduleUserID: Int? = 0
    var testScheduleID: Int? = 0

    var description: String? = ""
    var totalMarks: String? = ""
    var startDate: String? = ""
    var endDate: String? = ""

    var totalQuestions: Int? = 0
    var remainingDuration: String? = ""
    /**
     * Counts and limits use mixed types: the allowed attempts, attempts and allowed submits are
     * strings, while submits is an Int.
     */
    var numOfAttemptsAllowed: String? = ""

    var attempts: String? = ""
    var numOfSubmitsAllowed: String? = ""

    var maxDuration: String? = ""
    var submits: Int? = 0
    var typeId: Int? = 0
    var preferences: ArrayList<Preference>? = ArrayList()
    var sections: ArrayList<Section>? = ArrayList()
    var passages: ArrayList<Passage>? = ArrayList()

    var isFeedBackGiven: String? = ""

}
