/*
 * Shows one program's points: its name, its rounded total, a horizontal list of its point items,
 * and one added row per content entry. The program arrives as the "pointsDetails" extra and seeds
 * a CoursePointsViewModel, which is registered as a lifecycle observer. Its LiveData emits
 * CoursePointsObserver values that switch the screen between loader, content and no-data states.
 */
package com.excel.mlearn.excelearn.course.view.asset_points_view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.course.entitys.Content;
import com.excel.mlearn.excelearn.course.entitys.ProgramPoints;
import com.excel.mlearn.excelearn.root.SAIBActivity;

public class CoursePointsDetailsActivity extends SAIBActivity {

    private Context context;

    private CoursePointsViewModel coursePointsViewModel;

    //    Views
    private ImageView backImage;
    private TextView noDataView;
    private ImageView preLoaderImageView;
    private ViewGroup parentView;
    private ScrollView scrollView;
    private Toolbar toolbar;

    //    Model
    private ProgramPoints programPoint;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_points_details);
        context = this;
        if (getIntent() != null) {
            programPoint = getIntent().getParcelableExtra("pointsDetails");
        }
        // The factory passes the intent's program into the view model, and addObserver lets the
        // view model react to this activity's lifecycle events.
        coursePointsViewModel = ViewModelProviders.of(this, new CoursePointsViewModelFactory(getApplication(), programPoint)).get(CoursePointsViewModel.class);
        getLifecycle().addObserver(coursePointsViewModel);
        // LiveData only delivers to a started observer, so the observer first runs after
        // initUIElements below has found the views.
        coursePointsViewModel.getCourseMutableLiveData().observe(this, coursePointsObserver);
        initUIElements();
    }

    private Observer<CoursePointsObserver> coursePointsObserver = new Observer<CoursePointsObserver>() {
        @Override
        public void onChanged(CoursePointsObserver coursePointsObserver) {
            // DEFALUT is ignored. PROCESSING shows the loader, SUCCESS takes the emitted program
            // and builds the content, and any other status shows the no-data view.
            if (coursePointsObserver.status != Constants.PROCESSING_STATUS.DEFALUT) {
                if (coursePointsObserver.status == Constants.PROCESSING_STATUS.PROCESSING) {
                    preLoaderImageView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.GONE);
                    CoursePlayerConstants.startGifImage(preLoaderImageView, context);
                } else if (coursePointsObserver.status == Constants.PROCESSING_STATUS.SUCCESS) {
                    noDataView.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    CoursePlayerConstants.stopGifImage(preLoaderImageView);
                    CoursePointsDetailsActivity.this.programPoint = coursePointsObserver.programPoint;
                    setContentViewListItems();
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    CoursePlayerConstants.stopGifImage(preLoaderImageView);
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

    }

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };


    private void initUIElements() {
        initToolBar();
        noDataView = findViewById(R.id.no_data_text_view);
        preLoaderImageView = findViewById(R.id.preLoaderImageView);
        parentView = findViewById(R.id.contentView);
        scrollView = findViewById(R.id.scrollView);
    }


    private void initToolBar() {
        // The back button id comes from the com.excel.sapientury resource class, not this
        // package's R.
        backImage = findViewById(com.excel.sapientury.R.id.back_image);
        backImage.setOnClickListener(backClickListener);
    }


    /**
     * Reads programPoint, so it must run after SUCCESS has set it. Each call appends one row per
     * content entry after the existing children of parentView.
     */
    public void setContentViewListItems() {
        TextView programName = (TextView) findViewById(R.id.programNameTextView);
        TextView totalPointsText = (TextView) findViewById(R.id.programPointsTextView);
        TextView programPointsText = (TextView) findViewById(R.id.programPointsText);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.programPointsRecyclerView);
        CardView cardView = (CardView) findViewById(R.id.cardViewLayout);
        cardView.setVisibility(View.GONE);
        programName.setText(programPoint.name);
        // The total is rounded to a whole number; for example "12.5" gives Math.round 13 and
        // "12.4" gives 12.
        totalPointsText.setText("" + (int) Math.round(Double.valueOf(programPoint.totalPoints)));
        programPointsText.setText(R.string.points_text);
        KnowledgeTestPointsAdapter knowledgeTestPointsAdapter = new KnowledgeTestPointsAdapter(this, programPoint.pointsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(knowledgeTestPointsAdapter);
        for (Content content : programPoint.contentList) {
            View horizontalView = getLayoutInflater().inflate(R.layout.points_horizontal_view, null, false);
            initializeHorizontalItems(horizontalView, content);
            parentView.addView(horizontalView, parentView.getChildCount());

        }
    }


    public void initializeHorizontalItems(View parent, Content content) {
        KnowledgeTestPointsAdapter knowledgeTestPointsAdapter = new KnowledgeTestPointsAdapter(this, content.pointsList);
        RecyclerView recyclerView = (RecyclerView) parent.findViewById(R.id.entityPointsRecyclerView);
        TextView contentName = (TextView) parent.findViewById(R.id.entityNameTv);
        TextView points = (TextView) parent.findViewById(R.id.entityPointsTextView);
        contentName.setText(content.type);
        // Drops a trailing ".0", so 15.0 shows as "15" and 7.5 stays "7.5".
        points.setText(String.valueOf(content.totalPoints).replaceAll("\\.0$",""));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(knowledgeTestPointsAdapter);
        if (content.pointsList.size() > 0) {
        }
    }

}
