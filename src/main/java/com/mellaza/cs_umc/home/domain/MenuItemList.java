/*
 * Gson-mapped wrapper that holds the list of menu entries read from the "menu_list" JSON key and
 * hands it out unchanged through its getter and setter.
 */
package com.mellaza.cs_umc.home.domain;

import com.google.gson.annotations.SerializedName;
import com.mellaza.cs_umc.GenericEntity;

import java.util.List;

public class MenuItemList extends GenericEntity {
    @SerializedName("menu_list")
    private List<MenuList> mMenuList;

    public List<MenuList> getMenuList() {
        return mMenuList;
    }

    public void setMenuList(List<MenuList> menuList) {
        mMenuList = menuList;
    }
}
