/*
 * Converts between JSON text and org.json objects. When parsing fails, the methods log at debug
 * level and return null instead of throwing, so callers must check for null. ToJSONString builds
 * an object whose keys are the list indexes.
 */
package com.norlatro.zhcccus.util;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonChange {
    private static final String TAG = "JsonChange";
    public JSONObject ToJSONObeject(String JsonIn){
        JSONObject JsonOut=null;
        try {
            JsonOut=new JSONObject(JsonIn);
        }catch (JSONException e){
            Log.d(TAG, "ToJSONObeject: "+e.toString());
        }
        return JsonOut;
    }
    public JSONArray ToJSONArray(String JsonIn){
        JSONArray JsonOut=null;
        try {
            JsonOut=new JSONArray(JsonIn);
        }catch (JSONException e){
            Log.d(TAG, "ToJSONArray: "+e.toString());
        }
        return JsonOut;
    }
    /**
     * ["a","b"] becomes {"0":"a","1":"b"}. If put throws for an element, that element is logged
     * and left out, and the rest are still written.
     */
    public String ToJSONString(ArrayList JsonInArray){
        String StringOut=null;
        JSONObject JsonOut=new JSONObject();
        String JsonFlag="";
        for (int i=0;i<JsonInArray.size();i++){
            JsonFlag=""+i;
            try {
                JsonOut.put(JsonFlag,JsonInArray.get(i));
            }catch (JSONException e){
                Log.d(TAG, "ToJSONString: "+e.toString());
            }
        }
        StringOut= JsonOut.toString();
        return StringOut;
    }

    /**
     * Static form of ToJSONObeject, with the same null result when parsing fails.
     */
    public static JSONObject toJson(String content){
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(content);
        } catch (JSONException e) {
            Log.d(TAG, "toJson: "+e.toString());
        }
        return jsonObj;
    }
}
