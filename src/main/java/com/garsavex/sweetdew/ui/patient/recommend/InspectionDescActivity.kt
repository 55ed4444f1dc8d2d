/*
 * Edits the goal and precautions of one inspection item passed in as an AddInspectionDescBean,
 * then returns the updated bean as the activity result. The companion helper puts the bean into
 * the "data" extra, the lazy data property reads it back, and initView fills the fields from it.
 * Saving needs both fields to be non-empty. It writes them onto the same bean instance and returns
 * that bean under "data" with RESULT_OK. The back button finishes without setting a result.
 */
package com.garsavex.sweetdew.ui.patient.recommend

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.app.dungcong.common.base.BaseActivity
import com.app.dungcong.common.base.BaseModel
import com.app.dungcong.common.base.BasePresenter
import com.app.dungcong.common.base.BaseView
import com.app.dungcong.common.commonwidget.NormalTitleBar
import com.garsavex.sweetdew.R
import com.garsavex.sweetdew.bean.AddInspectionDescBean

class InspectionDescActivity : BaseActivity<BasePresenter<BaseView, BaseModel>, BaseModel>() {
    /**
     * The extra must be present, because the non-null cast throws when it is missing, and that
     * first happens inside initView.
     */
    private val data: AddInspectionDescBean by lazy {
        this.intent.getSerializableExtra("data") as AddInspectionDescBean
    }

    companion object {
        /**
         * The bean goes in as a Serializable extra, and requestCode lets the caller match the
         * reply.
         */
        fun intent(activity: Activity, data: AddInspectionDescBean, requestCode: Int) {
            val intent = Intent(activity, InspectionDescActivity::class.java)
            intent.putExtra("data", data)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun initView() {
        findViewById<NormalTitleBar>(R.id.toolbar).setTitleText("检查描述")
        findViewById<NormalTitleBar>(R.id.toolbar).setOnBackListener {
            this@InspectionDescActivity.finish()
        }
        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            // The goal is checked before the precautions, so with both empty only the goal prompt
            // appears. The text is not trimmed, so spaces count as input.
            if (TextUtils.isEmpty(this@InspectionDescActivity.findViewById<EditText>(R.id.et_inspect_goal).text.toString())) {
                showToast("请输入检查目的")
            } else if (TextUtils.isEmpty(this@InspectionDescActivity.findViewById<EditText>(R.id.et_attention).text.toString())) {
                showToast("请输入注意事项")
            } else {
                // Both fields are written onto the same bean read from the intent before it is
                // sent back.
                data.attention = this.findViewById<EditText>(R.id.et_attention).text.toString()
                data.checkGoal = this.findViewById<EditText>(R.id.et_inspect_goal).text.toString()
                var intent = Intent()
                intent.putExtra("data", data)
                this@InspectionDescActivity.setResult(Activity.RESULT_OK, intent)
                this@InspectionDescActivity.finish()
            }

        }
        // The fields are filled after the listeners are attached, and a null or empty stored value
        // shows as a blank field.
        findViewById<TextView>(R.id.tv_inspect_name).text = data.desc
        this@InspectionDescActivity.findViewById<EditText>(R.id.et_attention).setText(if (TextUtils.isEmpty(data.attention)) "" else data.attention)
        this@InspectionDescActivity.findViewById<EditText>(R.id.et_inspect_goal).setText(if (TextUtils.isEmpty(data.checkGoal)) "" else data.checkGoal)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_inspection_desc
    }

    override fun initPresenter() {
    }
}
