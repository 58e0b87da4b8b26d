/*
 * A Runnable whose run() does not do the work itself but hands onExecute(data) to
 * ThreadUtil.execute, so subclasses override onExecute and read data there.
 */
package com.valvavia.android.receiver.task;

import com.valvavia.android.util.ThreadUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class RunTask<T> implements Runnable {

    public T data;
    public AtomicInteger state = new AtomicInteger(0);

    private void executeTask() {
        onExecute(data);
    }

    public void onExecute(T data) {
    }

    public final boolean isRunning(){
        // compareAndSet(1,1) succeeds only when state is already 1 and leaves it unchanged, which
        // makes it an atomic check that state equals 1.
        return state.compareAndSet(1,1);
    }


    @Override
    public void run() {
        ThreadUtil.execute(() -> executeTask());

    }
}
