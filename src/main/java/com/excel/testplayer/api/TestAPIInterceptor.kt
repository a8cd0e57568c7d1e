/*
 * Sits in the OkHttp chain and rewrites traffic in both directions. Each outgoing body is read as
 * text, passed through Constants.encryptData and wrapped as a JSON object under "data". Each
 * successful reply is unwrapped and passed through Constants.decryptData. The time spent in the
 * rest of the chain is logged between the two steps. Any failure while rewriting leaves that
 * request or response as it was, so a call still goes through unchanged.
 */
package com.excel.testplayer.api

import com.excel.testplayer.utils.Constants
import com.excel.testplayer.utils.TestLog
import java.io.IOException
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import org.json.JSONObject

class TestAPIInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        request.method()
        request = encrypt(request)
        TestLog.print("request " + request)
        // t2 - t1 is the time in milliseconds spent in the rest of the chain, which includes the
        // network round trip.
        val t1 = System.currentTimeMillis()
        val response = chain.proceed(request)
        val t2 = System.currentTimeMillis()
        TestLog.print("ApiTime " + request.url() + " Response Time " + (t2 - t1))
        val newResponse = decrypt(response)
        TestLog.print("response " + newResponse)
        return newResponse
    }

    private fun encrypt(request: Request): Request {
        try {
            val body = request.body()
            if (body != null) {
                val buffer = Buffer()
                // The body is copied into a buffer to get its text, and the original body object
                // is not read from.
                body.writeTo(buffer)
                val charset = Charset.defaultCharset()
                val contentType = body.contentType()
                // The charset comes from the Content-Type header when it names one, and otherwise
                // from the platform default.
                val content = buffer.readString(contentType?.charset(charset) ?: charset)
                val encrypted = Constants.encryptData(content)
                val json = JSONObject()
                json.put("data", encrypted)
                val jsonString = json.toString()
                TestLog.print("request body  $jsonString")
                // The new body keeps the original content type, but its content is now the JSON
                // wrapper, for example {"data":"<output of encryptData>"}.
                val requestBody = MultipartBody.create(
                    body.contentType(),
                    jsonString
                )
                // The request is rebuilt as a POST, which is the method used by every endpoint in
                // TestApiInterface.
                return request.newBuilder().post(requestBody).build()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return request
    }

    private fun decrypt(response: Response): Response {
        var responseBody: String? = null
        var data: String? = null
        var body: ResponseBody? = null
        try {
            if (response.isSuccessful) {
                body = response.body()
                val source = body?.source()
                // Long.MAX_VALUE makes the source buffer the whole body before it is read.
                source?.request(Long.MAX_VALUE)
                val buffer: Buffer? = source?.buffer()
                var charset = Charset.defaultCharset()
                if (body?.contentType() != null) {
                    charset = body.contentType()!!.charset(charset)!!
                }
                // The buffer is cloned, so the original body's bytes stay unread and the response
                // can still be returned untouched if a later step fails.
                responseBody = buffer?.clone()?.readString(charset)
                data = responseBody
                if (responseBody != null) {
                    try {
                        // If the body is not JSON, parsing throws and data stays as the raw body
                        // text.
                        val json = JSONObject(responseBody)
                        data = json.optString("data")
                        // Fall back to the whole JSON when it carries no "data" value
                        if (data.isNullOrBlank() && !responseBody.isNullOrBlank()) {
                            data = json.toString()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else return response
            var decrypted: String? = null
            try {
                // A decrypt failure is ignored, and the body text found above is used instead.
                decrypted = Constants.decryptData(data)
            } catch (e: Exception) {
            }
            // For example, {"data":"abc"} becomes the output of decryptData("abc") when that
            // output is not blank, and otherwise it stays as the original JSON text.
            if (!decrypted.isNullOrBlank() && (data == null || data.isNotEmpty())) {
                responseBody = decrypted
            }
            TestLog.print("responseBody $responseBody")
            // Only the body is replaced, and the status and headers are copied from the original
            // response.
            return response.newBuilder()
                .body(
                    ResponseBody.create(
                        body?.contentType(),
                        responseBody
                    )
                ).build()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return response
    }
}
