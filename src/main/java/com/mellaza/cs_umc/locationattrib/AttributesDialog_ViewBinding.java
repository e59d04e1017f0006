/*
 * Butter Knife binder for AttributesDialog that finds the list view, the title and the Cancel and
 * Done buttons by id and assigns them to the dialog's fields, and sets them back to null on
 * unbind. The dialog binds after setContentView, and findRequiredViewAsType fails when an id is
 * missing, so the layout must contain all four ids.
 */
package com.mellaza.cs_umc.locationattrib;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellaza.cs_umc.R;

public class AttributesDialog_ViewBinding implements Unbinder {
    private AttributesDialog target;

    public AttributesDialog_ViewBinding(AttributesDialog target) {
        // Searches the window's decor view, which holds the dialog's content once setContentView
        // has run.
        this(target, target.getWindow().getDecorView());
    }

    public AttributesDialog_ViewBinding(AttributesDialog target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
        target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
        target.mButtonCancel = Utils.findRequiredViewAsType(source, R.id.buttonCancel, "field 'mButtonCancel'", Button.class);
        target.mButtonDone = Utils.findRequiredViewAsType(source, R.id.buttonDone, "field 'mButtonDone'", Button.class);
    }

    @Override
    public void unbind() {
        AttributesDialog target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mTextViewTitle = null;
        target.mButtonCancel = null;
        target.mButtonDone = null;
    }
}
