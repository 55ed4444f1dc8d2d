// Part of a stand-in for the app's server, which can't be had: accounts and the version check.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/** The start path: verification code, register, login, reset password, version. */
class AccountRoutes {

    static void register(Map<String, Route> routes) {
        routes.put("0010802", AccountRoutes::phoneCode);
        routes.put("0010101", AccountRoutes::register);
        routes.put("0010102", AccountRoutes::login);
        routes.put("0010108", AccountRoutes::changePassword);
        routes.put("0010812", AccountRoutes::version);
    }

    /**
     * 版本更新 {verName, device} -> VersionBean. Settings (System properties) stand over the seeded
     * version: stubserver.version.versionCode, .versionName, .updateSpot (1 = forced at login) and
     * .updateType; stubserver.apk names a file that is then served as appUrl.
     */
    static JsonElement version(Call c) {
        JsonObject version = c.store.version();
        for (String key : version.keySet()) {
            String value = System.getProperty("stubserver.version." + key);
            if (value != null) {
                version.addProperty(key, value);
            }
        }
        String apk = System.getProperty("stubserver.apk");
        if (apk != null) {
            try {
                version.addProperty("appUrl", c.saveFile(Files.readAllBytes(Paths.get(apk)), apk));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return version;
    }

    /** 获取验证码 {mobile}: the code goes to the mobile's SMS inbox (Store.smsCode). */
    static JsonElement phoneCode(Call c) {
        c.store.sendCode(c.need("mobile"));
        return null;
    }

    /** 注册 {account, passwd, checkCode, mobile} -> RegisterBean */
    static JsonElement register(Call c) {
        String account = c.need("account");
        String passwd = c.need("passwd");
        if (c.store.doctorByPhone(account) != null) {
            throw new Fail("1005", "该手机号已注册");
        }
        if (!c.store.useCode(c.str("mobile"), c.str("checkCode"))) {
            throw new Fail("1004", "验证码错误");
        }
        c.store.addDoctor(account, passwd);
        return new JsonObject();
    }

    /** 登录 {account, passwd} -> LoginBean */
    static JsonElement login(Call c) {
        JsonObject doctor = c.store.doctorByPhone(c.need("account"));
        if (doctor == null) {
            throw new Fail("1002", "账号不存在");
        }
        if (!Store.str(doctor, "password").equals(c.str("passwd"))) {
            throw new Fail("1003", "密码错误");
        }
        return c.store.login(doctor);
    }

    /** 修改密码 {account, passwd, checkCode, mobile} */
    static JsonElement changePassword(Call c) {
        JsonObject doctor = c.store.doctorByPhone(c.need("account"));
        String passwd = c.need("passwd");
        if (doctor == null) {
            throw new Fail("1002", "账号不存在");
        }
        if (!c.store.useCode(c.str("mobile"), c.str("checkCode"))) {
            throw new Fail("1004", "验证码错误");
        }
        c.store.setPassword(doctor, passwd);
        return null;
    }
}
