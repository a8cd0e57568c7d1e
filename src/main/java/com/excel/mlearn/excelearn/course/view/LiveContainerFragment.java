/*
 * Hosts a LeaderBoardFragment inside the home layout's container frame, using the child fragment
 * manager so the nested fragment follows this fragment's lifecycle.
 */
package com.excel.mlearn.excelearn.course.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.excel.mlearn.excelearn.R;

public class LiveContainerFragment extends Fragment {

    private FragmentManager fragmentManager;
    private FrameLayout frameLayout;
    

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parentView, Bundle savedState) {
        return layoutInflater.inflate(R.layout.fragment_home, parentView, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fragmentManager=getChildFragmentManager();
        frameLayout= view.findViewById(R.id.containerFrameLayout);

        LeaderBoardFragment leaderBoardFragment = new LeaderBoardFragment();
        // This runs on every view creation, so a recreated view always gets a fresh
        // LeaderBoardFragment in place of any old one.
        getChildFragmentManager().beginTransaction().replace(frameLayout.getId(), leaderBoardFragment).commit();
    }
}
