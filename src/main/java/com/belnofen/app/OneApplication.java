/*
 * Sets up process-wide services when the app process starts. The steps run in a fixed order: store
 * the application context in a static field, initialise the HTTP client (adding an
 * address-rewriting interceptor when configured), plug Glide-backed image loading into the image
 * picker, and start the map and push SDKs. It then writes the city code table to app preferences,
 * and later, when the first location fix arrives, the current position as well. The static context
 * set first is what getContext, the image loader callbacks and the later steps read.
 */
package com.belnofen.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.belnofen.app.bean.MapCityBean;
import com.belnofen.app.getui.GeTuiIntentService;
import com.belnofen.app.utils.sharedpreferences.AppPreferences;
import com.belnofen.app.utils.wrapper.ImageLoaderHelper;
import com.belnofen.app.utils.wrapper.JsonUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * 应用初始化：网络请求、图片选择、地图、推送，并保存城市编码表（mapcitybean）和当前位置（location_info）。
 */
public class OneApplication extends Application {

    private static Context sContext;

    /**
     * Returns the context captured in onCreate; it is null if called before onCreate has run.
     */
    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because the image loader, the SDK set-up and both store steps below all
        // read sContext.
        sContext = getApplicationContext();
        initHttp();
        ImagePicker.getInstance().setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
                // The width and height the picker passes are not used; sizing is left to
                // ImageLoaderHelper.
                ImageLoaderHelper.displayImage(path, imageView);
            }

            @Override
            public void clearMemoryCache() {
                // Glide's memory cache is process-wide, so this drops every cached image, not only
                // the picker's.
                Glide.get(sContext).clearMemory();
            }
        });
        SDKInitializer.initialize(sContext);
        PushManager.getInstance().initialize(sContext, null);
        PushManager.getInstance().registerPushIntentService(sContext, GeTuiIntentService.class);
        // Reads and parses the asset on the main thread, so launch waits for it; location is
        // started after and arrives asynchronously.
        saveMapCities();
        startLocation();
    }

    /**
     * The address setting: when the system property api.base is set, every request to a path /api
     * (any host) goes to that address instead, keeping its query string.
     */
    private void initHttp() {
        OkHttpUtils.init(this);
        String apiBase = System.getProperty("api.base");
        // Without the property no interceptor is added and every request keeps its own URL.
        if (TextUtils.isEmpty(apiBase)) {
            return;
        }
        final HttpUrl base = HttpUrl.parse(apiBase);
        OkHttpUtils.getInstance().addInterceptor(chain -> {
            Request request = chain.request();
            if ("/api".equals(request.url().encodedPath())) {
                HttpUrl url = base.newBuilder().encodedQuery(request.url().encodedQuery()).build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        });
    }

    /**
     * Stores the city code table shipped in assets/mapcitybean.json.
     */
    private void saveMapCities() {
        try (InputStream in = getAssets().open("mapcitybean.json")) {
            // Parsing into MapCityBean keeps only the citycode and cityname keys of each entry;
            // try-with-resources closes the stream whether or not parsing succeeds.
            List<MapCityBean> cities = new Gson().fromJson(new InputStreamReader(in, "UTF-8"),
                    new TypeToken<List<MapCityBean>>() {
                    }.getType());
            AppPreferences.getInstance().put(sContext, "mapcitybean", JsonUtils.obj2Json(cities));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Locates once and stores the fix as JSON.
     */
    private void startLocation() {
        final LocationClient client = new LocationClient(sContext);
        client.registerLocationListener(location -> {
            // Only the first fix is stored, because the client is stopped right after; until it
            // arrives, location_info is not written by this code.
            AppPreferences.getInstance().put(sContext, "location_info", JsonUtils.obj2Json(location));
            client.stop();
        });
        client.start();
    }
}
