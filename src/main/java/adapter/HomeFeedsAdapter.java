/*
 * Binds each home-feed entry to a row of a ListView. For each position, getView fills the row from
 * the shared list model and from per-feed values read out of the local UserDb (like and comment
 * flags, counts, description, hashtags), then attaches click handlers. Like taps update UserDb and
 * the row first, then post the new state to the server through setFeedLikeDislike. Delete removes
 * the entry locally after sending deleteFeed. Share taps open a bottom-sheet picker whose choice
 * is passed to the ShareInterface. Hashtag chips are built by createLayouts and report taps to
 * HomeFragment.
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
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.GARVIRIO.ActivityEditFeed;
import com.GARVIRIO.ActivityFeedDetailss;
import com.GARVIRIO.ActivityLikeFeed;
import com.GARVIRIO.ActivityOtherUserProfile;
import com.GARVIRIO.ActivityProfile;
import com.GARVIRIO.ActivityVimeos;
import com.GARVIRIO.ActivityYouTube;
import com.GARVIRIO.R;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import fragments.HomeFragment;

import interfaces.ShareInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import models.HomeFeedGetSet;

import userdatabase.UserDb;

import utils.Global;
import utils.ProportionalImageView;
import utils.SessionManager;

/**
 * Adapter Class to show home feeds list.
 */

public class HomeFeedsAdapter extends BaseAdapter {
    /**
     * Static, so the list handed to the newest constructor replaces the list for every instance
     * and for any code that reads it through the class. getView, the click handlers and the delete
     * flow all index into this one list.
     */
    public static List<HomeFeedGetSet> _listHomeFeeds;
    /**
     * Static and reset to an empty list by every constructor call.
     */
    public static ArrayList<String> feedImages;
    public static Bitmap feedBitMap;
    private Activity _ctx;
    /**
     * Static and never changed by the code shown, so shareLinkOn copies this empty string into
     * getFeedDescription.
     */
    private static String feedDescription = "";
    private static String getType = "";
    private static String imagePath = "";
    private String hashTags = "";
    /**
     * Scratch field holding the image maps of whichever row getView bound most recently; each map
     * carries its URL under the key "FEEDIMAGE".
     */
    private ArrayList<HashMap<String, String>> feed__arrlist;
    private int width;
    /**
     * Overwritten on every bind and on every comment or detail tap; each map stores a tag under
     * the key "FEEDHASHTAG".
     */
    private ArrayList<HashMap<String, String>> hashTag__arrlist;
    private LoginManager manager;
    /**
     * Replaced with a new adapter on every bind of a multi-image row, so it refers only to the
     * last gallery bound.
     */
    private RecycleAdapter recycleAdapter;
    // Loader image loader
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Supplies the signed-in user id and access token, which decide row ownership and authorize
     * network calls.
     */
    private SessionManager sessionManager;
    /**
     * Local store for per-feed state (liked flag, like and comment totals, description, hashtags)
     * that getView reads on every bind instead of the list model.
     */
    private UserDb userDb;
    /**
     * Loaded once from assets here and reused by every row and every hashtag chip, so no font file
     * is read per row.
     */
    private Typeface typeLatoRegular, typeLatoSemiBold;
    private HashtagItemAdapter hashtagItemAdapter;
    /**
     * Rebuilt on every bind from the stored comma-separated hashtag string and then read to fill
     * the chip container.
     */
    private List<String> listTags;
    private Image_Adapter img_adptr;
    /**
     * options is used for feed and link images, optionsUsers for avatars; they differ only in the
     * placeholder drawable.
     */
    private DisplayImageOptions optionsUsers, options;
    /**
     * Adapter-wide scratch strings that getView and the click handlers overwrite in turn, so a
     * value is valid only just after it is assigned, never across rows.
     */
    private String resultUrl = "", getFeedIsLiked = "", getFeedIsCommented = "", getFeedLikes = "",
            getFeedComments = "", likeAction = "", images = "", getFeedDescription = "", getFeedHashTags = "";
    private static final int RECOVERY_REQUEST = 1;
    /**
     * Receives share choices; the host decides how to share the feed at the given position.
     */
    private ShareInterface shareInterface;
    int finalHeight = 0;
    int finalWidth = 0;
    private ShareDialog shareDialog;

    /**
     * Holds activity and list by reference and prepares the image options, fonts, Facebook share
     * dialog and screen width that every row uses.
     */
    public HomeFeedsAdapter(Activity activity, ShareInterface _shareInterface,
                            List<HomeFeedGetSet> list) {
        this._ctx = activity;
        // Writes the static list through the instance, so constructing a second adapter changes
        // the data of the first.
        this._listHomeFeeds = list;
        this.shareInterface = _shareInterface;
        sessionManager = new SessionManager(_ctx);
        userDb = new UserDb(_ctx);
        listTags = new ArrayList<String>();

        // Sets up the shared ImageLoader singleton with the library's default configuration, using
        // this activity as context.
        imageLoader.init(ImageLoaderConfiguration.createDefault(_ctx));
        // Shows the same placeholder while loading, for an empty URI and on failure. Memory and
        // disk caching avoid refetching when rows are recycled, EXIF orientation is honoured, and
        // RGB_565 keeps two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.defaultplaceholder1) //Resource Id
                .showImageForEmptyUri(R.drawable.defaultplaceholder1)
                .resetViewBeforeLoading(true).showImageOnFail(R.drawable.defaultplaceholder1).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Same settings as the feed options, but the placeholder is the default user picture, for
        // avatars.
        optionsUsers = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.userdefault) //Resource Id
                .showImageForEmptyUri(R.drawable.userdefault)
                .resetViewBeforeLoading(true).showImageOnFail(R.drawable.userdefault).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Both fonts must exist under assets/fonts, or Typeface.createFromAsset throws and the
        // adapter cannot be built.
        typeLatoRegular = Typeface.createFromAsset(_ctx.getAssets(),
                "fonts/Lato-Regular.ttf");
        typeLatoSemiBold = Typeface.createFromAsset(_ctx.getAssets(),
                "fonts/Lato-Semibold.ttf");

