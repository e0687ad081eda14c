package com.yd4011439.snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.GpuStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AndroidLauncherTest {
    protected AndroidLauncher launcher;
    protected AndroidGraphics graphics;
    protected GpuStandIn gpu;
    protected Snake snake;

    @Before
    public void start() {
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        gpu = new GpuStandIn(graphics, 1080, 1920);
        snake = (Snake) launcher.getApplicationListener();
        gpu.frame();
    }

    @Test
    public void playsFromHomeThroughGameOverAndBack() {
        assertSame(snake.homePage, snake.currentRender);

        tapButton("Play");
        assertSame(snake.playScreen, snake.currentRender);

        framesUntil(snake.gameOver);
        tapButton("PlayAgain");
        assertSame(snake.playScreen, snake.currentRender);
        assertEquals(0, snake.playScreen.infoHud.score);
        assertEquals(Snake.minSpeed, Snake.speed, 0f);

        framesUntil(snake.gameOver);
        tapButton("Menu");
        assertSame(snake.homePage, snake.currentRender);
    }

    /** Renders frames, untouched, until the given screen is current; fails after a minute's worth. */
    protected void framesUntil(Screen screen) {
        for (int i = 0; i < 3600 && snake.currentRender != screen; i++) gpu.frame();
        assertSame(screen, snake.currentRender);
    }

    /** Taps the current stage's button with this text, then renders until the tap is handled. */
    protected void tapButton(String text) {
        Stage stage = (Stage) Gdx.input.getInputProcessor();
        Actor button = find(stage.getRoot(), text);
        Vector2 centre = stage.stageToScreenCoordinates(
                button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2)));
        touch(MotionEvent.ACTION_DOWN, centre.x, centre.y);
        touch(MotionEvent.ACTION_UP, centre.x, centre.y);
        gpu.frame();
    }

    /** Dispatches one real MotionEvent to the game's view and renders the frame that reads it. */
    protected void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
        gpu.frame();
    }

    private Actor find(Group group, String text) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text)) return actor;
            if (actor instanceof Group) {
                Actor found = find((Group) actor, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
