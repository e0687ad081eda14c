/*
 * Checks the home page's two pop-up labels. Help shows a text that a tap on that text hides, and
 * HighScore shows the stored high score, or zero when nothing is stored.
 */
package com.yd4011439.snake.screens;

import static org.junit.Assert.assertNotNull;

import com.yd4011439.snake.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomePageTest {

    @Test
    public void helpShowsTheHelpTextAndATapHidesIt() throws InterruptedException {
        GameDriver game = new GameDriver();
        String helpText = game.snake.homePage.helpText;

        game.tap("Help");
        assertNotNull(game.find(helpText));

        // Tapping the help label itself dismisses it. framesUntilGone then renders frames for up
        // to three seconds of real time until the label is gone.
        game.tap(helpText);
        game.framesUntilGone(helpText);
    }

    @Test
    public void highScoreShowsTheSavedScoreOrZero() throws InterruptedException {
        GameDriver game = new GameDriver();
        game.tap("HighScore");
        // With nothing saved the label reads zero. The padding spaces are part of the label's
        // text, so find must match them exactly.
        game.tap(" HighScore: 0 ");
        game.framesUntilGone(" HighScore: 0 ");

        // The value is written through the game's own preferences and flushed, so the next
        // HighScore tap reads 12.
        game.snake.preferences.putInteger("highscore", 12).flush();
        game.tap("HighScore");
        assertNotNull(game.find(" HighScore: 12 "));
    }
}
