/*
 * Plays the game through Phone and the MIDlet's own fields. Each test sets positions, weight,
 * level or lives on the event thread, waits some frames, and checks what the game loop did with
 * them. walk measures speed per frame while a key is held, and place and drop put a stone just
 * above Yosama. Each test starts with Phone.newGame, which moves the regular rubble far above the
 * screen, so only placed stones fall.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Jobs 3, 4, 5, 7 and 8, and the catch and hit tests that play rests on. */
public class PlayTest
{
    /** Walks for some frames and gives the step per frame. */
    static int walk(final int action) throws Exception
    {
        final YosamaBin_N60 g = Phone.game;
        final int code = g.gameCanvas.getKeyCode(action);
        // Position and frame count are read in the same event as the press and the release, so no
        // frame can run between the reading and the key change.
        int[] a = Phone.run(() -> { g.gameCanvas.keyPressed(code); return new int[] {g.yosamax, g.gcounter}; });
        Phone.frames(3);
        int[] b = Phone.run(() -> { g.gameCanvas.keyReleased(code); return new int[] {g.yosamax, g.gcounter}; });
        // The distance must split evenly over the frames walked, which shows the speed per frame
        // is constant. For example, -12 px over 3 frames gives -4.
        assertEquals(0, (b[0] - a[0]) % (b[1] - a[1]));
        return (b[0] - a[0]) / (b[1] - a[1]);
    }

    /** Drops stone n from just above Yosama's hands and waits for it to pass them. */
    static void drop(final int n, final int dx) throws Exception
    {
        place(n, dx);
        Phone.frames(7);
    }

    static void place(final int n, final int dx) throws Exception
    {
        final YosamaBin_N60 g = Phone.game;
        Phone.run(() -> {
            // The stone is placed 10 px above Yosama's y and dx to the right of his x. The
            // position and the visible flag are set in one event, so no frame sees a stone only
            // half placed.
            int x = g.yosamax + dx, y = g.yosamay - 10;
            if(n == 1) { g.stone1x = x; g.stone1y = y; g.st1visible = true; }
            if(n == 2) { g.stone2x = x; g.stone2y = y; g.st2visible = true; }
            if(n == 3) { g.stone3x = x; g.stone3y = y; g.st3visible = true; }
            return null;
        });
    }

    @Test
    public void walkJumpDuckAndCatchRubble() throws Exception
    {
        Phone.newGame();
        YosamaBin_N60 g = Phone.game;
        // Play started from the menu starts the background track.
        Phone.inGameMenu(2);
        // Track 1 is stopped first, so only resuming play with menu entry 0 can have started it
        // again.
        Phone.player(1).stop();
        Phone.choose(0);
        assertEquals(Player.STARTED, Phone.soundState(1));

        // With no weight, the walking speed is 4 px per frame in each direction.
        assertEquals(-4, walk(Canvas.LEFT));
        assertEquals(4, walk(Canvas.RIGHT));
        Phone.key(Canvas.UP);
        assertTrue(g.up);
        Phone.until("the jump to end", () -> !g.up);
        Phone.key(Canvas.DOWN);
        assertTrue(g.down);
        Phone.until("the duck to end", () -> !g.down);

        // Stones 1, 2 and 3 add 5, 10 and 15 weight. gain[0] is never read, so the index matches
        // the stone number. Each catch adds one piece and starts sound 4.
        int[] gain = {0, 5, 10, 15};
        for(int n = 1; n <= 3; n++)
        {
            int before = g.weight;
            drop(n, 5);
            assertEquals(before + gain[n], g.weight);
            assertEquals(n, g.pieces);
            assertEquals(Player.STARTED, Phone.soundState(4));
        }
        // More weight means slower walking: 200 gives 3 px per frame to the left and 400 gives 2
        // to the right.
        Phone.run(() -> g.weight = 200);
        assertEquals(-3, walk(Canvas.LEFT));
        Phone.run(() -> g.weight = 400);
        assertEquals(2, walk(Canvas.RIGHT));

        // Sweat drops start every 100 frames from weight 100.
        Phone.run(() -> { g.weight = 95; return g.gcounter = 98; });
        // gcounter starts at 98, so three frames cross 100. At weight 95 no drops start, which
        // shows that the weight is what holds them back.
        Phone.frames(3);
        assertEquals(0, g.dropsanim);
        Phone.run(() -> { g.weight = 100; return g.gcounter = 98; });
        Phone.until("sweat drops", () -> g.dropsanim != 0);
    }

