/*
 * Declares the presenter and view sides of the location-attributes screen. The presenter asks for
 * four lists (environments, area types, special features, wind conditions) and accepts a parsed
 * EnvTypes response. The view receives each list and shows or hides a progress indicator.
 */
package com.mellaza.cs_umc.locationattrib;

import com.mellaza.cs_umc.BasePresenter;
import com.mellaza.cs_umc.BaseView;
import com.mellaza.cs_umc.locationattrib.domain.EnvType;
import com.mellaza.cs_umc.locationattrib.domain.EnvTypes;

import java.util.List;

public interface LocationAttributesContract {

    interface AttributePresenter extends BasePresenter {

        void getEnvironmentData();

        void setEnvData(EnvTypes envTypes);

        void getAreaTypes();

        void getSpecialFeachers();

        void getWindCondition();

        void loadData();
    }

    interface AttributeView extends BaseView<AttributePresenter> {

        void showIndicator();

        void dismissIndicator();

        void setEnvironmentData(List<EnvType> envTypesList);

        void setAreaTypes(List<EnvType> areaTypesList);

        void setSpecialFeachers(List<EnvType> envTypesList);

        void setWindCondition(List<EnvType> envTypesList);
    }
}
