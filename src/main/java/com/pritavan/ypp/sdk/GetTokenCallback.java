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
            String res1 = gson.toJson(response.body());
            JSONObject jObject1 = new JSONObject(res1);
            GetTokenModule data = response.body();
        } catch (Exception e) {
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
