/*
 * Part of the stand-in learning server: the test calls. The test-player library sends its bodies as
 * {"data": <cipher>} made with its own cipher code (com.excel.testplayer.utils.Constants) and reads
 * the answers wrapped the same way; the app's own callers (GetTestsReport of the report screen, and
 * GetFeedBack of the course player) send the app's bodies and read plain JSON.
 *
 * Seed (data/tests.json): "tests" are the tests, found by testID (the assessment id), "surveyTemplates"
 * are found through the survey schedule ("surveys", SurveyScheduleUserID -> SurveyID) and
 * "feedbackForms" by the request fields in their "match". Options hold their answer key in plain
 * fields (text, marks, correct); they go out encrypted where the player decrypts them
 * (choiceReferenceID, optionHintText, questionReferenceID). Answers uploaded one by one are kept in
 * "testProgress" and come back when the test is opened again; a submitted test is scored against the
 * key and kept in "testAttempts" (reports and reviews read it); survey and feedback answers are kept
 * in "surveyResponses" and "feedbackResponses".
 */
package stubserver;

import com.excel.testplayer.utils.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class TestCalls {
    private TestCalls() {
    }

    static void register(Map<String, Call> calls) {
        calls.put("GetTestDetails", call(TestCalls::testDetails));
        calls.put("GetTestReviewDetails", call(TestCalls::reviewDetails));
        calls.put("GetSurveyTemplate", call(TestCalls::surveyTemplate));
        calls.put("GetFeedBack", call(TestCalls::feedbackForm));
        calls.put("QuestionLevelTestSubmission", call(TestCalls::saveAnswer));
        calls.put("TestSubmission", call(TestCalls::submitTest));
        calls.put("SubmitCourseFeedBack", call(TestCalls::submitFeedback));
        calls.put("SubmitSurvey", call(TestCalls::submitSurvey));
        calls.put("GetTestsReport", call(TestCalls::testsReport));
    }

    private interface Handler {
        Object handle(JSONObject body) throws JSONException;
    }

    /** Reads the body and answers in the form of the client that asked. */
    private static Call call(Handler handler) {
        return request -> {
            JSONObject body = libraryBody(request);
            if (body == null) {
                return handler.handle(request.json());
            }
            return new JSONObject().put("data", Constants.encryptData(handler.handle(body).toString()));
        };
    }

    /** The body as the library sends it, or null when the app sent it. */
    private static JSONObject libraryBody(Request request) {
        try {
            JSONObject json = new JSONObject(request.text());
            String plain = json.length() == 1 ? Constants.decryptData(json.optString("data", null)) : null;
            return plain == null ? null : new JSONObject(plain);
        } catch (JSONException e) {
            return null;
        }
    }

    // Downloads

    private static Object testDetails(JSONObject body) throws JSONException {
        JSONObject test = StubServer.data().find("tests", "testID", body.optString("assessmentID"));
        if (test == null) {
            return StubServer.status("E002");
        }
        String user = body.optString("UserID");
        int submits = attempts(test.getInt("testID"), user).size();
        if (submits >= test.optInt("numOfSubmitsAllowed")) {
            return StubServer.status("E001");
        }
        JSONObject sent = forPlayer(test, submits);
        JSONObject progress = progress(test.getInt("testID"), user, false);
        if (progress != null) {
            applyAnswers(sent, progress.getJSONArray("responses"));
        }
        return StubServer.status("S001").put("tests", sent);
    }

    private static Object reviewDetails(JSONObject body) throws JSONException {
        JSONObject test = StubServer.data().find("tests", "testID", body.optString("assessmentId"));
        if (test == null) {
            return StubServer.status("E002");
        }
        // The attempt of the report's schedule detail id, else the latest one.
        JSONObject attempt = null;
        for (JSONObject each : attempts(test.getInt("testID"), body.optString("userId"))) {
            if (attempt == null || !attempt.optString("scheduleDetailId").equals(body.optString("scheduleUserId"))) {
                attempt = each;
            }
        }
        if (attempt == null) {
            return StubServer.status("E002");
        }
        JSONObject sent = forPlayer(test, attempts(test.getInt("testID"), body.optString("userId")).size());
        applyAnswers(sent, attempt.getJSONArray("responses"));
        return StubServer.status("S001").put("tests", sent);
    }

    private static Object surveyTemplate(JSONObject body) throws JSONException {
        String schedule = body.optString("SurveyScheduleUserID");
        JSONObject survey = StubServer.data().find("surveys", "SurveyScheduleUserID", schedule);
        JSONObject template = survey == null ? null
                : StubServer.data().find("surveyTemplates", "SurveyID", survey.opt("SurveyID"));
        if (template == null) {
            return StubServer.status("E002");
        }
        if (given("surveyResponses", "SurveyScheduleUserID", schedule, body.optString("UserID")) != null) {
            return StubServer.status("S002");
        }
        return StubServer.status("S001").put("tests", forPlayer(template, 0));
    }

    /** A course or classroom feedback form, with the user's answers once given. */
    private static Object feedbackForm(JSONObject body) throws JSONException {
        JSONObject form = null;
        JSONArray forms = StubServer.data().list("feedbackForms");
        for (int i = 0; i < forms.length() && form == null; i++) {
            JSONObject match = forms.getJSONObject(i).getJSONObject("match");
            boolean all = true;
            for (java.util.Iterator<String> keys = match.keys(); keys.hasNext(); ) {
                String key = keys.next();
                all &= match.getString(key).equals(body.optString(key));
            }
            form = all ? forms.getJSONObject(i) : null;
        }
        if (form == null) {
            return StubServer.status("E002");
        }
        JSONObject sent = forPlayer(form, 0);
        JSONObject given = given("feedbackResponses", "testID", form.get("testID"), user(body));
        if (given != null) {
            applyAnswers(sent, given.getJSONArray("responses"));
        }
        return StubServer.status("S001").put("isFeedBackGiven", given == null ? 0 : 1).put("tests", sent);
    }

    // Submissions

    /** One answer of a test in progress (sent on every answer and page change). */
    private static Object saveAnswer(JSONObject body) throws JSONException {
        JSONObject test = StubServer.data().find("tests", "testID", body.optString("testID"));
        JSONObject answer = body.optJSONObject("userTestResponseData");
        if (test == null || answer == null || answer.optString("questionGUID").isEmpty()) {
            return new JSONObject().put("StatusCode", "E002");
        }
        JSONArray responses = progress(test.getInt("testID"), body.optString("UserID"), true).getJSONArray("responses");
        for (int i = 0; i < responses.length(); i++) {
            if (responses.getJSONObject(i).optString("questionGUID").equals(answer.getString("questionGUID"))) {
                responses.remove(i);
                break;
            }
        }
        responses.put(answer);
        return new JSONObject().put("StatusCode", "S001").put("message", "Saved")
                .put("questionGUID", answer.getString("questionGUID"));
    }

    /** A finished test: scored against the key and kept for its report and review. */
    private static Object submitTest(JSONObject body) throws JSONException {
        JSONObject test = StubServer.data().find("tests", "testID", body.optString("testID"));
        String user = body.optString("UserID");
        if (test == null || attempts(test.getInt("testID"), user).size() >= test.optInt("numOfSubmitsAllowed")) {
            return new JSONObject().put("StatusCode", "E001");
        }
        JSONArray responses = body.optJSONArray("userTestResponseData");
        JSONObject summary = score(test, responses == null ? new JSONArray() : responses);
        StubServer.data().list("testAttempts").put(new JSONObject()
                .put("testID", test.getInt("testID"))
                .put("userID", user)
                .put("scheduleDetailId", String.valueOf(StubServer.data().nextId("testAttempts", "scheduleDetailId")))
                .put("sessionID", body.optString("sessionID"))
                .put("timeSpent", body.optString("timeSpent"))
                .put("summary", summary)
                .put("responses", responses == null ? new JSONArray() : responses));
        JSONObject progress = progress(test.getInt("testID"), user, false);
        if (progress != null) {
            remove("testProgress", progress);
        }
        return new JSONObject().put("StatusCode", "S001").put("summary", summary);
    }

    private static Object submitFeedback(JSONObject body) throws JSONException {
        return keep("feedbackForms", "feedbackResponses", "testID", body.opt("testID"), body);
    }

    private static Object submitSurvey(JSONObject body) throws JSONException {
        if (StubServer.data().find("surveys", "SurveyScheduleUserID", body.optString("surveyScheduleUserID")) == null) {
            return new JSONObject().put("StatusCode", "E002");
        }
        return keep("surveyTemplates", "surveyResponses", "SurveyScheduleUserID", body.optString("surveyScheduleUserID"), body);
    }

    /** Keeps (or replaces) a user's feedback or survey answers. */
    private static Object keep(String forms, String section, String field, Object value, JSONObject body) throws JSONException {
        if ("feedbackForms".equals(forms) && StubServer.data().find(forms, "testID", value) == null) {
            return new JSONObject().put("StatusCode", "E002");
        }
        JSONObject old = given(section, field, value, user(body));
        if (old != null) {
            remove(section, old);
        }
        StubServer.data().list(section).put(new JSONObject().put(field, value).put("userID", user(body))
                .put("nodeID", body.optString("nodeID")).put("responses", body.optJSONArray("userTestResponseData")));
        return new JSONObject().put("StatusCode", "S001").put("status", "Submitted").put("message", "Thank you")
                .put("templateID", String.valueOf(body.opt("testID")));
    }

    // Report

    /** The latest attempt of each asked test (testIDs as "[1111]"), as the report screen reads it. */
    private static Object testsReport(JSONObject body) throws JSONException {
        JSONArray report = new JSONArray();
        for (String id : body.optString("testIDs").replaceAll("[\\[\\]\\s]", "").split(",")) {
            JSONObject test = StubServer.data().find("tests", "testID", id);
            if (test == null) {
                continue;
            }
            JSONObject latest = null;
            for (JSONObject attempt : attempts(test.getInt("testID"), body.optString("LMSUserID", body.optString("UserID")))) {
                latest = attempt;
            }
            if (latest == null) {
                continue;
            }
            JSONObject summary = latest.getJSONObject("summary");
            report.put(new JSONObject().put("StatusCode", "S001").put("testID", test.getInt("testID"))
                    .put("testType", test.optString("testName"))
                    .put("summary", new JSONObject()
                            .put("totalQuestions", summary.getInt("totalQuestions"))
                            .put("attemptedQuestions", summary.getInt("attemptedQuestions"))
                            .put("correctAttempts", summary.getInt("correctAttempts"))
                            .put("wrongAttempts", summary.getInt("wrongAttempts"))
                            .put("obtainedScore", (int) summary.getDouble("score"))
                            .put("maxScore", (int) Double.parseDouble(test.optString("totalMarks", "0")))
                            .put("status", summary.getString("status"))
                            .put("percentage", summary.getString("percentage"))
                            .put("scheduleDetailId", latest.getString("scheduleDetailId"))));
        }
        return report.length() == 0 ? StubServer.array(new JSONObject().put("StatusCode", "E001")) : report;
    }

    // The tests as the player reads them

    /** A copy of a seeded test with its answer key encrypted the way the player decrypts it. */
    private static JSONObject forPlayer(JSONObject seeded, int submits) throws JSONException {
        JSONObject test = new JSONObject(seeded.toString());
        for (String key : new String[]{"passPercentage", "match", "SurveyID"}) {
            test.remove(key);
        }
        test.put("attempts", String.valueOf(submits)).put("submits", submits);
        for (JSONObject question : questions(test)) {
            question.put("attempted", "0").put("bookMarked", "0").put("validated", 0);
            JSONArray options = question.optJSONArray("options");
            for (int i = 0; options != null && i < options.length(); i++) {
                JSONObject option = options.getJSONObject(i);
                option.put("choiceReferenceID", Constants.encryptData(option.optString("text")))
                        .put("optionHintText", Constants.encryptData(option.optString("marks", "0")))
                        .put("questionReferenceID", Constants.encryptData(option.optBoolean("correct") ? "1" : "0"))
                        .put("isSelected", "0").put("userEnteredText", "").put("negativeMarks", "0");
                option.remove("text");
                option.remove("marks");
                option.remove("correct");
            }
        }
        return test;
    }

    /**
     * Puts a user's answers back on a test: the choices as selected, the typed text, the matched
     * right-hand choice on each left option. Test answers carry choice orders (single and multiple
     * choice) or the choice itself (true/false); feedback and survey answers carry choice ids.
     */
    private static void applyAnswers(JSONObject test, JSONArray responses) throws JSONException {
        Map<String, JSONObject> byGuid = byGuid(responses);
        for (JSONObject question : questions(test)) {
            JSONObject response = byGuid.get(question.optString("questionGUID"));
            if (response == null) {
                continue;
            }
            if ("1".equals(response.optString("bookmarked"))) {
                question.put("bookMarked", "1");
            }
            JSONArray answers = response.optJSONArray("userResponse");
            if ("0".equals(response.optString("attempted")) || answers == null || answers.length() == 0) {
                continue;
            }
            question.put("attempted", "1");
            JSONArray options = question.getJSONArray("options");
            for (int a = 0; a < answers.length(); a++) {
                JSONObject answer = answers.getJSONObject(a);
                for (int i = 0; i < options.length(); i++) {
                    JSONObject option = options.getJSONObject(i);
                    String value = answer.optString("value");
                    switch (question.optString("questionType")) {
                        case "AS009":
                        case "AS010":
                            if (value.equals(option.optString("choiceDisplayOrder")) || value.equals(option.optString("choiceID"))) {
                                option.put("isSelected", "1");
                            }
                            break;
                        case "AS021":
                            if (value.equals(option.optString("choice"))) {
                                option.put("isSelected", "1");
                            }
                            break;
                        case "AS008":
                            if (i == 0) {
                                option.put("userEnteredText", unescape(answer.optString("text")));
                            }
                            break;
                        case "AS018":
                        case "AS0051":
                            if (answer.optString("key").equals(option.optString("choiceID"))) {
                                option.put("userEnteredText", unescape(value));
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /** Scores a submitted test: essays count as attempted and are marked by hand. */
    private static JSONObject score(JSONObject test, JSONArray responses) throws JSONException {
        Map<String, JSONObject> byGuid = byGuid(responses);
        int total = 0;
        int attempted = 0;
        int correct = 0;
        int wrong = 0;
        double score = 0;
        for (JSONObject question : questions(test)) {
            total++;
            JSONObject response = byGuid.get(question.optString("questionGUID"));
            if (response == null || !"1".equals(response.optString("attempted"))) {
                continue;
            }
            attempted++;
            Boolean right = isRight(question, response.optJSONArray("userResponse"));
            if (right == null) {
                continue;
            }
            if (right) {
                correct++;
                score += Double.parseDouble(question.optString("marks", "0"));
            } else {
                wrong++;
            }
        }
        double max = Double.parseDouble(test.optString("totalMarks", "0"));
        double percentage = max == 0 ? 0 : score * 100 / max;
        return new JSONObject().put("totalQuestions", total).put("attemptedQuestions", attempted)
                .put("correctAttempts", correct).put("wrongAttempts", wrong).put("score", score)
                .put("percentage", String.format(Locale.ENGLISH, "%.2f", percentage).replaceAll("\\.?0+$", ""))
                .put("status", percentage >= test.optDouble("passPercentage", 50) ? "Pass" : "Fail")
                .put("totalScore", test.optString("totalMarks"));
    }

    /** Whether an answer matches the key; null where no key marks it (essays, unsupported types). */
    private static Boolean isRight(JSONObject question, JSONArray answers) throws JSONException {
        JSONArray options = question.getJSONArray("options");
        Set<String> given = new HashSet<>();
        Map<String, String> byKey = new HashMap<>();
        for (int i = 0; answers != null && i < answers.length(); i++) {
            given.add(answers.getJSONObject(i).optString("value"));
            byKey.put(answers.getJSONObject(i).optString("key"), unescape(answers.getJSONObject(i).optString("value")));
        }
        Set<String> key = new HashSet<>();
        boolean all = true;
        for (int i = 0; i < options.length(); i++) {
            JSONObject option = options.getJSONObject(i);
            switch (question.optString("questionType")) {
                case "AS009":
                case "AS010":
                    if (option.optBoolean("correct")) {
                        key.add(option.optString("choiceDisplayOrder"));
                    }
                    break;
                case "AS021":
                    if (option.optBoolean("correct")) {
                        key.add(option.optString("choice"));
                    }
                    break;
                case "AS018":
                    boolean blank = false;
                    for (String accepted : option.optString("text").split("\\|")) {
                        blank |= accepted.equals(byKey.get(option.optString("choiceID")));
                    }
                    all &= blank;
                    break;
                case "AS0051":
                    all &= option.optString("choice").equals(byKey.get(option.optString("choiceID")));
                    break;
                default:
                    return null;
            }
        }
        switch (question.optString("questionType")) {
            case "AS018":
            case "AS0051":
                return all;
            default:
                return key.equals(given);
        }
    }

    // Helpers

    private static Iterable<JSONObject> questions(JSONObject test) throws JSONException {
        java.util.List<JSONObject> questions = new java.util.ArrayList<>();
        JSONArray sections = test.optJSONArray("sections");
        for (int s = 0; sections != null && s < sections.length(); s++) {
            JSONArray items = sections.getJSONObject(s).optJSONArray("questions");
            for (int q = 0; items != null && q < items.length(); q++) {
                questions.add(items.getJSONObject(q));
            }
        }
        return questions;
    }

    private static Map<String, JSONObject> byGuid(JSONArray responses) throws JSONException {
        Map<String, JSONObject> byGuid = new HashMap<>();
        for (int i = 0; responses != null && i < responses.length(); i++) {
            JSONObject response = responses.optJSONObject(i);
            if (response != null) {
                byGuid.put(response.optString("questionGUID"), response);
            }
        }
        return byGuid;
    }

    /** The user's submitted attempts of a test, oldest first. */
    private static java.util.List<JSONObject> attempts(int testID, String user) throws JSONException {
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        JSONArray attempts = StubServer.data().list("testAttempts");
        for (int i = 0; i < attempts.length(); i++) {
            JSONObject attempt = attempts.getJSONObject(i);
            if (attempt.getInt("testID") == testID && attempt.optString("userID").equals(user)) {
                found.add(attempt);
            }
        }
        return found;
    }

    /** The answers saved so far of the user's open attempt (made when asked to). */
    private static JSONObject progress(int testID, String user, boolean make) throws JSONException {
        JSONArray open = StubServer.data().list("testProgress");
        for (int i = 0; i < open.length(); i++) {
            JSONObject progress = open.getJSONObject(i);
            if (progress.getInt("testID") == testID && progress.optString("userID").equals(user)) {
                return progress;
            }
        }
        if (!make) {
            return null;
        }
        JSONObject progress = new JSONObject().put("testID", testID).put("userID", user).put("responses", new JSONArray());
        open.put(progress);
        return progress;
    }

    private static JSONObject given(String section, String field, Object value, String user) throws JSONException {
        JSONArray items = StubServer.data().list(section);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (String.valueOf(item.opt(field)).equals(String.valueOf(value)) && item.optString("userID").equals(user)) {
                return item;
            }
        }
        return null;
    }

    private static void remove(String section, JSONObject item) throws JSONException {
        JSONArray items = StubServer.data().list(section);
        for (int i = 0; i < items.length(); i++) {
            if (items.get(i) == item) {
                items.remove(i);
                return;
            }
        }
    }

    /** The feedback and classroom forms send the user as UserID or userID. */
    private static String user(JSONObject body) {
        return body.optString("UserID", body.optString("userID"));
    }

    /** Undoes the player's escaping of typed text. */
    private static String unescape(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
                .replace("&amp;", "&");
    }
}
