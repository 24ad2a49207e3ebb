/*
 * Static settings shared across the more-apps feature: a mutable app list, a service base URL, ID
 * and key placeholder strings, and empty link fields.
 */
package old.black.hdvideodownload.moreapps;

import java.util.ArrayList;

public class Apis {

    public static ArrayList<MoreHolder> apps_list =  new ArrayList<MoreHolder>();
    public static String Host = "http://moreapps.example/diversity/service/app_link/";

    public static String GLOB_ID = "YOUR_APP_ID";
    public static String DEVICE_ID = "";
    public static String APIKEY = "YOUR_API_KEY";

    public static String PRIVACY_POLICY = "";
    public static String MORE_APPS = "";
}
