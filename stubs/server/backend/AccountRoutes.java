// The account side of the backend replacement: registration and password reset with a code that it logs instead of
// sending an SMS, password change, the account's data and nickname, WeChat login, bind and unbind (WeChat's own
// server is not here: a test hands out the authorization code that WeChat would give the app), account deletion,
// feedback and the update package that getCurrentVersion points at.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class AccountRoutes {

    /** A WeChat user as WeChat's server would describe them to the backend for an authorization code. */
    public static final class WeChatUser {
        public final String openid;
        public final String nickname;
        public final String city;
        public final String sex;

        WeChatUser(String openid, String nickname, String city, String sex) {
            this.openid = openid;
            this.nickname = nickname;
            this.city = city;
            this.sex = sex;
        }
    }

    /** A feedback the backend received. */
    public static final class Feedback {
        public final String phone;
        public final String content;
        public final String contact;
        public final List<String> photos;

        Feedback(String phone, String content, String contact, List<String> photos) {
            this.phone = phone;
            this.content = content;
            this.contact = contact;
            this.photos = photos;
        }
    }

    /** Each backend's state of this area, apart from the next test's backend. */
    private static final Map<Backend, AccountRoutes> STATE = Collections.synchronizedMap(new WeakHashMap<>());

    private final Backend b;
    private final Random random = new Random();
    /** The last code sent to a phone, per purpose ("register", "reset"). */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** The last code the log shows for a phone. */
    private final Map<String, String> sms = new ConcurrentHashMap<>();
    /** Phones whose code was checked, per purpose: they may now set a password. */
    private final Map<String, Boolean> verified = new ConcurrentHashMap<>();
    /** Authorization codes that WeChat handed out and the backend has not exchanged yet. */
    private final Map<String, WeChatUser> weChatCodes = new ConcurrentHashMap<>();
    private final List<Feedback> feedback = Collections.synchronizedList(new ArrayList<>());

    private AccountRoutes(Backend b) {
        this.b = b;
    }

    static void register(Backend b) {
        AccountRoutes a = new AccountRoutes(b);
        STATE.put(b, a);

        b.open("/app/user/register/getPhoneInfo",
                (p, u) -> b.ok(b.obj("phoneInfo", b.obj("isRegister", b.accounts.containsKey(phone(p)) ? 1 : 0))));
        b.open("/app/user/register/sendCode", (p, u) -> {
            if (b.accounts.containsKey(phone(p))) {
                return b.fail(500, "该手机号已注册");
            }
            return a.sendCode("register", phone(p));
        });
        b.open("/app/user/register/checkCode", (p, u) -> a.checkCode("register", p));
        b.open("/app/user/register/saveUser", a::saveUser);

        b.open("/app/user/sendCode", (p, u) -> {
            if (!b.accounts.containsKey(phone(p))) {
                return b.fail(500, "该手机号未注册");
            }
            return a.sendCode("reset", phone(p));
        });
        b.open("/app/user/checkCode", (p, u) -> a.checkCode("reset", p));
        b.open("/app/user/forgotPassword-v2", (p, u) -> {
            String error = a.newPasswordError(p);
            if (error != null) {
                return b.fail(500, error);
            }
            if (a.verified.remove("reset:" + phone(p)) == null) {
                return b.fail(500, "请先验证手机号");
            }
            Backend.Account account = b.accounts.get(phone(p));
            account.password = p.get("password");
            account.token = null;
            return b.ok(null);
        });

        b.auth("/app/assign/user/updatePassword-v3", (p, u) -> {
            String error = a.newPasswordError(p);
            if (error != null) {
                return b.fail(500, error);
            }
            u.password = p.get("password");
            return b.ok(null);
        });
        b.auth("/app/assign/user/getAppUserInfo",
                (p, u) -> b.ok(b.obj("user", b.obj("phone", u.phone, "wxId", u.wxId, "nickName", u.nickName))));
        b.auth("/app/assign/user/updateAppUserName", (p, u) -> {
            String name = p.getOrDefault("nickName", "").trim();
            if (name.isEmpty() || name.length() > 32) {
                return b.fail(500, "昵称长度为1到32个字符");
            }
            u.nickName = name;
            return b.ok(null);
        });

        b.open("/app/user/wx/login", (p, u) -> {
            WeChatUser wx = a.weChatCodes.remove(p.getOrDefault("code", ""));
            if (wx == null) {
                return b.fail(500, "微信授权已失效");
            }
            for (Backend.Account account : b.accounts.values()) {
                if (wx.openid.equals(account.wxId)) {
                    return b.signIn(account);
                }
            }
            // no account has this WeChat yet: the app registers one with it
            return b.ok(b.obj("wxUser", wx));
        });
        b.auth("/app/assign/user/boundWx", (p, u) -> {
            WeChatUser wx = a.weChatCodes.remove(p.getOrDefault("code", ""));
            if (wx == null) {
                return b.fail(500, "微信授权已失效");
            }
            for (Backend.Account account : b.accounts.values()) {
                if (wx.openid.equals(account.wxId)) {
                    return b.fail(500, "该微信已绑定其他账号");
                }
            }
            u.wxId = wx.openid;
            return b.ok(null);
        });
        b.auth("/app/assign/user/unboundWx", (p, u) -> {
            if (!bound(u)) {
                return b.fail(500, "未绑定微信");
            }
            u.wxId = "null";
            return b.ok(null);
        });

        b.auth("/app/assign/user/selfDelete", (p, u) -> {
            for (Backend.Device d : b.devices.values()) {
                if (d.owner == u) {
                    return b.fail(500, "请先删除账号下的设备");
                }
            }
            b.accounts.remove(u.phone);
            u.token = null;
            return b.ok(null);
        });
        b.auth("/app/assign/user/feedback", (p, u) -> {
            String content = p.getOrDefault("content", "").trim();
            if (content.isEmpty()) {
                return b.fail(500, "请输入反馈内容");
            }
            String files = p.getOrDefault("file", "");
            List<String> photos = files.isEmpty() ? new ArrayList<>() : List.of(files.split(","));
            a.feedback.add(new Feedback(u.phone, content, p.getOrDefault("contact", ""), photos));
            return b.ok(null);
        });

        b.open("/app/download/app.apk", (p, u) -> updatePackage());
    }

    // ---------------------------------------------------------------------------------------------------------------
    // what a test reads or hands out, as the outside world would

    /** The code the backend logged for this phone's last SMS, or null. */
    public static String smsCode(Backend b, String phone) {
        return STATE.get(b).sms.get(phone);
    }

    /** The WeChat user authorizes the app: the code WeChat hands to the app, which the backend exchanges once. */
    public static String weChatAuthorizes(Backend b, String openid, String nickname) {
        String code = UUID.randomUUID().toString().replace("-", "");
        STATE.get(b).weChatCodes.put(code, new WeChatUser(openid, nickname, "深圳", "1"));
        return code;
    }

    /** The feedback received, oldest first. */
    public static List<Feedback> feedback(Backend b) {
        return new ArrayList<>(STATE.get(b).feedback);
    }

    // ---------------------------------------------------------------------------------------------------------------

    private Object sendCode(String purpose, String phone) {
        if (!phone.matches("1\\d{10}")) {
            return b.fail(500, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + phone, code);
        sms.put(phone, code);
        verified.remove(purpose + ":" + phone);
        System.out.println("[backend] SMS to " + phone + ": verification code " + code);
        return b.ok(null);
    }

    private Object checkCode(String purpose, Map<String, String> p) {
        String sent = codes.get(purpose + ":" + phone(p));
        if (sent == null || !sent.equals(p.get("code"))) {
            return b.fail(500, "验证码错误");
        }
        codes.remove(purpose + ":" + phone(p));
        verified.put(purpose + ":" + phone(p), true);
        return b.ok(null);
    }

    private Object saveUser(Map<String, String> p, Backend.Account ignored) {
        String error = newPasswordError(p);
        if (error != null) {
            return b.fail(500, error);
        }
        String phone = phone(p);
        if (b.accounts.containsKey(phone)) {
            return b.fail(500, "该手机号已注册");
        }
        if (verified.remove("register:" + phone) == null) {
            return b.fail(500, "请先验证手机号");
        }
        String nickname = p.getOrDefault("nickname", "");
        Backend.Account account = b.addAccount(phone, p.get("password"), nickname.isEmpty() ? phone : nickname);
        String openid = p.getOrDefault("openid", "");
        if (!openid.isEmpty()) {
            account.wxId = openid;
        }
        return b.ok(null);
    }

    private String newPasswordError(Map<String, String> p) {
        String password = p.getOrDefault("password", "");
        if (password.length() < 6) {
            return "密码至少6位";
        }
        if (!password.equals(p.get("password2"))) {
            return "两次输入的密码不一致";
        }
        return null;
    }

    private static boolean bound(Backend.Account u) {
        return u.wxId != null && !u.wxId.isEmpty() && !"null".equals(u.wxId);
    }

    private static String phone(Map<String, String> p) {
        return p.getOrDefault("phone", "");
    }

    /** The package of the newer version: a zip with the parts of an APK, signed by no one. */
    private static byte[] updatePackage() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
