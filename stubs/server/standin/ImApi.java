/*
 * Answers the IM and upload endpoints from in-memory maps, and each call holds the Data object's
 * lock while it runs. Access tokens, device channels and uploaded files are kept only in HashMaps.
 * Only user/login, the group paths, four user paths and the upload paths are served; any other
 * path gets a not-found answer.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the IM server's HTTP API (base http://im.campus.example/, AppConfig's URL fields, called with volley):
 * form-encoded POSTs, answers {resultCode (1 ok, 0 failed), resultMsg, data}. Every person of the data is an IM user
 * whose userId is the USER_ID and whose password is that userId too, as the app logs in (LoginPresenter sends
 * telephone = password = MD5(userId)); user/login gives an access_token that the other calls send (a missing one is
 * answered with resultCode 1030101, an unknown or expired one with 1030102). It also stands in for the upload server
 * (handleUpload).
 */
final class ImApi {
    /** Seconds an access_token is valid. */
    static final long EXPIRES_IN = 7 * 24 * 3600;

    private final Data data;
    /** access_token -> userId and expiry (ms). */
    private final Map<String, Object[]> tokens = new HashMap<>();
    /** Push channel of each user's device: userId -> channelId/deviceId. */
    private final Map<String, String> channels = new HashMap<>();
    /** Files uploaded to the upload server: name -> content. */
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** Friends, groups and chat history. */
    private final ImGroupApi groups;

    ImApi(Data data, XmppSender xmpp) {
        this.data = data;
        this.groups = new ImGroupApi(data, xmpp);
    }

    void handle(StandInServer.Call call, String path) throws IOException {
        Map<String, String> p = call.params();
        synchronized (data) {
            if (path.equals("user/login")) {
                login(call, p);
                return;
            }
            if (ImGroupApi.serves(path)) {
                String me = userOf(p.get("access_token"));
                if (me == null && !ImGroupApi.isPublic(path)) {
                    call.json(tokenFailure(p.get("access_token")));
                } else {
                    groups.handle(call, path, me, p);
                }
                return;
            }
            if (!path.equals("user/get") && !path.equals("friends/attention/list") && !path.equals("room/list/his")
                    && !path.equals("user/channelId/set")) {
                call.notFound();
                return;
            }
            String me = userOf(p.get("access_token"));
            if (me == null) {
                call.json(tokenFailure(p.get("access_token")));
            } else if (path.equals("user/get")) {
                getUser(call, me, p.get("userId"));
            } else if (path.equals("friends/attention/list")) {
                attentionList(call, me);
            } else if (path.equals("user/channelId/set")) {
                // the push channel of the caller's device (channelId, deviceId)
                channels.put(me, p.get("channelId") + "/" + p.get("deviceId"));
                call.json(result(1, "成功", null));
            } else {
                roomList(call, me, p);
            }
        }
    }

    /**
     * The upload server (base http://upload.campus.example/, AppConfig.UPLOADURL): chat files uploaded as multipart
     * form data to upload/UploadServlet (access_token, userId, file) are kept in memory and served back under
     * files/&lt;name&gt;; avatar/&lt;t|o&gt;/&lt;id % 10000&gt;/&lt;id&gt;.jpg is the user's picture (ICON) or the
     * placeholder.
     */
    void handleUpload(StandInServer.Call call, String path) throws IOException {
        synchronized (data) {
            if (path.equals("upload/UploadServlet") && call.method().equals("POST")) {
                upload(call);
            } else if (path.equals("upload/UploadAvatarMUCServlet") || path.equals("upload/UploadModifyAvatarMUCServlet")) {
                groups.handleUpload(call, path, path.endsWith("ModifyAvatarMUCServlet") ? multipart(call) : null);
            } else if (path.startsWith("files/") && uploads.containsKey(path.substring("files/".length()))) {
                call.bytes(200, uploads.get(path.substring("files/".length())));
            } else if (path.matches("avatar/[to]/\\d+/\\d+\\.jpg")) {
                avatar(call, path.split("/"));
            } else {
                call.notFound();
            }
        }
    }

