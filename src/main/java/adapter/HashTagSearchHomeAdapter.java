/*
 * Binds a list of HomeFeedGetSet posts to feed rows for a hashtag search screen, with one
 * layout_home_feed_items row per post. getView fills in the author, the description, hashtag
 * chips, an image or link preview, and like and comment counts. The like and comment numbers shown
 * in the row come from the local UserDb rather than from the post model. Taps open the detail,
 * edit, media or share flows through Intents, the ShareInterface callback or static HomeFragment
 * members. Like toggles and deletions change local state first and then send a Volley request to
 * Global.SERVER_URL. Several String and list fields are scratch state that every getView call and
 * many clicks overwrite, so their values describe only the row touched last.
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
import android.text.util.Linkify;
import android.util.Log;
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
import com.GARVIRIO.ActivityVimeos;
import com.GARVIRIO.ActivityYouTube;
import com.GARVIRIO.R;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import fragments.HomeFragment;

import interfaces.ShareInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import models.HomeFeedGetSet;

import userdatabase.UserDb;

import utils.Global;
import utils.SessionManager;

/**
 * The adapter works directly on the caller's list. getCount and every click handler look posts up
 * by position, so removing one post shifts the position of every later row.
 */
public class HashTagSearchHomeAdapter extends BaseAdapter {
    /**
     * Tag maps of the post last bound or clicked. Each map holds the tag text under FEEDHASHTAG
     * and its id under FEEDHASHTAGID.
     */
    private ArrayList<HashMap<String, String>> hashTagList;
    /**
     * Image maps of the post last bound, each with a URL under FEEDIMAGE. Their count decides
     * whether the row uses the single ImageView or the horizontal RecyclerView.
     */
    private ArrayList<HashMap<String, String>> feedImageList;
    /**
     * Kept as an Activity rather than a plain Context because the code calls
     * startActivityForResult, overridePendingTransition and getLayoutInflater on it.
     */
    private Activity _ctx;
    /**
     * options is used for feed and link images with the default placeholder; optionsUsers is used
     * for author thumbnails with the user placeholder.
     */
    private DisplayImageOptions options, optionsUsers;
    /**
     * The shared Universal Image Loader instance, configured in the constructor before any row
     * calls displayImage.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Replaced by a new RecycleAdapter each time a post with more than one image is bound.
     */
    private RecycleAdapter recycleAdapter;
    /**
     * Scratch strings shared by getView and the click handlers. getType, hashTags and images are
     * reassigned per row or per click. getFeedIsLiked and getFeedLikes hold the local database's
     * flag and count as strings, for example "1" and "12".
     */
    private String getType = "", resultUrl = "", hashTags = "", getFeedIsLiked = "", getFeedComments = "", feedDescription = "", getFeedDescription = "",
            getFeedLikes = "", likeAction = "", images = "";
    /**
     * The caller's list, stored without copying, so a deletion here removes the post from the
     * caller's list as well.
     */
    private List<HomeFeedGetSet> _listHomeFeeds;

    /**
     * Local store of the like flag, like total and comment total for each post, looked up by feed
     * id.
     */
    private UserDb userDb;
    /**
     * Supplies the signed-in user's id and the access token that the like and delete requests
     * carry.
     */
    private SessionManager sessionManager;

    private static final int RECOVERY_REQUEST = 1;

    /**
     * Loaded once from assets in the constructor and reused for every row and every hashtag chip.
     */
    private Typeface typeLatoRegular, typeLatoSemiBold;

    private HashtagItemAdapter hashtagItemAdapter;

    /**
     * Performs the actual sharing. This adapter only reports the chosen platform and the row
     * position to it.
     */
    private ShareInterface shareInterface;


    /**
     * Prepares everything rows need ahead of time: the session, the local database, an ImageLoader
     * configured with default settings, two sets of display options and two typefaces. The
     * ImageLoader is initialised again each time an adapter is constructed.
     */
    public HashTagSearchHomeAdapter(Activity context, ShareInterface shareInterface, List<HomeFeedGetSet> listHomeFeeds) {
        this._listHomeFeeds = listHomeFeeds;
        this._ctx = context;
        this.shareInterface = shareInterface;
        sessionManager = new SessionManager(_ctx);
        userDb = new UserDb(_ctx);


        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(_ctx);
        ImageLoader.getInstance().init(config);

        // For feed images the placeholder appears while loading, for empty URIs and on failure.
        // Images are cached in memory and on disk, EXIF orientation is respected, and bitmaps are
        // decoded as RGB_565, which uses two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.defaultplaceholder)
                .showImageForEmptyUri(R.drawable.defaultplaceholder)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.defaultplaceholder)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();


