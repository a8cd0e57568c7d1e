package com.excel.testplayer.wrapper

/*
*Enum Class       : TestLaunchType
*Package          : com.excel.testplayer.wrapper.TestLaunchType
*Description      : This enum class provides launch types of Test Player
*/
enum class TestLaunchType {
    /**
     * verifyFields stops early for SURVEY, FEEDBACK and REVIEW. Other types get every check.
     */
    PRACTICE_TEST,
    REVIEW,
    TRYOUT,
    FEEDBACK,
    FEEDBACK_REVIEW,
    SURVEY,
    CLT_FEEDBACK
}
