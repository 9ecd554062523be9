/*
 * Stand-in for the load-more part of ultra-ptr (in.srain.cube.views.ptr; the served 1.0.11 has
 * pull-down only). A PtrHandler that is also told when the content is pulled up from its end:
 * a frame that supports it (FixRequestDisallowTouchEventPtrFrameLayout) asks checkCanDoLoadMore
 * and then calls onLoadMoreBegin; the handler ends the load with refreshComplete().
 */
package in.srain.cube.views.ptr;

import android.view.View;

public abstract class PtrDefaultHandler2 extends PtrDefaultHandler {

    /**
     * True when the content cannot scroll any further down, i.e. it is at its end.
     */
    public static boolean checkContentCanBePulledUp(PtrFrameLayout frame, View content, View footer) {
        return content != null && !content.canScrollVertically(1);
    }

    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return checkContentCanBePulledUp(frame, content, footer);
    }

    public abstract void onLoadMoreBegin(PtrFrameLayout frame);
}
