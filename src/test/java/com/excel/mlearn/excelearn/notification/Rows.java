package com.excel.mlearn.excelearn.notification;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.StandIn;

import java.time.Duration;

/** Test support: the rows of the app's lists, as the user sees and taps them. */
public final class Rows {
    private Rows() {
    }

    /** A row of a list, once the list has laid it out at a phone's size (rows are rebuilt as answers arrive). */
    public static View row(RecyclerView list, int position) {
        StandIn.idleUntil(() -> laidOut(list, position) != null);
        return laidOut(list, position);
    }

    /** The row if the list, laid out now, shows it; else null. */
    public static View laidOut(RecyclerView list, int position) {
        // A row below the list's height is brought in the way a scroll brings it.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Taps a row as the user does, once the app has settled. */
    public static void click(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        row(list, position).performClick();
    }
}
