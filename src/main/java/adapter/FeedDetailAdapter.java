/*
 * Binds each comment of a feed post to a list row showing the commenter's thumbnail, the comment
 * text prefixed by the commenter's first name, and the posted time. getView fills a recycled
 * Holder, then hands the "name: comment" string to alreadyCommentClickablePart, which overlays
 * clickable spans on the name and on any tagged user name found in the text. Every tap (thumbnail,
 * name span or tag span) resolves a user id. If that id equals the session user's id it opens
 * ActivityProfile, otherwise ActivityOtherUserProfile. Spans find their row through the integer
 * position stored as the comment TextView's tag, so that tag must be set before the text.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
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
import android.widget.RelativeLayout;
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

import models.FeedCommentGetSet;

import utils.SessionManager;

public class FeedDetailAdapter extends BaseAdapter {
    private Activity context;
    private List<FeedCommentGetSet> list;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * comment_taggedUserList is reassigned on every bind and again on every tag click, so it holds
     * whichever row was bound or touched last rather than any fixed row's list.
     */
    private ArrayList<HashMap<String, String>> recent_arrayList, comment_taggedUserList;
    String getThumbImage;
    private DisplayImageOptions options;
    private String getUserName = "";
    private String getTaggedUserId = "";
    private Typeface typeLatoRegular, typeLatoSemiBold;
    /**
     * Scratch fields for alreadyCommentClickablePart: i is its loop counter, and idx1 and idx2 are
     * the start and end offsets of the span being placed.
     */
    private int i = 0, idx1 = 0, idx2 = 0;
    private SessionManager sessionManager;

    public FeedDetailAdapter(Activity c, List<FeedCommentGetSet> data) {
        context = c;
        list = data;
        // Shared by all rows: the default user image stands in while loading, for an empty URI and
        // on failure. resetViewBeforeLoading clears a recycled row's old picture, and RGB_565
        // stores 2 bytes per pixel instead of 4.
        options = new DisplayImageOptions.Builder()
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

        // Typefaces are loaded once per adapter rather than per row; the semibold face styles
        // tagged names in the spans.
        typeLatoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular.ttf");
        typeLatoSemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Semibold.ttf");
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;

        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // child views are cached in a Holder stored as the view's tag; recycled rows reuse that
        // Holder and skip the findViewById calls.
        if (convertView == null) {
            holder = new Holder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.layout_item_feed_detail_layout, null, true);

            holder.textViewTime = (TextView) convertView
                    .findViewById(R.id.textViewTime);
            holder.textViewComment = (TextView) convertView
                    .findViewById(R.id.comment);
            holder.profile_pic = (ImageView) convertView
                    .findViewById(R.id.profile_pic);
            holder.rLayoutComments = (RelativeLayout) convertView
                    .findViewById(R.id.rLayoutComments);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        comment_taggedUserList = list.get(position).getArray_TaggedUser();
        try {
            // The listener callbacks are empty, so loading only swaps the default image for the
            // thumbnail; any exception thrown while starting the load is printed and the row still
            // binds its text.
            imageLoader.displayImage(list.get(position).getThumbImage(), holder.profile_pic, options, new SimpleImageLoadingListener() {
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The first name is trimmed here, and alreadyCommentClickablePart uses the trimmed length
        // as the end of the name span, so both must trim the same way. For first name " Sam " and
        // comment "hi Alex" this yields "Sam: hi Alex" with the name at offsets 0 to 3.
        String tempCommentCreatorMainData = list.get(position).getFirstName().trim() + ": " + list.get(position).getComment();

        // The spans read this tag on click to find their row, so it is refreshed on every bind;
        // otherwise a recycled view would still point to the row it showed before.
        holder.textViewComment.setTag(position);
        // Without LinkMovementMethod the TextView would not deliver touches to the ClickableSpans.
        holder.textViewComment.setMovementMethod(LinkMovementMethod.getInstance());
        holder.textViewComment.setText(alreadyCommentClickablePart(tempCommentCreatorMainData, position, list.get(position).getArray_TaggedUser()),
                TextView.BufferType.SPANNABLE);


        holder.textViewTime.setText(list.get(position).getCommentPostedTime());

        // The listener is replaced on every bind so its captured position matches the row now
        // shown.
        holder.profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String creatorId = list.get(position).getUserCommentId();
                // A match opens the user's own profile with the session id; any other id opens the
                // other-user screen with the commenter's id.
                if (sessionManager.getUserId().equals(creatorId)) {
                    Intent intent = new Intent(context, ActivityProfile.class);
                    intent.putExtra("profileType", "ownProfile");
                    intent.putExtra("userId", sessionManager.getUserId());
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                } else {
                    Intent intent = new Intent(context, ActivityOtherUserProfile.class);
                    intent.putExtra("profileType", "userProfile");
                    intent.putExtra("userId", creatorId);
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }
            }
        });

        return convertView;
    }

    /**
     * Child views of one inflated row, kept as the row's tag so that recycled rows skip the
     * lookups.
     */
    private class Holder {
        private TextView textViewTime;
        private TextView textViewComment;

        private ImageView profile_pic;
        private RelativeLayout rLayoutComments;
    }

    // Makes the commenter's name and every tagged user name in the comment clickable
    private CharSequence alreadyCommentClickablePart(String ss, final int position, final ArrayList<HashMap<String, String>> array_taggedUser) {

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(ss);
        ClickableSpan clickForCommentCreator = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(
                        R.color.primary_color));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // This local position, read from the tag, shadows the method parameter, so a tap
                // resolves the row currently bound to the widget.
                int position = (Integer) widget.getTag();
                String ff = list.get(position).getUserCommentId();
                if (sessionManager.getUserId().equals(ff)) {
                    Intent intent = new Intent(context, ActivityProfile.class);
                    intent.putExtra("profileType", "ownProfile");
                    intent.putExtra("userId", sessionManager.getUserId());
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                } else {
                    Intent intent = new Intent(context, ActivityOtherUserProfile.class);
                    intent.putExtra("profileType", "userProfile");
                    intent.putExtra("userId", ff);
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }

            }

        };

        idx1 = 0;
        // The creator span covers offsets 0 up to the trimmed first name's length, leaving ": "
        // and the comment itself as plain text.
        idx2 = list.get(position).getFirstName().trim().length();
        spanBuilder.setSpan(clickForCommentCreator, idx1, idx2, 0);

        idx1 = 0;
        idx2 = 0;
        // Only the text after the name is searched for tags, so a tagged name is never matched
        // inside the commenter's own name; for "Sam: hi Alex" the searched text is ": hi Alex".
        String subString = ss.substring(list.get(position).getFirstName().trim().length(), ss.length());

        // Each tag entry is a map with TAGGEDUSERNAME and TAGGEDUSERID keys; an entry whose name
        // does not occur in the text gets no span.
        for (i = 0; i < array_taggedUser.size(); i++) {
            getUserName = array_taggedUser.get(i).get("TAGGEDUSERNAME");
            getTaggedUserId = array_taggedUser.get(i).get("TAGGEDUSERID");
            if (ss.substring(list.get(position).getFirstName().trim().length(), ss.length()).contains(getUserName)) {
                Log.e("containsText????", "????" + getUserName);
                int length = getUserName.length();
                // indexOf finds only the first occurrence, so a name written twice is linked once.
                // The offset within the suffix is shifted by the name length: "Alex" at 5 in ": hi
                // Alex" becomes 8, and idx2 = 8 + 4 = 12.
                idx1 = (subString.indexOf(getUserName) + list.get(position).getFirstName().trim().length());
                idx2 = idx1 + length;
                // The span keeps the exact linked text, and on click it looks the id up again by
                // that text instead of using the id read in this loop.
                final String classicString1 = ss.substring(idx1, idx2);
                ClickableSpan clickForOtherData = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(context.getResources().getColor(
                                R.color.primary_color));
                        ds.setTypeface(typeLatoSemiBold);
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        int position = (Integer) widget.getTag();
                        comment_taggedUserList = list.get(position).getArray_TaggedUser();
                        for (int i = 0; i < comment_taggedUserList.size(); i++) {
                            // The first entry whose name equals the linked text wins, and its id
                            // overwrites the shared getTaggedUserId field.
                            if (classicString1.equals(comment_taggedUserList.get(i).get("TAGGEDUSERNAME"))) {
                                getTaggedUserId = comment_taggedUserList.get(i).get("TAGGEDUSERID");
                                break;
                            }
                        }

                        if (getTaggedUserId.equals(sessionManager.getUserId())) {
                            Intent intent = new Intent(context, ActivityProfile.class);
                            intent.putExtra("profileType", "ownProfile");
                            intent.putExtra("userId", sessionManager.getUserId());
                            context.startActivity(intent);
                            context.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                        } else {
                            Intent intent = new Intent(context, ActivityOtherUserProfile.class);
                            intent.putExtra("profileType", "userProfile");
                            intent.putExtra("userId", getTaggedUserId);
                            context.startActivity(intent);
                            context.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                        }


                    }

                };
                // The range is end-exclusive, so with the example offsets 8 and 12 the span covers
                // exactly "Alex".
                spanBuilder.setSpan(clickForOtherData, idx1, idx2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }


        return spanBuilder;
    }
}
