package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * The personal centre's part of the campus API: the user's own fields (password, phone, avatar), the emergency
 * contact, licence plates with their provinces and the invoice titles, kept in Data (the users and the "personal"
 * seed). Answers are MyHttpResult {status, msg, result} in the shapes the screens read: bean.ShowEmergencyBean,
 * personal.http.CarNumberBean, provinceBean and InvoiceBean. Adding a plate answers status 1 as addLicensePlate
 * expects; the other calls 0 for ok and -1 with a message otherwise.
 */
final class PersonalApi {
    private final Data data;

    PersonalApi(Data data) {
        this.data = data;
    }

    /** Serves the path if it is one of the personal centre's; false otherwise. Called under the data's lock. */
    boolean handle(StandInServer.Call call, String path) throws IOException {
        String[] p = path.split("/");
        if (path.equals("user/updatePassWordV2")) {
            updatePassword(call);
        } else if (path.equals("user/updateTel/")) {
            updateTel(call);
        } else if (p.length == 3 && path.startsWith("files/upload/")) {
            upload(call);
        } else if (path.equals("user/updateIcon/")) {
            updateIcon(call);
        } else if (p.length == 3 && path.startsWith("user/getIceContactTelByUserId/")) {
            iceContact(call, p[2]);
        } else if (path.equals("user/updateIceContactTel/")) {
            updateIceContact(call);
        } else if (path.equals("plateNumber/getListPlateNumber")) {
            plates(call);
        } else if (path.equals("plateNumber/addPlateNumber")) {
            addPlate(call);
        } else if (path.equals("plateNumber/deletePlateNumber")) {
            deletePlate(call);
        } else if (path.equals("plateNumber/getListProvince")) {
            call.json(CampusApi.result(0, "成功", data.personal.getAsJsonArray("provinces")));
        } else if (path.equals("invoice/findInvoiceTitle")) {
            call.json(CampusApi.result(0, "成功", data.personal.getAsJsonArray("invoices")));
        } else {
            return false;
        }
        return true;
    }

    /** POST user/updatePassWordV2 {userId, oldPassword, newPassword} (both MD5): login then takes the new one. */
    private void updatePassword(StandInServer.Call call) throws IOException {
        JsonObject b = call.json();
        JsonObject person = data.personByUserId(Data.text(b, "userId"));
        String oldMd5 = Data.text(b, "oldPassword");
        String newMd5 = Data.text(b, "newPassword");
        if (person == null || oldMd5 == null || !Data.passwordMd5(person).equalsIgnoreCase(oldMd5)) {
            call.json(CampusApi.result(-1, "原密码错误", null));
        } else if (newMd5 == null || !newMd5.matches("[0-9a-fA-F]{32}")) {
            call.json(CampusApi.result(-1, "新密码格式不正确", null));
        } else {
            person.remove("password");
            person.addProperty("passwordMd5", newMd5.toLowerCase());
            call.json(CampusApi.result(0, "密码修改成功，请重新登录", null));
        }
    }

    /** POST user/updateTel/ {userId, tel}. */
    private void updateTel(StandInServer.Call call) throws IOException {
        JsonObject b = call.json();
        JsonObject person = data.personByUserId(Data.text(b, "userId"));
        String tel = Data.text(b, "tel");
        if (person == null || tel == null || !tel.matches("1\\d{10}")) {
            call.json(CampusApi.result(-1, "手机号码不正确", null));
            return;
        }
        person.addProperty("TEL", tel);
        call.json(CampusApi.result(0, "手机号码修改成功", null));
    }

    /** POST files/upload/{usage}, multipart part "file": kept as a picture; result [file name]. */
    private void upload(StandInServer.Call call) throws IOException {
        byte[] file = filePart(call);
        if (file == null || file.length == 0) {
            call.json(CampusApi.result(-1, "没有上传文件", null));
            return;
        }
        String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
        data.pictures.put(name, file);
        JsonArray r = new JsonArray();
        r.add(name);
        call.json(CampusApi.result(0, "上传成功", r));
    }

    /** POST user/updateIcon/ {userId, icon}: icon is a name files/upload gave. */
    private void updateIcon(StandInServer.Call call) throws IOException {
        JsonObject b = call.json();
        JsonObject person = data.personByUserId(Data.text(b, "userId"));
        String icon = Data.text(b, "icon");
        if (person == null || icon == null || !data.pictures.containsKey(icon)) {
            call.json(CampusApi.result(-1, "头像修改失败", null));
            return;
        }
        person.addProperty("ICON", icon);
        call.json(CampusApi.result(0, "头像修改成功", null));
    }

