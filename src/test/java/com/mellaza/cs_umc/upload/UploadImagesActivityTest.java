/*
 * Drives the photo step of the environment setup. It opens UploadImagesActivity from setup row 2
 * and picks a gallery photo through PhotoPicker, then waits for the preview, adds a note and taps
 * upload. The activity returns the path of a new, smaller file. Once that result is handed back,
 * setup step 2 is marked as done and keeps the file path and the note.
 */
package com.mellaza.cs_umc.upload;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.environment.EnvironmentActivity;
import com.mellaza.cs_umc.environment.SetupTest;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class UploadImagesActivityTest extends SetupTest {

    @Test
    public void galleryPhotoIsCompressedPreviewedAndReturnedWithTheNote() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        EnvironmentActivity env = openSetup(true);
        row(env, 2);
        ActivityController<UploadImagesActivity> c = open(env, UploadImagesActivity.class);
        UploadImagesActivity a = c.get();
        a.findViewById(R.id.buttonUpload).performClick(); // no photo yet: nothing to upload
        assertFalse(a.isFinishing());

        // The dialog's buttonEnd starts PhotoPickerActivity for a result.
        dialog().findViewById(R.id.buttonEnd).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        File photo = picture(new File(app.getCacheDir(), "site.jpg").getPath());
        // The picker's answer lists the chosen paths under KEY_SELECTED_PHOTOS.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(photo.getPath()))));
        // The preview is loaded asynchronously, so the test waits for the drawable.
        await(() -> ((ImageView) a.findViewById(R.id.imageView)).getDrawable() != null);
        ((EditText) a.findViewById(R.id.editTextNote)).setText("Shaded car park");
        a.findViewById(R.id.buttonUpload).performClick();

        // A different, non-empty file smaller than the original shows the photo was compressed
        // into a copy.
        File sent = new File(shadowOf(a).getResultIntent().getStringExtra("image_url"));
        assertNotEquals(photo, sent);
        assertTrue(sent.length() > 0 && sent.length() < photo.length());
        // Hands the activity's result back to the setup screen, which stores it on step 2.
        handBack(env, c);
        assertTrue(step(env, 2).isSetUp());
        assertEquals(sent.getPath(), step(env, 2).getFileUrl());
        assertEquals("Shaded car park", step(env, 2).getComment());
    }
}
