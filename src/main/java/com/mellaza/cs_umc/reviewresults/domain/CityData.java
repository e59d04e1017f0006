/*
 * Immutable pair of a name and a list of city strings, both set once in the constructor and only
 * read back afterwards.
 */
package com.mellaza.cs_umc.reviewresults.domain;

import java.util.List;

public class CityData {


    private final String mName;
    private final List<String> mCityList;

    public CityData(String name, List<String> subList) {
        this.mName = name;
        // The caller's list reference is stored as-is, so later changes to that list show through
        // getCityList.
        this.mCityList = subList;
    }

    public String getName() {
        return mName;
    }

    public List<String> getCityList() {
        return mCityList;
    }
}