    /** GET user/getIceContactTelByUserId/{userId} -> ShowEmergencyBean, -1 when none is set. */
    private void iceContact(StandInServer.Call call, String userId) throws IOException {
        JsonObject c = data.personal.getAsJsonObject("iceContacts").getAsJsonObject(userId);
        if (c == null) {
            call.json(CampusApi.result(-1, "暂时没有设置联系人哦", null));
        } else {
            call.json(CampusApi.result(0, "成功", c));
        }
    }

    /** POST user/updateIceContactTel/ {userId, iceContactName, iceContactTel}. */
    private void updateIceContact(StandInServer.Call call) throws IOException {
        JsonObject b = call.json();
        String userId = Data.text(b, "userId");
        String name = Data.text(b, "iceContactName");
        String tel = Data.text(b, "iceContactTel");
        if (data.personByUserId(userId) == null || name == null || name.trim().isEmpty() || tel == null
                || tel.trim().isEmpty()) {
            call.json(CampusApi.result(-1, "请填写联系人姓名和电话", null));
            return;
        }
        JsonObject c = new JsonObject();
        c.addProperty("ICE_CONTACT_NAME", name.trim());
        c.addProperty("ICE_CONTACT_TEL", tel.trim());
        data.personal.getAsJsonObject("iceContacts").add(userId, c);
        call.json(CampusApi.result(0, "紧急联系人已保存", null));
    }

    /** POST plateNumber/getListPlateNumber {userId} -> [CarNumberBean {id, platenumber, is_newenergy}]. */
    private void plates(StandInServer.Call call) throws IOException {
        String userId = Data.text(call.json(), "userId");
        JsonArray list = new JsonArray();
        for (JsonElement e : data.personal.getAsJsonArray("plates")) {
            JsonObject plate = e.getAsJsonObject();
            if (plate.get("userId").getAsString().equals(userId)) {
                JsonObject c = plate.deepCopy();
                c.remove("userId");
                list.add(c);
            }
        }
        call.json(CampusApi.result(0, "成功", list));
    }

    /** POST plateNumber/addPlateNumber {userId, plateNumber, isNewenergy "0" new energy / "1" fuel}: status 1 ok. */
    private void addPlate(StandInServer.Call call) throws IOException {
        JsonObject b = call.json();
        String userId = Data.text(b, "userId");
        String number = Data.text(b, "plateNumber");
        String energy = Data.text(b, "isNewenergy");
        if (data.personByUserId(userId) == null || number == null || !("0".equals(energy) || "1".equals(energy))
                || !provinces().contains(number.substring(0, Math.min(1, number.length())))
                || !number.substring(1).matches("[A-Z0-9]{" + ("0".equals(energy) ? 7 : 6) + "}")) {
            call.json(CampusApi.result(-1, "车牌号码不正确", null));
            return;
        }
        int max = 0;
        for (JsonElement e : data.personal.getAsJsonArray("plates")) {
            JsonObject plate = e.getAsJsonObject();
            if (plate.get("platenumber").getAsString().equals(number)) {
                call.json(CampusApi.result(-1, "该车牌已被绑定", null));
                return;
            }
            max = Math.max(max, plate.get("id").getAsInt());
        }
        JsonObject plate = new JsonObject();
        plate.addProperty("id", String.valueOf(max + 1));
        plate.addProperty("userId", userId);
        plate.addProperty("platenumber", number);
        plate.addProperty("is_newenergy", Integer.parseInt(energy));
        data.personal.getAsJsonArray("plates").add(plate);
        call.json(CampusApi.result(1, "添加成功", null));
    }

    /** POST plateNumber/deletePlateNumber {id}. */
    private void deletePlate(StandInServer.Call call) throws IOException {
        String id = Data.text(call.json(), "id");
        for (Iterator<JsonElement> it = data.personal.getAsJsonArray("plates").iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("id").getAsString().equals(id)) {
                it.remove();
                call.json(CampusApi.result(0, "删除成功", null));
                return;
            }
        }
        call.json(CampusApi.result(-1, "没有这张车牌", null));
    }

    private List<String> provinces() {
        List<String> r = new ArrayList<>();
        for (JsonElement e : data.personal.getAsJsonArray("provinces")) {
            r.add(e.getAsJsonObject().get("province_name").getAsString());
        }
        return r;
    }

    /** The bytes of the multipart part named "file" (ISO-8859-1 keeps each byte as one char). */
    private static byte[] filePart(StandInServer.Call call) throws IOException {
        String type = String.valueOf(call.ex.getRequestHeaders().getFirst("Content-Type"));
        int i = type.indexOf("boundary=");
        if (i < 0) {
            return null;
        }
        String boundary = "--" + type.substring(i + 9).replace("\"", "");
        String body = new String(call.body(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("name=\"file\"")) {
                String content = part.substring(head + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }
}
