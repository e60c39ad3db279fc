/*
 * Does the same as the array request, except that data is read as a single object of mClazz into
 * an ObjectResult. The same POST, charset decoding and error routing apply. A response whose data
 * is missing or null gives success with getData() left null, so callers must check it even when
 * the resultCode says success.
 */
package com.norlatro.zhcccus.volley;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

/**
 * POST 表单参数，返回 {resultCode, resultMsg, data:{...}}，data 解析为 clazz 的对象。
 */
public class StringJsonObjectRequest<T> extends Request<ObjectResult<T>> {

    private final Listener<T> mListener;
    private final Class<T> mClazz;
    private final Map<String, String> mParams;

    public StringJsonObjectRequest(String url, Response.ErrorListener errorListener, Listener<T> listener,
                                   Class<T> clazz, Map<String, String> params) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        mClazz = clazz;
        mParams = params;
        // POST 的结果因参数而异，不走缓存
        setShouldCache(false);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams;
    }

    @Override
    protected Response<ObjectResult<T>> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            JSONObject object = JSON.parseObject(json);
            ObjectResult<T> result = new ObjectResult<>();
            result.setResultCode(object.getIntValue("resultCode"));
            result.setResultMsg(object.getString("resultMsg"));
            // object.get returns null both for an absent key and for a JSON null, so both cases
            // skip the conversion.
            if (mClazz != null && mClazz != Void.class && object.get("data") != null) {
                // getObject maps the data value onto mClazz. A value that cannot be mapped throws,
                // and the catch below turns that into a ParseError.
                result.setData(object.getObject("data", mClazz));
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(ObjectResult<T> response) {
        // The listener is optional, so a request sent only for its effect can pass null.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    public interface Listener<T> {
        void onResponse(ObjectResult<T> result);
    }
}
