/*
 * Edits one quiz question of four possible types, loading an existing row by id or starting blank
 * when the id extra is -1. onCreate shapes the form for the type, fills it from the stored row and
 * shows any saved images. The options menu drives saving, image choice and the per-type dialogs.
 * Images come from a picker or the camera through request codes 3 to 6; they are resized and
 * written to paths built from the quiz and question ids, with NEW names used until a new question
 * has an id. Saving validates the trimmed field values, writes the row, moves NEW images to
 * id-based names and returns result code 2.
 */
package com.evtatia.pepapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.io.File;
import java.util.ArrayList;

/**
 * Form state is shared among lifecycle callbacks, dialogs and listeners. The string fields are
 * filled only by the save action, just before validation reads them.
 */
public class EditarPreguntaActivity extends EvtaTiaBaseActivity {
	
	Metodos wsMetodos = new Metodos();
	
	int iIdCuestionario = -1;
	/**
	 * -1 marks a new question with no row yet; the first save replaces it with the generated id.
	 */
	int iIdPregunta = -1;
	/**
	 * Question type from the caller. Types 1 and 2 use four answers, type 3 uses answers A and B
	 * only, and type 4 uses the true/false radio group.
	 */
	int iTipoPregunta = -1;
	
	/**
	 * Trimmed field texts captured by the save action. mHayCamposConErrores and the database calls
	 * read these rather than the EditTexts, so they must be refreshed before validation.
	 */
	String sP = "";
	String sRA = "";
	String sRB = "";
	String sRC = "";
	String sRD = "";
	String sE = "";
		
	/**
	 * Only meaningful for type 2, where it ranges from 1 to 3. Other types keep the default 1,
	 * which is still passed to the database calls.
	 */
	int iNumeroRespuestasCorrectas = 1;
	
	LinearLayout llEPPregunta, llEPImagenPregunta, llEPRespuestasAB, llEPRespuestasCD, llEPVerdaderoFalso, llEPExplicacion;
	LinearLayout llEPImagenExplicativa;

	EditText etEPPregunta, etEPRespuestaA, etEPRespuestaB, etEPRespuestaC, etEPRespuestaD, etEPExplicacion;
	ImageView ivEPPregunta, ivEPExplicativa;

	RadioGroup rgEPVerdaderoFalso;
	RadioButton rbEPVerdadero, rbEPFalso;
	
	DatabaseAdapter dh;
	

	// Ruta de imagenes
	/*
	 * 1 = Pregunta
	 * 2 = Imagen explicativa
	 */
	String sRutaImagenPregunta = "";
	/**
	 * Real image paths for the current question. For a new question they equal the NEW temporary
	 * paths below, so images picked before the first save land in the temporary files.
	 */
	String sRutaImagenExplicativa = "";
	
	/**
	 * Single camera output file, shared by both image kinds.
	 */
	String sRutaFotoTEMP = "";
	String sRutaImagenPreguntaTEMP = "";
	String sRutaImagenExplicativaTEMP = "";
	
	/**
	 * Camera target Uri, kept between mHacerUnaFoto and onActivityResult because the capture is
	 * written to this file rather than returned in the Intent.
	 */
	Uri uAux;
	
	// Para distinguir el tipo de imagen (1: pregunta, 2: imagen explicativa)
	static final int IMAGEN_PREGUNTA = 1;
	static final int IMAGEN_EXPLICATIVA = 2;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Lets the volume keys adjust media volume while this screen is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// Default result until a save or an image deletion sets code 2.
		setResult(RESULT_CANCELED);
		setContentView(R.layout.activity_editar_pregunta);
		
		// Forzar el menu de overflow
		wsMetodos.mMostrarOverflowMenu(this);
		
		// Mostar boton atrás en la barra de acción
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		
   		Bundle b = getIntent().getExtras();
		// The extras must carry all three keys. Bundle.getInt yields 0 for a missing key, and 0
		// matches no case in the type switch below.
		iIdCuestionario = b.getInt("ID_CUESTIONARIO");
		iIdPregunta = b.getInt("ID_PREGUNTA");
		iTipoPregunta = b.getInt("TIPO_PREGUNTA");

		// Layouts y sus campos
		llEPPregunta = (LinearLayout) findViewById(R.id.llEPPregunta);
		llEPImagenPregunta = (LinearLayout) findViewById(R.id.llEPImagenPregunta);
		llEPRespuestasAB = (LinearLayout) findViewById(R.id.llEPRespuestasAB);
		llEPRespuestasCD = (LinearLayout) findViewById(R.id.llEPRespuestasCD);
		llEPVerdaderoFalso = (LinearLayout) findViewById(R.id.llEPVerdaderoFalso);
		llEPExplicacion = (LinearLayout) findViewById(R.id.llEPExplicacion);
		llEPImagenExplicativa = (LinearLayout) findViewById(R.id.llEPImagenExplicativa);
		
		etEPPregunta = (EditText) findViewById(R.id.etEPPregunta);
		ivEPPregunta = (ImageView) findViewById(R.id.ivEPPregunta);
		etEPRespuestaA = (EditText) findViewById(R.id.etEPRespuestaA);
		etEPRespuestaB = (EditText) findViewById(R.id.etEPRespuestaB);
		etEPRespuestaC = (EditText) findViewById(R.id.etEPRespuestaC);
		etEPRespuestaD = (EditText) findViewById(R.id.etEPRespuestaD);
		rgEPVerdaderoFalso = (RadioGroup) findViewById(R.id.rgEPVerdaderoFalso);
		rbEPVerdadero = (RadioButton) findViewById(R.id.rbEPVerdadero);
		rbEPFalso = (RadioButton) findViewById(R.id.rbEPFalso);
		etEPExplicacion = (EditText) findViewById(R.id.etEPExplicacion);
		ivEPExplicativa = (ImageView) findViewById(R.id.ivEPExplicativa);
		
		
		// Evento clic de las dos imagenes
		ivEPPregunta.setOnClickListener(eButtonClick);
		// Tapping either image opens the same add, replace or delete choices as the matching menu
		// entries.
		ivEPExplicativa.setOnClickListener(eButtonClick);
		
