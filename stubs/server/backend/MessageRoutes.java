// Part of the backend replacement: the alarm messages of each camera as its alarm host serves them (the device records'
// alarmHost points back at this backend; the cloud SDK's cameras have the fixed host aialarm1.example, which knows them
// by their record's id), their pictures under ossPrefix, the read mark the app sets from the detail
// screen, and the phone's replies to a camera's call.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public final class MessageRoutes {

    /** One alarm a camera reported: its time (ms), its kind ("motionDetect", "personsDetection") and the picture. */
    public static class Alarm {
        public final String id;
        public final long alarmTime;
        public final String alarmType;
        /** 1 once the user has read it. */
        public int flagRead;

        Alarm(String id, long alarmTime, String alarmType) {
            this.id = id;
            this.alarmTime = alarmTime;
            this.alarmType = alarmType;
        }
    }

    /** Where the pictures are: ossPrefix of the alarm lists, to which each alarm's imageUrl is appended. */
    private static final String PICTURES = "/oss/alarm";
    private static final AtomicInteger nextId = new AtomicInteger(5000);

    private MessageRoutes() {
    }

    /** The camera reports an alarm at this time (ms). */
    public static Alarm addAlarm(Backend.Device device, long alarmTime, String alarmType) {
        Alarm alarm = new Alarm(String.valueOf(nextId.getAndIncrement()), alarmTime, alarmType);
        device.alarms.add(alarm);
        return alarm;
    }

    static void register(Backend b) {
        // the alarm host: older than "time", newest first; newer than "baseTime", oldest first (the app goes on from
        // the newest it got)
        b.auth("/app/alarmListHistoryTime", (p, u) -> {
            long time = Long.parseLong(p.get("time"));
            Backend.Device d = camera(b, p, u);
            List<Alarm> older = new ArrayList<>();
            for (Alarm alarm : d.alarms) {
                if (alarm.alarmTime < time) {
                    older.add(alarm);
                }
            }
            older.sort((x, y) -> Long.compare(y.alarmTime, x.alarmTime));
            return list(b, d, p.get("uid"), older, Integer.parseInt(p.get("batchSize")));
        });
        b.auth("/app/alarmListLastTime", (p, u) -> {
            long baseTime = Long.parseLong(p.get("baseTime"));
            Backend.Device d = camera(b, p, u);
            List<Alarm> newer = new ArrayList<>();
            for (Alarm alarm : d.alarms) {
                if (alarm.alarmTime > baseTime) {
                    newer.add(alarm);
                }
            }
            newer.sort((x, y) -> Long.compare(x.alarmTime, y.alarmTime));
            return list(b, d, p.get("uid"), newer, Integer.parseInt(p.get("batchSize")));
        });
        b.auth("/app/delBatchId", (p, u) -> {
            Set<String> ids = ids(p);
            for (Backend.Device d : b.devices.values()) {
                if (sees(d, u)) {
                    d.alarms.removeIf(alarm -> ids.contains(alarm.id));
                }
            }
            return b.ok(null);
        });
        b.auth("/app/updateBatchId", (p, u) -> markRead(b, u, ids(p)));
        // the app's own backend: the detail screen marks its alarm read here
        b.auth("/app/alarm-msg/updateBatcgReadFlagById", (p, u) -> markRead(b, u, ids(p)));
        b.open(PICTURES, (p, u) -> picture(b, p.getOrDefault("name", "")));

        // the phone's answer to a camera's call: 1 answered, 2 declined, 3 hung up
        b.auth("/app/alarm-msg/callsPhone", (p, u) -> {
            int status = Integer.parseInt(p.get("status"));
            if (status < 1 || status > 3) {
                return b.fail(500, "状态错误");
            }
            b.device(p, u).callReplies.add(status);
            return b.ok(null);
        });
    }

    /** The camera of the request's uid: an own camera's uid, or the record id of a camera of the cloud SDK. */
    private static Backend.Device camera(Backend b, Map<String, String> p, Backend.Account u) {
        for (Backend.Device d : b.devices.values()) {
            if (!d.tyId.isEmpty() && d.id.equals(p.get("uid"))) {
                return b.device(Map.of("uid", d.uid), u);
            }
        }
        return b.device(p, u);
    }

    /** The alarms as the host lists them, each under the uid it was asked for (a cloud camera's record id). */
    private static Object list(Backend b, Backend.Device d, String uid, List<Alarm> alarms, int batchSize) {
        JsonArray out = new JsonArray();
        for (Alarm alarm : alarms.subList(0, Math.min(batchSize, alarms.size()))) {
            out.add(b.obj("id", alarm.id, "uid", uid, "alarmTime", alarm.alarmTime, "alarmType", alarm.alarmType,
                    "imageUrl", d.uid + "-" + alarm.id + ".png", "flagRead", alarm.flagRead));
        }
        return b.ok(b.obj("alarmMsgs", out, "ossPrefix", b.url() + PICTURES + "?name="));
    }

    /** The ids sent as JSON text, e.g. ["1001","1002"]; none is refused. */
    private static Set<String> ids(Map<String, String> p) {
        Set<String> ids = new HashSet<>();
        for (JsonElement id : JsonParser.parseString(p.getOrDefault("ids", "[]")).getAsJsonArray()) {
            ids.add(id.getAsString());
        }
        if (ids.isEmpty()) {
            throw new IllegalArgumentException("未选择消息");
        }
        return ids;
    }

    private static Object markRead(Backend b, Backend.Account u, Set<String> ids) {
        for (Backend.Device d : b.devices.values()) {
            if (sees(d, u)) {
                for (Alarm alarm : d.alarms) {
                    if (ids.contains(alarm.id)) {
                        alarm.flagRead = 1;
                    }
                }
            }
        }
        return b.ok(null);
    }

    /** Whether the account owns the camera or has it shared, and so sees its alarms. */
    private static boolean sees(Backend.Device d, Backend.Account u) {
        return d.owner == u || d.sharedWith.containsKey(u);
    }

    /** A plain grey placeholder picture (PNG) for the alarm named "uid-id.png"; none for an alarm that is gone. */
    private static Object picture(Backend b, String name) throws IOException {
        int dash = name.lastIndexOf('-');
        Backend.Device d = dash < 0 ? null : b.devices.get(name.substring(0, dash));
        String id = name.substring(dash + 1).replace(".png", "");
        if (d == null || d.alarms.stream().noneMatch(alarm -> alarm.id.equals(id))) {
            throw new NoSuchElementException("no picture " + name);
        }
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.GRAY);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
