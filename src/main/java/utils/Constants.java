package utils;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import models.UserActivityGetSet;
import models.UserFieldsGetSet;

/**
 * Values shared between screens. The lists start empty and are filled and cleared in place.
 */
public class Constants {

    /**
     * The image that ActivityShowImage shows full screen.
     */
    public static Bitmap feedEventBitMap;

    /**
     * The image that ActivityCropImage crops.
     */
    public static Bitmap cropBitmap;

    /**
     * Number of alumni in the last list fetched from the server, as text.
     */
    public static String UserSize = "";

    public static List<UserActivityGetSet> userActivityList = new ArrayList<>();
    public static List<UserFieldsGetSet> userDetailsList = new ArrayList<>();

    /**
     * Advance-search filters: the ticked values of each filter tab.
     */
    public static List<String> industryFilterList = new ArrayList<>();
    public static List<String> locationFilterList = new ArrayList<>();
    public static List<String> batchFilterList = new ArrayList<>();
    public static List<String> organizationFilterList = new ArrayList<>();
    public static List<String> universityFilterList = new ArrayList<>();
    public static List<String> universityNameFilterList = new ArrayList<>();
}
