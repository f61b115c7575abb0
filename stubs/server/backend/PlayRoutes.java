// The live view's part of the backend replacement: the PTZ presets that the app saves for each camera (slots 1 to 6,
// each with its name and the picture the app took there, by multipart upload), and whether a camera is offered the
// free trial of cloud storage (an own camera whose model has cloud storage and that never had a package).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class PlayRoutes {

    private static final AtomicInteger nextId = new AtomicInteger(1);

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
            d.presets.put(index, b.obj("name", name, "file", file, "picPath", b.url() + "/preset/" + d.uid + "/" + file,
                    "id", nextId.getAndIncrement(), "presetIndex", index));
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
            return b.ok(null);
        });

        b.auth("/app/assign/device/checkTrialPackage", (p, u) -> {
            Backend.Device d = b.device(p, u);
            boolean cloud = d.cap.getAsJsonObject("Storage").get("Cloud").getAsBoolean();
            return b.ok(b.obj("isTrial", cloud && d.owner == u && d.cloudEnd == null ? 1 : 0));
        });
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
