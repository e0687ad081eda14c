/*
 * Drives PlayScreen through touches and a D-pad key, checking the head's x after each input and
 * the score after each turn. It also checks what reaches the saved high score, steering after
 * reNew, the final game-over text, and how each turn raises the speed up to its cap.
 */
package com.yd4011439.snake.screens;

import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.yd4011439.snake.GameDriver;
import com.yd4011439.snake.Snake;
import com.yd4011439.snake.sprites.Polygon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PlayScreenTest {

    @Test
    public void touchesAndKeysSteerEachTurnScoresAndGameOverShowsTheRun() {
        GameDriver game = new GameDriver();
        // This opens the same store as plain Android SharedPreferences, so the test sees only what
        // the game has flushed.
        SharedPreferences saved = game.launcher.getSharedPreferences("game preferences", Context.MODE_PRIVATE);
        // The high score is seeded at 2, so scores 1 and 2 leave it alone and score 3 replaces it.
        game.snake.preferences.putInteger("highscore", 2).flush();
        game.tap("Play");
        PlayScreen play = game.snake.playScreen;

        float x = headX();
        // x = 980 lies in the right part of the 1080-wide surface. The head moves right in the
        // same frame that reads the press.
        game.touch(ACTION_DOWN, 980, 960);
        assertTrue(headX() > x);
        game.touch(ACTION_UP, 980, 960);
        x = headX();
        game.gpu.frame();
        // Once the touch is released the head goes straight up again, so another frame leaves x
        // unchanged.
        assertEquals("straight up after release", x, headX(), 0f);
        assertEquals(1, play.infoHud.score);
        assertEquals(2, saved.getInt("highscore", 0));

        game.touch(ACTION_DOWN, 100, 960);
        assertTrue(headX() < x);
        game.touch(ACTION_UP, 100, 960);
        assertEquals(2, saved.getInt("highscore", 0));

        x = headX();
        game.key(KeyEvent.ACTION_DOWN, KEYCODE_DPAD_RIGHT);
        assertTrue("DPAD_RIGHT turns right", headX() > x);
        game.key(KeyEvent.ACTION_UP, KEYCODE_DPAD_RIGHT);
        // Each press-and-release counts one turn, so two touches and one key make 3. That beats
        // the seeded 2, so it is saved.
        assertEquals(3, play.infoHud.score);
        assertEquals(3, saved.getInt("highscore", 0));
        // The HUD shows the score after two leading spaces.
        assertNotNull(game.find("  3"));

        // After reNew, a left turn must still move the head left of its 540 starting column.
        play.snakeObject.reNew();
        turnLeft(game);
        assertTrue("turns after reNew", headX() < 540);

        game.framesUntil(game.snake.gameOver);
        // The fourth turn makes the score 4, above the saved 3, so the game-over text shows 4 for
        // both.
        assertNotNull(game.find("GameOver \n Your Score: 4\n Highscore: 4"));
    }

    @Test
    public void eachTurnSpeedsUpUntilMaxSpeed() {
        GameDriver game = new GameDriver();
        game.tap("Play");
        // The cap is set at 1.5 times minSpeed once play starts.
        assertEquals(Snake.minSpeed * 1.5f, Snake.maxSpeed, 1e-4f);

        turnLeft(game);
        // One turn adds 0.06 to the speed.
        assertEquals(Snake.minSpeed + 0.06f, Snake.speed, 1e-4f);

        // Starting just 0.01 below the cap, one more 0.06 step gives maxSpeed + 0.05. The check at
        // 308 then shows that a turn made above the cap adds nothing.
        Snake.speed = Snake.maxSpeed - 0.01f;
        turnLeft(game);
        assertEquals(Snake.maxSpeed + 0.05f, Snake.speed, 1e-4f);
        turnLeft(game);
        assertEquals(Snake.maxSpeed + 0.05f, Snake.speed, 1e-4f);
    }

    private static void turnLeft(GameDriver game) {
        game.touch(ACTION_DOWN, 100, 960);
        game.touch(ACTION_UP, 100, 960);
    }

    private static float headX() {
        return Polygon.head.getPosition().x;
    }
}
