// Stands in for the S3-compatible object store that holds the cameras' cloud clips (see CloudRoutes): one bucket,
// path-style keys "<accessKeyId>/<uid>/yyyy/MM/dd/<yyyyMMddHHmmss>_<HHmmss>.mp4" (and ".jpg" for the cover), served
// on the backend's ports at the endpoint the record service names. A GET or HEAD needs a presigned URL of S3's query
// authentication (signature version 2: AWSAccessKeyId, Expires, Signature) that has not expired; the video is a few
// bytes (the app's player is the host's), the cover a small JPEG drawn when asked for.
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

final class ClipStore {
    static final int SERVER_ID = 1;
    static final String BUCKET = "camera-clips";
    static final String ACCESS_KEY = "CLIPSTOREKEY0001";
    static final String SECRET_KEY = "clip-store-secret-0001";
    private static final DateTimeFormatter FOLDER = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    private static final DateTimeFormatter BEGIN = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final DateTimeFormatter END = DateTimeFormatter.ofPattern("HHmmss");

    private ClipStore() {
    }

    static void register(Backend b) {
        b.context("/" + BUCKET + "/", ex -> serve(b, ex));
    }

    /** The store as the record service names it. */
    static JsonObject server(Backend b) {
        return b.obj("cloudServerId", SERVER_ID, "serverType", 1, "bucket", BUCKET, "endPoint", b.url(),
                "accessKeyId", ACCESS_KEY, "accessSecretKey", SECRET_KEY, "signVersion", 1, "oosVersion", 1);
    }

    static String key(Backend.Device d, CloudRoutes.Clip clip, String extension) {
        return ACCESS_KEY + "/" + d.uid + "/" + FOLDER.format(clip.begin) + "/" + BEGIN.format(clip.begin) + "_"
                + END.format(clip.end()) + extension;
    }

    private static void serve(Backend b, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        b.requests.add(path);
        Map<String, String> query = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        long expires = Long.parseLong(query.getOrDefault("Expires", "0"));
        // Any method that is validly signed, PUT or DELETE too, is answered with the object as a
        // GET would be, unlike S3.
        String toSign = ex.getRequestMethod() + "\n\n\n" + expires + "\n" + path;
        // An unknown AWSAccessKeyId also gets SignatureDoesNotMatch here, where S3 answers
        // InvalidAccessKeyId.
        if (!ACCESS_KEY.equals(query.get("AWSAccessKeyId")) || !MessageDigest.isEqual(sign(toSign).getBytes(StandardCharsets.UTF_8),
                query.getOrDefault("Signature", "").getBytes(StandardCharsets.UTF_8))) {
            reply(ex, 403, "application/xml", error("SignatureDoesNotMatch"));
            return;
        }
        if (expires * 1000 < System.currentTimeMillis()) {
            reply(ex, 403, "application/xml", error("AccessDenied"));
            return;
        }
        String key = URLDecoder.decode(path.substring(BUCKET.length() + 2), StandardCharsets.UTF_8);
        for (Backend.Device d : b.devices.values()) {
            for (CloudRoutes.Clip clip : d.cloudClips) {
                if (key.equals(key(d, clip, ".mp4"))) {
                    reply(ex, 200, "video/mp4", ("clip " + key).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (key.equals(key(d, clip, ".jpg"))) {
                    reply(ex, 200, "image/jpeg", cover(clip));
                    return;
                }
            }
        }
        reply(ex, 404, "application/xml", error("NoSuchKey"));
    }

    private static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] cover(CloudRoutes.Clip clip) throws IOException {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(clip.type == 0 ? Color.DARK_GRAY : Color.GRAY);
        g.fillRect(0, 0, 160, 90);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /**
     * S3's error document also carries Message, RequestId and HostId; this one has only Code.
     */
    private static byte[] error(String code) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code></Error>")
                .getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Always the whole body with the given status: a Range header is ignored, unlike S3, which
     * answers 206 with only the bytes asked for, and no ETag or Last-Modified is set.
     */
    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) {
                out.write(body);
            }
        }
    }
}
