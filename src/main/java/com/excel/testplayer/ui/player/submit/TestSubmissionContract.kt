/*
 * Groups the view side of test submission. onSubmissionComplete receives a status flag and a
 * response that may be null.
 */
package com.excel.testplayer.ui.player.submit

import com.excel.testplayer.api.PayloadDataModel

interface TestSubmissionContract {

    interface View {
        fun onSubmissionComplete(status: Boolean, response: PayloadDataModel.TestUploadAPIResponse?)
    }
}
