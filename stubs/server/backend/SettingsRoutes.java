// The backend replacement's routes for a camera's settings pages: removing a camera from the account, renaming it,
// sharing it with other accounts (after AccountRoutes' phone lookup), what its call keys ring, and its firmware
// upgrade; and the commands (sendMsgCall types that are no setting of its store) that the camera carries out.
package backend;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import backend.Backend.Account;
import backend.Backend.Device;

final class SettingsRoutes {
    /** The most accounts a camera can be shared with. */
    static final int MAX_SHARES = 20;
    /** How long the camera takes to format its SD card, in milliseconds. */
    static final long FORMAT_MILLIS = 2000;

    private SettingsRoutes() {
    }

    static void register(Backend b) {
        b.auth("/app/assign/device/unBind", (p, u) -> {
            Device d = b.device(p, u);
            if (d.owner != u) {
                return b.fail(500, "共享设备无权删除");
            }
            d.owner = null;
            d.sharedWith.clear();
            d.callKeys.clear();
            return b.ok(null);
        });
        b.auth("/app/assign/user/v2/updateDeviceName", (p, u) -> {
            Device d = operated(b, p, u);
            String name = p.getOrDefault("name", "").trim();
            if (name.isEmpty() || name.length() > 32) {
                return b.fail(500, "设备名称不能为空且不超过32个字符");
            }
            d.name = name;
            return b.ok(null);
        });

        // sharing: only the owner shares, lists and changes; a share is ended by the owner or by its receiver
        b.auth("/app/assign/device/share", (p, u) -> {
            Device d = owned(b, p, u);
            Account receiver = b.accounts.get(p.getOrDefault("phone", ""));
            int purview = purview(p);
            if (receiver == null) {
                return b.fail(500, "账号不存在");
            } else if (receiver == u) {
                return b.fail(500, "不能分享给自己");
            } else if (d.sharedWith.containsKey(receiver)) {
                return b.fail(500, "已分享给该用户");
            } else if (d.sharedWith.size() >= MAX_SHARES) {
                return b.fail(500, "分享数超过上限20个！");
            }
            d.sharedWith.put(receiver, purview);
            return b.ok(null);
        });
        b.auth("/app/assign/device/share/list", (p, u) -> {
            Device d = owned(b, p, u);
            List<Account> receivers = new ArrayList<>(d.sharedWith.keySet());
            receivers.sort((x, y) -> x.userId.compareTo(y.userId));
            JsonArray list = new JsonArray();
            for (Account a : receivers) {
                list.add(b.obj("id", a.userId, "memberId", Long.parseLong(a.userId), "phone", a.phone,
                        "purview", d.sharedWith.get(a)));
            }
            return b.ok(b.obj("list", list));
        });
        b.auth("/app/assign/device/share/update", (p, u) -> {
            Device d = owned(b, p, u);
            d.sharedWith.put(receiver(b, d, p), purview(p));
            return b.ok(null);
        });
        b.auth("/app/assign/device/share/delete", (p, u) -> {
            Device d = b.device(p, u);
            if (d.owner != u && !u.userId.equals(p.get("userId"))) {
                return b.fail(500, "无权限");
            }
            d.sharedWith.remove(receiver(b, d, p));
            return b.ok(null);
        });

        // call keys: which phone each key (A, B) of a camera with a screen rings; "*" rings everyone
        b.auth("/app/callsetting/getCalls", (p, u) -> {
            Map<String, String> key = b.device(p, u).callKeys.get(p.getOrDefault("keypad", ""));
            JsonArray calls = new JsonArray();
            if (key != null) {
                calls.add(b.obj("id", key.get("id"), "phone", key.get("phone")));
            }
            return b.ok(b.obj("callSettings", calls));
        });
        b.auth("/app/callsetting/save", (p, u) -> {
            Device d = owned(b, p, u);
            String keypad = keypad(p);
            if (d.callKeys.containsKey(keypad)) {
                return b.fail(500, "该按键已设置");
            }
            d.callKeys.put(keypad, callKey(b, d, d.id + keypad, keypad, p));
            return b.ok(null);
        });
        b.auth("/app/callsetting/modify", (p, u) -> {
            Device d = owned(b, p, u);
            String keypad = keypad(p);
            Map<String, String> key = d.callKeys.get(keypad);
            if (key == null || !key.get("id").equals(p.get("id"))) {
                return b.fail(500, "该按键未设置");
            }
            d.callKeys.put(keypad, callKey(b, d, key.get("id"), keypad, p));
            return b.ok(null);
        });

        // firmware: the newest version of the camera's model; an upgrade advances one step per status request, after the
        // camera has reported it waiting
        b.auth("/devicemgr/app/CGI!getDeviceSoft.action", (p, u) -> {
            Device d = b.device(p, u);
            String newest = b.firmware.getOrDefault(d.model, d.version);
            return b.obj("result", 1, "isUpdate", newest.equals(d.version) ? 0 : 1, "version", d.version,
                    "updateVersion", newest);
        });
        b.auth("/devicemgr/app/CGI!setDeviceUpdate.action", (p, u) -> {
            Device d = operated(b, p, u);
            if (d.ddnsStatus == 0 || b.firmware.getOrDefault(d.model, d.version).equals(d.version)) {
                return b.obj("result", 0);
            }
            d.updateQueued = true;
            return b.obj("result", 1);
        });
        b.auth("/devicemgr/app/CGI!getDeviceUpdateStatus.action", (p, u) -> {
            Device d = b.device(p, u);
            int status = d.updateStatus;
            if (d.updateQueued) {
                d.updateQueued = false;
                d.updateStatus = 1;
            } else if (status == 1 || status == 2) {
                d.updateStatus = status == 1 ? 2 : 4;
            } else if (status == 4) {
                d.version = b.firmware.getOrDefault(d.model, d.version);
                d.updateStatus = 5;
            } else if (status == 5) {
                d.updateStatus = 0;
            }
            return b.obj("result", 1, "updateStatus", status);
        });
    }

