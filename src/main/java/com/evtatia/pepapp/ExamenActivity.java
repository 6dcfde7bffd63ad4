package com.evtatia.pepapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;

//************************************************************************************************************
//																											*
//	CLASE ExamenActivity																					*
//																											*
//************************************************************************************************************
public class ExamenActivity extends EvtaTiaBaseActivity {
	
    //vistas
    EditText etERespuesta, etECorrecta;
	TextView tvECuestionario, tvEVidas, tvETiempoExamen, tvEPregunta, tvEPreguntasXY, tvEExplicacion, tvETiempoResponder;
	Button btERespuestaA, btERespuestaB, btERespuestaC, btERespuestaD, btESiguiente, 
	btEVerdadero, btEFalso, btEComprobar, btESinTiempo;
	
	ImageView ivEPregunta, ivEExplicativa;
	
	LinearLayout llEInformacion, llEInformacionFila1, llEInformacionFila2, llEExamen, 
	llEPregunta, llEImagenPregunta, llEBotonesRespuestasABCD, llERespuestaCorta, llEBotonesVerdaderoFalso, 
	llEBotonComprobar, llEExplicacion, llEImagenExplicativa, llEBotonSiguiente;
	
	ScrollView svEExamen;
	
	Chronometer cDuracion;
	
	//otros
	Metodos wsMetodos = new Metodos();
	DatabaseAdapter dh;
	Cursor cExamen = null;
	
	int iPreguntaActual = 0;
	int iAciertos = 0, iFallos = 0,iSinTiempo=0;
	/**
	 * CE_VIDAS 0 means unlimited lives, and then iVidas is never decremented.
	 */
	int iVidas = Variables.CE_VIDAS;
	/**
	 * lTiempoExamen and lTiempoResponder hold the ms left at the last tick. lTiempoResponder 0
	 * means expired, or start a full time.
	 */
	long lTiempoExamen = Variables.CE_TIEMPO_DEL_EXAMEN, //milisegundos
		lTiempoResponder = Variables.CE_TIEMPO_PARA_RESPONDER, //milisegundos
		lDuracion = 0; //milisegundos
	
	boolean bFinalModoDemo = false;
	
	int iTipoPregunta = 0;
	boolean bTextoExacto = false;
	
	boolean bEnPausa = false;
	boolean bExamenTerminado = false, bEsperandoSiguiente = false;
	
	//temporizadores
	CuentaAtrasTiempoExamen tTiempoExamen;
	CuentaAtrasTiempoResponder tTiempoResponder;
	
	//imagenes
	Drawable dImagenRespuestaBien=null, dImagenRespuestaBienAzul=null, dImagenRespuestaMal=null, dImagenRespuestaElegida=null, dImagenInfinitoMini=null;

	//intervalos de los temporizadores
	long lIntervaloMiliSecsTiempoResponder = 100, 	//10 centecimas de segundo
		lSegundoMiliSecsTiempoResponder = 1000, 	//1000 milisegundos
		lIntervaloMiliSecsTiempoExamen = 1000,		//1000 milisegundos
		lMinutoMiliSecsTiempoExamen = 60000;		//1 minuto
	
	//resultado (para guardar en la base de datos)
	int iResultadoIdPregunta = 0;
	String sResultadoPregunta = "", sRespuestaCorrecta = "", sResultadoExplicacion = "", sTuRespuesta = "";
	int iResultadoResultado = 0; //0=mal, 1=bien
	
	//imagen de la pregunta
	String sRutaImagenPregunta = "", sRutaImagenExplicativa = "";
	
	ArrayList<String> alRespuestas;
	ArrayList<String> alRespuestasCorrectas;
	
	
	//************************************************************************************************************
	//																											*
	//	FUNCION onCreate														 								*
	//																											*
	//************************************************************************************************************
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Cambiar el stream de sonido sobre el que trabaja el volumen del dispositivo,
		// con el fin de conseguir que el volumen de los sonidos generados de esta activity 
		// se ajusten a través de los botones de volumen del dispositivo.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// Stays cancelled unless the exam reaches the result screen or leaves through
		// mIrMenuPrincipal, which both set RESULT_OK.
		setResult(Activity.RESULT_CANCELED);
		
		setContentView(R.layout.activity_examen);

