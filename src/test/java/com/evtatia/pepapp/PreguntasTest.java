/*
 * Robolectric tests of the question list and the question editor. They cover listing and
 * searching, the display toggles for type labels and answers and whether those toggles persist,
 * adding one question of each of the four types, and the warning for each form error. They also
 * cover the 100-question limit without a license, editing and deleting, and images picked from a
 * gallery or taken by the camera, followed into the exam and its correction. Each test starts from
 * setUp: a fresh menu and one questionnaire, Historia, whose id is kept in iId. The helpers then
 * chain: abrir goes from the menu through the questionnaire list to that questionnaire's
 * questions, and nueva opens the editor for a given type. escribir fills fields, guardar saves,
 * and ultima and col read the stored row back.
 */
package com.evtatia.pepapp;

import static com.evtatia.pepapp.Arranque.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PreguntasTest {

	MenuPrincipalActivity menu;
	DatabaseAdapter dh;
	int iId;

	@Before
	public void setUp() {
		menu = menu();
		dh = new DatabaseAdapter(menu).mAbrirBdParaEscritura();
		dh.mAnadirCuestionario("Historia", -1);
		iId = dh.mObtenerIdUltimoCuestionario();
	}

	ListaPreguntasActivity abrir() {
		// Touching row 0 reaches Historia because setUp adds the only questionnaire.
		ListaCuestionariosActivity lc = boton(menu, R.id.btMPCuestionarios, ListaCuestionariosActivity.class);
		tocar((ListView) lc.findViewById(R.id.lvLCFila), 0);
		return siguiente(lc, ListaPreguntasActivity.class);
	}

	EditarPreguntaActivity nueva(ListaPreguntasActivity lp, int iTipo) {
		menuItem(lp, R.id.lp_menu_nueva_pregunta);
		// Question types are numbered from 1 while dialog items start at 0, so type 1 is item 0.
		elegir(iTipo - 1);
		return siguiente(lp, EditarPreguntaActivity.class);
	}

	static void escribir(Activity a, int iVista, String sTexto) {
		((EditText) a.findViewById(iVista)).setText(sTexto);
	}

	static void guardar(EditarPreguntaActivity ep) {
		menuItem(ep, R.id.ep_menu_guardar);
	}

	Cursor ultima() {
		// Reads the most recently inserted question, so it is only meaningful right after a save
		// that added a row.
		return dh.mObtenerPregunta(dh.mObtenerIdUltimaPregunta());
	}

	static String col(Cursor c, String sColumna) {
		// Every column is read as a string, so numeric columns are compared as text such as "3" or
		// "0".
		return c.getString(c.getColumnIndexOrThrow(sColumna));
	}

	ListView lista(ListaPreguntasActivity lp) {
		return (ListView) lp.findViewById(R.id.lvLPFila);
	}

	@Test
	public void listaYBusqueda() {
		// Type 4 is true/false and stores its answer in respuesta_a, where "0" means false; the
		// tests show it listed as the "false" text and written when the Falso button is chosen.
		dh.mAnadirPregunta(1, "¿Capital de Francia?", "París", "Roma", "", "", 1, "", iId, -1);
		dh.mAnadirPregunta(4, "El sol es un planeta", "0", "", "", "", 1, "", iId, -1);
		ListaPreguntasActivity lp = abrir();
		assertEquals("Historia", texto(lp, R.id.tvLPCuestionario));
		assertEquals(2, lista(lp).getAdapter().getCount());
		// The cursor is kept before typing so the test can show that searching swaps in a new
		// cursor and closes the old one.
		Cursor cAnterior = lp.da.getCursor();
		// The lowercase "capital" matches "¿Capital de Francia?", so the search ignores case and
		// leaves 1 of the 2 rows.
		escribir(lp, R.id.etLPBuscar, "capital");
		assertEquals(1, lista(lp).getAdapter().getCount());
		assertTrue(cAnterior.isClosed());
	}

	@Test
	public void etiquetasYRespuestasSeGuardanYSeRecuerdan() {
		dh.mAnadirPregunta(4, "El sol es un planeta", "0", "", "", "", 1, "", iId, -1);
		ListaPreguntasActivity lp = abrir();
		// A null convertView makes the adapter build a fresh row, so it reflects the current
		// settings; by default the type label is hidden.
		View fila = lista(lp).getAdapter().getView(0, null, lista(lp));
		assertEquals(View.GONE, fila.findViewById(R.id.tvRLPTipoPregunta).getVisibility());

		menuItem(lp, R.id.lp_menu_mostrar_etiquetas);
		menuItem(lp, R.id.lp_menu_mostrar_respuestas);
		// After both toggles the row shows the type 4 label, and the answer "0" appears as the
		// "false" text.
		fila = lista(lp).getAdapter().getView(0, null, lista(lp));
		assertEquals(s(R.string.lp_opciones_nueva_pregunta_tipo_4), ((TextView) fila.findViewById(R.id.tvRLPTipoPregunta)).getText().toString());
		assertEquals(s(R.string.lc_falso), ((TextView) fila.findViewById(R.id.tvRLPRespuesta)).getText().toString());

		// The statics are zeroed and the menu restarted, so reading 1 back proves both toggles
		// were saved to the database.
		Variables.LP_MOSTRAR_TIPOS_PREGUNTA = Variables.LP_MOSTRAR_RESPUESTAS_CORRECTAS = 0;
		menu();
		assertEquals(1, Variables.LP_MOSTRAR_TIPOS_PREGUNTA);
		assertEquals(1, Variables.LP_MOSTRAR_RESPUESTAS_CORRECTAS);
	}

	@Test
	public void anadirUnaPreguntaDeCadaTipo() {
		ListaPreguntasActivity lp = abrir();

		EditarPreguntaActivity ep = nueva(lp, 1);
		escribir(ep, R.id.etEPPregunta, "¿Capital de Francia?");
		escribir(ep, R.id.etEPRespuestaA, "París");
		escribir(ep, R.id.etEPRespuestaB, "Roma");
		// A valid save shows the saved toast, finishes the editor and sets result code 2.
		guardar(ep);
		assertEquals(s(R.string.ep_mensaje_guardado), ShadowToast.getTextOfLatestToast());
		assertTrue(ep.isFinishing());
		assertEquals(2, shadowOf(ep).getResultCode());
		Cursor c = ultima();
		assertEquals("París", col(c, "respuesta_a"));
		// Handing result code 2 back to the list makes it reload, showing the new row.
		shadowOf(lp).receiveResult(new Intent(lp, EditarPreguntaActivity.class), 2, null);
		assertEquals(1, lista(lp).getAdapter().getCount());

		ep = nueva(lp, 2);
		menuItem(ep, R.id.ep_menu_cuantas_son_correctas);
		// Item 2 in the how-many-correct dialog is the third item; the saved row shows it means
		// three correct answers, stored as "3".
		elegir(2);
		escribir(ep, R.id.etEPPregunta, "Colores primarios");
		escribir(ep, R.id.etEPRespuestaA, "Rojo");
		escribir(ep, R.id.etEPRespuestaB, "Azul");
		escribir(ep, R.id.etEPRespuestaC, "Amarillo");
		escribir(ep, R.id.etEPRespuestaD, "Verde");
		guardar(ep);
		c = ultima();
		assertEquals("3", col(c, "numero_respuestas_correctas"));
		assertEquals("Verde", col(c, "respuesta_d"));

		ep = nueva(lp, 3);
		escribir(ep, R.id.etEPPregunta, "Cinco en números romanos");
		escribir(ep, R.id.etEPRespuestaB, "V");
		guardar(ep);
		c = ultima();
		// A type 3 question stores its single answer in B and leaves A empty.
		assertEquals("", col(c, "respuesta_a"));
		assertEquals("V", col(c, "respuesta_b"));

		ep = nueva(lp, 4);
		escribir(ep, R.id.etEPPregunta, "El sol es un planeta");
		ep.findViewById(R.id.rbEPFalso).performClick();
		guardar(ep);
		assertEquals("0", col(ultima(), "respuesta_a"));
		// One question of each type has been added.
		assertEquals(4, dh.mTotalPreguntas(iId));
	}

	void seRechaza(EditarPreguntaActivity ep, int iAviso) {
		// A rejected save shows the given warning as the latest toast and keeps the editor open.
		guardar(ep);
		assertEquals(s(iAviso), ShadowToast.getTextOfLatestToast());
		assertFalse(ep.isFinishing());
	}

	@Test
	public void cadaErrorDelFormularioTieneSuAviso() {
		dh.mAnadirPregunta(1, "¿Capital de Francia?", "París", "Roma", "", "", 1, "", iId, -1);
		ListaPreguntasActivity lp = abrir();

		EditarPreguntaActivity ep = nueva(lp, 1);
		// The checks come in this order. An empty question is reported first, then a missing
		// correct answer. Then an answer equal to the question ignoring case, then answers that
		// repeat each other ignoring case ("Roma" and "roma"). Last comes a question that already
		// exists in the questionnaire, again ignoring case ("¿CAPITAL de Francia?").
		seRechaza(ep, R.string.ep_hay_campos_con_errores_pregunta);
		escribir(ep, R.id.etEPPregunta, "¿Capital de Italia?");
		seRechaza(ep, R.string.ep_hay_campos_con_errores_respuesta_correcta);
		escribir(ep, R.id.etEPRespuestaA, "¿capital de italia?");
		seRechaza(ep, R.string.ep_hay_campos_con_errores_pregunta_igual_respuesta);
		escribir(ep, R.id.etEPRespuestaA, "Roma");
		escribir(ep, R.id.etEPRespuestaC, "roma");
		seRechaza(ep, R.string.ep_hay_campos_con_errores_respuesta_duplicada);
		escribir(ep, R.id.etEPRespuestaC, "");
		escribir(ep, R.id.etEPPregunta, "¿CAPITAL de Francia?");
		escribir(ep, R.id.etEPRespuestaA, "parís");
		seRechaza(ep, R.string.ep_hay_campos_con_errores_pregunta_ya_existe);

		ep = nueva(lp, 2);
		escribir(ep, R.id.etEPPregunta, "Colores primarios");
		escribir(ep, R.id.etEPRespuestaA, "Rojo");
		// For type 2 the warning depends on the chosen count of correct answers. One answer under
		// the default count gives one message; choosing three correct answers with only two filled
		// gives another.
		seRechaza(ep, R.string.ep_hay_campos_con_errores_respuesta_correcta_2);
		menuItem(ep, R.id.ep_menu_cuantas_son_correctas);
		elegir(2);
		escribir(ep, R.id.etEPRespuestaB, "Azul");
		seRechaza(ep, R.string.ep_hay_campos_con_errores_respuesta_correcta_3);

		ep = nueva(lp, 3);
		escribir(ep, R.id.etEPPregunta, "Cinco en números romanos");
		// Type 3 takes exactly one answer: none is rejected, and so are two (A and B).
		seRechaza(ep, R.string.ep_hay_campos_con_errores_respuesta_correcta);
		escribir(ep, R.id.etEPRespuestaA, "V");
		escribir(ep, R.id.etEPRespuestaB, "cinco");
		seRechaza(ep, R.string.ep_hay_campos_con_errores_mas_de_una_respuesta);
		// No rejected form reached the database; only the question added at the start is there.
		assertEquals(1, dh.mTotalPreguntas(iId));
	}

	@Test
	public void sinLicenciaLaPregunta101PideDesbloquear() {
		// Exactly 100 questions fill the unlicensed limit, so asking for a new question opens the
		// unlock dialog instead of the type chooser.
		for (int i = 1; i <= 100; i++) dh.mAnadirPregunta(3, "P" + i, "R" + i, "", "", "", 1, "", iId, -1);
		ListaPreguntasActivity lp = abrir();
		menuItem(lp, R.id.lp_menu_nueva_pregunta);
		assertEquals(s(R.string.g_desbloquear_titulo), titulo(dialogo()));
	}

	@Test
	public void editarYEliminar() throws Exception {
		dh.mAnadirPregunta(1, "¿Capital de Francia?", "París", "Roma", "", "", 1, "", iId, -1);
		int iPregunta = dh.mObtenerIdUltimaPregunta();
		ListaPreguntasActivity lp = abrir();
		// Touching the row opens the editor loaded with the stored answers.
		tocar(lista(lp), 0);
		EditarPreguntaActivity ep = siguiente(lp, EditarPreguntaActivity.class);
		assertEquals("París", texto(ep, R.id.etEPRespuestaA));
		escribir(ep, R.id.etEPRespuestaB, "Lyon");
		guardar(ep);
		assertEquals("Lyon", col(dh.mObtenerPregunta(iPregunta), "respuesta_b"));
		// Saving an edit updates the same row, with the same id and the count still 1, rather than
		// adding one.
		assertEquals(1, dh.mTotalPreguntas(iId));

		// Sin carpeta de imágenes, borrar las suyas no falla en segundo plano
		final Throwable[] atError = new Throwable[1];
		Thread.UncaughtExceptionHandler ueh = Thread.getDefaultUncaughtExceptionHandler();
		// Exceptions from background threads land here, so a failure while deleting images can be
		// detected after the fact.
		Thread.setDefaultUncaughtExceptionHandler((t, ex) -> atError[0] = ex);
		// delete() succeeds only on an empty folder, so this also shows that no images exist yet.
		assertTrue(new File(Variables.RUTA_CARPETA_IMAGENES).delete());
		// Long press, the first item, then confirm.
		tocarLargo(lista(lp), 0);
		elegir(0);
		pulsar(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, dh.mTotalPreguntas(iId));
		assertEquals(0, lista(lp).getAdapter().getCount());
		// The pause gives the background deletion time to run. The handler is put back before
		// asserting, so a failure does not leave the replacement installed.
		Thread.sleep(300);
		Thread.setDefaultUncaughtExceptionHandler(ueh);
		assertNull(atError[0]);
	}

	/** Una galería cuyas imágenes no dan la ruta de su archivo. */
	public static class GaleriaSinRuta extends ContentProvider {
		public boolean onCreate() { return true; }
		/**
		 * It ignores the projection and selection and returns a single row with only DISPLAY_NAME,
		 * so there is no file path column.
		 */
		public Cursor query(Uri u, String[] asP, String s, String[] asA, String o) {
			MatrixCursor mc = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME });
			mc.addRow(new Object[] { "foto.png" });
			return mc;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues cv) { return null; }
		public int delete(Uri u, String s, String[] asA) { return 0; }
		public int update(Uri u, ContentValues cv, String s, String[] asA) { return 0; }
	}

	@Test
	public void unaImagenSinRutaNoSeAnade() {
		Robolectric.setupContentProvider(GaleriaSinRuta.class, "galeria");
		EditarPreguntaActivity ep = nueva(abrir(), 1);
		menuItem(ep, R.id.ep_menu_imagen_pregunta);
		elegir(0);
		ShadowActivity.IntentForResult ifr = shadowOf(ep).getNextStartedActivityForResult();
		shadowOf(ep).receiveResult(ifr.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://galeria/1")));
		// When the returned image yields no file path, the question image panel stays hidden.
		assertEquals(View.GONE, ep.findViewById(R.id.llEPImagenPregunta).getVisibility());
	}

	static File imagen(File fDestino) throws Exception {
		// A small solid-colour PNG written to the given file gives the tests a real, decodable
		// image.
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFF2E7D32);
		FileOutputStream fos = new FileOutputStream(fDestino);
		b.compress(Bitmap.CompressFormat.PNG, 100, fos);
		fos.close();
		return fDestino;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void imagenesDeLaPreguntaYDeLaExplicacion() throws Exception {
		ListaPreguntasActivity lp = abrir();
		EditarPreguntaActivity ep = nueva(lp, 3);
		// Elegir una imagen (la galería devuelve su Uri)
		menuItem(ep, R.id.ep_menu_imagen_pregunta);
		elegir(0);
		ShadowActivity.IntentForResult ifr = shadowOf(ep).getNextStartedActivityForResult();
		// The gallery pick is started with request code 3 and answered with a file Uri of an image
		// in the cache folder.
		assertEquals(3, ifr.requestCode);
		File fGaleria = imagen(new File(menu.getCacheDir(), "galeria.png"));
		shadowOf(ep).receiveResult(ifr.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(fGaleria)));
		assertEquals(View.VISIBLE, ep.findViewById(R.id.llEPImagenPregunta).getVisibility());
		// Hacer una foto (la cámara la deja en el archivo TEMP)
		menuItem(ep, R.id.ep_menu_imagen_explicacion);
		elegir(1);
		ifr = shadowOf(ep).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ifr.intent.getAction());
		// Like a camera, the test writes the image to the path in EXTRA_OUTPUT and returns null
		// data, because the result lives in that file.
		imagen(new File(((Uri) ifr.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(ep).receiveResult(ifr.intent, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, ep.findViewById(R.id.llEPImagenExplicativa).getVisibility());

		escribir(ep, R.id.etEPPregunta, "Cinco en números romanos");
		escribir(ep, R.id.etEPRespuestaB, "V");
		guardar(ep);
		// The name packs both ids padded to six digits. For example, questionnaire 1 and question
		// 7 give A000001_B000007, with _1.dat for the question image and _2.dat for the
		// explanation image.
		String sNombre = "A" + String.format("%06d", iId) + "_B" + String.format("%06d", dh.mObtenerIdUltimaPregunta());
		File fPregunta = new File(Variables.RUTA_CARPETA_IMAGENES, sNombre + "_1.dat");
		File fExplicacion = new File(Variables.RUTA_CARPETA_IMAGENES, sNombre + "_2.dat");
		assertTrue(fPregunta.exists());
		assertTrue(fExplicacion.exists());
		// After saving, no image is left under the NEW_ name.
		assertFalse(new File(Variables.RUTA_CARPETA_IMAGENES, "NEW_1.dat").exists());

		// En la lista, y al editar, con la opción de eliminar
		shadowOf(lp).receiveResult(new Intent(lp, EditarPreguntaActivity.class), 2, null);
		View fila = lista(lp).getAdapter().getView(0, null, lista(lp));
		assertNotNull(((ImageView) fila.findViewById(R.id.imgRLPPregunta)).getDrawable());
		tocar(lista(lp), 0);
		ep = siguiente(lp, EditarPreguntaActivity.class);
		assertNotNull(((ImageView) ep.findViewById(R.id.ivEPPregunta)).getDrawable());
		menuItem(ep, R.id.ep_menu_imagen_explicacion);
		// Item 2 deletes the image. After confirming, the file is removed at once, before any
		// save, and the editor already reports result code 2.
		elegir(2);
		pulsar(AlertDialog.BUTTON_POSITIVE);
		assertFalse(fExplicacion.exists());
		assertEquals(View.GONE, ep.findViewById(R.id.llEPImagenExplicativa).getVisibility());
		assertEquals(2, shadowOf(ep).getResultCode());

		// Y en el examen y en su corrección
		ExamenActivity e = examen(menu);
		// The exam shows the question image, and answering "V" gives a result screen that leads to
		// the correction list.
		assertEquals(View.VISIBLE, e.findViewById(R.id.llEImagenPregunta).getVisibility());
		assertNotNull(((ImageView) e.findViewById(R.id.ivEPregunta)).getDrawable());
		escribir(e, R.id.etERespuesta, "V");
		e.findViewById(R.id.btEComprobar).performClick();
		e.findViewById(R.id.btESiguiente).performClick();
		ResultadoExamenActivity re = siguiente(e, ResultadoExamenActivity.class);
		re.findViewById(R.id.btRECorregir).performClick();
		CorregirActivity c = siguiente(re, CorregirActivity.class);
		ListView lv = (ListView) c.findViewById(R.id.lvCFila);
		assertNotNull(((ImageView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.imgRCPregunta)).getDrawable());
		tocar(lv, 0);
		CorregirPreguntaActivity cp = siguiente(c, CorregirPreguntaActivity.class);
		assertNotNull(((ImageView) cp.findViewById(R.id.ivCPPregunta)).getDrawable());
		// The deleted explanation image is not shown, while the question image still is.
		assertEquals(View.GONE, cp.findViewById(R.id.ivCPExplicativa).getVisibility());
	}
}
