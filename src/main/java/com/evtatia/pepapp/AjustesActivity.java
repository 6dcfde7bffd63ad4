/*
 * Lets the user edit five settings (image size, questionnaire list order, question list order,
 * automatic scroll to the end and automatic numeric keyboard) on local copies of the global values
 * in Variables. onCreate copies the globals into the int fields and calls the mMostrar methods to
 * check the matching controls. eClick changes one field per click. Only the save menu item copies
 * the fields back to Variables, persists them through dh and returns RESULT_OK. Leaving any other
 * way keeps the globals unchanged and the result RESULT_CANCELED, and the database opened in
 * onCreate is closed in onDestroy.
 */
package com.evtatia.pepapp;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

public class AjustesActivity extends EvtaTiaBaseActivity {

	Metodos wsMetodos = new Metodos();

	/**
	 * Opened for writing in onCreate and closed in onDestroy, so it stays valid for the save
	 * action in between.
	 */
	DatabaseAdapter dh;

	RadioButton rbATamanoPequeno;
	RadioButton rbATamanoMediano;
	RadioButton rbATamanoGrande;

	RadioButton rbAOrdenCuestionariosNombre;
	RadioButton rbAOrdenCuestionariosFechaCreacion;

	RadioButton rbAOrdenPreguntasNombre;
	RadioButton rbAOrdenPreguntasFechaCreacion;
	RadioButton rbAOrdenPreguntasTipo;

	CheckBox cbAMoverseAlFinal;
    TextView tvAMoverseAlFinalInfo;

    CheckBox cbATecladoNumerico;
    TextView tvATecladoNumericoInfo;
    
	/**
	 * Pending values that the rest of the app does not see until saved. Sizes use 0 for small, 1
	 * for medium and 2 for large, the list orders use the index of their radio button, and the two
	 * checkbox options use 1 for on and 0 for off.
	 */
	int iTamanoImagenes = 0;
	int iOrdenListaCuestionarios = 0;
	int iOrdenListaPreguntas = 0;
	int iMoverseAlFinal = 0;
	int iTecladoNumerico = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Fija el Stream de audio predeterminado
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Devuelve el resultado a la Activity padre
		this.setResult(RESULT_CANCELED);

		// Muestra la Activity
		setContentView(R.layout.activity_ajustes);

		wsMetodos.mMostrarOverflowMenu(this);

		// Activa el botón "home" o "up" (arriba atrás) en el action bar
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Referencia los controles
		rbATamanoPequeno = (RadioButton) findViewById(R.id.rbATamanoPequeno);
		rbATamanoMediano = (RadioButton) findViewById(R.id.rbATamanoMediano);
		rbATamanoGrande = (RadioButton) findViewById(R.id.rbATamanoGrande);

		rbAOrdenCuestionariosNombre = (RadioButton) findViewById(R.id.rbAOrdenCuestionariosNombre);
		rbAOrdenCuestionariosFechaCreacion = (RadioButton) findViewById(R.id.rbAOrdenCuestionariosFechaCreacion);

		rbAOrdenPreguntasNombre = (RadioButton) findViewById(R.id.rbAOrdenPreguntasNombre);
		rbAOrdenPreguntasFechaCreacion = (RadioButton) findViewById(R.id.rbAOrdenPreguntasFechaCreacion);
		rbAOrdenPreguntasTipo = (RadioButton) findViewById(R.id.rbAOrdenPreguntasTipo);

		cbAMoverseAlFinal = (CheckBox) findViewById(R.id.cbAMoverseAlFinal);
        tvAMoverseAlFinalInfo = (TextView) findViewById(R.id.tvAMoverseAlFinalInfo);

        cbATecladoNumerico = (CheckBox) findViewById(R.id.cbATecladoNumerico);
        tvATecladoNumericoInfo = (TextView) findViewById(R.id.tvATecladoNumericoInfo);

		// Captura los eventos en las etiquetas
		rbATamanoPequeno.setOnClickListener(eClick);
		rbATamanoMediano.setOnClickListener(eClick);
		rbATamanoGrande.setOnClickListener(eClick);

		rbAOrdenCuestionariosNombre.setOnClickListener(eClick);
		rbAOrdenCuestionariosFechaCreacion.setOnClickListener(eClick);

		rbAOrdenPreguntasNombre.setOnClickListener(eClick);
		rbAOrdenPreguntasFechaCreacion.setOnClickListener(eClick);
		rbAOrdenPreguntasTipo.setOnClickListener(eClick);

		cbAMoverseAlFinal.setOnClickListener(eClick);
		
		cbATecladoNumerico.setOnClickListener(eClick);

		// Inicializa la base de datos
		dh = new DatabaseAdapter(this);
		// Opened for writing because saving calls mActualizarConfiguracionA on this same adapter.
		dh.mAbrirBdParaEscritura();

		// Obtiene las variables globales y las guarda en las variables de la Activity.
		// Las mostraremos si el usuario cambia de opinión.
		iTamanoImagenes = Variables.G_TAMANO_IMAGENES;
		iOrdenListaCuestionarios = Variables.LC_ORDEN;
		iOrdenListaPreguntas = Variables.LP_ORDEN;
		iMoverseAlFinal = Variables.E_MOVERSE_AL_FINAL;
		iTecladoNumerico = Variables.E_TECLADO_NUMERICO;
		
