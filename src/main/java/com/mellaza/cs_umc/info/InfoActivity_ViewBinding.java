/*
 * Butter Knife binder that looks up an InfoActivity's OK button and URL text view by id, assigns
 * them to the activity's fields, and sets them back to null on unbind.
 */
package com.mellaza.cs_umc.info;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellaza.cs_umc.R;

public class InfoActivity_ViewBinding implements Unbinder {
    private InfoActivity target;

    public InfoActivity_ViewBinding(InfoActivity target) {
        // The window's decor view is the search root, so the activity's content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    public InfoActivity_ViewBinding(InfoActivity target, View source) {
        this.target = target;

        target.mButtonOk = Utils.findRequiredViewAsType(source, R.id.buttonOk, "field 'mButtonOk'", Button.class);
        target.mTextViewUrl = Utils.findRequiredViewAsType(source, R.id.textViewUrl, "field 'mTextViewUrl'", TextView.class);
    }

    @Override
    public void unbind() {
        InfoActivity target = this.target;
        // The target is cleared on the first call, so a second unbind throws instead of nulling
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mButtonOk = null;
        target.mTextViewUrl = null;
    }
}
