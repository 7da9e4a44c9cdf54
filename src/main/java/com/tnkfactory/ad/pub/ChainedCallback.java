/*
 * Sits between an ad request and the next callback, preparing a web view for ads that carry HTML
 * before results reach the next callback. Blank HTML, an unhandled ad type or too many loads pass
 * the data straight on, while errors are always forwarded unchanged.
 */
package com.tnkfactory.ad.pub;

import android.content.Context;

public final class ChainedCallback extends ResultCallback {

	public final Context context;
	public final ResultCallback next;

	public ChainedCallback(Context context, ResultCallback next) {
		this.context = context;
		this.next = next;
	}

	@Override
	public final void onResult(Object data) {
		AdData2 adData = (AdData2) data;
		if (ContentValidator.isBlank(adData.html)) {
			forwardResult(adData);
			return;
		}

		// 광고 타입에 따라 웹뷰를 만든다.
		WebPageView webView = null;
		// Type 4 gets a plain page view, with a custom page client only when landing info is
		// present; type 5 gets a progress view that continues for close modes 0 and 1. Other types
		// get no view.
		if (adData.adType == 4) {
			webView = new WebPageView(context);
			if (adData.landingInfo != null) {
				webView.useCustomClient = true;
				WebPageClient v = new WebPageClient(webView);
				webView.clientHolder.delegate.pageClient = v;
			}
		} else if (adData.adType == 5) {
			boolean isContinue = false;
			if (adData.closeMode == 0 || adData.closeMode == 1) {
				isContinue = true;
			}
			webView = new ProgressPageView(context, isContinue);
		}

		if (webView != null) {
			adData.webView = webView;
			// With fewer than three loads, the HTML is loaded and the page listener takes over the
			// data, so it is not forwarded from here; from the third load on it passes through
			// with the view still attached.
			if (adData.loadCount < 3) {
				webView.setPageListener(new PageListener(this, adData));
				webView.loadDataWithBaseURL(adData.baseUrl, adData.html, "text/html", "utf-8", null);
			} else {
				forwardResult(adData);
			}
		} else {
			forwardResult(adData);
		}
	}

	public final void forwardResult(Object data) {
		// With no next callback, results and errors are dropped.
		if(next != null){
			next.onResult(data);
		}
	}

	@Override
	public final void onError(Throwable throwable) {
		if(next != null){
			next.onError(throwable);
		}
	}
}
