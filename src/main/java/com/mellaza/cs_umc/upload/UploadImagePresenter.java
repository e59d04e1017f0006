/*
 * Turns an environment-add reply into view actions and a facade status flag, using a SystemFacade
 * it creates itself. The indicator is hidden first on every reply. A failure shows the reply's
 * message and records status false, while success records true and lets the view move on.
 */
package com.mellaza.cs_umc.upload;

import android.content.Context;

import com.mellaza.cs_umc.facade.ISystemFacade;
import com.mellaza.cs_umc.facade.SystemFacade;
import com.mellaza.cs_umc.upload.domain.EnvAdd;
import com.mellaza.cs_umc.upload.domain.UploadData;
import com.mellaza.cs_umc.util.StatusCode;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UploadImagePresenter implements UploadImageContract.UploadImagePresenter{

    private final Context mContext;
    private final UploadImageContract.View mView;
    private ISystemFacade mFacade;


    public UploadImagePresenter(Context context, UploadImageContract.View view) {
        mContext = context;
        mView = view;
        mFacade = new SystemFacade();
    }

    @Override
    public void start() {

    }

    @Override
    public void processUploadData(EnvAdd data) {
            mView.dismissIndicator();
        // Any code other than the success value counts as failure.
        if(data.getCode() != StatusCode.SUCCESS.getValue()){
            mView.showInfoMsg(data.getMessage());
            mFacade.setEnvironmentStatus(false);
        }else {
            mFacade.setEnvironmentStatus(true);
            mView.setUpEnvironmentData();
        }
    }

    @Override
    public void loadData() {

    }



    @Override
    public void sendFileUploadRequest(UploadData data) {

    }

    private RequestBody createRequestBody(String data){
        return RequestBody.create(MediaType.parse("text/plain"),data);
    }
}
