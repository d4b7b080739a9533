package unnamed;

public final class BuildFlags {
    public static boolean debug = false;
}
