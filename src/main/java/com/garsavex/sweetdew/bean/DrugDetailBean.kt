package com.garsavex.sweetdew.bean

/**
 * A drug of a copied prescription. getRecipeListCopy replies with ContinueListCopyBean items, so this
 * is another name for that bean.
 */
typealias DrugDetailBean = ContinueListCopyBean
