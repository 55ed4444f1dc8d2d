// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): only the members this app calls,
// written from the app's callers.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view. Pulling the content down past its top shows the header and, once released past the
 * header's height, refreshes (OnRefreshListener); pulling it up past its end loads more (OnLoadmoreListener).
 * autoRefresh() and autoLoadmore() do the same without a pull. Each stays on until finishRefresh()/finishLoadmore().
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreater sHeaderCreater;

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private View mContent;
    private RefreshHeader mHeader;
    private TextView mFooter;

    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mLoadmoreFinished = false;
    /** Colours set by the header creator while the header is being made. */
    private int[] mPendingColors;

    private int mState = STATE_NONE;
    /** How far the content is moved: > 0 down (header shown), < 0 up (footer shown). */
    private int mOffset = 0;

    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Sets the maker of the header of the layouts made from now on. */
    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Setting it turns pull-up loading on. */
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    // ---- parts ----

    private void ensureParts() {
        if (mHeader != null) return;
        if (mContent == null && getChildCount() > 0) {
            mContent = getChildAt(0);
        }
        mHeader = sHeaderCreater != null ? sHeaderCreater.createRefreshHeader(getContext(), this) : new ClassicsHeader(getContext());
        if (mPendingColors != null) {
            mHeader.setPrimaryColors(mPendingColors);
        }
        addView(mHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The footer here is a plain TextView with fixed text, whereas the library uses a
        // RefreshFooter view such as ClassicsFooter.
        mFooter = new TextView(getContext());
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setMinHeight((int) (60 * getResources().getDisplayMetrics().density));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showFooterText();
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        // Only the header gets the colours in this stub; the library passes the primary colours to
        // the footer as well.
        if (mHeader != null) {
            mHeader.setPrimaryColors(colors);
        } else {
            mPendingColors = colors;
        }
        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureParts();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ensureParts();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mContent != null) {
            mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        int wrap = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeader.getView().measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), wrap);
        mFooter.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), wrap);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (mContent != null) {
            mContent.layout(0, mOffset, width, mOffset + height);
        }
        View header = mHeader.getView();
        header.layout(0, mOffset - header.getMeasuredHeight(), width, mOffset);
        mFooter.layout(0, height + mOffset, width, height + mOffset + mFooter.getMeasuredHeight());
    }

    /**
     * In this stub the content, header and footer jump to the new offset at once through a
     * relayout, while the library animates them there.
     */
    private void moveTo(int offset) {
        mOffset = offset;
        requestLayout();
        invalidate();
    }

    private void showFooterText() {
        mFooter.setText(mLoadmoreFinished ? "没有更多数据" : mState == STATE_LOADING ? "正在加载..." : "上拉加载更多");
    }

    // ---- refresh and load-more ----

    /** Refreshes as if pulled down and released: shows the header and calls OnRefreshListener. */
    public boolean autoRefresh() {
        ensureParts();
        if (mState != STATE_NONE) return false;
        mState = STATE_REFRESHING;
        mHeader.onStateChanged(RefreshState.Refreshing);
        moveTo(mHeader.getView().getMeasuredHeight());
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    /** Loads more as if pulled up and released: shows the footer and calls OnLoadmoreListener. */
    public boolean autoLoadmore() {
        ensureParts();
        if (mState != STATE_NONE || mLoadmoreListener == null || mLoadmoreFinished) return false;
        mState = STATE_LOADING;
        showFooterText();
        moveTo(-mFooter.getMeasuredHeight());
        mLoadmoreListener.onLoadmore(this);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mState == STATE_REFRESHING) {
            mState = STATE_NONE;
            mHeader.onStateChanged(RefreshState.None);
            moveTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        if (mState == STATE_LOADING) {
            mState = STATE_NONE;
            showFooterText();
            moveTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        if (mFooter != null) {
            showFooterText();
        }
        return this;
    }

    // ---- pulling ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mState != STATE_NONE || mContent == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && !mContent.canScrollVertically(-1)) {
                    mDragging = true;
                } else if (dy < -mTouchSlop && mLoadmoreListener != null && !mContent.canScrollVertically(1)) {
                    mDragging = true;
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mState != STATE_NONE) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                int offset = (int) ((ev.getY() - mDownY) / 2);
                if (offset < 0 && mLoadmoreListener == null) offset = 0;
                int headerHeight = mHeader.getView().getMeasuredHeight();
                if (offset > 0) {
                    mHeader.onStateChanged(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                }
                moveTo(offset);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mDragging = false;
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (up && mOffset > 0 && mOffset >= mHeader.getView().getMeasuredHeight()) {
                    autoRefresh();
                    return true;
                }
                if (up && mOffset < 0 && mOffset <= -mFooter.getMeasuredHeight() && autoLoadmore()) {
                    return true;
                }
                mHeader.onStateChanged(RefreshState.None);
                moveTo(0);
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }
}
