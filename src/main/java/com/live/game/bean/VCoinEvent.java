/*
 * Declares an empty class with no fields or methods.
 */
package com.live.game.bean;

public class VCoinEvent {

}
