/*
 * Plays the video at the URL given in the "videoUrl" intent extra as soon as the view is built,
 * with a MediaController for seeking and a touch handler that pauses or resumes playback.
 */
package com.garsavex.sweetdew.ui.patient

import android.net.Uri
import android.view.View
import android.widget.MediaController
import com.app.dungcong.common.base.BaseActivity
import com.app.dungcong.common.base.BaseModel
import com.app.dungcong.common.base.BasePresenter
import com.app.dungcong.common.base.BaseView
import com.garsavex.sweetdew.R
import kotlinx.android.synthetic.main.activity_show_video.*

class ShowVideoActivity : BaseActivity<BasePresenter<BaseView, BaseModel>, BaseModel>() {

    private val videoUrl by lazy {
        intent.getStringExtra("videoUrl")
    }

    override fun initView() {
        toolbar.setTitleText("视频短片")
        toolbar.setOnBackListener(View.OnClickListener { finish() })
        videoView.setMediaController(MediaController(this))

        val videoUri = Uri.parse(videoUrl)
        videoView.setVideoURI(videoUri)
        videoView.start()

        // 设置点击事件
        videoView.setOnTouchListener { _, _ ->
            if (videoView.isPlaying) {
                videoView.pause()
            } else {
                videoView.start()
            }
            // Returning false leaves the touch unconsumed, so the VideoView's own touch handling,
            // which shows the media controller, still runs after the toggle.
            false
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_show_video
    }

    override fun initPresenter() {
    }
}
