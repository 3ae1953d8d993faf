import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's score server, which can't be had: it keeps the scores sent to
 * /wapsite/SubmitScore.asp and answers /wapsite/ShowScore.asp with the best of them, as
 * name~~score~~name~~score. Start it with: java stubs/server/ScoreServer.java PORT
 */
public class ScoreServer
{
    /** Each kept entry: game, series, name, score. */
    private final List<String[]> entries = new ArrayList<>();

    public static void main(String[] args) throws IOException
    {
        start(Integer.parseInt(args[0]));
        System.out.println("Score server stand-in on http://127.0.0.1:" + args[0] + "/wapsite");
    }

    public static HttpServer start(int port) throws IOException
    {
        ScoreServer scores = new ScoreServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/wapsite/SubmitScore.asp", x -> scores.submit(x));
        server.createContext("/wapsite/ShowScore.asp", x -> scores.show(x));
        server.start();
        return server;
    }

    private static Map<String, String> query(HttpExchange x) throws IOException
    {
        Map<String, String> q = new HashMap<>();
        String raw = x.getRequestURI().getRawQuery();
        for(String pair : raw == null ? new String[0] : raw.split("&"))
        {
            int eq = pair.indexOf('=');
            if(eq > 0)
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private synchronized void submit(HttpExchange x) throws IOException
    {
        Map<String, String> q = query(x);
        try
        {
            Integer.parseInt(q.get("score"));
            if(q.get("game") == null || q.get("name") == null || q.get("series") == null)
                throw new IllegalArgumentException();
            entries.add(new String[] {q.get("game"), q.get("series"), q.get("name"), q.get("score")});
            reply(x, 200, "");
        }
        catch(IllegalArgumentException e)
        {
            reply(x, 400, "game, name, score and series are needed");
        }
    }

    private synchronized void show(HttpExchange x) throws IOException
    {
        Map<String, String> q = query(x);
        List<String[]> best = new ArrayList<>();
        for(String[] e : entries)
            if(e[0].equals(q.get("game")) && e[1].equals(q.get("series")))
                best.add(e);
        // A stable sort: equal scores keep the order they came in.
        best.sort((a, b) -> Integer.parseInt(b[3]) - Integer.parseInt(a[3]));
        int top = q.containsKey("top") ? Integer.parseInt(q.get("top")) : best.size();
        StringBuilder out = new StringBuilder();
        for(int i = 0; i < Math.min(top, best.size()); i++)
            out.append(i == 0 ? "" : "~~").append(best.get(i)[2]).append("~~").append(best.get(i)[3]);
        reply(x, 200, out.toString());
    }

    private static void reply(HttpExchange x, int status, String body) throws IOException
    {
        byte[] bytes = body.getBytes("UTF-8");
        x.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try(OutputStream out = x.getResponseBody())
        {
            out.write(bytes);
        }
    }
}
