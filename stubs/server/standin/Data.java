/*
 * Reads one JSON file once, at construction, and loads the bytes of every picture and file it
 * names into memory, resolving each name against the JSON file's own folder. People, accounts and
 * rooms are kept as plain JSON objects in lists, and each lookup scans a list from the front. Seed
 * passwords are kept as plain text, and their MD5 is computed each time it is asked for.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's data, kept in memory and seeded at start from the data file (stubs/server/data.json):
 * students and staff with their plain passwords and profiles (field names as the app's AccountBean reads them; a
 * student's login name is XH, a staff member's GH), departments (DWH) and classes (BJDM), services, pictures and
 * other files such as app packages (name -> file beside the data file), the current splash and login pictures, the
 * tips of the login screen, the app version, the IM relations (attentions), subscription accounts, group rooms and
 * the IM server's own XMPP account. Endpoints read and change it under its lock.
 */
final class Data {
    final int companyId;
    /** The IM server's own XMPP account (XmppSender), registered on prosody like the IM users. */
    final String systemUserId;
    final JsonObject version;
    final List<JsonObject> people = new ArrayList<>();
    final Map<String, JsonObject> departments = new LinkedHashMap<>();
    final Map<String, JsonObject> classes = new LinkedHashMap<>();
    final List<JsonObject> services = new ArrayList<>();
    final JsonObject often;
    /** The Services tab (ServiceApi): banners, service types, the current season, links by id. */
    final JsonObject serviceTab;
    /** The IM's subscription (public) accounts: {userId, nickName, description, userType 2, mpType}. */
    final List<JsonObject> publicAccounts = new ArrayList<>();
    final List<JsonObject> attentions = new ArrayList<>();
    final List<JsonObject> rooms = new ArrayList<>();
    /** People nearby: userId -> {isShowPosition (0 shown), lat, lng of the last uploaded position}. */
    final JsonObject positions;
    /** The IM server's stored chat messages ("imGroups".chatMessages): {from, to | room (jid), type, content, timeSend (s), packetId}. */
    final List<JsonObject> chatMessages = new ArrayList<>();
    final Map<String, byte[]> pictures = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final byte[] placeholder;
    String splashPicture;
    String loginPicture;
    final JsonArray loginTips;
    final JsonArray passwordTips;
    /** The personal centre's seed: provinces, plates, invoices, iceContacts (userId -> contact). */
    final JsonObject personal;
    /** The alumni circle (AlumniApi): users, types, speaks, comments, praises, follows; its pictures by name. */
    final JsonObject alumni;
    final Map<String, byte[]> alumniPictures = new LinkedHashMap<>();

