/*
 * Screen where the user picks four location attributes (area type, location, special feature and
 * wind condition), each from a list shown in a shared AttributesDialog. onResume registers on
 * EventBus and asks the presenter for data. The EnvTypes event stores that data and, on a fresh
 * start, preselects the first entry of each list. Each attribute button has the presenter open the
 * dialog and sets mType, so the item confirmed in the dialog is written to the matching slot by
 * onENVItemClick. Done joins the four ids and the four names into comma-separated strings and
 * returns them with result code 10104.
 */
package com.mellaza.cs_umc.locationattrib;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mellaza.cs_umc.GenericActivity;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.locationattrib.domain.EnvType;
import com.mellaza.cs_umc.locationattrib.domain.EnvTypes;
import com.mellaza.cs_umc.util.StringUtils;
import com.mellaza.cs_umc.util.UIUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocationAttributesActivity extends GenericActivity implements View.OnClickListener,
                                                                          LocationAttributesContract.AttributeView,
                                                                          AttributesDialog.EnvItemClick {
    /**
     * Slot selectors for onENVItemClick: AREA fills array index 0, LOCATION 1, FEATURES 2 and
     * CONDITION 3.
     */
    private static final int AREA = 1;
    private static final int LOCATION = 2;
    private static final int FEATURES = 3;
    private static final int CONDITION = 4;

    ImageButton mButtonBack;
    TextView mTextViewTitle;
    Button mButtonArea;
    Button mButtonLocation;
    Button mButtonFeatures;
    Button mButtonConditions;
    Button mButtonDone;

    private AttributesDialog mAttributesDialog;

    private AttributePresenter mAttributePresenter;
    private EnvType mEnvTypeArea;
    private EnvType mEnvTypeEnv;
    private EnvType mEnvTypeSp;
    private EnvType mEnvTypeWind;

    /**
     * Slot for the next dialog result; 0 matches no case, so a callback made while it is 0 changes
     * nothing.
     */
    private int mType = 0;
    /**
     * Per-slot string ids and names in the order area, location, features, conditions, joined when
     * Done is pressed.
     */
    private String[] mAttributeStrings;
    private String[] mAttributeName;
    private String mTypeIDs = "";
    private String mTypeNames = "";

    /**
     * The two extras split on commas, using the same four-slot order.
     */
    private String[] mSaveNames;
    private String[] mSaveData;
    private String mExtrasNames;
    private String mExtrasIds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_attributes);

        ButterKnife.bind(this);
        mButtonArea.setOnClickListener(this);
        mButtonLocation.setOnClickListener(this);
        mButtonFeatures.setOnClickListener(this);
        mButtonConditions.setOnClickListener(this);
        mButtonDone.setOnClickListener(this);

        setUpTopBar();

        mAttributesDialog = new AttributesDialog(this);
        mAttributesDialog.setItemClick(this);

        mAttributePresenter = new AttributePresenter(this, mFacade);

        mAttributeStrings = new String[4];
        mAttributeName= new String[4];

        // Names come from the "type_name" extra and ids from "save_env_data".
        mExtrasNames= getIntent().getStringExtra("type_name");
        mExtrasIds= getIntent().getStringExtra("save_env_data");

        // Only the names extra is checked, but the ids extra is split as well, so both must be
        // present, each with at least four comma-separated parts, or the indexing below throws.
        if(StringUtils.isNotEmpty(mExtrasNames)){
            mSaveNames=mExtrasNames.split(",");
            mSaveData=mExtrasIds.split(",");

            mButtonArea.setText(mSaveNames[0]);
            mButtonLocation.setText(mSaveNames[1]);
            mButtonFeatures.setText(mSaveNames[2]);
            mButtonConditions.setText(mSaveNames[3]);

            // The saved arrays replace the empty ones, so Done can rejoin them unchanged when
            // nothing is picked again.
            mAttributeName= mSaveNames;
            mAttributeStrings=mSaveData;
        }
    }

    private void setUpTopBar() {
        mTextViewTitle.setText("Location Attributes");
        mButtonBack.setBackground(ContextCompat.getDrawable(this, R.drawable.back_btn));
        mButtonBack.setVisibility(View.VISIBLE);
        mButtonBack.setOnClickListener(this);
    }

    /**
     * Each attribute button calls the presenter, which calls back one of the set* methods below to
     * fill and open the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonArea: {
                mAttributePresenter.getAreaTypes();
                break;
            }

            case R.id.buttonLocation: {
                mAttributePresenter.getEnvironmentData();
                break;
            }

            case R.id.buttonFeatures: {
                mAttributePresenter.getSpecialFeachers();
                break;
            }

            case R.id.buttonConditions: {
                mAttributePresenter.getWindCondition();
                break;
            }

            case R.id.buttonBack: {
                finish();
                break;
            }

            case R.id.buttonDone: {
                boolean isValid = validateInputs();

                if (isValid) {
                        Intent intent = new Intent();

                        // Joins the slots in order, e.g. ids {3,7,1,2} give "3,7,1,2". mTypeIDs
                        // and mTypeNames are fields, so they are emptied before the join.
                        mTypeIDs = "";
                        mTypeNames = "";
                        for(int i=0;i<mAttributeName.length;i++){
                            if(StringUtils.isEmpty(mTypeIDs)){
                                mTypeIDs=mAttributeStrings[i];
                                mTypeNames=mAttributeName[i];
                            }else{
                                mTypeIDs=mTypeIDs+","+mAttributeStrings[i];
                                mTypeNames=mTypeNames+","+mAttributeName[i];
                            }
                        }

                        // If the join left mTypeIDs empty and saved data exists, the original
                        // extras are returned as they came.
                        if(StringUtils.isEmpty(mTypeIDs)){
                            if(mSaveData!=null){
                                mTypeIDs=mExtrasIds;
                                mTypeNames=mExtrasNames;
                            }
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("type_id", mTypeIDs);
                        bundle.putString("type_name_data", mTypeNames);

                        intent.putExtras(bundle);
                        // The caller receives the joined strings under "type_id" and
                        // "type_name_data" with result code 10104.
                        setResult(10104, intent);
                        finish();
                } else {
                    showInfoMsg(UIUtils.getTitle(R.string.location_validation_msg));
                }
                break;
            }
        }
    }

    /**
     * A button's tag is set only in onENVItemClick, so a non-null tag means that slot was chosen.
     * Saved data with exactly four parts passes even when no tag is set.
     */
    private boolean validateInputs() {
        boolean isAllValid = mButtonArea.getTag() != null
                                && mButtonLocation.getTag() != null
                                && mButtonFeatures.getTag() != null
                                && mButtonConditions.getTag() != null;

        if(mSaveData!=null&&mSaveData.length==4){
            return true;
        }else{
            return isAllValid;
        }
    }

    /**
     * Runs on the main thread for each EnvTypes event while registered. With no saved names and
     * nothing chosen yet, it preselects the first entry of each list. mType is set before each
     * call so the right slot is filled, then reset to 0. Every list must be non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnvDataRecive(EnvTypes types) {
        // The data is stored first, so the attribute buttons can read it from the presenter.
        mAttributePresenter.setEnvData(types);

        if(StringUtils.isEmpty(mExtrasNames) && mButtonArea.getTag() == null){
            mType=LOCATION;
            onENVItemClick(types.getData().getEnvironments().get(0));

            mType=AREA;
            onENVItemClick(types.getData().getAreaTypes().get(0));

            mType=FEATURES;
            onENVItemClick(types.getData().getSpecialFeatures().get(0));

            mType=CONDITION;
            onENVItemClick(types.getData().getWindConditions().get(0));

            mType=0;
        }

    }

    private void showAtDialog(int type) {
        mAttributesDialog.show();
    }

    @Override
    public void setEnvironmentData(List<EnvType> types) {
        // Passes the saved id for this slot, or null, which leaves the dialog's last id in place.
        // setEnvTypes must run before show(), because show reads the list and the title.
        if(mSaveData!=null){
            mAttributesDialog.setEnvTypes(types, "Location",mSaveData[1]);
        }else{
            mAttributesDialog.setEnvTypes(types, "Location",null);
        }

        mAttributesDialog.show();
        // Setting mType after show() is still in time, because the chosen item arrives only later,
        // when Done is tapped.
        mType = LOCATION;
    }

    @Override
    public void setAreaTypes(List<EnvType> types) {
        if(mSaveData!=null){
            mAttributesDialog.setEnvTypes(types, "Type of Area",mSaveData[0]);
        }else{
            mAttributesDialog.setEnvTypes(types, "Type of Area",null);
        }

        mAttributesDialog.show();
        mType = AREA;
    }

    @Override
    public void setSpecialFeachers(List<EnvType> types) {
        mType=FEATURES;
        if(mSaveData!=null){
            mAttributesDialog.setEnvTypes(types, "Special features",mSaveData[2]);
        }else{
            mAttributesDialog.setEnvTypes(types, "Special features",null);
        }
        mAttributesDialog.show();
    }

    @Override
    public void setWindCondition(List<EnvType> types) {
        if(mSaveData!=null){
            mAttributesDialog.setEnvTypes(types, "Wind Conditions",mSaveData[3]);
        }else{
            mAttributesDialog.setEnvTypes(types, "Wind Conditions",null);
        }
        mAttributesDialog.show();
        mType = CONDITION;
    }

    @Override
    public void showIndicator() {
        showLoadingIndicator();
    }

    @Override
    public void dismissIndicator() {
        dismissLoadingIndicator();
    }

    /**
     * Left empty because the presenter is created directly in onCreate.
     */
    @Override
    public void setPresenter(LocationAttributesContract.AttributePresenter presenter) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Events posted while the screen is paused are not delivered to this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration comes before loadData so the reply event reaches this subscriber. Data
        // reloads on every resume, and the tag check in onEnvDataRecive keeps the preselection
        // from overwriting choices already made.
        EventBus.getDefault().register(this);
        mAttributePresenter.loadData();
    }

    /**
     * Any Throwable posted on the bus hides the indicator and shows the no-connection message
     * through showInfoMsgWithFinish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(Throwable ignore) {
        dismissIndicator();
        showInfoMsgWithFinish(getString(R.string.no_connection_msg));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onENVItemClick(EnvType type) {
        // Null arrives when Done is tapped with no row chosen, and nothing changes then.
        if (type == null) {
            return;
        }

        // The tag holds the int id, which validateInputs checks; the arrays hold the string id and
        // name used by the join on Done.
        switch (mType) {
            case AREA:
                mButtonArea.setText(type.getName());
                mButtonArea.setTag(type.getId());

                mAttributeStrings[0]=String.valueOf(type.getId());
                mAttributeName[0]=type.getName();

                mEnvTypeEnv=type;
                break;

            case LOCATION:
                mButtonLocation.setText(type.getName());
                mButtonLocation.setTag(type.getId());

                mAttributeStrings[1]=String.valueOf(type.getId());
                mAttributeName[1]=type.getName();

                mEnvTypeEnv=type;
                break;

            case FEATURES:
                mButtonFeatures.setText(type.getName());
                mButtonFeatures.setTag(type.getId());
                mAttributeStrings[2]=String.valueOf(type.getId());
                mAttributeName[2]=type.getName();

                mEnvTypeEnv=type;
                break;

            case CONDITION:
                mButtonConditions.setText(type.getName());
                mButtonConditions.setTag(type.getId());
                mAttributeStrings[3]=String.valueOf(type.getId());
                mAttributeName[3]=type.getName();

                mEnvTypeEnv=type;
                break;
        }
    }
}
