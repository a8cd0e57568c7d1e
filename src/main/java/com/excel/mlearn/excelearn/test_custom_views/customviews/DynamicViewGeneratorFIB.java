/*
 * Builds the Android view trees for a fill-in-the-blanks screen in code. renderOptionView splits
 * the question text on whitespace and turns each token into a view inside one wrap panel. The
 * token EDIT becomes an input box prefilled from the matching entry of voptions. TABLE, testImage,
 * testVideo and testAudio become table or media blocks, and any other token becomes a word label.
 * addTextViews uses getScrollView and getRelativeLayout to build a scrolling panel of bordered
 * labels, one per option, while divideScreenIntoTwo returns an empty two-pane container; every
 * method is static and keeps no state between calls.
 */
package com.excel.mlearn.excelearn.test_custom_views.customviews;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.test_custom_views.customviews.model.ExcelOption;
import com.excel.mlearn.excelearn.test_custom_views.customviews.model.FillInTheBlanksQuestion;
import com.excel.testplayer.ui.player.questions.UniversalWrapPanel;
import com.excel.testplayer.ui.player.media.MediaRendering;

import java.util.List;

import org.json.JSONObject;

public class DynamicViewGeneratorFIB {

    /**
     * These tokens are matched against whole words of the question text. They are this class's own
     * values, so a blank is written as EDIT and a table as TABLE, not with the strings of the same
     * constant names in ExcelTPConstant.
     */
    public static final String TEST_EDIT_TEXT = "EDIT";
    public static final String TEST_TABLE_VIEW = "TABLE";
    public static final String TEST_IMAGE_VIEW = "testImage";
    public static final String TEST_VIDEO_VIEW = "testVideo";
    public static final String TEST_AUDIO_VIEW = "testAudio";

