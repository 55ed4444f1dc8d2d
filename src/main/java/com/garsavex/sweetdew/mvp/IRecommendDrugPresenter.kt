/*
 * Declares the prescription operations: submit a prescription, load one for an account, and load
 * an existing one for editing.
 */
package com.garsavex.sweetdew.mvp

import org.json.JSONArray

interface IRecommendDrugPresenter {
    fun sendRecipe(rxId: String, code: String, userId: String, name: String, sex: String,
                   birth: String, vctime: String, rfcd: String, amt: String, jsonArray: JSONArray)

    fun loadRecipe(accid: String)
    fun loadEditRecipe(rxId: String)
}
