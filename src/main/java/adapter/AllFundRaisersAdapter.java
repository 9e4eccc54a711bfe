/*
 * Shows fundraisers as list rows with title, description, donor count, percent of goal, image and
 * like and comment counts, and wires each row's like, likes-list, share and open-details actions.
 * getView reads the like flag and counts for a row's id from the local UserDb and renders them. A
 * like tap re-reads that store, flips the flag and count there, redraws the row, then reports the
 * change to the server through setFundraiserLikeDislike. Share taps open a bottom dialog whose
 * choices go back to the host through ShareInterface. The string fields are scratch values that
 * every row and click handler overwrite in turn.
 */
package adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.GARVIRIO.ActivityFundRaiserDetails;
import com.GARVIRIO.ActivityFundRaiserLikes;
import com.GARVIRIO.R;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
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

import models.FundRaisersGetSet;

import userdatabase.UserDb;

import utils.Global;
import utils.SessionManager;

public class AllFundRaisersAdapter extends BaseAdapter {

    private List<FundRaisersGetSet> list;
    private Activity context;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Local store keyed by fundraiser id that holds the like flag ("1" or "0") and the like and
     * comment totals as strings; rows and click handlers read it rather than the list models.
     */
    private UserDb userDb;
    private ShareInterface shareInterface;
    private SessionManager sessionManager;
    private Bitmap bitmap;
    private byte[] byteArray;
    private DisplayImageOptions options;
    private LoginManager manager;
    private Typeface typeLatoRegular, typeLatoSemiBold;
    private static String imagePath = "", feedDescription = "";
    /**
     * Scratch values shared by all rows: each getView call and each click handler overwrites them,
     * so they only hold the row currently being bound or clicked.
     */
    private String doners,goal="",goal_percent="",getFundraiserIsLiked="",getFundraiserLikes="",getFundraiserComments="";


    /**
     * Builds the image options and loads both Lato fonts from assets once, so every row reuses the
     * same Typeface objects instead of reading the font files on each bind.
     */
    public AllFundRaisersAdapter(Activity context, ShareInterface shareInterface, List<FundRaisersGetSet> list) {
        this.context = context;
        this.list = list;
        this.shareInterface = shareInterface;
        userDb = new UserDb(context);

        // Placeholder shows while loading, for an empty URI and on failure; resetViewBeforeLoading
        // clears a reused ImageView so the previous image is not seen. RGB_565 stores 2 bytes per
        // pixel instead of 4 for ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.defaultplaceholder)
                .showImageForEmptyUri(R.drawable.defaultplaceholder)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.defaultplaceholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        sessionManager = new SessionManager(context);

        typeLatoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular.ttf");
        typeLatoSemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Semibold.ttf");


    }


    @Override
    public int getViewTypeCount() {
        // One view type per row; the list view requires at least one type
        return Math.max(1, getCount());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so ListView only hands back a recycled view that was
     * built for this same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View rowView;
        // Declared final so the click listeners created below can capture it.
        final AllFundRaisersAdapter.Holder holder;
        if (view == null) {
            holder = new AllFundRaisersAdapter.Holder();
            // The parent is passed for layout parameters only; attachToRoot is false because
            // ListView adds the returned row itself.
            rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_item_all_fund_raisers, parent, false);
            holder.txtFundPurpose = rowView.findViewById(R.id.txtFundPurpose);
            holder.txtdescription = rowView.findViewById(R.id.txtdescription);
            holder.txtNumPpl = rowView.findViewById(R.id.txtNumPpl);
            holder.txtPercentDonation = rowView.findViewById(R.id.txtPercentDonation);
            holder.txtCommentCount = rowView.findViewById(R.id.txtCommentCount);
            holder.txtComment = rowView.findViewById(R.id.txtComment);
            holder.txtLikeCount = rowView.findViewById(R.id.txtLikeCount);
            holder.txtLikes = rowView.findViewById(R.id.txtLikes);
            holder.ivbusinessevent = rowView.findViewById(R.id.ivbusinessevent);
            holder.imgLike = rowView.findViewById(R.id.imgLike);
            holder.rLayoutLike = rowView.findViewById(R.id.rLayoutLike);
            holder.mainItemLayout = rowView.findViewById(R.id.mainItemLayout);
            holder.rLayoutLikes = rowView.findViewById(R.id.rLayoutLikes);
            holder.rLayoutShare = rowView.findViewById(R.id.rLayoutShare);

            holder.txtFundPurpose.setTypeface(typeLatoSemiBold);
            holder.txtdescription.setTypeface(typeLatoRegular);
            holder.txtNumPpl.setTypeface(typeLatoRegular);
            holder.txtPercentDonation.setTypeface(typeLatoRegular);
            holder.txtLikeCount.setTypeface(typeLatoRegular);
            holder.txtLikes.setTypeface(typeLatoRegular);
            holder.txtCommentCount.setTypeface(typeLatoRegular);
            holder.txtComment.setTypeface(typeLatoRegular);

            // Stored on the row so a later call with this convertView can skip the findViewById
            // lookups.
            rowView.setTag(holder);
        } else {
            holder = (AllFundRaisersAdapter.Holder) view.getTag();
            rowView = view;

        }
        holder.txtdescription.setText(list.get(position).getDescription());
        holder.txtFundPurpose.setText(list.get(position).getTitle());

