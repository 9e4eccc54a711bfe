/*
 * Binds a list of comment entries to rows that show the commenter's avatar, the posted time and a
 * "name: comment" line in which the commenter name and each tagged user name can be tapped.
 * getView reuses rows through Holder, starts the avatar load through the shared image loader, then
 * passes the built text to alreadyCommentClickablePart, which attaches the ClickableSpan objects.
 * A span opens the signed-in user's own profile when its target id equals the session's user id,
 * and another user's profile otherwise. Spans find their row at click time from the position
 * stored as the comment view's tag, so getView must set that tag on every bind.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.GARVIRIO.ActivityOtherUserProfile;
import com.GARVIRIO.ActivityProfile;
import com.GARVIRIO.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import models.FundRaisersGetSet;

import utils.SessionManager;

public class FundCommentadpter extends BaseAdapter {
    private Activity activity;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private List<FundRaisersGetSet> list;
    private DisplayImageOptions options;
    private Typeface typeLatoRegular, typeLatoSemiBold;
    /**
     * Scratch state shared across calls: the field i is the loop counter over tagged users in
     * alreadyCommentClickablePart, and idx1 and idx2 hold the start and end of the span being
     * attached; getView's parameter i hides the field.
     */
    private int i = 0, idx1 = 0, idx2 = 0;
    /**
     * Tagged users of the row bound last; getView replaces it, and so does a tap on a tagged name.
     */
    private ArrayList<HashMap<String, String>> comment_taggedUserList;
    private String getUserName = "";
    /**
     * Holds the id from the last loop pass or the last tagged-name tap; a tap with no matching
     * name falls back to this value.
     */
    private String getTaggedUserId = "";
    private SessionManager sessionManager;

    public FundCommentadpter(Activity activity, ArrayList<FundRaisersGetSet> list) {
        this.activity = activity;
        this.list = list;
        sessionManager = new SessionManager(activity);

        // The default user drawable shows while loading, for an empty URI and on failure; images
        // are cached in memory and on disk and decoded as RGB_565, two bytes per pixel instead of
        // four for ARGB_8888.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.userdefault)
                .showImageForEmptyUri(R.drawable.userdefault).resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.userdefault).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }


    @Override
    public int getCount() {
        return list.size();
    }


    @Override
    public Object getItem(int i) {
        // Returns the comment entry itself at that position.
        return list.get(i);
    }


    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        Holder holder;
        View rowView = view;
        // A null convertView means a new row, which is inflated, has its views cached in a Holder
        // and loads the two fonts; a reused row takes its Holder from the tag.
        if (view == null) {
            holder = new Holder();
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.layout_item_feed_detail_layout, null, true);

            holder.txtComment = rowView.findViewById(R.id.comment);
            holder.txtTime = rowView.findViewById(R.id.textViewTime);
            holder.profile_pic = rowView.findViewById(R.id.profile_pic);

            // The typeface fields are set only here, but the first getView call always inflates a
            // row, so they are set before any row reads them.
            typeLatoRegular = Typeface.createFromAsset(activity.getAssets(), "fonts/Lato-Regular.ttf");
            typeLatoSemiBold = Typeface.createFromAsset(activity.getAssets(), "fonts/Lato-Semibold.ttf");

            rowView.setTag(holder);
        } else {
            holder = (Holder) view.getTag();

        }

        // Kept in a field so alreadyCommentClickablePart can walk this row's tagged users.
        comment_taggedUserList = list.get(i).getArray_TaggedUser();
        Log.e("size::::", ":::::" + comment_taggedUserList.size());

        holder.txtTime.setTypeface(typeLatoSemiBold);
        holder.txtComment.setTypeface(typeLatoRegular);


        try {
            // The listener callbacks are empty; what shows while loading or on failure comes from
            // options.
            imageLoader.displayImage(list.get(i).getUserImage(), holder.profile_pic, options, new SimpleImageLoadingListener() {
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
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.txtTime.setText(list.get(i).getPostedTime());

        // The name is trimmed here and again when its span length is measured, so the span covers
        // exactly the name; e.g. user "Ann " and comment "hi Bob" give "Ann: hi Bob".
        final String text = list.get(i).getUser().trim() + ": " + list.get(i).getComment();
        Log.e("text::::", "::::" + text);
        // Every span's onClick reads this tag to find its entry, so it is set again each time a
        // reused view is bound.
        holder.txtComment.setTag(i);
        // Without LinkMovementMethod the TextView does not pass taps to its ClickableSpans.
        holder.txtComment.setMovementMethod(LinkMovementMethod.getInstance());
        holder.txtComment.setText(alreadyCommentClickablePart(text, i),
                TextView.BufferType.SPANNABLE);

        return rowView;
    }

    // Makes the commenter's name and every tagged user name clickable, opening the matching profile.
    private CharSequence alreadyCommentClickablePart(final String text, final int i) {
        SpannableStringBuilder ss = new SpannableStringBuilder(text);
        idx1 = 0;
        // The commenter link runs from 0 to the trimmed name's length, e.g. 0 to 3 for "Ann".
        idx2 = list.get(i).getUser().trim().length();


        final ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(final View textView) {

                // Reads the row from the view tag at tap time, not from the position captured when
                // the span was built.
                String getUserId = list.get((Integer) textView.getTag()).getUserId();

                // A match opens ActivityProfile with the session's id; any other id opens
                // ActivityOtherUserProfile with the commenter's id, both with the same slide
                // animation.
                if (sessionManager.getUserId().equals(getUserId)) {
                    Intent intent = new Intent(activity, ActivityProfile.class);
                    intent.putExtra("profileType", "ownProfile");
                    intent.putExtra("userId", sessionManager.getUserId());
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                } else {

                    Intent intent = new Intent(activity, ActivityOtherUserProfile.class);
                    intent.putExtra("profileType", "userProfile");
                    intent.putExtra("userId", getUserId);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Links draw in the app's primary colour with no underline.
                ds.setColor(activity.getResources().getColor(R.color.primary_color));
                ds.setUnderlineText(false);
            }
        };
        ss.setSpan(clickableSpan, idx1, idx2, 0);


        // Walks the tagged users with the field this.i, since the parameter i names the row; each
        // tagged user gets at most one span.
        for (this.i = 0; this.i < comment_taggedUserList.size(); this.i++) {

            getUserName = comment_taggedUserList.get(this.i).get("TAGGEDUSERNAME");
            getTaggedUserId = comment_taggedUserList.get(this.i).get("TAGGEDUSERID");


            // Only the first occurrence of a tagged name after the commenter part is linked. If
            // the same name appears earlier in the comment, the link lands there instead.
            int commentStart = list.get(i).getUser().trim().length() + 2;
            // The search starts past the name and the ": " separator, so a tagged name cannot
            // match inside the commenter name; e.g. in "Ann: hi Bob" it starts at 5, finds Bob at
            // 8 and spans 8 to 11. A name not in the text gets no span, and an empty name gives a
            // zero-length span at the start index.
            if (text.indexOf(getUserName, commentStart) >= 0) {

                int strLength = getUserName.length();
                idx1 = text.indexOf(getUserName, commentStart);
                idx2 = idx1 + strLength;

                // Kept so the tap handler can look the id up again by name.
                final String clickString = text.substring(idx1, idx2);


                final ClickableSpan clickableSpan_ = new ClickableSpan() {
                    @Override
                    public void onClick(final View textView) {
                        Log.e("clickString:::", "::::" + clickString);

                        // At tap time the tagged list is read again from the tapped row and
                        // searched by name; the first matching entry's id is used.
                        comment_taggedUserList = list.get((Integer) textView.getTag()).getArray_TaggedUser();

                        for (int i = 0; i < comment_taggedUserList.size(); i++) {
                            if (clickString.equals(comment_taggedUserList.get(i).get("TAGGEDUSERNAME"))) {
                                getTaggedUserId = comment_taggedUserList.get(i).get("TAGGEDUSERID");
                                break;
                            }
                        }

                        Log.e("TAGGEDUSERID:::", "::::" + getTaggedUserId);

                        if (getTaggedUserId.equals(sessionManager.getUserId())) {
                            Intent intent = new Intent(activity, ActivityProfile.class);
                            intent.putExtra("profileType", "ownProfile");
                            intent.putExtra("userId", sessionManager.getUserId());
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                        } else {

                            Intent intent = new Intent(activity, ActivityOtherUserProfile.class);
                            intent.putExtra("profileType", "userProfile");
                            intent.putExtra("userId", getTaggedUserId);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(activity.getResources().getColor(R.color.primary_color));
                        // Tagged names also draw semi-bold.
                        ds.setTypeface(typeLatoSemiBold);
                        ds.setUnderlineText(false);
                    }
                };
                ss.setSpan(clickableSpan_, idx1, idx2, 0);
            }
        }

        return ss;
    }

    /**
     * Caches a row's three views so a reused row needs no findViewById calls.
     */
    private class Holder {
        private TextView txtComment;
        private TextView txtTime;
        private ImageView profile_pic;
    }
}
