// Stand-in for the Google Maps SDK (a host this machine lacks): a marker image, from a bitmap or a drawable resource.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {
    private final Bitmap mBitmap;
    private final int mResId;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        mBitmap = bitmap;
        mResId = resId;
    }

    Drawable toDrawable(Context context) {
        return mBitmap != null ? new BitmapDrawable(context.getResources(), mBitmap) : context.getDrawable(mResId);
    }
}
