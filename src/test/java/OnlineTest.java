/*
 * Tests online score submission and the Hall of Fame over HTTP against a server on a loopback
 * port. A descriptor written once before the tests gives the Score-Server address, and Phone
 * passes it to the MIDlet at start. Each test starts the server it needs and the @After hook stops
 * it, so a test can also see how the game behaves while nothing is listening.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Scanner;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 13 and 14: submitting a score online and the Hall of Fame, against the score server stand-in. */
public class OnlineTest
{
    static String server;
    static int port;
    static HttpServer up;

    @BeforeClass
    public static void pointTheGameAtThisMachine() throws Exception
    {
        // Port 0 picks a free port. The socket closes at once so that a server can bind that port
        // later, and the game knows the address before any server runs.
        try(ServerSocket s = new ServerSocket(0, 0, InetAddress.getLoopbackAddress()))
        {
            port = s.getLocalPort();
        }
        server = "http://127.0.0.1:" + port + "/wapsite";
        File jad = new File("target/online.jad");
        try(FileWriter w = new FileWriter(jad))
        {
            w.write("Score-Server: " + server + "\n");
        }
        Phone.jad = jad.getPath();
    }

    @After
    public void down()
    {
        if(up != null)
            up.stop(0);
        up = null;
    }

    static String get(String path) throws Exception
    {
        try(InputStream in = new URL(server + path).openStream(); Scanner s = new Scanner(in, "UTF-8"))
        {
            // The \A delimiter makes next() return the whole body as one token. An empty body
            // gives no token, so the method returns an empty string.
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }

    static String text(Form f)
    {
        String t = "";
        // Joins the text of the form's items in order. The cast assumes the form holds only
        // StringItems.
        for(int i = 0; i < f.size(); i++)
            t += ((StringItem) f.get(i)).getText();
        return t;
    }

    /** Ends a game with this score and answers Yes with a name, which shows Submit Points. */
    static void submitOffer(int score, String name) throws Exception
    {
        Phone.newGame();
        Phone.gameOver(score);
        // FIRE moves from game over to the offer, screen 13, where the left soft key answers Yes.
        Phone.fire();
        Phone.code(Phone.SOFT1);
        Phone.name(name);
        Phone.until("Submit Points", () -> Phone.game.display.getCurrent() == Phone.game.subPts);
    }

    @Test
    public void okSendsTheScoreAndTryAgainSendsItOnceTheServerIsUp() throws Exception
    {
        submitOffer(70, "Bob");
        YosamaBin_N60 g = Phone.game;
        assertEquals("Name Bob\nScore 70\n", text(g.subPts));
        // No server is listening yet, so OK fails and the form text starts with Connection Failed.
        // Try Again, sent after the server starts, sends the score and returns to the menu.
        Phone.command(g.subPts, "OK");
        assertTrue(text(g.subPts).startsWith("Connection Failed"));
        up = ScoreServer.start(port);
        Phone.command(g.subPts, "Try Again");
        assertEquals(2, YosamaBin_N60.screen);
        Phone.until("the menu", () -> g.display.getCurrent() == g.intro);
        assertEquals("Bob~~70", get("/ShowScore.asp?game=YosamaBin&series=60&top=10"));

        submitOffer(50, "Ann Lee");
        Phone.command(g.subPts, "OK");
        Phone.until("the menu", () -> g.display.getCurrent() == g.intro);
        // The list holds name~~score pairs, best first. Ann Lee shows up as Ann_Lee, with its
        // space replaced.
        assertEquals("Bob~~70~~Ann_Lee~~50", get("/ShowScore.asp?game=YosamaBin&series=60&top=10"));
    }

    @Test
    public void hallOfFameListsTheBestAndAlertsWhenTheServerIsDown() throws Exception
    {
        up = ScoreServer.start(port);
        get("/SubmitScore.asp?game=YosamaBin&name=Cy&score=30&series=60");
        get("/SubmitScore.asp?game=YosamaBin&name=Di&score=90&series=60");
        Phone.toMenu();
        final YosamaBin_N60 g = Phone.game;
        // Entry 5 first shows screen 7. The right soft key leaves it without fetching, while FIRE
        // goes to screen 12 and fetches the list.
        Phone.choose(5);
        assertEquals(7, YosamaBin_N60.screen);
        Phone.code(Phone.SOFT2);
        assertEquals(2, YosamaBin_N60.screen);

        Phone.choose(5);
        Phone.fire();
        assertEquals(12, YosamaBin_N60.screen);
        Phone.until("the list", () -> g.display.getCurrent() == g.shwScr && text(g.shwScr).startsWith("Top 10"));
        assertEquals("Top 10 scores\n1. Di - 90\n2. Cy - 30\n", text(g.shwScr));
        Phone.command(g.shwScr, "Back");
        assertEquals(2, YosamaBin_N60.screen);

        up.stop(0);
        up = null;
        // With the server stopped, the left soft key on screen 7 also starts the fetch. It fails
        // with an alert, and then the game goes back to the menu by itself.
        Phone.choose(5);
        Phone.code(Phone.SOFT1);
        Phone.until("the alert", () -> g.display.getCurrent() instanceof Alert);
        assertEquals("Couldn't retrieve data from the server.", ((Alert) g.display.getCurrent()).getString());
        Phone.until("the menu", () -> g.display.getCurrent() == g.intro);
        assertEquals(2, YosamaBin_N60.screen);
    }

    @Test
    public void aListThatArrivesInPiecesIsReadWhole() throws Exception
    {
        // The server declares 15 bytes and sends them in two writes 300 ms apart: 6 bytes of
        // Eve~~8, then 9 bytes of 0~~Flo~~7. The expected Eve - 80 only holds if the game reads
        // the whole declared body and not just the first chunk.
        up = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        up.createContext("/wapsite/ShowScore.asp", x -> {
            x.sendResponseHeaders(200, 15);
            try(OutputStream out = x.getResponseBody())
            {
                out.write("Eve~~8".getBytes());
                out.flush();
                Thread.sleep(300);
                out.write("0~~Flo~~7".getBytes());
            }
            catch(InterruptedException e) {}
        });
        up.start();
        Phone.toMenu();
        final YosamaBin_N60 g = Phone.game;
        Phone.choose(5);
        Phone.fire();
        Phone.until("the list", () -> g.display.getCurrent() == g.shwScr && text(g.shwScr).startsWith("Top 10"));
        assertEquals("Top 10 scores\n1. Eve - 80\n2. Flo - 7\n", text(g.shwScr));
    }
}
