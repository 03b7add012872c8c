/*
 * Callback pair for AllApiCalls: either the parsed body or an error text.
 */
package com.torritra.api;

import com.torritra.reponsemodels.MainResponse;

public interface ApiCallResponse {
    void onSuccess(MainResponse mainResponse);

    void onError(String error);
}
