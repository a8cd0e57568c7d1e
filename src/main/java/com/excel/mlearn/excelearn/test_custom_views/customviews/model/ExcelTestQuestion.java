/*
 * Abstract base for a test question: it holds one question's data, renders it into a container,
 * and reports user actions through java.util.Observable. renderComplete records the container,
 * reads display density, loads the hint texts and calls the subclass's renderView, which can use
 * renderQuestionAndMarks and renderSolutionLayout. Both build their body with renderContent, which
 * turns marker words into blanks, tables, images, video and audio, and every other word into text.
 * The action bar (marks, bookmark, hints, refresh) follows ExcelTestPreferences, which
 * needToInflateActionsLayout loads before the action-bar methods read it. Bookmark toggles notify
 * observers with no argument; media start and stop notify with a MovementOfScrambleView.
 */
package com.excel.mlearn.excelearn.test_custom_views.customviews.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.test_custom_views.customviews.ExcelTPConstant;
import com.excel.mlearn.excelearn.test_custom_views.customviews.HintPagerAdapter;
import com.excel.mlearn.excelearn.test_custom_views.customviews.InvalidArgumentSizeException;
import com.excel.mlearn.excelearn.test_custom_views.customviews.QuestionEvaluation;
import com.excel.mlearn.excelearn.test_custom_views.customviews.QuestionTableRendering;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.excel.testplayer.ui.player.questions.UniversalWrapPanel;
import com.excel.testplayer.ui.player.media.MediaDialog;
import com.excel.testplayer.ui.player.media.MediaRendering;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is base class for all kind of questions
 */

public abstract class ExcelTestQuestion extends Observable  {
    /* Common for all question types */

    public String questionGUID;
    public String questionText;
    public ExcelTPConstant.QUESTION_TYPE questionType;
    public boolean shouldShowSectionName = true;
    public String sectionName;
    public String testScheduleUserId;
    public String questionID;
    public String sectionID;
    public String marks;
    public String questionOrder;
    public String validated;
    public boolean isSkippable;
    public boolean isSwipable;
    public String maxUserInputAllowed;
    public boolean needToShuffleChoices;
    public String hintText;
    public ArrayList<ExcelQuestionMedia> questionMediaList;
    public ArrayList<ExcelQuestionTableContent> questionTableContentList;
    public boolean showCorrectAnswers = true;
    public String descriptiveSolution;
    public boolean bookmarked = false;
    public long timeSpent;
    public boolean attempted;
    /**
     * Screen density used to scale dp sizes; it stays 1 until renderComplete reads the real value.
     */
    protected float density = 1;
    public QuestionEvaluation questionEvaluation;
    protected View actionsView;
    public List<ExcelOption> options;
    /**
     * optionsCopy holds one new ExcelOption per entry of options, built by setOptions;
     * userSelection is refreshed from getUserSelection each time getJSON runs.
     */
    protected List<ExcelOption> optionsCopy, userSelection, correctSelection;
    public boolean isInReviewMode;
    public ExcelTPConstant.FIB_PREFERENCE questionPreference;
    public static boolean FIB_IS_QUSWER = true;
    /**
     * Null until needToInflateActionsLayout loads it; renderMarksText, the bookmark and hints
     * renderers and setActionLayout read it without a null check, so they depend on that call
     * having run.
     */
    private ExcelTestPreferences testPreferences = null;
    protected Context context;
    protected ViewGroup parentContainerView = null;
    /**
     * Filled with five fixed strings by renderComplete and shown one per page by the hints dialog.
     */
    String[] hintsList = null;
    MediaRendering imagesRendering = null;
    /**
     * Dot container inside the hints dialog; it is set by alert and is one of the groups that
     * clearMemory empties.
     */
    LinearLayout pagerIdicatorLayout;
    private int dotsCount;
    private ImageView[] dots;
    public CountDownTimer questionTimer = null;
    /**
     * Both values are in seconds; remaining is updated on every tick, so a stopped timer keeps the
     * last second reached.
     */
    public long totalQuestionTimerInSeconds = 0;
    public long remainingQuestionTimerInSeconds = 0;

