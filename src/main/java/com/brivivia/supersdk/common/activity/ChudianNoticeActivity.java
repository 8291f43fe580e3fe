/*
 * Shows a pushed message as a dialog-styled activity whose views are built in code: a title,
 * scrollable content and a two-button row. onCreate reads a PushMessageInfo from the launching
 * intent, builds the views with setView, then picks a handler by msgtype: "1" plain text with one
 * button, "2" app promotion with download and cancel, "3" update notice that can end the process.
 * Each handler may finish at once when PreferenceManager already holds the msgid as shown and
 * showtype is not 2. The shown mark is saved only when a button is pressed, so a dialog left any
 * other way can appear again.
 */
package com.brivivia.supersdk.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivivia.supersdk.storage.PreferenceManager;
import com.brivivia.supersdk.common.bean.PushMessageInfo;
import com.brivivia.supersdk.utils.ApkInstallUtils;

/**
 * 通知弹窗
 */
public class ChudianNoticeActivity extends Activity
{
    /**
     * Intent extra key for the Serializable PushMessageInfo; if the launcher omits it, onCreate
     * finishes without showing anything.
     */
    public static final String KEY_MSG_INFO = "key_msginfo";

    public Context mContext;

    private PushMessageInfo mMessageBean;

    private RelativeLayout mRootLayout;
    private LinearLayout mLinearLayout;
    private TextView mTitleTextView;
    public TextView mContentTextView;
    private LinearLayout mButtonLinearLayout;
    public Button mCancelButton;
    public Button mSureButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Set before setView calls setContentView, so the views built in code take the device
        // default light dialog styling.
        setTheme(android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        mContext = this;

        Intent intent = getIntent();
        // A missing extra yields null here, which takes the else branch and closes the activity.
        mMessageBean = (PushMessageInfo) intent.getSerializableExtra(KEY_MSG_INFO);
        if (null != mMessageBean) {
            // Views must exist before any handler runs, because every handler writes the title,
            // content and buttons.
            setView();

            String msgtype = mMessageBean.msgtype;
            if ("1".equals(msgtype)) {
                // 纯文本消息
                handleTextPushMessage();
            } else if ("2".equals(msgtype)) {
                // 游戏推广
                handleAppPushMessage();
            } else if ("3".equals(msgtype)) {
                // 更新
                handleUpdateMessage();
            } else {
                // Any other msgtype, for example "4" or null, closes the activity without showing
                // it.
                finish();
            }
        } else {
            finish();
        }

        // Runs on every path, even after finish(); taps outside the dialog window do not close it,
        // so only the buttons dismiss it.
        setFinishOnTouchOutside(false);
    }

