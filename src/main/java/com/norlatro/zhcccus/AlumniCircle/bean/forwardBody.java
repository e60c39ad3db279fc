/*
 * Immutable request body for one forward, built by sendInfoActivity.forward. original_source falls
 * back to speak_id when the post has no ORIGINAL_SOURCE. speak_reason is the trimmed reason-box
 * text and is sent even when empty, because nothing checks it.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

/**
 * 转发的请求体 (schoolmate/forwardingDynamics): user_id forwards speak_id, the post the button was on,
 * whose original post is original_source (speak_id itself when it is not a forward), with the
 * forwarder's own text speak_reason (may be empty).
 */
public class forwardBody {

    private String user_id;
    private String speak_id;
    private String original_source;
    private String speak_reason;

    public forwardBody(String user_id, String speak_id, String original_source, String speak_reason) {
        this.user_id = user_id;
        this.speak_id = speak_id;
        this.original_source = original_source;
        this.speak_reason = speak_reason;
    }
}
