package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the alumni circle's REST API (https://alumni.example/comb-schoolmate/rest/ and
 * http://alumni.campus.example/comb-schoolmate/rest/, the retrofit interface AlumniCircle.http.httpService): JSON bodies
 * in (the post itself multipart), MyHttpResult {status, msg, result} out. Status as the callers read it: 1000 ok, 1002
 * the user has not set up the circle yet, 1004 no data; the forwarding calls answer 1 for ok.
 * The data is the "alumni" part of data.json (see {@link Data#alumni}): the circle's users (nickname, signature,
 * icon), the labels (types), the posts (speaks; a forward keeps its ORIGINAL_SOURCE) with their pictures (names
 * served under files/), comments, replies to them (P-02 to a comment, P-03 to a reply), likes (praises; P-01 a post,
 * P-02 a comment) and follows; a like or a comment is told to its author over XMPP (notices 301, 302). Field names are those of the app's beans (alumniInfoBean, commentListBean,
 * zanListBean ...). A user's icon is the name of a picture of the campus server (user/updateIcon/), answered as the
 * address the app loads it from (MyHttpHelper.getIconUrl: files/pictures/{icon}/1/1, also for a user without one).
 */
final class AlumniApi {
    static final String ROOT = "/comb-schoolmate/rest/";
    /** Where the posts' pictures are served (the names under files/). */
    static final String PICTURE_URL = "https://alumni.example/comb-schoolmate/rest/files/";

    private final Data data;
    private final JsonObject a;
    private final XmppSender xmpp;

    AlumniApi(Data data, XmppSender xmpp) {
        this.data = data;
        this.a = data.alumni;
        this.xmpp = xmpp;
    }

    void handle(StandInServer.Call call, String path) throws IOException {
        synchronized (data) {
            if (path.startsWith("files/") && call.method().equals("GET")) {
                byte[] b = data.alumniPictures.get(path.substring("files/".length()));
                call.bytes(200, b != null ? b : data.placeholder);
                return;
            }
            if (path.equals("schoolmate/saveSpeak")) {
                saveSpeak(call);
                return;
            }
            JsonObject b = call.json();
            switch (path) {
                case "user/saveUserInfo":
                    saveUserInfo(call, b);
                    break;
                case "user/initializeUser":
                    initializeUser(call, b);
                    break;
                case "schoolmate/getAllType":
                    call.json(CampusApi.result(1000, "成功", a.getAsJsonArray("types")));
                    break;
                case "schoolmate/getSpeakListNew":
                    speakList(call, b);
                    break;
                case "message/findSpeakBySpeakIdNew":
                case "schoolmate/getSpeakAndCommentNew":
                    speakOne(call, b);
                    break;
                case "schoolmate/deleteSpeak":
                    deleteSpeak(call, b);
                    break;
                case "schoolmate/savePraiseNew":
                    praise(call, b, true);
                    break;
                case "schoolmate/cancelPraiseNew":
                    praise(call, b, false);
                    break;
                case "schoolmate/getPraiseList":
                    praiseList(call, b);
                    break;
                case "schoolmate/saveCommentNew":
                    saveComment(call, b);
                    break;
                case "message/findSpeakBySpeakIdAndCommentIdNew":
                    commentList(call, b);
                    break;
                case "schoolmate/forwardingDynamicsListDetails":
                    forwarders(call, b);
                    break;
                case "message/findUnreadNumber":
                    unread(call, b);
                    break;
                case "user/findUserById":
                    userInfo(call, b);
                    break;
                case "schoolmate/getMySpeakListNew":
                    mySpeaks(call, b);
                    break;
                case "schoolmate/saveReplyNew":
                    saveReply(call, b);
                    break;
                case "schoolmate/deleteCommentNew":
                    deleteComment(call, b);
                    break;
                case "schoolmate/deleteReplyNew":
                    deleteReply(call, b);
                    break;
                case "schoolmate/forwardingDynamics":
                    forward(call, b);
                    break;
                case "user/updateUserInfo":
                    updateUserInfo(call, b);
                    break;
                case "user/updateIcon":
                    updateIcon(call, b);
                    break;
                case "user/getUserRoleById":
                    roles(call, b);
                    break;
                case "message/findCommentListNew":
                    commentMessages(call, b);
                    break;
                case "message/findLikeList":
                    likeMessages(call, b);
                    break;
                case "schoolmate/forwardingDynamicsListByUserId":
                    forwardMessages(call, b);
                    break;
                case "schoolmate/payAttentionToOthers":
                    follow(call, b, true);
                    break;
                case "schoolmate/removeConcerns":
                    follow(call, b, false);
                    break;
                case "schoolmate/listMyConcernByUserId":
                    follows(call, b, "user_id", "concerned_user_id");
                    break;
                case "schoolmate/listPayAttentionToMeByUserId":
                    follows(call, b, "concerned_user_id", "user_id");
                    break;
                default:
                    call.notFound();
            }
        }
    }

    private JsonArray arr(String key) {
        return a.getAsJsonArray(key);
    }

