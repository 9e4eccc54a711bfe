/*
 * Shows a pull-to-refresh list of events loaded page by page from the server, offers a keyword
 * search that swaps in a second list and adapter, and shares an event's image to a chosen social
 * app. getAllEvents and searchTags parse the same JSON event shape into EventCommentsGetSet rows.
 * Both also store each event's counts, flags and description in the local UserDb, then bind a new
 * adapter. While imgCancel is visible the fragment is in search mode, and the share path uses that
 * to decide which list a row position indexes. A share runs onShareClick, then askPermissions on
 * API 23 and up, then onPermissionsGranted, onShareClickMethod, saveImageFromBitmap and finally
 * shareMediaData. Several views and adapters are static so the static helpers updateList,
 * setAdapter and showEmptyEvent can reach them, which means onCreateView must have run before any
 * of those helpers is called.
 */
package fragments;

import adapter.AllEventsAdapter;
import adapter.SearchEventsAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.GARVIRIO.ActivityCreateEvent;
import com.GARVIRIO.ActivityTab;
import com.GARVIRIO.R;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import interfaces.PermissionsInterface;
import interfaces.ShareInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import models.EventCommentsGetSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import userdatabase.UserDb;

import utils.ConnectionDetector;
import utils.Global;
import utils.SessionManager;
import utils.ShowProgressDialog;
import utils.Utils;

/**
 * The fragment passes itself as the ShareInterface handed to both adapters and as the
 * PermissionsInterface that askPermissions reports back to, so share clicks and permission results
 * both land in this class.
 */
public class EventFragment extends Fragment implements View.OnClickListener, ShareInterface, PermissionsInterface {

    /**
     * Key under which newInstance stores the page number in the argument bundle.
     */
    public static final String ARG_PAGE = "Acc_PAGE";
    /**
     * Set to 1 from outside this class to ask for a full reload. onResume checks it, sets it back
     * to 0 and reloads page 1, so each set causes one reload.
     */
    public static int flag_set_event_created = 0;

    /**
     * These views and adapters are static and hold whatever the most recent onCreateView assigned,
     * so each new view replaces the previous references.
     */
    public static AutoCompleteTextView searchHomeEditText;
    private static PullToRefreshListView lvAllEvents;
    private static AllEventsAdapter allEventsAdapter;
    private static SearchEventsAdapter searchEventsAdapter;
    /**
     * Rows for the all-events list. Pull-down and initial loads replace it, and next-page loads
     * append to it. Because it lives on the fragment rather than the view, onCreateView can rebind
     * it without a network call.
     */
    private List<EventCommentsGetSet> allEventComments= new ArrayList<>();
    /**
     * Rows for the current search. Every search response replaces it with a fresh list.
     */
    private List<EventCommentsGetSet> searchEventComments= new ArrayList<>();

    private Typeface typeOpenSansRegular, typeLatoRegular;
    private TextView txtHaveWish, txtNoEventFound;
    private FloatingActionButton ic_addEvent;
    /**
     * status and the event fields below are scratch values, overwritten for each parsed item and
     * used only to pass that item's values into userDb.insertEventData.
     */
    private String status = "";
    private String eventTotalLikes = "", eventTotalComments = "", eventId = "",eventIsLiked = "", eventGoingRSVP = "", eventNotGoingRSVP = "", eventInterestedRSVP = "",eventDescription = "",eventIsGoing = "", eventIsNotGoing = "" , eventIsInterested = "", searchEventValue = "", eventIsCommented = "";
    private SessionManager sessionManager;
    private ConnectionDetector conDet;
    private Context ctx;
    private static RelativeLayout rLayoutNoEvent;
    private static  RelativeLayout rLayoutTagCount;
    private UserDb userDb;
    /**
     * Result of the latest insertEventData call; it is only logged.
     */
    private long isEventInsert;

    /**
     * With idle_min at 2000, input_finish_checker fires once at least 1500 ms have passed since
     * last_text_edit, because its test subtracts 500 ms of slack.
     */
    private long idle_min = 2000;
    private long last_text_edit = 0;
    private Handler h = new Handler();

