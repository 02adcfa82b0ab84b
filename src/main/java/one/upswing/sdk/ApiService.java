/*
 * Retrofit declarations of four POST endpoints, each sending a Gson JSON object body and a
 * "version" header. Paths are relative and resolve against the base URL set in RetrofitFactory.
 */
package one.upswing.sdk;

import com.google.gson.JsonObject;
import com.pritavan.ypp.sdk.Modules.GetTokenModule;
import com.pritavan.ypp.sdk.Modules.SMSOutwardModules;
import com.pritavan.ypp.sdk.Modules.StatusModule;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * Token fetch and de-registration both decode into GetTokenModule.
     */
    @POST("system/v2/sdk/mobile/get-token")
    Call<GetTokenModule> getToken(@Body JsonObject requestPayload,
                                  @Header("version") String sdkVersion);

    /**
     * Starts the outward SMS step; the reply decodes into SMSOutwardModules.
     */
    @POST("system/v2/sdk/mobile/outward-sms-initiation")
    Call<SMSOutwardModules> initiateOutwardSms(@Body JsonObject request,
                                               @Header("version") String version);

    /**
     * Replies decode into StatusModule, the type StatusCheckCallback reads.
     */
    @POST("system/v2/sdk/mobile/check-sms-status")
    Call<StatusModule> checkSmsStatus(@Body JsonObject request,
                                      @Header("version") String version);

    @POST("system/v2/sdk/mobile/de-register")
    Call<GetTokenModule> deRegister(@Body JsonObject requestPayload,
                                    @Header("version") String sdkVersion);
}
