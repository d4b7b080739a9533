package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingClientHelper {
    public final Set<String> historySkus = new HashSet<>();
    public final Map<String, String> skuDetails = new HashMap<>();

    // Asks the store for the details of skus, keeps them, then runs done.
    public void querySkuDetails(List<String> skus, Runnable done) {
        // putAll keeps earlier details and overwrites any for the same sku. An empty answer
        // changes nothing.
        skuDetails.putAll(storeAnswer(skus));
        // done runs on the calling thread, after the details are stored.
        done.run();
    }

    // Billing stand-in: the store knows no product and no purchase (unpaid).
    private static Map<String, String> storeAnswer(List<String> skus) {
        return new HashMap<>();
    }
}
