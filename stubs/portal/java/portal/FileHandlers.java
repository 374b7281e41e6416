/* Stand-in for the school portal (no such server can be had): sign-then-upload and files kept and
 * served back. Read by: SignApi via BaseNetworkClient.uploadSign/downloadSign (ChatActivityViewModel,
 * PublishViewModel, NotifyViewModel: UploadSignBean isSuccess, data = the signature), the multipart
 * upload of UploadService (field "uploadfile" plus sign, rcode, timestamp, appid, app, filetype,
 * areacode, expire; ChatActivityViewModel/PublishViewModel read UploadResult code/msg/message,
 * data{fileName,fileType,rcode}), the download URL (ImageUrlProvideConstant.getBaseDownUrl filled
 * with appid, app, timestamp, rcode, sign), image and avatar URLs (Glide) and FileDownloader.
 * Files live at /fs/upload (POST), /fs/download?appid=&app=&timestamp=&rcode=&sign=,
 * /fs/image/<rcode>, /fs/avatar/<account>; any other unrouted path that names a stored rcode
 * (last segment or ?rcode=) serves it too, and any unrouted multipart POST with "uploadfile" is an
 * upload. */
package portal;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;

import javax.imageio.ImageIO;

import static portal.Http.J.o;

final class FileHandlers {

    private FileHandlers() {
    }

    static void register(Portal p, Http.Router r) {
        Store s = p.store;
        r.add("POST", "/gw/tqmsapi/sign/upload", q -> sign(p, q, "upload"));
        r.add("POST", "/gw/tqmsapi/sign/download", q -> sign(p, q, "download"));
        r.add("POST", "/fs/upload", q -> upload(s, q));
        r.add("GET", "/fs/download", q -> download(s, q));
        r.add("GET", "/fs/image/{rcode}", q -> serve(s, q.param("rcode")));
        r.add("GET", "/fs/avatar/{user}", q -> avatar(s, q.param("user")));
        r.add("GET", "/fs/avatar/{user}/{size}", q -> avatar(s, q.param("user")));
        r.add("*", "/.*", q -> {
            if ("POST".equals(q.method) && q.type().contains("multipart/")) {
                for (Http.Part part : q.parts()) if ("uploadfile".equals(part.name)) return upload(s, q);
            }
            if ("GET".equals(q.method) || "HEAD".equals(q.method)) {
                if (q.param("rcode") != null && q.param("sign") != null) return download(s, q);
                String last = q.path.substring(q.path.lastIndexOf('/') + 1);
                if (s.files.containsKey(Http.decode(last))) return serve(s, Http.decode(last));
                if (q.param("rcode") != null) return serve(s, q.param("rcode"));
            }
            throw new Http.Fail(404, o("code", "404", "message", "no such endpoint: " + q.path));
        });
    }

    /** Signs {timestamp, rcode, appId, app} for an upload or a download of that rcode. */
    private static Object sign(Portal p, Http.Req q, String purpose) {
        p.user(q);
        JsonObject b = q.json();
        String rcode = Sockets.str(b, "rcode");
        String timestamp = Sockets.str(b, "timestamp");
        if (rcode.isEmpty() || timestamp.isEmpty()) return Portal.refuse("500", "400", "缺少签名参数");
        if ("download".equals(purpose) && !p.store.files.containsKey(rcode)) return Portal.refuse("500", "404", "文件不存在");
        String sign = p.store.sign(purpose + "|" + first(b, "appId", "appid") + "|" + Sockets.str(b, "app") + "|"
                + timestamp + "|" + rcode);
        p.store.signs.put(purpose + "|" + rcode + "|" + timestamp, sign);
        return Portal.ok(sign);
    }

    private static String first(JsonObject b, String... keys) {
        for (String k : keys) if (!Sockets.str(b, k).isEmpty()) return Sockets.str(b, k);
        return "";
    }

    private static boolean signed(Store s, Http.Req q, String purpose) {
        String rcode = q.param("rcode", "");
        String timestamp = q.param("timestamp", "");
        String expected = s.signs.get(purpose + "|" + rcode + "|" + timestamp);
        return expected != null && expected.equals(q.param("sign"))
                && expected.equals(s.sign(purpose + "|" + q.param("appid", q.param("appId", "")) + "|" + q.param("app", "")
                + "|" + timestamp + "|" + rcode));
    }

    private static Object upload(Store s, Http.Req q) {
        if (!signed(s, q, "upload")) return o("code", 401, "msg", "签名无效", "message", "签名无效", "success", false);
        Http.Part file = null;
        for (Http.Part part : q.parts()) if ("uploadfile".equals(part.name) && part.fileName != null) file = part;
        if (file == null) return o("code", 400, "msg", "缺少文件", "message", "缺少文件", "success", false);
        Store.FileEntry f = new Store.FileEntry();
        f.rcode = q.param("rcode");
        f.name = file.fileName;
        f.fileType = q.param("filetype", "");
        f.contentType = file.type != null && !file.type.startsWith("application/octet") ? file.type
                : guess(file.fileName);
        f.areacode = q.param("areacode", "");
        f.expire = q.param("expire", "");
        f.data = file.data;
        f.time = System.currentTimeMillis();
        s.files.put(f.rcode, f);
        // fileType in the reply is the file's extension: the notice list shows "png"/"jpg" ones as images
        String ext = f.name.lastIndexOf('.') < 0 ? f.fileType : f.name.substring(f.name.lastIndexOf('.') + 1);
        Map<String, Object> data = o("rcode", f.rcode, "fileName", f.name, "fileType", ext,
                "size", f.data.length, "url", s.portalBase + "/fs/image/" + f.rcode);
        return o("code", 200, "msg", "success", "message", "success", "success", true, "data", data);
    }

    private static Object download(Store s, Http.Req q) {
        if (!signed(s, q, "download")) throw new Http.Fail(403, o("code", "403", "message", "签名无效"));
        return serve(s, q.param("rcode"));
    }

    private static Object serve(Store s, String rcode) {
        Store.FileEntry f = s.files.get(rcode);
        if (f != null && f.expire != null && f.expire.matches("\\d+")
                && System.currentTimeMillis() > f.time + Long.parseLong(f.expire) * 86_400_000L) {
            s.files.remove(rcode);
            f = null;
        }
        if (f == null) throw new Http.Fail(404, o("code", "404", "message", "文件不存在"));
        return new Http.Reply(200, f.contentType, f.data);
    }

    private static String guess(String name) {
        String t = URLConnection.guessContentTypeFromName(name);
        if (t == null && name != null && name.toLowerCase().endsWith(".amr")) t = "audio/amr";
        if (t == null && name != null && name.toLowerCase().endsWith(".mp3")) t = "audio/mpeg";
        return t == null ? "application/octet-stream" : t;
    }

    /** A plain square in a colour of the account's own. */
    private static Object avatar(Store s, String user) throws IOException {
        Store.User u = s.user(user);
        if (u == null) throw new Http.Fail(404, o("code", "404", "message", "用户不存在"));
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(0x404040 | (u.username.hashCode() & 0xbfbfbf));
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Http.Reply(200, "image/png", out.toByteArray());
    }
}
