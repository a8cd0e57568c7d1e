/*
 * Wraps one test question and its section for the player, rewriting the question's text, feedback
 * and options into display form and later turning the user's answers back into request payloads.
 * Construction starts background coroutines that send question text, feedback and each option
 * through entity decoding, LiveDataParsing tag parsing and RawUrlParser media extraction, writing
 * results back onto the shared Question and Option objects. Match-the-following questions also get
 * a right-hand copy of every option, which is ordered and appended to the option list. A
 * CountDownTimer seeded from testReference tracks the remaining seconds, from which
 * questionResponse reports time spent.
 */
package com.excel.testplayer.ui.player.questions

import android.os.CountDownTimer
import android.text.Html

import com.excel.testplayer.api.PayloadDataModel.FeedBackSurveyQuestionResponse
import com.excel.testplayer.api.PayloadDataModel.QuestionResponse
import com.excel.testplayer.api.PayloadDataModel.UserResponse
import com.excel.testplayer.models.Option
import com.excel.testplayer.models.Passage
import com.excel.testplayer.models.Preference
import com.excel.testplayer.models.Question
import com.excel.testplayer.models.Section
import com.excel.testplayer.models.Test
import com.excel.testplayer.ui.player.content_parsing.LiveDataParsing
import com.excel.testplayer.ui.player.content_parsing.RawUrlParser
import com.excel.testplayer.utils.Constants

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class QuestionWrapper(
    val question: Question,
    val section: Section,
    private val density: Float
) {

    /**
     * Every assignment launches a new background parse of the assigned list, which rewrites each
     * passageXML in place, so code reading passages right after setting it may still see unparsed
     * text.
     */
    var passages: ArrayList<Passage>? = ArrayList<Passage>()
            set(value) {
                field = value
                GlobalScope.launch {
                    parsePassageText()
                }
            }
    var preferences: ArrayList<Preference>? = ArrayList<Preference>()

    var showingCorrectAnsInReviewMode: Boolean = false
    var inReviewMode: Boolean = false
    var maxMTFCellHeight: Int = 0
    /**
     * Each non-null assignment with a maxDuration resets both the countdown length and the
     * remaining seconds to that value, discarding any progress of an earlier countdown.
     */
    var testReference: Test? = null
        set(value) {
            field = value
            value?.maxDuration?.let {
                totalQuestionTimerInSeconds = it.toInt().toLong()
                remainingQuestionTimerInSeconds = totalQuestionTimerInSeconds
            }
        }

    /**
     * Only questionResponse reads this list, for type AS0051, where its entries are copied into
     * the payload unchanged.
     */
    var userResponseTemp = arrayListOf<UserResponse>()

    /**
     * The remaining seconds are written by onTick and read by getTimeSpentInSeconds, while the
     * total is the length of the next countdown and is lowered to the remaining seconds on
     * restart.
     */
    private var questionTimer: CountDownTimer? = null
    private var totalQuestionTimerInSeconds: Long = 0
    private var remainingQuestionTimerInSeconds: Long = 0

    /**
     * Only these three entities are replaced, and a null input yields an empty string; for example
     * "&lt;b&gt;" becomes "<b>".
     */
    private fun getDecodedString(text: String?): String {
        var str = Regex("&lt;").replace(text ?: "",        "<")
        str = Regex("&gt;").replace(str,        ">")
        str = Regex("&quot;").replace(str,        "\"")
        return str
    }

    /**
     * Parsing runs in a GlobalScope coroutine, so question fields are not yet rewritten when the
     * constructor returns. The timer totals are read from testReference when it is assigned; while
     * it is null, both stay 0.
     */
    init {
        // parseFeedback launches its own coroutine, so feedback parsing runs alongside this one
        // rather than strictly after question parsing.
        GlobalScope.launch {
            parseQuestionText()
            parseFeedback()
        }
    }

    /**
     * The question text is decoded, tag-parsed and media-extracted only when it is non-null, but
     * option parsing and the attempted and bookmarked flags run either way.
     */
    private fun parseQuestionText() {
        if (question.questionText != null) {
            var str = getDecodedString(question.questionText)

            var parsing = LiveDataParsing(
                str,
                density,
                question.questionID?.toString(),
                "",
                question.questionType
            )
            question.questionText = parsing.parseForHTMLTags("q")
            // Blank markers are swapped for the placeholder before RawUrlParser runs, so the
            // placeholder is already present in the text the URL parser sees.
            if (Constants.QUESTION_TYPE.FILL_IN_THE_BLANKS.value.equals(question.questionType, true)
                || Constants.QUESTION_TYPE.TAP_AND_DRAG.value.equals(question.questionType, true)) {
                question.questionText = parseForFIB(question.questionText ?: "")
            }
            question.mediaList = parsing.mediaArrayList
            var urlParser = RawUrlParser(question.questionText, question.mediaList)
            question.mediaList = urlParser.mediaList
            question.questionText = urlParser.decodedString
        }
        // Match-the-following options need paired right-hand copies, so they take a separate path
        // from all other types.
        if (Constants.QUESTION_TYPE.MATCH_THE_FOLLOWING.value.equals(question.questionType, true)) {
            parseForMTFOptions()
        } else {
            parseForOptions()
        }
        // Only the exact string "1" counts as true, so null or any other value leaves the question
        // unattempted or unbookmarked.
        question.isAttempted= question.attemptedString.equals("1")
        question.isBookmarked = question.bookMarkedString.equals("1")

    }

    /**
     * Any exception during feedback parsing is printed and swallowed, leaving feedback and
     * feedbackMediaList as far as they were written.
     */
    private fun parseFeedback() {
        GlobalScope.launch {
            try {
                if (question.feedback != null) {
                    var str = getDecodedString(question.feedback)

                    var parsing = LiveDataParsing(
                        str,
                        density,
                        question.questionID?.toString(),
                        "",
                        question.questionType
                    )
                    question.feedback = parsing.parseForHTMLTags("q")
                    question.feedbackMediaList = parsing.mediaArrayList
                    var urlParser = RawUrlParser(question.feedback, question.feedbackMediaList)
                    question.feedbackMediaList = urlParser.mediaList
                    question.feedback = urlParser.decodedString
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


    }


    // Replaces every "@^^...^^@" blank marker with the blank placeholder
    private fun parseForFIB(content: String): String {
        var content = content
        try {
            // Each pass replaces the first opening marker through the first closing marker. If no
            // closing marker exists, indexOf gives -1, the substring call throws, and the text is
            // returned with only the earlier markers replaced.
            if (content.contains("@^^")) {
                do {
                    val initialIndex = content.indexOf("@^^")
                    val finalIndex = content.indexOf("^^@") + 3
                    val BlankString = content.substring(initialIndex, finalIndex)
                    content = content.replace(BlankString, " testBlankEdit ")
                } while (content.contains("@^^"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return content
    }

    /**
     * Runs in the coroutine started by the passages setter and rewrites each passage that has
     * non-null XML.
     */
    private fun parsePassageText() {
        passages?.forEach { passage ->
            if (passage.passageXML != null) {
                var str = getDecodedString(passage.passageXML)
                // Newlines are turned into the marker first because HTML parsing treats them as
                // plain whitespace and would drop the line breaks.
                str = Regex("\\n").replace(str,                    " -:NewLine:- ")
                // The first fromHtml renders markup to text, which turns any entity-escaped markup
                // back into tags, and the second pass renders those to plain text.
                str = Html.fromHtml(Html.fromHtml(str).toString()).toString()
                passage.passageXML = str
            }
        }
    }

    fun startQuestionTimer() {
        // On a restart this makes the new countdown resume from the seconds left; for example,
        // with a total of 60 and 15 remaining after a stop, the next countdown runs 15 seconds.
        if (remainingQuestionTimerInSeconds < totalQuestionTimerInSeconds) {
            totalQuestionTimerInSeconds = remainingQuestionTimerInSeconds
        }
        questionTimer = object : CountDownTimer(totalQuestionTimerInSeconds * 1000, 1000) {
            override fun onFinish() {

            }

            override fun onTick(millisUntilFinished: Long) {
                // Conversion truncates, so 14999 ms left is stored as 14 seconds.
                remainingQuestionTimerInSeconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                testReference?.maxDuration
            }

        }
        questionTimer?.start()
    }

    fun stopQuestionTimer() {
        questionTimer?.cancel()
        questionTimer = null
    }

    /**
     * Time spent is maxDuration minus the remaining seconds, so with maxDuration 60 and 15
     * remaining it returns 45. It returns 1 when no test or maxDuration is set, or when the
     * difference is 0.
     */
    fun getTimeSpentInSeconds(): Long {
        var diff = testReference?.maxDuration?.let {
            (it.toInt() - remainingQuestionTimerInSeconds)?:1
        } ?: run {
            1
        }
        if (diff == 0L) diff = 1
        return diff
    }

    /**
     * Built fresh on every read from the current question state. When the question is unattempted,
     * no user responses are added, and otherwise the entries depend on the question type code.
     */
    val questionResponse: QuestionResponse get() {
        val questionResponse = QuestionResponse()
        questionResponse.questionGUID = question.questionGUID
        questionResponse.sectionCode = section.sectionID?.toString()

        questionResponse.attempted = if (question.isAttempted) "1" else "0"
        // isDeleted carries the inverted attempted value
        questionResponse.isDeleted = if (question.isAttempted) "0" else "1"

        questionResponse.bookmarked = if (question.isBookmarked) "1" else "0"
        questionResponse.timeSpent = getTimeSpentInSeconds()
        questionResponse.questionType = question.questionType
        if (question.isAttempted) {
            when (question.questionType) {
                "AS009" -> {
                    // One entry is always added, keyed by the question GUID, and its value is left
                    // unset when no option is selected.
                    val selectedOption = question.options?.firstOrNull { it.selected }

                    questionResponse.userResponse.add(UserResponse().apply {
                        key = questionResponse.questionGUID
                        if (selectedOption != null) {
                            value = selectedOption.choiceDisplayOrder
                        }
                    })
                }

                "AS010" -> {
                    // Adds one entry per selected option, so several selections give several
                    // entries all keyed by the question GUID.
                    question.options?.forEach {
                        if (it.selected) {
                            questionResponse.userResponse.add(UserResponse().apply {
                                key = questionResponse.questionGUID
                                value = it.choiceDisplayOrder
                            })
                        }
                    }
                }

                "AS008" -> {
                    // Only the first option with non-blank entered text is sent, keyed by its
                    // choiceID with the escaped text in the text field.
                    val selectedOption = question.options?.firstOrNull { !it.userEnteredText.isNullOrBlank() }

                    if (selectedOption != null) {
                        questionResponse.userResponse.add(UserResponse().apply {
                            key = selectedOption.choiceID
                            value = ""
                            text = parseForSpecialCharacter(selectedOption.userEnteredText)
                        })
                    }
                }

                "AS018" -> {
                    // Each option with non-blank text gets its own entry, with the escaped text
                    // placed in value rather than text.
                    question.options?.forEach {
                        if (!it.userEnteredText.isNullOrBlank()) {
                            questionResponse.userResponse.add(UserResponse().apply {
                                key = it.choiceID
                                value = parseForSpecialCharacter(it.userEnteredText)
                            })
                        }
                    }
                }

                "AS021" -> {
                    // Like the AS009 case, but the value is the option's choice instead of its
                    // display order.
                    val selectedOption = question.options?.firstOrNull { it.selected }

                    questionResponse.userResponse.add(UserResponse().apply {
                        key = questionResponse.questionGUID
                        if (selectedOption != null) {
                            value = selectedOption.choice
                        }
                    })
                }

                "AS0051" -> {
                    questionResponse.userResponse.addAll(userResponseTemp)
                }
            }
        }

        return questionResponse
    }

    /**
     * "&" must be escaped first, or the "&" added by later replacements would be escaped again.
     * For example, "a<b & c" becomes "a&lt;b &amp; c".
     */
    private fun parseForSpecialCharacter(text: String?): String? {
        // A null text passes through unchanged, so the payload field stays null.
        if (text == null) {
            return text
        }
        var text = text
        if (text.contains("&")) {
            text = Regex("&").replace(text,                "&amp;")
        }
        if (text.contains("<")) {
            text = Regex("<").replace(text,                "&lt;")
        }
        if (text.contains(">")) {
            text = Regex(">").replace(text,                "&gt;")
        }
        if (text.contains("\"")) {
            text = Regex("\"").replace(text,                "&quot;")
        }
        if (text.contains("\'")) {
            text = Regex("\'").replace(text,                "&apos;")
        }

        return text
    }

    /**
     * Only attempted AS008 questions with at least one option can be held back, and every other
     * case is submittable.
     */
    val isSubmittable: Boolean get() {
        if ("AS008".equals(question.questionType)) {
            if (question.isAttempted) {
                if (question.options != null && question.options!!.size > 0) {
                    val userEnteredText = question.options!![0].userEnteredText
                    val userEnteredWordCount = countWords(userEnteredText?:"")
                    val minWordsAllowedCount = question.options!![0].minWordsAllowed
                    // The count comes from the first option only, and the minimum defaults to 20
                    // when unset; for example, "one two  three" counts 3 words and fails that
                    // default.
                    return userEnteredWordCount >= (minWordsAllowedCount?:20)
                }
            }
        }
        return true
    }

    fun countWords(s: String): Int {
        var s = s
        s = s.trim()
        // Splitting on runs of whitespace after trimming counts "a  b\tc" as 3, and a blank string
        // returns 0 without splitting.
        return if (s.isEmpty()) 0 else s.split("\\s+".toRegex()).size
    }

    /**
     * For each option, marks, text and reference ID go through decryptData, and on failure the raw
     * value is kept, except the reference ID, which falls back to "0" so isAns becomes false.
     */
    private fun parseForOptions() {
        question.options?.forEach {
            it.marks = try { Constants.decryptData(it.marks) } catch (e: Exception) {
                e.printStackTrace()
                it.marks }
            var str = try{Constants.decryptData(it.optionText)}catch(e: Exception) {
                e.printStackTrace()
                it.optionText}

            val questionReferenceID = try {Constants.decryptData(it.questionReferenceID)}catch (e: Exception) {
                e.printStackTrace()
                "0"}
            it.isAns = questionReferenceID.equals("1",true)

            str = getDecodedString(str)
            var parsing = LiveDataParsing(
                str,
                density,
                question.questionID?.toString(),
                it.choiceID,
                question.questionType
            )
            var choice = parsing.parseForHTMLTags("q")
            it.mediaList = parsing.mediaArrayList
            // A blank parse result keeps the previous optionText rather than the decoded string.
            if (!choice.isBlank()) {
                it.optionText = choice
            }
            try {
                // Strip trailing new line markers
                if (it.optionText != null) {
                    val stringToRemove = " -:NewLine:- ".trim()
                    // The loop removes repeated trailing markers, so "A -:NewLine:- -:NewLine:-"
                    // ends as "A". A failure here or in RawUrlParser is printed and leaves the
                    // text as last written.
                    while(it.optionText!!.trim().endsWith(stringToRemove)) {
                        it.optionText = it.optionText!!.trim().let {
                            if (it.endsWith(stringToRemove))
                                it.substring(0, it.length - stringToRemove.length).trim()
                            else it.trim()
                        }
                    }
                }
                val urlParser = RawUrlParser(it.optionText, it.mediaList)
                it.mediaList = urlParser.mediaList
                it.optionText = urlParser.decodedString
            } catch (e: Exception) {
                e.printStackTrace()
            }

            it.selected = it.selectedString.equals("1")

            // A stored literal "null" in any letter case is cleared to an empty string, while a
            // real null is left as is.
            val questionResponseText = it.userEnteredText?.lowercase()
            if (questionResponseText == "null") {
                it.userEnteredText = ""
            }
        }
    }

    /**
     * Each original option becomes a left-side entry, and a copy built from its questionOptionText
     * becomes the right-side entry, so after this runs question.options holds the n left entries
     * followed by the n ordered right entries.
     */
    private fun parseForMTFOptions() {
        val options = question.options ?: return
        val questionsMTFRightsList = arrayListOf<Option>()
        for (element in options) {

            // Unlike parseForOptions, decryption here has no fallback, so an exception stops
            // parsing of the whole question.
            element.marks = Constants.decryptData(element.marks)
            var str = Constants.decryptData(element.optionText)
            val questionReferenceID = Constants.decryptData(element.questionReferenceID)
            element.isAns = questionReferenceID.equals("1",true)
            str = getDecodedString(str)
            var parsing = LiveDataParsing(
                str,
                density,
                question.questionID?.toString(),
                element.choiceID,
                question.questionType
            )

            var choice = parsing.parseForHTMLTags("q")
            if (!choice.isBlank()) {
                element.optionText = choice
            }
            // The copy is taken before the left side gets its media list and left-side flag, and
            // its own text and media are then parsed from questionOptionText.
            val rightSide = element.getCopy() // Make a copy of leftSide option

            element.mediaList = parsing.mediaArrayList
            element.isMTFLeftSideOption = true

            try {
                // Strip trailing new line markers
                if (element.optionText != null) {
                    val stringToRemove = " -:NewLine:- ".trim()
                    while(element.optionText!!.trim().endsWith(stringToRemove)) {
                        element.optionText = element.optionText!!.trim().let {
                            if (it.endsWith(stringToRemove))
                                it.substring(0, it.length - stringToRemove.length).trim()
                            else it.trim()
                        }
                    }
                }
                val urlParser = RawUrlParser(element.optionText, element.mediaList)
                element.mediaList = urlParser.mediaList
                element.optionText = urlParser.decodedString
            } catch (e: Exception) {
                e.printStackTrace()
            }

            element.selected = element.selectedString.equals("1")

            val questionResponseText = element.userEnteredText?.lowercase()

            if (questionResponseText == "null") {
                element.userEnteredText = ""
            }

            rightSide.questionOptionText =
                    (if (element.questionOptionText == null) "" else element.questionOptionText)?.let {
                        getDecodedString(
                            it
                        )
                    }
            parsing = LiveDataParsing(
                rightSide.questionOptionText,
                density,
                question.questionID?.toString(),
                rightSide.choiceID,
                question.questionType
            )
            choice = parsing.parseForHTMLTags("q")
            rightSide.mediaList = parsing.mediaArrayList
            if (!choice.isBlank()) {
                rightSide.questionOptionText = choice
            }

            // Only a display order of exactly "0" is replaced by a jumbled position derived from
            // the left option's display order, defaulting to "1".
            if (rightSide.choiceDisplayOrder.equals("0")) {
                rightSide.choiceDisplayOrder = getJumbledMTFOrder(element.optionDisplayOrder?:"1", options.size)
            }
            // Records the left option's display order on the right copy, linking each pair.
            rightSide.answerOrder = element.choiceDisplayOrder
            try {
                // Strip trailing new line markers
                if (rightSide.questionOptionText != null) {
                    val stringToRemove = " -:NewLine:- ".trim()
                    while(rightSide.questionOptionText!!.trim().endsWith(stringToRemove)) {
                        rightSide.questionOptionText = rightSide.questionOptionText!!.trim().let {
                            if (it.endsWith(stringToRemove))
                                it.substring(0, it.length - stringToRemove.length).trim()
                            else it.trim()
                        }
                    }
                }
                val urlParser = RawUrlParser(rightSide.questionOptionText, rightSide.mediaList)
                rightSide.mediaList = urlParser.mediaList
                rightSide.questionOptionText = urlParser.decodedString
            } catch (e: Exception) {
                e.printStackTrace()
            }

            questionsMTFRightsList.add(rightSide)
        }

        // Server display orders are applied only when the left side entries are unique and present
        val orderArray = arrayListOf<String?>()
        options.forEach {
            orderArray.add(it.userEnteredText)
        }

        // Server orders are copied only when the collected userEnteredText values pass the
        // repetition check, and otherwise the jumbled or original orders stand.
        if (!isOrdersRepeating(orderArray)) {
            question.options?.let {
                applyServerDisplayOrders(it, questionsMTFRightsList)
            }
        }

        // Sort on basis of Answer DisplayOrder
        if (questionsMTFRightsList.size > 1) {
            // Entries whose order is not numeric map to null and sort first.
            questionsMTFRightsList.sortBy { it.choiceDisplayOrder?.toIntOrNull() }
        }
        // After sorting, each right entry gets its position, 0 through n-1, as its modified order.
        for ((index, element) in questionsMTFRightsList.withIndex()) {
            element.modifiedDisplayOrder = (index)
        }
        // Appending happens after the loop, so the list being iterated is not modified during
        // iteration.
        question.options?.addAll(questionsMTFRightsList)

    }

    /**
     * Returns true on any equal pair or when an entry other than the last is null, and returns
     * false for lists of zero or one entry.
     */
    private fun isOrdersRepeating(originalArray: ArrayList<String?>): Boolean {
        for (i in 0 until originalArray.size - 1) {
            for (j in i + 1 until originalArray.size) {
                if (originalArray[i] == originalArray[j] || originalArray[i] == null) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * For each left option, the first right option whose choice equals its userEnteredText takes
     * the left option's display order, and further matches are skipped.
     */
    private fun applyServerDisplayOrders(leftOptions: ArrayList<Option>, rightOptions: ArrayList<Option>) {
        for (leftOption in leftOptions) {
            for (rightOption in rightOptions) {
                if (leftOption.userEnteredText == rightOption.choice) {
                    rightOption.choiceDisplayOrder = leftOption.optionDisplayOrder
                    break
                }
            }
        }
    }

    /**
     * The order must be a number from 1 to optionsSize, since it is used as a 1-based index; for
     * example, order "3" with 5 options picks index 2 and returns "2".
     */
    private fun getJumbledMTFOrder(order: String, optionsSize: Int): String {
        val jumbledArray = getArrayByOptionSSize(optionsSize)
        return jumbledArray.get((Integer.parseInt(order) - 1))
    }

    private fun getArrayByOptionSSize(size: Int): Array<String> {
        // Sizes 1 to 9 use fixed sequences, and larger sizes use a descending sequence, so 11
        // gives "11" down to "1".
        return when (size) {
            1 -> {
                arrayOf("1")
            }

            2 -> {
                arrayOf("2", "1")
            }

            3 -> {
                arrayOf("2", "3", "1")
            }

            4 -> {
                arrayOf("4", "3", "1", "2")
            }

            5 -> {
                arrayOf("4", "5", "2", "3", "1")
            }

            6 -> {
                arrayOf("4", "6", "2", "5", "3", "1")
            }

            7 -> {
                arrayOf("6", "5", "4", "7", "2", "3", "1")
            }

            8 -> {
                arrayOf("7", "4", "2", "3", "8", "5", "1", "6")
            }

            9 -> {
                arrayOf("8", "5", "4", "6", "2", "7", "9", "3", "1")
            }

            else -> Array(size) { (size - it).toString() }
        }
    }

    /**
     * Covers only AS009 and AS008, and every other type, or an unattempted question, yields no
     * user responses.
     */
    val surveyFeedbackQuestionResponse: FeedBackSurveyQuestionResponse get() {
        val responseSurvey = FeedBackSurveyQuestionResponse()
        responseSurvey.questionGUID = question.questionGUID
        responseSurvey.sectionID = section.sectionID?.toString()
        responseSurvey.questionType = question.questionType
        if (question.isAttempted)
            when (question.questionType) {
                "AS009" -> {
                    val selectedOption = question.options?.firstOrNull { it.selected }

                    responseSurvey.userResponse.add(UserResponse().apply {
                        key = responseSurvey.questionGUID
                        if (selectedOption != null) {
                            // The value is the selected option's choiceID, or an empty string when
                            // it has none, unlike questionResponse, which sends the display order.
                            value = selectedOption.choiceID ?: ""
                        }
                    })
                }

                "AS008" -> {
                    val selectedOption = question.options?.firstOrNull { !it.userEnteredText.isNullOrBlank() }

                    if (selectedOption != null) {
                        responseSurvey.userResponse.add(UserResponse().apply {
                            // The key is the question GUID here, whereas questionResponse keys
                            // AS008 text by the option's choiceID.
                            key = responseSurvey.questionGUID
                            value = ""
                            text = parseForSpecialCharacter(selectedOption.userEnteredText)
                        })
                    }
                }
                else -> {}
            }
        return responseSurvey
    }
}
