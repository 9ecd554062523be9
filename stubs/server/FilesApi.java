/*
 * Stand-in for the app's backend: its files and pages. /upload/<name> on any host answers a
 * placeholder PNG (one colour per name) for images and, for a gift's animation zip
 * (Gift.flv, e.g. anim/rocket.zip), a zip with <tag>/data.json holding a small Lottie animation
 * as LottieManager unpacks it. /h5/... and the terms URL answer plain HTML pages.
 */
package stubs.server;

import stubs.server.StubServer.Reply;
import stubs.server.StubServer.Req;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class FilesApi {

    private static final Map<String, byte[]> CACHE = new HashMap<>();
    /** What the app uploaded (avatar, application photos and video), served back under /upload/<name>. */
    private static final Map<String, byte[]> UPLOADS = new HashMap<>();
    private static int nextUpload = 1;

    private FilesApi() {
    }

    static void install(StubServer s) {
        s.prefix("/upload/", FilesApi::upload);
        s.route("/upload/index.php", r -> receive(r, ".jpg"));
        s.route("/upload/video.php", r -> receive(r, ".mp4"));
        s.prefix("/h5/", FilesApi::page);
        s.route("/app/1/getloginProvision", r -> Reply.html(html("服务和隐私条款",
                "<p>本服务仅供演示。使用即表示同意文明直播、理性消费，并同意我们为提供服务保存您的账号资料。</p>")));
    }

    static Reply upload(Req r) throws IOException {
        String name = r.path.substring("/upload/".length());
        if (name.endsWith(".php")) {
            StubServer.log("UNKNOWN path %s%s (from %s)", r.host, r.path, r.method);
            return Reply.err("unknown path");
        }
        String lower = name.toLowerCase();
        byte[] uploaded = UPLOADS.get(name);
        if (uploaded != null) {
            return Reply.bytes(lower.endsWith(".mp4") ? "video/mp4" : "image/jpeg", uploaded);
        }
        if (lower.endsWith(".zip")) {
            return Reply.bytes("application/zip", cached(name, () -> lottieZip(name)));
        }
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif")
                || !lower.contains(".")) {
            return Reply.bytes("image/png", cached(name, () -> png(name)));
        }
        return Reply.notFound();
    }

    /**
     * An upload (CommonUtil.uploadFile / uploadVideo: multipart field "file"): HnLoadFileMode
     * {c 200, url = the name to load under /upload/ and to save in the profile / application}.
     */
    static Reply receive(Req r, String ext) {
        if (r.user() == null) {
            return Reply.notLoggedIn();
        }
        byte[] file = multipartFile(r.contentType, r.body, "file");
        if (file == null || file.length == 0) {
            return Reply.err("上传失败：没有收到文件");
        }
        String name = "up_" + (nextUpload++) + ext;
        UPLOADS.put(name, file);
        StubServer.log("upload %s: %d bytes", name, file.length);
        return Reply.json(StubServer.m("c", 200, "m", "上传成功", "url", name)).summary("c=200 url " + name);
    }

    /** The bytes of form field field in a multipart/form-data body, or null. */
    static byte[] multipartFile(String contentType, byte[] body, String field) {
        int b = contentType.indexOf("boundary=");
        if (!contentType.startsWith("multipart/form-data") || b < 0) {
            return null;
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 maps each byte to one char, so string offsets are byte offsets
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int at = text.indexOf(boundary);
        while (at >= 0) {
            int headEnd = text.indexOf("\r\n\r\n", at);
            int next = text.indexOf("\r\n" + boundary, at + boundary.length());
            if (headEnd < 0 || next < 0) {
                return null;
            }
            String head = text.substring(at, headEnd);
            if (head.contains("name=\"" + field + "\"")) {
                byte[] out = new byte[next - (headEnd + 4)];
                System.arraycopy(body, headEnd + 4, out, 0, out.length);
                return out;
            }
            at = next + 2;
        }
        return null;
    }

    static Reply page(Req r) {
        if (r.path.endsWith(".php")) {
            StubServer.log("UNKNOWN path %s%s (from %s)", r.host, r.path, r.method);
            return Reply.err("unknown path");
        }
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        return Reply.html(html(esc(name.isEmpty() ? r.path : name),
                "<p>" + esc(r.host + r.path) + "</p><p>" + esc(r.params.toString()) + "</p>"));
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + title + "</title></head><body><h2>" + title
                + "</h2>" + body + "</body></html>";
    }

    private interface Maker {
        byte[] make() throws IOException;
    }

    private static byte[] cached(String name, Maker maker) throws IOException {
        byte[] b = CACHE.get(name);
        if (b == null) {
            b = maker.make();
            CACHE.put(name, b);
        }
        return b;
    }

    /** A colour of its own for each name, bright enough to show. */
    private static Color colour(String name) {
        float hue = (name.hashCode() & 0xffff) / 65535f;
        return Color.getHSBColor(hue, 0.55f, 0.9f);
    }

    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(colour(name));
        g.fillRect(0, 0, 96, 96);
        g.setColor(colour(name).darker());
        g.fillOval(24, 24, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** anim/rocket.zip -> rocket/data.json: a square of the name's colour growing for two seconds. */
    private static byte[] lottieZip(String name) throws IOException {
        String file = name.substring(name.lastIndexOf('/') + 1);
        String tag = file.contains(".") ? file.substring(0, file.indexOf('.')) : file;
        Color c = colour(name);
        String hex = String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
        String json = "{\"v\":\"5.1.0\",\"fr\":30,\"ip\":0,\"op\":60,\"w\":300,\"h\":300,\"nm\":\"" + tag
                + "\",\"ddd\":0,\"assets\":[],\"layers\":[{\"ddd\":0,\"ind\":1,\"ty\":1,\"nm\":\"" + tag + "\","
                + "\"ks\":{\"o\":{\"a\":0,\"k\":100},\"r\":{\"a\":0,\"k\":0},\"p\":{\"a\":0,\"k\":[150,150,0]},"
                + "\"a\":{\"a\":0,\"k\":[50,50,0]},\"s\":{\"a\":1,\"k\":[{\"t\":0,\"s\":[40,40,100],\"e\":[200,200,100],"
                + "\"i\":{\"x\":[0.5],\"y\":[0.5]},\"o\":{\"x\":[0.5],\"y\":[0.5]}},{\"t\":60}]}},"
                + "\"ao\":0,\"sw\":100,\"sh\":100,\"sc\":\"" + hex + "\",\"ip\":0,\"op\":60,\"st\":0,\"bm\":0}]}";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(tag + "/data.json"));
            zip.write(json.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
