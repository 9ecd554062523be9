/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.live.game.bean;

public class HnProfileBean
{
}
