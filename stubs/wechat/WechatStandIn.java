/*
 * Stand-in for WeChat's API server (api.weixin.qq.com), which can't be had here. It is not
 * WeChat: it serves, over HTTPS with a self-signed certificate, the paths that 009_wechat calls,
 * in the form the code sends them, and works from its input. Run from the repository root:
 *
 *   java stubs/wechat/WechatStandIn.java <appid>=<secret> ...
 *
 * It listens on port 443 (-Dport=... for another) and makes its certificate with the JDK's
 * keytool at first start (stubs/wechat/standin.p12). Point the program at it with
 * -Djdk.net.hosts.file=stubs/wechat/hosts and radish.http.disable-ssl-validation=true.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WechatStandIn {
    private static final char[] STORE_PASSWORD = "standin".toCharArray();
    /** appid -> secret, from the command line */
    private static final Map<String, String> SECRETS = new ConcurrentHashMap<>();
    /** access token -> appid */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    private static final Set<String> USED_CODES = ConcurrentHashMap.newKeySet();
    /** appid -> the menu last created */
    private static final Map<String, String> MENUS = new ConcurrentHashMap<>();
    private static final AtomicLong MESSAGE_ID = new AtomicLong(System.currentTimeMillis());
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void main(String[] args) throws Exception {
        for (String arg : args) {
            String[] app = arg.split("=", 2);
            if (app.length != 2) {
                throw new IllegalArgumentException("expected <appid>=<secret>, got " + arg);
            }
            SECRETS.put(app[0], app[1]);
        }
        Path keyStore = Path.of("stubs", "wechat", "standin.p12");
        if (!Files.exists(keyStore)) {
            int exit = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=api.weixin.qq.com", "-ext", "SAN=dns:api.weixin.qq.com,dns:localhost,ip:127.0.0.1",
                    "-storetype", "PKCS12", "-keystore", keyStore.toString(),
                    "-storepass", new String(STORE_PASSWORD)).inheritIO().start().waitFor();
            if (exit != 0) {
                throw new IllegalStateException("keytool failed: " + exit);
            }
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore.toFile())) {
            store.load(in, STORE_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, STORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        int port = Integer.getInteger("port", 443);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", WechatStandIn::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("WeChat stand-in on https port " + port + " for apps " + SECRETS.keySet());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parse(body));
        }
        String path = exchange.getRequestURI().getPath();
        String reply;
        try {
            reply = reply(path, params, body);
        } catch (RuntimeException e) {
            reply = error(-1, e.toString());
        }
        System.out.println(exchange.getRequestMethod() + " " + path + " -> " + reply);
        byte[] bytes = (reply == null ? error(-1, "no such path " + path) : reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static String reply(String path, Map<String, String> params, String body) {
        String code = params.getOrDefault("code", params.get("js_code"));
        switch (path) {
            case "/cgi-bin/token":
                if (!"client_credential".equals(params.get("grant_type"))) {
                    return error(40002, "invalid grant_type");
                }
                String failure = checkApp(params);
                if (failure != null) {
                    return failure;
                }
                // Issued tokens are never removed, so each stays valid for the life of the
                // process, whereas WeChat lets a token lapse after expires_in seconds.
                String token = hex(randomBytes(32));
                TOKENS.put(token, params.get("appid"));
                return "{\"access_token\":\"" + token + "\",\"expires_in\":7200}";
            case "/sns/jscode2session":
                failure = checkApp(params);
                if (failure != null) {
                    return failure;
                }
                if (code == null || code.isEmpty()) {
                    return error(40029, "invalid code");
                }
                if (!USED_CODES.add(params.get("appid") + "/" + code)) {
                    return error(40163, "code been used");
                }
                // The openid is derived from app id and code, so each new code gives a new openid
                // and unionid, whereas WeChat returns the same openid for one user on every login.
                return "{\"openid\":\"" + openId(params.get("appid"), code) + "\",\"unionid\":\"" + unionId(code)
                        + "\",\"session_key\":\"" + java.util.Base64.getEncoder().encodeToString(randomBytes(16)) + "\"}";
            default:
        }

        String appId = TOKENS.get(String.valueOf(params.get("access_token")));
        if (appId == null) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        String openId = params.get("openid");
        switch (path) {
            case "/wxa/business/getuserphonenumber":
                if (code == null || code.isEmpty()) {
                    return error(40029, "invalid code");
                }
                // The phone number is derived from the code, the same code always giving the same
                // number, whereas WeChat returns the number the user has bound.
                String phone = "13" + Long.toString(Long.parseLong(hash(code).substring(0, 12), 16) % 1_000_000_000L
                        + 1_000_000_000L).substring(1);
                return "{\"errcode\":0,\"errmsg\":\"ok\",\"phone_info\":{\"phoneNumber\":\"" + phone
                        + "\",\"purePhoneNumber\":\"" + phone + "\",\"countryCode\":\"86\"}}";
            case "/cgi-bin/menu/create":
                // Only checks that the body mentions a button key, whereas WeChat validates the
                // menu's structure.
                if (!body.contains("\"button\"")) {
                    return error(40016, "invalid button size");
                }
                MENUS.put(appId, body);
                return error(0, "ok");
            case "/cgi-bin/message/template/send":
                if (params.get("touser") == null) {
                    return error(40003, "invalid openid");
                }
                if (params.get("template_id") == null) {
                    return error(40037, "invalid template_id");
                }
                return "{\"errcode\":0,\"errmsg\":\"ok\",\"msgid\":" + MESSAGE_ID.incrementAndGet() + "}";
            case "/cgi-bin/user/info":
                if (openId == null) {
                    return error(40003, "invalid openid");
                }
                // Any openid is reported as subscribed, with the current time as subscribe_time,
                // whereas WeChat reports the user's actual state.
                return "{\"subscribe\":1,\"openid\":\"" + openId + "\",\"language\":\"zh_CN\",\"subscribe_time\":"
                        + System.currentTimeMillis() / 1000 + ",\"unionid\":\"" + unionId(openId)
                        + "\",\"remark\":\"\",\"groupid\":0,\"tagid_list\":[],\"subscribe_scene\":\"ADD_SCENE_QR_CODE\"}";
            case "/sns/userinfo":
                if (openId == null) {
                    return error(40003, "invalid openid");
                }
                return "{\"openid\":\"" + openId + "\",\"nickname\":\"user-" + hash(openId).substring(0, 6)
                        + "\",\"sex\":0,\"province\":\"\",\"city\":\"\",\"country\":\"\",\"headimgurl\":\"\","
                        + "\"privilege\":[],\"unionid\":\"" + unionId(openId) + "\"}";
            default:
                return null;
        }
    }

    /** An error reply when appid and secret don't name an app given on the command line. */
    private static String checkApp(Map<String, String> params) {
        String secret = SECRETS.get(String.valueOf(params.get("appid")));
        if (secret == null) {
            return error(40013, "invalid appid");
        }
        return secret.equals(params.get("secret")) ? null : error(40125, "invalid appsecret");
    }

    private static String openId(String appId, String code) {
        return "o" + hash(appId + "/" + code).substring(0, 27);
    }

    private static String unionId(String seed) {
        return "u" + hash("union/" + seed).substring(0, 27);
    }

    private static String error(int code, String message) {
        return "{\"errcode\":" + code + ",\"errmsg\":\"" + message.replace("\"", "'") + "\"}";
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            String[] nameValue = pair.split("=", 2);
            params.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    private static String hash(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        return HexFormat.of().formatHex(bytes);
    }
}
