package com.excel.testplayer.wrapper

/*
*Enum Class : TestTheme
*Package : com.excel.testplayer.wrapper.TestTheme
*Description : This enum class provides the theme of the Test Player
*/

enum class TestTheme{
    /**
     * TestInput uses DAY until setTheme is called.
     */
    DAY,
    NIGHT
}
