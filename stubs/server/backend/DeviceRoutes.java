// The backend's device routes of the device list and of adding a camera: the warehouse stock check, binding a
// camera to the account (SettingsRoutes names it), the data-card service that the code fixes at wx.88iot.net:8898
// (served on that port too; a camera's cloud-storage package is CloudRoutes'), and the one at h5.phkj-iot.com that
// binds a card of cardOrg 14 to its camera. A camera in stock is a Device without an
// owner; a cloud-SDK camera's QR code (tyCode) carries its cloud id, and binding it records the id it has after pairing.
package backend;

import java.util.Map;

final class DeviceRoutes {
    private DeviceRoutes() {
    }

    static void register(Backend b) {
        b.auth("/app/assign/device/getDeviceIsWarehousing-v2", (p, u) -> {
            Backend.Device d = b.devices.get(p.getOrDefault("deviceId", ""));
            if (d == null) {
                return b.fail(500, "当前设备不存在");
            }
            if (d.owner != null) {
                return b.fail(500, d.owner == u ? "该设备已在您的设备列表中" : "该设备已被其他用户绑定");
            }
            boolean cloud = !d.tyId.isEmpty();
            return b.ok(b.obj("flag", true, "ddnsHost", cloud ? "ty-ddns" : b.host(), "modelName", d.model,
                    "cameraType", d.cameraType, "status", d.ddnsStatus, "tyCode", d.tyId, "pid", d.pid));
        });
        b.auth("/app/assign/user/v2/bindDevice", (p, u) -> {
            Backend.Device d = b.devices.get(p.getOrDefault("deviceId", ""));
            if (d == null) {
                return b.fail(500, "当前设备不存在");
            }
            if (d.owner != null) {
                return b.fail(500, d.owner == u ? "该设备已在您的设备列表中" : "该设备已被其他用户绑定");
            }
            d.owner = u;
            if (!p.getOrDefault("tyId", "").isEmpty()) {
                d.tyId = p.get("tyId");
            }
            return b.ok(b.obj("uuid", d.uid, "defaultName", d.name, "wanip", b.host(), "cardOrg", d.cardOrg,
                    "iccid", d.iccid));
        });
        b.open("/iot/card/queryCardInfo", (p, u) -> cardInfo(b, p));
        // the card (iccid) is bound to the camera (uuid) that holds it
        b.open("/web/card/bind", (p, u) -> {
            Backend.Device d = b.devices.get(p.getOrDefault("uuid", ""));
            if (d == null || d.iccid.isEmpty() || !d.iccid.equals(p.get("iccid"))) {
                return b.obj("code", 404, "msg", "未找到该卡");
            }
            b.cardBindings.put(d.iccid, d.uid);
            return b.obj("code", 0, "msg", "success");
        });
    }

    /**
     * The card service answers in its own form: a GET asks whether the card's traffic may be used (code "200",
     * data "YES" or "NO"); a POST asks for the card's details, as its record of the card (Device.card) holds them
     * (code 0, data {iccid, beginTime, endTime, isRealName, status, operator}).
     */
    private static Object cardInfo(Backend b, Map<String, String> p) {
        Backend.Device card = null;
        for (Backend.Device d : b.devices.values()) {
            if (!d.iccid.isEmpty() && d.iccid.equals(p.get("iccid"))) {
                card = d;
            }
        }
        if ("GET".equals(p.get(Backend.METHOD))) {
            if (card == null) {
                return b.obj("code", "404", "msg", "未找到该卡");
            }
            return b.obj("code", "200", "data", card.cardStatus == 1 ? "YES" : "NO", "msg", "success");
        }
        if (card == null || card.card == null) {
            return b.obj("code", 404, "msg", "未找到该卡");
        }
        CloudRoutes.SimCard c = card.card;
        return b.obj("code", 0, "msg", "success", "data", b.obj("iccid", card.iccid,
                "beginTime", CloudRoutes.TIME.format(c.begin), "endTime", CloudRoutes.TIME.format(c.end),
                "isRealName", c.realName ? 1 : 0, "status", c.status, "operator", c.operator));
    }
}
