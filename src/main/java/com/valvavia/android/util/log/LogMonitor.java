/*
 * Detects main-thread stalls: scheduleDump posts a task on a background "log" thread that logs the
 * main thread's stack after 1000 ms, and cancelDump removes it. Calling scheduleDump before a
 * piece of main-thread work and cancelDump after it logs a stack only when that work takes over a
 * second. The singleton starts its thread as soon as the class loads.
 */
package com.valvavia.android.util.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

public class LogMonitor {

        public static LogMonitor instance = new LogMonitor();

        public HandlerThread handlerThread;
        public Handler handler;

        private LogMonitor() {
            handlerThread = new HandlerThread("log");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }

        public static LogMonitor getInstance() {
            return instance;
        }

        //新建一个Runnable任务，用于运行堆栈快照采样。
        public static Runnable dumpTask = new Runnable() {
            @Override
            public void run() {
                //逐个打印堆栈调用过程。
                StringBuilder sb = new StringBuilder();
                // The stack is read when the task fires, so it shows what the main thread is doing
                // at that moment, not where the slow work began.
                StackTraceElement[] stackTrace = Looper.getMainLooper()
                    .getThread()
                    .getStackTrace();
                for (StackTraceElement s : stackTrace) {
                    sb.append(s.toString() + "\n");
                }
                Log.e("TAG", sb.toString());
            }
        };

        /**
         * 给消息队列设置一个delay
         * 表示应该在限制时间之内完成一次消息的消费
         */
        public void scheduleDump() {
            handler.postDelayed(dumpTask, 1000);
        }

        /**
         * 当消息达到预期时，则call该函数，
         * 也即不需要等待 dumpTask 任务执行，因为本次消息的执行时间，已经小于 1 秒
         */
        public void cancelDump() {
            handler.removeCallbacks(dumpTask);
        }
}
