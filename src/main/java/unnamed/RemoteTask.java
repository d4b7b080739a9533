package unnamed;

// A call to a connected remote service whose outcome goes to a task completion source.
public interface RemoteTask {
    /**
     * Both arguments are plain Object, so each implementation does its own casting.
     */
    void dispatchResult(Object client, Object resultSource);
}
