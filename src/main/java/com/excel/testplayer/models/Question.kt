/*
 * Models one question of a test as read by Gson, with its text, type, marks, options, solution,
 * feedback and media.
 */
package com.excel.testplayer.models

import com.google.gson.annotations.SerializedName

class Question {

    /**
     * Question object represent the question item of tests
     * */

    var questionID: Int? = 0

    var questionText: String? = ""

    var questionGUID: String? = ""

    var questionType: String? = ""

    var displayOrder: Int? = 0

    var marks: String? = ""

    /**
     * attempted and bookMarked arrive as strings; the booleans isAttempted and isBookmarked are
     * separate fields that these keys do not fill.
     */
    @SerializedName("attempted")
    var attemptedString: String? = ""

    var isAttempted = false

    @SerializedName("bookMarked")
    var bookMarkedString: String? = ""

    var isBookmarked = false

    var validated: Int? = 0

    var maxUserInputAllowed: String? = "0"

    var descriptiveSolution: String? = ""

    var passageCode: String? = ""

    var feedback: String? = ""

    var options: ArrayList<Option>? = ArrayList()

    var mediaList: ArrayList<Media>? = ArrayList()

    var feedbackMediaList: ArrayList<Media>? = ArrayList()

}
