package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the IM server's HTTP API (base http://im.campus.example/, AppConfig's URL fields, called with volley):
 * form-encoded POSTs, answers {resultCode (1 ok, 0 failed), resultMsg, data}. Every person of the data is an IM user
 * whose userId is the USER_ID and whose password is that userId too, as the app logs in (LoginPresenter sends
 * telephone = password = MD5(userId)); user/login gives an access_token that the other calls send.
 */
final class ImApi {
    /** Seconds an access_token is valid. */
    static final long EXPIRES_IN = 7 * 24 * 3600;

    private final Data data;
    /** access_token -> userId and expiry (ms). */
    private final Map<String, Object[]> tokens = new HashMap<>();

    ImApi(Data data) {
        this.data = data;
    }

    void handle(StandInServer.Call call, String path) throws IOException {
        Map<String, String> p = call.params();
        synchronized (data) {
            if (path.equals("user/login")) {
                login(call, p);
                return;
            }
            if (!path.equals("user/get") && !path.equals("friends/attention/list") && !path.equals("room/list/his")) {
                call.notFound();
                return;
            }
            String me = userOf(p.get("access_token"));
            if (me == null) {
                call.json(result(0, "access_token 无效或已过期", null));
            } else if (path.equals("user/get")) {
                getUser(call, me, p.get("userId"));
            } else if (path.equals("friends/attention/list")) {
                attentionList(call, me);
            } else {
                roomList(call, me, p);
            }
        }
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

    /** user/get: the caller, or the user named by userId with the caller's relation to it (friends). */
    private void getUser(StandInServer.Call call, String me, String userId) throws IOException {
        JsonObject person = data.personByUserId(userId == null || userId.isEmpty() ? me : userId);
        if (person == null) {
            call.json(result(0, "用户不存在", null));
            return;
        }
        String id = person.get("USER_ID").getAsString();
        JsonObject u = user(person);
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
        r.addProperty("toNickName", to == null ? "" : Data.text(to, "XM"));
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
