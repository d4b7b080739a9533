package unnamed;

// Reading initToken loads the class, which keeps the class loader parcels of the request service are read with.
public final class ParcelCompat {
    public static final ClassLoader loader = ParcelCompat.class.getClassLoader();
    public static int initToken;
}
