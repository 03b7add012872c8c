/*
 * Retrofit endpoints, each a POST that sends a BodyParameterClass as the request body. The generic
 * endpoint takes its relative path at call time, while the other two have fixed paths.
 */
package com.torritra.api;

import com.torritra.models.BodyParameterClass;
import com.torritra.models.loginAndSignup.LoginAndSignupResponse;
import com.torritra.models.statecall.StateCallResponse;
import com.torritra.reponsemodels.MainResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface APIInterfaceClass {
    /**
     * apiName fills the whole relative path, so "my_meetings" posts to the base URL followed by
     * my_meetings.
     */
    @POST("{apiName}")
    Call<MainResponse> getMainResponse(@Path("apiName") String apiName, @Body BodyParameterClass bodyParameterClass);

    @POST("state_call")
    Call<StateCallResponse> getStateCallResponse(@Body BodyParameterClass bodyParameterClass);

    @POST("signup")
    Call<LoginAndSignupResponse> getLoginResponse(@Body BodyParameterClass bodyParameterClass);
}