    // Searches for the typed text once typing has been idle long enough
    private Runnable input_finish_checker = new Runnable() {
        @Override
        public void run() {
            // Example: last_text_edit is 10000 and the check runs at 11600. Since 11600 > 10000 +
            // 2000 - 500 = 11500, the search goes ahead; at 11400 it would not.
            if (System.currentTimeMillis() > (last_text_edit + idle_min - 500)) {
                searchEventValue = searchHomeEditText.getText().toString().trim();
                if (!searchEventValue.equals("")) {
                    // Search results allow only pull-up. A pull-up still runs the next-page
                    // request for all events, and when that succeeds it rebinds the full list and
                    // leaves search mode.
                    lvAllEvents.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
                    searchTags(searchEventValue);
                }
            }
        }
    };

    // Lazy Loading Flags
    private boolean isViewShown = false;
    /**
     * Page number sent as the page query parameter. It starts at 1 and is reset to 1 on pull-down
     * and on reload. A pull-up increments it before the request, and a failed next-page request
     * decrements it so the next pull-up asks for the same page again.
     */
    private int eventScroll = 1;
    /**
     * listAddFlag at 0 means the next successful response is treated as the first page and its
     * length goes into listSize. After that, each page's length accumulates in getListSize, which
     * a next-page load copies into listSize. Example: pages of 10, 10 and 8 give listSize 10, then
     * 10, then 18.
     */
    private int listSize=0, getListSize=0, listAddFlag =0;

    private static TextView txtTagCount, txtTag;
    /**
     * The count string from the search response, shown in txtTagCount.
     */
    private String tagCount = "";


    // Image Loader Variables
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    /**
     * Load target for share images. The bitmap to save is read back from this view's drawable once
     * loading completes.
     */
    private ImageView img_temp;
    private static ImageView imgCancel;

