/*
 * Builds a test player's question screen by turning markup strings into child views of a
 * UniversalWrapPanel. Subclasses call renderPassage, renderQuestion, renderFeedback and
 * renderOption, and all four lead into renderData. renderData takes one of three paths:
 * word-by-word rendering when the text holds media or blank markers, paragraph splitting when it
 * holds only newline markers, or a single text view otherwise. Each media marker is matched to a
 * Media entry through a tag built from the question ID, the option choice ID and a per-type
 * counter, and clicks on media go to the abstract onURLClick. The fields density, heightOfText and
 * mediaRendering are refreshed while rendering and read by the view helpers. Font size and expand
 * state come from the parent TestPlayerFragment.
 */
package com.excel.testplayer.ui.player.questions.base

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.util.Base64
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.excel.testplayer.R
import com.excel.testplayer.base.TestBaseFragment
import com.excel.testplayer.base.setValue
import com.excel.testplayer.models.Media
import com.excel.testplayer.models.MediaType
import com.excel.testplayer.models.Option
import com.excel.testplayer.ui.player.TestPlayerFragment
import com.excel.testplayer.ui.player.listeners.PlayerListener
import com.excel.testplayer.ui.player.media.MediaRendering
import com.excel.testplayer.ui.player.questions.QuestionWrapper
import com.excel.testplayer.ui.player.questions.UniversalWrapPanel
import com.excel.testplayer.ui.player.questions.fib.FIBQuestionFragment
import com.excel.testplayer.utils.TestUtils
import com.excel.testplayer.wrapper.TestInput
import com.excel.testplayer.wrapper.TestLaunchType

/**
 * Base for every question page; questionWrapper supplies the question, its passages, its media
 * lists and the question timer used by the visibility callbacks.
 */
