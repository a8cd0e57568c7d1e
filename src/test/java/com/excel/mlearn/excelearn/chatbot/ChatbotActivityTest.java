/*
 * Drives the chat assistant screen. Typing into the query box and pressing send adds a row holding
 * both the question and the bot's reply, and a date question adds a further row of event cards.
 * The first test follows that card row into the course player. The second stops the request queue
 * and hands in the month and day replies through onBroadcastReceived, to reach a day with no
 * events. The third builds a single calendar page straight from the pager adapter for an event
 * that is already over.
 */
package com.excel.mlearn.excelearn.chatbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.chatbot.view.CalendarPageAdapter;
import com.excel.mlearn.excelearn.chatbot.view.ChatbotActivity;
import com.excel.mlearn.excelearn.dashboard.DateEventModel;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayer;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayerInput;
import com.excel.mlearn.excelearn.notification.Rows;
import com.excel.mlearn.excelearn.web_service.AppSingletonRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import stubserver.StubServer;

/** The chat assistant answers a typed question and lists the events of a date. */
@RunWith(RobolectricTestRunner.class)
public class ChatbotActivityTest {
    private ChatbotActivity activity;

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.logIn(ApplicationProvider.getApplicationContext());
        activity = Robolectric.buildActivity(ChatbotActivity.class).setup().get();
    }

    @Test
    public void answersAQuestionAndListsTheEventsOfADate() throws Exception {
        EditText query = activity.findViewById(R.id.queryEditText);
        View send = activity.findViewById(R.id.imageButtonSend);
        query.setText("Who are you?");
        assertTrue(send.isEnabled());
        send.performClick();
        // One exchange makes one row, where the user's text and the reply share row 0. A question
        // the bot does not match gets the fallback text from the stub data.
        StandIn.idleUntil(() -> chats() == 1);
        assertEquals("Who are you?", text(row(0).findViewById(R.id.userChatTextview)));
        assertEquals(StubServer.data().object("chatbot").getString("fallback"), text(row(0).findViewById(R.id.botChatTextview)));

        query.setText("What are my events 2 days from today");
        send.performClick();
        // A date question takes the count from 1 to 3: row 1 holds the schedule sentence and row 2
        // holds the pager of that day's events.
        StandIn.idleUntil(() -> chats() == 3);
        LocalDate date = LocalDate.now().plusDays(2);
        // The date is worked out like the query's "2 days from today" and written as English
        // weekday, day number, month name and four-digit year.
        assertEquals("Here is your schedule for " + date.format(DateTimeFormatter.ofPattern("EEEE d MMMM yyyy", Locale.ENGLISH)) + ".",
                text(row(1).findViewById(R.id.botChatTextview)));
        // On that day: the course, the workshop's last day, the quiz and the survey.
        RecyclerView events = row(2).findViewById(R.id.calendarViewPager);
        assertEquals(4, events.getAdapter().getItemCount());
        View course = Rows.row(events, 0);
        assertEquals("Safety Basics", text(course.findViewById(R.id.eventTitleTextView)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        course.findViewById(R.id.eventContinueCourseTextView).performClick();
        // The continue link starts ScoPlayer with a ScoPlayerInput under "input", and product id
        // 101 ties the card to the Safety Basics course.
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoPlayer.class.getName(), launched.getComponent().getClassName());
        assertEquals("101", ((ScoPlayerInput) launched.getParcelableExtra("input")).productId);
    }

    @Test
    public void aDayThatTurnsOutEmptyIsSaidAndTheChatGoesOn() {
        // The server's replies are handed in here, so the month's and the day's answers can differ.
        AppSingletonRequest.getInstance(activity).getRequestQueue().stop();
        EditText query = activity.findViewById(R.id.queryEditText);
        query.setText("What are my events 2 days from today");
        activity.findViewById(R.id.imageButtonSend).performClick();
        // The wait requires the question row to be shown while no answer has arrived yet, so the
        // two broadcasts below are the replies the screen handles.
        StandIn.idleUntil(() -> chats() == 1 && !StandIn.answered(activity));
        // The month reply says an event exists, so the screen goes on to ask for the day; the day
        // reply then lists none.
        activity.onBroadcastReceived(reply("{\"monthlyEventList\":[{\"isHavingEvent\":true}]}"));
        activity.onBroadcastReceived(reply("{\"dateWiseEventDetails\":[]}"));
        // An empty day adds only one row (count 1 to 2), holding the no-schedule sentence and no
        // events pager.
        assertEquals(2, chats());
        assertEquals("No schedules for this date", text(row(1).findViewById(R.id.botChatTextview)));
        query.setText("Who are you?");
        // Send must be enabled again after new text, showing that the chat was not left waiting on
        // the empty day.
        assertTrue(activity.findViewById(R.id.imageButtonSend).isEnabled());
    }

    @Test
    public void aPageForAnEventAlreadyOverCountsNoDaysRemaining() {
        DateEventModel event = new DateEventModel();
        event.entityName = "Safety Basics 2020";
        event.entityType = 8;
        event.startDate = "01/01/2020 10:00:00";
        event.endDate = "01/31/2020 10:00:00";
        // The page is built directly through instantiateItem on a plain FrameLayout, for an event
        // whose start and end dates both lie in the past.
        View page = (View) new CalendarPageAdapter(activity, new ArrayList<>(Arrays.asList(event))).instantiateItem(new FrameLayout(activity), 0);
        // With the end date already passed, the remaining-days label is expected to be GONE.
        assertEquals(View.GONE, page.findViewById(R.id.eventRemainingDategTextView).getVisibility());
    }

    private static Intent reply(String body) {
        // Builds the broadcast the screen reads: parcelType names the request, and the body sits
        // under an extra with that same name.
        return new Intent().putExtra("parcelType", "getDayWiseEvents").putExtra("getDayWiseEvents", body);
    }

    private int chats() {
        RecyclerView list = activity.findViewById(R.id.chatRecyclerView);
        // Counts through the adapter, so rows not yet laid out still count.
        return list.getAdapter().getItemCount();
    }

    private View row(int position) {
        return Rows.row(activity.findViewById(R.id.chatRecyclerView), position);
    }


    private static String text(TextView view) {
        return view.getText().toString();
    }
}
