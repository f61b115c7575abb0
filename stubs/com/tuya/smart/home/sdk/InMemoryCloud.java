/*
 * Stand-in for the cloud IoT SDK's cloud service: the in-memory state behind every com.tuya.* stand-in. It holds the
 * accounts (one home each), the cloud devices (cameras that joined by pairing, or that the backend replacement set up
 * as bound to an account) with their data points and listeners, the device shares, the push switches, the cameras'
 * PTZ presets (and the one each camera last turned to), what the cameras' P2P sessions ask of them (their picture,
 * their speaker) and the pairing tokens. No camera here sends alarm messages, so the cloud holds none. Nothing goes over
 * the network; the stand-ins answer every callback on the main thread (see post).
 */
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.camera.sdk.bean.CollectionPointBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public final class InMemoryCloud {

    /** A refusal of the cloud, handed to the caller's onError/onFailure as code and message. */
    public static final class CloudError extends RuntimeException {
        public final String code;

        public CloudError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Account {
        final String uid;
        final long id;
        final String password;
        long homeId;
        boolean push = true;

        Account(String uid, long id, String password) {
            this.uid = uid;
            this.id = id;
            this.password = password;
        }
    }

    private static final class Share {
        final long homeId;
        final String devId;
        final Account receiver;

        Share(long homeId, String devId, Account receiver) {
            this.homeId = homeId;
            this.devId = devId;
            this.receiver = receiver;
        }
    }

    private static final Map<String, Account> accounts = new HashMap<>();
    private static Account current;
    private static final Map<Long, Account> homeOwners = new LinkedHashMap<>();
    private static final Map<String, DeviceBean> devices = new LinkedHashMap<>();
    private static final Map<String, Long> deviceHomes = new LinkedHashMap<>();
    private static final List<Share> shares = new ArrayList<>();
    private static final Map<String, List<IDevListener>> listeners = new HashMap<>();
    private static final Map<String, List<CollectionPointBean>> presets = new HashMap<>();
    private static final Map<String, String> presetPositions = new HashMap<>();
    private static final Map<String, Set<Object>> previewSessions = new HashMap<>();
    private static final Map<String, Set<Object>> talkSessions = new HashMap<>();
    private static final Map<String, Long> tokens = new HashMap<>();
    private static final Map<String, String> tokenDevices = new HashMap<>();
    private static long nextId = 1000;

    private InMemoryCloud() {
    }

    // ---- For the stand-ins ----

    /** Answers on the main thread, as the SDK does. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** A request to the cloud: returns its result or throws CloudError. */
    public interface Request<T> {
        T run();
    }

    /** Runs the request now and hands its result or its refusal to the caller on the main thread. */
    public static <T> void answer(Request<T> request, Consumer<T> onSuccess, BiConsumer<String, String> onError) {
        try {
            T result = request.run();
            post(() -> onSuccess.accept(result));
        } catch (CloudError e) {
            post(() -> onError.accept(e.code, e.getMessage()));
        }
    }

    /** The device as the cloud holds it, or null for a device it does not know. */
    public static synchronized DeviceBean device(String devId) {
        return devices.get(devId);
    }

    /** The device, which must be known and online to take a command. */
    public static synchronized DeviceBean onlineDevice(String devId) {
        DeviceBean d = knownDevice(devId);
        if (!d.getIsOnline()) {
            throw new CloudError("DEVICE_OFFLINE", "device " + devId + " is offline");
        }
        return d;
    }

    public static synchronized void addListener(String devId, IDevListener listener) {
        List<IDevListener> list = listeners.get(devId);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(devId, list);
        }
        list.add(listener);
    }

    public static synchronized void removeListener(String devId, IDevListener listener) {
        List<IDevListener> list = listeners.get(devId);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * Publishes data points (DP id to value, from the request) to an online device, which reports them back: they go
     * into its DP map, the caller hears success and then every listener the device has by then hears the values (with
     * the finished progress of a format). A refusal goes to the caller's onError.
     */
    public static void publish(String devId, Request<Map<String, Object>> values, IResultCallback callback) {
        Map<String, Object> dps;
        try {
            dps = new LinkedHashMap<>(values.run());
            if (Boolean.TRUE.equals(dps.get("111"))) {
                // a camera told to format its SD card (DP 111) does so and reports the progress done (DP 117)
                dps.put("117", 100);
            }
            synchronized (InMemoryCloud.class) {
                onlineDevice(devId).getDps().putAll(dps);
            }
        } catch (CloudError e) {
            post(() -> callback.onError(e.code, e.getMessage()));
            return;
        }
        post(callback::onSuccess);
        String dpStr = JSON.toJSONString(dps);
        post(() -> {
            List<IDevListener> toTell;
            synchronized (InMemoryCloud.class) {
                toTell = listenersOf(devId);
            }
            for (IDevListener l : toTell) {
                l.onDpUpdate(devId, dpStr);
            }
        });
    }

    /** Parses a DP JSON object; Booleans are kept as Boolean.TRUE/FALSE, which callers compare with ==. */
    public static Map<String, Object> parseDps(String json) {
        JSONObject parsed;
        try {
            parsed = JSON.parseObject(json);
        } catch (RuntimeException e) {
            throw new CloudError("DPS_INVALID", "not a DP object: " + json);
        }
        if (parsed == null) {
            throw new CloudError("DPS_INVALID", "not a DP object: " + json);
        }
        Map<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : parsed.entrySet()) {
            Object v = e.getValue();
            values.put(e.getKey(), v instanceof Boolean ? Boolean.valueOf((Boolean) v) : v);
        }
        return values;
    }

    // ---- Set-up: what the backend replacement calls, so that its records and the cloud agree ----

    /** A new cloud: no accounts, homes, devices, shares, listeners, presets or tokens. */
    public static synchronized void reset() {
        accounts.clear();
        current = null;
        homeOwners.clear();
        devices.clear();
        deviceHomes.clear();
        shares.clear();
        listeners.clear();
        presets.clear();
        presetPositions.clear();
        previewSessions.clear();
        talkSessions.clear();
        tokens.clear();
        tokenDevices.clear();
    }

    /**
     * A camera bound to the account's home, as if it had joined by pairing: the account (registered with its password
     * if the cloud does not know it) gets its home, and the camera joins it with these data points.
     */
    public static synchronized void addCamera(String account, String password, String devId, String name,
                                              boolean online, Map<String, Object> dps) {
        Account a = accounts.get(account);
        if (a == null) {
            a = new Account(account, nextId++, password);
            accounts.put(account, a);
        }
        if (a.homeId == 0) {
            a.homeId = nextId++;
            homeOwners.put(a.homeId, a);
        }
        devices.put(devId, new DeviceBean(devId, name, online,
                Collections.synchronizedMap(new LinkedHashMap<>(dps))));
        deviceHomes.put(devId, a.homeId);
    }

    /** A camera that the cloud knows (made and registered) but that is in no home yet: it joins one by pairing. */
    public static synchronized void addStockCamera(String devId, String name, boolean online, Map<String, Object> dps) {
        devices.put(devId, new DeviceBean(devId, name, online,
                Collections.synchronizedMap(new LinkedHashMap<>(dps))));
    }

    /** The camera goes online or offline; its listeners hear onStatusChanged. */
    public static void setOnline(String devId, boolean online) {
        List<IDevListener> toTell;
        synchronized (InMemoryCloud.class) {
            DeviceBean d = knownDevice(devId);
            devices.put(devId, new DeviceBean(devId, d.getName(), online, d.getDps()));
            toTell = listenersOf(devId);
        }
        for (IDevListener l : toTell) {
            post(() -> l.onStatusChanged(devId, online));
        }
    }

    // ---- Accounts and homes ----

    static synchronized long login(String uid, String password, boolean createHome) {
        Account a = accounts.get(uid);
        if (a == null) {
            a = new Account(uid, nextId++, password);
            accounts.put(uid, a);
        } else if (!Objects.equals(a.password, password)) {
            throw new CloudError("USER_PASSWD_WRONG", "wrong password for " + uid);
        }
        if (createHome && a.homeId == 0) {
            a.homeId = nextId++;
            homeOwners.put(a.homeId, a);
        }
        current = a;
        return a.homeId;
    }

    static synchronized void logout() {
        current = null;
    }

    private static Account signedIn() {
        if (current == null) {
            throw new CloudError("USER_NOT_LOGIN", "not signed in");
        }
        return current;
    }

    /** The home with its devices and the devices shared to its owner, or null for an unknown home. */
    static synchronized HomeBean home(long homeId) {
        Account owner = homeOwners.get(homeId);
        if (owner == null) {
            return null;
        }
        List<DeviceBean> own = new ArrayList<>();
        for (Map.Entry<String, Long> e : deviceHomes.entrySet()) {
            if (e.getValue() == homeId) {
                own.add(devices.get(e.getKey()));
            }
        }
        List<DeviceBean> shared = new ArrayList<>();
        for (Share s : shares) {
            if (s.receiver == owner && devices.containsKey(s.devId)) {
                shared.add(devices.get(s.devId));
            }
        }
        return new HomeBean(homeId, own, shared);
    }

    static synchronized HomeBean knownHome(long homeId) {
        HomeBean home = home(homeId);
        if (home == null) {
            throw new CloudError("HOME_NOT_EXIST", "unknown home " + homeId);
        }
        return home;
    }

    static synchronized List<HomeBean> homesOfSignedIn() {
        Account a = signedIn();
        List<HomeBean> list = new ArrayList<>();
        if (a.homeId != 0) {
            list.add(home(a.homeId));
        }
        return list;
    }

    static synchronized String pushStatus() {
        return signedIn().push ? "1" : "0";
    }

    static synchronized void setPush(boolean open) {
        signedIn().push = open;
    }

    // ---- Devices ----

    private static DeviceBean knownDevice(String devId) {
        DeviceBean d = devices.get(devId);
        if (d == null) {
            throw new CloudError("DEVICE_NOT_EXIST", "unknown device " + devId);
        }
        return d;
    }

    private static List<IDevListener> listenersOf(String devId) {
        List<IDevListener> list = listeners.get(devId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    static void rename(String devId, String name) {
        List<IDevListener> toTell;
        synchronized (InMemoryCloud.class) {
            DeviceBean d = knownDevice(devId);
            devices.put(devId, new DeviceBean(devId, name, d.getIsOnline(), d.getDps()));
            toTell = listenersOf(devId);
        }
        for (IDevListener l : toTell) {
            post(() -> l.onDevInfoUpdate(devId));
        }
    }

    /** Takes the device out of the cloud (unbound, unshared, forgotten); its listeners hear onRemoved. */
    static void remove(String devId) {
        List<IDevListener> toTell;
        synchronized (InMemoryCloud.class) {
            knownDevice(devId);
            devices.remove(devId);
            deviceHomes.remove(devId);
            for (Iterator<Share> it = shares.iterator(); it.hasNext(); ) {
                if (it.next().devId.equals(devId)) {
                    it.remove();
                }
            }
            toTell = listenersOf(devId);
            listeners.remove(devId);
        }
        for (IDevListener l : toTell) {
            post(() -> l.onRemoved(devId));
        }
    }

    // ---- Shares ----

    static synchronized SharedUserInfoBean share(long homeId, String account, List<String> devIds) {
        knownHome(homeId);
        Account receiver = accounts.get(account);
        if (receiver == null) {
            throw new CloudError("USER_NOT_EXIST", "no account " + account);
        }
        for (String devId : devIds) {
            knownDevice(devId);
        }
        for (String devId : devIds) {
            if (findShare(devId, receiver) == null) {
                shares.add(new Share(homeId, devId, receiver));
            }
        }
        return new SharedUserInfoBean(receiver.uid, receiver.id);
    }

    static synchronized List<SharedUserInfoBean> sharedUsers(long homeId) {
        knownHome(homeId);
        Set<Account> receivers = new LinkedHashSet<>();
        for (Share s : shares) {
            if (s.homeId == homeId) {
                receivers.add(s.receiver);
            }
        }
        List<SharedUserInfoBean> list = new ArrayList<>();
        for (Account a : receivers) {
            list.add(new SharedUserInfoBean(a.uid, a.id));
        }
        return list;
    }

    static synchronized void disableShare(String devId, long memberId) {
        for (Iterator<Share> it = shares.iterator(); it.hasNext(); ) {
            Share s = it.next();
            if (s.devId.equals(devId) && s.receiver.id == memberId) {
                it.remove();
                return;
            }
        }
        throw new CloudError("SHARE_NOT_EXIST", "device " + devId + " is not shared with member " + memberId);
    }

    static synchronized void removeReceivedShare(String devId) {
        Share s = findShare(devId, signedIn());
        if (s == null) {
            throw new CloudError("SHARE_NOT_EXIST", "device " + devId + " is not shared with this account");
        }
        shares.remove(s);
    }

    private static Share findShare(String devId, Account receiver) {
        for (Share s : shares) {
            if (s.devId.equals(devId) && s.receiver == receiver) {
                return s;
            }
        }
        return null;
    }

    // ---- Pairing ----

    static synchronized String newToken(long homeId) {
        knownHome(homeId);
        String token = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        tokens.put(token, homeId);
        return token;
    }

    /** A camera that got the token joins the cloud: a new online device bound to the token's home. */
    static synchronized DeviceBean activate(String token) {
        Long homeId = token == null ? null : tokens.get(token);
        if (homeId == null) {
            throw new CloudError("TOKEN_INVALID", "unknown pairing token " + token);
        }
        String devId = "cam" + nextId++;
        DeviceBean device = new DeviceBean(devId, "Camera " + devId, true,
                Collections.synchronizedMap(new LinkedHashMap<>()));
        devices.put(devId, device);
        deviceHomes.put(devId, homeId);
        return device;
    }

    // ---- Cloud business API (what Business subclasses call): pairing of cellular cameras ----

    /** Answers the cloud API call name with its post data. */
    public static synchronized JSONObject api(String name, Map<String, Object> data) {
        switch (name) {
            case "tuya.m.qrcode.parse":
                return parseQrCode(String.valueOf(data.get("code")));
            case "tuya.m.device.token.create":
                return pairingToken(String.valueOf(data.get("uuid")),
                        Long.parseLong(String.valueOf(data.get("homeId"))));
            case "tuya.m.device.list.token":
                return devicesByToken(String.valueOf(data.get("token")));
            default:
                throw new CloudError("API_NOT_FOUND", "no cloud API " + name);
        }
    }

    /**
     * The link on a camera's QR label ends with the camera's id (the stand-in's cameras are known by one id);
     * actionData is a JSON text with that id as "uuid".
     */
    private static JSONObject parseQrCode(String code) {
        String uuid = code.substring(code.lastIndexOf('/') + 1);
        knownDevice(uuid);
        JSONObject actionData = new JSONObject();
        actionData.put("uuid", uuid);
        JSONObject result = new JSONObject();
        result.put("actionData", actionData.toJSONString());
        return result;
    }

    /** A token for camera uuid to join home homeId. */
    private static JSONObject pairingToken(String uuid, long homeId) {
        knownDevice(uuid);
        String token = newToken(homeId);
        tokenDevices.put(token, uuid);
        JSONObject result = new JSONObject();
        result.put("token", token);
        return result;
    }

    /**
     * The camera of the token joins the token's home once it is online: it is then in "successDevices" [{"id"}];
     * a camera bound to another home is in "errorDevices" [{"id", "errorMsg"}]; both are empty while it waits.
     */
    private static JSONObject devicesByToken(String token) {
        Long homeId = tokens.get(token);
        if (homeId == null) {
            throw new CloudError("TOKEN_INVALID", "unknown pairing token " + token);
        }
        JSONArray success = new JSONArray();
        JSONArray errors = new JSONArray();
        String devId = tokenDevices.get(token);
        DeviceBean device = devId == null ? null : devices.get(devId);
        if (device != null && device.getIsOnline()) {
            JSONObject entry = new JSONObject();
            entry.put("id", devId);
            Long boundHome = deviceHomes.get(devId);
            if (boundHome != null && boundHome != homeId.longValue()) {
                entry.put("errorMsg", "设备已被其他用户绑定");
                errors.add(entry);
            } else {
                deviceHomes.put(devId, homeId);
                success.add(entry);
            }
        }
        JSONObject result = new JSONObject();
        result.put("successDevices", success);
        result.put("errorDevices", errors);
        return result;
    }

    // ---- Camera alarm messages: the cloud holds none ----

    /** The message codes that the device's alarms carry: none. */
    public static synchronized String[] alarmCodes(String devId) {
        knownDevice(devId);
        return new String[0];
    }

    /** The device's alarms: none. */
    public static synchronized List<CameraMessageBean> alarmList(String devId) {
        knownDevice(devId);
        return new ArrayList<>();
    }

    /** Deletion of messages by id: refused, as none of them exists. */
    static void deleteMessages(List<String> ids) {
        throw new CloudError("MESSAGE_NOT_EXIST", "no message " + ids);
    }

    // ---- PTZ presets ----

    /** The camera's presets, a copy the caller may change. */
    public static synchronized List<CollectionPointBean> presets(String devId) {
        knownDevice(devId);
        List<CollectionPointBean> list = presets.get(devId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** Saves the camera's current position as a preset in its lowest free slot (1, 2, ...). */
    public static synchronized void addPreset(String devId, String name) {
        onlineDevice(devId);
        List<CollectionPointBean> list = presets.get(devId);
        if (list == null) {
            list = new ArrayList<>();
            presets.put(devId, list);
        }
        Set<String> used = new LinkedHashSet<>();
        for (CollectionPointBean p : list) {
            used.add(p.getMpId());
        }
        int slot = 1;
        while (used.contains(String.valueOf(slot))) {
            slot++;
        }
        list.add(new CollectionPointBean(String.valueOf(nextId++), String.valueOf(slot), devId, name));
    }

    public static synchronized void deletePresets(String devId, List<CollectionPointBean> points) {
        onlineDevice(devId);
        for (CollectionPointBean p : points) {
            checkPreset(devId, p);
        }
        for (CollectionPointBean p : points) {
            presets.get(devId).removeIf(q -> q.getId().equals(p.getId()));
        }
    }

    /** The camera turns to one of its presets (checked as checkPreset does). */
    public static synchronized void turnToPreset(String devId, CollectionPointBean point) {
        checkPreset(devId, point);
        presetPositions.put(devId, point.getId());
    }

    /** The id of the preset the camera last turned to, or null. */
    public static synchronized String presetPosition(String devId) {
        return presetPositions.get(devId);
    }

    /** Checks that the camera can turn to the preset: online, and the preset is one of its own. */
    public static synchronized void checkPreset(String devId, CollectionPointBean point) {
        onlineDevice(devId);
        for (CollectionPointBean p : presets(devId)) {
            if (p.getId().equals(point.getId())) {
                return;
            }
        }
        throw new CloudError("PRESET_NOT_EXIST", "no preset " + point.getId() + " on " + devId);
    }

    // ---- Camera P2P sessions: which sessions get a camera's picture and use its speaker ----

    /** A P2P session of the camera starts (true) or stops (false) getting its picture. */
    public static synchronized void setPreviewing(String devId, Object session, boolean previewing) {
        mark(previewSessions, devId, session, previewing);
    }

    /** A P2P session of the camera starts (true) or stops (false) sending a phone's voice to its speaker. */
    public static synchronized void setTalking(String devId, Object session, boolean talking) {
        mark(talkSessions, devId, session, talking);
    }

    /** Whether any P2P session gets the camera's picture. */
    public static synchronized boolean previewing(String devId) {
        Set<Object> sessions = previewSessions.get(devId);
        return sessions != null && !sessions.isEmpty();
    }

    /** Whether any P2P session sends a phone's voice to the camera's speaker. */
    public static synchronized boolean talking(String devId) {
        Set<Object> sessions = talkSessions.get(devId);
        return sessions != null && !sessions.isEmpty();
    }

    private static void mark(Map<String, Set<Object>> byDevice, String devId, Object session, boolean on) {
        Set<Object> sessions = byDevice.get(devId);
        if (sessions == null) {
            sessions = new LinkedHashSet<>();
            byDevice.put(devId, sessions);
        }
        if (on) {
            sessions.add(session);
        } else {
            sessions.remove(session);
        }
    }
}
