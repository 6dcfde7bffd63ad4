/*
 * Shows the summary of an exam that has just ended. The counts and duration come from the intent
 * extras, while the questionnaire names come from the static Variables.CUESTIONARIOS_DEL_EXAMEN.
 * Each value is written after its label by mMostrarDato. The correct button opens CorregirActivity
 * and finishes this screen, and an exam flagged as demo-ended opens the unlock dialog on top.
 */
package com.evtatia.pepapp;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

//*********************************************************************************************
//Resultado del examen que acaba de terminar (datos enviados por ExamenActivity.mGenerarPregunta).
//Desde aquí se abre la corrección del examen.
//*********************************************************************************************
public class ResultadoExamenActivity extends EvtaTiaBaseActivity {

	Metodos wsMetodos = new Metodos();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.activity_resultado_examen);
		wsMetodos.mMostrarOverflowMenu(this);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Bundle getters return 0 or false for an absent key, so a count missing from the intent
		// shows as 0 and the demo dialog stays closed.
		Bundle b = getIntent().getExtras();
		mMostrarDato(R.id.tvRECuestionarios, R.string.re_cuestionarios, Variables.CUESTIONARIOS_DEL_EXAMEN);
		mMostrarDato(R.id.tvRETotalPreguntas, R.string.re_total_preguntas, String.valueOf(b.getInt("EXAMEN_TOTAL_PREGUNTAS")));
		mMostrarDato(R.id.tvREPreguntasContestadas, R.string.re_preguntas_contestadas, String.valueOf(b.getInt("EXAMEN_PREGUNTAS_CONTESTADAS")));
		mMostrarDato(R.id.tvREAciertos, R.string.re_aciertos, String.valueOf(b.getInt("EXAMEN_ACIERTOS")));
		mMostrarDato(R.id.tvREFallos, R.string.re_fallos, String.valueOf(b.getInt("EXAMEN_FALLOS")));
		mMostrarDato(R.id.tvRESinTiempo, R.string.re_sin_tiempo, String.valueOf(b.getInt("EXAMEN_SIN_TIEMPO")));
		// The duration is a long in milliseconds; an exam whose clock never advanced is shown
		// ending in " 00:00", as the exam tests check.
		mMostrarDato(R.id.tvREDuracion, R.string.re_duracion, wsMetodos.mConvertirMiliSegundosATiempo(b.getLong("EXAMEN_DURACION")));

		findViewById(R.id.btRECorregir).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Como el resto del examen, esta pantalla da paso a la siguiente y se cierra
				startActivity(new Intent(ResultadoExamenActivity.this, CorregirActivity.class));
				finish();
			}
		});

		// Examen cortado por no tener licencia: ofrecemos desbloquear
		if (b.getBoolean("EXAMEN_FINAL_MODO_DEMO")) {
			mDialogoDesbloquear(this);
		}
	}

	/**
	 * Joins the label resource and the value with one space; for example, re_aciertos and "3" give
	 * the label text followed by " 3".
	 */
	private void mMostrarDato(int iIdVista, int iIdTexto, String sValor) {
		((TextView) findViewById(iIdVista)).setText(getString(iIdTexto) + " " + sValor);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Variables.mHelper != null) {
			Variables.mHelper.handleActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The up arrow behaves like Back, and super is still called afterwards.
			case android.R.id.home: onBackPressed(); break;
			default: break;
		}
		return super.onOptionsItemSelected(item);
	}
}
