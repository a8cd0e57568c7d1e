/*
 * Hosts the discussion forum screens in one frame layout, starting with the home fragment, and
 * handles back itself. Back pops the fragment back stack while it has entries; with an empty stack
 * it finishes the activity with result code 2.
 */
package com.excel.mlearn.excelearn.knowledgebooster.kr_discussion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.root.SAIBActivity;

public class KRDiscussionForumActivity extends SAIBActivity {
    ImageView backImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discussion_forum);
        initUIElement();
        // Only on first creation; after re-creation the fragment manager restores the fragment,
        // and adding it again would stack a second copy.
        if (savedInstanceState == null) loadHomeFragment();

    }

    private void loadHomeFragment() {
        FragmentManager fragManager = getSupportFragmentManager();
        FragmentTransaction fragTransaction = fragManager.beginTransaction();
        fragTransaction.add(R.id.discussionForumHomeFrameLayout, KRDiscussionForumHome.getInstance(KRDiscussionForumActivity.this));
        fragTransaction.commit();
    }
    private void initUIElement() {
        backImageView=findViewById(R.id.discussionForumBackImageView);
        backImageView.setOnClickListener(backClickListener);
    }
    View.OnClickListener backClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The on-screen back icon follows the same path as the system back key.
            KRDiscussionForumActivity.this.onBackPressed();
        }
    };

    @Override
    public void onBackPressed() {
        FragmentManager fragManager = getSupportFragmentManager();
        // With entries on the back stack, popBackStack returns to the previous fragment instead of
        // closing the screen.
        if (fragManager.getBackStackEntryCount() >= 1) {
            FragmentTransaction fragmentTransaction=fragManager.beginTransaction();
            fragManager.popBackStack();
            fragmentTransaction.commit();
        } else {
            // Returns result code 2 with an empty Intent to the caller before closing.
            setResult(2, new Intent());
            finish();
        }
    }
}
