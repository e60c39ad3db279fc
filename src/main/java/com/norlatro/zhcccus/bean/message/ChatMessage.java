/*
 * Serves as both an ORMLite row and the wire format of a chat message. The JSON constructor and
 * toJsonString mirror each other over the sent fields, while local-only state (_id, messageState,
 * reSendCount, sendRead, readPersons, CODE, showMucRead) never leaves the device. type, timeSend,
 * packetId and isMySend are inherited from XmppMessage. Some columns change meaning with the
 * message type: for red packets filePath holds the packet type and fileSize its status, so code
 * reading them must check type first.
 */
package com.norlatro.zhcccus.bean.message;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.field.DatabaseField;

/**
 * A chat message (1:1 or group). Stored by ChatMessageDao, one table per conversation; sent over
 * XMPP as the JSON body made by toJsonString, which new ChatMessage(jsonBody) reads back (also the
 * body of the server's history records).
 * messageState: 0 sending, 1 sent, 2 failed.
 */
public class ChatMessage extends XmppMessage {

    /**
     * Generated by the database when the row is stored and 0 before that; it is never written to
     * the JSON body.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String fromUserId;
    @DatabaseField
    private String fromUserName;
    @DatabaseField
    private String content;// 文本内容，文件消息时为文件的URL
    @DatabaseField
    private String objectId;// 位置的地址、红包的id、@的用户id、已读回执的消息id等
    @DatabaseField
    private String filePath;// 本地文件路径（红包时为红包类型）
    @DatabaseField
    private int fileSize;// 文件大小（红包时为红包状态）
    @DatabaseField
    private int timeLen;// 语音、视频时长（秒）
    @DatabaseField
    private String location_x;
    @DatabaseField
    private String location_y;
    @DatabaseField
    private int isEncrypt;// 1 内容已DES加密
    @DatabaseField
    private int isReadDel;// 1 阅后即焚
    @DatabaseField
    private boolean isUpload;// 文件是否已上传（content 已是URL）
    @DatabaseField
    private int messageState;// 0 发送中 1 已送达 2 发送失败
    @DatabaseField
    private int reSendCount;// 剩余的重发次数
    @DatabaseField
    private boolean sendRead;// 已发送/收到已读回执
    @DatabaseField
    private int readPersons;// 群消息的已读人数
    @DatabaseField
    private int CODE;
    // 界面用：是否显示群已读人数，不入库
    private boolean showMucRead;

    public ChatMessage() {
    }

    /**
     * 解析消息体（toJsonString 的格式）
     */
    public ChatMessage(String jsonBody) {
        // jObject stays null if parseObject throws or the body parses to null, and both cases are
        // handled by the check below.
        JSONObject jObject = null;
        try {
            jObject = JSON.parseObject(jsonBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An unparseable body produces a message with every field at its default, notably isUpload
        // false and packetId null, instead of an exception.
        if (jObject == null) {
            return;
        }
        type = getIntValueFromJSONObject(jObject, "type");
        timeSend = getLongValueFromJSONObject(jObject, "timeSend");
        String id = getStringValueFromJSONObject(jObject, "packetId");
        // An empty packetId is normalized to null, so other code only needs a null check;
        // toJsonString uses that same null check when it omits the key.
        packetId = TextUtils.isEmpty(id) ? null : id;
        fromUserId = getStringValueFromJSONObject(jObject, "fromUserId");
        fromUserName = getStringValueFromJSONObject(jObject, "fromUserName");
        content = getStringValueFromJSONObject(jObject, "content");
        objectId = getStringValueFromJSONObject(jObject, "objectId");
        fileSize = getIntValueFromJSONObject(jObject, "fileSize");
        timeLen = getIntValueFromJSONObject(jObject, "timeLen");
        location_x = getStringValueFromJSONObject(jObject, "location_x");
        location_y = getStringValueFromJSONObject(jObject, "location_y");
        isEncrypt = getIsEncrype(jObject);
        isReadDel = getIntValueFromJSONObject(jObject, "isReadDel");
        // filePath is read from the body only for red packets, matching toJsonString, which writes
        // it only for TYPE_RED; for other types the sender's local path is never taken.
        if (type == TYPE_RED) {
            // 红包类型（"3" 为口令红包）
            filePath = getStringValueFromJSONObject(jObject, "filePath");
        }
        // 收到的文件消息，content 就是文件的URL
        isUpload = true;
        // Set unconditionally, without comparing fromUserId to the local user, so a body of one's
        // own message also comes out as not sent by me unless the caller changes it afterwards.
        isMySend = false;
    }

    /**
     * 消息体：对方需要的字段（本地路径、状态等不发送；红包的 filePath 是红包类型，要发送）
     *
     * @param withPacketId 是否在消息体里带上 packetId
     */
    public String toJsonString(boolean withPacketId) {
        JSONObject object = new JSONObject();
        object.put("type", type);
        object.put("timeSend", timeSend);
        // When withPacketId is false or packetId is null the key is left out, and the parsing
        // constructor then leaves packetId null on the other side.
        if (withPacketId && packetId != null) {
            object.put("packetId", packetId);
        }
        object.put("fromUserId", fromUserId);
        object.put("fromUserName", fromUserName);
        object.put("content", content);
        // Optional fields are written only when they are non-empty or non-zero, so a reader must
        // treat an absent key the same as 0 or empty.
        if (!TextUtils.isEmpty(objectId)) {
            object.put("objectId", objectId);
        }
        if (fileSize != 0) {
            object.put("fileSize", fileSize);
        }
        if (timeLen != 0) {
            object.put("timeLen", timeLen);
        }
        // The check tests location_x alone: location_y is written only alongside it, so a message
        // that has only location_y set sends neither coordinate.
        if (!TextUtils.isEmpty(location_x)) {
            object.put("location_x", location_x);
            object.put("location_y", location_y);
        }
        // isEncrypt is always written, even when it is 0, unlike the optional flags around it.
        object.put("isEncrypt", isEncrypt);
        if (isReadDel != 0) {
            object.put("isReadDel", isReadDel);
        }
        // Here filePath is the red-packet type, not a device path, so it has to reach the
        // receiver; the constructor reads it back only under the same type check.
        if (type == TYPE_RED) {
            object.put("filePath", filePath);
        }
        return object.toJSONString();
    }

    public int get_id() {
        return _id;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getTimeLen() {
        return timeLen;
    }

    public void setTimeLen(int timeLen) {
        this.timeLen = timeLen;
    }

    public void setLocation_x(String location_x) {
        this.location_x = location_x;
    }

    public void setLocation_y(String location_y) {
        this.location_y = location_y;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public int getIsReadDel() {
        return isReadDel;
    }

    public void setIsReadDel(int isReadDel) {
        this.isReadDel = isReadDel;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public int getMessageState() {
        return messageState;
    }

    public void setMessageState(int messageState) {
        this.messageState = messageState;
    }

    public void setReSendCount(int reSendCount) {
        this.reSendCount = reSendCount;
    }

    public boolean isSendRead() {
        return sendRead;
    }

    public void setSendRead(boolean sendRead) {
        this.sendRead = sendRead;
    }

    public int getReadPersons() {
        return readPersons;
    }

    public void setReadPersons(int readPersons) {
        this.readPersons = readPersons;
    }

    public void setCODE(int CODE) {
        this.CODE = CODE;
    }

    public void setShowMucRead(boolean showMucRead) {
        this.showMucRead = showMucRead;
    }
}