        Log.e("adapterFundId>>>>",">>>>"+list.get(position).getId());

        /**
         * Fund raiser Is be liked or Not
         */
        getFundraiserIsLiked = userDb.getFundraiserIsLiked(list.get(position).getId());
        // Only "1" and "0" change the icon; any other value from the store leaves the current
        // background as it is.
        if (getFundraiserIsLiked.equals("1")) {
            try {
                holder.imgLike.setBackgroundResource(R.drawable.ic_selected_red);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getFundraiserIsLiked.equals("0")) {
            try {
                holder.imgLike.setBackgroundResource(R.drawable.ic_likeicon_red);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getFundraiserComments = userDb.getTotalFundraiserComments(list.get(position).getId());
        holder.txtCommentCount.setText(getFundraiserComments);
        // Only an exact "1" takes the singular label, so "0" shows "0 Comments" and "1" shows "1
        // Comment".
        if (getFundraiserComments.equals("1")) {
            Log.e("likessssss", getFundraiserComments + " Comments");
            holder.txtComment.setText("Comment");
        } else {
            Log.e("Commentssss", getFundraiserComments );
            holder.txtComment.setText("Comments");
        }
        getFundraiserLikes = userDb.getTotalFundraiserLikes(list.get(position).getId());

        Log.e("getFundraiserLikes>>>>>","getFundraiserLikes>>>>>"+getFundraiserLikes);
        holder.txtLikeCount.setText(getFundraiserLikes);
        if (getFundraiserLikes.equals("1")) {
            Log.e("likessssss", getFundraiserLikes + " Like");
            holder.txtLikes.setText("Like");
        } else {
            Log.e("llllllikessssss", getFundraiserLikes);
            holder.txtLikes.setText("Likes");
        }
        /**
         * Like and DisLike Fund raiser Like Operation
         */

        holder.rLayoutLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Values are re-read from the store at tap time instead of using those captured in
                // getView, because earlier taps have changed them since the row was bound.
                getFundraiserIsLiked = userDb.getFundraiserIsLiked(list.get(position).getId());
                getFundraiserLikes = userDb.getTotalFundraiserLikes(list.get(position).getId());
                // Example: flag "1" with count "5" gives count 4, label "Likes", the store set to
                // "0" and "4", the unliked icon, and status "0" sent to the server. Flag "0" with
                // count "0" gives count 1 and the label "Like". Integer.parseInt throws
                // NumberFormatException if the stored count is not a whole number.
                if (getFundraiserIsLiked.equals("1")) {
                    int count = Integer.parseInt(getFundraiserLikes) - 1;
                    holder.txtLikeCount.setText(count+"");
                    if (count == 1) {
                        holder.txtLikes.setText("Like");
                    } else {
                        holder.txtLikes.setText("Likes");
                    }
                    // The store is updated before the server call, and the error path does not
                    // restore it or the screen.
                    Log.e("updateValueDislike:::", "::::" + userDb.updateFundRaiserLikeValue(list.get(position).getId(), "0", String.valueOf(count)));

                    try {
                        holder.imgLike.setBackgroundResource(R.drawable.ic_likeicon_red);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setFundraiserLikeDislike(list.get(position).getId(), "0");
                } else if (getFundraiserIsLiked.equals("0")) {

                    int count = Integer.parseInt(getFundraiserLikes) + 1;
                    holder.txtLikeCount.setText(count+"");
                    if (count == 1) {
                        holder.txtLikes.setText("Like");
                    } else {
                        holder.txtLikes.setText("Likes");
                    }
                    Log.e("updateValueLike:::", "::::" + userDb.updateFundRaiserLikeValue(list.get(position).getId(), "1", String.valueOf(count)));

                    try {
                        holder.imgLike.setBackgroundResource(R.drawable.ic_selected_red);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setFundraiserLikeDislike(list.get(position).getId(), "1");
                }
            }
        });

        /**
         * setting a number of donors and percent of donors
         */
        doners = list.get(position).getDonors();
        // "0" and "1" take the singular "Donor"; for example "3" renders "3 Donors" with the
        // number in the green font colour.
        if (doners.equals("1") || doners.equals("0")) {
            String sDonors = "<font color='#016531'>" + doners + "</font> Donor";
            holder.txtNumPpl.setText((Html.fromHtml(sDonors)), TextView.BufferType.SPANNABLE);
        } else {
            String sDonors = "<font color='#016531'>" + doners + "</font> Donors";
            holder.txtNumPpl.setText(Html.fromHtml(sDonors), TextView.BufferType.SPANNABLE);
        }

        goal = list.get(position).getGoal();
        goal_percent = list.get(position).getGoalPercentage();
        // The last character of the percentage string is dropped before parsing; for example
        // "45.6%" becomes "45.6", rounds to 46 and is shown as "46%".
        goal_percent = goal_percent.substring(0,goal_percent.length()-1);
        Double d = Double.parseDouble(goal_percent);
        try {
            long percentage_value = Math.round(d);
            goal_percent = String.valueOf(percentage_value);
        } catch (Exception e){
            e.printStackTrace();
        }
        Log.e("goal_percent:::",">>>>"+goal_percent);
        goal_percent = goal_percent+"%";
       // Html.fromHtml turns the font tags into spans, so only the percentage and the goal amount
       // are coloured, e.g. "46% of INR 50000".
       String sPercentDonation =  "<font color='#016531'>" + goal_percent + "</font>"+" of "+"INR "+"<font color='#016531'>" + goal + "</font>";
        holder.txtPercentDonation.setText((Html.fromHtml(sPercentDonation)), TextView.BufferType.SPANNABLE);

        try {
            // Loads asynchronously into the reused ImageView using the placeholder and cache
            // options from the constructor; the listener overrides are empty.
            imageLoader.displayImage(list.get(position).getImage(), holder.ivbusinessevent, options, new SimpleImageLoadingListener() {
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
        holder.mainItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityFundRaiserDetails.class);
                intent.putExtra("fundRaiserId", list.get(position).getId());
                // Request code 2 identifies this launch when the result comes back to the host
                // activity's onActivityResult.
                context.startActivityForResult(intent, 2);
                context.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

            }
        });
        holder.rLayoutLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFundraiserLikes = userDb.getTotalFundraiserLikes(list.get(position).getId());
                // The likes screen opens only when the stored total is something other than "0"; a
                // tap on a row with no likes does nothing.
                if(!getFundraiserLikes.equals("0")){
                    Intent intent = new Intent(context, ActivityFundRaiserLikes.class);
                    intent.putExtra("fund_id", list.get(position).getId());
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }
            }
        });
        holder.rLayoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFundraiser(holder,position);
            }
        });
        return rowView;
    }

    /**
     * Shows the share choices as a full-width dialog pinned to the bottom of the screen. Each
     * choice passes a lowercase platform key and the row position to the host's ShareInterface,
     * then closes the dialog.
     */
    private void shareFundraiser(final Holder holder, final int position) {
        LayoutInflater inflater = context.getLayoutInflater();
        View convertView = inflater.inflate(R.layout.layout_share_functionality, null);
        TextView txtFacebook = convertView.findViewById(R.id.txt_Facebook);
        TextView txtTwitter = convertView.findViewById(R.id.txt_Twitter);
        TextView txtLinkedIn = convertView.findViewById(R.id.txt_LinkedIn);

        final Dialog mBottomSheetDialog = new Dialog(context,
                R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(convertView);
        mBottomSheetDialog.setCancelable(true);
        // The window size and gravity are set after setContentView so the dialog spans the screen
        // width at the bottom instead of being centred.
        mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        txtFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareInterface.onShareClick("facebook",position);
                mBottomSheetDialog.dismiss();
            }
        });

        txtTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareInterface.onShareClick("twitter",position);
                mBottomSheetDialog.dismiss();
            }
        });

        txtLinkedIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareInterface.onShareClick("linkedin",position);
                mBottomSheetDialog.dismiss();
            }
        });

    }

    /**
     * Caches one row's view lookups; it is stored as the row's tag and fetched again when that row
     * is reused.
     */
    private class Holder {
        private TextView txtFundPurpose,txtdescription,txtNumPpl,txtPercentDonation, txtCommentCount,txtComment;
        private ImageView ivbusinessevent,imgLike;
        private RelativeLayout mainItemLayout,rLayoutShare,rLayoutLike,rLayoutLikes;
        private TextView txtLikes,txtLikeCount;
    }
    /**
     * Reports a like ("1") or unlike ("0") to the server with a GET request. Status and access
     * token travel in the query string. Volley builds a body from getParams only for POST and PUT,
     * so the empty map adds nothing here. Requests go through the app's one queue.
     */
    private void setFundraiserLikeDislike(final String fundraiserId, final String status) {

        // The fundraiser id, status and the session's access token are concatenated into the URL
        // without encoding.
        String Url = Global.SERVER_URL + "fundraiser/" + fundraiserId + "/like?status="+status+"&access_token=" + sessionManager.getUserAccessToken();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("fedLikeDislikeResponse", response);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", error.toString());
                // Failures are only logged and shown as a toast with the error text; the like
                // already saved locally and shown on screen stays as it is.
                Toast.makeText(context,error.toString(),Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        int socketTimeout = 90000;//90 seconds
        // Each attempt waits up to 90 seconds; retries and backoff use Volley's default constants.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        Global.requestQueue(context).add(stringRequest);
    }
}
