/*
 * Tests of the questionnaire list: row counts and search, creating from the menu with blank or
 * repeated names, the limit without a licence, renaming, deleting with cleanup, the demo
 * questionnaire, and exporting. Data is seeded straight through the adapter, then the list is
 * opened from the main menu. Export is triggered from the long-press option list and followed as a
 * chooser that wraps a send intent. Its stream is a CSV or, when the questionnaire has image
 * files, a .wsq zip.
 */
package com.evtatia.pepapp;

import static com.evtatia.pepapp.Arranque.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class CuestionariosTest {

	MenuPrincipalActivity menu;
	DatabaseAdapter dh;

	@Before
	public void setUp() {
		menu = menu();
		dh = new DatabaseAdapter(menu).mAbrirBdParaEscritura();
	}

	/**
	 * Adds a questionnaire and iPreguntas questions numbered from 1, then returns its id. For
	 * example, ("Historia", 2) adds "¿Pregunta 1?" and "¿Pregunta 2?", while ("Geografía", 0) adds
	 * none.
	 */
	int cuestionario(String sNombre, int iPreguntas) {
		dh.mAnadirCuestionario(sNombre, -1);
		int iId = dh.mObtenerIdUltimoCuestionario();
		for (int i = 1; i <= iPreguntas; i++) {
			dh.mAnadirPregunta(1, "¿Pregunta " + i + "?", "Sí " + i, "B", "C", "D", 1, "", iId, -1);
		}
		return iId;
	}

	ListaCuestionariosActivity abrir() {
		return boton(menu, R.id.btMPCuestionarios, ListaCuestionariosActivity.class);
	}

	EditText campoDelDialogo() {
		return (EditText) shadowOf(dialogo()).getView();
	}

	@Test
	public void listaConNumeroDePreguntasYBusqueda() {
		cuestionario("Historia", 2);
		cuestionario("Geografía", 0);
		ListaCuestionariosActivity lc = abrir();
		ListView lv = (ListView) lc.findViewById(R.id.lvLCFila);
		assertEquals(2, lv.getAdapter().getCount());
		// With the default order Geografía is row 0, so row 1 is Historia, whose total reads "2 "
		// plus the suffix.
		TextView tvTotal = (TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.tvRLCTotalPreguntas);
		assertEquals("2 " + s(R.string.lc_texto_despues_numero_preguntas), tvTotal.getText().toString());

		((EditText) lc.findViewById(R.id.etLCBuscar)).setText("hist");
		lv = (ListView) lc.findViewById(R.id.lvLCFila);
		// The lowercase "hist" still finds Historia, leaving one row.
		assertEquals(1, lv.getAdapter().getCount());
	}

	@Test
	public void crearDesdeElMenuAbreSusPreguntas() {
		ListaCuestionariosActivity lc = abrir();
		menuItem(lc, R.id.lc_menu_nuevo_cuestionario);
		AlertDialog dVacio = dialogo();
		campoDelDialogo().setText("   ");
		pulsar(AlertDialog.BUTTON_POSITIVE);
		// Un nombre vacío vuelve a preguntar
		assertNotSame(dVacio, dialogo());
		assertTrue(dialogo().isShowing());

		campoDelDialogo().setText("Historia");
		pulsar(AlertDialog.BUTTON_POSITIVE);
		Intent i = shadowOf(lc).getNextStartedActivity();
		assertEquals(ListaPreguntasActivity.class.getName(), i.getComponent().getClassName());
		// The new questionnaire's id travels as the ID_CUESTIONARIO extra.
		assertEquals(dh.mObtenerIdCuestionario("Historia"), i.getIntExtra("ID_CUESTIONARIO", -1));

		// El mismo nombre, en otras mayúsculas, se rechaza
		menuItem(lc, R.id.lc_menu_nuevo_cuestionario);
		campoDelDialogo().setText("HISTORIA");
		pulsar(AlertDialog.BUTTON_POSITIVE);
		assertEquals(s(R.string.lc_nuevo_cuestionario_ya_existe), ShadowToast.getTextOfLatestToast());
		assertEquals(1, dh.mTotalCuestionarios());
	}

	@Test
	public void sinLicenciaElSextoPideDesbloquear() {
		// With the licence off, five questionnaires exist and the sixth request opens the unlock
		// dialog instead of the name dialog, so the count stays 5.
		for (int i = 1; i <= 5; i++) cuestionario("C" + i, 0);
		ListaCuestionariosActivity lc = abrir();
		menuItem(lc, R.id.lc_menu_nuevo_cuestionario);
		assertEquals(s(R.string.g_desbloquear_titulo), titulo(dialogo()));
		assertEquals(5, dh.mTotalCuestionarios());
	}

	@Test
	public void renombrarYEliminarConSusPreguntasEImagenes() throws Exception {
		int iId = cuestionario("Historia", 1);
		// Named from the questionnaire id padded to six digits, so id 7 gives
		// "A000007_B000001_1.dat"; deleting the questionnaire must remove it.
		File fImagen = new File(Variables.RUTA_CARPETA_IMAGENES, "A" + String.format("%06d", iId) + "_B000001_1.dat");
		new FileOutputStream(fImagen).close();
		ListaCuestionariosActivity lc = abrir();
		ListView lv = (ListView) lc.findViewById(R.id.lvLCFila);

		// The long-press list offers rename at 0, export at 1 and delete at 2, and rename starts
		// with the current name filled in.
		tocarLargo(lv, 0);
		elegir(0);
		assertEquals("Historia", campoDelDialogo().getText().toString());
		campoDelDialogo().setText("Arte");
		pulsar(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Arte", dh.mObtenerNombreCuestionario(iId));

		tocarLargo((ListView) lc.findViewById(R.id.lvLCFila), 0);
		elegir(2);
		pulsar(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, dh.mTotalCuestionarios());
		assertEquals(0, dh.mTotalPreguntas(iId));
		assertEquals(0, ((ListView) lc.findViewById(R.id.lvLCFila)).getAdapter().getCount());
		// Polls up to 100 × 20 ms, two seconds, because the file may disappear only after the
		// looper has been idled.
		for (int i = 0; i < 100 && fImagen.exists(); i++) Thread.sleep(20);
		assertFalse(fImagen.exists());
	}

	@Test
	public void demostracionDosVecesDejaUnaYConsejo() {
		ListaCuestionariosActivity lc = abrir();
		// Uno del mismo nombre en otras mayúsculas se sustituye
		menuItem(lc, R.id.lc_menu_nuevo_cuestionario);
		campoDelDialogo().setText("application trailer");
		pulsar(AlertDialog.BUTTON_POSITIVE);
		menuItem(lc, R.id.lc_menu_crear_cuestionario_demostracion);
		menuItem(lc, R.id.lc_menu_crear_cuestionario_demostracion);
		// Two demo runs still leave one questionnaire, so the second run replaces the first just
		// as the first replaced the lowercase one.
		assertEquals(1, dh.mTotalCuestionarios());
		int iId = dh.mObtenerIdUltimoCuestionario();
		assertEquals("Application Trailer", dh.mObtenerNombreCuestionario(iId));
		assertEquals(30, dh.mTotalPreguntas(iId));
		assertEquals(1, ((ListView) lc.findViewById(R.id.lvLCFila)).getAdapter().getCount());
		menuItem(lc, R.id.lc_menu_consejo);
		assertEquals(s(R.string.lc_consejo_opciones_cuestionario_titulo), titulo(dialogo()));
	}

	Intent exportar(ListaCuestionariosActivity lc) throws Exception {
		tocarLargo((ListView) lc.findViewById(R.id.lvLCFila), 0);
		elegir(1);
		// Polls up to 250 × 20 ms, five seconds, using peek so the intent is not consumed before
		// the chooser has been started.
		for (int i = 0; i < 250 && shadowOf(lc).peekNextStartedActivity() == null; i++) Thread.sleep(20);
		Intent iElegir = shadowOf(lc).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, iElegir.getAction());
		Intent iEnviar = iElegir.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, iEnviar.getAction());
		return iEnviar;
	}

	@Test
	public void exportarSinImagenesDaUnCsv() throws Exception {
		int iId = cuestionario("Historia", 1);
		// A question whose fields hold a semicolon, a newline and quotes exercises CSV quoting.
		dh.mAnadirPregunta(1, "Uno; dos", "Línea\nsegunda", "Di \"sí\"", "C", "D", 1, "", iId, -1);
		Intent iEnviar = exportar(abrir());
		File fCsv = new File(((Uri) iEnviar.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(new File(Variables.RUTA_CARPETA_TEMPORAL, "Historia.csv"), fCsv);
		String sCsv = new String(Files.readAllBytes(fCsv.toPath()), Charset.forName("ISO-8859-15"));
		// The expected text is a header numbering ten columns, then one line per question with ten
		// fields, each ended by ";". Fields holding ";", a newline or a quote are quoted, with
		// inner quotes doubled, so Di "sí" becomes "Di ""sí""". The file is decoded as
		// ISO-8859-15, a single-byte charset.
		assertEquals("1;2;3;4;5;6;7;8;9;10;\n\"Uno; dos\";\"Línea\nsegunda\";\"Di \"\"sí\"\"\";C;D;;1;1;;;\n"
				+ "¿Pregunta 1?;Sí 1;B;C;D;;1;1;;;\n", sCsv);
	}

	@Test
	public void exportarConImagenesDaUnWsq() throws Exception {
		int iId = cuestionario("Historia", 1);
		String sImagen = "A" + String.format("%06d", iId) + "_B000001_2.dat";
		new FileOutputStream(new File(Variables.RUTA_CARPETA_IMAGENES, sImagen)).close();
		Intent iEnviar = exportar(abrir());
		File fWsq = new File(((Uri) iEnviar.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(new File(Variables.RUTA_CARPETA_TEMPORAL, "Historia.wsq"), fWsq);
		List<String> alNombres = new ArrayList<String>();
		ZipFile zf = new ZipFile(fWsq);
		for (ZipEntry ze : java.util.Collections.list(zf.entries())) alNombres.add(ze.getName());
		zf.close();
		// Entries keep bare file names, with the image first and the CSV last.
		assertEquals(java.util.Arrays.asList(sImagen, "Historia.csv"), alNombres);
	}

	@Test
	public void exportarSinPreguntasSoloAvisa() {
		cuestionario("Historia", 0);
		ListaCuestionariosActivity lc = abrir();
		tocarLargo((ListView) lc.findViewById(R.id.lvLCFila), 0);
		// With no questions, export only shows a toast and no chooser is started.
		elegir(1);
		assertEquals(s(R.string.lc_cuestionario_sin_preguntas), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(lc).getNextStartedActivity());
	}
}
