/*
 * Builds the pages of a ViewPager, one per entry in pagerHeader. Each page shows the header title,
 * a CompetencyAdapter list and upload and download icons. Pages 0, 1 and 2 take their download
 * path from a different field of the competency rows and keep it in an adapter field, which the
 * download click reads later. Neither click does the transfer itself: each sends a local broadcast
 * with the action of the package name plus "_upLoadDoc" and a competencyActionType extra, and a
 * receiver registered elsewhere acts on it.
 */
package com.excel.mlearn.excelearn.my_journey;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;

import java.util.ArrayList;
import java.util.List;

public class ComptencyViewpagerAdapter extends PagerAdapter {
    ArrayList<String> pagerHeader;
    Context context;
    private List<MyCompetencyModel> objects;
    /**
     * Replaced on every instantiateItem call, so it refers to the adapter of the most recently
     * built page.
     */
    CompetencyAdapter competencyAdapter;
    /**
     * Each is written only while building its own page (0, 1 or 2) and is read when that page's
     * download icon is clicked. It stays null until a row with a non-blank path is found.
     */
    private String ratingManagerFilePath, reviewManagerFilePath, empFilePath;


    public ComptencyViewpagerAdapter(Context context, ArrayList<String> pagerHeader, List<MyCompetencyModel> objects) {
        this.context = context;
        this.pagerHeader = pagerHeader;
        this.objects = objects;
    }

    @Override
    public int getCount() {
        // The page count follows pagerHeader, not objects. Pages beyond 2 get the list but never a
        // download path.
        return pagerHeader.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.comptency_list, container, false);
        TextView comptNameTextView;
        ImageView uploadDocImageView, downloadDocImageView;
        RecyclerView competencyRecyclerView;

        comptNameTextView = view.findViewById(R.id.comptNameTextView);
        uploadDocImageView = view.findViewById(R.id.uploadDocImageView);
        downloadDocImageView = view.findViewById(R.id.downloadDocImageView);
        competencyRecyclerView = view.findViewById(R.id.competencyRecyclerView);

        comptNameTextView.setText(pagerHeader.get(position));

        competencyRecyclerView.setHasFixedSize(true);
        competencyRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Every page's list gets the same full rows together with its own page position.
        competencyAdapter = new CompetencyAdapter(context, objects,position);
        competencyRecyclerView.setNestedScrollingEnabled(false);
        competencyRecyclerView.setAdapter(competencyAdapter);

        if ((position == 0)) {
            // Upload is offered only on page 0, and only when the first row's RatingManager and
            // ReviewManager are both "00". On other pages the icon keeps the visibility it was
            // inflated with. objects must hold at least one row here, or get(0) throws.
            if (objects.get(position).RatingManager.equals("00") && objects.get(position).ReviewManager.equals("00")) {
                uploadDocImageView.setVisibility(View.VISIBLE);

            } else
                uploadDocImageView.setVisibility(View.INVISIBLE);
        }


        // Scans rows in order, hiding the icon for each blank path until the first non-blank one,
        // which shows the icon, stores the trimmed path and stops. For example, paths "" then "
        // a.pdf" end visible with "a.pdf", all-blank paths end hidden, and an empty list leaves
        // the inflated visibility. Pages 1 and 2 repeat this with FilePath and
        // ReviewManagerFilePath.
        if (position == 0)
            for (int i = 0; i < objects.size(); i++)
                if (objects.get(i).EmpFilePath.trim().length() != 0) {
                    downloadDocImageView.setVisibility(View.VISIBLE);
                    empFilePath = objects.get(i).EmpFilePath.trim();
                    break;
                } else {
                    downloadDocImageView.setVisibility(View.INVISIBLE);
                }
        else if (position == 1)
            for (int i = 0; i < objects.size(); i++)
                if (objects.get(i).FilePath.trim().length() != 0) {
                    downloadDocImageView.setVisibility(View.VISIBLE);
                    ratingManagerFilePath = objects.get(i).FilePath.trim();
                    break;
                } else {
                    downloadDocImageView.setVisibility(View.INVISIBLE);
                }
        else if (position == 2)
            for (int i = 0; i < objects.size(); i++)
                if (objects.get(i).ReviewManagerFilePath.trim().length() != 0) {
                    downloadDocImageView.setVisibility(View.VISIBLE);
                    reviewManagerFilePath = objects.get(i).ReviewManagerFilePath.trim();
                    break;
                } else {
                    downloadDocImageView.setVisibility(View.INVISIBLE);
                }

        uploadDocImageView.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                if (Constants.isNetworkAvailable(context)) {
                    Intent intent = new Intent(context.getPackageName() + "_upLoadDoc");
                    intent.putExtra("competencyActionType", "upload");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                } else {
                    Constants.showNoNetworkAvailableMessage(context);
                }
            }
        });

        downloadDocImageView.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                if (Constants.isNetworkAvailable(context)) {
                    Intent intent = new Intent(context.getPackageName() + "_upLoadDoc");
                    intent.putExtra("competencyActionType", "download");
                    // position is the final parameter captured when the page was built, so the
                    // path extra matches this page's field as it stands at click time. On pages
                    // past 2, no path extra is added.
                    if (position == 0)
                        intent.putExtra("downLoadFilePath", empFilePath);
                    if (position == 1)
                        intent.putExtra("downLoadFilePath", ratingManagerFilePath);
                    if (position == 2)
                        intent.putExtra("downLoadFilePath", reviewManagerFilePath);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                } else {
                    Constants.showNoNetworkAvailableMessage(context);
                }
            }
        });
        // The inflated view is itself the page key, which isViewFromObject compares by identity
        // and destroyItem removes.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Keeps PagerAdapter's default of POSITION_UNCHANGED, so notifyDataSetChanged does not
        // rebuild pages that already exist.
        return super.getItemPosition(object);
    }
}
