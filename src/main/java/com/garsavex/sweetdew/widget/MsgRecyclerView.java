/*
 * Wraps any adapter it is given in HeadAdapter, which puts one header row holding a hidden
 * ProgressBar before the messages. dispatchTouchEvent sees each gesture before the children do; a
 * downward pull at the top past a set distance shows the bar, sets mLoading and calls
 * loadPreMessage once, and further pulls do nothing until hideHeadView clears the flag.
 */
package com.garsavex.sweetdew.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 消息列表：第 0 行是加载更早消息时显示的头部，消息从第 1 行开始。
 * 在顶部继续下拉时回调 loadPreMessage，加载结束后调用 hideHeadView。
 * 适配器通知的位置按显示的行算（含头部），即消息下标 + 1。
 */
public class MsgRecyclerView extends RecyclerView {

    /**
     * Integer.MIN_VALUE keeps the header's type apart from any view type the message adapter
     * returns other than that value.
     */
    private static final int TYPE_HEAD = Integer.MIN_VALUE;

    private OnLoadingListener mLoadingListener;
    private final FrameLayout mHeadView;
    private final ProgressBar mProgressBar;
    private boolean mLoading;
    private float mDownY;
    private final float mPullDistance;

    public MsgRecyclerView(Context context) {
        this(context, null);
    }

    public MsgRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This must stay a LinearLayoutManager, since the pull check casts to it.
        setLayoutManager(new LinearLayoutManager(context));
        // 40 dp in pixels, e.g. 80 at density 2; the pull is measured from where the finger went
        // down, not from the last move.
        mPullDistance = 40 * getResources().getDisplayMetrics().density;
        mHeadView = new FrameLayout(context);
        mHeadView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(GONE);
        mHeadView.addView(mProgressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setLoadingListener(OnLoadingListener listener) {
        mLoadingListener = listener;
    }

    public void hideHeadView() {
        mLoading = false;
        mProgressBar.setVisibility(GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // getAdapter then returns this wrapper, not the adapter passed in; null clears the adapter
        // unwrapped.
        super.setAdapter(adapter == null ? null : new HeadAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 已在顶部（第一条消息完整可见）仍向下拉：加载更早的消息
                if (!mLoading && mLoadingListener != null && ev.getY() - mDownY > mPullDistance
                        && ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition() <= 1) {
                    // Setting mLoading first keeps later moves, in this or a new gesture, from
                    // calling the listener again before hideHeadView.
                    mLoading = true;
                    mProgressBar.setVisibility(VISIBLE);
                    mLoadingListener.loadPreMessage();
                }
                break;
        }
        // The event always goes on to super, so scrolling and child clicks still happen.
        return super.dispatchTouchEvent(ev);
    }

    public interface OnLoadingListener {
        void loadPreMessage();
    }

    /**
     * 在消息适配器前加上头部一行；消息适配器的通知位置原样转给列表
     */
    @SuppressWarnings("unchecked")
    private class HeadAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> mAdapter;

        HeadAdapter(Adapter adapter) {
            mAdapter = adapter;
            // Positions and counts pass through unshifted; adding 1 for the header is left to the
            // message adapter's notifications.
            mAdapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition, toPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The header row counts even with no messages, so the list never has zero rows.
            return mAdapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_HEAD : mAdapter.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEAD) {
                ViewHolder holder = new ViewHolder(mHeadView) {
                };
                // Only one mHeadView exists for the whole list; marking its holder not recyclable
                // keeps it out of the shared pool.
                holder.setIsRecyclable(false);
                return holder;
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The header has nothing to bind; message rows bind at position - 1.
            if (position > 0) {
                mAdapter.onBindViewHolder(holder, position - 1);
            }
        }
    }
}
