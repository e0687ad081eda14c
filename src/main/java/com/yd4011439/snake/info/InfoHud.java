/*
 * Builds a score label from font.ttf, anchored at the top, for the play screen's stage. The
 * label's text is refreshed from the public score field whenever update() is called.
 */
package com.yd4011439.snake.info;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.yd4011439.snake.screens.PlayScreen;

public class InfoHud {  //the HUD class to keep track of player score
    public int score;
    PlayScreen screen;
    Label scoreLabel;
    BitmapFont font;
    public  int level;
    private Table table;

    public InfoHud(PlayScreen screen){
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("font.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Font height follows screen width: with integer division, 1080 / 7 gives 154 pixels.
        parameter.size = Gdx.graphics.getWidth()/7;
        font = generator.generateFont(parameter);
        // The generated font keeps its own glyph textures, so the generator can be freed here.
        generator.dispose();

        this.screen = screen;
        Color colour = new Color(1, 1, 1, 1);

        Label.LabelStyle style = new Label.LabelStyle(font,colour);

        scoreLabel = new Label("", style);

        table = new Table();
        table.setFillParent(true);
        table.add(scoreLabel).expandX();
        table.top();
    }

    public void update(){
        // Pads the score to at least three characters, so 7 shows as two spaces followed by 7,
        // while larger numbers print all their digits.
        scoreLabel.setText(String.format("%3d", score));
    }

    public Table getInfoTable(){
        return table;
    }

    public void dispose(){
        font.dispose();

    }
}
