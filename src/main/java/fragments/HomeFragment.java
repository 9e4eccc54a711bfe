/*
 * Shows a paged, pull-to-refresh list of posts loaded with Volley, a hashtag search mode that
 * swaps in a second list and adapter, and sharing of a post to another app. onCreate prepares the
 * static context, image loader, location and lists. onCreateView binds the views and listeners,
 * then either reattaches a list it already holds or calls fetchHomeFeeds. fetchHomeFeeds and
 * getSearch parse each response into HomeFeedGetSet rows, store each row through UserDb and rebind
 * the list. ActivityTab.setAdapterFlag, 0 for the feed and 1 for search, decides what a refresh
 * does and which list shownFeed reads.
 */
package fragments;

import adapter.HashTagSearchHomeAdapter;
import adapter.HomeFeedsAdapter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.GARVIRIO.ActivityCreateEvent;
import com.GARVIRIO.ActivityFeedPost;
import com.GARVIRIO.ActivityHashTagSearch;
import com.GARVIRIO.ActivityTab;
import com.GARVIRIO.R;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import models.HomeFeedGetSet;
import models.UserGetSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import userdatabase.UserDb;

import utils.ConnectionDetector;
import utils.GPSTracker;
import utils.Global;
import utils.SessionManager;
import utils.ShowProgressDialog;
import utils.Utils;

/**
 * Implements ShareInterface so the list adapters can report share taps back here, and
 * PermissionsInterface so the permission check can call back into it; both are handed on as this.
 */
public class HomeFragment extends Fragment implements ShareInterface, PermissionsInterface {

    /**
     * Bundle key under which newInstance stores the page number in the fragment arguments.
     */
    public static final String ARG_PAGE = "Acc_PAGE";
    /**
     * Set to the most recently created fragment in onCreate; the static getHashtagValue and
     * onActivityResult reach getSearch through it.
     */
    public static HomeFragment instance;
    /**
     * Static so the static methods setAdapter, setListToTop and getHashtagValue can reach the
     * list; it points at the view from the latest onCreateView.
     */
    private static PullToRefreshListView lvPullToRefresh;
    private ListView mList;
    private FloatingActionsMenu imgNext;
    private FloatingActionButton fabCreatePost, fabCreateEvent;
    /**
     * Both static and replaced on every onCreate; ctx is the host activity, used for toasts,
     * dialogs, the request queue and the package manager.
     */
    private static ConnectionDetector conDet;
    private static Context ctx;
    /**
     * Rows of the main feed, bound to homeFeedsAdapter. A load or refresh response replaces it
     * with a new list, and an appended page adds to it. shownFeed reads it while setAdapterFlag is
     * 0.
     */
    public static List<HomeFeedGetSet> listHomeFeeds;
    /**
     * Rows of the last hashtag search. A non-empty list makes onCreateView restore search mode;
     * the reset tap clears it.
     */
    private List<HomeFeedGetSet> listHomeFeeds_;
    /**
     * Static so setAdapter and updateList can rebind or refresh the feed without an instance; it
     * is null until the first successful feed response or a restore in onCreateView creates it.
     */
    private static HomeFeedsAdapter homeFeedsAdapter;
    private HashTagSearchHomeAdapter hashTagSearchHomeAdapter;
    private HomeFeedGetSet homeFeedGetSet;
    private UserGetSet userGetSet;
    private SessionManager sessionManager;
    private String status = "";
    /**
     * scrollPage is the page number sent to the server: it is set back to 1 before a refresh or
     * forced reload, raised by one before each appended page, and lowered again when that append
     * fails.
     */
    private int scrollPage = 1, scrollSearchPage = 1, listSize = 0, getListSize = 0, listAddFlag = 0;
    private RelativeLayout rLayoutOverlay, layoutFooter;
    /**
     * overLayFlag records whether the floating-menu overlay is open, so onResume can restore it.
     * fetchFeedFlag set to 1 makes the next onResume reload from page 1. deletePostFlag set to 1
     * makes onResume refresh the feed adapter. All three are public static, so other classes can
     * set them.
     */
    public static int overLayFlag = 0, fetchFeedFlag = 0, deletePostFlag = 0;
    /**
     * Created for a first load (flag 0) and for every search. Each dismiss call is wrapped in a
     * try because a refresh or failed request can reach it while it is still null.
     */
    private ShowProgressDialog showDialog = null;
    //variables for Feeds
    private String feedid = "", feed_is_liked = "", feedTotalLikes = "", hashTagString = "", feed_is_commented = "", feedDescription = "", userId = "";
    private String userFirstname = "", userBatch = "", userImg = "", userCity = "", userIndustry = "", feedTotalComments = "", userLocation = "";
    private String userLat = "", userLong = "", userProfileDescription = "", getCurrentLat = "", getCurrentLong = "", userCompany = "";
    /**
     * Rebuilt for every parsed row and given to that row's HomeFeedGetSet, so each row keeps its
     * own image and hashtag lists.
     */
    private ArrayList<HashMap<String, String>> feed__arrlist, hashTag__arrlist, hashTag__arrlist_;
    private String userDesignation = "", userUniversity = "", message = "", tagCount = "";
    private long isInsertIntoDb, isUnivInsertIntoDb, isfeedInsert;
    private UserDb userDb;
    private static RelativeLayout rLayoutNoPost;
    private TextView txtNoPost;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private Typeface typeLatoRegular;
    private static ImageView imgResetTag;
    public static TextView txtSearchTag;
    private static TextView txtTagCount, txtTag;
    private GPSTracker gpsTracker;
    private int index = -1, top = -1;
    private int currentFirstVisibleItem = 0;
    private int currentVisibleItemCount = 0;
    private int currentTotalItemCount = 0;
    /**
     * Tag names of the current row joined with commas and reset before each row; tags "a" and "b"
     * give ",a,b", with the leading comma, which is what insertFeedData receives.
     */
    private String feedHashTags = "";
    /**
     * Becomes true once an appended page comes back with status "false", meaning no more pages;
     * pull-up then only ends the refresh. A pull-down sets it back to false.
     */
    private boolean loadingMore_latest = false;
    /**
     * Target view the image loader draws into, so the shown bitmap can be taken from its drawable
     * and saved before sharing.
     */
    private ImageView img_temp;
    private String fetchUsersResponse = "";
    /**
     * Search term for getSearch, with a leading '#' removed and spaces replaced by %20;
     * onCreateView also puts it back into txtSearchTag when search results are restored.
     */
    public static String query = "";
    private static RelativeLayout rLayoutTagCount;
    private ShareInterface homeInterface;
    private PermissionsInterface permissionsInterface;
    /**
     * Write and read access to external storage, needed to save the shared image into the public
     * Pictures directory.
     */
    private Collection<String> permissions = Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    /**
     * shareType, _type and _position remember the share that was tapped, so onPermissionsGranted,
     * which runs after the asynchronous permission check, can replay it.
     */
    private String shareType = "";
    String _type = "";
    int _position = 0;