    /**
     * 处理文本消息
     */
    private void handleTextPushMessage() {
        final String msgid = mMessageBean.msgid;
        // showtype 2 means show every time, so the shown check is skipped; any other value hides a
        // message whose msgid was saved earlier.
        if (2 != mMessageBean.showtype
                && PreferenceManager.getInstance().isMessageShown(msgid)) {
            finish();
            return;
        }
        mTitleTextView.setText(mMessageBean.title);
        // Set as a plain String here, replacing the Html.fromHtml rendering that setView put in
        // place; the movement method keeps any link spans tappable.
        mContentTextView.setText(mMessageBean.content);
        mContentTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // Leaves one button: cancel takes the confirm role, text and blue color of the removed
        // sure button.
        removeSureButton();
        mCancelButton.setText("知道了");
        mCancelButton.setTextColor(Color.parseColor("#38ADFF"));
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置弹窗已显示标志
                PreferenceManager.getInstance().saveMessageShown(msgid);
                finish();
            }
        });
    }

    public void removeSureButton() {
        // Index 2 of the button row is mSureButton, after mCancelButton at 0 and the divider
        // lineView3 at 1, so the divider stays in the row.
        mButtonLinearLayout.removeViewAt(2);
    }

    /**
     * 游戏推广提醒(下载游戏)
     */
    private void handleAppPushMessage() {
        final String msgid = mMessageBean.msgid;
        int showtype = mMessageBean.showtype;
        // The install check comes first in the condition: an installed package closes the dialog
        // even when showtype is 2.
        String packagename = mMessageBean.packagename;

        // 已安装，或不是每次显示且已显示过的直接关闭，不再弹出
        if (ApkInstallUtils.isAppInstalled(mContext, packagename)
                || (showtype != 2 && PreferenceManager.getInstance().isMessageShown(msgid))) {
            finish();
            return;
        }

        mTitleTextView.setText(mMessageBean.title);
        // Content is rendered as HTML here, unlike the plain text handler.
        mContentTextView.setText(Html.fromHtml(mMessageBean.content));
        mContentTextView.setMovementMethod(LinkMovementMethod.getInstance());

        mSureButton.setText("我要下载");
        mCancelButton.setText("取消");

        // Download marks the msgid shown but leaves the dialog open; only cancel finishes it.
        mSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置弹窗已显示标志
                PreferenceManager.getInstance().saveMessageShown(msgid);
                // downloadurl is read from the bean at click time.
                ApkInstallUtils.downloadApk(mContext, mMessageBean.downloadurl);
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置弹窗已显示标志
                PreferenceManager.getInstance().saveMessageShown(msgid);
                finish();
            }
        });
    }

    /**
     * 更新提醒
     */
    private void handleUpdateMessage() {
        final String msgid = mMessageBean.msgid;
        int showtype = mMessageBean.showtype;
        // Maps isforce so 1 stays 1 and any other value, such as 0 or 2, becomes 0.
        int isforce = mMessageBean.isforce == 1 ? 1 : 0;

        // 已显示过的直接关闭，不再弹出
        if (showtype != 2
                && PreferenceManager.getInstance().isMessageShown(msgid) && (isforce == 0)) {
            // Reached only when showtype is not 2, the msgid was saved and the update is not
            // forced; a forced update is shown on every launch even after a button was pressed.
            finish();
            return;
        }

        mTitleTextView.setText(mMessageBean.title);
        mContentTextView.setText(Html.fromHtml(mMessageBean.content));
        mContentTextView.setMovementMethod(LinkMovementMethod.getInstance());

        mSureButton.setText("我要下载");
        mCancelButton.setText("取消");

        mSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置弹窗已显示标志
                PreferenceManager.getInstance().saveMessageShown(msgid);
                ApkInstallUtils.downloadApk(mContext, mMessageBean.downloadurl);
            }
        });

        // 强制更新
        if (isforce == 1) {
            mCancelButton.setText("退出游戏");
            mCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //设置弹窗已显示标志
                    PreferenceManager.getInstance().saveMessageShown(msgid);
                    // No finish() follows: the process is killed right after prepareExit, which
                    // ends the activity with it.
                    ApkInstallUtils.prepareExit();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
        } else {
            mCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 设置弹窗已显示标志
                    PreferenceManager.getInstance().saveMessageShown(msgid);
                    finish();
                }
            });
        }
    }

    /**
     * Builds root RelativeLayout, then ScrollView, then vertical mLinearLayout holding title,
     * divider, content, divider and button row; the row holds mCancelButton, a one-pixel divider
     * and mSureButton in that order, which removeSureButton relies on.
     */
    private void setView() {
        mRootLayout = new RelativeLayout(mContext);
        mRootLayout.setBackgroundColor(Color.parseColor("#11ffffff"));

        // 内容层
        mLinearLayout = new LinearLayout(mContext);
        RelativeLayout.LayoutParams rl_param = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mLinearLayout.setLayoutParams(rl_param);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);

        // title
        mTitleTextView = new TextView(mContext);
        mTitleTextView.setGravity(Gravity.CENTER);
        mTitleTextView.setTextColor(Color.parseColor("#2F0000"));
        mTitleTextView.setTextSize(18);
        mTitleTextView.setText("公告");
        LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_param.gravity = Gravity.CENTER;
        // Margins here and below are raw pixels, so spacing varies with screen density.
        ll_param.topMargin = 20;
        mTitleTextView.setLayoutParams(ll_param);

        mLinearLayout.addView(mTitleTextView);

        // 线条
        View lineView1 = new View(mContext);
        lineView1.setBackgroundColor(Color.parseColor("#E4E4E4"));
        rl_param = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        rl_param.topMargin = 30;
        lineView1.setLayoutParams(rl_param);
        mLinearLayout.addView(lineView1);

        ScrollView scrollView = new ScrollView(mContext);
        RelativeLayout.LayoutParams mlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(mlp);
        scrollView.addView(mLinearLayout);

        // content
        mContentTextView = new TextView(mContext);
        mContentTextView.setTextSize(14);
        mContentTextView.setTextColor(Color.parseColor("#ADADAD"));
        // Initial rendering only; every handler that keeps the dialog open overwrites the content.
        mContentTextView.setText(Html.fromHtml(mMessageBean.content));
        ll_param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_param.gravity = Gravity.CENTER;
        ll_param.leftMargin = 30;
        ll_param.rightMargin = 30;
        mContentTextView.setLayoutParams(ll_param);

        mLinearLayout.addView(mContentTextView);

        mButtonLinearLayout = new LinearLayout(mContext);
        rl_param = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mButtonLinearLayout.setBackgroundColor(Color.parseColor("#11f1f1f1"));
        mButtonLinearLayout.setLayoutParams(rl_param);
        mButtonLinearLayout.setOrientation(LinearLayout.HORIZONTAL);


        View lineView2 = new View(mContext);
        lineView2.setBackgroundColor(Color.parseColor("#E4E4E4"));
        rl_param = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        rl_param.topMargin = 5;
        lineView2.setLayoutParams(rl_param);

        mLinearLayout.addView(lineView2);
        mLinearLayout.addView(mButtonLinearLayout);

        mCancelButton = new Button(mContext);
        mCancelButton.setGravity(Gravity.CENTER);
        mCancelButton.setBackgroundColor(Color.parseColor("#11f1f1f1"));
        mCancelButton.setLines(1);
        mCancelButton.setTextColor(Color.parseColor("#7D7D7D"));
        mCancelButton.setTextSize(16);
        // Zero width with weight 1 on both buttons splits the row width equally between them.
        ll_param = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        mCancelButton.setLayoutParams(ll_param);

        mButtonLinearLayout.addView(mCancelButton);

        View lineView3 = new View(mContext);
        lineView3.setBackgroundColor(Color.parseColor("#E4E4E4"));
        // One pixel wide and 120 pixels tall; since both buttons match the row height, this
        // divider makes the row at least 120 pixels high.
        ll_param = new LinearLayout.LayoutParams(1, 120);
        lineView3.setLayoutParams(ll_param);

        mButtonLinearLayout.addView(lineView3);

        mSureButton = new Button(mContext);
        mSureButton.setGravity(Gravity.CENTER);
        mSureButton.setBackground(null);
        mSureButton.setLines(1);
        mSureButton.setTextColor(Color.parseColor("#38ADFF"));
        mSureButton.setTextSize(16);
        ll_param = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1);

        mSureButton.setLayoutParams(ll_param);

        mButtonLinearLayout.addView(mSureButton);

        mRootLayout.addView(scrollView);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The root fills the whole window.
        setContentView(mRootLayout, layoutParams);
        // The touch listeners need both buttons, so this runs only after they are created.
        initEvent();
    }

    private void initEvent() {
        // Gives pressed feedback by swapping the background color on down and up; returning false
        // leaves the event to the button, so its click listener still fires.
        mCancelButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    mCancelButton.setBackgroundColor(Color.parseColor("#E0E0E0"));
                } else if (action == MotionEvent.ACTION_UP) {
                    mCancelButton.setBackgroundColor(Color.parseColor("#11f1f1f1"));
                }
                return false;
            }
        });

        if (null != mSureButton)
            mSureButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        mSureButton.setBackgroundColor(Color.parseColor("#E0E0E0"));
                    } else if (action == MotionEvent.ACTION_UP) {
                        // Restores the blue text color together with the background on release.
                        mSureButton.setTextColor(Color.parseColor("#38ADFF"));
                        mSureButton.setBackgroundColor(Color.parseColor("#11f1f1f1"));
                    }
                    return false;
                }
            });
    }

    // 按键不交给父类处理，弹窗不会因按键关闭
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
