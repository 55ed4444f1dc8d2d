/*
 * A list adapter with two item types that uses a separate layout for each type; convert binds no
 * item data.
 */
package com.garsavex.sweetdew.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.garsavex.sweetdew.R

class AddDrugsAdapter(data: MutableList<MultiItemEntity>?) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    var TYPE_LEVEL_0 = 0
        private set
    val TYPE_LEVEL_1 = 1


    /**
     * The base adapter uses each entity's itemType to pick the layout, so items should report 0 or
     * 1 to match one of these registrations.
     */
    init {
        addItemType(TYPE_LEVEL_0, R.layout.view_expand_0)
        addItemType(TYPE_LEVEL_1, R.layout.item_durgs)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {

    }

}
