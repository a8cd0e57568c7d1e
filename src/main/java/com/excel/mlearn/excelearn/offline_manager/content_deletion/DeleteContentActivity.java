/*
 * Lists the downloaded courses with their size and completion state, and lets the user delete one
 * course or all of them. Start-up chains two database reads: the program query fills an id-to-name
 * map, and its reply triggers the package query that builds the rows. Replies arrive as broadcasts
 * on an action named by className, and onDataBaseBroadcastReceived dispatches them by
 * operationType. Each deletion removes the files and starts a "set_deleted_status" operation,
 * whose reply rebuilds the list and sets RESULT_OK. The running total size is updated as a side
 * effect of getConvertedSize while rows are built.
 */
package com.excel.mlearn.excelearn.offline_manager.content_deletion;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.database.course.CourseDataTable;
import com.excel.mlearn.excelearn.database.entity.DatabaseAsyncOperation;
import com.excel.mlearn.excelearn.database.entity.DatabaseBroadcastInterface;
import com.excel.mlearn.excelearn.database.entity.DatabaseBroadcastReceiver;
import com.excel.mlearn.excelearn.database.entity.DatabaseOperationsEntity;
import com.excel.mlearn.excelearn.offline_manager.download_manager.DownloaderConstants;
import com.excel.mlearn.excelearn.offline_manager.zip_download.ContentHandler;
import com.excel.mlearn.excelearn.program.model.model.ProgramsDataTable;
import com.excel.mlearn.excelearn.root.SAIBActivity;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONObject;

