/*
 * One entry of the heat map filter list, either a section header or a selectable item. Gson fills
 * the annotated id, title and icon fields from the asset file; the presenter sets the other fields
 * in code. File entries keep the default HEAT_RANGE type, and their numeric id string becomes a
 * zero-based range index. Area and environment items are TYPE_ONE and TYPE_TWO and carry the
 * server id in mEnvId and the display text in mName.
 */
package com.mellaza.cs_umc.heatmap.domain;

import com.google.gson.annotations.SerializedName;
import com.mellaza.cs_umc.heatmap.FilterType;

/**
 * ************************************************************************************************
 * This class represents an entry (header or selectable item) of the heat map filter list.
 * ************************************************************************************************
 */
public class HeatList {
    @SerializedName("id")
    private String mId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("icon_one")
    private String mIconOne;
    @SerializedName("icon_two")
    private String mIconTwo;
    /**
     * HEAT_RANGE by default, so Gson-built file entries and headers count as heat range entries
     * unless changed.
     */
    private FilterType mFilterType = FilterType.HEAT_RANGE;
    /**
     * Set through setHeader(boolean); headers built in the presenter also get their text through
     * setHeader(String).
     */
    private boolean isHeader = false;
    /**
     * Check state; the presenter restores it from its remembered selection when it rebuilds the
     * list.
     */
    private boolean isSelected = false;
    private String mName;
    /**
     * Server id of an area or environment item; it stays null for file entries.
     */
    private Long mEnvId;
    private String mHeader;


    /**
     * @return The iconOne
     */
    public String getIconOne() {
        return mIconOne;
    }

    /**
     * @param iconOne The icon_one
     */
    public void setIconOne(String iconOne) {
        this.mIconOne = iconOne;
    }

    /**
     * @return The iconTwo
     */
    public String getIconTwo() {
        return mIconTwo;
    }

    /**
     * @param iconTwo The icon_two
     */
    public void setIconTwo(String iconTwo) {
        this.mIconTwo = iconTwo;
    }

    /**
     * @return The id
     */
    public String getId() {
        return mId;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.mId = id;
    }

    /**
     * @return The title
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        this.mTitle = title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public FilterType getFilterType() {
        return mFilterType;
    }

    public void setFilterType(FilterType filterType) {
        this.mFilterType = filterType;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public Long getEnvId() {
        return mEnvId;
    }

    public void setEnvId(Long envId) {
        this.mEnvId = envId;
    }

    public String getHeader() {
        return mHeader;
    }

    public void setHeader(String header) {
        this.mHeader = header;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        this.isHeader = header;
    }
}
