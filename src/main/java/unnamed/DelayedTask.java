package unnamed;

/** Work run by a TimerHandler through CallbackDispatcher type 11 (the level clock's tick). */
public final class DelayedTask {
    public final Runnable task;

    public DelayedTask(Runnable task) {
        this.task = task;
    }

    /**
     * Runs the task on the caller's thread, once per call.
     */
    public void onDelayElapsed() {
        task.run();
    }
}
