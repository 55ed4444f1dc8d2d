/*
 * A RecyclerView holder that keeps no view references of its own. Each getView call searches the
 * row's itemView by id and hands back the match, cast to whatever view type the caller assigns it
 * to. getImageView is the same lookup, fixed to ImageView.
 */
package com.garsavex.sweetdew.chatmodule.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

/**
 * 消息列表的条目
 */
public class RViewHolder extends RecyclerView.ViewHolder {

    public RViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The cast is unchecked, so asking for the wrong type only fails with ClassCastException where
     * the caller stores the result. A missing id returns null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // This searches the view tree on every call, with no caching, so repeated lookups in
        // onBind repeat the search.
        return (T) itemView.findViewById(id);
    }

    public ImageView getImageView(int id) {
        return getView(id);
    }
}
