/*
 * Generates and scrolls the obstacle course: a winding corridor of wall pairs, built in slices at
 * least one screen tall, each slice on its own static body. The constructor stacks three slices,
 * starting at the top edge of the screen. Each frame, update moves every sprite and body down by
 * the same amount. Once the lowest slice's body falls below minus two screen heights, update drops
 * that slice and appends a new one on top. allShapes and allBodies both stay in creation order, so
 * the lowest slice's shapes sit at the front of allShapes. xAnchor carries the corridor's center
 * from one slice to the next, which keeps the path continuous.
 */
package com.yd4011439.snake.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.utils.Array;
import com.yd4011439.snake.Snake;
import com.yd4011439.snake.screens.PlayScreen;

import java.util.Random;

public class Map {
    SnakeObject snakeObject;
    PlayScreen screen;
    /**
     * Corridor width, five times the snake's half width; for example, an 800 px wide screen gives
     * hw 20 and a 100 px path.
     */
    float sizeOfPath;
    Random rand;
    Array<FillPoly> allShapes;
    Array<Body> allBodies;
    /**
     * Horizontal center of the corridor where the next segment starts.
     */
    float xAnchor;
    float maxDimension;
    /**
     * Height of the newest slice, used to place the next slice directly above it.
     */
    float lastObjectLength;

    final float pathRangeAlongY = 2f;
    final float turnRangeAlongY = 2.5f;
    final float polygonScale = 20;

    public Map(PlayScreen screen, SnakeObject snakeObject) {
        this.snakeObject = snakeObject;
        this.screen = screen;
        sizeOfPath = this.snakeObject.hw * 5f;
        rand = new Random();
        allShapes = new Array<FillPoly>();
        allBodies = new Array<Body>();
        Random rand = new Random();
        // Each color channel stays below 0.5, which keeps the walls dark.
        FillPoly.init(new Color(rand.nextFloat() * 0.5f,
                rand.nextFloat() * 0.5f,
                rand.nextFloat() * 0.5f, 1));
        float anchorY = Gdx.graphics.getHeight();
        // The center lies in [sizeOfPath/2, width - sizeOfPath/2), so the whole gap starts on
        // screen.
        xAnchor = sizeOfPath / 2 + rand.nextFloat() * (Gdx.graphics.getWidth() - sizeOfPath);
        maxDimension = (Gdx.graphics.getHeight() + Gdx.graphics.getWidth())/ polygonScale;
        System.out.println("maxDimension " + maxDimension);
        for (int i = 0; i < 3; i++) {
            lastObjectLength = createPath(anchorY);
            anchorY  += lastObjectLength;
        }
    }

    public void update(float delta) {
        // The front body is always the lowest slice, because slices are appended from bottom to
        // top.
        if (allBodies.get(0).getPosition().y < -2 * Gdx.graphics.getHeight()) {
            Body frontBody = allBodies.get(0);
            while (allShapes.get(0).associatedBody == frontBody) allShapes.removeIndex(0);
            screen.world.destroyBody(frontBody);
            allBodies.removeIndex(0);
            // The new slice starts at the top of the highest one: that body's y is its slice's
            // bottom, and lastObjectLength is its height.
            lastObjectLength = createPath(allBodies.get(allBodies.size - 1).getPosition().y + lastObjectLength);
        }
        for (FillPoly p : allShapes) {
            // Uses the same scaled speed as the snake's pieces, so the walls and the trail move
            // down together, at half pace while a turn is held.
            p.update(Snake.speed * Polygon.ySpeedScale);
        }
        for (Body body : allBodies) {
            body.setTransform(
                    body.getPosition().x,
                    body.getPosition().y - Polygon.ySpeedScale * Snake.speed,
                    0
            );
        }
    }

