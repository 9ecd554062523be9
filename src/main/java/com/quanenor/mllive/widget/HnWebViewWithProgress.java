/*
 * Stacks a horizontal ProgressBar over a full-size WebView inside a FrameLayout; both are created
 * in code by init, which every constructor calls. A WebChromeClient feeds page progress into the
 * bar. A WebViewClient decides for each link whether the WebView loads it or an ACTION_VIEW intent
 * handles it. Callers configure and load pages through getWebView, and detaching from the window
 * stops any load in progress.
 */
package com.quanenor.mllive.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.quanenor.mllive.R;

/**
 * 顶部带加载进度条的 WebView。进度条随页面加载前进，加载完隐藏；
 * http/https 链接在本 WebView 里打开，其它协议（如 tel:、应用的跳转链接）交给系统处理。
 * 调用方通过 getWebView() 设置 WebSettings 并加载地址。
 */
public class HnWebViewWithProgress extends FrameLayout {

    private WebView mWebView;
    private ProgressBar mProgressBar;

    public HnWebViewWithProgress(Context context) {
        super(context);
        init(context);
    }

    public HnWebViewWithProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HnWebViewWithProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mWebView = new WebView(context);
        // The WebView is added first, so the bar added after it is drawn over its top edge.
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A max of 100 matches the 0 to 100 range that onProgressChanged reports.
        mProgressBar.setMax(100);
        mProgressBar.setIndeterminate(false);
        mProgressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.main_color)));
        int height = getResources().getDimensionPixelSize(R.dimen.views_web_progress_height);
        addView(mProgressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // Reaching 100 hides the bar; the next page start reports a lower value and shows
                // it again.
                mProgressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
                super.onProgressChanged(view, newProgress);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the address itself, and a null address is
                // treated the same way.
                if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK is needed because getContext may not be an Activity, and starting
                    // an activity from a non-Activity context without this flag throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // 没有能处理该协议的应用，忽略这次跳转
                }
                // Returning true tells the WebView not to load the address, whether or not an app
                // took it.
                return true;
            }
        });
    }

    public WebView getWebView() {
        return mWebView;
    }

    @Override
    protected void onDetachedFromWindow() {
        mWebView.stopLoading();
        super.onDetachedFromWindow();
    }
}
