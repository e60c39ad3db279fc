/*
 * Keeps login and profile details as separate entries in the private SharedPreferences file
 * "user". Each field has one save method and usually a matching get method, all routed through a
 * few private helpers. Strings read back as "" and ints as 0 when never saved, so callers get
 * defaults rather than null. Saves use apply, so a later read in the same process sees the new
 * value at once while the disk write happens in the background. Fields are stored one by one, so a
 * new login overwrites only the keys it saves and leaves the others in place.
 */
package com.norlatro.zhcccus.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录信息缓存：全部存在 SharedPreferences 文件 "user" 中。
 * 清空该文件（SplashActivity.returnLogin）即退出登录。
 */
public class LoginUtils {

    private static final String FILE_NAME = "user";

    /**
     * Every call looks the file up by name. The framework hands back the same instance for the
     * same name, so all helpers share one in-memory copy.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static void putString(Context context, String key, String value) {
        // apply returns at once and never reports a failed disk write, but the value is already
        // visible to getString.
        sp(context).edit().putString(key, value).apply();
    }

    private static String getString(Context context, String key) {
        // A missing key reads as an empty string. Callers can't tell a field that was never saved
        // from one saved as empty.
        return sp(context).getString(key, "");
    }

    private static void putInt(Context context, String key, int value) {
        // Keys saved as ints must be read as ints. Reading a key with the wrong type, such as
        // getString on "XBM", throws ClassCastException.
        sp(context).edit().putInt(key, value).apply();
    }

    private static int getInt(Context context, String key) {
        // A missing key reads as 0, which is a real value for some fields.
        return sp(context).getInt(key, 0);
    }

    /** 登录账号 */
    public static void saveAccontId(Context context, String account) {
        // The key "account" is shared with getAccount. The key strings in a save/get pair must
        // stay identical, or reads fall back to "".
        putString(context, "account", account);
    }

    public static String getAccount(Context context) {
        return getString(context, "account");
    }

    /** MD5 后的密码，用于自动登录 */
    public static void savePaaword(Context context, String password) {
        // Stored exactly as passed in. No hashing happens here, so the caller decides what form
        // the value takes.
        putString(context, "password", password);
    }

    public static String getPaaword(Context context) {
        return getString(context, "password");
    }

    /** 明文密码，用于回填登录框 */
    public static void saveNPasssword(Context context, String password) {
        // Kept under its own key "nPassword", separate from "password". Updating one doesn't
        // change the other.
        putString(context, "nPassword", password);
    }

    public static String getNPasssword(Context context) {
        return getString(context, "nPassword");
    }

    public static void saveIsFirst(Context context, boolean isFirst) {
        // Written with putBoolean directly, since the private helpers only cover strings and ints.
        sp(context).edit().putBoolean("isFirst", isFirst).apply();
    }

    public static void saveUserId(Context context, String userId) {
        putString(context, "userId", userId);
    }

    public static String getUserId(Context context) {
        return getString(context, "userId");
    }

    public static void saveKeyId(Context context, String keyId) {
        putString(context, "keyId", keyId);
    }

    public static void saveIM_ACCOUNT(Context context, String imAccount) {
        putString(context, "IM_ACCOUNT", imAccount);
    }

    public static String getIM_ACCOUNT(Context context) {
        return getString(context, "IM_ACCOUNT");
    }

    /** IM 的 access_token */
    public static void saveToken(Context context, String token) {
        putString(context, "token", token);
    }

    public static String getToken(Context context) {
        return getString(context, "token");
    }

    public static void saveSessionToken(Context context, String sessionToken) {
        putString(context, "sessionToken", sessionToken);
    }

    public static void saveImNickName(Context context, String nickName) {
        putString(context, "imNickName", nickName);
    }

    public static void saveCompanyID(Context context, int companyId) {
        putInt(context, "companyId", companyId);
    }

    public static void saveExpressIn(Context context, long expiresIn) {
        // Written with putLong so the full long range is kept. An int helper would not fit it.
        sp(context).edit().putLong("expiresIn", expiresIn).apply();
    }

    public static void saveIcon(Context context, String icon) {
        putString(context, "icon", icon);
    }

    public static String getIcon(Context context) {
        return getString(context, "icon");
    }

    public static void removeIcon(Context context) {
        // Removes the key instead of writing "", though getIcon returns "" either way.
        sp(context).edit().remove("icon").apply();
    }

    /** 头像保存时间，作为 Glide 的缓存签名 */
    public static void saveSystemTime(Context context, String time) {
        // Kept as text, so any formatting or parsing of the time is left to callers.
        putString(context, "systemTime", time);
    }

    public static String getSystemTime(Context context) {
        return getString(context, "systemTime");
    }

    public static void saveUserName(Context context, String userName) {
        putString(context, "userName", userName);
    }

    public static String getUserName(Context context) {
        return getString(context, "userName");
    }

    public static void saveAlumniNickName(Context context, String nickName) {
        putString(context, "alumniNickName", nickName);
    }

    public static String getAlumniNickName(Context context) {
        return getString(context, "alumniNickName");
    }

    public static void saveTel(Context context, String tel) {
        putString(context, "tel", tel);
    }

    public static String getTel(Context context) {
        return getString(context, "tel");
    }

