/*
 * Supplies one CatalogFragment page per category, plus the matching tab views with selected and
 * unselected styling. getItem builds each page from the category id at that position. getTabView
 * and setSelectionStatus build and style the tab buttons, and setList swaps in a new category
 * list.
 */
package com.excel.mlearn.excelearn.course.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.database.categories.CategoriesDataTable;

import java.util.List;

/**
 * Contains view of pagers.
 */
public class CatalogTabContainerPagerAdapter extends FragmentStatePagerAdapter {
    private List<CategoriesDataTable> categories;
    private Context context;

    public CatalogTabContainerPagerAdapter(Context context, FragmentManager fm, List<CategoriesDataTable> categories) {
        super(fm);
        this.context = context;
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        // The numeric id is turned into a string because CatalogFragment takes its category id as
        // text.
        return CatalogFragment.newInstance(String.valueOf(categories.get(position).id));
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so fragments
        // built for an old list are not kept after setList.
        return POSITION_NONE;
    }

    public View getTabView(int position) {
        LayoutInflater li = LayoutInflater.from(context);
        View v = li.inflate(R.layout.catalog_tab_layout, null);
        Button textView = (Button) v.findViewById(R.id.category_name_button);
        textView.setText(categories.get(position).name);
        return v;
    }

    public void setList(List<CategoriesDataTable> categories) {
        // Only the reference changes; the pager picks up the new list after notifyDataSetChanged.
        this.categories = categories;
    }

    public void setSelectionStatus(int position, View view, boolean isSelected) {
        Button categoryNameButton = (Button) view.findViewById(R.id.category_name_button);
        if (isSelected) {
            categoryNameButton.setTextColor(context.getResources().getColor(R.color.whiteColor));
            categoryNameButton.setBackground(ContextCompat.getDrawable(context, R.drawable.gradient_button_red));
        } else {
            // Clears the gradient left from a previous selection before the plain white background
            // is set.
            categoryNameButton.setBackgroundResource(0);
            categoryNameButton.setBackgroundColor(context.getResources().getColor(R.color.whiteColor));
            categoryNameButton.setTextColor(context.getResources().getColor(R.color.description_gray_color));
        }
    }

    @Override
    public int getCount() {
        return categories.size();
    }
}
