/*
 * Turns a question or choice HTML string into plain text, swapping tables, images, audio, video
 * and links for the marker words QueTable, testImage, testAudio, testVideo and " -:HL:- ", and
 * collecting the media it found. parseForHTMLTags is the entry point: it asks ContentParsing for
 * tables and ContentParsingNew for the other media, replaces each kind in a fixed order with the
 * find-and-replace helpers, and flattens the result with Jsoup or Html.fromHtml. It then passes
 * the text to validateIdentifiers, which spaces off markers glued to other text so each stands as
 * its own word. Media found on a call are appended to the public mediaArrayList, which the caller
 * can read once the call returns.
 */
package com.excel.testplayer.ui.player.content_parsing;

import android.text.Html;

import com.excel.testplayer.models.Media;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class LiveDataParsing {
    /**
     * Source HTML; parseForHTMLTags works on a local copy and never changes this field.
     */
    private String content;
    /**
     * density, questionID and choiceID are only passed on to the ContentParsing and
     * ContentParsingNew constructors.
     */
    private Float density;
    private String questionID;
    private String choiceID;
    /**
     * Compared with "5" to decide whether tables alone send the text through the Jsoup flattening
     * path.
     */
    private String queType;

    public LiveDataParsing(String content, Float density, String questionID, String choiceID, String queType) {
        this.content = content;
        this.density = density;
        this.questionID = questionID;
        this.choiceID = choiceID;
        this.queType = queType;
    }

    /**
     * Filled by parseForHTMLTags with images, then audios, then videos, then hyperlinks, grouped
     * by kind rather than by position in the text; nothing here clears it, so a second call on the
     * same instance appends to the first call's entries.
     */
    public ArrayList<Media> mediaArrayList = new ArrayList<>();

    /**
     * data only reaches parseForTable. The result is always passed through validateIdentifiers
     * before it is returned.
     */
    public String parseForHTMLTags(String data) {
        String htmlTagsStr = "";
        String originalString = content;
        ContentParsingNew htmlTagsParsing = new ContentParsingNew(density, questionID, choiceID);
        ContentParsing mathTagsParsing = new ContentParsing(density, questionID, choiceID);
        // All five lists are read from the untouched content before any replacement; exceptions
        // from these calls are outside the try and reach the caller.
        ArrayList<String> tableTags = mathTagsParsing.parseForTable(originalString, data);
        ArrayList<Media> imageTagList = htmlTagsParsing.parseForImages(originalString);
        ArrayList<Media> audioTagList = htmlTagsParsing.parseForAudios(originalString);
        ArrayList<Media> videoTagList = htmlTagsParsing.parseForVideos(originalString);
        ArrayList<Media> hyperlinkTagList = htmlTagsParsing.parseForHyperlinks(originalString);
        try {

            // Tables go first, so a tag lying inside a table vanishes with the table's span, and
            // the later loops, which stop once no tag of their kind remains, do not find it.
            if (tableTags.size() > 0) {
                originalString = findAndReplaceTableTag(tableTags, originalString);
            }
            if (!imageTagList.isEmpty() && imageTagList.size() > 0) {
                // Only images, audio, video and links enter mediaArrayList; tables become QueTable
                // in the text but add no Media.
                mediaArrayList.addAll(imageTagList);
                originalString = findAndReplaceImageTag(imageTagList, originalString);
            }
            if (!audioTagList.isEmpty() && audioTagList.size() > 0) {
                mediaArrayList.addAll(audioTagList);
                originalString = (findAndReplaceAudioTag(audioTagList, originalString));
            }
            if (!videoTagList.isEmpty() && videoTagList.size() > 0) {
                mediaArrayList.addAll(videoTagList);
                originalString = (findAndReplaceVideoTag(videoTagList, originalString));
            }
            if (!hyperlinkTagList.isEmpty() && hyperlinkTagList.size() > 0) {
                mediaArrayList.addAll(hyperlinkTagList);
                originalString = (findAndReplaceHyperLinkTag(hyperlinkTagList, originalString));
            }
            // && binds tighter than ||: the Jsoup path runs when any media was found, or when
            // tables were found and queType is "5"; in every other case fromHtml does the
            // flattening.
            if(!mediaArrayList.isEmpty() || tableTags.size()>0 && queType.equals("5")) {
                // Flatten with Jsoup, keeping <br> as new-line markers
                Document body = Jsoup.parse(originalString);
                // The marker is added as text inside each br, so text(), which collapses all
                // whitespace, still keeps a visible break where each br stood.
                body.select("br").append(" -:NewLine:- ");
                originalString = body.text();
                // The flattened text is parsed again to decode the entities it still holds. Its "<"
                // signs are text by now, so they are escaped first: "a &lt;b" stays "a <b".
                Document doc = Jsoup.parse(originalString.replace("<", "&lt;"));
                htmlTagsStr = doc.text();
            } else
                htmlTagsStr = Html.fromHtml(originalString).toString();
            // Line breaks become the same marker used for <br>, because the following fromHtml
            // collapses real newlines into spaces. Its "<" signs are escaped, as above.
            htmlTagsStr = htmlTagsStr.replaceAll("\\n", " -:NewLine:- ");
            htmlTagsStr = Html.fromHtml(htmlTagsStr.replace("<", "&lt;")).toString();
        } catch (Exception e) {
            // On failure htmlTagsStr keeps its last value, empty if the failure came before the
            // first assignment, and is still returned through validateIdentifiers.
            e.printStackTrace();
        }
        return validateIdentifiers(htmlTagsStr);
    }

    public int replaceImageWithIdentifier() {
        return 0;
    }

    /**
     * Each non-empty entry replaces the first "<table" to its matching "</table>" span still in
     * content with "QueTable". String.replace also swaps any identical span elsewhere. Empty
     * entries consume no table. Example: "a<table>x</table>b" with one entry gives "aQueTableb".
     */
    private static String findAndReplaceTableTag(ArrayList<String> tabletagList, String content) {
        for (int i = 0; i < tabletagList.size(); i++) {
            String replaceStr = "";
            replaceStr = tabletagList.get(i);
            if (replaceStr.equals("")) {
                continue;
            } else {
                int imageTagStartPosition, imageTagEndPosition;
                String imageTag = "";
                imageTagStartPosition = content.indexOf("<table");
                imageTagEndPosition = findTableEnd(content, imageTagStartPosition);
                if (imageTagStartPosition == -1)
                    break;
                imageTag = content.substring(imageTagStartPosition, imageTagEndPosition);
                content = content.replace(imageTag, "QueTable");
            }
        }
        return content;
    }

    /** Index just past the "</table>" closing the table at start, counting nested tables. */
    public static int findTableEnd(String content, int start) {
        // Example: for "<table><table></table></table>" from 0, the loop moves pos to 6 (depth 1),
        // 13 (depth 2), 22 (depth 1) and 30 (depth 0), returning 30, the string length.
        int depth = 0, pos = start;
        do {
            int open = content.indexOf("<table", pos), close = content.indexOf("</table>", pos);
            if (close == -1)
                return close + 8; // an unclosed table gives 7, the same as indexOf("</table>") + 8
            // An opening tag only counts when it comes before the next closing tag; otherwise that
            // close is consumed and depth drops.
            boolean opens = open != -1 && open < close;
            depth += opens ? 1 : -1;
            // Stepping 6 past "<table" or 8 past "</table>" makes the next search start after the
            // tag just counted.
            pos = opens ? open + 6 : close + 8;
        } while (depth > 0);
        return pos;
    }

    /**
     * Replaces one "<img" tag per list entry, from "<img" through the first ">" after it, with
     * "testImage"; String.replace also replaces any identical tag elsewhere, and the loop stops
     * early once no "<img" remains. Example: "a<img src=x>b" gives "atestImageb".
     */
    private String findAndReplaceImageTag(ArrayList<Media> imageTagList, String content) {
        int imageTagStartPosition, imageTagEndPosition;
        try{
        for (int i = 0; i < imageTagList.size(); i++) {
            String replaceStr = "";
            replaceStr = "testImage";

            String imageTag = "";
            imageTagStartPosition = content.indexOf("<img");
            imageTagEndPosition = content.indexOf(">", imageTagStartPosition);
            imageTagEndPosition = imageTagEndPosition + 1;
            if (imageTagStartPosition == -1)
                break;
            imageTag = content.substring(imageTagStartPosition, imageTagEndPosition);
            content = content.replace(imageTag, replaceStr);
        }
        }catch (Exception e){
            // Any exception ends the loop; content is returned with the replacements made so far.
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Same scheme as the image loop with "testAudio", except that the span runs from "<audio"
     * through "</audio>" (8 characters), so the element's inner content goes too; as there, an
     * exception returns the text replaced so far.
     */
    private String findAndReplaceAudioTag(ArrayList<Media> audioTagList, String content) {
        try{
        for (int i = 0; i < audioTagList.size(); i++) {
            int imageTagStartPosition, imageTagEndPosition;
            String replaceStr = "";
            replaceStr = "testAudio";
            String imageTag;
            imageTagStartPosition = content.indexOf("<audio");
            imageTagEndPosition = content.indexOf("</audio>", imageTagStartPosition);
            imageTagEndPosition = imageTagEndPosition + 8;
            if (imageTagStartPosition == -1)
                break;
            imageTag = content.substring(imageTagStartPosition, imageTagEndPosition);
            content = content.replace(imageTag, replaceStr);
        }
        }catch (Exception e){
            e.printStackTrace();
        }
        return content;
    }


    /**
     * Video counterpart of the audio loop: each span from "<video" through "</video>" becomes
     * "testVideo".
     */
    private String findAndReplaceVideoTag(ArrayList<Media> videoTagList, String content) {
        try{
        for (int i = 0; i < videoTagList.size(); i++) {
            int imageTagStartPosition, imageTagEndPosition;
            String replaceStr = "";
            replaceStr = "testVideo";
            String imageTag;
            imageTagStartPosition = content.indexOf("<video");
            imageTagEndPosition = content.indexOf("</video>", imageTagStartPosition);
            imageTagEndPosition = imageTagEndPosition + 8;
            if (imageTagStartPosition == -1)
                break;
            imageTag = content.substring(imageTagStartPosition, imageTagEndPosition);
            content = content.replace(imageTag, replaceStr);
        }
        }catch (Exception e){
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Each span from "<a " through "</a>" becomes " -:HL:- ", link text included; the space in "<a
     * " keeps tags such as <abbr> from matching.
     */
    private String findAndReplaceHyperLinkTag(ArrayList<Media> hyperlinkTagList, String content) {
        try{
        for (int i = 0; i < hyperlinkTagList.size(); i++) {
            int imageTagStartPosition, imageTagEndPosition;
            String replaceStr = "";
            replaceStr = " -:HL:- ";

            String imageTag;
            imageTagStartPosition = content.indexOf("<a ");
            imageTagEndPosition = content.indexOf("</a>", imageTagStartPosition);
            imageTagEndPosition = imageTagEndPosition + 4;
            if (imageTagStartPosition == -1)
                break;
            imageTag = content.substring(imageTagStartPosition, imageTagEndPosition);
            content = content.replace(imageTag, replaceStr);
        }
        }catch (Exception e){
            e.printStackTrace();
        }
        return content;
    }

    /**
     * For each QueTable and then each testImage marker, removes the gap after it: the leading run
     * of whitespace and of the single characters /, <, b, r and > (a character class, not the word
     * br) is measured, and marker plus gap is replaced everywhere by the marker and one space.
     * Example: "QueTable<br/>Next" becomes "QueTable Next".
     */
    private String findAndReplaceGapsBetween(String content) {
        int tableIdentifierPosition = 0;
        tableIdentifierPosition = content.indexOf("QueTable", tableIdentifierPosition);
        while (tableIdentifierPosition != -1) {
            int nextTableIdentiferPosition = tableIdentifierPosition + 8;
//            phrase contains everything from the table identifier to the end of content
            String forFindSecondPhrase = content.substring(nextTableIdentiferPosition, content.length());
//          strip leading whitespace and line-break markup
            forFindSecondPhrase = forFindSecondPhrase.replaceAll("^[\\s\n\t\r/<br/\\>/]*", "");
//          get the secondPhrase start position
            int secondPhraseStartPosition = content.indexOf(forFindSecondPhrase, tableIdentifierPosition);
            int lengthOfTwoPhraseTogether = 0;
            lengthOfTwoPhraseTogether = lengthOfTwoPhraseTogether + secondPhraseStartPosition;
            // secondPhraseStartPosition equals the marker position when only stripped characters
            // follow the marker, because indexOf of an empty string returns the start index; then
            // nothing is replaced.
            if (lengthOfTwoPhraseTogether != tableIdentifierPosition) {
                int firstPhraseStartPosition = tableIdentifierPosition;
                int firstPhraseEndPosition = lengthOfTwoPhraseTogether;
                // phase is used as a regex in replaceAll; when nothing was stripped it is just
                // "QueTable", so every marker gains a trailing space.
                String phase = content.substring(firstPhraseStartPosition, firstPhraseEndPosition);
                content = content.replaceAll(phase, "QueTable ");
            }
            // The search resumes 8 past the old marker start; the replacement keeps the marker at
            // its position, so that offset still lands just after it.
            tableIdentifierPosition = content.indexOf("QueTable", nextTableIdentiferPosition);
        }
        int imageIdentifierPosition = 0;
        imageIdentifierPosition = content.indexOf("testImage", imageIdentifierPosition);
        while (imageIdentifierPosition != -1) {
            // Same pass for testImage, whose 9 characters set the step.
            int nextNextPosition = imageIdentifierPosition + 9;
//            phrase contains everything from the image identifier to the end of content
            String forFindSecondPhrase = content.substring(nextNextPosition, content.length());
//          strip leading whitespace and line-break markup
            forFindSecondPhrase = forFindSecondPhrase.replaceAll("^[\\s\n\t\r/<br/\\>/]*", "");
//          get the secondPhrase start position
            int secondPhraseStartPosition = content.indexOf(forFindSecondPhrase, imageIdentifierPosition);
            int lengthOfTwoPhraseTogether = 0;
            lengthOfTwoPhraseTogether = lengthOfTwoPhraseTogether + secondPhraseStartPosition;
            if (lengthOfTwoPhraseTogether != imageIdentifierPosition) {
                int firstPhraseStartPosition = imageIdentifierPosition;
                int firstPhraseEndPosition = lengthOfTwoPhraseTogether;
                String phase = content.substring(firstPhraseStartPosition, firstPhraseEndPosition);
                content = content.replaceAll(phase, "testImage ");
            }
            imageIdentifierPosition = content.indexOf("testImage", nextNextPosition);
        }
        return content;
    }

    /**
     * Splits on whitespace and, for each word holding a marker glued to other text, rewrites that
     * word in content with the marker spaced off; content.replace changes every copy of the word
     * at once. Example: "aQueTableb c" becomes "a QueTable b c".
     */
    private String validateIdentifiers(String content) {
        if (content.length() > 0) {
            String[] htmlTags = content.split("\\s+");
            for (int i = 0; i < htmlTags.length; i++) {
                String word = htmlTags[i];
                if (!word.equals("QueTable") && word.contains("QueTable")) {
                    word = simpleConvertionIdentifierWithSpace(word, "QueTable");
                    content = content.replace(htmlTags[i], word);
                }
                if (!word.equals("testImage") && word.contains("testImage")) {
                    String converted = simpleConvertionIdentifierWithSpace(word, "testImage");
                    content = content.replace(word, converted);
                    // word now holds the padded text, so the testImage check works on the text as
                    // it stands in content after the QueTable rewrite.
                    word = converted;
                }
                if (!word.equals(" -:NewLine:- ") && word.contains(" -:NewLine:- ")) {
                    content = content.replace(word, simpleConvertionIdentifierWithSpace(word, " -:NewLine:- "));
                }
            }
        }
        return content;
    }

    /**
     * The first occurrence's position decides the padding for every occurrence: at the start only
     * a trailing space ("QueTablex" gives "QueTable x"), at the end only a leading one
     * ("xQueTable" gives "x QueTable"), elsewhere both. identifier is used as a regex.
     */
    public String convertIdentifierWithSpace(String str, String identifier) {
        if (str.indexOf(identifier) == 0) {
            str = str.replaceAll(identifier, identifier + " ");
        } else if ((str.indexOf(identifier) + identifier.length()) == str.length()) {
            str = str.replaceAll(identifier, " " + identifier);
        } else {
            str = str.replaceAll(identifier, " " + identifier + " ");
        }
        return str;
    }

    /**
     * Pads every occurrence on both sides, turns each pair of spaces into one and trims:
     * "QueTablex" becomes " QueTable x", then "QueTable x". A run of three spaces only shrinks to
     * two.
     */
    public String simpleConvertionIdentifierWithSpace(String str, String identifier) {
        String padded = str.replaceAll(identifier, " " + identifier + " ");
        padded = padded.replaceAll("  ", " ").trim();
        return padded;
    }
}
