/*
 * Declares the callback through which a view receives a feedback survey submission's success flag
 * and optional response.
 */
package com.excel.testplayer.ui.player.submit.feedback_survey

import com.excel.testplayer.api.PayloadDataModel

interface FeedbackSurveySubmissionContract {


    interface View {

        fun onSubmissionComplete(
            status: Boolean,
            response: PayloadDataModel.FeedbackSurveySumbitAPIResponse?
        )


    }
}
