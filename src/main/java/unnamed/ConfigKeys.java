package unnamed;

public final class ConfigKeys {
    // How long queued params stay valid, in milliseconds (one day).
    public static final Flag<Long> queuedParamsExpiry = new Flag<>("measurement.queued_params_expiry", 86400000L);
}
