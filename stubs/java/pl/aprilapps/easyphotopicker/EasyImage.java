// Stand-in for EasyImage (not served here): the camera intent with an output file, the result reported through Callbacks.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

public final class EasyImage {
    private static final int REQ_CAMERA = 0x1b0c; // within the 16 bits a support FragmentActivity accepts
    private static final String KEY_PHOTO = "last_photo", KEY_TYPE = "type";

    public enum ImageSource { CAMERA }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagePicked(File imageFile, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    /** Starts the camera app writing to a new file; the path and type are kept in case this activity is recreated meanwhile. */
    public static void openCamera(Activity activity, int type) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File photo = new File(dir != null ? dir : activity.getCacheDir(), "EasyImage_" + System.currentTimeMillis() + ".jpg");
        prefs(activity).edit().putString(KEY_PHOTO, photo.getPath()).putInt(KEY_TYPE, type).apply();
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo)), REQ_CAMERA);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        if (requestCode != REQ_CAMERA) return;
        SharedPreferences prefs = prefs(activity);
        int type = prefs.getInt(KEY_TYPE, 0);
        String path = prefs.getString(KEY_PHOTO, null);
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(ImageSource.CAMERA, type);
        } else if (path != null && new File(path).length() > 0) {
            prefs.edit().remove(KEY_PHOTO).apply();
            callbacks.onImagePicked(new File(path), ImageSource.CAMERA, type);
        } else {
            callbacks.onImagePickerError(new FileNotFoundException("no photo written to " + path), ImageSource.CAMERA, type);
        }
    }

    /** The file of the last camera start not yet reported as picked, if the camera left one; null otherwise. */
    public static File lastlyTakenButCanceledPhoto(Context context) {
        String path = prefs(context).getString(KEY_PHOTO, null);
        prefs(context).edit().remove(KEY_PHOTO).apply();
        return path != null && new File(path).exists() ? new File(path) : null;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("pl.aprilapps.easyphotopicker", Context.MODE_PRIVATE);
    }
}
