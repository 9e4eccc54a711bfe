/*
 * Renders fundraiser records as list rows with title, description, donor count, goal progress,
 * image, and like and comment counts, and handles each row's like, likes-list, detail and share
 * taps. Like state and counts come from the local UserDb, not from FundRaisersGetSet. A like tap
 * writes the new state to UserDb before sending a GET through the shared Volley queue. The string
 * fields getFundraiserIsLiked, getFundraiserLikes and getFundraiserComments are scratch values
 * shared by every bind and click, so each handler re-reads the database first. Share taps open a
 * bottom dialog and hand the chosen platform and position to the caller's ShareInterface.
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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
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

public class SearchFundRaisersAdapter extends BaseAdapter {

    private Activity context;
    // Data source of the list adapter
    private List<FundRaisersGetSet> list;
    private Typeface typeLatoRegular,typeLatoSemiBold;
    private ImageLoader imageLoader=ImageLoader.getInstance();
    private Bitmap bitmap;
    private byte[] byteArray;
    private DisplayImageOptions options;
    private String getFundraiserComments = "",doners,getFundraiserLikes="",getFundraiserIsLiked="";
    private UserDb userDb;
    private ShareInterface shareInterface;
    private SessionManager sessionManager;
    private String goal="",goal_percent="";
    // Constructor of the adapter
    public SearchFundRaisersAdapter(Activity context,ShareInterface shareInterface, List<FundRaisersGetSet> list) {
        this.context=context;
        this.list=list;
        this.shareInterface=shareInterface;
        userDb = new UserDb(context);
        // The defaultplaceholder drawable covers loading, a missing URL and a failed load;
        // resetViewBeforeLoading clears the reused image first.
        options=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.defaultplaceholder)
                .showImageForEmptyUri(R.drawable.defaultplaceholder)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.defaultplaceholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        sessionManager=new SessionManager(context);
        typeLatoRegular=Typeface.createFromAsset(context.getAssets(),"fonts/Lato-Regular.ttf");
        typeLatoSemiBold=Typeface.createFromAsset(context.getAssets(),"fonts/Lato-Semibold.ttf");
    }

    /**
     * Together with getItemViewType this gives each position its own view type, so rows are only
     * recycled into the same position.
     */
    @Override
    public int getViewTypeCount() {

        return getCount();
    }

    @Override
    public int getItemViewType(int position) {

        return position;
    }

    // To get the size of the list
    @Override
    public int getCount() {
        // Logs on every call, and ListView calls getCount often during layout and scrolling.
        Log.e("list.size()::","::::"+list.size());
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer rather than the FundRaisersGetSet at that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        final Holder viewHolder;
// reuse views
        if (convertView == null) {
            viewHolder = new Holder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.layout_item_all_fund_raisers, parent, false);
            viewHolder.txtFundPurpose=rowView.findViewById(R.id.txtFundPurpose);
            viewHolder.txtdescription=rowView.findViewById(R.id.txtdescription);
            viewHolder.txtNumPpl =rowView.findViewById(R.id.txtNumPpl);
            viewHolder.txtPercentDonation =rowView.findViewById(R.id.txtPercentDonation);
            viewHolder.txtCommentCount=rowView.findViewById(R.id.txtCommentCount);
            viewHolder.txtComment=rowView.findViewById(R.id.txtComment);
            viewHolder.txtLikeCount=rowView.findViewById(R.id.txtLikeCount);
            viewHolder.txtLikes=rowView.findViewById(R.id.txtLikes);
            viewHolder.ivbusinessevent=rowView.findViewById(R.id.ivbusinessevent);
            viewHolder.imgLike=rowView.findViewById(R.id.imgLike);
            viewHolder.rLayoutLike=rowView.findViewById(R.id.rLayoutLike);
            viewHolder.mainItemLayout=rowView.findViewById(R.id.mainItemLayout);
            viewHolder.rLayoutLikes=rowView.findViewById(R.id.rLayoutLikes);
            viewHolder.rLayoutShare=rowView.findViewById(R.id.rLayoutShare);



            viewHolder.txtFundPurpose.setTypeface(typeLatoSemiBold);
            viewHolder.txtdescription.setTypeface(typeLatoRegular);
            viewHolder.txtNumPpl.setTypeface(typeLatoRegular);
            viewHolder.txtPercentDonation.setTypeface(typeLatoRegular);
            viewHolder.txtLikeCount.setTypeface(typeLatoRegular);
            viewHolder.txtLikes.setTypeface(typeLatoRegular);
            viewHolder.txtCommentCount.setTypeface(typeLatoRegular);
            viewHolder.txtComment.setTypeface(typeLatoRegular);


            rowView.setTag(viewHolder);
        }
        else
        {
            viewHolder=(Holder)convertView.getTag();
        }

        viewHolder.txtdescription.setText(list.get(position).getDescription());
        viewHolder.txtFundPurpose.setText(list.get(position).getTitle());


        Log.e("adapterFundId>>>>",">>>>"+list.get(position).getId());

        // Only "1" and "0" change the like icon; any other stored value leaves the icon as it was.
        getFundraiserIsLiked=userDb.getFundraiserIsLiked(list.get(position).getId());
        if(getFundraiserIsLiked.equals("1"))
        {


            try
            {
                viewHolder.imgLike.setBackgroundResource(R.drawable.like_click);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if(getFundraiserIsLiked.equals("0"))
        {


            try
            {
                viewHolder.imgLike.setBackgroundResource(R.drawable.ic_likeicon_red);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }


        // The stored count is shown as-is and only exactly "1" takes the singular label, so "0"
        // reads "0 Comments".
        getFundraiserComments = userDb.getTotalFundraiserComments(list.get(position).getId());
        viewHolder.txtCommentCount.setText(getFundraiserComments);
        if(getFundraiserComments.equals("1"))
        {
            Log.e("likessssss",getFundraiserComments+" Comments");
            viewHolder.txtComment.setText("Comment");
        }
        else
        {
            Log.e("Commentssss",getFundraiserComments);
            viewHolder.txtComment.setText("Comments");
        }
        getFundraiserLikes = userDb.getTotalFundraiserLikes(list.get(position).getId());
        Log.e("getFundraiserLikes>>>>>","getFundraiserLikes>>>>>"+getFundraiserLikes);

        viewHolder.txtLikeCount.setText(getFundraiserLikes);
        if(getFundraiserLikes.equals("1"))
        {
            Log.e("likessssss",getFundraiserLikes+" Like");
            viewHolder.txtLikes.setText("Like");
        }
        else
        {
            Log.e("llllllikessssss",getFundraiserLikes);
            viewHolder.txtLikes.setText("Likes");
        }
        // The click re-reads flag and count from UserDb because the shared fields may hold values
        // from whichever row was bound or clicked last.
        viewHolder.rLayoutLike.setOnClickListener(new View.OnClickListener() {
                                                      @Override
                                                      public void onClick(View v) {
                                                          getFundraiserIsLiked=userDb.getFundraiserIsLiked(list.get(position).getId());
                                                          getFundraiserLikes = userDb.getTotalFundraiserLikes(list.get(position).getId());

                                                          if(getFundraiserIsLiked.equals("1"))
                                                          {
                                                              // parseInt throws NumberFormatException if the
                                                              // stored count is not a plain integer. Example:
                                                              // liked with "3" stored gives 2, shows "2 Likes",
                                                              // saves flag "0" with count "2", then tells the
                                                              // server "0".
                                                              int getCurrentLikes = Integer.parseInt(getFundraiserLikes);
                                                              getCurrentLikes = getCurrentLikes - 1;
                                                              viewHolder.txtLikeCount.setText(getCurrentLikes + "");
                                                              if (getCurrentLikes == 1) {
                                                                  viewHolder.txtLikes.setText("Like");
                                                              } else {
                                                                  viewHolder.txtLikes.setText("Likes");
                                                              }

                                                              // The database update runs inside this log call, so
                                                              // deleting the log line also deletes the update.
                                                              Log.e("updateValueDislike:::","::::"+userDb.updateFundRaiserLikeValue(list.get(position).getId(),"0",String.valueOf(getCurrentLikes)));
                                                              try {
                                                                  viewHolder.imgLike.setBackgroundResource(R.drawable.ic_likeicon_red);

                                                              } catch (Exception e) {
                                                                  e.printStackTrace();
                                                              }

                                                              // The request is sent after the local database and
                                                              // row already show the new state, and nothing here
                                                              // waits for its reply.
                                                              setFundraiserLikeDislike(list.get(position).getId(), "0");
                                                          }
                                                          else if(getFundraiserIsLiked.equals("0"))
                                                          {
                                                              // Example: not liked with "0" stored gives 1, shows
                                                              // "1 Like", and saves flag "1" with count "1".
                                                              int getCurrentLikes = Integer.parseInt(getFundraiserLikes);
                                                              getCurrentLikes = getCurrentLikes + 1;
                                                              viewHolder.txtLikeCount.setText(getCurrentLikes + "");
                                                              if (getCurrentLikes == 1) {
                                                                  viewHolder.txtLikes.setText("Like");
                                                              } else {
                                                                  viewHolder.txtLikes.setText("Likes");
                                                              }

                                                              Log.e("updateValueLike:::","::::"+userDb.updateFundRaiserLikeValue(list.get(position).getId(),"1",String.valueOf(getCurrentLikes)));

                                                              try {
                                                                  viewHolder.imgLike.setBackgroundResource(R.drawable.like_click);

                                                              } catch (Exception e) {
                                                                  e.printStackTrace();
                                                              }

                                                              setFundraiserLikeDislike(list.get(position).getId(), "1");
                                                          }


                                                      }
                                                  }
        );
        doners = list.get(position).getDonors();

        // Both "0" and "1" take the singular, as in "0 Donor"; Html.fromHtml turns the font tag
        // into a colored span around the number.
        if (doners.equals("1")||doners.equals("0")) {
            String text = "<font color='#A3C1B4'>" + doners + "</font> "+"Donor";
            viewHolder.txtNumPpl.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
        } else {
            String text = "<font color='#A3C1B4'>" + doners + "</font> "+"Donors";
            viewHolder.txtNumPpl.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
        }
        goal=list.get(position).getGoal();
        goal_percent=list.get(position).getGoalPercentage();
        // With goal percentage "40" and goal "50000" the text renders as "40 of INR 50000", so any
        // percent sign has to be part of the stored value.
        String text="<font color='#A3C1B4'>"+goal_percent+"</font>"+" of "+"INR"+" <font color='#A3C1B4'>"+goal+"</font>";
        viewHolder.txtPercentDonation.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);

        try {
            // The empty callbacks leave placeholder and failure handling to the display options;
            // start-up exceptions are printed and the row is still returned.
            imageLoader.displayImage(list.get(position).getImage(),viewHolder.ivbusinessevent,options,new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        viewHolder.mainItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with the id under "fundRaiserId"; its result comes back
                // to the hosting Activity under request code 2, with a slide-left transition.
                Intent mainItemDetailIntent=new Intent(context, ActivityFundRaiserDetails.class);
                mainItemDetailIntent.putExtra("fundRaiserId",list.get(position).getId());
                context.startActivityForResult(mainItemDetailIntent, 2);
                context.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });
        viewHolder.rLayoutLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The likes list opens only when the stored count is not exactly "0", re-read here
                // since the like button may have changed it after binding.
                getFundraiserLikes = userDb.getTotalFundraiserLikes(list.get(position).getId());
                if(!getFundraiserLikes.equals("0")) {
                    Intent likesIntent = new Intent(context, ActivityFundRaiserLikes.class);
                    likesIntent.putExtra("fund_id", list.get(position).getId());
                    context.startActivity(likesIntent);
                    context.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }
            }
        });
        viewHolder.rLayoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFundraiser(viewHolder, position);
            }
        });
        return rowView;
    }

    /**
     * Builds a new full-width dialog anchored to the bottom on each tap. Each option passes its
     * platform key and the row position to shareInterface, then dismisses. Being cancelable, the
     * back button closes it without any share call.
     */
    private void shareFundraiser(Holder holder, final int position) {
        View sheetView = context.getLayoutInflater().inflate(R.layout.layout_share_functionality, null);
        TextView txtFacebook=sheetView.findViewById(R.id.txt_Facebook);
        TextView txtTwitter=sheetView.findViewById(R.id.txt_Twitter);
        TextView txtLinkedIn=sheetView.findViewById(R.id.txt_LinkedIn);
        final Dialog mBottomSheetDialog = new Dialog (context, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView (sheetView);
        mBottomSheetDialog.setCancelable (true);
        mBottomSheetDialog.getWindow ().setLayout (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow ().setGravity (Gravity.BOTTOM);
        mBottomSheetDialog.show ();
        txtFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareInterface.onShareClick("facebook", position);
                mBottomSheetDialog.dismiss();
            }
        });
        txtTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareInterface.onShareClick("twitter", position);
                mBottomSheetDialog.dismiss();

            }
        });
        txtLinkedIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareInterface.onShareClick("linkedin", position);
                mBottomSheetDialog.dismiss();

            }
        });
    }

    /**
     * status is the new status, "1" for like and "0" for unlike. The access token travels in the
     * query string.
     */
    private void setFundraiserLikeDislike(String fundraiserId, final String status) {
        // The id and status are concatenated without URL encoding, so fundraiserId has to be
        // URL-safe as given.
        String url= Global.SERVER_URL+"fundraiser/"+fundraiserId+"/like?status="+status+"&access_token="+sessionManager.getUserAccessToken();
        StringRequest likeDislikeStringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {

            @Override
            public void onResponse(String response)
            {
                Log.e("fedLikeDislikeResponse",response);

            }
        }, new Response.ErrorListener()
        {

            // By the time this runs the local like flag, count and row already show the new state;
            // this only logs and shows the error text in a toast.
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", error.toString());
                Toast.makeText(context, error.toString() , Toast.LENGTH_SHORT).show();
            }
        }) {
            // A GET carries no body, so this empty map adds nothing; every input is already in the
            // URL.
            @Override
            protected Map<String, String> getParams()
            {

                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        // Each attempt may wait up to 90000 ms, with Volley's default retry count and backoff
        // multiplier.
        likeDislikeStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                90000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley delivers the response and error listeners on the main thread once the request
        // finishes.
        Global.requestQueue(context).add(likeDislikeStringRequest);
    }


    /**
     * Caches a row's child views, including the three tap targets, so rebinding skips layout
     * lookups.
     */
    private class Holder
    {
        private TextView txtFundPurpose,txtdescription,txtNumPpl,txtPercentDonation,txtCommentCount,txtComment,txtLikeCount,txtLikes;
        private ImageView ivbusinessevent,imgLike;
        private RelativeLayout rLayoutLike,mainItemLayout,rLayoutShare;
        private RelativeLayout rLayoutLikes;
    }
}
