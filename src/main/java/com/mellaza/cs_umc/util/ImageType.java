package com.mellaza.cs_umc.util;

/**
 * Image Types for this application.
 */
public enum ImageType implements IntValueEnum {
    CAMERA(1),
    GALLERY(2);

    //Holds associated value
    int type;

    private ImageType(int id) {
        type = id;
    }

    /**
     * Returns the number given at declaration, not the ordinal.
     */
    public int getValue() {
        return type;
    }
}
