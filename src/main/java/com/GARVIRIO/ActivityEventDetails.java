/*
 * Shows one event loaded from the server and lets the user like it, answer going, not going or
 * maybe, comment with user tags, share its image, add it to the calendar and, as its poster, edit
 * or delete it. Like and RSVP taps change the screen and the local UserDb first, then post to the
 * server; RSVP responses are stored back in UserDb and the buttons are redrawn from it. onResume
 * takes the event id from the intent and reloads the details, whose success starts the comment
 * load. All requests share one Volley queue and one progress dialog field.
 */
package com.GARVIRIO;

import adapter.CustomerAdapter;
import adapter.EventCommentAdapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;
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
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import interfaces.PermissionsInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import models.EventCommentsGetSet;
import models.UserGetSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import userdatabase.UserDb;

import utils.ConnectionDetector;
import utils.Constants;
import utils.CustomAutoComplete;
import utils.ExpandableHeightList;
import utils.Global;
import utils.ProportionalImageView;
import utils.SessionManager;
import utils.ShowProgressDialog;
import utils.Utils;

@SuppressWarnings("deprecation")
public class ActivityEventDetails extends AppCompatActivity implements View.OnClickListener, PermissionsInterface
{
    /**
     * One process-wide loader instance serves the event image, the poster's avatar and the hidden
     * share image; init() configures it before any of those loads run.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private static String feedDescription = "";
    /**
     * Public and static, shared by every instance. It is set from the "eventId" extra in onCreate
     * and again in onResume.
     */
    public static String strEventId = "";
    private static String imagePath = "";
    /**
     * Kept from onCreate so onResume can read the eventId extra again and onBackPressed can hand
     * the same intent back as the result.
     */
    private Intent intent;
    private Context ctx;
    /**
     * options is built only inside getEventDetail's success path, so it stays null until the first
     * detail response; optionsUser is built in onCreate and used for the poster's avatar.
     */
    private DisplayImageOptions options,optionsUser;
    /**
     * Filled from the detail response. The calendar methods parse strStartDate and strEndDate as
     * "dd MMM, yyyy" and strStartTime and strEndTime as hour:minute followed by an AM or PM
     * marker; the edit screen receives them unchanged.
     */
    private String strlocation = "",strVenue = "",strEventname = "",strDescription = "",strStartDate = "",strEndDate = "",strStartTime = "",strEndTime = "",status = "";
    private String str_likes = "",str_comments = "",str_going = "",str_not_going = "",str_may_be = "",str_iamge = "",str_userName = "",str_batch = "",str_userImage = "";
    private String str_image = "";
    /**
     * str_rsvp_status holds the tapped button's label and str_rsvp_status_code the code
     * attendEvent derives from it, one of 1, 2 or 3.
     */
    private String str_rsvp_status = "",str_rsvp_status_code = "",str_like_count = "",str_like_count_ = "";

    private TextView txtlocation, txtTime, txtdate,txtEventName, tvEventTime,txtdescription, txtLike_, txtComment, txtusername;
    private TextView txtGoing,txtBatch,txtNotGoing, txtMayBe,txtCommentCount,tvlikesValue,tvMayBe,tvNotGoing,tvGoing;
    private ImageView iv_back,imgLike,imgComment,ivuser,imageview_check,img_temp;
    private ProportionalImageView ivbusinessevent;
    private RelativeLayout r_Layout_Invite;
    private RelativeLayout rLayoutDelete,rLayoutEdit;
    private int like_flag = 0;
    /**
     * A single reference shared by every request method: each request creates a new dialog here,
     * and any callback's dismiss closes whichever instance the field holds at that moment.
     */
    private ShowProgressDialog showDialog = null;
    /**
     * Created in onCreate and stopped in onDestroy; every request in this class is added to it.
     */
    private RequestQueue requestQueue;

    /*facebook*/
    private ShareDialog shareDialog;
    private LoginManager manager;
    /**
     * Receives activity results forwarded from onActivityResult so the Facebook SDK can complete
     * its own flows.
     */
    private CallbackManager callbackManager;
    private RelativeLayout relativelikes;
    private RelativeLayout rLayoutLike, rLayoutComment,rLayoutEventName,rLayoutGoingRSVP,rLayoutInterestedRSVP,rLayoutNotGoingRSVP,rLayoutShare;
    /*add comment*/
    private CustomAutoComplete addEventCommentEditText;
    private ExpandableHeightList getEventCommentListView;
    private EventCommentAdapter adapter;
    /**
     * Replaced by a new list on each comment load or post; deleteEventComment removes entries from
     * whatever list this field holds when its response arrives.
     */
    private List<EventCommentsGetSet> eventComments;
    private ImageView sendCommentButton;
    /**
     * Text of the comment being posted; postEventComment's getParams reads this field when Volley
     * builds the request body.
     */
    private String comment = "";
    private SessionManager sessionManager;
    /*typeFace*/
    private Typeface typeLatoRegular;
    private Typeface typeLatoSemiBold;
    /* Time */
    private String str_event_postedTime = "",str_userProfileDescription="";
    private ConnectionDetector conDet;
    /*tag*/
    private ArrayList<HashMap<String, String>> hashTag__arrlist_;
    /**
     * Tagged users of the comment currently being parsed; a fresh list is made for each comment,
     * so every comment model keeps its own.
     */
    private ArrayList<HashMap<String, String>> comment_taggedUserList;
    private CustomerAdapter userTagAdapter;
    /**
     * Users offered as tag suggestions, read from the local database in onCreate.
     */
    private ArrayList<UserGetSet> userList = new ArrayList<UserGetSet>();
    /**
     * str_userId is the poster's id from the detail response and stays empty until it arrives. The
     * event* strings mirror that response and are passed together to userDb.insertEventData.
     */
    private String str_userId="",eventIsCommented="",eventIsExpired="",eventTotalLikes = "",eventTotalComments = "",eventId = "",eventIsLiked = "";
    private String eventGoingRsvp = "",eventNotGoingRsvp = "",eventInterestedRsvp = "",eventDescription = "",eventIsGoing = "",eventIsNotGoing = "",eventIsInterested = "";
    private UserDb userDb;
    /**
     * Result of the last insertEventData call; it is only logged.
     */
    private long isEventInsert;
    /**
     * likeAction holds "1" or "0" for the last like request.
     */
    private String likeAction = "";
    /**
     * First names of userList in the same order, filled in onCreate.
     */
    private String[] arrName;
    private String taggedUserIds = "";
    /**
     * Local RSVP flags read back from UserDb, where "1" marks the selected answer. The click
     * listeners test them against "0", so any other value, such as the initial empty string before
     * the details load, counts as selected.
     */
    private String getEventGoing = "",getEventNotGoing = "",getEventInterested = "";
    /**
     * Image URL of the current share, kept in a field so the image-load callback can pass it on.
     */
    private String shareImageUrl="";
    /*permission*/
    private PermissionsInterface permissionsInterface;
    /**
     * The two storage permissions needed before sharing; the list's size picks the singular or
     * plural message in onPermissionsDenied.
     */
    private Collection<String> permissions;

    /**
     * Builds the screen, its helpers and its listeners. init() runs before any listener is
     * attached because it finds the views those listeners use and creates sessionManager; the
     * event itself is loaded by onResume, which runs after this.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Initialized before ShareDialog and CallbackManager are created further down.
        FacebookSdk.sdkInitialize(ActivityEventDetails.this);
        setContentView(R.layout.layout_event_details);

        // Status bar colouring needs API 21 or later; older versions keep the theme's bar.
        if (Build.VERSION.SDK_INT >= 21)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        // DisplayImageOptions
        optionsUser = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.userdefault)
                .showImageForEmptyUri(R.drawable.userdefault).resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.userdefault).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // ctx is this instance's own context. Callbacks use it for toasts, colors and starting
        // the share.
        ctx = this;
        // permission
        permissionsInterface = ActivityEventDetails.this;
        permissions = Arrays.asList
                (
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                );
        conDet = new ConnectionDetector(ActivityEventDetails.this);
        requestQueue = Volley.newRequestQueue(ActivityEventDetails.this);
        // Local store of per-event like, comment and RSVP values that the click handlers read and
        // write.
        userDb = new UserDb(ActivityEventDetails.this);
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try
        {
            intent = getIntent();
            // A missing extra gives null here; the same lookup is repeated in onResume.
            strEventId = intent.getStringExtra("eventId");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        Log.e("strEventId::::","::::"+strEventId);
        // Must come before the tag setup below, which calls setAdapter on addEventCommentEditText,
        // a view that init finds.
        init();
        /*tag*/

