/* Part of the stand-in learning server: one call, answered from the in-memory data. */
package stubserver;

public interface Call {
    /** A JSONObject, JSONArray, String or byte[] to send as the body, or a File to send. */
    Object answer(Request request) throws Exception;
}
