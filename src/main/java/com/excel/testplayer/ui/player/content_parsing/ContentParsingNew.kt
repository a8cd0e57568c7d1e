/*
 * Extracts media descriptors from an HTML fragment with Jsoup. Each public method selects one tag
 * kind (img, audio, a or video), builds one Media per element in document order, sets its path,
 * type and tag, and returns the list. Relative src values are prefixed with TestInput.baseURL.
 * Image parsing also works out a display size from attributes or inline style and clamps it, while
 * every tag comes from getMediaBasedUniqueId and a counter that restarts at zero on each call.
 */
package com.excel.testplayer.ui.player.content_parsing

import com.excel.testplayer.models.Media
import com.excel.testplayer.models.MediaType
import com.excel.testplayer.utils.TestLog
import com.excel.testplayer.wrapper.TestInput
import org.jsoup.Jsoup

/**
 * density multiplies inch-based and default image sizes; questionID and the optional choiceID only
 * feed the media tags.
 */
class ContentParsingNew(
    private val density : Float,
    private val questionID : String,
    val choiceID : String? = null
) {
    /**
     * Per-field failures are caught inside the loop so one bad attribute does not drop the image;
     * an exception outside those inner blocks ends the loop, and the images collected so far are
     * returned.
     */
    fun parseForImages(htmlContent: String): ArrayList<Media> {
        // Getting only Image tags
        val mediaList = ArrayList<Media>()

        // Increments once per added element, so tags run 0, 1, 2… in document order within this
        // call.
        var counter = 0

        val doc = Jsoup.parse(htmlContent)
        val elements = doc.select("img")
        try {
            for (element in elements) {
                val media = Media()
                try {
                    // Inline base64 images keep their data instead of a path
                    if (element.attr("src").startsWith("data:image/png;base64")) {
                        media.rawData = element.attr("src")

                        // The replace result is written back through also, leaving only the base64
                        // payload in rawData while path stays null.
                        media.rawData?.replace("data:image/png;base64,","").also { media.rawData = it }
                    } else {
                        if (element.attr("src").startsWith("http")) {
                            media.path = element.attr("src")
                        } else {
                            // Plain concatenation can produce doubled slashes; the regex near the
                            // end collapses them.
                            media.path = TestInput.baseURL + element.attr("src")
                        }
                    }
                } catch (e: Exception) {
                    TestLog.print("Image src element error")
                    e.printStackTrace()
                }

                try {
                    // attr returns an empty string when the attribute is absent, so toFloat throws
                    // for a missing value or one with units such as "100px", leaving width null
                    // for the style fallback below.
                    media.width = element.attr("width").toFloat()
                } catch (e: Exception) {
                    e.printStackTrace()
                    media.width = null
                }

                try {
                    media.height = element.attr("height").toFloat()
                } catch (e: Exception) {
                    e.printStackTrace()
                    media.height = null
                }
                // Fall back to the inline style; sizes given in inches are scaled to pixels
                if (media.width == null) {

                    // Entries are split on ";" and then on ":"; the last two characters of a value
                    // are treated as the unit. Example: style "width: 2in; height: 1.5in" with
                    // density 2 gives " 2in" → "2" → 2 × 120 × 2 = 480 for width, and 1.5 × 240 =
                    // 360 for height, while "100px" gives 100 unscaled. This branch also
                    // overwrites a height already read from the height attribute.
                    try {
                        val style = element.attr("style")
                        val delimiter = ";"
                        val strArr =
                            style.split(delimiter.toRegex()).toTypedArray()
                        if (strArr != null && strArr.isNotEmpty()) {
                            for (i in strArr.indices) {
                                if (strArr[i].contains("width")) {
                                    // An entry without ":" makes index 1 throw; the outer catch
                                    // then abandons the remaining style entries.
                                    val nameAndValue = strArr[i].split(":".toRegex()).toTypedArray()
                                    media.width =
                                        nameAndValue[1].substring(
                                            0,
                                            nameAndValue[1].length - 2
                                        )
                                            .trim { it <= ' ' }.toFloat()
                                    if (nameAndValue[1].substring(
                                            nameAndValue[1].length - 2,
                                            nameAndValue[1].length
                                        )
                                            .trim { it <= ' ' }.equals("in", true)
                                    ) {
                                        try {
                                            media.width?.let {
                                                media.width = it * 120 * density
                                            }
                                        } catch (e: Exception) {
                                            TestLog.print("Content parsing issue - look into Image width and height")
                                            e.printStackTrace()
                                        }
                                    }
                                }
                                if (strArr[i].contains("height")) {
                                    val nameAndValue = strArr[i].split(":".toRegex()).toTypedArray()
                                    media.height =
                                        nameAndValue[1].substring(
                                            0,
                                            nameAndValue[1].length - 2
                                        )
                                            .trim { it <= ' ' }.toFloat()
                                    if (nameAndValue[1].substring(
                                            nameAndValue[1].length - 2,
                                            nameAndValue[1].length
                                        )
                                            .trim { it <= ' ' }.equals("in", true)
                                    ) {
                                        try {
                                            media.height?.let {
                                                media.height = it * 120 * density
                                            }
                                        } catch (e: Exception) {
                                            TestLog.print("Content parsing issue - look into Image width and height")
                                            e.printStackTrace()
                                        }
                                    }
                                }

                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // With no usable width or height anywhere, each defaults to 50 × density, e.g. 100
                // when density is 2.
                if (media.width == null) {
                    media.width = 50 * density
                }
                if (media.height == null) {
                    media.height = 50 * density
                }
                // w is read once, so at most one of the two branches runs, and height is scaled by
                // the same rate to keep the aspect ratio. Example: 600×400 → rate 0.5 → 300×200;
                // 25×40 → rate 2 → 50×80.
                val w = media.width
                if (w != null) {
                    if (w > 300) {
                        val rate = 300 / w
                        media.width = 300F
                        media.height = (media.height ?: 1F) * rate
                    }
                    if (w < 50) {
                        val rate = 50 / w
                        media.width = 50F
                        media.height = (media.height ?: 1F) * rate
                    }
                }
                // Inline base64 images end with height 0 whatever size was parsed above.
                if(media.rawData.isNullOrBlank().not()) {
                    media.height = 0f
                }

                media.type = MediaType.IMAGE
                media.tag = getMediaBasedUniqueId(counter)
                // Collapse repeated slashes, except the ones after the scheme
                media.path = media.path?.let { Regex("(?<!(http:|https:))/+").replace(it, "/") }
                counter++
                mediaList.add(media)
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return mediaList
    }

    /**
     * Audio gets only path, type and tag; an empty src yields baseURL by itself as the path.
     */
    fun parseForAudios(htmlContent: String): java.util.ArrayList<Media> {
        //  Getting only Audio tags
        val mediaList = ArrayList<Media>()

        var counter = 0

        val doc = Jsoup.parse(htmlContent)
        val elements = doc.select("audio")
        try {
            if (!elements.isEmpty()) {
                for (element in elements) {
                    val media = Media()
                    if (element.attr("src").startsWith("http")) {
                        media.path = element.attr("src")
                    } else {
                        media.path = TestInput.baseURL + element.attr("src")
                    }
                    media.type = MediaType.AUDIO
                    media.tag = getMediaBasedUniqueId(counter)
                    counter++
                    mediaList.add(media)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return mediaList
    }

    /**
     * href is stored as written, with no baseURL prefix and no slash collapsing, so relative links
     * stay relative.
     */
    fun parseForHyperlinks(htmlContent: String): java.util.ArrayList<Media> {
        //  Getting only Hyper Links
        val mediaList = ArrayList<Media>()

        var counter = 0

        val doc = Jsoup.parse(htmlContent)
        val elements = doc.select("a")
        try {
            if (!elements.isEmpty()) {
                for (element in elements) {
                    val media = Media()
                    media.path = element.attr("href")
                    media.type = MediaType.HYPERLINK
                    media.tag = getMediaBasedUniqueId(counter)
                    counter++
                    mediaList.add(media)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return mediaList
    }

    /**
     * Unlike images, video sizes get no style fallback, default or clamping; an unparsable width
     * or height is only logged and left as Media's initial value.
     */
    fun parseForVideos(htmlContent: String): java.util.ArrayList<Media> {
        //  Getting only Videos
        val mediaList = ArrayList<Media>()

        var counter = 0

        val doc = Jsoup.parse(htmlContent)
        val elements = doc.select("video")
        try {
            for (element in elements) {
                val media = Media()
                if (element.attr("src").startsWith("http")) {
                    media.path = element.attr("src")
                } else {
                    media.path = TestInput.baseURL + element.attr("src")
                }

                try {
                    media.width = element.attr("width").toFloat()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                try {
                    media.height = element.attr("height").toFloat()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                media.type = MediaType.VIDEO
                media.tag = getMediaBasedUniqueId(counter)
                counter++

                mediaList.add(media)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return mediaList
    }

    /**
     * Example: questionID "Q7", choiceID "C2", counter 3 → "Q7_C2_3"; with a null or blank
     * choiceID → "Q7_3". Each parse method restarts at 0, so an image and an audio from the same
     * content can share a tag and differ only in type.
     */
    private fun getMediaBasedUniqueId(counter: Int) : String {
        return  if (choiceID.isNullOrBlank().not()) {
            "${questionID}_${choiceID}_$counter"
        } else {
            "${questionID}_$counter"
        }
    }
}
