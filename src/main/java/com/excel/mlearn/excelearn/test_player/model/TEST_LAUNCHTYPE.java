/*
 * Four launch kinds that TestRequest and TestReportRequest carry through parcels.
 */
package com.excel.mlearn.excelearn.test_player.model;

public enum TEST_LAUNCHTYPE {
    DIRECT_TEST,
    PROGRAM_TEST,
    FEEDBACK,
    SURVEY;
}
