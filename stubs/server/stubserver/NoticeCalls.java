/*
 * Part of the stand-in learning server: notifications, classroom trainings (events, their
 * activities and registrations), the calendar, and a stand-in for the chat agent's one intent
 * (events for a date), answered from the sections of data/notices.json. Dates in the seed are days
 * (or, for activities, hours) counted from now, so the data stays current.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the notification, classroom-training, calendar and chat-agent calls from the shared
 * in-memory data. On each call, day and hour turn the seed's day and hour offsets into dates
 * measured from the current clock. Stored items are copied before those fields are formatted and
 * the offset fields removed. enrol writes the trainingRegistrations that trainingEventDetails,
 * activityStatus and classrooms read. assignmentUpload keeps chunks in assignmentUploads until
 * FileSize bytes have arrived, then moves the file to assignmentSubmissions, which
 * activityResources reports as handed in.
 */
final class NoticeCalls {
    /** The form of server times (GetServerTime), event times and CLT dates: "12/16/2026 9:00:00 AM". */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("MM/dd/yyyy h:mm:ss a", Locale.ENGLISH);
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ENGLISH);
    private static final DateTimeFormatter UTC_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private static final DateTimeFormatter CALENDAR_TIME = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss", Locale.ENGLISH);
    private static final DateTimeFormatter CALENDAR_DAY = DateTimeFormatter.ofPattern("M/d/yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter SPOKEN_DAY = DateTimeFormatter.ofPattern("EEEE d MMMM yyyy", Locale.ENGLISH);

    private NoticeCalls() {
    }

    static void register(Map<String, Call> calls) {
        calls.put("GetNotificationCount", NoticeCalls::notificationCount);
        calls.put("GetNotification", NoticeCalls::notifications);
        calls.put("GetListOfCLTtoAttend", NoticeCalls::classroomsToAttend);
        calls.put("GetTrainingEventDetails", NoticeCalls::trainingEventDetails);
        calls.put("GetTrainingActivityDetailOfUser", NoticeCalls::activityStatus);
        calls.put("GetTrainingEventActivityDetails", NoticeCalls::activityResources);
        calls.put("EnrollUserToTrainingEvent", NoticeCalls::enrol);
        calls.put("CLTAssessmentFileUpload", NoticeCalls::assignmentUpload);
        calls.put("CalendarEvents", NoticeCalls::calendarEvents);
        // The chat agent's text query: <service url>query?v=...&sessionId=...
        calls.put("query", NoticeCalls::agentQuery);
    }

    private static LocalDate day(JSONObject item, String field) throws JSONException {
        return LocalDate.now().plusDays(item.optInt(field));
    }

    private static LocalDateTime hour(JSONObject item, String field) throws JSONException {
        return LocalDateTime.now().truncatedTo(ChronoUnit.HOURS).plusHours(item.optInt(field));
    }

    // Notifications

    private static JSONObject notificationCount(Request request) throws JSONException {
        String userId = request.json().optString("userId");
        JSONArray categories = new JSONArray();
        for (JSONObject item : StubServer.objects(StubServer.data().list("notificationCategories"))) {
            JSONObject category = new JSONObject(item.toString());
            int count = 0;
            for (JSONObject typeObject : StubServer.objects(category.getJSONArray("types"))) {
                int typeCount = typeObject.getString("typeId").equals("3") && !category.getString("categoryId").equals("3")
                        ? classrooms(userId).length()
                        : notifications(category.getString("categoryId"), typeObject.getString("typeId")).length();
                typeObject.put("typeCount", typeCount);
                count += typeCount;
            }
            categories.put(category.put("count", count));
        }
        return StubServer.status("S001").put("response", categories);
    }

    private static JSONArray notifications(String categoryId, String typeId) throws JSONException {
        JSONArray found = new JSONArray();
        for (JSONObject notification : StubServer.objects(StubServer.data().list("notifications"))) {
            if (notification.getString("categoryId").equals(categoryId) && notification.getString("typeId").equals(typeId)) {
                found.put(notification);
            }
        }
        return found;
    }

    private static JSONObject notifications(Request request) throws JSONException {
        JSONObject body = request.json();
        JSONArray all = notifications(body.optString("categoryId"), body.optString("typeId"));
        JSONArray page = new JSONArray();
        for (JSONObject item : StubServer.objects(StubServer.page(all, body.optInt("pageNumber", 1), body.optInt("itemsInPage", 10)))) {
            JSONObject notification = new JSONObject(item.toString());
            if (notification.has("startDay")) {
                boolean test = notification.getString("launchType").equals("test");
                LocalDate start = day(notification, "startDay");
                LocalDate end = day(notification, "endDay");
                // Test windows go out in UTC with their times; the app turns them into local time.
                notification.put("startDate", test ? start.atStartOfDay().format(UTC_TIME) : start.format(DAY));
                notification.put("endDate", test ? end.atTime(23, 59, 59).format(UTC_TIME) : end.format(DAY));
                notification.remove("startDay");
                notification.remove("endDay");
            }
            page.put(notification);
        }
        return StubServer.status("S001").put("response", page);
    }

    // Classroom trainings

    private static JSONObject event(int trainingEventId, int trainingProgramId) throws JSONException {
        for (JSONObject event : StubServer.objects(StubServer.data().list("trainingEvents"))) {
            if (event.getInt("TrainingEventId") == trainingEventId
                    || (trainingEventId == 0 && event.getInt("TrainingProgramId") == trainingProgramId)) {
                return event;
            }
        }
        return null;
    }

    private static JSONObject registration(String userId, int trainingEventId) throws JSONException {
        for (JSONObject registration : StubServer.objects(StubServer.data().list("trainingRegistrations"))) {
            if (registration.getString("userID").equals(userId) && registration.getInt("TrainingEventId") == trainingEventId) {
                return registration;
            }
        }
        return null;
    }

    /** The user's trainings that have not ended yet, as the CLT list gives them. */
    private static JSONArray classrooms(String userId) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject registration : StubServer.objects(StubServer.data().list("trainingRegistrations"))) {
            JSONObject event = event(registration.getInt("TrainingEventId"), 0);
            if (registration.getString("userID").equals(userId) && !day(event, "endDay").isBefore(LocalDate.now())) {
                list.put(new JSONObject()
                        .put("id", String.valueOf(event.getInt("TrainingEventId")))
                        .put("productName", event.getString("ProductName"))
                        .put("ProductName", event.getString("ProductName"))
                        .put("ProductID", event.getString("ProductID"))
                        .put("EnrollmentID", String.valueOf(registration.getInt("EnrollmentRefID")))
                        .put("EventstartDate", day(event, "startDay").atTime(9, 0).format(TIME))
                        .put("EventEndDate", day(event, "endDay").atTime(18, 0).format(TIME))
                        .put("TrainingEventId", event.getInt("TrainingEventId"))
                        .put("TrainingEventName", event.getString("TrainingEventName"))
                        .put("TrainingProgramId", event.getInt("TrainingProgramId"))
                        .put("entityAssetID", String.valueOf(event.getInt("entityAssetID"))));
            }
        }
        return list;
    }

    private static JSONObject classroomsToAttend(Request request) throws JSONException {
        JSONObject body = request.json();
        JSONArray all = classrooms(body.optString("userId"));
        return StubServer.status("S001").put("CLTList", StubServer.page(all, body.optInt("pageNumber", 1), body.optInt("pageSize", 10)));
    }

    private static JSONObject trainingEventDetails(Request request) throws JSONException {
        JSONObject body = request.json();
        JSONObject event = event(body.optInt("TrainingEventid"), body.optInt("TrainingProgramid"));
        if (event == null) {
            return StubServer.status("E001").put("message", "No such training");
        }
        String userId = body.optString("UserID");
        JSONObject registration = registration(userId, event.getInt("TrainingEventId"));
        JSONArray activities = new JSONArray();
        for (JSONObject item : StubServer.objects(event.getJSONArray("activities"))) {
            JSONObject activity = new JSONObject(item.toString());
            activity.put("StartTime", hour(activity, "startHours").format(TIME));
            activity.put("EndTime", hour(activity, "endHours").format(TIME));
            activity.put("meetingPassword", Cipher.encrypt(activity.getString("meetingPassword")));
            activity.remove("resources");
            activity.remove("startHours");
            activity.remove("endHours");
            activities.put(activity);
        }
        JSONObject detail = new JSONObject(event.toString());
        detail.remove("activities");
        detail.remove("startDay");
        detail.remove("endDay");
        detail.put("TrainingEventId", String.valueOf(event.getInt("TrainingEventId")))
                .put("StartDate", day(event, "startDay").atTime(9, 0).format(TIME))
                .put("EndDate", day(event, "endDay").atTime(18, 0).format(TIME))
                .put("EntityStatus", "0").put("Progression", "0").put("registrationStatus", "0").put("EventStatusid", 0);
        if (registration != null) {
            for (String field : new String[]{"RegistrationId", "EnrollmentRefID", "registrationStatus", "EventStatusid", "Progression", "EntityStatus"}) {
                detail.put(field, registration.get(field));
            }
            detail.put("pendingStatusName", registration.optString("pendingStatusName"));
        }
        return StubServer.status("S001")
                .put("localServerTime", LocalDateTime.now().format(TIME))
                .put("activitiesList", activities)
                .put("trainingEventDetail", new JSONArray().put(detail));
    }

    /** The activity (session) of the given id, looked up in every training. */
    private static JSONObject activity(String field, String value) throws JSONException {
        for (JSONObject event : StubServer.objects(StubServer.data().list("trainingEvents"))) {
            for (JSONObject activity : StubServer.objects(event.getJSONArray("activities"))) {
                if (String.valueOf(activity.get(field)).equals(value)) {
                    return activity;
                }
            }
        }
        return null;
    }

    /** 1 not started, 2 ongoing, 4 completed, 5 not completed; what the registration recorded wins. */
    private static JSONObject activityStatus(Request request) throws JSONException {
        JSONObject body = request.json();
        String activityId = body.optString("TrainingEventActivitiyId");
        JSONObject activity = activity("TrainingEventActivitiyId", activityId);
        JSONObject registration = registration(body.optString("UserID"), body.optInt("TrainingEventid"));
        LocalDateTime now = LocalDateTime.now();
        int status = now.isBefore(hour(activity, "startHours")) ? 1 : now.isBefore(hour(activity, "endHours")) ? 2 : 5;
        if (registration != null && registration.getJSONObject("activityStatus").has(activityId)) {
            status = registration.getJSONObject("activityStatus").getInt(activityId);
        }
        return StubServer.status("S001").put("Status", status);
    }

    private static JSONObject activityResources(Request request) throws JSONException {
        JSONObject body = request.json();
        JSONObject activity = activity("TrainingProgramActivityid", body.optString("TrainingProgramActivityid"));
        JSONArray resources = new JSONArray();
        for (JSONObject item : StubServer.objects(activity.getJSONArray("resources"))) {
            JSONObject resource = new JSONObject(item.toString())
                    .put("TrainingEventActivityID", String.valueOf(activity.getInt("TrainingEventActivitiyId")));
            JSONObject submission = submission(body.optString("UserID"), resource.getString("AssetId"));
            if (submission != null) {
                // Handed in: waiting for the trainer's score.
                resource.put("Status", "1").put("AssignmentScore", submission.optString("score"))
                        .put("NoOfSubmissions", "1").put("TotalSubmissions", "1");
            }
            resources.put(resource);
        }
        return StubServer.status("S001").put("TrainingEventActivityDetails", resources);
    }

    private static JSONObject submission(String userId, String assetId) throws JSONException {
        for (JSONObject submission : StubServer.objects(StubServer.data().list("assignmentSubmissions"))) {
            if (submission.getString("userID").equals(userId) && submission.getString("activityAssetId").equals(assetId)) {
                return submission;
            }
        }
        return null;
    }

    /** Registers the user for the training that holds the given program activity. */
    private static JSONObject enrol(Request request) throws JSONException {
        JSONObject body = request.json();
        String userId = body.optString("userID");
        for (JSONObject event : StubServer.objects(StubServer.data().list("trainingEvents"))) {
            for (JSONObject activity : StubServer.objects(event.getJSONArray("activities"))) {
                if (!activity.getString("TrainingProgramActivityid").equals(body.optString("trainingEventID"))) {
                    continue;
                }
                JSONObject registration = registration(userId, event.getInt("TrainingEventId"));
                if (registration == null) {
                    registration = new JSONObject().put("userID", userId).put("TrainingEventId", event.getInt("TrainingEventId"))
                            .put("Progression", "0").put("EntityStatus", "0").put("activityStatus", new JSONObject());
                    StubServer.data().list("trainingRegistrations").put(registration);
                } else if (registration.getString("registrationStatus").equals("3")) {
                    return StubServer.status("E002").put("message", "You are already registered for this training.");
                }
                int enrollmentId = StubServer.data().nextId("trainingRegistrations", "EnrollmentRefID");
                registration.put("RegistrationId", String.valueOf(enrollmentId)).put("EnrollmentRefID", enrollmentId)
                        .put("registrationStatus", "3").put("EventStatusid", 2);
                return StubServer.status("S001").put("message", "Registered");
            }
        }
        return StubServer.status("E001").put("message", "No such training");
    }

    /**
     * One chunk of an assignment file as WebServiceWrapper sends it: Buffer holds its bytes, Offset
     * where they start, FileSize the whole length, Code the upload's code from the previous answer.
     * Until every byte is in, F004 hands the Code on; then the file is handed in for the activity
     * (F001), for the user whose encrypted LMS id names the upload folder.
     */
    private static JSONObject assignmentUpload(Request request) throws JSONException {
        JSONObject body = request.json();
        JSONObject upload = body.optLong("Offset") == 0 ? null : StubServer.data().find("assignmentUploads", "Code", body.optString("Code"));
        if (upload == null) {
            upload = new JSONObject().put("Code", String.valueOf(StubServer.data().nextId("assignmentUploads", "Code"))).put("bytes", new JSONArray());
            StubServer.data().list("assignmentUploads").put(upload);
        }
        JSONArray bytes = upload.getJSONArray("bytes");
        JSONArray buffer = body.getJSONArray("Buffer");
        for (int i = 0; i < buffer.length(); i++) {
            bytes.put(buffer.getInt(i));
        }
        if (bytes.length() < body.getLong("FileSize")) {
            return StubServer.status("F004").put("Code", upload.getString("Code"));
        }
        byte[] content = new byte[bytes.length()];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) bytes.getInt(i);
        }
        JSONArray uploads = StubServer.data().list("assignmentUploads");
        for (int i = 0; i < uploads.length(); i++) {
            if (uploads.get(i) == upload) {
                uploads.remove(i);
            }
        }
        StubServer.data().list("assignmentSubmissions").put(new JSONObject()
                .put("userID", Cipher.decrypt(body.getString("FileUploadFolderGUID")))
                .put("activityAssetId", body.getString("activityAssetId"))
                .put("trainingEventActivityID", body.getString("trainingEventActivityID"))
                .put("trainingEventid", body.getString("trainingEventid"))
                .put("FileName", body.getString("FileName"))
                .put("content", new String(content, StandardCharsets.UTF_8))
                .put("score", ""));
        return StubServer.status("F001").put("Code", upload.getString("Code"));
    }

    // Calendar

    private static boolean covers(JSONObject event, LocalDate date) throws JSONException {
        return !date.isBefore(day(event, "startDay")) && !date.isAfter(day(event, "endDay"));
    }

    /** eventType "m": one entry a day from startDate to endDate; "d": the events of eventDate. */
    private static JSONObject calendarEvents(Request request) throws JSONException {
        JSONObject body = request.json();
        String userId = body.optString("userID");
        JSONObject answer = new JSONObject();
        if (body.optString("eventType").equals("m")) {
            JSONArray days = new JSONArray();
            LocalDate end = LocalDate.parse(body.getString("endDate"), DAY);
            for (LocalDate date = LocalDate.parse(body.getString("startDate"), DAY); !date.isAfter(end); date = date.plusDays(1)) {
                days.put(new JSONObject().put("date", date.format(CALENDAR_DAY)).put("isHavingEvent", calendar(userId, date).length() > 0));
            }
            return answer.put("monthlyEventList", days);
        }
        return answer.put("dateWiseEventDetails", calendar(userId, LocalDate.parse(body.getString("eventDate"), DAY)));
    }

    private static JSONArray calendar(String userId, LocalDate date) throws JSONException {
        JSONArray events = new JSONArray();
        for (JSONObject event : StubServer.objects(StubServer.data().list("calendarEvents"))) {
            if (String.valueOf(event.get("userID")).equals(userId) && covers(event, date)) {
                JSONObject answer = new JSONObject(event.toString())
                        .put("startDate", day(event, "startDay").atStartOfDay().format(CALENDAR_TIME))
                        .put("endDate", day(event, "endDay").atStartOfDay().format(CALENDAR_TIME));
                answer.remove("startDay");
                answer.remove("endDay");
                events.put(answer);
            }
        }
        return events;
    }

    // The chat agent

    /**
     * Finds the date a question asks about (today, yesterday, tomorrow, "N days from today", a
     * holiday of the agent's list, or yyyy-MM-dd) and answers in the agent's v1 form. A question
     * about events without a date asks for one; anything else gets the fallback.
     */
    private static JSONObject agentQuery(Request request) throws JSONException {
        JSONObject agent = StubServer.data().object("chatbot");
        JSONObject body = request.json();
        JSONArray queries = body.optJSONArray("query");
        String query = queries != null && queries.length() > 0 ? queries.getString(0) : body.optString("query");
        String text = query.toLowerCase(Locale.ENGLISH);
        LocalDate today = LocalDate.now();
        LocalDate date = null;
        Matcher inDays = Pattern.compile("(\\d+) days? from today").matcher(text);
        Matcher iso = Pattern.compile("(\\d{4}-\\d{2}-\\d{2})").matcher(text);
        if (inDays.find()) {
            date = today.plusDays(Integer.parseInt(inDays.group(1)));
        } else if (iso.find()) {
            date = LocalDate.parse(iso.group(1), DAY);
        } else if (text.contains("yesterday")) {
            date = today.minusDays(1);
        } else if (text.contains("tomorrow")) {
            date = today.plusDays(1);
        } else if (text.contains("today")) {
            date = today;
        } else {
            JSONObject holidays = agent.getJSONObject("holidays");
            for (Iterator<String> names = holidays.keys(); names.hasNext(); ) {
                String holiday = names.next();
                if (text.contains(holiday)) {
                    LocalDate thisYear = LocalDate.parse(today.getYear() + "-" + holidays.getString(holiday), DAY);
                    date = thisYear.isBefore(today) ? thisYear.plusYears(1) : thisYear;
                }
            }
        }
        JSONObject parameters = new JSONObject();
        String intent = agent.getString("dateIntent");
        String speech;
        if (date != null) {
            parameters.put("date-time", date.format(DAY));
            speech = "Here is your schedule for " + date.format(SPOKEN_DAY) + ".";
        } else if (text.matches(".*\\b(event|events|schedule|class|classes)\\b.*")) {
            parameters.put("date-time", "");
            speech = agent.getString("askDate");
        } else {
            intent = "Default Fallback Intent";
            speech = agent.getString("fallback");
        }
        JSONObject result = new JSONObject()
                .put("source", "agent")
                .put("resolvedQuery", query)
                .put("action", intent.equals(agent.getString("dateIntent")) ? "events.date" : "input.unknown")
                .put("actionIncomplete", date == null && parameters.has("date-time"))
                .put("parameters", parameters)
                .put("contexts", new JSONArray())
                .put("metadata", new JSONObject().put("intentId", UUID.nameUUIDFromBytes(intent.getBytes()).toString()).put("intentName", intent))
                .put("fulfillment", new JSONObject().put("speech", speech))
                .put("score", 1.0);
        return new JSONObject()
                .put("id", UUID.randomUUID().toString())
                .put("timestamp", Instant.now().toString())
                .put("lang", "en")
                .put("result", result)
                .put("status", new JSONObject().put("code", 200).put("errorType", "success"))
                .put("sessionId", request.query("sessionId"));
    }
}
