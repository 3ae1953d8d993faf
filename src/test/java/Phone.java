import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Runs the real MIDlet in MicroEmulator's Headless host and drives it as a player does: keys and
 * commands go through the event thread that also paints, and state is read there between frames.
 */
class Phone
{
    static final int SOFT1 = -6, SOFT2 = -7;
    static YosamaBin_N60 game;
    /** A descriptor whose application properties the MIDlet gets, or null. */
    static String jad;

    /** Starts the MIDlet, or starts it anew when the last one has ended, and gives it. */
    static YosamaBin_N60 start() throws Exception
    {
        YosamaBin_N60 last = game;
        if(last == null && jad != null)
            Headless.main(new String[] {"--rms", "memory", "--propertiesjad", jad, "--appclassloader", "system", "YosamaBin_N60"});
        else if(last == null)
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "YosamaBin_N60"});
        else if(MIDletBridge.getCurrentMIDlet() != last)
        {
            // A phone starts a MIDlet in a new VM, where the class's static state begins anew.
            YosamaBin_N60.screen = YosamaBin_N60.menuSel = YosamaBin_N60.menu1Sel = 0;
            YosamaBin_N60.count = YosamaBin_N60.game = YosamaBin_N60.gameend = 0;
            ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        }
        else
            return last;
        game = null;
        until("the MIDlet starts", () -> MIDletBridge.getCurrentMIDlet() instanceof YosamaBin_N60 && MIDletBridge.getCurrentMIDlet() != last);
        game = (YosamaBin_N60) MIDletBridge.getCurrentMIDlet();
        return game;
    }

    /** Brings the game to the main menu from the loading bar, the title, a text screen or game over. */
    static void toMenu() throws Exception
    {
        start();
        until("the title shows", () -> YosamaBin_N60.screen != 0);
        if(YosamaBin_N60.screen != 2 && YosamaBin_N60.screen != 13)
            fire();
        if(YosamaBin_N60.screen == 13)
        {
            code(SOFT1);
            until("the name form", () -> game.display.getCurrent() == game.nameEntry);
            command(game.nameEntry, "Cancel");
        }
        assertEquals(2, YosamaBin_N60.screen);
    }

    /** Opens the main menu's entry at index sel with FIRE. */
    static void choose(int sel) throws Exception
    {
        until("the menu canvas", () -> game.display.getCurrent() == game.intro);
        while(YosamaBin_N60.menuSel != sel)
            key(Canvas.DOWN);
        fire();
    }

    /** Starts play from the main menu and waits for the first frame. */
    static void play() throws Exception
    {
        toMenu();
        choose(0);
        frames(1);
    }

    /** Opens the in-game menu with the left soft key and its entry at index sel with FIRE. */
    static void inGameMenu(int sel) throws Exception
    {
        code(SOFT1);
        while(YosamaBin_N60.menu1Sel != sel)
            key(Canvas.DOWN);
        fire();
    }

    /** Starts a new game through the in-game menu's New Game, with the falling rubble held back. */
    static void newGame() throws Exception
    {
        if(YosamaBin_N60.screen != 20)
            play();
        inGameMenu(1);
        frames(1);
        run(() -> game.stone1y = game.stone2y = game.stone3y = -100000);
    }

    /** Ends the game in progress by its last life and waits for the game-over screen. */
    static void gameOver(final int weight) throws Exception
    {
        run(() -> { game.weight = weight; return game.lives = 0; });
        until("the game-over screen", () -> YosamaBin_N60.screen == 10 && YosamaBin_N60.gameend == 1);
    }

    /** Types a name and picks OK on the name form. */
    static void name(final String name) throws Exception
    {
        until("the name form", () -> game.display.getCurrent() == game.nameEntry);
        run(() -> { game.name.setString(name); return null; });
        command(game.nameEntry, "OK");
    }

    /** Presses the key of a game action on the canvas shown. */
    static void key(int gameAction) throws Exception
    {
        code(((Canvas) game.display.getCurrent()).getKeyCode(gameAction));
    }

    static void fire() throws Exception
    {
        key(Canvas.FIRE);
    }

    /** Presses a key as the phone does: the event reaches keyPressed of the canvas shown. */
    static void code(int keyCode) throws Exception
    {
        MIDletBridge.getMIDletAccess(game).getDisplayAccess().keyPressed(keyCode);
        run(() -> null);
    }

    static void release(int gameAction) throws Exception
    {
        MIDletBridge.getMIDletAccess(game).getDisplayAccess().keyReleased(((Canvas) game.display.getCurrent()).getKeyCode(gameAction));
        run(() -> null);
    }

    /** Picks the command that d shows with this label, as the phone's soft key does. */
    static void command(final Displayable d, String label) throws Exception
    {
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        for(Object o : (Vector<?>) m.invoke(d))
        {
            final Command c = (Command) o;
            if(c.getLabel().equals(label))
            {
                run(() -> { MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(c, d); return null; });
                return;
            }
        }
        fail("no command " + label + " on " + d);
    }

    /** Runs r on the event thread, between two frames, and gives its result. */
    static <T> T run(final Callable<T> r) throws Exception
    {
        final Object[] out = new Object[2];
        final CountDownLatch done = new CountDownLatch(1);
        game.display.callSerially(() -> {
            try { out[0] = r.call(); }
            catch(Throwable t) { out[1] = t; }
            finally { done.countDown(); }
        });
        // Once the MIDlet has ended, its display runs no more events.
        for(int i = 0; !done.await(50, TimeUnit.MILLISECONDS); i++)
        {
            if(ended(game))
                return null;
            assertTrue("the event thread answers", i < 200);
        }
        if(out[1] instanceof Exception)
            throw (Exception) out[1];
        if(out[1] != null)
            throw (Error) out[1];
        @SuppressWarnings("unchecked") T t = (T) out[0];
        return t;
    }

    /** Waits for n more frames of play. */
    static void frames(int n) throws Exception
    {
        final int end = run(() -> game.gcounter) + n;
        until(n + " frames", () -> game.gcounter >= end || game.gcounter < end - n);
    }

    interface Check { boolean ok() throws Exception; }

    /** Waits up to 20 s for a condition, read between frames once the MIDlet runs. */
    static void until(String what, Check c) throws Exception
    {
        long end = System.currentTimeMillis() + 20000;
        while(System.currentTimeMillis() < end)
        {
            if(game == null ? c.ok() : run(() -> c.ok()))
                return;
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    /** The MIDlet's player for sound i. */
    static Player player(int i) throws Exception
    {
        Field f = YosamaBin_N60.class.getDeclaredField("snd");
        f.setAccessible(true);
        return ((Player[]) f.get(null))[i];
    }

    static int soundState(int i) throws Exception
    {
        return player(i).getState();
    }

    static boolean ended(MIDlet m)
    {
        return MIDletBridge.getCurrentMIDlet() != m;
    }
}
