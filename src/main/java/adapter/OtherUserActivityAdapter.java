/*
 * Lists a user's activity entries, each shown as a date and a description with coloured, clickable
 * words. getView stores the row's first name in the getUserName field and then calls
 * spannablePart, which reads that field, so the two steps must stay in that order. spannablePart
 * colours the name at the start of the text and the first occurrence of "post", "event" or
 * "fundraiser". "post" and "event" open detail screens with the row's meta id, while the name and
 * "fundraiser" are only coloured.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.GARVIRIO.ActivityEventDetails;
import com.GARVIRIO.ActivityFeedDetailss;
import com.GARVIRIO.R;

import java.util.List;

import models.UserActivityGetSet;

public class OtherUserActivityAdapter extends BaseAdapter {
    private Activity mCtx;
    private List<UserActivityGetSet> userActivityList;
    private Typeface typeLatoRegular;
    /**
     * Scratch span bounds. They are reset at the start of each spannablePart call and overwritten
     * for the second span, so their values mean nothing between rows.
     */
    private int idx1 = 0;
    private int idx2 = 0;
    /**
     * Set for each row in getView just before spannablePart reads its length.
     */
    private String getUserName = "";
    private String eventName = "event";
    private String postName = "post";
    private String fundraiserName = "fundraiser";

    public OtherUserActivityAdapter(Activity activity, List<UserActivityGetSet> userActivityList) {
        mCtx = activity;
        this.userActivityList = userActivityList;
        typeLatoRegular = Typeface.createFromAsset(mCtx.getAssets(), "fonts/Lato-Regular.ttf");
    }

    @Override
    public int getCount() {
        return userActivityList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_user_activity_list_item, parent, false);

            uiInitialize(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.txtDesc.setTypeface(typeLatoRegular);
        holder.txtDate.setTypeface(typeLatoRegular);

        String _meta_title = userActivityList.get(position).getMetaData();
        holder.txtDesc.setTag(position);
        // LinkMovementMethod routes touches on the description to its ClickableSpans; without it
        // the coloured words would not respond to taps.
        holder.txtDesc.setMovementMethod(LinkMovementMethod.getInstance());
        getUserName = userActivityList.get(position).getUserFName();
        holder.txtDesc.setText(spannablePart(_meta_title, position), TextView.BufferType.SPANNABLE);
        holder.txtDate.setText(userActivityList.get(position).getDate());
        return convertView;
    }

    // Highlights the user name and the first of "post", "event" or "fundraiser" in the text;
    // post and event open their detail screens.
    private CharSequence spannablePart(String hyperPart, final int position) {
        SpannableStringBuilder base = new SpannableStringBuilder(hyperPart);
        idx1 = 0;
        // The first span covers characters 0 up to the name's length, so it assumes the text
        // starts with the first name; a text shorter than the name makes setSpan throw
        // IndexOutOfBoundsException. For example, "Sam liked a post" with the name "Sam" gets a
        // span from 0 to 3.
        idx2 = getUserName.length();
        base.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link look with the primary colour and no underline.
                ds.setColor(mCtx.getResources().getColor(R.color.primary_color));
                ds.setUnderlineText(false);
            }
        }, idx1, idx2, 0);

        // The checks run in the order post, event, fundraiser, and only the first word that
        // matches gets a span. contains also matches inside longer words, and indexOf picks the
        // first occurrence: in "Sam liked a post", indexOf gives 12, so the span covers 12 to 16.
        if (hyperPart.contains("post")) {
            idx1 = hyperPart.indexOf(postName);
            idx2 = idx1 + postName.length();
            base.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Log.e("feed_id??????", "feed_id??????" + userActivityList.get(position).getMetaId());
                    // The row position is captured when the span is built, so a tap opens this
                    // row's meta id under the "feedId" extra; mCtx must be an Activity for
                    // overridePendingTransition to work.
                    Intent intent = new Intent(mCtx, ActivityFeedDetailss.class);
                    intent.putExtra("feedId", userActivityList.get(position).getMetaId());
                    mCtx.startActivity(intent);
                    mCtx.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(mCtx.getResources().getColor(R.color.primary_color));
                    ds.setUnderlineText(false);
                }
            }, idx1, idx2, 0);
        } else if (hyperPart.contains("event")) {
            idx1 = hyperPart.indexOf(eventName);
            idx2 = idx1 + eventName.length();
            base.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Log.e("eventId??????", "eventId??????" + userActivityList.get(position).getMetaId());
                    // Same pattern for events: the row's meta id goes to the event details screen
                    // as the "eventId" extra.
                    Intent intent = new Intent(mCtx, ActivityEventDetails.class);
                    intent.putExtra("eventId", userActivityList.get(position).getMetaId());
                    mCtx.startActivity(intent);
                    mCtx.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(mCtx.getResources().getColor(R.color.primary_color));
                    ds.setUnderlineText(false);
                }
            }, idx1, idx2, 0);
        } else if (hyperPart.contains("fundraiser")) {
            idx1 = hyperPart.indexOf(fundraiserName);
            idx2 = idx1 + fundraiserName.length();
            // This span has no click action and only takes the primary colour without an
            // underline.
            base.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(mCtx.getResources().getColor(R.color.primary_color));
                    ds.setUnderlineText(false);
                }
            }, idx1, idx2, 0);
        }

        return base;
    }

    private void uiInitialize(Holder holder, View view) {
        holder.txtDesc = view.findViewById(R.id.txtDesc);
        holder.txtDate = view.findViewById(R.id.txtDate);
    }

    class Holder {
        private TextView txtDesc;
        private TextView txtDate;
    }
}
