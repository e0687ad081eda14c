/*
 * Watches Box2D contacts and ends the game when a fixture in the snake category first touches one
 * in the obstacle category. Only beginContact does anything; the other three callbacks are empty.
 */
package com.yd4011439.snake.tools;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.yd4011439.snake.Snake;
import com.yd4011439.snake.screens.PlayScreen;

/**
 * Ends the run when the head's fixture begins touching a wall's; each fixture carries its
 * PlayScreen as user data.
 */
public class CollisionHandler implements ContactListener {

    @Override
    public void beginContact(Contact contact) {
        Fixture a = contact.getFixtureA();
        Fixture b = contact.getFixtureB();
        // ORing both category masks means the result does not depend on which of the two fixtures
        // Box2D reports as A and which as B.
        int categories = a.getFilterData().categoryBits | b.getFilterData().categoryBits;
        // Fixture A's user data is cast without checking which side it is. This relies on every
        // fixture carrying the same PlayScreen.
        if (categories == (Snake.SNAKE | Snake.OBSTACLE)) {
            ((PlayScreen) a.getUserData()).endGame();
        }
    }

    @Override
    public void endContact(Contact contact) {
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }
}
