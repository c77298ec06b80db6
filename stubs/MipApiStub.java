// Stand-in for the MIP API and its OAuth2 token endpoint in a local run, not part of the program;
// JDK only. It reads the program's settings file given as its argument and listens on the port of
// mip.base.url, which oauth2.token.uri shares. The token endpoint checks the Basic credentials and
// the form fields against those settings and issues a new random token. The upload endpoint takes
// a PUT with a token it issued (401 otherwise), prints the request's Service, Store, Key1 and
// payload on one line and answers a ResponseDto-shaped body acknowledging the request's UUID.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MipApiStub {
    private static final Set<String> tokens = ConcurrentHashMap.newKeySet();

    public static void main(String[] args) throws IOException {
        Properties settings = new Properties();
        try (Reader reader = Files.newBufferedReader(Path.of(args[0]))) {
            settings.load(reader);
        }
        URI base = URI.create(settings.getProperty("mip.base.url"));
        String uploadPath = base.resolve(settings.getProperty("mip.unload.endpoint", "/scoinvoice_ru/RUObvazaPOSInvoiceUpload")).getPath();

        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", base.getPort()), 0);
        server.createContext(URI.create(settings.getProperty("oauth2.token.uri")).getPath(), exchange -> {
            Map<String, String> form = form(body(exchange));
            boolean valid = "POST".equals(exchange.getRequestMethod())
                    && ("Basic " + settings.getProperty("oauth2.client.secret")).equals(exchange.getRequestHeaders().getFirst("Authorization"))
                    && settings.getProperty("oauth2.realm.id").equals(form.get("realm_id"))
                    && settings.getProperty("oauth2.client.id").equals(form.get("client_id"))
                    && settings.getProperty("oauth2.grant.type").equals(form.get("grant_type"));
            if (!valid) {
                respond(exchange, 401, "{\"error\": \"invalid_client\"}");
                return;
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            respond(exchange, 200, "{\"access_token\": \"" + token + "\"}");
        });
        server.createContext(uploadPath, exchange -> {
            String body = body(exchange);
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (!"PUT".equals(exchange.getRequestMethod()) || authorization == null || !tokens.contains(authorization.replaceFirst("^Bearer ", ""))) {
                respond(exchange, 401, "{\"error\": \"invalid_token\"}");
                return;
            }
            String uuid = field(body, "UUID");
            System.out.println("accepted Service=" + field(body, "Service") + " Store=" + field(body, "Store")
                    + " Key1=" + field(body, "Key1") + " payload=" + field(body, "payload"));
            StringBuilder answer = new StringBuilder("{");
            for (String system : new String[] {"DANA", "MCFM", "MMS-ST", "MMC", "DAM", "LOYALTY", "MDW"}) {
                answer.append(answer.length() > 1 ? ", " : "").append('"').append(system).append("\": \"received ").append(uuid).append('"');
            }
            respond(exchange, 200, answer.append('}').toString());
        });
        server.start();
        System.out.println("MIP stand-in listening on " + base + ", uploads at " + uploadPath);
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return form;
    }

    /** The first string value of the named key, still JSON-escaped, or null. */
    private static String field(String json, String name) {
        Matcher matcher = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static void respond(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
