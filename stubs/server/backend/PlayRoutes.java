// The live view's part of the backend replacement: the PTZ presets that the app saves for each camera (slots 1 to 6,
// each with its name and the picture the app took there, by multipart upload, served back at its picPath), and the free
// trial of cloud storage: whether a camera is offered it (an own camera whose model has cloud storage and that never
// had a package), and claiming it, which gives the camera the trial package.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicInteger;

public final class PlayRoutes {

    private static final AtomicInteger nextId = new AtomicInteger(1);
    /** The trial package: event recording kept seven days, for seven days; not in the catalogue, so not for sale. */
    static final CloudRoutes.Plan TRIAL = new CloudRoutes.Plan(0, "云存储试用套餐", "移动侦测录像，循环保存7天", 0f, 2, 3, 1);
    static final int TRIAL_DAYS = 7;

    private PlayRoutes() {
    }

    static void register(Backend b) {
        b.auth("/app/assign/device/preset/list", (p, u) -> {
            JsonArray records = new JsonArray();
            for (JsonObject preset : b.device(p, u).presets.values()) {
                records.add(preset);
            }
            return b.ok(b.obj("records", records));
        });
        // a slot that is taken gets the new name and picture
        b.auth("/app/assign/device/preset/save-v3", (p, u) -> {
            Backend.Device d = b.device(p, u);
            int index = index(p);
            String name = name(b, d, p, index);
            String file = p.getOrDefault("file", "");
            if (file.isEmpty()) {
                return b.fail(500, "请上传预置点图片");
            }
            d.presets.put(index, b.obj("name", name, "file", file,
                    "picPath", b.url() + "/preset/picture?uid=" + d.uid + "&file=" + file,
                    "id", nextId.getAndIncrement(), "presetIndex", index));
            d.presetPictures.put(index, p.getOrDefault("file" + Backend.CONTENT, "").getBytes(StandardCharsets.ISO_8859_1));
            return b.ok(null);
        });
        b.auth("/app/assign/device/preset/updateName", (p, u) -> {
            Backend.Device d = b.device(p, u);
            int index = index(p);
            JsonObject preset = saved(d, index);
            preset.addProperty("name", name(b, d, p, index));
            return b.ok(null);
        });
        b.auth("/app/assign/device/preset/delete", (p, u) -> {
            Backend.Device d = b.device(p, u);
            saved(d, index(p));
            d.presets.remove(index(p));
            d.presetPictures.remove(index(p));
            return b.ok(null);
        });
        // a slot's picture, at its picPath
        b.open("/preset/picture", (p, u) -> {
            Backend.Device d = b.devices.get(p.getOrDefault("uid", ""));
            if (d != null) {
                for (Map.Entry<Integer, JsonObject> preset : d.presets.entrySet()) {
                    if (preset.getValue().get("file").getAsString().equals(p.get("file"))) {
                        return d.presetPictures.get(preset.getKey());
                    }
                }
            }
            throw new NoSuchElementException("no picture " + p.get("file"));
        });

        b.auth("/app/assign/device/checkTrialPackage", (p, u) -> {
            Backend.Device d = b.device(p, u);
            return b.ok(b.obj("isTrial", offered(d, u) ? 1 : 0));
        });
        b.auth("/app/assign/package/orderTrialPackage", (p, u) -> {
            Backend.Device d = b.device(p, u);
            if (!offered(d, u)) {
                return b.fail(500, d.cloudPlan == TRIAL ? "该设备已领取过试用套餐" : "该设备不能领取试用套餐");
            }
            d.cloudPlan = TRIAL;
            d.cloudEnd = LocalDate.now().plusDays(TRIAL_DAYS - 1);
            return b.ok(null);
        });
    }

    /** The trial is offered to the owner of a camera whose model has cloud storage and that never had a package. */
    private static boolean offered(Backend.Device d, Backend.Account u) {
        return d.cap.getAsJsonObject("Storage").get("Cloud").getAsBoolean() && d.owner == u && d.cloudEnd == null;
    }

    private static int index(Map<String, String> p) {
        int index = Integer.parseInt(p.getOrDefault("presetIndex", "0"));
        if (index < 1 || index > 6) {
            throw new IllegalArgumentException("预置点序号错误");
        }
        return index;
    }

    /** The name given for a slot: not empty, and no other slot of the camera has it. */
    private static String name(Backend b, Backend.Device d, Map<String, String> p, int index) {
        String name = p.getOrDefault("name", "").trim();
        if (name.isEmpty()) {
            throw new IllegalArgumentException("请输入名称");
        }
        for (Map.Entry<Integer, JsonObject> preset : d.presets.entrySet()) {
            if (preset.getKey() != index && preset.getValue().get("name").getAsString().equals(name)) {
                throw new IllegalArgumentException("名称已存在");
            }
        }
        return name;
    }

    private static JsonObject saved(Backend.Device d, int index) {
        JsonObject preset = d.presets.get(index);
        if (preset == null) {
            throw new IllegalArgumentException("预置点不存在");
        }
        return preset;
    }
}
