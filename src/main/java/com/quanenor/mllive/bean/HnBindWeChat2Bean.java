/*
 * Holds a single url string, read through getUrl and also open as a public field.
 */
package com.quanenor.mllive.bean;

public class HnBindWeChat2Bean {
    public String url;

    public String getUrl() {
        return url;
    }
}
