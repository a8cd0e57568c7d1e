package com.excel.testplayer.wrapper

/*
*Enum Class    : TestPlayerWorkMode
*Package       : com.excel.testplayer.wrapper.TestPlayerWorkMode
*Description   : This enum class provides the working mode of the Test
*/
enum class TestPlayerWorkMode {
    /**
     * TestInput has no setter for this and always keeps ONLINE.
     */
    OFFLINE,
    ONLINE
}