    private JsonObject find(String key, String field, String value) {
        for (JsonElement e : arr(key)) {
            if (value != null && value.equals(Data.text(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject user(String userId) {
        return find("users", "USER_ID", userId);
    }

    private String nick(String userId) {
        JsonObject u = user(userId);
        return u == null ? null : Data.text(u, "NICK_NAME");
    }

    private String icon(String userId) {
        JsonObject u = user(userId);
        String name = u == null ? null : Data.text(u, "ICON");
        return "http://app.campus.example" + CampusApi.ROOT + "files/pictures/" + (name == null ? "" : name) + "/1/1";
    }

    private static long stamp(JsonObject o) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Data.text(o, "CREATE_TIME")).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static int number(JsonObject b, String key, int def) {
        return b.has(key) && !b.get(key).isJsonNull() ? b.get(key).getAsInt() : def;
    }

    /** POST user/saveUserInfo {USER_ID, XM, ICON, ...}: the user's circle profile (1000), or 1002 before set-up. */
    private void saveUserInfo(StandInServer.Call call, JsonObject b) throws IOException {
        JsonObject u = user(Data.text(b, "USER_ID"));
        if (u == null) {
            call.json(CampusApi.result(1002, "未初始化", null));
            return;
        }
        if (b.has("ICON") && !Data.text(b, "ICON").isEmpty()) {
            u.addProperty("ICON", Data.text(b, "ICON"));
        }
        call.json(CampusApi.result(1000, "成功", profile(u)));
    }

    /** POST user/initializeUser {USER_ID, ICON, ..., nickName, signature}: joins the circle. */
    private void initializeUser(StandInServer.Call call, JsonObject b) throws IOException {
        String userId = Data.text(b, "USER_ID");
        if (userId == null || Data.text(b, "nickName") == null || Data.text(b, "nickName").isEmpty()) {
            call.json(CampusApi.result(-1, "昵称不能为空", null));
            return;
        }
        JsonObject u = user(userId);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("USER_ID", userId);
            arr("users").add(u);
        }
        u.addProperty("NICK_NAME", Data.text(b, "nickName"));
        u.addProperty("SIGNATURE", Data.text(b, "signature") == null ? "" : Data.text(b, "signature"));
        u.addProperty("ICON", Data.text(b, "ICON") == null ? "" : Data.text(b, "ICON"));
        call.json(CampusApi.result(1000, "成功", profile(u)));
    }

    /** initAlumniBean: NICK_NAME, SIGNATURE, ICON and the campus (ORGANIZATION_NAME). */
    private JsonObject profile(JsonObject u) {
        JsonObject r = new JsonObject();
        r.addProperty("NICK_NAME", Data.text(u, "NICK_NAME"));
        r.addProperty("SIGNATURE", Data.text(u, "SIGNATURE"));
        r.addProperty("ICON", Data.text(u, "ICON"));
        JsonObject p = data.personByUserId(Data.text(u, "USER_ID"));
        r.addProperty("ORGANIZATION_NAME", p == null ? null : Data.text(p, "XQMC"));
        return r;
    }

    /**
     * A post as alumniInfoBean / commentDetalsBean, seen by userId: DEL D-01 on own posts, PRAISE S-01 if liked; its
     * comments each followed by their replies. A forward shows its original's author, text and pictures.
     */
    private JsonObject speak(JsonObject s, String userId) {
        JsonObject r = s.deepCopy();
        String id = Data.text(s, "SPEAK_ID");
        String author = Data.text(s, "SPEAK_USER");
        JsonObject original = find("speaks", "SPEAK_ID", Data.text(s, "ORIGINAL_SOURCE"));
        if (s.has("ORIGINAL_SOURCE")) {
            String by = original == null ? null : Data.text(original, "SPEAK_USER");
            r.addProperty("ORIGINAL_USERID", by);
            r.addProperty("OTHERSNICK_NAME", by == null ? "" : nick(by));
            r.addProperty("SPEAK_CONTENT", original == null ? "" : Data.text(original, "SPEAK_CONTENT"));
        }
        r.addProperty("SPEAK_NICKNAME", nick(author));
        r.addProperty("SPEAK_ICON", icon(author));
        JsonObject p = data.personByUserId(author);
        r.addProperty("XQMC", p == null ? null : Data.text(p, "XQMC"));
        r.addProperty("CREATE_TIMESTAMP", stamp(s));
        JsonObject type = find("types", "TYPE_ID", Data.text(s, "TYPE_ID"));
        r.addProperty("TYPE_NAME", type == null ? null : Data.text(type, "TYPE_NAME"));
        r.addProperty("DEL", author.equals(userId) ? "D-01" : "D-02");
        r.addProperty("PRAISE", praiseOf(id, "P-01", userId) != null ? "S-01" : "S-02");
        r.addProperty("SPEAK_PRAISE_NUM", praises(id, "P-01").size());
        JsonArray comments = new JsonArray();
        for (JsonElement e : arr("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (id.equals(Data.text(c, "SPEAK_ID"))) {
                JsonObject l = new JsonObject();
                l.addProperty("ID", Data.text(c, "COMMENT_ID"));
                l.addProperty("COMMENT_ID", Data.text(c, "COMMENT_ID"));
                l.addProperty("USER_ID", Data.text(c, "COMMENT_USER"));
                l.addProperty("NICK_NAME", nick(Data.text(c, "COMMENT_USER")));
                l.addProperty("CONTENT", Data.text(c, "COMMENT_CONTENT"));
                l.addProperty("TYPE", "P-01");
                l.addProperty("CREATE_TIMESTAMP", stamp(c));
                l.addProperty("DEL", Data.text(c, "COMMENT_USER").equals(userId) ? "D-01" : "D-02");
                comments.add(l);
                for (JsonObject reply : replies(Data.text(c, "COMMENT_ID"))) {
                    comments.add(reply(reply, userId));
                }
            }
        }
        r.addProperty("COMMENT_NUM", comments.size());
        r.add("COMMENT_LIST", comments);
        int forwards = 0;
        for (JsonElement e : arr("speaks")) {
            if (id.equals(Data.text(e.getAsJsonObject(), "ORIGINAL_SOURCE"))) {
                forwards++;
            }
        }
        r.addProperty("FORWARD_NUM", forwards);
        JsonArray urls = new JsonArray();
        JsonObject pictures = original != null ? original : s;
        if (pictures.has("SPEAK_ACCESSORY")) {
            for (JsonElement e : pictures.getAsJsonArray("SPEAK_ACCESSORY")) {
                urls.add(PICTURE_URL + e.getAsString());
            }
        }
        r.add("SPEAK_ACCESSORY", urls);
        return r;
    }

    /** POST schoolmate/getSpeakListNew {userId, typeId ("def" all), page from 1, pageSize}: newest first; 1004 none. */
    private void speakList(StandInServer.Call call, JsonObject b) throws IOException {
        String typeId = Data.text(b, "typeId");
        String userId = Data.text(b, "userId");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : arr("speaks")) {
            JsonObject s = e.getAsJsonObject();
            if (typeId == null || typeId.equals("def") || typeId.equals(Data.text(s, "TYPE_ID"))) {
                all.add(s);
            }
        }
        all.sort((x, y) -> Long.compare(stamp(y), stamp(x)));
        int page = Math.max(1, number(b, "page", 1));
        int size = number(b, "pageSize", 20);
        JsonArray r = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            r.add(speak(all.get(i), userId));
        }
        call.json(r.size() == 0 ? CampusApi.result(1004, "暂无数据", null) : CampusApi.result(1000, "成功", r));
    }

    /** POST message/findSpeakBySpeakIdNew and schoolmate/getSpeakAndCommentNew {userId, speakId}: one post. */
    private void speakOne(StandInServer.Call call, JsonObject b) throws IOException {
        JsonObject s = find("speaks", "SPEAK_ID", Data.text(b, "speakId"));
        call.json(s == null ? CampusApi.result(1004, "动态已删除", null)
                : CampusApi.result(1000, "成功", speak(s, Data.text(b, "userId"))));
    }

    /** POST schoolmate/deleteSpeak {speakId, userId}: the author deletes the post with its comments and likes. */
    private void deleteSpeak(StandInServer.Call call, JsonObject b) throws IOException {
        String id = Data.text(b, "speakId");
        JsonObject s = find("speaks", "SPEAK_ID", id);
        if (s == null || !Data.text(s, "SPEAK_USER").equals(Data.text(b, "userId"))) {
            call.json(CampusApi.result(-1, "无权删除", null));
            return;
        }
        arr("speaks").remove(s);
        removeWhere("comments", "SPEAK_ID", id);
        removeWhere("replies", "SPEAK_ID", id);
        removeWhere("praises", "SPEAK_ID", id);
        call.json(CampusApi.result(1000, "删除成功", null));
    }

    private void removeWhere(String key, String field, String value) {
        JsonArray list = arr(key);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (value.equals(Data.text(list.get(i).getAsJsonObject(), field))) {
                list.remove(i);
            }
        }
    }

