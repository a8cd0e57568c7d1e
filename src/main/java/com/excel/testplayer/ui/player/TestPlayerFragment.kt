/*
 * Runs the question-by-question player for a test, feedback form or survey: each question is a
 * ViewPager2 page with a matching numbered tab, TestPlayerPresenter runs the timer, and answers
 * and the final submission are sent from here. Page fragments are reached only through
 * childFragmentManager lookups by the tag "f" plus their position, and EventDispatcher uses that
 * lookup to tell pages about visibility, font, layout and passage changes. filteredQuestionList is
 * what the pager and tabs show; it starts as the same list object as questionsList and is replaced
 * when the filter sheet closes or a submission needs every question shown. SubmissionHandler saves
 * the answer of the page being left on each page change, user response and close, and builds the
 * whole-test or feedback/survey payload on submit. Pause and resume also pause and resume the
 * timer and page events, except while a submission runs or the close dialog is open.
 */
package com.excel.testplayer.ui.player

import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2
import com.excel.testplayer.R
import com.excel.testplayer.api.PayloadDataModel
import com.excel.testplayer.base.TestBaseFragment
import com.excel.testplayer.base.TestPlayerActivity
import com.excel.testplayer.databinding.TpFragmentTestPlayerBinding
import com.excel.testplayer.databinding.ViewFontIncreaseBinding
import com.excel.testplayer.models.Question
import com.excel.testplayer.models.Test
import com.excel.testplayer.ui.launcher.TestPlayerLauncherFragment
import com.excel.testplayer.ui.player.feedback_player.FeedbackResourcesPlayerFragment
import com.excel.testplayer.ui.player.listeners.PlayerListener
import com.excel.testplayer.ui.player.listeners.QuestionListener
import com.excel.testplayer.ui.player.media.MediaDialog
import com.excel.testplayer.ui.player.questions.QuestionCardTransformer
import com.excel.testplayer.ui.player.questions.QuestionWrapper
import com.excel.testplayer.ui.player.questions.QuestionsAdapter
import com.excel.testplayer.ui.player.submit.SubmissionStatusListener
import com.excel.testplayer.ui.player.submit.TestSubmissionFragment
import com.excel.testplayer.ui.player.submit.feedback_survey.FeedbackSurveySubmissionFragment
import com.excel.testplayer.ui.view_model.TestPlayerRepository
import com.excel.testplayer.ui.view_model.TestPlayerViewModel
import com.excel.testplayer.ui.view_model.TestViewModelFactory
import com.excel.testplayer.utils.Constants
import com.excel.testplayer.utils.NetworkStatusListener
import com.excel.testplayer.utils.NetworkUtility
import com.excel.testplayer.utils.TestLog
import com.excel.testplayer.utils.TestUtils
import com.excel.testplayer.wrapper.TestInput
import com.excel.testplayer.wrapper.TestLaunchType
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TestPlayerFragment : TestBaseFragment(), QuestionListener,
    TestPlayerContract.View, FilterListener, SubmissionStatusListener, NetworkStatusListener {

    lateinit var binding: TpFragmentTestPlayerBinding
    var presenter: TestPlayerPresenter? = null
    override var test: Test? = null
    /**
     * Full question list taken from the host activity; submission scans and uploads this list,
     * never the filtered one.
     */
    private var questionsList: ArrayList<QuestionWrapper> = ArrayList()

    /**
     * Questions the pager and tabs show right now, indexed by page position. Every position-based
     * lookup (tabs, tags, events) indexes into this list, so it must be replaced together with the
     * adapter.
     */
    internal var filteredQuestionList: ArrayList<QuestionWrapper> = ArrayList()
    private lateinit var filterDialog: FilterBottomSheetDialog

    /**
     * Seek bar position of the font sheet; 50 is the neutral point, so the increase shown to the
     * user is this value minus 50.
     */
    internal var previousFontProgress = 50

    internal val uiScope = CoroutineScope(Dispatchers.Main)

    var mediator: TabLayoutMediator? = null

    private val noNetworkDialog = NoNetworkBottomSheetDialog()

    /**
     * Only one player sheet is shown at a time; a fresh instance replaces this one whenever it is
     * not visible.
     */
    private var feedbackPlayer: FeedbackResourcesPlayerFragment? =
        FeedbackResourcesPlayerFragment()

    private lateinit var submissionDialog: TestSubmissionFragment
    var isExpanded = false

    private lateinit var testViewModel: TestPlayerViewModel

    private lateinit var adapter: QuestionsAdapter
    /**
     * Position in filteredQuestionList of the last selected page. onPageSelected treats it as the
     * page being left, and the invisible event targets it.
     */
    private var recentVisitedQuestion = 0
    private var recentVisitedTab = 0
    var passageAccessArea = 0
    var fontIncreaseBy = 0
    /**
     * Set while a submission dialog is running; it stops lifecycle callbacks from restarting the
     * timer and keeps the no-network sheet hidden.
     */
    internal var submitInProgress = false
    /**
     * Lets onResumeEvent skip the first resume after init, when the timer has just been started
     * and there is no hidden page to restore.
     */
    private var firstTimeResume = true
    /**
     * Random id made once per init and sent with every question upload and the test payload, so
     * all uploads of one run share it.
     */
    private var sessionId = ""
    private lateinit var surveySubmissionDialog: FeedbackSurveySubmissionFragment
    /**
     * True while the close confirmation is open, so going to the background and back does not
     * restart the timer behind the dialog.
     */
    private var suspendUpdates = false
    internal val eventDispatcher = EventDispatcher()
    private val submissionHandler = SubmissionHandler()

    override fun layoutId(): Int {
        return R.layout.tp_fragment_test_player
    }


    /**
     * Binds the view, gets the activity-scoped ViewModel and the test data, then builds the UI and
     * picks the mode from TestInput.launchType. The presenter is created before initUI because
     * initUI asks it whether skipping is allowed.
     */
    override fun init(view: View, savedInstanceState: Bundle?) {
        binding = TpFragmentTestPlayerBinding.bind(view)
        // Scoping the ViewModel to the activity makes it shared with the other fragments of the
        // same activity.
        testViewModel =
            ViewModelProvider(
                requireActivity(),
                TestViewModelFactory(TestPlayerRepository())
            )[TestPlayerViewModel::class.java]
        presenter = TestPlayerPresenter(this)
        test = (activity as TestPlayerActivity).getTest()
        questionsList = (activity as TestPlayerActivity).questionsList
        // Re-created by the fragment manager after the activity was recreated, the player finds no
        // test in the new activity, so it closes as the launcher does when there is no test.
        if (test == null) {
            TestInput.callBackListener?.onTestClose(false)
            activity?.finish()
            return
        }
        sessionId = UUID.randomUUID().toString()
        // The filter sheet gets the full list so it can always filter from every question, not
        // from an earlier filtered result.
        filterDialog = FilterBottomSheetDialog(questionsList, this)
        // Assigns the same ArrayList object, not a copy, so until the filter changes it the two
        // fields refer to one list.
        filteredQuestionList = questionsList
        initUI()



        // Feedback and survey show no timer, review modes get the read-only UI, and every other
        // launch type starts the countdown from the test's remaining duration if it has one.
        when (TestInput.launchType) {
            TestLaunchType.FEEDBACK, TestLaunchType.SURVEY -> {
                binding.timerText.visibility = View.INVISIBLE
            }

            TestLaunchType.FEEDBACK_REVIEW, TestLaunchType.REVIEW -> {
                initReviewModeUI()
            }

            else -> {
                test?.remainingDuration?.let { startTimer(it.toInt()) }
            }
        }

    }


    /**
     * Pauses media playback and network monitoring, and unless a submission or the close dialog is
     * active, hides the current page and pauses the timer.
     */
    override fun onPause() {
        super.onPause()
        TestLog.print("on pause")
        MediaDialog.pausePlayer()
        NetworkUtility.unregister()
        if (!submitInProgress && !suspendUpdates) {
            onPauseEvent()
        }
    }

    /**
     * Registers for network changes before the base resume, then resumes page events and the timer
     * under the same guard as onPause.
     */
    override fun onResume() {
        NetworkUtility.register(requireContext(), this)
        super.onResume()
        TestLog.print("on resume")
        if (!submitInProgress && !suspendUpdates) {
            onResumeEvent()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Review mode hides the timer, removes the submit button and greys out filter, reset and
     * bookmark. The filter and reset click listeners also return early when the test is in review
     * mode.
     */
    internal fun initReviewModeUI() {
        binding.timerText.visibility = View.INVISIBLE
        binding.submitButton.visibility = View.GONE

        binding.filterImageView.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.tpInactiveActionButtonColorOnLightBg
            ), PorterDuff.Mode.MULTIPLY
        )

        binding.resetImageView.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.tpInactiveActionButtonColorOnLightBg
            ), PorterDuff.Mode.MULTIPLY
        )

        binding.bookmarkImageView.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                R.color.tpInactiveActionButtonColorOnLightBg
            ), PorterDuff.Mode.MULTIPLY
        )

    }


    /**
     * Tells the current page it is hidden before pausing the timer; used by onPause, close and
     * both submission paths.
     */
    private fun onPauseEvent() {
        eventDispatcher.dispatchInVisibleStatusEvent()
        // stop timer
        presenter?.pauseTimer()
    }

    /**
     * Counterpart of onPauseEvent; the first call after init only clears firstTimeResume, so the
     * initial onResume neither resumes the timer nor sends a visible event.
     */
    private fun onResumeEvent() {
        if (firstTimeResume) {
            firstTimeResume = false
            return
        }

        eventDispatcher.dispatchVisibleStatusEvent(recentVisitedQuestion)
        // start timer
        presenter?.resumeTimer()
    }

    /**
     * Sets up the pager, tabs, navigation and toolbar buttons. The order matters: the adapter must
     * be set before the TabLayoutMediator attaches, because the mediator builds one tab per
     * adapter item.
     */
    private fun initUI() {
        binding.testNameTextView.text = test?.testName
        binding.userNameTextView.text = TestInput.username

        adapter = QuestionsAdapter(this, this, filteredQuestionList)
        binding.questionsViewPager.adapter = adapter

        // simple view with next and prev navs

        if (presenter != null && !presenter!!.allowQuestionSkipping()) {
            binding.questionsViewPager.isUserInputEnabled = false
            binding.questionSimpleNavView.root.visibility = View.VISIBLE

            binding.questionSimpleNavView.nextImageView.setOnClickListener {
                onNextButtonClick()
            }

            binding.questionSimpleNavView.nextTextView.setOnClickListener {
                onNextButtonClick()
            }

            binding.questionSimpleNavView.previousImageView.setOnClickListener {
                onPreviousClick()
            }

            binding.questionSimpleNavView.previousTextView.setOnClickListener {
                onPreviousClick()
            }

            // show swipe disabled message
            Constants.dialogWithMessage(
                context,
                context?.resources?.getString(R.string.tp_swipe_disabled_description),
                resources.getString(R.string.tp_swipe_disabled_heading),
                resources.getString(R.string.ok),
                null,
                null,
                null
            )

        } else {
            binding.questionSimpleNavView.root.visibility = View.GONE
        }



        recentVisitedQuestion = 0
        recentVisitedTab = 0
        // Keeps two pages on each side alive, so their fragments can still be found by tag for
        // events and answer uploads. The card transformer is given the same count.
        binding.questionsViewPager.offscreenPageLimit = 2
        binding.questionsViewPager.setPageTransformer(QuestionCardTransformer(2))

        binding.questionsTabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // A selected tab gets the highlight text color and the rounded selected background.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.let {
                    it.findViewById<TextView>(R.id.questionNumberTextView)
                        .setTextColor(
                            resources
                                .getColor(R.color.tpSelectedTabTextColor)
                        )
                    it.findViewById<TextView>(R.id.questionNumberTextView).background =
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.tp_tab_round_selected
                        )
                }
            }

            // Restores the normal look and refreshes the answered and bookmark marks, so a
            // question answered while shown gets its mark as the user leaves it.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.let {
                    it.findViewById<TextView>(R.id.questionNumberTextView)
                        .setTextColor(
                            resources
                                .getColor(R.color.testPlayerBackgroundGradientStartColor)
                        )
                    it.findViewById<TextView>(R.id.questionNumberTextView).background =
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.tp_tab_round_normal
                        )

                    setTabViewStatus(it)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        binding.questionsViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Each page change hides the keyboard, shows the offline sheet when there is no
            // connection, updates the toolbar and tab, moves the visible/invisible events, and
            // uploads the answer of the page being left. submitQuestion must run before
            // recentVisitedQuestion is overwritten. For example, going from 3 to 4 uploads
            // question 3 and then stores 4.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val context = requireContext()
                TestUtils.hideSoftKeyboard(context, binding.sectionNameTextView)
                if (!TestUtils.isConnected(context)) {
                    onStatusChange(false)
                }



                TestLog.print("page selected $position")
                // set tab

                onQuestionSelected(filteredQuestionList[position].question, position)

                // Selecting the same position again sends no invisible event, so the current page
                // is not hidden and then shown again.
                if (recentVisitedQuestion != position) {
                    eventDispatcher.dispatchInVisibleStatusEvent()
                }
                eventDispatcher.dispatchVisibleStatusEvent(position)


                submissionHandler.submitQuestion(recentVisitedQuestion)
                recentVisitedQuestion = position

                /** update sectionName TextView */
                binding.sectionNameTextView.text =
                    "Section: ${filteredQuestionList[position].section.sectionName}"

            }
        })

        mediator = TabLayoutMediator(
            binding.questionsTabLayout,
            binding.questionsViewPager,
            object : TabLayoutMediator.TabConfigurationStrategy {
                // Each tab shows the question's displayOrder, not its position, and stores its
                // position in the view tag so setTabViewStatus can find the question later.
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    tab.setCustomView(R.layout.view_question_tab_item)
                    tab.customView?.findViewById<TextView>(R.id.questionNumberTextView)?.text =
                        filteredQuestionList[position].question.displayOrder.toString()

                    tab.customView?.findViewById<TextView>(R.id.questionNumberTextView)?.setTextColor(
                        resources
                            .getColor(R.color.testPlayerBackgroundGradientStartColor)
                    )

                    tab.customView?.tag = position
                    tab.customView?.let {
                        setTabViewStatus(it)
                    }

                    // Without skipping, tabs of unanswered questions are disabled, so the tab
                    // strip cannot jump past questions that were never answered.
                    presenter?.let {
                        if (!it.allowQuestionSkipping()) {
                            tab.view.isEnabled = filteredQuestionList[position].question.isAttempted
                        }
                    }
                }

            })
        mediator?.attach()

        binding.fontImageView.setOnClickListener {
            showFontSettingDialog()
        }

        // Filter, reset and submit clicks do nothing when the test is in review mode.
        binding.filterImageView.setOnClickListener {
            test?.let {
                if (it.isInReviewMode)
                    return@setOnClickListener
            }

            showFilterDialog()
        }

        binding.testNameTextView.setOnClickListener {
            showTestInfoDialog()
        }

        binding.bookmarkImageView.setOnClickListener(
            BookmarkClickListener(
                binding,
                this
            )
        )


        binding.resetImageView.setOnClickListener {
            test?.let {
                if (it.isInReviewMode)
                    return@setOnClickListener
            }

            onReset()
        }

        binding.submitButton.setOnClickListener {
            test?.let {
                if (it.isInReviewMode)
                    return@setOnClickListener
            }

            submissionHandler.submitTest(false)
        }

        binding.closeButton.setOnClickListener {
            onCloseButtonClicked()
        }

        /** set sectionName */
        binding.sectionNameTextView.text = "Section: ${questionsList[0].section.sectionName}"
    }

    /**
     * Pauses the timer and page events, uploads the current answer and sets suspendUpdates before
     * asking for confirmation. Yes clears the JSON data, reports a close without submission and
     * finishes the activity. No clears the flag and resumes the timer and events.
     */
    private fun onCloseButtonClicked() {
        onPauseEvent()

        val context = requireContext()
        TestUtils.hideSoftKeyboard(context, binding.questionsViewPager)
        submissionHandler.submitQuestion(binding.questionsViewPager.currentItem)

        suspendUpdates = true

        Constants.dialogWithMessage(
            context,
            getExitString(),
            resources.getString(R.string.info),
            resources.getString(R.string.yes),
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    TestInput.setJsonData(null)
                    TestInput.callBackListener?.onTestClose(false)
                    activity?.finish()
                }
            }, resources.getString(R.string.no),
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    suspendUpdates = false
                    onResumeEvent()
                }
            }
        )
    }

    /**
     * Picks the exit message by launch type; CLT_FEEDBACK and FEEDBACK_REVIEW share the feedback
     * message, and any type not listed gets the test message.
     */
    private fun getExitString(): String? = when (TestInput.launchType) {
        TestLaunchType.FEEDBACK, TestLaunchType.CLT_FEEDBACK, TestLaunchType.FEEDBACK_REVIEW -> {
            resources.getString(R.string.tp_exit_feedback_message)
        }

        TestLaunchType.SURVEY -> {
            resources.getString(R.string.tp_exit_survey_message)
        }

        TestLaunchType.REVIEW -> {
            resources.getString(R.string.tp_exit_test_review_message)
        }

        else -> resources.getString(R.string.tp_exit_test_message)
    }

    /**
     * Clears the current question's answer state, both the selected flags and the typed text of
     * its options. It then refreshes the toolbar and tab, and asks the page fragment to clear its
     * own views.
     */
    private fun onReset() {
        if (filteredQuestionList.isEmpty()) {
            return
        }
        // Does nothing when the filter left no questions, since there is no current page to index.
        val question = filteredQuestionList[binding.questionsViewPager.currentItem].question
        // reset question
        question.isAttempted = false
        question.options?.forEach {
            it.selected = false
            it.userEnteredText = ""
        }

        onQuestionSelected(question, binding.questionsViewPager.currentItem)

        try {
            // A page fragment not currently held by the pager is not found, and then only the
            // model is cleared. A fragment that is not a PlayerListener throws a
            // ClassCastException, which is caught and printed.
            val fragmentInstance =
                childFragmentManager.findFragmentByTag("f" + binding.questionsViewPager.currentItem)
            fragmentInstance?.let {
                (it as PlayerListener).onReset()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Updates the bookmark icon and reset tint from the question state, except in REVIEW launches
     * where the toolbar keeps its review look. The tab marks at position are always refreshed.
     */
    fun onQuestionSelected(question: Question, position: Int) {
        if (TestInput.launchType != TestLaunchType.REVIEW) {
            if (question.isBookmarked) {
                binding.bookmarkImageView.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_tp_bookmark_selected,
                        requireContext().theme
                    )
                )


            } else {
                binding.bookmarkImageView.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_tp_bookmark,
                        requireContext().theme
                    )
                )

            }


            if (question.isAttempted) {
                binding.resetImageView.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.tpActiveActionButtonColorOnLightBg
                    ), PorterDuff.Mode.MULTIPLY
                )


            } else {
                binding.resetImageView.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.tpInactiveActionButtonColorOnLightBg
                    ), PorterDuff.Mode.MULTIPLY
                )

            }
        }


        binding.questionsTabLayout.getTabAt(position)?.customView?.let {
            setTabViewStatus(it)
        }
    }

    /**
     * Reads the position stored in the tab view's tag to find the question, then shows or hides
     * the answered dot and the bookmark icon. Views with no tag are left unchanged.
     */
    private fun setTabViewStatus(tabView: View) {
        tabView.tag?.let {
            val tag = it as Int
            val question = filteredQuestionList[tag].question
            if (question.isAttempted) {
                tabView.findViewById<View>(R.id.answeredIndicatorView).visibility = View.VISIBLE
            } else {
                tabView.findViewById<View>(R.id.answeredIndicatorView).visibility = View.INVISIBLE
            }

            if (question.isBookmarked) {
                tabView.findViewById<ImageView>(R.id.boomMarkTabImageView).visibility =
                    View.VISIBLE
            } else {
                tabView.findViewById<ImageView>(R.id.boomMarkTabImageView).visibility =
                    View.INVISIBLE
            }
        }
    }

    /**
     * Stores the new passage boundary and forwards it to the other pages, so pages already loaded
     * show the passage area the current page reported.
     */
    override fun onPassageBoundaryChange(value: Int) {
        passageAccessArea = value

        eventDispatcher.dispatchPassageBoundaryChange(value)


    }

    /**
     * Flips between the normal and expanded constraint sets of the container with a 300 ms
     * AutoTransition. Each state clones its constraints from the matching layout resource and
     * applies them to the current view. Errors while applying are printed, and the page event
     * below is still sent.
     */
    override fun onExpandCollapseToggle(fragment: Fragment) {
        isExpanded = !isExpanded
        if (isExpanded) {
            try {
                val layout = binding.testPlayerContainerView
                TransitionManager.beginDelayedTransition(layout, AutoTransition().apply {
                    duration = 300
                })
                ConstraintSet().apply {
                    clone(activity, R.layout.tp_fragment_test_player_expanded)
                    applyTo(layout)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            try {
                val layout = binding.testPlayerContainerView
                TransitionManager.beginDelayedTransition(layout, AutoTransition().apply {
                    duration = 300
                })
                ConstraintSet().apply {
                    clone(activity, R.layout.tp_fragment_test_player)
                    applyTo(layout)


                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // send event to each question fragment
        GlobalScope.launch { animateExpandCollapseToggle() }
    }

    /**
     * Called when the user answers on the current page: the toolbar and tab marks are refreshed
     * and the answer is uploaded at once, not only when the page changes.
     */
    override fun onUserResponse() {
        val pos = binding.questionsViewPager.currentItem
        onQuestionSelected(filteredQuestionList[pos].question, pos)
        submissionHandler.submitQuestion(pos)
    }


    /**
     * Disables the font button while the sheet is open and makes the sheet non-cancelable, so only
     * Done closes it and enables the button again. The local binding hides the fragment's binding,
     * which is why the Done handler qualifies it with this@TestPlayerFragment.
     */
    private fun showFontSettingDialog() {
        binding.fontImageView.isEnabled = false
        val fontBottomSheet = BottomSheetDialog(requireContext())
        val binding = ViewFontIncreaseBinding.inflate(layoutInflater, null, false)
        fontBottomSheet.setContentView(binding.root)

        binding.fontIncreaseSeekBar.progress = previousFontProgress

        binding.increaseByPercentTextView.text =
            "Increase by ${previousFontProgress - 50}%"

        // Preview size is the SP_17 dimension in pixels plus (progress - 50) / 3 in integer math.
        // For example, progress 80 adds 10 px, progress 55 adds 1 px, and progress 20 takes off 10
        // px.
        binding.exampleText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.SP_17)
                    + ((previousFontProgress - 50) / 3)
        )

        binding.fontIncreaseSeekBar.setOnSeekBarChangeListener(
            FontSizeSeekBarListener(
                binding,
                this,
                fontBottomSheet
            )
        )

        binding.fontIncreaseDoneButton.setOnClickListener {
            this@TestPlayerFragment.binding.fontImageView.isEnabled = true
            fontBottomSheet.dismiss()
        }

        fontBottomSheet.setCancelable(false)
        fontBottomSheet.show()
    }

    private fun showFilterDialog() {


        // Showing only when not already visible keeps repeated taps from adding the sheet twice.
        if (!filterDialog.isVisible) {
            filterDialog.show(parentFragmentManager, null)
        }


    }


    /**
     * Takes the filter's result as the new shown list. An empty result shows the no-questions view
     * and greys out reset and bookmark; otherwise the view is hidden and the bookmark tint
     * cleared. The adapter and tabs are rebuilt in both cases.
     */
    override fun onFilterDismiss() {
        filteredQuestionList = filterDialog.filteredQuestionsList
        if (filteredQuestionList.isEmpty()) {
            binding.noQuestionsView.root.visibility = View.VISIBLE

            binding.resetImageView.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.tpInactiveActionButtonColorOnLightBg
                ), PorterDuff.Mode.MULTIPLY
            )

            binding.bookmarkImageView.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.tpInactiveActionButtonColorOnLightBg
                ), PorterDuff.Mode.MULTIPLY
            )

        } else {
            binding.noQuestionsView.root.visibility = View.GONE
            binding.bookmarkImageView.clearColorFilter()
        }
        setQuestionsAdapter()
    }

    /**
     * Replaces the adapter and the tab mediator so the pager and tabs match filteredQuestionList
     * again, and resets the visited positions to 0. The old mediator is detached first so only one
     * mediator drives the tab layout.
     */
    private fun setQuestionsAdapter() {
        adapter = QuestionsAdapter(this, this, filteredQuestionList)
        binding.questionsViewPager.adapter = adapter

        recentVisitedQuestion = 0
        recentVisitedTab = 0
        mediator?.detach()
        mediator = TabLayoutMediator(
            binding.questionsTabLayout,
            binding.questionsViewPager,
            object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    tab.setCustomView(R.layout.view_question_tab_item)
                    tab.customView?.findViewById<TextView>(R.id.questionNumberTextView)?.text =
                        filteredQuestionList[position].question.displayOrder.toString()

                    tab.customView?.tag = position

                    tab.customView?.findViewById<TextView>(R.id.questionNumberTextView)?.setTextColor(
                        resources
                            .getColor(R.color.testPlayerBackgroundGradientStartColor)
                    )

                    presenter?.let {
                        if (!it.allowQuestionSkipping()) {
                            tab.view.isEnabled = filteredQuestionList[position].question.isAttempted
                        }
                    }
                }

            })
        mediator?.attach()

        // This configuration strategy does not set the answered and bookmark marks, so they are
        // set here once attach has created the tabs.
        for (i in 0 until filteredQuestionList.size) {
            binding.questionsTabLayout.getTabAt(i)?.customView?.let {
                setTabViewStatus(it)
            }

        }
    }

    private fun showTestInfoDialog() {
        // The click listener that calls this is only set after init has checked that the test is
        // not null.
        TestInfoBottomSheetDialog(test!!).show(parentFragmentManager, null)
    }

    private fun startTimer(time: Int) {
        presenter?.startTimer(time)
    }


    override fun onTimerTick(timeText: String) {
        binding.timerText.text = timeText
    }

    /**
     * When time runs out the test is submitted with forceSubmit true, which skips the
     * minimum-words check.
     */
    override fun onTimerFinish() {
        binding.timerText.text = "00:00:00"
        SubmissionHandler().submitTest(true)
    }


    override fun onNoTimerLimit() {
        binding.timerText.text = resources.getString(R.string.tp_no_limit_text)
    }

    /**
     * Shows the minimum word count from the question's first option, or 20 if that value is
     * missing.
     */
    private fun showEssayMinWordsMessage(question: Question) {
        Constants.dialogWithMessage(
            context,
            context?.resources?.getString(
                R.string.tp_essay_minimum_words_criteria_message,
                question.options?.get(0)?.minWordsAllowed ?: 20
            ),
            resources.getString(R.string.info),
            resources.getString(R.string.ok),
            null,
            null,
            null
        )
    }


    /**
     * Without skipping, moving forward needs the current question answered and submittable, for
     * example an essay with enough words. Otherwise a message is shown and the page stays.
     */
    private fun onNextButtonClick() {
        if (filteredQuestionList.isEmpty()) return
        if (presenter != null && !presenter!!.allowQuestionSkipping()) {
            if (!filteredQuestionList[binding.questionsViewPager.currentItem].question.isAttempted) {
                showSnackBar("Please answer the question")
                return
            }

            if (!filteredQuestionList[binding.questionsViewPager.currentItem].isSubmittable) {
                showEssayMinWordsMessage(filteredQuestionList[binding.questionsViewPager.currentItem].question)
                return
            }
        }

        if (binding.questionsViewPager.currentItem < filteredQuestionList.size) {
            binding.questionsViewPager.currentItem += 1
        }
    }

    /**
     * Without skipping, even going back needs the current question answered; the first page does
     * not move back.
     */
    private fun onPreviousClick() {
        if (filteredQuestionList.isEmpty()) return
        if (presenter != null && !presenter!!.allowQuestionSkipping()) {
            if (!filteredQuestionList[binding.questionsViewPager.currentItem].question.isAttempted) {
                showSnackBar("Please answer the question")
                return
            }
        }

        if (binding.questionsViewPager.currentItem > 0) {
            binding.questionsViewPager.currentItem -= 1
        }
    }

    /**
     * The user closed the submission dialog, so the guard is cleared and the timer and current
     * page resume.
     */
    override fun onSubmissionCancel() {
        submitInProgress = false
        onResumeEvent()
    }

    /**
     * Failure and success both report the result through the callback, clear the JSON data and
     * close the activity; only the reported flag differs.
     */
    override fun onSubmissionFailed() {
        TestInput.callBackListener?.onTestSubmit(false)
        TestInput.setJsonData(null)
        activity?.finish()
    }


    override fun onSubmissionSuccess() {
        TestInput.callBackListener?.onTestSubmit(true)
        TestInput.setJsonData(null)
        activity?.finish()
    }


    /**
     * Reports the submission as successful and replaces this player with the launcher fragment in
     * the same container, so a new run can start.
     */
    override fun onRepeatClick() {
        submitInProgress = false
        TestInput.callBackListener?.onTestSubmit(true)
        replaceFragment(
            R.id.testFragmentContainer,
            TestPlayerLauncherFragment(),
            parentFragmentManager
        )
    }

    /**
     * While a submission is running the offline sheet is not touched. Otherwise it is shown on
     * disconnect if not already visible and dismissed on reconnect. Exceptions from show or
     * dismiss are printed.
     */
    override fun onStatusChange(status: Boolean) {
        try {
            if (!submitInProgress) {
                noNetworkDialog.isCancelable = false
                TestLog.print("status $status")
                if (!status) {
                    if (!noNetworkDialog.isVisible) {
                        noNetworkDialog.show(parentFragmentManager, null)
                    }
                } else if (noNetworkDialog.isVisible && status) {
                    noNetworkDialog.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun playLink(url: String?) {
        launchYoutubeVideo(url)
    }

    /**
     * Opens the player sheet with the url passed as the "url" argument, only when no player sheet
     * is currently visible.
     */
    private fun launchYoutubeVideo(url: String?) {
        if (feedbackPlayer == null || !feedbackPlayer!!.isVisible) {
            feedbackPlayer = FeedbackResourcesPlayerFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            feedbackPlayer?.arguments = bundle
            feedbackPlayer?.show(parentFragmentManager, null)
        }
    }

    /**
     * Back presses do nothing here; leaving goes through the close button and its confirmation.
     */
    override fun onBackPressed() {

    }

    /**
     * Uploads single answers and runs the final submission, using the fragment's presenter, lists
     * and flags.
     */
    inner class SubmissionHandler {
        val fragment get() = this@TestPlayerFragment

        /**
         * Uploads the answer of the page at pos, taken from that page fragment. Nothing is sent in
         * review mode, when the remaining time is 0, when pos is outside the shown list, or when
         * that page fragment is not found.
         */
        fun submitQuestion(pos: Int) {
            test?.let {
                if (it.isInReviewMode)
                    return
            }

            if (presenter != null && presenter!!.getRemainingTestTime() == 0L) {
                return
            }

            if (filteredQuestionList.size > pos) {
                try {
                    val fragmentInstance =
                        childFragmentManager.findFragmentByTag("f" + pos)
                    fragmentInstance?.let {

                        val question = filteredQuestionList[pos]
                        val res = (it as PlayerListener).getQuestionResponse()
                        val payload = PayloadDataModel.QuestionUploadInput().apply {
                            scheduleUserID = test?.scheduleUserID?.toString()
                            testID = test?.testID?.toString()
                            userID = TestInput.userId?.toLong()
                            sessionID = sessionId
                            LastQnGUId = question.question.questionGUID
                            testTimeRemaining = presenter?.getRemainingTestTime()
                            userTestResponseData = res
                        }

                        presenter?.submitQuestion(payload)

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        /**
         * Submits the whole test, ignoring repeat calls while one is running. Without forceSubmit
         * the first question that is not submittable stops it: the filter is reset to ALL, all
         * questions are shown, the pager jumps there and the minimum-words message is shown. Only
         * then is submitInProgress set and the payload built from every question.
         */
        fun submitTest(forceSubmit: Boolean) {

            test?.let {
                if (it.isInReviewMode)
                    return
            }

            if (submitInProgress)
                return


            // check if questions have minWords option
            // if any question found not submittable show msg and jump to that question tab
            questionsList.forEachIndexed { index, questionWrapper ->
                if (!forceSubmit && !questionWrapper.isSubmittable) {



                    // show all questions
                    filterDialog.selectedFilter = FilterBottomSheetDialog.QuestionFilter.ALL
                    // After this assignment the shown list is the full list, so the index from
                    // questionsList is also the right pager position.
                    filteredQuestionList  = questionsList
                    setQuestionsAdapter()


                    binding.questionsViewPager.currentItem = index
                    showEssayMinWordsMessage(filteredQuestionList[index].question)
                    return
                }
            }

            submitInProgress = true

            presenter?.let {
                // check if all the questions are answered or not


                if (it.showAllQuestionToBeAnsweredDialog(questionsList)) {
                    Constants.dialogWithMessage(
                        context,
                        context?.resources?.getString(R.string.tp_please_answer_all_the_questions_text),
                        resources.getString(R.string.info),
                        resources.getString(R.string.ok),
                        SubmitResetClickListener(
                            this,
                            forceSubmit
                        ),
                        null, null
                    )

                } else {

                    // handling FEEDBACK & SURVEY separately
                    if (TestInput.launchType == TestLaunchType.FEEDBACK || TestInput.launchType == TestLaunchType.CLT_FEEDBACK || TestInput.launchType == TestLaunchType.SURVEY) { // FEEDBACK
                        val inputPayloadFeedback =
                            PayloadDataModel.FeedbackSurveyUploadInput().apply {
                                    scheduleUserID = test?.scheduleUserID.toString()
                                    testID = test?.testID?.toLong()

                                    if (TestInput.launchType == TestLaunchType.SURVEY){
                                        surveyScheduleUserID =
                                            TestInput.assessmentId
                                    }

                                    if (TestInput.launchType == TestLaunchType.CLT_FEEDBACK) {
                                        module = TestInput.module
                                        trainingProgramId = TestInput.trainingProgramId
                                        trainingEventId = TestInput.trainingEventId
                                        trainingProgramActivityId =
                                            TestInput.trainingProgramActivityId
                                        trainingEventActivityId = TestInput.trainingEventActivityId
                                    }
                                }


                        // Feedback and survey upload each question's
                        // surveyFeedbackQuestionResponse, while tests below upload
                        // questionResponse.
                        questionsList.forEach {
                            inputPayloadFeedback.userTestResponseData.add(it.surveyFeedbackQuestionResponse)
                        }


                        surveySubmissionDialog =
                            FeedbackSurveySubmissionFragment(
                                test!!,
                                inputPayloadFeedback,
                                this@TestPlayerFragment
                            )

                        // pause timer & other events
                        onPauseEvent()

                        surveySubmissionDialog.isCancelable = false
                        if (!surveySubmissionDialog.isVisible) {
                            surveySubmissionDialog.show(parentFragmentManager, null)
                        }
                    } else {
                        // TEST
                        // prepare payload
                        val payload = PayloadDataModel.TestUploadInput().apply {
                            scheduleUserID = test?.scheduleUserID?.toString()
                            testID = test?.testID?.toString()
                            sessionID = sessionId
                            remainingTime = presenter?.getRemainingTestTime().toString()
                            totalTime = test?.maxDuration
                            // Time spent is the test's remaining duration at start minus the
                            // presenter's current remaining time. For example, 3600 at start and
                            // 3000 now gives "600"; a missing value counts as 0.
                            timeSpent =
                                ((test?.remainingDuration?.toLong()
                                    ?: 0).minus(presenter?.getRemainingTestTime()
                                    ?: 0)).toString()
                        }
                        questionsList.forEach {
                            payload.userTestResponseData.add(it.questionResponse)
                        }

                        submissionDialog =
                            TestSubmissionFragment(
                                test!!,
                                payload,
                                this@TestPlayerFragment,
                                forceSubmit
                            )

                        // pause timer & other events
                        onPauseEvent()

                        submissionDialog.isCancelable = false
                        if (!submissionDialog.isVisible) {
                            submissionDialog.show(parentFragmentManager, null)
                        }
                    }


                }
            }
        }
    }

    /**
     * Sends lifecycle-like events to question pages found by tag "f" plus position; pages not
     * currently held are skipped, and errors, including pages that are not PlayerListener, are
     * caught and printed.
     */
    inner class EventDispatcher {
        /**
         * Targets recentVisitedQuestion, which onPageSelected has not yet updated, so it reaches
         * the page being left.
         */
        fun dispatchInVisibleStatusEvent() {
            if (filteredQuestionList.size <= recentVisitedQuestion)
                return

            try {
                val fragmentInstance =
                    childFragmentManager.findFragmentByTag("f" + recentVisitedQuestion)
                fragmentInstance?.let {
                    (it as PlayerListener).onInVisibleToUser()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun dispatchVisibleStatusEvent(currentPosition: Int) {
            if (filteredQuestionList.size <= currentPosition)
                return

            try {
                val fragmentInstance =
                    childFragmentManager.findFragmentByTag("f" + currentPosition)
                fragmentInstance?.let {
                    (it as PlayerListener).onVisibleToUser()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Font and expand/collapse events go to every loaded page, since both change how all
         * questions are laid out.
         */
        fun dispatchExpandCollapseEvent() {
            for (ques in filteredQuestionList.indices) {
                try {

                    val fragmentInstance =
                        childFragmentManager.findFragmentByTag("f" + ques)
                    fragmentInstance?.let {
                        (it as PlayerListener).onExpandCollapseToggle()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        fun dispatchFontChangeEvent() {
            for (ques in filteredQuestionList.indices) {
                try {

                    val fragmentInstance =
                        childFragmentManager.findFragmentByTag("f" + ques)
                    fragmentInstance?.let {
                        (it as PlayerListener).onFontSizeChange()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * The current page is skipped because it reported the new boundary itself.
         */
        fun dispatchPassageBoundaryChange(value: Int) {
            for (ques in filteredQuestionList.indices) {
                if (ques != binding.questionsViewPager.currentItem) {
                    try {
                        val fragmentInstance =
                            childFragmentManager.findFragmentByTag("f" + ques)
                        fragmentInstance?.let {
                            (it as PlayerListener).onPassageBoundaryChange(value)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

    }
}