    @Test
    public void soldiersFireTheBombExplodesAndAHitCostsALife() throws Exception
    {
        Phone.newGame();
        YosamaBin_N60 g = Phone.game;
        // A bullet 10 px right of Yosama hits him. Once hit clears, one of the five lives is gone.
        Phone.run(() -> g.bullet1x = g.yosamax + 10);
        Phone.until("a hit", () -> g.hit && g.hitcount > 0);
        Phone.until("the hit to pass", () -> !g.hit);
        assertEquals(4, g.lives);

        // Level 3 with gap 50 brings a soldier. Either wait counter passing 20 is taken as his
        // shot.
        Phone.run(() -> { g.level = 3; return g.gap = 50; });
        Phone.until("a soldier", () -> g.m1visible || g.m2visible);
        Phone.until("his shot", () -> g.wait1 > 20 || g.wait2 > 20);

        Phone.newGame();
        // On level 4 the bomb is put at x 20, y 150. The test waits for the blast, then for
        // fireanim to return to 0 and a new bomb to start above the screen, and checks that all
        // five lives are kept.
        Phone.run(() -> { g.level = 4; g.parax = g.fixedx = 20; return g.paray = 150; });
        Phone.until("the blast", () -> g.fireanim > 0);
        Phone.until("the next bomb", () -> g.fireanim == 0 && g.paray < 0);
        assertEquals(5, g.lives);
    }

    @Test
    public void twentyPiecesLeadToTheNextLevel() throws Exception
    {
        Phone.newGame();
        YosamaBin_N60 g = Phone.game;
        // 19 pieces plus one catch makes 20, which moves play to level 2. levelchanged stays true
        // during the walk round, and after it the piece count starts again at 0.
        Phone.run(() -> g.pieces = 19);
        drop(1, 5);
        assertEquals(2, g.level);
        assertTrue(g.levelchanged);
        Phone.until("Yosama to walk round", () -> !g.levelchanged);
        assertEquals(0, g.pieces);
        assertEquals(2, g.level);

        // 20 pieces on level 4 complete the challenge.
        Phone.run(() -> { g.level = 4; return g.pieces = 19; });
        // place is used here instead of drop. The test waits for screen 10, not a fixed seven
        // frames, and then checks that the final score equals the weight carried.
        place(1, 5);
        Phone.until("the game-over screen", () -> YosamaBin_N60.screen == 10);
        assertTrue(g.won);
        assertEquals(g.weight, YosamaBin_N60.score);
    }

    @Test
    public void rightSoftKeyPausesAndResumes() throws Exception
    {
        Phone.newGame();
        YosamaBin_N60 g = Phone.game;
        // The right soft key sets checkPause. While paused, gcounter does not move for 400 ms and
        // a LEFT press does not set left. A second press resumes the frames.
        Phone.code(Phone.SOFT2);
        assertTrue(g.checkPause);
        int frozen = g.gcounter;
        Phone.key(Canvas.LEFT);
        Thread.sleep(400);
        assertEquals(frozen, g.gcounter);
        assertFalse(g.left);
        Phone.code(Phone.SOFT2);
        assertFalse(g.checkPause);
        Phone.frames(2);
    }

    @Test
    public void thePhonePausingAndResumingKeepsTheGameAndItsPace() throws Exception
    {
        Phone.newGame();
        YosamaBin_N60 g = Phone.game;
        drop(2, 5);
        // After stone 2 gives weight 10, level and lives are set to values a fresh start would not
        // have. The checks after pauseApp and startApp therefore show that the game was kept and
        // not restarted.
        Phone.run(() -> { g.level = 2; return g.lives = 3; });
        // As the phone window does when it is minimized and restored.
        MIDletBridge.getMIDletAccess(g).pauseApp();
        MIDletBridge.getMIDletAccess(g).startApp();
        assertEquals(10, g.weight);
        assertEquals(2, g.level);
        assertEquals(3, g.lives);
        assertSame(g.gameCanvas, g.display.getCurrent());
        // 1000 ms at 80 ms a frame is 12.5 frames, so at most 13. A second timer running alongside
        // would roughly double that.
        int frame = Phone.run(() -> g.gcounter);
        Thread.sleep(1000);
        // One timer gives a frame every 80 ms, 12 or 13 a second.
        assertTrue(Phone.run(() -> g.gcounter) - frame <= 13);
    }

