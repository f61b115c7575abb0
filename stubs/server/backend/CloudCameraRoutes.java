// The data-card service's customer-service lookup, which the live view of a cloud camera calls at a fixed address
// (wx.88iot.net:8898, mapped here by stubs/hosts; no login): the contact of a card's customer service, as the
// backend's device records hold it for the card in the device (Device.serviceWechat, serviceWechatQRCode,
// serviceMobile). The card service answers in its own form: {"code":0,"data":{"contact":[...]}}, another code for a
// card it does not know.
package backend;

import com.google.gson.JsonArray;

public final class CloudCameraRoutes {

    private CloudCameraRoutes() {
    }

    static void register(Backend b) {
        b.open("/iot/card/getCardCustomerServiceContact", (p, u) -> {
            String iccid = p.getOrDefault("iccid", "");
            for (Backend.Device d : b.devices.values()) {
                if (!iccid.isEmpty() && d.iccid.equals(iccid)) {
                    return b.obj("code", 0, "msg", "success", "data", b.obj("contact", contact(b, d)));
                }
            }
            return b.obj("code", 1, "msg", "卡号不存在");
        });
    }

    /** The card's contacts: WeChat (a link, with its QR code) and phone, each that the card has. */
    private static JsonArray contact(Backend b, Backend.Device d) {
        JsonArray contact = new JsonArray();
        if (!d.serviceWechat.isEmpty()) {
            contact.add(b.obj("wechat", d.serviceWechat, "wechatQRCode", d.serviceWechatQRCode));
        }
        if (!d.serviceMobile.isEmpty()) {
            contact.add(b.obj("mobile", d.serviceMobile));
        }
        return contact;
    }
}
