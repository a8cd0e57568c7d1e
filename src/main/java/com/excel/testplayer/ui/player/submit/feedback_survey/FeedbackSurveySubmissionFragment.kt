/*
 * Runs the confirm-and-upload flow for a feedback or survey answer set inside a bottom sheet.
 * onViewCreated sets up the presenter, the wording and the button handlers. The Yes button checks
 * the network and then calls uploadTest, which shows the loading state and hands the payload to
 * the presenter. The presenter reports back through onSubmissionComplete, which picks the success
 * or failed state. The user's choice in each end state goes to the listener before the sheet is
 * dismissed, and submissionApproved decides what the no-network retry button does.
 */
package com.excel.testplayer.ui.player.submit.feedback_survey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager

import com.excel.testplayer.R
import com.excel.testplayer.api.PayloadDataModel
import com.excel.testplayer.databinding.BottomSheetFragmentFeedbackSurveySubmissionConfirmationBinding
import com.excel.testplayer.models.Test
import com.excel.testplayer.ui.player.submit.SubmissionStatusListener
import com.excel.testplayer.utils.TestUtils
import com.excel.testplayer.wrapper.TestInput
import com.excel.testplayer.wrapper.TestLaunchType
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet that confirms and uploads a feedback or survey payload. Every state (confirmation,
 * loading, no network, failed, success) lives in one root ConstraintLayout and is shown by
 * applying that state's constraints. The defaults are for the fragment manager re-creating a
 * shown sheet when the activity is recreated: with no answers to upload and no listener, such a
 * sheet closes itself.
 */
