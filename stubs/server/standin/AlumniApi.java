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
 * icon), the labels (types), the posts (speaks) with their pictures (names served under files/), comments, likes
 * (praises; P-01 a post, P-02 a comment) and follows. Field names are those of the app's beans (alumniInfoBean,
 * commentListBean, zanListBean ...).
 */
final class AlumniApi {
    static final String ROOT = "/comb-schoolmate/rest/";
    /** Where the posts' pictures are served (the names under files/). */
    static final String PICTURE_URL = "https://alumni.example/comb-schoolmate/rest/files/";

    private final Data data;
    private final JsonObject a;

    AlumniApi(Data data) {
        this.data = data;
        this.a = data.alumni;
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
        return u == null ? "" : Data.text(u, "ICON");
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

    /** A post as alumniInfoBean / commentDetalsBean, seen by userId: DEL D-01 on own posts, PRAISE S-01 if liked. */
    private JsonObject speak(JsonObject s, String userId) {
        JsonObject r = s.deepCopy();
        String id = Data.text(s, "SPEAK_ID");
        String author = Data.text(s, "SPEAK_USER");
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
        if (s.has("SPEAK_ACCESSORY")) {
            for (JsonElement e : s.getAsJsonArray("SPEAK_ACCESSORY")) {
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
        r.addProperty("REPLY_NUM", 0);
        r.add("replyData", new JsonArray());
        return r;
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
        call.json(CampusApi.result(1000, "评论成功", comment(c, user)));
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

    /** POST schoolmate/forwardingDynamicsListDetails speackBody{speak_id}: who forwarded the post (status 1). */
    private void forwarders(StandInServer.Call call, JsonObject b) throws IOException {
        String id = String.valueOf(Data.text(b, "speak_id"));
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

    /** POST message/findUnreadNumber {userId}: comments, likes and forwards by others on the user's posts. */
    private void unread(StandInServer.Call call, JsonObject b) throws IOException {
        String user = String.valueOf(Data.text(b, "userId"));
        int comments = 0;
        int likes = 0;
        int forwards = 0;
        for (JsonElement e : arr("speaks")) {
            JsonObject s = e.getAsJsonObject();
            String id = Data.text(s, "SPEAK_ID");
            if (!user.equals(Data.text(s, "SPEAK_USER"))) {
                continue;
            }
            for (JsonElement c : arr("comments")) {
                JsonObject o = c.getAsJsonObject();
                if (id.equals(Data.text(o, "SPEAK_ID")) && !user.equals(Data.text(o, "COMMENT_USER"))) {
                    comments++;
                }
            }
            for (JsonObject p : praises(id, "P-01")) {
                if (!user.equals(Data.text(p, "PRAISE_USER"))) {
                    likes++;
                }
            }
            for (JsonElement f : arr("speaks")) {
                if (id.equals(Data.text(f.getAsJsonObject(), "ORIGINAL_SOURCE"))) {
                    forwards++;
                }
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("comment", comments);
        r.addProperty("praise", likes);
        r.addProperty("forward_num", forwards);
        call.json(CampusApi.result(1000, "成功", r));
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
        r.addProperty("icon", Data.text(u, "ICON"));
        r.addProperty("organizationName", p == null ? null : Data.text(data.profile(p), p.has("BJDM") ? "BJMC" : "DWMC"));
        r.addProperty("imcontact", userId);
        r.addProperty("isFriend", followOf(Data.text(b, "myUserId"), userId) != null);
        r.addProperty("countMyConcern", countFollows("user_id", userId, false));
        r.addProperty("countPayAttentionToMe", countFollows("concerned_user_id", userId, false));
        r.addProperty("countNoView", countFollows("concerned_user_id", userId, true));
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
