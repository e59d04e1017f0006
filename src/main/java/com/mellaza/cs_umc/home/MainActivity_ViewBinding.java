/*
 * Binds MainActivity's drawer, drawer list, menu and right buttons, and its status and title text
 * views, found under a root view, into the activity's fields; unbind sets them all back to null.
 * The one-argument constructor uses the window's decor view as the root, so the activity's content
 * view must already be set. Each lookup throws when its id is missing or when the view there has a
 * different type.
 */
package com.mellaza.cs_umc.home;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellaza.cs_umc.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // With the decor view as the root, every view in the window can be found, including those
    // inside the drawer layout.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mLeftDrawerList = Utils.findRequiredViewAsType(source, R.id.leftDrawerList, "field 'mLeftDrawerList'", ListView.class);
    target.mImageButtonMenu = Utils.findRequiredViewAsType(source, R.id.buttonMenu, "field 'mImageButtonMenu'", ImageButton.class);
    target.mTextViewStatus = Utils.findRequiredViewAsType(source, R.id.textViewStatus, "field 'mTextViewStatus'", TextView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mImageButtonRight = Utils.findRequiredViewAsType(source, R.id.buttonRight, "field 'mImageButtonRight'", ImageButton.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding works only once: target is cleared before the fields, so a repeat call throws here
    // and leaves the activity untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mLeftDrawerList = null;
    target.mImageButtonMenu = null;
    target.mTextViewStatus = null;
    target.mTextViewTitle = null;
    target.mImageButtonRight = null;
  }
}
