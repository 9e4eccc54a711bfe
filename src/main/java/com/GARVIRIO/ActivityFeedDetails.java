/*
 * Shows one feed post in full. onCreate copies the post's fields from the launching Intent, builds
 * the header, hashtag chips, image or link preview and the tag-suggestion field, and reads the
 * comment count, like count and liked flag from the local UserDb instead of from the extras.
 * getPreComments fetches the comments on create and on every resume; postFeedComment and
 * deleteComment change them. Their responses rebuild or edit the shared feedComments list that
 * FeedDetailAdapter displays. The like button updates the screen and UserDb first and then sends
 * setFeedLikeDislike without waiting. Every request goes through one Volley queue, which
 * getRequestQueue creates on first use and onDestroy stops.
 */
package com.GARVIRIO;

import adapter.CustomerAdapter;
import adapter.FeedDetailAdapter;
import adapter.ImageRecyclerAdapter;
import adapter.RecycleAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import models.FeedCommentGetSet;
import models.UserGetSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import userdatabase.UserDb;

import utils.CustomAutoComplete;
import utils.ExpandableHeightList;
import utils.Global;
import utils.SessionManager;
import utils.ShowProgressDialog;

/**
 * @purpose of this class : to show detail view of longer description associate with the feed.
 * @methodsName methods description: setListViewHeightBasedOnChildren(ListView listView), setFeedLikeDislike() etc.
 */

public class ActivityFeedDetails extends AppCompatActivity implements View.OnClickListener {

    /**
     * Comments currently listed. Each fetch or post response replaces it with a fresh list, and
     * deleteComment removes rows from it in place. Row clicks index into it by position, so it
     * must stay the same list the adapter was built on.
     */
    private List<FeedCommentGetSet> feedComments;
    /**
     * Stays null until a fetch or post response has parsed at least one comment, because only then
     * is an adapter created.
     */
    private FeedDetailAdapter adapter;
    private RecyclerView myRecycler;
    private RecycleAdapter recycleAdapter;
    /**
     * Horizontal image-strip adapter. It is built only when the image extra holds more than one
     * comma-separated URL.
     */
    private ImageRecyclerAdapter recycleAdapter_;
    private Typeface typeLatoRegular, typeLatoSemiBold;
    private TextView txtUserFullName, txtUserType, postTime, txtLinkTitle, txtLinkDescription, txtLink, txtFeedDescription,
            txtLikes, txtComment, txtHeading, txtLike, txtComment_;
    private RelativeLayout imgBack, rLayoutShare, belowScrollLayout, rLayoutRecycleView, rLayoutLike, rLayoutCommentt, rLayoutLink, rLayoutFeedImg;
    private ImageView imgUser, btnPostComment, dropDownEdit, imgFeed, imgLink, imgLike;
    private ExpandableHeightList getFeedListView;
    private Intent intent;
    /**
     * status keeps the "status" field of the last parsed response. comment holds the text being
     * posted; the request's getParams reads it when the request is sent, after the input field has
     * already been cleared.
     */
    String status = "", comment = "", recentComment, comment_ = "",
            recentTime, recentThumbImage, urlObject;
    private CustomerAdapter userTagAdapter;
    private CustomAutoComplete addCommentEditText;
    private ShowProgressDialog showDialog = null;
    /**
     * onCreate replaces this initial list with the users loaded from UserDb, and the tag adapter
     * is built on that loaded list.
     */
    private ArrayList<UserGetSet> userList = new ArrayList<UserGetSet>();//Creating an array list (mArrayList) of UserGetSet
    /**
     * Post fields copied from the launching Intent in onCreate. total_likes is then overwritten
     * with the stored count, and the like toggle keeps it in step with the counter on screen.
     */
    String time, description, url, type, link_description, link_image, link_title, total_likes,
            user_name, user_batch, image, user_image, feed_is_liked, linkFeed, hashtag = "",
            feedId, user_id = "", userCommentId = "";
    private ViewGroup flow_container;
    private SessionManager sessionManager;
    /**
     * Tagged users of the comment currently being parsed. Each comment gets a newly allocated
     * list, so earlier comments keep their own entries.
     */
    private ArrayList<HashMap<String, String>> comment_taggedUserList;
    private DisplayImageOptions options;
    private UserDb userDb;
    /**
     * Filled with the first names of the tag candidates and only written to the log.
     */
    private String[] arrName;
    /**
     * getFeedIsLiked is "1" when the post is liked and "0" when it is not. With any other stored
     * value, tapping the like button changes nothing.
     */
    String getFeedIsLiked = "", likeAction = "";
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Ids picked from the suggestion dropdown for the next comment, sent to the server as the
     * tagged_users form field.
     */
    private String taggedUserIds = "";
    /**
     * The single Volley queue used by all requests on this screen. getRequestQueue creates it
     * lazily and onDestroy stops it.
     */
    private RequestQueue volleyQueue;