    /**
     * Works like createPath, but instead of wall pairs it scatters random boxes along the
     * corridor. A box is pushed half a path width further out when one of its vertical edges comes
     * within half a path width of the current center.
     */
    float createBlock(float startY) {
        rand.setSeed(System.nanoTime());
        BodyDef bDef = new BodyDef();
        bDef.type = BodyDef.BodyType.StaticBody;
        Body body = screen.world.createBody(bDef);
        float currentY = startY;
        float nextXAnchor;
        while (true) {
            float randomDistance = sizeOfPath + rand.nextFloat() * 1f * sizeOfPath;
            int noOfObstacles = Math.abs(rand.nextInt()) % 10;
            for (int i = 0; i < noOfObstacles; i++) {
                float halfWidth = maxDimension / 4 + Math.abs(rand.nextFloat()) * (maxDimension / 4);
                float halfHeight = maxDimension / 4 + Math.abs(rand.nextFloat()) * (maxDimension / 4);
                float offsetX = Math.abs(rand.nextInt()) % (Gdx.graphics.getWidth());
                boolean adjacency1 = Math.abs(xAnchor - (offsetX - halfWidth)) < sizeOfPath / 2;
                boolean adjacency2 = Math.abs(xAnchor - (offsetX + halfWidth)) < sizeOfPath / 2;
                if (adjacency1 | adjacency2) {
                    if (xAnchor - offsetX > 0) offsetX -= sizeOfPath / 2;
                    else offsetX += sizeOfPath / 2;
                }
                float offsetY = currentY + halfHeight;
                FillPoly poly = new FillPoly(screen, body, halfWidth, halfHeight, offsetX, offsetY, startY);
                allShapes.add(poly);
            }
            currentY += randomDistance;
            nextXAnchor = xAnchor;
            do {
                nextXAnchor = sizeOfPath / 2 + rand.nextFloat() * (Gdx.graphics.getWidth() - sizeOfPath);
            } while (Math.abs(Math.abs(nextXAnchor) - Math.abs(xAnchor)) < sizeOfPath || Math.abs(Math.abs(nextXAnchor) - Math.abs(xAnchor)) > sizeOfPath * 2.5f);
            float thickness = sizeOfPath + rand.nextFloat() * 1.5f * sizeOfPath;
            float leftBlockX, rightBlockX;
            if (nextXAnchor < xAnchor) {
                leftBlockX = nextXAnchor - Gdx.graphics.getWidth()/2 - sizeOfPath / 2;
                rightBlockX = xAnchor + Gdx.graphics.getWidth()/2 + sizeOfPath / 2;
            }
            else {
                leftBlockX = xAnchor - Gdx.graphics.getWidth()/2 - sizeOfPath / 2;
                rightBlockX = nextXAnchor + Gdx.graphics.getWidth()/2 + sizeOfPath / 2;
            }
            int noOfObstacles2 = rand.nextInt() % 10;
            // The two block x values are symmetric around the old and new centers, so this is
            // their midpoint.
            xAnchor = (leftBlockX + rightBlockX) / 2;
            for (int i = 0; i < noOfObstacles2; i++) {
                float halfWidth = maxDimension / 4 + Math.abs(rand.nextFloat()) * (maxDimension / 4);
                float halfHeight = maxDimension / 4 + Math.abs(rand.nextFloat()) * (maxDimension / 4);
                float offsetX = Math.abs(rand.nextInt()) % (Gdx.graphics.getWidth());
                boolean adjacency1 = Math.abs(xAnchor - (offsetX - halfWidth)) < sizeOfPath / 2;
                boolean adjacency2 = Math.abs(xAnchor - (offsetX + halfWidth)) < sizeOfPath / 2;
                if (adjacency1 | adjacency2) {
                    if (xAnchor - offsetX > 0) offsetX -= sizeOfPath / 2;
                    else offsetX += sizeOfPath / 2;
                }
                float offsetY = currentY + halfHeight + rand.nextFloat() * (thickness - halfHeight);
                FillPoly poly = new FillPoly(screen, body, halfWidth, halfHeight, offsetX, offsetY, startY);
                allShapes.add(poly);
            }
            currentY += thickness;
            if (currentY - startY >= Gdx.graphics.getHeight()) break;
        }
        xAnchor = nextXAnchor;
        body.setTransform(0, startY, 0);
        allBodies.add(body);
        return currentY - startY;
    }

