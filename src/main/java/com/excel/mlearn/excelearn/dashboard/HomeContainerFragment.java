/*
 * Hosts the dashboard. It inflates a layout holding a container frame and, once its view exists,
 * puts a DashboardFragment into that frame through the child fragment manager.
 */
package com.excel.mlearn.excelearn.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.excel.mlearn.excelearn.R;

public class HomeContainerFragment extends Fragment
{

    private FragmentManager fragmentManager;

    /**
     * Its ID is both the key used to look for an existing child and the target of the replace.
     */
    private FrameLayout frameLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragmentManager = getChildFragmentManager();

        frameLayout = view.findViewById(R.id.containerFrameLayout);

        DashboardFragment dashboardFragment = new DashboardFragment();

        // Only adds a DashboardFragment when the child fragment manager does not already hold
        // one, such as one restored after recreation.
        if (fragmentManager.findFragmentById(frameLayout.getId()) == null) {
            // commit runs asynchronously, so the dashboard child is attached shortly after this
            // method returns, not during it.
            getChildFragmentManager().beginTransaction().
                    replace(frameLayout.getId(),dashboardFragment)
                    .commit();
        }

    }
}
