/*
 * Part of the stand-in learning server: the dashboard's calls. The activity summary and the
 * program list are counted from the enrolments (progressPercent and userRating kept on each
 * enrolment), knowledge resources are listed, searched, liked and rated on the knowledgeResources
 * section (uploadedDay is days from today), peers are the other users of the same organisation,
 * and surveys, supplementary resources, usage tracking and error reports have their own sections.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers the dashboard's calls from the shared in-memory data. register puts each handler into
 * the call map under its call name. Each handler reads the request's JSON body, reads or changes
 * sections of StubServer.data() in place, and answers with a StubServer.status code: S001 on
 * success, and E001 where the handler refuses. A program's status is never stored but worked out
 * on every call. It is UPCOMING while its startDate is after today, COMPLETED once progressPercent
 * reaches 100, and INCOMPLETE otherwise. activitySummary counts UPCOMING programs as ongoing.
 * Likes and ratings of knowledge resources are kept on each knowledgeResources item. The peer list
 * goes out encrypted through Cipher.encrypt.
 */
final class DashboardCalls {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ENGLISH);
    private static final DateTimeFormatter US_DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter SURVEY_TIME = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
    private static final String COMPLETED = "COMPLETED";
    private static final String UPCOMING = "UPCOMING";

    private DashboardCalls() {
    }

    static void register(Map<String, Call> calls) {
        calls.put("GetMyActivitySummaryData", DashboardCalls::activitySummary);
        calls.put("GetEnrolledProgramsStatus", DashboardCalls::programsByStatus);
        calls.put("SaveUserRating", DashboardCalls::saveUserRating);
        calls.put("GetRecentUploadsData", DashboardCalls::recentUploads);
        calls.put("RecentKRCount", DashboardCalls::todaysResources);
        calls.put("RecentKnowledgeBooster", DashboardCalls::todaysResources);
        calls.put("SearchKnowledgeBooster", DashboardCalls::searchResources);
        calls.put("updateKRLike", DashboardCalls::likeResource);
        calls.put("SubmitKrRating", DashboardCalls::rateResource);
        calls.put("GetMyPeersList", DashboardCalls::peers);
        calls.put("GetListOfSurveys", DashboardCalls::surveys);
        calls.put("GetSupplementaryResources", DashboardCalls::supplementaryResources);
        calls.put("AppUsageTracking", request -> {
            StubServer.data().list("appUsage").put(request.json());
            return StubServer.status("S001");
        });
        calls.put("ReportErrors", request -> {
            JSONObject report = request.json();
            if (report.optString("errorDescription").trim().isEmpty()) {
                return StubServer.status("E001").put("message", "Describe the error");
            }
            StubServer.data().list("reportedErrors").put(report);
            return StubServer.status("S001");
        });
    }

    // Programs and enrolments

    /** The user's enrolments that are in force (registrationStatus 0), each with its program. */
    private static List<JSONObject[]> enrolled(String userId) throws JSONException {
        List<JSONObject[]> found = new ArrayList<>();
        for (JSONObject enrolment : StubServer.objects(StubServer.data().list("enrolments"))) {
            if (enrolment.optString("userID").equals(userId) && enrolment.optInt("registrationStatus") == CatalogCalls.ENROLLED) {
                JSONObject program = StubServer.data().find("programs", "id", enrolment.optString("productID"));
                if (program != null) {
                    found.add(new JSONObject[]{enrolment, program});
                }
            }
        }
        return found;
    }

    private static String status(JSONObject enrolment, JSONObject program) throws JSONException {
        if (LocalDate.parse(program.getString("startDate"), DAY).isAfter(LocalDate.now())) {
            return UPCOMING;
        }
        return enrolment.optDouble("progressPercent", 0) >= 100 ? COMPLETED : "INCOMPLETE";
    }

    private static JSONObject activitySummary(Request request) throws JSONException {
        int completed = 0;
        int ongoing = 0;
        List<JSONObject[]> enrolled = enrolled(request.json().optString("userID"));
        for (JSONObject[] item : enrolled) {
            if (status(item[0], item[1]).equals(COMPLETED)) {
                completed++;
            } else {
                ongoing++;
            }
        }
        return StubServer.status("S001").put("response", new JSONObject()
                .put("CompletedCount", completed)
                .put("ongoingCount", ongoing)
                .put("EnrolledProgramsCount", enrolled.size()));
    }

    /** The enrolled programs of one status (COMPLETED, INCOMPLETE or UPCOMING), a page at a time. */
    private static JSONObject programsByStatus(Request request) throws JSONException {
        JSONObject body = request.json();
        String wanted = body.optString("progressStatus");
        JSONArray programs = new JSONArray();
        for (JSONObject[] item : enrolled(body.optString("userID"))) {
            if (status(item[0], item[1]).equals(wanted)) {
                programs.put(programRow(item[0], item[1]));
            }
        }
        int pageSize = body.optInt("pageSize", 10);
        JSONArray page = StubServer.page(programs, body.optInt("pageNumber", 1), pageSize);
        return StubServer.status("S001").put(wanted.equals(UPCOMING) ? "upcomingPrograms" : "programs", page);
    }

    private static JSONObject programRow(JSONObject enrolment, JSONObject program) throws JSONException {
        String endDate = program.optString("endDate");
        return new JSONObject()
                .put("id", program.getInt("id"))
                .put("ProductID", program.getInt("id"))
                .put("LMSProductID", program.getString("LMSProductID"))
                .put("name", program.getString("name"))
                .put("ProductName", program.getString("name"))
                .put("ProductDescription", program.optString("desc"))
                .put("sDesc", program.optString("sDesc"))
                .put("provider", program.optString("provider"))
                .put("LogoPath", program.optString("logo"))
                .put("StartDate", LocalDate.parse(program.getString("startDate"), DAY).format(US_DAY))
                .put("EndDate", endDate.isEmpty() ? "0" : LocalDate.parse(endDate, DAY).format(US_DAY))
                .put("parent", 0)
                .put("hasChild", "1")
                .put("nodeType", "program")
                .put("CategoryID", program.optString("categoryId"))
                .put("ProductCategoryID", program.optInt("categoryId"))
                .put("EnrollmentID", enrolment.getInt("enrollmentID"))
                .put("EnrollmentType", program.optInt("enrollmentType"))
                .put("ProgressPercent", enrolment.optDouble("progressPercent", 0))
                .put("nodeCompletionPercent", String.valueOf(enrolment.optInt("progressPercent", 0)))
                .put("UserRating", enrolment.optDouble("userRating", 0))
                .put("AverageStarRating", averageRating(program.getString("id")))
                .put("IsEnabledStarRating", program.optBoolean("IsEnabledStarRating"))
                .put("AssetID", program.getInt("id"))
                .put("ApplicationCode", program.optString("ApplicationCode"))
                .put("LMSUserID", enrolment.optString("userID"))
                .put("ReferenceID", "0")
                .put("productCode", program.optString("productCode"))
                .put("points", program.optString("MaxPoints"))
                .put("enrolledUserCnt", enrolledCount(program.getString("id")));
    }

    private static int enrolledCount(String productId) throws JSONException {
        int count = 0;
        for (JSONObject enrolment : StubServer.objects(StubServer.data().list("enrolments"))) {
            if (enrolment.optString("productID").equals(productId) && enrolment.optInt("registrationStatus") == CatalogCalls.ENROLLED) {
                count++;
            }
        }
        return count;
    }

    /** The mean of the users' ratings of a program, 0 when nobody rated it. */
    private static double averageRating(String productId) throws JSONException {
        double sum = 0;
        int count = 0;
        for (JSONObject enrolment : StubServer.objects(StubServer.data().list("enrolments"))) {
            if (enrolment.optString("productID").equals(productId) && enrolment.optDouble("userRating", 0) > 0) {
                sum += enrolment.getDouble("userRating");
                count++;
            }
        }
        return count == 0 ? 0 : sum / count;
    }

    private static JSONObject saveUserRating(Request request) throws JSONException {
        JSONObject body = request.json();
        double rating = body.optDouble("userRating", 0);
        for (JSONObject[] item : enrolled(body.optString("userID"))) {
            if (item[1].optString("id").equals(body.optString("entityId")) && rating >= 0 && rating <= 5) {
                item[0].put("userRating", rating);
                return StubServer.status("S001");
            }
        }
        return StubServer.status("E001").put("message", "Not enrolled in " + body.optString("entityId"));
    }

    // Knowledge resources

    private static JSONObject resource(JSONObject item, String userId) throws JSONException {
        JSONArray likes = item.optJSONArray("likes");
        boolean liked = false;
        for (int i = 0; likes != null && i < likes.length(); i++) {
            liked |= likes.optString(i).equals(userId);
        }
        String rating = "";
        JSONArray ratings = item.optJSONArray("ratings");
        for (int i = 0; ratings != null && i < ratings.length(); i++) {
            if (ratings.getJSONObject(i).optString("userID").equals(userId)) {
                rating = String.valueOf(ratings.getJSONObject(i).getInt("rating"));
            }
        }
        return new JSONObject()
                .put("id", item.getInt("id"))
                .put("name", item.getString("name"))
                .put("Summary", item.optString("Summary"))
                .put("cType", item.optString("cType"))
                .put("link", item.getString("link"))
                .put("provider", item.optString("provider"))
                .put("nodeType", item.optString("nodeType", "document"))
                .put("UploadedDate", LocalDate.now().plusDays(item.optInt("uploadedDay")).format(US_DAY))
                .put("likeCount", likes == null ? 0 : likes.length())
                .put("isLike", liked ? 1 : 0)
                .put("rating", rating);
    }

    /** Resources newest first, optionally only today's, filtered by name and category. */
    private static List<JSONObject> resources(boolean todayOnly, String searchText, String categoryId) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject item : StubServer.objects(StubServer.data().list("knowledgeResources"))) {
            boolean fits = (!todayOnly || item.optInt("uploadedDay") == 0)
                    && item.getString("name").toLowerCase(Locale.ENGLISH).contains(searchText.toLowerCase(Locale.ENGLISH))
                    && (categoryId.isEmpty() || item.optString("categoryId").equals(categoryId));
            if (fits) {
                found.add(item);
            }
        }
        found.sort((a, b) -> Integer.compare(b.optInt("uploadedDay"), a.optInt("uploadedDay")));
        return found;
    }

    private static JSONArray resourcePage(List<JSONObject> items, String userId, int pageNumber, int pageSize) throws JSONException {
        JSONArray all = new JSONArray();
        for (JSONObject item : items) {
            all.put(resource(item, userId));
        }
        return StubServer.page(all, pageNumber, pageSize);
    }

    private static JSONObject recentUploads(Request request) throws JSONException {
        JSONObject body = request.json();
        JSONArray uploads = resourcePage(resources(false, "", ""), body.optString("userID"), 1, body.optInt("docCount", 10));
        return StubServer.status("S001").put("response", new JSONObject().put("Recent Uploads", uploads));
    }

    private static JSONObject todaysResources(Request request) throws JSONException {
        JSONObject body = request.json();
        JSONArray page = resourcePage(resources(true, body.optString("searchText"), body.optString("KRCategoryID")),
                body.optString("userId"), body.optInt("pageNumber", 1), body.optInt("itemsInPage", 50));
        return StubServer.status("S001").put("response", new JSONObject().put("KnowledgeBooster", page));
    }

    private static JSONObject searchResources(Request request) throws JSONException {
        JSONObject body = request.json();
        JSONArray page = resourcePage(resources(false, body.optString("searchText"), body.optString("KRCategoryID")),
                body.optString("userId"), body.optInt("pageNumber", 1), body.optInt("itemsInPage", 10));
        return StubServer.status("S001").put("response", new JSONObject().put("KnowledgeBooster", page));
    }

    private static JSONObject likeResource(Request request) throws JSONException {
        JSONObject body = request.json();
        JSONObject item = StubServer.data().find("knowledgeResources", "id", body.optString("KRId"));
        if (item == null) {
            return StubServer.status("E001");
        }
        JSONArray likes = item.optJSONArray("likes");
        JSONArray kept = new JSONArray();
        for (int i = 0; likes != null && i < likes.length(); i++) {
            if (!likes.optString(i).equals(body.optString("userId"))) {
                kept.put(likes.optString(i));
            }
        }
        if (body.optInt("isLike") == 1) {
            kept.put(body.optString("userId"));
        }
        item.put("likes", kept);
        return StubServer.status("S001");
    }

    private static JSONObject rateResource(Request request) throws JSONException {
        JSONObject body = request.json();
        JSONObject item = StubServer.data().find("knowledgeResources", "id", body.optString("KRID"));
        int rating = body.optInt("rating");
        if (item == null || rating < 1 || rating > 5) {
            return StubServer.status("E001");
        }
        JSONArray ratings = item.optJSONArray("ratings");
        JSONArray kept = new JSONArray();
        for (int i = 0; ratings != null && i < ratings.length(); i++) {
            if (!ratings.getJSONObject(i).optString("userID").equals(body.optString("userID"))) {
                kept.put(ratings.getJSONObject(i));
            }
        }
        item.put("ratings", kept.put(new JSONObject().put("userID", body.optString("userID")).put("rating", rating)));
        return StubServer.status("S001");
    }

    // Peers, surveys, supplementary resources

    private static String organization(JSONObject user) throws JSONException {
        JSONArray lms = user.optJSONArray("lmsUserInfo");
        return lms == null || lms.length() == 0 ? "" : lms.getJSONObject(0).optString("organizationId");
    }

    /** The other users of the user's organisation; the app decrypts the answer's "data" field. */
    private static JSONObject peers(Request request) throws JSONException {
        String userId = request.json().optString("userID");
        JSONObject me = StubServer.data().find("users", "userID", userId);
        JSONArray peers = new JSONArray();
        for (JSONObject user : StubServer.objects(StubServer.data().list("users"))) {
            if (me != null && !user.optString("userID").equals(userId) && organization(user).equals(organization(me))) {
                peers.put(new JSONObject()
                        .put("PeerUserID", user.getInt("userID"))
                        .put("FirstName", user.optString("firstName"))
                        .put("LastName", user.optString("lastName"))
                        .put("LoginName", user.optString("userName"))
                        .put("ImageURL", user.optString("profilePicPath"))
                        .put("BranchName", user.optString("branch"))
                        .put("DepartmentName", user.optString("department"))
                        .put("DesignationName", user.optString("designationName")));
            }
        }
        String answer = new JSONObject().put("statusCode", "S001").put("peerList", peers).toString();
        return new JSONObject().put("data", Cipher.encrypt(answer));
    }

    /** The user's survey schedules, open from startDay to endDay (days from today). */
    private static JSONObject surveys(Request request) throws JSONException {
        String userId = request.json().optString("userId");
        JSONArray surveys = new JSONArray();
        for (JSONObject item : StubServer.objects(StubServer.data().list("surveys"))) {
            if (item.optString("userID").equals(userId)) {
                JSONObject survey = new JSONObject(item.toString());
                survey.put("ScheduleStartDateTime", LocalDate.now().plusDays(item.optInt("startDay")).atTime(9, 0).format(SURVEY_TIME));
                survey.put("ScheduleEndDateTime", LocalDate.now().plusDays(item.optInt("endDay")).atTime(18, 0).format(SURVEY_TIME));
                survey.remove("startDay");
                survey.remove("endDay");
                survey.remove("userID");
                surveys.put(survey);
            }
        }
        return StubServer.status("S001").put("surveyList", surveys);
    }

    private static JSONObject supplementaryResources(Request request) throws JSONException {
        String productId = request.json().optString("productId");
        JSONArray found = new JSONArray();
        for (JSONObject item : StubServer.objects(StubServer.data().list("supplementaryResources"))) {
            if (item.optString("productId").equals(productId)) {
                JSONObject resource = new JSONObject(item.toString());
                resource.remove("productId");
                found.put(resource);
            }
        }
        return StubServer.status("S001").put("supplementaryResources", found);
    }


}
