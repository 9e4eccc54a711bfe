/*
 * Shows a list of activity entries, each as a date plus a description in which certain words
 * become tappable, colored spans. getView binds each row through a cached Holder and passes the
 * description to spannablePart. That method colors the first three characters, then links the
 * first of "post", "event" or "fundraiser" it finds in the text. Tapping the post or event link
 * opens the feed or event detail screen with the row's meta id. LinkMovementMethod on the
 * description view is what passes taps on to those spans.
 */
package adapter;

import android.app.Activity;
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

public class UserActivityAdapter extends BaseAdapter {
    private List<UserActivityGetSet> userActivityList;
    private Activity mCtx;
    private Typeface typeLatoRegular;
    /**
     * Span bounds, reset and reused within each spannablePart call; they carry nothing from one
     * row to the next.
     */
    private int idx1 = 0, idx2 = 0;
    /**
     * Words searched for in the description; their lengths (3, 4, 5 and 10) match the offsets
     * added to idx1 in spannablePart.
     */
    private String getUserName = "You",eventName = "event",postName = "post",fundraiserName = "fundraiser";

    public UserActivityAdapter(Activity mCtx, List<UserActivityGetSet> userActivityList) {
        this.mCtx = mCtx;
        this.userActivityList = userActivityList;
        typeLatoRegular = Typeface.createFromAsset(this.mCtx.getAssets(), "fonts/Lato-Regular.ttf");
    }

    @Override
    public int getCount() {
        return userActivityList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder {
        private TextView txtDate, txtDesc;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(mCtx.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_user_activity_list_item, parent, false);
            uiInitialize(holder, convertView);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.txtDesc.setTypeface(typeLatoRegular);
        holder.txtDate.setTypeface(typeLatoRegular);

        holder.txtDate.setText(userActivityList.get(position).getDate());

        String getData = userActivityList.get(position).getMetaData();

        Log.e("getData????", "getData????" + getData);

        holder.txtDesc.setTag(position);

        // Without LinkMovementMethod the ClickableSpans would still be drawn but would not receive
        // taps.
        holder.txtDesc.setMovementMethod(LinkMovementMethod.getInstance());
        holder.txtDesc.setText(spannablePart(getData, position), TextView.BufferType.SPANNABLE);

        return convertView;
    }

    private CharSequence spannablePart(String getData, final int position) {
        final SpannableStringBuilder ssb;

        // The first span always covers characters 0 to 3, the length of "You", whatever the text
        // begins with, so the description must be at least three characters long or setSpan throws
        // IndexOutOfBoundsException.
        idx1 = 0;
        ssb = new SpannableStringBuilder(getData);
        idx2 = getUserName.length();

        // Color-only span: onClick is empty, and updateDrawState sets the primary color and turns
        // off the underline that ClickableSpan draws by default.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View tv) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(mCtx.getResources().getColor(R.color.primary_color));
                ds.setUnderlineText(false);
            }
        }, idx1, idx2, 0);

        // Only the first keyword in the order post, event, fundraiser gets a link, placed at its
        // first occurrence. Example: in "You liked a post", "post" starts at index 12, so the span
        // covers 12 to 16.
        if (getData.contains(postName)) {
            idx1 = getData.indexOf(postName);
            idx2 = idx1 + 4;
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View tv) {
                    // position is captured when getView binds the row, so the tap resolves the
                    // entry the row showed when it was last bound.
                    Log.e("feed_id??????", "feed_id??????" + userActivityList.get(position).getMetaId());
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
        } else if (getData.contains(eventName)) {
            idx1 = getData.indexOf(eventName);
            idx2 = idx1 + 5;
            // Same pattern for "event": a five-character span that opens ActivityEventDetails with
            // the meta id under the "eventId" key.
            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View tv) {
                    Log.e("eventId??????", "eventId??????" + userActivityList.get(position).getMetaId());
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
        } else if (getData.contains(fundraiserName)) {
            idx1 = getData.indexOf(fundraiserName);
            idx2 = idx1 + 10;
            // The fundraiser span is colored like the others, but its onClick is empty, so a tap
            // does nothing.
            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View tv) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(mCtx.getResources().getColor(R.color.primary_color));
                    ds.setUnderlineText(false);
                }
            }, idx1, idx2, 0);
        }

        return ssb;
    }

    /**
     * Looks up the two row views once, when a new row is inflated.
     */
    private void uiInitialize(Holder holder, View convertView) {
        holder.txtDesc = convertView.findViewById(R.id.txtDesc);
        holder.txtDate = convertView.findViewById(R.id.txtDate);
    }
}
