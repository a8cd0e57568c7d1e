/*
 * Names four kinds of test launch, survey being one of them.
 */
package com.excel.mlearn.excelearn.dashboard.survey;

public enum TEST_LAUNCHTYPE {

    DIRECT_TEST, PROGRAM_TEST, FEEDBACK, SURVEY;

}
