/*
 * Checks which viewer a knowledge resource opens in by tapping the second resource in two tabs of
 * the resources screen. Robolectric only records started activities, so each tap's intent is
 * popped and used to build the viewer activity. For the PDF, the test expects the PDF view shown,
 * the web view gone and the toolbar text set. For the HTML page, it expects the reverse, plus the
 * web view's last loaded URL. Each open is then confirmed on the stub server by polling the
 * resource's views field.
 */
package com.excel.mlearn.excelearn.knowledgebooster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.StubServer;

/** A resource opens in its viewer: a PDF in the PDF view, a web page in the web view. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeBoosterWebViewActivityTest {
    private Application application;

    @Before
    public void setUp() {
        StandIn.start();
        application = ApplicationProvider.getApplicationContext();
        StandIn.logIn(application);
    }

    @Test
    public void aPdfOpensInThePdfViewAndAPageInTheWebView() {
        KnowledgeBoosterActivity resources = Robolectric.buildActivity(KnowledgeBoosterActivity.class).setup().get();
        // Waits until the Leadership grid shows both titles in this order, so position 1 below is
        // the meeting resource; findViewByPosition returns null for a row that is not laid out
        // yet.
        StandIn.idleUntil(() -> KnowledgeBoosterActivityTest.names(KnowledgeBoosterActivityTest.tabGrid(resources, "Leadership"))
                .equals(Arrays.asList("Team talk notes", "Leading a meeting")));
        // The expected URLs join this base with a relative path, so the assertions hold whatever
        // base the WebServiceURL companion returns.
        String repository = WebServiceURL.Companion.getKR_REPOSITORY_URL();

        KnowledgeBoosterActivityTest.tabGrid(resources, "Leadership").getLayoutManager().findViewByPosition(1)
                .findViewById(R.id.image).performClick();
        // getNextStartedActivity removes the intent it returns, so the second tap below reads its
        // own intent rather than this one.
        Intent open = shadowOf(application).getNextStartedActivity();
        assertEquals(repository + "KR/leading-a-meeting.pdf", open.getStringExtra("assetUrl"));
        KnowledgeBoosterWebViewActivity pdf = Robolectric.buildActivity(KnowledgeBoosterWebViewActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.pdfView).getVisibility());
        assertEquals(View.GONE, pdf.findViewById(R.id.webView).getVisibility());
        assertEquals(resources.getString(R.string.knowledge_booster_toolbar_text),
                ((TextView) pdf.findViewById(R.id.toolbar_header_text)).getText().toString());
        // The view is reported to the server after the screen opens, so the count for record 5 is
        // polled rather than asserted once.
        StandIn.idleUntil(() -> views(5) == 1);

        KnowledgeBoosterActivityTest.tabGrid(resources, "Compliance").getLayoutManager().findViewByPosition(1)
                .findViewById(R.id.image).performClick();
        Intent page = shadowOf(application).getNextStartedActivity();
        KnowledgeBoosterWebViewActivity web = Robolectric.buildActivity(KnowledgeBoosterWebViewActivity.class, page).setup().get();
        assertEquals(View.GONE, web.findViewById(R.id.pdfView).getVisibility());
        assertEquals(repository + "KR/safety-checklist.html",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // Record 2 is the safety checklist page just opened, polled the same way.
        StandIn.idleUntil(() -> views(2) == 1);
    }

    /**
     * Reads the views field of the knowledgeResources record with this id; optInt gives 0 while
     * the field is absent.
     */
    private static int views(int id) {
        return StubServer.data().find("knowledgeResources", "id", id).optInt("views");
    }
}
