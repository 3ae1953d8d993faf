import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 15: the main menu's Exit and the in-game menu's Exit end the MIDlet. */
public class ExitTest
{
    @Test
    public void bothExitsEndTheMIDlet() throws Exception
    {
        Phone.toMenu();
        YosamaBin_N60 first = Phone.game;
        assertFalse(Phone.ended(first));
        Phone.choose(7);
        assertTrue(Phone.ended(first));

        Phone.play();
        YosamaBin_N60 second = Phone.game;
        Phone.inGameMenu(3);
        assertTrue(Phone.ended(second));
    }
}
