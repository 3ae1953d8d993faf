/*
 * Covers the end of a game and the score table. The tests check the game-over screen and the
 * offer, the name form that sorts a score into the six-slot table and saves it through SaveGame,
 * and the table surviving a restart. They also call readScores and Sorting directly. Those direct
 * tests copy the table first and put it back in finally, because the MIDlet instance and its
 * arrays carry over to later tests.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Jobs 6, 11 and 12, and the score table's rules: the saved record and Sorting. */
public class ScoreTest
{
    /** From the game-over screen, No (right soft key) or Yes (left soft key) on the offer. */
    static void answer(int softKey) throws Exception
    {
        // FIRE leaves game over for the offer, screen 13, and then the soft key answers.
        Phone.fire();
        assertEquals(13, YosamaBin_N60.screen);
        Phone.code(softKey);
    }

    static void assertSorted(YosamaBin_N60 g)
    {
        // Checks each of the five neighbouring pairs, so equal scores pass.
        for(int i = 0; i < 5; i++)
            assertTrue(g.scores[i] >= g.scores[i + 1]);
    }

    @Test
    public void lastLifeLostShowsTheScoreThenTheOffer() throws Exception
    {
        Phone.newGame();
        YosamaBin_N60 g = Phone.game;
        // With one life left and a bullet 8 px away, the next hit ends the game, with weight 0 as
        // the score.
        Phone.run(() -> { g.weight = 0; g.lives = 1; return g.bullet1x = g.yosamax + 8; });
        Phone.until("the game-over screen", () -> YosamaBin_N60.screen == 10 && YosamaBin_N60.gameend == 1);
        assertFalse(g.won);
        assertEquals(0, YosamaBin_N60.score);
        // Score 0 makes no table, so No goes straight back to the menu.
        answer(Phone.SOFT2);
        assertEquals(2, YosamaBin_N60.screen);

        Phone.newGame();
        Phone.gameOver(35);
        assertEquals(35, YosamaBin_N60.score);
        // Here the left soft key also leads from game over to the offer, and then to the name
        // form. Cancel on the form returns to the menu.
        Phone.code(Phone.SOFT1);
        assertEquals(13, YosamaBin_N60.screen);
        Phone.code(Phone.SOFT1);
        Phone.until("the name form", () -> g.display.getCurrent() == g.nameEntry);
        Phone.command(g.nameEntry, "Cancel");
        assertEquals(2, YosamaBin_N60.screen);
    }

    @Test
    public void nameEntrySortsTheScoreInAndSavesIt() throws Exception
    {
        Phone.newGame();
        final YosamaBin_N60 g = Phone.game;
        Phone.gameOver(50);
        answer(Phone.SOFT2);
        // An empty name is refused: the form stays up and the screen stays 13.
        Phone.name("");
        assertSame(g.nameEntry, g.display.getCurrent());
        assertEquals(13, YosamaBin_N60.screen);
        Phone.name("Ann");
        assertEquals(2, YosamaBin_N60.screen);
        Phone.until("the menu", () -> g.display.getCurrent() == g.intro);
        assertSorted(g);
        // Ann's slot depends on the table left by earlier games, so it is looked up instead of
        // assumed.
        int i = java.util.Arrays.asList(g.names).indexOf("Ann");
        assertEquals(50, g.scores[i]);
        assertTrue(SaveGame.getGameData().contains("Ann"));

        Phone.newGame();
        Phone.gameOver(70);
        // Yes sets yes. After the name is entered, Bob with 70 is in the first slot, and screen 11
        // leads to the Submit Points form.
        answer(Phone.SOFT1);
        assertTrue(g.yes);
        Phone.name("Bob");
        assertEquals("Bob", g.names[0]);
        assertEquals(70, g.scores[0]);
        assertEquals(11, YosamaBin_N60.screen);
        Phone.until("the submit form", () -> g.display.getCurrent() == g.subPts);
        Phone.command(g.subPts, "Cancel");
        assertEquals(2, YosamaBin_N60.screen);
    }

    @Test
    public void topScoreListsTheTableKeptAcrossARestart() throws Exception
    {
        Phone.newGame();
        YosamaBin_N60 g = Phone.game;
        Phone.gameOver(90);
        answer(Phone.SOFT2);
        Phone.name("Cy");
        Phone.choose(4);
        assertEquals(6, YosamaBin_N60.screen);
        Phone.fire();
        // Exit ends the MIDlet. Phone.start then makes a new instance with its static state reset,
        // and it loads the same table because the in-memory record store lives on.
        Phone.choose(7);
        assertTrue(Phone.ended(g));

        YosamaBin_N60 again = Phone.start();
        assertNotSame(g, again);
        assertArrayEquals(g.names, again.names);
        assertArrayEquals(g.scores, again.scores);
        assertEquals("Cy", again.names[0]);
        Phone.toMenu();
        Phone.choose(4);
        assertEquals(6, YosamaBin_N60.screen);
        Phone.fire();
    }

    @Test
    public void readScoresReadsTheRecordUpToAFault() throws Exception
    {
        final YosamaBin_N60 g = Phone.start();
        final String[] names = g.names.clone();
        final int[] scores = g.scores.clone();
        try
        {
            // The six pairs are split by marks in turn: each name ends at its mark and each score
            // at the next, as in Ann@50/ and Bob*40~.
            Phone.run(() -> { g.readScores("Ann@50/Bob*40~Cy^30(Di)20!Ed#10%Fo&5"); return null; });
            assertArrayEquals(new String[] {"Ann", "Bob", "Cy", "Di", "Ed", "Fo"}, g.names);
            assertArrayEquals(new int[] {50, 40, 30, 20, 10, 5}, g.scores);
            // Yan's score x is not a number, so reading stops there. Zed, 9 and Yan are taken, and
            // every later slot keeps its old value. readScores(null) changes nothing.
            Phone.run(() -> { g.readScores("Zed@9/Yan*x~Xu^1(W)1!V#1%U&1"); g.readScores(null); return null; });
            assertArrayEquals(new String[] {"Zed", "Yan", "Cy", "Di", "Ed", "Fo"}, g.names);
            assertArrayEquals(new int[] {9, 40, 30, 20, 10, 5}, g.scores);
        }
        finally
        {
            System.arraycopy(names, 0, g.names, 0, 6);
            System.arraycopy(scores, 0, g.scores, 0, 6);
        }
    }

    @Test
    public void sortingOrdersScoresDownwardAndKeepsTies() throws Exception
    {
        final YosamaBin_N60 g = Phone.start();
        final String[] names = g.names.clone();
        final int[] scores = g.scores.clone();
        try
        {
            // The scores 5 9 9 1 0 7 sort to 9 9 7 5 1 0 and the names move with them. b stays
            // ahead of c, so tied scores keep their order.
            Phone.run(() -> {
                System.arraycopy(new String[] {"a", "b", "c", "d", "e", "f"}, 0, g.names, 0, 6);
                System.arraycopy(new int[] {5, 9, 9, 1, 0, 7}, 0, g.scores, 0, 6);
                g.Sorting();
                return null;
            });
            assertArrayEquals(new String[] {"b", "c", "f", "a", "d", "e"}, g.names);
            assertArrayEquals(new int[] {9, 9, 7, 5, 1, 0}, g.scores);
        }
        finally
        {
            System.arraycopy(names, 0, g.names, 0, 6);
            System.arraycopy(scores, 0, g.scores, 0, 6);
        }
    }
}