    private List<JsonObject> praises(String toPraiseId, String type) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : arr("praises")) {
            JsonObject p = e.getAsJsonObject();
            if (toPraiseId.equals(Data.text(p, "TO_PRAISE_ID")) && type.equals(Data.text(p, "PRAISE_TYPE"))) {
                r.add(p);
            }
        }
        return r;
    }

    private JsonObject praiseOf(String toPraiseId, String type, String userId) {
        for (JsonObject p : praises(toPraiseId, type)) {
            if (Data.text(p, "PRAISE_USER").equals(userId)) {
                return p;
            }
        }
        return null;
    }

    /** POST schoolmate/savePraiseNew / cancelPraiseNew zanBody: adds or removes the user's like. */
    private void praise(StandInServer.Call call, JsonObject b, boolean like) throws IOException {
        String to = Data.text(b, "toPraiseId");
        String type = Data.text(b, "praiseType") == null ? "P-01" : Data.text(b, "praiseType");
        String user = Data.text(b, "praiseUser");
        if (to == null || user == null) {
            call.json(CampusApi.result(-1, "参数错误", null));
            return;
        }
        JsonObject old = praiseOf(to, type, user);
        if (like && old == null) {
            JsonObject p = new JsonObject();
            p.addProperty("PRAISE_ID", UUID.randomUUID().toString());
            p.addProperty("TO_PRAISE_ID", to);
            p.addProperty("TO_PRAISE_USER", Data.text(b, "toPraiseUser"));
            p.addProperty("PRAISE_USER", user);
            p.addProperty("PRAISE_TYPE", type);
            p.addProperty("SPEAK_ID", type.equals("P-01") ? to : Data.text(b, "speakId"));
            p.addProperty("CREATE_TIME", now());
            arr("praises").add(p);
            JsonObject liked = type.equals("P-01") ? find("speaks", "SPEAK_ID", to) : find("comments", "COMMENT_ID", to);
            if (liked != null) {
                notice(301, Data.text(liked, type.equals("P-01") ? "SPEAK_USER" : "COMMENT_USER"), user,
                        Data.text(p, "SPEAK_ID"), Data.text(liked, type.equals("P-01") ? "SPEAK_CONTENT" : "COMMENT_CONTENT"));
            }
        } else if (!like && old != null) {
            arr("praises").remove(old);
        }
        call.json(CampusApi.result(1000, "成功", null));
    }

    /** POST schoolmate/getPraiseList zanListBody{speakId, userId, praiseType, pageIndex, pageSize}: zanListBean. */
    private void praiseList(StandInServer.Call call, JsonObject b) throws IOException {
        String type = Data.text(b, "praiseType") == null ? "P-01" : Data.text(b, "praiseType");
        List<JsonObject> all = praises(String.valueOf(Data.text(b, "speakId")), type);
        int page = Math.max(1, number(b, "pageIndex", 1));
        int size = number(b, "pageSize", 20);
        JsonArray r = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            JsonObject p = all.get(i);
            String user = Data.text(p, "PRAISE_USER");
            JsonObject z = new JsonObject();
            z.addProperty("PRAISE_ID", Data.text(p, "PRAISE_ID"));
            z.addProperty("TO_PRAISE_ID", Data.text(p, "TO_PRAISE_ID"));
            z.addProperty("PRAISE_TYPE", type);
            z.addProperty("PRAISE_USER", user);
            z.addProperty("NICK_NAME", nick(user));
            z.addProperty("PRAISE_USER_ICON", icon(user));
            JsonObject u = user(user);
            z.addProperty("PRAISE_USER_SIGNATURE", u == null ? "" : Data.text(u, "SIGNATURE"));
            z.addProperty("CREATE_TIMESTAMP", stamp(p));
            z.addProperty("MY_PRAISE", user.equals(Data.text(b, "userId")) ? 1 : 0);
            r.add(z);
        }
        call.json(r.size() == 0 ? CampusApi.result(1004, "暂无数据", null) : CampusApi.result(1000, "成功", r));
    }

    /** A comment as commentListBean / saveCommentBean, seen by userId. */
    private JsonObject comment(JsonObject c, String userId) {
        String id = Data.text(c, "COMMENT_ID");
        String user = Data.text(c, "COMMENT_USER");
        JsonObject r = c.deepCopy();
        r.addProperty("ID", id);
        r.addProperty("USER_ID", user);
        r.addProperty("CONTENT", Data.text(c, "COMMENT_CONTENT"));
        r.addProperty("NICK_NAME", nick(user));
        r.addProperty("COMMENT_NICK_NAME", nick(user));
        r.addProperty("COMMENT_USER_ICON", icon(user));
        r.addProperty("TYPE", "P-01");
        r.addProperty("CREATE_TIMESTAMP", stamp(c));
        r.addProperty("DEL", user.equals(userId) ? "D-01" : "D-02");
        r.addProperty("PRAISE", praiseOf(id, "P-02", userId) != null ? "S-01" : "S-02");
        r.addProperty("COMMENT_PRAISE_NUM", praises(id, "P-02").size());
        JsonArray replies = new JsonArray();
        for (JsonObject reply : replies(id)) {
            replies.add(reply(reply, userId));
        }
        r.addProperty("REPLY_NUM", replies.size());
        r.add("replyData", replies);
        return r;
    }

    private List<JsonObject> replies(String commentId) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : arr("replies")) {
            if (commentId.equals(Data.text(e.getAsJsonObject(), "COMMENT_ID"))) {
                r.add(e.getAsJsonObject());
            }
        }
        return r;
    }

    /** A reply as saveReplyBean / commentReplyListBean (and listBean in a post's COMMENT_LIST), seen by userId. */
    private JsonObject reply(JsonObject reply, String userId) {
        String user = Data.text(reply, "REPLY_USER");
        JsonObject r = reply.deepCopy();
        r.addProperty("ID", Data.text(reply, "REPLY_ID"));
        r.addProperty("USER_ID", user);
        r.addProperty("NICK_NAME", nick(user));
        r.addProperty("REPLY_NICK_NAME", nick(user));
        r.addProperty("REPLY_USER_ICON", icon(user));
        r.addProperty("RECEIVE_USER_NAME", nick(Data.text(reply, "RECEIVE_USER_ID")));
        r.addProperty("CONTENT", Data.text(reply, "REPLY_CONTENT"));
        r.addProperty("CREATE_TIMESTAMP", stamp(reply));
        r.addProperty("DEL", user.equals(userId) ? "D-01" : "D-02");
        return r;
    }

    /**
     * POST schoolmate/saveReplyNew replyCommentBody{speakId, commentId, type, replyUser, receiveId, receiveUserId,
     * replyContent}: replyUser answers the comment or reply receiveId of receiveUserId under the comment.
     */
    private void saveReply(StandInServer.Call call, JsonObject b) throws IOException {
        JsonObject c = find("comments", "COMMENT_ID", Data.text(b, "commentId"));
        String user = Data.text(b, "replyUser");
        String content = Data.text(b, "replyContent");
        if (c == null) {
            call.json(CampusApi.result(1004, "评论已删除", null));
            return;
        }
        if (user == null || content == null || content.trim().isEmpty()) {
            call.json(CampusApi.result(-1, "回复不能为空", null));
            return;
        }
        JsonObject r = new JsonObject();
        r.addProperty("REPLY_ID", UUID.randomUUID().toString());
        r.addProperty("COMMENT_ID", Data.text(c, "COMMENT_ID"));
        r.addProperty("SPEAK_ID", Data.text(c, "SPEAK_ID"));
        r.addProperty("TYPE", Data.text(b, "type") == null ? "P-02" : Data.text(b, "type"));
        r.addProperty("REPLY_USER", user);
        r.addProperty("RECEIVE_ID", Data.text(b, "receiveId"));
        r.addProperty("RECEIVE_USER_ID", Data.text(b, "receiveUserId"));
        r.addProperty("REPLY_CONTENT", content);
        r.addProperty("CREATE_TIME", now());
        arr("replies").add(r);
        call.json(CampusApi.result(1000, "回复成功", reply(r, user)));
    }

    /** POST schoolmate/deleteCommentNew {commentId, userId}: the commenter deletes it with its replies and likes. */
    private void deleteComment(StandInServer.Call call, JsonObject b) throws IOException {
        String id = Data.text(b, "commentId");
        JsonObject c = find("comments", "COMMENT_ID", id);
        if (c == null || !Data.text(c, "COMMENT_USER").equals(Data.text(b, "userId"))) {
            call.json(CampusApi.result(-1, "无权删除", null));
            return;
        }
        arr("comments").remove(c);
        removeWhere("replies", "COMMENT_ID", id);
        removeWhere("praises", "TO_PRAISE_ID", id);
        call.json(CampusApi.result(1000, "删除成功", null));
    }

    /** POST schoolmate/deleteReplyNew {replyId, userId}: the replier deletes the reply. */
    private void deleteReply(StandInServer.Call call, JsonObject b) throws IOException {
        JsonObject r = find("replies", "REPLY_ID", Data.text(b, "replyId"));
        if (r == null || !Data.text(r, "REPLY_USER").equals(Data.text(b, "userId"))) {
            call.json(CampusApi.result(-1, "无权删除", null));
            return;
        }
        arr("replies").remove(r);
        call.json(CampusApi.result(1000, "删除成功", null));
    }

    /** POST schoolmate/saveCommentNew replyBody{speakId, userId, content}: saveCommentBean. */
    private void saveComment(StandInServer.Call call, JsonObject b) throws IOException {
        String speakId = Data.text(b, "speakId");
        String user = Data.text(b, "userId");
        String content = Data.text(b, "content");
        if (find("speaks", "SPEAK_ID", speakId) == null) {
            call.json(CampusApi.result(1004, "动态已删除", null));
            return;
        }
        if (user == null || content == null || content.trim().isEmpty()) {
            call.json(CampusApi.result(-1, "评论不能为空", null));
            return;
        }
        JsonObject c = new JsonObject();
        c.addProperty("COMMENT_ID", UUID.randomUUID().toString());
        c.addProperty("SPEAK_ID", speakId);
        c.addProperty("COMMENT_USER", user);
        c.addProperty("COMMENT_CONTENT", content);
        c.addProperty("CREATE_TIME", now());
        arr("comments").add(c);
        notice(302, Data.text(find("speaks", "SPEAK_ID", speakId), "SPEAK_USER"), user, speakId, content);
        call.json(CampusApi.result(1000, "评论成功", comment(c, user)));
    }

    /**
     * The IM server's notice to the author of what was liked (301) or commented on (302), as a chat message from the
     * user who did it: objectId the post, content the liked text or the comment. None to oneself.
     */
    private void notice(int type, String to, String from, String speakId, String content) {
        if (to == null || to.equals(from)) {
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        body.addProperty("fromUserId", from);
        body.addProperty("fromUserName", nick(from));
        body.addProperty("objectId", speakId);
        body.addProperty("content", content);
        xmpp.send(to, body);
    }

    /** POST message/findSpeakBySpeakIdAndCommentIdNew commentBody: the post's comments, oldest first; 1004 none. */
    private void commentList(StandInServer.Call call, JsonObject b) throws IOException {
        String speakId = String.valueOf(Data.text(b, "speakId"));
        String commentId = Data.text(b, "commentId");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : arr("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (speakId.equals(Data.text(c, "SPEAK_ID"))) {
                // a message about one comment opens the details with that comment first
                if (commentId != null && commentId.equals(Data.text(c, "COMMENT_ID"))) {
                    all.add(0, c);
                } else {
                    all.add(c);
                }
            }
        }
        int page = Math.max(1, number(b, "pageIndex", 1));
        int size = number(b, "pageSize", 10);
        JsonArray r = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            r.add(comment(all.get(i), Data.text(b, "userId")));
        }
        call.json(r.size() == 0 ? CampusApi.result(1004, "暂无数据", null) : CampusApi.result(1000, "成功", r));
    }

    /**
     * POST schoolmate/forwardingDynamics forwardBody{user_id, speak_id, original_source, speak_reason}: a new post of
     * user_id that keeps the post it was forwarded from (SPEAK_SOURCE), its original and the reason (status 1).
     */
    private void forward(StandInServer.Call call, JsonObject b) throws IOException {
        String user = Data.text(b, "user_id");
        String reason = Data.text(b, "speak_reason");
        if (user == null || find("speaks", "SPEAK_ID", Data.text(b, "speak_id")) == null
                || find("speaks", "SPEAK_ID", Data.text(b, "original_source")) == null) {
            call.json(CampusApi.result(1004, "动态已删除", null));
            return;
        }
        JsonObject s = new JsonObject();
        s.addProperty("SPEAK_ID", UUID.randomUUID().toString());
        s.addProperty("SPEAK_USER", user);
        s.addProperty("SPEAK_SOURCE", Data.text(b, "speak_id"));
        s.addProperty("ORIGINAL_SOURCE", Data.text(b, "original_source"));
        s.addProperty("SPEAK_REASON", reason == null ? "" : reason);
        s.addProperty("CREATE_TIME", now());
        arr("speaks").add(s);
        call.json(CampusApi.result(1, "转发成功", null));
    }

    /** POST schoolmate/forwardingDynamicsListDetails speackBody{speak_id}: who forwarded the post (status 1). */
    private void forwarders(StandInServer.Call call, JsonObject b) throws IOException {
        String id = String.valueOf(Data.text(b, "speak_id"));
        if (find("speaks", "SPEAK_ID", id) == null) {
            call.json(CampusApi.result(1004, "动态已删除", null));
            return;
        }
        JsonArray r = new JsonArray();
        for (JsonElement e : arr("speaks")) {
            JsonObject s = e.getAsJsonObject();
            if (id.equals(Data.text(s, "ORIGINAL_SOURCE"))) {
                JsonObject f = new JsonObject();
                f.addProperty("user_id", Data.text(s, "SPEAK_USER"));
                f.addProperty("nick_name", nick(Data.text(s, "SPEAK_USER")));
                f.addProperty("icon", icon(Data.text(s, "SPEAK_USER")));
                f.addProperty("createtime", Data.text(s, "CREATE_TIME"));
                r.add(f);
            }
        }
        call.json(CampusApi.result(1, "成功", r));
    }

    /**
     * What reached the user in the circle from others, newest first: "comments" their comments and replies on the
     * user's posts, "praises" their likes of the user's posts and comments, "speaks" their forwards of the user's
     * posts.
     */
    private List<JsonObject> received(String kind, String userId) {
        List<JsonObject> r = new ArrayList<>();
        for (String key : kind.equals("comments") ? new String[]{"comments", "replies"} : new String[]{kind}) {
            String by = key.equals("comments") ? "COMMENT_USER" : key.equals("replies") ? "REPLY_USER"
                    : key.equals("praises") ? "PRAISE_USER" : "SPEAK_USER";
            for (JsonElement e : arr(key)) {
                JsonObject o = e.getAsJsonObject();
                if (userId.equals(owner(key, o)) && !userId.equals(Data.text(o, by))) {
                    r.add(o);
                }
            }
        }
        r.sort((x, y) -> Long.compare(stamp(y), stamp(x)));
        return r;
    }

    /** Whose post the comment, reply, like or forward is on (whose comment for the like of a comment); null if gone. */
    private String owner(String key, JsonObject o) {
        if (key.equals("praises") && "P-02".equals(Data.text(o, "PRAISE_TYPE"))) {
            JsonObject c = find("comments", "COMMENT_ID", Data.text(o, "TO_PRAISE_ID"));
            return c == null ? null : Data.text(c, "COMMENT_USER");
        }
        String speakId = key.equals("praises") ? "TO_PRAISE_ID" : key.equals("speaks") ? "ORIGINAL_SOURCE" : "SPEAK_ID";
        JsonObject s = find("speaks", "SPEAK_ID", Data.text(o, speakId));
        return s == null ? null : Data.text(s, "SPEAK_USER");
    }

    private static int unseen(List<JsonObject> list) {
        int n = 0;
        for (JsonObject o : list) {
            if (!(o.has("seen") && o.get("seen").getAsBoolean())) {
                n++;
            }
        }
        return n;
    }

    /** The page pageIndex (from 1) of pageSize items; what it holds is then seen by the user. */
    private static List<JsonObject> seenPage(List<JsonObject> all, JsonObject b, int pageSize) {
        int page = Math.max(1, number(b, "pageIndex", 1));
        int size = number(b, "pageSize", pageSize);
        List<JsonObject> r = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
        for (JsonObject o : r) {
            o.addProperty("seen", true);
        }
        return r;
    }

    /** POST message/findUnreadNumber {userId}: what reached the user and was not yet listed in the message centre. */
    private void unread(StandInServer.Call call, JsonObject b) throws IOException {
        String user = String.valueOf(Data.text(b, "userId"));
        JsonObject r = new JsonObject();
        r.addProperty("comment", unseen(received("comments", user)));
        r.addProperty("praise", unseen(received("praises", user)));
        r.addProperty("forward_num", unseen(received("speaks", user)));
        call.json(CampusApi.result(1000, "成功", r));
    }

    /**
     * POST message/findCommentListNew MyDynamicQuest: others' comments (status P-02) and replies (P-03) on the user's
     * posts as commentNUM.
     */
    private void commentMessages(StandInServer.Call call, JsonObject b) throws IOException {
        String user = String.valueOf(Data.text(b, "userId"));
        JsonArray r = new JsonArray();
        for (JsonObject o : seenPage(received("comments", user), b, 20)) {
            boolean reply = o.has("REPLY_ID");
            String by = Data.text(o, reply ? "REPLY_USER" : "COMMENT_USER");
            String to = reply ? Data.text(o, "RECEIVE_USER_ID") : user;
            JsonObject m = new JsonObject();
            m.addProperty("speakId", Data.text(o, "SPEAK_ID"));
            m.addProperty("commentId", Data.text(o, "COMMENT_ID"));
            m.addProperty("icon", icon(by));
            m.addProperty("name", nick(by));
            m.addProperty("receiveName", user.equals(to) ? "你" : nick(to));
            m.addProperty("status", reply ? "P-03" : "P-02");
            m.addProperty("content", Data.text(o, reply ? "REPLY_CONTENT" : "COMMENT_CONTENT"));
            m.addProperty("time", stamp(o));
            r.add(m);
        }
        call.json(r.size() == 0 ? CampusApi.result(1004, "暂无数据", null) : CampusApi.result(1000, "成功", r));
    }

    /** POST message/findLikeList MyDynamicQuest: others' likes of the user's posts (P-01) and comments (P-02). */
    private void likeMessages(StandInServer.Call call, JsonObject b) throws IOException {
        String user = String.valueOf(Data.text(b, "userId"));
        JsonArray r = new JsonArray();
        for (JsonObject p : seenPage(received("praises", user), b, 20)) {
            boolean comment = "P-02".equals(Data.text(p, "PRAISE_TYPE"));
            JsonObject on = comment ? find("comments", "COMMENT_ID", Data.text(p, "TO_PRAISE_ID"))
                    : find("speaks", "SPEAK_ID", Data.text(p, "TO_PRAISE_ID"));
            String by = Data.text(p, "PRAISE_USER");
            JsonObject m = new JsonObject();
            m.addProperty("speakId", Data.text(on, "SPEAK_ID"));
            m.addProperty("commentId", comment ? Data.text(on, "COMMENT_ID") : null);
            m.addProperty("icon", icon(by));
            m.addProperty("name", nick(by));
            m.addProperty("status", Data.text(p, "PRAISE_TYPE"));
            // a like of a forward shows the forwarder's reason
            m.addProperty("content", Data.text(on, comment ? "COMMENT_CONTENT" : on.has("SPEAK_REASON") ? "SPEAK_REASON"
                    : "SPEAK_CONTENT"));
            m.addProperty("time", stamp(p));
            r.add(m);
        }
        call.json(r.size() == 0 ? CampusApi.result(1004, "暂无数据", null) : CampusApi.result(1000, "成功", r));
    }

    /**
     * POST schoolmate/forwardingDynamicsListByUserId forwardInfoBody: others' forwards of the user's posts as
     * forwardListBean (status 1).
     */
    private void forwardMessages(StandInServer.Call call, JsonObject b) throws IOException {
        String user = String.valueOf(Data.text(b, "user_id"));
        JsonArray r = new JsonArray();
        for (JsonObject s : seenPage(received("speaks", user), b, 15)) {
            JsonObject f = speak(s, user);
            String by = Data.text(s, "SPEAK_USER");
            List<String> urls = new ArrayList<>();
            for (JsonElement e : f.getAsJsonArray("SPEAK_ACCESSORY")) {
                urls.add(e.getAsString());
            }
            f.addProperty("SPEAK_ACCESSORY", String.join(",", urls));
            f.addProperty("ICON", icon(by));
            f.addProperty("NICK_NAME", nick(by));
            f.addProperty("MYNICK_NAME", nick(user));
            f.addProperty("createtime", Data.text(s, "CREATE_TIME"));
            r.add(f);
        }
        call.json(CampusApi.result(1, "成功", r));
    }

    private JsonObject followOf(String userId, String concerned) {
        for (JsonElement e : arr("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (String.valueOf(userId).equals(Data.text(f, "user_id")) && String.valueOf(concerned).equals(Data.text(f, "concerned_user_id"))) {
                return f;
            }
        }
        return null;
    }

    private int countFollows(String field, String userId, boolean unseenOnly) {
        int n = 0;
        for (JsonElement e : arr("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (userId.equals(Data.text(f, field)) && !(unseenOnly && f.has("seen") && f.get("seen").getAsBoolean())) {
                n++;
            }
        }
        return n;
    }

    /**
     * POST user/findUserById alumniGetUser{userId, myUserId}: infoBean, with the follow counts, whether myUserId
     * follows the user (isFriend) and the new fans not yet seen in the fans list (countNoView).
     */
    private void userInfo(StandInServer.Call call, JsonObject b) throws IOException {
        String userId = String.valueOf(Data.text(b, "userId"));
        JsonObject u = user(userId);
        if (u == null) {
            call.json(CampusApi.result(1004, "用户不存在", null));
            return;
        }
        JsonObject p = data.personByUserId(userId);
        JsonObject r = new JsonObject();
        r.addProperty("nickName", Data.text(u, "NICK_NAME"));
        r.addProperty("signature", Data.text(u, "SIGNATURE"));
        r.addProperty("icon", icon(userId));
        r.addProperty("organizationName", p == null ? null : Data.text(data.profile(p), p.has("BJDM") ? "BJMC" : "DWMC"));
        r.addProperty("imcontact", userId);
        r.addProperty("isFriend", followOf(Data.text(b, "myUserId"), userId) != null);
        r.addProperty("countMyConcern", countFollows("user_id", userId, false));
        r.addProperty("countPayAttentionToMe", countFollows("concerned_user_id", userId, false));
        r.addProperty("countNoView", countFollows("concerned_user_id", userId, true));
        call.json(CampusApi.result(1000, "成功", r));
    }

    /**
     * POST user/updateUserInfo setInfoBean{userId, nickName, signature, icon}: the circle profile; an empty icon keeps
     * the old one.
     */
    private void updateUserInfo(StandInServer.Call call, JsonObject b) throws IOException {
        JsonObject u = user(Data.text(b, "userId"));
        String nickName = Data.text(b, "nickName");
        if (u == null) {
            call.json(CampusApi.result(1002, "未初始化", null));
            return;
        }
        if (nickName == null || nickName.trim().isEmpty()) {
            call.json(CampusApi.result(-1, "昵称不能为空", null));
            return;
        }
        u.addProperty("NICK_NAME", nickName);
        u.addProperty("SIGNATURE", Data.text(b, "signature") == null ? "" : Data.text(b, "signature"));
        if (Data.text(b, "icon") != null && !Data.text(b, "icon").isEmpty()) {
            u.addProperty("ICON", Data.text(b, "icon"));
        }
        call.json(CampusApi.result(1000, "保存成功", profile(u)));
    }

    /** POST user/updateIcon updateIconBody{userId, icon}: the avatar the user set on the campus server. */
    private void updateIcon(StandInServer.Call call, JsonObject b) throws IOException {
        JsonObject u = user(Data.text(b, "userId"));
        if (u == null) {
            call.json(CampusApi.result(1002, "未初始化", null));
            return;
        }
        u.addProperty("ICON", Data.text(b, "icon") == null ? "" : Data.text(b, "icon"));
        call.json(CampusApi.result(1000, "成功", null));
    }

    /** POST user/getUserRoleById roleBody{userId}: the user's roles as roleBean ROLENAME, the identity in the data. */
    private void roles(StandInServer.Call call, JsonObject b) throws IOException {
        JsonObject p = data.personByUserId(Data.text(b, "userId"));
        if (p == null) {
            call.json(CampusApi.result(1004, "用户不存在", null));
            return;
        }
        JsonObject role = new JsonObject();
        role.addProperty("ROLENAME", Data.text(p, "IDENTITY_NAME"));
        JsonArray r = new JsonArray();
        r.add(role);
        call.json(CampusApi.result(1000, "成功", r));
    }

    /** POST schoolmate/getMySpeakListNew MyDynamicQuest: one user's posts, newest first (MAX_INDEX all of them). */
    private void mySpeaks(StandInServer.Call call, JsonObject b) throws IOException {
        String userId = String.valueOf(Data.text(b, "userId"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : arr("speaks")) {
            if (userId.equals(Data.text(e.getAsJsonObject(), "SPEAK_USER"))) {
                all.add(e.getAsJsonObject());
            }
        }
        all.sort((x, y) -> Long.compare(stamp(y), stamp(x)));
        int page = Math.max(1, number(b, "pageIndex", 1));
        int size = number(b, "pageSize", 20);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            list.add(speak(all.get(i), Data.text(b, "myUserId")));
        }
        JsonObject r = new JsonObject();
        r.addProperty("MAX_INDEX", all.size());
        r.add("DATA_LIST", list);
        call.json(CampusApi.result(1000, "成功", r));
    }

    /** POST schoolmate/payAttentionToOthers / removeConcerns {user_id, concerned_user_id} (status 1). */
    private void follow(StandInServer.Call call, JsonObject b, boolean on) throws IOException {
        String user = Data.text(b, "user_id");
        String concerned = Data.text(b, "concerned_user_id");
        if (user == null || concerned == null || user.equals(concerned)) {
            call.json(CampusApi.result(-1, "参数错误", null));
            return;
        }
        JsonObject f = followOf(user, concerned);
        if (on && f == null) {
            f = new JsonObject();
            f.addProperty("user_id", user);
            f.addProperty("concerned_user_id", concerned);
            f.addProperty("seen", false);
            arr("follows").add(f);
        } else if (!on && f != null) {
            arr("follows").remove(f);
        }
        call.json(CampusApi.result(1, on ? "关注成功" : "已取消关注", null));
    }

    /**
     * POST schoolmate/listMyConcernByUserId (whom user_id follows) and listPayAttentionToMeByUserId (who follows
     * user_id; they are then seen): attentionListBean, isFriend when the follow goes both ways (status 1).
     */
    private void follows(StandInServer.Call call, JsonObject b, String mine, String other) throws IOException {
        String userId = String.valueOf(Data.text(b, "user_id"));
        JsonArray r = new JsonArray();
        for (JsonElement e : arr("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (!userId.equals(Data.text(f, mine))) {
                continue;
            }
            String id = Data.text(f, other);
            if (mine.equals("concerned_user_id")) {
                f.addProperty("seen", true);
            }
            JsonObject p = data.personByUserId(id);
            JsonObject a = new JsonObject();
            a.addProperty("user_id", id);
            a.addProperty("nick_name", nick(id));
            a.addProperty("icon", icon(id));
            a.addProperty("name", p == null ? null : Data.text(p, "XQMC"));
            a.addProperty("isFriend", followOf(id, userId) != null && followOf(userId, id) != null);
            r.add(a);
        }
        call.json(CampusApi.result(1, "成功", r));
    }

    /**
     * POST schoolmate/saveSpeak, multipart: text parts userId, content and optional typeId, address, longitude,
     * latitude; each picture a "file" part, kept and served under files/.
     */
    private void saveSpeak(StandInServer.Call call) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        JsonArray pictures = new JsonArray();
        String type = String.valueOf(call.ex.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            call.json(CampusApi.result(-1, "格式错误", null));
            return;
        }
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "");
        // ISO-8859-1 keeps one char per byte, so the indices found in the text are byte offsets
        byte[] body = call.body();
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (int start = raw.indexOf(boundary); start >= 0; ) {
            int next = raw.indexOf(boundary, start + boundary.length());
            if (next < 0) {
                break;
            }
            String part = raw.substring(start + boundary.length() + 2, next - 2);
            int split = part.indexOf("\r\n\r\n");
            String headers = part.substring(0, split);
            int from = start + boundary.length() + 2 + split + 4;
            int to = next - 2;
            String name = param(headers, "name");
            String file = param(headers, "filename");
            if (file != null) {
                String ext = file.contains(".") ? file.substring(file.lastIndexOf('.')) : ".jpg";
                String stored = UUID.randomUUID() + ext;
                byte[] b = new byte[to - from];
                System.arraycopy(body, from, b, 0, b.length);
                data.alumniPictures.put(stored, b);
                pictures.add(stored);
            } else if (name != null) {
                fields.put(name, new String(body, from, to - from, StandardCharsets.UTF_8));
            }
            start = next;
        }
        String user = fields.get("userId");
        String content = fields.get("content");
        if (user == null || ((content == null || content.trim().isEmpty()) && pictures.size() == 0)) {
            call.json(CampusApi.result(-1, "内容不能为空", null));
            return;
        }
        JsonObject s = new JsonObject();
        s.addProperty("SPEAK_ID", UUID.randomUUID().toString());
        s.addProperty("SPEAK_USER", user);
        s.addProperty("SPEAK_CONTENT", content == null ? "" : content);
        s.addProperty("TYPE_ID", fields.get("typeId"));
        s.addProperty("ADDRESS", fields.get("address"));
        s.addProperty("LONGITUDE", fields.get("longitude"));
        s.addProperty("LATITUDE", fields.get("latitude"));
        s.addProperty("CREATE_TIME", now());
        s.add("SPEAK_ACCESSORY", pictures);
        arr("speaks").add(s);
        call.json(CampusApi.result(1000, "发布成功", null));
    }

    private static String param(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return new String(headers.substring(from, headers.indexOf('"', from)).getBytes(StandardCharsets.ISO_8859_1),
                StandardCharsets.UTF_8);
    }
}
