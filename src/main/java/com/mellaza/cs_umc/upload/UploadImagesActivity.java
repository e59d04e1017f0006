/*
 * Lets the user capture or pick one photo, compresses it, previews it, and returns its path with a
 * typed note to the calling activity. Opening the screen, or tapping the camera or close button,
 * checks camera and storage permissions and, once they are granted, shows ImageSelectDialog. The
 * dialog's choice arrives over the event bus in onImageSelect, which starts the EasyImage camera
 * or a single-photo picker. Both routes return through onActivityResult into compressor, which
 * replaces mCompressToFile and loads the preview. Upload then sets result code 10102 and finishes.
 * An EnvAdd event goes through the presenter and can instead open the main screen with the
 * Bluetooth device.
 */
package com.mellaza.cs_umc.upload;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mellaza.cs_umc.GenericActivity;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.devices.domain.DeviceData;
import com.mellaza.cs_umc.home.MainActivity;
import com.mellaza.cs_umc.upload.domain.EnvAdd;
import com.mellaza.cs_umc.util.ImageType;
import com.mellaza.cs_umc.util.L;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.aprilapps.easyphotopicker.EasyImage;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class UploadImagesActivity extends GenericActivity implements UploadImageContract.View,
        View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private static final int RC_CAMERA = 1010;

    /**
     * These views are assigned by ButterKnife.bind in onCreate and are null before it.
     */
    Button mButtonUpload;

    ImageView mImageView;

    ImageButton mImageButtonClose;

    TextView mTextViewTitle;

    ImageButton mButtonBack;

    EditText mEditTextNote;

    ImageButton mImageButtonCamera;

    /**
     * Read from the "device" extra, and null when the intent does not carry it.
     */
    private DeviceData mDeviceData;

    /**
     * Passed on unchanged to MainActivity in setUpEnvironmentData.
     */
    private BluetoothDevice mBluetoothDevice;

    /**
     * The latest compressed photo. It stays null until a compression succeeds, and while it is
     * null the upload button does nothing.
     */
    private File mCompressToFile;

    private UploadImagePresenter mUploadImagePresenter;

    /**
     * Created once and reused, so each permission check reopens the same dialog.
     */
    private ImageSelectDialog mSelectDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_images);
        // Binding needs the content view set first. The listeners are attached only after the
        // fields are filled.
        ButterKnife.bind(this);
        mButtonUpload.setOnClickListener(this);
        mImageButtonClose.setOnClickListener(this);
        mImageButtonCamera.setOnClickListener(this);

        mSelectDialog = new ImageSelectDialog(this);

        mDeviceData = (DeviceData) getIntent().getSerializableExtra("device");
        mBluetoothDevice = getIntent().getParcelableExtra(EXTRA_DEVICE);
        mUploadImagePresenter = new UploadImagePresenter(this, this);
        // Runs on every create, so with permissions already granted the chooser opens right away.
        requestPermission();
        setUpTopBar();








    }

    private void setUpTopBar() {
        mTextViewTitle.setText("Take a Photo");
        mButtonBack.setBackground(ContextCompat.getDrawable(this,R.drawable.back_btn));
        mButtonBack.setVisibility(View.VISIBLE);
        // Clicks reach the buttonBack case in onClick.
        mButtonBack.setOnClickListener(this);
    }

    @AfterPermissionGranted(RC_CAMERA)
    private void requestPermission() {
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // All three permissions must be granted. Otherwise EasyPermissions asks, using the camera
        // string as the rationale, and calls this method again once all are granted.
        if(EasyPermissions.hasPermissions(this,permissions)){
            pickImage();
        }else{
            EasyPermissions.requestPermissions(this,getString(R.string.camera),RC_CAMERA,permissions);
        }

    }

    @Override
    public void setPresenter(UploadImageContract.UploadImagePresenter presenter) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buttonUpload:
                if(mCompressToFile != null){
                    L.debug("------->>>",mCompressToFile.getAbsolutePath());
                    Intent data = new Intent();
                    data.putExtra("image_url",mCompressToFile.getAbsolutePath());
                    data.putExtra("image_content",mEditTextNote.getText().toString());
                    // The caller reads result code 10102 with "image_url", the compressed file's
                    // absolute path, and "image_content", the note text, which may be empty.
                    setResult(10102,data);
                    finish();
                }
                break;
            case R.id.imageButtonCamera:
                // The camera and close buttons both rerun the permission check, which shows the
                // chooser again when granted.
                requestPermission();
                break;
            case R.id.imageButtonClose:
                requestPermission();
                break;

            case R.id.buttonBack:
                finish();
                break;
        }
    }

    private void pickImage(){
        mSelectDialog.show();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, so that the RC_CAMERA annotation can fire.
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 233 is the code the picker is started with in onImageSelect. A null data (nothing
        // returned) is skipped. Only the first path is used, since the picker is limited to one
        // photo.
        if(requestCode == 233 && data != null){
            ArrayList<String> photos =data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            compressor(new File(photos.get(0)));
        }
        // Called for every result, including the picker's. The 7459 passed to openCamera comes
        // back as type in these callbacks.
        EasyImage.handleActivityResult(requestCode, resultCode, data,
                this, new EasyImage.Callbacks() {
                    @Override
                    public void onImagePickerError(Exception e, EasyImage.ImageSource source,
                                                   int type) {
                    }

                    @Override
                    public void onImagePicked(File imageFile, EasyImage.ImageSource source,
                                              int type) {
                        compressor(imageFile);

                    }

                    @Override
                    public void onCanceled(EasyImage.ImageSource source, int type) {
                        // delete the photo left behind by a cancelled camera capture
                        if (source == EasyImage.ImageSource.CAMERA) {
                            File photoFile = EasyImage.lastlyTakenButCanceledPhoto(UploadImagesActivity.this);
                            if (photoFile != null) photoFile.delete();
                        }
                    }
                });


    }

    /**
     * Compresses to a new file and previews that copy. On IOException the user is told, and the
     * previously compressed file, if any, stays the upload target.
     */
    private void compressor(File photo){
        try {

            mCompressToFile = new Compressor(this).compressToFile(photo);
            // Glide loads asynchronously, so the preview may appear after this method returns.
            Glide.with(this).load(mCompressToFile).into(mImageView);

        } catch (IOException e) {
            e.printStackTrace();
            showInfoMsg("The photo could not be used. Please try again.");
        }
    }

    @Override
    public void showIndicator() {
        showLoadingIndicator();
    }

    @Override
    public void dismissIndicator() {
        dismissLoadingIndicator();
    }

    @Override
    public void setUpEnvironmentData() {
        Intent intent = new Intent(this, MainActivity.class);
        // Forwards the Bluetooth device from this activity's own intent under the same key.
        intent.putExtra(EXTRA_DEVICE,mBluetoothDevice);
        startNewActivity(intent);
    }

    @Override
    public void showInfoMsg(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_LONG).show();
    }

    /**
     * Only EnvAdd events posted while this activity is resumed arrive here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpload(EnvAdd data){
        mUploadImagePresenter.processUploadData(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageSelect(ImageType type){
        switch (type){
            case CAMERA:
                // 7459 is handed back as the type argument of the EasyImage callbacks.
                EasyImage.openCamera(this, 7459);
                break;

            case GALLERY:
                // One photo, with the camera tile and GIFs allowed and preview off. Request code
                // 233 matches the check in onActivityResult.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(this, 233);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A showing Dialog does not pause its activity, so the dialog's post still arrives while
        // registered. Events posted while another activity such as the camera is in front are not
        // delivered here.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }
}
