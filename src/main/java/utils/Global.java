package utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

/**
 * App-wide settings and the hashtag selections shared between screens.
 */
public class Global {

    /**
     * Base address of the backend. It ends with "/" because paths such as "event/..." are
     * appended directly. Not final, so tests can point it at their own server.
     */
    public static String SERVER_URL = "http://127.0.0.1:8080/";

    /**
     * Hashtags chosen for the post being written or edited.
     */
    public static ArrayList<String> listTags = new ArrayList<>();

    /**
     * The last chosen hashtags, which the hashtag pickers start from.
     */
    public static ArrayList<String> listTagsRecent = new ArrayList<>();

    /**
     * Texts of the ticked rows in the most-recent lists.
     */
    public static ArrayList<String> recent_chkbox = new ArrayList<>();

    private static RequestQueue requestQueue;

    /**
     * The app's one request queue, built on the application context at first use and never
     * stopped, for the screens and adapters whose requests may outlive them.
     */
    public static synchronized RequestQueue requestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