		// Codigo para evitar que avance entre campos con "enter"
		etEPPregunta.setOnKeyListener(eEnter);
		etEPRespuestaA.setOnKeyListener(eEnter);
		etEPRespuestaB.setOnKeyListener(eEnter);
		etEPRespuestaC.setOnKeyListener(eEnter);
		etEPRespuestaD.setOnKeyListener(eEnter);		
		etEPExplicacion.setOnKeyListener(eEnter);
		
		// Ajustar tamaño de imageViews
		wsMetodos.mAjustarTamanoImageView(getApplicationContext(), ivEPPregunta);
		wsMetodos.mAjustarTamanoImageView(getApplicationContext(), ivEPExplicativa);
		
		// Esconder layouts no necesarios según el tipo de pregunta + ajustes
		switch (iTipoPregunta) {
			// Type 1 keeps four answers with the layout's own hints; only the true/false row is
			// hidden.
			case 1:
				llEPVerdaderoFalso.setVisibility(View.GONE);
				setTitle(R.string.lp_opciones_nueva_pregunta_tipo_1);
				break;
				
			// Type 2 starts with two correct answers, and mPrepararEditTextOMRM relabels fields A
			// to D to match. For an edited question, the stored count below overwrites this.
			case 2:
				llEPVerdaderoFalso.setVisibility(View.GONE);
				iNumeroRespuestasCorrectas = 2;
				mPrepararEditTextOMRM();
			 	setTitle(R.string.lp_opciones_nueva_pregunta_tipo_2);
				break;
			
				// Type 3 keeps only answers A and B, relabelled with the contains and equals
				// hints. Validation demands exactly one of them.
				case 3:
					llEPRespuestasCD.setVisibility(View.GONE);
					llEPVerdaderoFalso.setVisibility(View.GONE);
					etEPRespuestaA.setHint(getString(R.string.ep_hint_respuesta_corta_contiene));
					etEPRespuestaB.setHint(getString(R.string.ep_hint_respuesta_corta_igual));
					etEPRespuestaA.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.imagen_bien_azul), null);
					etEPRespuestaB.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.imagen_bien), null);
					
					// Ajustar etEPRespuestaB (por reducir layouts)
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    	    	// The bottom margin replaces the spacing lost when the C/D row is hidden.
	    	    	lp.bottomMargin = (int) getResources().getDimension(R.dimen.margen_views_normal);
					etEPRespuestaB.setLayoutParams(lp);
					
					setTitle(R.string.lp_opciones_nueva_pregunta_tipo_3);
					break;
					
			// Type 4 hides all answer text rows. The answer lives in the radio group and is copied
			// into field A as 1 or 0 at save time.
			case 4:
				llEPRespuestasAB.setVisibility(View.GONE);
				llEPRespuestasCD.setVisibility(View.GONE);
				setTitle(R.string.lp_opciones_nueva_pregunta_tipo_4);
				break;
		}
		
		// Consultar la info de la BD si es edicion o poner por defecto si es nueva pregunta
		dh = new DatabaseAdapter(this);
 		dh.mAbrirBdParaEscritura();
 		// An existing question fills every text field from its row, including fields its type
 		// hides.
 		if (iIdPregunta != -1) {
 			Cursor c = dh.mObtenerPregunta(iIdPregunta);
 			etEPPregunta.setText(c.getString(c.getColumnIndexOrThrow("pregunta")));
 			etEPRespuestaA.setText(c.getString(c.getColumnIndexOrThrow("respuesta_a")));
 			etEPRespuestaB.setText(c.getString(c.getColumnIndexOrThrow("respuesta_b")));
 			etEPRespuestaC.setText(c.getString(c.getColumnIndexOrThrow("respuesta_c")));
 			etEPRespuestaD.setText(c.getString(c.getColumnIndexOrThrow("respuesta_d")));
 			etEPExplicacion.setText(c.getString(c.getColumnIndexOrThrow("explicacion")));

 			switch (iTipoPregunta) {
	 			// Numero de respuestas buenas guardado (OMRM)
				case 2:
					iNumeroRespuestasCorrectas = c.getInt(c.getColumnIndexOrThrow("numero_respuestas_correctas"));
					mPrepararEditTextOMRM();
					break;
				
				case 4:
					// True/false keeps its answer in respuesta_a as 1 or 0; any value other than 1
					// selects false.
					int iValor = c.getInt(c.getColumnIndexOrThrow("respuesta_a"));
		 			if (iValor == 1) {
		 				rbEPVerdadero.setChecked(true);
		 			} else {
		 				rbEPFalso.setChecked(true);
		 			}
					break;
		 	}
 			c.close();

			// Evitar que se abra teclado
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
 		} else {
			// Por defecto "verdadero" en nuevas preguntas tipo verdadero/falso
 			rbEPVerdadero.setChecked(true);
 		}
 		
 		// Nombre del archivo de la imagen con su ruta
 		mCargarNombreImagenes();
 		
 		// Eliminar imagenes temporales por si acaso
 		mEliminarImagenesTemporales();
 		
 		// Mostrar imagenes si las hubiere
 		if (iIdPregunta != -1) {
 			// Runs after the path setup and the temporary cleanup above, which must come first
 			// because the path fields start empty. A new question skips this step because its NEW
 			// files were just deleted.
 			mMostrarImagenes();
 		}
	}
	
	
	@Override
	protected void onDestroy() {
		// Libera la base de datos
		dh.mCerrarBd();
		super.onDestroy();
	}

	/**
	 * Leaves without a discard prompt, so unsaved edits are dropped. The save action also ends
	 * here, after setting result 2.
	 */
	public void onBackPressed() {
		// Ocultar teclado si quedo visible
		mOcultarTeclado(etEPPregunta);

		// Volver hacia atras siempre sin preguntar!
		super.onBackPressed();
	}
	
	
	/**
	 * Handles picker results (3 for the question image, 4 for the explanatory one) and camera
	 * results (5 and 6). Each resolves a file path, resizes the image, shows it and writes it over
	 * the current path for that kind.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// A cancelled picker or camera changes nothing.
		if (resultCode != RESULT_CANCELED) {		// Solo cuando: PASE ALGO

			// Stays empty when no Uri is available, and new File("") does not exist, so the block
			// below is skipped.
			String sRutaOrigen = "";
			
			// Obtener la ruta de origen (segun sea elegir imagen o hacer una foto)
			
			if ((requestCode == 3 || requestCode == 4) && data != null) {
	    		Uri u = data.getData();
	    		if (u != null) {
	    			sRutaOrigen = wsMetodos.mObtenerRutaDesdeUri(getContentResolver(), u);
	    		}
	    	}
	    	
	    	// Camera results are read from the Uri prepared in mHacerUnaFoto, since the capture is
	    	// written to that file.
	    	if ((requestCode == 5 || requestCode == 6) && uAux != null) {
	    		sRutaOrigen = wsMetodos.mObtenerRutaDesdeUri(getContentResolver(), uAux);
	    	}
			
	    	// Si existe la ruta de origen
	    	
			File fOrigen = new File(sRutaOrigen);
	    	if (fOrigen.exists()) {	    		
	    		try {
	    			// Redimensionar y asignar al archivo de salida
	    			Bitmap b = wsMetodos.mRedimensionarImagen(new File(sRutaOrigen));
	    			
	    			String sRutaImagen = "";
	    			
	    			// Segun el request code, asignar la imagen a su ImageView
	    	    	switch (requestCode) {
		    	    	// Pregunta
	                    case 3:
		    			// Codes 3 and 5 share the question image, while 4 and 6 share the
		    			// explanatory one. For example, a camera shot for the explanatory image
		    			// arrives as 6 and is written to sRutaImagenExplicativa.
		    			case 5:
		    				llEPImagenPregunta.setVisibility(View.VISIBLE);
		    				ivEPPregunta.setImageBitmap(b);
		    				sRutaImagen = sRutaImagenPregunta;
	                        break;
                    
		    	    	// Imagen explicativa
		                case 4:
		    			case 6:
		    				llEPImagenExplicativa.setVisibility(View.VISIBLE);
		    				ivEPExplicativa.setImageBitmap(b);
		    				sRutaImagen = sRutaImagenExplicativa;
	                        break;
	    	    	}

					// Guardar el bitmap
					boolean bGuardado = wsMetodos.mGuardarBitmap(b, sRutaImagen);
			        // Images are reloaded from disk only when the bitmap could not be saved.
			        if (! bGuardado) {
			        	mMostrarImagenes();
			        }
				} catch (Exception e) {
					// Any exception while resizing, showing or saving only produces an error
					// toast.
					wsMetodos.mToastNotification(getApplicationContext(), getString(R.string.ep_imagen_error), false, 2);
				}
	    	} 
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	
	/**
	 * Returns true at the first problem found, after showing a toast, focusing the offending field
	 * and opening the keyboard; false means the question may be saved. Checks run in this order:
	 * question not empty, required answers per type, no two filled fields equal ignoring case, and
	 * no matching question already stored.
	 */
	private boolean mHayCamposConErrores() {
		// Array con los campos
		ArrayList<View> al = new ArrayList<View>();
		// Order matters: index 0 is the question, which the duplicate check uses to choose its
		// message.
		al.add(etEPPregunta);
		al.add(etEPRespuestaA);
		al.add(etEPRespuestaB);
		al.add(etEPRespuestaC);
		al.add(etEPRespuestaD);
		al.add(etEPExplicacion);

		// Buenos (que deberian estar rellenos y no estarlo) (facil) (primero)
		if (! sP.equalsIgnoreCase("")) {
			// No otros casos, solo afectan las respuestas correctas
			switch (iTipoPregunta) {
				// OMCM + Verdadero o falso
				case 1:
				// For type 4, answer A already holds 1 or 0 at this point, so in practice this
				// check only fails for type 1.
				case 4:
					if (sRA.equalsIgnoreCase("")) {
						wsMetodos.mToastNotification(getApplicationContext(), getString(R.string.ep_hay_campos_con_errores_respuesta_correcta), false, 2);
						etEPRespuestaA.requestFocus();
						mMostrarTeclado(etEPRespuestaA);
						return true;
					}
					break;

				// En OMRM, comprobar según el numero de respuestas correctas
				case 2:
					// Fields A, B and C are the correct slots in that order, so the first N must
					// be filled for N correct answers. For example, with 3, A and C filled and B
					// empty, the toast shows and focus goes to B.
					switch (iNumeroRespuestasCorrectas) {
						// Igual que para OMCM
						case 1:
							if (sRA.equalsIgnoreCase("")) {
								wsMetodos.mToastNotification(getApplicationContext(), getString(R.string.ep_hay_campos_con_errores_respuesta_correcta), false, 2);
								etEPRespuestaA.requestFocus();
								mMostrarTeclado(etEPRespuestaA);
								return true;
							}
							break;
							
						// Igual que para OMCM pero con otro mensaje
						case 2:
							if (sRA.equalsIgnoreCase("") || sRB.equalsIgnoreCase("")) {
								wsMetodos.mToastNotification(getApplicationContext(), getString(R.string.ep_hay_campos_con_errores_respuesta_correcta_2), false, 2);
								if (sRA.equalsIgnoreCase("")) {
									etEPRespuestaA.requestFocus();
									mMostrarTeclado(etEPRespuestaA);
									return true;
								}
								if (sRB.equalsIgnoreCase("")) {
									etEPRespuestaB.requestFocus();
									mMostrarTeclado(etEPRespuestaB);
									return true;
								}
							}
							break;
							
						// Igual que para OMCM pero con otro mensaje y con tres respuestas
						case 3:
							if (sRA.equalsIgnoreCase("") || sRB.equalsIgnoreCase("") || sRC.equalsIgnoreCase("")) {
								wsMetodos.mToastNotification(getApplicationContext(), getString(R.string.ep_hay_campos_con_errores_respuesta_correcta_3), false, 2);
								if (sRA.equalsIgnoreCase("")) {
									etEPRespuestaA.requestFocus();
									mMostrarTeclado(etEPRespuestaA);
									return true;
								}
								if (sRB.equalsIgnoreCase("")) {
									etEPRespuestaB.requestFocus();
									mMostrarTeclado(etEPRespuestaB);
									return true;
								}
								if (sRC.equalsIgnoreCase("")) {
									etEPRespuestaC.requestFocus();
									mMostrarTeclado(etEPRespuestaC);
									return true;
								}
							}
							break;
					}
					break;
				
				// Respuesta corta
				case 3:
					// Short answer needs exactly one of A and B; both empty and both filled are
					// rejected.
					if (sRA.equalsIgnoreCase("") && sRB.equalsIgnoreCase("")) {
						wsMetodos.mToastNotification(getApplicationContext(), getString(R.string.ep_hay_campos_con_errores_respuesta_correcta), false, 2);
						etEPRespuestaA.selectAll();
						etEPRespuestaA.requestFocus();
						mMostrarTeclado(etEPRespuestaA);
						return true;
					} else if (! sRA.equalsIgnoreCase("") && ! sRB.equalsIgnoreCase("")) {
						wsMetodos.mToastNotification(getApplicationContext(), getString(R.string.ep_hay_campos_con_errores_mas_de_una_respuesta), false, 2);
						etEPRespuestaB.selectAll();
						etEPRespuestaB.requestFocus();
						mMostrarTeclado(etEPRespuestaB);
						return true;
					}
					break;
			}
			
			// Buenos (comparación)
			for (int i = 0; i < al.size(); i++) {
				EditText et1 = (EditText)al.get(i);
				String s1 = et1.getText().toString().trim();
				
				// Si hay algo en el campo
				if (! s1.equalsIgnoreCase("")) {
					
					// Comparar con los demás campos
					for (int j = 0; j < al.size(); j++) {
						
						// Evitar comparar el mismo campo
						if (i != j) {
							EditText et2 = (EditText)al.get(j);
							String s2 = et2.getText().toString().trim();
							
							// Si hay algo en el campo
							if (! s2.equalsIgnoreCase("")) {
								
								// Si son iguales
								if (s1.equalsIgnoreCase(s2)) {
		
									// Si es la pregunta y es igual a respuesta
									if (i == 0) {
										wsMetodos.mToastNotification(getApplicationContext(), getString(R.string.ep_hay_campos_con_errores_pregunta_igual_respuesta), false, 2);
									} else {
										wsMetodos.mToastNotification(getApplicationContext(), getString(R.string.ep_hay_campos_con_errores_respuesta_duplicada), false, 2);
									}
									
									et2.selectAll();
									et2.requestFocus();
									mMostrarTeclado(et2);
									
									return true;
								}
							}
						}
					}
				}
			}

			// Existencia de pregunta en la BD
			if (dh.mExistePregunta(iIdCuestionario, iIdPregunta, iTipoPregunta, sP, sRA, sRB, sRC, iNumeroRespuestasCorrectas)) {
				wsMetodos.mToastNotification(getApplicationContext(), getString(R.string.ep_hay_campos_con_errores_pregunta_ya_existe), false, 2);

				etEPPregunta.selectAll();
				etEPPregunta.requestFocus();
				mMostrarTeclado(etEPPregunta);
				
				return true;
			}
			
		} else {
			// An empty question is reported before any answer check runs.
			wsMetodos.mToastNotification(getApplicationContext(), getString(R.string.ep_hay_campos_con_errores_pregunta), false, 2);
			etEPPregunta.requestFocus();
			mMostrarTeclado(etEPPregunta);

			return true;
		}

		return false;
	}
	
	
	/**
	 * Relabels fields A to D for the correct count: the first N get correct-answer hints and the
	 * tick image, the rest get wrong-answer ones. A count outside 1 to 3 leaves the fields
	 * unchanged. Called when type 2 starts, after a stored count is loaded, and after each dialog
	 * choice.
	 */
	private void mPrepararEditTextOMRM() {
		// Segun sea el numero de respuestas cambiar los hints y las imagenes (en caliente)
    	switch (iNumeroRespuestasCorrectas) {
        	case 1:
                etEPRespuestaA.setHint(getString(R.string.ep_hint_respuesta_ok));
                etEPRespuestaB.setHint(getString(R.string.ep_hint_respuesta_mal_1));
                etEPRespuestaC.setHint(getString(R.string.ep_hint_respuesta_mal_2));
                etEPRespuestaD.setHint(getString(R.string.ep_hint_respuesta_mal_3));
                
                etEPRespuestaA.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.imagen_bien), null);
                etEPRespuestaB.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.imagen_mal), null);
                etEPRespuestaC.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.imagen_mal), null);
                etEPRespuestaD.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.imagen_mal), null);
                break;
                
        	case 2:
                etEPRespuestaA.setHint(getString(R.string.ep_hint_respuesta_ok_1));
                etEPRespuestaB.setHint(getString(R.string.ep_hint_respuesta_ok_2));
                etEPRespuestaC.setHint(getString(R.string.ep_hint_respuesta_mal_1));
                etEPRespuestaD.setHint(getString(R.string.ep_hint_respuesta_mal_2));
                
                etEPRespuestaA.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.imagen_bien), null);
                etEPRespuestaB.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.imagen_bien), null);
                etEPRespuestaC.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.imagen_mal), null);
                etEPRespuestaD.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.imagen_mal), null);
                break;
                
        	case 3:
                etEPRespuestaA.setHint(getString(R.string.ep_hint_respuesta_ok_1));
                etEPRespuestaB.setHint(getString(R.string.ep_hint_respuesta_ok_2));
                etEPRespuestaC.setHint(getString(R.string.ep_hint_respuesta_ok_3));
                etEPRespuestaD.setHint(getString(R.string.ep_hint_respuesta_mal));
                
                etEPRespuestaA.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.imagen_bien), null);
                etEPRespuestaB.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.imagen_bien), null);
                etEPRespuestaC.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.imagen_bien), null);
                etEPRespuestaD.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.imagen_mal), null);
                break;
    	}
	}
	
	
	/**
	 * Single-choice dialog whose items map by index to counts 1 to 3. The current count preselects
	 * index count - 1; for example, 2 preselects the second item.
	 */
	private void mCuantasSonCorrectas() {
		AlertDialog.Builder bDialogo = new AlertDialog.Builder(this);
		bDialogo.setTitle(R.string.ep_cuantas_son_correctas_titulo);
		bDialogo.setCancelable(true);

		// iNumeroRespuestasCorrectas: 1, 2, 3
		int i = iNumeroRespuestasCorrectas - 1;

		// Preguntar numero de respuestas correctas
		bDialogo.setSingleChoiceItems(R.array.ep_cuantas_son_correctas, i, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0:
						iNumeroRespuestasCorrectas = 1;
						break;
						
					case 1:
						iNumeroRespuestasCorrectas = 2;
						break;
						
					case 2:
						iNumeroRespuestasCorrectas = 3;
						break;
				}
				
				// Preparar hints e imagenes del edittext
				mPrepararEditTextOMRM();
				
				// A tap applies the count and relabels the fields at once, then closes the dialog.
				// The positive button only closes it.
				dialog.dismiss();
			}
		});
		
		// Aceptar nueva configuracion
		bDialogo.setPositiveButton(R.string.ep_cuantas_son_correctas_positive, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		bDialogo.show();			
	}
	
	
	/**
	 * Informational dialog only, reachable from the menu for type 3.
	 */
	private void mConsejoPonerVariasCorrectas() {
		AlertDialog.Builder bDialogo = new AlertDialog.Builder(this);
		bDialogo.setTitle(R.string.ep_consejo_poner_varias_correctas_titulo);
		bDialogo.setMessage(R.string.ep_consejo_poner_varias_correctas_mensaje);
		bDialogo.setCancelable(true);

		// Aceptar mensaje
		bDialogo.setPositiveButton(R.string.ep_consejo_poner_varias_correctas_positive, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		bDialogo.show();			
	}

	
	/**
	 * Routes taps on the two image views, by view id, to the same handler the menu uses.
	 */
	View.OnClickListener eButtonClick = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			// Imagen Pregunta
				case R.id.ivEPPregunta:
					mOpcionesImagen(IMAGEN_PREGUNTA);
					break;

			// Imagen Explicativa
				case R.id.ivEPExplicativa:
					mOpcionesImagen(IMAGEN_EXPLICATIVA);
					break;
			}
		}
	};
	
	
	/**
	 * A hidden container means no image is set, so only add choices are offered; a visible one
	 * also gets a delete choice.
	 */
	private void mOpcionesImagen(final int iTipo) {
		// Pequeño codigo para evitar abrir teclado al tocar imagenes
		mOcultarTeclado(etEPPregunta);

		// Decidir según si el contenedor está visible
		switch (iTipo) {
			case IMAGEN_PREGUNTA:
				if (llEPImagenPregunta.getVisibility() == View.GONE) {
					mOpcionesImagen2(iTipo);
				} else {
					mOpcionesImagen3(iTipo);
				}
				break;
				
			case IMAGEN_EXPLICATIVA:
				if (llEPImagenExplicativa.getVisibility() == View.GONE) {
					mOpcionesImagen2(iTipo);
				} else {
					mOpcionesImagen3(iTipo);
				}
				break;
		}
	}


	/**
	 * Add dialog with two choices, picker or camera. The choice is matched by its label text and
	 * turned into request code 3 or 4 for the picker, or 5 or 6 for the camera, which
	 * onActivityResult decodes.
	 */
	private void mOpcionesImagen2(final int iTipo) {
		AlertDialog.Builder bDialogo = new AlertDialog.Builder(this);

		// Titulo de la ventana según el tipo de imagen
		switch (iTipo) {
			case IMAGEN_PREGUNTA:
				bDialogo.setTitle(R.string.ep_anadir_imagen_titulo_p);
				break;

			case IMAGEN_EXPLICATIVA:
				bDialogo.setTitle(R.string.ep_anadir_imagen_titulo_e);
				break;
		}
		
    	bDialogo.setCancelable(true);

    	final String[] items = new String[2];
    	items[0] = getString(R.string.ep_anadir_imagen_opcion_1);
    	items[1] = getString(R.string.ep_anadir_imagen_opcion_2);

    	bDialogo.setItems(items, new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int item) {
    			if (items[item].equalsIgnoreCase(getString(R.string.ep_anadir_imagen_opcion_1))) {
    				// Elegir imagen
    				switch (iTipo) {
    					case IMAGEN_PREGUNTA:
    						mElegirImagen(3);
    						break;

    					case IMAGEN_EXPLICATIVA:
    						mElegirImagen(4);
    						break;
    				}
    			}
    			
    			if (items[item].equalsIgnoreCase(getString(R.string.ep_anadir_imagen_opcion_2))) {
    				// Cámara de fotos
    				switch (iTipo) {
						case IMAGEN_PREGUNTA:
							mHacerUnaFoto(5);
							break;
							
						case IMAGEN_EXPLICATIVA:
							mHacerUnaFoto(6);
							break;
    				}
    			}
    		}
    	});
		
    	bDialogo.setPositiveButton(R.string.ep_anadir_imagen_positive, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	            dialog.cancel();
	        }
	    });
    	bDialogo.show();
	}
	

	/**
	 * Same as mOpcionesImagen2 plus a third delete choice, which asks for confirmation before
	 * removing the file.
	 */
	private void mOpcionesImagen3(final int iTipo) {
		AlertDialog.Builder bDialogo = new AlertDialog.Builder(this);

		// Titulo de la ventana según el tipo de imagen
		switch (iTipo) {
			case IMAGEN_PREGUNTA:
				bDialogo.setTitle(R.string.ep_anadir_imagen_titulo_p);
				break;

			case IMAGEN_EXPLICATIVA:
				bDialogo.setTitle(R.string.ep_anadir_imagen_titulo_e);
				break;
		}
		
    	bDialogo.setCancelable(true);

    	final String[] items = new String[3];
    	items[0] = getString(R.string.ep_anadir_imagen_opcion_1);
    	items[1] = getString(R.string.ep_anadir_imagen_opcion_2);
    	items[2] = getString(R.string.ep_anadir_imagen_opcion_3);

    	bDialogo.setItems(items, new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int item) {
    			if (items[item].equalsIgnoreCase(getString(R.string.ep_anadir_imagen_opcion_1))) {
    				// Elegir imagen
    				switch (iTipo) {
    					case IMAGEN_PREGUNTA:
    						mElegirImagen(3);
    						break;

    					case IMAGEN_EXPLICATIVA:
    						mElegirImagen(4);
    						break;
    				}
    			}
    			
    			if (items[item].equalsIgnoreCase(getString(R.string.ep_anadir_imagen_opcion_2))) {
    				// Cámara de fotos
    				switch (iTipo) {
						case IMAGEN_PREGUNTA:
							mHacerUnaFoto(5);
							break;

						case IMAGEN_EXPLICATIVA:
							mHacerUnaFoto(6);
							break;
    				}
    			}
    			
    			if (items[item].equalsIgnoreCase(getString(R.string.ep_anadir_imagen_opcion_3))) {
    				// Eliminar foto
    				switch (iTipo) {
						case IMAGEN_PREGUNTA:
							mPreguntaEliminarFoto(IMAGEN_PREGUNTA);
							break;

						case IMAGEN_EXPLICATIVA:
							mPreguntaEliminarFoto(IMAGEN_EXPLICATIVA);
							break;
    				}
    			}
    		}
    	});
 		
    	bDialogo.setPositiveButton(R.string.ep_anadir_imagen_positive, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	            dialog.cancel();
	        }
	    });
    	bDialogo.show();
	}

	
	/**
	 * The request code passed in (3 or 4) comes back in onActivityResult and selects the target
	 * image.
	 */
	private void mElegirImagen(int iTipo) {
		Intent intent = new Intent();
    	intent.setAction(Intent.ACTION_GET_CONTENT);
    	intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    	intent.setType("image/*");
    	startActivityForResult(Intent.createChooser(intent, getString(R.string.mp_elegir_app)), iTipo);
	}
	
	
	/**
	 * Points the camera at the single TEMP file. Request code 5 or 6 tells onActivityResult which
	 * image the shot is for.
	 */
	private void mHacerUnaFoto(int iTipo) {
		// Crear una referencia al archivo donde se debe guardar la imagen
		File fImagenAux = new File(sRutaFotoTEMP);
		uAux = Uri.fromFile(fImagenAux);

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uAux);
    	startActivityForResult(intent, iTipo);
	}

	
	/**
	 * Confirming removes the image file at once, without waiting for a save. Result code 2 is
	 * therefore set so the caller learns of the change even if the user then backs out.
	 */
	private void mPreguntaEliminarFoto(final int iTipo) {
		AlertDialog.Builder bDialogo = new AlertDialog.Builder(this);
		bDialogo.setTitle(R.string.ep_eliminar_imagen_titulo);
		bDialogo.setMessage(R.string.ep_eliminar_imagen_mensaje);
    	bDialogo.setCancelable(true);
    	
    	// Eliminar
    	bDialogo.setPositiveButton(R.string.ep_eliminar_imagen_positive, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	        	mEliminarFoto(iTipo);
	        	setResult(2);
	        }
	    });

    	bDialogo.setNegativeButton(R.string.ep_eliminar_imagen_negative, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
		        dialog.cancel();
	        }
	    });

    	bDialogo.show();
	}
	
	
    /**
     * Builds the image paths. A saved question uses "A" plus the quiz id through mLeadingZeros
     * with width 6, then "_B" plus the question id the same way; a new question uses NEW. Each
     * name gets _1.dat for the question image or _2.dat for the explanatory one. Must run again
     * once a new question gets its id.
     */
    private void mCargarNombreImagenes() {
    	String sNombre;

    	if (iIdPregunta == -1) {
    		// Introducir texto fijo por no haber pregunta y no poder poner el id
    		sNombre = "NEW";
    	} else {
        	// Nombre a partir del id del cuestionario y de la pregunta
        	sNombre = "A";
        	sNombre = sNombre + wsMetodos.mLeadingZeros(iIdCuestionario, 6);
        	sNombre = sNombre + "_";

        	sNombre = sNombre + "B";
        	sNombre = sNombre + wsMetodos.mLeadingZeros(iIdPregunta, 6);
    	}
    	
    	// Imagen Pregunta (numero 1)
    	sRutaImagenPregunta = Variables.RUTA_CARPETA_IMAGENES + "/" + sNombre + "_" + "1" + ".dat";
        
    	// Imagen Explicativa (numero 2)
    	sRutaImagenExplicativa = Variables.RUTA_CARPETA_IMAGENES + "/" + sNombre + "_" + "2" + ".dat";
    	
    	// Ruta temporal para realizar una foto (solo una foto a la vez)
    	sRutaFotoTEMP =  Variables.RUTA_CARPETA_IMAGENES + "/" + "TEMP";
    	
    	// Rutas temporales de las imagenes de pregunta y explicativa
    	sRutaImagenPreguntaTEMP = Variables.RUTA_CARPETA_IMAGENES + "/" + "NEW" + "_" + "1" + ".dat";
    	// These equal the real paths of a new question, which is how images chosen before the
    	// first save are later found and renamed.
    	sRutaImagenExplicativaTEMP = Variables.RUTA_CARPETA_IMAGENES + "/" + "NEW" + "_" + "2" + ".dat";
    }
	
    
    // Eliminar archivo de la imagen y ocultar el layout y el imageView
    private void mEliminarFoto(int iTipo) {
    	String sRutaImagen = "";
    	
    	switch (iTipo) {
			case IMAGEN_PREGUNTA:
    			sRutaImagen = sRutaImagenPregunta;
    			break;
    			
			case IMAGEN_EXPLICATIVA:
    			sRutaImagen = sRutaImagenExplicativa;
    			break;
    	}
    	
		File fImagen = new File(sRutaImagen);
		// A missing file means nothing changed, so the views are refreshed only after an actual
		// delete.
		if (fImagen.exists()) {
			fImagen.delete();

			mMostrarImagenes();
		}
    }

    
    /**
     * Rebuilds the image containers from disk. When the question image file exists it is decoded
     * into its view and the container is shown; otherwise the container is hidden.
     */
    private void mMostrarImagenes() {
    	Bitmap bm = null;
    	
		File fImagenPregunta = new File(sRutaImagenPregunta);
		if (fImagenPregunta.exists()) {
			llEPImagenPregunta.setVisibility(View.VISIBLE);
			bm = BitmapFactory.decodeFile(fImagenPregunta.getAbsolutePath());
			ivEPPregunta.setImageBitmap(bm);
		} else {
			llEPImagenPregunta.setVisibility(View.GONE);
			ivEPPregunta.setImageBitmap(bm);
		}
		
		File fImagenExplicativa = new File(sRutaImagenExplicativa);
		if (fImagenExplicativa.exists()) {
			llEPImagenExplicativa.setVisibility(View.VISIBLE);
			bm = BitmapFactory.decodeFile(fImagenExplicativa.getAbsolutePath());
			ivEPExplicativa.setImageBitmap(bm);
		} else {
			llEPImagenExplicativa.setVisibility(View.GONE);
			ivEPExplicativa.setImageBitmap(bm);
		}
    }
    

    /**
     * Called after the first save of a new question, once its id is known. Reloading the names
     * turns the real paths into id-based ones, then each existing NEW file is moved there.
     */
    private void mRenombrarImagenesTemporales() {
    	// Cargar los nombres de las imagenes reales
    	mCargarNombreImagenes();

		File fImagenPreguntaTEMP = new File(sRutaImagenPreguntaTEMP);
		if (fImagenPreguntaTEMP.exists()) {
			File fImagenPreguntaNueva = new File(sRutaImagenPregunta);
			// Any file already at the target is removed first so the rename does not meet an
			// existing file.
			if (fImagenPreguntaNueva.exists()) {
				fImagenPreguntaNueva.delete();
			}
			fImagenPreguntaTEMP.renameTo(fImagenPreguntaNueva);
		}

		File fImagenExplicativaTEMP = new File(sRutaImagenExplicativaTEMP);
		if (fImagenExplicativaTEMP.exists()) {
			File fImagenExplicativaNueva = new File(sRutaImagenExplicativa);
			if (fImagenExplicativaNueva.exists()) {
				fImagenExplicativaNueva.delete();
			}
			fImagenExplicativaTEMP.renameTo(fImagenExplicativaNueva);
		}
    }
    

    /**
     * Clears the camera TEMP file and both NEW files. It runs at start, so leftovers from an
     * unsaved new question never appear, and again after each save.
     */
    private void mEliminarImagenesTemporales() {
    	// Eliminar la foto temporal
		File fFotoTemporal = new File(sRutaFotoTEMP);
		if (fFotoTemporal.exists()) {
			fFotoTemporal.delete();
		}
    	
		File fImagenPregunta = new File(sRutaImagenPreguntaTEMP);
		if (fImagenPregunta.exists()) {
			fImagenPregunta.delete();
		}

		File fImagenExplicativa = new File(sRutaImagenExplicativaTEMP);
		if (fImagenExplicativa.exists()) {
			fImagenExplicativa.delete();
		}
    }
	
	
	/**
	 * The show request is posted 50 ms later so it runs after the focus change requested just
	 * before it has been processed.
	 */
	private void mMostrarTeclado(final EditText et) {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
			}
		}, 50);
	}
	
	
	/**
	 * Uses the given field's window token, so passing any field of this screen closes the
	 * keyboard.
	 */
	private void mOcultarTeclado(EditText et) {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}
   
	
	/**
	 * The correct-count entry appears only for type 2 and the advice entry only for type 3.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_editar_pregunta, menu);
		
		MenuItem menuCuantasSonCorrectas = menu.findItem(R.id.ep_menu_cuantas_son_correctas);
		MenuItem menuConsejo = menu.findItem(R.id.ep_menu_consejo);

		// Hacer invisible las opciones no necesarias según el tipo de pregunta
		if (iTipoPregunta != 2) {
			menuCuantasSonCorrectas.setVisible(false);
		}
		
		if (iTipoPregunta != 3) {
			menuConsejo.setVisible(false);
		}
		
		return super.onCreateOptionsMenu(menu);
	}


	/**
	 * Every item, handled or not, ends with the superclass call, whose result is returned. Only
	 * the save path with validation errors returns early with true.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		
	    switch (item.getItemId()) {
	    	// Boton atrás
	        case android.R.id.home:
				onBackPressed();
				break;
			
	    	// Imagen pregunta
	    	case R.id.ep_menu_imagen_pregunta:
	    		mOpcionesImagen(IMAGEN_PREGUNTA);
	    		break;
				
	    	// Guardar
			case R.id.ep_menu_guardar:
				// Verdadero o falso: guardar la opcion elegida como respuesta A
				switch (iTipoPregunta) {
	        		case 4: 
	        			if (rbEPVerdadero.isChecked()) {
	        				// Copies the radio choice into field A, 1 for true and 0 for false, so
	        				// validation and storage treat true/false like the other types.
	        				etEPRespuestaA.setText("1");
	        			} else {
	        				etEPRespuestaA.setText("0");
	        			}
	        			break;
				}					
				
				// Must be refreshed here, before mHayCamposConErrores, which reads these fields
				// instead of the views.
				sP = etEPPregunta.getText().toString().trim();
				sRA = etEPRespuestaA.getText().toString().trim();
				sRB = etEPRespuestaB.getText().toString().trim();
				sRC = etEPRespuestaC.getText().toString().trim();
				sRD = etEPRespuestaD.getText().toString().trim();
				sE = etEPExplicacion.getText().toString().trim();	
		 		
				// Primero comprobar que todo es correcto
				if (mHayCamposConErrores()) {
					return result;
				} else {
					// The current id is passed along, with -1 marking a new question.
					dh.mAnadirPregunta(iTipoPregunta, sP, sRA, sRB, sRC, sRD, iNumeroRespuestasCorrectas, sE, iIdCuestionario, iIdPregunta);
					
					if (iIdPregunta == -1) {
						// Cojer el ID de pregunta generado (ultima insertada)
						iIdPregunta = dh.mObtenerIdUltimaPregunta();
						mRenombrarImagenesTemporales();
					}
					// Runs for both new and edited questions, dropping the camera TEMP file and
					// any NEW file left over.
					mEliminarImagenesTemporales();
										
					wsMetodos.mToastNotification(getApplicationContext(), getString(R.string.ep_mensaje_guardado), false, 2);
					
					// Codigo de retorno para actualizar la lista si la hubiere
					setResult(2);
					
					// Volver hacia atras
					onBackPressed();
				}
				break;

	    	// Imagen explicativa
	    	case R.id.ep_menu_imagen_explicacion:
	    		mOpcionesImagen(IMAGEN_EXPLICATIVA);
	    		break;
	    		
	    	// Cuantas son correctas
	    	case R.id.ep_menu_cuantas_son_correctas:
	    		mCuantasSonCorrectas();
	    		break;

	    	// Consejo
	    	case R.id.ep_menu_consejo:
	    		mConsejoPonerVariasCorrectas();
	    		break;

	    }

	    result = super.onOptionsItemSelected(item);
	    return result;
	}

	
	// Codigo para evitar que avance entre campos con "enter"
	View.OnKeyListener eEnter = new View.OnKeyListener() {
		// Consumes every Enter key event and closes the keyboard, so Enter neither adds a line
		// break nor moves to the next field. Other keys pass through.
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				EditText et = (EditText)v;
				mOcultarTeclado(et);

				return true;
			}
			
			return false;
		}
	};

}
