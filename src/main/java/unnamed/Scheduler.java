package unnamed;

// The measurement worker; the thread that creates it is its worker thread.
public final class Scheduler {
    /**
     * This is captured when the object is built, so create it on the thread that will do the work.
     */
    public Thread workerThread = Thread.currentThread();

    public void checkOnWorkerThread() {
        if (Thread.currentThread() != workerThread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
