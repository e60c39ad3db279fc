/*
 * Plain holder with no parsing of its own. ChatMessage(String) passes its argument straight to
 * JSON.parseObject, so body must be unescaped before it goes there, or the result is an empty
 * message.
 */
package com.norlatro.zhcccus.bean.message;

/**
 * One record of the server's chat history (GET_CHAT_MSG / GET_CHAT_MSG_MUC): body is the message's
 * JSON body (quotes escaped as &amp;quot;), message the raw stanza it came in.
 */
public class ChatRecord {
    private String body;
    private String message;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
