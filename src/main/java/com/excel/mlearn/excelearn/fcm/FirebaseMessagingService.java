/*
 * Receives push messages and turns them into a system notification for the user named in the
 * message. onMessageReceived takes the title and body from the notification payload when one is
 * present. Otherwise it takes them from the JSON string in the "message" data field. It then
 * parses that same data string for its "uId" and calls sendNotification only when that id matches
 * the stored active user, who must also be logged in. sendNotification builds a notification whose
 * tap opens SplashActivity, carrying the raw data string as the "message" extra.
 */
package com.excel.mlearn.excelearn.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.profile.SplashActivity;
import com.excel.mlearn.excelearn.profile.model.User;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Channel id registered on Android O and later and attached to each notification built there.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "10001";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The new registration token is passed to the superclass and logged; nothing else is done
        // with it here.
        Constants.printLine("token: ",s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Constants.printLine(TAG, "From: " + remoteMessage.getFrom());
        try {
            String message = remoteMessage.getData().get("message");
            Constants.printLine(TAG, "message"+message);
            Constants.printLine(TAG, "==> MyFirebaseMessagingService onMessageReceived");

            String title, body;
            // A notification payload wins; without one, title and body come from the "title" and
            // "msg" keys of the data JSON, defaulting to empty strings when those keys are absent.
            if (remoteMessage.getNotification() != null) {
                title = remoteMessage.getNotification().getTitle();
                body = remoteMessage.getNotification().getBody();
                Constants.printLine(TAG, "\tNotification Title: " + remoteMessage.getNotification().getTitle());
                Constants.printLine(TAG, "\tNotification Message: " + remoteMessage.getNotification().getBody());

            } else {
                Constants.printLine("-"+TAG+"--", "\tNotification Message: Null notification");
                // If the "message" data field is not valid JSON this throws, the outer catch
                // returns, and no notification is shown.
                JSONObject jsonObject = new JSONObject(message);
                 title = jsonObject.optString("title","");
                 body = jsonObject.optString("msg","");
                Constants.printLine("-"+TAG+"--", "\tNotification Message: Null notification");
                Constants.printLine("-"+TAG+"--", "title-"+title +"  body-"+body);
            }

            if (remoteMessage != null) {
                try {
                    // The data map is wrapped as JSON so "message" and then "uId" can be read with
                    // getString, which throws on a missing key and lands in the JSONException
                    // catch below.
                    JSONObject json = new JSONObject(remoteMessage.getData());
                    String data = json.getString("message");
                    JSONObject jData= new JSONObject(data);
                    String uId = jData.getString("uId");
                    User currentUser = User.getActiveUser(getApplicationContext());
                    String currentUserId = currentUser != null ? currentUser.getUserId() : null;
                    currentUser = User.getActiveUser(getApplicationContext());

                    // Only the matching, logged-in active user is notified; for example, a message
                    // with uId "42" is dropped when the active user is "7", is logged out, or does
                    // not exist.
                    if (currentUser!=null && uId.equals(currentUserId) && currentUser.getLoggedInStatus()) {
                        sendNotification(title,body,data);
                    }

                } catch (JSONException ex) {
                    Constants.printLine(TAG, "Fail to handle notification "+ex);
                }
            }
        } catch (Exception e){
            return;
        }
    }

    private void sendNotification(String title,String body,String messageBody) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("message",messageBody);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Random random = new Random();
        // Random id from 1 to 5223564, used both as the notification id and as the PendingIntent
        // request code, so each notification keeps its own intent extras.
        int notificationId = random.nextInt(5223564) + 1;

        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher_round)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels are required from Android O; creating a channel with an id that already exists
        // does not add a second one, so this runs on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", importance);
            notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(notificationId /* ID of notification */, notificationBuilder.build());
    }
}
