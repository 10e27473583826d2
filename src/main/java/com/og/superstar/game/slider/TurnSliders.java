/*
 * Declares an empty class with no fields or methods.
 */
package com.og.superstar.game.slider;

public class TurnSliders {
}
