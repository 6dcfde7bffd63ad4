/*
 * Exam tests covering configuration, answering, timing, pausing, the demo limit, results,
 * correction and repeating. setUp starts a fresh menu, whose onCreate reloads the settings from
 * the new database, so values set in one test do not reach the next. It also creates an empty
 * "Historia" questionnaire with id iId. Settings changed in Variables before examen() are taken up
 * by the exam. Time passes only when avanzar idles the paused main looper, so timers fire at exact
 * seconds, and stored answers are read back row by row with fila.
 */
package com.evtatia.pepapp;

import static com.evtatia.pepapp.Arranque.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExamenTest {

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

	/** Las preguntas 1 a 5, una de cada clase, en orden de creación. */
	void cincoPreguntas() {
		dh.mAnadirPregunta(1, "¿Capital de Francia?", "París", "Roma", "Lyon", "Niza", 1, "", iId, -1);
		dh.mAnadirPregunta(2, "Colores primarios", "Rojo", "Azul", "Verde", "Negro", 2, "", iId, -1);
		// The tests show "Tiene ocho patas" and "ocho" accepted for this answer and "seis"
		// rejected.
		dh.mAnadirPregunta(3, "Patas de una araña", "8, ocho", "", "", "", 1, "", iId, -1);
		// Has an explanation, which becomes visible after a wrong answer to it.
		dh.mAnadirPregunta(3, "Cinco en números romanos", "", "V", "", "", 1, "Cinco es V", iId, -1);
		dh.mAnadirPregunta(4, "El sol es un planeta", "0", "", "", "", 1, "", iId, -1);
	}

	/**
	 * Matches buttons by label rather than position, so the test does not depend on which button
	 * holds which answer.
	 */
	static void pulsarRespuesta(ExamenActivity e, String sTexto) {
		for (int iBoton : new int[] { R.id.btERespuestaA, R.id.btERespuestaB, R.id.btERespuestaC, R.id.btERespuestaD }) {
			Button b = (Button) e.findViewById(iBoton);
			if (b.getText().toString().equals(sTexto)) {
				b.performClick();
				return;
			}
		}
		fail("No answer " + sTexto);
	}

	static void clic(Activity a, int iVista) {
		a.findViewById(iVista).performClick();
		esperar();
	}

	static void escribirYComprobar(ExamenActivity e, String sTexto) {
		((EditText) e.findViewById(R.id.etERespuesta)).setText(sTexto);
		clic(e, R.id.btEComprobar);
	}

	/** The row of EXAMEN for the given question. */
	Cursor fila(String sPregunta) {
		// Walks with do-while from the row the cursor is on and returns the cursor at the first
		// match, or null when no row matches.
		Cursor c = dh.mResultadoExamen(99, "");
		do {
			if (PreguntasTest.col(c, "pregunta").equals(sPregunta)) return c;
		} while (c.moveToNext());
		return null;
	}

	static Intent resultado(ExamenActivity e) {
		Intent i = shadowOf(e).getNextStartedActivity();
		assertEquals(ResultadoExamenActivity.class.getName(), i.getComponent().getClassName());
		assertTrue(e.isFinishing());
		return i;
	}

	static void avanzar(int iSegundos) {
		// idleFor advances the looper clock and runs everything due within that span, so
		// avanzar(61) fires a one-minute timer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(iSegundos));
	}

	@Test
	public void configurarYComenzar() {
		ConfigurarExamenActivity ce = boton(menu, R.id.btMPExamen, ConfigurarExamenActivity.class);
		assertEquals(s(R.string.ce_elegir_cuestionarios_titulo), titulo(dialogo()));
		pulsar(AlertDialog.BUTTON_POSITIVE);
		// The questionnaire has no questions yet, so Comenzar only shows the review toast.
		clic(ce, R.id.btCEComenzar);
		assertEquals(s(R.string.ce_revisar_configuracion), ShadowToast.getTextOfLatestToast());

		cincoPreguntas();
		dh.mAnadirCuestionario("Vacío", -1);
		ce = boton(menu, R.id.btMPExamen, ConfigurarExamenActivity.class);
		// Item 1 is Vacío, which has no questions, so starting still shows the review toast.
		elegir(1);
		pulsar(AlertDialog.BUTTON_POSITIVE);
		clic(ce, R.id.btCEComenzar);
		assertEquals(s(R.string.ce_revisar_configuracion), ShadowToast.getTextOfLatestToast());

		clic(ce, R.id.tvCECuestionarios);
		// Neutral then negative leaves the label at its plain text, while neutral alone before
		// positive gives the all-questionnaires text.
		pulsar(AlertDialog.BUTTON_NEUTRAL);
		pulsar(AlertDialog.BUTTON_NEGATIVE);
		pulsar(AlertDialog.BUTTON_POSITIVE);
		assertEquals(s(R.string.ce_text_cuestionarios), texto(ce, R.id.tvCECuestionarios));
		clic(ce, R.id.tvCECuestionarios);
		pulsar(AlertDialog.BUTTON_NEUTRAL);
		pulsar(AlertDialog.BUTTON_POSITIVE);
		assertEquals(s(R.string.ce_array_cuestionarios_todos), texto(ce, R.id.tvCECuestionarios));
		clic(ce, R.id.tvCEPreguntas);
		// Item 5 opens a dialog with a text field, and typing 3 sets the count shown.
		elegir(5);
		((EditText) shadowOf(dialogo()).getView()).setText("3");
		pulsar(AlertDialog.BUTTON_POSITIVE);
		assertEquals("3", texto(ce, R.id.tvCEPreguntas));
		clic(ce, R.id.tvCETiempoExamen);
		// The stored row below gives these picks their numbers: exam time item 1 saves 5, answer
		// time item 2 saves 20, and lives item 0 shows the unlimited text.
		elegir(1);
		assertEquals(s(R.string.ce_text_tiempo_minutos), texto(ce, R.id.tvCETiempoExamenInfo));
		clic(ce, R.id.tvCETiempoResponder);
		elegir(2);
		clic(ce, R.id.tvCEVidas);
		elegir(0);
		assertEquals(s(R.string.ce_array_vidas_infinitas), texto(ce, R.id.tvCEVidas));
		clic(ce, R.id.rbCEAOrdenPreguntasFechaCreacion);
		menuItem(ce, R.id.ce_menu_mas_opciones);
		// Option 1 of the extra options sets the stored questionnaire-name flag to 1.
		elegir(1);
		clic(ce, R.id.btCEComenzar);

		siguiente(ce, ExamenActivity.class);
		assertTrue(ce.isFinishing());
		// Starting saves the configuration and joins the chosen names with newlines.
		assertEquals("Historia\nVacío", Variables.CUESTIONARIOS_DEL_EXAMEN);
		Cursor c = dh.mObtenerConfiguracion();
		assertEquals(3, c.getInt(c.getColumnIndexOrThrow(DatabaseAdapter.CAMPO_CONFIGURACION_CE_NUMERO_PREGUNTAS)));
		assertEquals(5, c.getInt(c.getColumnIndexOrThrow(DatabaseAdapter.CAMPO_CONFIGURACION_CE_TIEMPO_DEL_EXAMEN)));
		assertEquals(20, c.getInt(c.getColumnIndexOrThrow(DatabaseAdapter.CAMPO_CONFIGURACION_CE_TIEMPO_PARA_RESPONDER)));
		assertEquals(0, c.getInt(c.getColumnIndexOrThrow(DatabaseAdapter.CAMPO_CONFIGURACION_CE_ORDEN)));
		assertEquals(1, c.getInt(c.getColumnIndexOrThrow(DatabaseAdapter.CAMPO_CONFIGURACION_CE_MOSTRAR_NOMBRE_CUESTIONARIO)));
		Cursor cExamen = dh.mResultadoExamen(-1, "");
		// Three exam rows, one per question asked, matching the count of 3.
		assertEquals(3, cExamen.getCount());
		assertEquals("", PreguntasTest.col(cExamen, "pregunta"));
	}

	@Test
	public void sinCuestionariosSeAvisaYSeCierra() {
		dh.mEliminarCuestionario(iId);
		ConfigurarExamenActivity ce = boton(menu, R.id.btMPExamen, ConfigurarExamenActivity.class);
		assertEquals(s(R.string.ce_no_hay_cuestionarios), ShadowToast.getTextOfLatestToast());
		assertTrue(ce.isFinishing());
	}

	@Test
	public void lasCuatroClasesDePreguntaBienYMal() {
		cincoPreguntas();
		ExamenActivity e = examen(menu);
		// The counter reads position over total, here 1 of 5.
		assertEquals("1/5", texto(e, R.id.tvEPreguntasXY));

		pulsarRespuesta(e, "París");
		// Correct answers are shown by default, so after answering the exam waits on the Siguiente
		// button.
		assertEquals(View.VISIBLE, e.findViewById(R.id.llEBotonSiguiente).getVisibility());
		clic(e, R.id.btESiguiente);

		clic(e, R.id.btEComprobar);
		assertEquals(s(R.string.e_elegir_una_respuesta), ShadowToast.getTextOfLatestToast());
		for (String s : new String[] { "Rojo", "Azul", "Verde", "Negro" }) pulsarRespuesta(e, s);
		clic(e, R.id.btEComprobar);
		assertEquals(s(R.string.e_elegir_menos_respuesta), ShadowToast.getTextOfLatestToast());
		// Pressing a chosen option again deselects it, leaving only Rojo; since the correct set is
		// Rojo and Azul, this counts as wrong.
		for (String s : new String[] { "Azul", "Verde", "Negro" }) pulsarRespuesta(e, s);
		clic(e, R.id.btEComprobar);
		clic(e, R.id.btESiguiente);

		// The totals trace as follows. París is right, Rojo alone is wrong, "Tiene ocho patas" is
		// right, "es V" is wrong, and Verdadero on a false statement is wrong, giving 2 hits and 3
		// misses.
		escribirYComprobar(e, "Tiene ocho patas");
		clic(e, R.id.btESiguiente);
		escribirYComprobar(e, "es V");
		// After a wrong typed answer, both the correct answer and the explanation become visible.
		assertEquals(View.VISIBLE, e.findViewById(R.id.etECorrecta).getVisibility());
		assertEquals(View.VISIBLE, e.findViewById(R.id.llEExplicacion).getVisibility());
		clic(e, R.id.btESiguiente);
		clic(e, R.id.btEVerdadero);
		clic(e, R.id.btESiguiente);

		Intent i = resultado(e);
		assertEquals(5, i.getIntExtra("EXAMEN_TOTAL_PREGUNTAS", -1));
		assertEquals(5, i.getIntExtra("EXAMEN_PREGUNTAS_CONTESTADAS", -1));
		assertEquals(2, i.getIntExtra("EXAMEN_ACIERTOS", -1));
		assertEquals(3, i.getIntExtra("EXAMEN_FALLOS", -1));
		assertEquals("1", PreguntasTest.col(fila("¿Capital de Francia?"), "resultado"));
		assertEquals("Rojo", PreguntasTest.col(fila("Colores primarios"), "tu_respuesta"));
		assertEquals("Rojo, Azul", PreguntasTest.col(fila("Colores primarios"), "respuesta_correcta"));
		assertEquals("1", PreguntasTest.col(fila("Patas de una araña"), "resultado"));
		assertEquals("0", PreguntasTest.col(fila("Cinco en números romanos"), "resultado"));
		assertEquals("0", PreguntasTest.col(fila("El sol es un planeta"), "resultado"));
		assertEquals(s(R.string.e_boton_falso), PreguntasTest.col(fila("El sol es un planeta"), "respuesta_correcta"));
	}

	@Test
	public void laRespuestaExactaSeAceptaSinMayusculas() {
		dh.mAnadirPregunta(3, "Cinco en números romanos", "", "V", "", "", 1, "", iId, -1);
		ExamenActivity e = examen(menu);
		// Surrounding spaces and case are ignored, so " v " matches "V".
		escribirYComprobar(e, " v ");
		assertEquals("1", PreguntasTest.col(fila("Cinco en números romanos"), "resultado"));
	}

	@Test
	public void lasVidasTerminanElExamen() {
		cincoPreguntas();
		// With one life and no answer display, the first wrong answer ends the exam at once, with
		// 1 answered and 1 miss and no Siguiente step.
		Variables.CE_VIDAS = 1;
		Variables.CE_OPCIONES[0] = false;
		ExamenActivity e = examen(menu);
		pulsarRespuesta(e, "Roma");
		Intent i = resultado(e);
		assertEquals(1, i.getIntExtra("EXAMEN_PREGUNTAS_CONTESTADAS", -1));
		assertEquals(1, i.getIntExtra("EXAMEN_FALLOS", -1));
	}

	@Test
	public void seAcabaElTiempoParaResponder() {
		cincoPreguntas();
		Variables.CE_TIEMPO_PARA_RESPONDER = 10;
		ExamenActivity e = examen(menu);
		// At 5 of 10 seconds Siguiente is still hidden. By 11 seconds the timeout has recorded the
		// no-time text and a result of 0.
		avanzar(5);
		assertEquals(View.GONE, e.findViewById(R.id.llEBotonSiguiente).getVisibility());
		avanzar(6);
		assertEquals(View.VISIBLE, e.findViewById(R.id.llEBotonSiguiente).getVisibility());
		assertEquals(s(R.string.e_sin_tiempo), PreguntasTest.col(fila("¿Capital de Francia?"), "tu_respuesta"));
		assertEquals("0", PreguntasTest.col(fila("¿Capital de Francia?"), "resultado"));
	}

	@Test
	public void seAcabaElTiempoDelExamen() {
		cincoPreguntas();
		Variables.CE_TIEMPO_DEL_EXAMEN = 1;
		ExamenActivity e = examen(menu);
		// 61 seconds passes the one-minute limit, and the shown question is recorded as ended;
		// Siguiente then leads to results with 1 answered.
		avanzar(61);
		assertEquals(s(R.string.e_resultado_sin_tiempo_examen), ShadowToast.getTextOfLatestToast());
		assertEquals(s(R.string.e_resultado_examen_terminado), PreguntasTest.col(fila("¿Capital de Francia?"), "tu_respuesta"));
		clic(e, R.id.btESiguiente);
		assertEquals(1, resultado(e).getIntExtra("EXAMEN_PREGUNTAS_CONTESTADAS", -1));
	}

	@Test
	public void elTiempoDelExamenNoVuelveAJuzgarLaRespondida() {
		cincoPreguntas();
		Variables.CE_TIEMPO_DEL_EXAMEN = 1;
		ExamenActivity e = examen(menu);
		avanzar(5);
		pulsarRespuesta(e, "París");
		// 5 + 56 = 61 seconds ends the exam, but the question answered at 5 seconds keeps its
		// result 1, giving 1 hit and 0 misses.
		avanzar(56);
		assertEquals(s(R.string.e_resultado_sin_tiempo_examen), ShadowToast.getTextOfLatestToast());
		assertEquals("1", PreguntasTest.col(fila("¿Capital de Francia?"), "resultado"));
		clic(e, R.id.btESiguiente);
		Intent i = resultado(e);
		assertEquals(1, i.getIntExtra("EXAMEN_ACIERTOS", -1));
		assertEquals(0, i.getIntExtra("EXAMEN_FALLOS", -1));
	}

	@Test
	public void laUltimaPreguntaSigueAbiertaHastaGuardarSuRespuesta() {
		dh.mAnadirPregunta(2, "Color del cielo", "Azul", "Rojo", "Verde", "Negro", 1, "", iId, -1);
		ExamenActivity e = examen(menu);
		// Marcar una respuesta no termina el examen: Atrás lo pausa
		pulsarRespuesta(e, "Azul");
		e.onBackPressed();
		assertEquals(s(R.string.e_aviso_atras_titulo), titulo(dialogo()));
		pulsar(AlertDialog.BUTTON_POSITIVE);
		// After resuming, Comprobar stores Azul, and only Siguiente then opens the results.
		clic(e, R.id.btEComprobar);
		assertEquals("Azul", PreguntasTest.col(fila("Color del cielo"), "tu_respuesta"));
		clic(e, R.id.btESiguiente);
		assertEquals(1, resultado(e).getIntExtra("EXAMEN_ACIERTOS", -1));
	}

	@Test
	public void pausarSeguirYTerminar() {
		cincoPreguntas();
		Variables.CE_VIDAS = 1;
		Variables.CE_OPCIONES[0] = false;
		ExamenActivity e = examen(menu);
		// 30 seconds before the pause and 60 after give the 90 seconds expected; the looper is not
		// advanced while the dialog is open.
		avanzar(30);
		e.onBackPressed();
		assertEquals(s(R.string.e_aviso_atras_titulo), titulo(dialogo()));
		// The exam area is hidden while the pause dialog shows and comes back on resuming.
		assertEquals(View.GONE, e.findViewById(R.id.llEExamen).getVisibility());
		pulsar(AlertDialog.BUTTON_POSITIVE);
		assertEquals(View.VISIBLE, e.findViewById(R.id.llEExamen).getVisibility());
		avanzar(60);
		// Al perder la única vida tras la pausa, la duración cuenta todo el examen
		pulsarRespuesta(e, "Roma");
		assertEquals(90, resultado(e).getLongExtra("EXAMEN_DURACION", 0) / 1000);
	}

	@Test
	public void terminarDesdeLaPausa() {
		cincoPreguntas();
		ExamenActivity e = examen(menu);
		e.onBackPressed();
		// Neutral in the pause dialog ends the exam at once, and the open question counts as
		// answered with the ended text.
		pulsar(AlertDialog.BUTTON_NEUTRAL);
		Intent i = resultado(e);
		assertEquals(1, i.getIntExtra("EXAMEN_PREGUNTAS_CONTESTADAS", -1));
		assertEquals(s(R.string.e_resultado_examen_terminado), PreguntasTest.col(fila("¿Capital de Francia?"), "tu_respuesta"));
	}

	@Test
	public void sinLicenciaParaAntesDeLaPregunta51() {
		for (int i = 1; i <= 51; i++) dh.mAnadirPregunta(4, "Afirmación " + i, "1", "", "", "", 1, "", iId, -1);
		// With CE_PREGUNTAS 0 the exam takes all 51 questions, as the total extra shows. Without a
		// licence it stops after 50 answers with the demo flag set.
		Variables.CE_PREGUNTAS = 0;
		Variables.CE_OPCIONES[0] = false;
		ExamenActivity e = examen(menu);
		for (int i = 1; i <= 50; i++) clic(e, R.id.btEVerdadero);
		Intent i = resultado(e);
		assertTrue(i.getBooleanExtra("EXAMEN_FINAL_MODO_DEMO", false));
		assertEquals(51, i.getIntExtra("EXAMEN_TOTAL_PREGUNTAS", -1));
		assertEquals(50, i.getIntExtra("EXAMEN_ACIERTOS", -1));
		// Building the results screen from that intent opens the unlock dialog.
		Robolectric.buildActivity(ResultadoExamenActivity.class, i).setup();
		assertEquals(s(R.string.g_desbloquear_titulo), titulo(dialogo()));
	}

	@Test
	public void resultadoCorreccionYRepetirLasIncorrectas() {
		cincoPreguntas();
		Variables.CE_OPCIONES[0] = false;
		ExamenActivity e = examen(menu);
		// The answers trace as follows. París is right, Rojo and Azul checked together are right,
		// "seis" is wrong, "V" is right, and Verdadero is wrong, so 3 hits and 2 misses. With no
		// answer display, each answer moves straight on.
		pulsarRespuesta(e, "París");
		pulsarRespuesta(e, "Rojo");
		pulsarRespuesta(e, "Azul");
		clic(e, R.id.btEComprobar);
		escribirYComprobar(e, "seis");
		escribirYComprobar(e, "V");
		clic(e, R.id.btEVerdadero);

		ResultadoExamenActivity re = siguiente(e, ResultadoExamenActivity.class);
		assertEquals(s(R.string.re_cuestionarios) + " Historia", texto(re, R.id.tvRECuestionarios));
		assertEquals(s(R.string.re_aciertos) + " 3", texto(re, R.id.tvREAciertos));
		assertEquals(s(R.string.re_fallos) + " 2", texto(re, R.id.tvREFallos));
		// The looper clock never moved, so the duration ends in 00:00.
		assertTrue(texto(re, R.id.tvREDuracion).endsWith(" 00:00"));
		re.findViewById(R.id.btRECorregir).performClick();
		CorregirActivity c = siguiente(re, CorregirActivity.class);
		ListView lv = (ListView) c.findViewById(R.id.lvCFila);
		assertEquals(5, lv.getAdapter().getCount());
		// Kept to show that switching the filter closes the old cursor.
		Cursor cAnterior = c.cExamen;
		menuItem(c, R.id.c_menu_examen_respuestas_incorrectas);
		assertTrue(cAnterior.isClosed());
		lv = (ListView) c.findViewById(R.id.lvCFila);
		// The incorrect filter gives 2 rows and the correct filter 3, and searching "romanos"
		// leaves one row.
		assertEquals(2, lv.getAdapter().getCount());
		menuItem(c, R.id.c_menu_examen_respuestas_correctas);
		assertEquals(3, ((ListView) c.findViewById(R.id.lvCFila)).getAdapter().getCount());
		menuItem(c, R.id.c_menu_examen_respuestas_todas);
		((EditText) c.findViewById(R.id.etCBuscar)).setText("romanos");
		lv = (ListView) c.findViewById(R.id.lvCFila);
		assertEquals(1, lv.getAdapter().getCount());
		tocar(lv, 0);
		CorregirPreguntaActivity cp = siguiente(c, CorregirPreguntaActivity.class);
		assertEquals("Cinco en números romanos", texto(cp, R.id.tvCPPregunta));
		assertEquals("V", texto(cp, R.id.tvCPRespuestaCorrecta));
		assertEquals(s(R.string.e_respuesta_correcta), texto(cp, R.id.tvCPResultado));

		// Repetir solo las incorrectas (las preguntas 3 y 5)
		c.findViewById(R.id.btCRepetir).performClick();
		elegir(1);
		e = siguiente(c, ExamenActivity.class);
		assertEquals("1/2", texto(e, R.id.tvEPreguntasXY));
		assertEquals("Patas de una araña", texto(e, R.id.tvEPregunta));
		// In the repeat, "ocho" is right and Falso matches the false statement, so the new
		// correction list has the planet statement at row 1.
		escribirYComprobar(e, "ocho");
		clic(e, R.id.btEFalso);
		re = siguiente(e, ResultadoExamenActivity.class);
		re.findViewById(R.id.btRECorregir).performClick();
		c = siguiente(re, CorregirActivity.class);
		lv = (ListView) c.findViewById(R.id.lvCFila);
		tocar(lv, 1);
		cp = siguiente(c, CorregirPreguntaActivity.class);
		assertEquals("El sol es un planeta", texto(cp, R.id.tvCPPregunta));
	}

	@Test
	public void laCorreccionOcultaLaRespuestaCorrectaYRepiteTodas() {
		cincoPreguntas();
		Variables.CE_OPCIONES[0] = false;
		ExamenActivity e = examen(menu);
		e.onBackPressed();
		pulsar(AlertDialog.BUTTON_NEUTRAL);
		ResultadoExamenActivity re = siguiente(e, ResultadoExamenActivity.class);
		re.findViewById(R.id.btRECorregir).performClick();
		CorregirActivity c = siguiente(re, CorregirActivity.class);
		tocar((ListView) c.findViewById(R.id.lvCFila), 0);
		CorregirPreguntaActivity cp = siguiente(c, CorregirPreguntaActivity.class);
		// In an exam ended from the pause, the first question's correct answer stays hidden in the
		// correction view.
		assertEquals(View.GONE, cp.findViewById(R.id.tvCPRespuestaCorrecta).getVisibility());
		assertEquals("¿Capital de Francia?", texto(cp, R.id.tvCPPregunta));

		c.findViewById(R.id.btCRepetir).performClick();
		// Item 0 repeats every question, hence 1/5.
		elegir(0);
		assertEquals("1/5", texto(siguiente(c, ExamenActivity.class), R.id.tvEPreguntasXY));
	}
}
