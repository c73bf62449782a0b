/*
 * Builds a Retrofit client for the app-config endpoint on a given base URL and exposes its getApp
 * call unchanged. Responses are parsed with Gson. The OkHttp client carries a logging interceptor
 * set to log nothing.
 */
package plugin.adsdk.service.api;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppConfigApiService {

    private final AppConfigApi appConfigApi;

    public AppConfigApiService(String baseUrl) {
        HttpLoggingInterceptor httpLoggingInt = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.NONE);
        // At level NONE the logging interceptor logs nothing.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInt)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
        appConfigApi = retrofit.create(AppConfigApi.class);
    }

    public Call<ListModel> getApp(String pkgName) {
        return appConfigApi.getApp(pkgName);
    }
}
