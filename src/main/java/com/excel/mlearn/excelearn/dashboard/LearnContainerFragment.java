/*
 * Shows coming_soon_layout and, once the view exists, places a new MyPeerFragment into its
 * coming_soon_frame_layout through the child fragment manager.
 */
package com.excel.mlearn.excelearn.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.excel.mlearn.excelearn.R;

public class LearnContainerFragment extends Fragment {

    private FragmentManager fragmentManager;

    private FrameLayout frameLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coming_soon_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child manager ties the nested fragment's lifecycle to this fragment.
        fragmentManager = getChildFragmentManager();
        frameLayout = (FrameLayout) view.findViewById(R.id.coming_soon_frame_layout);
        // A new instance is created each time the view is created, and replace swaps out any
        // fragment already in the container.
        MyPeerFragment myPeerFragment = new MyPeerFragment();
        FragmentTransaction fragmentTransaction=getChildFragmentManager().beginTransaction();
        // commit is asynchronous, so the nested fragment is attached on a later main-thread pass.
        fragmentTransaction.replace(frameLayout.getId(),myPeerFragment).commit();
    }
}
