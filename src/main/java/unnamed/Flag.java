package unnamed;

// A named setting with the value it has when nothing overrides it.
public final class Flag<T> {
    public final String name;
    public final T defaultValue;

    /**
     * Holds only the default; whoever reads the flag applies any override.
     */
    public Flag(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
