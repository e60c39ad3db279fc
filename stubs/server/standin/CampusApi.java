package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the campus REST API (http://app.campus.example/combfream/rest/ and
 * https://app.school.example/combfream/rest/, the retrofit interfaces network.HttpImpl and
 * AlumniCircle.http.httpService): JSON bodies in, MyHttpResult {status, msg, result} out. Status meanings follow the
 * callers: user/loginV2 and files/checkUpdate 0 ok, 100 forced update, 101 optional update, others an error with msg;
 * the picture checks 1 a new picture (result [{icon}]), 2 back to the app's own picture, 0 unchanged; the tips 1 ok.
 */
final class CampusApi {
    static final String ROOT = "/combfream/rest/";
    /** Where the app downloads a package (MyHttpHelper.getFileDownLoad). */
    static final String DOWNLOAD_URL = "http://app.campus.example/combfream/rest/files/downloadApk/";

    private final Data data;

    CampusApi(Data data) {
        this.data = data;
    }

    void handle(StandInServer.Call call, String path) throws IOException {
        String[] p = path.split("/");
        synchronized (data) {
            if (path.equals("user/loginV2")) {
                login(call);
            } else if (path.equals("service/checkStartDiagram")) {
                checkPicture(call, data.splashPicture);
            } else if (path.equals("service/checkLoginBackground")) {
                checkPicture(call, data.loginPicture);
            } else if (path.equals("service/getLoginTips")) {
                call.json(result(1, "成功", data.loginTips));
            } else if (path.equals("service/getChangePassword")) {
                passwordTips(call);
            } else if (path.equals("user/updateMobileToken/")) {
                register(call, "mobileToken");
            } else if (path.equals("user/updateJpushTags/")) {
                register(call, "jpushTags");
            } else if (p.length == 5 && path.startsWith("files/pictures/")) {
                byte[] b = data.pictures.get(p[2]);
                call.bytes(200, b != null ? b : data.placeholder);
            } else if (p.length == 3 && path.startsWith("files/downloadApk/")) {
                byte[] b = data.files.get(p[2]);
                if (b != null) {
                    call.bytes(200, b);
                } else {
                    call.notFound();
                }
            } else if (p.length == 5 && path.startsWith("files/checkUpdate/")) {
                checkUpdate(call, Integer.parseInt(p[2]));
            } else if (new ServiceApi(data).handle(call, p)) {
                // the Services tab
            } else if (new PersonalApi(data).handle(call, path)) {
                // served by the personal centre's part
            } else if (new ContactApi(data).handle(call, path)) {
                // the address book
            } else {
                call.notFound();
            }
        }
    }

    static JsonObject result(int status, String msg, JsonElement result) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("msg", msg);
        r.add("result", result);
        return r;
    }

    /** POST user/loginV2 {username, password (MD5), version_name, version_code, client_type} -> AccountBean. */
    private void login(StandInServer.Call call) throws IOException {
        JsonObject b = call.json();
        JsonObject person = data.personByLoginName(Data.text(b, "username"));
        String md5 = Data.text(b, "password");
        if (person == null || md5 == null || !Data.passwordMd5(person).equalsIgnoreCase(md5)) {
            call.json(result(-1, "用户名或密码错误", null));
            return;
        }
        int versionCode = b.has("version_code") ? b.get("version_code").getAsInt() : 0;
        if (versionCode < data.version.get("MIN_VERSION_CODE").getAsInt()) {
            JsonObject r = new JsonObject();
            r.add("VERSION", versionBean());
            call.json(result(100, "当前版本过低，请更新后登录", r));
            return;
        }
        JsonObject account = data.profile(person);
        account.addProperty("SESSION_TOKEN", UUID.randomUUID().toString().replace("-", ""));
        if (versionCode < data.version.get("VERSION_CODE").getAsInt()) {
            account.add("VERSION", versionBean());
            call.json(result(101, "登录成功，有新版本", account));
        } else {
            call.json(result(0, "登录成功", account));
        }
    }

    /** AccountBean.VERSIONBean of the current app version. */
    private JsonObject versionBean() {
        JsonObject v = data.version;
        JsonObject r = new JsonObject();
        r.add("FILE_NAME", v.get("FILE_NAME"));
        r.add("CONTENT", v.get("CONTENT"));
        r.addProperty("LINK", DOWNLOAD_URL + v.get("FILE_NAME").getAsString());
        r.add("VERSION_CODE", v.get("VERSION_CODE"));
        r.add("UPLOAD_TYPE", v.get("UPLOAD_TYPE"));
        r.add("CLIENT_TYPE", v.get("CLIENT_TYPE"));
        return r;
    }

    /** GET files/checkUpdate/{version_code}/{client_type}/{type} -> UpdateBean {CONTENT, LINK, VERSION_CODE, FILE_NAME}. */
    private void checkUpdate(StandInServer.Call call, int versionCode) throws IOException {
        JsonObject v = data.version;
        if (versionCode >= v.get("VERSION_CODE").getAsInt()) {
            call.json(result(0, "已是最新版本", null));
            return;
        }
        JsonObject u = new JsonObject();
        u.add("CONTENT", v.get("CONTENT"));
        u.addProperty("LINK", DOWNLOAD_URL + v.get("FILE_NAME").getAsString());
        u.addProperty("VERSION_CODE", v.get("VERSION_CODE").getAsString());
        u.add("FILE_NAME", v.get("FILE_NAME"));
        if (versionCode < v.get("MIN_VERSION_CODE").getAsInt()) {
            call.json(result(100, "当前版本过低，请更新", u));
        } else {
            call.json(result(101, "发现新版本 " + v.get("VERSION_NAME").getAsString(), u));
        }
    }

    /**
     * POST service/checkStartDiagram and service/checkLoginBackground: the body (pictureBody) names the picture the
     * app holds; the answer says whether the server's current picture is another one.
     */
    private void checkPicture(StandInServer.Call call, String current) throws IOException {
        String held = null;
        for (Map.Entry<String, JsonElement> e : call.json().entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                held = e.getValue().getAsString();
                break;
            }
        }
        if (current == null) {
            call.json(result(2, "使用默认图片", null));
        } else if (current.equals(held)) {
            call.json(result(0, "图片未更新", null));
        } else {
            JsonObject picture = new JsonObject();
            picture.addProperty("icon", current);
            JsonArray list = new JsonArray();
            list.add(picture);
            call.json(result(1, "图片已更新", list));
        }
    }

    /**
     * POST user/updateMobileToken/ {userId, mobileToken} and user/updateJpushTags/ {userId, jpushTags} (at each main
     * start): the device's push token and push tags are kept on the person, so the profile answers carry them.
     */
    private void register(StandInServer.Call call, String field) throws IOException {
        JsonObject b = call.json();
        JsonObject person = data.personByUserId(Data.text(b, "userId"));
        if (person == null) {
            call.json(result(-1, "用户不存在", null));
            return;
        }
        person.add(field, b.get(field));
        call.json(result(0, "成功", null));
    }

    /** POST service/getChangePassword {applicationType} -> [loginPasswordBean {opendtype, content, url}]. */
    private void passwordTips(StandInServer.Call call) throws IOException {
        JsonObject b = call.json();
        JsonArray list = new JsonArray();
        for (JsonElement e : data.passwordTips) {
            if (e.getAsJsonObject().get("applicationType").equals(b.get("applicationType"))) {
                list.add(e);
            }
        }
        if (list.size() == 0) {
            call.json(result(-1, "没有找回密码的说明", null));
        } else {
            call.json(result(1, "成功", list));
        }
    }
}
