/*
 * Part of the stand-in learning server: knowledge resource categories and views, contributed
 * resources (name check, file upload, registration), the general discussion forum and Ask an
 * Expert, answered from the sections of data/resources.json. The resources themselves are the
 * knowledgeResources section, which DashboardCalls lists, searches, likes and rates.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ResourceCalls {
    /** Category that contributed resources are listed under. */
    static final String CONTRIBUTIONS = "3";

    private ResourceCalls() {
    }

    static void register(Map<String, Call> calls) {
        calls.put("GetKRCategories", ResourceCalls::categories);
        calls.put("updateKRViews", ResourceCalls::view);
        calls.put("GetContributorDocName", ResourceCalls::nameExists);
        calls.put("LMSFileUpload", ResourceCalls::fileUpload);
        calls.put("UploadKnowledgeBooster", ResourceCalls::register);
        calls.put("GetGeneralDiscussionTopics", ResourceCalls::topics);
        calls.put("GetGeneralDiscussionToipcDetails", ResourceCalls::replies);
        calls.put("SubmitGeneralDiscussionPost", ResourceCalls::post);
        calls.put("AskAnExpert", ResourceCalls::questions);
        calls.put("GetFAQAskExpertDetails", ResourceCalls::faqs);
        calls.put("AskAnExpertSubmission", ResourceCalls::ask);
    }

    // ---- knowledge resources

    private static Object categories(Request request) throws JSONException {
        JSONObject body = request.json();
        return StubServer.status("S001").put("KRCategories",
                StubServer.page(StubServer.data().list("krCategories"), body.optInt("pageNumber", 1), body.optInt("pageSize", 10)));
    }

    private static Object view(Request request) throws JSONException {
        JSONObject body = request.json();
        JSONObject resource = StubServer.data().find("knowledgeResources", "id", body.opt("KRId"));
        if (resource == null) {
            return StubServer.status("E001");
        }
        resource.put("views", resource.optInt("views") + 1);
        return StubServer.status("S001");
    }

    // ---- contributed resources

    private static Object nameExists(Request request) throws JSONException {
        String name = request.json().optString("resourceName").trim();
        return StubServer.status("S001").put("resourceExists", named(name) != null);
    }

    private static JSONObject named(String name) throws JSONException {
        JSONArray resources = StubServer.data().list("knowledgeResources");
        for (int i = 0; i < resources.length(); i++) {
            if (resources.getJSONObject(i).optString("name").equalsIgnoreCase(name)) {
                return resources.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * One chunk of a contributed file: Buffer holds its bytes, Offset where they go, FileSize the
     * whole length. The first chunk (Offset 0) opens an upload under a new Code, which the later
     * chunks send back. Once every byte is in, the file is kept under
     * KR/Contributions/<ResourceName>/<FileName> and F005 names the folder and file.
     */
    private static Object fileUpload(Request request) throws JSONException {
        JSONObject body = request.json();
        String fileName = body.getString("FileName");
        String resourceName = body.optString("ResourceName").trim();
        long size = body.getLong("FileSize");
        long offset = body.optLong("Offset");
        if (fileName.isEmpty() || resourceName.isEmpty() || body.optString("FileUploadFolderGUID").isEmpty()) {
            return StubServer.status("F002").put("message", "File name, resource name and folder are required");
        }
        JSONArray uploads = StubServer.data().list("krUploads");
        JSONObject upload;
        if (offset == 0) {
            upload = new JSONObject().put("Code", String.valueOf(StubServer.data().nextId("krUploads", "Code")))
                    .put("content", "");
            uploads.put(upload);
        } else {
            upload = StubServer.data().find("krUploads", "Code", body.optString("Code"));
            if (upload == null) {
                return StubServer.status("F002").put("message", "No upload " + body.optString("Code"));
            }
        }
        byte[] held = Base64.getDecoder().decode(upload.getString("content"));
        if (held.length != offset) {
            return StubServer.status("F002").put("message", "Expected offset " + held.length);
        }
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        content.write(held, 0, held.length);
        JSONArray buffer = body.getJSONArray("Buffer");
        for (int i = 0; i < buffer.length(); i++) {
            content.write(buffer.getInt(i));
        }
        upload.put("content", Base64.getEncoder().encodeToString(content.toByteArray()));
        if (content.size() < size) {
            return StubServer.status("F004").put("Code", upload.getString("Code"));
        }
        uploads.remove(index(uploads, upload));
        String folder = "KR/Contributions/" + resourceName;
        String path = folder + "/" + fileName;
        StubServer.data().list("krFiles").put(new JSONObject().put("path", path).put("size", content.size())
                .put("content", upload.getString("content")));
        return StubServer.status("F005").put("Code", upload.getString("Code"))
                .put("AssetNameFolder", resourceName).put("AssetPathFolder", folder)
                .put("AssetNameFile", fileName).put("AssetPathFile", path);
    }

    private static int index(JSONArray array, Object item) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.get(i) == item) {
                return i;
            }
        }
        return -1;
    }

    /** Registers an uploaded file as a resource of the contributions category. */
    private static Object register(Request request) throws JSONException {
        JSONObject body = request.json();
        String name = body.optString("AssetNameFolder").trim();
        String path = body.optString("AssetPathFile");
        if (StubServer.data().find("krFiles", "path", path) == null || name.isEmpty()) {
            return StubServer.status("E001").put("message", "No uploaded file " + path);
        }
        if (named(name) != null) {
            return StubServer.status("E006");
        }
        String fileName = body.optString("AssetNameFile");
        StubServer.data().list("knowledgeResources").put(new JSONObject()
                .put("id", StubServer.data().nextId("knowledgeResources", "id"))
                .put("name", name)
                .put("Summary", body.optString("AssetDescription"))
                .put("cType", fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT))
                .put("link", path)
                .put("provider", body.optString("Author"))
                .put("categoryId", CONTRIBUTIONS)
                .put("uploadedDay", 0)
                .put("likes", new JSONArray())
                .put("ratings", new JSONArray())
                .put("contributorId", body.optString("userID")));
        return StubServer.status("S001");
    }

    // ---- general discussion

    private static Object topics(Request request) throws JSONException {
        JSONObject body = request.json();
        return StubServer.status("S001").put("localServerTime", now()).put("UTCTime", now()).put("assetID", "100")
                .put("GeneralDiscussionTopics", StubServer.page(newestFirst(postsUnder("0")), body.optInt("pageNumber", 1),
                        body.optInt("pageSize", 10)));
    }

    /** The topic itself, then its replies newest first, a page at a time. */
    private static Object replies(Request request) throws JSONException {
        JSONObject body = request.json();
        String topicId = body.optString("topicAssetID");
        JSONObject topic = StubServer.data().find("discussionPosts", "AssetID", topicId);
        if (topic == null) {
            return StubServer.status("E001").put("message", "No topic " + topicId);
        }
        JSONArray thread = new JSONArray().put(topic);
        JSONArray replies = newestFirst(postsUnder(topicId));
        for (int i = 0; i < replies.length(); i++) {
            thread.put(replies.get(i));
        }
        return StubServer.status("S001").put("localServerTime", now()).put("UTCTime", now())
                .put("GeneralDiscussionChildTopics", StubServer.page(thread, body.optInt("pageNumber", 1), body.optInt("pageSize", 10)));
    }

    private static JSONArray postsUnder(String parent) throws JSONException {
        JSONArray posts = StubServer.data().list("discussionPosts");
        JSONArray under = new JSONArray();
        for (int i = 0; i < posts.length(); i++) {
            if (parent.equals(posts.getJSONObject(i).optString("ParentID"))) {
                under.put(posts.getJSONObject(i));
            }
        }
        return under;
    }

    private static JSONArray newestFirst(JSONArray posts) throws JSONException {
        List<JSONObject> sorted = new ArrayList<>();
        for (int i = 0; i < posts.length(); i++) {
            sorted.add(posts.getJSONObject(i));
        }
        sorted.sort((a, b) -> Integer.compare(b.optInt("AssetID"), a.optInt("AssetID")));
        return new JSONArray(sorted);
    }

    /** A new topic (parentID "0") or a reply to the topic whose AssetID is parentID. */
    private static Object post(Request request) throws JSONException {
        JSONObject body = request.json();
        String parent = body.optString("parentID");
        String title = body.optString("title").trim();
        String description = body.optString("description").trim();
        if (title.isEmpty() || description.isEmpty()
                || !parent.equals("0") && StubServer.data().find("discussionPosts", "AssetID", parent) == null) {
            return StubServer.status("E001");
        }
        String user = body.optString("userID");
        String date = now();
        StubServer.data().list("discussionPosts").put(new JSONObject()
                .put("AssetID", String.valueOf(StubServer.data().nextId("discussionPosts", "AssetID")))
                .put("ParentID", parent)
                .put("TopicID", String.valueOf(StubServer.data().nextId("discussionPosts", "TopicID")))
                .put("TopicName", title)
                .put("TopicDesc", description)
                .put("UserID", user)
                .put("CreatedBy", userName(user))
                .put("CreatedDate", date)
                .put("Tags", body.optString("keywordIDs"))
                .put("ModifiedBy", userName(user))
                .put("ModifiedDate", date)
                .put("IsBlocked", "0")
                .put("IsReportAbused", "0"));
        return StubServer.status("S001");
    }

    // ---- Ask an Expert

    /** The course's questions, newest first; each carries its replies (an empty list: unanswered). */
    private static Object questions(Request request) throws JSONException {
        String course = request.json().optString("nodeID");
        JSONArray questions = StubServer.data().list("expertQuestions");
        JSONArray posts = new JSONArray();
        for (int i = questions.length() - 1; i >= 0; i--) {
            JSONObject question = questions.getJSONObject(i);
            if (course.equals(question.optString("nodeID"))) {
                JSONArray replies = new JSONArray();
                JSONArray given = question.optJSONArray("replies");
                for (int k = 0; given != null && k < given.length(); k++) {
                    replies.put(post(given.getJSONObject(k)));
                }
                posts.put(post(question).put("posts", replies));
            }
        }
        return new JSONObject().put("posts", posts);
    }

    private static JSONObject post(JSONObject item) throws JSONException {
        return new JSONObject().put("postId", item.optString("postId"))
                .put("postedUserId", item.optString("postedUserId"))
                .put("postTxt", item.optString("postTxt"))
                .put("postCreatedBy", item.optString("postCreatedBy"))
                .put("postCreatedDate", item.optString("postCreatedDate"))
                .put("posts", new JSONArray());
    }

    private static Object faqs(Request request) throws JSONException {
        String course = request.json().optString("courseID");
        JSONArray faqs = StubServer.data().list("expertFaqs");
        JSONArray found = new JSONArray();
        for (int i = 0; i < faqs.length(); i++) {
            if (course.equals(faqs.getJSONObject(i).optString("courseID"))) {
                found.put(faqs.getJSONObject(i));
            }
        }
        return StubServer.status("S001").put("faqDetails", found);
    }

    /** A new question for the course nodeId; it has no reply yet. */
    private static Object ask(Request request) throws JSONException {
        JSONObject body = request.json();
        String text = body.optString("postText").trim();
        String course = body.optString("nodeId");
        String user = body.optString("UserID");
        if (text.isEmpty() || text.length() > 500 || course.isEmpty() || user.isEmpty()) {
            return StubServer.status("E001");
        }
        StubServer.data().list("expertQuestions").put(new JSONObject()
                .put("postId", String.valueOf(nextPostId()))
                .put("nodeID", course)
                .put("postedUserId", user)
                .put("postCreatedBy", userName(user))
                .put("postTxt", text)
                .put("postCreatedDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()))
                .put("replies", new JSONArray()));
        return StubServer.status("S001");
    }

    private static int nextPostId() throws JSONException {
        int next = StubServer.data().nextId("expertQuestions", "postId");
        JSONArray questions = StubServer.data().list("expertQuestions");
        for (int i = 0; i < questions.length(); i++) {
            JSONArray replies = questions.getJSONObject(i).optJSONArray("replies");
            for (int k = 0; replies != null && k < replies.length(); k++) {
                next = Math.max(next, replies.getJSONObject(k).optInt("postId") + 1);
            }
        }
        return next;
    }


    /** The user's full name from the users section, or the id when there is no such user. */
    private static String userName(String userId) throws JSONException {
        JSONObject user = StubServer.data().find("users", "userID", userId);
        return user == null ? userId : (user.optString("firstName") + " " + user.optString("lastName")).trim();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }
}
