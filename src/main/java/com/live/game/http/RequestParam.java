/*
 * Insertion-ordered map of query parameters whose values are URL-encoded when stored and joined
 * into a query string by httpFormat.
 */
package com.live.game.http;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Random;

public class RequestParam extends LinkedHashMap<String, String> {

    private static final Random RANDOM = new Random();


    private static final boolean CONTAIN_OPTIONAL_PARAM = false;

    public static RequestParam builder(Context context) {
        return new RequestParam();
    }

    @Override
    public String put(String key, String value) {
        try {
            value = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return super.put(key, value);
    }

    /**
     * Joins the entries in insertion order as key=value pairs separated by "&", dropping the final
     * "&": {a=1, b=x y} gives "a=1&b=x+y". An empty map gives null.
     */
    public static String httpFormat(RequestParam map) {
        String param = "";
        for (String paraName : map.keySet()) {
            param += paraName + "=" + map.get(paraName) + "&";
        }
        return (param == null || param.equals("")) ? null : (param.substring(0, param.length()
                - 1));
    }
}
