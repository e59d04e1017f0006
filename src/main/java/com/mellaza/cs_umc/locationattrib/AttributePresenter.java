/*
 * Presenter for the location attributes screen. loadData shows the loading indicator and asks the
 * facade for environment data, and setEnvData stores the EnvTypes that come back and hides the
 * indicator. Each of the four getters then passes one list from the stored data to the view. They
 * need setEnvData to have run first, because mEnvTypes starts as null.
 */
package com.mellaza.cs_umc.locationattrib;

import com.mellaza.cs_umc.facade.ISystemFacade;
import com.mellaza.cs_umc.locationattrib.domain.EnvTypes;

public class AttributePresenter implements LocationAttributesContract.AttributePresenter {
    private LocationAttributesContract.AttributeView mAttributeView;

    private EnvTypes mEnvTypes;

    private ISystemFacade mFacade;

    public AttributePresenter(LocationAttributesContract.AttributeView attributeView, ISystemFacade facade) {
        this.mAttributeView = attributeView;
        mFacade = facade;
    }

    @Override
    public void start() {
        loadData();
    }

    @Override
    public void loadData() {
        mAttributeView.showIndicator();
        // Nothing is returned here; in LocationAttributesActivity the data arrives as an EnvTypes
        // event that calls setEnvData.
        mFacade.getEnvironment();
    }

    @Override
    public void setEnvData(EnvTypes types) {
        mEnvTypes = types;
        mAttributeView.dismissIndicator();
    }

    @Override
    public void getEnvironmentData() {
        mAttributeView.setEnvironmentData(mEnvTypes.getData().getEnvironments());
    }

    @Override
    public void getAreaTypes() {
        mAttributeView.setAreaTypes(mEnvTypes.getData().getAreaTypes());
    }

    @Override
    public void getSpecialFeachers() {
        mAttributeView.setSpecialFeachers(mEnvTypes.getData().getSpecialFeatures());
    }

    @Override
    public void getWindCondition() {
        mAttributeView.setWindCondition(mEnvTypes.getData().getWindConditions());
    }
}
