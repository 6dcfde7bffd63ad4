package com.evtatia.pepapp;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

public class CorregirPreguntaActivity extends EvtaTiaBaseActivity {

	// Pantalla + Varios
	Metodos wsMetodos = new Metodos();
	// Accesos a la BD
	DatabaseAdapter dh;
	/**
	 * This is reassigned on every call to mMostrarPregunta and read only there.
	 */
	Cursor cExamen = null;
	
	// Posicion de la pregunta elegida (cargada)
	int iPosicion = -1;
	// Tipo de corrección de examen
	int iTipo = 2;
	// Filtro extra. No hay.
	String sFiltro = "";
	// Elementos visuales
	TextView tvCPPregunta; ImageView ivCPPregunta; 
	TextView tvCPRespuestaCorrecta2; TextView tvCPRespuestaCorrecta; 
	TextView tvCPTuRespuesta; TextView tvCPResultado; 
	TextView tvCPExplicacion2; TextView tvCPExplicacion;
	ImageView ivCPExplicativa; 
	// Rutas de las imágenes de pregunta y explicación
	String sRutaImagenPregunta = "";
	/**
	 * Both paths stay empty until mCargarNombreImagenes runs, so it must come before the File
	 * checks.
	 */
	String sRutaImagenExplicativa = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The volume keys change the media stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The result stays RESULT_CANCELED because this screen never sets another one.
		setResult(RESULT_CANCELED);
		setContentView(R.layout.activity_corregir_pregunta);
		wsMetodos.mMostrarOverflowMenu(this);
		// Para poner el icono de '<-' en la barra superior
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Elemento elegido
		iPosicion = getIntent().getExtras().getInt("POSICION_PREGUNTA_EXAMEN");
		// Inicializamos los controles de la pantalla
		tvCPPregunta = (TextView) findViewById(R.id.tvCPPregunta); ivCPPregunta = (ImageView) findViewById(R.id.ivCPPregunta); 
		tvCPRespuestaCorrecta2 = (TextView) findViewById(R.id.tvCPRespuestaCorrecta2); tvCPRespuestaCorrecta = (TextView) findViewById(R.id.tvCPRespuestaCorrecta); 
		tvCPTuRespuesta = (TextView) findViewById(R.id.tvCPTuRespuesta); tvCPResultado = (TextView) findViewById(R.id.tvCPResultado); 
		tvCPExplicacion2 = (TextView) findViewById(R.id.tvCPExplicacion2); tvCPExplicacion = (TextView) findViewById(R.id.tvCPExplicacion);
		ivCPExplicativa = (ImageView) findViewById(R.id.ivCPExplicativa);
		// Ajuste imagenes a la anchura disponible
		wsMetodos.mAjustarTamanoImageView(getApplicationContext(), ivCPPregunta);
		wsMetodos.mAjustarTamanoImageView(getApplicationContext(), ivCPExplicativa);
		// Base de datos
		dh = new DatabaseAdapter(this); 
		dh.mAbrirBdParaEscritura();
		// Mostrar la pregunta
		mMostrarPregunta();
	}

	@Override
	protected void onDestroy() {
		// Libera la base de datos
		dh.mCerrarBd();
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
		switch (item.getItemId()) {
		    // Flecha en la barra superior
	        case android.R.id.home: onBackPressed(); break;
			default: break;
		}		
		// Home is handled above and still passed on to the superclass.
		return super.onOptionsItemSelected(item);
	}
		
	
	// Carga la información de esta pregunta
	private void mMostrarPregunta() {
		// Recuperar todas las preguntas de la plantilla
		cExamen = dh.mResultadoExamen(iTipo, sFiltro);
		// Mover el cursor a la pregunta elegida
		cExamen.moveToPosition(iPosicion);
		// Obtener los datos de la misma
		int iNumeroPregunta = cExamen.getInt(cExamen.getColumnIndexOrThrow("_id"));
		// These reads assume the moveToPosition call landed on a row. An iPosicion outside the
		// query's rows leaves the cursor off a row, and these getters then throw.
		String sPregunta = cExamen.getString(cExamen.getColumnIndexOrThrow("pregunta")); 
		String sRespuestaCorrecta = cExamen.getString(cExamen.getColumnIndexOrThrow("respuesta_correcta")); 
		String sTuRespuesta = cExamen.getString(cExamen.getColumnIndexOrThrow("tu_respuesta")); 
		int iResultado = cExamen.getInt(cExamen.getColumnIndexOrThrow("resultado")); 
		String sExplicacion = cExamen.getString(cExamen.getColumnIndexOrThrow("explicacion"));
		// Any resultado other than 0 or 1 leaves this empty, so the result line shows nothing.
		String sResultado = "";
		// En función del dato obtenido, mostrar el resultado en texto (correcta/incorrecta)
		switch (iResultado) {
	        case 0: sResultado = getString(R.string.e_respuesta_incorrecta); break;
	        case 1: sResultado = getString(R.string.e_respuesta_correcta); break;	
		}
		// Necesitamos los IDs para denominar las imágenes 
    	int iIdCuestionario = cExamen.getInt(cExamen.getColumnIndexOrThrow("id_cuestionario")); 
    	// Together with id_cuestionario, this forms the image file names, not _id, which is only
    	// shown in the title.
    	int iIdPregunta = cExamen.getInt(cExamen.getColumnIndexOrThrow("id_pregunta")); 
    	// Ya está todo leído
    	cExamen.close();
    	// Cargar la ruta completa a las imágenes (en `sRutaImagenPregunta` y `sRutaImagenExplicativa`)
    	mCargarNombreImagenes(iIdCuestionario, iIdPregunta);
    	// Mostrar resultado
    	setTitle(getString(R.string.cp_numero_pregunta) + String.valueOf(iNumeroPregunta));
    	tvCPPregunta.setText(sPregunta);
    	tvCPRespuestaCorrecta.setText(sRespuestaCorrecta);
    	tvCPTuRespuesta.setText(sTuRespuesta);
    	tvCPResultado.setText(sResultado);
    	// The texts are filled even when CE_OPCIONES[0] then hides the correct answer and the
    	// explanation.
    	tvCPExplicacion.setText(sExplicacion);
    	// Según las opciones seleccionadas
    	if (!Variables.CE_OPCIONES[0]) { tvCPRespuestaCorrecta2.setVisibility(View.GONE); tvCPRespuestaCorrecta.setVisibility(View.GONE); tvCPExplicacion2.setVisibility(View.GONE); tvCPExplicacion.setVisibility(View.GONE); }
    	// Ocultar información vacía
    	if (sExplicacion.equalsIgnoreCase("")) { tvCPExplicacion.setVisibility(View.GONE); }
    	// Comprobar si hay imagen, tanto de la pregunta como de la explicación
    	Bitmap bm = null;
    	// Imagen de la pregunta
    	File fImagenPregunta = new File (sRutaImagenPregunta); 
    	// ¿Existe la imagen?
    	if (fImagenPregunta.exists())
    	{
    		// Cargarla
    		bm = BitmapFactory.decodeFile(fImagenPregunta.getAbsolutePath());    
    		// A file that exists but fails to decode gives a null bitmap, so the view stays
    		// visible but empty.
    		ivCPPregunta.setImageBitmap(bm);
    	} else { 
    		ivCPPregunta.setVisibility(View.GONE); 
    	}
    	// Imagen de la explicación
    	bm = null;
    	// bm was reset above, so the final header check looks only at the explanation image. An
    	// undecodable explanation file counts as no image.
    	File fImagenExplicativa = new File (sRutaImagenExplicativa); 
    	// ¿Existe la imagen?
    	if (fImagenExplicativa.exists())
    	{
    		// Cargarla
    		bm = BitmapFactory.decodeFile(fImagenExplicativa.getAbsolutePath());    
    		ivCPExplicativa.setImageBitmap(bm);
    	} else { 
    		ivCPExplicativa.setVisibility(View.GONE); 
    	}
    	// Si no hay información para la explicación, ocultar su cabecera
    	if (sExplicacion.equalsIgnoreCase("") && bm == null) { tvCPExplicacion2.setVisibility(View.GONE); }
	}
	
	// Carga la ruta completa de las imágenes de la pregunta y de la explicación
	private void mCargarNombreImagenes (int iIdCuestionario, int iIdPregunta) {
		// Nombre
		String sNombre = "A" + wsMetodos.mLeadingZeros(iIdCuestionario, 6);
		// The name takes the form A<cuestionario>_B<pregunta>, with each id passed through
		// mLeadingZeros at width 6.
		sNombre += "_"; sNombre += "B" + wsMetodos.mLeadingZeros(iIdPregunta, 6);
		// Rutas de imágenes de pregunta y explicación
		sRutaImagenPregunta = Variables.RUTA_CARPETA_IMAGENES + "/" + sNombre + "_" + "1" + ".dat";
		// Suffix _1 marks the question image and _2 the explanation image. When a file is absent,
		// its view is hidden.
		sRutaImagenExplicativa = Variables.RUTA_CARPETA_IMAGENES + "/" + sNombre + "_" + "2" + ".dat";
	}
	
}
