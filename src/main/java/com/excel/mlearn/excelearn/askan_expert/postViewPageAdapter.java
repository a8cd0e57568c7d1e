/*
 * Supplies the pages of a tabbed pager from a list of fragments, either handed in or built up with
 * addFragment, and builds each tab's custom header view by position. Because it extends
 * FragmentStatePagerAdapter, fragments for pages far from the current one may be destroyed, with
 * their state saved and restored when revisited.
 */
package com.excel.mlearn.excelearn.askan_expert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.excel.mlearn.excelearn.R;

import java.util.ArrayList;
import java.util.List;

public class postViewPageAdapter extends FragmentStatePagerAdapter {
    private FragmentManager fragmentManager = null;
    private List<Fragment> mFragmentList = null;
    private final List<String> mFragmentTitleList = new ArrayList<>();
    Context contx;

    public postViewPageAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        mFragmentList = new ArrayList<>();
        contx = context;
    }

    /**
     * Uses the caller's list as is, so later changes to it show in getCount; the title list stays
     * empty with this constructor.
     */
    public postViewPageAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList,
                               Context context) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        mFragmentList = fragmentList;
        contx = context;
    }

    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    List<Fragment> getmFragmentList() {
        return mFragmentList;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Tabs get their text from getTabView, so no title is returned here.
        mFragmentList.get(position);
        return null;
    }

    /**
     * The fragment and its title share an index; titles are only ever added here.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }





    public View getTabView(int position) {
        // Inflated with no parent, so the layout's root parameters are dropped and the tab that
        // takes this view supplies its own.
        View v = LayoutInflater.from(contx).inflate(R.layout.tabstrip_layout, null);
        TextView tv = v.findViewById(R.id.header_tab_text);
        ImageView imageView = v.findViewById(R.id.imageViewTabLog);
        // Tab text and icon depend only on position, not on the fragment list: 0 is answered, 1 is
        // unanswered, and any other position gets the FAQ label with the unanswered icon.
        if (position == 0) {
            tv.setText(contx.getResources().getString(R.string.askAnExpert_tab_Answered_text));
            imageView.setImageResource(R.drawable.ic_answered);
        } else if (position == 1) {
            tv.setText(contx.getResources().getString(R.string.askAnExpert_tab_UnAnswered_text));
            imageView.setImageResource(R.drawable.ic_unanswered);
        } else {
            tv.setText("FAQ");
            imageView.setImageResource(R.drawable.ic_unanswered);
        }
        return v;
    }

}
