/*
 * Binds a list of event posts to list rows. Each row takes its fields from the EventCommentsGetSet
 * list and its like, comment, description and attendance values from the local UserDb, keyed by
 * event id. Tapping the like area flips the like flag and count stored in the database and then
 * POSTs the new state with Volley. The RSVP sheet keeps going, not going and maybe mutually
 * exclusive, both in the database and on the server. The post owner gets an edit/delete menu, and
 * share taps are forwarded to the ShareInterface with the row position. The String fields at class
 * level are scratch state that every bind and every click overwrites, so they only ever describe
 * the event touched last.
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
import com.GARVIRIO.ActivityUpdateEvent;
import com.GARVIRIO.R;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.login.LoginManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import interfaces.ShareInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import models.EventCommentsGetSet;

import userdatabase.UserDb;

import utils.Global;
import utils.SessionManager;

/**
 * Adapter over the caller's list. Deleting a post removes the entry from that same list object, so
 * the caller sees the removal too.
 */
public class SearchEventsAdapter extends BaseAdapter {


    /**
     * Must really be an Activity: the click handlers and bottom sheets cast it to Activity to
     * start screens, apply transitions and get a layout inflater.
     */
    private Context context;
    private Typeface typeLatoRegular, typeLatoSemiBold;
    /**
     * One option set is shared by the event picture and the avatar. Null placeholders leave the
     * view blank while loading, for empty URIs and on failure. resetViewBeforeLoading clears a
     * reused ImageView first, so an old picture never shows under a new URL. Memory and disk
     * caching with RGB_565 bitmaps keeps scrolling cheap.
     */
    private DisplayImageOptions options;
    /**
     * Same list reference the caller passed in, not a copy. getCount, every bind and the delete
     * handler all index into it by position.
     */
    private List<EventCommentsGetSet> eventComments;
    private byte[] byteArray;
    private Bitmap bitmap;
    private LoginManager manager;
    private SessionManager sessionManager;
    private ShareInterface shareInterface;
    /**
     * Universal Image Loader singleton. It has to be initialised with a configuration before
     * displayImage runs, which is one reason the load calls below sit inside try/catch.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private UserDb userDb;
    /**
     * Scratch flags shared across all rows and dialogs. They are compared against the strings "1"
     * and "0" returned by UserDb, so a row's values are only valid right after they are read.
     */
    private String getEventIsLiked = "", getEventComments = "", getEventLikes = "", getEventDescription = "",
            likeAction = "", getEventGoing = "", getEventNotGoing = "", getEventInterested = "";

    private String imagePath = "";

    public static Bitmap feedBitMap;


    /**
     * Builds everything that rows reuse, once per adapter rather than once per row: image options,
     * session access, the local database helper and the two Lato typefaces loaded from assets.
     */
    public SearchEventsAdapter(Context context, ShareInterface shareInterface, List<EventCommentsGetSet> eventComments) {
        this.context = context;
        this.eventComments = eventComments;
        this.shareInterface = shareInterface;

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(null)
                .showImageForEmptyUri(null)
                .resetViewBeforeLoading(true)
                .showImageOnFail(null)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        sessionManager = new SessionManager(context);
        userDb = new UserDb(context);
        typeLatoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular.ttf");
        typeLatoSemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Semibold.ttf");
    }

    @Override
    public int getCount() {
        // The row count follows the backing list, so after a delete plus notifyDataSetChanged the
        // list view asks again and gets one fewer.
        return eventComments.size();
    }

