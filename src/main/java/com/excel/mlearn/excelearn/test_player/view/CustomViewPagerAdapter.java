/*
 * A PagerAdapter that inflates one question_container layout per question and lets each
 * ExcelTestQuestion render itself into it. It tracks the current and previous page indices. On
 * each onPageSelected it posts a QuestionIndexMetaData with both question IDs and both positions
 * to the handler as HANDLER_UPDATE_ON_NAVIGATION. The first instantiateItem after construction or
 * setNewData reports page 0 this way, so the handler learns the starting question without a
 * selection event.
 */
package com.excel.mlearn.excelearn.test_player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.test_custom_views.customviews.model.ExcelTestQuestion;
import com.excel.mlearn.excelearn.test_player.TestPlayerConstants;
import com.excel.mlearn.excelearn.test_player.model.QuestionIndexMetaData;

import java.util.List;

public class CustomViewPagerAdapter extends PagerAdapter {

    /**
     * Both are indices into queDetails and must stay below its size, or the lookups in
     * onPageSelected throw.
     */
    int previousPosition = 0;
    int currentPosition = 0;
    public int viewPagerWidth;
    public int viewpagerHeight;

    private Context context;
    private List<ExcelTestQuestion> queDetails;
    /**
     * True until the first page is instantiated. setNewData sets it again so the new list's first
     * question is reported.
     */
    boolean isFirst;

    Handler handler;

    public CustomViewPagerAdapter(List<ExcelTestQuestion> detail, Context context, Handler handler, int viewPagerWidth, int viewpagerHeight) {
        this.queDetails = detail;
        this.context = context;
        this.handler = handler;
        this.isFirst = true;
        this.viewPagerWidth = viewPagerWidth;
        this.viewpagerHeight = viewpagerHeight;

    }

    @Override
    public int getCount() {
        return queDetails.size();
    }

    public void setNewData(List<ExcelTestQuestion> newQuesList) {
        currentPosition = 0;
        previousPosition = 0;
        this.queDetails = newQuesList;
        this.isFirst = true;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast relies on instantiateItem always returning the RelativeLayout it inflated.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        if (isFirst) {
            // Always reports position 0, whichever position is being built first. This needs a
            // non-empty list.
            onPageSelected(0);

            isFirst = false;
        }

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false so that the addView below attaches the view exactly once.
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.question_container, container, false);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Zero width and height specs mean UNSPECIFIED, which gives the view a measured size
        // before the question renders into it.
        view.measure(0, 0);

        queDetails.get(position).renderComplete(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    /**
     * Shifts current into previous. For example, with current 3, selecting 5 gives previous 3 and
     * current 5. Selecting 1 from 0 gives previous 0 and current 1, and 0 from 0 leaves both at 0.
     */
    public void onPageSelected(int clickedPosition) {

        if (clickedPosition == 0 && currentPosition == 0) {
            previousPosition = 0;
            currentPosition = 0;
        } else if (clickedPosition == 1 && currentPosition == 0) {
            previousPosition = 0;
            currentPosition = 1;
        } else {
            previousPosition = currentPosition;
            currentPosition = clickedPosition;
        }

        QuestionIndexMetaData questionIndexMetaData = new QuestionIndexMetaData();
        questionIndexMetaData.currectPositionQuestionID = queDetails.get(currentPosition).questionID;
        // Both indices are read from the list held at call time, so after setNewData they refer to
        // the new questions.
        questionIndexMetaData.previousPositionQuestionID = queDetails.get(previousPosition).questionID;
        questionIndexMetaData.questionCurrectPosition = currentPosition;
        questionIndexMetaData.previousCurrectPosition = previousPosition;

        // sendToTarget needs a non-null handler from the constructor.
        Message.obtain(handler, TestPlayerConstants.HANDLER_UPDATE_ON_NAVIGATION, questionIndexMetaData).sendToTarget();
    }
}