    private ShareInterface shareInterface;
    /**
     * Both storage permissions are requested together before the share image is written to public
     * storage. There are two, so onPermissionsDenied always picks the plural message.
     */
    private Collection<String> permissions = Arrays.asList("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    private PermissionsInterface permissionsInterface;

    /**
     * The share type and row position are kept here while the permission check runs
     * asynchronously, because onPermissionsGranted receives no arguments and must read them back.
     */
    private String _type ="";
    private int _position = 0;

    /**
     * Set in onShareClickMethod and read again in the image-loading callback. When the row's image
     * is blank it holds the app_logo string resource instead.
     */
    private String shareImageUrl = "";

    /**
     * Factory that stores the page number in the fragment's argument bundle.
     */
    public static EventFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        EventFragment fragment = new EventFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("onCreate>>>", ">>>>");
        // ctx is already set at this point because onAttach runs before onCreate.
        conDet = new ConnectionDetector(ctx);
        Log.e("conDet:::", "conDet:::" + conDet);
        sessionManager = new SessionManager(ctx);
        userDb = new UserDb(ctx);

        shareInterface = this;
        permissionsInterface = this;

        Log.e("onCreate:::", "onCreate:::" + ctx);
        imageLoader = ImageLoader.getInstance();
        // The shared ImageLoader is initialised with the default configuration using the attached
        // activity as context.
        imageLoader.init(ImageLoaderConfiguration.createDefault(ctx));
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // uiInitialize must run before anything below touches lvAllEvents, because it is what
        // assigns the static view fields.
        View view = inflater.inflate(R.layout.layout_event_tab, container, false);
        Log.e("onCreateView:::", "onCreateView:::");
        uiInitialize(view);

        // BOTH mode enables both gestures: pull-down reloads from page 1 and pull-up loads the
        // next page.
        lvAllEvents.setMode(PullToRefreshBase.Mode.BOTH);
        lvAllEvents.setPullLabel("Loading");

        // When rows survive from an earlier view, the list is rebound without a request. Otherwise
        // type "0" runs the first load, which is the only type that shows the progress dialog.
        if(allEventComments.size() > 0){
            allEventsAdapter = new AllEventsAdapter(ctx, shareInterface, allEventComments);
            lvAllEvents.setAdapter(allEventsAdapter);
        }
        else if(conDet.isConnectingToInternet()) getAllEvents("0");
        else Toast.makeText(ctx, "No Internet connection available", Toast.LENGTH_SHORT).show();

        // The type codes passed to getAllEvents are "0" for the initial load with a dialog, "1"
        // for a pull-down refresh that replaces the list, and "2" for the next page, which is
        // appended.
        lvAllEvents.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(conDet.isConnectingToInternet()){
                    // Resetting both values makes the response count as the first page again for
                    // the paging counters.
                    eventScroll = 1;listAddFlag =0;
                    getAllEvents("1");
                }
                else{
                    Toast.makeText(ctx, "No Internet connection available", Toast.LENGTH_SHORT).show();
                    // No request is made here, so the pull indicator has to be cleared directly or
                    // it would stay on screen.
                    lvAllEvents.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(conDet.isConnectingToInternet()){
                    // The page is advanced before the request. Example: after page 3 fails, the
                    // error path sets it back to 2, and the next pull-up requests 3 again.
                    eventScroll++;
                    getAllEvents("2");
                }
                else{
                    Toast.makeText(ctx, "No Internet connection available", Toast.LENGTH_SHORT).show();
                    lvAllEvents.onRefreshComplete();
                }
            }
        });

        // Leaves search mode. It hides the count bar and the cancel icon, resets
        // ActivityTab.setEventAdapterFlag, clears the search text and rebinds the all-events
        // adapter from the last successful load. If no load has succeeded yet, that adapter is
        // null and the list stays empty.
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    rLayoutTagCount.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ActivityTab.setEventAdapterFlag = 0;
                imgCancel.setVisibility(View.GONE);
                searchHomeEditText.setText("");
                lvAllEvents.setVisibility(View.VISIBLE);
                lvAllEvents.setAdapter(null);
                lvAllEvents.setAdapter(allEventsAdapter);
                lvAllEvents.setMode(PullToRefreshBase.Mode.BOTH);

            }
        });

        return view;
    }

    private void uiInitialize(View view) {
        // The font comes from the activity's assets, so this needs the fragment to be attached.
        typeLatoRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Regular.ttf");
        ic_addEvent = view.findViewById(R.id.ic_addEvent);
        imgCancel = view.findViewById(R.id.imgCancel);
        img_temp = view.findViewById(R.id.img_temp);
        txtTagCount = view.findViewById(R.id.txtTagCount);
        txtTag = view.findViewById(R.id.txtTag);

        txtTagCount.setTypeface(typeLatoRegular);txtTag.setTypeface(typeLatoRegular);
        rLayoutNoEvent = view.findViewById(R.id.rLayoutNoEvent);
        rLayoutTagCount = view.findViewById(R.id.rLayoutTagCount);
        searchHomeEditText = view.findViewById(R.id.searchHomeEditText);
        lvAllEvents = view.findViewById(R.id.lvAllEvents);
        ic_addEvent.setOnClickListener(this);
        searchHomeEditText.setTypeface(typeLatoRegular);

        // Pressing Done with non-blank trimmed text starts a search when a connection is
        // available. Returning false leaves the editor's own handling of the action in place.
        searchHomeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Log.e("ActionDone???", "????");
                    searchEventValue = searchHomeEditText.getText().toString().trim();
                    if (!searchEventValue.equals("")) {
                        lvAllEvents.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
                        if (conDet.isConnectingToInternet()) searchTags(searchEventValue);
                        else Toast.makeText(ctx, "No Internet connection available", Toast.LENGTH_SHORT).show();
                    }
                }return false;
            }

        });

    }

    /*--------------------------------------- SEARCH TAGS DATA -----------------------------------------*/

    private void searchTags(final String value) {
        // The dialog is closed in both the success and error callbacks.
        final ShowProgressDialog showDialog = new ShowProgressDialog();
        showDialog.showProgressBar(ctx,"Fetching feeds. Please wait!");
        // The keyword passes through Uri.encode, so for example "class reunion" is sent as
        // "class%20reunion" next to the access token.
        String getEventDetailUrl = Global.SERVER_URL+"search/events-by-keyword?access_token=" + sessionManager.getUserAccessToken()+"&q="+Uri.encode(value);
        StringRequest getEventRequest = new StringRequest(
                Request.Method.GET,
                getEventDetailUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("searchEventResponse:::","::::"+response);
                        showDialog.dismissProgressBar();
                        // Search mode starts as soon as any response arrives, before parsing. Only
                        // the JSON-failure path hides the cancel icon again.
                        imgCancel.setVisibility(View.VISIBLE);
                        ActivityTab.setEventAdapterFlag = 1;
                        // A new list is created first, so rows from the previous search are
                        // dropped even when this response adds none.
                        searchEventComments = new ArrayList<EventCommentsGetSet>();
                        try {
                            JSONObject mainObj = new JSONObject(response);
                            status = mainObj.optString("status");
                            // Only the exact string "true" counts as success. optString returns an
                            // empty string for a missing status, which sends that case to the else
                            // branch.
                            if(status.equals("true")){
                                rLayoutNoEvent.setVisibility(View.INVISIBLE);
                                JSONArray array = mainObj.optJSONArray("data");
                                Log.e("array.length():::","::::"+array.length());
                                tagCount = mainObj.optString("count");
                                Log.e("tagCount:::","::::"+tagCount);
                                // The count bar shows the server's count, while the wording is
                                // based on the number of rows: "result found" for exactly one row
                                // and "results found" otherwise.
                                if(array.length()>0) {
                                    try {
                                        rLayoutTagCount.setVisibility(View.VISIBLE);
                                        txtTagCount.setText(tagCount);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if(array.length() == 1) txtTag.setText("result found");
                                    else txtTag.setText("results found");
                                }
                                // Each item is mapped the same way as in getAllEvents, except that
                                // is_expired is not read here.
                                for (int i = 0; i < array.length(); i++) {
                                    EventCommentsGetSet data = new EventCommentsGetSet();
                                    JSONObject object = array.getJSONObject(i);
                                    data.setId(object.optString("id"));
                                    eventId = object.optString("id");
                                    data.setDescription(object.optString("description"));
                                    data.setEventName(object.optString("name"));
                                    data.setEventStartDate(object.optString("new_start_date"));
                                    data.setEventStartTime(object.optString("new_start_time"));
                                    data.setEventEndDate(object.optString("new_end_date"));
                                    data.setEventEndTime(object.optString("new_end_time"));
                                    data.setVenue(object.optString("venue"));
                                    data.setLikes(object.optString("total_likes"));
                                    data.setComment(object.optString("total_comments"));
                                    data.setEventLocation(object.optString("location"));
                                    data.setImage(object.optString("image"));
                                    data.setGoing(object.optString("going_rsvp"));
                                    data.setEventPostedTime(object.optString("get_time"));

                                    eventDescription = object.optString("description");
                                    eventIsLiked = object.optString("event_is_liked");
                                    eventTotalLikes = object.optString("total_likes");
                                    eventTotalComments = object.optString("total_comments");
                                    eventGoingRSVP = object.optString("going_rsvp");
                                    eventNotGoingRSVP = object.optString("not_going_rsvp");
                                    eventInterestedRSVP = object.optString("interested_rsvp");
                                    eventIsGoing = object.optString("is_going_flag");
                                    eventIsNotGoing = object.optString("is_not_going_flag");
                                    eventIsInterested = object.optString("is_interested_flag");
                                    eventIsCommented = object.optString("event_is_commented");

                                    Log.e("eventTotalComments::::", "eventTotalComments::::" + eventId);

                                    // Search rows are inserted into UserDb without dropping the
                                    // table first. shareMediaData later looks up an event's
                                    // description there by its id.
                                    isEventInsert = userDb.insertEventData(eventId,eventIsLiked,eventTotalLikes,eventTotalComments,eventGoingRSVP,eventNotGoingRSVP,eventInterestedRSVP,eventDescription,eventIsGoing,eventIsNotGoing,eventIsInterested,eventIsCommented);
                                    Log.e("isEventInsert:::","isEventInsert:::"+isEventInsert);

                                    // The user object is optional. Without it the row keeps
                                    // whatever author fields EventCommentsGetSet starts with.
                                    if (object.has("user")) {
                                        JSONObject user = object.getJSONObject("user");
                                        data.setUserId(user.optString("id"));
                                        data.setUserName(user.optString("full_name"));
                                        data.setUserBatch(user.optString("batch"));
                                        data.setUserImage(user.optString("image_thumb"));
                                        data.setUserProfileDescription(user.optString("profile_description"));
                                    }
                                    searchEventComments.add(data);
                                }
                                // When there are no rows, the list keeps whatever adapter it
                                // already had and only the refresh indicator is cleared.
                                if(searchEventComments.size()==0) lvAllEvents.onRefreshComplete();
                                else{
                                    searchEventsAdapter = new SearchEventsAdapter(ctx, shareInterface, searchEventComments);
                                    lvAllEvents.setAdapter(searchEventsAdapter);
                                    lvAllEvents.onRefreshComplete();
                                }
                            }
                            else{
                                // A non-true status clears the list and shows the empty layout.
                                // The cancel icon stays visible so the user can return to all
                                // events.
                                lvAllEvents.onRefreshComplete();
                                lvAllEvents.setAdapter(null);
                                rLayoutNoEvent.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            imgCancel.setVisibility(View.GONE);
                            showDialog.dismissProgressBar();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showDialog.dismissProgressBar();
                        imgCancel.setVisibility(View.GONE);
                    }
                }
        );
        // Each attempt may take up to 90 seconds, with Volley's default retry count and backoff
        // multiplier.
        getEventRequest.setRetryPolicy(new DefaultRetryPolicy(
                90000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Global.requestQueue(ctx).add(getEventRequest);
    }


    /*--------------------------------------- CREATE EVENT -----------------------------------------*/

    @Override
    public void onClick(View v) {
        // The create screen is launched through the host activity's startActivityForResult with
        // request code 200, so the result goes to the activity and not to this fragment. Reloading
        // afterwards relies on flag_set_event_created.
        if (v.getId() == R.id.ic_addEvent) {
            Intent callCreateNewEvent = new Intent(getActivity(), ActivityCreateEvent.class);
            getActivity().startActivityForResult(callCreateNewEvent,200);
        }
    }

    /*--------------------------------------- GET ALL EVENTS -----------------------------------------*/

    private void getAllEvents(final String type) {
        final ShowProgressDialog showDialog = new ShowProgressDialog();
        // Only the initial load shows a dialog; refresh and next-page requests use the list's own
        // indicator.
        if(type.equals("0")) showDialog.showProgressBar(ctx,"");

        String getEventDetailUrl = Global.SERVER_URL+"event/all.json?access_token=" + sessionManager.getUserAccessToken()+"&page="+eventScroll;
        StringRequest getEventRequest = new StringRequest(
                Request.Method.GET,
                getEventDetailUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try{
                            showDialog.dismissProgressBar();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // For types "0" and "1" the list is replaced before the status is checked,
                        // so a non-true status leaves it empty. Type "2" keeps the loaded rows and
                        // appends to them.
                        if (!type.equals("2")) allEventComments = new ArrayList<EventCommentsGetSet>();
                        try {
                            JSONObject mainObj = new JSONObject(response);
                            status = mainObj.optString("status");
                            if(status.equals("true")){
                                // The local event table is cleared only on full reloads, so it
                                // then holds just the freshly loaded page. Appended pages add to
                                // the rows already stored.
                                if (!type.equals("2")) userDb.dropEventTable();
                                rLayoutNoEvent.setVisibility(View.INVISIBLE);
                                JSONArray array = mainObj.optJSONArray("data");
                                // This is where the paging counters are updated for each response.
                                if(listAddFlag == 0){
                                    listSize = array.length();
                                    listAddFlag = 1;
                                }else getListSize = getListSize + array.length();

                                for (int i = 0; i < array.length(); i++) {
                                    EventCommentsGetSet data = new EventCommentsGetSet();
                                    JSONObject object = array.getJSONObject(i);
                                    data.setId(object.optString("id"));
                                    eventId = object.optString("id");
                                    data.setDescription(object.optString("description"));
                                    data.setEventName(object.optString("name"));
                                    data.setEventStartDate(object.optString("new_start_date"));
                                    data.setEventStartTime(object.optString("new_start_time"));
                                    data.setEventEndDate(object.optString("new_end_date"));
                                    data.setEventEndTime(object.optString("new_end_time"));
                                    data.setVenue(object.optString("venue"));
                                    data.setLikes(object.optString("total_likes"));
                                    data.setComment(object.optString("total_comments"));
                                    data.setEventLocation(object.optString("location"));
                                    data.setImage(object.optString("image"));
                                    data.setGoing(object.optString("going_rsvp"));
                                    data.setEventPostedTime(object.optString("get_time"));
                                    // is_expired is read only for the all-events rows.
                                    data.setIsEventExpired(object.optString("is_expired"));

                                    eventDescription = object.optString("description");
                                    eventIsLiked = object.optString("event_is_liked");
                                    eventTotalLikes = object.optString("total_likes");
                                    eventTotalComments = object.optString("total_comments");
                                    eventGoingRSVP = object.optString("going_rsvp");
                                    eventNotGoingRSVP = object.optString("not_going_rsvp");
                                    eventInterestedRSVP = object.optString("interested_rsvp");
                                    eventIsCommented = object.optString("event_is_commented");

                                    // for marking as RSVP
                                    eventIsGoing = object.optString("is_going_flag");
                                    eventIsNotGoing = object.optString("is_not_going_flag");
                                    eventIsInterested = object.optString("is_interested_flag");

                                    Log.e("eventTotalComments::::", "eventTotalComments::::" + eventId);

                                    isEventInsert = userDb.insertEventData(eventId,eventIsLiked,eventTotalLikes,eventTotalComments,eventGoingRSVP,eventNotGoingRSVP,eventInterestedRSVP,eventDescription,eventIsGoing,eventIsNotGoing,eventIsInterested,eventIsCommented);
                                    Log.e("isEventInsert:::","isEventInsert:::"+isEventInsert);

                                    if (object.has("user")) {
                                        JSONObject user = object.getJSONObject("user");
                                        data.setUserId(user.optString("id"));
                                        data.setUserName(user.optString("full_name"));
                                        data.setUserBatch(user.optString("batch"));
                                        data.setUserImage(user.optString("image_thumb"));
                                        data.setUserProfileDescription(user.optString("profile_description"));
                                    }
                                    allEventComments.add(data);
                                }
                                int givenListSize = 0;
                                if(type.equals("2")){
                                    // Example: 20 rows were loaded and this page adds 10, so the
                                    // list now has 30 and givenListSize is 20, the index of the
                                    // first new row.
                                    givenListSize = allEventComments.size() - array.length();
                                    listSize = getListSize;
                                }
                                // The full list is shown now, so search mode ends.
                                imgCancel.setVisibility(View.GONE);
                                ActivityTab.setEventAdapterFlag = 0;
                                // A new adapter is built on every load rather than notifying the
                                // old one. That returns the list to the top, which is why
                                // next-page loads restore the position afterwards.
                                allEventsAdapter = new AllEventsAdapter(ctx, shareInterface, allEventComments);
                                lvAllEvents.setAdapter(allEventsAdapter);
                                lvAllEvents.onRefreshComplete();
                                if(type.equals("2")){
                                    // The selection is the number of items loaded before this page.
                                    // It is posted so it runs after the list has laid out the new
                                    // adapter.
                                    final int scrollPosition = givenListSize;
                                    lvAllEvents.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((ListView) lvAllEvents.getRefreshableView()).setSelection(scrollPosition);
                                        }
                                    });
                                }
                            }
                            else{
                                lvAllEvents.onRefreshComplete();
                                // A non-true status on a next-page request keeps the current list
                                // and does not show the empty layout.
                                // The emptied list gets its own adapter, so shares cannot index old rows.
                                if(!type.equals("2")){
                                    rLayoutNoEvent.setVisibility(View.VISIBLE);
                                    allEventsAdapter = new AllEventsAdapter(ctx, shareInterface, allEventComments);
                                    lvAllEvents.setAdapter(allEventsAdapter);
                                }
                            }
                        } catch (JSONException e) {
                            // A parse failure clears the indicator like a network error does, and
                            // for a next-page request it steps the page back so the same page can
                            // be fetched again.
                            showDialog.dismissProgressBar();
                            lvAllEvents.onRefreshComplete();
                            if(type.equals("2")) eventScroll--;
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showDialog.dismissProgressBar();
                        lvAllEvents.onRefreshComplete();
                        // For next-page requests the page counter is stepped back so the failed
                        // page is requested again.
                        if(type.equals("2")) eventScroll--;
                    }
                }
        );
        getEventRequest.setRetryPolicy(new DefaultRetryPolicy(
                90000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Global.requestQueue(ctx).add(getEventRequest);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the reload, so one set of the flag causes one reload even if
        // the device is offline.
        if (flag_set_event_created == 1) {
            flag_set_event_created = 0;
            if(conDet.isConnectingToInternet()){
                // Paging restarts from page 1, and the response is counted as the first page.
                eventScroll = 1;listAddFlag =0;
                getAllEvents("0");
            }
            else Toast.makeText(ctx, "No Internet connection available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requires allEventsAdapter to have been built by a load or by the onCreateView rebind.
     */
    public static void updateList() {
        allEventsAdapter.notifyDataSetChanged();
    }

    /**
     * Leaves search mode the same way the cancel icon does, except that the search text and
     * ActivityTab.setEventAdapterFlag are left unchanged.
     */
    public static void setAdapter() {
        imgCancel.setVisibility(View.GONE);
        lvAllEvents.setAdapter(null);
        lvAllEvents.setAdapter(allEventsAdapter);
        rLayoutTagCount.setVisibility(View.GONE);
        lvAllEvents.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * Visibility changes are only logged; loading does not depend on them.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.e("setUserVisibleHint>>>", ">>>>");
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Log.e("onAttach>>>", "onAttach>>>>");
        // ctx is the context used by onCreate, by the network requests, by the adapters and by
        // toasts. The helpers built in onCreate depend on it being set here first.
        this.ctx = activity;
    }

    /**
     * Requires onCreateView to have assigned rLayoutNoEvent.
     */
    public static void showEmptyEvent() {
        rLayoutNoEvent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShareClick(String type, int position) {
        // The request is stored because the permission result arrives later and
        // onPermissionsGranted takes no arguments.
        this._type = type;
        this._position = position;


        // Below Android M, storage permissions are granted at install time, so the share goes
        // ahead directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) askPermissions(permissions, permissionsInterface);
        else onShareClickMethod(position, type);

    }

    /**
     * Dexter reports once all permissions have been checked. Permanent denial is tested first, so
     * it takes precedence over a partial grant. Otherwise granting every permission proceeds with
     * the share, and any other outcome counts as an ordinary denial.
     */
    public void askPermissions(Collection<String> permissions, final PermissionsInterface permissionsInterface) {
        if (Build.VERSION.SDK_INT >= 23) {
            Dexter.withActivity(getActivity()).withPermissions(permissions).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    boolean isVerified = report.areAllPermissionsGranted();
                    if(report.isAnyPermissionPermanentlyDenied()) permissionsInterface.onPermissionsDenied(true);
                    else if (isVerified) permissionsInterface.onPermissionsGranted();
                    else permissionsInterface.onPermissionsDenied(false);

                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                    // The request continues without showing a rationale of its own; the
                    // explanation comes from openPermissionsScreen after a denial.
                    token.continuePermissionRequest();
                }
            }).check();
        } else permissionsInterface.onPermissionsGranted();
    }

    /**
     * For a permanent denial, OK opens this app's system settings page. For an ordinary denial, OK
     * asks again, which can repeat until the user grants or cancels. Cancel only closes the dialog
     * and drops the pending share.
     */
    public void openPermissionsScreen(final boolean isPermanentalyDenied, String permissionsRequired, final PermissionsInterface permissionsInterface, final Collection<String> permissions) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Information");
        builder.setMessage(permissionsRequired);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                if(isPermanentalyDenied){
                    Intent i1 = new Intent();
                    i1.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    i1.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                    startActivityForResult(i1, 0);
                }else askPermissions(permissions, permissionsInterface);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.show();
    }

    @Override
    public void onPermissionsDenied(boolean isPermanentlyDenied) {
        // A permanent denial gets its own message. Otherwise the wording depends on the size of
        // the permissions collection, which holds two entries here.
        String permissionsRequired = isPermanentlyDenied ? getString(R.string.permanentlyDeniedMessage) : (permissions.size() == 1 ? getString(R.string.permissionRequired) : getString(R.string.permissionsRequired));
        openPermissionsScreen(isPermanentlyDenied, permissionsRequired, this, permissions);
    }

    @Override
    public void onPermissionsGranted() {
        // Uses the type and position that onShareClick stored before the permission check.
        onShareClickMethod(_position, _type);
    }

    /**
     * The position indexes the search list while the cancel icon is visible and the all-events
     * list otherwise, so it must be valid for whichever list is showing. A blank image falls back
     * to the app_logo string resource as the URL to load.
     */
    private void onShareClickMethod(final int position, final String type) {

        if (imgCancel.getVisibility() == View.VISIBLE) {
            if (searchEventComments.get(position).getImage().trim().length() == 0)
                shareImageUrl = getActivity().getResources().getString(R.string.app_logo);
            else shareImageUrl = searchEventComments.get(position).getImage();
        } else {
            if (allEventComments.get(position).getImage().trim().length() == 0)
                shareImageUrl = getActivity().getResources().getString(R.string.app_logo);
            else shareImageUrl = allEventComments.get(position).getImage();
        }

        // The view is cleared so the drawable read in onLoadingComplete cannot be a bitmap left
        // over from an earlier share.
        img_temp.setImageBitmap(null);
        img_temp.setImageDrawable(null);

        imageLoader.displayImage(shareImageUrl, img_temp, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                Toast.makeText(ctx, "Something went wrong. Try again later.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                Toast.makeText(ctx, "Something went wrong. Try again later.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The bitmap is read back from img_temp rather than taken from loadedImage. The
                // cast requires the displayed drawable to be a BitmapDrawable.
                Bitmap icon = ((BitmapDrawable) img_temp.getDrawable()).getBitmap();
                saveImageFromBitmap(shareImageUrl, icon,type,position);
            }

        });
    }

    private void saveImageFromBitmap(String url,Bitmap bitmap, String type, int position) {

        // The file name is Utils.getTimeStamp() followed by ".jpg", inside an app folder under the
        // public Pictures directory.
        String timestamp = String.valueOf(Utils.getTimeStamp());
        String imageFileName = timestamp + ".jpg";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/EvaAlumniApp");
        boolean success = true;
        // The folder is created only when it is missing. If creating it fails, nothing is written
        // and nothing is shared.
        if (!storageDir.exists()) {
            success = storageDir.mkdirs();
        }if (success) {
            File imageFile = new File(storageDir, imageFileName);
            try {
                OutputStream fout = new FileOutputStream(imageFile);
                // The bitmap is written as JPEG at quality 100. The stream is closed before
                // sharing so the file is complete when another app reads it.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.close();
                shareMediaData(type, position, url, imageFileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void shareMediaData(String type, int position, String url, String file) {

        // The list is chosen with the same search-mode test as onShareClickMethod, so the position
        // refers to the same row.
        List<EventCommentsGetSet> sharedList = imgCancel.getVisibility() == View.VISIBLE ? searchEventComments : allEventComments;
        // The shared text is the description stored in UserDb under the event's id, not the row's
        // own description field.
        String eventDesc = userDb.getEventDescription(sharedList.get(position).getId());
        Intent _shareIntent = new Intent(Intent.ACTION_SEND);
        _shareIntent.putExtra(Intent.EXTRA_TEXT, eventDesc);

        // For "linkedin" the remote image URL itself is attached. Every other type attaches a
        // content URI that FileProvider builds for the saved file, and its authority string has to
        // match a provider declared in the manifest.
        if (type.equalsIgnoreCase("linkedin"))  _shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
        else{
            File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/EvaAlumniApp");
            File bitmapFile = new File(storageDir, file);
            Uri uriForFile = FileProvider.getUriForFile(getActivity(), "com.GARVIRIO.provider", bitmapFile);
            _shareIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
        }
        _shareIntent.setType("image/*");

        final PackageManager pm = ctx.getPackageManager();
        List<ResolveInfo> activityList;
        // Only the apps that can handle this send intent are candidates.
        activityList = pm.queryIntentActivities(_shareIntent, 0);

        boolean activityFound = false;
        String shareTitle = "";

        switch (type) {
            case "facebook":
                shareTitle = "com.facebook.katana";
                break;
            case "twitter":
                shareTitle = "com.twitter";
                break;
            case "linkedin":
                shareTitle = "com.linkedin";
                break;
        }
        // The first handler whose lower-cased package name starts with the prefix is chosen, and
        // setPackage makes the send go straight to it without a chooser. Example: "twitter"
        // matches a package such as "com.twitter.android".
        for (final ResolveInfo app : activityList) {

            if ((app.activityInfo.packageName.toLowerCase().startsWith(shareTitle))) {
                activityFound = true;
                _shareIntent.setPackage(app.activityInfo.packageName);
                break;
            }
        }
        // When no matching app is installed, a toast names the app that was requested.
        if (activityFound)  ctx.startActivity(_shareIntent);
        else{
            String appName = "";
            switch (type) {
                case "facebook":
                    appName = "Facebook";
                    break;
                case "twitter":
                    appName = "Twitter";
                    break;
                case "linkedin":
                    appName = "LinkedIn";
                    break;

            }Toast.makeText(ctx, appName + " app not Installed in your mobile.", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onShareLinkClick(String type, int position) {

    }
}