        // Same settings as options, but the fallback is the generic user picture, used for author
        // thumbnails.
        optionsUsers = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.userdefault)
                .showImageForEmptyUri(R.drawable.userdefault)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.userdefault)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();


        // Both font files must exist under assets/fonts, or createFromAsset fails while the
        // adapter is being built.
        typeLatoRegular = Typeface.createFromAsset(_ctx.getAssets(),
                "fonts/Lato-Regular.ttf");
        typeLatoSemiBold = Typeface.createFromAsset(_ctx.getAssets(),
                "fonts/Lato-Semibold.ttf");

    }

    @Override
    public int getCount() {
        return _listHomeFeeds.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the HomeFeedGetSet. Code that needs the post
        // must index _listHomeFeeds directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With getItemViewType returning the position, each row gets its own view type. ListView
        // therefore only passes back a convertView that was built for that same position; with 10
        // posts there are 10 types.
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;

        final Holder holder;

        // New rows inflate the layout and store their child views in a Holder kept as the view's
        // tag; reused rows take that Holder back from the tag.
        if (convertView == null) {
            holder = new Holder();
            LayoutInflater inflater = (LayoutInflater) _ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(
                    R.layout.layout_home_feed_items, parent, false);

            // Runs before setTag so the stored Holder is already complete.
            uiInitialize(holder, rowView);

            rowView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            rowView = convertView;
        }

        // Header text comes straight from the model. The log call below also reads getBatch, which
        // this row does not display.
        holder.txtUserFullName.setText(_listHomeFeeds.get(position).getFirstName());
        Log.e("getFirstName_", _listHomeFeeds.get(position).getFirstName());
        holder.txtUserType.setText(_listHomeFeeds.get(position).getUserProfileDescription());
        Log.e("getBatch_", _listHomeFeeds.get(position).getBatch());
        if (sessionManager.getUserId().equals(_listHomeFeeds.get(position).getUserId())) {

            holder.imgDropDown.setVisibility(View.GONE);
        } else {
            holder.imgDropDown.setVisibility(View.GONE);
        }

        holder.imgDropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Options dialog with delete and edit actions, built anew on each tap of the
                // drop-down icon.
                final Dialog feedDialog = new Dialog(_ctx);
                feedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                feedDialog.setContentView(R.layout.layout_delete_feed);
                feedDialog.setCanceledOnTouchOutside(false);

                RelativeLayout layoutDelete = feedDialog.findViewById(R.id.ll_delete);
                RelativeLayout layoutEdit = feedDialog.findViewById(R.id.ll_edit);


                layoutDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(_ctx);
                        builder.setTitle("Delete");
                        builder.setMessage("Are you sure you want to delete this post?");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Choosing Yes closes both dialogs and sends the DELETE request.
                                // It then removes the post from the list and refreshes straight
                                // away, without waiting for the server's reply.
                                dialog.dismiss();
                                feedDialog.dismiss();
                                String feedId = _listHomeFeeds.get(position).getFeedId();
                                deleteFeed(feedId);


                                _listHomeFeeds.remove(position);
                                notifyDataSetChanged();


                            }
                        });

                        // Choosing No closes the confirmation and the options dialog together.
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                feedDialog.dismiss();
                            }
                        });

                        builder.show();
                    }
                });

                layoutEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        feedDialog.dismiss();


                        String getHashTags = "";

                        ArrayList<HashMap<String, String>> hashTagListEdit = new ArrayList<>();
                        hashTagListEdit = _listHomeFeeds.get(position).getArray_feed_hash_tag();
                        // Builds the tags as comma-led pieces, so tags #a and #b produce ", #a,
                        // #b".
                        for (int i = 0; i < hashTagListEdit.size(); i++) {
                            getHashTags = getHashTags + ", " + hashTagListEdit.get(i).get("FEEDHASHTAG");


                        }


                        Log.e("beforegetHashTags>>>", ">>>>" + getHashTags);

                        // Dropping the first character leaves the text after the leading comma. ",
                        // #a, #b" becomes " #a, #b", which still has a leading space.
                        String updatedHashTags = getHashTags.substring(1, getHashTags.length());
                        Log.e("aftergetHashTags>>>", ">>>>" + updatedHashTags);


                        // Opens the editor with the description, the tag string and the feed id.
                        // Request code 2 sends the result to the hosting Activity's
                        // onActivityResult.
                        Intent intent = new Intent(_ctx, ActivityEditFeed.class);

                        intent.putExtra("feedDescription", _listHomeFeeds.get(position).getFeed_description());
                        intent.putExtra("hashTag", updatedHashTags);
                        intent.putExtra("feedId", _listHomeFeeds.get(position).getFeedId());
                        _ctx.startActivityForResult(intent, 2);
                        _ctx.overridePendingTransition(R.anim.trans_left_in,
                                R.anim.trans_left_out);

                    }
                });


                // After the dialog is shown, setCanceledOnTouchOutside(true) replaces the earlier
                // false, so a tap outside closes it. The window is then centred and the screen
                // behind it dimmed to 0.6.
                feedDialog.show();
                feedDialog.setCanceledOnTouchOutside(true);
                feedDialog.getWindow().getAttributes().gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;

                WindowManager.LayoutParams wlmp = feedDialog.getWindow().getAttributes();

                wlmp.dimAmount = 0.6f;
                feedDialog.getWindow().setAttributes(wlmp);


            }
        });
        try {
            // Author thumbnail. The listener callbacks are empty, so the placeholders in
            // optionsUsers are the only feedback for loading and failure.
            imageLoader.displayImage(_listHomeFeeds.get(position).getThumbImage(), holder.imgUser, optionsUsers,
                    new SimpleImageLoadingListener() {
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

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("position::::", "position::::" + position);

        // From here on these two fields describe this row. They are read further down for the
        // chips, the images and the image string, and the next getView call overwrites them.
        feedImageList = _listHomeFeeds.get(position).getArray_feed_img();
        hashTagList = _listHomeFeeds.get(position).getArray_feed_hash_tag();


for (int i=0;i<hashTagList.size();i++){
    Log.e("lengthName", String.valueOf(hashTagList.get(i)));
}

        // set comments value.........
        getFeedComments = userDb.getTotalFeedComments(_listHomeFeeds.get(position).getFeedId());
        // The comment total is a string read from UserDb by feed id and shown exactly as stored.
        holder.txtCommentCount.setText(getFeedComments);


        // set feed is liked.....................
        getFeedIsLiked = userDb.getFeedIsLiked(_listHomeFeeds.get(position)
                .getFeedId());
        // The local flag is "1" for liked and "0" for not liked. Any other value leaves the like
        // icon as the layout or an earlier bind set it.
        if (getFeedIsLiked.equals("1")) {

            try {
                holder.imgLike
                        .setBackgroundResource(R.drawable.ic_selected_red);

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

        // set like count value


        getFeedLikes = userDb.getTotalFeedLikes(_listHomeFeeds.get(position)
                .getFeedId());
        holder.txtLikeCount.setText(getFeedLikes);
        // The singular label appears only when the stored total is exactly "1"; "0" and every
        // larger total show "Likes".
        if (getFeedLikes.equals("1")) {
            Log.e("likessssss", getFeedLikes + " Like");
            holder.txtLikes.setText("Like");
        } else {
            Log.e("llllllikessssss", getFeedLikes);
            holder.txtLikes.setText("Likes");
        }


        // Toggles the like. It reads the flag and count from UserDb again at click time, changes
        // the count by one, writes the new flag and count back to UserDb, swaps the icon, and then
        // posts the new status to the server.
        holder.rLayoutLike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                getFeedIsLiked = userDb.getFeedIsLiked(_listHomeFeeds.get(
                        position).getFeedId());
                getFeedLikes = userDb.getTotalFeedLikes(_listHomeFeeds.get(
                        position).getFeedId());

                // toggle the like state
                if (getFeedIsLiked.equals("1")) {

                    // Unliking: a stored count of "5" becomes 4 and the label reads "Likes". The
                    // stored count must parse as an int, or parseInt throws.
                    int totalLike1 = Integer.parseInt(getFeedLikes) - 1;
                    holder.txtLikeCount.setText("" + totalLike1);

                    if (totalLike1 == 1) {
                        holder.txtLikes.setText("Like");
                    } else {
                        holder.txtLikes.setText("Likes");
                    }
                    likeAction = "0";

                    userDb.updateFeedLikeValue(
                            _listHomeFeeds.get(position).getFeedId(),
                            "0", "" + totalLike1);
                    try {
                        holder.imgLike.setBackgroundResource(R.drawable.ic_likeicon_red);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The server call comes after the local change. Its error handler only logs
                    // and shows a toast, and does not restore the earlier flag or count.
                    setFeedLikeDislike(_listHomeFeeds.get(position).getFeedId(), "0");

                } else if (getFeedIsLiked.equals("0")) {

                    // Liking: a stored count of "0" becomes 1 and the label changes to "Like".
                    int totalLike3 = Integer.parseInt(getFeedLikes) + 1;
                    holder.txtLikeCount.setText("" + totalLike3);
                    if (totalLike3 == 1) {
                        holder.txtLikes.setText("Like");
                    } else {
                        holder.txtLikes.setText("Likes");
                    }

                    likeAction = "1";

                    userDb.updateFeedLikeValue(
                            _listHomeFeeds.get(position).getFeedId(), "1",
                            "" + totalLike3);
                    try {
                        holder.imgLike
                                .setBackgroundResource(R.drawable.ic_selected_red);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    setFeedLikeDislike(_listHomeFeeds.get(position).getFeedId(), "1");
                }


            }
        });

        // Tapping the comment area opens the detail screen with only the feed id. Request code 2
        // sends the result to the hosting Activity.
        holder.rLayoutComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                hashTagList = _listHomeFeeds.get(position).getArray_feed_hash_tag();

                String bindHashTag;

                if (hashTagList.size() > 0) {
                    StringBuilder Builder = new StringBuilder();

// returns complete hashtag string...
                    for (int i = 0; i < hashTagList.size(); i++) {

                        bindHashTag = hashTagList.get(i).get("FEEDHASHTAG");
                        Builder.append(bindHashTag + " ");

                        hashTags = Builder.toString();
                    }

                    // Tags are joined with a trailing space, for example "#a #b ", and this line
                    // trims that to "#a #b". The trim runs only when at least one tag exists.
                    hashTags = hashTags.substring(0, hashTags.length() - 1);
                }


                Intent i = new Intent(_ctx, ActivityFeedDetailss.class);
                i.putExtra("feedId", _listHomeFeeds.get(position).getFeedId());

                _ctx.startActivityForResult(i, 2);

                _ctx.overridePendingTransition(R.anim.trans_left_in,
                        R.anim.trans_left_out);

            }
        });

        // The post type is read at click time. link, website, youtube and vimeos use the link
        // share sheet; every other type uses the image share sheet.
        holder.rLayoutShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {

                getType = _listHomeFeeds.get(position).getType();

                if (getType.equals("link") || getType.equals("website") || getType.equals("youtube") || getType.equals("vimeos")) {

                    shareLinkOn(position);

                } else {

                    shareImageOnFb(holder, getType, position);

                }

            }
        });

        Log.e("hashTag__arrlist!!!!!", "" + hashTagList);
        // Builds the hashtag chips. The container is cleared first so a rebind does not add the
        // chips twice, then one wrap_content chip is added per tag.
        if (hashTagList.size() > 0) {
            holder.flow_container.setVisibility(View.VISIBLE);


            if (holder.flow_container != null && holder.flow_container.getChildCount() > 0)

                holder.flow_container.removeAllViews();


            if (hashTagList.size() > 0) {
                Log.e("hashTag__arrlist.size()", "" + hashTagList.size());

                for (int i = 0; i < hashTagList.size(); i++) {
                    // Each chip receives its tag text and tag id, and its click handler passes
                    // both to HomeFragment.
                    final String feedTag = hashTagList.get(i).get("FEEDHASHTAG");
                    final String feedId = hashTagList.get(i).get("FEEDHASHTAGID");

                    Log.e("Tags", feedTag);

                    holder.flow_container.addView(createLayouts(feedTag, feedId), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                }


            }

        } else {
            holder.flow_container.setVisibility(View.GONE);

        }

        Log.e("feed__arrlist::::!!!!!", "::::!!!!" + feedImageList.size());
        // Exactly one image shows in imgFeed. More than one switches to the horizontal
        // RecyclerView with a new RecycleAdapter. With no images, neither view's visibility is
        // changed here.
        if (feedImageList.size() == 1) {
            holder.imgFeed.setVisibility(View.VISIBLE);
            holder.myRecycler.setVisibility(View.GONE);

            try {
                imageLoader.displayImage((feedImageList.get(0).get("FEEDIMAGE")),
                        holder.imgFeed, options, new SimpleImageLoadingListener() {

                            @Override
                            public void onLoadingComplete(String imageUri,
                                                          View view, Bitmap loadedImage) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view,
                                                        FailReason failReason) {
                            }

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (feedImageList.size() > 1) {
            Log.e("sizeeee>>>>>>>>1111::::", "sizeeee>>>>>>>>1111::::");
            holder.myRecycler.setVisibility(View.VISIBLE);
            holder.imgFeed.setVisibility(View.GONE);

            // The RecycleAdapter receives this row's image maps and feed id.
            recycleAdapter = new RecycleAdapter(_ctx, feedImageList, _listHomeFeeds.get(position).getFeedId());
            holder.myRecycler.setAdapter(recycleAdapter);


        }



        // The type read here chooses which media section is visible below.
        getType = _listHomeFeeds.get(position).getType();



        // A non-empty description is shown with web URLs made tappable. An empty description hides
        // both the text and the continue reading label.
        if (!_listHomeFeeds.get(position).getFeed_description().equals("")) {
            holder.txtFeedDescription.setVisibility(View.VISIBLE);

            // Final copy of the holder so the posted runnable can reach this row's views.
            final Holder hHolder = holder;

            holder.txtFeedDescription.setText(_listHomeFeeds.get(position).getFeed_description());


            Linkify.addLinks(holder.txtFeedDescription, Linkify.WEB_URLS);

            // line count is only known after layout, so check it in a posted runnable
            holder.txtFeedDescription.post(new Runnable() {
                @Override
                public void run() {
                        int lineNumber = hHolder.txtFeedDescription.getLineCount();
                        Log.e("lineCount::", lineNumber + "");
                        // More than two laid-out lines shows the continue reading label; two or
                        // fewer hides it.
                        if (lineNumber > 2) {
                            Log.e("lineCount::", "more");

                            hHolder.continueReading.setVisibility(View.VISIBLE);
                        } else {
                            Log.e("lineCount::", "less");
                            hHolder.continueReading.setVisibility(View.GONE);
                        }
                }
            });

        } else {
            holder.txtFeedDescription.setVisibility(View.GONE);
            holder.continueReading.setVisibility(View.GONE);
        }

        // "image" shows the single-image block, "gallery" the RecyclerView block, and youtube,
        // vimeos and website the link preview. An empty type hides all three; any other type
        // changes none of them.
        if (getType.equals("image")) {

            holder.rLayoutFeedImg.setVisibility(View.VISIBLE);
            holder.rLayoutRecycleView.setVisibility(View.GONE);
            holder.rLayoutLink.setVisibility(View.GONE);

        } else if (getType.equals("")) {
            holder.rLayoutFeedImg.setVisibility(View.GONE);
            holder.rLayoutRecycleView.setVisibility(View.GONE);
            holder.rLayoutLink.setVisibility(View.GONE);
        }
        else if (getType.equals("gallery")) {

            holder.rLayoutFeedImg.setVisibility(View.GONE);
            holder.rLayoutRecycleView.setVisibility(View.VISIBLE);
            holder.rLayoutLink.setVisibility(View.GONE);

        } else if (getType.equals("youtube")) {

            holder.rLayoutFeedImg.setVisibility(View.GONE);
            holder.rLayoutRecycleView.setVisibility(View.GONE);
            holder.rLayoutLink.setVisibility(View.VISIBLE);

            // youtube rows show the play overlay. The preview image, title, description and URL
            // fill the shared link block the same way as for the other link types.
            holder.ic_play_youtube.setVisibility(View.VISIBLE);
            try {
                imageLoader.displayImage(
                        _listHomeFeeds.get(position).getLink_image(),
                        holder.imgLink, options, new SimpleImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view,
                                                        FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(String arg0, View arg1,
                                                          Bitmap bitmap) {

                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.txtLinkTitle.setText(_listHomeFeeds.get(position)
                    .getLink_title());

            holder.txtLinkDescription.setText(_listHomeFeeds.get(position)
                    .getLink_description());
            holder.txtLink.setText(_listHomeFeeds.get(position).getUrl());


        } else if (getType.equals("vimeos")) {

            holder.rLayoutFeedImg.setVisibility(View.GONE);
            holder.rLayoutRecycleView.setVisibility(View.GONE);

            holder.rLayoutLink.setVisibility(View.VISIBLE);

            // vimeos rows show their own play overlay on the same link block.
            holder.ic_play_vimeo.setVisibility(View.VISIBLE);

            try {
                imageLoader.displayImage(
                        _listHomeFeeds.get(position).getLink_image(),
                        holder.imgLink, options, new SimpleImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view,
                                                        FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(String arg0, View arg1,
                                                          Bitmap bitmap) {

                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.txtLinkTitle.setText(_listHomeFeeds.get(position)
                    .getLink_title());

            holder.txtLinkDescription.setText(_listHomeFeeds.get(position)
                    .getLink_description());
            holder.txtLink.setText(_listHomeFeeds.get(position).getUrl());


        } else if (getType.equals("website")) {

            // website rows use the link block without any play overlay.
            holder.rLayoutFeedImg.setVisibility(View.GONE);
            holder.rLayoutRecycleView.setVisibility(View.GONE);

            holder.rLayoutLink.setVisibility(View.VISIBLE);
            try {
                imageLoader.displayImage(
                        _listHomeFeeds.get(position).getLink_image(),
                        holder.imgLink, options, new SimpleImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view,
                                                        FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(String arg0, View arg1,
                                                          Bitmap bitmap) {
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.txtLinkTitle.setText(_listHomeFeeds.get(position)
                    .getLink_title());

            holder.txtLinkDescription.setText(_listHomeFeeds.get(position)
                    .getLink_description());
            holder.txtLink.setText(_listHomeFeeds.get(position).getUrl());

        }
        // Routes a tap on the link preview by the post's type at click time. youtube opens
        // ActivityYouTube with the URL. vimeos and website both open ActivityVimeos with the URL,
        // the link title as description and a type extra naming which one it is. Other types do
        // nothing.
        holder.rLayoutLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.e("urlType::::", "::::" + _listHomeFeeds.get(position)
                        .getType());
                if (_listHomeFeeds.get(position).getType().equals("youtube")) {

                    Intent i = new Intent(_ctx, ActivityYouTube.class);
                    i.putExtra("url", _listHomeFeeds.get(position).getUrl());
                    _ctx.startActivity(i);
                    _ctx.overridePendingTransition(R.anim.trans_left_in,
                            R.anim.trans_left_out);
                    _ctx.overridePendingTransition(R.anim.slide_up, R.anim.stay);

                } else if (_listHomeFeeds.get(position).getType().equals("vimeos")) {
                    Intent i = new Intent(_ctx, ActivityVimeos.class);
                    i.putExtra("url", _listHomeFeeds.get(position).getUrl());
                    i.putExtra("description",
                            _listHomeFeeds.get(position).getLink_title());
                    i.putExtra("type", "vimeos");
                    _ctx.startActivity(i);
                    _ctx.overridePendingTransition(R.anim.trans_left_in,
                            R.anim.trans_left_out);

                } else if (_listHomeFeeds.get(position).getType().equals("website")) {
                    Intent i = new Intent(_ctx, ActivityVimeos.class);
                    i.putExtra("url", _listHomeFeeds.get(position).getUrl());
                    i.putExtra("description",
                            _listHomeFeeds.get(position).getLink_title());
                    i.putExtra("type", "website");
                    _ctx.startActivity(i);
                    _ctx.overridePendingTransition(R.anim.trans_left_in,
                            R.anim.trans_left_out);

                }

            }
        });

        // Shows the time text exactly as the model holds it.
        holder.txtTime.setText(_listHomeFeeds.get(position).getTime());

        // Resets images for this row, joins the post's image URLs with commas and cuts the
        // trailing comma. For example, a.jpg and b.jpg give "a.jpg,b.jpg"; with no images the
        // string stays empty.
        images = "";
        if (feedImageList.size() > 0) {
            StringBuilder appendSt = new StringBuilder();
            for (int i = 0; i < _listHomeFeeds.get(position).getArray_feed_img()
                    .size(); i++) {

                appendSt.append(
                        feedImageList.get(i).get("FEEDIMAGE") + ",");

                Log.e("InsideLoop", feedImageList.get(i).get("FEEDIMAGE") + ",");
                Log.e("InsideLoopListSize", feedImageList.size() + "");


                images = appendSt.toString();
            }

            images = images.substring(0, images.length() - 1);
        }
        // A final local copy, so the detail click keeps this row's image string after another row
        // overwrites the field.
        final String feedImages = images;

        // Tapping the post body opens the detail screen with every field it displays, including
        // the comma-joined image URLs and a space-joined tag string.
        holder.feedDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hashTagList = _listHomeFeeds.get(position).getArray_feed_hash_tag();

                String bindHashTag;

                // Reset so a post with no tags sends an empty string rather than the tags of the
                // previous row.
                hashTags = "";
                if (hashTagList.size() > 0) {
                    Log.e("listSize", hashTagList.size() + "");
                    StringBuilder Builder = new StringBuilder();
// returns complete hashtag string...
                    for (int i = 0; i < hashTagList.size(); i++) {

                        bindHashTag = hashTagList.get(i).get("FEEDHASHTAG");
                        Builder.append(bindHashTag + " ");
                        Log.e("hashLoop", hashTagList.get(i).get("FEEDHASHTAG") + " ");
                        Log.e("hashLoopSize", hashTagList.size() + "");

                        hashTags = Builder.toString();


                    }

                    Log.e("hashTags::", hashTags);
                    hashTags = hashTags.substring(0, hashTags.length() - 1);
                    Log.e("hashTags:-1:", hashTags);
                }


                Intent i = new Intent(_ctx, ActivityFeedDetailss.class);
                i.putExtra("user_name", _listHomeFeeds.get(position).getFirstName());
                i.putExtra("user_batch", _listHomeFeeds.get(position).getBatch());
                i.putExtra("user_image", _listHomeFeeds.get(position).getThumbImage());
                i.putExtra("feedId", _listHomeFeeds.get(position).getFeedId());
                i.putExtra("get_time", _listHomeFeeds.get(position).getTime());
                i.putExtra("description", _listHomeFeeds.get(position).getFeed_description());
                i.putExtra("url", _listHomeFeeds.get(position).getUrl());
                i.putExtra("type", _listHomeFeeds.get(position).getType());
                i.putExtra("link_description", _listHomeFeeds.get(position).getLink_description());
                i.putExtra("link_title", _listHomeFeeds.get(position).getLink_title());
                // The like total and liked flag sent here come from the post model, not from
                // UserDb as in the row itself.
                i.putExtra("total_likes", _listHomeFeeds.get(position).getTotalLikes());
                i.putExtra("feed_is_liked", _listHomeFeeds.get(position).getFeedIsLiked());
                i.putExtra("link_image", _listHomeFeeds.get(position).getLink_image());
                i.putExtra("user_id", _listHomeFeeds.get(position).getUserId());
                i.putExtra("image", feedImages);
                i.putExtra("hashtag", hashTags);
                _ctx.startActivity(i);
                _ctx.overridePendingTransition(R.anim.trans_left_in,
                        R.anim.trans_left_out);
            }
        });


        return rowView;
    }

    /**
     * Cached child views of one row. uiInitialize fills them once, and they are stored as the row
     * view's tag.
     */
    private class Holder {

        private TextView txtUserFullName, txtUserType, txtTime, txtLinkTitle, txtLinkDescription, txtLink, txtFeedDescription, txtLikeCount, txtLikes, txtCommentCount, txtComment;
        private ImageView imgFeed, imgLink, imgDropDown, imgLike, imgComment, imgUser, ic_play_vimeo, ic_play_youtube;
        private ProgressBar pBarLinkImage;
        private RelativeLayout rLayoutLike, rLayoutComment, rLayoutShare, rLayoutLinkImage, rLayoutFeedImg, rLayoutLink, rLayoutRecycleView,
                rLayoutHashTag, feedDetailLayout;
        private TextView continueReading;
        private ViewGroup  flow_container;
        private RecyclerView  myRecycler;

    }

    /**
     * Shows the share options as a full-width dialog anchored to the bottom of the screen. Each
     * option sends its platform key and the row position to shareInterface.onShareClick and then
     * closes the dialog.
     */
    public void shareImageOnFb(Holder holder, String types, final int position) {


        View view = _ctx.getLayoutInflater().inflate(R.layout.layout_share_functionality, null);

        TextView txt_Facebook = view.findViewById(R.id.txt_Facebook);
        TextView txt_Twitter = view.findViewById(R.id.txt_Twitter);
        TextView txt_LinkedIn = view.findViewById(R.id.txt_LinkedIn);


        // The MaterialDialogSheet style together with the window layout and bottom gravity set
        // below makes the dialog act as a bottom sheet.
        final Dialog mBottomSheetDialog = new Dialog(_ctx, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();


        txt_Facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareInterface.onShareClick("facebook", position);
                mBottomSheetDialog.dismiss();
            }
        });
        txt_Twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareInterface.onShareClick("twitter", position);
                mBottomSheetDialog.dismiss();
            }
        });
        txt_LinkedIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareInterface.onShareClick("linkedin", position);
                mBottomSheetDialog.dismiss();
            }
        });

    }

    /**
     * Builds one hashtag chip: a RelativeLayout wrapping a padded TextView in the regular
     * typeface. The chip is highlighted when its text equals "#" plus HomeFragment.query. Because
     * equals is case-sensitive, a search for travel highlights "#travel" but not "#Travel".
     */
    private View createLayouts(final String feedTag, final String feedId) {
        Log.e("HomeFragment.query::::", "::::" + HomeFragment.query);
        Log.e("feedId&feedTag", feedTag +"::"+feedId);
        RelativeLayout layout = new RelativeLayout(_ctx);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        final TextView textView = new TextView(_ctx);
        // highlight the tag that matches the current search query
        if (("#" + HomeFragment.query).equals(feedTag)) {
            layout.setBackgroundColor(Color.parseColor("#01C6F0"));
            textView.setTextColor(Color.parseColor("#FFFFFF"));

        } else {
            layout.setBackgroundColor(Color.parseColor("#f5f5f5"));
            textView.setTextColor(Color.parseColor("#303030"));

        }
        textView.setText(feedTag);
        // Padding is given in raw pixels, so chips look smaller on denser screens.
        textView.setPadding(15, 10, 15, 10);

        textView.setTypeface(typeLatoRegular);

        layout.addView(textView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));


        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the trimmed tag text and its id to HomeFragment's static handler.
                HomeFragment.getHashtagValue(textView.getText().toString().trim(),feedId);
                Log.e("ButtonValue", feedId + "");

            }
        });
        return layout;
    }

    /**
     * Copies every child view of a newly inflated row into the holder, gives the image
     * RecyclerView a horizontal layout manager and applies the Lato typefaces. It runs once per
     * inflated row, before the row is tagged.
     */
    private void uiInitialize(Holder holder, View rowView) {
        holder.imgFeed = rowView.findViewById(R.id.imgFeed);
        holder.imgLink = rowView.findViewById(R.id.imgLink);

        holder.txtTime = rowView.findViewById(R.id.postTime);

        holder.imgDropDown = rowView.findViewById(R.id.dropDownEdit);

        holder.imgLike = rowView.findViewById(R.id.imgLike);
        holder.imgComment = rowView.findViewById(R.id.imgComment);
        holder.rLayoutLike = (RelativeLayout) rowView
                .findViewById(R.id.rLayoutLike);
        holder.rLayoutComment = (RelativeLayout) rowView
                .findViewById(R.id.rLayoutComment);
        holder.rLayoutShare = (RelativeLayout) rowView
                .findViewById(R.id.rLayoutShare);
        holder.rLayoutFeedImg = (RelativeLayout) rowView
                .findViewById(R.id.rLayoutFeedImg);
        holder.rLayoutLink = (RelativeLayout) rowView
                .findViewById(R.id.rLayoutLink);
        holder.rLayoutLinkImage = (RelativeLayout) rowView
                .findViewById(R.id.rLayoutLinkImage);
        holder.rLayoutRecycleView = (RelativeLayout) rowView
                .findViewById(R.id.rLayoutRecycleView);
        holder.feedDetailLayout = (RelativeLayout) rowView
                .findViewById(R.id.feedDetailLayout);

        holder.txtLinkTitle = rowView.findViewById(R.id.txtLinkTitle);
        holder.txtLinkDescription = (TextView) rowView
                .findViewById(R.id.txtLinkDescription);
        holder.txtLink = rowView.findViewById(R.id.txtLink);
        holder.txtFeedDescription = (TextView) rowView
                .findViewById(R.id.txtFeedDescription);
        holder.txtLikes = rowView.findViewById(R.id.txtLikes);
        holder.txtLikeCount = rowView.findViewById(R.id.txtLikeCount);
        holder.txtCommentCount = (TextView) rowView
                .findViewById(R.id.txtCommentCount);
        holder.txtComment = rowView.findViewById(R.id.txtComment);

        holder.flow_container = rowView.findViewById(R.id.flow_container);
        holder.ic_play_vimeo = rowView.findViewById(R.id.ic_play_vimeo);
        holder.continueReading = rowView.findViewById(R.id.txtContinueReading);

        holder.txtUserFullName = rowView.findViewById(R.id.txtUserFullName);
        holder.txtUserType = rowView.findViewById(R.id.txtUserType);
        holder.imgUser = rowView.findViewById(R.id.imgUser);

        holder.myRecycler = rowView.findViewById(R.id.myRecycler);

        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(_ctx);

        holder.ic_play_youtube = rowView.findViewById(R.id.ic_play_youtube);


        // Horizontal, so posts with several images scroll sideways inside the row. setHasFixedSize
        // tells RecyclerView that its own size does not change with the adapter's contents.
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        holder.myRecycler.setLayoutManager
                (horizontalLayoutManager);
        holder.myRecycler.setHasFixedSize(true);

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
     * Same bottom sheet as shareImageOnFb, but the choice goes to shareInterface.onShareLinkClick
     * so the receiver can share the post's link.
     */
    private void shareLinkOn(final int position) {


        getFeedDescription = feedDescription;

        View view = _ctx.getLayoutInflater().inflate(R.layout.layout_share_functionality, null);

        TextView txt_Facebook = view.findViewById(R.id.txt_Facebook);
        TextView txt_Twitter = view.findViewById(R.id.txt_Twitter);
        TextView txt_LinkedIn = view.findViewById(R.id.txt_LinkedIn);

        final Dialog mBottomSheetDialog = new Dialog(_ctx, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        txt_LinkedIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareInterface.onShareLinkClick("linkedin", position);
                mBottomSheetDialog.dismiss();
            }
        });
        txt_Facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareInterface.onShareLinkClick("facebook", position);
                mBottomSheetDialog.dismiss();
            }
        });
        txt_Twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareInterface.onShareLinkClick("twitter", position);
                mBottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Posts the new like status, "1" to like or "0" to unlike, to post/{feedId}/like as form
     * fields along with the user's access token. A success is only logged; a failure is logged and
     * shown in a toast.
     */
    private void setFeedLikeDislike(String feedId, final String state) {

        // The feed id is inserted into the path as given, so it must already be safe to place in a
        // URL.
        String URL = Global.SERVER_URL + "post" + "/" + feedId + "/like";

        StringRequest updatePostRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.e("fedLikeDislikeResponse", response);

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
                // Volley calls getParams when it builds the body, so the access token is read at
                // send time.
                Map<String, String> params = new HashMap<String, String>();


                params.put("status", state);
                params.put("access_token", sessionManager.getUserAccessToken());

                return params;
            }
        };
        // Allows 90 seconds per attempt, with Volley's default retry count and backoff multiplier.
        updatePostRequest.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding the request returns at once; the listeners run later, when Volley delivers the
        // result.
        Global.requestQueue(_ctx).add(updatePostRequest);

    }

    /**
     * Sends an HTTP DELETE to post/{feedId}/delete with the access token in the query string,
     * since the params map is empty. The response is only logged and errors appear in a toast. The
     * caller removes the row itself without checking the outcome.
     */
    private void deleteFeed(String feedId) {

        String URL = Global.SERVER_URL + "post" + "/" + feedId + "/delete?access_token=" + sessionManager.getUserAccessToken();

        StringRequest updatePostRequest = new StringRequest(Request.Method.DELETE, URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.e("fedLikeDislikeResponse", response);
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
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };
        // Same 90-second timeout and default retries as the like request.
        updatePostRequest.setRetryPolicy(new DefaultRetryPolicy(90000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Global.requestQueue(_ctx).add(updatePostRequest);

    }







}
