/*
 * Assigns the upload activity's seven view fields from views looked up by id under a root view,
 * and nulls them all on unbind. Each lookup requires the view to exist with the stated type, and
 * otherwise throws with the quoted field name in its message. Layout ids and field types must
 * therefore stay in step with the activity.
 */
package com.mellaza.cs_umc.upload;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellaza.cs_umc.R;

public class UploadImagesActivity_ViewBinding implements Unbinder {
  private UploadImagesActivity target;

  @UiThread
  public UploadImagesActivity_ViewBinding(UploadImagesActivity target) {
    // Uses the decor view as the root, so binding requires setContentView to have run first, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadImagesActivity_ViewBinding(UploadImagesActivity target, View source) {
    this.target = target;

    target.mButtonUpload = Utils.findRequiredViewAsType(source, R.id.buttonUpload, "field 'mButtonUpload'", Button.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mImageButtonClose = Utils.findRequiredViewAsType(source, R.id.imageButtonClose, "field 'mImageButtonClose'", ImageButton.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mButtonBack = Utils.findRequiredViewAsType(source, R.id.buttonBack, "field 'mButtonBack'", ImageButton.class);
    target.mEditTextNote = Utils.findRequiredViewAsType(source, R.id.editTextNote, "field 'mEditTextNote'", EditText.class);
    target.mImageButtonCamera = Utils.findRequiredViewAsType(source, R.id.imageButtonCamera, "field 'mImageButtonCamera'", ImageButton.class);
  }

  @Override
  public void unbind() {
    UploadImagesActivity target = this.target;
    // Unbinding is allowed once. A second call throws, because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonUpload = null;
    target.mImageView = null;
    target.mImageButtonClose = null;
    target.mTextViewTitle = null;
    target.mButtonBack = null;
    target.mEditTextNote = null;
    target.mImageButtonCamera = null;
  }
}
