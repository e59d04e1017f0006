/*
 * Button whose typeface comes from a font file in the app's assets, at the path given by the
 * fontPath item of the CustomFont styleable.
 */
package com.mellaza.cs_umc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.mellaza.cs_umc.R;

/**
 * Button that loads its typeface from the asset named by the CustomFont attribute.
 */
public final class LButton extends AppCompatButton {

  public LButton(Context context) {
    super(context);
  }

  public LButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Only this two-argument constructor, which XML inflation calls, reads the attribute; the one-
    // and three-argument constructors keep the default typeface.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomFont, 0, 0);
    String font = a.getString(R.styleable.CustomFont_fontPath);
    // The path string is read before recycle, because the TypedArray must not be used once it is
    // returned to the pool.
    a.recycle();
    setTypeface(Typeface.createFromAsset(context.getAssets(), font));
  }

  public LButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