    /**
     * Returns a full-size white RelativeLayout, tagged SCROLL_LAYOUT, holding one wrap panel with
     * a child view per token in token order. questionText must be non-null, and an empty string
     * gives an empty panel. ques supplies a text watcher for each blank, and voptions supplies the
     * prefill and badge for blanks by position.
     */
    public static RelativeLayout renderOptionView(String questionText, Context context, View.OnClickListener mediaListener,FillInTheBlanksQuestion ques
            , List<ExcelOption> roptions,List<ExcelOption> voptions) {
        RelativeLayout rlt_Options = new RelativeLayout(context);
        rlt_Options.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rlt_Options.setTag(ExcelTPConstant.SCROLL_LAYOUT);
        rlt_Options.setBackgroundColor(Color.WHITE);

        // Density turns a pixel dimension back into a number for setTextSize; for example, 30 px
        // at density 2.0 gives 15.
        float scale = context.getResources().getDisplayMetrics().density;

        UniversalWrapPanel wrpnlQuestionText = new UniversalWrapPanel(context, null);
        // A leading space still yields an empty first token, so " a EDIT" gives "", "a", "EDIT",
        // and that empty token becomes an empty label. The length check stops an empty question
        // from producing the single empty token that split would return.
        String[] words = {};
        if(questionText.length()>0) words = questionText.split("\\s+");
        // This counts blanks only, not words, so the k-th EDIT token (from 0) reads voptions index
        // k and gets k as its tag. In "I EDIT to EDIT", for example, the two boxes get tags 0 and
        // 1.
        int cnt_words = 0;
        for (String word : words) {
            word = word.trim();
            if (word.equals(TEST_EDIT_TEXT)) {
                EditText editText = new EditText(context);
                RelativeLayout.LayoutParams lp_editText = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                editText.setLayoutParams(lp_editText);
                editText.setPadding(10, 10, 10, 10);
                // This size is replaced by the SP_7 call further down, so the box's final text
                // size comes from SP_7, and its colour from subHeadingTextColor.
                int textSize = (int)(context.getResources().getDimension(R.dimen.SP_15)/scale);
                editText.setTextSize(textSize);
                editText.setTextColor(Color.BLACK);
                editText.setMinHeight(0);
                editText.setMinWidth(0);
                editText.setEms(5);
                editText.setLines(1);
                editText.setSingleLine();
                editText.setTag(cnt_words);

                TextView textView = null;
                // The prefill and badge are added only when voptions has a non-null entry at this
                // blank's index; otherwise the box starts empty and no badge follows it.
                if(voptions.size()>cnt_words && voptions.get(cnt_words) != null){
                    editText.setText(voptions.get(cnt_words).questionChoiceText);
                    textView = new TextView(context);
                    // choiceID must parse as an int, or a NumberFormatException ends the whole
                    // render. For example, choiceID "3" gives the badge id 1003 and the text
                    // "3-badge".
                    textView.setId(Integer.parseInt(voptions.get(cnt_words).choiceID)+1000);
                    String optionBadge = voptions.get(cnt_words).choiceID+"-badge";
                    textView.setText(optionBadge);
                    RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    tvParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    tvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    // The top-right alignment rules are stored as the badge's tag, not set as its
                    // layout params.
                    textView.setTag(tvParams);
                }
                editText.setTextSize(context.getResources().getDimension(R.dimen.SP_7));
                editText.setTextColor(context.getResources().getColor(R.color.subHeadingTextColor));
                // GenericTextWatcher is an inner class of the question, so ques must be non-null;
                // each box gets its own watcher bound to that box.
                editText.addTextChangedListener(ques.new GenericTextWatcher(editText,false));

                // Measuring with 0,0, which is UNSPECIFIED, gives the view a measured size from
                // its content before it joins the panel.
                editText.measure(0,0);
                cnt_words++;
                wrpnlQuestionText.addView(editText);
                if(textView != null) {
                    wrpnlQuestionText.addView(textView);
                }
            } else {
                if (word.equals(TEST_TABLE_VIEW)) {
                    try {
                        // The table content is a fixed JSON literal, so every TABLE token renders
                        // the same table whatever the question says.
                        String tableJsonString = "{\"maxCharInTable\":10,\"tableContent\":[[[{\"columnText\":\"remain\"},{\"columnText\":\"success\"},{\"columnText\":\"of\"}],[{\"columnText\":\"the\"},{\"columnText\":\"compensate\"},{\"columnText\":\"competent\"}]]]}";
                        JSONObject tableJsonObject = new JSONObject(tableJsonString);
                        LinearLayout llLeft = new LinearLayout(context);
                        llLeft.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        llLeft.setGravity(Gravity.CENTER_HORIZONTAL);
                        llLeft.setBackgroundColor(Color.WHITE);
                        QuestionTableRendering queTableRendering = new QuestionTableRendering(context);
                        llLeft = queTableRendering.renderTable(llLeft,1,context,tableJsonObject);
                        wrpnlQuestionText.addView(llLeft);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if(word.equals(TEST_IMAGE_VIEW)){
                    MediaRendering mediaRendering = MediaRendering.getMediaRendering(context);
                    // Images are added as MediaRendering returns them, with no click listener.
                    // Video and audio instead get mediaListener and a centred, full-width white
                    // wrapper.
                    LinearLayout llLeft = mediaRendering.renderTable("",TEST_IMAGE_VIEW,null);
                    wrpnlQuestionText.addView(llLeft);
                }
                else if(word.equals(TEST_VIDEO_VIEW)){
                    LinearLayout llLeft = new LinearLayout(context);
                    llLeft.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    llLeft.setGravity(Gravity.CENTER_HORIZONTAL);
                    llLeft.setBackgroundColor(Color.WHITE);

                    MediaRendering mediaRendering = MediaRendering.getMediaRendering(context);
                    LinearLayout videoView = mediaRendering.renderTable("",TEST_VIDEO_VIEW,mediaListener);
                    llLeft.addView(videoView);

                    wrpnlQuestionText.addView(llLeft);
                }
                else if(word.equals(TEST_AUDIO_VIEW)){
                    LinearLayout llLeft = new LinearLayout(context);
                    llLeft.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    llLeft.setGravity(Gravity.CENTER_HORIZONTAL);
                    llLeft.setBackgroundColor(Color.WHITE);

                    MediaRendering mediaRendering = MediaRendering.getMediaRendering(context);
                    LinearLayout audioView = mediaRendering.renderTable("",TEST_AUDIO_VIEW,mediaListener);
                    llLeft.addView(audioView);

                    wrpnlQuestionText.addView(llLeft);
                }
                else {
                    // Plain words become non-editable labels with left padding only. As with the
                    // boxes, the later SP_8 size replaces the SP_15-based one.
                    TextView textView = new TextView(context);
                    RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    textView.setLayoutParams(lp_tv);
                    textView.setPadding(10, 0, 0, 0);
                    int textSize = (int)(context.getResources().getDimension(R.dimen.SP_15)/scale);
                    textView.setTextSize(textSize);
                    textView.setText(word);
                    textView.setMinHeight(0);
                    textView.setMinWidth(0);
                    textView.setBackgroundColor(Color.WHITE);
                    textView.setTextColor(context.getResources().getColor(R.color.heading_text_color));
                    textView.setTextSize(context.getResources().getDimension(R.dimen.SP_8));
                    textView.setText(word);
                    textView.setGravity(Gravity.CENTER);
                    textView.measure(0,0);
                    wrpnlQuestionText.addView(textView);
                }
            }
        }
        rlt_Options.addView(wrpnlQuestionText);
        return rlt_Options;
    }

    /**
     * Returns a ScrollView that fills its parent; a ScrollView takes only one direct child.
     */
    public static ScrollView getScrollView(Context context) {
        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        return scrollView;
    }

    /**
     * Returns a vertical LinearLayout tagged "_questionLayout" holding two empty white
     * RelativeLayouts, the question pane first and then the option pane. Each pane's weight is the
     * matching argument, and the panes are reachable only through the returned layout, at child
     * index 0 and 1.
     */
    public static LinearLayout divideScreenIntoTwo(Context context, float questionLayoutWeight, float optionLayoutWeight){
        LinearLayout  linearLayout = new LinearLayout(context);
        linearLayout.setTag("_questionLayout");
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout leftRelativeLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams lp_left_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp_left_layout.weight = questionLayoutWeight;
        leftRelativeLayout.setLayoutParams(lp_left_layout);
        leftRelativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));

        RelativeLayout rightRelativeLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams lp_right_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp_right_layout.weight = optionLayoutWeight;
        rightRelativeLayout.setLayoutParams(lp_right_layout);
        rightRelativeLayout.setBackgroundColor(Color.WHITE);

        linearLayout.addView(leftRelativeLayout);
        linearLayout.addView(rightRelativeLayout);
        return linearLayout;
    }

