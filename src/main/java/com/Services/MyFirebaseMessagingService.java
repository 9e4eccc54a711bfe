/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification that
 * opens the screen matching the push. onNewToken saves a refreshed registration token through
 * SessionManager. onMessageReceived passes the payload's "message" data field, itself a JSON
 * string, to handleMessage, which copies its fields into the public static fields and then calls
 * generateNotification. generateNotification reads those statics, so parsing must happen first.
 * For several push types it also sends an in-app broadcast with counts or chat data and records
 * the kind of push in ActivityTab.pushType before posting the notification.
 */
package com.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.GARVIRIO.ActivityChat;
import com.GARVIRIO.ActivityEventDetails;
import com.GARVIRIO.ActivityFeedDetailss;
import com.GARVIRIO.ActivityFundRaiserDetails;
import com.GARVIRIO.ActivityTab;
import com.GARVIRIO.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import utils.SessionManager;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Fields of the most recent push, shared with other classes. Each push type writes only its
     * own fields, so the rest keep values from earlier pushes.
     */
    public static String pushType = "";
    public static String feed_id = "";
    public static String event_id = "";
    public static String publisherId = "";
    public static String userMessage = "";
    public static String userImage = "";
    public static String userName = "";
    public static String user_id = "";
    public static String thread_id = "";
    public static String count = "";
    public static String total_count = "";
    /**
     * Action of the in-app broadcasts sent from generateNotification; receivers must register for
     * this exact string.
     */
    public static String BROADCAST_ACTION = "com.futurEd.broad";
    public static String smart_chat = "";

    /**
     * Called by Firebase when the device's registration token changes; the new token is saved as
     * the device id in SessionManager.
     */
    @Override
    public void onNewToken(String s) {
        Log.e("token???", "token???");
        new SessionManager(this).createUserDeviceId(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        try {
            // Only the "message" entry of the data map is used. Any exception thrown while parsing
            // or building the notification is caught here and logged, so a bad payload drops only
            // that push.
            handleMessage(this, remoteMessage.getData().get("message"));
            Log.e(TAG, "message: " + remoteMessage.getData().get("message"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void handleMessage(Context context, String msg) {
        try {
            // The payload is expected to be a JSON object such as
            // {"message":"Hi","push_type":"comment","feed_id":"42","count":"3"}. Because getString
            // is used, "message" is mandatory: without it a JSONException skips the notification.
            // Fields read with optString default to an empty string.
            JSONObject jsonObject = new JSONObject(msg);

            String message = jsonObject.getString("message");
            pushType = jsonObject.optString("push_type");
            count = jsonObject.optString("count");

            Log.e("pushType//////", "pushType///////" + pushType);

            // Feed and event pushes store only the id and the sender name. The id always arrives
            // in "feed_id", whatever entity it names.
            if (pushType.equals("comment_tag") || pushType.equals("comment") || pushType.equals("already_comment") || pushType.equals("admin_feed_push")) {
                feed_id = jsonObject.optString("feed_id");
                try {
                    userName = jsonObject.optString("user_name");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (pushType.equals("event_comment_tag") || pushType.equals("event_comment") || pushType.equals("event_already_comment") || pushType.equals("admin_event_push") || pushType.equals("admin_fund_push")) {
                feed_id = jsonObject.optString("feed_id");
                try {
                    userName = jsonObject.optString("user_name");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (pushType.equals("chat_invite")) {
                user_id = jsonObject.optString("user_id");
                userMessage = jsonObject.optString("message");
                userImage = jsonObject.optString("user_image");
                userName = jsonObject.optString("user_name");
                thread_id = jsonObject.optString("feed_id");
            } else if (pushType.equals("chat_accept")) {
                user_id = jsonObject.optString("user_id");
                userMessage = jsonObject.optString("message");
                userImage = jsonObject.optString("user_image");
                userName = jsonObject.optString("user_name");
                thread_id = jsonObject.optString("feed_id");
            } else if (pushType.equals("chat_message")) {
                user_id = jsonObject.optString("user_id");
                userMessage = jsonObject.optString("message");
                userImage = jsonObject.optString("user_image");
                userName = jsonObject.optString("user_name");
                thread_id = jsonObject.optString("feed_id");
                total_count = jsonObject.optString("count");
                smart_chat = jsonObject.optString("smart_type");
            } else if (pushType.equals("ADMIN_EVENT_PUBLISH")) {
                feed_id = jsonObject.optString("feed_id");
                publisherId = jsonObject.optString("user_id");
            } else if (pushType.equals("ADMIN_POST_PUBLISH")) {
                feed_id = jsonObject.optString("feed_id");
                publisherId = jsonObject.optString("user_id");
            }
            // Runs for every parsed push, including an unknown push_type, which falls through to
            // the ActivityTab default in generateNotification.
            generateNotification(context, message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void generateNotification(Context context, String message) {
        String CHANNEL_ID = getString(R.string.FCMChannel);
        String appname = context.getString(R.string.app_name);
        Intent intent;
        // Random id so that notifications do not replace each other
        Random r = new Random();
        // Yields an id from 1000 to 9998, used both as the PendingIntent request code and as the
        // notification id.
        int i1 = r.nextInt(8999) + 1000;

        // Feed pushes first send a broadcast carrying the new notification count, then open
        // ActivityFeedDetailss with the feed id.
        if (pushType.equals("comment_tag") || pushType.equals("comment") || pushType.equals("already_comment") || pushType.equals("admin_feed_push")) {

            try {
                Intent intent2 = new Intent();
                intent2.putExtra("type", "ReceiveBroadCast");
                intent2.setAction(MyFirebaseMessagingService.BROADCAST_ACTION);
                // setPackage limits delivery to receivers inside this app.
                intent2.setPackage(context.getPackageName());
                intent2.putExtra("notiCount", count);
                // Set before sending, so ActivityTab.pushType already holds "notification" when
                // the broadcast goes out.
                ActivityTab.pushType = "notification";
                context.sendBroadcast(intent2);
                Log.e("Intent", "Intent");
            } catch (Exception e) {
                Log.e("in catch", "in catch");
                e.printStackTrace();
            }
            intent = new Intent(context, ActivityFeedDetailss.class);
            Log.e("feed_id??????", "feed_id??????" + feed_id);
            intent.putExtra("feedId", feed_id);
        } else if (pushType.equals("event_comment_tag") || pushType.equals("event_comment") || pushType.equals("event_already_comment") || pushType.equals("admin_event_push")) {
            try {
                Intent intent1 = new Intent().putExtra("type", "ReceiveBroadCast");
                intent1.putExtra("notiCount", count);
                intent1.setAction(MyFirebaseMessagingService.BROADCAST_ACTION);
                intent1.setPackage(context.getPackageName());
                ActivityTab.pushType = "notification";
                context.sendBroadcast(intent1);
                Log.e("Intent", "Intent");
            } catch (Exception e) {
                Log.e("in catch", "in catch");
                e.printStackTrace();
            }
            Log.e("eventNotification:::::", "eventNotification:::::");
            intent = new Intent(context, ActivityEventDetails.class);
            Log.e("eventId??????", "eventId??????" + feed_id);
            intent.putExtra("eventId", feed_id);
        } else if (pushType.equals("admin_fund_push")) {
            Log.e("fundNotification:::::", "fundNotification:::::");
            intent = new Intent(context, ActivityFundRaiserDetails.class);
            Log.e("fundId??????", "fundId??????" + feed_id);
            intent.putExtra("fundRaiserId", feed_id);
        } else if (pushType.equals("ADMIN_EVENT_PUBLISH")) {
            try {
                Intent intent2 = new Intent().putExtra("type", "ReceiveBroadCast");
                intent2.putExtra("notiCount", count);
                intent2.setAction(MyFirebaseMessagingService.BROADCAST_ACTION);
                intent2.setPackage(context.getPackageName());
                ActivityTab.pushType = "notification";
                context.sendBroadcast(intent2);
                Log.e("Intent", "Intent");
            } catch (Exception e) {
                Log.e("in catch", "in catch");
                e.printStackTrace();
            }
            intent = new Intent(context, ActivityEventDetails.class);
            Log.e("eventId??????", "eventId??????" + feed_id);
            intent.putExtra("eventId", feed_id);
            intent.putExtra("eventFrom", "fromNotification");
        } else if (pushType.equals("ADMIN_POST_PUBLISH")) {
            try {
                Intent intent2 = new Intent().putExtra("type", "ReceiveBroadCast");
                intent2.putExtra("notiCount", count);
                intent2.setAction(MyFirebaseMessagingService.BROADCAST_ACTION);
                intent2.setPackage(context.getPackageName());
                ActivityTab.pushType = "notification";
                context.sendBroadcast(intent2);
                Log.e("Intent", "Intent");
            } catch (Exception e) {
                Log.e("in catch", "in catch");
                e.printStackTrace();
            }
            Log.e("eventNotification:::::", "eventNotification:::::");
            intent = new Intent(context, ActivityFeedDetailss.class);
            Log.e("feedId??????", "feedId??????" + feed_id);
            intent.putExtra("feedId", feed_id);
        } else if (pushType.equals("chat_invite")) {
            intent = new Intent(context, ActivityChat.class);
            Log.e("userMessage??????", "userMessage??????" + userMessage);
            intent.putExtra("user_id", user_id);
            intent.putExtra("push_type", "chat_invite");
            intent.putExtra("msg", userMessage);
            intent.putExtra("userImage", userImage);
            intent.putExtra("userName", userName);
            intent.putExtra("thread_id", thread_id);
            try {
                // Finishes the chat screen held in ActivityChat.ctx before the new one is opened.
                // If this throws, for instance when the field is null, the error is logged and the
                // notification is still posted.
                ActivityChat.ctx.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (pushType.equals("chat_accept")) {
            intent = new Intent(context, ActivityChat.class);
            Log.e("userMessage??????", "userMessage??????" + userMessage);
            intent.putExtra("user_id", user_id);
            intent.putExtra("push_type", "chat_accept");
            intent.putExtra("msg", userMessage);
            intent.putExtra("userImage", userImage);
            intent.putExtra("userName", userName);
            intent.putExtra("thread_id", thread_id);
            try {
                ActivityChat.ctx.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (pushType.equals("chat_message")) {
            try {
                Intent intent2 = new Intent().putExtra("type", "ReceiveBroadCast");
                intent2.putExtra("userMessage", userMessage);
                intent2.putExtra("msgCount", total_count);
                intent2.putExtra("thread_id", thread_id);
                Log.e("GCMMMMMthread_id:::", ":::::" + thread_id);
                intent2.setAction(MyFirebaseMessagingService.BROADCAST_ACTION);
                intent2.setPackage(context.getPackageName());
                ActivityTab.pushType = "chat";
                context.sendBroadcast(intent2);
                Log.e("Intent", "Intent");
            } catch (Exception e) {
                Log.e("in catch", "in catch");
                e.printStackTrace();
            }
            // No chat intent is built for smart chat messages or when ActivityChat._act is
            // non-null; only the last branch fills one.
            if (smart_chat.equals("Yes")){
                intent = null;
            }else if (ActivityChat._act != null) {
                intent = null;
            } else {
                Log.e("it is null","it is null");
                intent = new Intent(context, ActivityChat.class);
                Log.e("userMessage??????", "userMessage??????" + userMessage);
                intent.putExtra("user_id", user_id);
                intent.putExtra("push_type", "chat_message");
                intent.putExtra("msg", userMessage);
                intent.putExtra("userImage", userImage);
                intent.putExtra("userName", userName);
                intent.putExtra("thread_id", thread_id);
            }
        } else {
            // Any other push_type, including an empty one, opens ActivityTab with no extras.
            intent = new Intent(context, ActivityTab.class);
        }

        // With CLEAR_TOP and SINGLE_TOP, an instance of the target that is already in the task
        // closes the activities above it and receives the intent, instead of a second copy being
        // stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_CANCEL_CURRENT cancels any pending intent with the same request code, so a tap
        // delivers the extras of the newest push that drew that code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, i1, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(appname)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        // Both branches set the same small icon; only API 21 and later also get the primary accent
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.mipmap.app_icon);
            notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
        } else {
            notificationBuilder.setSmallIcon(R.mipmap.app_icon);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android 8.0 a notification is shown only on an existing channel. Creating it again
        // with the same id does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, appname, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // BigTextStyle lets a long message expand instead of being cut to one line.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);
        notificationBuilder.setStyle(bigTextStyle);
        Notification notification = notificationBuilder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Posting under the random id keeps earlier notifications visible, unless two pushes draw
        // the same number.
        notificationManager.notify(i1, notification);
    }
}
