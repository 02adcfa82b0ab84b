/*
 * Retrofit callback plus one hook for offline or non-success replies.
 */
package one.upswing.sdk;

import retrofit2.Callback;

public interface ApiCallback<T> extends Callback<T> {
    void onUnavailable();
}