    /**
     * A command the camera carries out (a set of a type that its settings store does not hold): it is kept in the
     * camera's commands; sd_format formats the SD card (sd_status 3 while it runs, then 1).
     */
    static void command(Device d, String type) {
        d.commands.add(type);
        if ("sd_format".equals(type) && !Integer.valueOf(0).equals(d.params.get("sd_status"))) {
            d.params.put("sd_status", 3);
            CompletableFuture.runAsync(() -> d.params.put("sd_status", 1),
                    CompletableFuture.delayedExecutor(FORMAT_MILLIS, TimeUnit.MILLISECONDS));
        }
    }

    /** The device of the request, which the account owns. */
    private static Device owned(Backend b, Map<String, String> p, Account u) {
        Device d = b.device(p, u);
        if (d.owner != u) {
            throw new IllegalArgumentException("无权限");
        }
        return d;
    }

    /** The device of the request, which the account owns or may operate (shared with right 1). */
    private static Device operated(Backend b, Map<String, String> p, Account u) {
        Device d = b.device(p, u);
        if (d.owner != u && d.sharedWith.get(u) != 1) {
            throw new IllegalArgumentException("提示：共享设备无权限");
        }
        return d;
    }

    /** The account of the request's userId that the device is shared with. */
    private static Account receiver(Backend b, Device d, Map<String, String> p) {
        for (Account a : d.sharedWith.keySet()) {
            if (a.userId.equals(p.get("userId"))) {
                return a;
            }
        }
        throw new IllegalArgumentException("该用户未共享此设备");
    }

    /** The right of the request: 1 may operate, 2 may only watch. */
    private static int purview(Map<String, String> p) {
        String purview = p.getOrDefault("purview", "");
        if (!purview.equals("1") && !purview.equals("2")) {
            throw new IllegalArgumentException("请选择共享权限");
        }
        return Integer.parseInt(purview);
    }

    private static String keypad(Map<String, String> p) {
        String keypad = p.getOrDefault("keypad", "");
        if (!keypad.equals("A") && !keypad.equals("B")) {
            throw new IllegalArgumentException("没有按键" + keypad);
        }
        return keypad;
    }

    /**
     * A call key's record: it rings everyone ("*", with the owner's id) or one account that the camera belongs to
     * (the owner or an account it is shared with), given by its phone and userId.
     */
    private static Map<String, String> callKey(Backend b, Device d, String id, String keypad, Map<String, String> p) {
        String phone = p.getOrDefault("phone", "");
        Account a = phone.equals("*") ? d.owner : b.accounts.get(phone);
        if (a == null || (a != d.owner && !d.sharedWith.containsKey(a)) || !a.userId.equals(p.get("userId"))) {
            throw new IllegalArgumentException("该用户不能接听此设备的呼叫");
        }
        Map<String, String> key = new LinkedHashMap<>();
        key.put("id", id);
        key.put("keypad", keypad);
        key.put("phone", phone);
        key.put("userId", a.userId);
        return key;
    }
}
