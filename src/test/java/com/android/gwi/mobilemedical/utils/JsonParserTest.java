/*
 * Pins down JsonParser's contract on reply strings: a reply is a success only when resultCode is
 * "1", and each extractor gives null, or -1 for integers, when the reply failed, a key is missing
 * or a value on the key path is not an object. The listener records each code passed to
 * onParserFailed, so a test can check which failures were reported and in what order.
 */
package com.android.gwi.mobilemedical.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    private static final String SUCCESS = "{\"resultCode\":\"1\",\"msg\":\"success\","
            + "\"obj\":{\"name\":\"内科\"},\"data\":{\"status\":\"2\",\"list\":[1,2]}}";
    /**
     * Its msg says success, so only the code makes this reply fail.
     */
    private static final String FAILURE = "{\"resultCode\":\"5\",\"msg\":\"success\",\"obj\":[1]}";

    private final List<Integer> mFailedCodes = new ArrayList<>();
    private final ParserResultListener mListener = new ParserResultListener() {
        @Override
        public void onParserSuccess() {
        }

        @Override
        public void onParserFailed(int resultCode) {
            mFailedCodes.add(resultCode);
        }

        @Override
        public void onNetCrash() {
        }
    };

    @Test
    public void onlyResultCodeOneIsSuccess() {
        assertTrue(JsonParser.isParserSucc(SUCCESS));
        assertFalse(JsonParser.isParserSucc(FAILURE));
        // Empty and truncated JSON count as failures instead of throwing.
        assertFalse(JsonParser.isParserSucc(""));
        assertFalse(JsonParser.isParserSucc("{resultCode"));

        assertTrue(JsonParser.isParserSucc(SUCCESS, mListener));
        assertFalse(JsonParser.isParserSucc("", mListener));
        assertFalse(JsonParser.isParserSucc(FAILURE, mListener));
        // The unparsable empty string reports INVALID_INTERGER, FAILURE reports its own code 5,
        // and SUCCESS reports nothing.
        assertEquals(Arrays.asList(JsonParser.INVALID_INTERGER, 5), mFailedCodes);
    }

    @Test
    public void objOfASuccessfulReplyOnly() {
        assertEquals("内科", JsonParser.parserObjToJsonObject(SUCCESS, mListener).optString("name"));
        assertNull(JsonParser.parserObjToJsonObject(FAILURE, mListener));
        // With obj replaced by the array [7], the array form is read and has one element.
        assertEquals(1, JsonParser.parserObjToJsonArray(SUCCESS.replace("{\"name\":\"内科\"}", "[7]"), mListener).length());
        assertNull(JsonParser.parserObjToJsonArray(FAILURE, mListener));
    }

    @Test
    public void arrayAtTheKeyPathOfASuccessReplyOnly() {
        assertEquals(2, JsonParser.parserJsonArray(SUCCESS, "data", "list").length());
        // For this path msg counts too: code 1 with msg fail gives no array.
        assertNull(JsonParser.parserJsonArray(SUCCESS.replace("\"success\"", "\"fail\""), "data", "list"));
        assertNull(JsonParser.parserJsonArray(SUCCESS.replace("\"resultCode\":\"1\"", "\"resultCode\":\"5\""), "data", "list"));
    }

    @Test
    public void objectUnderTheKeysAndBodyOfASuccessfulHttpReplyOnly() {
        assertEquals("2", JsonParser.parserJsonObject(SUCCESS, "data").optString("status"));
        assertNull(JsonParser.parserJsonObject(SUCCESS, "none"));
        // status is a string, not an object, so walking on to url gives null.
        assertNull(JsonParser.parserJsonObject(SUCCESS, "data", "status", "url"));
        // The body is read only for an HTTP 200 reply; a 500 with the same body gives null.
        assertEquals("2", JsonParser.parserJsonBody(response(200)).optString("status"));
        assertNull(JsonParser.parserJsonBody(response(500)));
    }

    @Test
    public void valueAtTheEndOfTheKeyPath() throws Exception {
        JSONObject root = new JSONObject(SUCCESS);
        assertEquals("2", JsonParser.parserString(root, "data", "status"));
        assertNull(JsonParser.parserString(root, "data", "url"));
        // The string "2" is read as the integer 2.
        assertEquals(2, JsonParser.parserInterger(root, "data", "status"));
        // A missing last key gives null from parserString and -1 from parserInterger.
        assertEquals(-1, JsonParser.parserInterger(root, "data", "url"));
        assertNull(JsonParser.parserString(root, "none", "status"));
        // msg is a string, so status cannot be reached under it and -1 results.
        assertEquals(-1, JsonParser.parserInterger(root, "msg", "status"));
    }

    /**
     * A minimal OkHttp response with the given status and SUCCESS as JSON body; its URL is never
     * requested.
     */
    private static Response response(int code) {
        return new Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1:28070/gwi-gateway").build())
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message("")
                .body(ResponseBody.create(MediaType.parse("application/json"), SUCCESS))
                .build();
    }
}
