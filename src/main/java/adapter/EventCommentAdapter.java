/*
 * Renders event comments as rows with the commenter's photo, a "Name: comment" line and the
 * posting time. The comment line becomes spannable text in which the author name is coloured and
 * each tagged user's name found in the comment becomes a link to that user's profile, or to the
 * viewer's own profile when the ids match the session user. getView stores the row's tagged-user
 * list in a field before it calls eventCommentClickablePart, which reads that field, so the two
 * must run in this order. The index and name fields are shared and overwritten for every row.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import models.EventCommentsGetSet;

import utils.SessionManager;

/**
 * Adapter for event comments with clickable tagged users.
 */
public class EventCommentAdapter extends BaseAdapter {

    /**
     * Kept as an Activity because the click handler calls overridePendingTransition after starting
     * a profile screen.
     */
    private Activity context;
    private List<EventCommentsGetSet> list;
    private ArrayList<HashMap<String, String>> recent_arrayList;
    /**
     * Tagged users of the row being bound, each a map with TAGGEDUSERNAME and TAGGEDUSERID keys;
     * it is replaced for every row and again on every click.
     */
    private ArrayList<HashMap<String, String>> comment_taggedUserList;
    String getThumbImage;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private SessionManager sessionManager;
    /**
     * Span start and end indexes, reused for the author span and each tagged name.
     */
    private int i = 0, idx1 = 0, idx2 = 0;
    private String getUserName = "", getTaggedUserId = "";

    public EventCommentAdapter(Activity context, List<EventCommentsGetSet> list) {
        this.context = context;
        this.list = list;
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
        // Supplies the logged-in user's id, which a click compares with the tagged user's id.
        sessionManager = new SessionManager(context);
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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.layout_item_feed_detail_layout, null, true);
            holder.textViewTime = convertView.findViewById(R.id.textViewTime);
            holder.textViewComment = convertView.findViewById(R.id.comment);
            holder.profile_pic = convertView.findViewById(R.id.profile_pic);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Must be set before eventCommentClickablePart runs below, because that method reads this
        // field.
        comment_taggedUserList = list.get(position).getArray_TaggedUser();
        Log.e("size::::", ":::::" + comment_taggedUserList.size());
        try {
            imageLoader.displayImage(list.get(position).getUserImage(), holder.profile_pic, options, new SimpleImageLoadingListener() {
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

        // The name is trimmed so the author span lines up with the prefix: first name "Sam " and
        // comment "hi Ann" give "Sam: hi Ann".
        String message = list.get(position).getFirstName().trim() + ": " + list.get(position).getComment();
        // The row position on the TextView lets a later click find this row's tagged users.
        holder.textViewComment.setTag(position);
        // LinkMovementMethod is what passes taps on the text to the ClickableSpans.
        holder.textViewComment.setMovementMethod(LinkMovementMethod.getInstance());
        holder.textViewComment.setText(eventCommentClickablePart(message, position), TextView.BufferType.SPANNABLE);
        holder.textViewTime.setText(list.get(position).getCommentPostedTime());
        return convertView;

    }

    private CharSequence eventCommentClickablePart(String message, final int position) {
        SpannableStringBuilder spanTxt = new SpannableStringBuilder(message);
        idx1 = 0;

        // The author span runs from 0 to the trimmed name length, 0 to 3 for "Sam"; its onClick
        // does nothing, so it only changes the colour.
        idx2 = list.get(position).getFirstName().trim().length();
        spanTxt.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.primary_color));
                ds.setUnderlineText(false);
            }
        }, idx1, idx2, 0);


        for (i = 0; i < comment_taggedUserList.size(); i++) {
            getUserName = comment_taggedUserList.get(i).get("TAGGEDUSERNAME");
            getTaggedUserId = comment_taggedUserList.get(i).get("TAGGEDUSERID");
            // Only names found in the comment text after the author prefix get a span, and only
            // their first occurrence, since indexOf returns the earliest match.
            int commentStart = list.get(position).getFirstName().trim().length() + 2;
            if (message.indexOf(getUserName, commentStart) >= 0) {
                // For "Sam: hi Ann" the search starts at 3 + 2 = 5, finds "Ann" at 8, and the span
                // covers 8 to 11.
                int clickLength = getUserName.length();
                idx1 = message.indexOf(getUserName, commentStart);
                idx2 = idx1 + clickLength;
                // The clicked text is captured here because the shared fields change on later loop
                // passes and rows.
                final String clickString = message.substring(idx1, idx2);
                spanTxt.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Log.e("clickString:::", "::::" + clickString);
                        // Reads the tagged list again from the row whose position is in the
                        // widget's tag, since by click time the field may hold another row's list.
                        comment_taggedUserList = list.get((Integer) widget.getTag()).getArray_TaggedUser();
                        // The first entry whose name equals the clicked text supplies the id to
                        // open.
                        for (int i = 0; i < comment_taggedUserList.size(); i++) {
                            if (clickString.equals(comment_taggedUserList.get(i).get("TAGGEDUSERNAME"))) {
                                getTaggedUserId = comment_taggedUserList.get(i).get("TAGGEDUSERID");
                                break;
                            }
                        }
                        Log.e("TAGGEDUSERID:::", "::::" + getTaggedUserId);
                        // A tagged id equal to the session user's id opens ActivityProfile as
                        // "ownProfile"; any other id opens ActivityOtherUserProfile with that id.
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

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(context.getResources().getColor(R.color.primary_color));
                        ds.setUnderlineText(false);
                    }
                }, idx1, idx2, 0);
            }
        }
        return spanTxt;
    }

    private class Holder {
        public ImageView profile_pic;
        public TextView textViewTime;
        public TextView textViewComment;

    }
}
