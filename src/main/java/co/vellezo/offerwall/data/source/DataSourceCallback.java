/*
 * Routes results from RxJava streams and from the sign-in and in-app-purchase SDK listeners into
 * one Kotlin Function1 callback, with the int type choosing which static handler runs. Used as an
 * RxJava Function, apply sends codes 0 to 6 to AdRepository mappers and every other code to
 * CSServerAdDataSource.mapServerResponse. Used as a Consumer, accept sends codes 7 to 12 and 14 to
 * CSServerAdDataSource result handlers and any other code, 13 included, to onErrorResult. The two
 * onResponse methods ignore type and turn SDK results into PluginCallBase results passed to the
 * callback.
 */
package co.vellezo.offerwall.data.source;

import co.vellezo.offerwall.data.source.remote.CSServerAdDataSource;

import com.gaa.sdk.auth.OnAuthListener;
import com.gaa.sdk.auth.SignInResult;
import com.gaa.sdk.iap.IapResult;
import com.gaa.sdk.iap.IapResultListener;

import kotlin.jvm.functions.Function1;

import billing.PluginCallBase;
import app.plugin.billing.BillingPurchaseHandler;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class DataSourceCallback implements Consumer, Function,
        OnAuthListener, IapResultListener {
    // selects the handler that accept and apply forward to
    public final int type;
    /**
     * Receives every result; it is handed as is to the static handlers and invoked directly by
     * both onResponse methods.
     */
    public final Function1 callback;

    public DataSourceCallback(Function1 callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void accept(Object data) {
        switch (this.type) {
            case 7:
                CSServerAdDataSource.onAdListResult(this.callback, data);
                return;
            case 8:
                CSServerAdDataSource.onAdResult(this.callback, data);
                return;
            case 9:
                CSServerAdDataSource.onParticipateResult(this.callback, data);
                return;
            case 10:
                CSServerAdDataSource.onRewardResult(this.callback, data);
                return;
            case 11:
                CSServerAdDataSource.onTabResult(this.callback, data);
                return;
            case 12:
                CSServerAdDataSource.onConfigResult(this.callback, data);
                return;
            case 14:
                CSServerAdDataSource.onCompleteResult(this.callback, data);
                return;
            // Codes 0 to 6, which apply maps, also land here when this object is used as a
            // Consumer, so they go through the error path.
            default:
                CSServerAdDataSource.onErrorResult(this.callback, data);
                return;
        }
    }
    @Override
    public Object apply(Object data) {
        switch (this.type) {
            case 0:
                return AdRepository.mapAdList(this.callback, data);
            case 1:
                return AdRepository.mapAd(this.callback, data);
            case 2:
                return AdRepository.mapParticipation(this.callback, data);
            case 3:
                return AdRepository.mapReward(this.callback, data);
            case 4:
                return AdRepository.mapTabs(this.callback, data);
            case 5:
                return AdRepository.mapConfig(this.callback, data);
            case 6:
                return AdRepository.mapResponse(this.callback, data);
            default:
                return CSServerAdDataSource.mapServerResponse(this.callback, data);
        }
    }

    // the handler is not used
    public DataSourceCallback(Function1 callback, BillingPurchaseHandler handler, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onResponse(SignInResult it) {
        // A successful sign-in reports code 0 with a fixed message; a failed one reports code 2
        // with the SDK message, or with fixed fallback text when that message is null.
        if (it.isSuccessful()) {
            this.callback.invoke(PluginCallBase.buildResult(0, "로그인 완료"));
            return;
        }
        Function1 function1 = this.callback;
        String message = it.getMessage();
        if (message == null) {
            message = "로그인 불가";
        }
        function1.invoke(PluginCallBase.buildResult(2, message));
    }

    @Override // com.gaa.sdk.iap.IapResultListener
    public void onResponse(IapResult iapResult) {
        // Reports code 2 for every IapResult, whatever its outcome, using the SDK message or fixed
        // fallback text when it is null.
        Function1 function1 = this.callback;
        String message = iapResult.getMessage();
        if (message == null) {
            message = "원스토어 서비스앱의 업데이트가 필요합니다";
        }
        function1.invoke(PluginCallBase.buildResult(2, message));
    }
}
