/*
 * Game-over screen that shows the last score and the stored high score over a frozen image of the
 * screen, with buttons to play again or go back to the menu. Each show() rebuilds the fonts, the
 * random-coloured button textures and the translucent overlay. It then captures the frame buffer
 * into backgroundTexture and sends input to the stage. render() draws that captured image through
 * the shared batch and then draws the stage on top. The screen also counts its own showings to
 * space out interstitial ads, and it shows the banner when Snake reports one loaded.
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
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.yd4011439.snake.Snake;

import java.util.Random;

public class GameOver implements Screen {


    private Snake game;
    private Viewport viewport;
    private Stage stage;
    Texture buttonTexture1, buttonTexture2;
    TextureRegion background;
    BitmapFont font;
    TextButton playButton;
    TextButton menuButton;
    Texture texture;
    Label GameOverLabel;
    Image transparent;
    Texture backgroundTexture = null;
    Table table;
    /**
     * Counts showings since the last interstitial, starting from 0.
     */
    private int noOfGames = 0;

    public GameOver(Snake game) {
        this.game = game;
        viewport = new FitViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        stage = new Stage(viewport, game.batch);
    }

    @Override
    public void show() {
        // The check runs before the increment, so the first interstitial comes on the seventh
        // showing and then every sixth showing after that. If no ad is loaded, the count keeps
        // rising and the ad shows on the first showing after one loads.
        if(noOfGames > 5 && game.isInterstitialLoaded){
            game.handler.showInterstitial();
            noOfGames = 0;
        }
        if(game.isBannerLoaded) game.handler.showBanner();
        noOfGames++;
        // On later showings this releases the fonts and textures of the previous show before they
        // are recreated. The first showing skips it because backgroundTexture is only set by
        // getFrameTexture.
        if(backgroundTexture != null) dispose();
        Random random = new Random();
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("font.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = Gdx.graphics.getWidth()/15;
        font = generator.generateFont(parameter);
        generator.dispose();

        Pixmap pixmap = new Pixmap(10,10, Pixmap.Format.RGBA8888);
        pixmap.setColor(new Color(random.nextFloat(), random.nextFloat(), random.nextFloat(), 1f));
        pixmap.fill();
        texture = new Texture(pixmap);
        buttonTexture1 = new Texture(pixmap);
        pixmap.dispose();
        TextureRegionDrawable drawable = new TextureRegionDrawable(buttonTexture1);


        texture.dispose();
        pixmap = new Pixmap(10,10, Pixmap.Format.RGBA8888);
        pixmap.setColor(new Color(random.nextFloat(), random.nextFloat(), random.nextFloat(), 1f));
        pixmap.fill();
        texture = new Texture(pixmap);
        buttonTexture2 = new Texture(pixmap);
        pixmap.dispose();
        TextureRegionDrawable drawable2 = new TextureRegionDrawable(buttonTexture2);

        // The up state uses the first colour, and the pressed and checked states share the second.
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle(drawable, drawable2,
                drawable2, font);

        playButton = new TextButton("PlayAgain",style);
        // touchDown must return true, or the stage will not deliver the matching touchUp, which is
        // where the screen switch is requested.
        playButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                game.setScreen(game.playScreen);
            }
        });

        menuButton  = new TextButton("Menu", style);
        menuButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                game.setScreen(game.homePage);
            }
        });

        texture.dispose();
        pixmap = new Pixmap(1,1, Pixmap.Format.RGBA8888);
        // A 1x1 overlay with random colour and alpha, stretched over the whole screen beneath the
        // table to tint the captured image.
        pixmap.setColor(new Color(random.nextFloat(), random.nextFloat(), random.nextFloat(), random.nextFloat()));
        pixmap.fill();
        texture = new Texture(pixmap);
        pixmap.dispose();

        Label.LabelStyle labelStyle = new Label.LabelStyle(font, new Color(0,0,0,1f));

        GameOverLabel = new Label("",labelStyle);
        // Preferences.getInteger returns 0 when no high score has been stored yet.
        GameOverLabel.setText(String.format("GameOver \n Your Score: %d\n Highscore: %d",
                game.playScreen.infoHud.score,
                game.preferences.getInteger("highscore")));
        GameOverLabel.setWrap(true);
        GameOverLabel.setAlignment(Align.center);
        // Spacing between rows, e.g. 1920 / 20 = 96 pixels.
        float padding = Gdx.graphics.getHeight() / 20;
        table = new Table();
        table.row();
        table.add(GameOverLabel);
        table.row();
        // Each button cell is widened to 4/3 of its preferred width and given twice its height.
        table.add(playButton).padTop(padding).width(4f*playButton.getWidth()/3f).height(playButton.getHeight()*2);
        table.row();
        table.add(menuButton).padTop(padding).width(4f*menuButton.getWidth()/3f).height(menuButton.getHeight()*2);
        table.setPosition(Gdx.graphics.getWidth()/2 - table.getWidth()/2f, Gdx.graphics.getHeight()/2);

        transparent = new Image(new TextureRegion(texture));
        transparent.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // Added first so that it is drawn beneath the table.
        stage.addActor(transparent);
        stage.addActor(table);

        // Runs before this screen has drawn anything, so the capture holds whatever is already in
        // the frame buffer.
        getFrameTexture(0,0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The stage shares this batch, so the batch must be ended before stage.draw() begins it
        // again.
        game.batch.begin();
        game.batch.draw(background,0,0);
        game.batch.end();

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
        stage.dispose();
        // font is null until the first show(), and none of these textures exist before then.
        if (font != null) {
            font.dispose();
            texture.dispose();
            buttonTexture1.dispose();
            buttonTexture2.dispose();
        }
    }

    private void getFrameTexture(int x, int y, int width, int height){  //use frame buffer to capture the back ground of the current screen
        // Texture size is padded to powers of two, so 1080x1920 becomes 2048x2048, and the capture
        // is copied into the top-left corner.
        int w = MathUtils.nextPowerOfTwo(width);
        int h = MathUtils.nextPowerOfTwo(height);
        Pixmap pixmap1 = ScreenUtils.getFrameBufferPixmap(x,y,width,height);
        Pixmap pixmap2 = new Pixmap(w,h, Pixmap.Format.RGBA8888);
        pixmap2.drawPixmap(pixmap1,0,0);
        // Only the newest capture is kept, and the old one is released first.
        if(backgroundTexture != null) backgroundTexture.dispose();
        backgroundTexture = new Texture(pixmap2);
        // Starting at y = height with a negative height flips the region vertically, because frame
        // buffer rows come out bottom-up.
        background = new TextureRegion(backgroundTexture,0,height,width,-height);
        pixmap2.dispose();
        pixmap1.dispose();
    }
}
