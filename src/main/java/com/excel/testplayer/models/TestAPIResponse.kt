package com.excel.testplayer.models

import com.google.gson.annotations.SerializedName

/**
 * The answer of a test download (test, review, survey or feedback): status "S001" with the test,
 * any other status when there is none to take. isFeedBackGiven is "1" once the feedback was sent.
 */
class TestAPIResponse {
    @SerializedName(value = "statusCode", alternate = ["StatusCode"])
    var statusCode: String? = null

    @SerializedName(value = "tests", alternate = ["test"])
    var test: Test? = null

    var isFeedBackGiven: String? = null
}
