/*
 * Wraps the library banner so that, once setParentView has supplied a parent, the dispatch,
 * intercept and touch handlers each ask that parent not to intercept for any event other than
 * ACTION_UP. With no parent set, all three handlers behave exactly like the superclass.
 */
package com.quanenor.mllive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;

/**
 * Banner that keeps its parent view from intercepting touch events while it is being touched.
 */

public class CusConvenientBanner extends ConvenientBanner {
    /**
     * Stays null until setParentView is called, and while it is null all three overrides skip the
     * request.
     */
    private ViewGroup mView;

    public void setParentView(ViewGroup view) {
        mView = view;
    }

    public CusConvenientBanner(Context context) {
        super(context);
    }

    public CusConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (null != mView) {
            // The whole action value is compared, so ACTION_UP is the only event that does not
            // renew the request.
            if (ev.getAction() != MotionEvent.ACTION_UP) {
                mView.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (null != mView) {
            if (ev.getAction() != MotionEvent.ACTION_UP) {
                mView.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (null != mView) {
            if (ev.getAction() != MotionEvent.ACTION_UP) {
                mView.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }


}
