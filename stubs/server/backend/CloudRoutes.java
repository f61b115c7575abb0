// The cloud-storage part of the backend replacement (see Backend): the package catalogue, each camera's package and
// the day it ends, orders (made unpaid: payment happens at the pay services, which are not here), reminders of packages
// near their end, the cloud record service that lists a camera's clips of a day (ClipStore serves the clips); and the
// record of a camera's SIM card that the data-card service (DeviceRoutes) answers from.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public final class CloudRoutes {

    /** A package of the catalogue: recordType 1 all-day, 2 event; packageType 1 a month, 2 a year, 3 a day. */
    public static final class Plan {
        public final int id;
        public final String name;
        final String content;
        public final float price;
        final int recordType;
        final int packageType;
        /** How long clips are kept: 1 7 days, 2 15, 3 30, 4 90, 5 1, 6 2. */
        final int policy;

        Plan(int id, String name, String content, float price, int recordType, int packageType, int policy) {
            this.id = id;
            this.name = name;
            this.content = content;
            this.price = price;
            this.recordType = recordType;
            this.packageType = packageType;
            this.policy = policy;
        }

        int days() {
            return packageType == 1 ? 30 : packageType == 2 ? 365 : 1;
        }

        float priceDay() {
            return Math.round(price / days() * 100) / 100f;
        }
    }

    public static final List<Plan> PLANS = List.of(
            new Plan(1, "事件云存储7天月卡", "移动侦测录像，循环保存7天", 15f, 2, 1, 1),
            new Plan(2, "事件云存储30天年卡", "移动侦测录像，循环保存30天", 150f, 2, 2, 3),
            new Plan(3, "全天云存储7天月卡", "24小时录像，循环保存7天", 30f, 1, 1, 1),
            new Plan(4, "全天云存储30天年卡", "24小时录像，循环保存30天", 300f, 1, 2, 3));

    /** An order for a camera: unpaid until its pay service says otherwise. */
    public static final class Order {
        public final String id;
        public final Plan plan;
        public final float price;
        /** 1 WeChat, 2 Alipay. */
        public final int payType;
        final long orderTime = System.currentTimeMillis();
        public long payTime;
        /** The period the package would run (from the current end or today), for the older order list. */
        final LocalDate begin;
        final LocalDate end;

        Order(String id, Plan plan, float price, int payType, LocalDate begin) {
            this.id = id;
            this.plan = plan;
            this.price = price;
            this.payType = payType;
            this.begin = begin;
            this.end = begin.plusDays(plan.days() - 1);
        }
    }

    /** A clip a camera uploaded: its video and its cover, kept in the bucket under ClipStore.key. */
    public static final class Clip {
        public final LocalDateTime begin;
        final int seconds;
        /** 0 all-day recording, 1 motion, 2 human. */
        final int type;

        Clip(LocalDateTime begin, int seconds, int type) {
            this.begin = begin;
            this.seconds = seconds;
            this.type = type;
        }

        LocalDateTime end() {
            return begin.plusSeconds(seconds);
        }
    }

    /** The data-card service's record of a card. */
    public static final class SimCard {
        final LocalDateTime begin;
        final LocalDateTime end;
        final boolean realName;
        final String status;
        /** 1 China Telecom, 2 China Mobile, 3 China Unicom, 4 a card of several carriers. */
        final int operator;

        public SimCard(LocalDateTime begin, LocalDateTime end, boolean realName, String status, int operator) {
            this.begin = begin;
            this.end = end;
            this.realName = realName;
            this.status = status;
            this.operator = operator;
        }
    }

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final AtomicInteger orderNumber = new AtomicInteger(1);

    private CloudRoutes() {
    }

    /** Set-up: the camera is on this package until the end of that day (as a paid order would leave it). */
    public static void subscribe(Backend.Device d, int planId, LocalDate end) {
        d.cloudPlan = plan(planId);
        d.cloudEnd = end;
    }

    /** Set-up: the camera uploads a clip of that many seconds (type 0 all-day, 1 motion, 2 human). */
    public static Clip upload(Backend.Device d, LocalDateTime begin, int seconds, int type) {
        Clip clip = new Clip(begin, seconds, type);
        d.cloudClips.add(clip);
        return clip;
    }

    static void register(Backend b) {
        // the package API of the app's newer screens
        b.auth("/app/assign/package/getCurrentPackage", (p, u) -> b.ok(b.obj("package", current(b.device(p, u)))));
        b.auth("/app/assign/package/getPackageList", (p, u) -> {
            JsonArray list = new JsonArray();
            for (Plan plan : PLANS) {
                list.add(b.obj("id", plan.id, "name", plan.name, "content", plan.content, "price", plan.price,
                        "recordType", plan.recordType, "packageType", plan.packageType));
            }
            return b.ok(b.obj("packageList", list));
        });
        b.auth("/app/assign/package/order", (p, u) -> {
            Order order = order(b.device(p, u), p.get("packageId"), p.get("payType"));
            Object params = order.payType == 1 ? weChatOrder(b, order)
                    : "out_trade_no=" + order.id + "&total_amount=" + order.price + "&subject=" + order.plan.name;
            return b.ok(b.obj("price", order.price, "orderParams", params));
        });
        b.auth("/app/assign/package/getOrderList", (p, u) -> {
            JsonArray records = new JsonArray();
            for (Order o : page(b.device(p, u), p.get("page"), p.getOrDefault("pageSize", "10"))) {
                records.add(b.obj("id", o.id, "packageName", o.plan.name, "orderTime", o.orderTime, "price", o.price,
                        "payTime", o.payTime));
            }
            return b.ok(b.obj("records", records));
        });
        b.auth("/app/assign/device/getDeviceCloud", (p, u) -> {
            JsonArray list = new JsonArray();
            for (com.google.gson.JsonElement uid : JsonParser.parseString(p.getOrDefault("uids", "[]")).getAsJsonArray()) {
                Backend.Device d = b.devices.get(uid.getAsString());
                if (d != null && (d.owner == u || d.sharedWith.containsKey(u))) {
                    JsonObject entry = current(d);
                    entry.addProperty("uid", d.uid);
                    entry.addProperty("storagePolicy", d.cloudPlan == null ? 0 : d.cloudPlan.policy);
                    list.add(entry);
                }
            }
            return b.ok(b.obj("list", list));
        });
        b.auth("/app/assign/device/getCloudRemind", (p, u) -> {
            // once for each stage a package reaches: 30, 7 and 3 days before its end (preferType 3, 2, 1)
            List<Backend.Device> cameras = new ArrayList<>(b.devices.values());
            cameras.sort(Comparator.comparing((Backend.Device d) -> d.id));
            JsonArray list = new JsonArray();
            for (Backend.Device d : cameras) {
                long left = d.owner == u && active(d) ? LocalDate.now().until(d.cloudEnd, ChronoUnit.DAYS) : 99;
                int stage = left <= 3 ? 1 : left <= 7 ? 2 : left <= 30 ? 3 : 0;
                String reminded = d.cloudEnd + "/" + stage;
                if (stage > 0 && !reminded.equals(d.cloudReminded)) {
                    d.cloudReminded = reminded;
                    list.add(b.obj("uid", d.uid, "deviceName", d.name, "preferType", stage));
                }
            }
            return b.ok(b.obj("list", list));
        });

        // the package API of the older purchase screen: the camera is named by its id (or uid)
        b.auth("/app/package/getCurrentPackage", (p, u) -> {
            Backend.Device d = camera(b, p.get("deviceId"), u);
            boolean on = active(d);
            return b.ok(b.obj("isServe", on ? "1" : "", "deviceCode", d.uid, "packageName", on ? d.cloudPlan.name : "",
                    "endTime", on ? DAY.format(d.cloudEnd) : ""));
        });
        b.auth("/app/package/getPackageList", (p, u) -> {
            JsonArray list = new JsonArray();
            for (Plan plan : PLANS) {
                list.add(b.obj("id", plan.id, "name", plan.name, "content", plan.content,
                        "price", String.format("%.2f", plan.price), "recordType", plan.recordType, "packageType", plan.packageType));
            }
            return b.ok(list);
        });
        b.auth("/app/package/order", (p, u) -> {
            JsonObject wx = weChatOrder(b, order(camera(b, p.get("deviceId"), u), p.get("packageId"), "1"));
            return b.ok(b.obj("appid", wx.get("appId"), "partnerid", wx.get("partnerId"), "prepayid", wx.get("prepayId"),
                    "package", wx.get("package"), "noncestr", wx.get("nonceStr"), "timestamp", wx.get("timestamp"),
                    "sign", wx.get("sign")));
        });
        b.auth("/app/package/getOrderList", (p, u) -> {
            Backend.Device d = camera(b, p.get("deviceId"), u);
            JsonArray records = new JsonArray();
            for (Order o : page(d, p.get("page"), "10")) {
                LocalDate today = LocalDate.now();
                int serve = o.payTime == 0 || today.isBefore(o.begin) ? 0 : today.isAfter(o.end) ? 2 : 1;
                records.add(b.obj("id", o.id, "packageName", o.plan.name, "packageType", o.plan.packageType,
                        "price", String.format("%.2f", o.price), "createTime", String.valueOf(o.orderTime),
                        "beginTime", utc(o.begin.atStartOfDay()), "endTime", utc(o.end.atTime(LocalTime.MAX)), "isServe", serve));
            }
            return b.ok(b.obj("records", records, "pages", (d.cloudOrders.size() + 9) / 10));
        });

        // the cloud record service: the app asks it at a camera's cloudHost, the cloud-storage library at its own URLs
        Backend.Route records = (p, u) -> records(b, p);
        b.open("/ecloud/getRecord", records);
        b.open("/api/ecloud/getRecord", records);
        ClipStore.register(b);
    }

    static Plan plan(int id) {
        for (Plan plan : PLANS) {
            if (plan.id == id) {
                return plan;
            }
        }
        throw new IllegalArgumentException("套餐不存在");
    }

    /** A package is active through the whole of its last day. */
    static boolean active(Backend.Device d) {
        return d.cloudPlan != null && d.cloudEnd != null && !d.cloudEnd.isBefore(LocalDate.now());
    }

    /** The camera's package as the app reads it: endTime "" when it never had one (an ended one keeps its day). */
    private static JsonObject current(Backend.Device d) {
        JsonObject o = new JsonObject();
        o.addProperty("endTime", d.cloudEnd == null ? "" : DAY.format(d.cloudEnd));
        o.addProperty("packageType", d.cloudPlan == null ? 0 : d.cloudPlan.recordType);
        o.addProperty("policy", d.cloudPlan == null ? 0 : d.cloudPlan.policy);
        // The trial is not sold, so it has no packageId to renew.
        o.addProperty("packageId", d.cloudPlan == null || d.cloudPlan == PlayRoutes.TRIAL ? ""
                : String.valueOf(d.cloudPlan.id));
        o.addProperty("priceDay", d.cloudPlan == null ? 0 : d.cloudPlan.priceDay());
        return o;
    }

    /**
     * A new unpaid order. Changing between event and all-day recording while a package runs settles the days left at
     * the current package's daily price: added for the step up to all-day, taken off (down to nothing) for the step
     * down.
     */
    private static Order order(Backend.Device d, String packageId, String payTypeText) {
        Plan plan = plan(Integer.parseInt(packageId == null ? "0" : packageId));
        int payType = Integer.parseInt(payTypeText == null ? "0" : payTypeText);
        if (payType != 1 && payType != 2) {
            throw new IllegalArgumentException("不支持的支付方式");
        }
        float price = plan.price;
        LocalDate begin = LocalDate.now();
        if (active(d)) {
            long daysLeft = LocalDate.now().until(d.cloudEnd, ChronoUnit.DAYS) + 1;
            float change = daysLeft * d.cloudPlan.priceDay();
            if (plan.recordType < d.cloudPlan.recordType) {
                price += change;
            } else if (plan.recordType > d.cloudPlan.recordType) {
                price = Math.max(0, price - change);
            } else {
                begin = d.cloudEnd.plusDays(1);
            }
        }
        String id = String.format("CS%s%04d", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE),
                orderNumber.getAndIncrement());
        Order order = new Order(id, plan, Math.round(price * 100) / 100f, payType, begin);
        d.cloudOrders.add(order);
        return order;
    }

    /** The fields the WeChat SDK's PayReq takes, signed as WeChat's app pay asks (MD5 with the merchant key). */
    private static JsonObject weChatOrder(Backend b, Order order) {
        JsonObject o = b.obj("appId", "YOUR_WX_APP_ID", "partnerId", "1900000109", "prepayId", "wx" + order.id,
                "package", "Sign=WXPay", "nonceStr", UUID.randomUUID().toString().replace("-", ""),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        String text = "appid=" + o.get("appId").getAsString() + "&noncestr=" + o.get("nonceStr").getAsString()
                + "&package=Sign=WXPay&partnerid=1900000109&prepayid=" + o.get("prepayId").getAsString()
                + "&timestamp=" + o.get("timestamp").getAsString() + "&key=YOUR_WX_PAY_KEY";
        try {
            StringBuilder sign = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sign.append(String.format("%02X", x));
            }
            o.addProperty("sign", sign.toString());
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    /** The camera's orders, newest first, one page of them. */
    private static List<Order> page(Backend.Device d, String page, String pageSize) {
        List<Order> all = new ArrayList<>(d.cloudOrders);
        all.sort(Comparator.comparingLong((Order o) -> o.orderTime).reversed());
        int size = Integer.parseInt(pageSize);
        int from = (Integer.parseInt(page == null ? "1" : page) - 1) * size;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** The older API names a camera by its id; its screens opened from the settings name it by its uid. */
    private static Backend.Device camera(Backend b, String key, Backend.Account u) {
        for (Backend.Device d : b.devices.values()) {
            if (d.owner == u && (d.id.equals(key) || d.uid.equals(key))) {
                return d;
            }
        }
        throw new IllegalArgumentException("设备不存在");
    }

    /** A time of this machine's zone as the older API writes it, in UTC. */
    private static String utc(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS+0000"));
    }

    /** The clips a camera (named by uid or id) uploaded on a day, and the store they are in. */
    private static JsonObject records(Backend b, Map<String, String> p) {
        Backend.Device d = b.devices.get(p.getOrDefault("uid", ""));
        for (Backend.Device each : b.devices.values()) {
            if (d == null && each.id.equals(p.get("uid"))) {
                d = each;
            }
        }
        if (d == null) {
            return b.obj("code", 1, "message", "设备不存在");
        }
        LocalDate day = LocalDate.parse(p.getOrDefault("date", ""), DAY);
        List<Clip> clips = new ArrayList<>();
        for (Clip clip : d.cloudClips) {
            if (clip.begin.toLocalDate().equals(day)) {
                clips.add(clip);
            }
        }
        clips.sort(Comparator.comparing((Clip c) -> c.begin));
        JsonArray files = new JsonArray();
        for (Clip clip : clips) {
            files.add(b.obj("serverId", ClipStore.SERVER_ID, "filePath", ClipStore.key(d, clip, ".mp4"),
                    "coverPath", ClipStore.key(d, clip, ".jpg"), "beginTime", millis(clip.begin),
                    "endTime", millis(clip.end()), "type", clip.type));
        }
        JsonArray servers = new JsonArray();
        servers.add(ClipStore.server(b));
        return b.obj("code", 0, "message", "success", "data", b.obj("type", 1, "recordFile", files, "cloudServer", servers));
    }

    private static long millis(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
