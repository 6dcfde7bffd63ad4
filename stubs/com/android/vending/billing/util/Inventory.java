// Stand-in for Google Play in-app billing's inventory (see IabHelper in this folder): the purchases
// owned, by SKU. It starts empty.
package com.android.vending.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

	private final Map<String, Purchase> mCompras = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return mCompras.get(sku);
	}

	public void addPurchase(Purchase purchase) {
		mCompras.put(purchase.getSku(), purchase);
	}
}