    Data(String file) throws IOException {
        Path path = Paths.get(file);
        Path dir = path.toAbsolutePath().getParent();
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(path), StandardCharsets.UTF_8)).getAsJsonObject();
        companyId = root.get("companyId").getAsInt();
        systemUserId = text(root, "imSystemUserId");
        version = root.getAsJsonObject("version");
        for (JsonElement e : root.getAsJsonArray("students")) {
            people.add(e.getAsJsonObject());
        }
        for (JsonElement e : root.getAsJsonArray("staff")) {
            people.add(e.getAsJsonObject());
        }
        for (JsonElement e : root.getAsJsonArray("departments")) {
            departments.put(e.getAsJsonObject().get("DWH").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : root.getAsJsonArray("classes")) {
            classes.put(e.getAsJsonObject().get("BJDM").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : root.getAsJsonArray("services")) {
            services.add(e.getAsJsonObject());
        }
        often = root.getAsJsonObject("often");
        for (JsonElement e : root.getAsJsonArray("publicAccounts")) {
            publicAccounts.add(e.getAsJsonObject());
        }
        for (JsonElement e : root.getAsJsonArray("attentions")) {
            attentions.add(e.getAsJsonObject());
        }
        for (JsonElement e : root.getAsJsonArray("rooms")) {
            rooms.add(e.getAsJsonObject());
        }
        positions = root.getAsJsonObject("positions");
        for (JsonElement e : root.getAsJsonObject("imGroups").getAsJsonArray("chatMessages")) {
            chatMessages.add(e.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("pictures").entrySet()) {
            pictures.put(e.getKey(), Files.readAllBytes(dir.resolve(e.getValue().getAsString())));
        }
        serviceTab = root.getAsJsonObject("serviceTab");
        for (Map.Entry<String, JsonElement> e : serviceTab.getAsJsonObject("pictures").entrySet()) {
            pictures.put(e.getKey(), Files.readAllBytes(dir.resolve(e.getValue().getAsString())));
        }
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("files").entrySet()) {
            files.put(e.getKey(), Files.readAllBytes(dir.resolve(e.getValue().getAsString())));
        }
        placeholder = Files.readAllBytes(dir.resolve(root.get("placeholder").getAsString()));
        splashPicture = text(root, "splashPicture");
        loginPicture = text(root, "loginPicture");
        loginTips = root.getAsJsonArray("loginTips");
        passwordTips = root.getAsJsonArray("passwordTips");
        personal = root.getAsJsonObject("personal");
        alumni = root.getAsJsonObject("alumni");
        for (Map.Entry<String, JsonElement> e : alumni.getAsJsonObject("pictures").entrySet()) {
            alumniPictures.put(e.getKey(), Files.readAllBytes(dir.resolve(e.getValue().getAsString())));
        }
    }

    /** The person whose login name (XH of a student, GH of a staff member) is the given one. */
    JsonObject personByLoginName(String name) {
        for (JsonObject p : people) {
            if (name != null && name.equals(loginName(p))) {
                return p;
            }
        }
        return null;
    }

    JsonObject personByUserId(String userId) {
        for (JsonObject p : people) {
            if (p.get("USER_ID").getAsString().equals(userId)) {
                return p;
            }
        }
        return null;
    }

    JsonObject publicAccount(String userId) {
        for (JsonObject a : publicAccounts) {
            if (a.get("userId").getAsString().equals(userId)) {
                return a;
            }
        }
        return null;
    }

    static boolean isStudent(JsonObject p) {
        int identity = p.get("IDENTITY").getAsInt();
        return identity == 1101 || identity == 1102;
    }

    /** KEY_ID: the student number (XH) of a student, the staff number (GH) of a staff member. */
    static String loginName(JsonObject p) {
        return text(p, isStudent(p) ? "XH" : "GH");
    }

    /**
     * The profile as the campus API sends it (AccountBean's fields): the stored fields without the password, with
     * KEY_ID and IM_ACCOUNT, and the names of the class (BJMC) and department (DWH, DWMC, also as ORGANIZATION_NAME,
     * the unit that AddfriendAdapter shows) looked up in the data.
     */
    JsonObject profile(JsonObject p) {
        JsonObject a = p.deepCopy();
        a.remove("password");
        a.remove("passwordMd5");
        a.addProperty("KEY_ID", loginName(p));
        a.addProperty("IM_ACCOUNT", text(p, "USER_ID"));
        JsonObject c = classes.get(text(p, "BJDM"));
        if (c != null) {
            a.addProperty("BJMC", text(c, "BJMC"));
            a.addProperty("DWH", text(c, "DWH"));
        }
        JsonObject d = departments.get(text(a, "DWH"));
        if (d != null) {
            a.addProperty("DWMC", text(d, "DWMC"));
            a.addProperty("ORGANIZATION_NAME", text(d, "DWMC"));
        }
        return a;
    }

    /** MD5 of the person's password: the plain seed one, or the MD5 a password change stored. */
    static String passwordMd5(JsonObject p) {
        return p.has("passwordMd5") ? text(p, "passwordMd5") : md5(text(p, "password"));
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Lower-case hex MD5 of the UTF-8 bytes, as the app sends passwords. */
    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
