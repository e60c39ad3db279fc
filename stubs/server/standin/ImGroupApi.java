package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The IM API's friends and groups (called through ImApi, same token rules and {resultCode, resultMsg, data} answers):
 * relations between users (data.attentions: status -1 blacklisted, 1 followed = asked to be friends, 2 friends), the
 * group rooms (data.rooms, members by user id; each member's role, card name, join time and do-not-disturb flag are
 * kept here, the creator has role 1), the chat history (seeded under "imGroups".chatMessages), the subscription
 * accounts (public/*, tigase/modifyMessage) and the group icons
 * (room/getIcon; made by the upload server's upload/UploadAvatarMUCServlet from the members' pictures or uploaded
 * through upload/UploadModifyAvatarMUCServlet, kept with the pictures). A call that changes a room tells the room
 * over XMPP (notice).
 */
final class ImGroupApi {
    private final Data data;
    /** Sends the room notices over XMPP. */
    private final XmppSender xmpp;
    /** room id -> member user id -> {role, nickName, createTime, offlineNoPushMsg, talkTime}. */
    private final Map<String, Map<String, JsonObject>> memberInfo = new HashMap<>();

    ImGroupApi(Data data, XmppSender xmpp) {
        this.data = data;
        this.xmpp = xmpp;
    }

    /** Whether path is one of these endpoints of the IM API. */
    static boolean serves(String path) {
        return path.startsWith("friends/") && !path.equals("friends/attention/list")
                || path.startsWith("room/") && !path.equals("room/list/his")
                || path.equals("chat/msgs") || path.equals("chat/mucMsgs") || path.equals("user/emptyMsg")
                || path.startsWith("public/") || path.equals("tigase/modifyMessage");
    }

    /**
     * room/getIcon needs no token (the app loads it as a picture); public/addAttention and public/deleteAttention
     * name the user (userId) instead.
     */
    static boolean isPublic(String path) {
        return path.equals("room/getIcon") || path.equals("public/addAttention") || path.equals("public/deleteAttention");
    }

    /** One endpoint for the caller me (null for the public ones), under the data's lock. */
    void handle(StandInServer.Call call, String path, String me, Map<String, String> p) throws IOException {
        switch (path) {
            case "room/getIcon":
                roomIcon(call, p.get("jid"));
                return;
            case "friends/get":
                call.json(ImApi.result(1, "成功", friendship(me, p.get("toUserId"))));
                return;
            case "friends/attention/add":
                addAttention(call, me, p.get("toUserId"));
                return;
            case "friends/delete":
                deleteFriend(call, me, p.get("toUserId"));
                return;
            case "friends/blacklist/add":
                blacklist(call, me, p.get("toUserId"), true);
                return;
            case "friends/blacklist/delete":
                blacklist(call, me, p.get("toUserId"), false);
                return;
            case "chat/msgs":
            case "chat/mucMsgs":
                history(call, me, path.equals("chat/mucMsgs"), p);
                return;
            case "user/emptyMsg":
                withdraw(call, me, p);
                return;
            case "room/add":
                addRoom(call, me, p);
                return;
            case "public/addAttention":
            case "public/deleteAttention":
            case "public/getAttention":
            case "public/isChatStatus":
            case "public/isReceive":
            case "public/offlineNoPushMsg":
                subscription(call, path, me != null ? me : p.get("userId"), p.get("mpId"), p);
                return;
            case "tigase/modifyMessage":
                // pinning a chat (type chat) with id: kept on my relation to it
                JsonObject relation = relation(me, String.valueOf(p.get("id")));
                if (relation == null) {
                    call.json(ImApi.result(0, "不是好友", null));
                } else {
                    relation.addProperty("topType", "1".equals(p.get("topType")) ? 1 : 0);
                    call.json(ImApi.result(1, "成功", null));
                }
                return;
            default:
                break;
        }
        JsonObject room = roomById(p.get("roomId"));
        if (room == null) {
            call.json(ImApi.result(0, "群不存在", null));
            return;
        }
        boolean member = isMember(room, me);
        if (path.equals("room/join")) {
            // 扫码进群：成为普通成员
            if (!member) {
                addMember(room, me, 3);
                notice(room, me, 907, me, name(me) + " 加入了群聊");
            }
            call.json(ImApi.result(1, "成功", new JsonArray()));
        } else if (path.equals("room/get")) {
            // 扫码看群（还不是成员）也能取群资料
            call.json(ImApi.result(1, "成功", roomDetails(room, me, member)));
        } else if (!member) {
            call.json(ImApi.result(0, "你不是该群成员", null));
        } else if (path.equals("room/member/get")) {
            String userId = p.get("userId") == null ? me : p.get("userId");
            call.json(isMember(room, userId) ? ImApi.result(1, "成功", member(room, userId))
                    : ImApi.result(0, "不是该群成员", null));
        } else if (path.equals("room/member/update") && p.get("text") != null) {
            // text: JSON array of the invited users' ids
            for (JsonElement e : JsonParser.parseString(p.get("text")).getAsJsonArray()) {
                String id = e.getAsString();
                if (data.personByUserId(id) != null && !isMember(room, id)) {
                    addMember(room, id, 3);
                    notice(room, me, 907, id, name(id) + " 加入了群聊");
                }
            }
            call.json(ImApi.result(1, "成功", null));
        } else if (path.equals("room/member/update")) {
            updateMember(call, room, me, p.get("userId"), p);
        } else if (path.equals("room/member/delete")) {
            removeMember(call, room, me, p.get("userId"));
        } else if (path.equals("room/delete")) {
            if (!me.equals(Data.text(room, "userId"))) {
                call.json(ImApi.result(0, "只有群主可以解散该群", null));
                return;
            }
            data.rooms.remove(room);
            memberInfo.remove(Data.text(room, "id"));
            notice(room, me, 903, Data.text(room, "jid"), name(me) + " 解散了该群");
            call.json(ImApi.result(1, "成功", null));
        } else if (path.equals("room/update")) {
            if (info(room, me).get("role").getAsInt() > 2) {
                call.json(ImApi.result(0, "只有群主和管理员可以修改", null));
                return;
            }
            if (p.get("roomName") != null) {
                room.addProperty("name", p.get("roomName"));
                notice(room, me, 902, p.get("roomName"), name(me) + " 将群名称改为 " + p.get("roomName"));
            }
            if (p.get("desc") != null) {
                room.addProperty("desc", p.get("desc"));
            }
            if (p.get("notice") != null) {
                JsonArray notices = room.has("notices") ? room.getAsJsonArray("notices") : new JsonArray();
                JsonObject notice = new JsonObject();
                notice.addProperty("userId", me);
                notice.addProperty("text", p.get("notice"));
                notice.addProperty("time", System.currentTimeMillis() / 1000);
                notices.add(notice);
                room.add("notices", notices);
            }
            call.json(ImApi.result(1, "成功", null));
        } else if (path.equals("room/noPush")) {
            int noPush = "1".equals(p.get("offlineNoPushMsg")) ? 1 : 0;
            info(room, me).addProperty("offlineNoPushMsg", noPush);
            JsonObject d = new JsonObject();
            d.addProperty("offlineNoPushMsg", noPush);
            call.json(ImApi.result(1, "成功", d));
        } else {
            call.notFound();
        }
    }

    /* ==================== 好友 ==================== */

    private JsonObject relation(String from, String to) {
        for (JsonObject a : data.attentions) {
            if (a.get("userId").getAsString().equals(from) && a.get("toUserId").getAsString().equals(to)) {
                return a;
            }
        }
        return null;
    }

    private static int status(JsonObject relation) {
        return relation == null ? 0 : relation.get("status").getAsInt();
    }

    /** Sets from's relation to to (0 removes it). */
    private JsonObject setRelation(String from, String to, int status) {
        JsonObject a = relation(from, to);
        if (status == 0) {
            data.attentions.remove(a);
            return null;
        }
        if (a == null) {
            a = new JsonObject();
            a.addProperty("userId", from);
            a.addProperty("toUserId", to);
            a.addProperty("remarkName", "");
            a.addProperty("createTime", System.currentTimeMillis() / 1000);
            data.attentions.add(a);
        }
        a.addProperty("status", status);
        return a;
    }

    /**
     * friends/get: {status (2 friends, 1 asked, 0 stranger), blacklist (1 I blacklisted)}. The blacklist is a flag
     * beside the friendship: a blacklisted friend stays status 2 (the relation taking him off would give back).
     */
    private JsonObject friendship(String me, String to) {
        int status = status(relation(me, to));
        JsonObject d = new JsonObject();
        d.addProperty("status", status != -1 ? status : status(relation(to, me)) == 2 ? 2 : 0);
        d.addProperty("blacklist", status == -1 ? 1 : 0);
        return d;
    }

    /**
     * friends/attention/add: type 1 asked (the other side must accept), 3 asked again, 2 now friends (the other side
     * had asked me), 4 already friends; status -1 when one side blacklisted the other.
     */
    private void addAttention(StandInServer.Call call, String me, String to) throws IOException {
        if (to == null || to.equals(me) || data.personByUserId(to) == null) {
            call.json(ImApi.result(0, "用户不存在", null));
            return;
        }
        int mine = status(relation(me, to));
        int theirs = status(relation(to, me));
        JsonObject d = new JsonObject();
        String msg = "成功";
        if (mine == -1 || theirs == -1) {
            d.addProperty("type", 0);
            d.addProperty("status", -1);
            msg = mine == -1 ? "请先将对方移出黑名单" : "对方已将你加入黑名单";
        } else if (mine == 2 && theirs == 2) {
            d.addProperty("type", 4);
            d.addProperty("status", 2);
        } else if (theirs >= 1) {
            setRelation(me, to, 2);
            setRelation(to, me, 2);
            d.addProperty("type", 2);
            d.addProperty("status", 2);
        } else {
            setRelation(me, to, 1);
            d.addProperty("type", mine == 1 ? 3 : 1);
            d.addProperty("status", 1);
        }
        call.json(ImApi.result(1, msg, d));
    }

    /** friends/delete: the friendship ends on both sides. */
    private void deleteFriend(StandInServer.Call call, String me, String to) throws IOException {
        if (status(relation(me, to)) != 2) {
            call.json(ImApi.result(0, "你们还不是好友", null));
            return;
        }
        setRelation(me, to, 0);
        if (status(relation(to, me)) == 2) {
            setRelation(to, me, 0);
        }
        call.json(ImApi.result(1, "成功", null));
    }

    /**
     * friends/blacklist/add and /delete: my relation becomes -1; taken off again it is friends if the other side
     * still counts me as a friend, else none. /delete answers the relation (AttentionUser).
     */
    private void blacklist(StandInServer.Call call, String me, String to, boolean add) throws IOException {
        if (to == null || data.personByUserId(to) == null) {
            call.json(ImApi.result(0, "用户不存在", null));
            return;
        }
        if (add) {
            setRelation(me, to, -1);
            call.json(ImApi.result(1, "成功", null));
            return;
        }
        if (status(relation(me, to)) != -1) {
            call.json(ImApi.result(0, "对方不在黑名单中", null));
            return;
        }
        JsonObject a = setRelation(me, to, status(relation(to, me)) == 2 ? 2 : 0);
        JsonObject d = a != null ? a.deepCopy() : new JsonObject();
        d.addProperty("userId", me);
        d.addProperty("toUserId", to);
        d.addProperty("status", status(a));
        JsonObject person = data.personByUserId(to);
        d.addProperty("toNickName", Data.text(person, "XM"));
        call.json(ImApi.result(1, "成功", d));
    }

    /* ==================== 公众号 ==================== */

    /**
     * The subscription (public) accounts, data.publicAccounts (IM users of userType 2, mpId = their userId): following
     * one is my relation to it with status 2 (so it is among my friends, FRIENDS_ATTENTION_LIST), which also keeps my
     * settings for it: isReceive (0 its messages are off), offlineNoPushMsg (1 received without reminder), topType
     * (1 pinned) and remindStatus (1 once I have set isReceive). public/addAttention and /deleteAttention follow and
     * unfollow; public/getAttention answers the account and my settings {mpId, mpName, mpType, desc, sub (1 followed),
     * isReceive, offlineNoPushMsg, topType, remindStatus}, as do public/isReceive and /offlineNoPushMsg after setting
     * theirs (followers only); public/isChatStatus answers {status 1 followed, 0 not}.
     */
    private void subscription(StandInServer.Call call, String path, String me, String mpId, Map<String, String> p)
            throws IOException {
        JsonObject account = data.publicAccount(mpId);
        JsonObject relation = me == null ? null : relation(me, mpId);
        boolean followed = status(relation) == 2;
        if (account == null || me == null || data.personByUserId(me) == null) {
            call.json(ImApi.result(0, "公众号不存在", null));
            return;
        }
        if (path.equals("public/addAttention") && !followed) {
            relation = setRelation(me, mpId, 2);
            relation.addProperty("isReceive", 1);
            relation.addProperty("offlineNoPushMsg", 0);
            relation.addProperty("topType", 0);
            relation.addProperty("remindStatus", 0);
            followed = true;
        } else if (path.equals("public/deleteAttention")) {
            relation = setRelation(me, mpId, 0);
            followed = false;
        } else if (path.equals("public/isReceive") || path.equals("public/offlineNoPushMsg")) {
            if (!followed) {
                call.json(ImApi.result(0, "还没有关注该公众号", null));
                return;
            }
            String key = path.substring("public/".length());
            relation.addProperty(key, "1".equals(p.get(key)) ? 1 : 0);
            if (key.equals("isReceive")) {
                relation.addProperty("remindStatus", 1);
            }
        }
        JsonObject d = new JsonObject();
        if (path.equals("public/isChatStatus")) {
            d.addProperty("status", followed ? 1 : 0);
            call.json(ImApi.result(1, "成功", d));
            return;
        }
        d.addProperty("mpId", Long.parseLong(mpId));
        d.addProperty("mpName", Data.text(account, "nickName"));
        d.addProperty("mpType", account.get("mpType").getAsInt());
        d.addProperty("desc", Data.text(account, "description"));
        d.addProperty("sub", followed ? 1 : 0);
        for (String key : new String[] {"isReceive", "offlineNoPushMsg", "topType", "remindStatus"}) {
            d.addProperty(key, relation != null && relation.has(key) ? relation.get(key).getAsInt()
                    : key.equals("isReceive") ? 1 : 0);
        }
        call.json(ImApi.result(1, "成功", d));
    }

    /* ==================== 聊天记录 ==================== */

    /**
     * chat/msgs (receiver) and chat/mucMsgs (roomId = room jid): the stored messages between startTime and endTime
     * (ms), newest first, page pageIndex of pageSize, each {body (the message JSON, quotes as &amp;quot;), message
     * (the stanza)}.
     */
    private void history(StandInServer.Call call, String me, boolean muc, Map<String, String> p) throws IOException {
        String peer = muc ? p.get("roomId") : p.get("receiver");
        if (muc) {
            JsonObject room = roomByJid(peer);
            if (room == null || !isMember(room, me)) {
                call.json(ImApi.result(0, "你不是该群成员", null));
                return;
            }
        }
        long start = number(p.get("startTime"), 0);
        long end = number(p.get("endTime"), Long.MAX_VALUE);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : data.chatMessages) {
            long ms = m.get("timeSend").getAsLong() * 1000;
            boolean mine = muc ? peer.equals(Data.text(m, "room"))
                    : !m.has("room") && (me.equals(Data.text(m, "from")) && peer.equals(Data.text(m, "to"))
                    || peer.equals(Data.text(m, "from")) && me.equals(Data.text(m, "to")));
            if (mine && ms >= start && ms <= end) {
                found.add(m);
            }
        }
        found.sort((a, b) -> Long.compare(b.get("timeSend").getAsLong(), a.get("timeSend").getAsLong()));
        int pageSize = (int) number(p.get("pageSize"), 20);
        int pageIndex = (int) number(p.get("pageIndex"), 0);
        JsonArray list = new JsonArray();
        for (int i = pageIndex * pageSize; i < found.size() && i < (pageIndex + 1) * pageSize; i++) {
            list.add(record(found.get(i)));
        }
        call.json(ImApi.result(1, "成功", list));
    }

    /**
     * user/emptyMsg (withdraw): messageId (the packetId), type 1 (1:1) or 2 (the message of room roomJid), delete 2 (for
     * both sides): the stored message goes from the history; only its sender may withdraw it. The app tells the other
     * side itself (XMPP type 202).
     */
    private void withdraw(StandInServer.Call call, String me, Map<String, String> p) throws IOException {
        boolean muc = "2".equals(p.get("type"));
        Iterator<JsonObject> it = data.chatMessages.iterator();
        while (it.hasNext()) {
            JsonObject m = it.next();
            if (Data.text(m, "packetId").equals(p.get("messageId"))
                    && (muc ? m.has("room") && Data.text(m, "room").equals(p.get("roomJid")) : !m.has("room"))) {
                if (!me.equals(Data.text(m, "from"))) {
                    call.json(ImApi.result(0, "只能撤回自己发的消息", null));
                    return;
                }
                it.remove();
            }
        }
        call.json(ImApi.result(1, "成功", null));
    }

    /** One history record of a stored message {from, to | room, type, content, timeSend (s), packetId}. */
    private JsonObject record(JsonObject m) {
        String from = Data.text(m, "from");
        JsonObject person = data.personByUserId(from);
        JsonObject body = new JsonObject();
        body.addProperty("type", m.get("type").getAsInt());
        body.addProperty("content", Data.text(m, "content"));
        body.addProperty("fromUserId", from);
        body.addProperty("fromUserName", person == null ? from : Data.text(person, "XM"));
        body.addProperty("timeSend", m.get("timeSend").getAsLong());
        body.addProperty("packetId", Data.text(m, "packetId"));
        String domain = "im.campus.example";
        String bodyText = StandInServer.GSON.toJson(body).replace("\"", "&quot;");
        String stanza = m.has("room")
                ? "<message from=\"" + m.get("room").getAsString() + "@conference." + domain + "/" + from
                  + "\" to=\"\" type=\"groupchat\" id=\"" + Data.text(m, "packetId") + "\"><body>" + bodyText + "</body></message>"
                : "<message from=\"" + from + "@" + domain + "\" to=\"" + Data.text(m, "to") + "@" + domain
                  + "\" type=\"chat\" id=\"" + Data.text(m, "packetId") + "\"><body>" + bodyText + "</body></message>";
        JsonObject r = new JsonObject();
        r.addProperty("body", bodyText);
        r.addProperty("message", stanza);
        return r;
    }

    /* ==================== 群 ==================== */

    private JsonObject roomById(String id) {
        for (JsonObject r : data.rooms) {
            if (r.get("id").getAsString().equals(id)) {
                return r;
            }
        }
        return null;
    }

    private JsonObject roomByJid(String jid) {
        for (JsonObject r : data.rooms) {
            if (r.get("jid").getAsString().equals(jid)) {
                return r;
            }
        }
        return null;
    }

    private static boolean isMember(JsonObject room, String userId) {
        for (JsonElement m : room.getAsJsonArray("members")) {
            if (m.getAsString().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** A member's own settings in the room; the seeded members get theirs at first use. */
    private JsonObject info(JsonObject room, String userId) {
        Map<String, JsonObject> infos = memberInfo.computeIfAbsent(Data.text(room, "id"), k -> new HashMap<>());
        JsonObject i = infos.get(userId);
        if (i == null) {
            i = new JsonObject();
            i.addProperty("role", userId.equals(Data.text(room, "userId")) ? 1 : 3);
            i.addProperty("createTime", room.get("createTime").getAsLong());
            i.addProperty("offlineNoPushMsg", 0);
            infos.put(userId, i);
        }
        return i;
    }

    private void addMember(JsonObject room, String userId, int role) {
        room.getAsJsonArray("members").add(userId);
        JsonObject i = info(room, userId);
        i.addProperty("role", role);
        i.addProperty("createTime", System.currentTimeMillis() / 1000);
    }

    /** room/member/delete: the owner removes a member, or a member leaves; the owner can only disband. */
    private void removeMember(StandInServer.Call call, JsonObject room, String me, String userId) throws IOException {
        String owner = Data.text(room, "userId");
        if (userId == null || !isMember(room, userId)) {
            call.json(ImApi.result(0, "不是该群成员", null));
        } else if (!userId.equals(me) && info(room, me).get("role").getAsInt() > 2) {
            call.json(ImApi.result(0, "只有群主和管理员可以移除成员", null));
        } else if (userId.equals(owner)) {
            call.json(ImApi.result(0, "群主不能退出，请解散该群", null));
        } else {
            Iterator<JsonElement> it = room.getAsJsonArray("members").iterator();
            while (it.hasNext()) {
                if (it.next().getAsString().equals(userId)) {
                    it.remove();
                }
            }
            memberInfo.get(Data.text(room, "id")).remove(userId);
            notice(room, me, 904, userId, name(userId) + (userId.equals(me) ? " 退出了群聊" : " 已被移出群聊"));
            call.json(ImApi.result(1, "成功", null));
        }
    }

    /**
     * room/member/update with userId: talkTime (gagged until then, s; owner and admins) or nickName (the member's card
     * name in the room; the member or the owner and admins).
     */
    private void updateMember(StandInServer.Call call, JsonObject room, String me, String userId, Map<String, String> p)
            throws IOException {
        boolean manager = info(room, me).get("role").getAsInt() <= 2;
        if (userId == null || !isMember(room, userId)) {
            call.json(ImApi.result(0, "不是该群成员", null));
        } else if (p.get("talkTime") != null && manager) {
            info(room, userId).addProperty("talkTime", number(p.get("talkTime"), 0));
            notice(room, me, 906, userId, String.valueOf(number(p.get("talkTime"), 0)));
            call.json(ImApi.result(1, "成功", null));
        } else if (p.get("nickName") != null && (manager || userId.equals(me))) {
            info(room, userId).addProperty("nickName", p.get("nickName"));
            notice(room, me, 901, userId, p.get("nickName"));
            call.json(ImApi.result(1, "成功", null));
        } else {
            call.json(ImApi.result(0, "只有群主和管理员可以修改", null));
        }
    }

    /** The person's name (XM), else the id. */
    private String name(String userId) {
        JsonObject person = data.personByUserId(userId);
        return person == null ? userId : Data.text(person, "XM");
    }

    /**
     * One of the IM server's notices into the room over XMPP, in the form CoreService reads: type (901 card name, 902
     * renamed, 903 deleted, 904 member removed, 906 gagged, 907 new member), the acting user as fromUserId and
     * fromUserName, objectId the member it is about (the room's new name for 902, its jid for 903) and content the
     * tip shown in the chat (the card name for 901, the talk time for 906).
     */
    private void notice(JsonObject room, String me, int type, String objectId, String content) {
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        body.addProperty("fromUserId", me);
        body.addProperty("fromUserName", name(me));
        body.addProperty("objectId", objectId);
        body.addProperty("content", content);
        xmpp.sendToRoom(Data.text(room, "jid"), body);
    }

    /** One member as MucRoomMember {userId, nickName, role, createTime, call, videoMeetingNo}. */
    private JsonObject member(JsonObject room, String userId) {
        JsonObject i = info(room, userId);
        JsonObject person = data.personByUserId(userId);
        JsonObject m = new JsonObject();
        m.addProperty("userId", userId);
        m.addProperty("nickName", i.has("nickName") ? Data.text(i, "nickName") : person == null ? userId : Data.text(person, "XM"));
        m.addProperty("role", i.get("role").getAsInt());
        m.addProperty("createTime", i.get("createTime").getAsLong());
        // 语音/视频会议号：由群的 jid 得出
        m.addProperty("call", Data.text(room, "jid"));
        m.addProperty("videoMeetingNo", Data.text(room, "jid"));
        return m;
    }

    /** room/get: the room as MucRoom with its members; offlineNoPushMsg is the caller's own setting (0 for others). */
    private JsonObject roomDetails(JsonObject room, String me, boolean member) {
        JsonObject r = room.deepCopy();
        JsonArray members = new JsonArray();
        for (JsonElement m : room.getAsJsonArray("members")) {
            members.add(member(room, m.getAsString()));
        }
        r.add("members", members);
        r.addProperty("userSize", members.size());
        r.addProperty("offlineNoPushMsg", member ? info(room, me).get("offlineNoPushMsg").getAsInt() : 0);
        if (!r.has("notices")) {
            r.add("notices", new JsonArray());
        }
        return r;
    }

    /** room/add (GET, query): jid, name, desc, icon, showRead, isLook, ... -> {id}; the caller is the owner. */
    private void addRoom(StandInServer.Call call, String me, Map<String, String> p) throws IOException {
        String jid = p.get("jid");
        String name = p.get("name");
        if (jid == null || jid.isEmpty() || name == null || name.isEmpty()) {
            call.json(ImApi.result(0, "群名称和jid不能为空", null));
            return;
        }
        if (roomByJid(jid) != null) {
            call.json(ImApi.result(0, "该群已存在", null));
            return;
        }
        int n = data.rooms.size() + 1;
        while (roomById(String.format("r%04d", n)) != null) {
            n++;
        }
        JsonObject room = new JsonObject();
        room.addProperty("id", String.format("r%04d", n));
        room.addProperty("jid", jid);
        room.addProperty("name", name);
        room.addProperty("desc", p.get("desc") == null ? "" : p.get("desc"));
        room.addProperty("userId", me);
        room.addProperty("showRead", (int) number(p.get("showRead"), 0));
        room.addProperty("isLook", (int) number(p.get("isLook"), 1));
        room.addProperty("offlineNoPushMsg", 0);
        room.addProperty("createTime", System.currentTimeMillis() / 1000);
        room.addProperty("icon", p.get("icon"));
        JsonArray members = new JsonArray();
        members.add(me);
        room.add("members", members);
        data.rooms.add(room);
        JsonObject d = new JsonObject();
        d.addProperty("id", Data.text(room, "id"));
        call.json(ImApi.result(1, "成功", d));
    }

    /** room/getIcon?jid=: the room's icon picture, else the placeholder. */
    private void roomIcon(StandInServer.Call call, String jid) throws IOException {
        JsonObject room = roomByJid(jid);
        if (room == null) {
            call.notFound();
            return;
        }
        byte[] picture = data.pictures.get(Data.text(room, "icon"));
        call.bytes(200, picture != null ? picture : data.placeholder);
    }

    /* ==================== 群头像（上传服务器） ==================== */

    /**
     * upload/UploadAvatarMUCServlet: JSON {list: [{userId}]} -> a 2x2 picture of the first four members' pictures,
     * kept with the pictures: {status 0, address2 (its URL), result {ICON (its name)}}.
     * upload/UploadModifyAvatarMUCServlet: multipart (icon, file) -> the picture kept: {status 0, address1, result {ICON}}.
     */
    void handleUpload(StandInServer.Call call, String path, Map<String, Object[]> parts) throws IOException {
        byte[] picture;
        if (path.equals("upload/UploadAvatarMUCServlet")) {
            JsonObject body = call.json();
            List<byte[]> pictures = new ArrayList<>();
            if (body.has("list")) {
                for (JsonElement e : body.getAsJsonArray("list")) {
                    JsonObject person = data.personByUserId(e.getAsJsonObject().get("userId").getAsString());
                    if (person != null && pictures.size() < 4) {
                        byte[] b = data.pictures.get(Data.text(person, "ICON"));
                        pictures.add(b != null ? b : data.placeholder);
                    }
                }
            }
            picture = collage(pictures);
        } else {
            Object[] file = parts.get("file");
            picture = file == null ? null : (byte[]) file[1];
        }
        JsonObject r = new JsonObject();
        if (picture == null) {
            r.addProperty("status", 1);
            r.addProperty("msg", "没有图片");
            call.json(r);
            return;
        }
        String name = "muc-" + UUID.randomUUID().toString().replace("-", "") + ".png";
        data.pictures.put(name, picture);
        String url = "http://app.campus.example" + CampusApi.ROOT + "files/pictures/" + name + "/1/1";
        JsonObject result = new JsonObject();
        result.addProperty("ICON", name);
        r.addProperty("status", 0);
        r.addProperty(path.equals("upload/UploadAvatarMUCServlet") ? "address2" : "address1", url);
        r.add("result", result);
        call.json(r);
    }

    /**
     * The pictures side by side, two a row, 64 px each with a thin white gap, on white, a last one alone in its row in
     * the middle, as PNG; the placeholder when there are none.
     */
    private byte[] collage(List<byte[]> pictures) throws IOException {
        if (pictures.isEmpty()) {
            return data.placeholder;
        }
        int size = 64;
        int cols = pictures.size() == 1 ? 1 : 2;
        int rows = (pictures.size() + cols - 1) / cols;
        BufferedImage out = new BufferedImage(cols * size, rows * size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, out.getWidth(), out.getHeight());
        for (int i = 0; i < pictures.size(); i++) {
            BufferedImage in = ImageIO.read(new ByteArrayInputStream(pictures.get(i)));
            int x = i == pictures.size() - 1 && i % cols == 0 ? (cols - 1) * size / 2 : (i % cols) * size;
            if (in != null) {
                g.drawImage(in, x + 1, (i / cols) * size + 1, size - 2, size - 2, null);
            }
        }
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, "png", bytes);
        return bytes.toByteArray();
    }

    private static long number(String s, long otherwise) {
        return s == null || s.isEmpty() ? otherwise : Long.parseLong(s);
    }
}
