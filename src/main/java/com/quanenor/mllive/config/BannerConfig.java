/*
 * Fixed carousel settings: the gap between images, the indicator size, a 2000 auto-play interval
 * with auto-play turned on, and int codes for indicator styles and indicator placement.
 */
package com.quanenor.mllive.config;

public class BannerConfig {
    //图片之间间隙
    public static final int PADDING_SIZE = 5;
    //指示器大小
    public static final int INDICATOR_SIZE = 20;
    //自动轮播时间间隔
    public static final int TIME = 2000;
    //是否自动轮播
    public static final boolean IS_AUTO_PLAY = true;


    //有标题，圆形指示器
    public static final int CIRCLE_INDICATOR_TITLE = 4;
    //有标题，数字指示器
    public static final int NUM_INDICATOR_TITLE = 3;
    //无标题，圆形指示器
    public static final int CIRCLE_INDICATOR = 1;
    //无标题，数字指示器
    public static final int NUM_INDICATOR = 2;
    //无指示器
    public static final int NOT_INDICATOR = 0;


    //指示器的方向
    public static final int CENTER = 6;
    /**
     * The placement codes 5 to 7 sit above the style codes 0 to 4, so a placement value never
     * equals a style value.
     */
    public static final int LEFT = 5;
    public static final int RIGHT = 7;
}
