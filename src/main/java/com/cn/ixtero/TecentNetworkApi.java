/*
 * Holds one lazily built Retrofit client and a cache of service proxies keyed by interface. It
 * also offers a transformer that moves a request off the main thread and subscribes its observer.
 * getService builds the OkHttp client and Retrofit on its first call and returns the cached proxy
 * after that. init may run before or after that first call, because the header interceptor reads
 * the stored info on each request.
 */
package com.cn.ixtero;

import com.cn.ixtero.base.INetworkRequiredInfo;
import com.cn.ixtero.base.NetStaticString;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit with RxJava2 and Gson on NetStaticString.baseURL. init() is called once by the
 * Application; services are created once per interface.
 */
public class TecentNetworkApi {

    private static INetworkRequiredInfo networkRequiredInfo;
    private static final TecentNetworkApi instance = new TecentNetworkApi();
    private static Retrofit retrofit;
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /**
     * Until this runs, both version headers go out as empty strings.
     */
    public static void init(INetworkRequiredInfo info) {
        networkRequiredInfo = info;
    }

    public static TecentNetworkApi getInstance() {
        return instance;
    }

    /**
     * Synchronized so that concurrent first calls build a single Retrofit and the plain HashMap is
     * only touched under the lock. The cast holds because each map entry was made by
     * retrofit.create for that same class.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> service) {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("AppVersionName", networkRequiredInfo == null ? "" : networkRequiredInfo.getAppVersionName())
                            .header("AppVersionCode", networkRequiredInfo == null ? "" : networkRequiredInfo.getAppVersionCode())
                            .build()))
                    .build();
            // Retrofit requires the base URL to end with a slash; otherwise build throws
            // IllegalArgumentException.
            retrofit = new Retrofit.Builder()
                    .baseUrl(NetStaticString.local(NetStaticString.baseURL))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        Object created = services.get(service);
        if (created == null) {
            created = retrofit.create(service);
            services.put(service, created);
        }
        return (T) created;
    }

    /**
     * Runs the request on the io scheduler, delivers on the main thread and subscribes the given
     * observer: callers use compose() and keep nothing.
     */
    public <T> ObservableTransformer<T, T> applySchedulers(final Observer<T> observer) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                Observable<T> observable = upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                // Subscribing the observer here starts the request. The returned observable is
                // cold, so subscribing to it again would send the request a second time.
                observable.subscribe(observer);
                return observable;
            }
        };
    }
}
