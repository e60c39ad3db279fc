/*
 * Wraps a single Volley RequestQueue and tags each request so that it can be cancelled later.
 * Requests run on Volley's own threads. Cancelling by tag compares the tag with string equality,
 * so only requests whose tag is that same String value are cancelled.
 */
package com.norlatro.zhcccus.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue. Requests are added under a tag (a screen's hash, or a name such as
 * "checkStatus") so that a screen can cancel its own requests.
 */
public class FastVolley {

    private final RequestQueue mRequestQueue;

    public FastVolley(Context context) {
        // Uses the application context so the queue never holds on to the screen that created it.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * 添加请求。A request that already carries its own tag keeps it; otherwise it gets this tag.
     */
    public void addDefaultRequest(String tag, Request<?> request) {
        // A tag set earlier, for example "checkStatus", is kept, so cancelling the screen's tag
        // will not reach that request.
        if (request.getTag() == null) {
            request.setTag(tag);
        }
        mRequestQueue.add(request);
    }

    /**
     * 取消该tag下的所有请求
     */
    public void cancelAll(final String tag) {
        mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // A null tag matches nothing, so cancelAll(null) is a no-op rather than cancelling
                // untagged requests.
                return tag != null && tag.equals(request.getTag());
            }
        });
    }
}
