package unnamed;

public final class LogTags {
    // Android log tags are at most 23 characters.
    public static String tagFor(String name) {
        String tag = "TRuntime." + name;
        // For example, "Scheduler" gives an 18-character tag, which is kept as is.
        return tag.length() > 23 ? tag.substring(0, 23) : tag;
    }
}
