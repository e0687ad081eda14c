/*
 * Plays one full loop of the launched app. It goes from the home page to play, lets a run end in a
 * game over, starts again, checks that the score and speed reset, lets a second run end, and
 * returns to the menu.
 */
package com.yd4011439.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.yd4011439.snake.sprites.Polygon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AndroidLauncherTest {

    @Test
    public void playsFromHomeThroughGameOverAndBack() {
        GameDriver game = new GameDriver();
        Snake snake = game.snake;
        assertSame(snake.homePage, snake.currentRender);
        assertNotNull(game.find("Swift Snake"));

        game.tap("Play");
        assertSame(snake.playScreen, snake.currentRender);
        // The head starts at the centre of the 1080 by 1920 surface that GameDriver sets up.
        assertEquals(new Vector2(540, 960), Polygon.head.getPosition());
        // One turn, so that PlayAgain has a score and a speed to reset.
        game.touch(MotionEvent.ACTION_DOWN, 100, 960);
        game.touch(MotionEvent.ACTION_UP, 100, 960);

        // With no further input the snake keeps moving until it hits a wall. framesUntil allows up
        // to 3600 frames for that to happen.
        game.framesUntil(snake.gameOver);
        game.tap("PlayAgain");
        assertSame(snake.playScreen, snake.currentRender);
        assertEquals(0, snake.playScreen.infoHud.score);
        // The earlier turn raised the speed, so this checks that PlayAgain puts it back to
        // minSpeed.
        assertEquals(Snake.minSpeed, Snake.speed, 0f);

        game.framesUntil(snake.gameOver);
        game.tap("Menu");
        assertSame(snake.homePage, snake.currentRender);
    }
}
