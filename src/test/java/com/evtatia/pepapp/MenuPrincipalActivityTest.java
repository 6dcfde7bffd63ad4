package com.evtatia.pepapp;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuPrincipalActivityTest {

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void smoke() {
		Intent i = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.evtatia.pepapp");
		MenuPrincipalActivity a = (MenuPrincipalActivity) Robolectric.buildActivity(MenuPrincipalActivity.class, i).setup().get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.btMPDesbloquar).getVisibility());
		a.findViewById(R.id.btMPCuestionarios).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		ListaCuestionariosActivity lc = Robolectric.buildActivity(ListaCuestionariosActivity.class, next).setup().get();
		assertNotNull(lc.getSupportActionBar());
	}
}