    /** upload/UploadServlet: the file part is stored -> {url}; the other parts are access_token and userId. */
    private void upload(StandInServer.Call call) throws IOException {
        // Only the access_token part decides who is calling; a userId part sent with the upload is
        // never read.
        Map<String, Object[]> parts = multipart(call);
        Object[] tokenPart = parts.get("access_token");
        String token = tokenPart == null ? null : new String((byte[]) tokenPart[1], StandardCharsets.UTF_8);
        String me = userOf(token);
        Object[] file = parts.get("file");
        if (me == null) {
            call.json(tokenFailure(token));
        } else if (file == null || file[0] == null) {
            call.json(result(0, "没有上传的文件", null));
        } else {
            String original = (String) file[0];
            int dot = original.lastIndexOf('.');
            String name = UUID.randomUUID().toString().replace("-", "") + (dot < 0 ? "" : original.substring(dot));
            uploads.put(name, (byte[]) file[1]);
            String host = String.valueOf(call.ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            JsonObject d = new JsonObject();
            d.addProperty("url", "http://" + host + "/files/" + name);
            call.json(result(1, "上传成功", d));
        }
    }

    /** avatar/&lt;t|o&gt;/&lt;n&gt;/&lt;id&gt;.jpg: n must be id % 10000; the person's ICON picture or the placeholder. */
    private void avatar(StandInServer.Call call, String[] segments) throws IOException {
        String id = segments[3].substring(0, segments[3].length() - ".jpg".length());
        JsonObject person = data.personByUserId(id);
        if (person == null || Long.parseLong(id) % 10000 != Long.parseLong(segments[2])) {
            call.notFound();
            return;
        }
        byte[] picture = data.pictures.get(Data.text(person, "ICON"));
        call.bytes(200, picture != null ? picture : data.placeholder);
    }

    /** The parts of a multipart/form-data body: name -> {file name (null for a plain field), content}. */
    private static Map<String, Object[]> multipart(StandInServer.Call call) throws IOException {
        Map<String, Object[]> parts = new HashMap<>();
        String type = String.valueOf(call.ex.getRequestHeaders().getFirst("Content-Type"));
        // The body is split by hand on the boundary named in Content-Type. The Content-Type header
        // of each part is not read, and a body with no boundary gives an empty map.
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!b.find()) {
            return parts;
        }
        byte[] body = call.body();
        // ISO-8859-1 maps each byte to one char, so string positions are byte positions
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + b.group(1);
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = text.substring(start, headersEnd);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                byte[] content = new byte[next - headersEnd - 4];
                System.arraycopy(body, headersEnd + 4, content, 0, content.length);
                parts.put(name.group(1), new Object[] {fileName.find() ? fileName.group(1) : null, content});
            }
            at = next + 2;
        }
        return parts;
    }

    /** The IM server's answer to a missing (1030101) or an unknown or expired (1030102) access_token. */
    private static JsonObject tokenFailure(String token) {
        return token == null || token.isEmpty()
                ? result(1030101, "缺少访问令牌", null)
                : result(1030102, "访问令牌过期或无效", null);
    }

    static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("resultCode", code);
        r.addProperty("resultMsg", msg);
        r.add("data", data);
        return r;
    }

    private String userOf(String token) {
        Object[] t = token == null ? null : tokens.get(token);
        if (t == null || (Long) t[1] < System.currentTimeMillis()) {
            return null;
        }
        return (String) t[0];
    }

    /** user/login: telephone = MD5(userId), areaCode, password = MD5(password) -> {access_token, userId, nickName, ...}. */
    private void login(StandInServer.Call call, Map<String, String> p) throws IOException {
        String telephone = p.get("telephone");
        String password = p.get("password");
        JsonObject person = null;
        for (JsonObject o : data.people) {
            // No real password check happens here. Both telephone and password must equal
            // MD5(userId), compared without regard to case, and the areaCode parameter is never
            // read.
            if (Data.md5(o.get("USER_ID").getAsString()).equalsIgnoreCase(String.valueOf(telephone))) {
                person = o;
                break;
            }
        }
        if (person == null || !Data.md5(person.get("USER_ID").getAsString()).equalsIgnoreCase(String.valueOf(password))) {
            call.json(result(0, "帐号或密码错误", null));
            return;
        }
        String userId = person.get("USER_ID").getAsString();
        String token = UUID.randomUUID().toString().replace("-", "");
        // A token stays valid for EXPIRES_IN seconds after login. An expired token is only
        // rejected by userOf and is never removed from the map.
        tokens.put(token, new Object[] {userId, System.currentTimeMillis() + EXPIRES_IN * 1000});
        JsonObject d = new JsonObject();
        d.addProperty("access_token", token);
        d.addProperty("expires_in", EXPIRES_IN);
        d.addProperty("userId", userId);
        d.addProperty("nickName", Data.text(person, "XM"));
        d.addProperty("companyId", data.companyId);
        call.json(result(1, "登录成功", d));
    }

    /** The IM user (bean.User) of a person. */
    private JsonObject user(JsonObject person) {
        String userId = person.get("USER_ID").getAsString();
        JsonObject u = new JsonObject();
        u.addProperty("userId", userId);
        u.addProperty("nickName", Data.text(person, "XM"));
        u.addProperty("password", Data.md5(userId));
        u.addProperty("description", Data.text(person, "IDENTITY_NAME"));
        u.addProperty("companyId", data.companyId);
        u.addProperty("status", 1);
        u.addProperty("userType", 1);
        return u;
    }

    /**
     * user/get: the caller, or the user named by userId with the caller's relation to it (friends); a subscription
     * account (data.publicAccounts) as stored, with its userType 2.
     */
    private void getUser(StandInServer.Call call, String me, String userId) throws IOException {
        String id = userId == null || userId.isEmpty() ? me : userId;
        JsonObject person = data.personByUserId(id);
        JsonObject account = data.publicAccount(id);
        if (person == null && account == null) {
            call.json(result(0, "用户不存在", null));
            return;
        }
        JsonObject u = person != null ? user(person) : account.deepCopy();
        u.addProperty("companyId", data.companyId);
        u.addProperty("status", 1);
        if (!id.equals(me)) {
            u.remove("password");
            for (JsonObject a : data.attentions) {
                if (a.get("userId").getAsString().equals(me) && a.get("toUserId").getAsString().equals(id)) {
                    u.add("friends", attention(a));
                }
            }
        }
        call.json(result(1, "成功", u));
    }

    /** One AttentionUser row {userId, toUserId, toNickName, remarkName, status, createTime}. */
    private JsonObject attention(JsonObject a) {
        JsonObject r = a.deepCopy();
        JsonObject to = data.personByUserId(a.get("toUserId").getAsString());
        JsonObject account = data.publicAccount(a.get("toUserId").getAsString());
        r.addProperty("toNickName", to != null ? Data.text(to, "XM") : account != null ? Data.text(account, "nickName") : "");
        return r;
    }

    /** friends/attention/list: the caller's relations. */
    private void attentionList(StandInServer.Call call, String me) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonObject a : data.attentions) {
            if (a.get("userId").getAsString().equals(me)) {
                list.add(attention(a));
            }
        }
        call.json(result(1, "成功", list));
    }

    /**
     * room/list/his: the rooms the caller is a member of (type 0 all, 1 those the caller created, 2 those joined),
     * page pageIndex of pageSize rooms; each {id, jid, name, desc, userId, nickName, userSize, showRead, ...}.
     */
    private void roomList(StandInServer.Call call, String me, Map<String, String> p) throws IOException {
        int type = number(p.get("type"), 0);
        int pageIndex = number(p.get("pageIndex"), 0);
        int pageSize = number(p.get("pageSize"), 10);
        JsonArray all = new JsonArray();
        for (JsonObject r : data.rooms) {
            JsonArray members = r.getAsJsonArray("members");
            boolean own = r.get("userId").getAsString().equals(me);
            boolean member = false;
            for (JsonElement m : members) {
                member |= m.getAsString().equals(me);
            }
            if (member && (type == 0 || type == 1 && own || type == 2 && !own)) {
                JsonObject room = r.deepCopy();
                room.remove("members");
                room.addProperty("userSize", members.size());
                JsonObject owner = data.personByUserId(r.get("userId").getAsString());
                room.addProperty("nickName", owner == null ? "" : Data.text(owner, "XM"));
                all.add(room);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = pageIndex * pageSize; i < all.size() && i < (pageIndex + 1) * pageSize; i++) {
            page.add(all.get(i));
        }
        call.json(result(1, "成功", page));
    }

    private static int number(String s, int otherwise) {
        return s == null || s.isEmpty() ? otherwise : Integer.parseInt(s);
    }
}
