package unnamed;

// A client connected to a remote service; the interface wraps the service's binder.
public abstract class BaseServiceClient {
    private final BaseBinderProxy service;

    protected BaseServiceClient(BaseBinderProxy service) {
        this.service = service;
    }

    /**
     * Returns the proxy given at construction; it never changes.
     */
    public BaseBinderProxy getServiceInterface() {
        return service;
    }
}
