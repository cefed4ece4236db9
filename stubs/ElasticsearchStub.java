/*
 * Stand-in for an Elasticsearch server, for the tests and the example: keeps documents in memory, answers what
 * Spring Data Elasticsearch sends for save, findById, findAll, count and deleteById, and errs on the rest.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ElasticsearchStub {

    private static final Map<String, Map<String, String>> INDICES = new TreeMap<>();

    // findAll and count send match_all, in base64; no other query is answered.
    private static final String MATCH_ALL = Base64.getEncoder().encodeToString("{\"match_all\":{}}".getBytes());

    private static final String SHARDS = "\"_shards\":{\"total\":1,\"successful\":1,\"failed\":0}";

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", ElasticsearchStub::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String body = new String(exchange.getRequestBody().readAllBytes());
        String[] path = exchange.getRequestURI().getPath().split("/");
        String index = path[1];
        String id = path.length > 3 ? path[3] : "";
        String route = method + " " + (path.length > 2 ? path[2] : "") + (id.isEmpty() ? "" : " id");
        // Every response here reports _version 1 and _seq_no 0, whereas Elasticsearch raises both
        // on each write to a document.
        String doc = "{\"_index\":\"" + index + "\",\"_id\":\"" + id + "\",\"_version\":1,\"_seq_no\":0,\"_primary_term\":1,";
        Map<String, String> docs = INDICES.get(index);
        Matcher page = Pattern.compile("\"from\":(\\d+).*\"size\":(\\d+)").matcher(body);
        int status = 200;
        String json = "{" + SHARDS + "}";
        if (route.equals("HEAD ")) {
            status = docs == null ? 404 : 200;
            json = "";
        } else if (route.equals("PUT ")) {
            // An index that already exists is acknowledged again in this stub, whereas
            // Elasticsearch answers 400 with resource_already_exists_exception.
            INDICES.putIfAbsent(index, new LinkedHashMap<>());
            json = "{\"acknowledged\":true,\"shards_acknowledged\":true,\"index\":\"" + index + "\"}";
        } else if (docs != null && route.equals("GET _doc id")) {
            status = docs.containsKey(id) ? 200 : 404;
            json = doc + "\"found\":" + (status == 200 ? "true,\"_source\":" + docs.get(id) : "false") + "}";
        } else if (docs != null && route.matches("(PUT|DELETE) _doc id")) {
            String old = method.equals("PUT") ? docs.put(id, body) : docs.remove(id);
            String result = method.equals("PUT") ? (old == null ? "created" : "updated") : (old == null ? "not_found" : "deleted");
            status = result.equals("created") ? 201 : result.equals("not_found") ? 404 : 200;
            json = doc + "\"result\":\"" + result + "\"," + SHARDS + "}";
        } else if (docs != null && route.equals("POST _search") && body.contains(MATCH_ALL) && page.find()) {
            StringJoiner hits = new StringJoiner(",");
            docs.entrySet().stream().skip(Long.parseLong(page.group(1))).limit(Long.parseLong(page.group(2)))
                    .forEach(hit -> hits.add("{\"_index\":\"" + index + "\",\"_id\":\"" + hit.getKey() + "\",\"_source\":" + hit.getValue() + "}"));
            json = "{\"took\":1,\"timed_out\":false," + SHARDS + ",\"hits\":{\"total\":{\"value\":" + docs.size() + ",\"relation\":\"eq\"},\"hits\":[" + hits + "]}}";
        } else if (docs == null || !route.equals("POST _refresh")) {
            status = 400;
            json = "{\"error\":{\"type\":\"illegal_argument_exception\",\"reason\":\"" + route + " is not supported\"},\"status\":400}";
        }
        byte[] bytes = json.getBytes();
        exchange.getResponseHeaders().add("X-Elastic-Product", "Elasticsearch");
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

}