    /**
     * With matchparent true the layout fills its parent with no padding. With false it wraps its
     * content and gets 8 px left/right and 5 px top/bottom padding, in raw pixels not scaled by
     * density.
     */
    public static RelativeLayout getRelativeLayout(Context context, boolean matchparent) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        if (matchparent) {
            relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            relativeLayout.setPadding(8, 5, 8, 5);
        }
        return relativeLayout;
    }

    /**
     * Returns a ScrollView containing a full-size layout whose wrap panel holds one bordered,
     * centred label per option, in list order, each inside its own wrap-content RelativeLayout. An
     * empty list gives an empty panel.
     */
    public static ScrollView addTextViews(Context contex, List<ExcelOption> voptions) {
        float scale = contex.getResources().getDisplayMetrics().density;
        ScrollView scrollView = getScrollView(contex);


        RelativeLayout questionLayout = getRelativeLayout(contex, true);
        UniversalWrapPanel wrPnl = new UniversalWrapPanel(contex, null);
        questionLayout.addView(wrPnl);

        scrollView.addView(questionLayout);
        for (ExcelOption option : voptions) {
            RelativeLayout optionLayout = getRelativeLayout(contex, false);
            TextView optTex = new TextView(contex);
            LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textViewParams.setMargins(10,6,4,2);
            optTex.setLayoutParams(textViewParams);
            optTex.setPadding(10, 10, 10, 10);
            int textSize = (int)(contex.getResources().getDimension(R.dimen.SP_15)/scale);
            optTex.setTextSize(textSize);
            optTex.setText(option.questionChoiceText);
            optTex.setTextColor(Color.BLACK);
            optTex.setBackgroundResource(R.drawable.border_textview);
            // As in renderOptionView, this SP_7 size and subHeadingTextColor replace the size and
            // black colour set above.
            optTex.setTextSize(contex.getResources().getDimension(R.dimen.SP_7));
            optTex.setTextColor(contex.getResources().getColor(R.color.subHeadingTextColor));
            optTex.setText(option.questionChoiceText);
            optTex.setGravity(Gravity.CENTER);
            optionLayout.addView(optTex);
            wrPnl.addView(optionLayout);
        }
        return scrollView;
    }

}
