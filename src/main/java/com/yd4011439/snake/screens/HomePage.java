/*
 * Start menu with the game title and Play, Help and HighScore buttons over a translucent overlay
 * of random colour. Each show() builds the fonts, the button textures, the overlay and a fresh
 * table of widgets, then sends input to its stage. render() only clears to the colour
 * Snake.setScreen chose and draws the stage. Play asks Snake to switch to the play screen on the
 * next frame. Help and HighScore each open a dialog on this stage, and the dialog closes when its
 * text is tapped. Colours are drawn from Random on every showing, so the menu looks different each
 * time.
 */
package com.yd4011439.snake.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.yd4011439.snake.Snake;

import java.util.Random;

public class HomePage implements Screen {  //the home screen the player sees before any gameplay


    private Snake game;
    private Viewport viewport;
    private Stage stage;
    Texture buttonTexture1, buttonTexture2;
    /**
     * font1 is used for the title, the Play button and the high-score text. font2 is used for the
     * smaller buttons, the help text and the dialog title.
     */
    BitmapFont font1, font2;
    Texture texture = null;
    /**
     * The line breaks are written into the string, and the label has no wrapping set.
     */
    String helpText = " Touch left of Screen \n continuously to move \n left and right to move \n right and avoid hitting\n the obstacles.";
    public HomePage(Snake game){
        this.game = game;
        viewport = new FitViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        stage = new Stage(viewport, game.batch);

    }

