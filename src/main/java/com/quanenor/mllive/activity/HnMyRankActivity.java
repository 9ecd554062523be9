/*
 * Shows a user's level as a web page. getInitData takes the user id from the intent, executeNet
 * posts it to /app/1/level, and a successful response supplies a URL that is loaded into the
 * progress web view with wide viewport and JavaScript enabled. succeedView and errorView switch
 * between the web view and the error panel, and both back controls close the screen through
 * AppManager.
 */
package com.quanenor.mllive.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenor.mllive.R;
import com.quanenor.mllive.base.BaseActivity;
import com.quanenor.mllive.bean.model.HnUserRankMode;
import com.quanenor.mllive.config.AppManager;
import com.quanenor.mllive.config.Constants;
import com.live.game.http.HNResponseHandler;
import com.live.game.http.RequestParam;
import com.quanenor.mllive.http.util.CommonUtil;
import com.quanenor.mllive.utils.HNUtil;
import com.quanenor.mllive.utils.HnToast;
import com.quanenor.mllive.utils.HnUiUtils;
import com.quanenor.mllive.widget.HnWebViewWithProgress;
import com.orhanobut.logger.Logger;

/**
 * 我的等级
 */
public class HnMyRankActivity extends BaseActivity {

    @Bind(R.id.login_back_img)
    ImageView mLoginBackImg;
    @Bind(R.id.login_back_tv)
    TextView mLoginBackTv;
    @Bind(R.id.login_title_tv)
    TextView mLoginTitleTv;
    @Bind(R.id.logint_goregiter_tv)
    TextView mLogintGoregiterTv;
    @Bind(R.id.login_top_rela)
    RelativeLayout mLoginTopRela;
    @Bind(R.id.detail_webview)
    HnWebViewWithProgress mDetailWebview;
    @Bind(R.id.load_lr)
    LinearLayout mLoadLr;
    @Bind(R.id.error_lr)
    LinearLayout mErrorLr;

    @Override
    public int getContextViewId() {
        return R.layout.activity_myrank;
    }

    @Override
    public void getInitView() {
        // The register link from the shared title bar has no use here and is hidden.
        mLoginTitleTv.setText("我的等级");
        mLogintGoregiterTv.setVisibility(View.GONE);
    }

    @Override
    public void getInitData() {
        Intent intent = getIntent();
        String userId = intent.getStringExtra(Constants.Intent.USER_ID);
        // The level page is requested only when HNUtil.isNotEmpty(userId) returns true. Any other
        // result shows the error panel without sending a request.
        if (HNUtil.isNotEmpty(userId)) {
            executeNet(userId);
        } else {
            errorView();
        }
    }

    /**
     * Shows only the web view. There is no empty panel on this screen, just loading, content and
     * error.
     */
    @Override
    public void succeedView() {
        try {
            mLoadLr.setVisibility(View.GONE);
            mDetailWebview.setVisibility(View.VISIBLE);
            mErrorLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }

    }

    /**
     * Hides the web view and shows the error panel. Like succeedView, it logs the
     * NullPointerException when fields were cleared by unbind.
     */
    @Override
    public void errorView() {
        try {
            mLoadLr.setVisibility(View.GONE);
            mDetailWebview.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }

    /**
     * Sends only the uid, and the page's address comes back in the response's d field.
     */
    private void executeNet(String userId) {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("uid", userId);

        CommonUtil.request(HnUiUtils.getContext(),
                "/app/1/level",
                param,
                "我的等级",
                new HNResponseHandler<HnUserRankMode>(
                        this,
                        HnUserRankMode.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // model.getD() carries the URL of the level page. It is loaded only when
                        // HNUtil.isNotEmpty returns true for it, and otherwise the screen stays as it
                        // was.
                        if (HNUtil.isNotEmpty(model.getD())) {
                            // The field is null after unbind, so a late response does nothing.
                            if (mDetailWebview != null) {
                                Logger.d("--我的等级连接--" + model.getD());
                                succeedView();
                                // The inner WebView is configured before loadUrl so the settings
                                // apply to this page.
                                WebView webView = mDetailWebview.getWebView();
                                // Wide viewport lets the page's viewport meta tag size the content
                                // instead of the device width.
                                webView.getSettings().setUseWideViewPort(true);
                                webView.getSettings().setJavaScriptEnabled(true);
                                webView.loadUrl(model.getD());
                            }
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        // The toast shows the msg text from the failure callback unchanged, before
                        // the screen switches to the error panel.
                        HnToast.showToastShort(msg);
                        errorView();
                    }
                });
    }

    @OnClick({R.id.login_back_img, R.id.login_back_tv})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.login_back_img:
            case R.id.login_back_tv:
                // Either back control finishes this activity through AppManager.
                AppManager.getInstance().finishActivity(HnMyRankActivity.this);
                break;
        }
    }
}
