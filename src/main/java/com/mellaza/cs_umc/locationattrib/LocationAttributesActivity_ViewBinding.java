/*
 * Butter Knife binder for LocationAttributesActivity. The constructor finds the four attribute
 * buttons, the title, the back button and the Done button by id and assigns them to the activity's
 * package-private fields, and unbind sets all seven back to null. findRequiredViewAsType fails
 * when an id is missing or the view has the wrong type, so the activity layout must contain every
 * one of them.
 */
package com.mellaza.cs_umc.locationattrib;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellaza.cs_umc.R;

public class LocationAttributesActivity_ViewBinding implements Unbinder {
    private LocationAttributesActivity target;

    public LocationAttributesActivity_ViewBinding(LocationAttributesActivity target) {
        // The search root is the window's decor view, so the content view must already be set, as
        // onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public LocationAttributesActivity_ViewBinding(LocationAttributesActivity target, View source) {
        this.target = target;

        target.mButtonArea = Utils.findRequiredViewAsType(source, R.id.buttonArea, "field 'mButtonArea'", Button.class);
        target.mButtonLocation = Utils.findRequiredViewAsType(source, R.id.buttonLocation, "field 'mButtonLocation'", Button.class);
        target.mButtonFeatures = Utils.findRequiredViewAsType(source, R.id.buttonFeatures, "field 'mButtonFeatures'", Button.class);
        target.mButtonConditions = Utils.findRequiredViewAsType(source, R.id.buttonConditions, "field 'mButtonConditions'", Button.class);
        target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
        target.mButtonBack = Utils.findRequiredViewAsType(source, R.id.buttonBack, "field 'mButtonBack'", ImageButton.class);
        target.mButtonDone = Utils.findRequiredViewAsType(source, R.id.buttonDone, "field 'mButtonDone'", Button.class);
    }

    @Override
    public void unbind() {
        LocationAttributesActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mButtonArea = null;
        target.mButtonLocation = null;
        target.mButtonFeatures = null;
        target.mButtonConditions = null;
        target.mTextViewTitle = null;
        target.mButtonBack = null;
        target.mButtonDone = null;
    }
}
