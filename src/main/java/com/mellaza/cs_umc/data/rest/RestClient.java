/*
 * Wraps the Retrofit WebApiRest interface so that each backend call runs asynchronously and its
 * outcome is delivered through the default EventBus instead of being returned. The constructor
 * builds an OkHttp client through WebApiRequestInterceptor with the given token. It then has
 * WebApiRestFactory create the API proxy against BuildConfig.API_REST_HOST. Each method enqueues
 * one call: on a response it posts either the parsed body or an HttpException wrapping the
 * response, and on a transport or conversion failure it posts the Throwable. Subscribers therefore
 * tell the outcomes apart by the posted type, and no method returns a value or keeps state per
 * call.
 */
package com.mellaza.cs_umc.data.rest;

import android.util.Log;

import com.mellaza.cs_umc.BuildConfig;
import com.mellaza.cs_umc.data.rest.domain.Status;
import com.mellaza.cs_umc.devices.domain.DeviceStatus;
import com.mellaza.cs_umc.environment.domain.EnvData;
import com.mellaza.cs_umc.heatmap.domain.HeatMapData;
import com.mellaza.cs_umc.home.domain.DataSendResponse;
import com.mellaza.cs_umc.home.domain.DeviceData;
import com.mellaza.cs_umc.locationattrib.domain.EnvTypes;
import com.mellaza.cs_umc.register.domain.Auth;
import com.mellaza.cs_umc.reviewresults.domain.StationData;
import com.mellaza.cs_umc.reviewresults.domain.stationdata.StationSummaryData;
import com.mellaza.cs_umc.splash.domain.Prefix;
import com.mellaza.cs_umc.upload.domain.EnvAdd;
import com.mellaza.cs_umc.util.L;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public final class RestClient implements RestClientService {

    /**
     * The Retrofit proxy is built once in the constructor, and all requests share its OkHttp
     * client and interceptor.
     */
    private final WebApiRest mWebApiRestClient;
    private String mToken;

    /**
     * The interceptor receives the token before its OkHttpClient is taken and handed to the
     * factory; this is the only place the token is given to the interceptor.
     */
    public RestClient(String token) {
        final WebApiRequestInterceptor interceptor = new WebApiRequestInterceptor();
        interceptor.setAuth(token);
        mWebApiRestClient = WebApiRestFactory.newInstance(BuildConfig.API_REST_HOST, interceptor.okHttpClient());

    }

    @Override
    public void setToken(String token) {
        mToken = token;
    }

    @Override
    public void registerUser(Map<String, String> userInfo) {
        mWebApiRestClient.registerUser(userInfo)
                .enqueue(new Callback<Auth>() {
                    @Override
                    public void onResponse(Call<Auth> call, Response<Auth> response) {
                        // For example, a 409 reply produces an HttpException whose code() is 409
                        // rather than an Auth object.
                        if(response.code()==200){
                            EventBus.getDefault().post(response.body());
                        } else {
                            EventBus.getDefault().post(new HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<Auth> call, Throwable t) {
                        // Retrofit calls onFailure for I/O errors, cancellation and body
                        // conversion errors, not for HTTP error statuses, which reach onResponse.
                        EventBus.getDefault().post(t);
                    }
                });
    }

    @Override
    public void getEnvironment() {

        mWebApiRestClient.getEnvironment().enqueue(new Callback<EnvData>() {
            @Override
            public void onResponse(Call<EnvData> call, Response<EnvData> response) {
                // Retrofit leaves body() null for non-2xx replies and for 204 or 205 replies, so
                // an error status such as 500 is posted as an HttpException carrying that
                // response.
                EventBus.getDefault().post(response.body() != null ? response.body() : new HttpException(response));
            }

            @Override
            public void onFailure(Call<EnvData> call, Throwable t) {
                EventBus.getDefault().post(t);
            }
        });
    }

    @Override
    public void addEnvironment(Map<String, RequestBody> partMap, MultipartBody.Part imageBody, MultipartBody.Part mapBody) {

        // The multipart parts are passed through unchanged, and the result is posted as an EnvAdd
        // body or an HttpException, as in the other methods.
        mWebApiRestClient.addEnvironment(partMap, imageBody, mapBody).enqueue(new Callback<EnvAdd>() {
            @Override
            public void onResponse(Call<EnvAdd> call, Response<EnvAdd> response) {
                Log.d("sucess", "--------->");
                EventBus.getDefault().post(response.body() != null ? response.body() : new HttpException(response));
            }

            @Override
            public void onFailure(Call<EnvAdd> call, Throwable t) {
                EventBus.getDefault().post(t);
            }
        });
    }

    @Override
    public void sensorDataSend(DeviceData data) {
        // The DeviceData object goes out as a JSON body through the Gson converter that the
        // factory installs.
        mWebApiRestClient.sendSensorData(data).enqueue(new Callback<DataSendResponse>() {
            @Override
            public void onResponse(Call<DataSendResponse> call, Response<DataSendResponse> response) {
                Log.d("sucess", "--------->");
                EventBus.getDefault().post(response.body() != null ? response.body() : new HttpException(response));
            }

            @Override
            public void onFailure(Call<DataSendResponse> call, Throwable t) {
                Log.d("fail", "--------->");
                EventBus.getDefault().post(t);
            }
        });
    }

    @Override
    public void sendSensorDataBulk(Map<String, String> data, final int count) {
        // The count is captured as a final value for the callback and copied onto the response, so
        // the subscriber receives it together with the server's result; the error and failure
        // paths do not carry it.
        mWebApiRestClient.sendSensorDataBulk(data).enqueue(new Callback<DataSendResponse>() {
            @Override
            public void onResponse(Call<DataSendResponse> call, Response<DataSendResponse> response) {
                DataSendResponse sendResponse = response.body();
                // This check comes before setCount because a non-2xx reply has no body, and
                // calling setCount on null would throw inside the callback.
                if (sendResponse == null) {
                    EventBus.getDefault().post(new HttpException(response));
                    return;
                }
                sendResponse.setCount(count);

                EventBus.getDefault().post(sendResponse);
            }

            @Override
            public void onFailure(Call<DataSendResponse> call, Throwable t) {
                EventBus.getDefault().post(t);
            }
        });
    }

    @Override
    public void getSensor(String sensorName, String sensorType) {

        // Uses the same rule as registerUser: only HTTP 200 posts the Status body, and every other
        // status is posted as an HttpException.
        mWebApiRestClient.getSensor(sensorName, sensorType).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {

                if(response.code()==200){

                    EventBus.getDefault().post(response.body());

                } else {
                    EventBus.getDefault().post(new HttpException(response));
                }

            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                EventBus.getDefault().post(t);
            }
        });
    }

    @Override
    public void getEnvAttributes() {
        mWebApiRestClient.getEnvAttributes().enqueue(new Callback<EnvTypes>() {
            @Override
            public void onResponse(Call<EnvTypes> call, Response<EnvTypes> response) {
                EventBus.getDefault().post(response.body() != null ? response.body() : new HttpException(response));
            }

            @Override
            public void onFailure(Call<EnvTypes> call, Throwable t) {
                EventBus.getDefault().post(t);
            }
        });
    }

    @Override
    public void getHeatMapData(Map<String, String> queryInfo) {
        // The map entries become form fields of the POST body, as declared in WebApiRest.
        mWebApiRestClient.getHeatMapData(queryInfo).enqueue(new Callback<HeatMapData>() {
            @Override
            public void onResponse(Call<HeatMapData> call, Response<HeatMapData> response) {
                EventBus.getDefault().post(response.body() != null ? response.body() : new HttpException(response));
            }

            @Override
            public void onFailure(Call<HeatMapData> call, Throwable t) {
                EventBus.getDefault().post(t);
            }
        });
    }

    @Override
    public void getStationData() {
        mWebApiRestClient.getStationData().enqueue(new Callback<StationData>() {
            @Override
            public void onResponse(Call<StationData> call, Response<StationData> response) {
                EventBus.getDefault().post(response.body() != null ? response.body() : new HttpException(response));
            }

            @Override
            public void onFailure(Call<StationData> call, Throwable t) {
                EventBus.getDefault().post(t);
            }
        });
    }

    @Override
    public void getStationDataSet(Map<String, String> queryInfo) {
        mWebApiRestClient.getStationDataSet(queryInfo).enqueue(new Callback<StationSummaryData>() {
            @Override
            public void onResponse(Call<StationSummaryData> call, Response<StationSummaryData> response) {
                EventBus.getDefault().post(response.body() != null ? response.body() : new HttpException(response));
            }

            @Override
            public void onFailure(Call<StationSummaryData> call, Throwable t) {
                EventBus.getDefault().post(t);
            }
        });
    }

    @Override
    public void getPrefix() {
        mWebApiRestClient.getPrefix().enqueue(new Callback<Prefix>() {
            @Override
            public void onResponse(Call<Prefix> call, Response<Prefix> response) {

                EventBus.getDefault().post(response.body() != null ? response.body() : new HttpException(response));

                L.debug("-----onFailure->>>>>>", response.toString());
            }

            @Override
            public void onFailure(Call<Prefix> call, Throwable t) {
                L.debug("-----onFailure->>>>>>", t.getMessage());
                EventBus.getDefault().post(t);
            }
        });
    }

    @Override
    public void checkExpExist(String sensorName,String timeZone) {
        // The sensor name and time zone are sent as form fields; a DeviceStatus body or an
        // HttpException is posted.
        mWebApiRestClient.checkExpExist(sensorName,timeZone).enqueue(new Callback<DeviceStatus>() {
            @Override
            public void onResponse(Call<DeviceStatus> call, Response<DeviceStatus> response) {
                L.debug("---------->>>>", response.toString());
                EventBus.getDefault().post(response.body() != null ? response.body() : new HttpException(response));
            }

            @Override
            public void onFailure(Call<DeviceStatus> call, Throwable t) {
                EventBus.getDefault().post(t);
            }
        });
    }

}
