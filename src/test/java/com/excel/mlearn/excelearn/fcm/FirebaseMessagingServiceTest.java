/*
 * Feeds push messages to FirebaseMessagingService the way the messaging library delivers them, as
 * a MESSAGING_EVENT intent handled through create and startCommand. A message addressed to another
 * user must post no notification. A message for the logged-in user, id "1", posts one with its
 * title, and the intent saved in that notification's content intent is started as a real activity.
 * That activity must in turn start NotificationActivity. setUp looks up the NotificationManager
 * the assertions read from, then logs in.
 */
package com.excel.mlearn.excelearn.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.notification.NotificationActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A push message for the logged-in user is shown, and its tap opens its screen through the splash. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingServiceTest {
    private Application application;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        StandIn.start();
        application = ApplicationProvider.getApplicationContext();
        notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        StandIn.logIn(application);
    }

    /** Delivers a push as the messaging library hands it to the app's service. */
    private void push(String userId) throws Exception {
        // The payload carries the target user in "uId", a type in "lt", and the title and text the
        // notification shows; the whole JSON goes in the "message" extra as a string.
        JSONObject message = new JSONObject().put("uId", userId).put("lt", "announcement")
                .put("title", "New announcement").put("msg", "Read the new policy");
        Intent delivery = new Intent(com.google.firebase.messaging.FirebaseMessagingService.MESSAGING_EVENT)
                .putExtra("from", "server").putExtra("message", message.toString());
        // startCommand(0, 1) passes no flags and start id 1, which runs the service's handling of
        // this single intent.
        Robolectric.buildService(FirebaseMessagingService.class, delivery).create().startCommand(0, 1);
    }

    @Test
    public void messageForTheUserOpensItsScreenThroughTheSplash() throws Exception {
        push("2");
        // User "2" is not the logged-in user, so nothing is posted.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        push("1");
        // Index 0 is the only notification, because the earlier push posted none.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New announcement", shadowOf(notification).getContentTitle().toString());

        // getSavedIntent gives the intent wrapped in the pending intent, which is what a tap would
        // start.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        Robolectric.buildActivity(Class.forName(tap.getComponent().getClassName()).asSubclass(Activity.class), tap).setup();
        // peekNextStartedActivity does not remove the intent, so the wait leaves it in place for
        // the assertion's getNextStartedActivity.
        StandIn.idleUntil(() -> shadowOf(application).peekNextStartedActivity() != null);
        assertEquals(NotificationActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
    }
}
