package com.excel.mlearn.excelearn.test_player.content_parsing;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Turns one question or choice HTML into plain text. Tables, images, audio and video become the
 * words QueTable, testImage, testAudio and testVideo, and line breaks become " -:NewLine:- ". The
 * media themselves are stored through ContentParsing as a side effect.
 */
public class LiveDataParsing {
	private String content, testScheduleID, questionID, testScheduleUserId,
			choiceID, queType;
	private Context context;

	public LiveDataParsing(String content, Context context,
			String testScheduleID, String questionID, String testScheduleUserId, String choiceID, String queType) {
		this.content = content;
		this.context = context;
		this.testScheduleID = testScheduleID;
		this.questionID = questionID;
		this.testScheduleUserId = testScheduleUserId;
		this.choiceID = choiceID;
		this.queType = queType;
	}

	public String parseForHTMLTags(String itemKey) {
		String parsedData = "";
		String localContent = content;

		JSONArray imgArray = null, audioArray = null, videoArray = null;

		// The id order here matches the ContentParsing constructor: question id before user
		// schedule id.
		ContentParsing parsePractice = new ContentParsing(context,
				testScheduleID, questionID, testScheduleUserId, choiceID);
		ArrayList<String> tableList = parsePractice.parseForTable(content, itemKey);
		JSONObject jobjectImgList = parsePractice.parseForImage(content,
				itemKey);
		JSONObject jsonMediaAudio = parsePractice.parseForAudio(content,
				itemKey);
		JSONObject jsonMediaVideo = parsePractice.parseForVideo(content,
				itemKey);

		try {
			imgArray = jobjectImgList.getJSONArray("media");
			audioArray = jsonMediaAudio.getJSONArray("media");
			videoArray = jsonMediaVideo.getJSONArray("media");

			if (tableList != null) {
				if (tableList.size() > 0) {
					// Tables are replaced first. An <img> inside a table disappears with it, and
					// the image pass then stops early once no <img is left.
					localContent = findAndReplaceTableTag(tableList, localContent);
				}
			}

			if (imgArray != null) {
				if (imgArray.length() > 0) {
					localContent = findAndReplaceImageTag(imgArray, localContent);
				}
			}

			if (audioArray != null) {
				if (audioArray.length() > 0) {
					localContent = findAndReplaceAudioTag(audioArray, localContent);
				}
			}

			if (videoArray != null) {
				if (videoArray.length() > 0) {
					localContent = findAndReplaceVideoTag(videoArray, localContent);
				}
			}

			// With media, or with tables when queType is "5", Jsoup extracts the text and each
			// <br> is marked with the newline token. All other content goes through Html.fromHtml.
			if ((audioArray != null && audioArray.length() > 0)
					|| (videoArray != null && videoArray.length() > 0)
					|| (imgArray != null && imgArray.length() > 0)
					|| (tableList.size() > 0 && queType.equals("5"))
					) {

				Document doc = Jsoup.parse(localContent);
				Elements elements = doc.select("br");
				elements.append(" -:NewLine:- ");

				doc = Jsoup.parse(doc.text().replace("<", "&lt;"));
				parsedData = doc.text();

			} else {
				Spanned spanned = Html.fromHtml(localContent);

				parsedData = spanned.toString();
			}

			// Real newlines become the same visible token so that the second fromHtml cannot
			// collapse them into spaces. The text is decoded already, so its "<" signs are escaped
			// before each second parse, and "a &lt;b" stays "a <b".
			parsedData = parsedData.replaceAll("\\n", " -:NewLine:- ");
			Spanned spanned = Html.fromHtml(parsedData.replace("<", "&lt;"));

			parsedData = spanned.toString();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		parsedData = validateIdentifiers(parsedData);

		return parsedData;
	}

	/**
	 * Finding table tag in html content and replacing by QueTable identifier
	 */
	private static String findAndReplaceTableTag(ArrayList<String> tableList,
			String contentString) {

		// Each non-empty entry removes the first remaining <table ... </table> span, ending at its
		// matching closing tag. String.replace removes every identical copy of that span at once.
		for (int i = 0; i < tableList.size(); i++) {
			if (!tableList.get(i).equals("")) {
				int firstIndex = contentString.indexOf("<table");
				int lastIndex = com.excel.testplayer.ui.player.content_parsing.LiveDataParsing.findTableEnd(contentString, firstIndex);
				if (firstIndex == -1)
					return contentString;

				contentString = contentString.replace(
						contentString.substring(firstIndex, lastIndex),
						"QueTable");
			}
		}
		return contentString;
	}

	/**
	 * Finding image tag in html content and replacing by Image identifier
	 */
	private String findAndReplaceImageTag(JSONArray imgArray,
			String contentString) {

		try {
			for (int i = 0; i < imgArray.length(); i++) {
				JSONObject object = imgArray.getJSONObject(i);

				if (object.getInt("mediaType") == 0) {
					int fIndex = contentString.indexOf("<img");
					// The image span ends at the first '>' after "<img".
					int lIndex = contentString.indexOf(">", fIndex) + 1;
					if (fIndex == -1)
						return contentString;

					contentString = contentString.replace(
							contentString.substring(fIndex, lIndex),
							"testImage");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contentString;
	}

	/**
	 * Finding audio tag in html content and replacing by Audio identifier
	 */
	private String findAndReplaceAudioTag(JSONArray audioArray,
			String contentString) {
		try {
			for (int i = 0; i < audioArray.length(); i++) {
				JSONObject object = audioArray.getJSONObject(i);

				if (object.getInt("mediaType") == 1) {
					int fIndex = contentString.indexOf("<audio");
					// The span runs to the first </audio>, so nested <source> tags go with it.
					int lIndex = contentString.indexOf("</audio>", fIndex) + 8;
					if (fIndex == -1)
						return contentString;

					contentString = contentString.replace(
							contentString.substring(fIndex, lIndex),
							"testAudio");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contentString;
	}

	/**
	 * Finding video tag in html content and replacing by Video identifier
	 */
	private String findAndReplaceVideoTag(JSONArray videoArray,
			String contentString) {
		try {
			for (int i = 0; i < videoArray.length(); i++) {
				JSONObject object = videoArray.getJSONObject(i);

				if (object.getInt("mediaType") == 2) {
					int fIndex = contentString.indexOf("<video");
					int lIndex = contentString.indexOf("</video>", fIndex) + 8;
					if (fIndex == -1)
						return contentString;

					contentString = contentString.replace(
							contentString.substring(fIndex, lIndex),
							"testVideo");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contentString;
	}

	/**
	 * Finding content between identifier and following text and replacing it
	 * by the identifier followed by a single space
	 * 
	 * @param stringContent
	 * @return modified string
	 */
	private String findAndReplaceGapsBetween(String stringContent) {

		/*
		 * Find content between the QueTable literal and replacing with the
		 * single QueTable tag
		 */
		int startIndex = stringContent.indexOf("QueTable", 0);
		while (startIndex != -1) {
			int lastIndex = startIndex + ("QueTable".length());
			String innerString = stringContent.substring(lastIndex,
					stringContent.length());

			innerString = innerString.replaceAll(
					"^[\\s\n\t\r/<br/\\>/]*", "");

			int endIndex = stringContent.indexOf(innerString, startIndex);

			if (endIndex != startIndex) {
				stringContent = stringContent.replaceAll(
						stringContent.substring(startIndex, endIndex),
						"QueTable" + " ");
			}
			startIndex = stringContent.indexOf("QueTable",
					lastIndex);
		}

		/*
		 * Find content between the Image literal and replacing with the single
		 * Image tag
		 */
		startIndex = stringContent.indexOf("testImage", 0);
		while (startIndex != -1) {
			int lastIndex = startIndex + ("testImage".length());
			String innerString = stringContent.substring(lastIndex,
					stringContent.length());

			innerString = innerString.replaceAll(
					"^[\\s\n\t\r/<br/\\>/]*", "");

			int endIndex = stringContent.indexOf(innerString, startIndex);

			if (endIndex != startIndex) {
				stringContent = stringContent.replaceAll(
						stringContent.substring(startIndex, endIndex),
						"testImage" + " ");
			}
			startIndex = stringContent.indexOf("testImage",
					lastIndex);
		}

		return stringContent;
	}

	/**
	 * Splits any word that has a placeholder glued to it. "abctestImage," becomes "abc testImage
	 * ,", so placeholders always stand as separate words.
	 */
	private String validateIdentifiers(String parsedData) {

		if (parsedData.length() > 0) {

			String word = " ";
			String[] words = parsedData.split("\\s+");

			for (int i = 0; i < words.length; i++) {
				word = words[i];
				// Table identifier
				if (!word.equals("QueTable")) {
					if (word.contains("QueTable")) {
						String spacedWord = simpleConvertionIdentifierWithSpace(
								word, "QueTable");
						// replace changes every occurrence of this word in the whole text, not
						// only the current one.
						parsedData = parsedData.replace(word, spacedWord);
						word = spacedWord;
					}
				}

				// Image identifier
				if (!word.equals("testImage")) {
					if (word.contains("testImage")) {
						String spacedWord = simpleConvertionIdentifierWithSpace(
								word, "testImage");
						parsedData = parsedData.replace(word, spacedWord);
						word = spacedWord;
					}
				}

				if (!word.equals(" -:NewLine:- ")) {
					if (word.contains(" -:NewLine:- ")) {
						String spacedWord = simpleConvertionIdentifierWithSpace(
								word, " -:NewLine:- ");
						parsedData = parsedData.replace(word, spacedWord);
					}
				}
			}
		}
		return parsedData;
	}

	/**
	 * Method helps to convert identifier with space
	 * 
	 * @param content
	 * @param identifier
	 * @return modified string
	 */
	public String convertIdentifierWithSpace(String content, String identifier) {

		// The identifier is used as a regex. The padding side is chosen from the first occurrence
		// only: "QueTableabc" gives "QueTable abc", and "abcQueTable" gives "abc QueTable".
		if (content.indexOf(identifier) == 0)
			content = content.replaceAll(identifier, identifier + " ");
		else if (content.indexOf(identifier) + identifier.length() == content
				.length())
			content = content.replaceAll(identifier, " " + identifier);
		else
			content = content.replaceAll(identifier, " " + identifier + " ");

		return content;
	}

	/**
	 * Method helps to convert identifier with space
	 * 
	 * @param content
	 * @param identifier
	 * @return modified string
	 */
	public String simpleConvertionIdentifierWithSpace(String content,
			String identifier) {

		// Padding and then collapsing double spaces: "testImage," becomes " testImage ," and is
		// trimmed to "testImage ,".
		content = content.replaceAll(identifier, " " + identifier + " ");
		content = content.replaceAll("  ", " ").trim();

		return content;
	}

	/**
	 * Always returns 0.
	 */
	public int replaceImageWithIdentifier() {
		return 0;
	}
}
