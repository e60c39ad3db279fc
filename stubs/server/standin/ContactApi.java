package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The campus REST API's address book (the Contacts tab's screens: my class, my classes, my teachers, colleagues, the
 * organisation tree, person search and a person's profile), answered from the people, departments (DWH, SJDWH the
 * parent) and classes (BJDM, BZRGH the head teacher, teachers [{GH, KCMC}]) of the data. People come in the shape of
 * ContactBean / PersonalDetailsBean: the profile (Data.profile) with ISVALID (1 registered: status 1) and ROLENAME
 * (IDENTITY_NAME). People nearby: each user's share flag and last uploaded position (data "positions": userId ->
 * {isShowPosition 0 shown, 1 hidden (the default), lat, lng}). Answers MyHttpResult {status 0 ok, msg, result}.
 */
final class ContactApi {
    private final Data data;

    ContactApi(Data data) {
        this.data = data;
    }

    /** Answers the path if it is one of the address book's; false otherwise. The caller holds the data's lock. */
    boolean handle(StandInServer.Call call, String path) throws IOException {
        String[] p = path.split("/");
        String arg = p.length > 2 ? p[2] : null;
        if (p.length == 3 && path.startsWith("employee/getClassesByGH/")) {
            classesOfTeacher(call, arg);
        } else if (p.length == 3 && path.startsWith("student/getClassmatesByBJDM/")) {
            call.json(ok(classmates(arg, null)));
        } else if (p.length == 3 && path.startsWith("student/getTeachersByXH/")) {
            teachersOfStudent(call, arg);
        } else if (p.length == 3 && path.startsWith("student/getAllContactsByXH/")) {
            allContactsOfStudent(call, arg);
        } else if (path.equals("employee/getAllDept")) {
            topDepartments(call);
        } else if (p.length == 3 && path.startsWith("employee/getDeptInfoByDWH/")) {
            departmentInfo(call, arg);
        } else if (p.length == 3 && path.startsWith("school/getColleaguesByGh/")) {
            colleaguesByGh(call, arg);
        } else if (p.length == 3 && path.startsWith("school/getColleaguesByDwh/")) {
            call.json(ok(staffOf(arg, null)));
        } else if (p.length == 3 && (path.startsWith("user/getUserInfoByUserId/")
                || path.startsWith("user/getUserInfoByImAccount/"))) {
            // the IM account of a person is the USER_ID
            one(call, data.personByUserId(arg));
        } else if (p.length == 4 && path.startsWith("user/getUserInfoByKeyId/")) {
            byKeyId(call, arg, p[3]);
        } else if (p.length == 3 && path.startsWith("user/getUserInfoByName/")) {
            call.json(ok(byName(arg, false)));
        } else if (p.length == 3 && path.startsWith("employee/getEmployeeByXM/")) {
            call.json(ok(byName(arg, true)));
        } else if (path.equals("service/getIsShowPosition/")) {
            isShowPosition(call);
        } else if (path.equals("service/optionIsShowPosition/") || path.equals("service/uploadGeohash/")) {
            updatePosition(call);
        } else if (path.equals("service/getGeohashList/")) {
            nearby(call);
        } else {
            return false;
        }
        return true;
    }

    private static JsonObject ok(JsonElement result) {
        return CampusApi.result(0, "成功", result);
    }

    /** A person as the address book sends one (ContactBean and PersonalDetailsBean fields). */
    private JsonObject contact(JsonObject person) {
        JsonObject c = data.profile(person);
        c.addProperty("ISVALID", person.has("status") && person.get("status").getAsInt() == 1 ? 1 : 0);
        c.addProperty("ROLENAME", Data.text(person, "IDENTITY_NAME"));
        c.addProperty("NAME", Data.text(person, "XM"));
        return c;
    }

    private void one(StandInServer.Call call, JsonObject person) throws IOException {
        if (person == null) {
            call.json(CampusApi.result(-1, "用户不存在", null));
        } else {
            call.json(ok(contact(person)));
        }
    }

