/*
 * Opens the certificate screen with a single node built from a product, an enrollment, a node and
 * an optional classroom event, then checks the heading in the HTML the web view loads. Three kinds
 * of certificate go through the same helper. A program certificate uses a node id equal to the
 * product id with the course flag off, a course certificate turns the course flag on, and a
 * classroom certificate passes a non-empty event id. The last check expects program 101, still in
 * progress, to hide the web view instead.
 */
package com.excel.mlearn.excelearn.certificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.course.entitys.NodeIntenObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The certificate of a program, of a course and of a classroom event. */
@RunWith(RobolectricTestRunner.class)
public class CertificateActivityTest {
    private Application application;

    @Before
    public void setUp() {
        StandIn.start();
        application = ApplicationProvider.getApplicationContext();
        StandIn.logIn(application);
    }

    /** The certificate screen as the course player or the classroom screen opens it. */
    private WebView open(String productId, int enrollmentId, String nodeId, boolean course, String eventId) {
        NodeIntenObject node = new NodeIntenObject();
        node.appCode = "CORPORATE-PRODUCT";
        node.productId = productId;
        node.enrollmentId = enrollmentId;
        node.nodeId = nodeId;
        node.trainingEventID = eventId;
        ArrayList<NodeIntenObject> nodes = new ArrayList<>();
        nodes.add(node);
        // isFromCLT is derived from the event id, so an empty string means a program or course
        // certificate, and a null eventId would throw at isEmpty.
        Intent intent = new Intent(application, CertificateActivity.class)
                .putParcelableArrayListExtra("nodeIntenObject", nodes)
                .putExtra("isCourseCertificate", course)
                .putExtra("isFromCLT", !eventId.isEmpty());
        CertificateActivity screen = Robolectric.buildActivity(CertificateActivity.class, intent).setup().get();
        WebView page = screen.findViewById(R.id.webView);
        // Either outcome ends the wait: a loaded page for a certificate, or a GONE web view for a
        // program that has none.
        StandIn.idleUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null || page.getVisibility() == View.GONE);
        return page;
    }

    private static String shown(WebView page) {
        // Returns the HTML of the most recent loadDataWithBaseURL call, so it is used only where a
        // page is expected to load.
        return shadowOf(page).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void certificatesOfACompletedProgramCourseAndEventShowTheirNames() {
        // Node 202 equals product 202 with the flag off, which asks for the program certificate.
        // Node 2021 with the flag on asks for a course certificate, whose heading puts the program
        // name in brackets.
        assertTrue(shown(open("202", 2, "202", false, "")).contains("<h2>Time Management</h2>"));
        assertTrue(shown(open("202", 2, "2021", true, "")).contains("<h2>Priorities (Time Management)</h2>"));
        // The event id "501" makes this a classroom certificate, and its heading names the event.
        assertTrue(shown(open("101", 1, "7101", true, "501")).contains("<h2>Safety Workshop, December</h2>"));

        // A program still in progress has none.
        assertEquals(View.GONE, open("101", 1, "101", false, "").getVisibility());
    }
}
