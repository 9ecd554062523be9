/*
 * Stand-in for JPush (cn.jpush.android.api, not served here): the callback that hears how setting
 * a push alias and tags went. code 0 = success; the full SDK also reports 6002 (timeout) and other
 * error codes.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