    /**
     * Initialize views, method, method called, using methods for call all the functionality of Activity for showing the post comment detail, comment lists.
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_feed_details);

        // setStatusBarColor exists from API 21 onward. The window must also draw system bar
        // backgrounds, or the colour set here has no effect.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }


        userDb = new UserDb(this);
        // Tag candidates come from the local database. They must be loaded before the adapter
        // below is created, because the adapter is built on this same list.
        userList = userDb.fetchTagUsersName();

        sessionManager = new SessionManager(this);


        typeLatoRegular = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        typeLatoSemiBold = Typeface.createFromAsset(getAssets(), "fonts/Lato-Semibold.ttf");
        addCommentEditText = findViewById(R.id.addCommentEditText);
        // The array has one slot per loaded user, so an empty user list gives an empty array and
        // the logging loop does not run.
        arrName = new String[userList.size()];//Assigning an size to the string (arrName)
        for (int i = 0; i < userList.size(); i++) {
            arrName[i] = userList.get(i).getUserFname();//Putting all the name to String (arrName).
        }
        for (int i = 0; i < arrName.length; i++) {
            Log.e("arr>>>>>", "arr>>>>>" + arrName[i]);//Printing all the name in arrName.
        }
        userTagAdapter = new CustomerAdapter(this, R.layout.layout_item_custom_spinner, userList);//here use CustomerAdapter for setting the value into customized ListView.
        addCommentEditText.setAdapter(userTagAdapter);
        // The picked item is read back from the field's adapter at the clicked position. The
        // dropdown may be filtered, so the adapter must be asked for the item rather than userList
        // indexed directly.
        addCommentEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserGetSet userGetSet = (UserGetSet) parent.getAdapter().getItem(position);
                // Each pick appends a comma and the user id, so the string keeps a leading comma:
                // picking users 7 then 12 gives ",7,12". Picking the same user twice adds the id
                // twice. The string is reset when the post's response or error arrives.
                taggedUserIds += "," + userGetSet.getUserId();
            }
        });


        imgBack = findViewById(R.id.imgBack);
        imgUser = findViewById(R.id.imgUser);
        dropDownEdit = findViewById(R.id.dropDownEdit);
        imgLink = findViewById(R.id.imgLink);
        imgLike = findViewById(R.id.imgLike);
        myRecycler = findViewById(R.id.myRecycler);
        txtUserFullName = findViewById(R.id.txtUserFullName);
        txtUserType = findViewById(R.id.txtUserType);
        postTime = findViewById(R.id.postTime);
        txtLinkTitle = findViewById(R.id.txtLinkTitle);
        txtLinkDescription = findViewById(R.id.txtLinkDescription);
        txtLink = findViewById(R.id.txtLink);
        txtFeedDescription = findViewById(R.id.txtFeedDescription);
        txtLikes = findViewById(R.id.txtLikes);
        txtComment = findViewById(R.id.txtComment);
        txtComment_ = findViewById(R.id.txtComment_);
        txtHeading = findViewById(R.id.txtHeading);
        txtHeading.setTypeface(typeLatoRegular);
        imgFeed = findViewById(R.id.imgFeed);
        flow_container = findViewById(R.id.flow_container);
        btnPostComment = findViewById(R.id.btnPostComment);
        getFeedListView = findViewById(R.id.getFeedListView);
        rLayoutLike = findViewById(R.id.rLayoutLike);
        rLayoutCommentt = findViewById(R.id.rLayoutCommentt);
        rLayoutShare = findViewById(R.id.rLayoutShare);
        rLayoutLink = findViewById(R.id.rLayoutLink);
        rLayoutFeedImg = findViewById(R.id.rLayoutFeedImg);
        belowScrollLayout = findViewById(R.id.belowScrollLayout);
        txtLike = findViewById(R.id.txtLike);


        txtUserFullName.setTypeface(typeLatoSemiBold);
        txtUserType.setTypeface(typeLatoRegular);
        postTime.setTypeface(typeLatoRegular);
        txtLikes.setTypeface(typeLatoRegular);
        txtLike.setTypeface(typeLatoRegular);
        txtComment.setTypeface(typeLatoRegular);
        txtComment_.setTypeface(typeLatoRegular);
        txtFeedDescription.setTypeface(typeLatoRegular);

        imgBack.setOnClickListener(this);
        btnPostComment.setOnClickListener(this);
        rLayoutShare.setOnClickListener(this);

        // The launching Intent is kept because onBackPressed hands it back as the result.
        intent = getIntent();


        // The launcher must supply user_id, hashtag, image, description, type and user_batch,
        // because later lines call equals, split or length on them directly.
        time = intent.getStringExtra("get_time");
        description = intent.getStringExtra("description");
        url = intent.getStringExtra("url");
        type = intent.getStringExtra("type");
        link_description = intent.getStringExtra("link_description");
        link_title = intent.getStringExtra("link_title");
        total_likes = intent.getStringExtra("total_likes");
        feed_is_liked = intent.getStringExtra("feed_is_liked");
        link_image = intent.getStringExtra("link_image");
        user_name = intent.getStringExtra("user_name");
        user_batch = intent.getStringExtra("user_batch");
        hashtag = intent.getStringExtra("hashtag");
        feedId = intent.getStringExtra("feedId");
        image = intent.getStringExtra("image");
        user_image = intent.getStringExtra("user_image");
        user_id = intent.getStringExtra("user_id");

        // The edit dropdown is shown only when the post's author id equals the logged-in user's
        // id.
        if (user_id.equals(sessionManager.getUserId())) {
            Log.e("idsss", user_id + "==" + sessionManager.getUserId());
            dropDownEdit.setVisibility(View.VISIBLE);
        } else {
            dropDownEdit.setVisibility(View.GONE);
        }

        Log.e("hashtag.length():::", "::::" + hashtag.length());

        // The hashtags are split on single spaces, so "#java #android" gives two chips. split
        // never returns an empty array here: an empty string gives one empty entry, which still
        // becomes a chip.
        List<String> getHashTagList = new ArrayList<String>(Arrays.asList(hashtag.split(" ")));
        if (getHashTagList.size() > 0) {

            // Old chips are removed first so the container holds only this post's tags.
            flow_container.removeAllViews();
            flow_container.setVisibility(View.VISIBLE);
            for (int i = 0; i < getHashTagList.size(); i++) {
                String getHashTag = getHashTagList.get(i);
                Log.e("getHashTag", getHashTag);

                View view2 = createLayouts(getHashTag);
                flow_container.addView(view2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

// Display user image
        try {
            // Load image, decode it to Bitmap and display Bitmap in ImageView (or any other view
            //  which implements ImageAware interface)
            imageLoader.displayImage(user_image, imgUser, options, new SimpleImageLoadingListener() {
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

        txtUserFullName.setText(user_name);


//Display total Comments
        String getCommentCount = userDb.getTotalFeedComments(feedId);
        txtComment.setText(getCommentCount);
        if (getCommentCount.equals("1")) {
            Log.e("likessssss", getCommentCount + " Comments");
            txtComment_.setText("Comment");
        } else {
            Log.e("Commentssss", getCommentCount);
            txtComment_.setText("Comments");
        }

//Display total Likes
        total_likes = userDb.getTotalFeedLikes(feedId);
        txtLikes.setText(total_likes);
        if (total_likes.equals("1")) {
            txtLike.setText("Like");
        } else {
            txtLike.setText("Likes");
        }

        // The stored flag decides the starting icon. A value other than "1" or "0" leaves the icon
        // as the layout defines it.
        getFeedIsLiked = userDb.getFeedIsLiked(feedId);
        Log.e("getFeedIsLiked>>>>>", "getFeedIsLiked>>>>>" + getFeedIsLiked);
        if (getFeedIsLiked.equals("1")) {
        /* Show the liked icon */
            try {
                imgLike.setBackgroundResource(R.drawable.ic_selected_red);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getFeedIsLiked.equals("0")) {
        /* Show the not-liked icon */
            try {
                imgLike.setBackgroundResource(R.drawable.ic_likeicon_red);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /*Split comma separated values of image and check how many images are available*/
        List<String> listImage = new ArrayList<String>(Arrays.asList(image.split(",")));
        if (listImage.size() == 1) {
            imgFeed.setVisibility(View.VISIBLE);
            myRecycler.setVisibility(View.GONE);
// Display image feed Image

            try {
                // Load image, decode it to Bitmap and display Bitmap in ImageView (or any other view
                //  which implements ImageAware interface)
                imageLoader.displayImage(listImage.get(0), imgFeed, options, new SimpleImageLoadingListener() {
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

        } else if (listImage.size() > 1) {
//            Display RecyclerView
            Log.e("listSizeInIf", "" + listImage.size());
            myRecycler.setVisibility(View.VISIBLE);
            imgFeed.setVisibility(View.GONE);
            recycleAdapter_ = new ImageRecyclerAdapter(this, listImage);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityFeedDetails.this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            myRecycler.setLayoutManager(linearLayoutManager);
            myRecycler.setAdapter(recycleAdapter_);
        }

        // An empty description hides the text view, so the layout takes no space for it.
        if (!description.equals("")) {
            txtFeedDescription.setVisibility(View.VISIBLE);
            txtFeedDescription.setText(description);
            // Web URLs in the description become tappable links after the text has been set.
            Linkify.addLinks(txtFeedDescription, Linkify.WEB_URLS);
        } else {
            txtFeedDescription.setVisibility(View.GONE);
        }

        // The type check runs after the image check, so its visibility settings win. For example,
        // "image" hides the strip even when two URLs were split, and "gallery" shows it. An
        // unknown type leaves whatever the image check set.
        if (type.equals("image")) {
            rLayoutFeedImg.setVisibility(View.VISIBLE);
            myRecycler.setVisibility(View.GONE);
            rLayoutLink.setVisibility(View.GONE);

        } else if (type.equals("")) {
            rLayoutFeedImg.setVisibility(View.GONE);
            myRecycler.setVisibility(View.GONE);
            rLayoutLink.setVisibility(View.GONE);

        } else if (type.equals("gallery")) {
            rLayoutFeedImg.setVisibility(View.GONE);
            myRecycler.setVisibility(View.VISIBLE);
            rLayoutLink.setVisibility(View.GONE);

        } else if (type.equals("youtube")) {
            rLayoutFeedImg.setVisibility(View.GONE);
            myRecycler.setVisibility(View.GONE);
            rLayoutLink.setVisibility(View.VISIBLE);
// Display link image
            try {
                // Load image, decode it to Bitmap and display Bitmap in ImageView (or any other view
                //  which implements ImageAware interface)
                imageLoader.displayImage(link_image, imgLink, options, new SimpleImageLoadingListener() {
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
            // The link title, description and URL are filled for "youtube" and "website" here. For
            // "vimeos" they are filled only by the repeated lines further down.
            txtLinkTitle.setText(link_title);
            txtLinkDescription.setText(link_description);
            txtLink.setText(url);

        } else if (type.equals("vimeos")) {
            rLayoutFeedImg.setVisibility(View.GONE);
            myRecycler.setVisibility(View.GONE);
            rLayoutLink.setVisibility(View.VISIBLE);
// Display link image
            try {
                // Load image, decode it to Bitmap and display Bitmap in ImageView (or any other view
                //  which implements ImageAware interface)
                imageLoader.displayImage(link_image, imgLink, options, new SimpleImageLoadingListener() {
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

        } else if (type.equals("website")) {
            rLayoutFeedImg.setVisibility(View.GONE);
            myRecycler.setVisibility(View.GONE);
            rLayoutLink.setVisibility(View.VISIBLE);

// Display link image
            try {
                // Load image, decode it to Bitmap and display Bitmap in ImageView (or any other view
                //  which implements ImageAware interface)
                imageLoader.displayImage(link_image, imgLink, options, new SimpleImageLoadingListener() {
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
            txtLinkTitle.setText(link_title);
            txtLinkDescription.setText(link_description);
            txtLink.setText(url);
        }

        // Tapping the link card opens a player screen that depends on the post type. Both "vimeos"
        // and "website" open ActivityVimeos, told apart by the "type" extra. Any other type
        // ignores the tap.
        rLayoutLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*for open activity for call youtube video*/
                if (type.equals("youtube")) {
                    Intent intent = new Intent(ActivityFeedDetails.this, ActivityYouTube.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }

            /*for open activity for call vimeos video*/
                else if (type.equals("vimeos")) {
                    Intent intent = new Intent(ActivityFeedDetails.this, ActivityVimeos.class);
                    intent.putExtra("url", url);
                    intent.putExtra("description", description);
                    intent.putExtra("type", "vimeos");
                    startActivity(intent);
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                } else if (type.equals("website")) {
                    Intent intent = new Intent(ActivityFeedDetails.this, ActivityVimeos.class);
                    intent.putExtra("url", url);
                    intent.putExtra("description", description);
                    intent.putExtra("type", "website");
                    startActivity(intent);
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }
            }
        });

        // This replaces the activity-level listener set on this view earlier. Both paths open the
        // same share sheet.
        rLayoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareFunctionality();
            }
        });

        // The time extra is shown as received, without reformatting.
        postTime.setText(time);
        /*Checking whether the value of user_batch is empty or not*/
        Log.e("txtUserType::", user_batch);
        // A non-empty batch is shown. An empty one hides the view.
        if (!user_batch.equals("")) {
            txtUserType.setText(user_batch);
        } else if (user_batch.equals(" ") || user_batch.length() == 0) {
            txtUserType.setVisibility(View.GONE);
        }

        // These run after the type block and repeat the link fields it sets. txtLikes is set
        // again from the stored count.
        txtLinkTitle.setText(link_title);
        txtLinkDescription.setText(link_description);
        txtLink.setText(url);
        txtLikes.setText(total_likes);

        // The dialog is dismissed in getPreComments' response or error listener. onResume also
        // calls getPreComments, so on first start two fetches run and each rebuilds the list from
        // scratch.
        showDialog = new ShowProgressDialog();
        showDialog.showProgressBar(ActivityFeedDetails.this, "Loading..");

        getPreComments();


        /* Keep the parent from intercepting touches on the comment list */
        getFeedListView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }

        });

        // Only the author of a comment gets the edit/delete popup; taps on other people's comments
        // do nothing. The position indexes feedComments, so the list must be the one the current
        // adapter was built on.
        getFeedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long l) {

                Log.e("user_id", feedComments.get(position).getUserCommentId() + "==" + sessionManager.getUserId());
                if (feedComments.get(position).getUserCommentId().equals(sessionManager.getUserId())) {
                    final Dialog dialog = new Dialog(ActivityFeedDetails.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.layout_edit_comment_popup);
                    dialog.setCanceledOnTouchOutside(false);

                    TextView tv = dialog.findViewById(R.id.edit_comment);
                    TextView tv1 = dialog.findViewById(R.id.delete_comment);
                    tv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The edit screen receives the post id and comment id. When it
                            // returns, onResume fetches the comments again, so the edited text is
                            // shown.
                            Intent intent = new Intent(ActivityFeedDetails.this, ActivityEditComment.class);
                            intent.putExtra("post_id", feedId);
                            intent.putExtra("comment_id", feedComments.get(position).getCommentId());
                            intent.putExtra("comment", comment_);
                            startActivity(intent);
                            dialog.dismiss();
                            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

                        }
                    });
                    tv1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The row leaves feedComments in the delete response, right before
                            // the list view is told of the change.
                            deleteComment(feedComments.get(position).getCommentId());
                            dialog.dismiss();

                        }
                    });
                    dialog.show();

                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();

                    // The popup is anchored at the bottom left, and clearing FLAG_DIM_BEHIND keeps
                    // the screen behind it undimmed. The attributes are changed after show(), once
                    // the window exists.
                    wlp.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    window.setAttributes(wlp);
                }
            }
        });


        // The suggestion dropdown is kept just above the caret line. The offset is the caret
        // line's baseline minus the field height: a baseline of 40 in a 120-pixel field gives -80,
        // which lifts the list 80 pixels.
        addCommentEditText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
