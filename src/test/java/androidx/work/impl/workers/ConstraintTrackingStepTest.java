/*
 * Checks how ConstraintTrackingWorker's own future is completed depending on mAreConstraintsUnmet.
 * Everything runs synchronously on the test thread under Robolectric.
 */
package androidx.work.impl.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ConstraintTrackingStepTest {

    /**
     * Builds a worker with a fresh id, empty input and tags, and run attempt 0. Runnable::run is
     * the executor, so work posted to it runs at once on the test thread. The flag is set directly
     * rather than by tracking constraints.
     */
    private static ConstraintTrackingWorker worker(boolean constraintsUnmet) {
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        ConstraintTrackingWorker worker = new ConstraintTrackingWorker(RuntimeEnvironment.getApplication(), parameters);
        worker.mAreConstraintsUnmet = constraintsUnmet;
        return worker;
    }

    @Test
    public void metConstraintsHandOnTheDelegatesResultAndUnmetOnesRetry() throws Exception {
        SettableFuture<ListenableWorker.Result> delegate = SettableFuture.create();
        ConstraintTrackingWorker met = worker(false);
        new a(met, delegate).run();
        // With constraints met, the worker's future stays open until the delegate future
        // completes, and then holds the same success.
        assertFalse(met.mFuture.isDone());
        delegate.set(ListenableWorker.Result.success());
        assertEquals(ListenableWorker.Result.success(), met.mFuture.get());

        ConstraintTrackingWorker unmet = worker(true);
        new a(unmet, SettableFuture.create()).run();
        // With constraints unmet, the future holds retry even though the delegate future never
        // completes.
        assertEquals(ListenableWorker.Result.retry(), unmet.mFuture.get());
    }
}
