// Stand-in for Google Play in-app billing, which is not rebuilt here: no billing service is reached.
// It answers unpaid: setup succeeds, an inventory query succeeds with the purchases its inventory
// holds (none, unless a test adds one through getInventario().addPurchase), and every purchase flow
// ends with a failed result and no purchase.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Intent;

public class IabHelper {

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	private final Inventory mInventario = new Inventory();

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(true));
	}

	/**
	 * The listener runs at once on the caller's thread. The sample IabHelper instead queries on a
	 * background thread and posts the result back later.
	 */
	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(true), mInventario);
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String developerPayload) {
		listener.onIabPurchaseFinished(new IabResult(false), null);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// No purchase flow is ever pending, so no result belongs to it.
		return false;
	}

	public Inventory getInventario() {
		return mInventario;
	}
}