/* Make sure autocompletion is occurring above the field */
                Layout layout = addCommentEditText.getLayout();
                int pos = addCommentEditText.getSelectionStart();
                int line = layout.getLineForOffset(pos);
                int baseline = layout.getLineBaseline(line);
                int bottom = addCommentEditText.getHeight();
                addCommentEditText.setDropDownVerticalOffset(baseline - bottom);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

//to set like

        imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getFeedIsLiked.equals("1")) {
                    // total_likes must hold an integer. Unliking at "5" shows "4" with "Likes";
                    // liking at "0" shows "1" with "Like".
                    int likes_int = Integer.parseInt(total_likes);
                    likes_int--;
                    total_likes = String.valueOf(likes_int);
                    txtLikes.setText("" + total_likes);
                    if (total_likes.equals("1")) {
                        txtLike.setText("Like");
                    } else {
                        txtLike.setText("Likes");
                    }
                    likeAction = "0";
                    getFeedIsLiked = "0";
                    // Storing both the flag and the count lets onCreate read them back the next
                    // time this post is opened.
                    Log.e("updateValueDislike:::", "::::" + userDb.updateFeedLikeValue(feedId, "0", total_likes));
                    try {
                        imgLike.setBackgroundResource(R.drawable.ic_likeicon_red);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setFeedLikeDislike(feedId, "0");

                } else if (getFeedIsLiked.equals("0")) {
                    int likes_int = Integer.parseInt(total_likes);
                    likes_int++;
                    total_likes = String.valueOf(likes_int);
                    txtLikes.setText("" + total_likes);
                    if (total_likes.equals("1")) {
                        txtLike.setText("Like");
                    } else {
                        txtLike.setText("Likes");
                    }
                    likeAction = "1";
                    getFeedIsLiked = "1";
                    Log.e("updateValueLike:::", "::::" + userDb.updateFeedLikeValue(feedId, "1", total_likes));
                    try {
                        imgLike.setBackgroundResource(R.drawable.ic_selected_red);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setFeedLikeDislike(feedId, "1");
                }
            }
        });


    }

    /***** Method for Setting the Height of the ListView dynamically.
     *****  Hack to fix the issue of not showing all the items of the ListView
     *****  when placed inside a ScrollView  ******/
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // The list's height is set to the sum of all its rows, measured through its adapter. A
        // missing adapter leaves the list unchanged.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;

        // The width is the list's current width with an UNSPECIFIED mode, so rows are measured
        // without being forced to a fixed width.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // One row view is passed back as the convertView, so the adapter can reuse it for
            // every position instead of inflating a new one each time.
            view = listAdapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The rows are joined by count minus one dividers. Three rows of 100 pixels with 2-pixel
        // dividers give 300 + 2 × 2 = 304.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Method purpose: On click of Widgets
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;

            case R.id.rLayoutShare:
                shareFunctionality();
                break;

            // An empty comment only shows a toast and sends nothing. Otherwise the field is
            // cleared before the request, so the text survives only in the comment field that the
            // request reads.
            case R.id.btnPostComment:

                if (taggedUserIds.length() > 0) {
                    taggedUserIds.substring(1, taggedUserIds.length());

                }
                Log.e("taggedUserIds:::::", "::::" + taggedUserIds);

                comment = addCommentEditText.getText().toString();
                if (comment.equals("")) {
                    Toast.makeText(ActivityFeedDetails.this, "Please add the comment.", Toast.LENGTH_SHORT).show();
                } else {
                    addCommentEditText.getText().clear();
                    // The progress dialog created here is dismissed in postFeedComment's response
                    // or error listener.
                    showDialog = new ShowProgressDialog();
                    showDialog.showProgressBar(ActivityFeedDetails.this, "Fetching data. Please wait!");
                    Log.e("Params<<", "" + comment);
                    postFeedComment();

                }
                break;
        }
    }

    /**
     * Hides the soft keyboard.
     *
     * @param view
     */
    public void hideKeyboard(View view) {
        // The soft keyboard is hidden through the given view's window token, so the view must be
        // attached to this window.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Method purpose: After finishing current Activity existing animation used.
     */

    @Override
    public void onBackPressed() {
        // The launching Intent is returned with RESULT_OK, so the calling screen receives the same
        // extras it sent.
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
        finish();
        // The reverse slide animation is applied after finish so the exit uses it.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * Method purpose: For posting comment we allow to user for giving comment and same have to appear into database table.
     */


    private void postFeedComment() {
        // Sends the comment as POST form fields: post_id, access token, comment text and tagged
        // ids. The request has no retry policy of its own, so Volley's defaults apply.
        String postCommentUrl = Global.SERVER_URL + "comment/post";
        Log.e("postUrl:::::", "postUrl:::::" + postCommentUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, postCommentUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("postFeedComment::::", "::::" + response);
                // The tag ids are cleared as soon as any response arrives, so the next comment
                // starts with no tags.
                taggedUserIds = "";
                try {
                    showDialog.dismissProgressBar();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The list is replaced before the status check. A "false" status or a parse error
                // leaves a new empty list that no adapter shows.
                feedComments = new ArrayList<FeedCommentGetSet>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    status = jsonObject.optString("status");
                    if (status.equals("true")) {
                        String getCommentCount = userDb.getTotalFeedComments(feedId);
                        Log.e("getCommentCount:::::", "getCommentCount:::::" + getCommentCount);


                        // The new count is the stored one plus one, written back under
                        // feedtotalcomments. A stored "4" shows 5 with "Comments"; a stored "0"
                        // shows 1 with "Comment".
                        int likes_int = Integer.parseInt(getCommentCount);
                        likes_int++;
                        txtComment.setText("" + likes_int);
                        if (likes_int == 1) {
                            txtComment_.setText("Comment");
                        } else {
                            txtComment_.setText("Comments");
                        }
                        String updated_count = String.valueOf(likes_int);

                        ContentValues val = new ContentValues();
                        val.put("feedtotalcomments", updated_count);
                        userDb.commentUpdate(val, feedId);

                        // The response's data array is parsed into the full comment list, and the
                        // adapter is rebuilt from it.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            FeedCommentGetSet feedcommentgetset = new FeedCommentGetSet();
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            feedcommentgetset.setComment(jsonObject1.getString("comment"));
                            feedcommentgetset.setCommentId(jsonObject1.getString("id"));
                            feedcommentgetset.setCommentPostedTime(jsonObject1.getString("comment_posted_time"));
                            feedcommentgetset.setCreated_at(jsonObject1.getString("created_at"));


                            JSONObject getUser = jsonObject1.getJSONObject("user");
                            feedcommentgetset.setUserCommentId(getUser.getString("id"));
                            feedcommentgetset.setFirstName(getUser.getString("first_name"));
                            feedcommentgetset.setLastName(getUser.getString("last_name"));
                            feedcommentgetset.setThumbImage(getUser.getString("image_thumb"));
                            feedcommentgetset.setTaggedUsers(jsonObject1.getString("tagged_users"));
                            JSONArray jsonArray1 = jsonObject1.optJSONArray("tagged_users");

                            comment_taggedUserList = new ArrayList<>();
                            if (jsonArray1.length() > 0) {
                                for (int j = 0; j < jsonArray1.length(); j++) {
                                    HashMap<String, String> value = new HashMap<>();

                                    // Each tagged entry is turned into a string and parsed again
                                    // as an object, and its id and name are read with optString,
                                    // which yields "" when a field is missing.
                                    String json_post = jsonArray1.get(j).toString();
                                    JSONObject jsonObject_tagged = new JSONObject(json_post);
                                    String id = jsonObject_tagged.optString("id");
                                    String name = jsonObject_tagged.optString("name");
                                    value.put("TAGGEDUSERID", id);
                                    value.put("TAGGEDUSERNAME", name);
                                    comment_taggedUserList.add(value);
                                }
                            } else {
                                // A comment with no tags gets a single map of empty strings, so
                                // every comment's tag list has at least one entry.
                                HashMap<String, String> value = new HashMap<>();
                                value.put("TAGGEDUSERID", "");
                                value.put("TAGGEDUSERNAME", "");
                                comment_taggedUserList.add(value);

                            }
                            Log.e("comment_taggedUserList.size():::", "::::" + comment_taggedUserList.size());
                            feedcommentgetset.setArray_TaggedUser(comment_taggedUserList);

                            feedComments.add(feedcommentgetset);
                        }
                        if (feedComments.size() != 0) {

                            adapter = new FeedDetailAdapter(ActivityFeedDetails.this,
                                    feedComments);

                            getFeedListView.setAdapter(adapter);
                            getFeedListView.setExpanded(true);
                            // After a successful post the keyboard is kept hidden while the
                            // rebuilt list is shown.
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


                        }

                    } else if (status.equals("false")) {
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                taggedUserIds = "";
                try {
                    showDialog.dismissProgressBar();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On a network error the dialog is dismissed and the error text is shown. The
                // typed comment has already been cleared from the field.
                Toast.makeText(ActivityFeedDetails.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("post_id", feedId);
                params.put("access_token", sessionManager.getUserAccessToken());
                params.put("comment", comment);
                params.put("tagged_users", taggedUserIds);
                return params;
            }
        };

        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Method purpose: for getting the comments of the post from the server.
     */

    private void getPreComments() {
        String getPostId = feedId;
        // Issues a GET request with the token and feed id in the query string. showDialog is
        // created in onCreate before the first call, so it is always set when this response
        // arrives.
        String preComment = Global.SERVER_URL + "comment/get/all?access_token=" + sessionManager.getUserAccessToken() + "&feed_id=" + getPostId;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, preComment, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response:::", "::::" + response);
                // The list is rebuilt from the response's data array, using the same parsing as a
                // successful post: comment fields, the author object and the tag list.
                feedComments = new ArrayList<>();
                showDialog.dismissProgressBar();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    status = jsonObject.optString("status");
                    if (status.equals("true")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            FeedCommentGetSet feedcommentgetset = new FeedCommentGetSet();
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            feedcommentgetset.setComment(jsonObject1.getString("comment"));
                            feedcommentgetset.setCommentId(jsonObject1.getString("id"));
                            feedcommentgetset.setCommentPostedTime(jsonObject1.getString("comment_posted_time"));
                            feedcommentgetset.setCreated_at(jsonObject1.getString("created_at"));


                                JSONObject getUser = jsonObject1.getJSONObject("user");
                            feedcommentgetset.setUserCommentId(getUser.getString("id"));
                            feedcommentgetset.setFirstName(getUser.getString("first_name"));
                            feedcommentgetset.setLastName(getUser.getString("last_name"));
                            feedcommentgetset.setThumbImage(getUser.getString("image_thumb"));

                            JSONArray jsonArray1 = jsonObject1.optJSONArray("tagged_users");


                            comment_taggedUserList = new ArrayList<>();
                            if (jsonArray1.length() > 0) {
                                for (int j = 0; j < jsonArray1.length(); j++) {
                                    HashMap<String, String> value = new HashMap<>();
                                    String json_post = jsonArray1.get(j).toString();
                                    JSONObject jsonObject_tagged = new JSONObject(json_post);
                                    String id = jsonObject_tagged.optString("id");
                                    String name = jsonObject_tagged.optString("name");
                                    value.put("TAGGEDUSERID", id);
                                    value.put("TAGGEDUSERNAME", name);
                                    comment_taggedUserList.add(value);
                                }
                            } else {
                                HashMap<String, String> value = new HashMap<>();
                                value.put("TAGGEDUSERID", "");
                                value.put("TAGGEDUSERNAME", "");
                                comment_taggedUserList.add(value);

                            }
                            Log.e("comment_taggedUserList.size():::", "::::" + comment_taggedUserList.size());
                            feedcommentgetset.setArray_TaggedUser(comment_taggedUserList);
                            feedComments.add(feedcommentgetset);
                        }
                        // The adapter is replaced only when at least one comment was parsed. An
                        // empty result leaves the previous adapter on screen.
                        if (feedComments.size() != 0) {
                            adapter = new FeedDetailAdapter(ActivityFeedDetails.this, feedComments);
                            getFeedListView.setAdapter(adapter);
                            getFeedListView.setExpanded(true);

                        }

                    } else if (status.equals("false")) {
                    }

                } catch (JSONException e) {
                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the dialog is dismissed and the error is logged, and the current list
                // stays.
                showDialog.dismissProgressBar();
                Log.e("error", error.toString());
            }
        });
        // Each attempt gets a 10-second timeout, with Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Method purpose: for sharing the option like facebook,twitter, LinkedIn etc
     */

    public void shareFunctionality() {
        // The share sheet is shown as a full-width, cancelable dialog pinned to the bottom of the
        // screen.
        View view = getLayoutInflater().inflate(R.layout.layout_share_functionality, null);


        TextView txtFacebook = view.findViewById(R.id.txt_Facebook);
        TextView txtTwitter = view.findViewById(R.id.txt_Twitter);
        TextView txtLinkedIn = view.findViewById(R.id.txt_LinkedIn);


        final Dialog mBottomSheetDialog = new Dialog(ActivityFeedDetails.this, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();


        // The share options only close the dialog.
        txtFacebook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                overridePendingTransition(R.anim.trans_left_in,
                        R.anim.trans_left_out);
            }

        });


        txtTwitter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }

        });


        txtLinkedIn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }

        });
    }

    /**
     * Method Purpose: User can delete the comment because comment related to user.
     *
     * @param commentId Parameter: A string variable containing an id related to comment.
     */

    private void deleteComment(final String commentId) {
        // The comment id goes into both the URL path and the "id" form field, and the access token
        // is sent as well.
        String deleteUrl = Global.SERVER_URL + "comment/delete/" + commentId;
        Log.e("URLDelete::", deleteUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, deleteUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("getPreComments::", response);
                String mesage = "";
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The "msg" field is read before the list is touched. If it is missing, a
                    // JSONException skips the removal, the refresh and the toast.
                    mesage = jsonObject.getString("msg");
                    Log.e("message::", mesage);

                    // Only the first comment whose id matches is removed; the loop stops after one
                    // removal.
                    for (int i = 0; i < feedComments.size(); i++) {
                        if (feedComments.get(i).getCommentId().equals(commentId)) {
                            feedComments.remove(i);
                            break;
                        }
                    }
                    // Refresh the list after deleting the comment
                    adapter.notifyDataSetChanged();
                    Toast.makeText(ActivityFeedDetails.this, mesage, Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error is only logged, and the comment stays in the list.
                error.printStackTrace();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("access_token", sessionManager.getUserAccessToken());
                params.put("id", commentId);

                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Comments are fetched again on every return to this screen, so changes made in the edit
        // screen appear.
        getPreComments();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so no further requests are processed once the
        // activity is gone. The check avoids creating a queue that was never used.
        if (volleyQueue != null) {
            volleyQueue.stop();
        }
        super.onDestroy();
    }

    private RequestQueue getRequestQueue() {
        // One queue per activity instance is created on first use and shared by every request on
        // this screen.
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(ActivityFeedDetails.this);
        }
        return volleyQueue;
    }

    private View createLayouts(String hash) {

        // Each hashtag chip is a RelativeLayout with a solid background, holding one wrapped
        // TextView padded by 15 pixels horizontally and 10 vertically.
        RelativeLayout chip = new RelativeLayout(ActivityFeedDetails.this);
        chip.setBackgroundColor(Color.parseColor("#f5f5f5"));
        chip.setGravity(Gravity.CENTER_HORIZONTAL);


        TextView txtTopic = new TextView(ActivityFeedDetails.this);

        txtTopic.setText(hash);
        txtTopic.setTextColor(Color.parseColor("#303030"));
        txtTopic.setPadding(15, 10, 15, 10);
        txtTopic.setTypeface(typeLatoRegular);
        txtTopic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        chip.addView(txtTopic);
        return chip;

    }


    /**
     * Method purpose: Sends the like or dislike of the feed to the server.
     *
     * @param feedId         Parameter: A string variable containing an id related to post.
     * @param getFeedIsLiked Parameter: "1" to like, "0" to dislike.
     */

    private void setFeedLikeDislike(final String feedId, final String getFeedIsLiked) {
        //action as like and dislike related to that by sending string.
        String postLikeUrl = Global.SERVER_URL + "post/" + feedId + "/like";
        // Sends the like or unlike as a POST to the post's like endpoint, with the status "1" or
        // "0" and the access token. The getFeedIsLiked parameter here hides the field of the same
        // name.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, postLikeUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response is only logged; the counter and icon were already changed before
                // this call.
                Log.e("fedLikeDislikeResponse", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", error.toString());
                // An error shows a toast, but the local count, flag and stored values are left as
                // they are.
                Toast.makeText(ActivityFeedDetails.this, error.toString(),
                        Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("status", getFeedIsLiked);
                params.put("access_token", sessionManager.getUserAccessToken());
                return params;
            }
        };


        // Each attempt gets a 90-second timeout, with Volley's default retry count and backoff.
        int socketTimeout = 90000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);

        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }
}
