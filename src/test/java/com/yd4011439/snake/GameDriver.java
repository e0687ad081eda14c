package com.yd4011439.snake;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.robolectric.Robolectric;

import standin.GpuStandIn;

/**
 * Starts AndroidLauncher under Robolectric, renders frames through the GL stand-in and sends real
 * touch and key events to the game's view.
 */
public class GameDriver {
    public final AndroidLauncher launcher;
    public final AndroidGraphics graphics;
    public final GpuStandIn gpu;
    public final Snake snake;

    public GameDriver() {
        // Static fields outlive a test in Robolectric's sandbox; a new process starts them at 0.
        Snake.speed = Snake.minSpeed = Snake.maxSpeed = 0;
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        gpu = new GpuStandIn(graphics, 1080, 1920);
        snake = (Snake) launcher.getApplicationListener();
        gpu.frame();
    }

    /** Renders untouched frames until the screen is current; fails after a minute's worth. */
    public void framesUntil(Screen screen) {
        for (int i = 0; i < 3600 && snake.currentRender != screen; i++) gpu.frame();
        assertSame(screen, snake.currentRender);
    }

    /** Renders frames for up to three seconds of real time until no label shows this text. */
    public void framesUntilGone(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 3000;
        while (find(text) != null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            gpu.frame();
        }
        assertNull(text, find(text));
    }

    /** Taps the centre of the current stage's label with this text (a button's too). */
    public void tap(String text) {
        Actor label = find(text);
        assertNotNull(text, label);
        Stage stage = (Stage) Gdx.input.getInputProcessor();
        Vector2 centre = stage.stageToScreenCoordinates(
                label.localToStageCoordinates(new Vector2(label.getWidth() / 2, label.getHeight() / 2)));
        touch(MotionEvent.ACTION_DOWN, centre.x, centre.y);
        touch(MotionEvent.ACTION_UP, centre.x, centre.y);
        gpu.frame();
    }

    /** Dispatches one real MotionEvent to the game's view and renders the frame that reads it. */
    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
        gpu.frame();
    }

    /** Dispatches one real KeyEvent to the game's view and renders the frame that reads it. */
    public void key(int action, int keyCode) {
        graphics.getView().dispatchKeyEvent(new KeyEvent(action, keyCode));
        gpu.frame();
    }

    /** The current stage's label with this text, or null. */
    public Label find(String text) {
        return find(((Stage) Gdx.input.getInputProcessor()).getRoot(), text);
    }

    private Label find(Group group, String text) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) return (Label) actor;
            if (actor instanceof Group) {
                Label found = find((Group) actor, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
