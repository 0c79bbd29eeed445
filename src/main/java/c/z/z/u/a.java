package c.z.z.u;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public class a implements Runnable {
    public final ConstraintTrackingWorker p;
    public final d.c.c.a.a.a o;

    public a(ConstraintTrackingWorker worker, d.c.c.a.a.a future) {
        this.p = worker;
        this.o = future;
    }

    @Override
    public void run() {
        // Checking the flag and acting on it under one lock keeps other holders of that lock from
        // interleaving with this step.
        synchronized (p.v) {
            if (p.w) {
                p.b();
            } else {
                p.x.m(o);
            }
        }
    }
}
