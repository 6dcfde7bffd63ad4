// Stand-in for Google Analytics v3, a tracking service that is not rebuilt here: it takes the
// screens' starts and stops and the events, and sends nothing anywhere.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class EasyTracker {

	private static EasyTracker sInstancia;

	public static EasyTracker getInstance(Context context) {
		if (sInstancia == null) {
			sInstancia = new EasyTracker();
		}
		return sInstancia;
	}

	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}

	public void send(Map<String, String> parametros) {
	}
}