public class DeleteContentActivity extends SAIBActivity implements DatabaseBroadcastInterface {
    private TextView toolbarHeaderTextView;
    private ImageView backImage;
    private RecyclerView recyclerView;
    private ImageView preLoaderImageView;
    private ConstraintLayout noDataView;
    /**
     * Replaced with a new list on every course-list reply. Item clicks index into it by adapter
     * position, and delete-all iterates over it.
     */
    private List<DeleteContent> elementList;
    private DeleteContentRecycleAdapter deleteContentRecyclerAdapter;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private DatabaseBroadcastReceiver dbReciever;
    /**
     * Both the broadcast action this screen listens for and the string passed to each
     * DatabaseAsyncOperation. It is built in onCreate.
     */
    private String className = "";
    private Context context;
    private TextView noDataTextView;
    private Button deleteAllButton;
    /**
     * Maps program id to program name for labelling rows. A course whose programId is missing gets
     * a null programName. TreeMap keeps the ids sorted.
     */
    private TreeMap<Integer, String> programsLIst = new TreeMap<Integer, String>();
    /**
     * Reset before each list rebuild and summed inside getConvertedSize from the rounded
     * per-course values.
     */
    private double totalContentSize;
    private TextView totalContentSizeTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_content);
        // Appending the bundle id makes the action specific to this app's package.
        className = getClass().getName() + Constants.getBundelId(this);
        context = this;
        dbReciever = new DatabaseBroadcastReceiver(DeleteContentActivity.this);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. Registration comes
        // before loadPrograms so that no reply is missed.
        ContextCompat.registerReceiver(this, dbReciever, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Views must exist before loadPrograms, because a failure or a reply calls showNodataView
        // or fills the list.
        initUIElements();
        // Starts the chain: the programs reply later calls loadDownloadedCourses.
        loadPrograms();

    }

    @Override
    protected void onDestroy() {
        // Guards against an onDestroy that runs without onCreate having set the receiver.
        if (dbReciever != null) {
            unregisterReceiver(dbReciever);
        }
        super.onDestroy();
    }

    private void initUIElements() {
        recyclerView = findViewById(R.id.programsListRecyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(DeleteContentActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);

        preLoaderImageView = findViewById(R.id.preLoaderImageView);

        noDataView = (ConstraintLayout) findViewById(R.id.noDataView);
        noDataTextView = findViewById(R.id.nodata_text_view);

        backImage = findViewById(com.excel.sapientury.R.id.back_image);
        backImage.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(this, getResources().getDrawable(R.drawable.ic_back), R.color.colorPrimary));
        backImage.setOnClickListener(backClickListener);

        toolbarHeaderTextView = (TextView) findViewById(R.id.toolbar_header_text);
        toolbarHeaderTextView.setText(getResources().getString(R.string.clear_data_text));

        totalContentSizeTextView = findViewById(R.id.totalContentSizeValue);

        deleteAllButton = findViewById(R.id.delete_all_button);
        deleteAllButton.setOnClickListener(deleteAllListener);
    }

    /**
     * Requests all programs with an empty JSON argument. The reply comes back with operationType
     * "get_all_programs_for_user".
     */
    private void loadPrograms() {

        try {
            JSONObject jsonObject = new JSONObject();
            DatabaseOperationsEntity databaseOperationsEntity = new DatabaseOperationsEntity();

            String method = "get_all_programs_for_user";
            new DatabaseAsyncOperation(getApplicationContext(), databaseOperationsEntity, className, method, jsonObject.toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure to start the query leaves the screen on the empty view.
            showNodataView();
        }
    }

    /**
     * Called only after the programs map has entries, so rows can be given program names.
     */
    private void loadDownloadedCourses() {

        try {
            JSONObject jsonObject = new JSONObject();
            DatabaseOperationsEntity databaseOperationsEntity = new DatabaseOperationsEntity();

            String method = "get_programs_with_packages";
            new DatabaseAsyncOperation(getApplicationContext(), databaseOperationsEntity, className, method, jsonObject.toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
            showNodataView();
        }
    }


    @Override
    public void onDataBaseBroadcastReceived(Intent intent) {
        try {
            String type = intent.getExtras().getString("operationType");
            switch (type) {
                case "get_programs_with_packages":
                case "set_deleted_status":
                    // Closes the please-wait dialog that deleteSelectedCourse shows. After a
                    // delete the course list is rebuilt from this same reply.
                    ApplicationDialogManager.dismiss();
                    // The player that started this screen (request 999) reloads its program once
                    // content was deleted.
                    if (type.equals("set_deleted_status")) {
                        setResult(RESULT_OK);
                    }
                    try {
                        // Typed extra "result". A null or empty list means no downloaded courses
                        // and leads to the empty view.
                        ArrayList<CourseDataTable> resultCourseTablesList = intent.getParcelableArrayListExtra("result");
                        if (resultCourseTablesList != null && resultCourseTablesList.size() > 0) {
                            // A fresh list is built, so each reply redraws every row rather than
                            // patching the old list.
                            elementList = new ArrayList<>();
                            // Cleared here because getConvertedSize adds each course's size as the
                            // rows are built.
                            totalContentSize = 0;
                            for (CourseDataTable coursesDataTable : resultCourseTablesList) {
                                // The per-row try drops only the failing course. For example, a
                                // null packageSize makes getConvertedSize throw, and the other
                                // rows are still shown.
                                try {
                                    DeleteContent deleteContentItem = new DeleteContent();
                                    deleteContentItem.courseName = coursesDataTable.name;
                                    // Also updates the running total and its label.
                                    deleteContentItem.contentSize = getConvertedSize(coursesDataTable.packageSize);
                                    deleteContentItem.packagePath = coursesDataTable.packagePath;
                                    deleteContentItem.programName = programsLIst.get(coursesDataTable.programId);

                                    // A course counts as completed only on the exact text "100";
                                    // "99" or "100.0" stay false, and a null percent keeps the
                                    // default false.
                                    if (coursesDataTable.nodeCompletionPercent != null) {
                                        deleteContentItem.isCompleted = coursesDataTable.nodeCompletionPercent.equals("100");
                                    }
                                    deleteContentItem.programId = coursesDataTable.programId;
                                    deleteContentItem.courseId = String.valueOf(coursesDataTable.id);
                                    deleteContentItem.categoryId = coursesDataTable.categoryId;

                                    elementList.add(deleteContentItem);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            if (elementList.size() > 0) {
                                // A new adapter is created for every reply. The click listener is
                                // set right after it, and the adapter stores it in a static field.
                                deleteContentRecyclerAdapter = new DeleteContentRecycleAdapter(DeleteContentActivity.this, elementList);
                                recyclerView.setAdapter(deleteContentRecyclerAdapter);
                                deleteContentRecyclerAdapter.setOnItemClickListener(listItemClick);
                                // Shown only when at least one row was built.
                                deleteAllButton.setVisibility(View.VISIBLE);
                            } else {
                                showNodataView();
                            }

                        } else {
                            showNodataView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showNodataView();
                    }
                    break;
                case "get_all_programs_for_user":
                    try {
                        ArrayList<ProgramsDataTable> resultProgramTablesList = intent.getParcelableArrayListExtra("result");
                        if (resultProgramTablesList != null && resultProgramTablesList.size() > 0) {
                            try {
                                // Cleared before refilling, so a repeat reply does not keep stale
                                // programs. A duplicate id keeps the last name.
                                programsLIst.clear();
                                for (ProgramsDataTable program : resultProgramTablesList) {
                                    programsLIst.put(program.id, program.name);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // With no programs the course query never runs, and the empty view is
                            // shown.
                            if (programsLIst.size() > 0) {
                                loadDownloadedCourses();
                            } else {
                                showNodataView();
                            }
                        } else {
                            showNodataView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showNodataView();
                    }
                    break;
            }
        } catch (Exception e) {
            // Catches the failures listed above, which leaves the screen as it was.
            e.printStackTrace();
        }
    }

    /**
     * Turns a KB-count string into an MB display size and adds it to the running total. "0" returns
     * "0 MB" and leaves the total alone. Non-numeric input also returns "0 MB". A null input
     * throws NullPointerException, which is not caught here, so the caller's per-row catch drops
     * that course. Example: "512" gives 512 / 1024 = 0.5, which formats as ".5", is prefixed to
     * "0.5", and is returned as "0.5 MB".
     */
    private String getConvertedSize(String contentSize) {
        String contentSizeText = "0";
        String contentSizeExtremeText = "0 MB";
        try {

            // The exact text "0" short-circuits to "0 MB" without touching the total.
            if (contentSize.equals("0")) {
                contentSizeExtremeText = "0 MB";
            } else {

                Long size = Long.valueOf(Long.parseLong(contentSize));
                double kilobytes = (double) size * 1.0;
                // Treats the input as kilobytes: 1536 / 1024 = 1.5 megabytes.
                double megabytes = (kilobytes / 1024);

                // Locale.ENGLISH fixes a dot as the decimal separator, which Double.parseDouble
                // below needs. With ".##", 1536 KB formats as "1.5" and 2048 KB as "2".
                DecimalFormat df = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH));
                // Rounds away from zero at two decimals, so tiny sizes never show as zero. For
                // example, 1 KB gives 0.0009765625, which becomes "0.01".
                df.setRoundingMode(RoundingMode.UP);
                String formattedResult = df.format(megabytes);

                // ".##" drops the leading zero below 1 MB, so "0" is added back.
                if (formattedResult != null && formattedResult.startsWith(".")) {
                    formattedResult = "0" + formattedResult;
                }
                if (formattedResult != null) {
                    // Adds the rounded display value, so the total equals the sum of the sizes
                    // shown.
                    totalContentSize += Double.parseDouble(formattedResult);

                    DecimalFormat Totaldf = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH));
                    Totaldf.setRoundingMode(RoundingMode.HALF_UP);
                    // The total uses the same pattern; it rounds to nearest, as the summed values
                    // already have two decimals.
                    String formattedTotalResult = Totaldf.format(totalContentSize);
                    // The suffix is added before the leading-dot check, which still works because
                    // that check looks only at the start.
                    formattedTotalResult = formattedTotalResult+" MB";



                    if (formattedTotalResult.startsWith(".")) {
                        formattedTotalResult = "0" + formattedTotalResult;
                    }
                    // The label is rewritten on every row, so it ends at the full sum once the
                    // last row is built.
                    totalContentSizeTextView.setText(formattedTotalResult);
                }

                // Returns the per-course size. For example, "1536" gives "1.5 MB".
                return (formattedResult != null ? formattedResult : contentSizeText) + " MB";
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        // Reached for the "0" case or when the text is not a number.
        return contentSizeExtremeText;
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Does nothing when there are no rows. Otherwise it asks for confirmation and then deletes
     * every course.
     */
    private View.OnClickListener deleteAllListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (elementList != null && elementList.size() > 0) {
                Constants.myLearnDialogWithMessage(DeleteContentActivity.this,
                        "Do you want to delete all the downloaded courses?",
                        getResources().getString(R.string.confirm),
                        getResources().getString(R.string.yes), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Each call starts its own background operation and dialog.
                                    // Replies arrive later and assign a new list, so this loop
                                    // still covers every course that was listed when the user
                                    // confirmed.
                                    for (DeleteContent courseItem : elementList) {
                                        deleteSelectedCourse(courseItem);
                                    }
                                    // Shown once all deletions have been started, before their
                                    // replies come back.
                                    Toast.makeText(DeleteContentActivity.this, "Deleted successfully", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, getResources().getString(R.string.no), null);
            }
        }
    };

    /**
     * Deletes one course after confirmation.
     */
    private DeleteContentRecycleAdapter.ClickListener listItemClick = new DeleteContentRecycleAdapter.ClickListener() {
        @Override
        public void onItemClick(int position, View v) {
            try {

                // The item is captured before the dialog opens, so a rebuild while the dialog is
                // showing does not change which course is deleted. A position of -1 from the
                // adapter throws here and is caught below.
                final DeleteContent deleteContentItem = elementList.get(position);

                Constants.myLearnDialogWithMessage(DeleteContentActivity.this,
                        "Do you want to delete this course?",
                        getResources().getString(R.string.confirm),
                        getResources().getString(R.string.yes), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteSelectedCourse(deleteContentItem);
                                Toast.makeText(DeleteContentActivity.this, "Deleted successfully", Toast.LENGTH_SHORT).show();
                            }
                        }, getResources().getString(R.string.no), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Removes one course's downloaded files and starts the database update. The dialog shown here
     * is dismissed when the "set_deleted_status" reply arrives.
     */
    private void deleteSelectedCourse(DeleteContent deleteContent) {
        ApplicationDialogManager.show(DeleteContentActivity.this, getResources().getString(R.string.pleaseWait));

        // The package lives under the downloads folder at the course's packagePath; its folder goes
        // too, as the player takes an existing folder for a downloaded course.
        DownloaderConstants.deleteFiles(DownloaderConstants.DOWNLOADED_FOLDER_PATH + File.separator + deleteContent.packagePath);

        // The program, node and category ids identify the course for the database update.
        DatabaseOperationsEntity databaseOperationsEntity = new DatabaseOperationsEntity();
        databaseOperationsEntity.programId = deleteContent.programId;
        databaseOperationsEntity.nodeId = deleteContent.courseId;
        databaseOperationsEntity.categoryId = deleteContent.categoryId;

        // The reply comes back on className with operationType "set_deleted_status", which reloads
        // the list.
        new DatabaseAsyncOperation(DeleteContentActivity.this, databaseOperationsEntity, className, "set_deleted_status", new JSONObject().toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Shows the empty state: it hides the list and the delete-all button and resets the total
     * label to "0 MB".
     */
    private void showNodataView() {
        noDataView.setVisibility(View.VISIBLE);
        noDataTextView.setText(getResources().getString(R.string.not_course_dwld_text));
        recyclerView.setVisibility(View.GONE);
        deleteAllButton.setVisibility(View.GONE);
        totalContentSizeTextView.setText("0 MB");
    }
}
