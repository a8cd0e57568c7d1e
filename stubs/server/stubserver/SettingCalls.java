/* Part of the stand-in learning server: the app's settings, read by the splash screen. */
package stubserver;

import org.json.JSONObject;

import java.util.Map;

final class SettingCalls {
    private SettingCalls() {
    }

    static void register(Map<String, Call> calls) {
        calls.put("GetApplicationSetting", request ->
                new JSONObject(StubServer.data().object("appSetting").toString()).put("statusCode", "S001"));
    }
}
