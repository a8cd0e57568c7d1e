/*
 * Builds and refreshes a learner dashboard inside a fragment: a month calendar with per-day
 * events, two course progress rings, a catalog strip with enroll and launch dialogs, repository
 * and peer lists, and four tiles that flag recent content types. Every server call goes through
 * CommonDataService tagged with one of the string constants, and its reply comes back as a
 * broadcast to onBroadcastReceived, which switches on that tag. Loading runs as a chain rather
 * than in parallel: the catalog reply requests the activity summary, whose reply requests both
 * repository lists; the recent-uploads reply requests peers, the peers reply requests month
 * events, the month reply requests the selected day's events, and that reply requests user
 * details. onResume and pull-to-refresh start the chain. Fields such as currentMonth, currentYear,
 * eventStartDate, sendDateToEventDate and the selected positions carry state from each request to
 * its reply.
 */
package com.excel.mlearn.excelearn.dashboard;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.BitmapTransform;
import com.excel.mlearn.excelearn.core.CirclePercentView;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.course.entitys.CatalogElement;
import com.excel.mlearn.excelearn.course.response_processing.CatalogEntityParsing;
import com.excel.mlearn.excelearn.course.view.CatalogActivity;
import com.excel.mlearn.excelearn.course.view.CatalogSearchActivity;
import com.excel.mlearn.excelearn.dashboard.Calender.CalendarAdapter;
import com.excel.mlearn.excelearn.dashboard.Calender.model.CalenderData;
import com.excel.mlearn.excelearn.dashboard.todayskr.DashboardTodayKnowledgeBoosterRecyclerAdapter;
import com.excel.mlearn.excelearn.dashboard.todayskr.TodayKnowledgeBoosterActivity;
import com.excel.mlearn.excelearn.dashboard.todayskr.TodayKrActiveDetails;
import com.excel.mlearn.excelearn.knowledgebooster.KnowledgeBoosterActivity;
import com.excel.mlearn.excelearn.knowledgebooster.model.CreateContent;
import com.excel.mlearn.excelearn.my_peers.MyPeerDataModel;
import com.excel.mlearn.excelearn.my_peers.MyPeerDetailActivity;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayer;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayerInput;
import com.excel.mlearn.excelearn.profile.model.AppSetting;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.program.model.view.ProgramListActivity;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BroadcastInterface so that CommonBroadcastReceiver, created in onViewCreated with
 * this fragment, can hand each reply intent to onBroadcastReceived.
 */
public class DashboardFragment extends Fragment implements BroadcastInterface {
    /**
     * Date patterns, always used with Locale.ENGLISH: the month header label, the yyyy-MM-dd form
     * sent to the server as event dates, and the long day label shown above the event pager.
     */
    private static final String currentMonthDateFormat = "MMM yyyy";
    private static final String currentdayDateFormat = "yyyy-MM-dd";
    private static final String dateFormatForEventCurrentDate = "dd MMMM yyyy";
    /**
     * Request tags. Each one is passed to CommonDataService as the request name and comes back as
     * the parcelType extra of the reply broadcast, with the reply body stored under the same key;
     * onBroadcastReceived switches on it. The FCM token registration reply uses its own literal
     * tag in that switch.
     */
    public static final String GET_KNOWLEDGE_BOOSTER = "getKnowledgeBooster";
    public static final String GET_DAY_WISE_EVENTS = "getDayWiseEvents";
    public static final String PROFILE_GET_CURRENT_USER_DETAILS = "getProfileData";
    public static final String GET_MONTH_WISE_EVENTS = "getMonthWiseEvents";
    public static final String GET_MYACTIVITY_SUMMARY = "getMyActvitySummary";
    public static final String GET_CATALOG_ELEMENT_BY_PARENT_ID = "getCatalogElementByParentId";
    public static final String SUBSCRIBE_COURSE = "SubscribeCourse";
    public static final String ENROLL_USER_TO_PRODUCT = "EnrollUserToProduct";
    public static final String UNENROLL_PROGRAMS = "unenroll_programs";
    public static final String GET_MY_PEER_LIST = "getMyPeerList";
    public static final String GET_TODAYS_KNOWLEDGE_BOOSTER = "getKnowledgeBoosterOne";
    /**
     * Cells of the calendar grid for the shown month: blank cells for the weekdays before day 1,
     * then one cell per day from the month-events reply. A new list is built on every month reply.
     */
    ArrayList<CalenderData> calendarEventList;
    /**
     * Recent repository items behind the knowledge booster strip; krItemClickListener indexes it
     * by adapter position, so it must stay the same list the adapter was built with.
     */
    List<CreateContent> knowledgeBoosterResponseList;
    ConstraintLayout todayknowledgeBoosterLayout, catalogLayout, knowledgeBoosterLayout, myPeerLayout;
    private ViewPager eventDetailViewPager;
    private TextView userNameTextView;
    private TextView knowledgeBoosterTextView;
    private TextView todayknowledgeBoosterTextView;
    private TextView todayknowledgeBoosterNoDataTextView;
    private TextView myFriendsTextView;
    private ImageView previousMonthImageView;
    private ImageView nextMonthImageView;
    private ImageView nextEventImageView;
    private ImageView previousEventImageView;
    private TextView displayCurrentMonthYear;
    private TextView eventDateTextView;
    private TextView catalogTextView;
    /**
     * Shown month, 1-based (1 is January), and its year. The month arrows change them and
     * initializeNetworkCalls puts them back on today; requestMonthEvents subtracts one before
     * handing the month to Calendar.
     */
    private int currentMonth;
    private int currentYear;
    /**
     * Shared Calendar for the shown month; setGridCellAdapterToDate moves it to day 1 of a new
     * month, and its time feeds the month header and the event date label.
     */
    private Calendar calendar;
    private RecyclerView todayknowledgeBoosterRecyclerView;
    RecyclerView calendarRecyclerView;
    private RecyclerView catalogRecyclerView;
    private RecyclerView knowledgeBoosterRecyclerView;
    private RecyclerView myFriendsRecyclerView;
    private TextView catalogNoDataTextView;
    private TextView knowledgeBoosterNoDataTextView;
    private TextView myFriendsNoDataTextView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CalendarEventPagerAdapter calendarEventPagerAdapter;
    private RecyclerView drawerRecyclerView;
    private TextView eventNoDataTextView;

