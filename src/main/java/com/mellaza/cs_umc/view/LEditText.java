/*
 * Edit text that loads its typeface from the asset path in the CustomFont fontPath attribute and,
 * when inflated from XML, forces white text and hint colours.
 */
package com.mellaza.cs_umc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.mellaza.cs_umc.R;

public final class LEditText extends AppCompatEditText {

  public LEditText(Context context) {
    super(context);
  }

  public LEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Font and colours are applied only in this constructor; the other two keep the inherited
    // typeface and colours.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomFont, 0, 0);
    String font = a.getString(R.styleable.CustomFont_fontPath);
    a.recycle();
    setTypeface(Typeface.createFromAsset(context.getAssets(), font));
    // Set after super so these colours win over any textColor or textColorHint given in the
    // layout.
    setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
    setHintTextColor(ContextCompat.getColor(context, R.color.colorWhite));
  }

  public LEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