        userList = userDb.fetchTagUsersName();
        // arrName is filled in userList order and here is only written to the log.
        arrName = new String[userList.size()];
        for (int i = 0; i < userList.size(); i++)
        {
            arrName[i] = userList.get(i).getUserFname();
        }
        for (int i = 0; i < arrName.length; i++) {
            Log.e("arr>>>>>", "arr>>>>>" + arrName[i]);
        }
        // The suggestion list is a CustomerAdapter over userList, so each drop-down item is a
        // UserGetSet.
        userTagAdapter = new CustomerAdapter(ActivityEventDetails.this, R.layout.layout_item_custom_spinner, userList);
        addEventCommentEditText.setAdapter(userTagAdapter);
        addEventCommentEditText.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
            {
                // The picked user is read back from the drop-down's own adapter by the clicked
                // position.
                UserGetSet item = (UserGetSet) parent.getAdapter().getItem(pos);
                // Each pick appends ",<id>", so picking users 12 and then 40 gives ",12,40" with a
                // leading comma. It is cleared once the comment is posted.
                taggedUserIds = taggedUserIds + "," +item.getUserId();
            }
        });


        // A long press on a comment row opens an edit/delete popup, but only when the row's author
        // is the signed-in user.
        getEventCommentListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id)
            {
                // The shown row, from the adapter: eventComments may hold a newer load.
                final EventCommentsGetSet row = (EventCommentsGetSet) parent.getItemAtPosition(position);
                Log.e("user_id", row.getCommentId()+"=="+sessionManager.getUserId());
                // Ownership is a string comparison of the row's user id with the session user id;
                // rows by other users get no popup.
                if(row.getUserId().equals(sessionManager.getUserId()))
                {
                    final Dialog dialog_ = new Dialog(ActivityEventDetails.this);
                    dialog_.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_.setContentView(R.layout.layout_edit_comment_popup);
                    dialog_.setCanceledOnTouchOutside(true);

                    TextView editCommentTxtView = dialog_.findViewById(R.id.edit_comment);
                    TextView deleteCommentTxtView = dialog_.findViewById(R.id.delete_comment);
                    // Edit comment
                    editCommentTxtView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {

                            // The edit screen receives everything it needs to prefill: event id,
                            // comment id, comment text and tagged ids. onResume reloads the
                            // details and comments when this screen comes back into view.
                            Intent intent = new Intent(ActivityEventDetails.this,ActivityEditEventComment.class);
                            intent.putExtra("eventId",strEventId);
                            intent.putExtra("comment_id",row.getCommentId());
                            intent.putExtra("comment",row.getComment());
                            // This comment's own tagged ids, in ",id,id" form.
                            intent.putExtra("commentTaggedUsers",Utils.taggedIds(row.getArray_TaggedUser()));
                            startActivity(intent);
                            dialog_.dismiss();
                            // Called right after startActivity so the slide animation applies to
                            // that transition.
                            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                        }
                    });

                    // Delete comment
                    deleteCommentTxtView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // A confirmation stands between the popup and the delete request.
                            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityEventDetails.this);
                            builder.setTitle("Delete");
                            builder.setMessage("Are you sure you want to delete the comment?");

                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // Connectivity is checked when the user confirms; without it
                                    // both dialogs stay open and only a toast is shown.
                                    if (conDet.isConnectingToInternet())
                                    {
                                        // The comment leaves the list only when
                                        // deleteEventComment's response removes it by id and
                                        // calls notifyDataSetChanged on the adapter, which holds
                                        // this same list.
                                        deleteEventComment(row.getCommentId());
                                        dialog.dismiss();
                                        dialog_.dismiss();
                                    }
                                    else
                                    {
                                        Toast.makeText(ActivityEventDetails.this, "No Internet connection available", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                    dialog_.dismiss();
                                }
                            });

                            builder.show();

                        }
                    });

                    dialog_.show();
                    dialog_.setCanceledOnTouchOutside(true);
                    // Centres the popup and dims what lies behind it to 60 percent; the changed
                    // attributes are pushed back with setAttributes after show().
                    dialog_.getWindow().getAttributes().gravity=Gravity.CENTER;
                    WindowManager.LayoutParams wlmp = dialog_.getWindow().getAttributes();
                    wlmp.dimAmount = 0.6f;
                    dialog_.getWindow().setAttributes(wlmp);

                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        /*going*/
        tvGoing.setOnClickListener(new View.OnClickListener()
        {
            // Toggles the going answer. The three answers exclude each other: choosing one writes
            // "1" for it and "0" for the other two in UserDb and repaints all three buttons before
            // the server call, while tapping the selected one writes "0" for all three and sends
            // status "0".
            @Override
            public void onClick(View v)
            {
                if (conDet.isConnectingToInternet())
                {
                    // Only the exact string "0" counts as not going; any other stored value takes
                    // the clearing branch.
                    if (getEventGoing.equals("0")) // not going yet
                    {
                        getEventGoing="1";
                        // All three local flags are written on every tap, so after a tap at most
                        // one of them holds "1".
                        userDb.updateEventGoing(strEventId,getEventGoing); // update local database
                        userDb.updateEventNotGoing(strEventId,"0");
                        userDb.updateEventInterested(strEventId,"0");
                        try {
                            tvGoing.setBackgroundResource(R.drawable.event_select_state_bg);
                            tvGoing.setTextColor(Color.parseColor("#FFFFFF"));
                        }catch (Exception e){e.printStackTrace();}

                        // Status "1" with goingType "going" makes setEventGoing's response handler
                        // offer a calendar entry.
                        setEventGoing(strEventId,"1","going");  //server call

                        try {
                            tvNotGoing.setBackgroundResource(R.drawable.event_invite_bg);
                            tvNotGoing.setTextColor(ctx.getResources().getColor(R.color.primary_color));
                        }catch (Exception e){e.printStackTrace();}

                        try {
                            tvMayBe.setBackgroundResource(R.drawable.event_invite_bg);
                            tvMayBe.setTextColor(ctx.getResources().getColor(R.color.primary_color));
                        }catch (Exception e){e.printStackTrace();}

                    }
                    else
                    {
                        getEventGoing="0";
                        userDb.updateEventGoing(strEventId,getEventGoing); // update local database
                        userDb.updateEventNotGoing(strEventId,"0");
                        userDb.updateEventInterested(strEventId,"0");
                        try {
                            tvGoing.setBackgroundResource(R.drawable.event_invite_bg);
                            tvGoing.setTextColor(ctx.getResources().getColor(R.color.primary_color));
                        }catch (Exception e){e.printStackTrace();}

                        // Status "0" with an empty goingType clears the answer on the server and
                        // offers no calendar entry.
                        setEventGoing(strEventId,"0","");  //server call

                        try {
                            tvNotGoing.setBackgroundResource(R.drawable.event_invite_bg);
                            tvNotGoing.setTextColor(ctx.getResources().getColor(R.color.primary_color));
                        }catch (Exception e){e.printStackTrace();}

                        try {
                            tvMayBe.setBackgroundResource(R.drawable.event_invite_bg);
                            tvMayBe.setTextColor(ctx.getResources().getColor(R.color.primary_color));
                        }catch (Exception e){e.printStackTrace();}
                    }
                }
                else
                {
                    Toast.makeText(ActivityEventDetails.this, "No Internet connection available", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });

        /*not going*/
        tvNotGoing.setOnClickListener(new View.OnClickListener()
        {
            // Same toggle for not going, sent as status "2". Its goingType "notgoing" matches
            // neither calendar case in setEventGoing, so no calendar prompt follows.
            @Override
            public void onClick(View v)
            {
                if (conDet.isConnectingToInternet())
                {
                    if (getEventNotGoing.equals("0")) // not selected yet
                    {
                        getEventNotGoing="1";
                        userDb.updateEventGoing(strEventId,"0"); // update local database
                        userDb.updateEventNotGoing(strEventId,getEventNotGoing);
                        userDb.updateEventInterested(strEventId,"0");
                        try {
                            tvNotGoing.setBackgroundResource(R.drawable.event_select_state_bg);
                            tvNotGoing.setTextColor(Color.parseColor("#FFFFFF"));
                        }catch (Exception e){e.printStackTrace();}

                        setEventGoing(strEventId,"2","notgoing");  //server call

                        try {
                            tvGoing.setBackgroundResource(R.drawable.event_invite_bg);
                            tvGoing.setTextColor(ctx.getResources().getColor(R.color.primary_color));
                        }catch (Exception e){e.printStackTrace();}

                        try {
                            tvMayBe.setBackgroundResource(R.drawable.event_invite_bg);
                            tvMayBe.setTextColor(ctx.getResources().getColor(R.color.primary_color));
                        }catch (Exception e){e.printStackTrace();}

                    }
                    else
                    {
                        getEventNotGoing="0";
                        userDb.updateEventGoing(strEventId,"0"); // update local database
                        userDb.updateEventNotGoing(strEventId,getEventNotGoing);
                        userDb.updateEventInterested(strEventId,"0");
                        try {
                            tvNotGoing.setBackgroundResource(R.drawable.event_invite_bg);
                            tvNotGoing.setTextColor(ctx.getResources().getColor(R.color.primary_color));
                        }catch (Exception e){e.printStackTrace();}

                        setEventGoing(strEventId,"0","");  //server call

                        try {
                            tvGoing.setBackgroundResource(R.drawable.event_invite_bg);
                            tvGoing.setTextColor(ctx.getResources().getColor(R.color.primary_color));
                        }catch (Exception e){e.printStackTrace();}

                        try {
                            tvMayBe.setBackgroundResource(R.drawable.event_invite_bg);
                            tvMayBe.setTextColor(ctx.getResources().getColor(R.color.primary_color));
                        }catch (Exception e){e.printStackTrace();}
                    }
                }
                else
                {
                    Toast.makeText(ActivityEventDetails.this, "No Internet connection available", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });

        /*may be*/
        tvMayBe.setOnClickListener(new View.OnClickListener()
        {
            // Same toggle for maybe, sent as status "3"; goingType "maybe" leads to the calendar
            // prompt and setMaybeEventToCalendar.
            @Override
            public void onClick(View v)
            {
                if (conDet.isConnectingToInternet())
                {
                    if (getEventInterested.equals("0")) // not selected yet
                    {
                        getEventInterested="1";
                        userDb.updateEventGoing(strEventId,"0"); // update local database
                        userDb.updateEventNotGoing(strEventId,"0");
                        userDb.updateEventInterested(strEventId,getEventInterested);

                        try {
                            tvMayBe.setBackgroundResource(R.drawable.event_select_state_bg);
                            tvMayBe.setTextColor(Color.parseColor("#FFFFFF"));
                        }catch (Exception e){e.printStackTrace();}

                        setEventGoing(strEventId,"3","maybe");  //server call

                        try {
                            tvGoing.setBackgroundResource(R.drawable.event_invite_bg);
                            tvGoing.setTextColor(ctx.getResources().getColor(R.color.primary_color));
                        }catch (Exception e){e.printStackTrace();}

                        try {
                            tvNotGoing.setBackgroundResource(R.drawable.event_invite_bg);
                            tvNotGoing.setTextColor(ctx.getResources().getColor(R.color.primary_color));
                        }catch (Exception e){e.printStackTrace();}
                    }
                    else
                    {
                        getEventInterested="0";
                        userDb.updateEventGoing(strEventId,"0"); // update local database
                        userDb.updateEventNotGoing(strEventId,"0");
                        userDb.updateEventInterested(strEventId,getEventInterested);
                        try {
                            tvMayBe.setBackgroundResource(R.drawable.event_invite_bg);
                            tvMayBe.setTextColor(ctx.getResources().getColor(R.color.primary_color));
                        }catch (Exception e){e.printStackTrace();}

                        setEventGoing(strEventId,"0","");  //server call

                        try {
                            tvGoing.setBackgroundResource(R.drawable.event_invite_bg);
                            tvGoing.setTextColor(ctx.getResources().getColor(R.color.primary_color));
                        }catch (Exception e){e.printStackTrace();}

                        try {
                            tvNotGoing.setBackgroundResource(R.drawable.event_invite_bg);
                            tvNotGoing.setTextColor(ctx.getResources().getColor(R.color.primary_color));
                        }catch (Exception e){e.printStackTrace();}

                    }
                }
                else
                {
                    Toast.makeText(ActivityEventDetails.this, "No Internet connection available", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });

        // The going, not going and interested count rows all open the same RSVP list screen for
        // this event.
        rLayoutGoingRSVP.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(ActivityEventDetails.this,ActivityRSVP.class);
                intent.putExtra("eventId",strEventId);
                startActivity(intent);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

            }
        });

        rLayoutNotGoingRSVP.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(ActivityEventDetails.this,ActivityRSVP.class);
                intent.putExtra("eventId",strEventId);
                startActivity(intent);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

            }
        });

        rLayoutInterestedRSVP.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(ActivityEventDetails.this,ActivityRSVP.class);
                intent.putExtra("eventId",strEventId);
                startActivity(intent);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

        rLayoutShare.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // From API 23 the storage permissions are requested at run time and sharing
                // continues in onPermissionsGranted; older versions grant them at install, so
                // sharing starts at once.
                if (Build.VERSION.SDK_INT >= 23)
                {
                    askPermissions(permissions, permissionsInterface);
                } else
                {
                    shareEvent();
                }
            }
        });

        ivbusinessevent.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.e("ivbusinessevent", "ivbusinessevent");
                Log.e("str_image:::","::::"+str_image);
                // With no event image the placeholder is showing, so there is nothing to enlarge
                // and the tap does nothing.
                if (!(str_image.equals("")))
                {
                    // The current bitmap is handed over through the static
                    // Constants.feedEventBitMap field, not through intent extras.
                    Constants.feedEventBitMap = ((BitmapDrawable) ivbusinessevent.getDrawable()).getBitmap();
                    Intent intent = new Intent(ActivityEventDetails.this, ActivityShowImage.class);
                    intent.putExtra("fromClass", "allEventsAdapter");
                    startActivity(intent);
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }
            }
        });

        txtusername.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The own-profile screen is chosen when the poster's id equals the session user
                // id; any other id opens the other-user profile with that id.
                String userId = str_userId;
                if(userId.equals(sessionManager.getUserId()))
                {
                    Intent intent = new Intent(ActivityEventDetails.this,ActivityProfile.class);
                    intent.putExtra("profileType", "ownProfile");
                    intent.putExtra("userId", sessionManager.getUserId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }
                else
                {
                    Intent intent = new Intent(ActivityEventDetails.this,ActivityOtherUserProfile.class);
                    intent.putExtra("profileType", "userProfile");
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }

            }
        });

        ivuser.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same routing as the name tap, so the avatar and the name lead to the same
                // profile.
                String userId = str_userId;
                if(userId.equals(sessionManager.getUserId()))
                {
                    Intent intent = new Intent(ActivityEventDetails.this,ActivityProfile.class);
                    intent.putExtra("profileType", "ownProfile");
                    intent.putExtra("userId", sessionManager.getUserId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }
                else
                {
                    Intent intent = new Intent(ActivityEventDetails.this,ActivityOtherUserProfile.class);
                    intent.putExtra("profileType", "userProfile");
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }

            }
        });
    }

    /**
     * Requests the given permissions through Dexter and reports one outcome per check to
     * permissionsInterface: granted, denied, or permanently denied. Below API 23 it reports
     * granted without asking.
     */
    public void askPermissions(Collection<String> permissionsNeeded, final PermissionsInterface permissionsInterface)
    {
        if (Build.VERSION.SDK_INT >= 23)
        {
            Dexter.withActivity(ActivityEventDetails.this)
                    .withPermissions(permissionsNeeded)
                    .withListener(new MultiplePermissionsListener()
                    {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report)
                        {
                            // check if all permissions are granted or not

                            boolean allAreGranted = report.areAllPermissionsGranted();


                            // check for permanent denial of permission
                            if (report.isAnyPermissionPermanentlyDenied())
                            {
                                // Permanent denial is tested before the all-granted case, so the
                                // settings route is taken whenever any permission can no longer be
                                // requested.
                                permissionsInterface.onPermissionsDenied(true);
                            }
                            else if(allAreGranted)
                            {
                                permissionsInterface.onPermissionsGranted();
                            }
                            else
                            {
                                permissionsInterface.onPermissionsDenied(false);
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token)
                        {
                            // The rationale step shows nothing of its own and lets the system
                            // prompt continue.
                            token.continuePermissionRequest();
                        }
                    }).check();
        }
        else
        {
            permissionsInterface.onPermissionsGranted();
        }
    }

    /**
     * Explains a denial in an alert. Ok opens this app's system settings page when the denial is
     * permanent, or asks again through askPermissions otherwise; Cancel only closes the alert, so
     * sharing stops there.
     */
    public void openPermissionsScreen(final boolean isPermanentalyDenied, String message, final PermissionsInterface permissionsInterface, final Collection<String> permissionsNeeded)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(ActivityEventDetails.this);
        alert.setTitle("Information");
        alert.setMessage(message);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                dialog.cancel();
                if(isPermanentalyDenied)
                {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    // Request code 0; the result comes back through onActivityResult, which only
                    // forwards it to the Facebook callback manager.
                    startActivityForResult(intent, 0);
                }
                else
                {
                    askPermissions(permissionsNeeded,permissionsInterface);
                }
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                dialog.cancel();
            }
        });
        alert.show();
    }


    @Override
    public void onPermissionsDenied(boolean permanentlyDenied)
    {
        // A permanent denial gets permanentlyDeniedMessage; otherwise one permission gets
        // permissionRequired and more than one gets permissionsRequired. With the two storage
        // permissions held here, a plain denial shows permissionsRequired.
        openPermissionsScreen(permanentlyDenied, permanentlyDenied?getString(R.string.permanentlyDeniedMessage):permissions.size()==1?getString(R.string.permissionRequired):getString(R.string.permissionsRequired),
                this, permissions);
    }

    @Override
    public void onPermissionsGranted()
    {

        // Both the Dexter path and the pre-23 path of askPermissions end here.
        shareEvent();
    }

    /**
     * Shows a bottom sheet with three share targets; each choice calls onShareClick with its key
     * and then closes the sheet.
     */
    private void shareEvent()
    {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent because the dialog, not this activity's layout, hosts the
        // view.
        View view= inflater.inflate(R.layout.layout_share_functionality, null);

        TextView fb = (TextView) view. findViewById(R.id.txt_Facebook);
        TextView tw = view.findViewById(R.id.txt_Twitter);
        TextView linkedin = view.findViewById(R.id.txt_LinkedIn);
        final Dialog mBottomSheetDialog = new Dialog (ActivityEventDetails.this, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView (view);
        mBottomSheetDialog.setCancelable (true);
        // Full width, content height and pinned to the bottom edge, on top of the
        // MaterialDialogSheet style.
        mBottomSheetDialog.getWindow ().setLayout (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow ().setGravity (Gravity.BOTTOM);
        mBottomSheetDialog.show ();

        fb.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onShareClick("facebook");
                mBottomSheetDialog.dismiss();
            }
        });

        tw.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onShareClick("twitter");
                mBottomSheetDialog.dismiss();
            }
        });

        linkedin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onShareClick("linkedin");
                mBottomSheetDialog.dismiss();

            }
        });
    }

    /**
     * Loads the image to share into the hidden img_temp view and, once it has loaded, hands that
     * bitmap to saveImageFromBitmap with the target key. An empty or whitespace-only event image
     * falls back to the app_logo string resource as the URL.
     */
    public void onShareClick(final String type)
    {
        if(str_image.trim().length()==0)
        {
            shareImageUrl = getResources().getString(R.string.app_logo);
        }
        else
        {
            shareImageUrl = str_image;
        }

        // The load goes into img_temp so its drawable can be read back in onLoadingComplete;
        // failure or cancellation only shows a toast and nothing is shared.
        imageLoader.displayImage(shareImageUrl, img_temp, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {}

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason)
            {
                Toast.makeText(ctx, "Something went wrong. Try again later.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view)
            {
                Toast.makeText(ctx, "Something went wrong. Try again later.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
            {
                // The bitmap is taken from the view's drawable, which the loader has just set.
                Bitmap b = ((BitmapDrawable)img_temp.getDrawable()).getBitmap();
                saveImageFromBitmap(shareImageUrl, b, type);
            }
        });

    }

    /**
     * Writes the bitmap as a JPEG named after the current timestamp into a folder under the public
     * Pictures directory, then shares it. If the folder can't be created or the write throws,
     * nothing is shared and no message is shown.
     */
    private void saveImageFromBitmap(String shareUrl, Bitmap b, String shareType)
    {
        String time = String.valueOf(Utils.getTimeStamp());
        String fileName = time+".jpg";
        // same folder that shareMediaData reads the shared image from
        File extStore = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"/KROSAlumniApp");
        boolean success = true;
        if (!extStore.exists()) {
            success = extStore.mkdirs();
        }
        if (success) {
            File file = new File(extStore, fileName);

            try {
                OutputStream out = new FileOutputStream(file);
                // Quality 100 is the highest JPEG setting; the stream is closed before sharing so
                // the file is complete when another app reads it.
                b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                // Reached only after the write and close have both succeeded.
                shareMediaData(shareType, shareUrl, fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds an ACTION_SEND with the event description as text and the image as stream, then aims
     * it at the first installed activity whose package starts with the target's prefix.
     */
    private void shareMediaData(String type , String url, String fileName)
    {
        String msg = txtdescription.getText().toString();
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, msg);
        if (type.equalsIgnoreCase("linkedin")) {
            // This target receives the remote image URL as the stream rather than the saved file.
            i.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
        } else {
            File videoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/KROSAlumniApp");
            // getUriForFile needs an authority declared for this app's provider and a path that
            // provider exposes; fileName must be the file saveImageFromBitmap has just written.
            Uri photoURI = FileProvider.getUriForFile(ActivityEventDetails.this, "com.GARVIRIO.provider", new File(videoFile, fileName));
            i.putExtra(Intent.EXTRA_STREAM, photoURI);
        }
        i.setType("image/*");

        final PackageManager pm = ctx.getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(i, 0);
        String packageName="";
        boolean isInstalled = false;
        // Maps the target key to a package prefix; only the three known keys are passed in by
        // shareEvent, and an unknown key would leave the prefix empty.
        switch (type)
        {
            case "facebook":
                packageName="com.facebook.katana";
                break;
            case "linkedin":
                packageName="com.linkedin";
                break;
            case "twitter":
                packageName="com.twitter";
                break;

        }
        // The first match wins and setPackage pins the intent to it, so no chooser appears.
        // Because this is a prefix test, other packages whose names start with the same prefix
        // also match.
        for (final ResolveInfo info : matches)
        {
            if (info.activityInfo.packageName.toLowerCase()
                    .startsWith(packageName))
            {
                i.setPackage(info.activityInfo.packageName);
                isInstalled = true;
                break;
            }
        }
        if (isInstalled)
        {
            // ctx is this activity, so the send starts as a normal activity launch.
            ctx.startActivity(i);
        } else
        {
            String packageNameDisplay = "";
            switch (type)
            {
                case "facebook":
                    packageNameDisplay="Facebook";
                    break;
                case "linkedin":
                    packageNameDisplay="LinkedIn";
                    break;
                case "twitter":
                    packageNameDisplay="Twitter";
                    break;
            }

            Toast.makeText(ctx, packageNameDisplay + " app not Installed in your mobile.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sends an RSVP status for event_id: "0" clears, "1" going, "2" not going, "3" maybe. On a
     * "true" status it stores the returned counts and flags, shows the counts and repaints the
     * buttons from the flags read back from UserDb; goingType "going" or "maybe" then offers a
     * calendar entry.
     */
    private void setEventGoing(final String event_id, final String actionType, final String goingType)
    {

        showDialog = new ShowProgressDialog();
        showDialog.showProgressBar(ActivityEventDetails.this, "Fetching event. Please wait!");

        Log.e("event_id:::", ":::" + event_id);
        Log.e("actionType:::", ":::" + actionType);

        String update_url = Global.SERVER_URL + "event/" + event_id + "/attend";
        StringRequest sr = new StringRequest(Request.Method.POST, update_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showDialog.dismissProgressBar();
                Log.e("eventActionResponse", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any status other than the string "true" skips every update below.
                    String getStatus = jsonObject.optString("status");
                    if (getStatus.equals("true")) {
                        JSONObject jsonObj = jsonObject.optJSONObject("data");
                        str_going = jsonObj.optString("going_rsvp");
                        str_not_going = jsonObj.optString("not_going_rsvp");
                        str_may_be = jsonObj.optString("interested_rsvp");

                        eventGoingRsvp = jsonObj.optString("going_rsvp");
                        eventNotGoingRsvp = jsonObj.optString("not_going_rsvp");
                        eventInterestedRsvp = jsonObj.optString("interested_rsvp");
                        eventIsGoing = jsonObj.optString("is_going_flag");
                        eventIsNotGoing = jsonObj.optString("is_not_going_flag");
                        eventIsInterested = jsonObj.optString("is_interested_flag");

                        // The like and comment fields are passed as they currently stand, so this
                        // write carries them along with the new RSVP counts and flags.
                        isEventInsert = userDb.insertEventData(strEventId, eventIsLiked, eventTotalLikes, eventTotalComments, eventGoingRsvp, eventNotGoingRsvp, eventInterestedRsvp, eventDescription, eventIsGoing, eventIsNotGoing, eventIsInterested, eventIsCommented);
                        Log.e("isEventInsert:::", "isEventInsert:::" + isEventInsert);

                        txtGoing.setText(str_going);
                        txtNotGoing.setText(str_not_going);
                        txtMayBe.setText(str_may_be);

                        // Reading the flags back from UserDb instead of the JSON keeps the buttons
                        // and the next tap's toggle test in step with the database.
                        getEventGoing = userDb.getEventIsGoing(strEventId);
                        getEventNotGoing = userDb.getEventIsNotGoing(strEventId);
                        getEventInterested = userDb.getEventIsInterested(strEventId);
                        Log.e("getEventGoing:::", ":::" + getEventGoing);
                        Log.e("getEventNotGoing:::", ":::" + getEventNotGoing);
                        Log.e("getEventInterested:::", ":::" + getEventInterested);

                       if (getEventGoing.equals("1"))
                        {
                            try {
                                tvGoing.setBackgroundResource(R.drawable.event_select_state_bg);
                                tvGoing.setTextColor(Color.parseColor("#FFFFFF"));
                            }catch (Exception e){e.printStackTrace();}
                        }
                       else
                       {
                           try {
                               tvGoing.setBackgroundResource(R.drawable.event_invite_bg);
                               tvGoing.setTextColor(ctx.getResources().getColor(R.color.primary_color));
                           }catch (Exception e){e.printStackTrace();}
                       }

                        if (getEventNotGoing.equals("1"))
                        {
                            try {
                                tvNotGoing.setBackgroundResource(R.drawable.event_select_state_bg);
                                tvNotGoing.setTextColor(Color.parseColor("#FFFFFF"));
                            }catch (Exception e){e.printStackTrace();}

                        }
                        else
                        {
                            try {
                                tvNotGoing.setBackgroundResource(R.drawable.event_invite_bg);
                                tvNotGoing.setTextColor(ctx.getResources().getColor(R.color.primary_color));
                            }catch (Exception e){e.printStackTrace();}
                        }

                        if (getEventInterested.equals("1"))
                        {
                            try {
                                tvMayBe.setBackgroundResource(R.drawable.event_select_state_bg);
                                tvMayBe.setTextColor(Color.parseColor("#FFFFFF"));
                            }catch (Exception e){e.printStackTrace();}
                        }
                        else
                        {
                            try {
                                tvMayBe.setBackgroundResource(R.drawable.event_invite_bg);
                                tvMayBe.setTextColor(ctx.getResources().getColor(R.color.primary_color));
                            }catch (Exception e){e.printStackTrace();}
                        }

                        // Only "going" and "maybe" offer a calendar entry; "notgoing" and the
                        // empty string skip it.
                        if (goingType.equals("going"))
                        {
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ActivityEventDetails.this);
                            builder.setTitle("Add to Calendar");
                            builder.setMessage("Do you want to add this event to your calendar?");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    if (conDet.isConnectingToInternet())
                                    {
                                        dialog.dismiss();
                                        setGoingEventToCalendar();
                                    }
                                    else
                                    {
                                        Toast.makeText(ActivityEventDetails.this, "No Internet connection available", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            builder.show();
                        }
                        else if (goingType.equals("maybe"))
                        {
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ActivityEventDetails.this);
                            builder.setTitle("Add to Calendar");
                            builder.setMessage("Do you want to add this event to your calendar?");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    if (conDet.isConnectingToInternet()){
                                        dialog.dismiss();
                                        setMaybeEventToCalendar();
                                    }
                                    else
                                    {
                                        Toast.makeText(ActivityEventDetails.this, "No Internet connection available", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON closes the progress bar and is only logged.
                    showDialog.dismissProgressBar();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failure or timeout shows Volley's error text as a toast; the button
                // colours and database flags set before the request are left as they are.
                showDialog.dismissProgressBar();
                Log.e("error", error.toString());
                Toast.makeText(ActivityEventDetails.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            // The event id goes both in the URL path and as the id parameter; status carries the
            // code chosen by the caller.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("id", event_id);
                params.put("access_token", sessionManager.getUserAccessToken());
                params.put("status", actionType);

                return params;
            }
        };

        // Timeout is 90000 ms with one retry and a backoff multiplier of 1.0. The retry waits
        // 90000 + 90000 × 1.0 = 180000 ms, so an unanswered request reaches the error listener
        // after about 270 s. A retried POST is sent again in full. Every call adds to the
        // activity's one requestQueue.
        sr.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);
    }

    /**
     * Builds begin and end times from the event's date and time strings and opens the calendar
     * editor. The body matches setGoingEventToCalendar line for line, so a change to the parsing
     * belongs in both.
     */
    private void setMaybeEventToCalendar()
    {
        Date newDate;
        // The date fields arrive as "dd MMM, yyyy" with English month abbreviations, hence the
        // fixed English locale for parsing.
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
        String newDateStr = null;
        try
        {
            newDate = inputFormat.parse(strStartDate);
            // Reformatted to "dd-MM-yyyy" only so it can be split on "-" into numeric day, month
            // and year, with month text such as Mar becoming 03.
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
            newDateStr = outputFormat.format(newDate);
            Log.e("newDateStr:::::", newDateStr);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        String[] separatedStartDate = newDateStr.split("-");
        String startDateDay = separatedStartDate[0];
        String startDateMonth= separatedStartDate[1];
        String startDateYear= separatedStartDate[2];

        // time is "hh:mm a"; hour, minute and the AM/PM marker are used
        String[] separatedStartTime = strStartTime.split(":");
        String startTimeHour = separatedStartTime[0];
        String startTimeMinute= separatedStartTime[1];
        // For "07:30 PM" the first split gives "07" and "30 PM", and this split gives "30". With PM
        // the hour becomes 19, so hour 19 and minute 30 reach the Calendar.
        String[] formatStartMinute = startTimeMinute.split(" ");
        String startTimeMinuteFormat = formatStartMinute[0];


        // The pieces are parsed as base-10 ints, so leading zeros such as "07" give 7.
        int day = Integer.parseInt(startDateDay);
        int mToEventDate = Integer.parseInt(startDateMonth);
        int year = Integer.parseInt(startDateYear);
        // The AM/PM marker sits in startTimeMinute, so the whole "30 PM" piece goes to toHourOfDay
        // while only "30" becomes the minute.
        int eventHour = toHourOfDay(startTimeHour, startTimeMinute);
        int eventMinute = Integer.parseInt(startTimeMinuteFormat);



        Log.e("TIME::",startTimeHour+" "+startTimeMinuteFormat);
        Log.e("DATE::",startDateYear+"-"+startDateMonth+"-"+startDateDay);


        // set() below leaves the seconds and milliseconds that getInstance() took from the current
        // time.
        final Calendar startTime = Calendar.getInstance();
        // Calendar months are zero based
        startTime.set(year, mToEventDate - 1, day, eventHour, eventMinute);



        SimpleDateFormat inputEndFormat = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
        String newEndDateStr = null;
        try
        {
            Date newEndDate = inputEndFormat.parse(strEndDate);
            SimpleDateFormat outputEndFormat = new SimpleDateFormat("dd-MM-yyyy");
            newEndDateStr = outputEndFormat.format(newEndDate);
            Log.e("newDateStr:::::", newEndDateStr);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // When the end date fails to parse, the start date's dd-MM-yyyy string supplies the end
        // day, month and year.
        String[] separatedEndDate = (newEndDateStr != null ? newEndDateStr : newDateStr).split("-");
        String endDateDay = separatedEndDate[0];
        String endDateMonth= separatedEndDate[1];
        String endDateYear= separatedEndDate[2];

        // The end time is split the same way as the start time: hour before the colon, minute and
        // marker after it.
        String[] separatedEndTime = strEndTime.split(":");
        String endTimeHour = separatedEndTime[0];
        String endTimeMinute= separatedEndTime[1];
        String[] formatEndMinute = endTimeMinute.split(" ");
        String endTimeMinuteFormat = formatEndMinute[0];

        final int endDay = Integer.parseInt(endDateDay);
        final int endMonth = Integer.parseInt(endDateMonth);
        final int endYear = Integer.parseInt(endDateYear);
        final int endHour = toHourOfDay(endTimeHour, endTimeMinute);
        final int endMinute = Integer.parseInt(endTimeMinuteFormat);
        Calendar endDate1 = Calendar.getInstance();
        endDate1.set(endYear, endMonth - 1, endDay, endHour, endMinute);


        // CalendarContract exists from API 14; this insert intent opens the calendar's new-event
        // editor prefilled with times, title, description and location, marked busy.
        if(Build.VERSION.SDK_INT >= 14)
        {
            startActivity(new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME,startTime.getTimeInMillis())
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endDate1.getTimeInMillis())
                    .putExtra(CalendarContract.Events.TITLE, strEventname)
                    .putExtra(CalendarContract.Events.DESCRIPTION, strDescription)
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, strlocation)
                    .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY));
        }
        else
        {

            // Older devices get the legacy event editor intent with string extras, which also
            // carries a yearly repeat rule.
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setType("vnd.android.cursor.item/event");
            intent.putExtra("beginTime", startTime.getTimeInMillis());
            intent.putExtra("rrule", "FREQ=YEARLY");
            intent.putExtra("endTime", endDate1.getTimeInMillis());
            intent.putExtra("title", strEventname);
            intent.putExtra("description", strDescription);
            intent.putExtra("eventLocation", strlocation);
            startActivity(intent);
        }

    }

    /**
     * Same steps as setMaybeEventToCalendar. It is offered after a confirmed "going" answer.
     */
    private void setGoingEventToCalendar()
    {
        Date newDate;
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
        String newDateStr = null;
        try
        {
            // Same parse as the maybe variant: English "dd MMM, yyyy" turned into "dd-MM-yyyy" for
            // splitting.
            newDate = inputFormat.parse(strStartDate);
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
            newDateStr = outputFormat.format(newDate);
            Log.e("newDateStr:::::", newDateStr);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        String[] separatedStartDate = newDateStr.split("-");
        String startDateDay = separatedStartDate[0];
        String startDateMonth= separatedStartDate[1];
        String startDateYear= separatedStartDate[2];

        // time is "hh:mm a"; hour, minute and the AM/PM marker are used
        String[] separatedStartTime = strStartTime.split(":");
        String startTimeHour = separatedStartTime[0];
        String startTimeMinute= separatedStartTime[1];
        String[] formatStartMinute = startTimeMinute.split(" ");
        String startTimeMinuteFormat = formatStartMinute[0];


        int day = Integer.parseInt(startDateDay);
        int mToEventDate = Integer.parseInt(startDateMonth);
        int year = Integer.parseInt(startDateYear);
        // The marker travels in startTimeMinute, so "07:30 PM" gives hour 19 here and minute 30
        // below.
        int eventHour = toHourOfDay(startTimeHour, startTimeMinute);
        int eventMinute = Integer.parseInt(startTimeMinuteFormat);



        Log.e("TIME::",startTimeHour+" "+startTimeMinuteFormat);
        Log.e("DATE::",startDateYear+"-"+startDateMonth+"-"+startDateDay);


        final Calendar startTime = Calendar.getInstance();
        // Calendar months are zero based
        startTime.set(year, mToEventDate - 1, day, eventHour, eventMinute);



        SimpleDateFormat inputEndFormat = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
        String newEndDateStr = null;
        try
        {
            Date newEndDate = inputEndFormat.parse(strEndDate);
            SimpleDateFormat outputEndFormat = new SimpleDateFormat("dd-MM-yyyy");
            newEndDateStr = outputEndFormat.format(newEndDate);
            Log.e("newDateStr:::::", newEndDateStr);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Falls back to the start date's string when the end date could not be parsed.
        String[] separatedEndDate = (newEndDateStr != null ? newEndDateStr : newDateStr).split("-");
        String endDateDay = separatedEndDate[0];
        String endDateMonth= separatedEndDate[1];
        String endDateYear= separatedEndDate[2];

        String[] separatedEndTime = strEndTime.split(":");
        String endTimeHour = separatedEndTime[0];
        String endTimeMinute= separatedEndTime[1];
        String[] formatEndMinute = endTimeMinute.split(" ");
        String endTimeMinuteFormat = formatEndMinute[0];

        final int endDay = Integer.parseInt(endDateDay);
        final int endMonth = Integer.parseInt(endDateMonth);
        final int endYear = Integer.parseInt(endDateYear);
        final int endHour = toHourOfDay(endTimeHour, endTimeMinute);
        final int endMinute = Integer.parseInt(endTimeMinuteFormat);
        Calendar endDate1 = Calendar.getInstance();
        endDate1.set(endYear, endMonth - 1, endDay, endHour, endMinute);


        // Same two intent paths as setMaybeEventToCalendar, split at API 14.
        if(Build.VERSION.SDK_INT >= 14)
        {
            startActivity(new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME,startTime.getTimeInMillis())
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endDate1.getTimeInMillis())
                    .putExtra(CalendarContract.Events.TITLE, strEventname)
                    .putExtra(CalendarContract.Events.DESCRIPTION, strDescription)
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, strlocation)
                    .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY));
        }
        else
        {

            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setType("vnd.android.cursor.item/event");
            intent.putExtra("beginTime", startTime.getTimeInMillis());
            intent.putExtra("rrule", "FREQ=YEARLY");
            intent.putExtra("endTime", endDate1.getTimeInMillis());
            intent.putExtra("title", strEventname);
            intent.putExtra("description", strDescription);
            intent.putExtra("eventLocation", strlocation);
            startActivity(intent);
        }

    }

    /**
     * Turns an "hh" hour and the text after the colon, such as "30 PM", into a 0 to 23 hour.
     */
    private int toHourOfDay(String hour, String minuteAndMarker)
    {
        // The hour must be plain digits; parseInt throws on anything else.
        int h = Integer.parseInt(hour);
        // Upper-cased with the English locale so "pm" and "Pm" match as well.
        String marker = minuteAndMarker.toUpperCase(Locale.ENGLISH);
        if (marker.contains("PM"))
        {
            // 12 PM stays 12 (12 % 12 + 12) and 7 PM becomes 19 (7 % 12 + 12).
            return h % 12 + 12;
        }
        if (marker.contains("AM"))
        {
            // 12 AM becomes 0 (12 % 12) and 9 AM stays 9.
            return h % 12;
        }
        // Without a marker the hour is taken as already being in 24-hour form.
        return h;
    }

    /**
     * Finds the views, creates sessionManager, initializes the image loader and attaches the like,
     * likes-list, back and text-watch listeners. onCreate relies on it for every view it wires
     * afterwards.
     */
    private void init()
    {
        // Fonts are loaded from assets; only the semibold face is applied here, to the poster's
        // name.
        typeLatoRegular = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        typeLatoSemiBold = Typeface.createFromAsset(getAssets(), "fonts/Lato-Semibold.ttf");
        rLayoutLike = findViewById(R.id.rLayoutLike);
        rLayoutComment = findViewById(R.id.rLayoutComment);
        rLayoutEventName = findViewById(R.id.rLayoutEventName);
        rLayoutGoingRSVP = findViewById(R.id.rLayoutGoingRSVP);
        rLayoutNotGoingRSVP = findViewById(R.id.rLayoutNotGoingRSVP);
        rLayoutInterestedRSVP = findViewById(R.id.rLayoutInterestedRSVP);
        rLayoutShare = findViewById(R.id.rLayoutShare);
        relativelikes=findViewById(R.id.relativelikes);
        txtlocation = findViewById(R.id.tvlocation);
        iv_back = findViewById(R.id.ivback);
        imgLike = findViewById(R.id.imgLike);
        imgComment = findViewById(R.id.imgComment);
        img_temp= findViewById(R.id.img_temp);
        imageview_check = findViewById(R.id.imageviewcheck);
        // The menu icon is handled by this activity's onClick switch under its view id.
        imageview_check.setOnClickListener(this);
        ivbusinessevent = findViewById(R.id.ivbusinessevent);
        txtdescription = findViewById(R.id.tvdescription);
        txtTime = findViewById(R.id.tvTime);
        txtEventName = findViewById(R.id.txtEventName);
        tvEventTime = findViewById(R.id.tvEventTime);

        txtdate = findViewById(R.id.tvdate);
        getEventCommentListView = findViewById(R.id.getEventCommentListView);
        addEventCommentEditText = findViewById(R.id.addEventCommentEditText);
        sendCommentButton = findViewById(R.id.sendTextViewButton);
        // The send button is handled by this activity's onClick switch, which checks the text and
        // connectivity before posting.
        sendCommentButton .setOnClickListener(this);
        ivuser = findViewById(R.id.ivuser);
        txtGoing = findViewById(R.id.tvgoingno);
        txtLike_  = findViewById(R.id.txtLike_);
        txtCommentCount = findViewById(R.id.txtCommentCount);
        txtComment = findViewById(R.id.txtComment);
        tvlikesValue=findViewById(R.id.tvlikesValue);
        txtNotGoing = findViewById(R.id.tvnotgoingno);
        txtMayBe = findViewById(R.id.tvnmaybegoingno);
        txtusername = findViewById(R.id.tvusername);
        txtBatch = findViewById(R.id.tvclass);

        tvMayBe= findViewById(R.id.tvMayBe);
        tvMayBe.setOnClickListener(this);

        tvNotGoing= findViewById(R.id.tvNotGoing);
        tvNotGoing.setOnClickListener(this);

        tvGoing= findViewById(R.id.tvGoing);
        tvGoing.setOnClickListener(this);

        // Created here, before any listener that reads the session user id or access token can
        // run.
        sessionManager = new SessionManager(ActivityEventDetails.this);

        // The loader is process-wide and must be initialized before any displayImage call; the
        // default configuration is used.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        /*typeFace*/
        txtusername.setText(str_userName);
        txtusername.setTypeface(typeLatoSemiBold);

        addEventCommentEditText.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // keep the suggestion drop-down next to the line being typed
                Layout layout = addEventCommentEditText.getLayout();
                int pos = addEventCommentEditText.getSelectionStart();
                int line = layout.getLineForOffset(pos);
                int baseline = layout.getLineBaseline(line);
                // Offset is the caret line's baseline minus the box height: with baseline 40 and
                // height 120 it is -80, lifting the drop-down from the box's bottom edge to just
                // under the line being typed.
                int mAutocompleteHeight = baseline - addEventCommentEditText.getHeight();
                addEventCommentEditText.setDropDownVerticalOffset(mAutocompleteHeight);
            }
        });

        // Like toggle. The current liked flag and count come from UserDb, not from the views; the
        // new count is shown and stored locally before setEventLikeDislike tells the server.
        rLayoutLike.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (conDet.isConnectingToInternet())
                {
                    Log.e("strEventId::::","::::"+strEventId);
                    eventIsLiked = userDb.getEventIsLiked(strEventId);
                    str_likes = userDb.getTotalEventLikes(strEventId);
                    Log.e("eventIsLiked::::","eventIsLiked::::"+eventIsLiked);

                    Log.e("str_likes::::","str_likes::::"+str_likes);
                    // "1" means already liked, so this tap unlikes: a stored count of 5 shows 4
                    // with "Likes", and a stored count of 2 shows 1 with "Like".
                    if(eventIsLiked.equals("1"))
                    {
                        // The stored count must be a decimal string, since parseInt throws
                        // otherwise.
                        int decreaseLikeCount = Integer.parseInt(str_likes)-1;
                        tvlikesValue.setText(""+decreaseLikeCount);
                        if(decreaseLikeCount == 1)
                        {
                            txtLike_.setText("Like");
                        }
                        else
                        {
                            txtLike_.setText("Likes");
                        }
                        likeAction = "0";
                        // The database update runs inside this log call, so deleting the log line
                        // would also delete the update.
                        Log.e("updateValueDislike:::","::::"+userDb.updateEventLikeValue(strEventId, "0",String.valueOf(decreaseLikeCount)));
                        try {
                            imgLike.setBackgroundResource(R.drawable.ic_likeicon_red);
                        }catch (Exception e){e.printStackTrace();}
                        setEventLikeDislike(strEventId, "0");

                    }
                    else if(eventIsLiked.equals("0"))
                    {
                        // "0" means not liked: a stored count of 0 becomes 1 and shows "Like". A
                        // flag that is neither "1" nor "0" changes nothing at all.
                        int increaseLikeCount = Integer.parseInt(str_likes)+1;
                        tvlikesValue.setText(""+increaseLikeCount);
                        if(increaseLikeCount == 1)
                        {
                            txtLike_.setText("Like");
                        }
                        else
                        {
                            txtLike_.setText("Likes");
                        }
                        likeAction = "1";
                        // As in the unlike branch, the update runs inside the log call.
                        Log.e("updateValueLike:::","::::"+userDb.updateEventLikeValue(strEventId, "1",String.valueOf(increaseLikeCount)));

                        try {
                            imgLike.setBackgroundResource(R.drawable.ic_selected_red);
                        }catch (Exception e){e.printStackTrace();}
                        setEventLikeDislike(strEventId, "1");
                    }

                }
                else
                {
                    Toast.makeText(ActivityEventDetails.this, "No Internet connection available", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });


        rLayoutComment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }

        });

        iv_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Closes with the slide-right animation, the reverse of the one used when opening
                // screens from here.
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }
        });

        relativelikes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The count is read from UserDb; the likers list opens only when it is not "0".
                str_likes = userDb.getTotalEventLikes(strEventId);
                Log.e("str_likes::::",""+str_likes);
                if(!str_likes.equals("0"))
                {
                    Intent intent = new Intent(ActivityEventDetails.this,ActivityLikeEvent.class);
                    intent.putExtra("event_id",strEventId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }
            }
        });


    }

    /**
     * Posts the like status, "1" for like and "0" for unlike, for the given event. The response is
     * only logged and an error only printed; the caller has already updated the screen and
     * database.
     */
    private void setEventLikeDislike(final String id, final String likeValue)
    {
        String eventlike_dislike=Global.SERVER_URL+"event/"+id+"/like.json";
        StringRequest sr = new StringRequest(Request.Method.POST,eventlike_dislike, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.e("likeEventresponse:::","::::"+response);
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                error.printStackTrace();

            }
        }){
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("access_token",sessionManager.getUserAccessToken());
                params.put("id",id);
                params.put("status",likeValue);
                return params;
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);
    }

    /**
     * Loads the event, fills the screen, stores its counts and flags in UserDb, then redraws the
     * like and RSVP state from what UserDb returns. On success it starts getAllEventComments
     * first, and that request's callbacks are what close the progress bar in that case.
     */
    private void getEventDetail()
    {
        showDialog = new ShowProgressDialog();
        showDialog.showProgressBar(ActivityEventDetails.this, "Fetching event. Please wait!");

        Log.e("strEventId:::","::::"+strEventId);

        String event_detail_url = Global.SERVER_URL + "event/get/" + strEventId + "?access_token=" + sessionManager.getUserAccessToken();
        Log.e("getEventDetailUrl", Global.SERVER_URL + "event/get/" + strEventId);
        StringRequest sr = new StringRequest(Request.Method.GET, event_detail_url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                try
                {
                    // The name block is made visible before parsing, so it shows even when the
                    // status is not "true" or parsing fails.
                    rLayoutEventName.setVisibility(View.VISIBLE);
                    JSONObject jsonObject = new JSONObject(response);
                    status = jsonObject.optString("status");
                    if (status.equals("true"))
                    {
                        // The comments request is queued before the rest of this response is
                        // processed; its callbacks close the progress bar opened above.
                        getAllEventComments();
                        JSONObject jsonObj = jsonObject.optJSONObject("data");

                        /* GET EVENT DETAIL */

                        strlocation = jsonObj.optString("location");
                        strVenue = jsonObj.optString("venue");
                        strEventname = jsonObj.optString("name");
                        strDescription = jsonObj.optString("description");
                        // These new_* values are display strings that the calendar methods later
                        // parse and the edit screen receives.
                        strStartDate = jsonObj.optString("new_start_date");
                        strEndDate = jsonObj.optString("new_end_date");
                        strStartTime = jsonObj.optString("new_start_time");
                        strEndTime = jsonObj.optString("new_end_time");
                        str_image = jsonObj.optString("image");
                        str_likes = jsonObj.optString("total_likes");
                        str_comments = jsonObj.optString("total_comments");


                        str_going = jsonObj.optString("going_rsvp");
                        str_not_going = jsonObj.optString("not_going_rsvp");
                        str_may_be = jsonObj.optString("interested_rsvp");
                        str_event_postedTime = jsonObj.optString("get_time");

                        /*Insert Data in SQLLite Local Database*/
                        eventDescription = jsonObj.optString("description");
                        eventGoingRsvp = jsonObj.optString("going_rsvp");
                        eventNotGoingRsvp = jsonObj.optString("not_going_rsvp");
                        eventInterestedRsvp = jsonObj.optString("interested_rsvp");
                        eventIsGoing = jsonObj.optString("is_going_flag");
                        eventIsNotGoing = jsonObj.optString("is_not_going_flag");
                        eventIsInterested = jsonObj.optString("is_interested_flag");
                        eventIsLiked = jsonObj.optString("event_is_liked");
                        eventTotalLikes = jsonObj.optString("total_likes");
                        eventTotalComments  = jsonObj.optString("total_comments");
                        eventIsCommented  = jsonObj.optString("event_is_commented");
                        eventIsExpired  = jsonObj.optString("is_expired");
                        Log.e("eventIsLiked:::","::::"+eventIsLiked);
                        Log.e("eventTotalLikes:::","::::"+eventTotalLikes);
                        Log.e("eventTotalComments:::","::::"+eventTotalComments);
                        Log.e("eventIsCommented:::","::::"+eventIsCommented);
                        Log.e("eventIsExpired:::","::::"+eventIsExpired);
                        Log.e("eventGoingRsvp:::","::::"+eventGoingRsvp);
                        Log.e("eventNotGoingRsvp:::","::::"+eventNotGoingRsvp);
                        Log.e("eventIsGoing:::","::::"+eventIsGoing);
                        Log.e("eventIsNotGoing:::","::::"+eventIsNotGoing);
                        Log.e("eventIsInterested:::","::::"+eventIsInterested);
                        Log.e("eventIsCommented:::","::::"+eventIsCommented);
                        // The like, comment and RSVP values are written to UserDb first, because
                        // the like and RSVP drawing below reads them back from there.
                        isEventInsert=userDb.insertEventData(strEventId,eventIsLiked,eventTotalLikes,eventTotalComments,eventGoingRsvp,eventNotGoingRsvp,eventInterestedRsvp,eventDescription,eventIsGoing,eventIsNotGoing,eventIsInterested,eventIsCommented);
                        Log.e("isEventInsert:::","isEventInsert:::"+isEventInsert);

                        /* GET USER DETAIL */
                        JSONObject jsonObjUser = jsonObj.getJSONObject("user");
                        str_userId = jsonObjUser.getString("id");
                        str_userName = jsonObjUser.getString("first_name");
                        str_userImage = jsonObjUser.getString("image_thumb");
                        // batch is optional and falls back to an empty string.
                        if(jsonObjUser.has("batch"))
                        {
                            str_batch = jsonObjUser.getString("batch");
                        }
                        else
                        {
                            str_batch = "";
                        }
                        str_userProfileDescription = jsonObjUser.getString("profile_description");

                        /* SET EVENT DETAIL */

                        txtusername.setText(str_userName);
                        // The profile description, not the batch, fills txtBatch, and the view is
                        // hidden when it is empty.
                        if(str_userProfileDescription.length()>0)
                        {
                            txtBatch.setVisibility(View.VISIBLE);
                            txtBatch.setText(str_userProfileDescription);
                        }
                        else
                        {
                            txtBatch.setVisibility(View.GONE);
                        }
                        // Shown as "venue, location".
                        txtlocation.setText(strVenue + ", " + strlocation);
                        txtdescription.setText(strDescription);
                        txtEventName.setText(strEventname);

                        if (eventIsCommented.equals("1"))
                        {
                            imgComment.setBackgroundResource(R.drawable.ic_comment_selected_red);
                        }
                        else
                        {
                            imgComment.setBackgroundResource(R.drawable.ic_comments_red);
                        }

                        /*like*/

                        Log.e("strEventId::::",":::::"+strEventId);

                        eventIsLiked = userDb.getEventIsLiked(strEventId);
                        Log.e("eventIsLiked>>>>>","eventIsLiked>>>>>"+eventIsLiked);

                        // A flag that is neither "1" nor "0" leaves the like icon as it was.
                        if(eventIsLiked.equals("1"))
                        {
                            try {
                                imgLike.setBackgroundResource(R.drawable.ic_selected_red);
                            }catch (Exception e){e.printStackTrace();}
                        }
                        else if(eventIsLiked.equals("0"))
                        {
                            try {
                                imgLike.setBackgroundResource(R.drawable.ic_likeicon_red);
                            }catch (Exception e){e.printStackTrace();}
                        }

                        /*like count*/

                        str_likes = userDb.getTotalEventLikes(strEventId);
                        Log.e("str_likes::::","str_likes::::"+str_likes);

                        tvlikesValue.setText(str_likes);
                        // Singular only for exactly "1"; "0" and larger counts read "Likes".
                        if(str_likes.equals("1"))
                        {
                            txtLike_.setText("Like");
                        }
                        else
                        {
                            txtLike_.setText("Likes");
                        }
                        // The comment count comes straight from the response, not from UserDb, and
                        // uses the same singular rule.
                        txtCommentCount.setText(str_comments);
                        if(str_comments.equals("1"))
                        {
                            txtComment.setText("Comment");
                        }
                        else
                        {
                            txtComment.setText("Comments");
                        }

                        txtGoing.setText(str_going);
                        txtNotGoing.setText(str_not_going);
                        txtMayBe.setText(str_may_be);
                        txtdate.setText(strStartDate + " - " + strEndDate);
                        txtTime.setText(strStartTime + " - " + strEndTime);
                        tvEventTime.setText(str_event_postedTime);


                        /*image*/

                        options = new DisplayImageOptions.Builder()
                                .showImageOnLoading(R.drawable.defaultplaceholder)
                                .showImageForEmptyUri(R.drawable.event_blank_img).resetViewBeforeLoading(true)
                                .showImageOnFail(R.drawable.event_blank_img).cacheInMemory(true)
                                .cacheOnDisk(true).considerExifParams(true)
                                .bitmapConfig(Bitmap.Config.RGB_565).build();
                        if (!(str_image.equals("")))
                        {
                                try
                                {
                                    imageLoader.displayImage(str_image, ivbusinessevent, options, new SimpleImageLoadingListener()
                                    {
                                        @Override
                                        public void onLoadingStarted(String imageUri, View view)
                                        {
                                        }

                                        @Override
                                        public void onLoadingFailed(String imageUri, View view,
                                                                    FailReason failReason) {
                                        }

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view,
                                                                      Bitmap loadedImage) {
                                        }
                                    });
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                        }
                        else
                        {
                            // With no image the view is given a fixed height of 400 pixels.
                            ivbusinessevent.getLayoutParams().height = 400;
                        }


                        // image of user
                        try
                        {
                            // A missing or empty avatar URL shows userdefault through optionsUser.
                            imageLoader.displayImage(str_userImage, ivuser, optionsUser, new SimpleImageLoadingListener()
                            {
                                @Override
                                public void onLoadingStarted(String imageUri, View view)
                                {
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                                            FailReason failReason) {
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage) {
                                }
                            });
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }


                        getEventGoing = userDb.getEventIsGoing(strEventId);
                        getEventNotGoing = userDb.getEventIsNotGoing(strEventId);
                        getEventInterested = userDb.getEventIsInterested(strEventId);
                        Log.e("getEventGoing:::", ":::" + getEventGoing);
                        Log.e("getEventNotGoing:::", ":::" + getEventNotGoing);
                        Log.e("getEventInterested:::", ":::" + getEventInterested);

                        // For each RSVP button: the selected style when its flag is "1"; otherwise
                        // the expired style on an expired event, else the normal invite style.
                        if (getEventGoing.equals("1"))
                        {
                            try {
                                tvGoing.setBackgroundResource(R.drawable.event_select_state_bg);
                                tvGoing.setTextColor(Color.parseColor("#FFFFFF"));
                            }catch (Exception e){e.printStackTrace();}
                        }
                        else {
                            // is_expired is compared with the string "true", not with "1".
                            if (eventIsExpired.equals("true")) {
                                tvGoing.setBackgroundResource(R.drawable.event_expired_bg);
                                tvGoing.setTextColor(Color.parseColor(String.valueOf("#FFFFFF")));
                            } else {
                                try {
                                    tvGoing.setBackgroundResource(R.drawable.event_invite_bg);
                                    tvGoing.setTextColor(ctx.getResources().getColor(R.color.primary_color));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }


                        if (getEventNotGoing.equals("1"))
                        {
                            try {
                                tvNotGoing.setBackgroundResource(R.drawable.event_select_state_bg);
                                tvNotGoing.setTextColor(Color.parseColor("#FFFFFF"));
                            }catch (Exception e){e.printStackTrace();}
                        }
                        else
                        {
                            if (eventIsExpired.equals("true"))
                            {
                                tvNotGoing.setBackgroundResource(R.drawable.event_expired_bg);
                                tvNotGoing.setTextColor(Color.parseColor(String.valueOf("#FFFFFF")));
                            }
                            else
                            {
                                try {
                                    tvNotGoing.setBackgroundResource(R.drawable.event_invite_bg);
                                    tvNotGoing.setTextColor(ctx.getResources().getColor(R.color.primary_color));
                                }catch (Exception e){e.printStackTrace();}
                            }

                        }

                        if (getEventInterested.equals("1"))
                        {
                            try {
                                tvMayBe.setBackgroundResource(R.drawable.event_select_state_bg);
                                tvMayBe.setTextColor(Color.parseColor("#FFFFFF"));
                            }catch (Exception e){e.printStackTrace();}
                        }
                        else
                        {
                            if (eventIsExpired.equals("true"))
                            {
                                tvMayBe.setBackgroundResource(R.drawable.event_expired_bg);
                                tvMayBe.setTextColor(Color.parseColor(String.valueOf("#FFFFFF")));
                            }
                            else
                            {
                                try {
                                    tvMayBe.setBackgroundResource(R.drawable.event_invite_bg);
                                    tvMayBe.setTextColor(ctx.getResources().getColor(R.color.primary_color));
                                }catch (Exception e){e.printStackTrace();}
                            }

                        }


                        // An expired event disables all three buttons whichever answer is
                        // selected; a live one enables them again, which matters because this runs
                        // on every resume.
                        if(eventIsExpired.equals("true"))
                        {
                            tvGoing.setEnabled(false);
                            tvNotGoing.setEnabled(false);
                            tvMayBe.setEnabled(false);
                        }
                        else
                        {
                            tvGoing.setEnabled(true);
                            tvNotGoing.setEnabled(true);
                            tvMayBe.setEnabled(true);
                        }
                    }
                    else
                    {
                        // A status other than "true" only closes the progress bar; the screen
                        // keeps whatever it showed before.
                        showDialog.dismissProgressBar();
                    }
                }
                catch (JSONException e)
                {
                    showDialog.dismissProgressBar();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Network failure or timeout closes the progress bar without a message.
                showDialog.dismissProgressBar();
            }
        });
        sr.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);
    }

    /**
     * Posts the text held in comment together with taggedUserIds. On success it clears the tags,
     * queues a full comment reload, marks the comment icon, raises the stored comment count by one
     * and rebuilds the list from the comments returned in data.
     */
    private void postEventComment()
    {
        showDialog = new ShowProgressDialog();
        showDialog.showProgressBar(ActivityEventDetails.this, "Fetching event. Please wait!");

        String postCommentUrl = Global.SERVER_URL + "event/comment/post.json";
        // A new list is started before the request, so eventComments stays empty until a response
        // fills it.
        eventComments = new ArrayList<EventCommentsGetSet>();
        StringRequest sr = new StringRequest(Request.Method.POST, postCommentUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("commentPostResponse:::", "::::" + response);
                    status = jsonObject.optString("status");
                    if (status.equals("true")) {
                        taggedUserIds = "";
                        // The reload's response is handled after this callback returns, so when it
                        // succeeds with comments it replaces the list built below, and its
                        // callbacks close the progress bar.
                        getAllEventComments();
                        imgComment.setBackgroundResource(R.drawable.ic_comment_selected_red);

                       // The count comes from UserDb plus one: a stored "3" shows 4 with
                       // "Comments" and writes "4" back under eventtotalcomments.
                       String getCommentCount = userDb.getTotalEventComments(strEventId);
                        Log.e("getCommentCount:::::","getCommentCount:::::"+getCommentCount);

                        int incrementCommentCount = Integer.parseInt(getCommentCount)+1;
                        txtCommentCount.setText(""+incrementCommentCount);
                        if(incrementCommentCount == 1)
                        {
                            txtComment.setText("Comment");
                        }
                        else
                        {
                            txtComment.setText("Comments");
                        }

                        String str_EventTotalComment = String.valueOf(incrementCommentCount);

                        ContentValues cv = new ContentValues();
                        cv.put("eventtotalcomments", str_EventTotalComment);
                        userDb.eventCommentUpdate(cv, strEventId);

                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            hashTag__arrlist_ = new ArrayList<HashMap<String, String>>();
                            EventCommentsGetSet commentGetSet = new EventCommentsGetSet();
                            JSONObject jsonObj = jsonArray.getJSONObject(i);

                            // Comments travel URL-encoded, and URLDecoder turns "Hi+all%21" back
                            // into "Hi all!". If decoding throws, the comment is kept as an empty
                            // string.
                            String encodedComment = jsonObj.getString("comment");
                            String decodedComment = "";
                            try {
                                decodedComment= URLDecoder.decode(encodedComment, "UTF-8");

                            }catch (Exception ex){ex.printStackTrace();}

                            commentGetSet.setComment(decodedComment);
                            commentGetSet.setCommentId(jsonObj.getString("id"));
                            commentGetSet.setCommentPostedTime(jsonObj.getString("comment_posted_time"));
                            // The raw tagged_users value is kept as text as well as being parsed
                            // into maps below.
                            commentGetSet.setTaggedUsers(jsonObj.getString("tagged_users"));
                            JSONObject user = jsonObj.getJSONObject("user");
                            commentGetSet.setFirstName(user.getString("full_name"));
                            commentGetSet.setUserId(user.getString("id"));
                            commentGetSet.setUserImage(user.getString("image_thumb"));

                            JSONArray jsonArrayTaggedUser = jsonObj.optJSONArray("tagged_users");
                            comment_taggedUserList = new ArrayList<HashMap<String, String>>();

                            // With no tags, one map with empty id and name is added, so the list
                            // given to the model is never empty.
                            if (jsonArrayTaggedUser.length() > 0)
                            {
                                for (int j = 0; j < jsonArrayTaggedUser.length(); j++)
                                {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    // Each entry is turned into a string and parsed again as an
                                    // object; optString gives an empty string for a missing id or
                                    // name.
                                    String taggedUser = jsonArrayTaggedUser.get(j).toString();
                                    JSONObject jsonObjectTaggedUser = new JSONObject(taggedUser);
                                    String tagged_user_id = jsonObjectTaggedUser.optString("id");
                                    String tagged_user_name = jsonObjectTaggedUser.optString("name");
                                    map.put("TAGGEDUSERID", tagged_user_id);
                                    map.put("TAGGEDUSERNAME", tagged_user_name);
                                    comment_taggedUserList.add(map);
                                }
                            } else {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("TAGGEDUSERID", "");
                                map.put("TAGGEDUSERNAME", "");
                                comment_taggedUserList.add(map);
                            }
                            commentGetSet.setArray_TaggedUser(comment_taggedUserList);

                            eventComments.add(commentGetSet);
                        }

                        // An empty data array leaves the previous adapter in place.
                        if (eventComments.size() != 0)
                        {
                            adapter = new EventCommentAdapter(ActivityEventDetails.this, eventComments);
                            getEventCommentListView.setAdapter(adapter);
                            getEventCommentListView.setExpanded(true);
                            // Keeps the soft keyboard hidden once the list has grown.
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        }
                    } else if (status.equals("false")) {
                        showDialog.dismissProgressBar();
                    }
                } catch (JSONException e)
                {
                    showDialog.dismissProgressBar();
                    Log.e("e.toString()::::",":::::"+e.toString());
                    // A body that is not valid JSON, or lacks a required key, closes the progress
                    // bar and shows a generic server error.
                    Toast.makeText(ActivityEventDetails.this,"Server Error",Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                showDialog.dismissProgressBar();
                try
                {
                    Toast.makeText(ActivityEventDetails.this,"Server Error",Toast.LENGTH_SHORT).show();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        })
        {
            // Runs when Volley builds the body, after the input box was cleared, so it reads the
            // comment field instead of the view.
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();
                String encodedComment = "";
                try
                {
                    // The text is URL-encoded here and Volley form-encodes the params again, so
                    // the server receives the once-encoded form, for example "Hi+all" for "Hi
                    // all".
                    encodedComment= URLEncoder.encode(comment, "UTF-8");
                }
                catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
                params.put("event_id", strEventId);
                params.put("access_token", sessionManager.getUserAccessToken());
                params.put("comment",encodedComment);
                // The ids tagged in this comment, leading comma included.
                params.put("tagged_users",taggedUserIds);
                return params;
            }
        };

        sr.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);
    }

    /**
     * Loads all comments for strEventId and rebuilds eventComments and the adapter. An empty list
     * keeps the previous adapter and its old list on screen. Errors
     * are logged and close the progress bar.
     */
    private void getAllEventComments()
    {
        // The access token and event id go in the query string of a GET request.
        String url= Global.SERVER_URL+"event/comment/get/all?access_token="+sessionManager.getUserAccessToken()+"&event_id="+strEventId;
        Log.e("URL",Global.SERVER_URL+"event/comment/get/all?event_id="+strEventId);
        StringRequest sr = new StringRequest(Request.Method.GET,url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {

                Log.e("getPreComments::",response);
                // The list is replaced before parsing, so a failed parse leaves eventComments
                // empty while the adapter still shows its older list.
                eventComments = new ArrayList<EventCommentsGetSet>();
                // Closes the progress bar as soon as any response arrives, whichever instance
                // getEventDetail or postEventComment last stored in the shared field.
                showDialog.dismissProgressBar();
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    status = jsonObject.optString("status");
                    if (status.equals("true"))
                    {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            // Same per-comment parsing as in postEventComment: decoded text, id,
                            // posted time, author and tagged users.
                            EventCommentsGetSet commentGetSet = new EventCommentsGetSet();
                            JSONObject jsonObj = jsonArray.getJSONObject(i);

                            String encodedComment = jsonObj.getString("comment");
                            String decodedComment = "";
                            try {
                                decodedComment= URLDecoder.decode(encodedComment, "UTF-8");

                            }catch (Exception ex){ex.printStackTrace();}

                            commentGetSet.setComment(decodedComment);

                            commentGetSet.setCommentId(jsonObj.getString("id"));
                            commentGetSet.setCommentPostedTime(jsonObj.getString("comment_posted_time"));
                            JSONObject user = jsonObj.getJSONObject("user");
                            commentGetSet.setFirstName(user.getString("full_name"));
                            commentGetSet.setUserImage(user.getString("image_thumb"));
                            commentGetSet.setUserId(user.getString("id"));
                            commentGetSet.setTaggedUsers(jsonObj.getString("tagged_users"));

                            JSONArray jsonArrayTaggedUser = jsonObj.optJSONArray("tagged_users");
                            comment_taggedUserList = new ArrayList<HashMap<String, String>>();

                            if (jsonArrayTaggedUser.length() > 0)
                            {
                                for (int j = 0; j < jsonArrayTaggedUser.length(); j++)
                                {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    String taggedUser = jsonArrayTaggedUser.get(j).toString();
                                    JSONObject jsonObjectTaggedUser = new JSONObject(taggedUser);
                                    String tagged_user_id = jsonObjectTaggedUser.optString("id");
                                    String tagged_user_name = jsonObjectTaggedUser.optString("name");
                                    map.put("TAGGEDUSERID", tagged_user_id);
                                    map.put("TAGGEDUSERNAME", tagged_user_name);
                                    comment_taggedUserList.add(map);
                                }
                            } else {
                                // No tags: a single empty map, as in postEventComment.
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("TAGGEDUSERID", "");
                                map.put("TAGGEDUSERNAME", "");
                                comment_taggedUserList.add(map);
                            }
                            commentGetSet.setArray_TaggedUser(comment_taggedUserList);
                            eventComments.add(commentGetSet);
                        }

                        if (eventComments.size() != 0)
                        {
                            // A new adapter is built over the new list each time rather than
                            // refreshing the old one.
                            adapter = new EventCommentAdapter(ActivityEventDetails.this, eventComments);
                            getEventCommentListView.setAdapter(adapter);
                            getEventCommentListView.setExpanded(true);
                        }

                    } else if (status.equals("false"))
                    {
                    }
                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Log.e("error",error.toString());
                showDialog.dismissProgressBar();
            }
        });
        sr.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);
    }

    /**
     * Handles the views registered with this activity, switching on the view id.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.imageviewcheck:
                // Owner check: the poster's id from the detail response against the session id.
                // The owner's menu wires invite, edit and delete; other users get a layout from
                // which only invite is wired.
                if(str_userId.equals(sessionManager.getUserId())) {
                    final Dialog dialog = new Dialog(ActivityEventDetails.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.layout_own_eventdialog);

                    r_Layout_Invite = dialog.findViewById(R.id.rLayoutInivte);
                    rLayoutDelete = dialog.findViewById(R.id.rLayoutDelete);
                    rLayoutEdit = dialog.findViewById(R.id.rLayoutEdit);

                    r_Layout_Invite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                            Intent intent = new Intent(ActivityEventDetails.this, ActivityInvitePeople.class);
                            intent.putExtra("eventId", strEventId);
                            startActivity(intent);
                        }
                    });

                    rLayoutEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Log.e("strlocation:::","::::"+strlocation);
                            // The edit screen is prefilled from the fields of the last detail
                            // load; onResume reloads the event when this screen returns.
                            Intent intent = new Intent(ActivityEventDetails.this, ActivityUpdateEvent.class);
                            intent.putExtra("strlocation", strlocation);
                            intent.putExtra("strVenue", strVenue);
                            intent.putExtra("strEventname", strEventname);
                            intent.putExtra("strDescription", strDescription);
                            intent.putExtra("strStartDate", strStartDate);
                            intent.putExtra("strEndDate", strEndDate);
                            intent.putExtra("strStartTime", strStartTime);
                            intent.putExtra("strEndTime", strEndTime);
                            intent.putExtra("str_image", str_image);
                            intent.putExtra("eventId", strEventId);
                            startActivity(intent);
                        }
                    });

                    rLayoutDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The menu dialog is captured under another name because the inner
                            // onClick's own dialog parameter hides the outer one.
                            final Dialog menuDialog = dialog;
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ctx);
                            builder.setTitle("Delete");
                            builder.setMessage("Are you sure you want to delete the event?");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    menuDialog.dismiss();
                                    // Both dialogs close before the delete request starts.
                                    deleteEvent();

                                }
                            });

                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            builder.show();

                        }
                    });

                    WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                    // Places the menu at the top right at its content's width.
                    wmlp.gravity = Gravity.TOP | Gravity.RIGHT;
                    wmlp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;


                    WindowManager.LayoutParams wlmp = dialog.getWindow().getAttributes();
                    // The backdrop is dimmed to 60 percent.
                    wlmp.dimAmount = 0.6f;
                    dialog.getWindow().setAttributes(wlmp);

                    dialog.show();

                }
                else
                {
                    final Dialog dialog = new Dialog(ActivityEventDetails.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.layout_other_event_dialog);

                    r_Layout_Invite = dialog.findViewById(R.id.rLayoutInivte);
                    rLayoutDelete = dialog.findViewById(R.id.rLayoutDelete);
                    rLayoutEdit = dialog.findViewById(R.id.rLayoutEdit);

                    r_Layout_Invite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                            Intent intent = new Intent(ActivityEventDetails.this, ActivityInvitePeople.class);
                            intent.putExtra("eventId", strEventId);
                            startActivity(intent);
                        }
                    });

                    WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                    wmlp.gravity = Gravity.TOP | Gravity.RIGHT;
                    wmlp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;


                    WindowManager.LayoutParams wlmp = dialog.getWindow().getAttributes();
                    wlmp.dimAmount = 0.6f;
                    dialog.getWindow().setAttributes(wlmp);

                    dialog.show();
                }
                break;


            case R.id.sendTextViewButton:
                comment = addEventCommentEditText.getText().toString();
                // Only an exactly empty string is refused; text made only of spaces is still
                // posted.
                if (comment.equals(""))
                {
                    Toast.makeText(ActivityEventDetails.this, "Please add the comment.", Toast.LENGTH_SHORT).show();
                }
                else if (conDet.isConnectingToInternet())
                {
                    // The box is cleared before the request; the text survives in the comment
                    // field for getParams.
                    addEventCommentEditText.getText().clear();
                    postEventComment();
                }
                else
                {
                    Toast.makeText(ActivityEventDetails.this, "No Internet connection available", Toast.LENGTH_SHORT)
                            .show();
                }
                break;

            case R.id.tvMayBe:
                if (conDet.isConnectingToInternet())
                {
                    // The button's own label becomes the RSVP status, which attendEvent maps to a
                    // numeric code.
                    str_rsvp_status = tvMayBe.getText().toString();
                    Log.e("MAY BE:::::", str_rsvp_status);
                    attendEvent();

                }
                else
                {
                    Toast.makeText(ActivityEventDetails.this, "No Internet connection available", Toast.LENGTH_SHORT)
                            .show();
                }
                break;

            case R.id.tvNotGoing:
                if (conDet.isConnectingToInternet())
                {
                    str_rsvp_status = tvNotGoing.getText().toString();
                    Log.e("NOT GOING:::::", str_rsvp_status);
                    attendEvent();

                }
                else
                {
                    Toast.makeText(ActivityEventDetails.this, "No Internet connection available", Toast.LENGTH_SHORT)
                            .show();
                }
               break;

            case R.id.tvGoing:
                if (conDet.isConnectingToInternet())
                {
                    str_rsvp_status = tvGoing.getText().toString();
                    Log.e("GOING:::::", str_rsvp_status);
                    attendEvent();

                }
                else
                {
                    Toast.makeText(ActivityEventDetails.this, "No Internet connection available", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
        }
    }

    /**
     * Deletes the current event with the access token and id as form parameters; the screen closes
     * on any JSON response that carries a message field.
     */
    private void deleteEvent()
    {
        showDialog = new ShowProgressDialog();
        showDialog.showProgressBar(ActivityEventDetails.this, "Fetching event. Please wait!");

        String delete_Url= Global.SERVER_URL+"event/"+strEventId+"/delete.json";
        Log.e("deleteUrl::",delete_Url);
        StringRequest sr = new StringRequest(Request.Method.POST,delete_Url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                showDialog.dismissProgressBar();
                Log.e("getPreComments::",response);
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only the presence of message is checked, not a status field; a body without
                    // it throws, the catch does nothing, and the screen stays open with the
                    // progress bar closed.
                    String delete_message = jsonObject.getString("message");
                    Log.e("message::", delete_message);
                    finish();
                        Toast.makeText(ActivityEventDetails.this,delete_message,Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                showDialog.dismissProgressBar();
                Toast.makeText(ActivityEventDetails.this,"Server Error",Toast.LENGTH_SHORT).show();
                error.printStackTrace();

            }
        }){
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("access_token",sessionManager.getUserAccessToken());
                params.put("id",strEventId);
                return params;
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);

    }

    /**
     * Posts an RSVP code built from str_rsvp_status and, when data is present, shows the three
     * returned counts. A response without data is turned into a JSONException carrying the
     * message, and the catch ignores it, so the counts stay as they were.
     */
    private void attendEvent()
    {
        showDialog = new ShowProgressDialog();
        showDialog.showProgressBar(ActivityEventDetails.this, "Fetching event. Please wait!");

        String attend_url = Global.SERVER_URL + "event/" + strEventId + "/attend.json";
        StringRequest sr = new StringRequest(Request.Method.POST,attend_url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                showDialog.dismissProgressBar();
                Log.e("attend::",response);
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    String attend_message = jsonObject.getString("message");
                    JSONObject jsonObj = jsonObject.optJSONObject("data");
                    if (jsonObj == null) throw new JSONException(attend_message);
                    str_going = jsonObj.optString("going_rsvp");
                    str_not_going = jsonObj.optString("not_going_rsvp");
                    str_may_be = jsonObj.optString("interested_rsvp");

                    txtGoing.setText(str_going);
                    txtNotGoing.setText(str_not_going);
                    txtMayBe.setText(str_may_be);

                    Log.e("message::", attend_message);
                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                showDialog.dismissProgressBar();
                error.printStackTrace();

            }
        }){
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("access_token",sessionManager.getUserAccessToken());
                params.put("id",strEventId);
                // Label to code is case sensitive: "GOING" gives 1, "NOT GOING" gives 2, and any
                // other label gives 3.
                if(str_rsvp_status.equals("GOING"))
                {
                    str_rsvp_status_code = "1";
                }
                else if(str_rsvp_status.equals("NOT GOING"))
                {
                    str_rsvp_status_code = "2";
                }
                else
                {
                    str_rsvp_status_code = "3";
                }
                params.put("status",str_rsvp_status_code);
                return params;
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);
    }


    /**
     * Deletes one comment by id. A response with a msg field removes the first entry with that id
     * from eventComments and refreshes the adapter; without msg the JSONException is ignored and
     * the list is unchanged.
     */
    private void deleteEventComment(String commentId)
    {
        showDialog = new ShowProgressDialog();
        showDialog.showProgressBar(ActivityEventDetails.this, "Fetching event. Please wait!");

        String delete_Url= Global.SERVER_URL+"event/comment/delete/"+commentId;
        Log.e("URLDelete::",delete_Url);
        StringRequest sr = new StringRequest(Request.Method.POST,delete_Url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                showDialog.dismissProgressBar();
                Log.e("getPreComments::",response);
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    String delete_message = jsonObject.getString("msg");
                    Log.e("message::", delete_message);

                    // Ids are compared as strings, and only the first match is removed.
                    for (int i = 0; i < eventComments.size(); i++)
                    {
                        if (eventComments.get(i).getCommentId().equals(commentId))
                        {
                            eventComments.remove(i);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    Toast.makeText(ActivityEventDetails.this,delete_message,Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                showDialog.dismissProgressBar();
                Toast.makeText(ActivityEventDetails.this,"Server Error",Toast.LENGTH_SHORT).show();
                error.printStackTrace();

            }
        }){
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("access_token",sessionManager.getUserAccessToken());
                params.put("id",commentId);
                return params;
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(sr);

    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs after onCreate and every time the screen returns, so edits and RSVP or comment
        // changes made elsewhere show up. Re-reading the id restores this screen's own event even
        // if another instance changed the static meanwhile.
        strEventId = intent.getStringExtra("eventId");
        if (conDet.isConnectingToInternet())
        {
            getEventDetail();
        } else {
            Toast.makeText(ActivityEventDetails.this, "No Internet connection available", Toast.LENGTH_SHORT).show();
        }
    }


    /**** Method for Setting the Height of the ListView dynamically,
     **** so that all items show when it is placed inside a ScrollView ****/
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter there is nothing to measure and the height is left unchanged.
        if (listAdapter == null) {
            return;
        }

        // The width spec uses the list's current width in UNSPECIFIED mode, so each row measures
        // at its natural size.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // One row view is passed back as the convertView for the next row, and each row's
            // measured height is added to the total.
            view = listAdapter.getView(i, view, listView);
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit between rows, so there are count - 1 of them: three rows of 100 px with 2
        // px dividers give 300 + 2 × 2 = 304.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    // Activity Finish
    @Override
    public void onBackPressed()
    {
        // The intent this screen was started with is returned as the result with RESULT_OK.
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Facebook callback manager; the settings screen opened with
        // request code 0 also returns here.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stopping the queue halts its dispatchers once the activity is gone, so queued requests
        // are no longer processed.
        requestQueue.stop();
    }
}