    /**
     * Stores the page number in the arguments Bundle, which the framework keeps across fragment
     * recreation.
     */
    public static HomeFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Returns the fragment whose onCreate ran last, or null if none has run yet.
     */
    public static HomeFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.e("onCreate>>>>>>", "onCreate>>>>>>");
        super.onCreate(savedInstanceState);
        // ctx and conDet are static, so creating a new fragment also changes what the static
        // methods use.
        ctx = getActivity();
        conDet = new ConnectionDetector(getActivity());
        instance = this;

        /* initilize the universal image loader*/
        imageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton and gets the library's default configuration
        // here.
        imageLoader.init(ImageLoaderConfiguration.createDefault(ctx));
        // resetViewBeforeLoading clears img_temp before each load, so a stale bitmap is not
        // shared. RGB_565 stores two bytes per pixel instead of four, and disk caching avoids
        // downloading the same image twice.
        options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        // Both interfaces point at this fragment; homeInterface goes to the adapters and
        // permissionsInterface to askPermissions.
        permissionsInterface = this;
        homeInterface = this;
        sessionManager = new SessionManager(ctx);
        gpsTracker = new GPSTracker(ctx);
        //get Logged User Locations
        if (gpsTracker.canGetLocation()) {
            getCurrentLat = String.valueOf(gpsTracker.getLatitude());
            getCurrentLong = String.valueOf(gpsTracker.getLongitude());
        } else {
            getCurrentLat = sessionManager.getUserLatitude();
            getCurrentLong = sessionManager.getUserLongitude();
        }
        Log.e("getCurrentLat::::", "????" + getCurrentLat);
        Log.e("getCurrentLong::::", "?????" + getCurrentLong);

        // The database helper gets the application context, which outlives the activity.
        userDb = new UserDb(getActivity().getApplicationContext());

