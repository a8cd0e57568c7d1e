/*
 * Hosts the discussion forum screen. onCreate reads a CourseDataTable from the launching intent,
 * derives the forum's parent id from the course id, and adds a DiscussionForumHome fragment to the
 * frame layout. Opening a post from DiscussionForumAdapter hides that home fragment and pushes a
 * DiscussionForumReply onto the back stack. onBackPressed undoes that push before it will finish
 * the activity, so leaving from the home fragment finishes with result code 2.
 */
package com.excel.mlearn.excelearn.native_course_player.discussion_forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.database.course.CourseDataTable;
import com.excel.mlearn.excelearn.root.SAIBBaseActivity;

public class DiscussionForumActivity extends SAIBBaseActivity  {
    Toolbar toolBar;
    ViewPager viewPager;
    String parentId;
    String LMSUserId;
    private String appCode;
    ImageView discussionForumBackImageView;
    Boolean discussionForumPostsChanged;
    CourseDataTable courseElement;

    /**
     * Returns the parent id computed in onCreate, and returns null until onCreate has run.
     */
    public String getProgramId() {
        return parentId;
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        int backStackCount = fm.getBackStackEntryCount();
        // With a reply fragment open, back pops it so the hidden home fragment shows again. Only
        // an empty back stack finishes the activity, with result code 2 and an empty intent.
        if (backStackCount>=1) {
            FragmentTransaction transaction = fm.beginTransaction();
            fm.popBackStack();
            transaction.commit();
        }else {
            setResult(2, new Intent());
            finish();
        }

    }

    View.OnClickListener leftSection1_clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };


    /**
     * Finishes with result code 11, which is distinct from the 2 that onBackPressed sets.
     */
    View.OnClickListener rightSection1_clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent returnIntent = new Intent();
            setResult(11, returnIntent);
            finish();

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discussion_forum);
        // The launching intent must carry a CourseElement extra; without it courseElement is null
        // and the next line throws.
        courseElement = getIntent().getParcelableExtra("CourseElement");
        // For any application code other than VOCATIONAL-JETKING, parentId comes from getCourseId.
        // For that code it is the third-level id when getHiearchyLength returns more than 4, and
        // otherwise the current node id.
        if(!courseElement.applicationCode.equals("VOCATIONAL-JETKING")) {
            parentId = CoursePlayerConstants.getCourseId(String.valueOf(courseElement.id));
        }
        else {
            if((CoursePlayerConstants.getHiearchyLength(String.valueOf(courseElement.id)) > 4))
                parentId = CoursePlayerConstants.getThirdLevelId(String.valueOf(courseElement.id));
            else
                parentId = CoursePlayerConstants.getCurrentNodeId(String.valueOf(courseElement.id));
        }
        LMSUserId = courseElement.lmsUserId;
        discussionForumBackImageView = (ImageView) findViewById(R.id.discussionForumBackImageView);
        discussionForumBackImageView.setVisibility(View.VISIBLE);
        discussionForumBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initToolBar();
        // A re-created activity gets its fragments, an open reply included, back from the
        // fragment manager, so the home fragment is added only on the first create.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // The home fragment receives the parent id, LMS user id and application code computed
            // above.
            transaction.add(R.id.discussionForumHomeFrameLayout,DiscussionForumHome.getInstance(this,parentId,LMSUserId,courseElement.applicationCode));
            transaction.commit();
        }
    }



    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button goes to the superclass back handling, not to this class's
            // onBackPressed override.
            case android.R.id.home: {
                super.onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void initToolBar() {
    }


}
