// Stand-in for the outside SMS gateway: java stubs/SmsGateway.java [port [account password]]
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class SmsGateway {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        String account = args.length > 2 ? args[1] : "smsuser";
        String password = args.length > 2 ? args[2] : "smspass";
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/sms", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv.length > 1 ? kv[1] : "", UTF_8));
            }
            String mobile = form.getOrDefault("mobile", "");
            String content = form.getOrDefault("content", "");
            int result = !"send".equals(form.get("action")) ? 1
                    : !account.equals(form.get("account")) || !password.equals(form.get("password")) ? 2
                    : !mobile.matches("\\d{11}") ? 3 : content.isEmpty() ? 4 : 0;
            if (result == 0) {
                System.out.println(mobile + " [" + form.get("extno") + "] " + content);
            }
            byte[] json = ("{\"status\":" + result + ",\"list\":[{\"mobile\":\"" + mobile.replaceAll("[\"\\\\]", "")
                    + "\",\"result\":" + result + "}]}").getBytes(UTF_8);
            exchange.sendResponseHeaders(200, json.length);
            exchange.getResponseBody().write(json);
            exchange.close();
        });
        server.start();
    }
}