abstract class QuestionFragment(private val questionWrapper: QuestionWrapper) :
    TestBaseFragment(), PlayerListener {

    /**
     * Replaced on every renderData call and used only to build audio views; if it is null, audio
     * markers still add an empty container.
     */
    var mediaRendering: MediaRendering? = null
    /**
     * Screen density, stored by renderData before any spacer or blank padding is sized; it stays 1
     * until the first render.
     */
    var density = 1f
    /**
     * Measured height of the most recent word TextView; getDynamicImageView reads it to scale
     * small images up to the line height, so it depends on the text rendered before the image.
     */
    var heightOfText = 0

    /**
     * Only the score visibility is set up here; subclasses render their content through the
     * protected render methods.
     */
    override fun init(v: View, savedInstanceState: Bundle?) {
        doInitialUISetup()
    }

    // region rendering methods
    protected fun renderPassage(containerView: UniversalWrapPanel) {
        // A question with no passage code renders nothing here and leaves the container untouched.
        val passageCode = questionWrapper.question.passageCode
        if (passageCode.isNullOrBlank()) return
        // Tapping the passage area hides the soft keyboard, which may be open for a fill-in blank.
        containerView.setOnClickListener {
            TestUtils.hideSoftKeyboard(requireContext(), containerView)
        }
        // When several passages share the code, the first one in list order is rendered; if none
        // matches, nothing is added.
        val passageXML = questionWrapper.passages?.filter { it.passageCode == passageCode }?.firstOrNull()?.passageXML
        passageXML?.let { renderData(containerView, it, RenderViewType.PASSAGE) }
    }

    protected fun renderQuestion(containerView: UniversalWrapPanel) {
        // A null questionText skips the render and also skips the keyboard-hiding listeners.
        questionWrapper.question.questionText?.let { text ->
            containerView.setOnClickListener {
                TestUtils.hideSoftKeyboard(requireContext(), containerView)
            }
            (containerView.parent as View).setOnClickListener {
                TestUtils.hideSoftKeyboard(requireContext(), containerView)
            }
            (containerView.parent.parent as View).setOnClickListener {
                TestUtils.hideSoftKeyboard(requireContext(), containerView)
            }
            renderData(containerView, text, RenderViewType.QUESTION)
        }
    }

    /**
     * Feedback uses the question's feedbackMediaList for its media markers and the option text
     * color for its words.
     */
    protected fun renderFeedback(containerView: UniversalWrapPanel) {
        questionWrapper.question.feedback?.let { text ->
            containerView.setOnClickListener {
                TestUtils.hideSoftKeyboard(requireContext(), containerView)
            }
            renderData(containerView, text, RenderViewType.FEEDBACK)
        }
    }

    /**
     * The option gives the choiceID for media tags and its own mediaList, which is searched
     * instead of the question's.
     */
    protected fun renderOption(containerView: UniversalWrapPanel, text: String, option: Option) {
        renderData(containerView, text, RenderViewType.OPTION, option)
    }

    private fun renderData(
        containerView: UniversalWrapPanel,
        text: String,
        viewType: RenderViewType,
        option: Option? = null
    ) {
        // Density and mediaRendering are refreshed first, because addNewLine, the blank padding
        // and the audio branch below all read them.
        density = resources.displayMetrics.density
        mediaRendering = MediaRendering.getMediaRendering(context)
        // Custom rendering wins over newline splitting, so text holding both kinds of markers goes
        // through this branch, where newline tokens are handled one at a time.
        if (isCustomRenderingRequired(text)) {
            // Splitting on whitespace makes each word its own token, so markers can be matched
            // exactly and media or blanks can sit between words; the original spacing between
            // words is lost.
            val texts = text.split("\\s+".toRegex())
            // One counter per media kind. Each counter rises only when a match is found, so a
            // marker with no matching media leaves its counter unchanged, and the next marker of
            // that kind looks up the same index.
            var imageIndex = 0
            var blankIndex = 0
            var audioIndex = 0
            var videoIndex = 0
            var hyperlinkIndex = 0
            var weblinkIndex = 0
            var youtubeIndex = 0
            for (eachText in texts) {
                val trimmedText = eachText.trim()
                when {
                    // A fill-in blank: an EditText wrapped in a horizontally padded transparent
                    // LinearLayout, whose padding is 3 dp per side, for example 6 px at density 2.
                    trimmedText == " testBlankEdit ".trim() -> {
                        val editText = getDynamicEditText()
                        val container = LinearLayout(context)
                        container.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        container.setBackgroundColor(Color.TRANSPARENT)
                        container.gravity = Gravity.CENTER_HORIZONTAL
                        container.setPadding((3 * density).toInt(), 0, (3 * density).toInt(), 0)
                        container.addView(editText)
                        containerView.addView(container)
                        try {
                            // The smart cast to FIBQuestionFragment exposes its wrapper and
                            // GenericTextWatcher. The n-th blank in the text binds to the n-th
                            // option, so blank order must match option order.
                            if (this is FIBQuestionFragment) {
                                wrapper.question.options?.let {
                                    if (it.size > blankIndex) {
                                        val option = it[blankIndex]
                                        // A previous answer is restored, and the choiceID is
                                        // stored in the tag so the edit can be traced back to its
                                        // option.
                                        editText.setValue(option.userEnteredText ?: "")
                                        editText.tag = option.choiceID
                                        // In review mode the blank shows the saved answer but
                                        // can't be focused or edited, and no watcher is attached.
                                        if (wrapper.inReviewMode) {
                                            editText.isClickable = false
                                            editText.isFocusable = false
                                            editText.isFocusableInTouchMode = false
                                            editText.isLongClickable = false
                                        } else {
                                            editText.addTextChangedListener(
                                                this.GenericTextWatcher(editText, false)
                                            )
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Measuring with 0, 0 (unspecified) gives the blank its natural size
                        // before layout.
                        editText.measure(0, 0)
                        // The blank counter advances even when no option exists for this index,
                        // unlike the media counters.
                        blankIndex += 1
                    }
                    trimmedText == "testImage".trim() -> {
                        // Tag formats: options use questionID_choiceID_index, for example question
                        // 12, choice 3, first image gives 12_3_0; questions and feedback use
                        // questionID_index, such as 12_0. PASSAGE matches no list, so a passage
                        // image marker adds nothing.
                        val imageList: List<Media>? = when (viewType) {
                            RenderViewType.OPTION -> option?.mediaList?.filter {
                                it.type == MediaType.IMAGE && it.tag ==
                                        "${questionWrapper.question.questionID}_${option.choiceID}_$imageIndex"
                            }
                            RenderViewType.QUESTION -> questionWrapper.question?.mediaList?.filter {
                                it.type == MediaType.IMAGE && it.tag ==
                                        "${questionWrapper.question.questionID}_$imageIndex"
                            }
                            RenderViewType.FEEDBACK -> questionWrapper.question?.feedbackMediaList?.filter {
                                it.type == MediaType.IMAGE && it.tag ==
                                        "${questionWrapper.question.questionID}_$imageIndex"
                            }
                            else -> null
                        }
                        // Only the first media entry with the tag is used; a missing width or
                        // height defaults to 50.
                        if (imageList?.isNotEmpty() == true) {
                            val matchedMedia =
                                imageList.first()
                            val dynamicImageView =
                                getDynamicImageView(
                                    matchedMedia.width ?: 50f,
                                    matchedMedia.height ?: 50f
                                )
                            dynamicImageView.tag = matchedMedia.tag
                            containerView.addView(dynamicImageView)
                            // The view ID is displayOrder times 100 plus the image index; display
                            // order 4 with the second image gives 401, and a null order gives 100
                            // plus the index.
                            dynamicImageView.id =
                                (questionWrapper.question.displayOrder?.times(100)
                                    ?: 100) + imageIndex
                            // With no inline data the image loads from its path through Glide and
                            // opens that path when tapped; inline Base64 images are decoded here
                            // and get no click handler.
                            if (matchedMedia.rawData.isNullOrBlank()) {
                                Glide.with(this).load(matchedMedia.path).into(dynamicImageView)
                                dynamicImageView.setOnClickListener {
                                    matchedMedia.path?.let { url -> onURLClick(url) }
                                }
                            } else {
                                val decodedString =
                                    Base64.decode(matchedMedia.rawData, Base64.DEFAULT)
                                // BitmapFactory returns null for bytes it can't decode, which
                                // leaves the image view empty.
                                val decodedByte =
                                    BitmapFactory.decodeByteArray(
                                        decodedString,
                                        0,
                                        decodedString.size
                                    )
                                dynamicImageView.setImageBitmap(decodedByte)
                            }
                            imageIndex += 1
                        }
                    }
                    // A hyperlink marker: the tag uses the same questionID-based format as images,
                    // and the link shows as an icon between two spacer lines.
                    trimmedText == " -:HL:- ".trim() -> {
                        try {
                            val hyperlinkList = when (viewType) {
                                RenderViewType.OPTION -> option?.mediaList?.filter {
                                    it.type == MediaType.HYPERLINK && it.tag ==
                                            "${questionWrapper.question.questionID}_${option.choiceID}_$hyperlinkIndex"
                                }
                                RenderViewType.QUESTION -> questionWrapper.question?.mediaList?.filter {
                                    it.type == MediaType.HYPERLINK && it.tag ==
                                            "${questionWrapper.question.questionID}_$hyperlinkIndex"
                                }
                                RenderViewType.FEEDBACK -> questionWrapper.question?.feedbackMediaList?.filter {
                                    it.type == MediaType.HYPERLINK && it.tag ==
                                            "${questionWrapper.question.questionID}_$hyperlinkIndex"
                                }
                                else -> null
                            }
                            if (hyperlinkList?.isNotEmpty() == true) {
                                val hyperlinkMedia = hyperlinkList.first()
                                // A link with no path jumps to the next word without adding views
                                // or advancing the hyperlink counter.
                                val path = hyperlinkMedia.path ?: continue
                                addNewLine(containerView)
                                // A path containing either YouTube prefix gets the YouTube icon;
                                // any other link gets the web link icon. Both open the path
                                // through onURLClick.
                                if (path.contains("https://youtu.") || path.contains("https://www.youtube.")) {
                                    containerView.addView(getYoutubeImageView(hyperlinkMedia))
                                } else {
                                    containerView.addView(getWeblinkImageView(hyperlinkMedia))
                                }
                                addNewLine(containerView)
                                hyperlinkIndex += 1
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Web link tags are weblink_ plus the counter, with no question or choice ID,
                    // so for example the first marker matches weblink_0 in whichever list the view
                    // type selects.
                    trimmedText == " -:WL:- ".trim() -> {
                        try {
                            val weblinkList =
                                when (viewType) {
                                    RenderViewType.OPTION -> option?.mediaList?.filter {
                                        it.type == MediaType.WEBLINK && it.tag ==
                                                "weblink_$weblinkIndex"
                                    }
                                    RenderViewType.QUESTION -> questionWrapper.question?.mediaList?.filter {
                                        it.type == MediaType.WEBLINK && it.tag ==
                                                "weblink_$weblinkIndex"
                                    }
                                    RenderViewType.FEEDBACK -> questionWrapper.question?.feedbackMediaList?.filter {
                                        it.type == MediaType.WEBLINK && it.tag ==
                                                "weblink_$weblinkIndex"
                                    }
                                    else -> null
                                }
                            if (weblinkList?.isNotEmpty() == true) {
                                val weblinkMedia = weblinkList.first()
                                addNewLine(containerView)
                                containerView.addView(getWeblinkImageView(weblinkMedia))
                                addNewLine(containerView)
                                weblinkIndex += 1
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // YouTube tags follow the same plain pattern, youtube_ plus the counter, and
                    // render the same icon as YouTube hyperlinks.
                    trimmedText == " -:YT:- ".trim() -> {
                        try {
                            val youtubeList = when (viewType) {
                                RenderViewType.OPTION -> option?.mediaList?.filter {
                                    it.type == MediaType.YOUTUBE && it.tag ==
                                            "youtube_$youtubeIndex"
                                }
                                RenderViewType.QUESTION -> questionWrapper.question?.mediaList?.filter {
                                    it.type == MediaType.YOUTUBE && it.tag ==
                                            "youtube_$youtubeIndex"
                                }
                                RenderViewType.FEEDBACK -> questionWrapper.question?.feedbackMediaList?.filter {
                                    it.type == MediaType.YOUTUBE && it.tag ==
                                            "youtube_$youtubeIndex"
                                }
                                else -> null
                            }
                            if (youtubeList?.isNotEmpty() == true) {
                                val youtubeMedia = youtubeList.first()
                                addNewLine(containerView)
                                containerView.addView(getYoutubeImageView(youtubeMedia))
                                addNewLine(containerView)
                                youtubeIndex += 1
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    trimmedText == " -:NewLine:- ".trim() -> {
                        addNewLine(containerView)
                    }
                    // Video is shown as an inflated media panel; both its text and its image open
                    // the path through onURLClick. The panel is not played in place.
                    trimmedText == "testVideo".trim() -> {
                        val videoList = when (viewType) {
                            RenderViewType.OPTION -> option?.mediaList?.filter {
                                it.type == MediaType.VIDEO && it.tag ==
                                        "${questionWrapper.question.questionID}_${option.choiceID}_$videoIndex"
                            }
                            RenderViewType.QUESTION -> questionWrapper.question.mediaList?.filter {
                                it.type == MediaType.VIDEO && it.tag ==
                                        "${questionWrapper.question.questionID}_$videoIndex"
                            }
                            RenderViewType.FEEDBACK -> questionWrapper.question.feedbackMediaList?.filter {
                                it.type == MediaType.VIDEO && it.tag ==
                                        "${questionWrapper.question.questionID}_$videoIndex"
                            }
                            else -> null
                        }
                        if (videoList?.isNotEmpty() == true) {
                            val videoMedia = videoList.first()
                            // Inflating with a null parent ignores the layout's root params, so
                            // full-width params are set explicitly on the next line.
                            val videoView = LayoutInflater.from(context)
                                .inflate(R.layout.tp_test_audio_video, null)
                            videoView.layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            videoView.setBackgroundColor(resources.getColor(R.color.tpQuestionBackGroundColor))
                            videoView.findViewById<TextView>(R.id.playMediaText)
                                .setOnClickListener {
                                    videoMedia.path?.let { onURLClick(it) }
                                }
                            videoView.findViewById<ImageView>(R.id.audioVideoImage)
                                .setOnClickListener {
                                    videoMedia.path?.let { onURLClick(it) }
                                }
                            // Video and audio get a spacer before them but none after, unlike the
                            // link icons, which get one on each side.
                            addNewLine(containerView)
                            containerView.addView(videoView)
                            videoIndex += 1
                        }
                    }
                    trimmedText == "testAudio".trim() -> {
                        val audioList = when (viewType) {
                            RenderViewType.OPTION -> option?.mediaList?.filter {
                                it.type == MediaType.AUDIO && it.tag ==
                                        "${questionWrapper.question.questionID}_${option.choiceID}_$audioIndex"
                            }
                            RenderViewType.QUESTION -> questionWrapper.question.mediaList?.filter {
                                it.type == MediaType.AUDIO && it.tag ==
                                        "${questionWrapper.question.questionID}_$audioIndex"
                            }
                            RenderViewType.FEEDBACK -> questionWrapper.question.feedbackMediaList?.filter {
                                it.type == MediaType.AUDIO && it.tag ==
                                        "${questionWrapper.question.questionID}_$audioIndex"
                            }
                            else -> null
                        }
                        if (audioList?.isNotEmpty() == true) {
                            val audioMedia = audioList.first()
                            // Audio views come from MediaRendering, built with only the path, and
                            // are centered in a white full-width container.
                            val audioContainer = LinearLayout(context)
                            audioContainer.layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            audioContainer.setBackgroundColor(Color.WHITE)
                            audioContainer.gravity = Gravity.CENTER_HORIZONTAL
                            mediaRendering?.let {
                                val audioView = it.getViewWithVAudio(
                                    audioMedia.path,
                                    null,
                                    null
                                )
                                audioContainer.addView(audioView)
                            }
                            addNewLine(containerView)
                            containerView.addView(audioContainer)
                            audioIndex += 1
                        }
                    }
                    else -> {
                        // Plain words get a TextView colored by view type; feedback shares the
                        // option color.
                        val textView = when (viewType) {
                            RenderViewType.QUESTION -> getTextViewForQuestion(trimmedText)
                            RenderViewType.PASSAGE -> getTextViewForPassage(trimmedText)
                            RenderViewType.OPTION -> getTextViewForOption(trimmedText)
                            RenderViewType.FEEDBACK -> getTextViewForOption(trimmedText)
                        }
                        // The measured height is stored so any image that follows is sized against
                        // this line of text.
                        heightOfText = textView.measuredHeight
                        if (viewType == RenderViewType.QUESTION) {
                            textView.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_condensed_regular)
                        }
                        containerView.addView(textView)
                    }
                }
            }
        } else if (isNewLineInsertionRequired(text)) {
            // Splits only on the marker with a space on both sides; a marker at the very start or
            // end of the text stays attached to its piece, so each piece then has the bare marker
            // removed. For example, "A -:NewLine:- B" gives "A" and "B", each followed by a
            // spacer.
            val texts = text.split(" -:NewLine:- ")
            for (eachText in texts) {
                val textToAdd = eachText.trim().replace(" -:NewLine:- ".trim().toRegex(), "").trim()
                // Empty pieces, such as from two markers in a row, add neither text nor spacer.
                if (textToAdd.isNotBlank()) {
                    val textView = when (viewType) {
                        RenderViewType.QUESTION -> getTextViewForQuestion(textToAdd).also {
                            it.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_condensed_regular)
                        }
                        RenderViewType.PASSAGE -> getTextViewForPassage(textToAdd)
                        RenderViewType.OPTION -> getTextViewForOption(textToAdd)
                        RenderViewType.FEEDBACK -> getTextViewForOption(textToAdd)
                    }
                    containerView.addView(textView)
                    addNewLine(containerView)
                }
            }
        } else {
            // Text with no markers becomes a single TextView, and heightOfText is left unchanged.
            val textView = when (viewType) {
                RenderViewType.QUESTION -> getTextViewForQuestion(text).also {
                    it.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_condensed_regular)
                }
                RenderViewType.PASSAGE -> getTextViewForPassage(text)
                RenderViewType.OPTION -> getTextViewForOption(text)
                RenderViewType.FEEDBACK -> getTextViewForOption(text)
            }
            containerView.addView(textView)
        }
        // The container is measured unspecified after each render so its natural size can be read
        // before layout.
        containerView.measure(0, 0)
    }

    /**
     * Adds a transparent full-width strip 10 dp tall, for example 20 px at density 2, which acts
     * as a line break between views.
     */
    private fun addNewLine(containerView: UniversalWrapPanel) {
        val lineView = LinearLayout(context)
        lineView.layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (10 * density).toInt())
        lineView.setBackgroundColor(Color.TRANSPARENT)
        containerView.addView(lineView)
    }

    /**
     * A plain substring check, so the markers count even inside longer words. QueTable turns on
     * word-by-word rendering but has no branch of its own, so the token is shown as text.
     */
    private fun isCustomRenderingRequired(content: String): Boolean {
        return (content.contains("QueTable".trim())
                || content.contains("testImage".trim())
                || content.contains("testAudio".trim())
                || content.contains("testVideo".trim())
                || content.contains(" -:YT:- ".trim())
                || content.contains(" -:WL:- ".trim())
                || content.contains(" -:HL:- ".trim())
                || content.contains(" testBlankEdit ".trim()))
    }

    /**
     * Checked only when no custom marker is present.
     */
    private fun isNewLineInsertionRequired(content: String): Boolean {
        return content.contains(" -:NewLine:- ".trim())
    }
    // endregion

    // region View related stuff
    private fun getTextViewForQuestion(text: String): TextView {
        return getDynamicTextView(text, R.color.tpQuestionTextColor)
    }

    private fun getTextViewForOption(text: String): TextView {
        return getDynamicTextView(text, R.color.tpOptionTextColor)
    }

    private fun getTextViewForPassage(text: String): TextView {
        return getDynamicTextView(text, R.color.tpPassageTextColor)
    }

    /**
     * Text size is the SP_17 dimension in pixels plus the parent's whole-pixel font increase; with
     * a 34 px dimension and an increase of 4, the text is 38 px.
     */
    private fun getDynamicTextView(
        text: String,
        textColor: Int
    ): TextView {
        val textView = TextView(context)
        val lp = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.addRule(RelativeLayout.CENTER_VERTICAL)
        textView.layoutParams = lp
        textView.setLineSpacing(textView.resources.getDimension(R.dimen.DP_4), 1f)
        textView.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_condensed_regular)
        textView.setPadding(
            textView.resources.getDimensionPixelSize(R.dimen.DP_4),
            textView.resources.getDimensionPixelSize(R.dimen.DP_4),
            0,
            textView.resources.getDimensionPixelSize(R.dimen.DP_4)
        )
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            textView.resources.getDimension(R.dimen.SP_17) + getFontSizePreferenceValue()
        )
        textView.setTextColor(ContextCompat.getColor(requireContext(), textColor))
        textView.text = text
        // Measuring here makes measuredHeight available at once, before the view is attached,
        // which renderData uses for heightOfText.
        textView.measure(0, 0)
        return textView
    }

    private fun getDynamicEditText(): EditText {
        val editText = EditText(context)
        val lp = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        editText.layoutParams = lp
        // Padding is in raw pixels, not dp, so it looks smaller on denser screens.
        editText.setPadding(10, 10, 10, 10)
        editText.setTextColor(ContextCompat.getColor(requireContext(), R.color.tpOptionTextColor))
        editText.minHeight = 0
        try {
            // The cursor drawable is set by reflection on TextView's declared field; if the field
            // is missing or blocked, the exception is printed and the default cursor stays.
            val field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            field.isAccessible = true
            field.set(editText, R.drawable.fib_cursor)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        editText.minWidth = 0
        editText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.SP_17) + getFontSizePreferenceValue()
        )
        // Six ems wide and one line, so long answers scroll sideways inside the blank; the Done
        // action is offered on the keyboard.
        editText.setEms(6)
        editText.setLines(1)
        editText.setSingleLine()
        editText.background = ContextCompat.getDrawable(requireContext(), R.drawable.fib_edit_text_bg)
        editText.imeOptions = EditorInfo.IME_ACTION_DONE
        return editText
    }

    /**
     * The icon is wrap-sized and opens the media path on tap; a null path makes the tap do
     * nothing.
     */
    private fun getYoutubeImageView(
        youtubeMedia: Media
    ): ImageView {
        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val youtubeImageView = ImageView(requireContext())
        youtubeImageView.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_youtube, requireContext().theme))
        youtubeImageView.layoutParams = layoutParams
        youtubeImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        youtubeImageView.setOnClickListener {
            youtubeMedia.path?.let { url -> onURLClick(url) }
        }
        return youtubeImageView
    }

    /**
     * Same as the YouTube icon but with the web link drawable, shared by the hyperlink and web
     * link markers.
     */
    private fun getWeblinkImageView(
        weblinkMedia: Media
    ): ImageView {
        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val weblinkImageView = ImageView(requireContext())
        weblinkImageView.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_weblink, requireContext().theme))
        weblinkImageView.layoutParams = layoutParams
        weblinkImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        weblinkImageView.setOnClickListener {
            weblinkMedia.path?.let { url -> onURLClick(url) }
        }
        return weblinkImageView
    }

    /**
     * Width and height are used as pixels. Zero height means wrap content, which also avoids
     * dividing by zero in the next case.
     */
    private fun getDynamicImageView(width: Float, height: Float): ImageView {

        val layoutParams = when {
            height == 0f -> {
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
            }

            // An image shorter than the last text line is scaled to the text height, and its width
            // is multiplied by heightOfText / height / 1.5. For example, width 30, height 20 and
            // text height 40 give 40 by 40.
            heightOfText > 0 && height < heightOfText -> {
                RelativeLayout.LayoutParams(
                    (width * (heightOfText * 1f / height / 1.5f)).toInt(),
                    heightOfText
                )
            }

            else -> {
                // Otherwise the media's own size is used, truncated to whole pixels.
                RelativeLayout.LayoutParams(width.toInt(), height.toInt())
            }
        }

        val image = ImageView(requireContext())
        image.setPadding(3, 0, 3, 0)
        image.layoutParams = layoutParams
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        return image
    }

    /**
     * Shows the collapse icon while the player is expanded and the expand icon otherwise; a failed
     * parent cast is caught and printed.
     */
    protected fun toggleExpandButton(ivExpand: ImageView) {
        try {
            if (isExpanded) {
                ivExpand.setImageResource(R.drawable.ic_tp_collapse)
            } else {
                ivExpand.setImageResource(R.drawable.ic_tp_expand)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Casts the parent without a guard, so reading this outside a TestPlayerFragment throws;
     * toggleExpandButton catches that.
     */
    protected val isExpanded: Boolean get() {
        return (parentFragment as TestPlayerFragment).isExpanded
    }
    // endregion

    fun getFontSizePreferenceValue(): Int {
        // Any failure, including a parent that isn't a TestPlayerFragment, gives 0, so text falls
        // back to the base size.
        return try {
            (parentFragment as TestPlayerFragment).fontIncreaseBy
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    // region Listener related functions
    override fun onVisibleToUser() {
        // Time is counted only while the page is visible to the user: the timer starts here and
        // stops in onInVisibleToUser.
        questionWrapper.startQuestionTimer()
    }

    override fun onInVisibleToUser() {
        questionWrapper.stopQuestionTimer()
    }
    // endregion

    private fun doInitialUISetup() {
        // Feedback, survey and feedback review launches hide the score view. INVISIBLE keeps its
        // space in the layout, and a null score view is skipped.
        when (TestInput.launchType) {
            TestLaunchType.FEEDBACK,
            TestLaunchType.SURVEY, TestLaunchType.FEEDBACK_REVIEW -> {
                getScoreTextView()?.visibility = View.INVISIBLE
            }
            else -> {}
        }
    }

    /**
     * Subclasses return the view that shows the score, or null if the page has none.
     */
    abstract fun getScoreTextView(): TextView?

    abstract fun onURLClick(url: String)

    /**
     * Chooses which media list is searched and which text color is used. PASSAGE has no media
     * list, so passage markers render no media.
     */
    private enum class RenderViewType {
        QUESTION,
        OPTION,
        PASSAGE,
        FEEDBACK
    }
}
