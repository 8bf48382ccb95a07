/*
 * Builds a Retrofit ApiService against the publisher base URL, with 60-second read and connect
 * timeouts and a form-urlencoded Content-Type header on every request. Type 0 uses a scalars
 * converter so responses arrive as raw strings; any other type uses Gson. Each create call builds
 * a new client and overwrites the shared static service, so getService returns the service made by
 * the latest create.
 */
package app.network;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

/**
 * Retrofit client instance
 */

public class ApiClient {
    /**
     * Shared by all instances and replaced by every constructor call.
     */
    private static ApiService service;

    private ApiClient(final int type) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.readTimeout(60, TimeUnit.SECONDS);
        httpClient.connectTimeout(60, TimeUnit.SECONDS);
        httpClient.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .header("Content-Type","application/x-www-form-urlencoded");
                // header() replaces any Content-Type already on the request rather than adding a
                // second one.
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        Retrofit.Builder builder;
        // The publisher's server; the "publisher.url" system property points it elsewhere.
        String baseUrl = System.getProperty("publisher.url", "https://publisher.example");
        // Type 0 is what ApiRepository always passes, which matches the Call<String> return types
        // below.
        if (type == 0) {
            builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(httpClient.build())
                    .addConverterFactory(ScalarsConverterFactory.create());
        }else{
            builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create());
        }
        Retrofit retrofit = builder.build();
        service = retrofit.create(ApiService.class);
    }

    public static ApiClient create(int type) {
        return new ApiClient(type);
    }

    ApiService getService() {
        return service;
    }

    interface ApiService {

        /**
         * A full URL passed here replaces the base URL; a relative one is resolved against it.
         */
        @GET
        Call<String> fetchUrl(@Url String sUrl);

        @GET
        Call<String> fetchAsset(@Url String sUrl);

        /**
         * The leading slash resolves against the host root, dropping any path in the base URL.
         */
        @GET("/grplink.txt")
        Call<String> fetchGroupLinks();

        /**
         * The value is sent as given, so callers pass an HTTP date string; Retrofit leaves the
         * header out when the value is null.
         */
        @GET("/FileUploader/V1/synch5.json")
        Call<String> fetchSyncData(@Header("If-Modified-Since") String header);

    }
}
