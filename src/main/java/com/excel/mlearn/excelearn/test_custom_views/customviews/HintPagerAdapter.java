/*
 * Feeds a ViewPager one page per string in the array, each page an inflated hint layout showing
 * that string. instantiateItem returns the page view itself as the page key. That is why
 * isViewFromObject compares by identity and destroyItem removes that same view from the container.
 */
package com.excel.mlearn.excelearn.test_custom_views.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.excel.mlearn.excelearn.R;

public class HintPagerAdapter extends PagerAdapter {

    private Context mContext;
    private String[] mResources;

    public HintPagerAdapter(Context mContext, String[] mResources){
        this.mContext = mContext;
        this.mResources = mResources;
    }

    @Override
    public int getCount() {
        return mResources.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout itemView = (RelativeLayout) layoutInflater.inflate(R.layout.hint_pager_content, container, false);

        TextView textView = itemView.findViewById(R.id.hintText);
        textView.setText(mResources[position]);
        float scale = mContext.getResources().getDisplayMetrics().density;
        // The extra line spacing is 4 dp converted to pixels, for example 8 px at density 2.0; the
        // multiplier of 1 leaves the normal spacing unchanged otherwise.
        int spacing = (int)(4*scale);
        textView.setLineSpacing(spacing,1);

        container.addView(itemView);
        itemView.bringToFront();
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }
}
