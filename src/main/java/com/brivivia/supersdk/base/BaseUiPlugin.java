/*
 * Gives subclasses a main-thread message channel. Messages obtained from or sent through the
 * shared handler are delivered to handleUiMessage on the main thread, whatever thread sent them,
 * and handleUiMessage does nothing unless a subclass overrides it.
 */
package com.brivivia.supersdk.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 插件基类：在主线程处理UI消息
 */
public class BaseUiPlugin {
    private final Handler mUiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleUiMessage(msg);
        }
    };

    /**
     * 在主线程处理消息，子类重写
     */
    public void handleUiMessage(Message msg) {
    }

    public Message obtainUiMessage() {
        return mUiHandler.obtainMessage();
    }

    public void sendEmptyUiMessage(int what) {
        mUiHandler.sendEmptyMessage(what);
    }
}
