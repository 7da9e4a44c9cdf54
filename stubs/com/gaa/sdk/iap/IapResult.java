// Stand-in for ONE store's in-app purchase SDK (not served): the store's answer to a request, a
// PurchaseClient.ResponseCode and its message.
package com.gaa.sdk.iap;

public class IapResult {
    private final int responseCode;
    private final String message;

    public IapResult(int responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return responseCode == PurchaseClient.ResponseCode.RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
