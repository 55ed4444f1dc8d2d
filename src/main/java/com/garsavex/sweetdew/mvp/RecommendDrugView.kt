/*
 * Callbacks that RecommendDrugPresenter calls with a loaded prescription, an edit-ready
 * prescription, a send confirmation or an error message.
 */
package com.garsavex.sweetdew.mvp

import com.app.dungcong.common.base.BaseView
import com.garsavex.sweetdew.bean.EditRecipeBean
import com.garsavex.sweetdew.bean.RecipeBean

interface RecommendDrugView: BaseView {
    fun loadEditRecipeSuccess(data: EditRecipeBean)
    fun sendRecipeSuccess()
    fun loadRecipeSuccess(data: RecipeBean)
    /**
     * Receives only subscriber failures; replies lacking both "200" flags never reach here.
     */
    fun onError(msg: String)
}
