package com.mellaza.cs_umc.util;

/**
 * Constants that are used to create screen id to highlight a view.
 */
public enum ScreenIdentity implements IntValueEnum {
    /**
     * Each value is a distinct power of two, so values can be combined as bit flags.
     */
    VISUALISE(4), DATA(8), REVIEW(16), HEAT(32), CONNECT(64),
    HELP(128), EXIT(256);

    //Holds associated value
    private final int mValue;

    private ScreenIdentity(int pValue) {
        mValue = pValue;
    }

    public int getValue() {
        return mValue;
    }
}
