/*
 * Stand-in for the school's app server, which cannot be had here. It speaks the app's protocol on a
 * loopback port: POST {base}/app/trade takes the AES text of the app's request envelope and answers
 * the AES text of {code, message, data}; POST {base}/appUpload/file and /appUpload/addClassNCourse
 * keep multipart uploads and answer their addresses; GET {base}/files/<key> serves them back; POST
 * {base}/pay/notify takes the payment platform's plain JSON result notice (see Trades.payNotify).
 * Data lives in memory (see Trades), seeded from seed.json beside this file (system property
 * appserver.seed overrides the path). A seed address "{files}/<path>" names a file of this server: on
 * start it becomes {base}/files/<path>, served as a plain file of the kind that its name ends with.
 *
 * Command line: java -cp <compiled stubs/appserver classes>:<org.json jar> appserver.AppServer [port] [seed.json]
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AppServer {

    /** The app's AES scheme: AES/CBC/PKCS5Padding, these 16-byte key and IV, Base64 without wraps. */
    static final byte[] KEY = "alreto-zhjy-key1".getBytes(StandardCharsets.US_ASCII);
    static final byte[] IV = "alreto-zhjy-iv01".getBytes(StandardCharsets.US_ASCII);

    private final int port;
    private final Trades trades;
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer http;
    private String url;

    public AppServer(int port) throws Exception {
        this(port, new File(System.getProperty("appserver.seed", "stubs/appserver/seed.json")));
    }

    public AppServer(int port, File seed) throws Exception {
        this.port = port;
        this.trades = new Trades(seed);
    }

    /** Starts listening on 127.0.0.1 and returns the base URL, http://127.0.0.1:<port>/appServer. */
    public synchronized String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/appServer/", this::handle);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/appServer";
        trades.callBackUrl = url + "/pay/notify";
        synchronized (trades) {
            try {
                serveSeeded(trades.db);
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        return url;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public String getUrl() {
        return url;
    }

    /** The data behind the answers (tests read and change it through this). */
    public Trades trades() {
        return trades;
    }

    /** The last SMS code sent to a mobile number by trade 1102 (no SMS leaves this machine). */
    public String verificationCode(String mobile) {
        return trades.verificationCode(mobile);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/appServer".length());
            String method = ex.getRequestMethod();
            if (method.equals("POST") && path.equals("/app/trade")) {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
                String plain;
                try {
                    plain = decrypt(body);
                } catch (Exception e) {
                    send(ex, 400, "text/plain;charset=utf-8", "cannot decrypt request".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String answer = trades.handle(new JSONObject(plain)).toString();
                send(ex, 200, "text/plain;charset=utf-8", encrypt(answer).getBytes(StandardCharsets.US_ASCII));
            } else if (method.equals("POST") && path.equals("/pay/notify")) {
                JSONObject notice = new JSONObject(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                send(ex, 200, "application/json;charset=utf-8", trades.payNotify(notice).toString().getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("POST") && (path.equals("/appUpload/file") || path.equals("/appUpload/addClassNCourse"))) {
                send(ex, 200, "application/json;charset=utf-8", upload(ex).toString().getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("GET") && path.startsWith("/files/")) {
                byte[] data;
                String key = path.substring("/files/".length());
                synchronized (files) {
                    data = files.get(key);
                }
                if (data == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    String type = URLConnection.guessContentTypeFromName(key);
                    send(ex, 200, type == null ? "application/octet-stream" : type, data);
                }
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Gives every seed address "{files}/<path>" this server's address, and keeps a plain file there. */
    private void serveSeeded(Object node) throws Exception {
        if (node instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) node).length(); i++) {
                serveSeeded(((JSONArray) node).get(i));
            }
        } else if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            List<String> keys = new ArrayList<>();
            for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            for (String k : keys) {
                Object v = o.get(k);
                if (v instanceof String && ((String) v).startsWith("{files}/")) {
                    String key = ((String) v).substring("{files}/".length());
                    synchronized (files) {
                        files.put(key, plainFile(key, o.optString("name", key)));
                    }
                    o.put(k, url + "/files/" + key);
                } else {
                    serveSeeded(v);
                }
            }
        }
    }

    /** A few bytes of the kind that the name ends with: a one-colour picture, a video's header, an e-book, a page. */
    static byte[] plainFile(String name, String title) throws IOException {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png")) {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 16 * 16; i++) {
                image.setRGB(i % 16, i / 16, 0x5B8DB8);
            }
            ImageIO.write(image, ext.equals("png") ? "png" : "jpg", out);
        } else if (ext.equals("mp4")) { // an ISO media file's type box: isom, mp41
            out.write(new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'});
        } else if (ext.equals("epub")) {
            String opf = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\">"
                    + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>" + title + "</dc:title></metadata>"
                    + "<manifest><item id=\"t\" href=\"text.xhtml\" media-type=\"application/xhtml+xml\"/></manifest><spine><itemref idref=\"t\"/></spine></package>";
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                byte[] type = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
                ZipEntry mimetype = new ZipEntry("mimetype");
                mimetype.setMethod(ZipEntry.STORED);
                mimetype.setSize(type.length);
                CRC32 crc = new CRC32();
                crc.update(type);
                mimetype.setCrc(crc.getValue());
                zip.putNextEntry(mimetype);
                zip.write(type);
                zip.putNextEntry(new ZipEntry("META-INF/container.xml"));
                zip.write(("<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                        + "<rootfiles><rootfile full-path=\"content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>")
                        .getBytes(StandardCharsets.UTF_8));
                zip.putNextEntry(new ZipEntry("content.opf"));
                zip.write(opf.getBytes(StandardCharsets.UTF_8));
                zip.putNextEntry(new ZipEntry("text.xhtml"));
                zip.write(page(title).getBytes(StandardCharsets.UTF_8));
            }
        } else {
            out.write(page(title).getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    private static String page(String title) {
        return "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta charset=\"utf-8\"/><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
    }

    /** Keeps every file part of a multipart upload; answers {code, message, data: {imageUrlList: [...]}}. */
    private JSONObject upload(HttpExchange ex) throws Exception {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher m = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        JSONObject answer = new JSONObject();
        if (m == null || !m.find()) {
            return answer.put("code", -1).put("message", "上传格式错误");
        }
        byte[] body = readAll(ex.getRequestBody());
        JSONArray list = new JSONArray();
        JSONObject fields = new JSONObject();
        for (Object[] part : parts(body, m.group(1))) {
            String filename = (String) part[0];
            if (filename == null) {
                fields.put(String.valueOf(part[2]), new String((byte[]) part[1], StandardCharsets.UTF_8));
                continue;
            }
            String key;
            synchronized (files) {
                key = (files.size() + 1) + "_" + filename.replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(key, (byte[]) part[1]);
            }
            list.put(new JSONObject().put("bucketName", "appserver").put("originaFileKey", key)
                    .put("originalFileUrl", url + "/files/" + key));
        }
        if (list.length() == 0) {
            return answer.put("code", -1).put("message", "没有收到文件");
        }
        trades.uploaded(fields, list);
        return answer.put("code", 0).put("message", "上传成功").put("data", new JSONObject().put("imageUrlList", list));
    }

    /** The parts of a multipart body as {filename or null, content, field name}. */
    static List<Object[]> parts(byte[] body, String boundary) {
        List<Object[]> parts = new ArrayList<>();
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] b = new byte[body.length + 2];
        b[0] = '\r';
        b[1] = '\n';
        System.arraycopy(body, 0, b, 2, body.length);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= b.length || (b[start] == '-' && b[start + 1] == '-')) {
                break;
            }
            int headersEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headersEnd < 0 ? -1 : indexOf(b, delim, headersEnd + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(b, start, headersEnd - start, StandardCharsets.UTF_8);
            Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            Matcher nm = Pattern.compile(" name=\"([^\"]*)\"").matcher(headers);
            parts.add(new Object[]{fm.find() ? fm.group(1) : null, Arrays.copyOfRange(b, headersEnd + 4, next), nm.find() ? nm.group(1) : null});
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = from; i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (b[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    public static String encrypt(String plain) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String text) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return c;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        AppServer server = args.length > 1 ? new AppServer(port, new File(args[1])) : new AppServer(port);
        System.out.println("AppServer: " + server.start());
    }
}