    /**
     * Starts a one-second-tick countdown from the smaller of the total and the remaining time.
     * Example: total 60 and remaining 45 gives a 45-second timer, and total becomes 45. Remaining
     * must be set before the first call: left at its default of 0, it shrinks the total to 0 and
     * the timer runs for no time.
     */
    public void startQuestionTimer() {
        if (remainingQuestionTimerInSeconds < totalQuestionTimerInSeconds) {
            totalQuestionTimerInSeconds = remainingQuestionTimerInSeconds;
        }
        questionTimer = new CountDownTimer(totalQuestionTimerInSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // toSeconds truncates, so 44,999 ms left is stored as 44.
                remainingQuestionTimerInSeconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    /**
     * Cancelling leaves remainingQuestionTimerInSeconds at its last tick, which startQuestionTimer
     * then resumes from.
     */
    public void stopQuestionTimer() {
        if (questionTimer != null) {
            questionTimer.cancel();
            questionTimer = null;
        }
    }

    /**
     * Does nothing before renderComplete has stored a container.
     */
    public void removeListeners() {
        if (parentContainerView != null) {
            resetListeners(parentContainerView);
        }
    }

    protected void setNullToView(View... args) {
        if (args != null) {
            for (View view : args) {
                if (view != null) {
                    view = null;
                }
            }
        }
    }

    protected void setNullToView(ViewGroup... args) {
        if (args != null) {
            for (ViewGroup view : args) {
                if (view != null) {
                    view.removeAllViews();
                }
            }
        }
    }

    /**
     * Empties the root container and the hint-dot layout; the fields themselves stay set.
     */
    public void clearMemory() {
        if (parentContainerView != null) {
            parentContainerView.removeAllViews();
            setNullToView(pagerIdicatorLayout, parentContainerView);
            setNullToView(actionsView);
        }
    }

    /**
     * context must already be set, because it is used at once for media rendering, colours and
     * density. Density is read before renderView runs, so subclasses get the real value. In review
     * mode all listeners are stripped after rendering, which leaves the question read-only.
     */
    public void renderComplete(ViewGroup container) {
        parentContainerView = container;
        imagesRendering = MediaRendering.getMediaRendering(context);
        parentContainerView.setBackgroundColor(context.getResources().getColor(R.color.list_bg));
        density = context.getResources().getDisplayMetrics().density;
        hintsList = new String[5];
        hintsList[0] = "Android is a mobile operating system developed by Google, based on the Linux kernel and designed primarily for touchscreen mobile devices such as smartphones and tablets.";
        hintsList[1] = "Android has the largest installed base of all operating systems of any kind. Android has been the best selling OS on tablets since 2013, and on smartphones it is dominant by any metric";
        hintsList[2] = "Android's source code is released by Google under open source licenses, although most Android devices ultimately ship with a combination of open source and proprietary software, including proprietary software required for accessing Google services.";
        hintsList[3] = "Android is popular with technology companies that require a ready-made, low-cost and customizable operating system for high-tech devices.";
        hintsList[4] = " The success of Android has made it a target for patent (and copyright) litigation as part of the so-called smartphone wars between technology companies.";
        renderView(parentContainerView);
        if (isInReviewMode) {
            resetListeners(container);
        }
    }

    protected abstract void renderView(ViewGroup container);

    /**
     * Walks the view tree depth-first, clearing click and touch listeners. The subtree whose id is
     * testAudioVideoPlayLayout and any leaf with id mediaButton are skipped, so media controls
     * keep working in review mode. Any exception is printed and the walk stops at that point.
     */
    protected void resetListeners(View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup viewGroup = ((ViewGroup) v);
                if (viewGroup.getId() != R.id.testAudioVideoPlayLayout) {
                    viewGroup.setOnClickListener(null);
                    viewGroup.setOnTouchListener(null);
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        View child = viewGroup.getChildAt(i);
                        resetListeners(child);
                    }
                }
            } else if (v instanceof View && v.getId() != R.id.mediaButton) {
                (v).setOnClickListener(null);
                (v).setOnTouchListener(null);
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * Only the first list passed is used. A call with no lists throws InvalidArgumentSizeException
     * after printing it. options keeps the caller's list, and optionsCopy gets a separate copy of
     * each option made through the copy constructor.
     */
    public void setOptions(List<ExcelOption>... args) throws InvalidArgumentSizeException {
        try {
            if (args.length < 0) {
                throw new InvalidArgumentSizeException("Invalid argument size!!!");
            }
            if (args.length < 1) {
                throw new InvalidArgumentSizeException("Invalid input");
            }
            options = args[0];
        } catch (InvalidArgumentSizeException e) {
            e.printStackTrace();
            throw e;
        }
        optionsCopy = new ArrayList<>();
        for (ExcelOption option : options) {
            ExcelOption optionCopy = new ExcelOption(option);
            optionsCopy.add(optionCopy);
        }
    }

    /**
     * The refresh button is wired even for unattempted questions, so this attempted check is what
     * keeps the button inert until then. refreshView is empty here and does something only in
     * subclasses that override it. The button is redrawn afterwards to match the new state.
     */
    View.OnClickListener refreshListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (attempted) {
                refreshView();
                renderRefreshButton();
            }
        }
    };

