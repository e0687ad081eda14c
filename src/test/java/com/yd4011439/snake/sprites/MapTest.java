/*
 * Checks the shape of the scrolling wall map that PlayScreen builds. First it checks the gaps that
 * wall fixtures leave between them. Then it steps Map.update until the front segment is recycled,
 * checking where that happens and where the recycled segment goes.
 */
package com.yd4011439.snake.sprites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Array;
import com.yd4011439.snake.GameDriver;
import com.yd4011439.snake.Snake;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MapTest {
    /**
     * This matches the 1920-pixel surface height that GameDriver sets up.
     */
    private static final float HEIGHT = 1920;

    @Test
    public void wallPairsLeaveTheGapAndTurnBandsOpenAcrossBothAnchors() {
        GameDriver game = new GameDriver();
        game.tap("Play");
        Map map = game.snake.playScreen.map;

        // Wall pairs alternate straight stretch, turn band, straight stretch, ... across the bodies.
        Array<Fixture> walls = new Array<Fixture>();
        // Fixtures are flattened in body order, so consecutive pairs are left and right walls.
        for (Body body : map.allBodies) walls.addAll(body.getFixtureList());
        // Every four fixtures hold a straight stretch's wall pair (i, i+1) and then a turn band's
        // pair (i+2, i+3). The next stretch starts at i+4.
        for (int i = 0; i + 1 < walls.size; i += 4) {
            float leftEdge = edge(walls.get(i), true), rightEdge = edge(walls.get(i + 1), false);
            // Each straight stretch leaves a gap exactly sizeOfPath wide, inside the 1080-wide
            // screen.
            assertEquals(map.sizeOfPath, rightEdge - leftEdge, 1e-3f);
            assertTrue(leftEdge >= 0 && rightEdge <= 1080);
            if (i + 5 < walls.size) {
                float nextLeft = edge(walls.get(i + 4), true), nextRight = edge(walls.get(i + 5), false);
                // A turn band must open across both neighbouring gaps. For example, gaps at
                // 300..500 and 600..800 need a band whose inner edges sit at 300 and 800.
                assertEquals(Math.min(leftEdge, nextLeft), edge(walls.get(i + 2), true), 1e-3f);
                assertEquals(Math.max(rightEdge, nextRight), edge(walls.get(i + 3), false), 1e-3f);
            }
        }
    }

    @Test
    public void frontSegmentIsRecycledTwoScreensBelow() {
        GameDriver game = new GameDriver();
        game.tap("Play");
        Map map = game.snake.playScreen.map;
        Body front = map.allBodies.get(0);
        float frontY, top;
        // The positions are recorded before each zero-delta update, so when the loop exits they
        // describe the state just before recycling.
        do {
            frontY = front.getPosition().y;
            top = map.allBodies.peek().getPosition().y + map.lastObjectLength;
            map.update(0);
        } while (map.allBodies.get(0) == front);

        // The front was below -2 * HEIGHT (-3840) before the recycling update, and it had crossed
        // that line within one speed step.
        assertTrue(frontY < -2 * HEIGHT && frontY + Snake.speed >= -2 * HEIGHT);
        // Recycling keeps the segment count at three.
        assertEquals(3, map.allBodies.size);
        // The head and three segments: the front one's body was destroyed.
        assertEquals(4, game.snake.playScreen.world.getBodyCount());
        // The recycled segment is placed at the old top, and the same update then moves it down
        // one speed step.
        assertEquals(top - Snake.speed, map.allBodies.peek().getPosition().y, 1e-2f);
        // The shape list is rotated in step with the bodies, so its first shape belongs to the new
        // front body.
        assertSame(map.allBodies.get(0), map.allShapes.first().associatedBody);
    }

    /** The inner edge of a wall: the right edge of a left wall, the left edge of a right one. */
    private static float edge(Fixture wall, boolean leftWall) {
        // The wall's inner edge is found by scanning its polygon's vertices.
        PolygonShape shape = (PolygonShape) wall.getShape();
        Vector2 vertex = new Vector2();
        // The scan starts from the opposite extreme, so the first vertex always replaces it: a
        // maximum x for a left wall and a minimum x for a right wall.
        float edge = leftWall ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (int i = 0; i < shape.getVertexCount(); i++) {
            shape.getVertex(i, vertex);
            edge = leftWall ? Math.max(edge, vertex.x) : Math.min(edge, vertex.x);
        }
        return edge;
    }
}