    // One view type per row, so row views are never recycled between positions
    @Override
    public int getViewTypeCount() {
        // The type for each row is its own position, e.g. five events give types 0 to 4, which
        // keeps every type below this count as ListView requires.
        return getCount();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed index, not the model object. Anything calling getItem must look up
        // eventComments itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Pairs with getViewTypeCount: a convertView handed back for this position was built for
        // this same position.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final Holder holder;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // First bind for a row: inflate the event item layout and cache every child lookup in a
        // Holder stored as the view's tag, so later binds skip findViewById.
        if (view == null) {
            holder = new Holder();
            view = layoutInflater.inflate(R.layout.layout_item_event, parent, false);
            holder.ivbusinessevent = view.findViewById(R.id.ivbusinessevent);
            holder.imgUser = view.findViewById(R.id.ivuser);
            holder.imgDropDown = view.findViewById(R.id.dropDownEdit);
            holder.imgLike = view.findViewById(R.id.imgLike);

            holder.tvlikes = view.findViewById(R.id.tvlikes);
            holder.txtRsvp = view.findViewById(R.id.txtRsvp);
            holder.txtBatch = view.findViewById(R.id.txtUserType);
            holder.txtUserFullName = view.findViewById(R.id.txtUserFullName);
            holder.txtEventName = view.findViewById(R.id.txtEventName);
            holder.txtEventDate = view.findViewById(R.id.tvdate);
            holder.txtEventTime = view.findViewById(R.id.tvTime);
            holder.txtEventLocation = view.findViewById(R.id.tvlocation);
            holder.txtEventDescription = view.findViewById(R.id.tvdescription);
            holder.txtNumPpl = view.findViewById(R.id.txtNumPpl);
            holder.tvlikeCount = view.findViewById(R.id.tvlikeCount);
            holder.tvlikes = view.findViewById(R.id.tvlikes);
            holder.txtComment = view.findViewById(R.id.txtComment);
            holder.tvcommentCount = view.findViewById(R.id.tvcommentCount);
            holder.txtPeopleGoing = view.findViewById(R.id.txtPeopleGoing);
            holder.tvPostedtime = view.findViewById(R.id.postTime);
            holder.eventLayout = view.findViewById(R.id.eventLayout);
            holder.rLayoutLike = view.findViewById(R.id.rLayoutLike);
            holder.rLayoutComment = view.findViewById(R.id.rLayoutComment);
            holder.rLayoutShare = view.findViewById(R.id.rLayoutShare);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // Only the post's author sees the edit/delete drop-down, decided by comparing the session
        // user id with the post's user id. If that comparison throws, for example on a null
        // session id, the exception is only logged and the visibility stays as inflated.
        try {
            if (sessionManager.getUserId().equals(eventComments.get(position).getUserId())) {
                holder.imgDropDown.setVisibility(View.VISIBLE);
            } else {
                holder.imgDropDown.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The like icon follows the locally stored flag: "1" shows the liked drawable and "0" the
        // unliked one. Any other value, such as an empty result, leaves the background unchanged.
        getEventIsLiked = userDb.getEventIsLiked(eventComments.get(position).getId());
        Log.e("getEventIsLiked>>>>>", "getEventIsLiked>>>>>" + getEventIsLiked);
        if (getEventIsLiked.equals("1")) {
            try {
                holder.imgLike.setBackgroundResource(R.drawable.like_click);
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

        Log.e("eventIdss::::","::::"+eventComments.get(position).getId());
        // Comment and like counts are shown exactly as the database returns them. The singular
        // label is used only for the exact string "1", so "0" or "12" both read
        // "Comments"/"Likes".
        getEventComments = userDb.getTotalEventComments(eventComments.get(position).getId());
        Log.e("getEventComments::::","getEventComments::::"+getEventComments);
        holder.tvcommentCount.setText(getEventComments);
        if (getEventComments.equals("1")) {
            holder.txtComment.setText("Comment");
        } else {
            holder.txtComment.setText("Comments");
        }
        getEventLikes = userDb.getTotalEventLikes(eventComments.get(position).getId());
        holder.tvlikeCount.setText(getEventLikes);
        if (getEventLikes.equals("1")) {
            holder.tvlikes.setText("Like");
        } else {
            holder.tvlikes.setText("Likes");
        }
        holder.txtRsvp.setTypeface(typeLatoSemiBold);
        // The description shown here comes from the local database, while the edit screen is
        // passed the model's getDescription value.
        getEventDescription = userDb.getEventDescription(eventComments.get(position).getId());
        holder.txtEventDescription.setText(getEventDescription);
        // Dates and times are joined as "start - end", e.g. "12 Mar - 14 Mar".
        holder.txtEventDate.setText(eventComments.get(position).getEventStartDate()
                + " - "
                + eventComments.get(position).getEventEndDate()
        );
        holder.txtEventTime.setText(eventComments.get(position).getEventStartTime()
                + " - "
                + eventComments.get(position).getEventEndTime()
        );
        holder.txtEventName.setText(eventComments.get(position).getEventName());
        // The location line is "venue, location"; an empty venue still leaves the leading comma.
        holder.txtEventLocation.setText(eventComments.get(position).getVenue() + ", " + eventComments.get(position).getEventLocation());
        holder.tvPostedtime.setText(eventComments.get(position).getEventPostedTime());
        // Tapping the row body opens the details screen with the event id, image URL, author name,
        // batch and avatar URL. startActivityForResult uses request code 2, so the hosting
        // Activity's onActivityResult receives that code when details finishes.
        holder.eventLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityEventDetails.class);
                intent.putExtra("eventId", eventComments.get(position).getId());
                intent.putExtra("bitmap", eventComments.get(position).getImage());
                intent.putExtra("userName", eventComments.get(position).getUserName());
                intent.putExtra("userBatch", eventComments.get(position).getUserBatch());
                intent.putExtra("userBitmap", eventComments.get(position).getUserImage());
                ((Activity) context).startActivityForResult(intent, 2);
                ((Activity) context).overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

        holder.txtNumPpl.setTypeface(typeLatoSemiBold);

        // Attendee count comes from the model. The label is singular only when the count string is
        // exactly "1".
        holder.txtNumPpl.setText(eventComments.get(position).getGoing());

        if (eventComments.get(position).getGoing().equals("1")) {
            holder.txtPeopleGoing.setText("Person is going");

        } else {
            holder.txtPeopleGoing.setText("People are going");

        }

        holder.txtUserFullName.setTypeface(typeLatoSemiBold);

        holder.txtUserFullName.setText(eventComments.get(position).getUserName());

        // The batch line is visible only when the batch value is non-empty, while its text is the
        // profile description.
        if (!(eventComments.get(position).getUserBatch().equals(""))) {
            holder.txtBatch.setVisibility(View.VISIBLE);
            holder.txtBatch.setText(eventComments.get(position).getUserProfileDescription());
        } else {
            holder.txtBatch.setVisibility(View.GONE);
        }
        // The event picture is requested only for a non-empty URL. The listener callbacks are
        // empty, so success and failure are handled entirely by the display options.
        if (!eventComments.get(position).getImage().equals("")) {
            try {
            imageLoader.displayImage(eventComments.get(position).getImage(), holder.ivbusinessevent, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                }
            });
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        // Tapping the picture also opens details, but passes only the event id, unlike the row tap
        // above.
        holder.ivbusinessevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityEventDetails.class);
                intent.putExtra("eventId", eventComments.get(position).getId());
                ((Activity) context).startActivityForResult(intent, 2);
                ((Activity) context).overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

        try {
            // The avatar is requested without an emptiness check; an empty URI falls to
            // showImageForEmptyUri(null), which leaves the view blank.
            imageLoader.displayImage(eventComments.get(position).getUserImage(), holder.imgUser, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Final alias so the anonymous listeners can update this row's views after getView
        // returns.
        final Holder finalHolder = holder;
        // The flag and count are re-read from the database on each tap instead of reusing the
        // shared fields, because another row may have overwritten those since this row was bound.
        // Example: liked with "4" likes gives 3, label "Likes", stores flag "0" with count "3",
        // then POSTs status "0". Unliked with "0" gives 1, label "Like", stores "1"/"1" and POSTs
        // "1". The count must parse as an int.
        holder.rLayoutLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getEventIsLiked = userDb.getEventIsLiked(eventComments.get(position).getId());
                getEventLikes = userDb.getTotalEventLikes(eventComments.get(position).getId());
                Log.e("getEventIsLiked::::", "getEventIsLiked::::" + getEventIsLiked);
                Log.e("getEventLikes::::", "getEventLikes::::" + getEventLikes);
                if (getEventIsLiked.equals("1")) {
                    int likeCount = Integer.parseInt(getEventLikes) - 1;
                    finalHolder.tvlikeCount.setText("" + likeCount);
                    if (likeCount == 1) {
                        finalHolder.tvlikes.setText("Like");
                    } else {
                        finalHolder.tvlikes.setText("Likes");
                    }
                    likeAction = "0";
                    // The database write happens inside the log argument, so deleting this Log
                    // call would also delete the local like update.
                    Log.e("updateValueDislike:::", "::::" + userDb.updateEventLikeValue(eventComments.get(position).getId(), "0", String.valueOf(likeCount)));

                    try {
                        finalHolder.imgLike.setBackgroundResource(R.drawable.ic_likeicon_red);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The server request goes out after the local change and the icon swap. If it
                    // fails the error is only printed and the local state is kept.
                    setEventLikeDislike(eventComments.get(position).getId(), "0");
                } else if (getEventIsLiked.equals("0")) {
                    int likeCount = Integer.parseInt(getEventLikes) + 1;
                    finalHolder.tvlikeCount.setText("" + likeCount);
                    if (likeCount == 1) {
                        finalHolder.tvlikes.setText("Like");
                    } else {
                        finalHolder.tvlikes.setText("Likes");
                    }
                    likeAction = "1";
                    // Same as the unlike branch: this log call performs the database write.
                    Log.e("updateValueLike:::","::::"+userDb.updateEventLikeValue(eventComments.get(position).getId(), "1", String.valueOf(likeCount)));

                    try {
                        finalHolder.imgLike.setBackgroundResource(R.drawable.like_click);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setEventLikeDislike(eventComments.get(position).getId(), "1");
                }
            }
        });
        // The RSVP label opens the attendance sheet for this row's event id.
        holder.txtRsvp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showEventOptions(eventComments.get(position).getId());
            }
        });

        // Owner menu: a title-less dialog offering edit and delete for this post.
        holder.imgDropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog feedDialog = new Dialog(context);
                feedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                feedDialog.setContentView(R.layout.layout_event_options);
                feedDialog.setCanceledOnTouchOutside(false);

                RelativeLayout deleteLayout = feedDialog.findViewById(R.id.ll_delete);
                RelativeLayout editLayout = feedDialog.findViewById(R.id.ll_edit);

                // Edit closes the menu and starts the update screen with the post's current fields
                // as extras. It uses plain startActivity, so no result comes back to the list.
                editLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        feedDialog.dismiss();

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
                        ((Activity) context).overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                    }
                });
                // Delete asks for confirmation first. Only "Yes" touches the server or the list,
                // while "No" closes both dialogs.
                deleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                context);

                        builder.setTitle("Alert!!");
                        builder.setMessage("Are you sure you want to delete the feed ?");

                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                feedDialog.dismiss();
                                // The id is read before the entry is removed, since removal shifts
                                // later positions. The delete request is queued without waiting
                                // for its response, then the row is dropped locally and
                                // notifyDataSetChanged makes the list re-query count and rows.
                                String eventId = eventComments.get(position).getId();

                                deleteEvent(eventId);
                                eventComments.remove(position);
                                notifyDataSetChanged();

                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                feedDialog.dismiss();

                            }
                        });

                        builder.show();

                    }
                });
                feedDialog.show();
                // Set after show, overriding the earlier false, so a tap outside the shown menu
                // does close it.
                feedDialog.setCanceledOnTouchOutside(true);
                // Centres the menu and dims the screen behind it to 0.6. setAttributes applies the
                // changed attributes to the window.
                feedDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
                WindowManager.LayoutParams dialogDim = feedDialog.getWindow().getAttributes();
                dialogDim.dimAmount = 0.6F;
                feedDialog.getWindow().setAttributes(dialogDim);
            }
        });
        // Share opens the network picker sheet for this row.
        holder.rLayoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareEvent(finalHolder, position);

            }
        });
        return view;
    }

    /**
     * Shows a full-width sheet pinned to the bottom using the MaterialDialogSheet style. Each
     * option passes a fixed key ("facebook", "twitter" or "linkedin") plus the row position to
     * ShareInterface, then closes the sheet.
     */
    private void shareEvent(Holder finalHolder, final int position) {

        View sheetView = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_share_functionality, null);

        TextView facebookText = sheetView.findViewById(R.id.txt_Facebook);
        TextView twitterText = sheetView.findViewById(R.id.txt_Twitter);
        TextView linkedInText = sheetView.findViewById(R.id.txt_LinkedIn);
        final Dialog mBottomSheetDialog = new Dialog(context, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();


        facebookText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareInterface.onShareClick("facebook", position);
                mBottomSheetDialog.dismiss();
            }
        });
        twitterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareInterface.onShareClick("twitter", position);
                mBottomSheetDialog.dismiss();
            }
        });
        linkedInText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareInterface.onShareClick("linkedin", position);
                mBottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Reads the three attendance flags for the event into the shared fields, then shows a bottom
     * sheet where a flag of "1" draws that option selected (white text on the selected background)
     * and anything else draws it unselected.
     */
    private void showEventOptions(final String event_id) {
        getEventGoing = userDb.getEventIsGoing(event_id);
        getEventNotGoing = userDb.getEventIsNotGoing(event_id);
        getEventInterested = userDb.getEventIsInterested(event_id);
        Log.e("getEventGoing:::", ":::" + getEventGoing);
        Log.e("getEventNotGoing:::", ":::" + getEventNotGoing);
        Log.e("getEventInterested:::", ":::" + getEventInterested);


        View sheetView = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_event_attend_options, null);


        final Dialog mBottomSheetDialog = new Dialog(context, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        // The sheet is shown before its children are looked up; the lookups and styling still
        // apply to the visible sheet.
        mBottomSheetDialog.show();

        final TextView txtEventGoing = sheetView.findViewById(R.id.txtEventGoing);
        final TextView txtEventNotGoing = sheetView.findViewById(R.id.txtEventNotGoing);
        final TextView txtEventMayBe = sheetView.findViewById(R.id.txtEventMayBe);
        txtEventGoing.setTypeface(typeLatoRegular);
        txtEventNotGoing.setTypeface(typeLatoRegular);
        txtEventMayBe.setTypeface(typeLatoRegular);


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

        // Acts only when going is exactly "0": it sets going to "1" and the other two to "0" in
        // both the fields and the database, then POSTs status "1". A tap on an already selected
        // option, or on one whose flag is neither "0" nor "1", sends nothing. In every case it
        // restyles the other two buttons as unselected.
        txtEventGoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getEventGoing.equals("0")) {
                    getEventGoing = "1";
                    getEventNotGoing = "0";
                    getEventInterested = "0";
                    userDb.updateEventGoing(event_id, getEventGoing);
                    userDb.updateEventNotGoing(event_id, "0");
                    userDb.updateEventInterested(event_id, "0");
                    try {
                        txtEventGoing.setBackgroundResource(R.drawable.event_select_state_bg);
                        txtEventGoing.setTextColor(Color.parseColor("#FFFFFF"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setEventGoing(event_id, "1");

                }

                try {
                    txtEventNotGoing.setBackgroundResource(R.drawable.event_invite_bg);
                    txtEventNotGoing.setTextColor(context.getResources().getColor(R.color.primary_color));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    txtEventMayBe.setBackgroundResource(R.drawable.event_invite_bg);
                    txtEventMayBe.setTextColor(context.getResources().getColor(R.color.primary_color));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Same pattern for not going, with status "2" sent to the server.
        txtEventNotGoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getEventNotGoing.equals("0")) {
                    getEventNotGoing = "1";
                    getEventGoing = "0";
                    getEventInterested = "0";
                    userDb.updateEventGoing(event_id, "0");
                    userDb.updateEventNotGoing(event_id, getEventNotGoing);
                    userDb.updateEventInterested(event_id, "0");
                    try {
                        txtEventNotGoing.setBackgroundResource(R.drawable.event_select_state_bg);
                        txtEventNotGoing.setTextColor(Color.parseColor("#FFFFFF"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setEventGoing(event_id, "2");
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
            }
        });

        // Same pattern for maybe, with status "3" sent to the server.
        txtEventMayBe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getEventInterested.equals("0")) {

                    getEventInterested = "1";
                    getEventGoing = "0";
                    getEventNotGoing = "0";
                    userDb.updateEventGoing(event_id, "0");
                    userDb.updateEventNotGoing(event_id, "0");
                    userDb.updateEventInterested(event_id, getEventInterested);
                    try {
                        txtEventMayBe.setBackgroundResource(R.drawable.event_select_state_bg);
                        txtEventMayBe.setTextColor(Color.parseColor("#FFFFFF"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setEventGoing(event_id, "3");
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
            }
        });

    }

    /**
     * POSTs the attendance choice to the event's attend endpoint as form fields id, access_token
     * and status. The response is only logged, and errors are logged and shown as a toast. Local
     * state is already updated and is not rolled back on failure.
     */
    private void setEventGoing(final String event_id, final String actionType) {
        Log.e("event_id:::", ":::" + event_id);
        Log.e("actionType:::", ":::" + actionType);

        String url = Global.SERVER_URL + "event/" + event_id + "/attend";

        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("eventActionResponse", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", error.toString());
                Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", event_id);
                params.put("access_token", sessionManager.getUserAccessToken());
                params.put("status", actionType);
                return params;
            }
        };

        // Volley retry policy: a 90000 ms initial timeout, with Volley's default retry count and
        // backoff multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                90000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Global.requestQueue(context).add(sr);
    }

    /**
     * Sends the delete as a POST with the access token in the query string and an empty form body.
     * The caller removes the row without waiting for this result. Errors are logged and toasted.
     */
    private void deleteEvent(String eventId) {

        String url = Global.SERVER_URL + "event/" + eventId + "/delete" + "?access_token=" + sessionManager.getUserAccessToken();

        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("eventDeleteResponse", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", error.toString());
                Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        sr.setRetryPolicy(new DefaultRetryPolicy(
                90000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Global.requestQueue(context).add(sr);
    }

    /**
     * POSTs the like state to the event's like.json endpoint with access_token, id and status ("1"
     * like, "0" unlike). It uses a shorter 10000 ms initial timeout, and failures are only
     * printed, with no toast.
     */
    private void setEventLikeDislike(final String id, final String likeValue) {

        String urlLikeDislike = Global.SERVER_URL + "event/" + id + "/like.json";
        StringRequest strLikeDislike = new StringRequest(Request.Method.POST, urlLikeDislike,
                new Response.Listener<String>() {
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("access_token", sessionManager.getUserAccessToken());
                params.put("id", id);
                params.put("status", likeValue);
                return params;
            }
        };

        strLikeDislike.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Global.requestQueue(context).add(strLikeDislike);
    }

    /**
     * Per-row cache of child views, created once when a row is inflated and kept in the row view's
     * tag.
     */
    private class Holder {
        private ImageView imgUser, imgDropDown, ivbusinessevent, imgLike;
        TextView tvPostedtime, tvlikeCount, tvcommentCount, txtNumPpl, txtUserFullName, tvlikes, txtEventName, txtEventDate, txtEventTime,
                txtEventLocation, txtRsvp, txtEventDescription, txtPeopleGoing, txtBatch, txtTime, txtComment;
        RelativeLayout eventLayout, rLayoutLike, rLayoutComment, rLayoutShare;
    }
}
