/*
 * Fills a ListView with one row per event model, combining fields read from each model (name,
 * dates, venue, images, owner) with per-event flags and counts read from the local UserDb (liked,
 * commented, like and comment totals, RSVP choice, going count). getView binds a row and wires its
 * click listeners. The like, RSVP and delete handlers first update UserDb and the row's views,
 * then post the change to the server through Volley requests built in setEventLikeDislike,
 * setEventGoing and deleteEvent. A successful going or maybe response offers to add the event to
 * the device calendar through setGoingEventToCalendar or setMaybeEventToCalendar. Several String
 * fields are shared scratch values that every bind and click overwrites, and every navigation
 * casts the context to Activity.
 */
package adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.GARVIRIO.ActivityEventDetails;
import com.GARVIRIO.ActivityLikeEvent;
import com.GARVIRIO.ActivityOtherUserProfile;
import com.GARVIRIO.ActivityProfile;
import com.GARVIRIO.ActivityUpdateEvent;
import com.GARVIRIO.R;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.login.LoginManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import fragments.EventFragment;

import interfaces.ShareInterface;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import models.EventCommentsGetSet;

import org.json.JSONException;
import org.json.JSONObject;

import userdatabase.UserDb;

import utils.ConnectionDetector;
import utils.Global;
import utils.ProportionalImageView;
import utils.SessionManager;

/**
 * Rows are identified only by their index into eventComments: getItem and getItemId both return
 * the position, and every listener captures the position of the bind that created it. Any change
 * to the list must therefore be followed by notifyDataSetChanged, so that listeners are rebound to
 * the new indices.
 */
public class AllEventsAdapter extends BaseAdapter {

    public static Bitmap feedBitMap;
    private static String feedDescription = "";
    /**
     * The context this adapter was created with. It is cast to Activity in the click handlers and
     * in shareEvent, so it has to be an Activity.
     */
    private Context context;
    private static String imagePath = "";
    private LoginManager manager;
    private Bitmap bitmap;
    private byte[] byteArray;
    /**
     * This field and the other get... fields below hold the last value read from UserDb. getView,
     * the click handlers and showEventOptions all overwrite them, so none of them describes a
     * particular row once another bind or click has run.
     */
    private String getEventIsLiked = "";
    private String getEventComments = "";
    private String getEventLikes = "";
    private String getEventDescription = "";
    private String getEventIsCommented = "";
    private String strStartDate = "";
    private String strEndDate = "";
    private String strStartTime = "";
    private String strEndTime = "";
    private String likeAction = "";
    private String getEventGoing = "";
    private String getEventNotGoing = "";
    private String getEventInterested = "";
    /**
     * Holds the status string of the most recent attend response in setEventGoing. Only the value
     * "true" lets that response update the row and offer the calendar dialog.
     */
    private String status = "";
    private DisplayImageOptions options;
    private DisplayImageOptions optionsUser;
    /**
     * This is the caller's list itself, not a copy made here. The delete handler removes items
     * from it directly, so the removal is visible to whoever passed the list in. getCount reads
     * its size, so it must not be null.
     */
    private List<EventCommentsGetSet> eventComments;
    private SessionManager sessionManager;
    private UserDb userDb;
    private ConnectionDetector conDet;
    /**
     * The process-wide Universal Image Loader instance. It has to be initialized with a
     * configuration before displayImage is first called from getView, or the library throws.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Regular is used for the three buttons of the RSVP sheet; semibold is used for the row's RSVP
     * label, going count and owner name.
     */
    private Typeface typeLatoRegular, typeLatoSemiBold;
    /**
     * Receives the platform key and row position when a share option is picked in shareEvent; the
     * adapter itself does no sharing.
     */
    private ShareInterface shareInterface;


