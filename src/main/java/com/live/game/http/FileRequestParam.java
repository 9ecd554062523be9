/*
 * Plain RequestParams subtype that CommonUtil uses for multipart file uploads.
 */
package com.live.game.http;

import com.loopj.android.http.RequestParams;

public class FileRequestParam extends RequestParams {
}