    /**
     * This listener and startTimerListener are handed to the video and audio renderers, so media
     * playback raises the events built by pauseTimers and startTimers.
     */
    View.OnClickListener pauseTimerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pauseTimers();
        }
    };

    View.OnClickListener startTimerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startTimers();
        }
    };

    View.OnClickListener hintsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            alert();
        }
    };

    /**
     * Toggles the bookmark flag and restyles the icon to match. The icon is found by the
     * "BookMark" tag that renderBookMarkButton puts on the button itself, and findViewWithTag also
     * matches the view it is called on. Observers get notified with no argument, which sets this
     * event apart from the media events.
     */
    View.OnClickListener bookmarkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ImageView icon = v.findViewWithTag("BookMark");
            LayerDrawable bookMarkIcon = (LayerDrawable) context.getResources().getDrawable(R.drawable.round_drawable_bookmark);
            GradientDrawable bookMarkBackgroundOuter = (GradientDrawable) bookMarkIcon.findDrawableByLayerId(R.id.outerCircleBookmark);
            GradientDrawable bookMarkBackgroundInner = (GradientDrawable) bookMarkIcon.findDrawableByLayerId(R.id.innerCircleBookmark);
            bookMarkBackgroundOuter.setColor(context.getResources().getColor(R.color.colorPrimaryTextColor_constant));
            if (bookmarked){
                bookmarked = false;
                icon.setImageDrawable(Constants.getSecondaryTintAppliedDrawable(context, context.getResources().getDrawable(R.drawable.ic_tp_for_bookmark)));
                icon.setBackgroundDrawable(null);
            } else {
                bookMarkBackgroundInner.setColor(context.getResources().getColor(R.color.colorPrimaryTextColor_constant));
                icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tp_bookmark));
                bookmarked = true;
                icon.setBackgroundDrawable(bookMarkIcon);
            }
            setChanged();
            notifyObservers();
        }
    };

    /**
     * Tells observers that media playback is starting by sending a MovementOfScrambleView with
     * isLaunchingMedia set. setChanged is required, because Observable skips notification without
     * it.
     */
    private void pauseTimers() {
        MovementOfScrambleView scrambleViewEvent = new MovementOfScrambleView();
        scrambleViewEvent.isLaunchingMedia = true;
        setChanged();
        notifyObservers(scrambleViewEvent);
    }

    /**
     * Counterpart of pauseTimers, sending a MovementOfScrambleView with isStoppedMedia set.
     */
    private void startTimers() {
        MovementOfScrambleView scrambleViewEvent = new MovementOfScrambleView();
        scrambleViewEvent.isStoppedMedia = true;
        setChanged();
        notifyObservers(scrambleViewEvent);
    }

    /**
     * Builds a wrap panel from marked-up text. If any marker word appears, the text is split on
     * whitespace and each word becomes its own view. For example, "Find x testBlankEdit now" gives
     * text "Find", text "x", an EditText, and text "now". Without markers, the text is rendered
     * whole, or split on newline markers. Empty content returns an empty, measured panel. type
     * picks the colour and size: "Question", "option" or "solution".
     */
    protected UniversalWrapPanel renderContent(String content, FillInTheBlanksQuestion question,
                                               List<ExcelOption> userAnswers, int padding,
                                               ExcelOption excelOption, String type) {
        UniversalWrapPanel uwpContent = new UniversalWrapPanel(context, null);
        uwpContent.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        uwpContent.setId(R.id.universal_wrap_panel_id);
        // Each media kind has its own counter, so the n-th marker of a kind takes the n-th list
        // entry of that kind: images are stored first, and video (mediaType 2) and audio (1) are
        // picked by their mediaType. The list must hold at least as many entries of a kind as its
        // markers, since nothing guards against running past them. Only the table lookup sits
        // inside a try.
        int imageItem = 0, videoItem = 0, audioItem = 0, tableItem = 0, editItem = 0;
        if (content.length() > 0) {
            if (isCustomRenderingrequired(content)) {
                String[] arrawOfWords = content.split("\\s+");
                for (final String word : arrawOfWords) {
                    final String typedString = word.trim();
                    // Blank to fill in. For a FillInTheBlanksQuestion, editItem walks userAnswers
                    // in blank order, so userAnswers must be non-null there. question must be
                    // non-null when a text watcher is attached outside review mode.
                    if (typedString.equals("testBlankEdit")) {
                        final EditText editText = new EditText(context);
                        editText.setLayoutParams(new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT));
                        editText.setPadding(10, 10, 10, 10);
                        editText.setTextColor(context.getResources().getColor(R.color.blackColor));
                        editText.setMinHeight(0);
                        editText.setMinWidth(0);
                        editText.setEms(5);
                        editText.setGravity(Gravity.CENTER);
                        editText.setLines(1);
                        editText.setSingleLine();
                        uwpContent.addView(editText);
                        if (this instanceof FillInTheBlanksQuestion) {
                            // A blank beyond the saved answers, or with a null answer, stays empty
                            // and keeps the default colour and size.
                            if (userAnswers.size() > editItem && userAnswers.get(editItem) != null) {
                                ExcelOption userOption = userAnswers.get(editItem);
                                editText.setTextColor(getFontColor(type));
                                editText.setTextSize(getFontSize(type));
                                editText.setText((userOption.userEnteredText == null) ? "" : userOption.userEnteredText);
                                // Tagging the blank with the answer's choiceID ties the typed text
                                // back to that choice.
                                editText.setTag(userOption.choiceID);
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                            }
                            editText.measure(0, 0);
                            // In review mode the blank is made unfocusable rather than given a
                            // watcher, so the saved answer shows but cannot be edited.
                            if (!isInReviewMode) {
                                FillInTheBlanksQuestion.GenericTextWatcher textWatcher = question.new GenericTextWatcher(editText, false);
                                editText.addTextChangedListener(textWatcher);
                            } else  {
                                editText.setClickable(false);
                                editText.setFocusable(false);
                                editText.setFocusableInTouchMode(false);
                            }
                            editItem++;
                        } else {
                            editText.setTag(editItem);
                        }
                    } else if (typedString.equals("QueTable")) {
                        try {
                            if (questionTableContentList != null && !questionTableContentList.isEmpty()) {
                                ExcelQuestionTableContent questionTableContent = questionTableContentList.get(tableItem);
                                String trTextData = questionTableContent.trContent;
                                // trContent holds comma-separated JSON values without brackets;
                                // wrapping it gives a parseable array, for example "{..},{..}"
                                // becomes "[{..},{..}]". If any step fails, the table is skipped
                                // and tableItem is not advanced, so the next table marker retries
                                // the same entry.
                                JSONArray jsonarray = new JSONArray("[" + trTextData + "]");
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("maxCharInTable", questionTableContent.maxCharInTable);
                                jsonObject.put("tableContent", jsonarray);
                                LinearLayout root = new LinearLayout(context);

                                LinearLayout.LayoutParams rootLayoutParams
                                        = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);

                                root.setLayoutParams(rootLayoutParams);
                                root.setGravity(Gravity.CENTER_HORIZONTAL);
                                root.setBackgroundColor(Color.WHITE);
                                QuestionTableRendering questionTableRendering = new QuestionTableRendering(context);
                                uwpContent.addView(questionTableRendering.renderTable(root, questionTableContent.tableCounter, context, jsonObject));
                                tableItem++;
                            }
                        } catch (Exception E) {
                            E.printStackTrace();
                        }
                    } else if (typedString.equals("testImage")) {
                        // Question media take priority. Option media are used only when the
                        // question has none, for example when rendering an option's text with its
                        // excelOption. A size that is not numeric makes Float.valueOf or
                        // Integer.valueOf throw, and nothing here catches it.
                        if (questionMediaList != null && !questionMediaList.isEmpty()) {
                            ExcelQuestionMedia questionMedia = questionMediaList.get(imageItem++);
                            View rootImageView = imagesRendering.renderImage(questionMedia.mediaSrc, "testImage", null,
                                    Float.valueOf(questionMedia.imageHeight), Float.valueOf(questionMedia.imageWidth));
                            uwpContent.addView(rootImageView);
                        } else {
                            if (excelOption != null && excelOption.optionMediaList != null && !excelOption.optionMediaList.isEmpty()) {
                                ExcelQuestionMedia questionOptionMedia = excelOption.optionMediaList.get(imageItem++);
                                int desiredHeight = Integer.valueOf(questionOptionMedia.imageHeight);
                                int desiredWidth = Integer.valueOf(questionOptionMedia.imageWidth);
                                View rootImageView = imagesRendering.renderImage(questionOptionMedia.mediaSrc, "testImage", null, desiredHeight, desiredWidth);
                                uwpContent.addView(rootImageView);
                            }
                        }
                    } else if (typedString.equals("testVideo")) {
                        if (questionMediaList != null && !questionMediaList.isEmpty()) {
                            ExcelQuestionMedia questionMedia = questionMediaOfType("2", videoItem++);
                            LinearLayout root = new LinearLayout(context);

                            LinearLayout.LayoutParams rootLayoutParams
                                    = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);

                            root.setLayoutParams(rootLayoutParams);
                            root.setGravity(Gravity.CENTER_HORIZONTAL);
                            root.setBackgroundColor(Color.WHITE);
                            // Stored sizes are in dp and are scaled to pixels, for example height
                            // "120" at density 2.0 gives 240 px.
                            View rootVideoView = imagesRendering.renderVideoView(questionMedia.mediaSrc, (int) (Double.valueOf(questionMedia.imageHeight) * density),
                                    (int) (Double.valueOf(questionMedia.imageWidth) * density), startTimerListener, pauseTimerListener);
                            root.addView(rootVideoView);
                            uwpContent.addView(root);
                        }
                    } else if (typedString.equals("testAudio")) {
                        if (questionMediaList != null && !questionMediaList.isEmpty()) {
                            ExcelQuestionMedia questionMedia = questionMediaOfType("1", audioItem++);

                            LinearLayout root = new LinearLayout(context);

                            LinearLayout.LayoutParams rootLayoutParams
                                    = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);

                            root.setLayoutParams(rootLayoutParams);
                            root.setGravity(Gravity.CENTER_HORIZONTAL);
                            root.setBackgroundColor(Color.WHITE);

                            // Audio is streamed from the service's image-download base address
                            // joined with the media's relative mediaSrc.
                            String audioURl = WebServiceURL.Companion.getSERVICE_BASE_ADDRESS_FOR_IMAGE_DOWNLOAD()  + questionMedia.mediaSrc;
                            View rootAudioView = imagesRendering.getViewWithVAudio(audioURl, startTimerListener, pauseTimerListener);
                            root.addView(rootAudioView);
                            uwpContent.addView(root);
                        }
                    } else if (typedString.equals("-:NewLine:-")) {
                        LinearLayout lineSeparator = new LinearLayout(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                5);
                        lineSeparator.setLayoutParams(layoutParams);
                        lineSeparator.setBackgroundColor(Color.WHITE);
                        uwpContent.addView(lineSeparator);
                    } else {
                        // Any other word, including one that only contains a marker such as
                        // "testImages", is shown as plain text.
                        renderWithDynamicTextView(uwpContent, typedString, padding, type);
                    }
                }
            }  else {
                if (isNewLineInsertionRequired(content)) {
                    // Splitting needs spaces on both sides of the marker, so a marker at the edge
                    // survives and is removed by replaceAll. For example, "A -:NewLine:- B
                    // -:NewLine:-" splits into "A" and "B -:NewLine:-", which becomes "B". A
                    // separator follows every non-empty segment, including the last one.
                    String[] arrayOfStrings = content.split(" -:NewLine:- ");
                    for (String eachString : arrayOfStrings) {
                        String textToRender = eachString.trim();
                        textToRender = textToRender.replaceAll("-:NewLine:-", "");
                        textToRender = textToRender.trim();
                        if ((!textToRender.isEmpty()) && (!textToRender.equals(" "))) {
                            renderWithDynamicTextView(uwpContent, textToRender, padding, type);
                            LinearLayout lineSeparator = new LinearLayout(context);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    5
                            );
                            lineSeparator.setLayoutParams(layoutParams);
                            lineSeparator.setBackgroundColor(Color.WHITE);
                            uwpContent.addView(lineSeparator);
                        }
                    }
                } else {
                    renderWithDynamicTextView(uwpContent, content, padding, type);
                }
                // This path returns without the final panel measure, but each
                // renderWithDynamicTextView call has already measured the panel.
                return uwpContent;
            }
        }
        uwpContent.measure(0, 0);
        return uwpContent;
    }

    /** The item-th (from 0) entry of questionMediaList with this mediaType, or null. */
    private ExcelQuestionMedia questionMediaOfType(String mediaType, int item) {
        for (ExcelQuestionMedia media : questionMediaList) {
            if (mediaType.equals(media.mediaType) && item-- == 0) {
                return media;
            }
        }
        return null;
    }

    /**
     * Padding is applied to left, top and bottom but not right, and 4 dp of extra spacing goes
     * between wrapped lines.
     */
    private void renderWithDynamicTextView(UniversalWrapPanel uwpContent, String text, int padding, String type) {
        TextView desc = new TextView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        desc.setLayoutParams(params);
        desc.setLineSpacing((int) (4 * density), 1);
        desc.setPadding(padding, padding, 0, padding);
        desc.setTextColor(getFontColor(type));
        desc.setTextSize(getFontSize(type));
        desc.setText(text);
        desc.measure(0, 0);
        uwpContent.addView(desc);
        uwpContent.measure(0, 0);
    }

    /**
     * Any type other than the three handled cases yields 0, which is fully transparent.
     */
    private int getFontColor(String type) {
        int fontColor = 0;
        switch (type) {
            case "option" : fontColor = context.getResources().getColor(R.color.subHeadingTextColor_new);
                break;
            case "solution" : fontColor = context.getResources().getColor(R.color.light_grey_color);
                break;
            case "Question" : fontColor = context.getResources().getColor(R.color.heading_text_color);
                break;
        }
        return fontColor;
    }

    /**
     * Converts the dimension's pixel value back by density and truncates it to a whole number,
     * which setTextSize reads as sp. Example: 14 sp at density 1.5 with font scale 1.15 is 24.15
     * px, which gives 16.1, so the size is 16. An unknown type yields 0.
     */
    private float getFontSize(String type) {
        int fontSize = 0;
        float textSize = 0;
        switch (type) {
            case "Question" : textSize = context.getResources().getDimension(R.dimen.SP_14) / density;
                fontSize = (int) textSize;
                break;
            case "option" : textSize = context.getResources().getDimension(R.dimen.SP_13) / density;
                fontSize = (int) textSize;
                break;
            case "solution" :
                textSize = context.getResources().getDimension(R.dimen.SP_14) / density;
                fontSize = (int) textSize;
                break;
        }
        return fontSize;
    }

    /**
     * A plain substring test: true if any of the five marker words appears anywhere, even inside a
     * longer word.
     */
    private boolean isCustomRenderingrequired(String questionText) {
        return (questionText.contains("QueTable") || questionText.contains("testImage") || questionText.contains("testAudio") || questionText.contains("testVideo") || questionText.contains("testBlankEdit"));
    }

    private boolean isNewLineInsertionRequired(String questionText) {
        if (questionText.contains(" -:NewLine:- "))
            return true;
        return false;
    }

    /**
     * Loads the shared preferences into testPreferences as a side effect. The action bar is needed
     * if score, bookmark or hints are enabled, or if a section name is set, even with all three
     * disabled.
     */
    private boolean needToInflateActionsLayout() {
        testPreferences = ExcelTestPreferences.getPreferenceInstance();
        if (testPreferences.shouldDisplayScoreForAll()) {
            return true;
        }
        if (testPreferences.shouldEnableBookMark()) {
            return true;
        }
        if (testPreferences.shouldEnableHints()) {
            return true;
        }
        if (sectionName != null) return true;
        return false;
    }

    /**
     * actionsView must already be inflated. INVISIBLE rather than GONE keeps the label's space, so
     * the other buttons keep their positions.
     */
    public void renderMarksText() {
        TextView marksTextView = (TextView) actionsView.findViewById(R.id.maxMarksText);
        if (marksTextView != null) {
            if (testPreferences.shouldDisplayScoreForAll()) {
                marksTextView.setTextColor(context.getResources().getColor(R.color.whiteColor));
                marksTextView.setText(context.getResources().getString(R.string.marks_text, marks));
                marksTextView.setBackground(Constants.getThemeBackgroundWithCorner(context, R.color.colorPrimary, 25));
                marksTextView.setTextSize((int) (context.getResources().getDimension(R.dimen.SP_14) / density));
            } else {
                marksTextView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Three states: hidden in review mode; active, with listener, tag and an icon showing the
     * current flag; or disabled, a grey filled icon with no listener.
     */
    public void renderBookMarkButton () {
        if (actionsView != null) {
            ImageButton bookmarkImage = (ImageButton) actionsView.findViewById(R.id.bookmarkImage);
            // set image button background drawable with background color and stroke color
            if (isInReviewMode) {
                bookmarkImage.setVisibility(View.INVISIBLE);
            } else {
                if (bookmarkImage != null) {
                    LayerDrawable bookMarkIcon = (LayerDrawable) context.getResources().getDrawable(R.drawable.round_drawable_bookmark);
                    GradientDrawable bookMarkBackgroundOuter = (GradientDrawable) bookMarkIcon.findDrawableByLayerId(R.id.outerCircleBookmark);
                    GradientDrawable bookMarkBackgroundInner = (GradientDrawable) bookMarkIcon.findDrawableByLayerId(R.id.innerCircleBookmark);
                    if (testPreferences.shouldEnableBookMark() && !isInReviewMode) {
                        bookmarkImage.setOnClickListener(bookmarkListener);
                        bookMarkBackgroundOuter.setColor(context.getResources().getColor(R.color.colorPrimaryDark));
                        if (bookmarked) {
                            bookmarkImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tp_bookmark));
                            bookMarkBackgroundInner.setColor(context.getResources().getColor(R.color.colorPrimaryDark));
                            bookmarkImage.setBackgroundDrawable(bookMarkIcon);
                        } else {
                            bookmarkImage.setBackgroundDrawable(null);
                            bookmarkImage.setImageDrawable(Constants.getSecondaryTintAppliedDrawable(context, context.getResources().getDrawable(R.drawable.ic_tp_for_bookmark)));
                        }
                        bookmarkImage.setTag("BookMark");
                    } else {
                        bookMarkBackgroundOuter.setColor(context.getResources().getColor(R.color.testplayer_gray));
                        bookmarkImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tp_bookmark));

                        bookMarkBackgroundInner.setColor(context.getResources().getColor(R.color.testplayer_gray));
                        bookmarkImage.setBackgroundDrawable(bookMarkIcon);
                    }
                }
            }
        }
    }

    /**
     * Same pattern as the bookmark button: hidden in review mode, primary-coloured and clickable
     * when hints are enabled, grey and inert otherwise.
     */
    public void renderHintsButton () {
        if (actionsView != null) {
            ImageButton hintsImage = (ImageButton) actionsView.findViewById(R.id.hintsImage);
            if (isInReviewMode) {
                hintsImage.setVisibility(View.INVISIBLE);
            } else {
                if (hintsImage != null) {
                    if (testPreferences.shouldEnableHints() && !isInReviewMode) {
                        hintsImage.setOnClickListener(hintsListener);
                        GradientDrawable hintsBackground = (GradientDrawable) context.getResources().getDrawable(R.drawable.round_drawable);
                        hintsBackground.setColor(context.getResources().getColor(R.color.colorPrimary));
                        hintsImage.setBackgroundDrawable(hintsBackground);
                    } else {
                        GradientDrawable hintsBackground = (GradientDrawable) context.getResources().getDrawable(R.drawable.round_drawable);
                        hintsBackground.setColor(context.getResources().getColor(R.color.testplayer_gray));
                        hintsImage.setBackgroundDrawable(hintsBackground);
                    }
                }
            }
        }
    }

    /**
     * The listener is always attached outside review mode; the background colour shows whether the
     * question has been attempted. refreshListener calls this again after refreshing.
     */
    public void renderRefreshButton() {
        if (actionsView != null) {
            ImageButton refreshImage = (ImageButton) actionsView.findViewById(R.id.refreshImage);
            if (refreshImage != null) {
                if (!isInReviewMode) {
                    refreshImage.setOnClickListener(refreshListener);
                    GradientDrawable refreshBackground = (GradientDrawable) context.getResources().getDrawable(R.drawable.round_drawable);
                    if (attempted) {
                        refreshBackground.setColor(context.getResources().getColor(R.color.colorPrimaryTextColor_constant));
                        refreshImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tp_refresh));
                    } else {
                        refreshBackground.setColor(context.getResources().getColor(R.color.colorLightGray));
                        refreshImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tp_refresh));
                    }
                    refreshImage.setBackgroundDrawable(refreshBackground);
                } else {
                    refreshImage.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Runs the four action renderers in order. The whole action row is removed when score,
     * bookmark and hints are all off, which leaves only the section header that a non-null
     * sectionName can still require.
     */
    public void setActionLayout() {
        this.renderMarksText();
        this.renderBookMarkButton();
        this.renderHintsButton();
        this.renderRefreshButton();
        if (!testPreferences.shouldDisplayScoreForAll() && !testPreferences.shouldEnableBookMark() && !testPreferences.shouldEnableHints()) {
            actionsView.findViewById(R.id.testActionLayout).setVisibility(View.GONE);
        }
    }

    /**
     * Stacks the optional action bar and the question panel in a RelativeLayout-style container.
     * The panel is placed below the bar by the bar's id. renderContent always sets RelativeLayout
     * params, so the first branch is the usual one. userAnsweredList and question feed the blanks
     * of fill-in-the-blank questions.
     */
    protected void renderQuestionAndMarks(ViewGroup container, FillInTheBlanksQuestion question, List<ExcelOption> userAnsweredList) {
        RelativeLayout actionButtonsLayout = null;
        if (needToInflateActionsLayout()) {
            actionButtonsLayout = new RelativeLayout(context);
            actionButtonsLayout.setId(R.id.action_relative_layout_id);
            RelativeLayout.LayoutParams actionLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            actionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            actionButtonsLayout.setLayoutParams(actionLayoutParams);
            actionsView = LayoutInflater.from(context).inflate(R.layout.test_actions_info_view, null);
            actionButtonsLayout.addView(actionsView);
            setActionLayout();
            TextView section = (TextView) actionsView.findViewById(R.id.sectionText);
            RelativeLayout sectionLayout = (RelativeLayout) actionsView.findViewById(R.id.testSectionLayout);
            // The section header bar uses a light-grey gradient background whatever the
            // preferences are.
            sectionLayout.setBackground(Constants.getColoredBackgroundWithCornerAndOrientation(context.getResources().getColor(R.color.light_grey_color), 3, 1, GradientDrawable.Orientation.RIGHT_LEFT));
            if (section != null) {
                section.setText(context.getResources().getString(R.string.sections_text, sectionName));
                section.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                section.setTextSize(context.getResources().getDimension(R.dimen.SP_15) / density);
                section.setTypeface(null, Typeface.BOLD);
            }
            if (!shouldShowSectionName) {
                sectionLayout.setVisibility(View.GONE);
            }
            actionButtonsLayout.measure(0, 0);
            container.addView(actionButtonsLayout);
            container.measure(0, 0);
        }
        // The question text is rendered with 5 dp padding and the "Question" colour and size; no
        // option is passed, so images come only from questionMediaList.
        UniversalWrapPanel questionPanel = renderContent(questionText, question, userAnsweredList, (int) (5 * density), null, "Question");
        if (actionButtonsLayout != null) {
            RelativeLayout.LayoutParams questionLayoutParams = (RelativeLayout.LayoutParams) questionPanel.getLayoutParams();
            if (questionLayoutParams != null) {
                questionLayoutParams.addRule(RelativeLayout.BELOW, actionButtonsLayout.getId());
            } else {
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams1.addRule(RelativeLayout.BELOW, actionButtonsLayout.getId());
                questionPanel.setLayoutParams(layoutParams1);
            }
        }
        questionPanel.setPadding(0, (int) (5 * density), 0, 0);
        container.addView(questionPanel);
    }

    /**
     * Shows the hints in a dialog with one pager page per entry of hintsList and a row of page
     * dots. context must be an Activity because of the cast for its inflater. The window animation
     * is set before show so that it applies to opening. The close button cancels the dialog.
     */
    private void alert() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.hints_alert_dialog_layout, null);
        View lineSeparator = dialogView.findViewById(R.id.topLineSeparator);
        lineSeparator.setBackground(Constants.getColoredBackgroundWithCornerAndOrientation(context.getResources().getColor(
                R.color.colorPrimary), 0, 3, GradientDrawable.Orientation.RIGHT_LEFT));
        View bottomLineSeparator = dialogView.findViewById(R.id.bottomLineSeparator);
        bottomLineSeparator.setBackground(Constants.getColoredBackgroundWithCornerAndOrientation(context.getResources().getColor(
                R.color.colorPrimary), 0, 3, GradientDrawable.Orientation.RIGHT_LEFT));
        ViewPager viewPager = (ViewPager) dialogView.findViewById(R.id.viewpager);
        final ImageButton closeButton = dialogView.findViewById(R.id.hintsClose);
        closeButton.setBackground(Constants.getSelectedColorDrawable(context.getResources().getColor(R.color.transparent_selected)));
        TextView hintHeaderText = (TextView) dialogView.findViewById(R.id.hintHeaderText);
        hintHeaderText.setTextColor(context.getResources().getColor(R.color.whiteColor));
        hintHeaderText.setTextSize(context.getResources().getDimension(R.dimen.SP_15) / density);
        hintHeaderText.setText(context.getResources().getString(R.string.tp_hint_heading));

        ImageView hintHeaderImage = (ImageView) dialogView.findViewById(R.id.hintHeaderImage);
        hintHeaderImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tp_popup_hint));
        pagerIdicatorLayout = (LinearLayout) dialogView.findViewById(R.id.viewPagerCountDots);
        HintPagerAdapter adapter = new HintPagerAdapter(context, hintsList);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the dot row in step with the page the user swipes to.
                setPageIndicatorsPosition(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        initPagerIndicators(adapter);
        alertDialog.setView(dialogView);
        final AlertDialog dialog = alertDialog.create();
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.CustomAnimations_grow;
        dialog.show();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    private void initPagerIndicators(HintPagerAdapter adapter) {
        // Initialise the dots
        dotsCount = adapter.getCount();
        // dots and dotsCount are replaced on each dialog opening, and setPageIndicatorsPosition
        // depends on them matching the adapter's count.
        dots = new ImageView[dotsCount];
        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(context);
            dots[i].setImageDrawable(context.getResources().getDrawable(R.drawable.hint_unselected_page_indicator));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(2, 4, 2, 4);
            pagerIdicatorLayout.addView(dots[i], params);
        }

        // Set first selected indicator
        setPageIndicatorsPosition(0);
    }

    /**
     * Repaints every dot: the dot at position gets the selected drawable tinted with the primary
     * colour, and all others get the unselected one.
     */
    private void setPageIndicatorsPosition(int position) {
        for (int i = 0; i < dotsCount; i++) {
            if (i != position) {
                dots[i].setImageDrawable(context.getResources().getDrawable(R.drawable.hint_unselected_page_indicator));
            } else {
                GradientDrawable hintIndicatorBg = (GradientDrawable) context.getResources().getDrawable(R.drawable.hint_selected_page_indicator);
                hintIndicatorBg.setColor(context.getResources().getColor(R.color.colorPrimary));
                dots[i].setImageDrawable(hintIndicatorBg);
            }
        }
    }

    /**
     * Renders the solution text under a "Solution :" prefix. If the solution holds any marker
     * word, the text is split on whitespace, so the newline after the prefix is lost and
     * "Solution" and ":" become separate words. userAnswers is null here, so this relies on the
     * question not being a fill-in-the-blanks type whenever the solution contains blanks.
     */
    protected void renderSolutionLayout(ViewGroup container) {
        String solutionDescription = "Solution : \n" +descriptiveSolution;
        UniversalWrapPanel solutionLayout = renderContent(solutionDescription, null, null, (int) (5 * density), null, "solution");
        RelativeLayout.LayoutParams solutionParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
                // A tag per question id lets the solution panel be found later by tag.
                solutionLayout.setTag(questionID + "_solutionLayout");
        solutionParam.setMargins((int)(5*density), (int)(5*density), (int)(5*density), (int)(5*density));
        solutionLayout.setLayoutParams(solutionParam);
        // Top padding is four times 5 dp, for example 40 px at density 2.0.
        solutionLayout.setPadding(0, (int) (5 * density) * 4, 0, 0);
        solutionLayout.setBackgroundColor(context.getResources().getColor(R.color.whiteColor));
        container.addView(solutionLayout);
    }

    /**
     * Hides any view tagged "_bookmarksLayout" under the root container; it does nothing before
     * rendering or when no such view exists.
     */
    public void removeBookMarkContainer() {
        if (parentContainerView != null) {
            RelativeLayout markLayout = parentContainerView.findViewWithTag("_bookmarksLayout");
            if (markLayout != null) {
                markLayout.setVisibility(View.GONE);
                markLayout = null;
            }
        }
    }

    public void pausePlayers() {
        MediaDialog.pausePlayer();
    }

    /**
     * Two questions are equal when their ids match ignoring case; obj must be an ExcelTestQuestion
     * for the cast to succeed.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        ExcelTestQuestion excelTestQuestion = (ExcelTestQuestion) obj;
        return this.questionID.equalsIgnoreCase(excelTestQuestion.questionID);
    }

    @Override
    public int hashCode() {
        // hash = hash * 31 + case-folded char over the question id
        int hash = 0;
        for (int i = 0; i < questionID.length(); i++) {
            // Folding through upper and then lower case makes ids that differ only in case hash
            // alike, which keeps hashCode consistent with equalsIgnoreCase. Example: "Ab" gives
            // 97, then 98 + 97 × 31 = 3105.
            hash = Character.toLowerCase(Character.toUpperCase(questionID.charAt(i))) + ((hash << 5) - hash);
        }
        return hash;
    }

    /**
     * Builds the saved answer state: type, bookmark flag, and each selected option's own JSON in
     * order. If a JSONException occurs, it is printed and the object built so far is returned.
     */
    public JSONObject getJSON() {
        userSelection = getUserSelection();
        JSONObject optionJSONObject = new JSONObject();
        JSONArray optionArray = new JSONArray();
        try {
            optionJSONObject.put("questionType", questionType);
            optionJSONObject.put("isBookmarked", bookmarked);
            for (int index = 0; index < userSelection.size(); index++) {
                ExcelOption excelOption = userSelection.get(index);
                JSONObject each = excelOption.getJSON();
                optionArray.put(each);
            }
            optionJSONObject.putOpt("optionData", optionArray);
        } catch (JSONException E) {
            E.printStackTrace();
        }
        return optionJSONObject;
    }

    public void refreshView() {
    }

    public void onConfigurationChanged(Configuration newConfig) {}

    public abstract List<ExcelOption> getUserSelection();
    public abstract JSONObject getSubmittableObject(long timeOutSeconds);
    /**
     * Returns an empty object unless a subclass overrides it.
     */
    public JSONObject getSubmittableFeedbackObject() {
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }
    public abstract void updateUserSelection(List<ExcelOption> selectedAnswers);
    public abstract void showHideSolution(ViewGroup outer, int visibility);
    public abstract QuestionEvaluation getTotalMarks();
}
