package unnamed;

// An entry whose monitor is held while it is being worked on.
public class LockedEntry implements QueuedEntry {
}
