/*
 * Holds an asset name with its raw bytes in two final fields.
 */
package unnamed;

public final class AssetData {
    /** Name. */
    public final String name;
    /** Raw bytes. */
    public final byte[] data;

    public AssetData(final String name, final byte[] data) {
        this.name = name;
        this.data = data;
    }
}