    private CardView onGoingProgressionLayout, completedProgressionLayout;
    private CirclePercentView onGoingProgressView, completedProgressView;
    private TextView onGoingProgressTextView, completedProgressTextView;
    private DashboardCatalogRecyclerAdapter catalogRecyclerAdapter;
    private DashboardKnowledgeBoosterRecyclerAdapter dashboardKnowledgeBoosterRecyclerAdapter;
    private DashboardTodayKnowledgeBoosterRecyclerAdapter dashboardTodayKnowledgeBoosterRecyclerAdapter;
    private ConstraintLayout calOverlayLayout;
    private ConstraintLayout calenderLayout;
    /**
     * Fully qualified class name, used both as the broadcast action the receiver filters on and as
     * the target passed to every CommonDataService here, so replies come back to this fragment.
     */
    private String className;
    private BroadcastReceiver receiver;
    private List<CatalogElement> catalogList;
    /**
     * Page sent with the catalog and today's-repository requests; it is set to
     * Constants.INITIAL_PAGINATION_PAGE_NUMBER in onViewCreated and not advanced anywhere in this
     * class.
     */
    private int pageNumber = 1;
    private int noOfPages = 10;
    String searchKey = "";
    /**
     * First day of the month last requested, in yyyy-MM-dd. It is stored just before the month
     * request is sent and read by getFirstDayIndex when the reply arrives, so the blank-cell count
     * belongs to the month last asked for.
     */
    String eventStartDate = "";
    /**
     * selectedPosition mirrors the event pager's page. calSelectedPosition is the tapped calendar
     * cell, where 0 means none, and then the month reply looks for today's cell instead.
     * currentEventCalPosition and selectedDatePosition record the same tapped cell.
     */
    private int selectedPosition = 0;
    private int calSelectedPosition = 0;
    private int currentEventCalPosition = 0;
    private boolean isRefeshListenerCalled = false;
    /**
     * Catalog tile last tapped. The subscribe, enroll and unenroll replies update catalogList at
     * this index and refresh that row, so it must still point at the same item when the reply
     * arrives.
     */
    private int selectedCatalogItemPosition = 0;
    String token;
    private ArrayList<DateEventModel> dateWiseEventList;
    private String workFlowType = "";
    /**
     * Day whose events the pager shows, in yyyy-MM-dd. It starts as today and is replaced when a
     * calendar cell is tapped; month navigation leaves it as it is, and every non-empty month
     * reply requests day events for this value.
     */
    private String sendDateToEventDate;
    /**
     * Time of the last accepted tap from SystemClock.elapsedRealtime, which does not jump when the
     * wall clock is changed. It is shared by every debounced listener here, so a tap on any of
     * them within 1000 ms of an accepted tap on another is ignored.
     */
    private long mLastClickTime = 0;
    private boolean isResumed = false;
    /**
     * Event page to restore after the day-events pager is rebuilt. onPageSelected updates it and a
     * calendar tap or a full refresh resets it to 0, so a reload started by onResume reopens the
     * same page.
     */
    private int selectedEventPagerPosition = 0;
    private ConstraintLayout eventLoadingLayout;
    private ImageView catalogSearchImageView, myFriendSearchImageView;
    private int selectedDatePosition = 0;
    private TextView completedTextView, onGoingTextView;
    private DashboardMyFriendsRecyclerAdapter dashboardMyFriendsRecyclerAdapter;
    private ArrayList<MyPeerDataModel> myPeerArrayList;
    private boolean isRequestInProgress;
    /**
     * webServiceCount and loadCount decide when the month reply stops the refresh spinner and
     * loading dialog. loadCount goes up on each month reply that does not return early;
     * webServiceCount is set to 1 when a load starts and goes up by one each time a non-empty
     * month reply sends its day-events request. Starting from onResume's 1 and 0, the first such
     * reply leaves loadCount at 1 and webServiceCount at 2, so they do not meet there and the
     * dialog is dismissed by the user-details reply at the end of the chain.
     */
    int webServiceCount = 6;
    int loadCount = 0;
    /**
     * Keeps the event arrows in step with swipes: the previous arrow hides on the first page, the
     * next arrow hides on the last, and the current page is saved so it can be restored after a
     * reload.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            if (selectedPosition == 0) {
                previousEventImageView.setVisibility(View.INVISIBLE); //set invisible if the position is 0
            } else {
                previousEventImageView.setVisibility(View.VISIBLE); //set visible if the position is greater than 0
            }
            // getCount() - 1 is the last page. With a single event, position 0 is both first and
            // last, so both arrows end up hidden.
            if (selectedPosition == eventDetailViewPager.getAdapter().getCount() - 1) {
                nextEventImageView.setVisibility(View.INVISIBLE); //set invisible if the last position is set
            } else {
                nextEventImageView.setVisibility(View.VISIBLE); //set visible if the last position is not yet reached
            }
            selectedEventPagerPosition = eventDetailViewPager.getCurrentItem();
            Constants.printLine("selectedEventPager677", "" + selectedEventPagerPosition);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            //Called when the scroll state changes: SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING, SCROLL_STATE_SETTLING
            if (swipeRefreshLayout != null) {
                // Pull-to-refresh is disabled while the pager is dragging or settling, so a
                // sideways swipe is not read as a pull. While a refresh is running the check is
                // skipped and the layout's enabled state is left alone.
                if (!swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
                }
            }

        }
    };
    /**
     * Month arrows. Both need network, change the shown month and then request that month's
     * events.
     */
    View.OnClickListener previousMonthOnClickListener = v -> loadPreviousMonth();
    View.OnClickListener nextMonthOnClickListener = v -> {
        loadNextMonth();
    };
    /**
     * Next-event arrow: debounced to one accepted tap per second, then moves the pager forward one
     * page and hides itself on the last page. Offline, the page does not change and the no-network
     * message is shown.
     */
    private View.OnClickListener nextEventImageCilckListener = v -> {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        if (Constants.isNetworkAvailable(getContext())) {
            if (eventDetailViewPager.getCurrentItem() < eventDetailViewPager.getAdapter().getCount()) {
                eventDetailViewPager.setCurrentItem(eventDetailViewPager.getCurrentItem() + 1);
            }
            if (eventDetailViewPager.getCurrentItem() == eventDetailViewPager.getAdapter().getCount() - 1) {
                nextEventImageView.setVisibility(View.INVISIBLE); //set invisible if the last position is set
            } else {
                nextEventImageView.setVisibility(View.VISIBLE); //set visible if the last position is not yet reached
            }
        } else {
            Constants.showNoNetworkAvailableMessage(getContext());
        }

    };
    /**
     * Previous-event arrow, the mirror of the next arrow: steps back one page unless already on
     * page 0, hides itself once page 0 is reached, and uses the same one-second debounce and
     * offline message.
     */
    private View.OnClickListener previousEventImageListener = v -> {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        if (Constants.isNetworkAvailable(getContext())) {
            if (eventDetailViewPager.getCurrentItem() != 0) {
                eventDetailViewPager.setCurrentItem(eventDetailViewPager.getCurrentItem() - 1);
            }
            if (eventDetailViewPager.getCurrentItem() == 0) {
                previousEventImageView.setVisibility(View.INVISIBLE); //set invisible if the first position is set
            } else {
                previousEventImageView.setVisibility(View.VISIBLE); //set visible if the first position is not reached
            }
        } else {
            Constants.showNoNetworkAvailableMessage(getContext());
        }
    };
    /**
     * Pull-to-refresh restarts the whole load from the catalog request. The counter values set
     * here are overwritten by initializeNetworkCalls, which sets webServiceCount to 1. Offline,
     * the spinner is stopped at once so it does not keep spinning with no request behind it.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (Constants.isNetworkAvailable(getActivity())) {
                loadCount = 0;
                webServiceCount = 6;
                initializeNetworkCalls();
            } else {
                swipeRefreshLayout.setRefreshing(false);
                Constants.showNoNetworkAvailableMessage(getActivity());
            }

        }
    };
    /**
     * Opens the peer detail screen for the tapped peer in myPeerArrayList, the same list the
     * adapter was given. The network check comes before the debounce, so offline taps do not move
     * mLastClickTime.
     */
    private DashboardMyFriendsRecyclerAdapter.ClickListener myPeerItemClickListener = new DashboardMyFriendsRecyclerAdapter.ClickListener() {
        @Override
        public void onItemClick(int position, View v) {
            if (Constants.isNetworkAvailable(getActivity())) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                MyPeerDataModel myPeerDataModel = myPeerArrayList.get(position);
                Intent intent = new Intent(getContext(), MyPeerDetailActivity.class);
                // putExtra only accepts a MyPeerDataModel because the class is Parcelable or
                // Serializable, so the whole peer record travels to the detail screen.
                intent.putExtra("myPeerList", myPeerDataModel);
                startActivity(intent);
            } else {
                Constants.showNoNetworkAvailableMessage(getActivity());
            }


        }
    };
    /**
     * Calendar cell tap; the date arrives as MM/dd/yyyy. It becomes the long label above the pager
     * and the yyyy-MM-dd value for the day-events request. The cell is recorded as selected so the
     * next month reply highlights it, and the pager goes back to its first page. The translucent
     * overlay shown here stays until the day-events reply hides it.
     */
    private CalendarAdapter.ClickListener calenderClickListener = new CalendarAdapter.ClickListener() {
        @Override
        public void calenderClickListener(final String date, final int currentPosition) {
            try {
                String dateAccToMonth = getDateFormatForMonth(date);
                calSelectedPosition = currentPosition;
                selectedDatePosition = currentPosition;
                currentEventCalPosition = currentPosition;
                eventDateTextView.setText(dateAccToMonth);
                sendDateToEventDate = getDateFormat(date);
                selectedEventPagerPosition = 0;
                createAndSendDayWiseEvents(sendDateToEventDate);
                eventLoadingLayout.setVisibility(View.VISIBLE);
                eventLoadingLayout.setBackgroundColor(getResources().getColor(R.color.transparent_selected));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * Catalog tile tap. An enrolled item (isEnrolled 1) goes straight into the player when its
     * dates allow it; any other item opens the enroll dialog. An enrolled item with neither a
     * start nor an end date does nothing on tap.
     */
    private DashboardCatalogRecyclerAdapter.ClickListener catalogItemClickListener = new DashboardCatalogRecyclerAdapter.ClickListener() {
        @Override
        public void onItemClick(int position, View v) {
            try {
                if (Constants.isNetworkAvailable(getActivity())) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    selectedCatalogItemPosition = position;
                    boolean programEnded;
                    boolean programStarted;
                    if (catalogList.get(position).node.isEnrolled == 1) {
                        if (catalogList.get(position).node.startDate != null || catalogList.get(position).node.endDate != null) {
                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                            // allowLaunchOfExpiredProgram comes from the default shared
                            // preferences and is false when absent. It only matters in the branch
                            // where isProgramEnded returns false.
                            boolean allowLaunchOfExpiredProgram = preferences.getBoolean("allowLaunchOfExpiredProgram", false);
                            String startDate = catalogList.get(position).node.startDate;
                            String endDate = catalogList.get(position).node.endDate;
                            Constants.printLine("stDate:", startDate + ".. enDate:" + endDate);
                            programStarted = Constants.isProgramStarted(startDate);
                            programEnded = Constants.isProgramEnded(endDate);
                            // Three outcomes, decided on the two helper results as they stand.
                            // Both true launches the player. isProgramStarted false shows the
                            // not-started message. Otherwise isProgramEnded is false and the
                            // end-date-reached message is shown, unless the preference allows the
                            // launch.
                            if (programStarted && programEnded) {
                                navigateToScoplayer(catalogList.get(selectedCatalogItemPosition));
                            } else if (!programStarted) {
                                Constants.myLearnDialogWithMessage(getActivity(),
                                        getResources().getString(R.string.course_not_started), getResources().getString(R.string.info),
                                        getResources().getString(R.string.ok), null, null, null);
                            } else if (!programEnded) {
                                if (allowLaunchOfExpiredProgram) {
                                    navigateToScoplayer(catalogList.get(
                                            selectedCatalogItemPosition));
                                } else {
                                    Constants.myLearnDialogWithMessage(getActivity(),
                                            getResources().getString(R.string.course_enDate_reached),
                                            getResources().getString(R.string.info),
                                            getResources().getString(R.string.ok), null, null, null);
                                }
                            }
                        }
                    } else {
                        showEnrolledCatalogDialog(catalogList.get(position));
                    }
                } else {
                    Constants.showNoNetworkAvailableMessage(getActivity());
                }
            } catch (Exception e) {
                // Any exception is printed and the tap is dropped, including an index error or a
                // non-numeric categoryId that navigateToScoplayer cannot convert.
                e.printStackTrace();
            }

        }
    };
    /**
     * Builds the asset URL from the repository base plus the item's link, encodes spaces as %20
     * and turns backslashes into forward slashes, then hands it to
     * Constants.launchKnowledgeBooster. For example, a link written as folder\My File.pdf ends as
     * folder/My%20File.pdf after the base. This listener has no debounce.
     */
    private DashboardKnowledgeBoosterRecyclerAdapter.ClickListener krItemClickListener = new DashboardKnowledgeBoosterRecyclerAdapter.ClickListener() {
        @Override
        public void onKrClickListener(int position, View v) {
            if (Constants.isNetworkAvailable(getActivity())) {
                CreateContent createContent;
                String url;
                createContent = knowledgeBoosterResponseList.get(position);

                url = WebServiceURL.Companion.getKR_REPOSITORY_URL() + createContent.link;
                Constants.printLine("AssetURL", "" + url);
                // The Java literal "\\\\" is the regex for a single backslash, so each backslash
                // becomes exactly one slash.
                String cleanAssetURL = url.replaceAll(" ", "%20").replaceAll("\\\\", "/");
                Log.e("AssetURL", "" + cleanAssetURL);
                Constants.launchKnowledgeBooster(cleanAssetURL, getActivity(), "KnowledgeBoosterPage");
            } else {
                Constants.showNoNetworkAvailableMessage(getActivity());
            }
        }
    };
    /**
     * Opens the recent-content screen filtered by the tile's type string (VIDEO, AUDIO, IMAGE or
     * WORD_EXCEL, set in loadRecentKR). The tile opens whether or not it is flagged active.
     */
    private DashboardTodayKnowledgeBoosterRecyclerAdapter.ClickListener todaysKRClickListener = new DashboardTodayKnowledgeBoosterRecyclerAdapter.ClickListener() {
        @Override
        public void onKrClickListener(int position, View v) {
            if (Constants.isNetworkAvailable(getActivity())) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                String typeOfFile = todayKrActiveList.get(position).type;
                Intent intent = new Intent(getActivity(), TodayKnowledgeBoosterActivity.class);
                intent.putExtra("selectedType", typeOfFile);
                startActivity(intent);
            } else {
                Constants.showNoNetworkAvailableMessage(getActivity());
            }
        }
    };
    /**
     * The four type tiles. The field is static, so it is shared by every instance of this
     * fragment. loadRecentKR replaces it on each view creation, and parseIsActiveRecentKR only
     * ever sets flags to true.
     */
    private static ArrayList<TodayKrActiveDetails> todayKrActiveList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    /**
     * Binds views, registers the reply receiver, shows or hides sections by the app's feature
     * flags, and prepares the calendar and the type tiles. Apart from the FCM token check, no
     * dashboard request is sent here; the first load starts in onResume, which runs after this.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUIElements(view);
        className = this.getClass().getName();
        receiver = new CommonBroadcastReceiver(this);
        // The filter's action is className. RECEIVER_NOT_EXPORTED keeps other apps from delivering
        // broadcasts to this receiver.
        ContextCompat.registerReceiver(getActivity(), receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
        pageNumber = Constants.INITIAL_PAGINATION_PAGE_NUMBER;

        AppSetting appSettings = AppSetting.getAppFeatures(getActivity());

        // Hiding a section does not stop its request. The load chain still asks for catalog,
        // repository and peer data, because each reply triggers the next step whether or not its
        // section is visible.
        if (appSettings.isMyPeer()) {
            myPeerLayout.setVisibility(View.VISIBLE);
        } else {
            myPeerLayout.setVisibility(View.GONE);
        }

        if (appSettings.isRecentKR()) {
            todayknowledgeBoosterLayout.setVisibility(View.VISIBLE);
        } else {
            todayknowledgeBoosterLayout.setVisibility(View.GONE);
        }

        if (appSettings.isKnowledgeRepository()) {
            knowledgeBoosterLayout.setVisibility(View.VISIBLE);
        } else {
            knowledgeBoosterLayout.setVisibility(View.GONE);
        }

        if (appSettings.isCatalog()) {
            catalogLayout.setVisibility(View.VISIBLE);
        } else {
            catalogLayout.setVisibility(View.GONE);
        }

        displayCalendar();
        setUserData();
        calendar = Calendar.getInstance(Locale.getDefault());
        // Calendar.MONTH is 0-based, hence the + 1 to match the 1-based currentMonth.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentYear = calendar.get(Calendar.YEAR);
        SimpleDateFormat formatter = new SimpleDateFormat(currentdayDateFormat, Locale.ENGLISH);
        // Today's date in yyyy-MM-dd becomes the day queried by the first day-events request.
        sendDateToEventDate = formatter.format(calendar.getTime());
        getFCMToken(getContext());
        setCurrentEventDate();
        // Must run after initUIElements, because it fills a view, and before any today's-content
        // reply, because that reply indexes todayKrActiveList and notifies this adapter.
        loadRecentKR();
    }

    /**
     * Writes the calendar field's date as the long label. Callers first set calendar to today, as
     * onViewCreated and initializeNetworkCalls do; after month navigation the field points at day
     * 1 of the shown month instead.
     */
    private void setCurrentEventDate() {
        SimpleDateFormat eventcurrentDateFormat = new SimpleDateFormat(dateFormatForEventCurrentDate, Locale.ENGLISH);
        String currentDate = eventcurrentDateFormat.format(calendar.getTime());
        eventDateTextView.setText(currentDate);
    }

    /**
     * Sends a month-events request for the whole month in yyyy-MM-dd. For a 30-day month the range
     * runs from day 01 to day 30. month is 1-based.
     */
    public void requestMonthEvents(int month, int year) {
        SimpleDateFormat format = new SimpleDateFormat(currentdayDateFormat, Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        // Calendar months are 0-based, so month 12 becomes index 11. The day is pinned to 1 first
        // so that the actual maximum below belongs to the requested month; keeping today's day
        // could roll a short month over into the next one.
        cal.set(year, month - 1, 1);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
        Date firstDateReq = cal.getTime(); //first date of the month
        // getActualMaximum depends on the month and year, so February gives 28 or 29.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date lastDateRez = cal.getTime(); //last date of month requested
        String firstDate = format.format(firstDateReq);
        String lastDate = format.format(lastDateRez);
        createAndSendMonthWiseEvents(firstDate, lastDate);
    }

    /**
     * Asks for the active user's peers within their organization; the reply's data field is
     * encrypted. Offline, only the message is shown and the load chain ends here, since the month
     * request is sent from this reply.
     */
    private void createAndSendMyPeerRequest() {
        try {
            JSONObject jsonObjectforRequirement = new JSONObject();
            // organizationID is looked up for the current app code, the same way as in the other
            // requests here.
            jsonObjectforRequirement.put("userID", User.getActiveUser(getActivity()).getUserId());
            jsonObjectforRequirement.put("organizationID", User.getActiveUser(getActivity()).getOraganizationId(WebServiceURL.Companion.getAPP_CODE()));
            JSONObject jsonObject = new JSONObject();
            if (Constants.isNetworkAvailable(getActivity())) {
                CommonDataService service = new CommonDataService(getActivity(), className, GET_MY_PEER_LIST, jsonObject);
                service.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_PEER_LIST(), jsonObjectforRequirement);
            } else {
                Constants.showNoNetworkAvailableMessage(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the month range with eventType m to the month-events service. eventStartDate is stored
     * before sending because the reply handler needs it to place day 1 in the grid. There is no
     * network check here; the month arrows check before calling.
     */
    private void createAndSendMonthWiseEvents(String startDate, String endDate) {
        JSONObject jsonObject = null;
        jsonObject = new JSONObject();
        try {
            eventStartDate = startDate;
            jsonObject.put("userID", User.getActiveUser(getActivity()).getUserId());
            jsonObject.put("startDate", startDate);
            jsonObject.put("endDate", endDate);
            jsonObject.put("eventType", "m");
            JSONObject jsonObjectforRequirement = new JSONObject();
            CommonDataService service = new CommonDataService(getActivity(), className, GET_MONTH_WISE_EVENTS, jsonObjectforRequirement);
            service.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_MONTH_WISE_EVENTS(), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the Firebase messaging token asynchronously and ignores a failed task. The token is
     * kept in the token field because the SendFCMTokenToAppServer reply saves it to preferences
     * only after the server accepts it. Registration is skipped when
     * Constants.checkIsFCMTokenRegisterRequired returns false.
     */
    private void getFCMToken(final Context context) {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        token = task.getResult();
                        if (Constants.checkIsFCMTokenRegisterRequired(context, token)) {
                            Constants.registerFCM(context, className, token);
                        }
                    }
                });
    }

    /**
     * Opens the program list with categoryId "0" and a localized status string: 1 gives the
     * complete text, and any other value gives the incomplete text.
     */
    private void navigateToProgramListPage(int selectedType) {
        if (Constants.isNetworkAvailable(getActivity())) {
            Intent programListPageIntent;
            String status;
            //1 -- completed, 2 -- incomplete
            if (selectedType == 1) {
                status = getResources().getString(R.string.program_complete_text);
            } else {
                status = getResources().getString(R.string.program_incomplete_text);
            }
            programListPageIntent = new Intent(getActivity(), ProgramListActivity.class);
            programListPageIntent.putExtra("categoryId", "0");
            programListPageIntent.putExtra("progressStatus", status);
            startActivity(programListPageIntent);
        } else {
            Constants.showNoNetworkAvailableMessage(getActivity());
        }
    }

    /**
     * Binds views and the listeners that never change. It must run before anything touches the
     * views. The listeners set here last for the life of the view; the event arrows get theirs
     * only when a day-events reply has data.
     */
    private void initUIElements(View view) {
        completedProgressView = (CirclePercentView) view.findViewById(R.id.completedCircularPercentView);
        onGoingProgressView = (CirclePercentView) view.findViewById(R.id.onGoingCircularPercentView);
        completedProgressTextView = (TextView) view.findViewById(R.id.completedProgressTextView);
        onGoingProgressTextView = (TextView) view.findViewById(R.id.onGoingProgressTextView);
        catalogTextView = (TextView) view.findViewById(R.id.catalogTextView);
        catalogRecyclerView = (RecyclerView) view.findViewById(R.id.catalogRecyclerView);
        // The catalog, peer, repository and type-tile strips all scroll horizontally with their
        // own LinearLayoutManager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        catalogRecyclerView.setLayoutManager(layoutManager);
        catalogRecyclerView.setHasFixedSize(true);
        myFriendsRecyclerView = (RecyclerView) view.findViewById(R.id.myFriendsRecyclerView);
        LinearLayoutManager myFriendManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        myFriendsRecyclerView.setLayoutManager(myFriendManager);
        myFriendsRecyclerView.setHasFixedSize(true);
        knowledgeBoosterRecyclerView = (RecyclerView) view.findViewById(R.id.knowledgeBoosterRecyclerView);
        knowledgeBoosterRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        knowledgeBoosterRecyclerView.setLayoutManager(linearLayoutManager);
        previousMonthImageView = (ImageView) view.findViewById(R.id.prevMonth);
        nextMonthImageView = (ImageView) view.findViewById(R.id.nextMonth);
        displayCurrentMonthYear = (TextView) view.findViewById(R.id.currentMonth);
        eventDetailViewPager = (ViewPager) view.findViewById(R.id.eventViewPager);
        eventDateTextView = (TextView) view.findViewById(R.id.eventTextView);
        userNameTextView = (TextView) view.findViewById(R.id.userNameTextView);
        knowledgeBoosterNoDataTextView = (TextView) view.findViewById(R.id.knowledgeBoosterNoDataTextView);
        todayknowledgeBoosterNoDataTextView = (TextView) view.findViewById(R.id.todayknowledgeBoosterNoDataTextView);
        todayknowledgeBoosterTextView = (TextView) view.findViewById(R.id.todayknowledgeBoosterTextView);
        myPeerLayout = (ConstraintLayout) view.findViewById(R.id.myFriendsLayout);
        todayknowledgeBoosterLayout = (ConstraintLayout) view.findViewById(R.id.todayknowledgeBoosterLayout);
        catalogLayout = (ConstraintLayout) view.findViewById(R.id.catalogLayout);
        knowledgeBoosterLayout = (ConstraintLayout) view.findViewById(R.id.knowledgeBoosterLayout);
        catalogNoDataTextView = (TextView) view.findViewById(R.id.catalogNoDataTextView);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        calendarRecyclerView = (RecyclerView) view.findViewById(R.id.calendarGridView);
        // Seven columns, one per weekday, so the blank leading cells push day 1 under its weekday
        // column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 7, GridLayoutManager.VERTICAL, false);
        calendarRecyclerView.setLayoutManager(gridLayoutManager);
        onGoingProgressionLayout = (CardView) view.findViewById(R.id.onGoingProgressionLayout);
        completedProgressionLayout = (CardView) view.findViewById(R.id.completedProgressionLayout);
        calenderLayout = (ConstraintLayout) view.findViewById(R.id.calenderLayout);
        calOverlayLayout = (ConstraintLayout) view.findViewById(R.id.calOverlayLayout);
        knowledgeBoosterTextView = (TextView) view.findViewById(R.id.knowledgeBoosterTextView);
        myFriendsTextView = (TextView) view.findViewById(R.id.myFriendsTextView);

        // Completed ring opens the list with type 1 and the ongoing ring with type 2. Both are
        // debounced; the network check happens inside navigateToProgramListPage.
        completedProgressionLayout.setOnClickListener(view1 -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            int selectedType = 1;  //1 -- completed, 2 -- incomplete
            navigateToProgramListPage(selectedType);

        });
        knowledgeBoosterTextView.setOnClickListener(view1 -> {
            if (Constants.isNetworkAvailable(getActivity())) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent(getActivity(), KnowledgeBoosterActivity.class);
                startActivity(intent);
            } else {
                Constants.showNoNetworkAvailableMessage(getActivity());
            }
        });
        onGoingProgressionLayout.setOnClickListener(view1 -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            int selectedType = 2;  //1 -- completed, 2 -- incomplete
            navigateToProgramListPage(selectedType);
        });
        catalogTextView.setOnClickListener(view1 -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if (Constants.isNetworkAvailable(getActivity())) {
                Intent i = new Intent(getActivity(), CatalogActivity.class);
                startActivity(i);
            } else {
                Constants.showNoNetworkAvailableMessage(getActivity());
            }
        });

        todayknowledgeBoosterRecyclerView = (RecyclerView) view.findViewById(R.id.todayknowledgeBoosterRecyclerView);
        todayknowledgeBoosterRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        todayknowledgeBoosterRecyclerView.setLayoutManager(layoutManager2);
        eventNoDataTextView = (TextView) view.findViewById(R.id.eventNoDataTextView);
        eventDetailViewPager.requestTransparentRegion(eventDetailViewPager);
        previousEventImageView = (ImageView) view.findViewById(R.id.previousEvent);
        nextEventImageView = (ImageView) view.findViewById(R.id.nextEvent);
        nextEventImageView.setColorFilter(getContext().getResources().getColor(R.color.colorPrimaryButtonColor));
        previousEventImageView.setColorFilter(getContext().getResources().getColor(R.color.colorPrimaryButtonColor));
        eventLoadingLayout = (ConstraintLayout) view.findViewById(R.id.eventLoadingLayout);
        catalogSearchImageView = (ImageView) view.findViewById(R.id.catalogSearchImageView);


        catalogSearchImageView.setOnClickListener(view1 -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if (Constants.isNetworkAvailable(getActivity())) {
                Intent i = new Intent(getActivity(), CatalogSearchActivity.class);
                startActivity(i);
            } else {
                Constants.showNoNetworkAvailableMessage(getActivity());
            }
        });
        myFriendSearchImageView = (ImageView) view.findViewById(R.id.myFriendSearchImageView);
        myFriendsNoDataTextView = (TextView) view.findViewById(R.id.myFriendsNoDataTextView);

        // Both peer controls switch MainActivity to its peer tab instead of starting an activity,
        // so the cast requires the host to be MainActivity.
        myFriendsTextView.setOnClickListener(view1 -> {
            if (Constants.isNetworkAvailable(getActivity())) {
                ((MainActivity)getActivity()).showMyPeerTab();
            } else {
                Constants.showNoNetworkAvailableMessage(getActivity());
            }

        });

        myFriendSearchImageView.setOnClickListener(view1 -> {

            if (Constants.isNetworkAvailable(getActivity())) {
                ((MainActivity)getActivity()).showMyPeerTab();
            } else {
                Constants.showNoNetworkAvailableMessage(getActivity());
            }

        });

    }

    /**
     * The welcome line is the localized prefix followed by first name, a space and last name; then
     * the host activity refreshes its own user display. It runs again after the profile reply
     * saves fresh details.
     */
    private void setUserData() {
        User user = User.getActiveUser(getActivity());
        userNameTextView.setText(getActivity().getResources().getString(R.string.welcome_text) + user.getFirstName() + " " + user.getLastName());
        ((MainActivity) getActivity()).setUserData();
    }

    /**
     * Last link of the load chain. Its reply stores the decrypted profile, redraws the welcome
     * line and stops the refresh spinner and loading dialog.
     */
    private void fetchUserDetailsFromServer() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            jsonObject.put("userID", User.getActiveUser(getActivity()).getUserId());
            CommonDataService service = new CommonDataService(getActivity(), className, PROFILE_GET_CURRENT_USER_DETAILS, null);
            service.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_USER_DETAILS(), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the shown month to today's, attaches the month arrows and writes the header. The grid
     * cells are filled only when a month-events reply arrives.
     */
    private void displayCalendar() {
        calendar = Calendar.getInstance(Locale.getDefault());
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentYear = calendar.get(Calendar.YEAR);
        previousMonthImageView.setOnClickListener(previousMonthOnClickListener);
        nextMonthImageView.setOnClickListener(nextMonthOnClickListener);
        SimpleDateFormat formatter = new SimpleDateFormat(currentMonthDateFormat, Locale.ENGLISH);
        String currentMonthYear = formatter.format(calendar.getTime());
        displayCurrentMonthYear.setText(currentMonthYear);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            calendarRecyclerView.setNestedScrollingEnabled(true);
        }
    }

    /**
     * Advances the shown month and wraps the year: month 12 becomes month 1 of the next year.
     * Clearing calSelectedPosition means the new grid highlights today rather than a tapped cell.
     * Only the header changes now; the cells come with the month reply.
     */
    private void loadNextMonth() {
        if (Constants.isNetworkAvailable(getActivity())) {
            calSelectedPosition = 0;
            if (currentMonth > 11) {
                currentMonth = 1;
                currentYear += 1;
            } else {
                currentMonth += 1;
            }
            setGridCellAdapterToDate(currentMonth, currentYear);
            requestMonthEvents(currentMonth, currentYear);
        } else {
            Constants.showNoNetworkAvailableMessage(getActivity());
        }

    }

    /**
     * Steps the shown month back and wraps the year: month 1 becomes month 12 of the previous
     * year. Otherwise it works like loadNextMonth.
     */
    private void loadPreviousMonth() {
        if (Constants.isNetworkAvailable(getActivity())) {
            calSelectedPosition = 0;
            if (currentMonth <= 1) {
                currentMonth = 12;
                currentYear -= 1;
            } else {
                currentMonth -= 1;
            }
            setGridCellAdapterToDate(currentMonth, currentYear);
            requestMonthEvents(currentMonth, currentYear);
        } else {
            Constants.showNoNetworkAvailableMessage(getActivity());
        }

    }

    /**
     * Moves the shared calendar to day 1 of the given month and rewrites the header. No adapter is
     * set here; the grid is rebuilt when the month reply arrives.
     */
    private void setGridCellAdapterToDate(int month, int year) {
        calendar.set(year, month - 1, 1);
        SimpleDateFormat formatter = new SimpleDateFormat(currentMonthDateFormat, Locale.ENGLISH);
        String currentMonthYear = formatter.format(calendar.getTime());
        displayCurrentMonthYear.setText(currentMonthYear);
    }

    /**
     * Single entry point for every reply. The parcelType extra names the request, and the body is
     * stored under that same key. A body of serviceError or networkError shows a snackbar and
     * stops the spinners but still goes on to the switch. There, parsing fails inside the case's
     * try, and the chained cases still send their next request, so one failed step does not halt
     * the load.
     */
    @Override
    public void onBroadcastReceived(Intent intent) {
        String response = "";
        String webServiceStr = "";
        String serviceReult;
        if (intent == null) {
            return;
        }

        webServiceStr = intent.getExtras().getString("parcelType", "");
        response = intent.getExtras().getString(webServiceStr, "");
        if (response.equals("serviceError") || response.equals("networkError")) {
            ApplicationDialogManager.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            Constants.myLearnSnackBar(getActivity().getCurrentFocus(), getActivity().getString(R.string.error_user_details));
        }
        switch (webServiceStr) {
            // The data field is decrypted and its peerList array parsed. An empty list or a failed
            // parse shows the no-data text. The month-events request follows in every outcome.
            case GET_MY_PEER_LIST:
                try {
                    String serverResponseString = null;
                    JSONObject peerListObject = null;
                    JSONObject jsonObject = new JSONObject(response);
                    serverResponseString = jsonObject.getString("data");
                    String decryptedPeerList = Constants.decryptSenData(serverResponseString);
                    peerListObject = new JSONObject(decryptedPeerList);
                    myPeerArrayList = new ArrayList<>();
                    myPeerArrayList = parseMyPeerList(peerListObject.getJSONArray("peerList"));
                    if (myPeerArrayList != null && myPeerArrayList.size() > 0) {
                        showMyPeerDataView();
                        dashboardMyFriendsRecyclerAdapter = new DashboardMyFriendsRecyclerAdapter(getActivity(), myPeerArrayList);
                        myFriendsRecyclerView.setAdapter(dashboardMyFriendsRecyclerAdapter);
                        dashboardMyFriendsRecyclerAdapter.setOnItemClickListener(myPeerItemClickListener);
                    } else {
                        hideMyPeerDataView();
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
                requestMonthEvents(currentMonth, currentYear);
                break;
            // statusCode S001 with at least one parsed node shows the strip and wires the taps.
            // Any other status, or an empty list, shows the no-data text instead. The activity
            // summary request follows whatever happened.
            case GET_CATALOG_ELEMENT_BY_PARENT_ID:
                try {
                    String catalogResponse = intent.getExtras().getString(webServiceStr, "");
                    JSONObject jsonObject = new JSONObject(catalogResponse);
                    serviceReult = jsonObject.getString("statusCode");
                    if (serviceReult.equals("S001")) {
                        catalogRecyclerView.setVisibility(View.VISIBLE);
                        JSONArray catagoryArray = jsonObject.getJSONArray("nodes");
                        CatalogEntityParsing catalogEntityParsing = new CatalogEntityParsing();
                        catalogList = catalogEntityParsing.parseCatalogResponse(catagoryArray, "0");

                        if (catalogList.size() > 0) {
                            catalogRecyclerView.setVisibility(View.VISIBLE);
                            catalogNoDataTextView.setVisibility(View.GONE);
                            catalogRecyclerAdapter = new DashboardCatalogRecyclerAdapter(getActivity(), catalogList);
                            catalogRecyclerView.setAdapter(catalogRecyclerAdapter);
                            catalogRecyclerAdapter.setOnItemClickListener(catalogItemClickListener);
                        } else {
                            catalogRecyclerView.setVisibility(View.GONE);
                            catalogNoDataTextView.setVisibility(View.VISIBLE);
                        }

                    } else {
                        catalogRecyclerView.setVisibility(View.GONE);
                        catalogNoDataTextView.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                createAndSendMyActivitiesSummaryRequest();
                break;

            // Rings show the completed and ongoing counts as percentages of enrolled programs. For
            // example, 3 completed and 2 ongoing out of 8 enrolled give 37.5 and 25, shown as 37%
            // and 25%. With 0 enrolled and both counts 0, the division gives NaN, which the int
            // conversions in bindDataToUI turn into 0. A status other than S001 shows both rings
            // at 0.
            case GET_MYACTIVITY_SUMMARY:
                try {
                    String summaryResponse = intent.getExtras().getString(webServiceStr, "");
                    JSONObject jsonObject = new JSONObject(summaryResponse);
                    serviceReult = jsonObject.getString("statusCode");
                    if (serviceReult.equals("S001")) {
                        JSONObject responseObject = jsonObject.getJSONObject("response");
                        if (responseObject != null) {
                            double completedCount = (responseObject.getDouble("CompletedCount") * 100.0) / responseObject.getDouble("EnrolledProgramsCount");
                            double onGoingCount = (responseObject.getDouble("ongoingCount") * 100.0) / responseObject.getDouble("EnrolledProgramsCount");
                            bindDataToUI(completedCount, onGoingCount);
                        }
                    } else {
                        bindDataToUI(0.0, 0.0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both repository requests are sent together. Only the recent-uploads reply
                // continues the chain to peers; the today's-content reply ends its branch.
                getKnowledgeBooster();
                getTodayKnowledgeBooster();
                break;

            // Reply to the registration started from getFCMToken. Status S001 or S002 stores the
            // token kept in the token field; any other status stores nothing.
            case "SendFCMTokenToAppServer":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("StatusCode").equals("S001")) {
                        try {
                            Constants.saveTokenInSharedPreference(getActivity(), token);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    } else if (jsonObject.getString("StatusCode").equals("S002")) {
                        try {
                            Constants.saveTokenInSharedPreference(getActivity(), token);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Direct subscription, used when the product has no workflow. On S001 the tapped tile
            // is marked enrolled, so the next tap launches the player; otherwise the server's
            // message is shown. Either way, the status dialog's OK button reloads progress and
            // events.
            case SUBSCRIBE_COURSE:
                try {
                    String subscriptionResponse = intent.getExtras().getString(webServiceStr, "");
                    JSONObject object = new JSONObject(subscriptionResponse);
                    ApplicationDialogManager.dismiss();
                    if (object.getString("statusCode").equals("S001")) {

                        // Only that one row is redrawn; the adapter reads the element that was
                        // just changed inside catalogList.
                        catalogList.get(
                                selectedCatalogItemPosition).node.isEnrolled = 1;
                        catalogRecyclerAdapter.notifyItemChanged(
                                selectedCatalogItemPosition);
                        showEnrolledStatusDialog(getResources().getString(R.string.course_enrolled_text));
                    } else {
                        showEnrolledStatusDialog(object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Workflow enrollment. On S001, registrationStatus becomes 1, which the enroll dialog
            // shows as waiting for approval with the button disabled; isEnrolled is left
            // unchanged.
            case ENROLL_USER_TO_PRODUCT:
                try {
                    String subscriptionResponse = intent.getExtras().getString(webServiceStr, "");
                    JSONObject object = new JSONObject(subscriptionResponse);
                    ApplicationDialogManager.dismiss();
                    if (object.getString("statusCode").equals("S001")) {
                        catalogList.get(selectedCatalogItemPosition).node.registrationStatus = 1;
                        catalogRecyclerAdapter.notifyItemChanged(selectedCatalogItemPosition);
                        showEnrolledStatusDialog(getResources().getString(R.string.course_enrolled_text_user_to_product));
                    } else {
                        showEnrolledStatusDialog(object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // On S001 the enrolled-user count goes down by one, isEnrolled is cleared and the
            // status dialog is shown. A failure shows an error dialog and returns, so neither the
            // status dialog nor its reload appears.
            case UNENROLL_PROGRAMS:
                ApplicationDialogManager.dismiss();
                try {
                    String unenrollResponse = intent.getExtras().getString(webServiceStr, "");
                    JSONObject object = new JSONObject(unenrollResponse);

                    if (object.getString("statusCode").equals("S001")) {
                        catalogList.get(
                                selectedCatalogItemPosition).node.enrolledUserCount -= 1;
                        catalogList.get(selectedCatalogItemPosition).node.isEnrolled = 0;
                        catalogRecyclerAdapter.notifyItemChanged(selectedCatalogItemPosition);
                        showEnrolledStatusDialog(getResources().getString(R.string.unenrollSuccess));
                    } else {
                        Constants.myLearnDialogWithMessage(getActivity(), getResources().getString(R.string.errorUnenroll),
                                getResources().getString(R.string.server_error_header),
                                getResources().getString(R.string.ok), null, null, null);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Final step of the load chain. The data field is decrypted; on S001 the userDetails
            // string is parsed again as JSON, saved, and the welcome line redrawn. The spinner and
            // dialog stop whatever the outcome.
            case PROFILE_GET_CURRENT_USER_DETAILS:
                try {
                    ApplicationDialogManager.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    String encryptedData = jsonObject.getString("data");
                    String decryptedData = Constants.decryptSenData(encryptedData);
                    JSONObject resultObject = new JSONObject(decryptedData);
                    if (resultObject.getString("statusCode").equals("S001")) {
                        Constants.saveUserDetails(new JSONObject(resultObject.getString("userDetails")), getActivity());
                        User.getActiveUser(getActivity()).saveUser();
                        setUserData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                swipeRefreshLayout.setRefreshing(false);
                ApplicationDialogManager.dismiss();
                break;

            // Fills the event pager for sendDateToEventDate. The overlay shown by a calendar tap
            // is hidden first. Only events whose entityType is 2, 3, 4 or 8 survive parsing; if
            // none do, the no-event text is shown. The user-details request follows in every case.
            case GET_DAY_WISE_EVENTS:
                try {
                    eventLoadingLayout.setVisibility(View.GONE);
                    if (!response.contains("serviceError")) {
                        JSONObject responseObject = new JSONObject(response);
                        Constants.printLine("responseObjectFromDash", "responseObjectFromDash" + responseObject);
                        dateWiseEventList = new ArrayList<>();
                        JSONArray responseArray = responseObject.getJSONArray("dateWiseEventDetails");
                        Constants.printLine("EventSize", "" + responseArray.length());
                        if (responseArray.length() == 0) {
                            hideEventData();
                        }
                        dateWiseEventList = parseCalendarEventDataList(responseArray);
                        if (dateWiseEventList != null && dateWiseEventList.size() > 0) {
                            showEventData();
                            calendarEventPagerAdapter = new CalendarEventPagerAdapter(getFragmentManager(), dateWiseEventList);
                            eventDetailViewPager.setAdapter(calendarEventPagerAdapter);
                            // Removing before adding keeps exactly one listener on the pager
                            // across repeated replies instead of stacking copies.
                            eventDetailViewPager.removeOnPageChangeListener(pageChangeListener);
                            eventDetailViewPager.addOnPageChangeListener(pageChangeListener);
                            nextEventImageView.setEnabled(true);
                            previousEventImageView.setEnabled(true);
                            // Setting a new adapter returns the pager to page 0, so the previous
                            // arrow is hidden, and the next arrow shows only when there is more
                            // than one event.
                            previousEventImageView.setVisibility(View.INVISIBLE);
                            if (eventDetailViewPager.getCurrentItem() == eventDetailViewPager.getAdapter().getCount() - 1) {
                                nextEventImageView.setVisibility(View.INVISIBLE); //set invisible if the last position is set
                            } else {
                                nextEventImageView.setVisibility(View.VISIBLE); //set visible if the last position is not yet reached
                            }
                            previousEventImageView.setOnClickListener(previousEventImageListener);
                            nextEventImageView.setOnClickListener(nextEventImageCilckListener);
                            Constants.printLine("selectedEventPager", "" + selectedEventPagerPosition);
                            Constants.printLine("selectedEventSize", "" + dateWiseEventList.size());
                            // Restores the page the user was on before the reload; 0 needs no call
                            // because the new adapter already starts there.
                            if (selectedEventPagerPosition > 0) {
                                eventDetailViewPager.setCurrentItem(selectedEventPagerPosition);
                            }
                        } else {
                            hideEventData();
                        }
                    } else {
                        hideEventData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fetchUserDetailsFromServer();
                break;

            // Builds the grid for the month held in eventStartDate. An empty monthlyEventList
            // returns at once: the adapter is not replaced, no day-events request follows and
            // loadCount is not advanced.
            case GET_MONTH_WISE_EVENTS:
                try {
                    JSONObject responseObject = new JSONObject(response);
                    Constants.printLine("responseObjectFromDash", "responseObjectFromDash" + responseObject);
                    calendarEventList = new ArrayList<>();
                    JSONArray responseArray = responseObject.getJSONArray("monthlyEventList");
                    if (responseArray.length() == 0) {
                        return;
                    } else {
                        // getFirstDayIndex returns Calendar.DAY_OF_WEEK, from 1 for Sunday to 7
                        // for Saturday. A month that starts on a Wednesday gives 4, so the loop
                        // adds 3 blank cells and day 1 lands in the fourth column.
                        int firstDayOfMonth = getFirstDayIndex();
                        // empty cells before the first day of the month
                        for (int i = 0; i < firstDayOfMonth - 1; i++) {
                            CalenderData calEvent = new CalenderData();
                            calEvent.isDateHasEvent = false;
                            calendarEventList.add(calEvent);
                        }
                        // Today in M/d/yyyy, without leading zeros, is compared as text with each
                        // day's date string to flag today's cell. A match needs the server to send
                        // the date in that same form.
                        SimpleDateFormat formatterForSystemDay = new SimpleDateFormat("M/d/yyyy", Locale.ENGLISH);
                        String systemCurrentDateStr = formatterForSystemDay.format(new Date()).toString();
                        Constants.printLine("Daatttee", "" + systemCurrentDateStr);
                        for (int j = 0; j < responseArray.length(); j++) {
                            JSONObject jsonObject = responseArray.getJSONObject(j);
                            CalenderData calEvent = new CalenderData();
                            calEvent.date = jsonObject.getString("date");
                            Constants.printLine("Daatttee244", "" + calEvent.date);
                            if (!calEvent.date.toString().equals(systemCurrentDateStr)) {
                                calEvent.isCurrentDate = false;

                            } else {
                                calEvent.isCurrentDate = true;

                            }
                            calEvent.isDateHasEvent = jsonObject.getBoolean("isHavingEvent");
                            calendarEventList.add(calEvent);
                            Constants.printLine("CalendarEventList", "CalendarEventList" + calendarEventList.size());
                        }
                        // With a tapped cell (calSelectedPosition above 0), only that index is
                        // flagged selected and the adapter is told a selection exists. With none,
                        // selectedDatePosition is set to today's index. Indexes count the blank
                        // leading cells too.
                        boolean isSelected = false;
                        for (int k = 0; k < calendarEventList.size(); k++) {
                            if (calSelectedPosition > 0) {
                                if (k == calSelectedPosition) {
                                    calendarEventList.get(k).isSelected = true;
                                    isSelected = true;
                                } else {
                                    calendarEventList.get(k).isSelected = false;
                                }
                            }
                            if (calSelectedPosition == 0) {
                                if (calendarEventList.get(k).isCurrentDate) {
                                    selectedDatePosition = k;
                                }
                            }
                        }
                        // Raised before the day-events request is sent, so each non-empty month
                        // reply adds one to the count that loadCount must reach.
                        webServiceCount += 1;
                        createAndSendDayWiseEvents(sendDateToEventDate);
                        // The adapter gets the cell list, the number of blank leading cells and
                        // whether a tapped cell was flagged; the calendar tap listener is attached
                        // after each rebuild.
                        CalendarAdapter calendarAdapter = new CalendarAdapter(getContext(), calendarEventList, firstDayOfMonth - 1, isSelected);
                        calendarRecyclerView.setAdapter(calendarAdapter);
                        calendarAdapter.setOnCalenderItemClickListener(calenderClickListener);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try, so a month reply that fails to parse also counts. When the
                // two counters meet, loadCount starts again at 0 and both spinners stop.
                loadCount += 1;
                if (loadCount == webServiceCount) {
                    loadCount = 0;
                    swipeRefreshLayout.setRefreshing(false);
                    ApplicationDialogManager.dismiss();
                }
                break;

            // Recent uploads. S001 with a non-empty parsed array fills the strip; every other path
            // shows the no-data text. The peer request follows whatever happened.
            case GET_KNOWLEDGE_BOOSTER:
                try {
                    String krResponse = intent.getExtras().getString(webServiceStr, "");
                    JSONObject object = new JSONObject(krResponse);
                    if (object.getString("statusCode").equals("S001")) {
                        JSONObject responseObject = object.getJSONObject("response");
                        if (responseObject != null) {
                            if (responseObject != null) {
                                JSONArray recentUploadsArray = responseObject.getJSONArray(KnowledgeBoosterConstants.CP_CREATE_CONTENT_JSON_ARRAY_NAME);
                                if (recentUploadsArray != null) {
                                    knowledgeBoosterResponseList = new ArrayList<>();
                                    knowledgeBoosterResponseList = KnowledgeBoosterConstants.parseCreateContent(recentUploadsArray);

                                    if (knowledgeBoosterResponseList.size() > 0) {
                                        knowledgeBoosterRecyclerView.setVisibility(View.VISIBLE);
                                        knowledgeBoosterNoDataTextView.setVisibility(View.GONE);
                                        dashboardKnowledgeBoosterRecyclerAdapter = new
                                                DashboardKnowledgeBoosterRecyclerAdapter(getActivity(), knowledgeBoosterResponseList);
                                        knowledgeBoosterRecyclerView.setAdapter(dashboardKnowledgeBoosterRecyclerAdapter);
                                        dashboardKnowledgeBoosterRecyclerAdapter.setOnKRItemClickListener(krItemClickListener);
                                    } else {
                                        knowledgeBoosterRecyclerView.setVisibility(View.GONE);
                                        knowledgeBoosterNoDataTextView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    knowledgeBoosterRecyclerView.setVisibility(View.GONE);
                                    knowledgeBoosterNoDataTextView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                knowledgeBoosterRecyclerView.setVisibility(View.GONE);
                                knowledgeBoosterNoDataTextView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            knowledgeBoosterRecyclerView.setVisibility(View.GONE);
                            knowledgeBoosterNoDataTextView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        knowledgeBoosterRecyclerView.setVisibility(View.GONE);
                        knowledgeBoosterNoDataTextView.setVisibility(View.VISIBLE);
                    }


                } catch (Exception e) {

                    e.printStackTrace();
                }
                createAndSendMyPeerRequest();
                break;

            // Tiles are flagged only on S001 with a KnowledgeBooster array; otherwise they keep
            // their current flags. No further request follows, so this ends its branch of the
            // chain.
            case GET_TODAYS_KNOWLEDGE_BOOSTER:
                try {

                    String krResponse = intent.getExtras().getString(webServiceStr, "");
                    JSONObject object = new JSONObject(krResponse);
                    if (object.getString("statusCode").equals("S001")) {
                        JSONObject responseObject = object.getJSONObject("response");

                        if (responseObject != null) {
                            if (responseObject != null) {
                                JSONArray knowledgeBoosterArray = responseObject.getJSONArray("KnowledgeBooster");
                                if (knowledgeBoosterArray != null) {
                                    parseIsActiveRecentKR(knowledgeBoosterArray);
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
        Constants.printLine("webServiceCount", "" + webServiceCount);
        Constants.printLine("loadCount", "" + loadCount);
    }


    /**
     * Shows the localized no-data text in place of the peer strip.
     */
    private void hideMyPeerDataView() {
        myFriendsRecyclerView.setVisibility(View.GONE);
        myFriendsNoDataTextView.setVisibility(View.VISIBLE);
        myFriendsNoDataTextView.setText(getActivity().getResources().getString(R.string.no_data_available_text));
    }

    private void showMyPeerDataView() {
        myFriendsNoDataTextView.setVisibility(View.GONE);
        myFriendsRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Maps each peer object's capitalized server keys onto MyPeerDataModel. A parse error is
     * printed and whatever was added before it is returned, so the caller gets a possibly shorter
     * list but never null.
     */
    private ArrayList<MyPeerDataModel> parseMyPeerList(JSONArray responseArray) {
        ArrayList<MyPeerDataModel> myPeerArrayList = null;
        myPeerArrayList = new ArrayList<>();
        try {
            if (responseArray.length() > 0) {
                for (int j = 0; j <= 10; j++) {
                    JSONObject jsonObject = responseArray.getJSONObject(j);
                    MyPeerDataModel myPeerDataModel = new MyPeerDataModel();
                    myPeerDataModel.branchName = jsonObject.getString("BranchName");
                    myPeerDataModel.departmentName = jsonObject.getString("DepartmentName");
                    myPeerDataModel.designationName = jsonObject.getString("DesignationName");
                    myPeerDataModel.firstName = jsonObject.getString("FirstName");
                    myPeerDataModel.imageUrl = jsonObject.getString("ImageURL");
                    myPeerDataModel.lastName = jsonObject.getString("LastName");
                    myPeerDataModel.loginName = jsonObject.getString("LoginName");
                    myPeerDataModel.peerUserId = jsonObject.getInt("PeerUserID");
                    myPeerArrayList.add(myPeerDataModel);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return myPeerArrayList;
    }

    /**
     * Turns a cell date in MM/dd/yyyy into the long dd MMMM yyyy label; month 03 and day 07, for
     * example, become "07 March" followed by the year. On a parse error the input string is
     * returned unchanged.
     */
    private String getDateFormatForMonth(String currentDate) {

        SimpleDateFormat formatter = null;
        Date date = null;
        try {
            formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            date = formatter.parse(currentDate);
            formatter = new SimpleDateFormat(dateFormatForEventCurrentDate, Locale.ENGLISH);
            currentDate = formatter.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentDate;
    }

    /**
     * Turns a cell date in MM/dd/yyyy into the yyyy-MM-dd form sent as eventDate. On a parse error
     * the input is returned unchanged and sent as it is.
     */
    private String getDateFormat(String currentDate) {
        SimpleDateFormat formatter = null;
        Date date = null;
        try {
            formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            date = formatter.parse(currentDate);
            formatter = new SimpleDateFormat(currentdayDateFormat, Locale.ENGLISH);
            currentDate = formatter.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentDate;
    }

    /**
     * Makes both rings visible. The ring fill uses Math.floor and the label uses intValue; for
     * non-negative values both cut off the fraction, so 37.9 shows as 37 on the ring and as 37% in
     * the text.
     */
    private void bindDataToUI(Double completedPercentage, Double onGoingPercentage) {
        completedProgressionLayout.setVisibility(View.VISIBLE);
        completedProgressView.setColor(getResources().getColor(R.color.colorPrimaryButtonColorforCompleted), getResources().getColor(R.color.cardview_bg), true);
        completedProgressView.setPercent((int) Math.floor(completedPercentage));
        completedProgressTextView.setText(completedPercentage.intValue() + "%");
        onGoingProgressionLayout.setVisibility(View.VISIBLE);
        onGoingProgressView.setColor(getResources().getColor(R.color.rating_bar_yellow_color), getResources().getColor(R.color.cardview_bg), true);
        onGoingProgressView.setPercent((int) Math.floor(onGoingPercentage));
        onGoingProgressTextView.setText(onGoingPercentage.intValue() + "%");

    }

    /**
     * First link of the load chain. It asks for the root catalog (nodeId and categoryId 0) at page
     * pageNumber with Constants.INITIAL_PAGINATION_PAGE_SIZE items, no search text and IsAdmin 1,
     * not limited to self-registration products. It has no network check; onResume and
     * initializeNetworkCalls check before calling.
     */
    private void createAndSendCatalogCourseRequest() {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            jsonObject.put("userID", User.getActiveUser(getActivity()).getUserId());
            jsonObject.put("nodeId", "0");
            jsonObject.put("userType", User.getActiveUser(getActivity()).getUserType());
            jsonObject.put("IsAdmin", "1");
            jsonObject.put("categoryId", 0);
            jsonObject.put("searchKey", "");
            jsonObject.put("pageSize", Constants.INITIAL_PAGINATION_PAGE_SIZE);
            jsonObject.put("pageNo", pageNumber);
            jsonObject.put("showSelfRegistrationEnabledProductOnly", 0);
            jsonObject.put("organizationId", User.getActiveUser(getActivity()).getOraganizationId(WebServiceURL.Companion.getAPP_CODE()));
            CommonDataService service = new CommonDataService(getActivity(), className, GET_CATALOG_ELEMENT_BY_PARENT_ID, null);
            service.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_CATALOG_DETAILS(), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts behind the progress rings for non-expired programs (isExpired "0"). The request is
     * wrapped as a string under jsonRequest, and that wrapper goes to CommonDataService along with
     * the plain body. Offline, the chain ends here.
     */
    public void createAndSendMyActivitiesSummaryRequest() {
        JSONObject jsonObjectRequest = null;
        JSONObject jsonObjectForRequirement = null;
        jsonObjectRequest = new JSONObject();
        try {
            String applicationCode = WebServiceURL.Companion.getAPP_CODE();
            jsonObjectRequest.put("appCode", applicationCode);
            jsonObjectRequest.put("userID", User.getActiveUser(getActivity()).getUserId());
            jsonObjectRequest.put("userType", User.getActiveUser(getActivity()).getUserType());
            jsonObjectRequest.put("isExpired", "0");
            jsonObjectRequest.put("organizationId", User.getActiveUser(getActivity()).getOraganizationId(applicationCode));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonObjectForRequirement = new JSONObject();
        try {
            jsonObjectForRequirement.put("jsonRequest", jsonObjectRequest.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Constants.isNetworkAvailable(getActivity())) {
            CommonDataService commonDataService = new CommonDataService(getActivity(), className, GET_MYACTIVITY_SUMMARY, jsonObjectForRequirement);
            commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_MY_ACTIVITY_SUMMARY(), jsonObjectRequest);
        } else {
            Constants.showNoNetworkAvailableMessage(getActivity());
        }

    }

    private void showEventData() {
        eventNoDataTextView.setVisibility(View.GONE);
        eventDetailViewPager.setVisibility(View.VISIBLE);
        nextEventImageView.setVisibility(View.VISIBLE);
        previousEventImageView.setVisibility(View.VISIBLE);
    }

    /**
     * The arrows are GONE rather than INVISIBLE, so they take no space while the no-event text is
     * shown in the pager's place.
     */
    private void hideEventData() {
        eventNoDataTextView.setVisibility(View.VISIBLE);
        nextEventImageView.setVisibility(View.GONE);
        previousEventImageView.setVisibility(View.GONE);
        eventDetailViewPager.setVisibility(View.GONE);
        eventNoDataTextView.setText(getContext().getResources().getString(R.string.event_did_not_have_course));
    }

    /**
     * averageRating uses optDouble and is NaN when the key is missing; every other key is
     * required, and a missing one ends parsing with the events accepted so far. Events of other
     * entity types are read and then dropped.
     */
    private ArrayList<DateEventModel> parseCalendarEventDataList(JSONArray responseArray) {
        ArrayList<DateEventModel> dateEventList = null;
        dateEventList = new ArrayList<>();
        try {
            if (responseArray.length() > 0) {
                for (int j = 0; j < responseArray.length(); j++) {
                    JSONObject jsonObject = responseArray.getJSONObject(j);
                    DateEventModel dateEventModel = new DateEventModel();
                    dateEventModel.averageRating = jsonObject.optDouble("averageRating");
                    dateEventModel.containerEnrollmentRefId = jsonObject.getInt("containerEnrollmentRefID");
                    dateEventModel.containerID = jsonObject.getInt("containerID");
                    dateEventModel.endDate = jsonObject.getString("endDate");
                    dateEventModel.enrollmentID = jsonObject.getInt("enrollmentID");
                    dateEventModel.entityAssetID = jsonObject.getInt("entityAssetID");
                    dateEventModel.entityID = jsonObject.getInt("entityID");
                    dateEventModel.entityName = jsonObject.getString("entityName");
                    dateEventModel.entityType = jsonObject.getInt("entityType");
                    dateEventModel.scheduleDetailID = jsonObject.getInt("scheduleDetailID");
                    dateEventModel.startDate = jsonObject.getString("startDate");
                    dateEventModel.totalUserGivenRating = jsonObject.getInt("totalUserGivenRating");
                    dateEventModel.userID = jsonObject.getInt("userID");
                    dateEventModel.testStatus = jsonObject.getString("testStatus");
                    dateEventModel.trainingAddress = jsonObject.getString("trainingAddress");
                    dateEventModel.trainingLocation = jsonObject.getString("trainingLocation");
                    dateEventModel.entityDescription = jsonObject.getString("entityDescription");
                    dateEventModel.IsEnabledStarRating = jsonObject.getBoolean("IsEnabledStarRating");
                    dateEventModel.trainingEventID = jsonObject.getInt("trainingEventID");
                    if (dateEventModel.entityType == 8 || dateEventModel.entityType == 4 || dateEventModel.entityType == 3 || dateEventModel.entityType == 2) {
                        dateEventList.add(dateEventModel);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateEventList;
    }

    /**
     * Uses the month-events URL with eventType d and a single eventDate. The calSelectedPosition
     * test lets any non-negative position through, so only a negative position skips the request.
     */
    private void createAndSendDayWiseEvents(String currenDate) {
        JSONObject jsonObject = null;
        jsonObject = new JSONObject();
        try {
            jsonObject.put("userID", User.getActiveUser(getActivity()).getUserId());
            jsonObject.put("eventType", "d");
            jsonObject.put("eventDate", currenDate);
            JSONObject jsonObjectforRequirement = new JSONObject();
            if (Constants.isNetworkAvailable(getActivity())) {
                if (calSelectedPosition == 0 || calSelectedPosition > 0) {
                    CommonDataService service = new CommonDataService(getActivity(), className, GET_DAY_WISE_EVENTS, jsonObjectforRequirement);
                    service.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_MONTH_WISE_EVENTS(), jsonObject);

                } else {
                    Constants.printLine("error", "invalid date click");
                }
            } else {
                Constants.showNoNetworkAvailableMessage(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests up to 10 recent uploads (docCount) for the user and user type. There is no network
     * check of its own; it is called from the summary reply.
     */
    private void getKnowledgeBooster() {
        try {
            JSONObject jsonObjectRequest = new JSONObject();
            jsonObjectRequest.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            jsonObjectRequest.put("userID", User.getActiveUser(getActivity()).getUserId());
            jsonObjectRequest.put("userType", User.getActiveUser(getActivity()).getUserType());
            jsonObjectRequest.put("docCount", "10");

            CommonDataService commonDataService = new CommonDataService(getActivity(), className, GET_KNOWLEDGE_BOOSTER, null);
            commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_RECENT_UPLOADS(), jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Full reset used by pull-to-refresh. It shows the loading dialog, starts the chain with the
     * catalog request, and puts the calendar, header, event label and event date back on today
     * with no tapped cell and the pager on page 0. The catalog request goes out before the reset,
     * which works because the month and day values are read only when the chain reaches those
     * steps.
     */
    private void initializeNetworkCalls() {
        if (Constants.isNetworkAvailable(getActivity())) {
            ApplicationDialogManager.show(getActivity());
            webServiceCount = 1;
            createAndSendCatalogCourseRequest();
            calendar = Calendar.getInstance(Locale.getDefault());
            currentMonth = calendar.get(Calendar.MONTH) + 1;
            currentYear = calendar.get(Calendar.YEAR);
            SimpleDateFormat formatter = new SimpleDateFormat(currentMonthDateFormat, Locale.ENGLISH);
            String currentMonthYear = formatter.format(calendar.getTime());
            displayCurrentMonthYear.setText(currentMonthYear);
            setCurrentEventDate();
            SimpleDateFormat sdf = new SimpleDateFormat(currentdayDateFormat, Locale.ENGLISH);
            sendDateToEventDate = sdf.format(calendar.getTime());
            calSelectedPosition = 0;
            selectedEventPagerPosition = 0;
            currentEventCalPosition = 0;
            selectedDatePosition = 0;
        } else {
            Constants.showNoNetworkAvailableMessage(getActivity());
        }

    }

    /**
     * Detail dialog for a catalog tile: poster, name, HTML description, optional star rating and
     * one action button whose meaning depends on state. For an enrolled item it reads Launch.
     * Otherwise it enrolls, but is disabled with a waiting text when registrationStatus is 1 and
     * with a rejected text when it is 3. The dialog is not cancelable, so only the close icon or a
     * button dismisses it.
     */
    private void showEnrolledCatalogDialog(CatalogElement catalogElement) {
        final Dialog dialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            dialog = new Dialog(getContext());
        }
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.cataelog_enroll_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        ImageView posterImageView;
        posterImageView = (ImageView) dialog.findViewById(R.id.cataelogImageView);
        showCatalogEnrolledImage(catalogElement, posterImageView);
        final TextView rateValueTextView, skillsRatingOutOfTextView, descriptionTextView, skillsTextView;
        TextView durationTextView;
        rateValueTextView = (TextView) dialog.findViewById(R.id.skillsRatingValueTextView);
        descriptionTextView = (TextView) dialog.findViewById(R.id.descriptionValueTextView);
        skillsRatingOutOfTextView = (TextView) dialog.findViewById(R.id.skillsRatingOutOfValueTextView);
        final RatingBar skillsRatingBar;
        skillsRatingBar = (RatingBar) dialog.findViewById(R.id.skillsRatingBar);
        skillsTextView = (TextView) dialog.findViewById(R.id.skillsTextView);
        ImageView cancelCatalogImageView;
        cancelCatalogImageView = (ImageView) dialog.findViewById(R.id.cancelImageView);
        Button enrollButton = dialog.findViewById(R.id.enrollButton);
        durationTextView = (TextView) dialog.findViewById(R.id.DurationValueTextView);
        final Button unenrollButton = dialog.findViewById(R.id.unenrollButton);
        int registrationStatus = catalogElement.node.registrationStatus;

        if (catalogElement.node.isEnrolled == 1) {       //current user already enrolled
            enrollButton.setText(getResources().getString(R.string.launch));
            unenrollButton.setVisibility(View.GONE);
        } else {
            if (registrationStatus == 1) {
                enrollButton.setEnabled(false);
                enrollButton.setText(getResources().getString(R.string.waiting_for_approval_text));
            } else if (registrationStatus == 3) {
                enrollButton.setEnabled(false);
                enrollButton.setText(getResources().getString(R.string.program_rejected_text));
            }
        }

        if (catalogElement.node.isEnabledStarRating) {
            skillsRatingBar.setVisibility(View.VISIBLE);
            rateValueTextView.setVisibility(View.VISIBLE);
            skillsRatingOutOfTextView.setVisibility(View.VISIBLE);
        } else {
            skillsRatingBar.setVisibility(View.GONE);
            rateValueTextView.setVisibility(View.GONE);
            skillsRatingOutOfTextView.setVisibility(View.GONE);
        }

        DecimalFormat decim = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH));
        // For example, an average of 3.7 shows as the text 3.7 and as 3.5 stars, while 4.0 shows
        // as 4 and 4 stars. English symbols keep the decimal point a dot in every locale.
        String sRate = decim.format(catalogElement.node.averageRating);
        double aRate = catalogElement.node.averageRating;
        int tempAvg = (int) Math.floor(catalogElement.node.averageRating);
        Constants.printLine("floarValue", "" + tempAvg);
        // fractional ratings are shown as a half star
        if (aRate == tempAvg) {
            Constants.printLine("drfrfghh", "zz");
            aRate = tempAvg;
        } else {
            aRate = tempAvg + 0.5;
        }
        Constants.printLine("qweweee", "zz" + aRate);

        rateValueTextView.setText(sRate.replace(".00", ""));
        // The out-of value shown after the average comes from the node's rating field.
        skillsRatingOutOfTextView.setText("/" + catalogElement.node.rating);
        skillsRatingBar.setRating((float) aRate);


        skillsTextView.setText(catalogElement.node.name);
        String htmlString = catalogElement.node.description;
        // FROM_HTML_MODE_LEGACY exists from API 24; older devices use the single-argument form.
        // CoursePlayerConstants.stringHtml prepares the raw description first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            descriptionTextView.setText(Html.fromHtml(CoursePlayerConstants.stringHtml(htmlString), Html.FROM_HTML_MODE_LEGACY));
        } else {
            descriptionTextView.setText(Html.fromHtml(CoursePlayerConstants.stringHtml(htmlString)));
        }
        final Dialog dialogRef = dialog;
        cancelCatalogImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRef.dismiss();
            }
        });

        // Dismisses the dialog, then sends the unenroll body wrapped under jsonRequest, as the
        // summary request does. The reply is handled under UNENROLL_PROGRAMS, which dismisses the
        // wait dialog shown here.
        unenrollButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRef.dismiss();
                if (Constants.isNetworkAvailable(getActivity())) {
                    ApplicationDialogManager.show(getActivity(), "Please wait unenrolling...");
                    JSONObject requestObj = getUnenrollRequestObj(catalogElement);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("jsonRequest", requestObj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CommonDataService service = new CommonDataService(getActivity(), className, UNENROLL_PROGRAMS, jsonObject);
                    service.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST,
                            WebServiceURL.Companion.getSERVICE_UNENROLL_PROGRAM(), requestObj);
                } else {
                    Constants.showNoNetworkAvailableMessage(getActivity());
                }

            }
        });
        // The dialog is dismissed first. Enrolled items follow the same date rules as a catalog
        // tap. For the rest, workflow-enabled products go through enrollUserToProduct, which needs
        // approval, and all others through subscribeCourse; both pass LMSProductID as nodeId.
        enrollButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRef.dismiss();
                boolean programEnded;
                boolean programStarted;
                if (catalogElement.node.isEnrolled == 1) {       //current user already enrolled
                    if (Constants.isNetworkAvailable(getContext())) {
                        if (catalogElement.node.startDate != null || catalogElement.node.endDate != null) {
                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                            boolean allowLaunchOfExpiredProgram = preferences.getBoolean("allowLaunchOfExpiredProgram", false);
                            String startDate = catalogElement.node.startDate;
                            String endDate = catalogElement.node.endDate;
                            Constants.printLine("stDate:", startDate + ".. enDate:" + endDate);
                            programStarted = Constants.isProgramStarted(startDate);
                            programEnded = Constants.isProgramEnded(endDate);
                            if (programStarted && programEnded) {
                                // catalogList at selectedCatalogItemPosition is the tile this
                                // dialog was opened from, so this launches the same element.
                                navigateToScoplayer(catalogList.get(selectedCatalogItemPosition));
                            } else if (!programStarted) {
                                Constants.myLearnDialogWithMessage(getActivity(),
                                        getResources().getString(R.string.course_not_started), getResources().getString(R.string.info),
                                        getResources().getString(R.string.ok), null, null, null);

                            } else if (!programEnded) {
                                if (allowLaunchOfExpiredProgram) {
                                    navigateToScoplayer(catalogList.get(
                                            selectedCatalogItemPosition));
                                } else {
                                    Constants.myLearnDialogWithMessage(getActivity(),
                                            getResources().getString(R.string.course_enDate_reached),
                                            getResources().getString(R.string.info),
                                            getResources().getString(R.string.ok), null, null, null);
                                }
                            }
                        }
                    } else {
                        Constants.showNoNetworkAvailableMessage(getContext());
                    }
                } else {
                    if (Constants.isNetworkAvailable(getContext())) {
                        if (catalogElement.node.isWorkflowEnabled) {
                            enrollUserToProduct(catalogElement.node.productCode, catalogElement.node.LMSProductID);
                        } else {
                            subscribeCourse(catalogElement.node.productCode, catalogElement.node.LMSProductID);
                        }
                    } else {
                        Constants.showNoNetworkAvailableMessage(getContext());
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Builds the unenroll body from one catalog element: its node's applicationCode, the active
     * user's id, and its LMSProductID sent as ProductID.
     */
    public JSONObject getUnenrollRequestObj(CatalogElement catalogList) {
        JSONObject jsonObjectForRequirement = new JSONObject();
        try {
            User user = User.getActiveUser(getActivity());
            jsonObjectForRequirement.put("appCode", catalogList.node.applicationCode);
            jsonObjectForRequirement.put("userID", user.getUserId());
            jsonObjectForRequirement.put("ProductID", catalogList.node.LMSProductID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObjectForRequirement;
    }

    /**
     * One-button confirmation after subscribe, enroll or unenroll. OK shows the loading dialog,
     * resets the counters, and requests month events and the activity summary so that the rings
     * and calendar reflect the change; the summary reply then continues through the repository
     * lists and peers, which requests the month again.
     */
    private void showEnrolledStatusDialog(String statusMessage) {
        final Dialog dialog;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            dialog = new Dialog(getContext());
        }
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.catalogue_enroll_conf);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        TextView messageTextView = (TextView) dialog.findViewById(R.id.msgTextView);
        Button okButton = (Button) dialog.findViewById(R.id.okButton);
        messageTextView.setText(statusMessage);
        final Dialog dialogRef = dialog;
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ApplicationDialogManager.show(getActivity());
                webServiceCount = 1;
                loadCount = 0;
                requestMonthEvents(currentMonth, currentYear);
                createAndSendMyActivitiesSummaryRequest();
                dialogRef.dismiss();

            }
        });


        dialog.show();
    }

    private void showCatalogEnrolledImage(CatalogElement catalogElement, ImageView cataelogImageView) {
        catalogElement.node.logoPath = catalogElement.node.logoPath == null ? "" : catalogElement.node.logoPath.trim();
        if (catalogElement.node.logoPath.length() > 0) {
            if (!catalogElement.node.logoPath.contains("http://") && !catalogElement.node.logoPath.contains("https://")) {
                catalogElement.node.logoPath = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + catalogElement.node.logoPath;
            }
            catalogElement.node.logoPath = catalogElement.node.logoPath.replaceAll(" ", "%20");
            if (Constants.isNetworkAvailable(getContext())) {
                if (catalogElement.node.logoPath != null && catalogElement.node.logoPath.trim().length() > 0) {
                    Picasso.with(getContext()).load(catalogElement.node.logoPath).transform(new BitmapTransform(1024, 768)).placeholder(R.drawable.default_catalog_image).error(R.drawable.default_catalog_image).into(cataelogImageView);
                }
            }
        } else {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.default_catalog_image);
            cataelogImageView.setImageDrawable(drawable);
        }
    }

    /**
     * Workflow enrollment request: the same fields as subscribeCourse plus the user's managerID.
     * It shows the loading dialog, which the ENROLL_USER_TO_PRODUCT reply dismisses.
     */
    private void enrollUserToProduct(String productCode, String nodeId) {
        try {
            ApplicationDialogManager.show(getContext());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            jsonObject.put("userID", User.getActiveUser(getContext()).getUserId());
            jsonObject.put("nodeId", nodeId);
            jsonObject.put("userType", User.getActiveUser(getContext()).getUserType());
            jsonObject.put("productCode", productCode);
            jsonObject.put("iSarasToken", "0");
            jsonObject.put("loginName", User.getActiveUser(getContext()).getUserName());
            jsonObject.put("organizationId", User.getActiveUser(getContext()).getOraganizationId(WebServiceURL.Companion.getAPP_CODE()));
            jsonObject.put("managerID", User.getActiveUser(getContext()).getManagerID());
            CommonDataService service = new CommonDataService(getContext(), className, ENROLL_USER_TO_PRODUCT, null);
            service.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_ENROLL_USER_TO_PRODUCT(), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Direct subscription request; the SUBSCRIBE_COURSE reply dismisses the loading dialog shown
     * here and, on success, marks the tile enrolled.
     */
    private void subscribeCourse(String productCode, String nodeId) {
        try {
            ApplicationDialogManager.show(getContext());
            isRequestInProgress = true;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            jsonObject.put("userID", User.getActiveUser(getContext()).getUserId());
            jsonObject.put("nodeId", nodeId);
            jsonObject.put("userType", User.getActiveUser(getContext()).getUserType());
            jsonObject.put("productCode", productCode);
            jsonObject.put("iSarasToken", "0");
            jsonObject.put("loginName", User.getActiveUser(getContext()).getUserName());
            jsonObject.put("organizationId", User.getActiveUser(getContext()).getOraganizationId(WebServiceURL.Companion.getAPP_CODE()));
            CommonDataService service = new CommonDataService(getContext(), className, SUBSCRIBE_COURSE, null);
            service.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_SUB_SCRIBE_COURSE(), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the weekday of eventStartDate as Calendar.DAY_OF_WEEK, from 1 for Sunday to 7 for
     * Saturday, in the default time zone; the month reply uses it to count blank leading cells.
     */
    private int getFirstDayIndex() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date myDate = null;

        try {
            myDate = formatter.parse(eventStartDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(myDate);
        int dayOfTheWeek = calendar.get(Calendar.DAY_OF_WEEK);
        Constants.printLine("fffffffffff", "" + dayOfTheWeek);
        return dayOfTheWeek;
    }

    /**
     * Starts the load chain on every resume, including a return from the player, catalog or detail
     * screens, so progress, enrollment and events are refreshed. webServiceCount 1 and loadCount 0
     * prepare the month-reply check. Unlike pull-to-refresh, the shown month and the tapped cell
     * are kept.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadCount = 0;
        if (Constants.isNetworkAvailable(getActivity())) {
            webServiceCount = 1;
            ApplicationDialogManager.show(getActivity());
            createAndSendCatalogCourseRequest();
        } else {
            Constants.showNoNetworkAvailableMessage(getActivity());
        }

    }


    /**
     * Unregisters the reply receiver when the view goes away, because replies touch views. Setting
     * it to null lets onDestroy skip a second unregister, which would throw
     * IllegalArgumentException.
     */
    @Override
    public void onDestroyView() {
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroyView();
    }

    /**
     * Unregisters only when the receiver is still set, that is, when onDestroyView did not already
     * do it.
     */
    @Override
    public void onDestroy() {
        if (receiver != null)
            getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    private long calculateDifferenceDate(String calendarDate, String todaysDate) {
        SimpleDateFormat dates = null;
        long diff = 0;
        try {
            dates = new SimpleDateFormat("M/dd/yyyy", Locale.ENGLISH);
            Date date1 = dates.parse(calendarDate);
            Date date2 = dates.parse(todaysDate);
            diff = Math.abs(date1.getTime() - date2.getTime());
            diff = diff / (24 * 60 * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return diff;
    }

    /**
     * Clears the stored session data, then opens the player for the product. nodeId and productId
     * are both the LMSProductID, referenceId and downloadType are "0", and lmsUserId is the same
     * user id as userId. categoryId must be numeric, since Integer.valueOf throws
     * NumberFormatException otherwise.
     */
    private void navigateToScoplayer(CatalogElement enrolledCatalog) {
        Constants.clearSessionData(getActivity());
        Intent intentToScoPlayer = new Intent(getContext(), ScoPlayer.class);
        ScoPlayerInput scoPlayerInput = new ScoPlayerInput();
        scoPlayerInput.appCode = WebServiceURL.Companion.getAPP_CODE();
        scoPlayerInput.nodeId = enrolledCatalog.node.LMSProductID;
        scoPlayerInput.userId = User.getActiveUser(getContext()).getUserId();
        scoPlayerInput.userType = User.getActiveUser(getContext()).getUserType();
        scoPlayerInput.lmsUserId = User.getActiveUser(getContext()).getUserId();
        scoPlayerInput.referenceId = "0";
        scoPlayerInput.productId = enrolledCatalog.node.LMSProductID;
        scoPlayerInput.categoryId = Integer.valueOf(enrolledCatalog.node.categoryId);
        scoPlayerInput.nodeName = enrolledCatalog.node.name;
        scoPlayerInput.nodeNameDescription = enrolledCatalog.node.description;
        scoPlayerInput.isChildrenDownloaded = false;
        scoPlayerInput.downloadType = "0";
        intentToScoPlayer.putExtra("input", scoPlayerInput);
        startActivity(intentToScoPlayer);
    }

    /**
     * Requests up to 50 items of recent repository content for the user's LMS id at page
     * pageNumber, with the empty searchKey and no category. Its reply only flags the four type
     * tiles.
     */
    public void getTodayKnowledgeBooster() {
        JSONObject jsonObjectRequest = new JSONObject();
        String applicationCode = WebServiceURL.Companion.getAPP_CODE();
        String lmsUserId = User.getActiveUser(getActivity()).getLMSUserId(applicationCode);
        try {
            jsonObjectRequest.put("appCode", applicationCode);
            jsonObjectRequest.put("userId", lmsUserId);
            jsonObjectRequest.put("pageNumber", pageNumber);
            jsonObjectRequest.put("itemsInPage", "50");
            jsonObjectRequest.put("searchText", searchKey);
            jsonObjectRequest.put("KRCategoryID", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Constants.isNetworkAvailable(getActivity())) {
            isRequestInProgress = true;
            CommonDataService commonDataService = new CommonDataService(getActivity(), className, GET_TODAYS_KNOWLEDGE_BOOSTER, jsonObjectRequest);
            commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_RECENT_KR_COUNT(), jsonObjectRequest);
        } else {
            Constants.showNoNetworkAvailableMessage(getActivity());
        }

    }

    /**
     * Flags a tile when any returned link ends with one of its extensions, compared in lower case:
     * index 0 is video, 1 audio, 2 image and 3 documents. A .3gp link lands on the video tile
     * because that test comes first. Flags are only ever set, so a type stays active until
     * loadRecentKR rebuilds the list. The adapter is notified once after the loop, and not at all
     * for an empty array.
     */
    public void parseIsActiveRecentKR(JSONArray recentKRObject) {
        try {
            String assetURL = "";
            if (recentKRObject.length() > 0) {
                for (int i = 0; i < recentKRObject.length(); i++) {
                    JSONObject jsonObject = recentKRObject.getJSONObject(i);
                    assetURL = jsonObject.optString("link");
                    assetURL = assetURL.toLowerCase();

                    if (assetURL.endsWith(".mp4") || assetURL.endsWith(".3gp") || assetURL.endsWith(".mov")) {
                        todayKrActiveList.get(0).isActive = true;
                    } else if (assetURL.endsWith(".mp3") || assetURL.endsWith(".3gp") || assetURL.endsWith(".m4a") || assetURL.endsWith(".wav")) {
                        todayKrActiveList.get(1).isActive = true;
                    } else if (assetURL.endsWith(".jpg") || assetURL.endsWith(".png") || assetURL.endsWith(".jpeg")) {
                        todayKrActiveList.get(2).isActive = true;
                    } else if (assetURL.endsWith(".docx") || assetURL.endsWith(".doc") || assetURL.endsWith(".xlsx") || assetURL.endsWith(".xls") || assetURL.endsWith(".pdf") || assetURL.endsWith(".pptx") || assetURL.endsWith(".ppt") || assetURL.endsWith(".html") || assetURL.endsWith(".txt")) {
                        todayKrActiveList.get(3).isActive = true;
                    }
                }

                dashboardTodayKnowledgeBoosterRecyclerAdapter.notifyDataSetChanged();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the four tiles in the fixed order that parseIsActiveRecentKR relies on by index:
     * VIDEO 0, AUDIO 1, IMAGE 2, WORD_EXCEL 3, all inactive. The strip is always shown, so the
     * no-data text stays hidden even before any reply arrives.
     */
    private void loadRecentKR() {
        todayKrActiveList = new ArrayList<>();
        TodayKrActiveDetails videoObj = new TodayKrActiveDetails();
        TodayKrActiveDetails audioObj = new TodayKrActiveDetails();
        TodayKrActiveDetails imageObj = new TodayKrActiveDetails();
        TodayKrActiveDetails wordExcelObj = new TodayKrActiveDetails();
        videoObj.type = "VIDEO";
        videoObj.isActive = false;
        audioObj.type = "AUDIO";
        audioObj.isActive = false;
        imageObj.type = "IMAGE";
        imageObj.isActive = false;
        wordExcelObj.type = "WORD_EXCEL";
        wordExcelObj.isActive = false;

        todayKrActiveList.add(videoObj);
        todayKrActiveList.add(audioObj);
        todayKrActiveList.add(imageObj);
        todayKrActiveList.add(wordExcelObj);


        todayknowledgeBoosterRecyclerView.setVisibility(View.VISIBLE);
        todayknowledgeBoosterNoDataTextView.setVisibility(View.GONE);
        dashboardTodayKnowledgeBoosterRecyclerAdapter = new DashboardTodayKnowledgeBoosterRecyclerAdapter(getActivity(), todayKrActiveList);
        todayknowledgeBoosterRecyclerView.setAdapter(dashboardTodayKnowledgeBoosterRecyclerAdapter);
        dashboardTodayKnowledgeBoosterRecyclerAdapter.setOnKRItemClickListener(todaysKRClickListener);
    }


}
