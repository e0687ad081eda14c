/*
 * Abstract base type with no members, so it gives subclasses nothing to implement.
 */
package com.calneza.sprites;

public abstract class Shape {
}