        // Both lists start empty on every creation, so on first display the size checks in
        // onCreateView fall through to a network fetch.
        listHomeFeeds = new ArrayList<>();
        listHomeFeeds_ = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.e("onCreateView>>>>>>", "onCreateView>>>>>>");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_home_tab, container, false);
        // Inflated without a parent; it is added to the inner ListView only when paging reaches
        // the end, and removed again on pull-down.
        layoutFooter = (RelativeLayout) inflater.inflate(R.layout.layout_list_footer, null);
        uiInitialize(view);
        // The inner ListView is kept because footers and selection work on it, not on the
        // pull-to-refresh wrapper.
        mList = lvPullToRefresh.getRefreshableView();

        /*show or hide the overlay with the floating menu*/
        imgNext.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu
                .OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                // overLayFlag mirrors the overlay state so onResume can show or hide the overlay
                // to match the menu.
                rLayoutOverlay.setVisibility(View.VISIBLE);
                overLayFlag = 1;
            }

            @Override
            public void onMenuCollapsed() {
                rLayoutOverlay.setVisibility(View.GONE);
                overLayFlag = 0;
            }
        });

        // Opens the post editor, collapses the menu and clears overLayFlag, so the overlay is
        // hidden when onResume runs on return.
        fabCreatePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*create a post*/
                Intent intent = new Intent(getActivity(), ActivityFeedPost.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                imgNext.collapse();
                HomeFragment.overLayFlag = 0;
            }
        });

        //Create Event
        fabCreateEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ActivityCreateEvent.class);
                // Started through the activity with request code 200, so the result goes to the
                // activity's onActivityResult; this fragment's onActivityResult handles only 500.
                getActivity().startActivityForResult(intent, 200);
                getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                imgNext.collapse();
                HomeFragment.overLayFlag = 0;
            }
        });

        /*collapse the menu if overlay is clicked*/
        rLayoutOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    imgNext.collapse();
                    HomeFragment.overLayFlag = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        /* onClick Listeners for imgResetTag*/
        imgResetTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving search mode: setAdapterFlag 0 points refresh and sharing at the feed
                // again, clearing listHomeFeeds_ stops onCreateView from restoring search, and
                // setAdapter reattaches the feed adapter.
                imgResetTag.setVisibility(View.INVISIBLE);
                //keep setAdapterFlag = 0 for feeds
                ActivityTab.setAdapterFlag = 0;
                txtSearchTag.setText("");
                listHomeFeeds_.clear();
                setAdapter();
            }
        });

        /* onClick Listeners for txtSearchTag*/
        txtSearchTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the search screen with the current tag text; the chosen tag comes back
                // under request code 500 in onActivityResult.
                Intent intent = new Intent(getActivity(), ActivityHashTagSearch.class);
                intent.putExtra("tagName", txtSearchTag.getText().toString());
                startActivityForResult(intent, 500);
                getActivity().overridePendingTransition(R.anim.slide_up_again, R.anim.stay);

            }
        });

        // BOTH allows pull-down to refresh and pull-up to load the next page; search and
        // end-of-pages narrow it, and pull-down or setAdapter restore it.
        lvPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        lvPullToRefresh.setPullLabel("Loading");

        // Restore order when the view is rebuilt: held search results first, then held feed rows,
        // and only when both are empty a network load. For example, coming back to this tab with
        // 20 feed rows held rebinds them with no request.
        try {
            if (listHomeFeeds_.size() > 0) {
                txtSearchTag.setText(query);
                hashTagSearchHomeAdapter = new HashTagSearchHomeAdapter(getActivity(), homeInterface, listHomeFeeds_);
                lvPullToRefresh.setAdapter(hashTagSearchHomeAdapter);
                hashTagSearchHomeAdapter.notifyDataSetChanged();
            } else if (listHomeFeeds.size() > 0) {
                homeFeedsAdapter = new HomeFeedsAdapter(getActivity(), homeInterface, listHomeFeeds);
                lvPullToRefresh.setAdapter(homeFeedsAdapter);
                homeFeedsAdapter.notifyDataSetChanged();
            } else {
                if (conDet.isConnectingToInternet()) {
                    // Flag 0 is the first load, the only fetch that shows a progress dialog.
                    fetchHomeFeeds(0);
                } else {
                    Toast.makeText(ctx, "No Internet connection available", Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        lvPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down first undoes any end-of-pages state (footer, pull-down-only mode),
                // then, in feed mode, restarts from page 1 with flag 1 and blocks scrolling while
                // it runs. In search mode it only ends the refresh.
                Log.e("onPullDownToRefresh", "onPullDownToRefresh" + ActivityTab.setAdapterFlag);
                lvPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                mList.removeFooterView(layoutFooter);
                if (ActivityTab.setAdapterFlag == 0) {
                    lvPullToRefresh.setRefreshingLabel("Fetching new data");
                    scrollPage = 1;
                    loadingMore_latest = false;
                    if (conDet.isConnectingToInternet()) {
                        fetchHomeFeeds(1);
                        lvPullToRefresh.setScrollingWhileRefreshingEnabled(false);
                    } else {
                        Toast.makeText(ctx, "No Internet connection available", Toast.LENGTH_SHORT).show();
                        lvPullToRefresh.onRefreshComplete();
                    }
                } else if (ActivityTab.setAdapterFlag == 1) {
                    lvPullToRefresh.onRefreshComplete();
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("onPullUpToRefresh", "onPullUpToRefresh");

                // A pull-up does nothing once the last page was reached. In feed mode it asks for
                // the next page with flag 2; the error listener moves scrollPage back on failure.
                // Search results have no paging, so in search mode the indicator is simply closed
                // after 2000 ms.
                if (!loadingMore_latest) {
                    if (ActivityTab.setAdapterFlag == 0) {
                        if (conDet.isConnectingToInternet()) {
                            scrollPage = scrollPage + 1;
                            fetchHomeFeeds(2);
                        } else {
                            Toast.makeText(ctx, "No Internet connection available", Toast.LENGTH_SHORT).show();
                            lvPullToRefresh.onRefreshComplete();
                        }
                    } else if (ActivityTab.setAdapterFlag == 1) {
                        if (conDet.isConnectingToInternet()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    lvPullToRefresh.onRefreshComplete();
                                }
                            }, 2000);
                        } else {
                            Toast.makeText(ctx, "No Internet connection available", Toast.LENGTH_SHORT).show();
                            lvPullToRefresh.onRefreshComplete();
                        }
                    }
                } else {
                    lvPullToRefresh.onRefreshComplete();
                }

            }
        });

        return view;
    }

    /* Fetch the Home Feeds*/
    private void fetchHomeFeeds(final int flag) {

        Log.e("fetchHomeFeeds:::::", "fetchHomeFeeds:::::" + flag);
        if (flag == 0) {
            try {
                showDialog = new ShowProgressDialog();
                showDialog.showProgressBar(ctx, "Fetching feeds. Please wait!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The page goes in the query string; the logged URL leaves the access token out.
        String url = Global.SERVER_URL + "post/all?access_token=" + sessionManager.getUserAccessToken() + "&page=" + scrollPage;
        Log.e("url????", "?????" + Global.SERVER_URL + "post/all?page=" + scrollPage);
        StringRequest jsonRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("responseHome:::", "::::" + response);
                        Log.e("scrollPage:::", "::::" + scrollPage);
                        try {
                            // A load or refresh empties the feed table first, so the stored rows
                            // match the list being rebuilt; each row is then written again below.
                            if (flag == 0 || flag == 1) {
                                /*drop the stored feeds before a fresh load*/
                                try {
                                    userDb.dropFeedTable();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    showDialog.dismissProgressBar();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.e("responseFetchFeeds", response);

                        // Appends keep the current list; every other response starts a new one, so
                        // earlier rows are dropped.
                        if (flag != 2) {
                            listHomeFeeds = new ArrayList<HomeFeedGetSet>();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            status = jsonObject.optString("status");
                            if (status.equals("true")) {
                                lvPullToRefresh.setVisibility(View.VISIBLE);
                                rLayoutNoPost.setVisibility(View.GONE);
                                JSONArray jsonArray = jsonObject.optJSONArray("data");

                                // The scroll target after a page append is derived from these
                                // counters. The first response and every load or refresh response
                                // set listSize and getListSize to its row count and set listAddFlag
                                // to 1. Every appended page adds its row count to getListSize.
                                // For example, if page 1 returns 10
                                // rows, listSize is 10. If page 2 then returns 10 rows, the list
                                // is selected at position 10, the first row of the new page.
                                if (listAddFlag == 0 || flag != 2) {
                                    listSize = jsonArray.length();
                                    getListSize = jsonArray.length();
                                    listAddFlag = 1;
                                } else {
                                    getListSize = getListSize + jsonArray.length();
                                }

                                // Each element of "data" becomes one HomeFeedGetSet with its own
                                // image and hashtag lists; a malformed element raises
                                // JSONException, which the outer catch takes, and the rest of the
                                // response is not processed.
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        feed__arrlist = new ArrayList<HashMap<String, String>>();
                                        hashTag__arrlist = new ArrayList<HashMap<String, String>>();

                                        HashMap<String, String> hashMap;

                                        homeFeedGetSet = new HomeFeedGetSet();
                                        JSONObject feedObject = jsonArray.optJSONObject(i);
                                        homeFeedGetSet.setFeedId(feedObject.optString("id"));
                                        feedid = feedObject.optString("id");
                                        homeFeedGetSet.setFeed_description(feedObject.optString("description"));
                                        feedDescription = feedObject.optString("description");
                                        homeFeedGetSet.setUrl(feedObject.optString("url"));
                                        homeFeedGetSet.setType(feedObject.optString("type"));
                                        homeFeedGetSet.setLink_description(feedObject.optString("link_description"));
                                        homeFeedGetSet.setLink_title(feedObject.optString("link_title"));
                                        homeFeedGetSet.setTotalLikes(feedObject.optString("total_likes"));
                                        homeFeedGetSet.setTime(feedObject.optString("get_time"));
                                        feedTotalLikes = feedObject.optString("total_likes");
                                        feedTotalComments = feedObject.optString("total_comments");

                                        // The "user" object is optional; when it is present,
                                        // getJSONObject throws if the value is not an object,
                                        // which ends parsing through the outer catch.
                                        if (feedObject.has("user")) {
                                            JSONObject userObject = feedObject.getJSONObject("user");
                                            homeFeedGetSet.setUserId(userObject.optString("id"));
                                            homeFeedGetSet.setUserProfileDescription(userObject.optString("profile_description"));
                                            homeFeedGetSet.setFirstName(userObject.optString("full_name"));
                                            homeFeedGetSet.setBatch(userObject.optString("batch"));
                                            homeFeedGetSet.setThumbImage(userObject.optString("image_thumb"));
                                        }


                                        homeFeedGetSet.setFeedIsCommented(feedObject.optString("feed_is_commented"));
                                        feed_is_commented = feedObject.optString("feed_is_commented");

                                        homeFeedGetSet.setFeedIsLiked(feedObject.optString("feed_is_liked"));
                                        feed_is_liked = feedObject.optString("feed_is_liked");
                                        Log.e("feedTotalLikes::", "feedTotalLikes::" + feedTotalLikes);

                                        homeFeedGetSet.setLink_image(feedObject.optString("link_image"));

                                        // Each image entry is stored as a map under the key
                                        // FEEDIMAGE; onShareClickMethod later reads entry 0 of
                                        // this list.
                                        if (feedObject.has("image")) {
                                            JSONArray gallery_array = feedObject.optJSONArray("image");
                                            if (gallery_array.length() > 0) {
                                                for (int n = 0; n < gallery_array.length(); n++) {
                                                    String getImage_url = gallery_array.get(n).toString();
                                                    hashMap = new HashMap<String, String>();
                                                    hashMap.put("FEEDIMAGE", getImage_url);
                                                    feed__arrlist.add(hashMap);
                                                    homeFeedGetSet.setArray_feed_img(feed__arrlist);
                                                }
                                            }
                                        }

                                        // Each hashtag entry gives a name and an id, stored under
                                        // FEEDHASHTAG and FEEDHASHTAGID and also joined into
                                        // feedHashTags for the database row.
                                        JSONArray hash_tag_array = feedObject.optJSONArray("new_hash_tags");

                                        feedHashTags = "";
                                        if (hash_tag_array.length() > 0) {
                                            for (int j = 0; j < hash_tag_array.length(); j++) {
                                                JSONObject object = hash_tag_array.optJSONObject(j);
                                                String get_tag_name = object.optString("tag");
                                                feedHashTags = feedHashTags + "," + get_tag_name;

                                                String get_tag_id = object.optString("id");
                                                hashMap = new HashMap<String, String>();
                                                hashMap.put("FEEDHASHTAG", get_tag_name);
                                                hashMap.put("FEEDHASHTAGID", get_tag_id);
                                                Log.e("feedHashTagId:::", "feedHashTagId:::" + get_tag_id);
                                                hashTag__arrlist.add(hashMap);
                                                homeFeedGetSet.setArray_feed_hash_tag(hashTag__arrlist);
                                            }
                                        }

                                      /*store all data into database*/
                                        isfeedInsert = userDb.insertFeedData(feedid, feed_is_liked, feedTotalLikes, feedTotalComments, feed_is_commented, feedDescription, feedHashTags);
                                        Log.e("isfeedInsert:::", "isfeedInsert:::" + isfeedInsert);
                                        // The row is stored in UserDb before it is added to the
                                        // list, so the table and the list are filled in the same
                                        // order.
                                        listHomeFeeds.add(homeFeedGetSet);
                                    }
                                }

                                // For an append, the selection goes to the old row count and
                                // listSize then moves to the new total. With pages of 10 rows,
                                // loading page 3 gives scrollPosition 20 and leaves listSize at
                                // 30. Loads and refreshes stay at the top.
                                final int scrollPosition;
                                if (flag == 2) {
                                    scrollPosition = listSize;
                                    listSize = getListSize;
                                } else {
                                    scrollPosition = 0;
                                }

                                // Any successful feed response puts the screen back in feed mode.
                                ActivityTab.setAdapterFlag = 0;
                                // A new adapter is set even for an append, which jumps the list
                                // back to the top; that is why the selection below is restored.
                                homeFeedsAdapter = new HomeFeedsAdapter(getActivity(), homeInterface, listHomeFeeds);
                                lvPullToRefresh.setAdapter(homeFeedsAdapter);


                                if (flag == 2) {
                                    // Posted so that setSelection runs after the list has taken
                                    // the new adapter.
                                    lvPullToRefresh.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ListView listView = lvPullToRefresh.getRefreshableView();
                                            listView.setSelection(scrollPosition);
                                        }
                                    });
                                }
                                lvPullToRefresh.onRefreshComplete();

                            } else if (status.equals("false")) {
                                // For an append, "false" means no further pages: paging stops, the
                                // footer is shown and only pull-down stays enabled. For a load or
                                // refresh it shows the empty-state text instead of the list.
                                if (flag == 2) {
                                    lvPullToRefresh.onRefreshComplete();

                                    loadingMore_latest = true;
                                    mList.addFooterView(layoutFooter);
                                    lvPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                                } else {
                                    lvPullToRefresh.setVisibility(View.GONE);
                                    rLayoutNoPost.setVisibility(View.VISIBLE);
                                    txtNoPost.setText("Currently there is no Post");
                                }
                                lvPullToRefresh.onRefreshComplete();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the dialog is dismissed and the spinner ended, and an append moves
                // scrollPage back so the next pull-up asks for the same page again.
                try {
                    showDialog.dismissProgressBar();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                lvPullToRefresh.onRefreshComplete();
                if (flag == 2) {
                    scrollPage = scrollPage - 1;
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };

        // Allows 90000 ms (90 s) per attempt, with Volley's default retry count and backoff.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(90000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        Global.requestQueue(ctx).add(jsonRequest);

    }

    /* initialising all the views*/
    private void uiInitialize(View view) {

        typeLatoRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Regular.ttf");
        rLayoutNoPost = view.findViewById(R.id.rLayoutNoPost);
        lvPullToRefresh = view.findViewById(R.id.lvPullToRefresh);
        imgNext = view.findViewById(R.id.imgNext);
        imgResetTag = view.findViewById(R.id.imgResetTag);
        img_temp = (ImageView)view. findViewById(R.id.img_temp);
        txtNoPost = view.findViewById(R.id.txtNoPost);
        fabCreatePost = view.findViewById(R.id.fabCreatePost);
        fabCreateEvent = view.findViewById(R.id.fabCreateEvent);
        txtSearchTag = view.findViewById(R.id.txtSearchTag);
        txtTagCount = view.findViewById(R.id.txtTagCount);
        txtTag = view.findViewById(R.id.txtTag);
        rLayoutTagCount = view.findViewById(R.id.rLayoutTagCount);
        rLayoutOverlay = view.findViewById(R.id.rLayoutOverlay);

        txtSearchTag.setTypeface(typeLatoRegular);
        txtTagCount.setTypeface(typeLatoRegular);
        txtTag.setTypeface(typeLatoRegular);
    }

    @Override
    public void onResume() {
        Log.e("onResume::", "onResume:: " + fetchFeedFlag);
        super.onResume();
        if (overLayFlag == 0) {
            rLayoutOverlay.setVisibility(View.GONE);
        } else if (overLayFlag == 1) {
            rLayoutOverlay.setVisibility(View.VISIBLE);
        }

        if (deletePostFlag == 1) {
            homeFeedsAdapter.notifyDataSetChanged();
        }

        try {
            if (txtSearchTag.getText().toString().length() > 0) {
                imgResetTag.setVisibility(View.VISIBLE);
            } else {
                imgResetTag.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fetchFeedFlag == 1) {
            fetchFeedFlag = 0;
            scrollPage = 1;
            if (conDet.isConnectingToInternet()) {
                fetchHomeFeeds(0);
            } else {
                Toast.makeText(ctx, "No Internet connection available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            Log.e("trueeHomeFragment::::", "trueeHomeFragment::::");
        } else {
            Log.e("falseeeeHomeFragment", "falseeeeHomeFragment");
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /*fetch posts by hashtag query*/
    private void getSearch() {

        showDialog = new ShowProgressDialog();
        showDialog.showProgressBar(ctx, "Fetching Search. Please wait!");
        String serch_url = Global.SERVER_URL + "search/posts-by-hashtag.json?access_token=" + sessionManager.getUserAccessToken() + "&tag=" + query;
        Log.e("UURRLL", Global.SERVER_URL + "search/posts-by-hashtag.json?tag=" + query);
        StringRequest serchPost = new StringRequest(Request.Method.GET, serch_url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        showDialog.dismissProgressBar();
                        Log.e("ResponseOfSearch", response);
                        // Every search response starts a new list, so earlier results are dropped.
                        listHomeFeeds_ = new ArrayList<HomeFeedGetSet>();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            status = jsonObject.optString("status");
                            message = jsonObject.optString("message");
                            Log.e("message", message);
                            if (status.equals("true")) {
                                lvPullToRefresh.setVisibility(View.VISIBLE);
                                rLayoutNoPost.setVisibility(View.GONE);
                                // Search mode makes pull-down and pull-up only end the spinner and
                                // makes shownFeed read the search rows.
                                ActivityTab.setAdapterFlag = 1;
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // The server's "count" fills the counter, but the wording depends
                                // on the rows returned: exactly one row gives "result found", two
                                // or more give "results found".
                                tagCount = jsonObject.optString("count");

                                if (jsonArray.length() > 0) {
                                    try {
                                        rLayoutTagCount.setVisibility(View.VISIBLE);
                                        txtTagCount.setText(tagCount);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (jsonArray.length() == 1) {
                                        txtTag.setText("result found");
                                    } else {
                                        txtTag.setText("results found");
                                    }
                                }
                                // Parsed like a feed row, except that the poster's name is taken
                                // from "first_name". The rows also go into the UserDb feed table
                                // without emptying it first, so search rows are added to the
                                // stored feed rows.
                                for (int a = 0; a < jsonArray.length(); a++) {

                                    HashMap<String, String> feedhashMap;

                                    feed__arrlist = new ArrayList<HashMap<String, String>>();
                                    hashTag__arrlist_ = new ArrayList<HashMap<String, String>>();
                                    HomeFeedGetSet homeFeedGetSet = new HomeFeedGetSet();
                                    JSONObject feedObject = jsonArray.getJSONObject(a);
                                    feedid = feedObject.optString("id");
                                    homeFeedGetSet.setFeedIsCommented(feedObject.optString("feed_is_commented"));
                                    feed_is_commented = feedObject.optString("feed_is_commented");

                                    homeFeedGetSet.setFeedIsLiked(feedObject.optString("feed_is_liked"));
                                    feed_is_liked = feedObject.optString("feed_is_liked");
                                    feedTotalLikes = feedObject.optString("total_likes");
                                    homeFeedGetSet.setFeedId(feedObject.optString("id"));
                                    homeFeedGetSet.setFeed_description(feedObject.optString("description"));
                                    feedDescription = feedObject.optString("description");
                                    homeFeedGetSet.setUrl(feedObject.optString("url"));
                                    homeFeedGetSet.setType(feedObject.optString("type"));
                                    homeFeedGetSet.setLink_description(feedObject.optString("link_description"));
                                    homeFeedGetSet.setLink_title(feedObject.optString("link_title"));
                                    homeFeedGetSet.setLink_image(feedObject.optString("link_image"));
                                    homeFeedGetSet.setTotalLikes(feedObject.optString("total_likes"));
                                    feedTotalComments = feedObject.optString("total_comments");
                                    homeFeedGetSet.setTime(feedObject.optString("get_time"));

                                    if (feedObject.has("image")) {
                                        JSONArray gallery_array = feedObject.optJSONArray("image");
                                        if (gallery_array.length() > 0) {
                                            for (int n = 0; n < gallery_array.length(); n++) {
                                                String getImage_url = gallery_array.get(n).toString();
                                                feedhashMap = new HashMap<String, String>();
                                                feedhashMap.put("FEEDIMAGE", getImage_url);
                                                feed__arrlist.add(feedhashMap);
                                                homeFeedGetSet.setArray_feed_img(feed__arrlist);
                                            }
                                        }
                                    }

                                    if (feedObject.has("user")) {
                                        JSONObject userObject = feedObject.getJSONObject("user");
                                        homeFeedGetSet.setFirstName(userObject.optString("first_name"));
                                        homeFeedGetSet.setBatch(userObject.optString("batch"));
                                        homeFeedGetSet.setUserId(userObject.optString("id"));
                                        homeFeedGetSet.setUserProfileDescription(userObject.optString("profile_description"));
                                        homeFeedGetSet.setThumbImage(userObject.optString("image_thumb"));
                                    }

                                    JSONArray hash_tag_array = feedObject.optJSONArray("new_hash_tags");

                                    feedHashTags = "";
                                    if (hash_tag_array.length() > 0) {
                                        for (int j = 0; j < hash_tag_array.length(); j++) {
                                            JSONObject object = hash_tag_array.optJSONObject(j);
                                            String get_tag_name = object.optString("tag");
                                            String get_tag_id = object.optString("id");
                                            feedHashTags = feedHashTags + "," + get_tag_name;
                                            feedhashMap = new HashMap<String, String>();
                                            feedhashMap.put("FEEDHASHTAG", get_tag_name);
                                            feedhashMap.put("FEEDHASHTAGID", get_tag_id);
                                            hashTag__arrlist_.add(feedhashMap);
                                            homeFeedGetSet.setArray_feed_hash_tag(hashTag__arrlist_);
                                        }
                                    }

                                    listHomeFeeds_.add(homeFeedGetSet);
                                    Log.e("feedTotalComments<<<<<", ">>>>>" + feedTotalComments);
                                      /*store all data into database*/
                                    isfeedInsert = userDb.insertFeedData(feedid, feed_is_liked, feedTotalLikes, feedTotalComments, feed_is_commented, feedDescription, feedHashTags);
                                }

                                try {
                                    // Reattaches the search screen's recent list through its
                                    // static fields; the catch covers the case where those fields
                                    // are not set.
                                    ActivityHashTagSearch.recentListView.setAdapter(ActivityHashTagSearch.recentAdapter);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Log.e("listHomeFeeds_.size", listHomeFeeds_.size() + "");
                                // An adapter is bound only when rows came back; with status "true"
                                // and an empty "data" array, the list keeps whatever adapter it
                                // had.
                                if (listHomeFeeds_.size() != 0) {
                                    hashTagSearchHomeAdapter = new HashTagSearchHomeAdapter(getActivity(), homeInterface, listHomeFeeds_);
                                    lvPullToRefresh.setAdapter(hashTagSearchHomeAdapter);

                                }

                            } else if (status.equalsIgnoreCase("false")) {
                                try {
                                    rLayoutTagCount.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ActivityTab.setAdapterFlag = 1;
                                Log.e("statuss", status);
                                lvPullToRefresh.setVisibility(View.GONE);
                                rLayoutNoPost.setVisibility(View.VISIBLE);
                                txtNoPost.setText("No Activity found.");
                            }
                        } catch (JSONException e) {
                            // A response that is not valid JSON only hides the counter; the list
                            // and the mode stay as they were.
                            try {
                                rLayoutTagCount.setVisibility(View.GONE);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", error.toString());
                try {
                    showDialog.dismissProgressBar();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        serchPost.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Global.requestQueue(ctx).add(serchPost);

    }

    /*SetAdapter for searched value*/
    public static void getHashtagValue(String hashTag, String listPosition) {
        txtSearchTag.setText(hashTag);
        imgResetTag.setVisibility(View.VISIBLE);
        if (hashTag.contains("#")) {
            query = hashTag.substring(1).replaceAll(" ", "%20").trim();
        } else {
            query = hashTag.replaceAll(" ", "%20").trim();
        }
        Log.e("query", query);
        lvPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        if (conDet.isConnectingToInternet()) {
            instance.getSearch();
        } else {
            Toast.makeText(ctx, "No Internet connection available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("fragmentOnResult", "::");
        if (requestCode == 500) {
            if (data == null) {
                hashTagString = " ";
            } else {
                hashTagString = data.getStringExtra("tag");
                txtSearchTag.setText(hashTagString);
                imgResetTag.setVisibility(View.VISIBLE);
            }
            Log.e("hashTagString", hashTagString);
            if (hashTagString.contains("#")) {
                query = hashTagString.substring(1).replaceAll(" ", "%20").trim();
            } else {
                query = hashTagString.replaceAll(" ", "%20").trim();
            }

            if (hashTagString.equals(" ") || hashTagString == null || hashTagString.length() == 0) {
                Log.e("Yesss", "Yes");

            } else {
                Log.e("no", "no");
                Log.e("query", query);
                lvPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
                instance.getSearch();
            }
        }
    }

    /*set HomefeedAdapter on Reset*/
    public static void setAdapter() {
        try {
            rLayoutTagCount.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        rLayoutNoPost.setVisibility(View.GONE);
        imgResetTag.setVisibility(View.INVISIBLE);
        lvPullToRefresh.setAdapter(null);
        lvPullToRefresh.setVisibility(View.VISIBLE);
        lvPullToRefresh.setAdapter(homeFeedsAdapter);
        lvPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /*updates the list view*/
    public static void updateList() {
        // Lets other classes redraw the feed after changing rows in the shared listHomeFeeds.
        homeFeedsAdapter.notifyDataSetChanged();
    }

    public static void setListToTop() {
        Log.e("setListToTop::::", "setListToTop::::");
        // Smooth-scrolls the inner list back to its first row.
        lvPullToRefresh.getRefreshableView().smoothScrollToPosition(0);
    }

    /*function to Handle onShareClick*/
    @Override
    public void onShareClick(String type, int position) {
        // The request is stored before the permission check because the check answers
        // asynchronously through onPermissionsGranted; below API 23 it shares straight away.
        shareType = "onShareClick";
        _type = type;
        _position = position;
        if (Build.VERSION.SDK_INT >= 23) {
            askPermissions(permissions, permissionsInterface);
        } else {
            onShareClickMethod(position, type);
        }
    }

    /*function to Handle onShareLinkClick*/
    @Override
    public void onShareLinkClick(String type, int position) {
        // Same as onShareClick, but onPermissionsGranted sends the link share for this value of
        // shareType.
        shareType = "onShareLinkClick";
        _type = type;
        _position = position;
        if (Build.VERSION.SDK_INT >= 23) {
            askPermissions(permissions, permissionsInterface);
        } else {
            shareLinkData(type, position);
        }
    }

    /** The post at this position of the list on screen: the hashtag search results while they are shown, else the feed. */
    private HomeFeedGetSet shownFeed(int position) {
        // With setAdapterFlag 1 and position 2 this returns the third search result; position must
        // be a valid index in the chosen list.
        return (ActivityTab.setAdapterFlag == 1 ? listHomeFeeds_ : listHomeFeeds).get(position);
    }

    /*share Link On Facebook,Twitter LinkedIn*/
    private void shareLinkData(String type, int position) {
        // Shares the link as text made of title, description and URL, one per line, with the link
        // image string put under EXTRA_STREAM.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, shownFeed(position).getLink_image());
        share.putExtra(Intent.EXTRA_TEXT, shownFeed(position).getLink_title() + "\n"
                + shownFeed(position).getLink_description() + "\n" + shownFeed(position).getUrl());
        share.setType("text/plain");
        boolean installed = false;

        /*set the package info as per the content preferred*/
        List<ResolveInfo> resInfo = ctx.getPackageManager().queryIntentActivities(share, 0);
        String packageToMatch = "";
        switch (type) {
            case "linkedin":
                packageToMatch = "com.linkedin";
                break;
            case "facebook":
                packageToMatch = "com.facebook.katana";
                break;
            case "twitter":
                packageToMatch = "com.twitter";
                break;
        }

        for (ResolveInfo info : resInfo) {

            if (info.activityInfo.packageName.toLowerCase().startsWith(packageToMatch)) {
                share.setPackage(info.activityInfo.packageName);
                installed = true;
                break;
            }
        }
        // When no matching app is found, a toast names the missing app instead of starting an
        // activity.
        if (installed) {
            ctx.startActivity(share);
        } else {
            String errorMsg = "";
            switch (type) {
                case "linkedin":
                    errorMsg = "LinkedIn";
                    break;
                case "facebook":
                    errorMsg = "Facebook";
                    break;
                case "twitter":
                    errorMsg = "Twitter";
                    break;
            }
            Toast.makeText(ctx, errorMsg + " app not Installed in your mobile.", Toast.LENGTH_SHORT).show();
        }
    }

    /*share text On Facebook,Twitter LinkedIn*/
    private void shareTextData(String type, String makeText_code) {
        // Shares plain text through the same prefix match as shareLinkData, with the same toast
        // when no matching app is found.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, makeText_code);
        boolean installed = false;

        /*set the package info as per the content preferred*/
        List<ResolveInfo> resInfoList = ctx.getPackageManager().queryIntentActivities(shareIntent, 0);
        String packageToMatch = "";
        switch (type) {
            case "linkedin":
                packageToMatch = "com.linkedin";
                break;
            case "facebook":
                packageToMatch = "com.facebook.katana";
                break;
            case "twitter":
                packageToMatch = "com.twitter";
                break;
        }
        for (ResolveInfo resolveInfo : resInfoList) {

            if (resolveInfo.activityInfo.packageName.toLowerCase().startsWith(packageToMatch)) {
                shareIntent.setPackage(resolveInfo.activityInfo.packageName);
                installed = true;
                break;
            }
        }
        if (installed) {
            ctx.startActivity(shareIntent);
        } else {
            String errorMsg = "";
            switch (type) {
                case "linkedin":
                    errorMsg = "LinkedIn";
                    break;
                case "facebook":
                    errorMsg = "Facebook";
                    break;
                case "twitter":
                    errorMsg = "Twitter";
                    break;
            }
            Toast.makeText(ctx, errorMsg + " app not Installed in your mobile.", Toast.LENGTH_SHORT).show();
        }

    }

    /*saving Image to the pictures directory before sharing*/
    private void saveImageFromBitmap(String imageUri, Bitmap finalBitmap, String type, int position) {
        // The file name is a timestamp plus ".jpg" inside an app subfolder of the public Pictures
        // directory; the folder is created only when it is missing.
        String fname = Utils.getTimeStamp() + ".jpg";

        //make the directory to store the images
        boolean success = true;
        File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/KROSAlumniApp");
        if (!myDir.exists()) {
            success = myDir.mkdirs();
        }
        Log.e("success}}", "success}}" + success);
        /*check the status if the dir made or not*/
        if (success) {
            File file = new File(myDir, fname);
            OutputStream output;
            try {
                output = new FileOutputStream(file);
                /*compress the image*/
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                output.close();
                shareMediaData(type, position, imageUri, fname);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*share media On Facebook,Twitter LinkedIn*/
    private void shareMediaData(String type, int position, String imageUri, String fileName) {

        // The post description goes along as text. For "linkedin", the original image URI string
        // is attached; for other types, the saved file is attached as a content URI from the
        // FileProvider, which throws when the file lies outside the paths that provider is
        // configured for.
        String makeText = shownFeed(position).getFeed_description();
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/KROSAlumniApp";
        Uri imagUri = null;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, makeText);
        Log.e("type}}","type}}"+type);
        if (type.equalsIgnoreCase("linkedin")){
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
        }else {
            File file = new File(filePath, fileName);
            imagUri = FileProvider.getUriForFile(getActivity(),"com.GARVIRIO.provider", file);
            Log.e("imageUri}}","imageUri}}"+imagUri);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imagUri);
        }

        // A wildcard image type lets every app that takes images resolve the intent before the
        // prefix match picks one.
        shareIntent.setType("image/*");
        boolean installed = false;

        /*set the package info as per the content preferred*/
        List<ResolveInfo> resInfoList = ctx.getPackageManager().queryIntentActivities(shareIntent, 0);
        String packageToMatch = "";
        switch (type) {
            case "linkedin":
                packageToMatch = "com.linkedin";
                break;
            case "facebook":
                packageToMatch = "com.facebook.katana";
                break;
            case "twitter":
                packageToMatch = "com.twitter";
                break;
        }
        for (ResolveInfo resolveInfo : resInfoList) {

            if (resolveInfo.activityInfo.packageName.toLowerCase().startsWith(packageToMatch)) {
                shareIntent.setPackage(resolveInfo.activityInfo.packageName);
                installed = true;
                break;
            }
        }
        if (installed) {
            ctx.startActivity(shareIntent);
        } else {
            String errorMsg = "";
            switch (type) {
                case "linkedin":
                    errorMsg = "LinkedIn";
                    break;
                case "facebook":
                    errorMsg = "Facebook";
                    break;
                case "twitter":
                    errorMsg = "Twitter";
                    break;
            }

            Toast.makeText(ctx, errorMsg + " app not Installed in your mobile.", Toast.LENGTH_SHORT).show();
        }
    }

    /*Permissions related methods*/
    public void askPermissions(Collection<String> requestedPermissions, final PermissionsInterface permissionsInterface) {
        // The report is read with a permanent denial first: any permanent denial wins, then all
        // granted, otherwise a plain denial. A rationale request simply continues without an
        // explanation. Below API 23, permissions are granted at install, so it grants at once.
        if (Build.VERSION.SDK_INT >= 23) {
            Dexter.withActivity(getActivity()).withPermissions(requestedPermissions).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    boolean permissionGranted = report.areAllPermissionsGranted();
                    boolean permanentlyDenied = report.isAnyPermissionPermanentlyDenied();
                    if (permanentlyDenied) {
                        /*open alert dialog saying if you need to open the app setting permissions to enable the permissions*/
                        permissionsInterface.onPermissionsDenied(true);
                    } else {
                        if (permissionGranted) {
                            permissionsInterface.onPermissionsGranted();
                        } else {
                            permissionsInterface.onPermissionsDenied(false);
                        }
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                    token.continuePermissionRequest();
                }
            }).check();
        } else {
            permissionsInterface.onPermissionsGranted();
        }
    }

    /*show dialog if runtime permissions required*/
    public void openPermissionsScreen(final boolean isPermanentalyDenied, String message, final PermissionsInterface permissionsInterface, final Collection<String> permissions) {
        // OK after a permanent denial opens this app's system settings page with request code 0,
        // which onActivityResult ignores; after a plain denial it asks again. Cancel only closes
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Information");
        builder.setMessage(message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                        if (isPermanentalyDenied) {
                            /*Navigate user to app settings*/
                            Intent intent = new Intent();
                            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, 0);
                        } else {
                            askPermissions(permissions, permissionsInterface);
                        }
                    }
                });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }


    @Override
    public void onPermissionsDenied(boolean isPermanentlyDenied) {
        // A permanent denial gets its own message; otherwise the wording follows the number of
        // permissions, and since the list holds two, permissionsRequired is used.
        String message = isPermanentlyDenied ? getString(R.string.permanentlyDeniedMessage) : permissions.size() == 1 ? getString(R.string.permissionRequired) : getString(R.string.permissionsRequired);
        openPermissionsScreen(isPermanentlyDenied, message, this, permissions);
    }

    @Override
    public void onPermissionsGranted() {
        // Replays the stored share; any shareType other than "onShareLinkClick" goes through
        // onShareClickMethod.
        if (shareType.equals("onShareLinkClick")) {
            shareLinkData(_type, _position);
        } else {
            onShareClickMethod(_position, _type);
        }
    }

    private void onShareClickMethod(int position, String type) {
        // Posts of type "image" or "gallery" load their first image into img_temp and share it
        // once saved. Posts with an empty type share the app logo for "linkedin" and "facebook",
        // and plain description text for other types. Any other post type, or an image post with
        // no images, does nothing.
        if (shownFeed(position).getType().equals("image") ||
                shownFeed(position).getType().equals("gallery")) {
            ArrayList<HashMap<String, String>> gallery_arrayList =
                    shownFeed(position).getArray_feed_img();

            if (gallery_arrayList.size() > 0) {

                String getFeedImageUrl = gallery_arrayList.get(0).get("FEEDIMAGE");
                // The loader works asynchronously; saving and sharing happen only in
                // onLoadingComplete, while failure or cancel shows a toast.
                imageLoader.displayImage(getFeedImageUrl, img_temp, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        Toast.makeText(ctx, "Something went wrong. Try again later.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                        /*save the image to the sdcard path before sharing it*/
                        Bitmap bitmap = ((BitmapDrawable) img_temp.getDrawable()).getBitmap();
                        saveImageFromBitmap(getFeedImageUrl, bitmap, type, position);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        Toast.makeText(ctx, "Something went wrong. Try again later.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else if (shownFeed(position).getType().equals("")) {
            if (type.equalsIgnoreCase("linkedin") ||
                    type.equalsIgnoreCase("facebook")) {

                // The logo string resource is used as the image URI, so it must hold a source the
                // image loader can open.
                final String imageUri = getActivity().getString(R.string.app_logo);
                imageLoader.displayImage(imageUri, img_temp, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        Toast.makeText(ctx, "Something went wrong. Try again later.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap1) {
                        /*save the image to the sdcard path before sharing it*/
                        Bitmap bitmap = ((BitmapDrawable) img_temp.getDrawable()).getBitmap();
                        saveImageFromBitmap(imageUri, bitmap, type, position);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        Toast.makeText(ctx, "Something went wrong. Try again later.", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                shareTextData(type, shownFeed(position).getFeed_description());
            }
        }
    }

}
