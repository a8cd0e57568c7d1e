/*
 * Part of the stand-in learning server: the course player's calls. A program's details and its
 * courses come from the catalog seed (catalog.json: programs, enrolments, courseUsers); what the
 * player adds to a course (its assets, package, video annotations) and what it stores (bookmarks,
 * video tracking, uploaded progress, forum posts) are the sections of player.json.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

final class PlayerCalls {
    private PlayerCalls() {
    }

    static void register(Map<String, Call> calls) {
        calls.put("GetProgramDetails", PlayerCalls::programDetails);
        calls.put("GetOfflineMetadata", PlayerCalls::offlineMetadata);
        calls.put("GetProgramPackageData", PlayerCalls::programPackages);
        calls.put("GetPackageMetaData", PlayerCalls::packageMetadata);
        calls.put("EncryptParams", request -> StubServer.status("S001")
                .put("encryptedString", Cipher.encrypt(request.json().optString("DataToBeEncrypted"))));
        calls.put("GetLanguageCodes", request -> StubServer.status("S001")
                .put("languageCodes", StubServer.data().list("contentLanguages")));
        calls.put("BookMarkCourse", request -> bookmark(request, true));
        calls.put("DeleteBookMark", request -> bookmark(request, false));
        calls.put("GetVideoAnnotations", PlayerCalls::videoAnnotations);
        calls.put("UpdateVideoTrackingData", request -> {
            StubServer.data().list("videoTracking").put(request.json());
            return StubServer.status("S001");
        });
        calls.put("UpdateProgressData", PlayerCalls::progressData);
        // The PDF viewer page: it shows the file its fPath names.
        calls.put("Viewer.aspx", request -> "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>PDF</title></head>"
                + "<body style=\"margin:0\"><embed src=\"" + Objects.toString(request.query("fPath"), "").replace("\"", "&quot;")
                + "\" type=\"application/pdf\" style=\"width:100%;height:100vh\"></body></html>");
        calls.put("DiscussionForum", PlayerCalls::posts);
        calls.put("DiscussionForumSubmission", request -> {
            JSONObject body = request.json();
            JSONObject post = addPost(body.optString("nodeID"), 0, body.optString("postText"), body.optString("userID"));
            return StubServer.status("S001").put("postId", post.getInt("postId"));
        });
        calls.put("DiscussionForumReply", request -> {
            JSONObject body = request.json();
            if (body.optString("replyText").trim().isEmpty()) {
                return StubServer.status("E001");
            }
            JSONObject post = addPost(body.optString("nodeID"), body.optInt("postID"), body.optString("replyText"), body.optString("userID"));
            return StubServer.status("S001").put("postId", post.getInt("postId")).put("postCreatedDate", post.getString("postCreatedDate"));
        });
    }

    private static JSONObject program(String id) throws JSONException {
        return StubServer.data().find("programs", "id", id);
    }

    private static JSONObject content(Object courseId) throws JSONException {
        return StubServer.data().find("courseContents", "courseId", String.valueOf(courseId));
    }

    private static JSONObject enrolment(String userId, String programId) throws JSONException {
        for (JSONObject enrolment : objects(StubServer.data().list("enrolments"))) {
            if (enrolment.optString("userID").equals(userId) && enrolment.optString("productID").equals(programId)) {
                return enrolment;
            }
        }
        return null;
    }

    private static JSONObject courseUser(String userId, int courseId) throws JSONException {
        for (JSONObject courseUser : objects(StubServer.data().list("courseUsers"))) {
            if (courseUser.optString("userID").equals(userId) && courseUser.optInt("courseId") == courseId) {
                return courseUser;
            }
        }
        return null;
    }

    /** The program with its courses, for an enrolled user. */
    private static Object programDetails(Request request) throws JSONException {
        JSONObject body = request.json();
        String userId = body.optString("userID");
        JSONObject program = program(body.optString("nodeId"));
        JSONObject enrolment = program == null ? null : enrolment(userId, program.getString("id"));
        if (enrolment == null || enrolment.optInt("registrationStatus") != CatalogCalls.ENROLLED) {
            return StubServer.status("E001").put("message", "Not enrolled");
        }
        // Program feedback is asked for where the tests seed has a feedback form for the program.
        boolean feedback = false;
        for (JSONObject form : objects(StubServer.data().list("feedbackForms"))) {
            feedback |= program.getString("id").equals(form.getJSONObject("match").optString("productID"));
        }
        JSONObject preferences = new JSONObject().put("isCourseFeedbackNeeded", feedback ? 1 : 0).put("isCertificateEnabled", 1);
        JSONObject current = new JSONObject().put("node", new JSONObject()
                .put("name", program.getString("name"))
                .put("desc", program.optString("desc"))
                .put("ProductUserID", enrolment.getInt("enrollmentID"))
                .put("UserRating", enrolment.optDouble("userRating", 0))
                .put("preferances", preferences));
        JSONArray nodes = new JSONArray();
        for (JSONObject course : objects(program.getJSONArray("courses"))) {
            int courseId = course.getInt("id");
            JSONObject courseUser = courseUser(userId, courseId);
            JSONObject node = new JSONObject()
                    .put("id", courseId)
                    .put("name", course.getString("name"))
                    .put("desc", course.optString("desc"))
                    .put("sDesc", course.optString("desc"))
                    .put("StartDate", program.optString("startDate"))
                    .put("eDate", program.optString("endDate"))
                    .put("logo", "")
                    .put("nodeType", course.optString("nodeType", "course"))
                    .put("cType", course.optString("cType"))
                    .put("sequence", course.optInt("sequence"))
                    .put("hasChild", 1)
                    .put("ApplicationCode", program.optString("ApplicationCode"))
                    .put("LMSProductID", program.getString("id"))
                    .put("productCode", program.optString("productCode"))
                    .put("LMSUserID", userId)
                    .put("ReferenceID", courseUser == null ? "" : courseUser.getString("courseUserId"))
                    .put("nodeCompletionPercent", String.valueOf(completion(courseUser)))
                    .put("isEnforceSequencing", 0);
            JSONObject content = content(courseId);
            if (content != null) {
                for (String key : new String[]{"ContentCategory", "packageVersion", "packagePath", "packageIdentifier",
                        "digitalAssetId", "preferances"}) {
                    node.put(key, content.get(key));
                }
                node.put("noOfAssetsTagged", content.getJSONArray("assets").length());
            }
            nodes.put(new JSONObject().put("node", node));
        }
        return StubServer.status("S001").put("currentNode", current).put("nodes", nodes).put("events", new JSONArray());
    }

    /** A course's assets, named in the asked language where the seed has that name. */
    private static Object offlineMetadata(Request request) throws JSONException {
        JSONObject body = request.json();
        JSONObject content = content(body.opt("subjectId"));
        JSONArray assets = new JSONArray();
        if (content != null) {
            JSONObject bookmarks = new JSONObject();
            for (JSONObject bookmark : objects(StubServer.data().list("bookmarks"))) {
                if (bookmark.optString("userID").equals(body.optString("userId"))) {
                    bookmarks.put(bookmark.getString("nodeId"), true);
                }
            }
            assets = assets(content.getJSONArray("assets"), body.optString("languageCode"), body, bookmarks);
        }
        return StubServer.status("S001").put("offlineMetadataList", assets);
    }

    private static JSONArray assets(JSONArray seed, String language, JSONObject body, JSONObject bookmarks) throws JSONException {
        JSONArray assets = new JSONArray();
        for (JSONObject item : objects(seed)) {
            JSONObject asset = new JSONObject(item.toString());
            JSONObject names = (JSONObject) asset.remove("names");
            if (names != null && names.has(language)) {
                asset.put("assetName", names.getString(language));
            }
            if (asset.optString("videoPath").startsWith("/")) {
                asset.put("videoPath", System.getProperty(StubServer.ADDRESS_PROPERTY) + asset.getString("videoPath"));
            }
            asset.put("sessionCourseId", body.opt("subjectId"))
                    .put("courseUserId", body.opt("courseUserId"))
                    .put("enrollmentId", body.opt("courseUserId"))
                    .put("isComplete", "False")
                    .put("isbookmarked", bookmarks.has(asset.getString("id")) ? "True" : "False")
                    .put("childNodes", assets(asset.getJSONArray("childNodes"), language, body, bookmarks));
            assets.put(asset);
        }
        return assets;
    }

    /**
     * A course's completion: the mean progress of the resources in the user's course usage (listed
     * in modules, or directly).
     */
    private static long completion(JSONObject courseUser) throws JSONException {
        int count = 0;
        int sum = 0;
        for (JSONObject item : objects(courseUser == null ? new JSONArray() : courseUser.getJSONArray("usage"))) {
            JSONArray resources = item.has("resources") ? item.getJSONArray("resources") : new JSONArray().put(item);
            for (JSONObject resource : objects(resources)) {
                count++;
                sum += resource.optInt("progress");
            }
        }
        return count == 0 ? 0 : Math.round(sum / (double) count);
    }

    /** The package path of each course of a program. */
    private static Object programPackages(Request request) throws JSONException {
        JSONObject program = program(request.json().optString("productId"));
        if (program == null) {
            return StubServer.status("E001");
        }
        JSONArray response = new JSONArray();
        for (JSONObject course : objects(program.getJSONArray("courses"))) {
            JSONObject content = content(course.getInt("id"));
            response.put(new JSONObject().put("courseId", String.valueOf(course.getInt("id")))
                    .put("packagePath", content == null ? "" : content.optString("packagePath")));
        }
        return StubServer.status("S001").put("response", response);
    }

    private static Object packageMetadata(Request request) throws JSONException {
        JSONObject content = content(request.json().opt("nodeId"));
        if (content == null || !content.has("package")) {
            return StubServer.status("E001");
        }
        return new JSONObject(content.getJSONObject("package").toString()).put("statusCode", "S001");
    }

    private static Object bookmark(Request request, boolean add) throws JSONException {
        JSONObject body = request.json();
        JSONArray bookmarks = StubServer.data().list("bookmarks");
        for (int i = bookmarks.length() - 1; i >= 0; i--) {
            JSONObject bookmark = bookmarks.getJSONObject(i);
            if (bookmark.optString("userID").equals(body.optString("userID"))
                    && bookmark.optString("nodeId").equals(body.optString("nodeId"))) {
                bookmarks.remove(i);
            }
        }
        if (add) {
            bookmarks.put(new JSONObject().put("userID", body.optString("userID")).put("nodeId", body.optString("nodeId"))
                    .put("CourseID", body.optString("CourseID")));
        }
        return StubServer.status("S001");
    }

    /** The video's annotations, and where the user stopped watching it last. */
    private static Object videoAnnotations(Request request) throws JSONException {
        JSONObject body = request.json();
        String video = body.optString("videoDetailID");
        JSONArray annotations = new JSONArray();
        String length = "";
        for (JSONObject annotation : objects(StubServer.data().list("annotations"))) {
            if (annotation.optString("videoDetailID").equals(video)) {
                annotations.put(annotation);
                length = annotation.optString("videoTime");
            }
        }
        String resume = "";
        for (JSONObject tracked : objects(StubServer.data().list("videoTracking"))) {
            if (tracked.optString("VideoDetailsID").equals(video) && tracked.optString("userID").equals(body.optString("userID"))) {
                resume = tracked.optString("PlayEndTime");
            }
        }
        JSONObject progress = new JSONObject()
                .put("isVideoCompleted", String.valueOf(!resume.isEmpty() && resume.compareTo(length) >= 0))
                .put("videoResumeTime", resume)
                .put("videoTime", length)
                .put("isSeekbarDraggable", "false");
        return StubServer.status("S001").put("videoAnnotationsDetails", annotations).put("videoProgressDetails", progress);
    }

    /** Stored SCORM progress: each element the page set, under the user, course and CS asset. */
    private static Object progressData(Request request) throws JSONException {
        JSONObject body = request.json();
        JSONArray progression = body.optJSONArray("progression");
        if (body.optString("userId").isEmpty() || progression == null) {
            return StubServer.status("E001");
        }
        for (JSONObject element : objects(progression)) {
            StubServer.data().list("progressData").put(new JSONObject()
                    .put("userId", body.optString("userId"))
                    .put("productId", body.optString("productId"))
                    .put("courseId", body.optString("courseId"))
                    .put("CSAssetId", element.optString("CSAssetId"))
                    .put("elementName", element.optString("elementName"))
                    .put("elementValue", element.optString("elementValue")));
        }
        return StubServer.status("S001");
    }

    /** Topics of a course (parentID 0) or the replies to a topic. */
    private static Object posts(Request request) throws JSONException {
        JSONObject body = request.json();
        int parent = body.optInt("parentID");
        JSONArray posts = new JSONArray();
        for (JSONObject post : objects(StubServer.data().list("forumPosts"))) {
            if (post.optString("nodeID").equals(body.optString("nodeID")) && post.optInt("parentPostId") == parent) {
                posts.put(new JSONObject()
                        .put("postId", post.getInt("postId"))
                        .put("parentId", parent == 0 ? post.getString("nodeID") : String.valueOf(parent))
                        .put("postTxt", post.getString("postTxt"))
                        .put("postedUserId", post.getString("postedUserId"))
                        .put("postCreatedBy", post.getString("postCreatedBy"))
                        .put("postCreatedDate", post.getString("postCreatedDate")));
            }
        }
        return StubServer.status("S001").put("posts", posts);
    }

    private static List<JSONObject> objects(JSONArray array) throws JSONException {
        List<JSONObject> objects = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            objects.add(array.getJSONObject(i));
        }
        return objects;
    }

    private static JSONObject addPost(String nodeId, int parent, String text, String userId) throws JSONException {
        JSONObject user = StubServer.data().find("users", "userID", userId);
        JSONObject post = new JSONObject()
                .put("postId", StubServer.data().nextId("forumPosts", "postId"))
                .put("nodeID", nodeId)
                .put("parentPostId", parent)
                .put("postTxt", text)
                .put("postedUserId", userId)
                .put("postCreatedBy", user == null ? "" : user.optString("firstName") + " " + user.optString("lastName"))
                .put("postCreatedDate", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()));
        StubServer.data().list("forumPosts").put(post);
        return post;
    }
}