    @Test
    public void inGameMenuContinuesAndLeavesForTheMainMenu() throws Exception
    {
        Phone.newGame();
        YosamaBin_N60 g = Phone.game;
        // The left soft key shows the in-game menu, screen 15, on the intro canvas. Entry 0
        // resumes play as screen 20. Two steps down is the entry that goes to the main menu, whose
        // first entry then reads Continue2play.
        Phone.code(Phone.SOFT1);
        assertEquals(15, YosamaBin_N60.screen);
        Phone.until("the menu canvas", () -> g.display.getCurrent() == g.intro);
        while(YosamaBin_N60.menu1Sel != 0)
            Phone.key(Canvas.UP);
        Phone.fire();
        assertEquals(20, YosamaBin_N60.screen);
        Phone.until("the game canvas", () -> g.display.getCurrent() == g.gameCanvas);
        Phone.code(Phone.SOFT1);
        Phone.key(Canvas.DOWN);
        Phone.key(Canvas.DOWN);
        Phone.fire();
        assertEquals(2, YosamaBin_N60.screen);
        Phone.until("Continue2play", () -> g.menu[0].equals("Continue2play"));

        Phone.choose(0);
        // After a game over, No on the offer leads to the menu. Its first entry then reads Play
        // Again and starts a fresh game with five lives.
        Phone.gameOver(0);
        Phone.fire();
        Phone.code(Phone.SOFT2);
        assertEquals(2, YosamaBin_N60.screen);
        Phone.until("Play Again", () -> g.menu[0].equals("Play Again"));
        Phone.choose(0);
        assertEquals(20, YosamaBin_N60.screen);
        assertEquals(5, g.lives);
    }

    @Test
    public void rubbleIsCaughtOnlyAboveHisHandsAndNotWhileDucking() throws Exception
    {
        Phone.newGame();
        YosamaBin_N60 g = Phone.game;
        // A stone 40 px to the right is not caught, and a stone at 5 px is not caught while he
        // ducks. Once the duck ends, the same drop is caught.
        drop(1, 40);
        assertEquals(0, g.pieces);
        Phone.key(Canvas.DOWN);
        drop(2, 5);
        assertEquals(0, g.pieces);
        Phone.until("the duck to end", () -> !g.down);
        drop(2, 5);
        assertEquals(1, g.pieces);
        // Stone 3 just left of his hands: caught only by its own width.
        drop(3, -3);
        assertEquals(2, g.pieces);
    }

    @Test
    public void theLowBulletIsJumpedAndTheHighOneDucked() throws Exception
    {
        final YosamaBin_N60 g = Phone.start();
        // {pose, lane}: standing (0) is hit in both lanes; jumping (1) only in the high lane
        // (153); ducking (2) only in the low one (193).
        int[][] hits = {{0, 153}, {0, 193}, {1, 153}, {2, 193}};
        int[][] misses = {{1, 193}, {2, 153}};
        for(int[][] cases : new int[][][] {hits, misses})
            for(final int[] c : cases)
            {
                // Each case sets the pose partway through its animation, facing right, with the
                // bullet 8 px ahead in the given lane. One frame later, hit must be set only for
                // the cases in hits.
                Phone.newGame();
                Phone.run(() -> {
                    g.up = c[0] == 1;
                    g.janim = 3;
                    g.down = c[0] == 2;
                    g.danim = 5;
                    g.dir = 1;
                    g.bullet1x = g.yosamax + 8;
                    return g.bullet1y = c[1];
                });
                Phone.frames(1);
                assertEquals("pose " + c[0] + " lane " + c[1], cases == hits, g.hit);
            }
    }
}
