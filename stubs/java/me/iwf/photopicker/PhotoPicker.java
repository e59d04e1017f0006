// Stand-in for PhotoPicker (not served here): the pick goes through PhotoPickerActivity over the system picker.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

public final class PhotoPicker {
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";

    public static Builder builder() { return new Builder(); }

    public static final class Builder {
        private final Intent mIntent = new Intent();

        public Builder setPhotoCount(int count) { mIntent.putExtra(EXTRA_MAX_COUNT, count); return this; }

        /** The system picker shows every image type. */
        public Builder setShowGif(boolean show) { return this; }

        /** The system picker has no camera tile of its own. */
        public Builder setShowCamera(boolean show) { return this; }

        /** The system picker has no preview switch. */
        public Builder setPreviewEnabled(boolean enabled) { return this; }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(new Intent(mIntent).setClass(activity, PhotoPickerActivity.class), requestCode);
        }
    }
}