        // Starts empty on every construction; the static field is shared across instances.
        feedImages = new ArrayList<>();


        // Initializes the Facebook SDK before the ShareDialog is built from the same activity.
        FacebookSdk.sdkInitialize(_ctx);
        shareDialog = new ShareDialog(_ctx);

        // Replaces the calling thread's StrictMode policy with one that permits all operations, so
        // no StrictMode check fires on that thread afterward.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);


        // Reads the default display's metrics once; width holds the screen width in pixels, not
        // density-independent units.
        Display display = ((android.view.WindowManager) _ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        width = outMetrics.widthPixels;
    }


    @Override
    public int getCount() {
        // The row count follows the static list, so removing an entry and calling
        // notifyDataSetChanged shrinks the list at once.
        return _listHomeFeeds.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position boxed as an Integer, not the HomeFeedGetSet, so callers of getItem
        // get the index back.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        // The id is the position, so ids shift when an earlier entry is removed.
        return arg0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        final Holder holder;
        // Inflates and caches the row's child views only when there is no recycled row. After
        // this, every bind must reset each view's text, visibility and listener, because a
        // recycled row still shows its previous feed.
        if (rowView == null) {
            holder = new Holder();
            LayoutInflater inflater = (LayoutInflater) _ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater
                    .inflate(R.layout.layout_home_feed_items, parent, false);

            // Looks up and styles every child once per inflated row, so later binds skip
            // findViewById.
            uiInitialize(holder, rowView);

            FacebookSdk.sdkInitialize(_ctx);
            rowView.setTag(holder);

        } else {
            // A recycled row carries the Holder attached by setTag when it was first inflated.
            holder = (Holder) convertView.getTag();
        }

        // set value into textview
        holder.txtUserFullName.setText(_listHomeFeeds.get(position).getFirstName());
        // An empty profile description hides the subtitle view, so an old value from a recycled
        // row never shows.
        if (!_listHomeFeeds.get(position).getUserProfileDescription().equals("")) {
            holder.txtUserType.setVisibility(View.VISIBLE);
            holder.txtUserType.setText(_listHomeFeeds.get(position).getUserProfileDescription());
        } else {
            holder.txtUserType.setVisibility(View.GONE);
        }
        // Only the author's own posts get the edit and delete menu. The comparison is on the raw
        // user-id strings from the session and the feed.
        if (sessionManager.getUserId().equals(_listHomeFeeds.get(position).getUserId())) {
            holder.dropDownEdit.setVisibility(View.VISIBLE);
            // The listener is set on every bind for owned posts and cleared for others, so a
            // recycled row cannot keep the menu of a previous owner's post.
            holder.rLayoutPostTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A small title-less dialog offering delete and edit; touches outside do not
                    // close it until after it is shown.
                    final Dialog feedDialog = new Dialog(_ctx);
                    feedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    feedDialog.setContentView(R.layout.layout_delete_feed);
                    feedDialog.setCanceledOnTouchOutside(false);

                    RelativeLayout ll_delete = feedDialog.findViewById(R.id.ll_delete);
                    RelativeLayout ll_edit = feedDialog.findViewById(R.id.ll_edit);

                    ll_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v1) {
                            // delete
                            AlertDialog.Builder alert = new AlertDialog.Builder(_ctx);
                            alert.setTitle("Delete");
                            alert.setMessage("Are you sure you want to delete the post?");
                            // Confirming closes both dialogs, sends the delete request, then
                            // removes the entry at once without waiting for the server; an error
                            // is only logged and toasted by deleteFeed.
                            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    feedDialog.dismiss();
                                    // position is the index captured when this row was last bound;
                                    // notifyDataSetChanged rebinds every row afterward, so the
                                    // handlers pick up the shifted indexes.
                                    String feedId = _listHomeFeeds.get(position).getFeedId();
                                    deleteFeed(feedId);
                                    _listHomeFeeds.remove(position);
                                    notifyDataSetChanged();
                                }
                            });

                            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    feedDialog.dismiss();
                                }
                            });

                            alert.show();

                        }
                    });
                    // Edit passes the feed's description, cleaned hashtag string and id to the
                    // edit screen; request code 2 is the same one used for the detail screen, so
                    // the host activity gets both results under one code.
                    ll_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v1) {
                            feedDialog.dismiss();
                            // Same cleanup as in getView: a leading comma is dropped and the rest
                            // is split on commas with any surrounding spaces.
                            getFeedHashTags = userDb.getFeedHashTag(_listHomeFeeds.get(position).getFeedId());
                            if (getFeedHashTags.length() > 0) {
                                if (getFeedHashTags.substring(0, 1).equals(",")) {
                                    getFeedHashTags = getFeedHashTags.substring(1, getFeedHashTags.length());
                                }
                                listTags = Arrays.asList(getFeedHashTags.split("\\s*,\\s*"));
                            }
                            Intent intent_editFeeds = new Intent(_ctx, ActivityEditFeed.class);
                            intent_editFeeds.putExtra("feedDescription", _listHomeFeeds.get(position).getFeed_description());
                            intent_editFeeds.putExtra("hashTag", getFeedHashTags);
                            intent_editFeeds.putExtra("feedId", _listHomeFeeds.get(position).getFeedId());
                            // startActivityForResult on the activity, so the result goes to the
                            // activity, not to this adapter.
                            _ctx.startActivityForResult(intent_editFeeds, 2);
                            _ctx.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                        }
                    });

                    // Outside touches close the dialog only from here on; gravity and a 0.6 dim
                    // are applied after show because the window attributes are changed once the
                    // dialog exists.
                    feedDialog.show();
                    feedDialog.setCanceledOnTouchOutside(true);

                    feedDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
                    WindowManager.LayoutParams win = feedDialog.getWindow().getAttributes();
                    win.dimAmount = 0.6f;
                    feedDialog.getWindow().setAttributes(win);


                }

            });
        } else {
            // Non-owners get no menu icon and no click handling on the post-time area.
            holder.dropDownEdit.setVisibility(View.GONE);
            holder.rLayoutPostTime.setOnClickListener(null);
        }


        try {
            // Loads the author avatar; the empty listener callbacks leave all behaviour to
            // optionsUsers, which shows the default user picture while loading, for an empty URI
            // and on failure.
            imageLoader.displayImage(_listHomeFeeds.get(position).getThumbImage(), holder.imgUser, optionsUsers, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)

                {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        hashTag__arrlist = _listHomeFeeds.get(position).getArray_feed_hash_tag();
        // Comment and like state are read from UserDb by feed id on every bind, so a change saved
        // elsewhere appears on the next redraw. The value is compared against the strings "1" and
        // "0".
        getFeedIsCommented = userDb.getFeedIsCommented(_listHomeFeeds.get(position).getFeedId());
        //get whether feed is commented or not
        if (getFeedIsCommented.equals("1")) {
            holder.imgComment.setBackgroundResource(R.drawable.ic_comment_selected_red);
        } else {
            holder.imgComment.setBackgroundResource(R.drawable.ic_comments_red);
        }


        //get whether feed is liked or not
        getFeedIsLiked = userDb.getFeedIsLiked(_listHomeFeeds.get(position).getFeedId());
        // Only "1" and "0" change the icon; any other stored value leaves whatever background the
        // recycled row had.
        if (getFeedIsLiked.equals("1")) {
            try {
                holder.imgLike.setBackgroundResource(R.drawable.ic_selected_red);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (getFeedIsLiked.equals("0")) {
            try {
                holder.imgLike.setBackgroundResource(R.drawable.ic_likeicon_red);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        //get comment count
        getFeedComments = userDb.getTotalFeedComments(_listHomeFeeds.get(position).getFeedId());
        // The count is shown as stored; only exactly "1" takes the singular label, so "0" reads
        // "Comments".
        holder.txtCommentCount.setText(getFeedComments);
        if (getFeedComments.equals("1")) {
            holder.txtComment.setText("Comment");
        } else {
            holder.txtComment.setText("Comments");
        }

        //get total likes count
        getFeedLikes = userDb.getTotalFeedLikes(_listHomeFeeds.get(position).getFeedId());
        // Same rule as comments: the label is singular only when the stored total is exactly "1".
        holder.txtLikeCount.setText(getFeedLikes);
        if (getFeedLikes.equals("1")) {
            holder.txtLikes.setText("Like");
        } else {
            holder.txtLikes.setText("Likes");
        }

        //Show who liked feed content for click on feed likes bottom
        holder.rLayoutLikes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final int pos = position;
                getFeedLikes = userDb.getTotalFeedLikes(_listHomeFeeds.get(pos).getFeedId());
                // Opens the list of likers only when the stored total is not "0", read fresh from
                // UserDb at tap time, not from the bound value.
                if (!getFeedLikes.equals("0")) {
                    Intent intent_likes = new Intent(_ctx, ActivityLikeFeed.class);
                    intent_likes.putExtra("feed_id", _listHomeFeeds.get(pos).getFeedId());
                    _ctx.startActivity(intent_likes);
                    _ctx.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }
            }
        });

        //Like feeds
        holder.rLayoutLike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int pos = position;
                // Reads both the flag and the total from UserDb at tap time so consecutive taps
                // toggle from the last saved state instead of the bound state.
                getFeedIsLiked = userDb.getFeedIsLiked(_listHomeFeeds.get(pos).getFeedId());
                getFeedLikes = userDb.getTotalFeedLikes(_listHomeFeeds.get(pos).getFeedId());
                if (getFeedIsLiked.equals("1")) {
                    // The stored total must parse as an int or the tap throws. For example, liked
                    // with "5" stored gives 4 and the label "Likes"; a second tap sees "0" and "4"
                    // and goes back to 5.
                    int likes = Integer.parseInt(getFeedLikes) - 1;
                    holder.txtLikeCount.setText("" + likes);

                    if (likes == 1) {
                        holder.txtLikes.setText("Like");
                    } else {
                        holder.txtLikes.setText("Likes");
                    }
                    // The row, the local database and then the server are updated in that order;
                    // if the request fails the local change stays and only a toast reports the
                    // error.
                    likeAction = "0";
                    userDb.updateFeedLikeValue(_listHomeFeeds.get(pos).getFeedId(), "0", String.valueOf(likes));
                    try {
                        holder.imgLike.setBackgroundResource(R.drawable.ic_likeicon_red);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    setFeedLikeDislike(_listHomeFeeds.get(pos).getFeedId(), "0");
                } else if (getFeedIsLiked.equals("0")) {
                    // For example, unliked with "0" stored becomes 1 and the label switches to the
                    // singular "Like".
                    int likes = Integer.parseInt(getFeedLikes) + 1;
                    holder.txtLikeCount.setText("" + likes);
                    if (likes == 1) {
                        holder.txtLikes.setText("Like");
                    } else {
                        holder.txtLikes.setText("Likes");
                    }
                    likeAction = "1";
                    userDb.updateFeedLikeValue(_listHomeFeeds.get(pos).getFeedId(), "1", String.valueOf(likes));

                    try {
                        holder.imgLike.setBackgroundResource(R.drawable.ic_selected_red);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    setFeedLikeDislike(_listHomeFeeds.get(pos).getFeedId(), "1");
                }
            }
        });


        // Hashtags come from UserDb, not from the feed's hash-tag list. For example ",art ,
        // travel,food" loses its leading comma and splits to art, travel and food, with no spaces
        // around them.
        getFeedHashTags = userDb.getFeedHashTag(_listHomeFeeds.get(position).getFeedId());
        if (getFeedHashTags.length() > 0) {
            if (getFeedHashTags.substring(0, 1).equals(",")) {
                getFeedHashTags = getFeedHashTags.substring(1, getFeedHashTags.length());
            }
            // Arrays.asList returns a fixed-size list backed by the split array, so listTags
            // cannot be added to or removed from after this.
            listTags = Arrays.asList(getFeedHashTags.split("\\s*,\\s*"));
        } else {
            listTags = new ArrayList<String>();
        }
        //Show hashtag list
        if (listTags.size() > 0) {
            // Old chips must be removed first, because a recycled row still holds the previous
            // feed's tags.
            holder.flow_container.setVisibility(View.VISIBLE);
            holder.flow_container.removeAllViews();
            if (listTags.size() > 0) {
                for (int pos = 0; pos < listTags.size(); pos++) {
                    String tagName = listTags.get(pos);
                    // Each tag becomes a clickable chip; the empty second argument means every
                    // chip reports an empty tag id.
                    final View myView = createLayouts(tagName, "");
                    holder.flow_container.addView(myView,
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }

        } else {
            holder.flow_container.setVisibility(View.GONE);
        }


        // The time text is shown exactly as the model returns it, with no formatting here.
        String str = _listHomeFeeds.get(position).getTime();
        holder.txtTime.setText(str);

        // Image count decides the first layout: one image goes into the single image view, more
        // than one into a horizontal RecyclerView, and zero touches neither.
        feed__arrlist = _listHomeFeeds.get(position).getArray_feed_img();

        if (feed__arrlist.size() == 1) {
            holder.imgFeed.setVisibility(View.VISIBLE);
            holder.mRecycler.setVisibility(View.GONE);
            try {
                // Reads the URL stored under "FEEDIMAGE"; the options show the placeholder if it
                // is missing or fails.
                imageLoader.displayImage(feed__arrlist.get(0).get("FEEDIMAGE"), holder.imgFeed, options, new SimpleImageLoadingListener() {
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
        } else if (feed__arrlist.size() > 1) {
            holder.mRecycler.setVisibility(View.VISIBLE);
            holder.imgFeed.setVisibility(View.GONE);
            // A new RecycleAdapter is built for each bind of a multi-image row, given the images
            // and the feed id.
            recycleAdapter = new RecycleAdapter(_ctx, feed__arrlist, _listHomeFeeds.get(position).getFeedId());
            holder.mRecycler.setAdapter(recycleAdapter);


        }


        // The type switch below runs after the image-count branch and sets mRecycler visibility
        // again, so for image, gallery and link types the type wins. An unknown type leaves the
        // visibility from the count branch.
        getType = _listHomeFeeds.get(position).getType();
        // The description shown is the one saved in UserDb for this feed id, so edits saved there
        // appear without changing the list model.
        getFeedDescription = userDb.getFeedDescription(_listHomeFeeds.get(position).getFeedId());
        //Show feed description
        if (!getFeedDescription.equals("")) {
            holder.txtFeedDescription.setVisibility(View.VISIBLE);
            holder.txtFeedDescription.setText(getFeedDescription);
            // The line count is known only after layout, so the check is posted to run once the
            // text view is measured; more than three lines shows the continue-reading link.
            holder.txtFeedDescription.post(new Runnable() {
                @Override
                public void run() {
                    // Past the maximum number of lines we want to display.
                    if (holder.txtFeedDescription.getLineCount() > 3) {
                        holder.txtContinueReading.setVisibility(View.VISIBLE);
                    } else {
                        holder.txtContinueReading.setVisibility(View.GONE);
                    }
                }
            });

        } else {
            holder.txtFeedDescription.setVisibility(View.GONE);
            holder.txtContinueReading.setVisibility(View.GONE);

        }
        //Show Data according to feed type
        if (getType.equals("image")) {
            // Each type sets all three containers, so a recycled row cannot keep a container from
            // another type. The empty type hides all three.
            holder.rLayoutFeedImg.setVisibility(View.VISIBLE);
            holder.mRecycler.setVisibility(View.GONE);
            holder.rLayoutLink.setVisibility(View.GONE);
        } else if (getType.equals("")) {
            holder.rLayoutFeedImg.setVisibility(View.GONE);
            holder.mRecycler.setVisibility(View.GONE);
            holder.rLayoutLink.setVisibility(View.GONE);
        } else if (getType.equals("gallery")) {
            holder.rLayoutFeedImg.setVisibility(View.GONE);
            holder.mRecycler.setVisibility(View.VISIBLE);
            holder.rLayoutLink.setVisibility(View.GONE);
        } else if (getType.equals("youtube")) {
            holder.rLayoutFeedImg.setVisibility(View.GONE);
            holder.mRecycler.setVisibility(View.GONE);
            holder.rLayoutLink.setVisibility(View.VISIBLE);
            // An empty link image hides both the image frame and the image. Of the link types only
            // youtube also hides the image when loading fails.
            if (!_listHomeFeeds.get(position).getLink_image().equals("")) {
                holder.rLayoutLinkImage.setVisibility(View.VISIBLE);
                holder.imgLink.setVisibility(View.VISIBLE);
                try {
                    imageLoader.displayImage(_listHomeFeeds.get(position).getLink_image(), holder.imgLink, options, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            holder.imgLink.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                holder.rLayoutLinkImage.setVisibility(View.GONE);
                holder.imgLink.setVisibility(View.GONE);
            }

            holder.txtLinkTitle.setText(_listHomeFeeds.get(position).getLink_title());
            holder.txtLinkDescription.setText(_listHomeFeeds.get(position).getLink_description());
            holder.txtLink.setText(_listHomeFeeds.get(position).getUrl());
        } else if (getType.equals("vimeos")) {
            holder.rLayoutFeedImg.setVisibility(View.GONE);
            holder.mRecycler.setVisibility(View.GONE);
            holder.rLayoutLink.setVisibility(View.VISIBLE);
            if (!_listHomeFeeds.get(position).getLink_image().equals("")) {
                holder.rLayoutLinkImage.setVisibility(View.VISIBLE);
                holder.imgLink.setVisibility(View.VISIBLE);
                try {
                    imageLoader.displayImage(_listHomeFeeds.get(position).getLink_image(), holder.imgLink, options, new SimpleImageLoadingListener() {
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

            } else {
                holder.rLayoutLinkImage.setVisibility(View.GONE);
                holder.imgLink.setVisibility(View.GONE);
            }

            holder.txtLinkTitle.setText(_listHomeFeeds.get(position).getLink_title());
            holder.txtLinkDescription.setText(_listHomeFeeds.get(position).getLink_description());
            holder.txtLink.setText(_listHomeFeeds.get(position).getUrl());
        } else if (getType.equals("website") || getType.equals("link")) {
            // website and link share one layout and are told apart only when tapped, by the extra
            // type passed to ActivityVimeos.
            holder.rLayoutFeedImg.setVisibility(View.GONE);
            holder.mRecycler.setVisibility(View.GONE);
            holder.rLayoutLink.setVisibility(View.VISIBLE);
            if (!_listHomeFeeds.get(position).getLink_image().equals("")) {
                holder.rLayoutLinkImage.setVisibility(View.VISIBLE);
                holder.imgLink.setVisibility(View.VISIBLE);
                try {
                    imageLoader.displayImage(_listHomeFeeds.get(position).getLink_image(), holder.imgLink, options, new SimpleImageLoadingListener() {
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

            } else {
                holder.rLayoutLinkImage.setVisibility(View.GONE);
                holder.imgLink.setVisibility(View.GONE);
            }

            holder.txtLinkTitle.setText(_listHomeFeeds.get(position).getLink_title());
            holder.txtLinkDescription.setText(_listHomeFeeds.get(position).getLink_description());
            holder.txtLink.setText(_listHomeFeeds.get(position).getUrl());

        }

        // Opens the detail screen with the feed id and the position as a string, under request
        // code 2.
        holder.rLayoutFeedImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_feedDetails = new Intent(_ctx, ActivityFeedDetailss.class);
                intent_feedDetails.putExtra("feedId", _listHomeFeeds.get(position).getFeedId());
                intent_feedDetails.putExtra("position", String.valueOf(position));
                _ctx.startActivityForResult(intent_feedDetails, 2);
                _ctx.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

        // The type is read again at tap time. youtube opens ActivityYouTube with the URL; vimeos,
        // website and link all open ActivityVimeos with URL, link title and a type extra; other
        // types do nothing.
        holder.rLayoutLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_listHomeFeeds.get(position).getType().equals("youtube")) {
                    Intent youtubeIntent = new Intent(_ctx, ActivityYouTube.class);
                    youtubeIntent.putExtra("url", _listHomeFeeds.get(position).getUrl());
                    _ctx.startActivity(youtubeIntent);
                    _ctx.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                } else if (_listHomeFeeds.get(position).getType().equals("vimeos")) {
                    Intent vimeos = new Intent(_ctx, ActivityVimeos.class);
                    vimeos.putExtra("url", _listHomeFeeds.get(position).getUrl());
                    vimeos.putExtra("description", _listHomeFeeds.get(position).getLink_title());
                    vimeos.putExtra("type", "vimeos");
                    _ctx.startActivity(vimeos);
                    _ctx.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                } else if (_listHomeFeeds.get(position).getType().equals("website") || _listHomeFeeds.get(position).getType().equals("link")) {
                    Intent i = new Intent(_ctx, ActivityVimeos.class);
                    i.putExtra("url", _listHomeFeeds.get(position).getUrl());
                    i.putExtra("description", _listHomeFeeds.get(position).getLink_title());
                    i.putExtra("type", "website");
                    _ctx.startActivity(i);
                    _ctx.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }


            }
        });


        // Joins the feed's image URLs with commas and drops the trailing one; for example u1 and
        // u2 build "u1,u2," and end as "u1,u2". The loop bound comes from the model's list, which
        // is the same list held in feed__arrlist.
        if (feed__arrlist.size() > 0) {
            StringBuilder strbuild = new StringBuilder();
            for (int i = 0; i < _listHomeFeeds.get(position).getArray_feed_img().size(); i++) {
                String imageUrl = feed__arrlist.get(i).get("FEEDIMAGE");
                strbuild.append((imageUrl) + ",");
                images = strbuild.toString();
            }
            images = images.substring(0, images.length() - 1);
        }

        //Share on social media
        holder.rLayoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Link-style types use the link share path and receive onShareLinkClick;
                // everything else, including image, gallery and text-only posts, receives
                // onShareClick.
                getType = _listHomeFeeds.get(position).getType();
                if (getType.equals("link") || getType.equals("website") || getType.equals("youtube") || getType.equals("vimeos")) {
                    shareLinkOn(position);
                } else {
                    shareImageOnFb(holder, getType, position);
                }
            }
        });

        //Show feed details
        holder.rLayoutComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the feed's tags with single spaces and trims the trailing space; for
                // example a and b become "a b". This is stored in hashTags only and is not sent in
                // the intent.
                hashTag__arrlist = _listHomeFeeds.get(position).getArray_feed_hash_tag();
                if (hashTag__arrlist.size() > 0) {
                    StringBuilder strbuild = new StringBuilder();
                    for (int i = 0; i < hashTag__arrlist.size(); i++) {
                        String hashTag = hashTag__arrlist.get(i).get("FEEDHASHTAG");
                        strbuild.append((hashTag) + " ");
                        hashTags = strbuild.toString();

                    }
                    hashTags = hashTags.substring(0, hashTags.length() - 1);
                }

                // Same detail screen and request code 2 as a tap on the feed image.
                Intent intent_feedDetails = new Intent(_ctx, ActivityFeedDetailss.class);
                intent_feedDetails.putExtra("feedId", _listHomeFeeds.get(position).getFeedId());
                intent_feedDetails.putExtra("position", String.valueOf(position));
                _ctx.startActivityForResult(intent_feedDetails, 2);
                _ctx.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

        //Show feed details
        holder.feedDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same tag join and detail launch as the comment button, so both places lead to
                // the same screen.
                hashTag__arrlist = _listHomeFeeds.get(position).getArray_feed_hash_tag();
                if (hashTag__arrlist.size() > 0) {
                    StringBuilder strbuild = new StringBuilder();
                    for (int i = 0; i < hashTag__arrlist.size(); i++) {
                        String hashTag = hashTag__arrlist.get(i).get("FEEDHASHTAG");
                        strbuild.append((hashTag) + " ");
                        hashTags = strbuild.toString();

                    }
                    hashTags = hashTags.substring(0, hashTags.length() - 1);
                }
                Intent intent_feedDetails = new Intent(_ctx, ActivityFeedDetailss.class);
                intent_feedDetails.putExtra("feedId", _listHomeFeeds.get(position).getFeedId());
                intent_feedDetails.putExtra("position", String.valueOf(position));
                _ctx.startActivityForResult(intent_feedDetails, 2);
                _ctx.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });


        //Details of user profile
        holder.txtUserFullName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The author's own id opens the own-profile screen with the session id; any other
                // id opens the other-user screen with that author's id.
                String userId = _listHomeFeeds.get(position).getUserId();
                if (userId.equals(sessionManager.getUserId())) {
                    Intent intent_profile = new Intent(_ctx, ActivityProfile.class);
                    intent_profile.putExtra("profileType", "ownProfile");
                    intent_profile.putExtra("userId", sessionManager.getUserId());
                    _ctx.startActivity(intent_profile);
                    _ctx.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                } else {
                    Intent intent_profile = new Intent(_ctx, ActivityOtherUserProfile.class);
                    intent_profile.putExtra("profileType", "userProfile");
                    intent_profile.putExtra("userId", userId);
                    _ctx.startActivity(intent_profile);
                    _ctx.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }
            }
        });

        // The avatar behaves exactly like the name, so both lead to the same profile screen.
        holder.imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = _listHomeFeeds.get(position).getUserId();
                if (userId.equals(sessionManager.getUserId())) {
                    Intent intent_profile = new Intent(_ctx, ActivityProfile.class);
                    intent_profile.putExtra("profileType", "ownProfile");
                    intent_profile.putExtra("userId", sessionManager.getUserId());
                    _ctx.startActivity(intent_profile);
                    _ctx.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                } else {
                    Intent intent_profile = new Intent(_ctx, ActivityOtherUserProfile.class);
                    intent_profile.putExtra("profileType", "userProfile");
                    intent_profile.putExtra("userId", userId);
                    _ctx.startActivity(intent_profile);
                    _ctx.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

                }
            }
        });

        return rowView;
    }


    /**
     * Sends a delete for one feed. The access token is a query parameter and the form body is
     * empty. Success is ignored; errors are logged and toasted. Requests go through the app's
     * one queue.
     */
    private void deleteFeed(final String feedId) {

        // The access token travels in the query string, so it is part of the URL sent to the
        // server.
        final String url = Global.SERVER_URL + "post/" + feedId + "/delete?access_token=" + sessionManager.getUserAccessToken();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", error.toString());
                Toast.makeText(_ctx, error.toString(), Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<String, String>();
                return MyData;
            }
        };
        // A 90000 ms timeout per attempt, with the library's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Global.requestQueue(_ctx).add(stringRequest);
    }


    /**
     * Posts the like state for one feed. likeValue is "1" to like and "0" to unlike, matching the
     * flag kept in UserDb; success is ignored and errors are only toasted.
     */
    private void setFeedLikeDislike(final String feedId, final String likeValue) {

        // Unlike deleteFeed, this request puts the access token in the form body, not in the URL.
        final String url = Global.SERVER_URL + "post/" + feedId + "/like";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(_ctx, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("status", likeValue);
                // Both fields are read when the request is built for sending, so the token is the
                // session's value at that moment.
                MyData.put("access_token", sessionManager.getUserAccessToken());

                return MyData;
            }
        };
        // Same 90000 ms timeout and default retry settings as the delete request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Global.requestQueue(_ctx).add(stringRequest);
    }

    //View used to show flow layout
    private View createLayouts(final String tagName, final String getTagId) {

        // Builds one hashtag chip: a coloured RelativeLayout wrapping a TextView in the regular
        // font.
        RelativeLayout root = new RelativeLayout(_ctx);
        root.setBackgroundColor(Color.parseColor("#f5f5f5"));
        root.setGravity(Gravity.CENTER_HORIZONTAL);


        final TextView textView = new TextView(_ctx);
        textView.setText(tagName);
        textView.setTextColor(Color.parseColor("#303030"));
        // Padding values are in pixels, so the chip spacing changes with screen density.
        textView.setPadding(15, 10, 15, 10);
        textView.setTypeface(typeLatoRegular);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(lp);

        root.addView(textView);

        // The whole chip is the click target, not only the text.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the trimmed chip text and the tag id (always empty from getView) to a
                // static method on HomeFragment.
                HomeFragment.getHashtagValue(textView.getText().toString().trim(), getTagId);
                Log.e("ButtonValue", "" + textView.getText());
            }
        });
        return root;
    }

    //Initialize variables
    private void uiInitialize(Holder holder, View v) {
        // Runs once per inflated row; every id must exist in layout_home_feed_items, or the later
        // setText and setVisibility calls hit a null view.
        holder.imgFeed = v.findViewById(R.id.imgFeed);
        holder.imgLink = v.findViewById(R.id.imgLink);
        holder.imgLike = v.findViewById(R.id.imgLike);
        holder.imgComment = v.findViewById(R.id.imgComment);
        holder.imgShare = v.findViewById(R.id.imgShare);
        holder.imgUser = v.findViewById(R.id.imgUser);
        holder.dropDownEdit = v.findViewById(R.id.dropDownEdit);

        holder.rLayoutFeedImg = v.findViewById(R.id.rLayoutFeedImg);
        holder.rLayoutLink = v.findViewById(R.id.rLayoutLink);
        holder.rLayoutLinkImage = v.findViewById(R.id.rLayoutLinkImage);
        holder.feedDetailLayout = v.findViewById(R.id.feedDetailLayout);
        holder.rLayoutLikes = v.findViewById(R.id.rLayoutLikes);
        holder.rLayoutPostTime = v.findViewById(R.id.rLayoutPostTime);
        holder.rLayoutLike = v.findViewById(R.id.rLayoutLike);
        holder.rLayoutComment = v.findViewById(R.id.rLayoutComment);
        holder.rLayoutShare = v.findViewById(R.id.rLayoutShare);

        holder.txtLinkTitle = v.findViewById(R.id.txtLinkTitle);
        holder.txtLinkDescription = v.findViewById(R.id.txtLinkDescription);
        holder.txtLink = v.findViewById(R.id.txtLink);
        holder.txtFeedDescription = v.findViewById(R.id.txtFeedDescription);
        holder.txtLikeCount = v.findViewById(R.id.txtLikeCount);
        holder.txtLikes = v.findViewById(R.id.txtLikes);

        holder.txtContinueReading = v.findViewById(R.id.txtContinueReading);
        holder.txtTime = v.findViewById(R.id.postTime);
        holder.txtUserFullName = v.findViewById(R.id.txtUserFullName);
        holder.txtUserType = v.findViewById(R.id.txtUserType);
        holder.txtCommentCount = v.findViewById(R.id.txtCommentCount);
        holder.txtComment = v.findViewById(R.id.txtComment);

        holder.flow_container = v.findViewById(R.id.flow_container);

        // Each row's RecyclerView gets its own horizontal LinearLayoutManager, because a layout
        // manager can be attached to only one RecyclerView.
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(_ctx, LinearLayoutManager.HORIZONTAL, false);

        holder.mRecycler = v.findViewById(R.id.myRecycler);
        // The layout manager is set here once, while the adapter is replaced on each bind of a
        // multi-image row.
        holder.mRecycler.setLayoutManager(horizontalLayoutManager);

        //set types face to all text
        holder.txtUserFullName.setTypeface(typeLatoSemiBold);
        holder.txtUserType.setTypeface(typeLatoRegular);
        holder.txtTime.setTypeface(typeLatoRegular);
        holder.txtFeedDescription.setTypeface(typeLatoRegular);
        holder.txtLikeCount.setTypeface(typeLatoRegular);
        holder.txtLikes.setTypeface(typeLatoRegular);
        holder.txtCommentCount.setTypeface(typeLatoRegular);
        holder.txtComment.setTypeface(typeLatoRegular);
    }

    /**
     * Shows the share picker for link-style feeds; each option passes its platform name and the
     * row position to onShareLinkClick and closes the sheet.
     */
    private void shareLinkOn(final int position) {
        getFeedDescription = feedDescription;

        //Bottom sheet
        final View sheetView = _ctx.getLayoutInflater().inflate(R.layout.layout_share_functionality, null);

        final TextView txtFacebook = sheetView.findViewById(R.id.txt_Facebook);
        final TextView txtTwitter = sheetView.findViewById(R.id.txt_Twitter);
        final TextView txtLinkedIn = sheetView.findViewById(R.id.txt_LinkedIn);

        // A full-width Dialog pinned to the bottom in the MaterialDialogSheet style acts as the
        // bottom sheet; tapping outside or Back closes it.
        final Dialog mBottomSheetDialog = new Dialog(_ctx, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        // The picker only reports the choice; the host's ShareInterface builds and runs the actual
        // share.
        txtLinkedIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareInterface.onShareLinkClick("linkedin", position);
                mBottomSheetDialog.dismiss();
            }
        });
        txtFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareInterface.onShareLinkClick("facebook", position);
                mBottomSheetDialog.dismiss();
            }
        });
        txtTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareInterface.onShareLinkClick("twitter", position);
                mBottomSheetDialog.dismiss();
            }
        });

    }

    /**
     * Same bottom-sheet picker as shareLinkOn, for image, gallery and other non-link feeds; a
     * choice goes to onShareClick with the platform name and position.
     */
    public void shareImageOnFb(Holder holder, String getType, final int position) {
        final View sheetView = _ctx.getLayoutInflater().inflate(R.layout.layout_share_functionality, null);

        final TextView txtFacebook = sheetView.findViewById(R.id.txt_Facebook);
        final TextView txtTwitter = sheetView.findViewById(R.id.txt_Twitter);
        final TextView txtLinkedIn = sheetView.findViewById(R.id.txt_LinkedIn);


        final Dialog mBottomSheetDialog = new Dialog(_ctx, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        // The lowercase platform names passed here are the ones the ShareInterface handler
        // receives.
        txtFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareInterface.onShareClick("facebook", position);
                mBottomSheetDialog.dismiss();

            }
        });
        txtTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareInterface.onShareClick("twitter", position);
                mBottomSheetDialog.dismiss();

            }
        });
        txtLinkedIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareInterface.onShareClick("linkedin", position);
                mBottomSheetDialog.dismiss();
            }
        });

    }


    /**
     * Caches each row's child views and is kept on the row through setTag, so recycled rows skip
     * findViewById.
     */
    private class Holder {
        private TextView txtUserFullName, txtUserType, txtTime, txtFeedDescription, txtLink,
                txtLinkTitle, txtLinkDescription, txtLikeCount, txtContinueReading, txtCommentCount, txtComment, txtLikes;

        /**
         * A ProportionalImageView, unlike the plain ImageViews below, for the single feed image.
         */
        private ProportionalImageView imgFeed;
        private ImageView dropDownEdit, imgLink, ic_play_youtube, ic_play_vimeo, imgLike, imgComment, imgShare, imgUser;
        private RelativeLayout rLayoutHashTag, rLayoutFeedImg, rLayoutLikes, rLayoutPostTime, rLayoutLink, rLayoutLike, rLayoutComment, rLayoutShare,
                rLayoutRecycleView, rLayoutLinkImage, feedDetailLayout;
        private RecyclerView mRecycler;
        private ProgressBar pBarLinkImage;
        /**
         * Holds the hashtag chips; getView clears it and adds one chip per tag on each bind.
         */
        private ViewGroup flow_container;
    }


}
