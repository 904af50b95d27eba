/*
 * Static settings and three initially empty MoreHolder lists, reachable from any code without an
 * instance.
 */
package app.belderia.multiwindow.moreapps;

import java.util.ArrayList;

public class Apis {
    public static String Host = "http://apps.example/diversity/service/app_link/";
    public static String GLOB_ID = "YOUR_APP_ID";
    public static String DEVICE_ID = "";
    public static String APIKEY = "YOUR_API_KEY";
    /**
     * Each list is one shared mutable instance, so additions made anywhere are seen by every
     * reader.
     */
    public static ArrayList<MoreHolder> apps_list = new ArrayList<>();
    public static String PRIVACY_POLICY = "";
    public static String MORE_APPS = "";
    public static ArrayList<MoreHolder> apps_trend = new ArrayList<>();
    public static ArrayList<MoreHolder> apps_like = new ArrayList<>();
}