    private JsonObject staffByGh(String gh) {
        for (JsonObject p : data.people) {
            if (!Data.isStudent(p) && gh != null && gh.equals(Data.text(p, "GH"))) {
                return p;
            }
        }
        return null;
    }

    private JsonObject studentByXh(String xh) {
        for (JsonObject p : data.people) {
            if (Data.isStudent(p) && xh != null && xh.equals(Data.text(p, "XH"))) {
                return p;
            }
        }
        return null;
    }

    /** The students of a class, leaving out the one with the given USER_ID (none when null). */
    private JsonArray classmates(String bjdm, String except) {
        JsonArray list = new JsonArray();
        for (JsonObject p : data.people) {
            if (Data.isStudent(p) && bjdm.equals(Data.text(p, "BJDM")) && !p.get("USER_ID").getAsString().equals(except)) {
                list.add(contact(p));
            }
        }
        return list;
    }

    /** The staff of a department, leaving out the one with the given USER_ID (none when null). */
    private JsonArray staffOf(String dwh, String except) {
        JsonArray list = new JsonArray();
        for (JsonObject p : data.people) {
            if (!Data.isStudent(p) && dwh.equals(Data.text(p, "DWH")) && !p.get("USER_ID").getAsString().equals(except)) {
                list.add(contact(p));
            }
        }
        return list;
    }

