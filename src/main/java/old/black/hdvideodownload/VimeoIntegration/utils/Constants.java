/*
 * Holds a splash timeout value and a Vimeo search URL that ends at its q= query parameter.
 */
package old.black.hdvideodownload.VimeoIntegration.utils;

import android.app.Application;

public class Constants extends Application {


    public final static int SPLASH_TIME_OUT = 2000;
    public static final String URL_VIMEO_SEARCH = "https://vimeo.com/search/page:1/sort:relevance?q=";
}
