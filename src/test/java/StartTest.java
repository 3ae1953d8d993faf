/*
 * Two tests run the game through the Phone helper: one follows the start up to the title screen,
 * its tune and its blinking prompt; the other checks hexToBytes and loadSound directly.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

/** Jobs 1 and 16: the start, and the public calls. */
public class StartTest
{
    @Test
    public void opensOnTheLoadingBarThenTheTitleWithTheIntroTune() throws Exception
    {
        YosamaBin_N60 game = Phone.start();
        assertEquals(0, YosamaBin_N60.screen);
        assertTrue(game.sound);
        Phone.until("the title", () -> YosamaBin_N60.screen == 1);
        assertEquals(Player.STARTED, Phone.soundState(0));
        // The prompt blinks: it hides on every fifth frame.
        Phone.until("a frame without the prompt", () -> YosamaBin_N60.count % 5 == 0);
        Phone.until("a frame with the prompt", () -> YosamaBin_N60.count % 5 != 0);
    }

    @Test
    public void hexToBytesAndLoadSound() throws Exception
    {
        // Hex digits of either case decode, and FF, which is 255, comes back as the signed byte
        // -1.
        assertArrayEquals(new byte[] {31, -1, 0x4a}, YosamaBin_N60.hexToBytes("1fFF4A"));
        // An odd trailing digit is dropped: 0a gives 10 and the lone 7 adds nothing.
        assertArrayEquals(new byte[] {10}, YosamaBin_N60.hexToBytes("0a7"));
        YosamaBin_N60 game = Phone.start();
        assertNotNull(YosamaBin_N60.loadSound(game, "/tone.ott", new byte[64]));
        // A resource that cannot be found yields null rather than an exception.
        assertNull(YosamaBin_N60.loadSound(game, "/missing.ott", new byte[64]));
    }
}
