/*
 * Supplies the pages of a swipeable category view: each page index picks the category at the same
 * index in the given list, and its fragment is built from that category's id. The page count is
 * the count passed in, not the list size, so a count larger than the list makes getItem throw
 * IndexOutOfBoundsException.
 */
package com.excel.mlearn.excelearn.course.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.excel.mlearn.excelearn.database.categories.CategoriesDataTable;

import java.util.ArrayList;

/**
 * Pager adapter that creates a CatalogCategoryFragment for each category tab.
 *
 */

public class CatalogCategoriesPagerFragment extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    ArrayList<CategoriesDataTable> catagoriesList;

    public CatalogCategoriesPagerFragment(FragmentManager fm, int NumOfTabs,
                                          ArrayList<CategoriesDataTable> catagoriesList) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.catagoriesList = catagoriesList;
    }

    @Override
    public Fragment getItem(int position) {
        CatalogCategoryFragment tab = new CatalogCategoryFragment();
        // The id is passed as text, so position 2 reads the third category and an id of 7 arrives
        // as "7".
        tab = CatalogCategoryFragment
                .newInstance(String.valueOf(catagoriesList.get(position).id));
        return tab;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

}
