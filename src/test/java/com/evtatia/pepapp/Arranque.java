/*
 * Helpers shared through static import. They start the app, follow each startActivity to the next
 * screen, and drive dialogs, menus and lists. Most helpers idle the main looper after acting, so
 * posted work such as dialogs and toasts is done before the test asserts.
 */
package com.evtatia.pepapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Starts the app as a device does, and follows it from screen to screen. */
final class Arranque {

	/**
	 * The launcher intent of the manifest, with external storage mounted. Robolectric keeps static
	 * fields from test to test, so the licence starts unset, as in a new process.
	 */
	static MenuPrincipalActivity menu() {
		Variables.TIENE_LICENCIA = false;
		// Mounted storage lets the menu's folder creation succeed, so the RUTA_CARPETA paths used
		// by the image and export tests are filled.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent i = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.evtatia.pepapp");
		// setup() runs create, start and resume, so the configuration has already been copied into
		// Variables when this returns.
		return (MenuPrincipalActivity) Robolectric.buildActivity(MenuPrincipalActivity.class, i).setup().get();
	}

	/** Opens the screen that the given one started last, checking that it is the expected one. */
	static <T extends Activity> T siguiente(Activity desde, Class<T> clase) {
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// followed only once. With nothing started it returns null and the next line throws.
		Intent i = shadowOf(desde).getNextStartedActivity();
		assertEquals(clase.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(clase, i).setup().get();
	}

	static <T extends Activity> T boton(MenuPrincipalActivity menu, int iId, Class<T> clase) {
		menu.findViewById(iId).performClick();
		return siguiente(menu, clase);
	}

	/** From the main menu: all questionnaires, in creation order, then Start. */
	static ExamenActivity examen(MenuPrincipalActivity menu) {
		ConfigurarExamenActivity ce = boton(menu, R.id.btMPExamen, ConfigurarExamenActivity.class);
		// The questionnaire chooser opens with the configuration screen; the exam tests show that
		// neutral then positive leaves every questionnaire selected.
		pulsar(AlertDialog.BUTTON_NEUTRAL);
		pulsar(AlertDialog.BUTTON_POSITIVE);
		ce.findViewById(R.id.rbCEAOrdenPreguntasFechaCreacion).performClick();
		ce.findViewById(R.id.btCEComenzar).performClick();
		return siguiente(ce, ExamenActivity.class);
	}

	static void esperar() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog dialogo() {
		esperar();
		// Returns only the most recently shown dialog, so callers act on whatever opened last.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static String titulo(AlertDialog d) {
		return shadowOf(d).getTitle().toString();
	}

	static void elegir(int iItem) {
		shadowOf(dialogo()).clickOnItem(iItem);
		esperar();
	}

	static void pulsar(int iBoton) {
		dialogo().getButton(iBoton).performClick();
		esperar();
	}

	static void menuItem(Activity a, int iId) {
		shadowOf(a).clickMenuItem(iId);
		esperar();
	}

	static void tocar(ListView lv, int iPosicion) {
		// No row view is passed; the listener receives the position and the adapter's id for that
		// position.
		lv.performItemClick(null, iPosicion, lv.getAdapter().getItemId(iPosicion));
		esperar();
	}

	static void tocarLargo(ListView lv, int iPosicion) {
		// Calls the long-click listener directly, so this throws NullPointerException if the list
		// has none set.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, iPosicion, lv.getAdapter().getItemId(iPosicion));
		esperar();
	}

	static String texto(Activity a, int iId) {
		return ((android.widget.TextView) a.findViewById(iId)).getText().toString();
	}

	static String s(int iId) {
		return RuntimeEnvironment.getApplication().getString(iId);
	}
}
