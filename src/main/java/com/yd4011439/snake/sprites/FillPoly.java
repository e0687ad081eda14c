/*
 * Builds one rectangular obstacle: a flat-colored quad drawn in screen pixels, plus a matching
 * sensor fixture on a static body that several obstacles share. The fixture is placed at y - minY
 * because Map later moves the body to (0, minY), which puts the fixture and the sprite at the same
 * spot. After that, update moves the sprite and Map moves the body, by equal amounts each frame.
 * init must run before any instance is built, since all instances share its one-pixel texture.
 */
package com.yd4011439.snake.sprites;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.yd4011439.snake.Snake;
import com.yd4011439.snake.screens.PlayScreen;

public class FillPoly {
    public Body associatedBody;
    private PolygonSprite sprite;

    /**
     * Splits the quad into two triangles over its corners, taken in the order bottom-left,
     * bottom-right, top-right, top-left.
     */
    static private short index[] = new short[]{0, 1, 2, 0, 2, 3};
    private static TextureRegion fillTexture;
    private static Texture texture = null;

    public FillPoly(PlayScreen screen, Body body, float halfWidth, float halfHeight, float x, float y, float minY) {
        associatedBody = body;
        sprite = new PolygonSprite(new PolygonRegion(fillTexture, new float[]{
                x - halfWidth, y - halfHeight,
                x + halfWidth, y - halfHeight,
                x + halfWidth, y + halfHeight,
                x - halfWidth, y + halfHeight,
        }, index));
        sprite.setOrigin(x, y);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(halfWidth, halfHeight, new Vector2(x, y - minY), 0);
        FixtureDef def = new FixtureDef();
        def.isSensor = true;
        def.shape = shape;
        // An obstacle fixture pairs only with the head fixture, whose category and mask are swapped.
        def.filter.categoryBits = Snake.OBSTACLE;
        def.filter.maskBits = Snake.SNAKE;
        body.createFixture(def).setUserData(screen);
        shape.dispose();
    }

    public void Draw(PolygonSpriteBatch batch) {
        sprite.draw(batch);
    }

    public void update(float speed) {
        float[] v = sprite.getRegion().getVertices();
        // Odd indices hold the y values of the four corners. All of them move down by the same
        // amount, so the rectangle keeps its size.
        v[1] -= speed;
        v[1 + 2] -= speed;
        v[1 + 4] -= speed;
        v[1 + 6] -= speed;
        sprite = new PolygonSprite(new PolygonRegion(fillTexture, v, index));
    }

    public static void init(Color fillcolor) {
        // Frees the previous color's texture before a new map picks another color.
        if (texture != null) texture.dispose();

        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(fillcolor);
        pixmap.fill();
        texture = new Texture(pixmap);
        fillTexture = new TextureRegion(texture);
    }
}
