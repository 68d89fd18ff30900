// Stand-in for the app store's billing service, which is not rebuilt here. Every purchase is
// answered unpaid; only a test's own call to setPaidForTesting can make it answer paid.
package billing;

import android.app.Activity;

public class BillingService {
    private static boolean mPaid = false;

    public interface PurchaseListener {
        void onPurchaseFinished(boolean paid);
    }

    public static void setPaidForTesting(boolean paid) {
        mPaid = paid;
    }

    public static void purchase(Activity activity, String productId, PurchaseListener listener) {
        listener.onPurchaseFinished(mPaid);
    }
}
