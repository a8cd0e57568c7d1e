/*
 * Three test kinds with integer codes 1 to 3. getValue gives a constant's code, and fromInt turns
 * a code back into its constant.
 */
package com.excel.mlearn.excelearn.course.entitys;

import com.excel.mlearn.excelearn.core.Constants;

public enum ENUM_TEST_TYPE {
    KNOWLEDGE_TEST(1),
    PRACTICE_TEST(2),
    HIGH_STAKE_TEST(3);

    private int value;

    private ENUM_TEST_TYPE(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Codes outside 1–3, such as 0, log an error through Constants.printLine and return null, so
     * callers must handle null.
     */
    public static ENUM_TEST_TYPE fromInt(int type) {

        switch (type) {
            case 1:
                return KNOWLEDGE_TEST;
            case 2:
                return PRACTICE_TEST;
            case 3:
                return HIGH_STAKE_TEST;
            default:
                Constants.printLine("ENUM_TEST_TYPE", "error in Test type in JSON");
                return null;
        }

    }
}
