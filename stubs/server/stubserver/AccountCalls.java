/*
 * Part of the stand-in learning server: the account calls. A login checks the password and opens a
 * session (its id and bearer token go back to the app); the session id refreshes the token and the
 * logout closes it; passwords, display names and push tokens are stored on the users of the seed
 * data (stubs/server/data/users.json).
 */
package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class AccountCalls {
    private AccountCalls() {
    }

    static void register(Map<String, Call> calls) {
        calls.put("CheckUser", request -> {
            JSONObject body = request.json();
            JSONObject user = StubServer.data().find("users", "userName", body.optString("LoginName"));
            if (user == null || !user.optString("password").equals(body.optString("password"))) {
                return StubServer.status("E001");
            }
            return logIn(user);
        });
        calls.put("LogoutUser", request -> {
            JSONObject session = StubServer.data().find("sessions", "sessionID", request.header("sessionID"));
            if (session != null) {
                remove(session);
            }
            return StubServer.status("S001");
        });
        calls.put("GetServerTime", request -> new JSONObject().put("GetServerTimeResult",
                new SimpleDateFormat("MM/dd/yyyy h:mm:ss a", Locale.ENGLISH).format(new Date())));
        // The token refresh: the session id comes as the form field searchText.
        calls.put("SearchCatalogText", request -> {
            JSONObject session = StubServer.data().find("sessions", "sessionID", request.form("searchText"));
            if (session == null) {
                return new JSONObject();
            }
            session.put("token", UUID.randomUUID().toString());
            return new JSONObject().put("access_token", session.getString("token")).put("token_type", "bearer");
        });
        calls.put("ChangePassword", request -> {
            JSONObject body = request.json();
            JSONObject user = StubServer.data().find("users", "userID", body.optString("userID"));
            if (user == null || !user.optString("userName").equals(body.optString("LoginName"))) {
                return StubServer.status("E001");
            }
            if (!user.optString("password").equals(body.optString("oldPassword"))) {
                return StubServer.status("E002");
            }
            if (body.optString("newPassword").equals(body.optString("oldPassword"))) {
                return StubServer.status("E004");
            }
            user.put("password", body.getString("newPassword"));
            return StubServer.status("S001");
        });
        calls.put("GetOrganizations", request ->
                StubServer.status("S001").put("organizations", StubServer.data().list("organizations")));
        // The app decrypts the answer's "data" field.
        calls.put("GetUserDetails", request -> {
            JSONObject user = StubServer.data().find("users", "userID", request.json().optString("userID"));
            JSONObject answer = user == null ? StubServer.status("E001")
                    : StubServer.status("S001").put("userDetails", withoutPassword(user));
            return new JSONObject().put("data", Cipher.encrypt(answer.toString()));
        });
        calls.put("UpdateDisplayName", request -> {
            JSONObject body = request.json();
            JSONObject user = StubServer.data().find("users", "userID", body.optString("userID"));
            if (user == null || body.optString("displayName").trim().isEmpty()) {
                return StubServer.status("E001");
            }
            for (String key : new String[]{"displayName", "salutation", "designationName", "profilePicPath"}) {
                if (body.has(key)) {
                    user.put(key, body.getString(key));
                }
            }
            return StubServer.status("S001");
        });
        calls.put("SaveTokenDetails", request -> {
            StubServer.data().list("pushTokens").put(request.json());
            return new JSONObject().put("StatusCode", "S001");
        });
    }

    /** Opens a session for the user: the answer CheckUser gives to a right password. */
    public static JSONObject logIn(JSONObject user) {
        synchronized (StubServer.class) {
            try {
                JSONObject session = new JSONObject()
                        .put("sessionID", UUID.randomUUID().toString())
                        .put("token", UUID.randomUUID().toString())
                        .put("userID", user.getString("userID"));
                StubServer.data().list("sessions").put(session);
                return StubServer.status("S001")
                        .put("sessionID", session.getString("sessionID"))
                        .put("access_token", session.getString("token"))
                        .put("token_type", "bearer")
                        .put("userDetails", withoutPassword(user));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void remove(JSONObject session) throws JSONException {
        for (int i = 0; i < StubServer.data().list("sessions").length(); i++) {
            if (StubServer.data().list("sessions").getJSONObject(i) == session) {
                StubServer.data().list("sessions").remove(i);
                return;
            }
        }
    }

    private static JSONObject withoutPassword(JSONObject user) throws JSONException {
        JSONObject copy = new JSONObject(user.toString());
        copy.remove("password");
        return copy;
    }
}
