/*
 * Reads server JSON replies. One group of methods parses a reply string, checks that "resultCode"
 * is "1", returns the "obj" array or object and reports failures to a ParserResultListener.
 * Another group walks a chain of keys through nested objects to fetch a string, int, array or
 * object, and parserJsonBody applies this walk to the "data" object of an OkHttp response.
 * isParserSucc checks only resultCode, while parserJsonArray also requires "msg" to equal
 * "success". Malformed JSON is printed and yields null, false or -1 with no listener call.
 */
package com.android.gwi.mobilemedical.utils;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    public static final int INVALID_INTERGER = -1;

    public static JSONArray parserObjToJsonArray(String content, ParserResultListener listener) {
        JSONArray result = null;
        JSONObject jsonOrign = null;
        // Empty or null content reports -1 to the listener; a syntax error is only printed, so the
        // listener is not called and null is returned.
        if (TextUtils.isEmpty(content)) {
            parserFailedCode(listener);
        } else {
            try {
                jsonOrign = new JSONObject(content);
                // isParserSucc parses the content a second time and reports a non-success
                // resultCode to the listener; {"resultCode":"1","obj":[1,2]} yields [1,2], while a
                // missing or non-array "obj" yields null.
                if (isParserSucc(content, listener)) {
                    result = jsonOrign.optJSONArray(JsonKeyConstant.KEY_JSON_OBJECT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;

    }

    /**
     * Makes the same checks as parserObjToJsonArray, except that "obj" must be an object.
     */
    public static JSONObject parserObjToJsonObject(String content, ParserResultListener listener) {
        JSONObject result = null;
        JSONObject jsonOrign = null;
        if (TextUtils.isEmpty(content)) {
            parserFailedCode(listener);
        } else {
            try {
                jsonOrign = new JSONObject(content);
                if (isParserSucc(content, listener)) {
                    result = jsonOrign.optJSONObject(JsonKeyConstant.KEY_JSON_OBJECT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static boolean isParserSucc(JSONObject jsonOrign) {
        boolean result = false;
        // optString turns a numeric 1 into "1" and a missing field into "", so both string and
        // number codes pass, and a missing field fails.
        String resultCode = jsonOrign.optString(JsonKeyConstant.KEY_JSON_RESULT_CODE);
        if (resultCode.equals(JsonKeyConstant.VALUE_JSON_RESULT_SUCCESS)) {
            result = true;
        }
        return result;
    }

    public static boolean isParserSucc(String content) {
        boolean result = false;
        JSONObject jsonOrign = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                jsonOrign = new JSONObject(content);
                result = isParserSucc(jsonOrign);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static boolean isParserSucc(String content, ParserResultListener listener) {
        boolean result = false;
        JSONObject jsonOrign = null;
        if (TextUtils.isEmpty(content)) {
            parserFailedCode(listener);
        } else {
            try {
                jsonOrign = new JSONObject(content);
                result = isParserSucc(jsonOrign);
                if (!result) {
                    parserFailedCode(jsonOrign, listener);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static void parserFailedCode(JSONObject jsonOrign, ParserResultListener listener) {
        if (listener == null) {
            GWILog.e("JsonParser", "ParserResultListener is null");
        } else {
            // The code is read with optInt, so a missing or non-numeric resultCode is reported as
            // 0.
            listener.onParserFailed(jsonOrign.optInt(JsonKeyConstant.KEY_JSON_RESULT_CODE));
        }
    }

    private static void parserFailedCode(ParserResultListener listener) {
        if (listener == null) {
            GWILog.e("JsonParser", "ParserResultListener is null");
        } else {
            listener.onParserFailed(INVALID_INTERGER);
        }
    }

    public static String parserString(JSONObject rootObject,String ... keys){
        String resultValue = null;
        if(rootObject== null|| keys == null||keys.length<=0)
            return resultValue;
        JSONObject temp = rootObject;
        for(int i = 0;i<keys.length;i++){
            // Earlier keys must name nested objects, and only the last key is read as a string.
            // For {"a":{"b":"v"}} with keys "a","b", i=0 descends into {"b":"v"} and i=1 returns
            // "v". A missing or non-object key along the way, or a missing last key, leaves null.
            if(temp.has(keys[i])&&keys.length<=(i+1)){
                resultValue = temp.optString(keys[i]);
                break;
            }
            temp  = temp.optJSONObject(keys[i]);
            if(temp == null)
                break;
        }
        return resultValue;
    }

    /**
     * 返回最后一个json数组
     *
     * @param content 字符串数据
     * @param keys 解析结构中的key
     * @return
     */
    public static JSONArray parserJsonArray(String content, String... keys) {
        if (TextUtils.isEmpty(content) || keys == null || keys.length <= 0) {
            return null;
        }
        JSONObject rootObj ;
        try {
            rootObj = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        if (!isSuccessJson(rootObj)) {
            return null;
        }
        JSONArray resultJsonArray = null;
        JSONObject tempJsonObj = rootObj;
        for (String key : keys) {
            if (tempJsonObj == null) {
                break;
            } else {
                JSONObject result = tempJsonObj.optJSONObject(key);
                // The walk stops at the first key whose value is present but is not an object.
                // That value is returned if it is an array, even when keys remain, and null is
                // returned otherwise. Null also comes back if every key names an object or a key
                // is missing. Example: keys "data","list" on
                // {"msg":"success","resultCode":"1","data":{"list":[3]}} give [3].
                if (result == null && tempJsonObj.has(key)) {
                    resultJsonArray = tempJsonObj.optJSONArray(key);
                    break;
                }
                tempJsonObj = result;
            }
        }
        return resultJsonArray;
    }

    private static JSONObject  parserJsonObject(JSONObject rootJsonObj, String ... keys) {
        JSONObject resultJsonObj = rootJsonObj;
        for (String key : keys) {
            // Every key, including the last, must be present and hold an object; a non-object
            // value becomes null, which makes the next step or the final return give null.
            if (resultJsonObj != null && resultJsonObj.has(key)) {
                resultJsonObj = resultJsonObj.optJSONObject(key);
            } else {
                return null;
            }
        }
        return resultJsonObj;
    }

    /**
     * @param content 解析的字符串数据
     * @param keys 解析结构中的key
     * @return 最后一个json对象
     */
    public static JSONObject parserJsonObject(String content, String ...keys){
        if (TextUtils.isEmpty(content) || keys == null || keys.length <= 0) {
            return null;
        }
        JSONObject rootJsonObj ;
        try {
            rootJsonObj = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        // Unlike parserJsonArray, this makes no success check on the reply.
        return parserJsonObject(rootJsonObj,keys);
    }

    private static boolean isSuccessJson(JSONObject json){
        return JsonKeyConstant.KEY_JSON_RESULT_SUCCESS.equals(json.optString(JsonKeyConstant.KEY_JSON_MESSAGE))
                &&json.optString(JsonKeyConstant.KEY_JSON_RESULT_CODE).equals(JsonKeyConstant.VALUE_JSON_RESULT_SUCCESS);
    }

    public static int parserInterger(JSONObject rootObject,String ... keys){
        int resultValue = INVALID_INTERGER;
        if(rootObject== null|| keys == null||keys.length<=0)
            return resultValue;
        JSONObject temp = rootObject;
        for(int i = 0;i<keys.length;i++){
            if(temp.has(keys[i])&&keys.length<=(i+1)){
                // Uses the same key walk as parserString; a last value that is missing or not
                // numeric gives -1, while a numeric string such as "5" becomes 5 through optInt.
                resultValue = temp.optInt(keys[i], INVALID_INTERGER);
                break;
            }
            temp  = temp.optJSONObject(keys[i]);
            if(temp == null)
                break;
        }
        return resultValue;
    }

    public static JSONObject parserJsonBody(Response response) {
        JSONObject result = null;
        if(response.isSuccessful()){
            try {
                // Only 2xx responses are read. The body can be read only once, so callers must not
                // read it again after this call. The "data" object is returned without checking
                // resultCode.
                String resultBody = response.body().string();
                result = JsonParser.parserJsonObject(resultBody, "data");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
