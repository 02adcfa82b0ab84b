/*
 * Retrofit callback for the activity's deRegister request: a reply body is turned back into JSON
 * with Gson and parsed as a JSONObject that nothing keeps, and failure or unavailability do
 * nothing.
 */
package com.pritavan.ypp.sdk;

import com.google.gson.Gson;
import com.pritavan.ypp.sdk.Modules.GetTokenModule;

import one.upswing.sdk.ApiCallback;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public final class GetTokenCallback implements ApiCallback<GetTokenModule> {
    @Override
    public void onResponse(Call<GetTokenModule> call, Response<GetTokenModule> response) {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(response.body());
            new JSONObject(json);
        } catch (Exception e) {
            // A body that will not serialise or parse only prints a stack trace; the callback
            // reports nothing back.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<GetTokenModule> call, Throwable t) {

    }

    @Override
    public void onUnavailable() {

    }
}
