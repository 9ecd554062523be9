/*
 * Immutable one-flag event: the constructor fixes show, and isShow only reads it.
 */
package com.quanenor.mllive.bean;

public class CareEvent {
    boolean show=false;

    public CareEvent(boolean show){
        this.show=show;
    }
    public boolean isShow(){
        return show;
    }
}
