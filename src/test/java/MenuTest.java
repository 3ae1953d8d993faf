/*
 * Drives the main menu through Phone. The tests move the selection with UP and DOWN, open entries
 * with FIRE or the left soft key, check how the text screens scroll and return, and check that the
 * Sound entry switches playback. Each test first calls Phone.toMenu, so it starts on screen 2
 * whatever an earlier test left behind.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

/** Jobs 2, 9 and 10: the main menu, its text screens and the sound switch. */
public class MenuTest
{
    @Test
    public void upAndDownWrapAndFireOrLeftSoftKeyOpens() throws Exception
    {
        Phone.toMenu();
        // Going to index 0 first shows the wrap: UP from entry 0 lands on the last entry, 7, and
        // DOWN from 7 comes back to 0.
        while(YosamaBin_N60.menuSel != 0)
            Phone.key(Canvas.DOWN);
        Phone.key(Canvas.UP);
        assertEquals(7, YosamaBin_N60.menuSel);
        Phone.key(Canvas.DOWN);
        assertEquals(0, YosamaBin_N60.menuSel);
        Phone.key(Canvas.DOWN);
        // FIRE opens entry 1 as screen 3 and FIRE there returns to the menu. The left soft key
        // then opens entry 2 as screen 4, just as FIRE would.
        Phone.fire();
        assertEquals(3, YosamaBin_N60.screen);
        Phone.fire();
        Phone.key(Canvas.DOWN);
        Phone.code(Phone.SOFT1);
        assertEquals(4, YosamaBin_N60.screen);
        Phone.fire();
        assertEquals(2, YosamaBin_N60.screen);
    }

    @Test
    public void textScreensScrollAndReturnToTheMenu() throws Exception
    {
        Phone.toMenu();
        YosamaBin_N60 game = Phone.game;
        int[] screens = {3, 4, 8};
        int[] entries = {1, 2, 6};
        for(int i = 0; i < 3; i++)
        {
            Phone.choose(entries[i]);
            assertEquals(screens[i], YosamaBin_N60.screen);
            if(screens[i] == 4)
            {
                // Screen 4 scrolls by textscr in steps of 13, from 17 to 4 to -9, and holds at -9.
                // Four UPs climb back to 30, so the offset is held at both ends.
                int[] down = {17, 4, -9, -9};
                for(int d : down)
                {
                    Phone.key(Canvas.DOWN);
                    assertEquals(d, game.textscr);
                }
                for(int u = 0; u < 4; u++)
                    Phone.key(Canvas.UP);
                assertEquals(30, game.textscr);
            }
            Phone.fire();
            assertEquals(2, YosamaBin_N60.screen);
        }
    }

    @Test
    public void soundEntrySwitchesEverySound() throws Exception
    {
        Phone.toMenu();
        YosamaBin_N60 game = Phone.game;
        Phone.choose(3);
        assertFalse(game.sound);
        assertEquals("Sound(off)", game.menu[3]);
        for(int i = 2; i < 6; i++)
        {
            final int s = i;
            // With sound off, playsnd is called for sounds 2 to 5, and none of their players may
            // reach STARTED.
            Phone.run(() -> { game.playsnd(s); return null; });
            assertNotEquals(Player.STARTED, Phone.soundState(s));
        }
        Phone.choose(3);
        assertTrue(game.sound);
        assertEquals("Sound(on)", game.menu[3]);
        Phone.run(() -> { game.playsnd(4); return null; });
        assertEquals(Player.STARTED, Phone.soundState(4));
    }
}
