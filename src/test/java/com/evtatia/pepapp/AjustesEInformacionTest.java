/*
 * Robolectric tests that reach the settings and information screens through the main menu, using
 * the helpers of Arranque. Each test starts a fresh menu and opens its own database adapter to
 * seed questionnaires directly. They check several things. Saved settings take effect at once on
 * the list, image and exam screens and survive a restart. Leaving without saving changes nothing.
 * The information links open web intents, and the usage tracking call does not throw.
 */
package com.evtatia.pepapp;

import static com.evtatia.pepapp.Arranque.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AjustesEInformacionTest {

	MenuPrincipalActivity menu;
	DatabaseAdapter dh;

	@Before
	public void setUp() {
		menu = menu();
		// mAbrirBdParaEscritura returns the adapter itself, so the opened adapter is kept from one
		// chained expression.
		dh = new DatabaseAdapter(menu).mAbrirBdParaEscritura();
	}

	@Test
	public void guardarLosAjustesSeAplicaYSeRecuerda() {
		dh.mAnadirCuestionario("Zoología", -1);
		int iId = dh.mObtenerIdUltimoCuestionario();
		dh.mAnadirPregunta(4, "A es verdad", "1", "", "", "", 1, "", iId, -1);
		dh.mAnadirPregunta(3, "Cinco más tres", "8", "", "", "", 1, "", iId, -1);
		dh.mAnadirCuestionario("Arte", -1);

		AjustesActivity a = boton(menu, R.id.btMPAjustes, AjustesActivity.class);
		// Both checkboxes start on (default 1), so one click turns each off. That is why the info
		// text reads "off" and both settings are 0 after the restart.
		for (int iVista : new int[] { R.id.rbATamanoGrande, R.id.rbAOrdenCuestionariosFechaCreacion,
				R.id.rbAOrdenPreguntasTipo, R.id.cbAMoverseAlFinal, R.id.cbATecladoNumerico }) {
			a.findViewById(iVista).performClick();
		}
		assertEquals(s(R.string.a_teclado_numerico_automatico_info_off), texto(a, R.id.tvATecladoNumericoInfo));
		menuItem(a, R.id.a_menu_guardar);
		assertEquals(s(R.string.a_mensaje_guardado), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());

		// Las listas, el tamaño de las imágenes y el teclado del examen los siguen
		ListaCuestionariosActivity lc = boton(menu, R.id.btMPCuestionarios, ListaCuestionariosActivity.class);
		ListView lv = (ListView) lc.findViewById(R.id.lvLCFila);
		// Ordering by creation date puts Zoología first, although Arte sorts before it by name.
		assertEquals("Zoología", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tvRLCNombre)).getText().toString());
		tocar(lv, 0);
		ListaPreguntasActivity lp = siguiente(lc, ListaPreguntasActivity.class);
		lv = (ListView) lp.findViewById(R.id.lvLPFila);
		// Ordering by type puts the second question added at the top.
		assertEquals("Cinco más tres", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tvRLPPregunta)).getText().toString());
		tocar(lv, 0);
		EditarPreguntaActivity ep = siguiente(lp, EditarPreguntaActivity.class);
		// The large image size sets the view height to the height_imagen_grande dimension.
		assertEquals((int) ep.getResources().getDimension(R.dimen.height_imagen_grande),
				ep.findViewById(R.id.ivEPPregunta).getLayoutParams().height);
		ExamenActivity e = examen(menu);
		e.findViewById(R.id.btEVerdadero).performClick();
		e.findViewById(R.id.btESiguiente).performClick();
		// examen() orders by creation date, so "A es verdad" comes first and is answered with
		// Verdadero. With the setting off, the numeric answer of the next question leaves the
		// keyboard outside the number class.
		assertEquals("Cinco más tres", texto(e, R.id.tvEPregunta));
		assertNotEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) e.findViewById(R.id.etERespuesta)).getInputType() & InputType.TYPE_MASK_CLASS);

		// Y tras volver a arrancar
		Variables.G_TAMANO_IMAGENES = Variables.LC_ORDEN = Variables.LP_ORDEN = 0;
		Variables.E_MOVERSE_AL_FINAL = Variables.E_TECLADO_NUMERICO = 1;
		// The statics were set to values unlike the saved ones, so the asserts can only pass if
		// onCreate reloads them: size 2, creation order 1, type order 2, and both switches 0.
		menu();
		assertEquals(2, Variables.G_TAMANO_IMAGENES);
		assertEquals(1, Variables.LC_ORDEN);
		assertEquals(2, Variables.LP_ORDEN);
		assertEquals(0, Variables.E_MOVERSE_AL_FINAL);
		assertEquals(0, Variables.E_TECLADO_NUMERICO);
	}

	@Test
	public void conElTecladoNumericoUnaRespuestaNumericaLoAbre() {
		dh.mAnadirCuestionario("Mates", -1);
		dh.mAnadirPregunta(3, "Cinco más tres", "8", "", "", "", 1, "", dh.mObtenerIdUltimoCuestionario(), -1);
		ExamenActivity e = examen(menu);
		// With the default setting on, the numeric answer "8" gives the number keyboard class.
		assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) e.findViewById(R.id.etERespuesta)).getInputType() & InputType.TYPE_MASK_CLASS);
	}

	@Test
	public void salirSinGuardarDescartaLosCambios() {
		AjustesActivity a = boton(menu, R.id.btMPAjustes, AjustesActivity.class);
		a.findViewById(R.id.rbATamanoPequeno).performClick();
		menuItem(a, android.R.id.home);
		assertTrue(a.isFinishing());
		// 1 is the default size; the same value after menu() shows the small size never reached
		// the database.
		assertEquals(1, Variables.G_TAMANO_IMAGENES);
		menu();
		assertEquals(1, Variables.G_TAMANO_IMAGENES);
	}

	@Test
	public void informacionConVersionYEnlaces() {
		InformacionActivity i = boton(menu, R.id.btMPInformacion, InformacionActivity.class);
		assertEquals("Pepapp 1.0", texto(i, R.id.tvINombreAplicacion));
		i.findViewById(R.id.tvIAgradecimiento1).performClick();
		Intent iWeb = shadowOf(i).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, iWeb.getAction());
		assertEquals(s(R.string.i_web_agradecimiento_1), iWeb.getDataString());
		i.findViewById(R.id.tvIAgradecimiento2).performClick();
		assertEquals(s(R.string.i_web_agradecimiento_2), shadowOf(i).getNextStartedActivity().getDataString());
	}

	@Test
	public void elSeguimientoDeUsoNoFallaEnNingunaPantalla() {
		// Built directly rather than from a menu button, then taken through pause, stop and
		// destroy after the call, so teardown after tracking is exercised too.
		ActivityController<InformacionActivity> c = Robolectric.buildActivity(InformacionActivity.class).setup();
		c.get().mAnalyticsTracking("unlock", 1L);
		c.pause().stop().destroy();
	}
}