    /** GET employee/getClassesByGH/{gh}: the classes a staff member heads (TYPE 1) or teaches (TYPE 2) -> ClassBean. */
    private void classesOfTeacher(StandInServer.Call call, String gh) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonObject c : data.classes.values()) {
            int type = 0;
            if (gh.equals(Data.text(c, "BZRGH"))) {
                type = 1;
            } else if (c.has("teachers")) {
                for (JsonElement t : c.getAsJsonArray("teachers")) {
                    if (gh.equals(Data.text(t.getAsJsonObject(), "GH"))) {
                        type = 2;
                    }
                }
            }
            if (type != 0) {
                JsonObject b = new JsonObject();
                b.addProperty("BJMC", Data.text(c, "BJMC"));
                b.addProperty("BH", Data.text(c, "BJDM"));
                b.addProperty("TYPE", type);
                list.add(b);
            }
        }
        call.json(ok(list));
    }

    /** The teachers of a student's class, each with the course (KCMC) taught; the head teacher too. */
    private JsonArray teachers(JsonObject student) {
        JsonArray list = new JsonArray();
        JsonObject c = data.classes.get(Data.text(student, "BJDM"));
        if (c == null) {
            return list;
        }
        String head = Data.text(c, "BZRGH");
        boolean headListed = false;
        if (c.has("teachers")) {
            for (JsonElement e : c.getAsJsonArray("teachers")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject teacher = staffByGh(Data.text(t, "GH"));
                if (teacher != null) {
                    JsonObject b = contact(teacher);
                    b.addProperty("KCMC", Data.text(t, "KCMC"));
                    list.add(b);
                    headListed |= Data.text(t, "GH").equals(head);
                }
            }
        }
        JsonObject headTeacher = staffByGh(head);
        if (!headListed && headTeacher != null) {
            JsonObject b = contact(headTeacher);
            b.addProperty("KCMC", "班主任");
            list.add(b);
        }
        return list;
    }

    /** GET student/getTeachersByXH/{xh} -> ContactBean list with KCMC. */
    private void teachersOfStudent(StandInServer.Call call, String xh) throws IOException {
        JsonObject student = studentByXh(xh);
        if (student == null) {
            call.json(CampusApi.result(-1, "学生不存在", null));
        } else {
            call.json(ok(teachers(student)));
        }
    }

    /** GET student/getAllContactsByXH/{xh}: the student's classmates (without the student) and teachers. */
    private void allContactsOfStudent(StandInServer.Call call, String xh) throws IOException {
        JsonObject student = studentByXh(xh);
        if (student == null) {
            call.json(CampusApi.result(-1, "学生不存在", null));
            return;
        }
        JsonArray list = classmates(Data.text(student, "BJDM"), student.get("USER_ID").getAsString());
        list.addAll(teachers(student));
        call.json(ok(list));
    }

    /** GET employee/getAllDept: the top departments (no SJDWH) -> OrganisationBean {DWH, DWMC, DWFZRH, XM of the head}. */
    private void topDepartments(StandInServer.Call call) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonObject d : data.departments.values()) {
            String parent = Data.text(d, "SJDWH");
            if (parent == null || parent.isEmpty()) {
                JsonObject b = new JsonObject();
                b.addProperty("DWH", Data.text(d, "DWH"));
                b.addProperty("DWMC", Data.text(d, "DWMC"));
                b.addProperty("DWFZRH", Data.text(d, "DWFZRH"));
                JsonObject head = staffByGh(Data.text(d, "DWFZRH"));
                b.addProperty("XM", head == null ? "" : Data.text(head, "XM"));
                list.add(b);
            }
        }
        call.json(ok(list));
    }

    /**
     * GET employee/getDeptInfoByDWH/{dwh}: the department's sub-departments (TYPE 2, KEY_ID their DWH, MC their name),
     * then its staff (TYPE 1, MC the name) -> UnderBranchBean.
     */
    private void departmentInfo(StandInServer.Call call, String dwh) throws IOException {
        if (!data.departments.containsKey(dwh)) {
            call.json(CampusApi.result(-1, "机构不存在", null));
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonObject d : data.departments.values()) {
            if (dwh.equals(Data.text(d, "SJDWH"))) {
                JsonObject b = new JsonObject();
                b.addProperty("KEY_ID", Data.text(d, "DWH"));
                b.addProperty("MC", Data.text(d, "DWMC"));
                b.addProperty("TYPE", 2);
                list.add(b);
            }
        }
        for (JsonElement e : staffOf(dwh, null)) {
            JsonObject b = e.getAsJsonObject();
            b.addProperty("MC", Data.text(b, "XM"));
            b.addProperty("TYPE", 1);
            list.add(b);
        }
        call.json(ok(list));
    }

    /** GET school/getColleaguesByGh/{gh}: the other staff of the staff member's department. */
    private void colleaguesByGh(StandInServer.Call call, String gh) throws IOException {
        JsonObject me = staffByGh(gh);
        if (me == null) {
            call.json(CampusApi.result(-1, "工号不存在", null));
        } else {
            call.json(ok(staffOf(Data.text(me, "DWH"), me.get("USER_ID").getAsString())));
        }
    }

    /** GET user/getUserInfoByKeyId/{keyId}/{type}: type 0 a staff number (GH), 1 a student number (XH), 2 a USER_ID. */
    private void byKeyId(StandInServer.Call call, String keyId, String type) throws IOException {
        JsonObject person;
        if ("0".equals(type)) {
            person = staffByGh(keyId);
        } else if ("1".equals(type)) {
            person = studentByXh(keyId);
        } else {
            person = data.personByUserId(keyId);
        }
        one(call, person);
    }

    /** The people (only the staff when staffOnly) whose name (XM) contains the key. */
    private JsonArray byName(String key, boolean staffOnly) {
        JsonArray list = new JsonArray();
        for (JsonObject p : data.people) {
            String name = Data.text(p, "XM");
            if ((!staffOnly || !Data.isStudent(p)) && name != null && name.contains(key)) {
                list.add(contact(p));
            }
        }
        return list;
    }

    /** POST service/getIsShowPosition/ {userId}: status 0 when the user shows his position to the people nearby. */
    private void isShowPosition(StandInServer.Call call) throws IOException {
        JsonObject position = data.positions.getAsJsonObject(Data.text(call.json(), "userId"));
        if (position != null && position.get("isShowPosition").getAsInt() == 0) {
            call.json(ok(null));
        } else {
            call.json(CampusApi.result(1, "未开启位置分享", null));
        }
    }

    /**
     * POST service/optionIsShowPosition/ {userId, isShowPosition} and service/uploadGeohash/ {userId, lat, lng,
     * hashLength}: the user's share flag or last position.
     */
    private void updatePosition(StandInServer.Call call) throws IOException {
        JsonObject b = call.json();
        String userId = Data.text(b, "userId");
        if (data.personByUserId(userId) == null) {
            call.json(CampusApi.result(-1, "用户不存在", null));
            return;
        }
        JsonObject position = data.positions.getAsJsonObject(userId);
        if (position == null) {
            position = new JsonObject();
            position.addProperty("isShowPosition", 1);
            data.positions.add(userId, position);
        }
        for (String key : new String[] {"isShowPosition", "lat", "lng"}) {
            if (b.has(key)) {
                position.add(key, b.get(key));
            }
        }
        call.json(ok(null));
    }

    /**
     * POST service/getGeohashList/ {userId, lat, lng, hashLength, page (from 1), rows}: the other users who show their
     * position and whose last one lies in the geohash cell of hashLength characters around lat/lng, nearest first
     * -> InfoWinBean list.
     */
    private void nearby(StandInServer.Call call) throws IOException {
        JsonObject b = call.json();
        double lat = b.get("lat").getAsDouble();
        double lng = b.get("lng").getAsDouble();
        int length = b.get("hashLength").getAsInt();
        String cell = geohash(lat, lng, length);
        List<JsonObject> near = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : data.positions.entrySet()) {
            JsonObject position = e.getValue().getAsJsonObject();
            JsonObject person = data.personByUserId(e.getKey());
            if (person == null || e.getKey().equals(Data.text(b, "userId")) || !position.has("lat")
                    || position.get("isShowPosition").getAsInt() != 0) {
                continue;
            }
            double theirLat = position.get("lat").getAsDouble();
            double theirLng = position.get("lng").getAsDouble();
            if (geohash(theirLat, theirLng, length).equals(cell)) {
                JsonObject r = new JsonObject();
                r.addProperty("USER_ID", e.getKey());
                r.addProperty("IM_ACCOUNT", e.getKey());
                r.addProperty("NAME", Data.text(person, "XM"));
                r.add("XBM", person.get("XBM"));
                r.addProperty("ICON", Data.text(person, "ICON"));
                r.addProperty("LATITUDE", theirLat);
                r.addProperty("LONGITUDE", theirLng);
                r.addProperty("GEO_CODE", geohash(theirLat, theirLng, 8));
                r.addProperty("DISTANCE", distance(lat, lng, theirLat, theirLng));
                near.add(r);
            }
        }
        near.sort(Comparator.comparingInt(r -> r.get("DISTANCE").getAsInt()));
        int rows = b.get("rows").getAsInt();
        JsonArray page = new JsonArray();
        for (int i = (b.get("page").getAsInt() - 1) * rows; i >= 0 && i < near.size() && page.size() < rows; i++) {
            page.add(near.get(i));
        }
        call.json(ok(page));
    }

    /** The geohash of a position: length base-32 characters of interleaved longitude and latitude bits. */
    private static String geohash(double lat, double lng, int length) {
        double[] lats = {-90, 90};
        double[] lngs = {-180, 180};
        StringBuilder hash = new StringBuilder();
        int bits = 0;
        int c = 0;
        for (boolean even = true; hash.length() < length; even = !even) {
            double[] range = even ? lngs : lats;
            double mid = (range[0] + range[1]) / 2;
            c <<= 1;
            if ((even ? lng : lat) >= mid) {
                c |= 1;
                range[0] = mid;
            } else {
                range[1] = mid;
            }
            if (++bits == 5) {
                hash.append("0123456789bcdefghjkmnpqrstuvwxyz".charAt(c));
                bits = 0;
                c = 0;
            }
        }
        return hash.toString();
    }

    /** Metres between two positions (haversine). */
    private static int distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
    }
}
