/*
 * Wraps the generic POST endpoint. mainResonseApiCall builds a Call from the shared Retrofit
 * client, keeps it as the last call started and enqueues it, and cancelMainResponseCall cancels
 * that kept call. Callers either share one instance through singleInstance or create their own,
 * and each instance keeps its own last call.
 */
package com.torritra.api;

import android.app.Activity;
import android.content.Context;

import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.MainResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Posts a BodyParameterClass to an api name and reports the MainResponse on the main thread.
 * A cancelled call reports nothing.
 */
public class AllApiCalls {
    /**
     * Created on the first singleInstance call; every later call returns it, whatever context is
     * passed.
     */
    private static AllApiCalls allApiCalls;
    private Context context;
    /**
     * Holds only the most recent call; starting another replaces it, so an earlier request can no
     * longer be cancelled through this object.
     */
    private Call<MainResponse> mainResponseCall;

    public AllApiCalls(Context context) {
        this.context = context;
    }

    /**
     * Stores the application context rather than the caller's, so the long-lived instance does not
     * hold an activity.
     */
    public static AllApiCalls singleInstance(Context context) {
        if (allApiCalls == null)
            allApiCalls = new AllApiCalls(context.getApplicationContext());
        return allApiCalls;
    }

    public void mainResonseApiCall(Activity activity, String apiName, BodyParameterClass bodyParameterClass, final ApiCallResponse apiCallResponse) {
        mainResponseCall = ApiClient.getClient().create(APIInterfaceClass.class).getMainResponse(apiName, bodyParameterClass);
        mainResponseCall.enqueue(new Callback<MainResponse>() {
            @Override
            public void onResponse(Call<MainResponse> call, Response<MainResponse> response) {
                // A response with no parsed body, such as an HTTP error, becomes an error text of
                // code and message, e.g. "404 Not Found".
                if (response.body() != null)
                    apiCallResponse.onSuccess(response.body());
                else
                    apiCallResponse.onError(response.code() + " " + response.message());
            }

            @Override
            public void onFailure(Call<MainResponse> call, Throwable t) {
                if (!call.isCanceled())
                    apiCallResponse.onError("" + t.getMessage());
            }
        });
    }

    public void cancelMainResponseCall() {
        if (mainResponseCall != null)
            mainResponseCall.cancel();
    }
}
