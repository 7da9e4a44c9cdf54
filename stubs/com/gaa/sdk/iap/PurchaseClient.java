// Stand-in for ONE store's in-app purchase SDK (not served): the app's client of the store. Every answer
// comes from StoreData and reaches the listener on the main thread, as the store service's would. A
// purchase flow ends unpaid (RESULT_USER_CANCELED, nothing owned) unless a test accepted payment.
package com.gaa.sdk.iap;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PurchaseClient {

    public static final class ResponseCode {
        public static final int RESULT_OK = 0;
        public static final int RESULT_USER_CANCELED = 1;
        public static final int RESULT_SERVICE_UNAVAILABLE = 2;
        public static final int RESULT_ITEM_UNAVAILABLE = 4;
        public static final int RESULT_DEVELOPER_ERROR = 5;
        public static final int RESULT_ERROR = 6;
        public static final int RESULT_ITEM_ALREADY_OWNED = 7;
        public static final int RESULT_ITEM_NOT_OWNED = 8;
        public static final int RESULT_NEED_LOGIN = 10;
        public static final int RESULT_NEED_UPDATE = 11;

        private ResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String AUTO = "auto";

        private ProductType() {
        }
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public PurchaseClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new PurchaseClient(context.getApplicationContext(), listener);
        }
    }

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private PurchaseClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(PurchaseClientStateListener listener) {
        // Becomes ready at once and always reports success; ONE store's client first binds to the
        // store's service app, so its setup can fail.
        ready = true;
        main.post(() -> listener.onSetupFinished(new IapResult(ResponseCode.RESULT_OK, "Setup successful.")));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    private IapResult notReady() {
        return new IapResult(ResponseCode.RESULT_SERVICE_UNAVAILABLE, "The store service is not connected.");
    }

    public void queryProductDetailsAsync(ProductDetailsParams params, ProductDetailsListener listener) {
        if (!ready) {
            main.post(() -> listener.onProductDetailsResponse(notReady(), null));
            return;
        }
        List<ProductDetail> found = new ArrayList<>();
        for (String productId : params.getProductIdList()) {
            ProductDetail product = StoreData.product(productId);
            if (product != null && (params.getProductType() == null || params.getProductType().equals(product.getType()))) {
                found.add(product);
            }
        }
        main.post(() -> listener.onProductDetailsResponse(new IapResult(ResponseCode.RESULT_OK, ""), found));
    }

    /** Starts the store's payment screen; how it ends reaches the PurchasesUpdatedListener. */
    public IapResult launchPurchaseFlow(Activity activity, PurchaseFlowParams params) {
        if (!ready) return notReady();
        if (activity == null || params.getProductId() == null) {
            return new IapResult(ResponseCode.RESULT_DEVELOPER_ERROR, "An activity and a product id are needed.");
        }
        ProductDetail product = StoreData.product(params.getProductId());
        IapResult end;
        List<PurchaseData> purchases = Collections.emptyList();
        if (product == null) {
            end = new IapResult(ResponseCode.RESULT_ITEM_UNAVAILABLE, "The requested product is not available.");
        } else if (ProductType.INAPP.equals(product.getType()) && StoreData.ownedByProduct(product.getProductId()) != null) {
            end = new IapResult(ResponseCode.RESULT_ITEM_ALREADY_OWNED, "The product is already owned.");
        } else if (!StoreData.paymentAccepted) {
            end = new IapResult(ResponseCode.RESULT_USER_CANCELED, "The payment was not completed.");
        } else {
            purchases = Collections.singletonList(
                    StoreData.recordPurchase(context.getPackageName(), product, params.getDeveloperPayload()));
            end = new IapResult(ResponseCode.RESULT_OK, "");
        }
        IapResult result = end;
        List<PurchaseData> list = purchases;
        // No payment screen opens here: the ending chosen above is posted straight to the
        // listener, where ONE store's client shows its own payment screen.
        main.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result, list));
        return new IapResult(ResponseCode.RESULT_OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeListener listener) {
        if (!ready) {
            main.post(() -> listener.onConsumeResponse(notReady(), null));
            return;
        }
        PurchaseData purchase = StoreData.ownedByToken(params.getPurchaseToken());
        IapResult result = purchase != null && StoreData.consume(purchase)
                ? new IapResult(ResponseCode.RESULT_OK, "")
                : new IapResult(ResponseCode.RESULT_ITEM_NOT_OWNED, "The purchase is not owned.");
        main.post(() -> listener.onConsumeResponse(result, purchase));
    }

    public void queryPurchasesAsync(String productType, PurchasesListener listener) {
        if (!ready) {
            main.post(() -> listener.onPurchasesResponse(notReady(), null));
            return;
        }
        List<PurchaseData> purchases = StoreData.ownedOfType(productType);
        main.post(() -> listener.onPurchasesResponse(new IapResult(ResponseCode.RESULT_OK, ""), purchases));
    }

    /** The store's service app can't be installed or updated here. */
    public void launchUpdateOrInstallFlow(Activity activity, IapResultListener listener) {
        main.post(() -> listener.onResponse(new IapResult(ResponseCode.RESULT_SERVICE_UNAVAILABLE, null)));
    }
}
