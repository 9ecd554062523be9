/*
 * Stand-in for JPush (cn.jpush.android.api, not served here), a plain push stand-in: no push
 * service is reached. Setting the alias and tags keeps them and reports success (code 0) to the
 * callback on the main thread, as the SDK does once its service has answered.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    private static String sAlias;
    private static Set<String> sTags = Collections.emptySet();

    /**
     * Sets this device's alias and tags; null leaves that part as it was. The callback, when
     * given, hears code 0 with the alias and tags now set.
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags,
                                       final TagAliasCallback callback) {
        if (alias != null) {
            sAlias = alias;
        }
        if (tags != null) {
            sTags = Collections.unmodifiableSet(new LinkedHashSet<>(tags));
        }
        if (callback != null) {
            final String nowAlias = sAlias;
            final Set<String> nowTags = sTags;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, nowAlias, nowTags);
                }
            });
        }
    }
}
