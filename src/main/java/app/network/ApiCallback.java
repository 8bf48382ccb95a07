/*
 * Base Retrofit callback that dismisses the activity's progress dialog when a call ends, then
 * passes the outcome to handleResult. A network failure arrives as two nulls. A non-2xx response
 * gives a null body with real headers, so subclasses must check the body for null.
 */
package app.network;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.kp.epaperpdf.activity.BaseActivity;

/**
 * All callbacks extended from this callback.
 *
 */

public abstract class ApiCallback<T> implements Callback<T> {

    private final BaseActivity activity;

    protected abstract void handleResult(T body, Headers headers);

    protected ApiCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (activity != null) {
            activity.dismissProgressDialog();
        }

        handleResult(null, null);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (activity != null) {
            activity.dismissProgressDialog();
        }

        T body = response.body();
        Headers headers = response.headers();
        handleResult(body, headers);
    }

}
