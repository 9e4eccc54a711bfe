// Stand-in for the pull-to-refresh library's PullToRefreshBase, written from this project's callers only.
// A SwipeRefreshLayout (its spinner and pull-down) around the refreshable view. A finger lifted after dragging down
// 64 dp or more while the view is at its top refreshes from the start; one lifted after dragging up as far while
// the view cannot scroll further down refreshes from the end. The mode says which are on; the spinner shows until
// onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class PullToRefreshBase<T extends View> extends SwipeRefreshLayout {

    public enum Mode {
        DISABLED(false, false), PULL_FROM_START(true, false), PULL_DOWN_TO_REFRESH(true, false),
        PULL_UP_TO_REFRESH(false, true), BOTH(true, true);

        final boolean start, end;

        Mode(boolean start, boolean end) {
            this.start = start;
            this.end = end;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private OnRefreshListener2<T> listener2;
    private boolean scrollingWhileRefreshing = true;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context);

    /** Children given in a layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView == null || child == refreshableView) {
            super.addView(child, index, params);
        } else {
            ((ViewGroup) refreshableView).addView(child, index, params);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isRefreshing() && !scrollingWhileRefreshing) {
            return true;
        }
        float pull = 0;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !isRefreshing()) {
            pull = (event.getY() - downY) / getResources().getDisplayMetrics().density;
        }
        boolean handled = super.dispatchTouchEvent(event);
        if (pull >= 64 && mode.start && !refreshableView.canScrollVertically(-1)) {
            refresh(true);
        } else if (pull <= -64 && mode.end && !refreshableView.canScrollVertically(1)) {
            refresh(false);
        }
        return handled;
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        setEnabled(mode.start);
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        listener2 = listener;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshing = enabled;
    }

    public void onRefreshComplete() {
        setRefreshing(false);
    }

    private void refresh(boolean start) {
        setRefreshing(true);
        if (listener2 != null) {
            if (start) {
                listener2.onPullDownToRefresh(this);
            } else {
                listener2.onPullUpToRefresh(this);
            }
        } else if (listener != null) {
            listener.onRefresh(this);
        } else {
            onRefreshComplete();
        }
    }
}
