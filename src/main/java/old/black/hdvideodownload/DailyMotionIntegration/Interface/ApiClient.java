/*
 * Builds a new Retrofit client on every call, reading BASE_URL at that moment and parsing answers
 * with Gson.
 */
package old.black.hdvideodownload.DailyMotionIntegration.Interface;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Global_Interface. Both addresses are settings: BASE_URL is the DailyMotion data API's,
 * and getLinks asks LINKS_URL followed by the video id.
 */
public class ApiClient {

    public static String BASE_URL = "https://api.dailymotion.com/";
    public static String LINKS_URL = "http://videolinks.example/service/links/";

    /**
     * A client made earlier keeps its old base address, so only clients made after BASE_URL
     * changes use the new value.
     */
    public static Global_Interface get() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                // Answers are handled on the main thread, as Retrofit does by itself on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(Global_Interface.class);
    }
}
