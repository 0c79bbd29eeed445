package androidx.work.impl.workers;

import androidx.work.ListenableWorker;

import com.google.common.util.concurrent.ListenableFuture;

public class a implements Runnable {
    public final ConstraintTrackingWorker p;
    public final ListenableFuture<ListenableWorker.Result> o;

    public a(ConstraintTrackingWorker worker, ListenableFuture<ListenableWorker.Result> future) {
        this.p = worker;
        this.o = future;
    }

    @Override
    public void run() {
        // Checking the flag and acting on it under one lock keeps other holders of that lock from
        // interleaving with this step.
        synchronized (p.mLock) {
            if (p.mAreConstraintsUnmet) {
                p.setFutureRetry();
            } else {
                p.mFuture.setFuture(o);
            }
        }
    }
}
