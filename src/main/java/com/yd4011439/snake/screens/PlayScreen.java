/*
 * Runs one round of the game: it owns the zero-gravity Box2D world, the scrolling Map of walls,
 * the SnakeObject and the score HUD, and drives them once per frame. Each wall and head fixture
 * carries this screen as user data, so the contact listener can reach it. show starts a round by
 * disposing and rebuilding the snake and the map. The SnakeObject must be built before the Map,
 * because the Map sizes its corridor from the snake's width. endGame only sets a flag, and the
 * next render checks it after a full frame.
 */
package com.yd4011439.snake.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.yd4011439.snake.Snake;
import com.yd4011439.snake.info.InfoHud;
import com.yd4011439.snake.sprites.Map;
import com.yd4011439.snake.sprites.SnakeObject;
import com.yd4011439.snake.tools.CollisionHandler;

public class PlayScreen implements Screen {

    public Snake snake;
    public OrthographicCamera cam;
    public Viewport viewport;
    public Stage stage;
    public World world;
    private ContactListener listener;
    public PolygonSpriteBatch spriteBatch;
    public SnakeObject snakeObject;
    public Box2DDebugRenderer box2DDebugRenderer;
    public Map map;
    public InfoHud infoHud;
    /**
     * Cleared by endGame and read only at the end of render, so the frame that ends the game is
     * still drawn and updated in full.
     */
    private boolean isPlaying = true;

    public PlayScreen(Snake game) {
        snake = game;
        cam = new OrthographicCamera(game.width, game.height);
        cam.setToOrtho(false);
        viewport = new ScreenViewport(cam);
        stage = new Stage(viewport, game.batch);
        world = new World(new Vector2(0, 0), false);
        listener = new CollisionHandler();
        world.setContactListener(listener);
        spriteBatch = new PolygonSpriteBatch();
        snakeObject = new SnakeObject(this);
        box2DDebugRenderer = new Box2DDebugRenderer();
        map = new Map(this, snakeObject);
        infoHud = new InfoHud(this);
        stage.addActor(infoHud.getInfoTable());
    }

    @Override
    public void show() {
        if (snake.isBannerLoaded) {
            snake.handler.hideBanner();
        }
        // Speed is a static value read by the map and the snake pieces, so it is reset here or a
        // new round would start at the last round's pace.
        Snake.speed = Snake.minSpeed;
        // The old head and wall bodies are destroyed in the world before the new snake and map
        // create theirs.
        snakeObject.dispose();
        map.dispose();
        snakeObject = new SnakeObject(this);
        map = new Map(this, snakeObject);
        infoHud.score = 0;
        Gdx.input.setInputProcessor(this.stage);
        isPlaying = true;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Uses a fixed step of 1/60 s with one velocity and one position iteration, whatever delta
        // is.
        world.step(1 / 60f, 1, 1);
        spriteBatch.begin();
        {
            map.render();
            snakeObject.render();
        }
        spriteBatch.end();
        stage.act();
        stage.draw();
        infoHud.update();
        // Movement runs after drawing, so each frame shows the positions left by the previous
        // update.
        snakeObject.update(delta);
        map.update(delta);
        if (!isPlaying) {
            snake.setScreen(snake.gameOver);
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        // Bodies are destroyed while the world still exists, because destroyBody needs a live
        // world.
        map.dispose();
        snakeObject.dispose();
        world.dispose();
        stage.dispose();
    }

    public void endGame() {
        isPlaying = false;
    }
}
