/*
 * Drawer toggle tied to an AppCompat activity and its drawer layout that supplies fixed open and
 * close description strings to the superclass.
 */
package com.mellaza.cs_umc.view;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;

import com.mellaza.cs_umc.R;

public class MenuActionBarDrawerToggle extends ActionBarDrawerToggle {

  public MenuActionBarDrawerToggle(AppCompatActivity activity,
                                   DrawerLayout drawerLayout) {
    // The two string resources are what accessibility services announce when the drawer opens or
    // closes.
    super(activity,
        drawerLayout,
        R.string.menu_drawer_open,
        R.string.menu_drawer_close);
  }
}
