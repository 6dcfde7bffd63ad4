// Stand-in for Google Play in-app billing's result of an operation (see IabHelper in this folder).
package com.android.vending.billing.util;

public class IabResult {

	/**
	 * Only a flag; the real class keeps a response code and message.
	 */
	private final boolean mExito;

	public IabResult(boolean bExito) {
		mExito = bExito;
	}

	public boolean isSuccess() {
		return mExito;
	}

	public boolean isFailure() {
		return !mExito;
	}
}
