/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.live.game.utils;

public class ByteToString {
}
