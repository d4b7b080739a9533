package unnamed;

// Reading initToken loads the class, which keeps the class loader app-set parcels are read with.
public final class AppSetParcelCompat {
    public static final ClassLoader loader = AppSetParcelCompat.class.getClassLoader();
    public static int initToken;
}
