package com.quanenor.mllive.gift;

import java.io.Serializable;

/**
 * One gift of the catalogue /app/1/getGifts. consume is the price in coins as a string; a
 * non-empty flv names the Lottie animation zip of a big gift. redBag marks the lucky-money tile,
 * which is not a gift that can be sent.
 * Serializable, since it is handed to AnimService as the "bean" extra.
 */
public class Gift implements Serializable {

    private String id;
    private String name;
    private String icon;
    private String flv;
    private String consume;
    private boolean redBag;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getFlv() {
        return flv;
    }

    public void setFlv(String flv) {
        this.flv = flv;
    }

    public String getConsume() {
        return consume;
    }

    public boolean isRedBag() {
        return redBag;
    }
}
