/*
 * Makes an ImageView whose measured height is always set to its measured width, so it lays out as
 * a square whatever height its parent offers.
 */
package com.mellaza.cs_umc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
    }
    public SquareImageView (Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public SquareImageView (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The normal pass runs first so getMeasuredWidth holds the resolved width; a 300 px width
        // yields 300 by 300.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Force the height to match the width so the view is always square
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