class FeedbackSurveySubmissionFragment(
    val test: Test = Test().apply { numOfSubmitsAllowed = null },
    private val payload: PayloadDataModel.FeedbackSurveyUploadInput = PayloadDataModel.FeedbackSurveyUploadInput(),
    private val listener: SubmissionStatusListener? = null
) : BottomSheetDialogFragment(), FeedbackSurveySubmissionContract.View {

    // Set in onCreateView and read by every handler and state method, so touching it before the
    // view exists throws.
    private lateinit var submissionViewBinding: BottomSheetFragmentFeedbackSurveySubmissionConfirmationBinding
    val data = floatArrayOf(5f, 3f, 2f)
    // Computed once at construction from test, with a null count read as 0.
    val submits = test.submits ?: 0
    // With the default test, numOfSubmitsAllowed is null, so this is 0.
    val submitsAllowed = test.numOfSubmitsAllowed?.toInt() ?: 0
    // Set to true when Yes is tapped and never reset, so a later network retry uploads straight
    // away instead of asking again.
    private var submissionApproved = false
    // Null until onViewCreated gets past the listener check, so the null-safe calls below do
    // nothing on a sheet that closed early.
    private var presenter: FeedbackSurveySubmissionPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        submissionViewBinding = BottomSheetFragmentFeedbackSurveySubmissionConfirmationBinding.inflate(layoutInflater, null, false)
        return submissionViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning here skips creating the presenter and wiring the buttons.
        if (listener == null) return dismiss()
        presenter = FeedbackSurveySubmissionPresenter(this)
        // FEEDBACK and CLT_FEEDBACK get feedback wording and any other launch type gets survey
        // wording. uploadTest and showSubmissionReportView make the same split, so all three must
        // change together.
        if (TestInput.launchType == TestLaunchType.FEEDBACK || TestInput.launchType == TestLaunchType.CLT_FEEDBACK) {
            submissionViewBinding.submissionConfirmationView.submissionConfirmationTextView.text = "Do you want to submit the feedback?"
        } else {
            submissionViewBinding.submissionConfirmationView.submissionConfirmationTextView.text = "Do you want to submit the survey?"
        }
        initUI()
    }

    override fun onDestroyView() {
        // Lets the presenter clean up when the view goes away. It is a no-op when presenter is
        // still null.
        presenter?.onDestroy()
        super.onDestroyView()
    }

    private fun initUI() {

        submissionViewBinding.submissionConfirmationView.testSubmissionNoButton.setOnClickListener {
            listener?.onSubmissionCancel()
            dismiss()
        }

        submissionViewBinding.submissionConfirmationView.testSubmissionYesButton.setOnClickListener {
            submissionApproved = true
            // Connectivity is checked when the button is tapped, after approval is recorded, so an
            // offline tap leads to the no-network state.
            if (TestUtils.isConnected(requireContext())) {
                uploadTest()
            } else {
                showNoNetworkView()
            }
        }

        submissionViewBinding.submissionNoNetworkView.retryNetworkButton.setOnClickListener {
            // While still offline the tap does nothing and the no-network state stays on screen.
            if (TestUtils.isConnected(requireContext())) {
                if (submissionApproved) {
                    uploadTest()
                } else {
                    showConfirmationView()
                }
            }
        }

        // Leaving from the failed state reports a failure to the listener before closing.
        submissionViewBinding.submissionFailedView.testSubmissionCloseButton.setOnClickListener {
            this.listener?.onSubmissionFailed()
            dismiss()
        }

        // Retries without a connectivity check, so an offline retry goes back through loading and
        // fails again.
        submissionViewBinding.submissionFailedView.testSubmissionRetryButton.setOnClickListener {
            uploadTest()
        }
    }

    private fun uploadTest() {
        // Loading is shown before the request starts. The presenter's answer arrives later through
        // onSubmissionComplete.
        showLoadingView()
        if (TestInput.launchType == TestLaunchType.FEEDBACK || TestInput.launchType == TestLaunchType.CLT_FEEDBACK) {
            presenter?.uploadFeedback(payload)
        } else {
            presenter?.uploadSurvey(payload)
        }
    }

    // Success needs both a true status and a non-null response. For example, status true with a
    // null response still shows the failed state.
    override fun onSubmissionComplete(status: Boolean, response: PayloadDataModel.FeedbackSurveySumbitAPIResponse?) {
        if (status) {
            if (response != null) {
                showSubmissionReportView()
            } else {
                showSubmissionFailedView()
            }
        } else {
            showSubmissionFailedView()
        }
    }

    private fun showLoadingView() {
        // Each state method follows one pattern: a 300 ms AutoTransition on the root, then
        // constraints cloned from that state's layout file and applied. Only the constraints come
        // from the file, so its view ids must match the inflated views. Any exception is printed
        // and the sheet stays in its current state.
        try {
            val mainView = submissionViewBinding.feedbackSurveySubmissionBottomSheetMainView
            val transition: Transition = AutoTransition()
            transition.duration = 300
            TransitionManager.beginDelayedTransition(mainView, transition)
            val set = ConstraintSet()
            set.clone(this.activity, R.layout.bottom_sheet_fragment_feedback_survey_submission_loading)
            set.applyTo(mainView)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun showNoNetworkView() {
        try {
            val mainView = submissionViewBinding.feedbackSurveySubmissionBottomSheetMainView
            val transition: Transition = AutoTransition()
            transition.duration = 300
            TransitionManager.beginDelayedTransition(mainView, transition)
            val set = ConstraintSet()
            // Same pattern, using the no-network constraints.
            set.clone(this.activity, R.layout.bottom_sheet_fragment_feedback_survey_submission_no_network)
            set.applyTo(mainView)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun showSubmissionFailedView() {
        try {
            val mainView = submissionViewBinding.feedbackSurveySubmissionBottomSheetMainView
            val transition: Transition = AutoTransition()
            transition.duration = 300
            TransitionManager.beginDelayedTransition(mainView, transition)
            val set = ConstraintSet()
            // Same pattern, using the failed-state constraints.
            set.clone(this.activity, R.layout.bottom_sheet_fragment_feedback_survey_submission_failed)
            set.applyTo(mainView)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun showSubmissionReportView() {
        try {
            // The text is set before the transition so that the success state appears with its
            // final wording.
            if (TestInput.launchType == TestLaunchType.FEEDBACK || TestInput.launchType == TestLaunchType.CLT_FEEDBACK) {
                submissionViewBinding.submissionReportView.submissionConfirmationTextView.text = "Feedback submitted successfully."
            } else {
                submissionViewBinding.submissionReportView.submissionConfirmationTextView.text = "Survey submitted successfully."
            }
            // Assigned each time success is shown, replacing any earlier handler. It reports
            // success and then closes the sheet.
            submissionViewBinding.submissionReportView.submissionYesButton.setOnClickListener {
                listener?.onSubmissionSuccess()
                dismiss()
            }
            val mainView = submissionViewBinding.feedbackSurveySubmissionBottomSheetMainView
            val transition: Transition = AutoTransition()
            transition.duration = 300
            TransitionManager.beginDelayedTransition(mainView, transition)
            val set = ConstraintSet()
            set.clone(this.activity, R.layout.bottom_sheet_fragment_feedback_survey_submission_success)
            set.applyTo(mainView)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun showConfirmationView() {
        try {
            val mainView = submissionViewBinding.feedbackSurveySubmissionBottomSheetMainView
            val transition: Transition = AutoTransition()
            transition.duration = 300
            TransitionManager.beginDelayedTransition(mainView, transition)
            val set = ConstraintSet()
            // Applies the same constraints the sheet started with, which brings the Yes and No
            // buttons back.
            set.clone(this.activity, R.layout.bottom_sheet_fragment_feedback_survey_submission_confirmation)
            set.applyTo(mainView)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
