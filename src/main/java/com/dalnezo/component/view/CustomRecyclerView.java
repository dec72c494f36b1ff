package com.dalnezo.component.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义RecyclerView：onInterceptTouchEvent永远返回false，不拦截触摸事件，点击事件交给子控件处理;
 * 手指抬起后延时500ms平滑滚动到末尾
 */
public class CustomRecyclerView extends RecyclerView {
    /**
     * Static, so one timestamp is shared by every CustomRecyclerView in the process.
     */
    private static long lastClickTime;

    /**
     * 距上次点击不足800ms时返回true
     */
    public static boolean isDoubleClick() {

        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // lastClickTime moves only on an accepted click. With taps at 0, 500 and 900 ms, the 500
        // tap is rejected (500 < 800) and the 900 tap is accepted (900 - 0 = 900).
        if (timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 用于延时执行滚动任务
     */
    Handler handler = new Handler();
    /**
     * 平滑滚动到末尾
     */
    Runnable scrollToBottomTask = new Runnable() {
        @Override
        public void run() {
            // Integer.MAX_VALUE asks for the furthest position the layout manager can reach.
            CustomRecyclerView.this.smoothScrollToPosition(Integer.MAX_VALUE);
        }
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Never intercepting means a gesture that a child consumes stays with that child instead
        // of becoming a list scroll.
        return false;
    }

    //分发touch事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    //处理touch事件
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:

                // A lift within 800 ms of the last accepted one schedules nothing. Removing the
                // pending task first keeps at most one scroll queued, 500 ms after the latest
                // accepted lift.
                if (!isDoubleClick()) {
                    if (handler != null) {
                        // 移除旧的任务
                        handler.removeCallbacks(scrollToBottomTask);

                        // 开启一个延时执行
                        handler.postDelayed(scrollToBottomTask, 500);
                    }

                }


                break;
        }
        // The parent still handles every event, so normal scrolling and flinging are kept.
        return super.onTouchEvent(ev);
    }
}
