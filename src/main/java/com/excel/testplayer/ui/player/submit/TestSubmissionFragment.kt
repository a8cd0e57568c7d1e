/*
 * Shows a bottom sheet that confirms a test submission, uploads the answers through
 * TestSubmissionPresenter and shows the result. The sheet is one ConstraintLayout that switches
 * between confirmation, loading, no-network, failed and report states by applying constraint sets
 * cloned from separate layouts. Control runs from the Yes button (or forceSubmit) to uploadTest,
 * then to the presenter, and back through onSubmissionComplete to the report or failed state. The
 * state buttons report to SubmissionStatusListener and dismiss the sheet. submissionApproved
 * steers the network retry, and submits and submitsAllowed decide whether a repeat is offered.
 */
package com.excel.testplayer.ui.player.submit

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.excel.testplayer.R
import com.excel.testplayer.api.PayloadDataModel
import com.excel.testplayer.databinding.BottomSheetFragmentTestSubmissionConfirmationBinding
import com.excel.testplayer.models.Test
import com.excel.testplayer.utils.TestUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TestSubmissionFragment : BottomSheetDialogFragment, TestSubmissionContract.View {
    // region Variables
    val test: Test
    private val payload: PayloadDataModel.TestUploadInput
    private var presenter: TestSubmissionPresenter? = null
    private lateinit var listener: SubmissionStatusListener
    private lateinit var submissionViewBinding: BottomSheetFragmentTestSubmissionConfirmationBinding

    /**
     * Pie slice values in the order correct, wrong, not attempted. The start values stay in place
     * until a successful response overwrites all three.
     */
    val data = floatArrayOf(5.0F, 3.0F, 2.0F)
    val submits: Int
    val submitsAllowed: Int

    /**
     * Set only by the Yes button, so the no-network retry knows whether to upload or to return to
     * the confirmation state.
     */
    private var submissionApproved = false
    private val forceSubmit: Boolean
    /**
     * Kept so that onDestroyView can cancel the delayed repeat before it fires.
     */
    private var repeatJob: Job? = null
    // endregion

    // region Constructors
    constructor(
        test: Test,
        payload: PayloadDataModel.TestUploadInput,
        listener: SubmissionStatusListener,
        forceSubmit : Boolean
    ) {
        this.test = test
        this.payload = payload
        this.listener = listener
        this.forceSubmit = forceSubmit
        // A null count becomes 0. With submits 1 and submitsAllowed 3, the check submits + 1 >=
        // submitsAllowed gives 2 >= 3, which is false, so repeat stays available. With submits 2
        // it gives 3 >= 3, and this is the last attempt. If submitsAllowed is 0, the check always
        // holds and repeat is never offered.
        submits = test.submits ?: 0
        submitsAllowed = test.numOfSubmitsAllowed?.toInt() ?: 0
    }

    /**
     * The fragment manager re-creates a shown sheet through this constructor when the activity is
     * recreated. Such a sheet has no answers to upload and no listener, so it closes itself.
     */
    constructor() {
        test = Test()
        payload = PayloadDataModel.TestUploadInput()
        forceSubmit = false
        submits = 0
        submitsAllowed = 0
    }
    // endregion

    // region Overrides
    override fun onCreateView(
        inflater: LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?,
    ): android.view.View? {
        // Inflates with the fragment's own layoutInflater and no parent. The dialog hosts the
        // returned root.
        submissionViewBinding = BottomSheetFragmentTestSubmissionConfirmationBinding.inflate(layoutInflater, null, false)
        return submissionViewBinding.root
    }

    override fun onViewCreated(
        view: android.view.View,
        savedInstanceState: android.os.Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is set only by the four-argument constructor, so a recreated sheet
        // dismisses here before the presenter or any click handler exists.
        if (!::listener.isInitialized) return dismiss()
        presenter = TestSubmissionPresenter(this)
        initUI()
        // A forced submit skips the confirmation and the network check and starts the upload at
        // once.
        if (forceSubmit) {
            uploadTest()
        }
    }

    override fun onDestroyView() {
        // Cancelling first stops the pending repeat from calling the listener or dismissing after
        // the view is gone.
        repeatJob?.cancel()
        repeatJob = null
        presenter?.onDestroy()
        super.onDestroyView()
    }
    // endregion

    // region Init Methods
    private fun initUI() {
        submissionViewBinding.testSubmissionConfirmationView.testSubmissionNoButton.setOnClickListener {
            listener.onSubmissionCancel()
            dismiss()
        }
        submissionViewBinding.testSubmissionConfirmationView.testSubmissionYesButton.setOnClickListener {
            submissionApproved = true
            // When offline, the no-network state shows with submissionApproved already true, so
            // its retry goes straight to the upload.
            if (TestUtils.isConnected(requireContext()))
                uploadTest()
            else
                showNoNetworkView()
        }

        submissionViewBinding.testSubmissionNoNetworkView.retryNetworkButton.setOnClickListener {
            // While still offline the retry does nothing. Once connected, it uploads if the user
            // had approved, or else goes back to the confirmation state.
            if (TestUtils.isConnected(requireContext())) {
                if (submissionApproved) {
                    uploadTest()
                } else {
                    showConfirmationView()
                }
            }
        }

        submissionViewBinding.testSubmissionFailedView.testSubmissionCloseButton.setOnClickListener {
            listener.onSubmissionFailed()
            dismiss()
        }

        submissionViewBinding.testSubmissionFailedView.testSubmissionRetryButton.setOnClickListener {
            uploadTest()
        }

        submissionViewBinding.testSubmissionReportView.testSubmissionCloseButton.setOnClickListener {
            listener.onSubmissionSuccess()
            dismiss()
        }
        submissionViewBinding.testSubmissionReportView.testSubmissionRepeatButton.setOnClickListener {
            // On the last allowed attempt, repeat acts like close and reports success.
            if (submits + 1 >= submitsAllowed) { // If this submit is last
                listener.onSubmissionSuccess()
                dismiss()
            } else {
                submissionViewBinding.testSubmissionLoadingView.loadingInfoTextView.text =
                    "Please wait.."
                showLoadingView()
                // Waits 5 seconds off the main thread, then switches to Main before touching the
                // listener and the dialog.
                repeatJob = GlobalScope.launch {
                    delay(5000)
                    withContext(Dispatchers.Main) {
                        // notify the listener about the repeat
                        listener.onRepeatClick()
                        // remove this fragment
                        dismiss()
                    }
                }
            }
        }
    }
    // endregion

    // region Business Methods
    private fun uploadTest() {
        // The loading state stays up until the presenter answers through onSubmissionComplete.
        showLoadingView()
        presenter?.uploadTest(payload)
    }
    // endregion

    // region Presenter View Functions
    override fun onSubmissionComplete(status: Boolean, response: PayloadDataModel.TestUploadAPIResponse?) {
        // A failed status and a null response both lead to the failed state. Its retry button
        // calls uploadTest again with the same payload.
        if (status) {
            if (response != null) {

                // Capture data for Pie-Progress
                data[0] = response.summary?.correctAttempts?.times(1.0F) ?: 1.0F
                // Missing correct or wrong counts fall back to a slice of 1. Missing total and
                // attempted counts give 1 - 1 = 0 for the third slice.
                data[1] = response.summary?.wrongAttempts?.times(1.0F) ?: 1.0F
                // Not attempted is the total minus the attempted count. For example, 20 total and
                // 15 attempted give 5.0.
                data[2] = (
                    (response.summary?.totalQuestions ?: 1) -
                        (response.summary?.attemptedQuestions ?: 1)
                ) * 1.0F

                // Update Pie-Progress
                submissionViewBinding.testSubmissionReportView.pieChart.setData(data)
                // Redraws so the chart shows the new slice values.
                submissionViewBinding.testSubmissionReportView.pieChart.invalidate()

                // Update score, correct ans, wrong ans, not attempted count & total marks.
                submissionViewBinding.testSubmissionReportView.obtainedMarks.text =
                    TestUtils.getFormattedText(response.summary?.score.toString())

                submissionViewBinding.testSubmissionReportView.correctAnsCount.text = (response.summary?.correctAttempts ?: 0).toString()
                submissionViewBinding.testSubmissionReportView.wrongAnsCount.text = (response.summary?.wrongAttempts ?: 0).toString()
                // This uses the float slice value, so 5 questions arrive as "5.0" before
                // formatting.
                submissionViewBinding.testSubmissionReportView.notAttemptedCount.text = TestUtils.getFormattedText(data[2].toString())
                submissionViewBinding.testSubmissionReportView.totalMarks.text = "out of " + TestUtils.getFormattedText(test.totalMarks)
                // The match ignores case. A null status does not match "Pass", so the repeat
                // button stays subject only to the attempt limit.
                if (response.summary?.status.equals("Pass", true)) {
                    submissionViewBinding.testSubmissionReportView.testSubmissionRepeatButton.visibility = View.GONE
                }
                showSubmissionReportView()
            } else {
                showSubmissionFailedView()
            }
        } else {
            showSubmissionFailedView()
        }
    }
    // endregion

    // region View Animate Functions
    fun showLoadingView() {
        // beginDelayedTransition must come before applyTo so the constraint change animates over
        // 300 ms. Only the constraints of the loading layout are cloned and applied to the main
        // view, and they decide which child state is laid out visibly. Any exception is printed
        // and the current state stays on screen.
        try {
            with(submissionViewBinding.testSubmissionBottomSheetMainView) {
                TransitionManager.beginDelayedTransition(
                    this,
                    AutoTransition().setDuration(300)
                )
                val constraintSet =
                    ConstraintSet().apply {
                        clone(activity, R.layout.bottom_sheet_fragment_test_submission_loading)
                    }
                constraintSet.applyTo(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same transition pattern, using the no-network layout's constraints.
     */
    private fun showNoNetworkView() {
        try {
            with(submissionViewBinding.testSubmissionBottomSheetMainView) {
                TransitionManager.beginDelayedTransition(
                    this,
                    AutoTransition().setDuration(300)
                )
                val constraintSet =
                    ConstraintSet().apply {
                        clone(activity, R.layout.bottom_sheet_fragment_test_submission_no_network)
                    }
                constraintSet.applyTo(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same transition pattern, using the failed layout's constraints. Both the close and retry
     * buttons of this state are wired in initUI.
     */
    private fun showSubmissionFailedView() {
        try {
            with(submissionViewBinding.testSubmissionBottomSheetMainView) {
                TransitionManager.beginDelayedTransition(
                    this,
                    AutoTransition().setDuration(300)
                )
                val constraintSet =
                    ConstraintSet().apply {
                        clone(activity, R.layout.bottom_sheet_fragment_test_submission_failed)
                    }
                constraintSet.applyTo(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same transition pattern, using the report layout's constraints.
     */
    private fun showSubmissionReportView() {
        try {
            with(submissionViewBinding.testSubmissionBottomSheetMainView) {
                TransitionManager.beginDelayedTransition(
                    this,
                    AutoTransition().setDuration(300)
                )
                val constraintSet =
                    ConstraintSet().apply {
                        clone(activity, R.layout.bottom_sheet_fragment_test_submission_report)
                    }
                constraintSet.applyTo(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The button is hidden here on the last attempt, as well as on a pass in
        // onSubmissionComplete, so the report never offers a repeat that initUI would treat as a
        // close.
        if (submits + 1 >= submitsAllowed) {
            submissionViewBinding.testSubmissionReportView.testSubmissionRepeatButton.visibility = View.GONE
        }
    }

    /**
     * Reached only from the network retry when the user had not yet approved the submission.
     */
    private fun showConfirmationView() {
        try {
            with(submissionViewBinding.testSubmissionBottomSheetMainView) {
                TransitionManager.beginDelayedTransition(
                    this,
                    AutoTransition().setDuration(300)
                )
                val constraintSet =
                    ConstraintSet().apply {
                        clone(activity, R.layout.bottom_sheet_fragment_test_submission_confirmation)
                    }
                constraintSet.applyTo(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // endregion
}
