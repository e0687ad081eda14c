package com.yd4011439.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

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

        game.tap("Play");
        assertSame(snake.playScreen, snake.currentRender);
        assertEquals(new Vector2(540, 960), Polygon.head.getPosition());

        game.framesUntil(snake.gameOver);
        game.tap("PlayAgain");
        assertSame(snake.playScreen, snake.currentRender);
        assertEquals(0, snake.playScreen.infoHud.score);
        assertEquals(Snake.minSpeed, Snake.speed, 0f);

        game.framesUntil(snake.gameOver);
        game.tap("Menu");
        assertSame(snake.homePage, snake.currentRender);
    }
}
