package unnamed;

// Holds the measurement service whose diagnostics receive logEvent calls.
public final class LoggerHost {
    /**
     * Fixed at construction; logEvent calls reach this service's diagnostics.
     */
    public final MeasurementService service;

    public LoggerHost(MeasurementService service) {
        this.service = service;
    }
}
