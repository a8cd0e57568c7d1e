package com.excel.mlearn.excelearn.knowledgebooster;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.excel.mlearn.excelearn.knowledgebooster.model.KRCatagory;

import java.util.ArrayList;

/**
 * Pager adapter that creates a KnowledgeBoosterFragment for each knowledge resource category tab.
 */

public class KRCategoriesPagerFragment extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    ArrayList<KRCatagory> catagoriesList;

    /**
     * FragmentStatePagerAdapter keeps only nearby tab fragments alive and saves the state of the
     * rest, rebuilding them through getItem.
     */
    public KRCategoriesPagerFragment(FragmentManager fm, int NumOfTabs,
                                     ArrayList<KRCatagory> catagoriesList) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.catagoriesList = catagoriesList;
    }

    @Override
    public Fragment getItem(int position) {
        // Each tab gets its whole category, whose krID is sent as KRCategoryID. NumOfTabs must not
        // exceed catagoriesList's size.
        return KnowledgeBoosterFragment.newInstance(catagoriesList.get(position));
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

}
