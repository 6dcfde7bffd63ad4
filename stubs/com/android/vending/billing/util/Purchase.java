// Stand-in for Google Play in-app billing's purchase record (see IabHelper in this folder).
package com.android.vending.billing.util;

public class Purchase {

	private final String mSku;
	private final String mDeveloperPayload;

	/**
	 * Takes the fields directly; the real class parses them from the purchase JSON.
	 */
	public Purchase(String sku, String developerPayload) {
		mSku = sku;
		mDeveloperPayload = developerPayload;
	}

	public String getSku() {
		return mSku;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}
}
