package unnamed;

import java.util.function.Consumer;

// An update delivered to its receiver with the context it was attached to.
public class BoundUpdate implements Update {
    private final Consumer<Object> receiver;
    public Object context;

    public BoundUpdate(Consumer<Object> receiver) {
        this.receiver = receiver;
    }

    public void attach(Object context) {
        this.context = context;
    }

    @Override
    public void dispatch() {
        // Passes the last attached context, or null if attach was never called.
        receiver.accept(context);
    }
}
