/*
 * Binds a list of NotificationsGetSet records to rows that show the sender's picture, a time and a
 * sentence chosen by notification type. getView reuses rows through Holder and loads the picture
 * through the shared ImageLoader. It then writes the sentence's fixed prefix into
 * alreadyCommentedText and calls alreadyCommentClickablePart, which reads that field to place its
 * spans, so the field must be set right before each call. The resulting text can carry up to three
 * tappable spans: the name opens a profile, while the message and the word "post" or "event" open
 * a feed post or an event depending on the item's click type. Tapping the picture opens the same
 * profile as the name.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import com.GARVIRIO.ActivityEventDetails;
import com.GARVIRIO.ActivityFeedDetailss;
import com.GARVIRIO.ActivityOtherUserProfile;
import com.GARVIRIO.ActivityProfile;
import com.GARVIRIO.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import models.NotificationsGetSet;

import utils.SessionManager;

public class NotificationsAdapter extends BaseAdapter {

    private ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance
    /**
     * Typed as Activity rather than Context because the click handlers call
     * overridePendingTransition, which only Activity provides.
     */
    private Activity _ctx;
    private DisplayImageOptions options;
    /**
     * Held by reference, not copied, so later changes the caller makes to this list are what
     * getCount and getView see on their next call.
     */
    private ArrayList<NotificationsGetSet> listArrayNotifications;
    /**
     * Prefix of the row being bound: the trimmed name plus the phrase, without the message.
     * getView writes it and alreadyCommentClickablePart uses its length as the start of the
     * message span. There is one field for the whole adapter, so it only holds the prefix of the
     * most recently bound row.
     */
    private String alreadyCommentedText = "";
    /**
     * The words searched for in the built sentence. Their lengths, 5 and 4, match the hard-coded
     * span ends linkStart+5 and linkStart+4, so changing either word also means changing that end.
     */
    private String eventName = "event";
    private String postName = "post";


    private Typeface typeLatoRegular;
    
    /**
     * Supplies the signed-in user's id, which is compared with a row's user id to choose between
     * the own-profile screen and the other-user screen.
     */
    private SessionManager sessionManager;


    public NotificationsAdapter(Activity ctx,  ArrayList<NotificationsGetSet> list ) {
        _ctx = ctx;
        listArrayNotifications = list;
        // The userdefault drawable is shown while loading, for an empty URI and on failure.
        // resetViewBeforeLoading clears a reused ImageView so the previous row's picture does not
        // stay visible while the new one loads. RGB_565 uses 2 bytes per pixel instead of 4, so a
        // 100x100 avatar takes 20,000 bytes rather than 40,000.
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

        // Created once here so that binding each row does not read the font asset again; the path
        // is relative to the app's assets folder.
        typeLatoRegular = Typeface.createFromAsset(_ctx.getAssets(), "fonts/Lato-Regular.ttf");

        sessionManager = new SessionManager(_ctx);
    }
    @Override
    public int getCount() {
        // Runs on every getCount call, and ListView calls getCount often, so this log is written
        // many times per scroll.
        Log.e("listSize:::", "listSize:::"+listArrayNotifications.size());
        return listArrayNotifications.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself as an Integer, not the NotificationsGetSet, so a caller of
        // getItem gets back the position it passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id shifts whenever entries are inserted or removed
        // ahead of it.
        return position;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {
        Holder holder;

        // Only a freshly inflated row looks up its child views. The Holder is stored as the view's
        // tag, so a reused convertView skips findViewById.
        if (convertView == null) {
            holder = new Holder();
            LayoutInflater mInflater = (LayoutInflater) _ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null root the attach flag has no effect, and inflate returns the inflated
            // layout root itself.
            convertView = mInflater.inflate(R.layout.layout_notification_items, null,
                    true);
            holder.imgUser = convertView.findViewById(R.id.imgUser);
            holder.txtNotiTime = convertView.findViewById(R.id.txtNotiDate);
            holder.txtNotiDescription = convertView.findViewById(R.id.txtNotiDesc);

            convertView.setTag(holder);
        } else {
            // A reused row still carries the earlier item's text, picture and listeners, so every
            // view below is set again for this position.
            holder = (Holder) convertView.getTag();

        }

        try{
            // displayImage loads asynchronously and fills imgUser later. All three callbacks are
            // empty, so only the options decide what is shown during loading or after a failure.
            // An exception thrown while starting the load is printed, and the rest of the row is
            // still bound.
            imageLoader.displayImage(listArrayNotifications.get(position).getUserImage(), holder.imgUser, options, new SimpleImageLoadingListener() {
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
        }catch (Exception e){
            e.printStackTrace();
        }

        // The time string is shown exactly as the model gives it, with no formatting here.
        holder.txtNotiTime.setText(listArrayNotifications.get(position).getNotiTime());
        holder.txtNotiTime.setTypeface(typeLatoRegular);

        // getNotiType() is called outside the try blocks, so a null type throws out of getView. A
        // type that matches no branch gets an empty description. "comment_tag",
        // "fundraiser_comment_tag" and "event_comment_tag" all give
        // the same phrase, as do "event" and "event_comment".
        if(listArrayNotifications.get(position).getNotiType().equals("already_comment")){
            try{
                // text is the full sentence, and alreadyCommentedText is the same sentence without
                // the message. For the name "Ann" and the message "Nice", the prefix "Ann
                // commented on the post you commented: " is 41 characters long, so the message
                // span runs from 41 to 45.
                String text = listArrayNotifications.get(position).getUserFullName().trim()+" commented on the post you commented: "+ listArrayNotifications.get(position).getNotiMsg();
                alreadyCommentedText = listArrayNotifications.get(position).getUserFullName().trim()+" commented on the post you commented: ";
                holder.txtNotiDescription.setTypeface(typeLatoRegular);
                holder.txtNotiDescription.setTag(position);
                // LinkMovementMethod is what lets taps reach the ClickableSpans. Without it the
                // spans still draw in their colors but ignore clicks.
                holder.txtNotiDescription.setMovementMethod(LinkMovementMethod.getInstance());
                holder.txtNotiDescription.setText(alreadyCommentClickablePart(text,position), TextView.BufferType.SPANNABLE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(listArrayNotifications.get(position).getNotiType().equals("event_attend")){
            try{
                // "RSVPed on your event: " contains "event" but not "post". Unless the name or
                // message contains "post", the keyword span lands on "event".
                String text = listArrayNotifications.get(position).getUserFullName().trim()+" RSVPed on your event: "+ listArrayNotifications.get(position).getNotiMsg();
                alreadyCommentedText = listArrayNotifications.get(position).getUserFullName().trim()+" RSVPed on your event: ";
                holder.txtNotiDescription.setTypeface(typeLatoRegular);
                holder.txtNotiDescription.setTag(position);
                holder.txtNotiDescription.setMovementMethod(LinkMovementMethod.getInstance());
                holder.txtNotiDescription.setText(alreadyCommentClickablePart(text,position), TextView.BufferType.SPANNABLE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(listArrayNotifications.get(position).getNotiType().equals("fundraiser_comment_tag")){
            try{
                // This phrase contains neither "post" nor "event", so only the name and the
                // message become links, unless the name or message contains one of those words.
                String text = listArrayNotifications.get(position).getUserFullName().trim()+" tagged you in a comment: "+ listArrayNotifications.get(position).getNotiMsg();
                alreadyCommentedText = listArrayNotifications.get(position).getUserFullName().trim()+" tagged you in a comment: ";
                holder.txtNotiDescription.setTypeface(typeLatoRegular);
                holder.txtNotiDescription.setTag(position);
                holder.txtNotiDescription.setMovementMethod(LinkMovementMethod.getInstance());
                holder.txtNotiDescription.setText(alreadyCommentClickablePart(text,position), TextView.BufferType.SPANNABLE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(listArrayNotifications.get(position).getNotiType().equals("comment_tag")){
            try{
                String text = listArrayNotifications.get(position).getUserFullName().trim()+" tagged you in a comment: "+ listArrayNotifications.get(position).getNotiMsg();
                alreadyCommentedText = listArrayNotifications.get(position).getUserFullName().trim()+" tagged you in a comment: ";
                holder.txtNotiDescription.setTypeface(typeLatoRegular);
                holder.txtNotiDescription.setTag(position);
                holder.txtNotiDescription.setMovementMethod(LinkMovementMethod.getInstance());
                holder.txtNotiDescription.setText(alreadyCommentClickablePart(text,position), TextView.BufferType.SPANNABLE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(listArrayNotifications.get(position).getNotiType().equals("comment")){
            try{
                // For "Ann commented on your post: Nice" the spans are: name 0 to 3, message 28 to
                // 32, and the word "post" 22 to 26.
                String text = listArrayNotifications.get(position).getUserFullName().trim()+" commented on your post: "+ listArrayNotifications.get(position).getNotiMsg();
                alreadyCommentedText = listArrayNotifications.get(position).getUserFullName().trim()+" commented on your post: ";
                holder.txtNotiDescription.setTypeface(typeLatoRegular);
                holder.txtNotiDescription.setTag(position);
                holder.txtNotiDescription.setMovementMethod(LinkMovementMethod.getInstance());
                holder.txtNotiDescription.setText(alreadyCommentClickablePart(text,position), TextView.BufferType.SPANNABLE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(listArrayNotifications.get(position).getNotiType().equals("event_already_comment")){
            try{
                String text = listArrayNotifications.get(position).getUserFullName().trim()+" commented on the event you commented: "+ listArrayNotifications.get(position).getNotiMsg();
                alreadyCommentedText = listArrayNotifications.get(position).getUserFullName().trim()+" commented on the event you commented: ";
                holder.txtNotiDescription.setTypeface(typeLatoRegular);
                holder.txtNotiDescription.setTag(position);
                holder.txtNotiDescription.setMovementMethod(LinkMovementMethod.getInstance());
                holder.txtNotiDescription.setText(alreadyCommentClickablePart(text,position), TextView.BufferType.SPANNABLE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(listArrayNotifications.get(position).getNotiType().equals("fundraiser_already_comment")){
            try{
                // The word "fundraiser" is not one of the searched words, so this sentence
                // normally gets only the name and message spans.
                String text = listArrayNotifications.get(position).getUserFullName().trim()+" commented on the fundraiser you commented: "+ listArrayNotifications.get(position).getNotiMsg();
                alreadyCommentedText = listArrayNotifications.get(position).getUserFullName().trim()+" commented on the fundraiser you commented: ";
                holder.txtNotiDescription.setTypeface(typeLatoRegular);
                holder.txtNotiDescription.setTag(position);
                holder.txtNotiDescription.setMovementMethod(LinkMovementMethod.getInstance());
                holder.txtNotiDescription.setText(alreadyCommentClickablePart(text,position), TextView.BufferType.SPANNABLE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(listArrayNotifications.get(position).getNotiType().equals("event_invite")){
            try{
                // For "Ann invited you to an event: Picnic", "event" starts at index 22, so the
                // keyword span covers 22 to 27.
                String text = listArrayNotifications.get(position).getUserFullName().trim()+" invited you to an event: "+ listArrayNotifications.get(position).getNotiMsg();
                alreadyCommentedText = listArrayNotifications.get(position).getUserFullName().trim()+" invited you to an event: ";
                holder.txtNotiDescription.setTypeface(typeLatoRegular);
                holder.txtNotiDescription.setTag(position);
                holder.txtNotiDescription.setMovementMethod(LinkMovementMethod.getInstance());
                holder.txtNotiDescription.setText(alreadyCommentClickablePart(text,position), TextView.BufferType.SPANNABLE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(listArrayNotifications.get(position).getNotiType().equals("event_comment_tag")){
            try{
                String text = listArrayNotifications.get(position).getUserFullName().trim()+" tagged you in a comment: "+ listArrayNotifications.get(position).getNotiMsg();
                alreadyCommentedText = listArrayNotifications.get(position).getUserFullName().trim()+" tagged you in a comment: ";
                holder.txtNotiDescription.setTypeface(typeLatoRegular);
                holder.txtNotiDescription.setTag(position);
                holder.txtNotiDescription.setMovementMethod(LinkMovementMethod.getInstance());
                holder.txtNotiDescription.setText(alreadyCommentClickablePart(text,position), TextView.BufferType.SPANNABLE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        else if(listArrayNotifications.get(position).getNotiType().equals("fundraiser_comment")){
            try{
                String text = listArrayNotifications.get(position).getUserFullName().trim()+" commented on your fundraiser: "+ listArrayNotifications.get(position).getNotiMsg();
                alreadyCommentedText = listArrayNotifications.get(position).getUserFullName().trim()+" commented on your fundraiser: ";
                holder.txtNotiDescription.setTypeface(typeLatoRegular);
                holder.txtNotiDescription.setTag(position);
                holder.txtNotiDescription.setMovementMethod(LinkMovementMethod.getInstance());
                holder.txtNotiDescription.setText(alreadyCommentClickablePart(text,position), TextView.BufferType.SPANNABLE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(listArrayNotifications.get(position).getNotiType().equals("event_comment")){
            try{
                String text = listArrayNotifications.get(position).getUserFullName().trim()+" commented on your event: "+ listArrayNotifications.get(position).getNotiMsg();
                alreadyCommentedText = listArrayNotifications.get(position).getUserFullName().trim()+" commented on your event: ";
                holder.txtNotiDescription.setTypeface(typeLatoRegular);
                holder.txtNotiDescription.setTag(position);
                holder.txtNotiDescription.setMovementMethod(LinkMovementMethod.getInstance());
                holder.txtNotiDescription.setText(alreadyCommentClickablePart(text,position), TextView.BufferType.SPANNABLE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(listArrayNotifications.get(position).getNotiType().equals("event")){
            try{
                String text = listArrayNotifications.get(position).getUserFullName().trim()+" commented on your event: "+ listArrayNotifications.get(position).getNotiMsg();
                alreadyCommentedText = listArrayNotifications.get(position).getUserFullName().trim()+" commented on your event: ";
                holder.txtNotiDescription.setTypeface(typeLatoRegular);
                holder.txtNotiDescription.setTag(position);
                holder.txtNotiDescription.setMovementMethod(LinkMovementMethod.getInstance());
                holder.txtNotiDescription.setText(alreadyCommentClickablePart(text,position), TextView.BufferType.SPANNABLE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            // Only the text is cleared here; the typeface and movement method from an earlier
            // binding of a reused row stay on the view.
            holder.txtNotiDescription.setText("");
        }


        // Set on every bind so that the listener captures this call's position. Otherwise a reused
        // row would open the profile of the item it showed before.
        holder.imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String userId = listArrayNotifications.get(position).getUserId();

                // A matching id opens ActivityProfile and any other id opens
                // ActivityOtherUserProfile. Both receive the id under the extra key "userId".
                if (sessionManager.getUserId().equals(userId)){
                    Intent i = new Intent(_ctx, ActivityProfile.class);
                    i.putExtra("userId", sessionManager.getUserId());
                    _ctx.startActivity(i);
                    // overridePendingTransition is called straight after startActivity, as Android
                    // requires, so the slide animation applies to this launch.
                    _ctx.overridePendingTransition(R.anim.trans_left_in,
                            R.anim.trans_left_out);
                }else{
                    Intent i = new Intent(_ctx, ActivityOtherUserProfile.class);
                    i.putExtra("userId", userId);
                    _ctx.startActivity(i);
                    _ctx.overridePendingTransition(R.anim.trans_left_in,
                            R.anim.trans_left_out);
                }


            }
        });

        return convertView;
    }




    /**
     * Wraps s in a SpannableStringBuilder and adds two or three ClickableSpans, all with flag 0.
     * It relies on two things getView sets up just before the call: s starts with the trimmed user
     * name, and alreadyCommentedText holds the part of s before the message. Each span sets its
     * own color in updateDrawState.
     */
    private CharSequence alreadyCommentClickablePart(String s,final int _pos) {

        SpannableStringBuilder spanTxt = new SpannableStringBuilder(s);

        // Captured as final so the span's onClick opens the user who was at _pos when this text
        // was built.
        final String getuserId = listArrayNotifications.get(_pos).getUserId();
        // The name span covers exactly the name, because getView starts s with the same trimmed
        // name. For "Ann" it covers 0 to 3.
        int idx2 = listArrayNotifications.get(_pos).getUserFullName().trim().length();

        Log.e("idx2>>>>>","idx2>>>>>"+idx2);
        Log.e("text>>>>>","text>>>>>"+s);

        spanTxt.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                if (sessionManager.getUserId().equals(getuserId)){
                    Intent i = new Intent(_ctx, ActivityProfile.class);
                    i.putExtra("userId", sessionManager.getUserId());
                    _ctx.startActivity(i);
                    _ctx.overridePendingTransition(R.anim.trans_left_in,
                            R.anim.trans_left_out);
                }else{
                    Intent i = new Intent(_ctx, ActivityOtherUserProfile.class);
                    i.putExtra("userId", getuserId);
                    _ctx.startActivity(i);
                    _ctx.overridePendingTransition(R.anim.trans_left_in,
                            R.anim.trans_left_out);
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                Log.e("updateDrawState::::", "updateDrawState::::");

                ds.setColor(_ctx.getResources().getColor(R.color.primary_color));
                // Underlining is turned off so the name reads as colored text; it stays tappable
                // through the span.
                ds.setUnderlineText(false);
            }
        }, 0, idx2, 0);

        // The message span runs from the end of the prefix to the end of s. For "Ann commented on
        // your post: Nice" that is 28 to 32. An empty message gives equal ends, so the span covers
        // no characters.
        int idx3 = alreadyCommentedText.length();
        int idx4 = s.length();


        spanTxt.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.e("setSpan:::", ":::::");
                // Click type and id are read from the list at tap time, not when the text was
                // built. "Post" opens the feed details with the id and a fixed "position" of "1".
                // "Event" opens the event details. Any other value does nothing.
                String getNotiType =  listArrayNotifications.get(_pos).getNotiClickType();
                String getNotiId =  listArrayNotifications.get(_pos).getNotiId();

                Log.e("getNotiType???", "????"+getNotiType);
                Log.e("getNotiId???", "????"+getNotiId);

                if(getNotiType.equals("Post")){
                    Intent i = new Intent(_ctx, ActivityFeedDetailss.class);
                    i.putExtra("feedId", getNotiId);
                    i.putExtra("position", String.valueOf(1));
                    _ctx.startActivity(i);
                     _ctx.overridePendingTransition(R.anim.trans_left_in,
                            R.anim.trans_left_out);
                }else  if(getNotiType.equals("Event")){

                    Intent i = new Intent(_ctx, ActivityEventDetails.class);
                    i.putExtra("eventId", getNotiId);
                    _ctx.startActivity(i);
                    _ctx.overridePendingTransition(R.anim.trans_left_in,
                            R.anim.trans_left_out);
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                Log.e("updateDrawState::::", "updateDrawState::::");

                // The message is drawn in a fixed grey, unlike the name and keyword, which use
                // primary_color.
                ds.setColor(Color.parseColor("#616161"));
                ds.setUnderlineText(false);
            }
        }, idx3, idx4, 0);


        // contains checks the whole sentence, name and message included, and "post" is tested
        // first. A sentence holding both words therefore gets only the "post" span, placed at the
        // first occurrence that indexOf finds.
        if(s.contains("post")){

            int linkStart = s.indexOf(postName);
            spanTxt.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Log.e("setSpan:::", ":::::");
                    String getNotiType =  listArrayNotifications.get(_pos).getNotiClickType();
                    String getNotiId =  listArrayNotifications.get(_pos).getNotiId();

                    Log.e("getNotiType???", "????"+getNotiType);
                    Log.e("getNotiId???", "????"+getNotiId);

                    // Same routing as the message span: it depends on the item's click type, not
                    // on which word was highlighted.
                    if(getNotiType.equals("Post")){
                        Intent i = new Intent(_ctx, ActivityFeedDetailss.class);
                        i.putExtra("feedId", getNotiId);
                        i.putExtra("position", String.valueOf(1));
                        _ctx.startActivity(i);
                         _ctx.overridePendingTransition(R.anim.trans_left_in,
                                R.anim.trans_left_out);
                    }else  if(getNotiType.equals("Event")){

                        Intent i = new Intent(_ctx, ActivityEventDetails.class);
                        i.putExtra("eventId", getNotiId);
                        _ctx.startActivity(i);
                        _ctx.overridePendingTransition(R.anim.trans_left_in,
                                R.anim.trans_left_out);
                    }

                }

                @Override
                public void updateDrawState(TextPaint ds) {


                    ds.setColor(_ctx.getResources().getColor(R.color.primary_color));
                    ds.setUnderlineText(false);
                }
            }, linkStart, linkStart+4, 0);
        }else if(s.contains("event")){

            // Reached only when s has no "post". indexOf gives the first "event" anywhere in s,
            // and the span covers its five characters.
            int linkStart = s.indexOf(eventName);
            spanTxt.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Log.e("setSpan:::", ":::::");
                    String getNotiType =  listArrayNotifications.get(_pos).getNotiClickType();
                    String getNotiId =  listArrayNotifications.get(_pos).getNotiId();

                    Log.e("getNotiType???", "????"+getNotiType);
                    Log.e("getNotiId???", "????"+getNotiId);

                    if(getNotiType.equals("Post")){
                        Intent i = new Intent(_ctx, ActivityFeedDetailss.class);
                        i.putExtra("feedId", getNotiId);
                        i.putExtra("position", String.valueOf(1));
                        _ctx.startActivity(i);
                         _ctx.overridePendingTransition(R.anim.trans_left_in,
                                R.anim.trans_left_out);
                    }else  if(getNotiType.equals("Event")){

                        Intent i = new Intent(_ctx, ActivityEventDetails.class);
                        i.putExtra("eventId", getNotiId);
                        _ctx.startActivity(i);
                        _ctx.overridePendingTransition(R.anim.trans_left_in,
                                R.anim.trans_left_out);
                    }

                }

                @Override
                public void updateDrawState(TextPaint ds) {


                    ds.setColor(_ctx.getResources().getColor(R.color.primary_color));
                    ds.setUnderlineText(false);
                }
            }, linkStart, linkStart+5, 0);
        }




        // Returned to getView, which sets it with BufferType.SPANNABLE so the spans stay attached
        // to the TextView's text.
        return spanTxt;
    }

    /**
     * Holds the three child views of one inflated row. It lives in the row's tag so that reused
     * rows skip the view lookups.
     */
    class Holder {


        private TextView txtNotiDescription;
        private TextView txtNotiTime;

        private ImageView imgUser;
    }
}