    /**
     * All helpers and both typefaces are created once here and reused for every row, so a bind
     * does no asset loading. The context is kept for inflation, database access, dialogs and
     * starting activities.
     */
    public AllEventsAdapter(Context context, ShareInterface shareInterface, List<EventCommentsGetSet> eventComments) {
        this.context = context;
        this.eventComments = eventComments;

        this.shareInterface = shareInterface;

        // Event image options: a placeholder while loading, and the blank event image when the URL
        // is empty or loading fails. The view is cleared before each load so an old picture is not
        // shown, images are cached in memory and on disk, and EXIF orientation is applied.
        // Decoding uses RGB_565, which takes two bytes per pixel instead of the four of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.defaultplaceholder)
                .showImageForEmptyUri(R.drawable.event_blank_img)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.event_blank_img)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Avatar options: the default user drawable stands in while loading, for an empty URL and
        // for a failed load, with the same caching and decoding as the event image.
        optionsUser = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.userdefault)
                .showImageForEmptyUri(R.drawable.userdefault)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.userdefault)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        sessionManager = new SessionManager(context);
        userDb = new UserDb(context);
        conDet = new ConnectionDetector(context);
        // Both font files must exist under assets/fonts; createFromAsset fails while the adapter
        // is being constructed, not during a bind, if one is missing.
        typeLatoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular.ttf");
        typeLatoSemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Semibold.ttf");
    }

    @Override
    public int getViewTypeCount() {
        // Every position reports IGNORE_ITEM_VIEW_TYPE, so ListView passes back no convertView
        // from another position. Row state set here, such as the 400-pixel image height or the
        // dropdown visibility, never carries over to another event.
        return 1;
    }

    @Override
    public int getItemViewType(int pos) {
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public int getCount() {
        // The row count follows the list size, so a deleted event disappears once
        // notifyDataSetChanged runs after the removal.
        return eventComments.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the event model; callers that need the model must index
        // eventComments themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;

        // Inflates with the parent passed and attachToRoot false, so the row's layout params come
        // from the parent type while the ListView itself attaches the view.
        if (convertView == null) {
            holder = new Holder();

            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.layout_item_event, parent,
                    false);

            holder.ivbusinessevent = convertView.findViewById(R.id.ivbusinessevent);
            holder.imgUser = convertView.findViewById(R.id.ivuser);
            holder.imgDropDown = convertView.findViewById(R.id.dropDownEdit);
            holder.imgLike = convertView.findViewById(R.id.imgLike);
            holder.imgComment = convertView.findViewById(R.id.imgComment);
            holder.tvlikes = convertView.findViewById(R.id.tvlikes);
            holder.txtRsvp = convertView.findViewById(R.id.txtRsvp);
            // Captured right after inflation, before any bind sets a status, so it keeps the
            // layout's own label for events with no RSVP choice.
            holder.rsvpDefaultText = holder.txtRsvp.getText();
            holder.txtBatch = convertView.findViewById(R.id.txtUserType);
            holder.txtUserFullName = convertView.findViewById(R.id.txtUserFullName);
            holder.txtEventName = convertView.findViewById(R.id.txtEventName);
            holder.txtEventDate = convertView.findViewById(R.id.tvdate);
            holder.txtEventTime = convertView.findViewById(R.id.tvTime);
            holder.txtEventLocation = convertView.findViewById(R.id.tvlocation);
            holder.txtEventDescription = convertView.findViewById(R.id.tvdescription);
            holder.txtNumPpl = convertView.findViewById(R.id.txtNumPpl);
            holder.tvlikeCount = convertView.findViewById(R.id.tvlikeCount);
            holder.tvlikes = convertView.findViewById(R.id.tvlikes);
            holder.txtComment = convertView.findViewById(R.id.txtComment);
            holder.tvcommentCount = convertView.findViewById(R.id.tvcommentCount);
            holder.txtPeopleGoing = convertView.findViewById(R.id.txtPeopleGoing);
            holder.tvPostedtime = convertView.findViewById(R.id.postTime);
            holder.eventLayout = convertView.findViewById(R.id.eventLayout);
            holder.rLayoutLike = convertView.findViewById(R.id.rLayoutLike);
            holder.rLayoutComment = convertView.findViewById(R.id.rLayoutComment);
            holder.rLayoutShare = convertView.findViewById(R.id.rLayoutShare);
            holder.relativelikes = convertView.findViewById(R.id.relativelikes);
            holder.rLayoutPostTime = convertView.findViewById(R.id.rLayoutPostTime);

            // The holder rides on the row view, so a reused view skips all the findViewById calls.
            convertView.setTag(holder); // setting the view.

        } else {
            holder = (Holder) convertView.getTag();
        }

        final Holder finalHolder = holder;

        // The dropdown is shown only when the signed-in user's id equals the event owner's id. Any
        // exception from that comparison is caught and leaves the visibility unchanged.
        try {
            if (sessionManager.getUserId().equals(eventComments.get(position).getUserId())) {
                holder.imgDropDown.setVisibility(View.VISIBLE);
            } else {
                holder.imgDropDown.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //get is event is commented?
        getEventIsCommented = userDb.getEventIsCommented(eventComments.get(position).getId());
        // UserDb returns the flag as a string. Only "1" selects the filled comment icon; any other
        // value, including an empty string, gets the outline icon.
        if (getEventIsCommented.equals("1")) {
            holder.imgComment.setBackgroundResource(R.drawable.ic_comment_selected_red);
        } else {
            holder.imgComment.setBackgroundResource(R.drawable.ic_comments_red);
        }

        //get is event is liked?
        getEventIsLiked = userDb.getEventIsLiked(eventComments.get(position).getId());
        Log.e("getEventIsLiked>>>>>", "getEventIsLiked>>>>>" + getEventIsLiked);
        // Unlike the comment flag, the like icon is set only for "1" or "0"; any other value
        // leaves the row's current like background untouched.
        if (getEventIsLiked.equals("1")) {
            try {
                holder.imgLike.setBackgroundResource(R.drawable.ic_selected_red);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getEventIsLiked.equals("0")) {
            try {
                holder.imgLike.setBackgroundResource(R.drawable.ic_likeicon_red);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //Get total comments
        Log.e("eventIdss::::", "::::" + eventComments.get(position).getId());
        getEventComments = userDb.getTotalEventComments(eventComments.get(position).getId());
        Log.e("getEventComments::::", "getEventComments::::" + getEventComments);
        holder.tvcommentCount.setText(getEventComments);

        // The count string from UserDb is shown as it is. Only the exact text "1" gets the
        // singular label, so "0" and "2" both read "Comments".
        if (getEventComments.equals("1")) {
            holder.txtComment.setText("Comment");
        } else {
            holder.txtComment.setText("Comments");
        }

        //Get total likes
        getEventLikes = userDb.getTotalEventLikes(eventComments.get(position).getId());
        holder.tvlikeCount.setText(getEventLikes);

        // Same singular rule as for comments: "1" gives "Like", and every other string gives
        // "Likes".
        if (getEventLikes.equals("1")) {
            holder.tvlikes.setText("Like");
        } else {
            holder.tvlikes.setText("Likes");
        }

        //get rsvp status
        holder.txtRsvp.setTypeface(typeLatoSemiBold);
        // Three separate UserDb flags describe one RSVP choice. The RSVP handlers in
        // showEventOptions write all three together, so after a choice made there at most one of
        // them is "1".
        getEventGoing = userDb.getEventIsGoing(eventComments.get(position).getId());
        getEventNotGoing = userDb.getEventIsNotGoing(eventComments.get(position).getId());
        getEventInterested = userDb.getEventIsInterested(eventComments.get(position).getId());

        // Priority is going, then not going, then maybe. When none is "1", the label shows the
        // text it had when the row was inflated.
        if (getEventGoing.equals("1")) {
            //going
            holder.txtRsvp.setText("GOING");
        } else if (getEventNotGoing.equals("1")) {
            //not going
            holder.txtRsvp.setText("NOT GOING");
        } else if (getEventInterested.equals("1")) {
            //maybe
            holder.txtRsvp.setText("MAYBE");
        } else {
            holder.txtRsvp.setText(holder.rsvpDefaultText);
        }

        //Check for expired event
        if (eventComments.get(position).getIsEventExpired().equals("true")) {
            holder.txtRsvp.setBackgroundResource(R.drawable.event_expired_bg);
            holder.txtRsvp.setTextColor(Color.parseColor(String
                    .valueOf("#FFFFFF")));
        } else {
            holder.txtRsvp.setBackgroundResource(R.drawable.event_invite_bg);
            holder.txtRsvp.setTextColor(context.getResources().getColor(R.color.primary_color));
        }


        //Get event description
        getEventDescription = userDb.getEventDescription(eventComments.get(position).getId());
        // The displayed description is read from UserDb by event id, not from the model; the edit
        // handler below passes the model's own getDescription instead.
        holder.txtEventDescription.setText(getEventDescription);


        // Set date and time
        holder.txtEventDate.setText(eventComments.get(position).getEventStartDate() + " - " + eventComments.get(position).getEventEndDate());
        holder.txtEventTime.setText(eventComments.get(position).getEventStartTime() + " - " + eventComments.get(position).getEventEndTime());
        holder.txtEventName.setText(eventComments.get(position).getEventName());
        // Venue and location are always joined with ", ", even when either one is empty.
        holder.txtEventLocation.setText(eventComments.get(position).getVenue() + ", " + eventComments.get(position).getEventLocation());
        holder.tvPostedtime.setText(eventComments.get(position).getEventPostedTime());

        holder.eventLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intentFeed = new Intent(context, ActivityEventDetails.class);

                // The details screen gets the event id plus the image URLs, owner name and batch.
                // Request code 2 sends the result to the hosting Activity's onActivityResult,
                // which is why the context must be an Activity.
                intentFeed.putExtra("eventId", eventComments.get(position).getId());
                intentFeed.putExtra("bitmap", eventComments.get(position).getImage());
                intentFeed.putExtra("userName", eventComments.get(position).getUserName());
                intentFeed.putExtra("userBatch", eventComments.get(position).getUserBatch());
                intentFeed.putExtra("userBitmap", eventComments.get(position).getUserImage());

                ((Activity) context).startActivityForResult(intentFeed, 2);
                ((Activity) context).overridePendingTransition(
                        R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

        //Check for people going for the event
        String getPeopleGoing = userDb.getEventGoingRsvp(eventComments.get(position).getId());
        Log.e("getPeopleGoing::::", "getPeopleGoing::::" + getPeopleGoing);
        holder.txtNumPpl.setTypeface(typeLatoSemiBold);
        holder.txtNumPpl.setText(getPeopleGoing);
        // The going count comes from UserDb, which setEventGoing refreshes with the server's
        // going_rsvp value after each successful RSVP; only "1" selects the singular sentence.
        if (getPeopleGoing.equals("1")) {
            holder.txtPeopleGoing.setText("person is going.");
        } else {
            holder.txtPeopleGoing.setText("people are going.");
        }

        holder.txtUserFullName.setTypeface(typeLatoSemiBold);
        holder.txtUserFullName.setText(eventComments.get(position).getUserName());

        // Visibility is decided by the batch value, but the text shown is the profile description,
        // so a row with a batch and an empty description shows a visible empty label.
        if (!eventComments.get(position).getUserBatch().equals("")) {
            holder.txtBatch.setVisibility(View.VISIBLE);
            holder.txtBatch.setText(eventComments.get(position).getUserProfileDescription());
        } else {
            holder.txtBatch.setVisibility(View.GONE);
        }

        Log.e("eventImage:::", "::::" + eventComments.get(position).getImage());
        // Only a non-empty URL is handed to the image loader. The listener methods are empty, so
        // loading, failure and cancellation are shown only through the placeholder and fallback
        // drawables in options.
        if (!eventComments.get(position).getImage().equals("")) {
            try {
                imageLoader.displayImage(eventComments.get(position).getImage(), holder.ivbusinessevent,
                        options, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {


                            }


                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no image URL nothing is loaded. The view's existing layout params are set to
            // 400 pixels high, giving the row a fixed slot for the picture.
            holder.ivbusinessevent.getLayoutParams().height = 400;
        }


        // Tapping the picture opens the same details screen as the row body, with the same request
        // code, but passes only the event id, without the image and owner extras that the row body
        // sends.
        holder.ivbusinessevent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intentFeed = new Intent(context, ActivityEventDetails.class);
                intentFeed.putExtra("eventId", eventComments.get(position).getId());
                ((Activity) context).startActivityForResult(intentFeed, 2);
                ((Activity) context).overridePendingTransition(
                        R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

        try {
            // The avatar is requested even when its URL is empty; optionsUser maps that case to
            // the default user drawable.
            imageLoader.displayImage(eventComments.get(position).getUserImage(), holder.imgUser,
                    optionsUser, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Like action
        holder.rLayoutLike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The like flag and total are read again from UserDb on each tap instead of
                // reusing the values from the bind, so repeated taps toggle from the last stored
                // state.
                getEventIsLiked = userDb.getEventIsLiked(eventComments.get(position).getId());
                getEventLikes = userDb.getTotalEventLikes(eventComments.get(position).getId());
                Log.e("getEventIsLiked::::", "getEventIsLiked::::" + getEventIsLiked);
                Log.e("getEventLikes::::", "getEventLikes::::" + getEventLikes);
                if (getEventIsLiked.equals("1")) {
                    // Worked numbers: a stored flag of "1" with total "5" gives 4 and the label
                    // "Likes"; in the branch below, a flag of "0" with total "0" gives 1 and the
                    // label "Like".
                    int val = Integer.parseInt(getEventLikes);
                    val--;
                    finalHolder.tvlikeCount.setText("" + val);
                    if (val == 1) {
                        finalHolder.tvlikes.setText("Like");
                    } else {
                        finalHolder.tvlikes.setText("Likes");
                    }
                    likeAction = "0";

                    // The new flag and total are written to UserDb before the request is sent, so
                    // a rebind shows the new state at once. The server result is only logged, and
                    // the local change stays even if the request fails.
                    boolean updateValue = userDb.updateEventLikeValue(eventComments.get(position).getId(), "0", String.valueOf(val));
                    Log.e("updateValueDislike:::", "::::" + updateValue);

                    try {
                        finalHolder.imgLike.setBackgroundResource(R.drawable.ic_likeicon_red);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Status "0" asks the server to remove the like, and the branch below sends
                    // "1" to add it. A stored flag other than "0" or "1" makes the tap do nothing.
                    setEventLikeDislike(eventComments.get(position).getId(), "0");
                } else if (getEventIsLiked.equals("0")) {
                    int val = Integer.parseInt(getEventLikes);
                    val++;
                    finalHolder.tvlikeCount.setText("" + val);
                    if (val == 1) {
                        finalHolder.tvlikes.setText("Like");
                    } else {
                        finalHolder.tvlikes.setText("Likes");
                    }
                    likeAction = "1";

                    boolean updateValue = userDb.updateEventLikeValue(eventComments.get(position).getId(), "1", String.valueOf(val));
                    Log.e("updateValueLike:::", "::::" + updateValue);
                    try {
                        finalHolder.imgLike.setBackgroundResource(R.drawable.ic_selected_red);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setEventLikeDislike(eventComments.get(position).getId(), "1");
                }
            }
        });
        //Show RSVP dialog
        holder.txtRsvp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on an expired event are ignored, so the RSVP sheet opens only for events
                // whose expiry string is not "true".
                if (!eventComments.get(position).getIsEventExpired().equals("true")) {
                    showEventOptions(eventComments.get(position).getId(), finalHolder, position);
                }
            }
        });

        //Show edit/delete dialog
        holder.rLayoutPostTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the owner gets the edit and delete sheet; for anyone else the tap returns
                // at once, matching the dropdown icon hidden during the bind.
                if (!eventComments.get(position).getUserId().equals(sessionManager.getUserId())) {
                    return;
                }
                // A plain untitled Dialog built from the options layout; both of its buttons close
                // it before acting.
                final Dialog feedDialog = new Dialog(context);
                feedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                feedDialog.setContentView(R.layout.layout_event_options);
                feedDialog.setCanceledOnTouchOutside(false);

                RelativeLayout deleteBtn, editBtn;

                deleteBtn = feedDialog.findViewById(R.id.ll_delete);
                editBtn = feedDialog.findViewById(R.id.ll_edit);

                editBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        feedDialog.dismiss();

                        // The update screen receives every editable field from the model,
                        // including the raw date and time strings. It is started without a request
                        // code, so no result comes back through this adapter.
                        Intent intent = new Intent(context, ActivityUpdateEvent.class);
                        intent.putExtra("strlocation", eventComments.get(position).getEventLocation());
                        intent.putExtra("strVenue", eventComments.get(position).getVenue());
                        intent.putExtra("strEventname", eventComments.get(position).getEventName());
                        intent.putExtra("strDescription", eventComments.get(position).getDescription());
                        intent.putExtra("strStartDate", eventComments.get(position).getEventStartDate());
                        intent.putExtra("strEndDate", eventComments.get(position).getEventEndDate());
                        intent.putExtra("strStartTime", eventComments.get(position).getEventStartTime());
                        intent.putExtra("strEndTime", eventComments.get(position).getEventEndTime());
                        intent.putExtra("str_image", eventComments.get(position).getImage());
                        intent.putExtra("eventId", eventComments.get(position).getId());

                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(
                                R.anim.trans_left_in, R.anim.trans_left_out);
                    }
                });

                deleteBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Delete");
                        builder.setMessage("Are you sure you want to delete the event?");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                            // Both the confirmation and the options dialog are closed before the
                            // delete request is queued.
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                feedDialog.dismiss();
                                // The id is read before the removal because remove shifts every
                                // later item down by one index.
                                String event_id = eventComments.get(position).getId();
                                deleteEvent(event_id);
                                // The row is removed locally as soon as the request is queued,
                                // without waiting for the server's answer.
                                eventComments.remove(position);
                                Log.e("eventComments.size():::", "::::" + eventComments.size());
                                // EventFragment.showEmptyEvent is called only when this removal
                                // leaves the list empty, and it runs before the list is refreshed.
                                if (eventComments.size() == 0) {
                                    EventFragment.showEmptyEvent();
                                }
                                //Refresh the listview
                                notifyDataSetChanged();

                            }

                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                feedDialog.dismiss();
                            }
                        });

                        AlertDialog alert = builder.create();

                        alert.show();
                    }
                });

                feedDialog.show();
                // This later call overrides the false set before show, so a touch outside the
                // visible sheet does dismiss it.
                feedDialog.setCanceledOnTouchOutside(true);

                // The attributes object is changed in place for gravity, then fetched again and
                // written back with setAttributes, so the centering and the dim level take effect
                // together.
                feedDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
                WindowManager.LayoutParams lp = feedDialog.getWindow()
                        .getAttributes();
                lp.dimAmount = 0.6f; // Dim level. 0.0 - no dim, 1.0 - completely opaque
                feedDialog.getWindow().setAttributes(lp);
            }
        });

        //Share
        holder.rLayoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder is passed along, but the share sheet reports only the position to
                // shareInterface.
                shareEvent(finalHolder, position);
            }
        });

        holder.txtUserFullName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The signed-in user's own name opens ActivityProfile with the session's id and
                // "ownProfile"; any other owner opens ActivityOtherUserProfile with "userProfile"
                // and that owner's id.
                String userId = eventComments.get(position).getUserId();
                if (userId.equals(sessionManager.getUserId())) {
                    Intent intent = new Intent(context, ActivityProfile.class);
                    intent.putExtra("profileType", "ownProfile");
                    intent.putExtra("userId", sessionManager.getUserId());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(
                            R.anim.trans_left_in, R.anim.trans_left_out);
                } else {
                    Intent intent = new Intent(context, ActivityOtherUserProfile.class);
                    intent.putExtra("profileType", "userProfile");
                    intent.putExtra("userId", userId);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(
                            R.anim.trans_left_in, R.anim.trans_left_out);
                }

            }
        });

        holder.imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar tap repeats the routing of the name tap exactly, so a change to
                // profile navigation has to be made in both listeners.
                String userId = eventComments.get(position).getUserId();
                if (userId.equals(sessionManager.getUserId())) {
                    Intent intent = new Intent(context, ActivityProfile.class);
                    intent.putExtra("profileType", "ownProfile");
                    intent.putExtra("userId", sessionManager.getUserId());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(
                            R.anim.trans_left_in, R.anim.trans_left_out);
                } else {
                    Intent intent = new Intent(context, ActivityOtherUserProfile.class);
                    intent.putExtra("profileType", "userProfile");
                    intent.putExtra("userId", userId);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(
                            R.anim.trans_left_in, R.anim.trans_left_out);
                }
            }
        });

        holder.relativelikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The likes screen opens only when the stored total is not the string "0", so
                // tapping an event nobody likes does nothing.
                getEventLikes = userDb.getTotalEventLikes(eventComments.get(position).getId());
                Log.e("getEventLikes::::", "" + getEventLikes);
                if (!getEventLikes.equals("0")) {
                    Intent intent = new Intent(context, ActivityLikeEvent.class);
                    intent.putExtra("event_id", eventComments.get(position).getId());

                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(
                            R.anim.trans_left_in, R.anim.trans_left_out);
                }
            }
        });

        return convertView;
    }


    //Share event
    private void shareEvent(final Holder holder, final int position) {

        // Inflated with a null parent, so the layout's root params are dropped. The window is then
        // set to full width and content height at the bottom of the screen, so the dialog behaves
        // like a bottom sheet.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_share_functionality, null);

        TextView txtFacebook = view.findViewById(R.id.txt_Facebook);
        TextView txtTwitter = view.findViewById(R.id.txt_Twitter);
        TextView txtLinkedIn = view.findViewById(R.id.txt_LinkedIn);

        final Dialog mBottomSheetDialog = new Dialog(context,
                R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();


        //Facebook share
        txtFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option passes a fixed key, "facebook", "twitter" or "linkedin", together
                // with the row position, and then closes the sheet; the receiver decides how the
                // share is carried out.
                shareInterface.onShareClick("facebook", position);
                mBottomSheetDialog.dismiss();
            }

        });

        //Twitter
        txtTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareInterface.onShareClick("twitter",position);
                mBottomSheetDialog.dismiss();
            }

        });


        //LinkedIn Share
        txtLinkedIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareInterface.onShareClick("linkedin",position);
                mBottomSheetDialog.dismiss();
            }

        });
    }

    // Show event options on RSVP click
    private void showEventOptions(final String event_id, final Holder holder, final int position) {
        // Reads the three RSVP flags into the shared fields, opens a bottom sheet with one button
        // per choice and highlights the stored choice. Each button reads its own flag again when
        // tapped, so the check uses UserDb's current value and not the value read when the sheet
        // opened.
        Log.e("showEventOptions", "showEventOptions");
        getEventGoing = userDb.getEventIsGoing(event_id);
        getEventNotGoing = userDb.getEventIsNotGoing(event_id);
        getEventInterested = userDb.getEventIsInterested(event_id);


        Log.e("getEventGoing:::", ":::" + getEventGoing);
        Log.e("getEventNotGoing:::", ":::" + getEventNotGoing);
        Log.e("getEventInterested:::", ":::" + getEventInterested);

        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_event_attend_options, null);

        // Built the same way as the share sheet: full width, content height, pinned to the bottom
        // and cancelable.
        final Dialog mBottomSheetDialog = new Dialog(context, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        final TextView txtEventGoing, txtEventNotGoing, txtEventMayBe;
        txtEventGoing = view.findViewById(R.id.txtEventGoing);
        txtEventNotGoing = view.findViewById(R.id.txtEventNotGoing);
        txtEventMayBe = view.findViewById(R.id.txtEventMayBe);

        txtEventGoing.setTypeface(typeLatoRegular);
        txtEventNotGoing.setTypeface(typeLatoRegular);
        txtEventMayBe.setTypeface(typeLatoRegular);

        // A flag of "1" gets the selected background with white text; any other value gets the
        // invite background in the primary colour. Each of the three buttons mirrors its own flag
        // independently.
        if (getEventGoing.equals("1")) {
            try {
                txtEventGoing.setBackgroundResource(R.drawable.event_select_state_bg);
                txtEventGoing.setTextColor(Color.parseColor("#FFFFFF"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                txtEventGoing.setBackgroundResource(R.drawable.event_invite_bg);
                txtEventGoing.setTextColor(context.getResources().getColor(R.color.primary_color));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (getEventNotGoing.equals("1")) {
            try {
                txtEventNotGoing.setBackgroundResource(R.drawable.event_select_state_bg);
                txtEventNotGoing.setTextColor(Color.parseColor("#FFFFFF"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                txtEventNotGoing.setBackgroundResource(R.drawable.event_invite_bg);
                txtEventNotGoing.setTextColor(context.getResources().getColor(R.color.primary_color));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (getEventInterested.equals("1")) {
            try {
                txtEventMayBe.setBackgroundResource(R.drawable.event_select_state_bg);
                txtEventMayBe.setTextColor(Color.parseColor("#FFFFFF"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                txtEventMayBe.setBackgroundResource(R.drawable.event_invite_bg);
                txtEventMayBe.setTextColor(context.getResources().getColor(R.color.primary_color));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        txtEventGoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap changes something only when going is stored as "0": the row label, all
                // three flags, the highlight and the server call. With any other stored value,
                // including "1", it only resets the other two buttons and closes the sheet, and
                // nothing is sent.
                getEventGoing = userDb.getEventIsGoing(event_id);
                Log.e("getEventGoing????", "????" + getEventGoing);
                if (getEventGoing.equals("0")) {
                    //call set api as going
                    holder.txtRsvp.setText("GOING");

                    getEventGoing = "1";
                    // The three writes keep the choices exclusive: after this block, only going is
                    // "1" in UserDb.
                    userDb.updateEventGoing(event_id, getEventGoing);

                    userDb.updateEventNotGoing(event_id, "0");
                    userDb.updateEventInterested(event_id, "0");

                    try {
                        txtEventGoing.setBackgroundResource(R.drawable.event_select_state_bg);
                        txtEventGoing.setTextColor(Color.parseColor("#FFFFFF"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Status "1" with goingType "going" makes setEventGoing offer the calendar
                    // after a successful response; the model's raw date and time strings are
                    // passed on for that purpose.
                    setEventGoing(event_id, "1", holder, "going", eventComments.get(position).getEventStartDate(),
                            eventComments.get(position).getEventStartTime(),
                            eventComments.get(position).getEventEndDate(),
                            eventComments.get(position).getEventEndTime(),
                            eventComments.get(position).getEventName(),
                            eventComments.get(position).getEventLocation(),
                            eventComments.get(position).getDescription());
                }

                // These resets run whether or not a request was sent, and they touch only the
                // sheet, which is dismissed right after.
                try {
                    txtEventNotGoing.setBackgroundResource(R.drawable.event_invite_bg);
                    txtEventNotGoing.setTextColor(context.getResources().getColor(R.color.primary_color));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    txtEventMayBe.setBackgroundResource(R.drawable.event_invite_bg);
                    txtEventMayBe.setTextColor(Color.parseColor("#00A859"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mBottomSheetDialog.dismiss();
            }
        });

        //Not going
        txtEventNotGoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as going, with status "2" and goingType "not going"; setEventGoing
                // offers no calendar dialog for this type.
                getEventNotGoing = userDb.getEventIsNotGoing(event_id);
                Log.e("getEventNotGoing:::", ":::" + getEventNotGoing);
                if (getEventNotGoing.equals("0")) {
                    //call set api as not going
                    holder.txtRsvp.setText("NOT GOING");

                    getEventNotGoing = "1";
                    userDb.updateEventGoing(event_id, "0");

                    userDb.updateEventNotGoing(event_id, getEventNotGoing);
                    userDb.updateEventInterested(event_id, "0");

                    try {
                        txtEventNotGoing.setBackgroundResource(R.drawable.event_select_state_bg);
                        txtEventNotGoing.setTextColor(Color.parseColor("#FFFFFF"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    setEventGoing(event_id, "2", holder, "not going", eventComments.get(position).getEventStartDate(),
                            eventComments.get(position).getEventStartTime(),
                            eventComments.get(position).getEventEndDate(),
                            eventComments.get(position).getEventEndTime(),
                            eventComments.get(position).getEventName(),
                            eventComments.get(position).getEventLocation(),
                            eventComments.get(position).getDescription());


                }

                try {
                    txtEventGoing.setBackgroundResource(R.drawable.event_invite_bg);
                    txtEventGoing.setTextColor(context.getResources().getColor(R.color.primary_color));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    txtEventMayBe.setBackgroundResource(R.drawable.event_invite_bg);
                    txtEventMayBe.setTextColor(context.getResources().getColor(R.color.primary_color));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mBottomSheetDialog.dismiss();
            }
        });

        txtEventMayBe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern, with status "3" and goingType "maybe"; on a successful response
                // and a Yes, this leads to setMaybeEventToCalendar.
                getEventInterested = userDb.getEventIsInterested(event_id);
                Log.e("getEventInterested:::", ":::" + getEventInterested);
                if (getEventInterested.equals("0")) {
                    //call set api as maybe
                    holder.txtRsvp.setText("MAYBE");

                    getEventInterested = "1";
                    userDb.updateEventGoing(event_id, "0");

                    userDb.updateEventNotGoing(event_id, "0");
                    userDb.updateEventInterested(event_id, getEventInterested);

                    try {
                        txtEventMayBe.setBackgroundResource(R.drawable.event_select_state_bg);
                        txtEventMayBe.setTextColor(Color.parseColor("#FFFFFF"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    setEventGoing(event_id, "3", holder, "maybe", eventComments.get(position).getEventStartDate(),
                            eventComments.get(position).getEventStartTime(),
                            eventComments.get(position).getEventEndDate(),
                            eventComments.get(position).getEventEndTime(),
                            eventComments.get(position).getEventName(),
                            eventComments.get(position).getEventLocation(),
                            eventComments.get(position).getDescription());
                }


                try {
                    txtEventGoing.setBackgroundResource(R.drawable.event_invite_bg);
                    txtEventGoing.setTextColor(context.getResources().getColor(R.color.primary_color));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    txtEventNotGoing.setBackgroundResource(R.drawable.event_invite_bg);
                    txtEventNotGoing.setTextColor(context.getResources().getColor(R.color.primary_color));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mBottomSheetDialog.dismiss();
            }
        });

    }

    /**
     * Posts the RSVP choice for one event. On a response whose status is "true", it stores the
     * returned going count in UserDb and shows it on the given holder. For goingType "going" or
     * "maybe" it then asks whether to add the event to the calendar, passing the raw date and time
     * strings on; any other type stops after the count. The holder is the one captured at bind
     * time, so the count is written to that row view.
     */
    private void setEventGoing(final String event_id, final String actionType, final Holder holder,
                               final String goingType, final String startDate,
                               final String startTime, final String endDate, final String endTime,
                               final String eventName, final String eventLocation, final String eventDescription) {
        Log.e("event_id:::", ":::" + event_id);
        Log.e("actionType:::", ":::" + actionType);

        // The event id is part of the path and is also sent again as the id form field in
        // getParams.
        String url = Global.SERVER_URL + "event/" + event_id + "/attend";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("eventActionResponse", response);

                try {
                    JSONObject mainObj = new JSONObject(response);
                    // optString yields an empty string when status is missing, so a reply without
                    // it changes nothing, just like a failure.
                    status = mainObj.optString("status");

                    if (status.equals("true")) {
                        // going_rsvp is stored and shown exactly as returned, as a string, and the
                        // singular sentence is chosen only for exactly "1".
                        JSONObject dataObj = mainObj.optJSONObject("data");
                        String going_rsvp = dataObj.optString("going_rsvp");
                        Log.e("going_rsvp>>>>", ">>>>" + going_rsvp);

                        userDb.updateEventGoingRSVP(event_id, going_rsvp);

                        holder.txtNumPpl.setText(going_rsvp);
                        if (going_rsvp.equals("1")) {
                            holder.txtPeopleGoing.setText("person is going.");
                        } else {
                            holder.txtPeopleGoing.setText("people are going.");
                        }

                        //Options for going type
                        if (goingType.equals("going")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("Add to Calendar");
                            builder.setMessage("Do you want to add this event to your calendar?");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    // The connection is checked when Yes is pressed. When offline,
                                    // a toast is shown and no calendar screen is started.
                                    if (conDet.isConnectingToInternet()) {
                                        dialog.dismiss();
                                        setGoingEventToCalendar(startDate, startTime, endDate, endTime, eventName, eventLocation, eventDescription);
                                    } else {
                                        Toast.makeText(context, "No Internet connection available", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            });

                            AlertDialog alert = builder.create();

                            alert.show();
                        } else if (goingType.equals("maybe")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("Add to Calendar");
                            builder.setMessage("Do you want to add this event to your calendar?");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    if (conDet.isConnectingToInternet()) {
                                        dialog.dismiss();
                                        setMaybeEventToCalendar(startDate, startTime, endDate, endTime, eventName, eventLocation, eventDescription);
                                    } else {
                                        Toast.makeText(context, "No Internet connection available", Toast.LENGTH_SHORT).show();
                                    }

                                }

                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            });

                            AlertDialog alert = builder.create();
                            alert.show();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", "" + error.toString());
                // Network errors are logged and also shown as a toast with the error's text. The
                // RSVP flags already written to UserDb stay as they are.
                Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as form fields in the POST body: the event id, the session access token,
                // and the status code 1, 2 or 3 chosen in showEventOptions.
                Map<String, String> addParams = new HashMap<String, String>();
                addParams.put("id", event_id);
                addParams.put("access_token", sessionManager.getUserAccessToken());
                addParams.put("status", actionType);
                return addParams;
            }
        };
        // The first attempt waits up to 90000 ms. With Volley's default of one retry and a
        // multiplier of 1, the retry's timeout grows to 90000 + 90000 × 1 = 180000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        Global.requestQueue(context).add(request);
    }


    //Delete event api call
    private void deleteEvent(String event_id) {
        // Here the access token travels in the query string rather than as a form field, so
        // getParams below returns an empty map and the POST body is empty.
        String url = Global.SERVER_URL + "event/" + event_id + "/delete?access_token=" + sessionManager.getUserAccessToken();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response is only logged and never checked, so a refused delete does not
                // bring the row back.
                Log.e("eventDeleteResponse", response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", "" + error.toString());
                Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> addParams = new HashMap<String, String>();

                return addParams;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        Global.requestQueue(context).add(request);
    }

    //Set like for event
    private void setEventLikeDislike(final String id, final String likeValue) {
        // Posts the like or unlike as form fields. Unlike the RSVP call, errors are only printed
        // to the log, with no toast, so the user sees nothing when a like request fails.
        String url = Global.SERVER_URL + "event/" + id + "/like.json";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("likeEventresponse:::", "::::" + response);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> addParams = new HashMap<String, String>();
                addParams.put("access_token", sessionManager.getUserAccessToken());
                addParams.put("id", id);
                addParams.put("status", likeValue);

                return addParams;
            }
        };
        // A shorter timeout than the RSVP and delete calls: 10000 ms, growing to 20000 ms on
        // Volley's single default retry.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        Global.requestQueue(context).add(request);
    }


    //Set calender with going event
    private void setGoingEventToCalendar(String startDate, String startTime, String endDate, String endTime, String eventName, String eventLocation, String eventDescription) {


        // "MMM" month names are parsed in English, as the server writes them, for example
        // "05 Mar, 2017". Reformatting to "dd-MM-yyyy" gives
        // "05-03-2017", which is split on '-' below into day 05, month 03 and year 2017.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
        Date d = null;
        String newDateStr = null;
        try {
            // A start date that does not match "dd MMM, yyyy" makes parse throw. The exception is
            // printed, newDateStr stays null, and the method returns below without opening any
            // calendar screen.
            d = sdf.parse(startDate);
            sdf = new SimpleDateFormat("dd-MM-yyyy");
            newDateStr = sdf.format(d);
            Log.e("newDateStr:::::", newDateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (newDateStr == null) {
            return;
        }
        String[] separated = newDateStr.split("-");
        String dayVal = separated[0];
        String monthVal = separated[1];
        String yearVal = separated[2];

        // The time is split on ':' and only the text before the first space of the second part is
        // kept. So "14:05" gives hour 14 and minute 5, and anything after a space in the minutes
        // is discarded.
        String[] separatedTime = startTime.split(":");
        String hourVal = separatedTime[0];
        String minuteVal = separatedTime[1];
        String minuteValFin = minuteVal.split(" ")[0];

        //(year, month, day, hours, minutes); Calendar months are zero-based
        final int year1 = Integer.parseInt(yearVal);
        final int month1 = Integer.parseInt(monthVal) - 1;
        final int day1 = Integer.parseInt(dayVal);
        final int hour1 = Integer.parseInt(hourVal);
        final int minute1 = Integer.parseInt(minuteValFin);

        Log.e("TIME::", hourVal + " " + minuteValFin);
        Log.e("DATE::", yearVal + "-" + monthVal + "-" + dayVal);
        Calendar begin = Calendar.getInstance();
        // Calendar.set with five fields fills the hour of day and leaves seconds and milliseconds
        // at their values from getInstance, which is the current time in the default time zone.
        begin.set(year1, month1, day1, hour1, minute1);


        SimpleDateFormat sdfEnd = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
        Date de = null;
        String newDateStrEnd = null;
        try {
            de = sdfEnd.parse(endDate);
            sdfEnd = new SimpleDateFormat("dd-MM-yyyy");
            newDateStrEnd = sdfEnd.format(de);
            Log.e("newDateStr:::::", newDateStrEnd);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // falls back to the start date when the end date could not be parsed
        String[] separatedEndDate = (newDateStrEnd != null ? newDateStrEnd : newDateStr).split("-");
        // The end date is parsed the same way. If only the end date fails, the event ends on the
        // start day at the end time.
        String dayValEnd = separatedEndDate[0];
        String monthValEnd = separatedEndDate[1];
        String yearValEnd = separatedEndDate[2];

        String[] separatedEndTime = endTime.split(":");
        String hourValEnd = separatedEndTime[0];
        String minuteValEnd = separatedEndTime[1];
        String minuteValFinEnd = minuteValEnd.split(" ")[0];

        final int year2 = Integer.parseInt(yearValEnd);
        final int month2 = Integer.parseInt(monthValEnd) - 1;
        final int day2 = Integer.parseInt(dayValEnd);
        final int hour2 = Integer.parseInt(hourValEnd);
        final int minute2 = Integer.parseInt(minuteValFinEnd);

        Calendar end = Calendar.getInstance();
        end.set(year2, month2, day2, hour2, minute2);

        // API level 14 is where CalendarContract appeared. On that path the insert screen gets the
        // begin and end times, title, description, location and busy availability through its
        // standard extras.
        if (Build.VERSION.SDK_INT >= 14) {

            Intent intent = new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin.getTimeInMillis())
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end.getTimeInMillis())

                    .putExtra(CalendarContract.Events.TITLE, eventName)
                    .putExtra(CalendarContract.Events.DESCRIPTION, eventDescription)
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, eventLocation)
                    .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
            context.startActivity(intent);

        } else {
            // Before API 14 the older event-editing intent is used with string keys, and it adds a
            // yearly recurrence rule that the newer path does not set.
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setType("vnd.android.cursor.item/event");
            intent.putExtra("beginTime", begin.getTimeInMillis());
            intent.putExtra("rrule", "FREQ=YEARLY");
            intent.putExtra("endTime", end.getTimeInMillis());

            intent.putExtra("title", eventName);
            intent.putExtra("description", eventDescription);
            intent.putExtra("eventLocation", eventLocation);
            context.startActivity(intent);
        }
    }

    //Set calender for maybe
    private void setMaybeEventToCalendar(String startDate, String startTime, String endDate, String endTime, String eventName, String eventLocation, String eventDescription) {

        // Same conversion as setGoingEventToCalendar, line for line, including AVAILABILITY_BUSY.
        // A change to the date or time format has to be made in both.

        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
        Date d = null;
        String newDateStr = null;
        try {
            d = sdf.parse(startDate);
            sdf = new SimpleDateFormat("dd-MM-yyyy");
            newDateStr = sdf.format(d);
            Log.e("newDateStr:::::", newDateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (newDateStr == null) {
            return;
        }
        String[] separated = newDateStr.split("-");
        String dayVal = separated[0];
        String monthVal = separated[1];
        String yearVal = separated[2];

        String[] separatedTime = startTime.split(":");
        String hourVal = separatedTime[0];
        String minuteVal = separatedTime[1];
        String minuteValFin = minuteVal.split(" ")[0];

        //(year, month, day, hours, minutes); Calendar months are zero-based
        final int year1 = Integer.parseInt(yearVal);
        final int month1 = Integer.parseInt(monthVal) - 1;
        final int day1 = Integer.parseInt(dayVal);
        final int hour1 = Integer.parseInt(hourVal);
        final int minute1 = Integer.parseInt(minuteValFin);

        Log.e("TIME::", hourVal + " " + minuteValFin);
        Log.e("DATE::", yearVal + "-" + monthVal + "-" + dayVal);
        Calendar begin = Calendar.getInstance();
        begin.set(year1, month1, day1, hour1, minute1);


        SimpleDateFormat sdfEnd = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
        Date de = null;
        String newDateStrEnd = null;
        try {
            de = sdfEnd.parse(endDate);
            sdfEnd = new SimpleDateFormat("dd-MM-yyyy");
            newDateStrEnd = sdfEnd.format(de);
            Log.e("newDateStr:::::", newDateStrEnd);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // falls back to the start date when the end date could not be parsed
        String[] separatedEndDate = (newDateStrEnd != null ? newDateStrEnd : newDateStr).split("-");
        String dayValEnd = separatedEndDate[0];
        String monthValEnd = separatedEndDate[1];
        String yearValEnd = separatedEndDate[2];

        String[] separatedEndTime = endTime.split(":");
        String hourValEnd = separatedEndTime[0];
        String minuteValEnd = separatedEndTime[1];
        String minuteValFinEnd = minuteValEnd.split(" ")[0];

        final int year2 = Integer.parseInt(yearValEnd);
        final int month2 = Integer.parseInt(monthValEnd) - 1;
        final int day2 = Integer.parseInt(dayValEnd);
        final int hour2 = Integer.parseInt(hourValEnd);
        final int minute2 = Integer.parseInt(minuteValFinEnd);

        Calendar end = Calendar.getInstance();
        end.set(year2, month2, day2, hour2, minute2);

        if (Build.VERSION.SDK_INT >= 14) {

            Intent intent = new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin.getTimeInMillis())
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end.getTimeInMillis())

                    .putExtra(CalendarContract.Events.TITLE, eventName)
                    .putExtra(CalendarContract.Events.DESCRIPTION, eventDescription)
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, eventLocation)
                    .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);

            context.startActivity(intent);

        } else {
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setType("vnd.android.cursor.item/event");
            intent.putExtra("beginTime", begin.getTimeInMillis());
            intent.putExtra("rrule", "FREQ=YEARLY");
            intent.putExtra("endTime", end.getTimeInMillis());

            intent.putExtra("title", eventName);
            intent.putExtra("description", eventDescription);
            intent.putExtra("eventLocation", eventLocation);
            context.startActivity(intent);
        }
    }

    /**
     * Caches one row's view lookups. It is filled once in getView when the row is inflated and
     * read back from the view tag afterwards. The like, RSVP and share listeners capture it so
     * they can update the same row later.
     */
    private class Holder {
        private ProportionalImageView ivbusinessevent;
        private ImageView imgUser, imgDropDown, imgLike, imgComment;
        private RelativeLayout relativelikes, eventLayout, rLayoutLike, rLayoutComment, rLayoutShare, rLayoutPostTime;
        private TextView txtTime, txtUserFullName, txtBatch, txtEventName, txtNumPpl, txtEventDate, txtEventTime,
                txtEventLocation, txtEventDescription, txtPeopleGoing, txtRsvp, tvcommentCount, txtComment,
                tvlikeCount, tvlikes, tvPostedtime;
        private CharSequence rsvpDefaultText;
    }
}
