/*
 * Scans an HTML string with Jsoup and extracts table text and media file names. parseForTable
 * flattens each table's cell text into one string per table and appends it to a list kept on the
 * instance. parseForImage, parseForAudio and parseForVideo each build a new JSON object of the
 * form {"media": [{mediaType, mediaName}, ...]}, where mediaName is the last path segment of a src
 * attribute. Image parsing also works out a width and height from attributes or inline style,
 * scaled by the density given to the constructor. JSON errors are printed and swallowed rather
 * than thrown.
 */
package com.excel.testplayer.ui.player.content_parsing;

import com.excel.testplayer.utils.TestLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ContentParsing {

    /**
     * Numeric mediaType values written into each media entry: 0 for images, 1 for audio, 2 for
     * video.
     */
    private static final int MEDIA_TYPE_IMAGE = 0;
    private static final int MEDIA_TYPE_AUDIO = 1;
    private static final int MEDIA_TYPE_VIDEO = 2;
    private static final String MEDIA_TYPE_NAME_IMAGE                = "Image";
    private static final String MEDIA_TYPE_NAME_AUDIO                = "audio";
    private static final String MEDIA_TYPE_NAME_VIDEO                = "video";

    private JSONObject mediaImgList;
    private JSONObject mediaAudioList;
    private JSONObject mediaVideoList;

    /**
     * Collects one table's text row by row; emptied after each table is added to tableList.
     */
    private String tableContent="";
    /**
     * Created once per instance and never cleared, so each parseForTable call appends to the same
     * list and the returned reference also holds the tables from earlier calls.
     */
    private ArrayList<String> tableList;
    private String questionID;
    private String choiceID;
    /**
     * Multiplier applied to inch-based image sizes and to the default image size.
     */
    protected float density=1F;


    /**
     * Content parsing logic: identifies and extracts image, audio and video from html content.
     */
    public ContentParsing(Float density,String questionID,String choicId) {
        this.questionID = questionID;
        this.choiceID = choicId;
        tableList=new ArrayList<String>();
        // The parameter is a boxed Float, so passing null throws NullPointerException during
        // unboxing here.
        this.density=density;


    }

    public ArrayList<String> parseForTable(String htmlPageString, String mediaBaseUrl)  {
        Document doc = Jsoup.parse(htmlPageString);        /*Getting Table Elements*/
        Elements table = doc.select("table");
        JSONArray colArr;
        JSONArray rowArr;
        JSONObject colCell;
        Elements rows;
        String event;
        int columnsize=0;

        // One string per table element, in document order; a page with no table adds nothing to
        // the list.
        for (Element element : table) {
            rowArr=new JSONArray();
            rows = element.select("tr");
            try{
                for(int rowIndex=0;rowIndex<rows.size();rowIndex++){
                    colArr=new JSONArray();
                    /*getting all columns of single row*/
                    Elements col=rows.get(rowIndex).select("td");

                    event="";
                    for(int colIndex=0;colIndex<col.size();colIndex++){
                        colCell = new JSONObject();
                        if (col.hasAttr("colspan")){
                            String colspan=col.attr("colspan");
                            colCell.put("colSpan",colspan);
                        }
                        if (col.hasAttr("rowspan")){
                            String rowspan=col.attr("rowspan");
                            colCell.put("rowSpan",rowspan);
                        }
                        String colText=col.get(colIndex).text();

                        if(colText.length()>columnsize){
                            columnsize=colText.length();
                        }
                        colCell.put("columnText",colText);
                        // The first cell of the first row is followed by a space and every other
                        // cell is appended with no separator, so a table with rows [A, B] and [C,
                        // D] yields "A BCD".
                        if(colIndex == 0 && rowIndex==0)
                            event += colText+" ";
                        else
                            event += colText;
                        colArr.put(colCell);
                    }
                    tableContent+=event;
                    rowArr.put(colArr);

                }
            }catch (JSONException e){
                // A JSON failure stops the remaining rows of this table, but the text gathered so
                // far is still added below.
                e.printStackTrace();
            }

            tableList.add(tableContent);
                        tableContent="";
        }
        return tableList;
    }

    public JSONObject parseForImage(String htmlPageString, String mediaBaseUrl)  {
        getMediaBasedUniqueId();
        mediaImgList = new JSONObject();
        JSONArray mediaList = new JSONArray();
        Document doc = Jsoup.parse(htmlPageString);        /*Getting Image urls*/
        Elements imgs = doc.select("img");
        JSONObject mediaObj;
        try {
            for (Element img : imgs) {
                mediaObj = new JSONObject();
                String imgUrl = img.attr("src");
                String imgWidth = img.attr("width");
                String imgHeight = img.attr("height");
                // The inline style is read only when the width attribute is absent; in that case a
                // height named in the style also replaces the height attribute.
                if(imgWidth==null || imgWidth.isEmpty()){
                    try {
                        // Splits a style such as "width:2in;height:1in" on semicolons, then each
                        // matching part on its colon, taking the value after it.
                        String[] parts = img.attr("style").split(";");
                        if ((parts.length) > 0) {
                            for (int size = 0; size < parts.length; size++) {
                                if (parts[size].contains("width")) {
                                    String[] nameAndValue = parts[size].split(":");
                                    // Drops the last two characters as the unit, so "120px" gives
                                    // "120" and "2in" gives "2".
                                    imgWidth = nameAndValue[1].substring(0, nameAndValue[1].length() - 2).trim();
                                    // Inch values are converted at 120 per inch times density;
                                    // "2in" with density 1.5 gives 2 × 120 × 1.5 = "360.0".
                                    if (nameAndValue[1].substring(nameAndValue[1].length() - 2, nameAndValue[1].length()).trim().equalsIgnoreCase("in")) {
                                        try {
                                            imgWidth = "" + (Float.valueOf(imgWidth) * 120) * density;
                                        } catch (Exception ne) {
                                            TestLog.INSTANCE.print("Content parsing issue - look into Image width and height");
                                            ne.printStackTrace();
                                        }
                                    }
                                }
                                if (parts[size].contains("height")) {
                                    String[] nameAndValue = parts[size].split(":");
                                    imgHeight = nameAndValue[1].substring(0, nameAndValue[1].length() - 2).trim();
                                    if (nameAndValue[1].substring(nameAndValue[1].length() - 2, nameAndValue[1].length()).trim().equalsIgnoreCase("in")) {
                                        try {
                                            imgHeight = "" + (Float.valueOf(imgHeight) * 120) * density;
                                        } catch (Exception ne) {
                                            TestLog.INSTANCE.print("Content parsing issue - look into Image width and height");

                                            ne.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception ne) {
                        ne.printStackTrace();
                        if(imgWidth==null || imgWidth.isEmpty()) {
                            imgWidth= ""+ 50f *density;
                            imgHeight= ""+ 50f *density;
                        }

                    }
                }


                // Default size when neither attribute nor style gave a width: with density 2 both
                // width and height become "100.0".
                if(imgWidth==null || imgWidth.isEmpty()) {
                    imgWidth= ""+ 50f *density;
                    imgHeight= ""+ 50f *density;
                }
                // check width against min and max and alter height accordingly
                try {
                    // Widths above 250 scale the height by 250/width: width 480 and height 240
                    // give 240 × 250/480 = 125. The width string itself is left as it was.
                    int wd = Math.round(Float.valueOf(imgWidth));
                    if(wd > 250){
                        int ht = (int) (Math.round(Float.valueOf(imgHeight)) * (250f/wd));
                        imgHeight = ""+ht;
                    }
                    if(wd < 50){
                        Math.round(Float.valueOf(imgHeight));
                    }
                } catch (Exception e) {
                    TestLog.INSTANCE.print("Content parsing issue - look into Image width and height");

                    e.printStackTrace();
                }
                // Keeps the text after the last slash, so "images/q12/fig.png" gives "fig.png"; a
                // src with no slash is used whole.
                String[] imgUrlPartsFileName = imgUrl.split("/");
                String finalStr = imgUrlPartsFileName[imgUrlPartsFileName.length - 1];
                mediaObj.put("mediaType", MEDIA_TYPE_IMAGE);
                mediaObj.put("mediaName", finalStr);
                mediaList.put(mediaObj);
            }
            mediaImgList.put("media", mediaList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mediaImgList;
    }

    public JSONObject parseForAudio(String htmlPageString, String mediaBaseUrl)  {
        getMediaBasedUniqueId();
        mediaAudioList = new JSONObject();
        JSONArray audioArr = new JSONArray();
        JSONObject aObj;
        String audUrl;
        Document doc = Jsoup.parse(htmlPageString);
        Elements auds = doc.select("audio");
        Elements audioSource = doc.select("[src]");
        try {
            // Entries are taken from every element in the document that has a src attribute, but
            // only when the document contains at least one audio element; with none, "media" is an
            // empty array.
            if(auds.size()>0) {

                for (Element aud : audioSource) {
                    aObj = new JSONObject();
                    audUrl = aud.attr("src");
                    String[] urlPartsFileName  = audUrl.split("/");
                    String findlStr = urlPartsFileName[urlPartsFileName.length-1];
                    aObj.put("mediaType", MEDIA_TYPE_AUDIO);
                    aObj.put("mediaName", findlStr);
                    audioArr.put(aObj);
                }
            }
            mediaAudioList.put("media", audioArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mediaAudioList;
    }

    public JSONObject parseForVideo(String htmlPageString, String mediaBaseUrl) {
        getMediaBasedUniqueId();
        mediaVideoList = new JSONObject();
        JSONArray videoArr = new JSONArray();
        /*Getting Video urls*/
        Document doc = Jsoup.parse(htmlPageString);
        Elements vids = doc.select("video");

        JSONObject vObj;
        String vidUrl;
        String vidWidth;
        String vidHeight;
        try {
            // Each video element gives one entry named from its own src attribute; a page with no
            // video element gives an empty "media" array.
            if(vids.size()>0) {
                for (Element vid : vids) {
                    vObj = new JSONObject();
                    vidUrl = vid.attr("src");
                    vidWidth=vid.attr("width");
                    vidHeight=vid.attr("height");
                    String[] vidUrlPartsFileName  = vidUrl.split("/");
                    String finalStrVid = vidUrlPartsFileName[vidUrlPartsFileName.length-1];
                    vObj.put("mediaType", MEDIA_TYPE_VIDEO);
                    vObj.put("mediaName", finalStrVid);
                    videoArr.put(vObj);
                }
            }
            mediaVideoList.put("media", videoArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mediaVideoList;
    }

    /**
     * Joins the two IDs with an underscore, so question "12" and choice "3" give "12_3"; an empty
     * choice ID gives the question ID alone. A null choiceID throws NullPointerException on the
     * equals call.
     */
    private String getMediaBasedUniqueId() {
        if(choiceID.equals("")){
            return questionID;
        }else{
            return questionID+"_"+choiceID;
        }

    }

}