    /** 登录接口返回的 AccountBean（JSON） */
    public static void saveLoginResult(Context context, String json) {
        // Stores the raw JSON text as-is; reading it back gives the same string, and parsing it is
        // up to the caller.
        putString(context, "loginResult", json);
    }

    public static String getLoginResult(Context context) {
        return getString(context, "loginResult");
    }

    /** 最近一次登录的状态码（0/100/101/102） */
    public static void saveLoginCode(Context context, int code) {
        putInt(context, "loginCode", code);
    }

    public static int getLoginCode(Context context) {
        // Returns 0 both when code 0 was saved and when nothing was saved, so the two cases look
        // the same.
        return getInt(context, "loginCode");
    }

    /** 1 学生，2 教职工 */
    public static void saveIdentitat(Context context, int identitat) {
        putInt(context, "identitat", identitat);
    }

    public static int getIdentitat(Context context) {
        // Reads 0 when never saved, which is neither of the two documented values.
        return getInt(context, "identitat");
    }

    /** 身份代码，如 1101/1102 为学生 */
    public static void saveIdentitatId(Context context, int identityId) {
        // Stored under "identitatId" while the parameter is named identityId. Only the key string
        // has to match getIdentitatId.
        putInt(context, "identitatId", identityId);
    }

    public static int getIdentitatId(Context context) {
        return getInt(context, "identitatId");
    }

    public static void saveIdentityName(Context context, String identityName) {
        putString(context, "identityName", identityName);
    }

    public static String getIdentityName(Context context) {
        return getString(context, "identityName");
    }

    /** 1 学生，2 教职工 */
    public static void saveType(Context context, int type) {
        // Kept separately from "identitat" even though both use 1 and 2. Saving one leaves the
        // other as it was.
        putInt(context, "type", type);
    }

    public static int getType(Context context) {
        return getInt(context, "type");
    }

    /** 性别码 */
    public static void saveXBM(Context context, int xbm) {
        // Stored as an int, while the related codes XQM and NJH are strings. Each getter has to
        // use the matching type.
        putInt(context, "XBM", xbm);
    }

    public static int getXBM(Context context) {
        return getInt(context, "XBM");
    }

    /** 校区码 */
    public static void saveXQM(Context context, String xqm) {
        // Stored as a string, unlike XBM. getXQM reads it with the string helper, so the types
        // match.
        putString(context, "XQM", xqm);
    }

    public static String getXQM(Context context) {
        return getString(context, "XQM");
    }

    /** 校区名称 */
    public static void saveXQMC(Context context, String xqmc) {
        putString(context, "XQMC", xqmc);
    }

    /** 学号 */
    public static void saveStudentId(Context context, String studentId) {
        putString(context, "studentId", studentId);
    }

    public static String getStudentId(Context context) {
        return getString(context, "studentId");
    }

    /** 年级号 */
    public static void saveNJH(Context context, String njh) {
        putString(context, "NJH", njh);
    }

    public static String getNJH(Context context) {
        return getString(context, "NJH");
    }

    public static void saveIdCard(Context context, String idCard) {
        putString(context, "idCard", idCard);
    }

    public static String getIdCard(Context context) {
        return getString(context, "idCard");
    }

    /** 班级代码 */
    public static void saveBJDM(Context context, String bjdm) {
        putString(context, "BJDM", bjdm);
    }

    public static String getBJDM(Context context) {
        return getString(context, "BJDM");
    }

    /** 班级名称 */
    public static void saveBJMC(Context context, String bjmc) {
        putString(context, "BJMC", bjmc);
    }

    public static String getBJMC(Context context) {
        return getString(context, "BJMC");
    }

    /** 考生号 */
    public static void saveKSH(Context context, String ksh) {
        putString(context, "KSH", ksh);
    }

    public static String getKSH(Context context) {
        return getString(context, "KSH");
    }

    /** 存 AccountBean.YQH，请求时以 "YQH" 发送 */
    public static void saveYHQ(Context context, String yqh) {
        // The method names say YHQ, but the key is "YQH". getYHQ reads the same key, so the pair
        // stays consistent.
        putString(context, "YQH", yqh);
    }

    public static String getYHQ(Context context) {
        return getString(context, "YQH");
    }

    /** 单位名称 */
    public static void saveDWMC(Context context, String dwmc) {
        putString(context, "DWMC", dwmc);
    }

    public static String getDWMC(Context context) {
        return getString(context, "DWMC");
    }

    /** 单位号 */
    public static void saveDWH(Context context, String dwh) {
        putString(context, "DWH", dwh);
    }

    public static String getDWH(Context context) {
        return getString(context, "DWH");
    }

    /** 工号 */
    public static void saveGH(Context context, String gh) {
        putString(context, "GH", gh);
    }

    public static String getGH(Context context) {
        return getString(context, "GH");
    }

    /** 用户号 */
    public static void saveYHH(Context context, String yhh) {
        putString(context, "YHH", yhh);
    }

    /** 是否陌生人："1" 陌生人，"0" 好友 */
    public static void saveStranger(Context context, String imAccount, String isStranger) {
        // One entry per IM account. Account "abc" is stored under "stranger_abc"; a null account
        // gives "stranger_null".
        putString(context, "stranger_" + imAccount, isStranger);
    }
}
