/*
 * Robolectric tests of how the main menu starts up and grants a license. The first start writes a
 * default configuration both to the database and to the static fields of Variables, and a later
 * start reads saved values back. Read-only external storage is reported with a toast, each button
 * opens its screen, and a license depends on a purchase that carries Variables.DEVICE_PAYLOAD.
 * Variables keeps static state that outlives an activity, so several tests set or reset fields
 * before a relaunch; that way the asserts can tell loaded values from leftovers. Purchases go
 * through the billing stub, whose inventory query calls the listener before returning, so the
 * asserts can follow it directly.
 */
package com.evtatia.pepapp;

import static com.evtatia.pepapp.Arranque.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.android.vending.billing.util.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MenuPrincipalActivityTest {

	@Test
	public void elPrimerArranqueCreaLaConfiguracion() {
		// These fields get values off the defaults before the first start. The asserts on 10 and
		// true further down then show that startup overwrote them, not that it left them alone.
		Variables.CE_PREGUNTAS = 99;
		Variables.CE_OPCIONES[0] = false;
		MenuPrincipalActivity menu = menu();

		// A second adapter on the same database checks the stored row, not only the copy held in
		// Variables.
		DatabaseAdapter dh = new DatabaseAdapter(menu).mAbrirBdParaEscritura();
		assertTrue(dh.mExisteConfiguracion());
		Cursor c = dh.mObtenerConfiguracion();
		assertEquals(10, c.getInt(c.getColumnIndexOrThrow(DatabaseAdapter.CAMPO_CONFIGURACION_CE_NUMERO_PREGUNTAS)));
		assertEquals(10, Variables.CE_PREGUNTAS);
		assertEquals(1, Variables.G_TAMANO_IMAGENES);
		assertEquals(1, Variables.CE_ORDEN);
		assertTrue(Variables.CE_OPCIONES[0]);
		assertFalse(Variables.CE_OPCIONES[1]);
		// Startup must also create the image folder, named Data, and the temporary folder.
		assertTrue(new File(Variables.RUTA_CARPETA_IMAGENES).isDirectory());
		assertEquals("Data", new File(Variables.RUTA_CARPETA_IMAGENES).getName());
		assertTrue(new File(Variables.RUTA_CARPETA_TEMPORAL).isDirectory());
		// Sin compra ni app de key: sin licencia y con el botón de desbloquear
		assertFalse(Variables.TIENE_LICENCIA);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.btMPDesbloquar).getVisibility());
	}

	@Test
	public void sinMemoriaExternaSeAvisa() {
		// The state is set before the activity is built, because the storage check runs during
		// startup; a read-only mount counts as not writable.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		Robolectric.buildActivity(MenuPrincipalActivity.class).setup();
		assertEquals(s(R.string.mp_memoria_externa_no_disponible), ShadowToast.getTextOfLatestToast());
		assertFalse(Variables.MEMORIA_EXTERNA_PERMITE_ESCRIBIR);
	}

	@Test
	public void unArranqueTrasGuardarCargaLosValoresGuardados() {
		MenuPrincipalActivity menu = menu();
		DatabaseAdapter dh = new DatabaseAdapter(menu).mAbrirBdParaEscritura();
		// Values off the defaults are saved through the three configuration update methods, one
		// for each group of settings.
		Variables.G_TAMANO_IMAGENES = 2;
		Variables.LC_ORDEN = 1;
		Variables.CE_VIDAS = 3;
		Variables.CE_OPCIONES[0] = false;
		Variables.CE_OPCIONES[1] = true;
		Variables.LP_MOSTRAR_TIPOS_PREGUNTA = 1;
		dh.mActualizarConfiguracionA();
		dh.mActualizarConfiguracionCE();
		dh.mActualizarConfiguracionLP();
		// The in-memory values are then changed to something else, so after the relaunch each
		// assert can pass only if the value was read back from the database.
		Variables.G_TAMANO_IMAGENES = Variables.LC_ORDEN = Variables.CE_VIDAS = Variables.LP_MOSTRAR_TIPOS_PREGUNTA = 0;
		Variables.CE_OPCIONES[0] = true;
		Variables.CE_OPCIONES[1] = false;

		menu();
		assertEquals(2, Variables.G_TAMANO_IMAGENES);
		assertEquals(1, Variables.LC_ORDEN);
		assertEquals(3, Variables.CE_VIDAS);
		assertEquals(1, Variables.LP_MOSTRAR_TIPOS_PREGUNTA);
		assertFalse(Variables.CE_OPCIONES[0]);
		assertTrue(Variables.CE_OPCIONES[1]);
	}

	@Test
	public void losBotonesAbrenSusPantallas() {
		MenuPrincipalActivity menu = menu();
		ListaCuestionariosActivity lc = boton(menu, R.id.btMPCuestionarios, ListaCuestionariosActivity.class);
		assertTrue(lc.getSupportActionBar().isShowing());
		assertNotNull(((ListView) lc.findViewById(R.id.lvLCFila)).getAdapter());
		// From here the database holds a questionnaire, before the exam screen is opened.
		new DatabaseAdapter(menu).mAbrirBdParaEscritura().mAnadirCuestionario("Historia", -1);
		boton(menu, R.id.btMPExamen, ConfigurarExamenActivity.class);
		boton(menu, R.id.btMPAjustes, AjustesActivity.class);
		boton(menu, R.id.btMPInformacion, InformacionActivity.class);
		// The unlock button opens a dialog whose title is the unlock title.
		menu.findViewById(R.id.btMPDesbloquar).performClick();
		assertEquals(s(R.string.g_desbloquear_titulo), titulo(dialogo()));
	}

	@Test
	public void desbloquearSinPagarNoDaLicencia() {
		MenuPrincipalActivity menu = menu();
		// Confirming the unlock dialog does not grant a license, because the billing stub ends
		// every purchase flow with a failure and no purchase.
		menu.findViewById(R.id.btMPDesbloquar).performClick();
		pulsar(AlertDialog.BUTTON_POSITIVE);
		assertFalse(Variables.TIENE_LICENCIA);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.btMPDesbloquar).getVisibility());

		// Una compra con otro payload no vale
		Variables.mHelper.getInventario().addPurchase(new Purchase("key", "otro@example.com"));
		// The stub calls the listener before returning, so the flag can be checked on the next
		// line. A purchase whose payload is not DEVICE_PAYLOAD must leave it false.
		Variables.mHelper.queryInventoryAsync(menu.mGotInventoryListener);
		assertFalse(Variables.TIENE_LICENCIA);
	}

	@Test
	public void unaCompraConSuPayloadDaLicencia() {
		MenuPrincipalActivity menu = menu();
		// A purchase carrying the device payload sets the license and hides the unlock button.
		Variables.mHelper.getInventario().addPurchase(new Purchase("key", Variables.DEVICE_PAYLOAD));
		Variables.mHelper.queryInventoryAsync(menu.mGotInventoryListener);
		assertTrue(Variables.TIENE_LICENCIA);
		assertEquals(View.GONE, menu.findViewById(R.id.btMPDesbloquar).getVisibility());
		// Con licencia ya no hay límite de 5 cuestionarios
		DatabaseAdapter dh = new DatabaseAdapter(menu).mAbrirBdParaEscritura();
		// Five questionnaires fill the unlicensed limit, so the new-questionnaire menu item must
		// still open its own dialog here.
		for (int i = 1; i <= 5; i++) dh.mAnadirCuestionario("C" + i, -1);
		ListaCuestionariosActivity lc = boton(menu, R.id.btMPCuestionarios, ListaCuestionariosActivity.class);
		menuItem(lc, R.id.lc_menu_nuevo_cuestionario);
		assertEquals(s(R.string.lc_nuevo_cuestionario_mensaje), titulo(dialogo()));
	}

	@Test
	public void volverAlMenuNoQuitaLaLicenciaQueYaTiene() {
		MenuPrincipalActivity menu = menu();
		Variables.mHelper.getInventario().addPurchase(new Purchase("key", Variables.DEVICE_PAYLOAD));
		Variables.mHelper.queryInventoryAsync(menu.mGotInventoryListener);
		// Otro arranque en el mismo proceso, con un inventario sin la compra, como quien tiene la
		// licencia por la app de key
		menu = Robolectric.buildActivity(MenuPrincipalActivity.class).setup().get();
		// Nothing in the relaunch may clear the license already held in the static flag, so the
		// unlock button stays hidden as well.
		assertTrue(Variables.TIENE_LICENCIA);
		assertEquals(View.GONE, menu.findViewById(R.id.btMPDesbloquar).getVisibility());
	}
}
