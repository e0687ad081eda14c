/*
 * Controls the snake: it creates the Box2D head body, keeps the list of trail pieces, and turns
 * player input into turns. Each frame, update starts a turn, ends one, or lets the snake climb
 * back toward mid-screen. It then updates every piece and removes those far below the screen. A
 * state of UP or one of two turning states ensures a new piece is added only when the direction
 * changes. Each turn adds a point, saves a new high score and raises the shared speed.
 */
package com.yd4011439.snake.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Array;
import com.yd4011439.snake.Snake;
import com.yd4011439.snake.screens.PlayScreen;

import java.util.Random;

public class SnakeObject {
    public final int noOfDivision = 40;
    public final float hw;
    PlayScreen screen;
    Array<Polygon> allPolygons;
    private States currentState;

    public SnakeObject(PlayScreen screen_) {
        // Integer division: an 800 px width gives 20.
        hw = Gdx.graphics.getWidth() / noOfDivision;
        screen = screen_;
        BodyDef bDef = new BodyDef();
        bDef.type = BodyDef.BodyType.DynamicBody;
        FixtureDef fDef = new FixtureDef();
        PolygonShape shape = new PolygonShape();
        // The sensor box is 10 px smaller on each side than the drawn square of half size hw, so
        // only a clear overlap of the head reaches the walls' fixtures.
        shape.setAsBox(hw - 10, hw - 10);
        fDef.shape = shape;
        fDef.isSensor = true;
        fDef.filter.categoryBits = Snake.SNAKE;
        fDef.filter.maskBits = Snake.OBSTACLE;
        Polygon.head = screen.world.createBody(bDef);
        Polygon.head.createFixture(fDef).setUserData(screen);
        shape.dispose();
        Polygon.head.setTransform(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2, 0);
        Polygon.ySpeedScale = 1;
        Polygon.headSize = 2 * hw;
        Random rand = new Random(System.currentTimeMillis());
        Polygon.init(new Color(rand.nextFloat() * 0.6f,
                rand.nextFloat() * 0.6f,
                rand.nextFloat() * 0.6f, 1));
        allPolygons = new Array<Polygon>();
        allPolygons.add(new Polygon(Polygon.Type.UP));
        System.out.println("Width: " + Gdx.graphics.getWidth() + " Height: " + Gdx.graphics.getHeight());
        currentState = States.UP;
    }

    public void update(float delta) {
        // Because a turn starts only from state UP, holding a key or touch gives one turn per
        // press.
        if ((Gdx.input.isTouched() || Gdx.input.isKeyPressed(Input.Keys.ANY_KEY)) && currentState == States.UP) {
            allPolygons.get(allPolygons.size - 1).setType(Polygon.Type.STATIC);
            // Halves downward scrolling for the walls and all pieces while the turn is held.
            Polygon.ySpeedScale = 0.5f;
            // A just-pressed arrow key wins; otherwise the last pointer x picks the screen half.
            // One of the two branches is always taken, so the state always leaves UP here.
            if (Gdx.input.isKeyJustPressed(Input.Keys.DPAD_LEFT) || (!Gdx.input.isKeyJustPressed(Input.Keys.DPAD_RIGHT) && Gdx.input.getX() < Gdx.graphics.getWidth() / 2)) {
                allPolygons.add(new Polygon(Polygon.Type.LEFT));
                currentState = States.CHANGING_LEFT;
            } else if (Gdx.input.isKeyJustPressed(Input.Keys.DPAD_RIGHT) || Gdx.input.getX() >= Gdx.graphics.getWidth() / 2) {
                allPolygons.add(new Polygon(Polygon.Type.RIGHT));
                currentState = States.CHANGING_RIGHT;
            }
            screen.infoHud.score++;
            // Stored and flushed at every turn that beats the saved high score.
            if (screen.infoHud.score > screen.snake.preferences.getInteger("highscore")) {
                screen.snake.preferences.putInteger("highscore", screen.infoHud.score);
                screen.snake.preferences.flush();
            }
            // Speed is checked before the increase, so it can pass maxSpeed by at most 0.06.
            if (Snake.speed < Snake.maxSpeed) {
                Snake.speed += 0.06f;
            }
        } else if (!Gdx.input.isTouched() && !Gdx.input.isKeyPressed(Input.Keys.ANY_KEY)) {
            if (currentState != States.UP) {
                // Releasing ends the turn: the side piece freezes and a new UP piece starts at the
                // head's current position.
                allPolygons.get(allPolygons.size - 1).setType(Polygon.Type.STATIC);
                allPolygons.add(new Polygon(Polygon.Type.UP));
                currentState = States.UP;
            }
            // During a turn the head drifts down with the scroll. While the head is below
            // mid-screen, the newest piece is stretched up by 0.75 of the speed to bring it back.
            if (Polygon.head.getPosition().y < Gdx.graphics.getHeight() / 2) {
                allPolygons.get(allPolygons.size - 1).moveAboveBy(Snake.speed * 0.75f);
            }
            Polygon.ySpeedScale = 1;
        }
        for (int i = 0; i < allPolygons.size; i++) {
            Polygon p = allPolygons.get(i);
            // Decrementing i keeps the piece that moves into this slot from being skipped.
            if (p.isOutOfBound()) allPolygons.removeIndex(i--);
            else p.update(Snake.speed);
        }
    }

    public void render() {
        for (Polygon p : allPolygons) {
            p.draw(screen.spriteBatch);
        }
    }

    public void dispose() {
        allPolygons.clear();
        screen.world.destroyBody(Polygon.head);
    }

    public void reNew() {
        allPolygons.clear();
        // Resets without rebuilding the head body: the snake returns to screen center with a
        // single UP piece.
        Polygon.head.setTransform(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2, 0);
        allPolygons.add(new Polygon(Polygon.Type.UP));
    }

    enum States {
        UP,
        CHANGING_LEFT,
        CHANGING_RIGHT,
    }
}
