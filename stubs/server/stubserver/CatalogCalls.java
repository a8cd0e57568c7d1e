/*
 * Part of the stand-in learning server: the catalog and enrolments, the leaderboard and points,
 * the course usage report, My journey (training status, badges, competencies), peer comparison
 * and the peers' chat page, certificates and the assessment list. The programs, categories,
 * enrolments and course users are in stubs/server/data/catalog.json, the point rules and awards
 * in points.json, the journey's counts, badges and competencies in journey.json; the users are the
 * account seed's; the chat starts with no messages.
 */
package stubserver;

import com.excel.mlearn.excelearn.core.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.nodes.Entities;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class CatalogCalls {
    /** registrationStatus of an enrolment: enrolled, waiting for approval, rejected. */
    static final int ENROLLED = 0;
    static final int WAITING = 1;

    /** The call list, kept so that an uploaded competency document can be fetched by its name. */
    private static Map<String, Call> calls;

    private CatalogCalls() {
    }

    static void register(Map<String, Call> callList) {
        calls = callList;
        calls.put("GetCatalogueDetails", CatalogCalls::catalog);
        calls.put("GetCatagoriesData", CatalogCalls::categories);
        calls.put("SubscribeCourse", request -> enrol(request, ENROLLED));
        calls.put("EnrollUserToProduct", request -> enrol(request, WAITING));
        calls.put("unEnrollProduct", CatalogCalls::unenrol);
        calls.put("GetCatalogAssets", CatalogCalls::catalogAssets);
        calls.put("LeaderBoard", CatalogCalls::leaderBoard);
        calls.put("GetProgramPointsDetails", CatalogCalls::programPoints);
        calls.put("GetProductAssetPointDetails", CatalogCalls::productAssetPoints);
        calls.put("GetLeaderBoardKnowledgeTestDetails", CatalogCalls::knowledgeTestPoints);
        calls.put("GetLeaderBoardKnowledgeTestSingleDetails", CatalogCalls::knowledgeTestCriteria);
        calls.put("GetLeaderBoardKRPointsList", request -> StubServer.status("S001")
                .put("LBKRPointsList", awards(userOf(request), "Knowledge repository", "points", "assetName")));
        calls.put("GetLeaderBoardCollaboration", request -> StubServer.status("S001")
                .put("collaborations", awards(userOf(request), "Collaboration", "points", "critieriaDetail")));
        calls.put("GetStandardPoints", request -> StubServer.status("S001")
                .put("standardPoints", StubServer.data().list("pointRules")));
        calls.put("GetCourseUsageReport", CatalogCalls::courseUsageReport);
        calls.put("GetMyJourneyTrainingStatus", CatalogCalls::trainingStatus);
        calls.put("GetMyBadges", request -> StubServer.status("S001").put("myBadges", mine("badges", userOf(request))));
        calls.put("GetProgramNames", CatalogCalls::programNames);
        calls.put("GetCompetencyRemarks", CatalogCalls::competencyRemarks);
        calls.put("SubmitCompetencyFeedback", CatalogCalls::competencyFeedback);
        calls.put("CompetencySelfRatingSubmission", CatalogCalls::competencyRating);
        calls.put("CompetencyAssessmentFileUpload", CatalogCalls::competencyDocument);
        calls.put("CompareWithMyPeers", CatalogCalls::compareWithPeer);
        // Both chat pages of the app: MyPeerChatCP/Home/HubChat and MyPeersChat/Home/HubChat.
        calls.put("HubChat", CatalogCalls::chat);
        calls.put("GetCertificate", CatalogCalls::certificate);
        calls.put("GetMyAssessmentList", CatalogCalls::assessments);
    }

    // region users, programs and enrolments

    /** The user a request names by its app id or its LMS id, under any of the keys the app uses. */
    static JSONObject userOf(Request request) throws JSONException {
        JSONObject body = request.json();
        for (String key : new String[]{"userID", "userId", "UserID"}) {
            JSONObject user = user(body.optString(key));
            if (user != null) {
                return user;
            }
        }
        return null;
    }

    static JSONObject user(String id) throws JSONException {
        if (id == null || id.isEmpty()) {
            return null;
        }
        JSONObject user = StubServer.data().find("users", "userID", id);
        if (user != null) {
            return user;
        }
        JSONArray users = StubServer.data().list("users");
        for (int i = 0; i < users.length(); i++) {
            JSONArray lmsIds = users.getJSONObject(i).optJSONArray("lmsUserInfo");
            for (int j = 0; lmsIds != null && j < lmsIds.length(); j++) {
                if (id.equals(lmsIds.getJSONObject(j).optString("lmsUserId"))) {
                    return users.getJSONObject(i);
                }
            }
        }
        return null;
    }

    private static String idOf(JSONObject user) {
        return user == null ? "" : user.optString("userID");
    }

    static JSONObject program(String productId) throws JSONException {
        return StubServer.data().find("programs", "LMSProductID", productId);
    }

    static JSONObject enrolment(String userId, String productId) throws JSONException {
        for (JSONObject enrolment : items("enrolments")) {
            if (enrolment.optString("userID").equals(userId) && enrolment.optString("productID").equals(productId)) {
                return enrolment;
            }
        }
        return null;
    }

    /** The programs the user is enrolled in (approved), in seed order. */
    static List<JSONObject> enrolments(String userId) throws JSONException {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject enrolment : items("enrolments")) {
            if (enrolment.optString("userID").equals(userId) && enrolment.optInt("registrationStatus") == ENROLLED) {
                mine.add(enrolment);
            }
        }
        return mine;
    }

    static List<JSONObject> items(String section) throws JSONException {
        return StubServer.objects(StubServer.data().list(section));
    }

    /** The items of a section that belong to the user (its userID field). */
    private static JSONArray mine(String section, JSONObject user) throws JSONException {
        JSONArray mine = new JSONArray();
        for (JSONObject item : items(section)) {
            if (item.optString("userID").equals(idOf(user))) {
                mine.put(item);
            }
        }
        return mine;
    }

    // endregion

    // region catalog

    /**
     * One node a program: the whole catalog a page at a time, one category, the programs whose
     * name holds the search text, or the one program named by nodeId.
     */
    private static Object catalog(Request request) throws JSONException {
        JSONObject body = request.json();
        String userId = idOf(userOf(request));
        String nodeId = body.optString("nodeId", "0");
        String categoryId = body.optString("categoryId", "0");
        String searchKey = body.optString("searchKey", "").trim().toLowerCase(Locale.ENGLISH);
        JSONArray nodes = new JSONArray();
        for (JSONObject program : items("programs")) {
            if (!nodeId.isEmpty() && !nodeId.equals("0") && !program.optString("LMSProductID").equals(nodeId)) {
                continue;
            }
            if (!categoryId.isEmpty() && !categoryId.equals("0") && !program.optString("categoryId").equals(categoryId)) {
                continue;
            }
            if (!searchKey.isEmpty() && !program.optString("name").toLowerCase(Locale.ENGLISH).contains(searchKey)) {
                continue;
            }
            nodes.put(new JSONObject().put("node", node(program, userId)));
        }
        // The search sends no page: it gets every match.
        int pageSize = body.optInt("pageSize");
        int pageNo = body.optInt("pageNo");
        return StubServer.status("S001").put("nodes", pageSize > 0 && pageNo > 0 ? StubServer.page(nodes, pageNo, pageSize) : nodes);
    }

    /** The program as a catalog node, with this user's enrolment state. */
    private static JSONObject node(JSONObject program, String userId) throws JSONException {
        JSONObject node = new JSONObject(program.toString());
        node.remove("courses");
        JSONObject enrolment = enrolment(userId, program.optString("LMSProductID"));
        node.put("isEnrolled", enrolment != null && enrolment.optInt("registrationStatus") == ENROLLED);
        node.put("registrationStatus", enrolment == null ? 0 : enrolment.optInt("registrationStatus"));
        int enrolled = 0;
        for (JSONObject other : items("enrolments")) {
            if (other.optString("productID").equals(program.optString("LMSProductID"))
                    && other.optInt("registrationStatus") == ENROLLED) {
                enrolled++;
            }
        }
        node.put("enrolledUsers", enrolled);
        node.put("EarnedPoints", number(points(userId, program.optString("LMSProductID"))));
        node.put("LMSUserID", userId);
        return node;
    }

    /** The categories with the user's program counts in each, under the keys Constants names. */
    private static Object categories(Request request) throws JSONException {
        String userId = idOf(userOf(request));
        JSONArray categories = new JSONArray();
        for (JSONObject category : items("categories")) {
            int total = 0;
            int enrolled = 0;
            int completed = 0;
            int inProgress = 0;
            int notStarted = 0;
            int progressSum = 0;
            for (JSONObject program : items("programs")) {
                if (!program.optString("categoryId").equals(category.optString("id"))) {
                    continue;
                }
                total++;
                JSONObject enrolment = enrolment(userId, program.optString("LMSProductID"));
                if (enrolment == null || enrolment.optInt("registrationStatus") != ENROLLED) {
                    continue;
                }
                enrolled++;
                int progress = enrolment.optInt("progressPercent");
                progressSum += progress;
                if (progress >= 100) {
                    completed++;
                } else if (progress > 0) {
                    inProgress++;
                } else {
                    notStarted++;
                }
            }
            categories.put(new JSONObject()
                    .put(Constants.CATEGORY_ID, category.getInt("id"))
                    .put(Constants.CATEGORY_NAME, category.optString("name"))
                    .put(Constants.CATEGORY_LOGO, category.optString("logo"))
                    .put(Constants.CATEGORY_INPROGRESS_COUNT, String.valueOf(inProgress))
                    .put(Constants.CATEGORY_NOTSTARTED_COUNT, String.valueOf(notStarted))
                    .put(Constants.CATEGORY_COMPLETED_COUNT, String.valueOf(completed))
                    .put(Constants.CATEGORY_OVERALLPROGRESSION_COUNT, String.valueOf(enrolled == 0 ? 0 : progressSum / enrolled))
                    .put(Constants.CATEGORY_ENROLLEDUSER_COUNT, String.valueOf(enrolled))
                    .put(Constants.CATEGORY_COMPLETEDCOURSES_COUNT, String.valueOf(completed))
                    .put(Constants.CATEGORY_TIME_SPENT, "00:00:00")
                    .put(Constants.CATEGORY_TOTEL_PROGRAMS, String.valueOf(total)));
        }
        return StubServer.status("S001").put(Constants.CATEGORY_RESPONSE, new JSONObject().put(Constants.CATEGORY, categories));
    }

    /** Subscribes the user (status ENROLLED) or asks for approval (WAITING). */
    private static Object enrol(Request request, int status) throws JSONException {
        String userId = idOf(userOf(request));
        String productId = request.json().optString("nodeId");
        JSONObject program = program(productId);
        if (userId.isEmpty() || program == null) {
            return StubServer.status("E001").put("message", "No such program");
        }
        JSONObject enrolment = enrolment(userId, productId);
        if (enrolment != null && enrolment.optInt("registrationStatus") != 3) {
            return StubServer.status("E002").put("message", "Already enrolled in " + program.optString("name"));
        }
        if (enrolment == null) {
            enrolment = new JSONObject().put("enrollmentID", StubServer.data().nextId("enrolments", "enrollmentID"))
                    .put("userID", userId).put("productID", productId).put("progressPercent", 0);
            StubServer.data().list("enrolments").put(enrolment);
        }
        enrolment.put("registrationStatus", status);
        return StubServer.status("S001").put("message", status == ENROLLED ? "Enrolled" : "Sent for approval");
    }

    private static Object unenrol(Request request) throws JSONException {
        String userId = idOf(userOf(request));
        String productId = request.json().optString("ProductID");
        JSONArray enrolments = StubServer.data().list("enrolments");
        for (int i = 0; i < enrolments.length(); i++) {
            JSONObject enrolment = enrolments.getJSONObject(i);
            if (enrolment.optString("userID").equals(userId) && enrolment.optString("productID").equals(productId)) {
                enrolments.remove(i);
                return StubServer.status("S001");
            }
        }
        return StubServer.status("E001");
    }

    /** The courses of one program as catalog assets. */
    private static Object catalogAssets(Request request) throws JSONException {
        JSONObject body = request.json();
        JSONObject program = StubServer.data().find("programs", "id", body.optString("productCode"));
        if (program == null) {
            return StubServer.status("E001");
        }
        JSONArray assets = new JSONArray();
        JSONArray courses = program.optJSONArray("courses");
        for (int i = 0; courses != null && i < courses.length(); i++) {
            JSONObject course = courses.getJSONObject(i);
            assets.put(new JSONObject().put("id", course.getInt("id")).put("entityName", course.optString("name"))
                    .put("entityCode", "C-" + course.getInt("id")).put("entityDescription", course.optString("desc"))
                    .put("logoPath", course.optString("logo")).put("assetTypeId", "1").put("assetTypeName", "Course"));
        }
        JSONObject enrolment = enrolment(idOf(userOf(request)), program.optString("LMSProductID"));
        return StubServer.status("S001").put("isEnrolled", String.valueOf(enrolment != null))
                .put("productAssets", assets);
    }

    // endregion

    // region leaderboard and points

    /** The user's points: all of them, or those of one program. */
    private static double points(String userId, String productId) throws JSONException {
        double total = 0;
        for (JSONObject award : items("pointAwards")) {
            if (award.optString("userID").equals(userId)
                    && (productId == null || award.optString("productID").equals(productId))) {
                total += Double.parseDouble(award.optString("points", "0"));
            }
        }
        return total;
    }

    private static String number(double value) throws JSONException {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    /**
     * Every user ranked by points (the filter keeps those who share the user's designation,
     * branch or grade); "my" is the user's own row, "others" one page of the ranking.
     */
    private static Object leaderBoard(Request request) throws JSONException {
        JSONObject body = request.json();
        JSONObject me = userOf(request);
        if (me == null) {
            return StubServer.status("E001");
        }
        String field = body.optString("type").isEmpty() ? null
                : body.optString("type").equals("designation") ? "designationName" : body.optString("type");
        List<JSONObject> ranked = new ArrayList<>();
        for (JSONObject user : items("users")) {
            if (field == null || user.optString(field).equals(me.optString(field))) {
                ranked.add(user);
            }
        }
        Map<String, Double> totals = new LinkedHashMap<>();
        for (JSONObject user : ranked) {
            totals.put(idOf(user), points(idOf(user), null));
        }
        ranked.sort((a, b) -> Double.compare(totals.get(idOf(b)), totals.get(idOf(a))));
        JSONObject my = null;
        JSONArray rows = new JSONArray();
        for (int i = 0; i < ranked.size(); i++) {
            JSONObject user = ranked.get(i);
            JSONObject row = new JSONObject().put("userID", idOf(user)).put("rank", String.valueOf(i + 1))
                    .put("points", number(totals.get(idOf(user))))
                    .put("name", (user.optString("firstName") + " " + user.optString("lastName")).trim())
                    .put("profileImage", user.optString("profilePicPath"));
            rows.put(row);
            if (idOf(user).equals(idOf(me))) {
                my = row;
            }
        }
        JSONArray others = StubServer.page(rows, body.optInt("pageNumber", 1), Math.max(1, body.optInt("pageSize", 10)));
        return StubServer.status("S001").put("response", new JSONObject().put("my", my == null ? JSONObject.NULL : my)
                .put("others", others));
    }

    /** The user's awards of one asset type, as {points, <nameKey>: <field>}. */
    private static JSONArray awards(JSONObject user, String assetType, String pointsKey, String nameField) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject award : items("pointAwards")) {
            if (award.optString("userID").equals(idOf(user)) && award.optString("assetTypeName").equals(assetType)) {
                rows.put(new JSONObject().put(pointsKey, award.optString("points")).put(nameField, award.optString(nameField)));
            }
        }
        return rows;
    }

    /** The points the user earned in each enrolled program, with the enrolment as productUserId. */
    private static Object programPoints(Request request) throws JSONException {
        String userId = idOf(userOf(request));
        if (userId.isEmpty()) {
            return StubServer.status("E001");
        }
        JSONArray details = new JSONArray();
        for (JSONObject enrolment : enrolments(userId)) {
            JSONObject program = program(enrolment.optString("productID"));
            details.put(new JSONObject().put("productName", program == null ? "" : program.optString("name"))
                    .put("productId", enrolment.optString("productID"))
                    .put("productUserId", String.valueOf(enrolment.optInt("enrollmentID")))
                    .put("points", number(points(userId, enrolment.optString("productID")))));
        }
        return StubServer.status("S001").put("ProductDetails", details);
    }

    /** One program's points of the enrolment productUserId, grouped by the kind of asset. */
    private static Object productAssetPoints(Request request) throws JSONException {
        String userId = idOf(userOf(request));
        JSONObject enrolment = StubServer.data().find("enrolments", "enrollmentID", request.json().optString("productUserId"));
        if (enrolment == null || !enrolment.optString("userID").equals(userId)) {
            return StubServer.status("E001");
        }
        Map<String, String[]> groups = new LinkedHashMap<>();
        groups.put("Program", new String[]{"programAssetPoints", "productName"});
        groups.put("Online course", new String[]{"courseAssetPoints", "courseName"});
        groups.put("Test", new String[]{"assessmentAssetPoints", "assessmentName"});
        groups.put("Training event", new String[]{"trainingEventAssetPoints", "trainingEventName"});
        groups.put("Knowledge repository", new String[]{"kRAssetPointsResp", "kRAssetName"});
        JSONObject answer = StubServer.status("S001");
        for (Map.Entry<String, String[]> group : groups.entrySet()) {
            JSONArray rows = new JSONArray();
            for (JSONObject award : items("pointAwards")) {
                if (award.optString("userID").equals(userId) && award.optString("productID").equals(enrolment.optString("productID"))
                        && award.optString("assetTypeName").equals(group.getKey())) {
                    rows.put(new JSONObject().put("points", award.optString("points"))
                            .put("critieriaDetail", award.optString("critieriaDetail"))
                            .put(group.getValue()[1], award.optString("assetName")));
                }
            }
            answer.put(group.getValue()[0], rows);
        }
        return answer;
    }

    /** The user's knowledge tests, each with the points of all its awards. */
    private static Object knowledgeTestPoints(Request request) throws JSONException {
        String userId = idOf(userOf(request));
        Map<Integer, JSONObject> tests = new LinkedHashMap<>();
        for (JSONObject award : items("pointAwards")) {
            if (award.optString("userID").equals(userId) && award.optString("assetTypeName").equals("Knowledge test")) {
                JSONObject test = tests.get(award.optInt("assessmentId"));
                if (test == null) {
                    test = new JSONObject().put("assessmentId", award.optInt("assessmentId"))
                            .put("assessmentName", award.optString("assetName")).put("points", 0);
                    tests.put(award.optInt("assessmentId"), test);
                }
                test.put("points", test.getInt("points") + (int) Double.parseDouble(award.optString("points", "0")));
            }
        }
        return StubServer.status("S001").put("leaderBoardKnowledgeTest", new JSONArray(tests.values()));
    }

    /** The criteria the user earned points for in one knowledge test. */
    private static Object knowledgeTestCriteria(Request request) throws JSONException {
        String userId = idOf(userOf(request));
        String assessmentId = request.json().optString("assessmentId");
        JSONArray rows = new JSONArray();
        for (JSONObject award : items("pointAwards")) {
            if (award.optString("userID").equals(userId) && award.optString("assetTypeName").equals("Knowledge test")
                    && award.optString("assessmentId").equals(assessmentId)) {
                rows.put(new JSONObject().put("points", award.optString("points")).put("critieriaDetail", award.optString("critieriaDetail")));
            }
        }
        return StubServer.status("S001").put("testSingleDetails", rows);
    }

    // endregion

    // region course usage report

    /**
     * The course of one course user as a tree: the course, its sections (or, in a course without
     * sections, its resources), the sections' resources. Time
     * is summed up the tree; the progress of a section and of the course is the average of their
     * resources'.
     */
    private static Object courseUsageReport(Request request) throws JSONException {
        JSONObject courseUser = StubServer.data().find("courseUsers", "courseUserId", request.json().optString("courseUserId"));
        if (courseUser == null || !courseUser.optString("userID").equals(idOf(userOf(request)))) {
            return StubServer.status("E001");
        }
        JSONObject course = course(courseUser.optString("productID"), courseUser.optInt("courseId"));
        int courseId = courseUser.optInt("courseId");
        JSONArray sections = new JSONArray();
        JSONArray usage = courseUser.optJSONArray("usage");
        int nextId = courseId * 100;
        for (int i = 0; usage != null && i < usage.length(); i++) {
            JSONObject section = usage.getJSONObject(i);
            int sectionId = ++nextId;
            if (!section.has("resources")) {
                // A course without sections: its resources are the first level.
                sections.put(usageRow(sectionId, courseId, section.optString("title"), "sco",
                        seconds(section.optString("totalTime")), section.optString("score"),
                        section.optInt("progress"), new JSONArray()));
                continue;
            }
            JSONArray resources = new JSONArray();
            JSONArray items = section.optJSONArray("resources");
            for (int j = 0; items != null && j < items.length(); j++) {
                JSONObject resource = items.getJSONObject(j);
                int resourceId = ++nextId;
                resources.put(usageRow(resourceId, sectionId, resource.optString("title"), "sco",
                        seconds(resource.optString("totalTime")), resource.optString("score"),
                        resource.optInt("progress"), new JSONArray()));
            }
            sections.put(summary(sectionId, courseId, section.optString("title"), "section", resources));
        }
        JSONObject root = summary(courseId, 0, course == null ? "" : course.optString("name"), "course", sections)
                .put("progressPercent", String.valueOf(courseProgress(courseUser.optString("userID"), courseId)));
        return StubServer.status("S001").put("courseUsage", new JSONArray().put(root));
    }

    static JSONObject course(String productId, int courseId) throws JSONException {
        JSONObject program = program(productId);
        JSONArray courses = program == null ? null : program.optJSONArray("courses");
        for (int i = 0; courses != null && i < courses.length(); i++) {
            if (courses.getJSONObject(i).optInt("id") == courseId) {
                return courses.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject summary(int id, int parentId, String title, String type, JSONArray children) throws JSONException {
        long seconds = 0;
        int progress = 0;
        String score = "";
        for (int i = 0; i < children.length(); i++) {
            JSONObject child = children.getJSONObject(i);
            seconds += child.getLong("timeinSeconds");
            progress += Integer.parseInt(child.getString("progressPercent"));
            if (!child.getString("score").isEmpty()) {
                score = child.getString("score");
            }
        }
        return usageRow(id, parentId, title, type, seconds, score,
                children.length() == 0 ? 0 : progress / children.length(), children);
    }

    private static JSONObject usageRow(int id, int parentId, String title, String type, long seconds, String score,
                                       int progress, JSONArray children) throws JSONException {
        return new JSONObject().put("id", id).put("assetId", id).put("parentId", parentId)
                .put("identifier", type + "-" + id).put("title", title).put("isDefault", parentId == 0)
                .put("type", type).put("isCompleted", progress >= 100 ? "completed" : "incomplete")
                .put("totalTime", String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60))
                .put("score", score).put("progressPercent", String.valueOf(progress))
                .put("timeinSeconds", String.valueOf(seconds)).put("childArray", children);
    }

    private static long seconds(String time) throws JSONException {
        String[] parts = time.split(":");
        long seconds = 0;
        for (String part : parts) {
            seconds = seconds * 60 + (part.isEmpty() ? 0 : Long.parseLong(part));
        }
        return seconds;
    }

    // endregion

    // region my journey

    private static JSONObject counts(int enrolled, int completed, int inProgress, int notStarted) throws JSONException {
        return new JSONObject().put("EnrolledCount", enrolled).put("CompletedCount", completed)
                .put("InProgressCount", inProgress).put("NotStartedCount", notStarted).put("NotCompletedCount", 0);
    }

    /** 2 completed, 1 in progress, 3 not started: the enrollmentStatus codes of GetProgramNames. */
    private static int state(int progress) throws JSONException {
        return progress >= 100 ? 2 : progress > 0 ? 1 : 3;
    }

    /**
     * Programs and online courses are counted from the user's enrolments and course users; the
     * classroom, test and knowledge-test counts are the seed's; the competencies are the user's.
     */
    private static Object trainingStatus(Request request) throws JSONException {
        JSONObject user = userOf(request);
        if (user == null) {
            return StubServer.status("E001");
        }
        int[] programs = new int[4];
        int[] courses = new int[4];
        for (JSONObject enrolment : enrolments(idOf(user))) {
            programs[state(enrolment.optInt("progressPercent"))]++;
            JSONObject program = program(enrolment.optString("productID"));
            JSONArray list = program == null ? null : program.optJSONArray("courses");
            for (int i = 0; list != null && i < list.length(); i++) {
                courses[state(courseProgress(idOf(user), list.getJSONObject(i).optInt("id")))]++;
            }
        }
        JSONObject seeded = StubServer.data().find("trainingCounts", "userID", idOf(user));
        JSONObject none = counts(0, 0, 0, 0);
        return StubServer.status("S001")
                .put("programs", StubServer.array(counts(programs[1] + programs[2] + programs[3], programs[2], programs[1], programs[3])))
                .put("onlineCourses", StubServer.array(counts(courses[1] + courses[2] + courses[3], courses[2], courses[1], courses[3])))
                .put("classRoomTraining", StubServer.array(seeded == null ? none : seeded.getJSONObject("classRoomTraining")))
                .put("tests", StubServer.array(seeded == null ? none : seeded.getJSONObject("tests")))
                .put("knowledgeTests", StubServer.array(seeded == null ? none : seeded.getJSONObject("knowledgeTests")))
                .put("myCompetencyList", mine("competencies", user));
    }

    /** The average progress of the user's resources in one course (0 when never opened). */
    private static int courseProgress(String userId, int courseId) throws JSONException {
        for (JSONObject courseUser : items("courseUsers")) {
            if (courseUser.optString("userID").equals(userId) && courseUser.optInt("courseId") == courseId) {
                int sum = 0;
                int count = 0;
                JSONArray usage = courseUser.optJSONArray("usage");
                for (int i = 0; usage != null && i < usage.length(); i++) {
                    JSONArray resources = usage.getJSONObject(i).optJSONArray("resources");
                    if (resources == null) {
                        sum += usage.getJSONObject(i).optInt("progress");
                        count++;
                    }
                    for (int j = 0; resources != null && j < resources.length(); j++) {
                        sum += resources.getJSONObject(j).optInt("progress");
                        count++;
                    }
                }
                return count == 0 ? 0 : sum / count;
            }
        }
        return 0;
    }

    /** The names of the user's programs in one state; "0" is every enrolled program. */
    private static Object programNames(Request request) throws JSONException {
        String userId = idOf(userOf(request));
        String wanted = request.json().optString("enrollmentStatus", "0");
        JSONArray names = new JSONArray();
        for (JSONObject enrolment : enrolments(userId)) {
            if (wanted.equals("0") || wanted.equals(String.valueOf(state(enrolment.optInt("progressPercent"))))) {
                JSONObject program = program(enrolment.optString("productID"));
                names.put(new JSONObject().put("programName", program == null ? "" : program.optString("name")));
            }
        }
        return StubServer.status("S001").put("programNames", names);
    }

    private static JSONObject competency(String employeeId, String proCompId) throws JSONException {
        for (JSONObject competency : items("competencies")) {
            if (competency.optString("userID").equals(employeeId) && competency.optString("Procompid").equals(proCompId)) {
                return competency;
            }
        }
        return null;
    }

    private static Object competencyRemarks(Request request) throws JSONException {
        JSONObject body = request.json();
        JSONArray remarks = new JSONArray();
        for (JSONObject remark : items("competencyRemarks")) {
            if (remark.optString("employeeID").equals(body.optString("employeeID"))
                    && remark.optString("proCompID").equals(body.optString("proCompID"))) {
                remarks.put(remark);
            }
        }
        return StubServer.status("S001").put("competencyRemarks", remarks);
    }

    /** A comment on a competency, given by the user who sends it. */
    private static Object competencyFeedback(Request request) throws JSONException {
        JSONObject body = request.json();
        JSONObject employee = user(body.optString("employeeID"));
        JSONObject author = userOf(request);
        if (employee == null || competency(idOf(employee), body.optString("proCompID")) == null
                || body.optString("description").trim().isEmpty()) {
            return StubServer.status("E001").put("message", "Feedback not saved");
        }
        StubServer.data().list("competencyRemarks").put(new JSONObject().put("employeeID", idOf(employee))
                .put("proCompID", body.optString("proCompID")).put("description", body.getString("description"))
                .put("feebackSendDate", new java.text.SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(new java.util.Date()))
                .put("feebbackGivenBy", (author.optString("firstName") + " " + author.optString("lastName")).trim())
                .put("feebbackGivenTo", (employee.optString("firstName") + " " + employee.optString("lastName")).trim()));
        return StubServer.status("S001").put("message", "Feedback saved");
    }

    /** The employee's own ratings (levels 0 to 5) of their competencies in one appraisal. */
    private static Object competencyRating(Request request) throws JSONException {
        JSONObject body = request.json();
        JSONArray ratings = body.optJSONArray("competencyRatings");
        if (ratings == null || ratings.length() == 0) {
            return StubServer.status("E001").put("message", "No rating");
        }
        for (int i = 0; i < ratings.length(); i++) {
            JSONObject rating = ratings.getJSONObject(i);
            JSONObject competency = competency(body.optString("employeeID"), rating.optString("proCompID"));
            int level = (int) Math.round(rating.optDouble("rating", -1));
            if (competency == null || !competency.optString("AppraisalID").equals(body.optString("appraisalID"))
                    || level < 0 || level > 5) {
                return StubServer.status("E001").put("message", "Rating not saved");
            }
            competency.put("CurrentLevel", level);
        }
        return StubServer.status("S001").put("message", "Rating saved");
    }

    /** Chunks of competency documents being uploaded, by their upload code. */
    private static final Map<String, java.io.ByteArrayOutputStream> UPLOADS = new LinkedHashMap<>();

    /**
     * One chunk of the employee's document for an appraisal (the sender's LMS id comes encrypted
     * in FileUploadFolderGUID). The last chunk stores the file under the repository path the
     * competencies then name, answered "F001"; earlier ones answer the code of the upload.
     */
    private static Object competencyDocument(Request request) throws JSONException {
        JSONObject body = request.json();
        JSONObject user = user(Cipher.decrypt(body.optString("FileUploadFolderGUID")));
        String fileName = new java.io.File(body.optString("FileName")).getName();
        if (user == null || fileName.isEmpty()) {
            return StubServer.status("E001");
        }
        String code = body.optString("Code");
        if (code.isEmpty() || !UPLOADS.containsKey(code)) {
            code = "UP" + (UPLOADS.size() + 1);
            UPLOADS.put(code, new java.io.ByteArrayOutputStream());
        }
        JSONArray buffer = body.optJSONArray("Buffer");
        for (int i = 0; buffer != null && i < buffer.length(); i++) {
            UPLOADS.get(code).write(buffer.getInt(i));
        }
        if (body.optLong("Offset") + body.optLong("ChunkSize") < body.optLong("FileSize")) {
            return StubServer.status("S001").put("Code", code);
        }
        byte[] document = UPLOADS.remove(code).toByteArray();
        String path = "Competency\\" + idOf(user) + "\\" + fileName;
        int saved = 0;
        for (JSONObject competency : items("competencies")) {
            if (competency.optString("userID").equals(idOf(user))
                    && competency.optString("AppraisalID").equals(body.optString("appraisalID"))) {
                competency.put("EmpFilePath", path);
                saved++;
            }
        }
        if (saved == 0) {
            return StubServer.status("E002").put("Code", code);
        }
        // Fetched as LMS_RootRepository/Competency/<user>/<name>, answered by the file's name.
        calls.put(fileName, fetch -> document);
        return StubServer.status("F001").put("Code", code);
    }

    // endregion

    // region peers and certificates

    /**
     * "common": the programs both are enrolled in, with each one's progress; "difference": the
     * peer's programs the user is not enrolled in.
     */
    private static Object compareWithPeer(Request request) throws JSONException {
        JSONObject body = request.json();
        String myId = idOf(user(body.optString("myUserID")));
        String peerId = idOf(user(body.optString("myPeerUserID")));
        boolean common = body.optString("type").equals("common");
        if (myId.isEmpty() || peerId.isEmpty()) {
            return StubServer.status("E001").put("myPeerDifferentPrograms", new JSONArray());
        }
        JSONArray programs = new JSONArray();
        JSONArray progression = new JSONArray();
        for (JSONObject peerEnrolment : enrolments(peerId)) {
            String productId = peerEnrolment.optString("productID");
            JSONObject mine = enrolment(myId, productId);
            boolean shared = mine != null && mine.optInt("registrationStatus") == ENROLLED;
            if (shared != common) {
                continue;
            }
            JSONObject program = program(productId);
            programs.put(new JSONObject().put("ProductID", Integer.parseInt(productId))
                    .put("ProductName", program == null ? "" : program.optString("name"))
                    .put("productImagePath", program == null ? "" : program.optString("logo")));
            if (common) {
                progression.put(new JSONObject().put("productID", Integer.parseInt(productId))
                        .put("progression", mine.optInt("progressPercent")).put("userID", Integer.parseInt(myId)));
                progression.put(new JSONObject().put("productID", Integer.parseInt(productId))
                        .put("progression", peerEnrolment.optInt("progressPercent")).put("userID", Integer.parseInt(peerId)));
            }
        }
        return common
                ? StubServer.status("S001").put("commonProgramProgression", progression).put("myPeerCommonPrograms", programs)
                : StubServer.status("S001").put("myPeerDifferentPrograms", programs);
    }

    /**
     * The chat page of MyId with PeerId: their messages both ways, oldest first, each with its
     * sender's name, and a form that posts a Message from MyId to PeerId (kept in the peerChat
     * section) and shows the page again.
     */
    private static Object chat(Request request) throws JSONException {
        String myId = idOf(user(request.query("MyId")));
        String peerId = idOf(user(request.query("PeerId")));
        if (myId.isEmpty() || peerId.isEmpty()) {
            return "<!DOCTYPE html><html><body><p>No such peer</p></body></html>";
        }
        String text = request.method().equals("POST") ? request.form("Message") : null;
        if (text != null && !text.trim().isEmpty()) {
            StubServer.data().list("peerChat").put(new JSONObject().put("from", myId).put("to", peerId).put("text", text));
        }
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Chat</title></head><body>");
        int shown = 0;
        for (JSONObject message : items("peerChat")) {
            String between = message.optString("from") + ">" + message.optString("to");
            if (between.equals(myId + ">" + peerId) || between.equals(peerId + ">" + myId)) {
                JSONObject sender = user(message.optString("from"));
                page.append("<p><b>").append(Entities.escape(sender.optString("firstName") + " " + sender.optString("lastName")))
                        .append(":</b> ").append(Entities.escape(message.optString("text"))).append("</p>");
                shown++;
            }
        }
        return page.append(shown == 0 ? "<p>No messages yet</p>" : "")
                .append("<form method=\"post\" action=\"HubChat?MyId=").append(myId).append("&amp;PeerId=").append(peerId)
                .append("\"><input name=\"Message\"><button type=\"submit\">Send</button></form></body></html>").toString();
    }

    /**
     * The certificate of a completed program, of a completed course of it (courseId), or of a
     * classroom event (module "tms"), as an HTML fragment.
     */
    private static Object certificate(Request request) throws JSONException {
        JSONObject body = request.json();
        JSONObject user = userOf(request);
        if (user == null) {
            return StubServer.status("E001");
        }
        String name = (user.optString("firstName") + " " + user.optString("lastName")).trim();
        String title;
        if (body.optString("module").equals("tms")) {
            // A classroom event the user is registered for (the notices' training events).
            JSONObject event = StubServer.data().find("trainingEvents", "TrainingEventId", body.optString("TrainingEventID"));
            boolean registered = false;
            for (JSONObject registration : items("trainingRegistrations")) {
                registered |= registration.optString("userID").equals(idOf(user))
                        && registration.optString("TrainingEventId").equals(body.optString("TrainingEventID"));
            }
            if (event == null || !registered) {
                return StubServer.status("E001");
            }
            title = event.optString("TrainingEventName");
        } else {
            JSONObject enrolment = enrolment(idOf(user), body.optString("productId"));
            JSONObject program = program(body.optString("productId"));
            String courseId = body.optString("courseId", "0").replaceAll(".*\\D", "");
            JSONObject course = courseId.isEmpty() ? null : course(body.optString("productId"), Integer.parseInt(courseId));
            if (program == null || enrolment == null || enrolment.optInt("registrationStatus") != ENROLLED) {
                return StubServer.status("E001");
            }
            if (course != null) {
                if (courseProgress(idOf(user), course.optInt("id")) < 100) {
                    return StubServer.status("E002");
                }
                title = course.optString("name") + " (" + program.optString("name") + ")";
            } else if (enrolment.optInt("progressPercent") < 100) {
                return StubServer.status("E002");
            } else {
                title = program.optString("name");
            }
        }
        return StubServer.status("S001").put("responseString", "<div class=\"certificate\"><h1>Certificate of completion</h1>"
                + "<p>This certifies that</p><h2>" + name + "</h2><p>has completed</p><h2>" + title + "</h2></div>");
    }

    // endregion

    // region assessments

    /**
     * The tests scheduled for the user (the test player's tests and attempts): a test with an
     * attempt is completed (TestStatus 2) with the latest attempt's question report, one with saved
     * answers is in progress (1), else it is yet to start (0).
     */
    private static Object assessments(Request request) throws JSONException {
        String userId = idOf(userOf(request));
        JSONArray list = new JSONArray();
        for (JSONObject schedule : items("assessmentSchedules")) {
            JSONObject test = StubServer.data().find("tests", "testID", schedule.optString("testID"));
            if (!schedule.optString("userID").equals(userId) || test == null) {
                continue;
            }
            JSONObject last = null;
            int submitted = 0;
            for (JSONObject attempt : items("testAttempts")) {
                if (attempt.optString("testID").equals(test.optString("testID")) && idOf(user(attempt.optString("userID"))).equals(userId)) {
                    last = attempt;
                    submitted++;
                }
            }
            boolean started = false;
            for (JSONObject progress : items("testProgress")) {
                started |= progress.optString("testID").equals(test.optString("testID"))
                        && idOf(user(progress.optString("userID"))).equals(userId);
            }
            JSONObject row = new JSONObject(schedule.toString());
            row.remove("userID");
            row.remove("testID");
            row.put("assessmentId", test.optString("testID")).put("assessmentName", test.optString("testName"))
                    .put("assessmentDescription", test.optString("description"))
                    .put("numOfSubmission", test.optInt("numOfSubmitsAllowed")).put("numOfAttempts", test.optInt("numOfAttemptsAllowed"))
                    .put("TestStatus", last != null ? 2 : started ? 1 : 0).put("submittedCount", submitted);
            if (last != null) {
                JSONObject summary = last.getJSONObject("summary");
                row.put("assessmentQuestionReport", new JSONObject().put("totalQuestions", summary.optInt("totalQuestions"))
                        .put("correctAnswers", summary.optInt("correctAttempts"))
                        .put("incorrectAnswers", summary.optInt("wrongAttempts")));
            }
            list.put(row);
        }
        return StubServer.status("S001").put("response", list);
    }

    // endregion
}
