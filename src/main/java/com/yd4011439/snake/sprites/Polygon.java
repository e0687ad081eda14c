/*
 * Draws one straight piece of the snake's trail as a flat-colored rectangle and moves the shared
 * Box2D head body along with it. All pieces share the static head, headSize, ySpeedScale and
 * texture, so SnakeObject sets these and calls init before creating any piece. The type decides
 * how update reshapes the rectangle each frame. UP lets the bottom edge trail downward while the
 * top stays with the head. LEFT or RIGHT stretch one side outward and carry the head with it.
 * STATIC only scrolls down.
 */
package com.yd4011439.snake.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;

public class Polygon {
    public static float headSize;
    public static float ySpeedScale;
    public static Body head;
    static private short index[] = new short[]{0, 1, 2, 0, 2, 3};
    private static Texture texture;
    static private TextureRegion textureRegion;
    private PolygonSprite sprite;
    private Type type;

    public Polygon(Polygon.Type type_) {
        type = type_;
        float x = head.getPosition().x, y = head.getPosition().y;
        sprite = new PolygonSprite(new PolygonRegion(textureRegion, new float[]{
                x - headSize / 2, y - headSize / 2,
                x + headSize / 2, y - headSize / 2,
                x + headSize / 2, y + headSize / 2,
                x - headSize / 2, y + headSize / 2,
        }, index));
        sprite.setOrigin(x, y);
    }

    public void update(float speed) {
        // Sideways moves use the unscaled speed and downward moves use the scaled one. For
        // example, speed 3 with ySpeedScale 0.5 moves a turning head 3 sideways and 1.5 down.
        speed *= ySpeedScale;
        float[] v = sprite.getRegion().getVertices();
        switch (type) {
            case UP:
                v[1] -= speed;
                v[1 + 2] -= speed;
                break;
            case LEFT:
                v[0] -= speed / ySpeedScale;
                v[0 + 2 * 3] -= speed / ySpeedScale;
                // The head also moves down with the scroll, which keeps its height relative to the
                // walls while it goes sideways.
                head.setTransform(head.getPosition().x - speed / ySpeedScale, head.getPosition().y - speed, 0);
                break;
            case RIGHT:
                v[2] += speed / ySpeedScale;
                v[2 + 2 * 1] += speed / ySpeedScale;
                head.setTransform(head.getPosition().x + speed / ySpeedScale, head.getPosition().y - speed, 0);
                break;
        }
        // Every piece except UP moves down whole, by the same amount as the walls.
        if (type != Type.UP) {
            v[1] -= speed;
            v[1 + 2] -= speed;
            v[1 + 2 * 2] -= speed;
            v[1 + 2 * 3] -= speed;
        }
        sprite = new PolygonSprite(new PolygonRegion(textureRegion, v, index));
    }

    public void draw(PolygonSpriteBatch batch) {
        sprite.draw(batch);
    }

    public static void init(Color faceColor) {
        if (texture != null) texture.dispose();

        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(faceColor);
        pixmap.fill();

        texture = new Texture(pixmap);
        textureRegion = new TextureRegion(texture);
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Raises the top edge (corners 2 and 3) and recenters the head in the top square, so the head
     * climbs while its piece grows.
     */
    public void moveAboveBy(float amount) {
        float[] vertices = sprite.getRegion().getVertices();
        vertices[5] += amount;
        vertices[7] += amount;
        head.setTransform(head.getPosition().x, vertices[5] - headSize / 2, 0);
        sprite = new PolygonSprite(new PolygonRegion(textureRegion, vertices, index));
    }

    public boolean isOutOfBound() {
        // Index 5 is the top edge's y, so a piece counts as out only when all of it lies below
        // minus two screen heights.
        return (sprite.getRegion().getVertices()[5] < -2 * Gdx.graphics.getHeight());
    }

    public enum Type {
        LEFT,
        RIGHT,
        UP,
        STATIC
    }
}
