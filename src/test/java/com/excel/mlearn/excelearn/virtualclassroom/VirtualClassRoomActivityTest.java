/*
 * Tests VirtualClassRoomActivity for trainings 501, 502 and 503 in the StubServer data. Most tests
 * start it through open(), with the extras the notification list sends; the push test sends only
 * three ids. They wait on the nested lists: each event row holds a resource list of course, test
 * and assignment rows. The launched() helpers wait for and take the next started intent, so
 * launches must be read in the order they happen. Before each tap, three seconds of looper time
 * pass, longer than the two-second tap guard. setUp resets the guard's static time.
 */
package com.excel.mlearn.excelearn.virtualclassroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.certificate.CertificateActivity;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.course.entitys.NodeIntenObject;
import com.excel.mlearn.excelearn.knowledgebooster.FilePicker;
import com.excel.mlearn.excelearn.knowledgebooster.KnowledgeBoosterWebViewActivity;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayer;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayerInput;
import com.excel.mlearn.excelearn.notification.Rows;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.excel.testplayer.base.TestPlayerActivity;
import com.excel.testplayer.wrapper.TestInput;
import com.excel.testplayer.wrapper.TestLaunchType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import stubserver.StubServer;

/** A classroom training, its activities and what they open. */
@RunWith(RobolectricTestRunner.class)
public class VirtualClassRoomActivityTest {
    /**
     * Assigned by open() or by the push test; the helpers read it.
     */
    private VirtualClassRoomActivity activity;

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.logIn(ApplicationProvider.getApplicationContext());
        // The buttons' shared last-tap time outlives a test, while each test's clock starts anew.
        Constants.mLastClickTime = 0;
    }

    @Test
    public void showsTheTrainingAndOpensItsSessionCourseTestAndTemplate() throws Exception {
        // Training 501, program 301, product 101, asset 9001 and reference 41 together make the
        // ongoing training the assertions expect.
        open(501, 301, "101", "9001", "41");
        // Four resource rows mean the event's resource list has been bound.
        StandIn.idleUntil(() -> resourceCount() == 4);
        assertEquals("Safety Workshop", text(activity.findViewById(R.id.classroomTitleTextView)));
        assertEquals("Confirmed", text(activity.findViewById(R.id.statusValueTextView)));
        // The venue label includes the ": " prefix the screen adds.
        assertEquals(": Head office, Hall A", text(activity.findViewById(R.id.venueValueTextView)));
        assertEquals("Fire drill, live session", text(event(0).findViewById(R.id.eventNameTextView)));
        assertEquals("First aid basics", text(event(1).findViewById(R.id.eventNameTextView)));
        assertEquals("Ravi Kumar", text(Rows.row(event(0).findViewById(R.id.userRecyclerView), 0).findViewById(R.id.vcUserNameTextView)));
        // The buttons ignore taps within two seconds of the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The running session's join link, with the password the server sent encrypted.
        ResolveInfo zoom = new ResolveInfo();
        // Registering an activity for this exact VIEW intent lets the app resolve the join URI.
        // Without it the intent has no handler.
        zoom.activityInfo = new ActivityInfo();
        zoom.activityInfo.packageName = "us.zoom.videomeetings";
        zoom.activityInfo.name = "Join";
        // The expected URI must match the built one exactly, including the password after
        // decryption and the unencoded space in the user name.
        Uri join = Uri.parse("zoomus://zoom.us/join?confno=8801234567&pwd=drill42&uname=Asha Kumar");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, join), zoom);
        event(0).findViewById(R.id.joinButton).performClick();
        // Comparing Uri values compares their full strings.
        assertEquals(join, launched(activity).getData());

        // Row 0 of the first event's resources is the course.
        Rows.row(resources(0), 0).findViewById(R.id.startCourseButton).performClick();
        Intent course = launched(activity);
        assertEquals(ScoPlayer.class.getName(), course.getComponent().getClassName());
        // The course and event ids are sent as string extras, while the product id rides inside
        // ScoPlayerInput.
        assertEquals("1011", course.getStringExtra("CLTCourseID"));
        assertEquals("501", course.getStringExtra("TrainingEventID"));
        assertEquals("101", ((ScoPlayerInput) course.getParcelableExtra("input")).productId);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Row 1 is the test; it starts the player and sets TestInput.
        Rows.row(resources(0), 1).findViewById(R.id.takeTestButton).performClick();
        assertEquals(TestPlayerActivity.class.getName(), launched(activity).getComponent().getClassName());
        assertEquals("1112", TestInput.INSTANCE.getAssessmentId());
        assertEquals(TestLaunchType.PRACTICE_TEST, TestInput.INSTANCE.getLaunchType());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Row 2 is the assignment, whose template link is tapped here.
        Rows.row(resources(0), 2).findViewById(R.id.dowloadTemplateTextView).performClick();
        Application application = ApplicationProvider.getApplicationContext();
        // The template starts from the application context, so its intent is read from the
        // application's shadow and not from the activity's.
        Intent template = launched(application);
        assertEquals(KnowledgeBoosterWebViewActivity.class.getName(), template.getComponent().getClassName());
        // The space in the file name is encoded as %20 in the URL.
        assertEquals(WebServiceURL.Companion.getLMS_REPOSITORY_URL() + "assignments/evacuation%20plan.txt", template.getStringExtra("assetUrl"));
    }

    @Test
    public void showsTheProgressOfACourseGivenAsAWholeNumber() throws Exception {
        // This local JSON activity hides the field of the same name; it is the first activity of
        // event 501.
        JSONObject activity = StubServer.data().find("trainingEvents", "TrainingEventId", 501).getJSONArray("activities").getJSONObject(0);
        // The progress is stored as the whole-number string "40", which the row must show as
        // "40%".
        activity.getJSONArray("resources").getJSONObject(0).put("Progression", "40");
        open(501, 301, "101", "9001", "41");
        StandIn.idleUntil(() -> resourceCount() == 4 && Rows.laidOut(resources(0), 0) != null);
        assertEquals("40%", text(Rows.laidOut(resources(0), 0).findViewById(R.id.courseProgressTextView)));
    }

    @Test
    public void uploadsAnAssignmentFileAndShowsItWaitingForEvaluation() throws Exception {
        open(501, 301, "101", "9001", "41");
        StandIn.idleUntil(() -> resourceCount() == 4);
        // The permission is granted before the tap, so the tap goes straight to the file picker
        // without a prompt.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Rows.row(resources(0), 2).findViewById(R.id.uploadAssignmentTextView).performClick();
        Intent picker = launched(activity);
        assertEquals(FilePicker.class.getName(), picker.getComponent().getClassName());

        // The file name has a space, like the template's name.
        File plan = new File(activity.getFilesDir(), "evacuation plan.txt");
        Files.write(plan.toPath(), "Leave by the east stairs.".getBytes(StandardCharsets.UTF_8));
        // receiveResult delivers the picker's result to the activity with the file's URI, which
        // starts the upload.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(plan)));
        // The same JSONArray is read again on each poll, so its length shows the upload once it
        // arrives.
        JSONArray submissions = StubServer.data().list("assignmentSubmissions");
        StandIn.idleUntil(() -> submissions.length() == 1);
        assertEquals("Leave by the east stairs.", submissions.getJSONObject(0).getString("content"));
        assertEquals("901", submissions.getJSONObject(0).getString("activityAssetId"));
        assertEquals("1", submissions.getJSONObject(0).getString("userID"));
        // Waits for the assignment row to be bound again with the new status after the upload.
        StandIn.idleUntil(() -> resourceCount() == 4 && Rows.laidOut(resources(0), 2) != null
                && text(Rows.laidOut(resources(0), 2).findViewById(R.id.statusValTextView)).equals("Evaluation pending"));
    }

    @Test
    public void registersForATrainingOnRegister() throws Exception {
        // Training 503 has reference "0" and starts with the user not registered.
        open(503, 303, "201", "9003", "0");
        StandIn.idleUntil(() -> resources(0) != null && text(Rows.laidOut(activity.findViewById(R.id.eventsRecyclerView), 0).findViewById(R.id.joinButton)).equals("Register"));
        assertEquals("Not registered", text(activity.findViewById(R.id.statusValueTextView)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        event(0).findViewById(R.id.joinButton).performClick();
        StandIn.idleUntil(() -> text(activity.findViewById(R.id.statusValueTextView)).equals("Confirmed"));
        JSONObject registration = registration(503);
        // The record stores registrationStatus as the string "3" and EventStatusid as an int.
        assertEquals("3", registration.getString("registrationStatus"));
        assertEquals(2, registration.getInt("EventStatusid"));
    }

    @Test
    public void completedTrainingOpensItsCertificateAndFeedback() throws Exception {
        // Features are saved before opening, so the certificate and feedback icons can become
        // visible.
        features();
        open(502, 302, "102", "9002", "42");
        View certificate = activity.findViewById(R.id.certificateImageForCLT);
        View feedback = activity.findViewById(R.id.feedbackImageView);
        StandIn.idleUntil(() -> certificate.getVisibility() == View.VISIBLE && feedback.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        certificate.performClick();
        Intent opened = launched(activity);
        assertEquals(CertificateActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("isFromCLT", false));
        // The cast is unchecked; the extra is an ArrayList of NodeIntenObject.
        ArrayList<NodeIntenObject> nodes = (ArrayList<NodeIntenObject>) opened.getSerializableExtra("nodeIntenObject");
        assertEquals("72", nodes.get(0).nodeId);

        feedback.performClick();
        assertEquals(TestPlayerActivity.class.getName(), launched(activity).getComponent().getClassName());
        // Feedback launches the player in CLT_FEEDBACK mode for training 502, with activity id
        // "0".
        assertEquals(TestLaunchType.CLT_FEEDBACK, TestInput.INSTANCE.getLaunchType());
        assertEquals("502", TestInput.INSTANCE.getTrainingEventId());
        assertEquals("0", TestInput.INSTANCE.getTrainingProgramActivityId());
    }

    @Test
    public void aPushNotificationOpensTheTrainingWithItsIdsOnly() throws Exception {
        features();
        // SplashActivity sends the three ids of the push and nothing else.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VirtualClassRoomActivity.class)
                .putExtra("TrainingEventId", 501).putExtra("TrainingProgramId", 301).putExtra("ProductID", "101");
        // Without the input extra, the screen has to build the player input itself for the later
        // feedback tap.
        activity = Robolectric.buildActivity(VirtualClassRoomActivity.class, intent).setup().get();
        // The second event row shows "Give feedback" once the training has loaded.
        StandIn.idleUntil(() -> resources(1) != null && text(Rows.laidOut(activity.findViewById(R.id.eventsRecyclerView), 1).findViewById(R.id.joinButton)).equals("Give feedback"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The ended session asks for feedback, which needs the player input and the app code.
        event(1).findViewById(R.id.joinButton).performClick();
        assertEquals(TestPlayerActivity.class.getName(), launched(activity).getComponent().getClassName());
        assertEquals(WebServiceURL.Companion.getAPP_CODE(), TestInput.INSTANCE.getAppCode());
        assertEquals("1", TestInput.INSTANCE.getUserId());
        // 702 is the second event's activity id, taken from the server data rather than from the
        // intent.
        assertEquals("702", TestInput.INSTANCE.getTrainingProgramActivityId());
    }

    /** Turns the app's features on as the splash screen does with the server's settings. */
    private static void features() throws Exception {
        // Saves the features object from the StubServer's appSetting.
        Constants.saveAppSettingFeatureDetails(StubServer.data().object("appSetting").getJSONObject("features"),
                ApplicationProvider.getApplicationContext());
    }

    /**
     * Returns the first registration for the training; it returns null if there is none, and a
     * caller's getString then throws.
     */
    private static JSONObject registration(int trainingEventId) throws Exception {
        JSONArray registrations = StubServer.data().list("trainingRegistrations");
        for (int i = 0; i < registrations.length(); i++) {
            if (registrations.getJSONObject(i).getInt("TrainingEventId") == trainingEventId) {
                return registrations.getJSONObject(i);
            }
        }
        return null;
    }

    /** Starts the screen as the notification list does. */
    private void open(int trainingEventId, int trainingProgramId, String productId, String assetId, String referenceId) {
        ScoPlayerInput input = new ScoPlayerInput();
        input.appCode = WebServiceURL.Companion.getAPP_CODE();
        // The chained assignment gives nodeId the same value as productId, and the next line does
        // the same for userId and lmsUserId.
        input.nodeId = input.productId = productId;
        input.userId = input.lmsUserId = "1";
        input.userType = "CORPORATE";
        input.referenceId = referenceId;
        input.downloadType = "0";
        // EventStatusid is always 2 here, whatever the training.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VirtualClassRoomActivity.class)
                .putExtra("input", input)
                .putExtra("TrainingEventId", trainingEventId)
                .putExtra("TrainingProgramId", trainingProgramId)
                .putExtra("ProductID", productId)
                .putExtra("EventStatusid", 2)
                .putExtra("assetId", assetId);
        activity = Robolectric.buildActivity(VirtualClassRoomActivity.class, intent).setup().get();
    }

    /**
     * Returns the row at that position through Rows.row.
     */
    private View event(int position) {
        return Rows.row(activity.findViewById(R.id.eventsRecyclerView), position);
    }

    /** How many resources the first activity row lists. */
    private int resourceCount() {
        // Counts zero until the first event row and its resource adapter both exist, so callers
        // can poll it.
        RecyclerView resources = resources(0);
        return resources == null || resources.getAdapter() == null ? 0 : resources.getAdapter().getItemCount();
    }

    /** The activity row's resource list (course, test, assignment). */
    private RecyclerView resources(int position) {
        RecyclerView events = activity.findViewById(R.id.eventsRecyclerView);
        // Returns null when the events list has no row at the position yet, so laidOut is never
        // asked for a missing row.
        if (events.getAdapter() == null || events.getAdapter().getItemCount() <= position) {
            return null;
        }
        // laidOut can return null before the row is laid out, and that null is passed on.
        View event = Rows.laidOut(events, position);
        return event == null ? null : event.findViewById(R.id.testCourseLayout);
    }


    /**
     * Plain text of a view, shared by the helpers and the assertions.
     */
    static String text(TextView view) {
        return view.getText().toString();
    }

    static Intent launched(Activity from) {
        // A one-element array lets the lambda store the intent, since captured locals must be
        // effectively final.
        Intent[] found = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so successive calls return
        // successive launches.
        StandIn.idleUntil(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        return found[0];
    }

    /**
     * The same helper for launches started from the application context.
     */
    static Intent launched(Application from) {
        Intent[] found = new Intent[1];
        StandIn.idleUntil(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        return found[0];
    }
}
