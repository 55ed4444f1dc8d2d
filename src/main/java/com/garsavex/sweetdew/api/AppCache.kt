/*
 * Reads the user's id, account id and nickname from the LoginBean saved under "login_bean" in
 * shared preferences, and stores a flag for showing the protocol. Each getter loads the bean again
 * on every call, so it reflects the last save.
 */
package com.garsavex.sweetdew.api

import com.garsavex.sweetdew.bean.LoginBean
import com.garsavex.sweetdew.utils.SharedPreferencesUtil

object AppCache{
    public fun getUserId(): Int {
        return SharedPreferencesUtil.getInstance().getObject("login_bean", LoginBean::class.java).userId
    }

    public fun getAccId():String{
        return SharedPreferencesUtil.getInstance().getObject("login_bean",LoginBean::class.java).accid
    }

    public fun getUserName():String{
        return SharedPreferencesUtil.getInstance().getObject("login_bean",LoginBean::class.java).nickName
    }

    public fun saveIsShowProtocol(value:Boolean){
        SharedPreferencesUtil.getInstance().putBoolean("showProtocol",value)
    }

    /**
     * Returns false until saveIsShowProtocol has stored a value.
     */
    public fun getIsShowProtocol():Boolean{
       return  SharedPreferencesUtil.getInstance().getBoolean("showProtocol",false)
    }
}
