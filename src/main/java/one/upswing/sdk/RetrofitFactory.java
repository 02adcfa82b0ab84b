/*
 * Builds the SDK's Retrofit client and wraps calls with a connectivity check. createRetrofitClient
 * reads the base URL and three certificate pins from string resources, sets one-minute timeouts
 * and delivers callbacks on the main thread. enqueueWithConnectivityCheck routes each outcome to
 * an ApiCallback. No active network, HTTP 401 or any status other than 200 goes to onUnavailable,
 * and a 200 whose body serializes to a JSON object goes to onResponse. Transport failures and
 * unparsable bodies go to onFailure.
 */
package one.upswing.sdk;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitFactory {

    public static Retrofit createRetrofitClient(Context context) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.readTimeout(1, TimeUnit.MINUTES);
        clientBuilder.connectTimeout(1, TimeUnit.MINUTES);
        new OkHttpClient.Builder();

        CertificatePinner certificatePinner = null;
        try {
            // All three pins apply to the base URL's host; OkHttp accepts the connection when the
            // server chain matches any one of them. Each pin string must be in OkHttp's
            // hash-prefixed form, or add throws.
            certificatePinner = new CertificatePinner.Builder()
                    .add(new URI(context.getResources().getString(StringIds.urls)).getHost(), context.getResources().getString(StringIds.sslKey))
                    .add(new URI(context.getResources().getString(StringIds.urls)).getHost(), context.getResources().getString(StringIds.sslKey2))
                    .add(new URI(context.getResources().getString(StringIds.urls)).getHost(), context.getResources().getString(StringIds.sslKey3))
                    .build();
        } catch (URISyntaxException e) {
            // A malformed base URL leaves certificatePinner null, and the error is only printed.
            e.printStackTrace();
        }
        OkHttpClient client = clientBuilder.certificatePinner(certificatePinner).build();
        // The base URL is read again here, and Retrofit requires it to end in "/" for relative
        // paths like those in ApiService; callbacks run on the main thread's executor.
        return new Retrofit.Builder()
                .baseUrl(context.getResources().getString(StringIds.urls))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .callbackExecutor(ContextCompat.getMainExecutor(context))
                .build();
    }

    /**
     * Connectivity is checked only at enqueue time; a connection lost after that shows up through
     * onFailure.
     */
    public static <T> void enqueueWithConnectivityCheck(Context context, Call<T> call, ApiCallback<T> callback) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both an active network and a connected state are required; otherwise no request is sent
        // at all.
        if (connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isConnected()) {
            call.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, Response<T> response) {
                    try {
                        String message;
                        // A 401 is handled like every other non-200 status, so 201 or 204 also end
                        // in onUnavailable; the error body is not read.
                        if (response.code() == 401) {
                            response.errorBody();
                            callback.onUnavailable();
                        } else if (response.code() == 200) {
                            try {
                                // Gson and org.json are used here only as a shape check. A null
                                // body serializes to "null", which JSONObject rejects, so
                                // onFailure receives the JSONException.
                                Gson gson = new Gson();
                                message = gson.toJson(response.body());
                                new JSONObject(message);
                                // An exception thrown by the caller's onResponse also lands in the
                                // catch below and is reported as onFailure.
                                callback.onResponse(call, response);
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onFailure(call, e);
                            }
                        } else {
                            response.errorBody();
                            callback.onUnavailable();
                        }
                    } catch (Exception e) {
                        // Exceptions thrown by onUnavailable or onFailure are printed and not
                        // passed on.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<T> call, Throwable t) {
                    callback.onFailure(call, t); // Delegate failure to ApiCallback
                }
            });
        } else {
            callback.onUnavailable(); // Notify App-side that no internet is available
        }
    }

}