		wsMetodos.mMostrarOverflowMenu(this);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);

        
		//obtenemos el identificador de las vistas
		llEInformacion = (LinearLayout)findViewById(R.id.llEInformacion);
		llEInformacionFila1 = (LinearLayout)findViewById(R.id.llEInformacionFila1);
		llEInformacionFila2 = (LinearLayout)findViewById(R.id.llEInformacionFila2);
		svEExamen = (ScrollView)findViewById(R.id.svEExamen);
		
		llEExamen = (LinearLayout)findViewById(R.id.llEExamen);
		llEPregunta = (LinearLayout)findViewById(R.id.llEPregunta);
		llEImagenPregunta = (LinearLayout)findViewById(R.id.llEImagenPregunta);
		llEBotonesRespuestasABCD = (LinearLayout)findViewById(R.id.llEBotonesRespuestasABCD);
		llERespuestaCorta = (LinearLayout)findViewById(R.id.llERespuestaCorta);
		llEBotonesVerdaderoFalso = (LinearLayout)findViewById(R.id.llEBotonesVerdaderoFalso);
		llEBotonComprobar = (LinearLayout)findViewById(R.id.llEBotonComprobar);
		llEExplicacion = (LinearLayout)findViewById(R.id.llEExplicacion);
		llEImagenExplicativa = (LinearLayout)findViewById(R.id.llEImagenExplicativa);
		llEBotonSiguiente = (LinearLayout)findViewById(R.id.llEBotonSiguiente);
		
		tvETiempoExamen = (TextView) this.findViewById(R.id.tvETiempoExamen);
		tvECuestionario = (TextView) this.findViewById(R.id.tvECuestionario);
		tvEPreguntasXY = (TextView) this.findViewById(R.id.tvEPreguntasXY);
		tvETiempoResponder = (TextView) this.findViewById(R.id.tvETiempoResponder);
		tvEVidas = (TextView) this.findViewById(R.id.tvEVidas);
		tvEPregunta = (TextView) this.findViewById(R.id.tvEPregunta);
		ivEPregunta = (ImageView) this.findViewById(R.id.ivEPregunta);
		btERespuestaA = (Button) this.findViewById(R.id.btERespuestaA);
		btERespuestaB = (Button) this.findViewById(R.id.btERespuestaB);
		btERespuestaC = (Button) this.findViewById(R.id.btERespuestaC);
		btERespuestaD = (Button) this.findViewById(R.id.btERespuestaD);
		etERespuesta = (EditText) this.findViewById(R.id.etERespuesta);
		etECorrecta = (EditText) this.findViewById(R.id.etECorrecta);

		btEVerdadero = (Button) this.findViewById(R.id.btEVerdadero);
		btEFalso = (Button) this.findViewById(R.id.btEFalso);
		btEComprobar = (Button) this.findViewById(R.id.btEComprobar);
		btESiguiente = (Button) this.findViewById(R.id.btESiguiente);
		tvEExplicacion = (TextView) this.findViewById(R.id.tvEExplicacion);
		ivEExplicativa = (ImageView) this.findViewById(R.id.ivEExplicativa);
		
		btESinTiempo = (Button) this.findViewById(R.id.btESinTiempo);
		
		//asignamos los listener correspondientes		
		btERespuestaA.setOnClickListener(eClick); 
		btERespuestaB.setOnClickListener(eClick); 
		btERespuestaC.setOnClickListener(eClick); 
		btERespuestaD.setOnClickListener(eClick); 
		btEComprobar.setOnClickListener(eClick);
		btEVerdadero.setOnClickListener(eClick);
		btEFalso.setOnClickListener(eClick);
		btESiguiente.setOnClickListener(eClick);

		etERespuesta.setOnKeyListener(eEnter);
		
		//ajustar el tamaño de los imageview
		wsMetodos.mAjustarTamanoImageView(getApplicationContext(), ivEPregunta);
		wsMetodos.mAjustarTamanoImageView(getApplicationContext(), ivEExplicativa);

		//leemos las imagenes que son usadas en las respuestas
		dImagenRespuestaBien = getResources().getDrawable(R.drawable.imagen_bien);
		dImagenRespuestaBienAzul = getResources().getDrawable(R.drawable.imagen_bien_azul);
		dImagenRespuestaMal = getResources().getDrawable(R.drawable.imagen_mal);
		dImagenRespuestaElegida = getResources().getDrawable(R.drawable.imagen_elegir);
		dImagenInfinitoMini = getResources().getDrawable(R.drawable.imagen_infinito_mini);

		//comprobamos la información extra que hay que mostrar
		if (Variables.CE_TIEMPO_DEL_EXAMEN == 0)
			tvETiempoExamen.setVisibility(View.GONE);
		// Zero means no per-question limit. The infinity icon replaces the right drawable and
		// keeps the left one; lives below work the same way.
		if (Variables.CE_TIEMPO_PARA_RESPONDER == 0)
			tvETiempoResponder.setCompoundDrawablesWithIntrinsicBounds(tvETiempoResponder.getCompoundDrawables()[0], null, dImagenInfinitoMini, null);
		if (Variables.CE_VIDAS == 0)
			tvEVidas.setCompoundDrawablesWithIntrinsicBounds(tvEVidas.getCompoundDrawables()[0], null, dImagenInfinitoMini, null);
		if (! Variables.CE_OPCIONES[1])
			tvECuestionario.setVisibility(View.INVISIBLE);
		
		//si no se puede ver ninguna información, ocultamos la primera fila de información
		if (!Variables.CE_OPCIONES[1] && Variables.CE_TIEMPO_DEL_EXAMEN == 0){
			llEInformacionFila1.setVisibility(View.GONE);
		}


		iPreguntaActual = 0;
		bExamenTerminado = false;
		
    	//Generar el examen
    	dh = new DatabaseAdapter(this);
    	dh.mAbrirBdParaEscritura();
    	// The cursor is walked forward once, one row per question. Its count is the exam length
    	// shown as X/Y.
    	cExamen = dh.mGenerarExamen();
    	
    	//generamos la primera pregunta
    	mGenerarPregunta();
    	
		//(re)establecemos el tiempo inicial
		cDuracion = new Chronometer(this);
		// lDuracion is 0 here, so counting starts now. A non-zero value moves the base that far
		// into the past.
		cDuracion.setBase(SystemClock.elapsedRealtime() + lDuracion);
		cDuracion.start();

		//tiempo del examen
		mIniciarTiempoExamen(true);
	} //fin de onCreate
	
	
	//************************************************************************************************************
	//																											*
	//	FUNCION onBackPressed																					*
	//																											*
	//************************************************************************************************************
	@Override
	public void onBackPressed() {
		if (bExamenTerminado) {
			//si el examen ya se ha terminado, salir
			mIrMenuPrincipal();
		} else {
			//pausar cronómetros
			cDuracion.stop();
			// Saved as base minus now, so while the exam runs it is negative: after 90 s it is
			// about -90000. Resuming with setBase(now + lDuracion) puts the base 90 s back, so the
			// clock continues from 1:30.
			lDuracion = cDuracion.getBase() - SystemClock.elapsedRealtime();
			// Timers exist only when their limit is non-zero, so each cancel carries the same
			// check.
			if(Variables.CE_TIEMPO_DEL_EXAMEN != 0){
				tTiempoExamen.cancel();
			}
			if(Variables.CE_TIEMPO_PARA_RESPONDER != 0){
				tTiempoResponder.cancel();
			}

			//ocultar pregunta
			llEExamen.setVisibility(View.GONE);
			// Set before the dialog shows. The dialog takes window focus, and onWindowFocusChanged
			// must not open a second dialog.
			bEnPausa = true;

	        //preguntar si salimos o seguimos
			AlertDialog.Builder bDialogo = new AlertDialog.Builder(this);
			bDialogo.setTitle(R.string.e_aviso_atras_titulo);
			bDialogo.setMessage(R.string.e_aviso_atras_mensaje);
			// Not cancelable, so the exam stays paused until one button is chosen.
			bDialogo.setCancelable(false);
			bDialogo.setPositiveButton(R.string.e_aviso_atras_positive, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					//reanudar el cronómetro
					 cDuracion.setBase(SystemClock.elapsedRealtime() + lDuracion);
					 cDuracion.start();
					 // The base now holds the time so far: the end of the exam works it out again
					 lDuracion = 0;
					 
					//reanuda el tiempo
					if(Variables.CE_TIEMPO_DEL_EXAMEN != 0){
						 // Resumes from lTiempoExamen, the ms left at the last tick, not from the
						 // full exam time.
						 mIniciarTiempoExamen(false);
					}
					// The answer timer is not running once the question has been checked, so it
					// restarts only while bEsperandoSiguiente is false.
					if(Variables.CE_TIEMPO_PARA_RESPONDER != 0 && bEsperandoSiguiente == false)
						mIniciarTiempoResponder();
					
					//mostrar pregunta
					llEExamen.setVisibility(View.VISIBLE);
					bEnPausa = false;					 
				   dialog.cancel();
				}
			});
			bDialogo.setNeutralButton(R.string.e_aviso_atras_neutral, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                	bEnPausa = false;
                	
					// Set before the forced check, so the result row is saved with the
					// finished-exam text and the next btESiguiente click opens the result screen.
					bExamenTerminado = true;
					//comprobar la pregunta
					if (!bEsperandoSiguiente)
						mForzarComprobarPregunta();
					//pasamos a la siguiente pregunta
					if (Variables.CE_OPCIONES[0])						
						btESiguiente.performClick();
                    dialog.cancel();
                }
            });
			bDialogo.show();
		}
	}//fin de onBackPressed
	
	/**
	 * bIniciar true starts the full exam time. CE_TIEMPO_DEL_EXAMEN is in minutes, so 30 gives
	 * 1,800,000 ms. False resumes from lTiempoExamen. A new CountDownTimer is built each time,
	 * since start() always counts from the length given to its constructor.
	 */
	private void mIniciarTiempoExamen(boolean bIniciar){
		if(Variables.CE_TIEMPO_DEL_EXAMEN != 0){
			if (bIniciar)
				tTiempoExamen = new CuentaAtrasTiempoExamen(Variables.CE_TIEMPO_DEL_EXAMEN * lMinutoMiliSecsTiempoExamen,
																			lIntervaloMiliSecsTiempoExamen);
			else
				tTiempoExamen = new CuentaAtrasTiempoExamen(lTiempoExamen,
																			lIntervaloMiliSecsTiempoExamen);
			tTiempoExamen.start();
		}
	}
	
	/**
	 * lTiempoResponder 0 starts a full answer time. CE_TIEMPO_PARA_RESPONDER is in seconds, so 20
	 * gives 20,000 ms. Any other value continues from the ms left at the last tick, as after a
	 * pause or a refused check.
	 */
	private void mIniciarTiempoResponder(){
	    //temporizadores [debe ejecutarse cada vez que se llame a mGenerarPregunta()]
		if(Variables.CE_TIEMPO_PARA_RESPONDER != 0){
			if (lTiempoResponder == 0)
				tTiempoResponder = new CuentaAtrasTiempoResponder(Variables.CE_TIEMPO_PARA_RESPONDER * lSegundoMiliSecsTiempoResponder, 
																				lIntervaloMiliSecsTiempoResponder);
			else
				tTiempoResponder = new CuentaAtrasTiempoResponder(lTiempoResponder, 
																					lIntervaloMiliSecsTiempoResponder);
			tTiempoResponder.start();
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Losing window focus mid-exam pauses through the same dialog as Back. bEnPausa keeps the
		// dialog's own focus change from reopening it.
		if (! hasFocus && bEnPausa == false && bExamenTerminado == false){
			onBackPressed();
		}
	}
	
	private void mIrMenuPrincipal(){
		mPararLosTemporizadores();
		setResult(Activity.RESULT_OK);
	    finish();		
	}
	
	@Override
	protected void onDestroy() {
		// Sin temporizadores en marcha nada vuelve a leer el examen: se liberan el cursor y la base de datos
		if (tTiempoExamen != null) tTiempoExamen.cancel();
		if (tTiempoResponder != null) tTiempoResponder.cancel();
		if (cExamen != null) cExamen.close();
		dh.mCerrarBd();
		super.onDestroy();
	}

	private void mPararLosTemporizadores(){	
		//paramos los cronometros
		if (Variables.CE_TIEMPO_DEL_EXAMEN != 0)
			tTiempoExamen.cancel();
		if (Variables.CE_TIEMPO_PARA_RESPONDER != 0)
			tTiempoResponder.cancel();
		cDuracion.stop();
	}
	
	
	
	//************************************************************************************************************
	//																											*
	//	FUNCION mGenerarPregunta																				*
	//																											*
	//************************************************************************************************************
	private void mGenerarPregunta()
	{
		
		// Without a licence the exam stops before the 51st question. bFinalModoDemo is passed to
		// the result screen.
		if(Variables.TIENE_LICENCIA == false && iPreguntaActual >= 50)
		{
			bExamenTerminado = true;
			bFinalModoDemo = true;
		}
		
	    //comprobamos que todavía hay vidas
		if (Variables.CE_VIDAS != 0 && iVidas == 0)
		{
			bExamenTerminado = true;
		}

		if (bExamenTerminado)
		{
			//calcular la duración del examen si no se ha calculado
			if (lDuracion == 0)
				lDuracion = cDuracion.getBase() - SystemClock.elapsedRealtime();
		    
			// Elapsed time is stored as base minus now and so arrives negative: -125000 becomes
			// 125000 ms for the result screen.
			if (lDuracion < 0)
				lDuracion *= -1;
			
			//ir a la actividad resultado examen
		    Intent iResultadoExamen = new Intent(this, ResultadoExamenActivity.class);
		    Bundle b = new Bundle();
		    b.putInt("EXAMEN_TOTAL_PREGUNTAS", cExamen.getCount());
		    // Questions shown, counting the current one. This can be below the total when lives,
		    // time, the demo limit or leaving ended the exam.
		    b.putInt("EXAMEN_PREGUNTAS_CONTESTADAS", iPreguntaActual);
		    b.putInt("EXAMEN_ACIERTOS", iAciertos);
		    b.putInt("EXAMEN_FALLOS", iFallos);
		    b.putInt("EXAMEN_SIN_TIEMPO", iSinTiempo);
		    b.putLong("EXAMEN_DURACION", lDuracion);
		    b.putBoolean("EXAMEN_FINAL_MODO_DEMO", bFinalModoDemo);
		    iResultadoExamen.putExtras(b); //Pone los datos extra
		    
		    startActivity(iResultadoExamen);

			mPararLosTemporizadores();
			
			setResult(Activity.RESULT_OK);
			
	    	//finalizar la actividad
	    	finish();
		}
		else
		{
			//cambiamos a negro la información
			tvETiempoResponder.setTextColor(Color.BLACK);
			
			//reiniciamos el botón sin tiempo
			btESinTiempo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			// btESinTiempo is the pressed view on a forced check. Its marks from the previous
			// question are cleared here, and it never takes clicks.
			btESinTiempo.setClickable(false);
			btESinTiempo.setTextColor(Color.BLACK);
			
			//limpiar
			btERespuestaA.setVisibility(View.VISIBLE);
			btERespuestaB.setVisibility(View.VISIBLE);
			btERespuestaC.setVisibility(View.VISIBLE);
			btERespuestaD.setVisibility(View.VISIBLE);
			
			// The right compound drawable is both the selection and the result mark. Clearing it
			// resets the multi-select state read through getCompoundDrawables()[2].
			btERespuestaA.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			btERespuestaB.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			btERespuestaC.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			btERespuestaD.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

			btERespuestaA.setClickable(true);
			btERespuestaB.setClickable(true);
			btERespuestaC.setClickable(true);
			btERespuestaD.setClickable(true);
			
			btERespuestaA.setTextColor(Color.BLACK);
			btERespuestaB.setTextColor(Color.BLACK);
			btERespuestaC.setTextColor(Color.BLACK);
			btERespuestaD.setTextColor(Color.BLACK);
			
			etERespuesta.setText("");
			etERespuesta.setEnabled(true);
			etERespuesta.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

			etECorrecta.setText("");
			etECorrecta.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			etECorrecta.setVisibility(View.GONE);
			
			btEVerdadero.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			btEFalso.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			btEFalso.setClickable(true);
			btEVerdadero.setClickable(true);
			btEVerdadero.setTextColor(Color.BLACK);
			btEFalso.setTextColor(Color.BLACK);

			ivEPregunta.setImageBitmap(null);
			ivEExplicativa.setImageBitmap(null);
			
			//la pregunta nueva todavía no se ha comprobado
			bEsperandoSiguiente = false;
	
	    	//pasar al siguiente registro de la lista
	        if (iPreguntaActual == 0)
	        	cExamen.moveToFirst();
	        else
	        	cExamen.moveToNext();
	        
	        // iPreguntaActual was 0 only before the first row, hence moveToFirst above. From here
	        // on it is the 1-based number of the question on screen.
	        iPreguntaActual ++;
	        
	        //cargar los datos del cursor correspondiente
		    int iIdCuestionario = cExamen.getInt(cExamen.getColumnIndexOrThrow("id_cuestionario"));
	        int iIdPregunta = cExamen.getInt(cExamen.getColumnIndexOrThrow("_id"));
		    // Both image paths are built from the two ids before anything is drawn.
		    // mMostrarImagenes(1) and (2) read them.
		    mCargarNombreImagenes(iIdCuestionario, iIdPregunta);
	        
		    iTipoPregunta = cExamen.getInt(cExamen.getColumnIndexOrThrow("id_tipo_pregunta"));
	        
		    //ocultamos imagenes, explicación y botón siguiente
		    llEImagenPregunta.setVisibility(View.GONE);
		    llEBotonSiguiente.setVisibility(View.GONE);
		    llEExplicacion.setVisibility(View.GONE);
		    llEImagenExplicativa.setVisibility(View.GONE);
	        
			//mostramos los elementos en función del tipo pregunta
			switch (iTipoPregunta)
			{
				// Types 2 and 3 need btEComprobar; types 1 and 4 are judged on the answer click
				// itself.
				case 1: //seleccionar una
					llEBotonesRespuestasABCD.setVisibility(View.VISIBLE);
					llERespuestaCorta.setVisibility(View.GONE);
					llEBotonesVerdaderoFalso.setVisibility(View.GONE);
					llEBotonComprobar.setVisibility(View.GONE);
					break;
				case 2: //seleccionar varias
					llEBotonesRespuestasABCD.setVisibility(View.VISIBLE);
					llERespuestaCorta.setVisibility(View.GONE);
					llEBotonesVerdaderoFalso.setVisibility(View.GONE);
					llEBotonComprobar.setVisibility(View.VISIBLE);
					break;
				case 3: //escribir respuesta
					llEBotonesRespuestasABCD.setVisibility(View.GONE);
					llERespuestaCorta.setVisibility(View.VISIBLE);
					llEBotonesVerdaderoFalso.setVisibility(View.GONE);
					llEBotonComprobar.setVisibility(View.VISIBLE);
					break;
				case 4: //verdadero o falso
					llEBotonesRespuestasABCD.setVisibility(View.GONE);
					llERespuestaCorta.setVisibility(View.GONE);
					llEBotonesVerdaderoFalso.setVisibility(View.VISIBLE);
					llEBotonComprobar.setVisibility(View.GONE);
					break;
			}

			//obtener las respuestas posibles
			alRespuestas = new ArrayList<String>();
			alRespuestasCorrectas = new ArrayList<String>();
			
			//respuestas posibles
			String sRA = cExamen.getString(cExamen.getColumnIndexOrThrow("respuesta_a"));
			// Empty answer columns are left out, so a question can have fewer than four options.
			if (! sRA.equalsIgnoreCase(""))
				alRespuestas.add(sRA);
			
			String sRB = cExamen.getString(cExamen.getColumnIndexOrThrow("respuesta_b"));
			if (! sRB.equalsIgnoreCase(""))
				alRespuestas.add(sRB);
			
			String sRC = cExamen.getString(cExamen.getColumnIndexOrThrow("respuesta_c"));
			if (! sRC.equalsIgnoreCase(""))
				alRespuestas.add(sRC);
			
			String sRD = cExamen.getString(cExamen.getColumnIndexOrThrow("respuesta_d"));
			if (! sRD.equalsIgnoreCase(""))
				alRespuestas.add(sRD);
			
			//cargar los campos con los datos del cursor
			tvEPregunta.setText(cExamen.getString(cExamen.getColumnIndexOrThrow("pregunta")));
			tvEExplicacion.setText(cExamen.getString(cExamen.getColumnIndexOrThrow("explicacion")));
			
			//mostrar las imagenes si existen
			mMostrarImagenes(1); //cargamos la imagen de la pregunta
			
			//rellenar la lista de respuestas
			switch (iTipoPregunta)
			{
				case 1:
				case 2:
					//cargar cuauntas respuestas son correctas
					int iNumeroRespuestasCorrectas = cExamen.getInt(cExamen.getColumnIndexOrThrow("numero_respuestas_correctas"));
					
					// The correct answers are always the first respuesta_a..c columns,
					// numero_respuestas_correctas of them. Only counts 1 to 3 fill the list, and
					// the checks read get(0), so at least one is required.
					switch (iNumeroRespuestasCorrectas)
					{
						case 1:
							//la primera respuesta es la correcta
							alRespuestasCorrectas.add(sRA);
							break;
						case 2:
							//la primera y segunda respuesta son correctas
							alRespuestasCorrectas.add(sRA);
							alRespuestasCorrectas.add(sRB);	
							break;
						case 3:
							//la primera, segunda y tercera respuesta son correctas
							alRespuestasCorrectas.add(sRA);
							alRespuestasCorrectas.add(sRB);
							alRespuestasCorrectas.add(sRC);
							break;
					} //fin de switch (iNumeroRespuestasCorrectas)
					
					//obtener respuestas de relleno
					if (alRespuestas.size() < 4)
						alRespuestas = dh.mObtenerRespuestasDeRelleno(alRespuestas, alRespuestasCorrectas, iIdCuestionario, iTipoPregunta);
					
					//mezclar las respuestas
					Collections.shuffle(alRespuestas);
					
					//si no hay 4 respuestas, se muestran las que haya
					if (alRespuestas.size() < 4){
			        	//notificación por pantalla
			        	wsMetodos.mToastNotification(getApplicationContext(), getString(R.string.e_pocas_reguntas), true, 2);
			        	
						//no se deja seleccionar la opción que no contenga nada
			        	btERespuestaA.setVisibility(View.GONE);
						btERespuestaB.setVisibility(View.GONE);
						btERespuestaC.setVisibility(View.GONE);
						btERespuestaD.setVisibility(View.GONE);
						
						for(int i = 0; i < alRespuestas.size(); i++) {
							switch (i) {
								case 0: 
									btERespuestaA.setVisibility(View.VISIBLE);
									btERespuestaA.setText(alRespuestas.get(0)); 
									break;
								case 1: 
									btERespuestaB.setVisibility(View.VISIBLE);
									btERespuestaB.setText(alRespuestas.get(1)); 
									break;
								case 2:
									btERespuestaC.setVisibility(View.VISIBLE);
									btERespuestaC.setText(alRespuestas.get(2));
									break;
								case 3:
									btERespuestaD.setVisibility(View.VISIBLE);
									btERespuestaD.setText(alRespuestas.get(3));
									break;
							}
						} // fin de for (iNumeroRespuestas)
					}else{
						//cargamos las opciones en los botones
						btERespuestaA.setText(alRespuestas.get(0)); 
						btERespuestaB.setText(alRespuestas.get(1)); 
						btERespuestaC.setText(alRespuestas.get(2));
						btERespuestaD.setText(alRespuestas.get(3));						
					}
					break;
				case 3:
					//cargar si la respuesta debe ser exacta
					if (sRA.equalsIgnoreCase(""))
					{
						bTextoExacto = true;
						//la respuesta correcta está en la respuesta b
						alRespuestasCorrectas.add(sRB);
						etECorrecta.setText(sRB);
					}
					else
					{
						bTextoExacto = false;
						//la respuesta correcta está en la respuesta a
						alRespuestasCorrectas.add(sRA);
						etECorrecta.setText(sRA);
					}
					
					//comprobar si tecla númerica está o no activa
					boolean bEsNumero;
					// Only the first correct text is tested. "3.5" or "-2" parse, but "7, siete"
					// does not, so an answer with alternatives keeps the text keyboard.
					try { 
						//comprobamos si el primer texto de las respuestas correctas es un número
						Double.valueOf(alRespuestasCorrectas.get(0).trim()).doubleValue(); 
						bEsNumero = true;
					} catch (Exception e) { bEsNumero = false; }
					
					//ajustamos el teclado
					if(Variables.E_TECLADO_NUMERICO == 1 && bEsNumero == true)	
						//teclado numérico
						etERespuesta.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
					else
						etERespuesta.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES); //por defecto
					
					//mostrar el teclado
					etERespuesta.requestFocus();
					mMostrarTeclado(etERespuesta);
					break;
				case 4:
					// respuesta_a holds "1" when Verdadero is right; anything else means Falso.
					alRespuestasCorrectas.add(sRA);
					break;
			} //fin de switch (iTipoPregunta)
			
			//actualizamos los campos informativos
	        mEstadisticasExamen(iIdCuestionario);

	        //reseteamos el tiempo para responder una pregunta
	        if(Variables.CE_TIEMPO_PARA_RESPONDER != 0){
	        	lTiempoResponder = 0;
				mIniciarTiempoResponder();
	        }
	        
			//deslizamos el scroll para que cargue el principio de la pantalla
	        Handler handler = new Handler();
			// Posted so the scroll runs after the visibility changes above have been laid out.
			handler.postDelayed(new Runnable() {
				   @Override
				   public void run() {
					   svEExamen.fullScroll(ScrollView.FOCUS_UP);
				   }
				}, 100);  
		} 
	} //fin de mGenerarPregunta

	
	
	//************************************************************************************************************
	//																											*
	//	FUNCION mComprobarPregunta																				*
	//																											*
	//************************************************************************************************************
	private void mComprobarPregunta(View v, boolean bComprobar){
	    //terminar el examen si se ha agotado el tiempo
	    if (Variables.CE_TIEMPO_DEL_EXAMEN != 0 && lTiempoExamen == 0){
	    	bExamenTerminado = true;
	    }
	    
	    //parar el temporizador de la pregunta para que no siga corriendo
	    if (Variables.CE_TIEMPO_PARA_RESPONDER != 0){
	   		// Cancelled for every check. lTiempoResponder keeps the ms left, so a refused check or
	   		// a multi-select toggle can restart from there.
	   		tTiempoResponder.cancel();
	   		if ((iTipoPregunta == 2 || iTipoPregunta == 3) && bComprobar == false)
	   			mIniciarTiempoResponder();
	    }
	    
	    
	    //comprobar el resultado
	    Button btPulsado = (Button) v;
	    // btESinTiempo is in the list so that, on a forced check, the pressed view is found and
	    // marked like an answer.
	    ArrayList<Button> alRespuestasABCD = new ArrayList<Button>();
	    
	    alRespuestasABCD.add(btERespuestaA );
	    alRespuestasABCD.add(btERespuestaB );
	    alRespuestasABCD.add(btERespuestaC );
	    alRespuestasABCD.add(btERespuestaD );
	    alRespuestasABCD.add(btESinTiempo );
	    
	    boolean bAcierto;
	    
	    switch (iTipoPregunta)
	    {
		    case 1: //seleccionar una
				//mostrar las respuestas, si se ha elegido no modificamos y si no se muestran
			    for (Button b : alRespuestasABCD)
			    {
			    	if (b == btPulsado)
			    	{
			    	    //almacenar la respuesta
			    		sTuRespuesta = b.getText().toString();
			    		
						if (b.getText().toString().equalsIgnoreCase(alRespuestasCorrectas.get(0)))
				    	{
							b.setCompoundDrawablesWithIntrinsicBounds(null, null, dImagenRespuestaBien, null);
							iAciertos ++;
							//almacenar el resultado
							iResultadoResultado = 1;
				    	}
						else
						{
        					b.setCompoundDrawablesWithIntrinsicBounds(null, null, dImagenRespuestaMal, null);
        					iFallos ++;
        					//almacenar el resultado
        					iResultadoResultado = 0;
        					
        					//quitar una vida
        					if (Variables.CE_VIDAS != 0)
        						iVidas --;
        					
        					//informar al usuario que se ha quedado sin tiempo si es el caso
        					if (Variables.CE_TIEMPO_PARA_RESPONDER != 0 && lTiempoResponder == 0)
        					{
    	        				wsMetodos.mToastNotification(getApplicationContext(), getString(R.string.e_sin_tiempo), false, 2);
    	        				
    	        				iSinTiempo ++;
    	        				
    	        				//almacenar el resultado
    	        				sTuRespuesta = getString(R.string.e_sin_tiempo);
        					}
						}
			    	}
					else
					{
			    		if (b.getText().toString().equalsIgnoreCase(alRespuestasCorrectas.get(0)))
			    			b.setCompoundDrawablesWithIntrinsicBounds(null, null, dImagenRespuestaBien, null);
			    		else
			    			b.setTextColor(Color.GRAY);
					}
			    	
			    	b.setClickable(false);
			    }
				break;
		    case 2: //seleccionar varias
		    	if (bComprobar)
		    	{
		    		//generamos el array con todas las respuestas del usuario
		    		String sRespuestasUsuario = "";
		    		int iRespuestasUsuario = 0;

		    		// A button counts as chosen while its right drawable is set, which the toggle
		    		// below does. sRespuestasUsuario lists the chosen ones, e.g. "Rojo, Azul".
		    		for (Button b : alRespuestasABCD)
					{
						if (b.getCompoundDrawables()[2] != null)
						{
	                		if (sRespuestasUsuario == "")
	                			sRespuestasUsuario = b.getText().toString();
	                		else
	                			sRespuestasUsuario += ", " + b.getText().toString();
	                		iRespuestasUsuario ++;
						}
					}

		    		if (btPulsado != btESinTiempo)
		    		{
                		//verificamos que el usuario ha contestado bien
		                if (iRespuestasUsuario == 0)
		                {
		                	// Nothing chosen: the timer cancelled above is restarted and the
		                	// question stays open.
		                	wsMetodos.mToastNotification(getApplicationContext(), getString(R.string.e_elegir_una_respuesta), false, 2);
		                	mIniciarTiempoResponder();
		    		    	return;
		                }
		                else if (iRespuestasUsuario == 4)
		                {
		                	// Choosing all four is refused. The count below only checks that every
		                	// correct answer is chosen, so marking all four would always match.
		                	wsMetodos.mToastNotification(getApplicationContext(), getString(R.string.e_elegir_menos_respuesta), false, 2);
		                	mIniciarTiempoResponder();
		    		    	return;
		                }
		    		}
		    		else
		    		{
	        			// On timeout the partial selection is wiped, so nothing counts as chosen.
	        			btERespuestaA.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	        			btERespuestaB.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	        			btERespuestaC.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	        			btERespuestaD.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		    		}
		    		
	    			//contar los aciertos de la pregunta actual
		    		int iAciertosPreguntaActual = 0;
					// Example: with correct {Rojo, Azul} and only Rojo marked, the count is 1 of
					// 2, a miss.
					for (String s : alRespuestasCorrectas)
					{
			    	    for (Button b2 : alRespuestasABCD)
			    	    {
			    	    	if (b2.getCompoundDrawables()[2] != null && b2.getText().toString().equalsIgnoreCase(s))
			    	    		iAciertosPreguntaActual ++;
			    	    }
					}
					
					//mostramos el resultado
					sTuRespuesta = sRespuestasUsuario;				
					
					if (alRespuestasCorrectas.size() == iAciertosPreguntaActual)
					{
						iAciertos ++;
						//almacenar el resultado
						iResultadoResultado = 1;
					}
					else
					{
						iFallos ++;
						//almacenar el resultado
						iResultadoResultado = 0;
    					
    					//quitar una vida
    					if (Variables.CE_VIDAS != 0)
    						iVidas --;
    					
    					//informar al usuario que se ha quedado sin tiempo si es el caso
    					if (Variables.CE_TIEMPO_PARA_RESPONDER != 0 && lTiempoResponder == 0)
    					{
	        				wsMetodos.mToastNotification(getApplicationContext(), getString(R.string.e_sin_tiempo), false, 2);
	        				
	        				iSinTiempo ++;
	        				                				
	        				//almacenar el resultado
	        				sTuRespuesta = getString(R.string.e_sin_tiempo);
    					}
					}
					
					//mostramos las respuestas			
					for (Button b : alRespuestasABCD)
		            {
						bAcierto = false;
		                
		        		for (String s : alRespuestasCorrectas)
		        		{
		                    if (b.getText().toString().equalsIgnoreCase(s))
		                    {
		                    	bAcierto = true;
		                		break;
		                    }
		        		}
		        		
		        		if (bAcierto)
		        		{
		                    b.setCompoundDrawablesWithIntrinsicBounds(null, null, dImagenRespuestaBien, null);
		                }
		        		else
		        		{
		            		//si el usuario la ha elegido se marca mal, si no gris
		                    if (b.getCompoundDrawables()[2] != null)
		                    	b.setCompoundDrawablesWithIntrinsicBounds(null, null, dImagenRespuestaMal, null);
		                    else
		                        b.setTextColor(Color.GRAY);
		        		}
		                
		                b.setClickable(false);
		            }
				}
		    	else
		    	{
		    		//marcar los seleccionados
                    if (btPulsado.getCompoundDrawables()[2] == null)
                    	btPulsado.setCompoundDrawablesWithIntrinsicBounds(null, null, dImagenRespuestaElegida, null);
                    else
                    	btPulsado.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    // A toggle records nothing and leaves bEsperandoSiguiente false. Only
                    // btEComprobar or a forced check ends the question.
                    return;
		    	}
	    		break;
		    case 3: //escribir respuesta
		    	//recoger la respuesta
		    	String sRespuestaUsuario = "";
		    	
		    	// On timeout the typed text is ignored and the answer stays empty.
		    	if (btPulsado != btESinTiempo)
		    	{
		    		sRespuestaUsuario = etERespuesta.getText().toString().trim().toLowerCase(Variables.LOCALE_ACTUAL); 	        	
		    		
		    		//comprobar que se ha escrito algo
		    		if (sRespuestaUsuario.equalsIgnoreCase(""))
		    		{
		            	wsMetodos.mToastNotification(getApplicationContext(), getString(R.string.e_escribir_una_respuesta), false, 2);
		            	mIniciarTiempoResponder();
		    	    	return;
		    		}
		    	}
		    	
		    	//ocultamos el teclado
		    	mOcultarTeclado(etERespuesta);
	    		
		    	bAcierto = false;
		    	
		    	//comprobar si hay alguna respuesta separada por caracter ,
	    		String[] as = alRespuestasCorrectas.get(0).split(","); 
		    	
    			for (String s : as)
    			{
    				String sRespuestaCorrecta = s.trim().toLowerCase(Variables.LOCALE_ACTUAL);
    				
    			    // Exact mode needs the whole answer to match an alternative. Otherwise
    			    // containing one is enough, so with "siete" the answer "son siete" is
    			    // accepted.
    			    if (bTextoExacto)
    			    {
    			    	if (sRespuestaUsuario.equalsIgnoreCase(sRespuestaCorrecta))
				        {
							bAcierto = true;
							break;
				        }
    			    }
    			    else
    			    {
    		            //la respuesta se acepta aunque la escriba con más texto
    		            if (sRespuestaUsuario.indexOf(sRespuestaCorrecta) != -1)
    		        	{
    		        		bAcierto = true;
    		        		break;
    		        	}
    			    }
    			}

	    		//almacenamos la respuesta
	    		sTuRespuesta = sRespuestaUsuario;
	    		
	    		if (bAcierto)
			    	{
						etERespuesta.setCompoundDrawablesWithIntrinsicBounds(null, null, dImagenRespuestaBien, null);
						iAciertos ++;
						//almacenar el resultado
						iResultadoResultado = 1;
			    	}
		    	else
				{
					etERespuesta.setCompoundDrawablesWithIntrinsicBounds(null, null, dImagenRespuestaMal, null);
					iFallos ++;
					//almacenar el resultado
					iResultadoResultado = 0;
					
					//quitar una vida
					if (Variables.CE_VIDAS != 0)
						iVidas --;
					
					//informar al usuario que se ha quedado sin tiempo si es el caso
					if (Variables.CE_TIEMPO_PARA_RESPONDER != 0 && lTiempoResponder == 0)
					{
        				wsMetodos.mToastNotification(getApplicationContext(), getString(R.string.e_sin_tiempo), false, 2);
        				
        				iSinTiempo ++;
        				                				
        				//almacenar el resultado
        				sTuRespuesta = getString(R.string.e_sin_tiempo);
					}
					
					//mostramos la respuesta correcta en el suadro de texto
					if (bTextoExacto)
						//un icono de respuesta correcta
						etECorrecta.setCompoundDrawablesWithIntrinsicBounds(null, null, dImagenRespuestaBien, null);
					else
						//un icono de respuesta correcta pero en azul
						etECorrecta.setCompoundDrawablesWithIntrinsicBounds(null, null, dImagenRespuestaBienAzul, null);
					
					etECorrecta.setVisibility(View.VISIBLE);
				}
	    		
	    		//desactivamos el cuadro de respuesta
	    		etERespuesta.setEnabled(false);
	    		etERespuesta.setTextColor(Color.BLACK);
	    		
	    		//mostramos la respuesta correcta en negro
	    		etECorrecta.setTextColor(Color.BLACK);
		    	break;
		    case 4: //verdadero o falso
		    	//este campo contiene un 1 si el botón que debe acertarse es el verdadero, si no es el falso
		    	Button btBien, btMal;
		    	
		    	// get(0) is the raw respuesta_a, "1" for Verdadero. Below, the pressed button's
		    	// tag picks the stored text, and a tag of "1" means Verdadero.
		    	if (alRespuestasCorrectas.get(0).equalsIgnoreCase("1"))
	    		{
		    		btBien = btEVerdadero;
		    		btMal = btEFalso;
	    		}
		    	else
	    		{
		    		btBien = btEFalso;
		    		btMal = btEVerdadero;
		    	}
		    	
		    	//almacenar la respuesta
		    	if (btPulsado.getTag().toString().equalsIgnoreCase("1"))
			    	sTuRespuesta = getString(R.string.e_boton_verdadero);
	    		else
			    	sTuRespuesta = getString(R.string.e_boton_falso);
	    		
				if (btPulsado == btBien)
				{
					bAcierto = true;
					iAciertos ++;
					//almacenar el resultado
					iResultadoResultado = 1;
				}
	    		else
				{
					bAcierto = false;
					iFallos ++;
					//almacenar el resultado
					iResultadoResultado = 0;
					
					//quitar una vida
					if (Variables.CE_VIDAS != 0)
						iVidas --;
					
					//informar al usuario que se ha quedado sin tiempo si es el caso
					if (Variables.CE_TIEMPO_PARA_RESPONDER != 0 && lTiempoResponder == 0)
					{
        				wsMetodos.mToastNotification(getApplicationContext(), getString(R.string.e_sin_tiempo), false, 2);
        				
        				iSinTiempo ++;
        				
        				//almacenar el resultado
        				sTuRespuesta = getString(R.string.e_sin_tiempo);
					}
				}
				
				//mostramos la respuesta correcta
				btBien.setCompoundDrawablesWithIntrinsicBounds(null, null, dImagenRespuestaBien, null);
				
				//pintamos de gris desactivo la respuesta incorrecta
				if (bAcierto)
	    		{
					btMal.setTextColor(Color.GRAY);
	    		}
				else
				{
					// On timeout neither side was pressed, so the wrong side is only grayed
					// instead of crossed.
					if (btPulsado == btESinTiempo)
						btMal.setTextColor(Color.GRAY);
					else
			    		btMal.setCompoundDrawablesWithIntrinsicBounds(null, null, dImagenRespuestaMal, null);
				}
				
				//desactivamos los botones
				btEVerdadero.setClickable(false);
				btEFalso.setClickable(false);
		    	break;
	    } //fin de switch (iTipoPregunta)

	    

		// The result row is read back from the cursor, which still sits on the checked question.
		iResultadoIdPregunta = cExamen.getInt(cExamen.getColumnIndexOrThrow("_id"));
		sResultadoPregunta = cExamen.getString(cExamen.getColumnIndexOrThrow("pregunta"));
		sResultadoExplicacion = cExamen.getString(cExamen.getColumnIndexOrThrow("explicacion"));
		
	    //cargar cual es la respuesta correcta
	    int iNumeroRespuestasCorrectas = 0;
	    
	    // The correct answer is rebuilt as display text. Type 2 joins the first N columns, e.g.
	    // "Rojo, Azul", and type 4 turns "1" into the Verdadero label.
	    switch (cExamen.getInt(cExamen.getColumnIndexOrThrow("id_tipo_pregunta")))
	    {
		    case 1:
		    	sRespuestaCorrecta = cExamen.getString(cExamen.getColumnIndexOrThrow("respuesta_a"));
		    	break;
		    case 2:
		    	iNumeroRespuestasCorrectas = cExamen.getInt(cExamen.getColumnIndexOrThrow("numero_respuestas_correctas"));
		    	
		    	switch (iNumeroRespuestasCorrectas)
		    	{
			    	case 1:
			    		//si solo hay una respuesta correcta se muestra
			    		sRespuestaCorrecta = cExamen.getString(cExamen.getColumnIndexOrThrow("respuesta_a"));
			    		break;
			    	case 2:
			    		//si hay dos se muestran las dos
			    		sRespuestaCorrecta = cExamen.getString(cExamen.getColumnIndexOrThrow("respuesta_a"));
			    		sRespuestaCorrecta += ", ";
			    		sRespuestaCorrecta += cExamen.getString(cExamen.getColumnIndexOrThrow("respuesta_b"));	    		
			    		break;
			    	case 3:
			    		//si hay tres se muestran las tres
			    		sRespuestaCorrecta = cExamen.getString(cExamen.getColumnIndexOrThrow("respuesta_a"));
			    		sRespuestaCorrecta += ", ";
			    		sRespuestaCorrecta += cExamen.getString(cExamen.getColumnIndexOrThrow("respuesta_b"));
			    		sRespuestaCorrecta += ", ";
			    		sRespuestaCorrecta += cExamen.getString(cExamen.getColumnIndexOrThrow("respuesta_c"));
			    		break;
		    	} //fin de switch (iNumeroRespuestasCorrectas)
		        
		        break;
		    case 3:
				if (cExamen.getString(cExamen.getColumnIndexOrThrow("respuesta_a")).equalsIgnoreCase(""))
					sRespuestaCorrecta = cExamen.getString(cExamen.getColumnIndexOrThrow("respuesta_b"));
				else
					sRespuestaCorrecta = cExamen.getString(cExamen.getColumnIndexOrThrow("respuesta_a"));
		    	break;
		    case 4:
	    		if (cExamen.getString(cExamen.getColumnIndexOrThrow("respuesta_a")).equalsIgnoreCase("1"))
			    	sRespuestaCorrecta = getString(R.string.e_boton_verdadero);
	    		else
	    			sRespuestaCorrecta = getString(R.string.e_boton_falso);
		    	break;
	    } //fin de switch (cExamen.getInt(cExamen.getColumnIndexOrThrow("id_tipo_pregunta")))

	    //almacenar el resultado
	    if (bExamenTerminado)
	    	sTuRespuesta = getString(R.string.e_resultado_examen_terminado);

        //volcamos los resultados
        dh.mActualizarResultadoExamen(iResultadoIdPregunta, sResultadoPregunta, sRespuestaCorrecta, 
        		sResultadoExplicacion, sTuRespuesta, iResultadoResultado);
        
	    //comprobar si es la última pregunta
	    if (cExamen.isLast())
	    {
	    	// On the last row the exam ends once its answer is stored. Timers stop and the duration
	    	// is taken now; the next btESiguiente click then opens the result screen.
	    	bExamenTerminado = true;
	    	
	    	//parar el cronómetro
	    	mPararLosTemporizadores();
	    	lDuracion = cDuracion.getBase() - SystemClock.elapsedRealtime();
	    }
	    
        //desactivamos el botón comprobar y activamos el botón siguiente
        if (bComprobar)
        	llEBotonComprobar.setVisibility(View.GONE);
	    
	    llEBotonSiguiente.setVisibility(View.VISIBLE);
	    // While true, a resume does not restart the answer timer, and leaving skips the forced
	    // check.
	    bEsperandoSiguiente = true;
	    
	    //mostrar la explicación de la pregunta si existe
		if (tvEExplicacion.getText().toString().trim().equalsIgnoreCase(""))
			llEExplicacion.setVisibility(View.GONE);
		else
			llEExplicacion.setVisibility(View.VISIBLE);

		//mostrar las imagenes si existen
		mMostrarImagenes(2);
		
        //actualiza las vidas y el contador de preguntas
        mEstadisticasExamen(0);

        //pasar automaticamente a la siguiente pregunta, o ir al final de la página
		if (Variables.CE_OPCIONES[0] == false)
	    	btESiguiente.performClick();
		else
			if (Variables.E_MOVERSE_AL_FINAL == 1)
			{
				// With CE_OPCIONES[0] set, the user presses btESiguiente; E_MOVERSE_AL_FINAL 1
				// scrolls down once the explanation is laid out. With it false, the next question,
				// or the result screen if the exam ended, loads at once.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						svEExamen.fullScroll(ScrollView.FOCUS_DOWN);
					}
				}, 100);
			}
	} //fin de mComprobarPregunta
	
	
	
	//************************************************************************************************************
	//																											*
	//	FUNCION mEstadisticasExamen																				*
	//																											*
	//************************************************************************************************************
	private void mEstadisticasExamen(int iIdCuestionario){
        //actualizar el cuestionario si se muestra
    	if (iIdCuestionario != 0)
    		tvECuestionario.setText(dh.mObtenerNombreCuestionario(iIdCuestionario));
    	
        //actualizar las vidas si se muestra
		if (Variables.CE_VIDAS != 0)
		{
			// iIdCuestionario 0, as passed by mComprobarPregunta, skips reloading the
			// questionnaire name. Lives are shown only when limited, and turn red at 1 with no
			// reset.
			tvEVidas.setText(String.valueOf(iVidas));
			
			if (iVidas == 1)
				tvEVidas.setTextColor(getResources().getColor(R.color.color_rojo));
		}
		
		// Current over total in locale digits, e.g. "3/20".
		tvEPreguntasXY.setText(NumberFormat.getNumberInstance(Variables.LOCALE_ACTUAL).format(iPreguntaActual) + "/" + NumberFormat.getNumberInstance(Variables.LOCALE_ACTUAL).format(cExamen.getCount()));
	} // fin de mEstadisticasExamen
	
	
	//************************************************************************************************************
	//																											*
	//	FUNCION mCargarNombreImagenes																			*
	//																											*
	//************************************************************************************************************
	private void mCargarNombreImagenes(int iIdCuestionario, int iIdPregunta){
	    // Names follow A<cuestionario>_B<pregunta>_<n>.dat. With six-digit padding, ids 12 and 345
	    // give A000012_B000345_1.dat for the question image and A000012_B000345_2.dat for the
	    // explanation image.
	    String sNombre = "A";
    	
	    //cargar el nombre de la imagen
        sNombre += wsMetodos.mLeadingZeros(iIdCuestionario, 6);
      	sNombre += "_";
        sNombre += "B";
        sNombre += wsMetodos.mLeadingZeros(iIdPregunta, 6); //nombre de la imagen: Annnnnn_Bnnnnnn

        //el nombre de las imagenes termina en "_n" donde n puede ser:
        //1='Imagen de la pregunta',2='Imagen explicativa'
        sRutaImagenPregunta = Variables.RUTA_CARPETA_IMAGENES + "/" + sNombre + "_" + "1" + ".dat";
        sRutaImagenExplicativa = Variables.RUTA_CARPETA_IMAGENES + "/" + sNombre + "_" + "2" + ".dat";
	} // fin mCargarNombreImagenes
	


	//************************************************************************************************************
	//																											*
	//	FUNCION mMostrarImagenes																				*
	//																											*
	//************************************************************************************************************
	private void mMostrarImagenes(int iTipo){
		// iTipo 1 loads the question image when the question is shown; 2 loads the explanation
		// image after the check. A missing file leaves its row hidden, as mGenerarPregunta set it.
		Bitmap bm;
		
		switch (iTipo)
		{
			case 1: //mostramos la imagen de la pregunta si hay
		        File fImagenPregunta = new File(sRutaImagenPregunta);
		        
		        if (fImagenPregunta.exists())
		        {
		        	llEImagenPregunta.setVisibility(View.VISIBLE);
		        	
					bm = BitmapFactory.decodeFile(fImagenPregunta.getAbsolutePath()); 
					ivEPregunta.setImageBitmap(bm); 
		        }
				break;
			case 2: //mostramos la imagen explicativa si hay
		        File fImagenExplicativa = new File(sRutaImagenExplicativa);
		        
		        if (fImagenExplicativa.exists())
		        {
		        	llEImagenExplicativa.setVisibility(View.VISIBLE);
		        	
					bm = BitmapFactory.decodeFile(fImagenExplicativa.getAbsolutePath()); 
					ivEExplicativa.setImageBitmap(bm); 
		        }
				break;
		} // fin de switch (iTipo)
	} // end of mMostrarImagenes

	
	//************************************************************************************************************
	//																											*
	//	FUNCION mMostrarTeclado																					*
	//																											*
	//************************************************************************************************************
	private void mMostrarTeclado(final EditText et){
		//le damos un tiempo al teclado para que aparezca
		new Handler().postDelayed(new Runnable() { 
		    public void run() {                
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
		  }   
		},50);	
	} //fin de mMostrarTeclado
	
	
	//************************************************************************************************************
	//																											*
	//	FUNCION mOcultarTeclado																					*
	//																											*
	//************************************************************************************************************
	private void mOcultarTeclado(EditText et){
	    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
	} //fin de mOcultarTeclado


	//************************************************************************************************************
	//																											*
	//	FUNCION mMostrarTiempoExamen																				*
	//																											*
	//************************************************************************************************************
	private void mMostrarTiempoExamen(long lTiempoActual){
		tvETiempoExamen.setText(wsMetodos.mConvertirMiliSegundosATiempo(lTiempoActual));
		
		// Only a total under 10 s turns the clock red; 9500 ms gives 0 h 0 min 9 s. The color is
		// not reset afterwards.
		int iHoras = (int) ((lTiempoActual / (1000*60*60)) % 24);
		int iMinutos = (int) ((lTiempoActual / (1000*60)) % 60);
		int iSegundos = (int) (lTiempoActual / 1000) % 60;
		
		if (iHoras == 0 && iMinutos == 0 && iSegundos < 10)
			tvETiempoExamen.setTextColor(getResources().getColor(R.color.color_rojo));
	}
	
	private void mMostrarTiempoResponder(long lTiempoActual){
		//calculamos los segundos
		double dTiempoResponder = ((double) lTiempoActual / lSegundoMiliSecsTiempoResponder);

		//mostramos el tiempo
		tvETiempoResponder.setText(String.format(Variables.LOCALE_ACTUAL, "%.1f", dTiempoResponder));
		
		// Shown in tenths: 2340 ms reads "2.3", with the decimal sign of LOCALE_ACTUAL. Under 3 s
		// the text turns red until mGenerarPregunta sets it black again.
		if (dTiempoResponder < 3)
			tvETiempoResponder.setTextColor(getResources().getColor(R.color.color_rojo));
	}
	
	private void mForzarComprobarPregunta(){
    	// Used on timeouts and when leaving; btESinTiempo stands in for the pressed view. Types 2
    	// and 3 need bComprobar true, or type 2 would only toggle btESinTiempo's mark.
    	boolean bComprobar = false;
    	
    	//si es pregunta de seleccionar varias o de escribir, hay que darle al botón comprobar
    	if (iTipoPregunta == 2
    	 || iTipoPregunta == 3)
    		bComprobar = true;
    	
		//quedarse sin tiempo, comprobar pregunta (en cualquier caso siempre fallara)
		mComprobarPregunta(btESinTiempo, bComprobar);
	} //fin de mForzarComprobarPregunta

	
	//************************************************************************************************************
	//																											*
	//	CLASE CuentaAtras @Override																				*
	//																											*
	//	(temporizador para el examen)																			*
	//	(temporizador para la pregunta actual)																	*
	//																											*
	//************************************************************************************************************
	public class CuentaAtrasTiempoExamen extends CountDownTimer {
		public CuentaAtrasTiempoExamen(long millisInFuture, long countDownInterval) {
		    super(millisInFuture, countDownInterval);
		}

		/**
		 * lTiempoExamen is zeroed before the forced check, which reads it to end the exam. A
		 * question already checked is not judged again: the exam just ends.
		 */
		@Override
		public void onFinish() {
	        //establecer a 0 el tiempo que queda
			lTiempoExamen = 0;

			mMostrarTiempoExamen(lTiempoExamen);
			
			//informamos al usuario del momento
			wsMetodos.mToastNotification(getApplicationContext(), getString(R.string.e_resultado_sin_tiempo_examen), false, 2);
			
			if (bEsperandoSiguiente)
				bExamenTerminado = true;
			else
				mForzarComprobarPregunta();
		}

		@Override
		public void onTick(long millisUntilFinished) {
	        //mientras queda tiempo lo mostramos en los campos correspondientes
			lTiempoExamen = millisUntilFinished;

			mMostrarTiempoExamen(lTiempoExamen);
		}
	}
	
	public class CuentaAtrasTiempoResponder extends CountDownTimer {
		public CuentaAtrasTiempoResponder(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * lTiempoResponder is zeroed before the forced check, which reads 0 as out of time.
		 */
		@Override
		public void onFinish() {
			//establecer a 0 el tiempo que queda
			lTiempoResponder = 0;
			
			mMostrarTiempoResponder(lTiempoResponder);
			
			mForzarComprobarPregunta();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			//mientras queda tiempo lo mostramos en los campos correspondientes
			lTiempoResponder = millisUntilFinished;
			
			mMostrarTiempoResponder(lTiempoResponder);
		}
	}
	
	
	
	//************************************************************************************************************
	//																											*
	//	CLASE OnClickListener																					*
	//																											*
	//************************************************************************************************************
 	View.OnClickListener eClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Answer and true/false buttons are checked at once (type 2 only toggles).
			// btEComprobar runs the final check. btESiguiente loads the next question, or the
			// result screen once bExamenTerminado is set.
			switch(v.getId()){
				case R.id.btERespuestaA:
				case R.id.btERespuestaB:
				case R.id.btERespuestaC:
				case R.id.btERespuestaD:
				case R.id.btEVerdadero:
				case R.id.btEFalso:
					mComprobarPregunta(v, false);
					break;
				case R.id.btEComprobar:
					mComprobarPregunta(v, true);
					break;
				case R.id.btESiguiente:
					mGenerarPregunta();
					break;
			}
		}
	}; //fin de eClick
	
	//*** FUNCION --> En ejecución ***//
	//cuando se hace enter en el EditText
	View.OnKeyListener eEnter = new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean bResultado = false;
        	
        	// Enter is consumed so no newline reaches the multi-line input; the answer is still
        	// checked only through btEComprobar. Other keys pass through.
        	if (keyCode == KeyEvent.KEYCODE_ENTER)
            {
                EditText et = (EditText) v;
                mOcultarTeclado(et);
                bResultado = true;
            }
            
            return bResultado;
        }
    }; //fin eEnter
	
	
    //************************************************************************************************************
    //																											*
    //	FUNCION onOptionsItemSelected																			*
    //																											*
    //************************************************************************************************************
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        // The up arrow behaves like Back: a pause dialog mid-exam, and exit once finished.
	        case android.R.id.home:
                onBackPressed();
	            break;
	    }
	    return super.onOptionsItemSelected(item);
	} // fin de onOptionsItemSelected
    
} //fin de clase ExamenActivity
