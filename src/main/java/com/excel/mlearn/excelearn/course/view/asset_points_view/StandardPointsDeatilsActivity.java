/*
 * Hosts the standard-points screen: a ViewPager that holds a single StandardPointsDetailsFragment,
 * and a tinted back button that closes the activity. onCreate inflates the layout, attaches the
 * pager adapter, then wires the back button; the fragment does all data loading.
 */
package com.excel.mlearn.excelearn.course.view.asset_points_view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toolbar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.course.entitys.CourseElement;
import com.excel.mlearn.excelearn.root.SAIBActivity;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;

import java.util.ArrayList;

public class StandardPointsDeatilsActivity extends SAIBActivity implements BroadcastInterface {

    private Toolbar toolbar;
    private ImageView backImage;
    private ViewPager viewPager;
    private ArrayList<CourseElement> list = new ArrayList<>();
    private StandardPointsDetailsFragment standardPointsDetailsFragment;
    /**
     * Finishing the activity is the only back action. It also destroys the hosted fragment, whose
     * onDestroy unregisters that fragment's receiver.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.standard_points_details_activity);
        initUIElements();
        initToolBar();
    }

    private void initUIElements(){
        viewPager = findViewById(R.id.standard_points_view_pager);
        // The one-argument constructor resolves to the nested adapter below, not the top-level
        // StandardPointsPagerAdapter, which also needs a list.
        viewPager.setAdapter(new StandardPointsPagerAdapter(getSupportFragmentManager()));
    }

    private void initToolBar(){
        backImage = (ImageView)findViewById(com.excel.sapientury.R.id.back_image);
        // The back icon is tinted with colorPrimary through the Constants helper before the click
        // listener is attached.
        backImage.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(this, this.getResources().getDrawable(R.drawable.ic_back), R.color.colorPrimary));
        backImage.setOnClickListener(backClickListener);
    }

    /**
     * Intentionally empty; the fragment registers and handles its own broadcasts.
     */
    @Override
    public void onBroadcastReceived(Intent intent) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Nested adapter with a fixed count of one. getItem builds a new fragment per call, and
     * FragmentPagerAdapter calls it only when no fragment exists yet for that position.
     */
    private class StandardPointsPagerAdapter extends FragmentPagerAdapter{

        private ArrayList<CourseElement> list;

        public StandardPointsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return StandardPointsDetailsFragment.getInstance();
        }

        @Override
        public int getCount() {
            return 1;
        }
    }
}
