/*
 * Builds the chat input bar from layout_chat_input and routes user actions to one
 * OnInputLayoutListener. mAudioMode switches between text mode, with the edit field and send
 * button, and audio mode, with the hold-to-record button; the host page enters audio mode by
 * calling showAudio. Clicks and recording results are dropped while no listener is set. Opening
 * the extension panel hides the keyboard, tapping the field hides the panel, and
 * setInputVisible(false) hides both before swapping in the restart view.
 */
package com.garsavex.sweetdew.chatmodule.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ezreal.audiorecordbutton.AudioRecordButton;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.app.AppConstant;
import com.garsavex.sweetdew.widget.MsgRecyclerView;

/**
 * 聊天输入栏：文字输入与发送、按住说话、“+”展开的功能面板（相册、拍照、推荐用药、病历）；
 * 输入关闭时只显示“重启会话”
 */
public class ChatInputLayout extends LinearLayout implements View.OnClickListener {

    private OnInputLayoutListener mListener;
    private View mInputView;
    private EditText mEtInput;
    private Button mBtnAudio;
    private Button mBtnSend;
    private AudioRecordButton mBtnRecord;
    private View mExtensionView;
    private View mRestartView;
    // 是否处于按住说话状态
    private boolean mAudioMode;

    public ChatInputLayout(Context context) {
        this(context, null);
    }

    public ChatInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this as root attaches the layout's views directly as children, which is
        // why the findViewById calls on this work next.
        LayoutInflater.from(context).inflate(R.layout.layout_chat_input, this);
        mInputView = findViewById(R.id.ll_input);
        // The casts assume these ids are the matching widget types in the layout; a mismatch
        // throws ClassCastException at construction.
        mEtInput = (EditText) findViewById(R.id.et_input);
        mBtnAudio = (Button) findViewById(R.id.btn_audio);
        mBtnSend = (Button) findViewById(R.id.btn_send);
        mBtnRecord = (AudioRecordButton) findViewById(R.id.btn_record);
        mExtensionView = findViewById(R.id.ll_extension);
        mRestartView = findViewById(R.id.tv_restart);

        mBtnAudio.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        // The more button and the four panel items are looked up only to attach the shared click
        // handler; no field keeps them.
        findViewById(R.id.btn_more).setOnClickListener(this);
        findViewById(R.id.tv_photo).setOnClickListener(this);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_recommend).setOnClickListener(this);
        findViewById(R.id.tv_case).setOnClickListener(this);
        mRestartView.setOnClickListener(this);
        mEtInput.setOnClickListener(this);

        mBtnRecord.init(AppConstant.APP_CACHE_AUDIO);
        mBtnRecord.setRecordingListener(new AudioRecordButton.OnRecordingListener() {
            @Override
            public void recordFinish(String audioFilePath, long recordTime) {
                // Null-checked because the listener may be set after construction or never.
                if (mListener != null) {
                    mListener.audioRecordFinish(audioFilePath, recordTime);
                }
            }

            @Override
            public void recordError(String message) {
                if (mListener != null) {
                    mListener.audioRecordError(message);
                }
            }
        });
    }

    public void setLayoutListener(OnInputLayoutListener listener) {
        mListener = listener;
    }

    /**
     * 弹出软键盘时缩小窗口，让消息列表留在输入栏上方
     */
    public void bindInputLayout(Activity activity, MsgRecyclerView recyclerView) {
        // Applies to the whole window of the given activity, so it changes keyboard behaviour for
        // every view on that page.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 打开或关闭输入；关闭时显示“重启会话”
     */
    public void setInputVisible(boolean visible) {
        // Panel and keyboard are hidden first so neither stays open over the restart view.
        if (!visible) {
            hideOverView();
        }
        mInputView.setVisibility(visible ? VISIBLE : GONE);
        mRestartView.setVisibility(visible ? GONE : VISIBLE);
    }

    /**
     * 切换到按住说话
     */
    public void showAudio() {
        hideOverView();
        // With mAudioMode true, the next tap on the audio button calls showText instead of asking
        // the page again.
        mAudioMode = true;
        mBtnAudio.setText("键盘");
        mEtInput.setVisibility(GONE);
        mBtnSend.setVisibility(GONE);
        mBtnRecord.setVisibility(VISIBLE);
    }

    /**
     * Reached only from the audio button while in audio mode; it restores the field and send
     * button but does not raise the keyboard.
     */
    private void showText() {
        mAudioMode = false;
        mBtnAudio.setText("语音");
        mBtnRecord.setVisibility(GONE);
        mEtInput.setVisibility(VISIBLE);
        mBtnSend.setVisibility(VISIBLE);
    }

    /**
     * 收起功能面板和软键盘
     */
    public void hideOverView() {
        mExtensionView.setVisibility(GONE);
        hideKeyboard();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener every click is ignored, including local toggles such as the panel and
        // the switch back to text.
        if (mListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_send) {
            String content = mEtInput.getText().toString();
            // trim is used only for the emptiness test; content is sent untrimmed, so "  hi " goes
            // out with its spaces, while "   " is neither sent nor cleared.
            if (content.trim().length() > 0) {
                mListener.sendBtnClick(content);
                mEtInput.setText("");
            }
        } else if (id == R.id.btn_audio) {
            // 文字状态下由页面检查录音权限后调用 showAudio
            if (mAudioMode) {
                showText();
            } else {
                mListener.audioBtnClick();
            }
        } else if (id == R.id.btn_more) {
            // Acts as a toggle; exLayoutShow is reported only on opening, not on closing.
            if (mExtensionView.getVisibility() == VISIBLE) {
                mExtensionView.setVisibility(GONE);
            } else {
                // Keyboard is hidden before the panel shows so the two never overlap.
                hideKeyboard();
                mExtensionView.setVisibility(VISIBLE);
                mListener.exLayoutShow();
            }
        } else if (id == R.id.et_input) {
            // Only the panel is hidden; the keyboard is left to the system.
            mExtensionView.setVisibility(GONE);
        } else if (id == R.id.tv_photo) {
            mListener.photoBtnClick();
        } else if (id == R.id.tv_camera) {
            mListener.cameraBtnClick();
        } else if (id == R.id.tv_recommend) {
            mListener.locationBtnClick();
        } else if (id == R.id.tv_case) {
            mListener.caseBtnClick();
        } else if (id == R.id.tv_restart) {
            mListener.restartConversation();
        }
    }

    public interface OnInputLayoutListener {
        void sendBtnClick(String content);

        void photoBtnClick();

        void cameraBtnClick();

        // 推荐用药
        void locationBtnClick();

        void caseBtnClick();

        void audioBtnClick();

        void audioRecordFinish(String audioPath, long audioDuration);

        void audioRecordError(String errorMsg);

        void exLayoutShow();

        void restartConversation();
    }
}
