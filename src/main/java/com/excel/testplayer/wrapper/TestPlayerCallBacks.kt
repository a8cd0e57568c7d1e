package com.excel.testplayer.wrapper

/*
*Interface    : TestPlayerCallBacks
*Package      : com.excel.testplayer.wrapper.TestPlayerCallBacks
*Description  : This interface has callback methods which are used to communicate the success/failure status of Test to
*               calling activity
*/
interface TestPlayerCallBacks{
    /*This callback gives submitted test status with true or false*/
    fun onTestSubmit(status: Boolean)

    /*This callback provides the close event of the test*/
    fun onTestClose(isTestSubmitted: Boolean)
}