    @Override
    public void show() {
        // texture is null only before the first show(). On later showings the previous fonts and
        // textures are released before everything is rebuilt.
        if (texture != null) dispose();
        Random random = new Random();
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("font.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Sizes scale with width: 1080 / 15 gives a 72-pixel font1, and 1080 / 20 below gives a
        // 54-pixel font2.
        parameter.size = Gdx.graphics.getWidth() / 15;
        font1 = generator.generateFont(parameter);

        parameter.size = Gdx.graphics.getWidth() / 20;
        font2 = generator.generateFont(parameter);
        generator.dispose();

        Pixmap pixmap = new Pixmap(10, 10, Pixmap.Format.RGBA8888);
        // Alpha 0.5 keeps the button backgrounds half transparent over the overlay.
        pixmap.setColor(new Color(random.nextFloat(), random.nextFloat(), random.nextFloat(), 0.5f));
        pixmap.fill();
        texture = new Texture(pixmap);
        buttonTexture1 = new Texture(pixmap);
        pixmap.dispose();
        TextureRegionDrawable drawable = new TextureRegionDrawable(buttonTexture1);


        texture.dispose();
        pixmap = new Pixmap(10, 10, Pixmap.Format.RGBA8888);
        pixmap.setColor(new Color(random.nextFloat(), random.nextFloat(), random.nextFloat(), 0.5f));
        pixmap.fill();
        texture = new Texture(pixmap);
        buttonTexture2 = new Texture(pixmap);
        pixmap.dispose();
        final TextureRegionDrawable drawable2 = new TextureRegionDrawable(buttonTexture2);

        // The up state uses the first colour. The pressed and checked states share drawable2,
        // which the dialogs also use as their background.
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle(drawable, drawable2, drawable2, font1);

        TextButton playButton = new TextButton("Play", style);
        // Returning true from touchDown lets the stage deliver touchUp, where the switch is
        // requested. The new screen appears on Snake's next render.
        playButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                game.setScreen(game.playScreen);
            }
        });

        // The Play button's label was already built from font1, so only the buttons created after
        // this point use font2.
        style.font = font2;

        TextButton helpButton = new TextButton("Help", style);
        helpButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Each tap builds a new Dialog, and tapping the help text hides it.
                Window.WindowStyle style1 = new Window.WindowStyle();
                style1.titleFont = font2;
                style1.background = drawable2;
                final Dialog messageBox = new Dialog("", style1);
                Label.LabelStyle labelStyle = new Label.LabelStyle(font2, new Color(1, 1, 1, 1));
                Label label = new Label(helpText, labelStyle);
                label.addListener(new ActorGestureListener() {
                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        messageBox.hide();
                    }
                });
                // Both the label and the dialog are sized to the full screen width and half the
                // screen height.
                label.setWidth(Gdx.graphics.getWidth());
                label.setHeight(Gdx.graphics.getHeight() / 2);
                messageBox.text(label).setWidth(Gdx.graphics.getWidth());
                messageBox.setHeight(Gdx.graphics.getHeight() / 2);
                messageBox.show(stage);
            }
        });

        TextButton highScoreButton = new TextButton("HighScore", style);
        highScoreButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Window.WindowStyle style1 = new Window.WindowStyle();
                style1.titleFont = font2;
                style1.background = drawable2;
                final Dialog messageBox = new Dialog("", style1);
                Label.LabelStyle labelStyle = new Label.LabelStyle(font1, new Color(1, 1, 1, 1));
                // Reads the stored high score each time the dialog opens, so it shows the latest
                // saved value. getInteger gives 0 when none is stored.
                Label label = new Label(" HighScore: "+ Integer.toString(game.preferences.getInteger("highscore")) + " ", labelStyle);
                label.addListener(new ActorGestureListener() {
                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        messageBox.hide();
                    }
                });
                label.setWidth(Gdx.graphics.getWidth());
                label.setHeight(Gdx.graphics.getHeight() / 2);
                messageBox.text(label).setWidth(Gdx.graphics.getWidth());
                messageBox.setHeight(Gdx.graphics.getHeight() / 2);
                messageBox.show(stage);
            }
        });

        // The title colour is random but fully opaque.
        Label.LabelStyle labelStyle = new Label.LabelStyle(font1, new Color(random.nextFloat(), random.nextFloat(), random.nextFloat(), 1f));
        Label gameName = new Label("Swift Snake", labelStyle);
        gameName.setWrap(true);
        gameName.setAlignment(Align.center);

        texture.dispose();
        pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        // A 1x1 overlay colour with alpha between 0 and 0.5, stretched over the whole screen
        // behind the table.
        pixmap.setColor(new Color(random.nextFloat(), random.nextFloat(), random.nextFloat(), random.nextFloat() * 0.5f));
        pixmap.fill();
        texture = new Texture(pixmap);
        pixmap.dispose();

        Image transparent = new Image(new TextureRegion(texture));
        transparent.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());


        // Row spacing, e.g. 1920 / 20 = 96 pixels. Each button cell below is 4/3 of its preferred
        // width and twice its height.
        float padding = Gdx.graphics.getHeight() / 20;
        Table table = new Table();
        table.row();
        table.add(gameName);
        table.row();
        table.add(playButton).padTop(padding).width(4f * playButton.getWidth() / 3f).height(playButton.getHeight() * 2);
        table.row();
        table.add(helpButton).padTop(padding).width(4f * helpButton.getWidth() / 3f).height(helpButton.getHeight() * 2);
        table.row();
        table.add(highScoreButton).padTop(padding).width(4f * highScoreButton.getWidth() / 3f).height(highScoreButton.getHeight() * 2);
        table.setPosition(Gdx.graphics.getWidth() / 2 - table.getWidth() / 2f, Gdx.graphics.getHeight() / 2);

        // The overlay is added first so that it is drawn beneath the table.
        stage.addActor(transparent);
        stage.addActor(table);


        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render(float delta) {
        // Clears to the colour Snake.setScreen set. Unlike GameOver, there is no captured
        // background here.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        viewport.update(width, height);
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
        // Expects show() to have run at least once, since the fonts and textures are only created
        // there.
        stage.dispose();
        font1.dispose();
        font2.dispose();
        texture.dispose();
        buttonTexture1.dispose();
        buttonTexture2.dispose();
    }
}
