package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class BoundaryProxies {
    // Makes an iface whose calls go to the delegate's method of the same name and parameter types.
    @SuppressWarnings("unchecked")
    public static <T> T castTo(Class<T> iface, Object delegate) {
        return (T) Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface}, (proxy, method, args) -> {
            // Only public methods with the same name and exact parameter types match. No match
            // throws NoSuchMethodException on that call.
            Method target = delegate.getClass().getMethod(method.getName(), method.getParameterTypes());
            target.setAccessible(true);
            try {
                return target.invoke(delegate, args);
            } catch (InvocationTargetException e) {
                // Rethrows the delegate's own exception instead of the reflective wrapper.
                throw e.getCause();
            }
        });
    }
}