    // Builds wall pairs around a winding path until it covers at least one screen height
    float createPath(float startY) {
        rand.setSeed(System.nanoTime());
        BodyDef bDef = new BodyDef();
        bDef.type = BodyDef.BodyType.StaticBody;
        Body body = screen.world.createBody(bDef);
        float currentY = startY;
        while (true) {
            float randomDistance = sizeOfPath + rand.nextFloat() * 1f * sizeOfPath;
            // With s = sizeOfPath, randomDistance lies in [s, 2s), and the straight section is
            // that tall.
            float leftBlockY = currentY + randomDistance / 2;
            // Each wall is one screen wide. Centering the left wall at xAnchor - width/2 - s/2
            // puts its right edge at xAnchor - s/2, and the right wall mirrors it, leaving a gap
            // of s around xAnchor.
            FillPoly leftBlock = new FillPoly(screen, body, Gdx.graphics.getWidth()/2, randomDistance / 2,
                    xAnchor - Gdx.graphics.getWidth()/2 - sizeOfPath / 2, leftBlockY, startY);
            FillPoly rightBlock = new FillPoly(screen, body, Gdx.graphics.getWidth()/2, randomDistance / 2,
                    xAnchor + Gdx.graphics.getWidth()/2 + sizeOfPath / 2, leftBlockY, startY);
            allShapes.add(leftBlock);
            allShapes.add(rightBlock);
            currentY += randomDistance;
            float nextXAnchor = xAnchor;
            // The new center must differ from the current one by at least s and at most 2.5s, so
            // every turn shifts the path sideways by a bounded step.
            do {
                nextXAnchor = sizeOfPath / 2 + rand.nextFloat() * (Gdx.graphics.getWidth() - sizeOfPath);
            } while (Math.abs(Math.abs(nextXAnchor) - Math.abs(xAnchor)) < sizeOfPath || Math.abs(Math.abs(nextXAnchor) - Math.abs(xAnchor)) > sizeOfPath * 2.5f);
            float thickness = sizeOfPath + rand.nextFloat() * 1.5f * sizeOfPath;
            float leftBlockX, rightBlockX;
            // During the turn the gap spans both centers. With s = 100, xAnchor = 400 and
            // nextXAnchor = 250, the left wall ends at 200 and the right wall starts at 450.
            if (nextXAnchor < xAnchor) {
                leftBlockX = nextXAnchor - Gdx.graphics.getWidth()/2 - sizeOfPath / 2;
                rightBlockX = xAnchor + Gdx.graphics.getWidth()/2 + sizeOfPath / 2;
            }
            else {
                leftBlockX = xAnchor - Gdx.graphics.getWidth()/2 - sizeOfPath / 2;
                rightBlockX = nextXAnchor + Gdx.graphics.getWidth()/2 + sizeOfPath / 2;
            }
            leftBlock = new FillPoly(screen, body, Gdx.graphics.getWidth()/2, thickness / 2,
                    leftBlockX, currentY + thickness / 2, startY);
            rightBlock = new FillPoly(screen, body, Gdx.graphics.getWidth()/2, thickness / 2,
                    rightBlockX, currentY + thickness / 2, startY);
            allShapes.add(leftBlock);
            allShapes.add(rightBlock);
            currentY += thickness;
            xAnchor = nextXAnchor;
            // Stops once the slice is at least one screen tall, which is the height createPath
            // returns.
            if (currentY - startY >= Gdx.graphics.getHeight()) break;
        }
        // The fixtures were offset by -startY, so placing the body at startY lines them up with
        // their sprites.
        body.setTransform(0, startY, 0);
        allBodies.add(body);
        return currentY - startY;
    }

    public void render() {
        for (FillPoly p : allShapes) {
            // Must run between begin and end of the screen's sprite batch.
            p.Draw(screen.spriteBatch);
        }
    }

    public void dispose() {
        // Fixtures go away with their bodies, so clearing the shape list and destroying each body
        // removes the whole course.
        allShapes.clear();
        for (Body body : allBodies) {
            screen.world.destroyBody(body);
        }
        allBodies.clear();
    }

    class Offset {
        public float offset;

        public Offset(float r) {
            offset = r;
        }
    }
}