		// These calls must come after the findViewById assignments and the copies of the globals
		// above, since they read both. A stored value outside the handled cases leaves every radio
		// button of that group unchecked.
		mMostrarTamanoImagenes();
		mMostrarOrdenListaCuestionarios();
		mMostrarOrdenListaPreguntas();
		mMostrarMoverseAlFinal();
		mMostrarTecladoNumerico();

	}

	/** Escucha el evento click en los RadioButton y CheckBox */
	View.OnClickListener eClick = new View.OnClickListener() {
		public void onClick(View v) {
			// Radio cases only store the index and make no mMostrar call. Checkbox cases also call
			// their mMostrar method, because the info text below each box must change with it.
			switch (v.getId()) {
				case R.id.rbATamanoPequeno:
					iTamanoImagenes = 0;
					break;
				case R.id.rbATamanoMediano:
					iTamanoImagenes = 1;
					break;
				case R.id.rbATamanoGrande:
					iTamanoImagenes = 2;
					break;
				case R.id.rbAOrdenCuestionariosNombre:
					iOrdenListaCuestionarios = 0;
					break;
				case R.id.rbAOrdenCuestionariosFechaCreacion:
					iOrdenListaCuestionarios = 1;
					break;
				case R.id.rbAOrdenPreguntasNombre:
					iOrdenListaPreguntas = 0;
					break;
				case R.id.rbAOrdenPreguntasFechaCreacion:
					iOrdenListaPreguntas = 1;
					break;
				case R.id.rbAOrdenPreguntasTipo:
					iOrdenListaPreguntas = 2;
					break;
				case R.id.cbAMoverseAlFinal:
					CheckBox cbMoverseAlFinal = (CheckBox) v;
					// isChecked already holds the new state when onClick runs. Ticking an unticked
					// box gives iMoverseAlFinal = 1 and the "on" info text, and unticking it gives
					// 0 and the "off" text.
					if (cbMoverseAlFinal.isChecked())
					{
						iMoverseAlFinal = 1;
					}
					else
					{
						iMoverseAlFinal = 0;
					}
					mMostrarMoverseAlFinal();
					break;
				case R.id.cbATecladoNumerico:
					CheckBox cbTecladoNumerico = (CheckBox) v;
					if (cbTecladoNumerico.isChecked())
					{
						iTecladoNumerico = 1;
					}
					else
					{
						iTecladoNumerico = 0;
					}
					mMostrarTecladoNumerico();
					break;
			}
		}
	};

	private void mMostrarTamanoImagenes()
	{
		// Example: iTamanoImagenes = 1 checks rbATamanoMediano. Any value other than 0, 1 or 2
		// changes no button.
		switch (iTamanoImagenes)
		{
		case 0:
			rbATamanoPequeno.setChecked(true);
			break;
		case 1:
			rbATamanoMediano.setChecked(true);
			break;
		case 2:
			rbATamanoGrande.setChecked(true);
			break;
		}

	}

	private void mMostrarOrdenListaCuestionarios()
	{
		// Only 0 and 1 are handled here, unlike the three cases for questions.
		switch (iOrdenListaCuestionarios)
		{
		case 0:
			rbAOrdenCuestionariosNombre.setChecked(true);
			break;
		case 1:
			rbAOrdenCuestionariosFechaCreacion.setChecked(true);
			break;
		}

	}

	private void mMostrarOrdenListaPreguntas()
	{
		switch (iOrdenListaPreguntas)
		{
		case 0:
			rbAOrdenPreguntasNombre.setChecked(true);
			break;
		case 1:
			rbAOrdenPreguntasFechaCreacion.setChecked(true);
			break;
		case 2:
			rbAOrdenPreguntasTipo.setChecked(true);
			break;
		}

	}

	private void mMostrarMoverseAlFinal()
	{
		// Any value other than 1 counts as off. For example, 0 or 2 unchecks the box and shows the
		// "off" text.
		if (iMoverseAlFinal == 1)
		{
			cbAMoverseAlFinal.setChecked(true);
            tvAMoverseAlFinalInfo.setText(R.string.a_desplazamiento_automatico_info_on);
		}
		else
		{
			cbAMoverseAlFinal.setChecked(false);
            tvAMoverseAlFinalInfo.setText(R.string.a_desplazamiento_automatico_info_off);
		}

	}

	private void mMostrarTecladoNumerico()
	{
		// Same rule as mMostrarMoverseAlFinal: only 1 means on, and the info text always matches
		// the box.
		if (iTecladoNumerico == 1)
		{
			cbATecladoNumerico.setChecked(true);
            tvATecladoNumericoInfo.setText(R.string.a_teclado_numerico_automatico_info_on);
		}
		else
		{
			cbATecladoNumerico.setChecked(false);
            tvATecladoNumericoInfo.setText(R.string.a_teclado_numerico_automatico_info_off);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_ajustes, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy()
	{
		// Libera la base de datos
		dh.mCerrarBd();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case android.R.id.home:
			// Respond to the action bar's Up/Home button
			onBackPressed();
			break;
		case R.id.a_menu_guardar:
			// Guarda los ajustes en las variables globales y en la base de datos
			Variables.G_TAMANO_IMAGENES = iTamanoImagenes;
			Variables.LC_ORDEN = iOrdenListaCuestionarios;
			Variables.LP_ORDEN = iOrdenListaPreguntas;
			Variables.E_MOVERSE_AL_FINAL = iMoverseAlFinal;
			Variables.E_TECLADO_NUMERICO = iTecladoNumerico;
			// The globals are set on the lines above first, and this update call receives no
			// values of its own.
			dh.mActualizarConfiguracionA();
			// The confirmation is shown before the Activity closes, so it uses the application
			// context, which outlives this Activity.
			wsMetodos.mToastNotification(getApplicationContext(), getString(R.string.a_mensaje_guardado), false, 2);
			// Devuelve a la Activity padre que se ha guardado
			setResult(RESULT_OK);
			// Cierra la Actividad
			onBackPressed();
			break;
		}

		// Saving and Home both close the Activity, but the method still returns the superclass
		// result rather than consuming the event itself.
		return super.onOptionsItemSelected(item);
	}
}
