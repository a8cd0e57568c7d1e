package com.excel.testplayer.wrapper

/*
*Enum Class    : TestPlayerLaunchMode
*Package       : com.excel.testplayer.wrapper.TestPlayerLaunchMode
*Description   : This enum class provides the launch mode of the Test
*/
enum class TestPlayerLaunchMode {
    /**
     * TestInput has no setter for this and always keeps NORMAL.
     */
    SECURE,
    /*Open Normal Mode*/
    NORMAL
}
