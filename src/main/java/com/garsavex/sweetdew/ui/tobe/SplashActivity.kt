/*
 * Resets the "kitout" preference to 0, then shows the protocol dialog until it has been accepted
 * once. After acceptance, or straight away on later launches, it waits one second and opens
 * MainActivity or LoginActivity based on the stored "islogin" flag. It finishes itself either way,
 * so back does not return to the splash.
 */
package com.garsavex.sweetdew.ui.tobe

import android.content.Intent
import android.os.Handler

import com.app.dungcong.common.base.BaseActivity
import com.app.dungcong.common.base.BaseModel
import com.app.dungcong.common.base.BasePresenter
import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.api.AppCache
import com.garsavex.sweetdew.ui.MainActivity
import com.garsavex.sweetdew.utils.SharedPreferencesUtil
import com.caltelio.protocol.AppProtocolDialog

class SplashActivity : BaseActivity<BasePresenter<*, *>, BaseModel>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initPresenter() {}

    override fun initView() {
        SharedPreferencesUtil.getInstance().putInt("kitout", 0)
        if (AppCache.getIsShowProtocol()) {
            gotoMain()
        } else {
            // The flag is saved before navigating, so the dialog is skipped on every later launch.
            AppProtocolDialog(this, { AppCache.saveIsShowProtocol(true); gotoMain() }).show()
        }
    }


    private fun gotoMain() {
        // The login flag is read when gotoMain is called, not when the delayed task runs.
        val isLogin = SharedPreferencesUtil.getInstance().getBoolean("islogin",false)
        // A Handler created without a looper uses the current thread's, here the main thread, so
        // the activity starts after 1000 ms on the UI thread.
        Handler().postDelayed({
            if(isLogin){
                startActivity(Intent(mContext, MainActivity::class.java))
                finish()
            }else{
                startActivity(LoginActivity::class.java)
                finish()
            }
        }, 1000)
    }
}
