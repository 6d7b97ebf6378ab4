/*
 * Declares the Retrofit endpoints of the catalog backend and builds one shared client for them.
 * Service.instance adds app, version, locale and device headers, plus X-UUID when a Context is
 * given. On first use only, it builds an OkHttp client whose interceptor attaches those headers to
 * each request, and it caches the Retrofit implementation. Later calls return the cached
 * implementation.
 */
package com.belvarel.maps;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.belvarel.maps.Models.Config;
import com.belvarel.maps.Models.InitialRequest;
import com.belvarel.maps.Models.ListItem;
import com.belvarel.maps.Models.PaginatedResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface Api {
    @GET("config")
    @Headers("Accept: application/json")
    Call<Config> getAdConfig();

    /**
     * Retrofit leaves out a query parameter whose value is null, so page or query can be passed as
     * null to omit it.
     */
    @GET("addons")
    @Headers("Accept: application/json")
    Call<PaginatedResponse<ListItem.Addon>> getAddons(@Query("page") Integer page, @Query("query") String query);

    @GET("initial-request")
    @Headers("Accept: application/json")
    Call<InitialRequest<ListItem.Addon>> getInitialRequest();

    /**
     * Each list element is sent as its own params[] form field, in list order;
     * CatalogApplication.feedback fills this list from its varargs.
     */
    @FormUrlEncoded
    @POST("inform")
    @Headers("Accept: application/json")
    Call<Void> postInform(@Field("message") String message, @Field("params[]") ArrayList<String> params);

    /**
     * Uploads a single multipart part and returns the raw body without Gson conversion.
     */
    @Multipart
    @POST("build-prop")
    Call<ResponseBody> postBuildProp(@Part MultipartBody.Part build_prop_file);

    static class Service {
        /**
         * A system property api.url overrides the built-in base URL; it is read once when the
         * class initializes. Retrofit requires the base URL to end with a slash for the relative
         * paths above to resolve.
         */
        static String API_BASE_URL = System.getProperty("api.url", BuildConfig.API_URL);
        /**
         * Holds the cached implementation and is null until the first instance call builds it;
         * being public, setting it back to null makes the next call rebuild it with new headers.
         */
        public static Api instance = null;

        public static Api instance(Context context) {
            // Without a Context no X-UUID header is added; with one, the Android ID from
            // Settings.Secure is sent as X-UUID.
            if (context == null) {
                return instance(new HashMap<String, String>());
            } else {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("X-UUID", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                return instance(headers);
            }
        }

        public static Api instance(HashMap<String, String> headers) {
            // A null map is replaced with an empty one; a map that is passed in is filled in place
            // with the fixed headers.
            if (headers == null)
                headers = new HashMap<String, String>();

            headers.put("X-BUNDLE", BuildConfig.APPLICATION_ID);
            headers.put("X-VERSION", String.valueOf(BuildConfig.VERSION_CODE));
            headers.put("X-LOCALE", Locale.getDefault().getLanguage());
            headers.put("X-DEVICE", Build.DEVICE);
            headers.put("X-MODEL", Build.MODEL);
            headers.put("X-PRODUCT", Build.PRODUCT);

            // The interceptor keeps the map from the call that builds the client, so the headers
            // given on later calls are not sent while the cached instance exists.
            if (instance == null) {
                // create an instance of okhttp
                OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

                final HashMap<String, String> finalHeaders = headers;

                httpClient.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {

                        Request original = chain.request();

                        Request.Builder builder = original.newBuilder();

                        for (Map.Entry<String, String> pair : finalHeaders.entrySet()) {
                            // addHeader appends, so a header the request already carries is sent
                            // twice rather than replaced.
                            builder.addHeader(pair.getKey(), pair.getValue());
                        }

                        // Rebuilds the request with its original method and body so that only the
                        // headers change.
                        Request request = builder.method(original.method(), original.body())
                                .build();

                        return chain.proceed(request);
                    }
                });

                OkHttpClient client = httpClient.build();

                // create an instance of retrofit
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(API_BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client)
                        .build();

                // create the API implementation
                instance =
                        retrofit.create(Api.class);
            }

            return instance;
        }
    }

}
