/*
 * Two node kinds with integer codes 1 and 2, converted both ways by getValue and fromInteger.
 */
package com.excel.mlearn.excelearn.course.entitys;

public enum ENUM_HASCHILD {
    HAS_CHILD(1),
    IS_RESOURCE(2);
    private int value;

    private ENUM_HASCHILD(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any value other than 1 or 2 returns null.
     */
    public static ENUM_HASCHILD fromInteger(int value) {
        switch (value) {
            case 1:
                return HAS_CHILD;
            case 2:
                return IS_RESOURCE;
            default:
                return null;
        }
    }
}
