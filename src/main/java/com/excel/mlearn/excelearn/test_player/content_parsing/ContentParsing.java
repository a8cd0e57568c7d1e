/*
 * Scans an HTML fragment with jsoup for tables, images, audio and video, saves each item found
 * through the PerformDbOperation singleton keyed by schedule, schedule-user, question and choice
 * ids, and returns a short summary to the caller. Tables come back as a list of flattened cell
 * text, one entry per table. Media come back as a JSON object whose "media" array holds one
 * mediaType/mediaName pair per saved item. Each parse method reparses the content by itself, so
 * calls need no fixed order. Only parseForTable keeps state between calls, because tableList is
 * never cleared.
 */
package com.excel.mlearn.excelearn.test_player.content_parsing;

import android.content.Context;

import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.test_player.db_operations.PerformDbOperation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ContentParsing {
	private PerformDbOperation instance;
	private Context context;
	private String testScheduleId, testScheduleUserId, questionID, choiceID;
	/**
	 * Collects the row text of the table being read; it is added to tableList and reset to ""
	 * after each table.
	 */
	private String tableContent = "";
	private ArrayList<String> tableList;
	private static final String MEDIA_TYPE_NAME_IMAGE = "Image";
	private static final String MEDIA_TYPE_NAME_AUDIO = "audio";
	private static final String MEDIA_TYPE_NAME_VIDEO = "video";
	private static final int MEDIA_TYPE_IMAGE = 0, MEDIA_TYPE_AUDIO = 1, MEDIA_TYPE_VIDEO = 2;
	private JSONObject mediaAudioList;
	private JSONObject mediaVideoList;
	private JSONObject mediaImgList;
	/**
	 * Scale factor applied to the default 50 size and to inch-based style sizes; at density 2.0
	 * the default becomes "100.0".
	 */
	protected float density = 1;

	public ContentParsing(Context context, String testScheduleId,
			String questionId, String testUserScheduleId, String element_id) {
		this.context = context;
		instance = PerformDbOperation.getInstance(context);
		this.testScheduleId = testScheduleId;
		this.testScheduleUserId = testUserScheduleId;
		this.questionID = questionId;
		this.choiceID = element_id;
		tableList = new ArrayList<String>();

		density = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Each table is saved as a JSON array of rows, each row an array of cell objects holding
	 * columnText and, when present, colSpan/rowSpan as strings. It is saved with the length of its
	 * longest cell text. Only td cells are read, so th cells add nothing.
	 */
	public ArrayList<String> parseForTable(String content, String itemkey) {
		int tableId = 0;
		org.jsoup.nodes.Document doc = Jsoup.parse(content);
		Elements tableElements = doc.select("table");

		for (Element element : tableElements) {
			JSONArray tblArray = new JSONArray();
			// The table id starts at 1 and restarts on every call.
			tableId++;

			Elements tableRowElements = element.select("tr");
			int largestText = 0;
			try {
				for (int i = 0; i < tableRowElements.size(); i++) {

					Element row = tableRowElements.get(i);
					JSONArray rowArray = new JSONArray();
					Elements rowItems = row.select("td");
					String rowString = "";
					for (int j = 0; j < rowItems.size(); j++) {
						JSONObject jObject = new JSONObject();
						if (rowItems.get(j).hasAttr("colspan")) {
							jObject.put("colSpan", rowItems.get(j).attr("colspan"));
						}
						if (rowItems.get(j).hasAttr("rowspan")) {
							jObject.put("rowSpan", rowItems.get(j).attr("rowspan"));
						}
						String value = rowItems.get(j).text();

						if (value.length() > largestText) {
							largestText = value.length();
						}

						jObject.put("columnText", value);

						// Only the first cell of the first row gets a trailing space; rows "A","B"
						// then "C" flatten to "A BC".
						if (j == 0 && i == 0) {
							rowString += value + " ";
						} else {
							rowString += value;
						}
						rowArray.put(jObject);

					}
					tableContent += rowString;
					tblArray.put(rowArray);
				}
				// If a JSONException occurs, the table is not saved, but its text so far is still
				// added to tableList below.
				instance.insertTestQueTableContent(testScheduleId,
						testScheduleUserId, questionID, choiceID, itemkey,
						tableId, tblArray.toString(), String.valueOf(largestText));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The entry is "" when the table has no td text; findAndReplaceTableTag skips such
			// entries.
			tableList.add(tableContent);
			tableContent = "";
		}

		return tableList;
	}

	/**
	 * Images get a 1-based index per call and all share one media id. Their width and height are
	 * normalized before saving.
	 */
	public JSONObject parseForImage(String content, String itemkey) {
		String mediaId = getMediaBasedUniqueId();
		mediaImgList = new JSONObject();
		JSONArray contentList = new JSONArray();
		JSONObject object = null;
		org.jsoup.nodes.Document doc = Jsoup.parse(content);
		Elements imgElements = doc.select("img");
		try {
			int imageIndex = 0;
			for (Element element : imgElements) {
				object = new JSONObject();
				imageIndex++;
				String path = element.attr("src");
				String width = element.attr("width");
				String height = element.attr("height");
				// Without a width attribute, try the inline style (inch values are converted)
				if (((width == null) || (width.isEmpty()))) {
					try {
						// Each declaration containing "width" or "height" loses its last two
						// characters as the unit. For "width: 1.5in", parts[1] is " 1.5in", the
						// number is "1.5", and the "in" unit gives 1.5*120*density = 180.0 at
						// density 1. Other units such as "px" keep the bare number.
						String stle[] = element.attr("style").split(";");
						if (stle.length > 0) {
							for (int i = 0; i < stle.length; i++) {
								if (stle[i].contains("width")) {
									String parts[] = stle[i].split(":");

									width = parts[1].substring(0,
											parts[1].length() - 2).trim();
									if (parts[1]
											.substring(parts[1].length()
													- 2, parts[1].length())
											.trim().equalsIgnoreCase("in")) {
										try {
											width = ""
													+ (Float.valueOf(width)) * 120 * density;
										} catch (Exception e3) {
											Constants
													.printLine("",
															"Content parsing issue - look into Image width and height");
											e3.printStackTrace();
										}
									}
								}
								if (stle[i].contains("height")) {
									String parts[] = stle[i].split(":");
									height = parts[1].substring(0,
											parts[1].length() - 2).trim();
									if (parts[1]
											.substring(parts[1].length()
													- 2, parts[1].length())
											.trim().equalsIgnoreCase("in")) {
										try {
											height = ""
													+ (Float.valueOf(height))
													* 120 * density;
										} catch (Exception e3) {
											Constants
													.printLine("",
															"Content parsing issue - look into Image width and height");
											e3.printStackTrace();
										}
									}
								}

							}
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}

				}

				// With no width from either the attribute or the style, both sides take the
				// default, and any given height is overwritten.
				if (width == null || width.isEmpty()) {
					width = density * 50 + "";
					height = density * 50 + "";
				}

				try {
					// Width is clamped to 50..250 and height is scaled by the same ratio. For
					// example, width 500 and height 300 give "250" and "150", while width 25 and
					// height 40 give "50" and "80". A value that is not a number, such as "100%"
					// or an empty height, is logged and left as it was.
					int roundedWidth = Math.round(Float.valueOf(width));

					if (roundedWidth > 250) {
						width = "250";
						height = "" + (int) (Math.round(Float.valueOf(height)) * (250f / roundedWidth));

					}
					if (roundedWidth < 50) {
						width = "50";
						height = "" + (int) (Math.round(Float.valueOf(height)) * (50f / roundedWidth));

					}
				} catch (Exception e2) {
					Constants.printLine("",
							"Content parsing issue - look into Image width and height");
					e2.printStackTrace();
				}

				// The stored name is the last path segment; "media/q1/pic.png" gives "pic.png".
				String[] pathArray = path.split("/");
				String imageName = pathArray[pathArray.length - 1];
				object.put("mediaType", MEDIA_TYPE_IMAGE);
				object.put("mediaName", imageName);
				instance.insertTestImageContent(imageIndex, testScheduleId,
						testScheduleUserId, questionID, choiceID, itemkey,
						mediaId, path, imageName, width, height,
						MEDIA_TYPE_IMAGE, MEDIA_TYPE_NAME_IMAGE);
				contentList.put(object);
			}
			// The "media" key is set even when nothing was found, so callers can read an empty
			// array.
			mediaImgList.put("media", contentList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mediaImgList;
	}

	/**
	 * Runs only when at least one audio tag exists. It then walks every element with a src
	 * attribute in the whole fragment, so img or source elements with src are saved here as audio
	 * too.
	 */
	public JSONObject parseForAudio(String content, String itemkey) {
		String mediaId = getMediaBasedUniqueId();
		mediaAudioList = new JSONObject();
		JSONArray contentList = new JSONArray();
		JSONObject object = null;
		org.jsoup.nodes.Document doc = Jsoup.parse(content);
		Elements audioElements = doc.select("audio");
		Elements srcElements = doc.select("[src]");

		try {
			if (audioElements.size() > 0) {
				int audioId = 0;
				for (Element element : srcElements) {
					object = new JSONObject();
					audioId++;
					String path = element.attr("src");

					// Audio has no size in the markup, so the default 50*density is stored.
					String width = density * 50 + "";
					String height = density * 50 + "";

					String[] pathArray = path.split("/");
					String audioName = pathArray[pathArray.length - 1];
					object.put("mediaType", MEDIA_TYPE_AUDIO);
					object.put("mediaName", audioName);
					instance.insertTestImageContent(audioId, testScheduleId,
							testScheduleUserId, questionID, choiceID, itemkey,
							mediaId, path, audioName, width, height,
							MEDIA_TYPE_AUDIO, MEDIA_TYPE_NAME_AUDIO);
					contentList.put(object);

				}
			}

			mediaAudioList.put("media", contentList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mediaAudioList;
	}

	/**
	 * Reads src, width and height only from the video tag itself, so a src on a child source
	 * element is not read. Missing width and height are passed on as empty strings.
	 */
	public JSONObject parseForVideo(String content, String itemkey) {
		String mediaId = getMediaBasedUniqueId();
		mediaVideoList = new JSONObject();
		JSONArray contentList = new JSONArray();
		JSONObject object = null;
		org.jsoup.nodes.Document doc = Jsoup.parse(content);
		Elements videoElements = doc.select("video");
		try {
			if (videoElements.size() > 0) {
				int videoId = 0;
				for (Element element : videoElements) {
					object = new JSONObject();
					videoId++;
					String path = element.attr("src");
					String width = element.attr("width");
					String height = element.attr("height");

					String[] pathArray = path.split("/");
					String videoName = pathArray[pathArray.length - 1];
					object.put("mediaType", MEDIA_TYPE_VIDEO);
					object.put("mediaName", videoName);
					instance.insertTestImageContent(videoId, testScheduleId,
							testScheduleUserId, questionID, choiceID, itemkey,
							mediaId, path, videoName, width, height,
							MEDIA_TYPE_VIDEO, MEDIA_TYPE_NAME_VIDEO);
					contentList.put(object);

				}
			}

			mediaVideoList.put("media", contentList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mediaVideoList;
	}

	/**
	 * The id joins the ids with underscores. For user "U7", question "Q3" and choice "" the result
	 * is "U7_Q3"; with choice "C2" it is "U7_Q3_C2".
	 */
	private String getMediaBasedUniqueId() {

		String uniqueId = "";
		if (choiceID.equals(""))
			uniqueId = testScheduleUserId + "_" + questionID;
		else
			uniqueId = testScheduleUserId + "_" + questionID + "_" + choiceID;

		return uniqueId;
	}
}
