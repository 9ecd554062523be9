/*
 * Wraps one int game-type code, which the static TYPE_ constants name using values from -1 to 7.
 */
package com.quanenor.mllive.eventbus;

public class HnWhicType {

    public static int TYPE_NO = -1;
    public static int TYPE_NORMAL = 0;
    public static int TYPE_ZHUANPAN = 1;
    public static int TYPE_COW = 6;
    public static int TYPE_PIRATE = 3;
    public static int TYPE_FG = 4;
    public static int TYPE_BJL = 5;
    public static int TYPE_COW2 = 2;
    public static int TYPE_HIT_COW = 7;
    /**
     * Starts at 0, the value of TYPE_NORMAL, but the only constructor always overwrites it.
     */
    int type = 0;

    public HnWhicType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
