/*
 * Root libGDX application that owns the shared SpriteBatch, the preferences and the three screens,
 * and switches between those screens. create() builds everything and asks for the home page.
 * setScreen() only records the next screen and picks a clear colour. render() makes the switch at
 * the start of the next frame, calling show() once before drawing the new screen. Screens move to
 * one another by calling setScreen on this object.
 */
package com.yd4011439.snake;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.yd4011439.snake.screens.GameOver;
import com.yd4011439.snake.screens.HomePage;
import com.yd4011439.snake.screens.PlayScreen;

import java.util.Random;

public class Snake extends ApplicationAdapter {//the main class that handles transition between different screen
	/**
	 * These are set in create() from the screen width and are shared statically.
	 */
	public static float minSpeed;
	public static float maxSpeed;
	public static float speed;


	public static final short OBSTACLE = 1;
	public static final short SNAKE  = 2;


	public SpriteBatch batch;

	public PlayScreen playScreen;
	public GameOver gameOver;
	public Screen newRender;
	public   Screen currentRender;
	public HomePage homePage;
	public Preferences preferences;

	public final int width = 400;
	public final int height = 800;
	public final float divisionFactor = 200;

	public AdHandler handler = null;
	public boolean isInterstitialLoaded = false;
	public boolean isBannerLoaded = false;

	public Snake(){

	}

	public Snake(AdHandler handler){
		this.handler = handler;
	}
	@Override
	public void create () {

		preferences = Gdx.app.getPreferences("game preferences");
		batch = new SpriteBatch();

		// Scales with screen width: a screen 1080 pixels wide gives 1080 / 200 * 3 = 16.2, and
		// maxSpeed becomes 24.3.
		minSpeed = (Gdx.graphics.getWidth() / divisionFactor) * 3f;//starting speed
		maxSpeed = minSpeed *1.5f;//maximum speed

		isBannerLoaded = false;
		isInterstitialLoaded = false;

		playScreen = new PlayScreen(this);
		gameOver = new GameOver(this);
		homePage = new HomePage(this);

		setScreen(homePage);// Home page
	}

	@Override
	public void render () {
		// This is a reference comparison, so show() runs only on the frame after setScreen picked
		// a different screen, not on every frame.
		if(newRender != currentRender){
			currentRender = newRender;
			currentRender.show();
		}
		currentRender.render(Gdx.graphics.getDeltaTime());
	}

	public void setScreen(Screen newRender){ //custom function to switch the current screen with different background colour
		Random random = new Random();
		// Each colour channel falls between 0.8 and 1.0, which gives a pale tint, and alpha falls
		// between 0 and 0.5.
		Gdx.gl.glClearColor(random.nextFloat()*0.2f+0.8f,random.nextFloat()*0.2f+0.8f,random.nextFloat()*0.2f+0.8f,random.nextFloat()*0.5f);
		this.newRender = newRender;
	}

	@Override
	public void dispose () {
		batch.dispose();
		playScreen.dispose();
		gameOver.dispose();
		homePage.dispose();
	}
}
