/*
 * Shows the questionnaires stored through DatabaseAdapter as a list that is filtered live by the
 * search box, and lets the user open, create, rename, export or delete them. Each text change
 * stores the filter in sFiltro and rebuilds the list through mMostrarCuestionarios, which swaps in
 * a fresh cursor and closes the old one. The database handle is opened in onCreate and closed in
 * onDestroy, so every method in between can use it. Export runs on a worker thread that writes a
 * semicolon-separated file, reading each question's image paths from two fields that
 * mCargarNombreImagenes fills just before they are read.
 */
package com.evtatia.pepapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v4.widget.SimpleCursorAdapter.ViewBinder;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.NumberFormat;
import java.util.ArrayList;

public class ListaCuestionariosActivity extends EvtaTiaBaseActivity {
 
	EditText etLCBuscar;
	
	ListView lvLCFila;
	
	/**
	 * Opened for writing in onCreate before the first query and closed in onDestroy after the list
	 * cursor.
	 */
	DatabaseAdapter dh;
	/**
	 * Holds the cursor of the list on screen; null until the first mMostrarCuestionarios call, and
	 * replaced on each later call.
	 */
	SimpleCursorAdapter da;
	
	Metodos wsMetodos = new Metodos();

	/**
	 * Last text typed in etLCBuscar, passed to mObtenerCuestionarios on every refresh.
	 */
	String sFiltro = "";
	
	/**
	 * Set by mCargarNombreImagenes for the question being exported and read straight after; "_1"
	 * is the question image and "_2" the explanatory one.
	 */
	String sRutaImagenPregunta = "";
	String sRutaImagenExplicativa = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Hacemos que se controle el sonido de la aplicación con los botones del dispositivo.
		setVolumeControlStream(AudioManager.STREAM_MUSIC); 
		
		// Devolvemos RESULT_CANCELED a la activity anterior indicando que no ha cambiado nada.
		setResult(RESULT_CANCELED);
         		
        setContentView(R.layout.activity_lista_cuestionarios);

        wsMetodos.mMostrarOverflowMenu(ListaCuestionariosActivity.this);  

		getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Título. Flecha vuelta atrás

		etLCBuscar = (EditText)findViewById(R.id.etLCBuscar); 
		lvLCFila = (ListView)findViewById(R.id.lvLCFila);
		
		// Cuando se pulsa la tecla ENTER en el control etLCBuscar se oculta el teclado.
        etLCBuscar.setOnKeyListener(eKeyDown);
		
        // Cada vez que se cambia la cadena de texto de etLCBuscar => mMostrarCuestionarios().
        etLCBuscar.addTextChangedListener(tw);
        
		// Keeps the keyboard hidden when the screen opens, even though the search box can take
		// focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		dh = new DatabaseAdapter(this);
		// The database must be open before the first query just below.
		dh.mAbrirBdParaEscritura();
		
		mMostrarCuestionarios();
	}

	@Override
	public void onBackPressed() {
		
		mOcultarTeclado(etLCBuscar);
		
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Libera el cursor de la lista y la base de datos
		if (da != null) da.getCursor().close();
		// Closed after the cursor, so the cursor is released while its database is still open.
		dh.mCerrarBd();
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Variables.mHelper != null) {
			// Passed on first so Variables.mHelper sees every result, whatever the result code.
			Variables.mHelper.handleActivityResult(requestCode, resultCode, data);
		}		
		
		// Only a result code of 1 from a child screen triggers a reload; any other result leaves
		// the list as it is.
		if (resultCode == 1) {
			mMostrarCuestionarios();
		}
	}
	
	/**
	 * Rebuilds the adapter from scratch on each call, binding "nombre" and "total_preguntas" to
	 * the two row views, then re-attaches the click and long-click handlers that read "_id" from
	 * the row under the finger.
	 */
	private void mMostrarCuestionarios() {
		
	    // El cursor de la lista anterior ya no se usa
	    if (da != null) da.getCursor().close();
	    Cursor c = dh.mObtenerCuestionarios(sFiltro);
	    
	    String[] asColumnas = new String[] {
	    		"nombre",
	    		"total_preguntas",
	    };
	    	    
	    int[] aiTo = new int[] {
	    		R.id.tvRLCNombre,
	    		R.id.tvRLCTotalPreguntas,
		    };
	    
	    // Flags of 0 give no automatic requery, so the list only changes when this method runs
	    // again.
	    da = new SimpleCursorAdapter(this, R.layout.row_lista_cuestionarios, c, asColumnas, aiTo, 0);
	    // Only the count view gets custom text; returning false for any other view lets the
	    // adapter bind the name column itself.
	    da.setViewBinder(new ViewBinder() {  
		    public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		       switch(view.getId()) {
		       case R.id.tvRLCTotalPreguntas:
		           
		    	   TextView tvRLCTotalPreguntas = (TextView)view; 
		           
		           int iValor = cursor.getInt(cursor.getColumnIndexOrThrow("total_preguntas"));
		           
		           // The count is formatted with the grouping rules of Variables.LOCALE_ACTUAL and
		           // followed by a label, so a count of 3 shows as "3" plus a space and that
		           // label.
		           tvRLCTotalPreguntas.setText(NumberFormat.getNumberInstance(Variables.LOCALE_ACTUAL).format(iValor) + " " 
		        		   + getString(R.string.lc_texto_despues_numero_preguntas));

		           return true;
		       }
		       return false;
		   }
	    });

	    lvLCFila.setAdapter(da);
	    
	    lvLCFila.setOnItemClickListener(new OnItemClickListener() {
	    	@Override
	    	public void onItemClick(AdapterView<?> a, View v, int position, long id) {
	        	Cursor c = (Cursor) a.getItemAtPosition(position);
	        	
	        	// CursorAdapter needs an "_id" column, so every row of the query result carries
	        	// the questionnaire id.
	        	int i = c.getInt(c.getColumnIndexOrThrow("_id"));
	        	
	        	mListaPreguntasActivity(i);
	    	}
	    });
	    
	    lvLCFila.setOnItemLongClickListener(new OnItemLongClickListener() {
	    	@Override
	    	public boolean onItemLongClick(AdapterView<?> a, View v, int position, long id) {
	    		Cursor c = (Cursor) a.getItemAtPosition(position);
	        	
	        	int i = c.getInt(c.getColumnIndexOrThrow("_id"));
	        	
	    		mOpcionesCuestionario(i);
	    		// Returning true consumes the long press, so a normal click is not also fired on
	    		// the same row.
	    		return true;
	    	}
	    });
	}
	
	private void mListaPreguntasActivity(int iId) {
        Intent iListaPreguntas = new Intent(ListaCuestionariosActivity.this, ListaPreguntasActivity.class);  
		
        Bundle b = new Bundle();
         
        // ListaPreguntasActivity reads the questionnaire under the key "ID_CUESTIONARIO"; request
        // code 0 sends its result back to onActivityResult.
        b.putInt("ID_CUESTIONARIO", iId); 
         
        iListaPreguntas.putExtras(b);
         
        startActivityForResult(iListaPreguntas, 0);
	}
	
	private void mOpcionesCuestionario(final int iId) {
		AlertDialog.Builder bDialogo = new AlertDialog.Builder(this);
		
		bDialogo.setTitle(getString(R.string.lc_opciones_cuestionario_titulo));
		bDialogo.setCancelable(true);
		
		// The labels are compared by text in the click handler, so their order here does not
		// decide which action runs.
		final String[] items = {
			getString(R.string.lc_opciones_cuestionario_renombrar),
			getString(R.string.lc_opciones_cuestionario_exportar),
			getString(R.string.lc_opciones_cuestionario_eliminar)
		};
		
		bDialogo.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if (items[item].equalsIgnoreCase(getString(R.string.lc_opciones_cuestionario_renombrar))) {
					mNuevoCuestionario(iId);
				}
				
				if (items[item].equalsIgnoreCase(getString(R.string.lc_opciones_cuestionario_exportar))) {
					mExportarCuestionario(iId);
				}

				if (items[item].equalsIgnoreCase(getString(R.string.lc_opciones_cuestionario_eliminar))) {
					mEliminarCuestionario(iId);
				}
			}
		});
		
		bDialogo.setNegativeButton(R.string.lc_opciones_cuestionario_negative,
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
		bDialogo.show();
	}
	
	/**
	 * An id of -1 means a new questionnaire with an empty name field; any other id means rename,
	 * with the field pre-filled with the current name.
	 */
	private void mNuevoCuestionario(final int iId) {

		String sTitulo = "";

		if (iId != -1) {
			sTitulo = dh.mObtenerNombreCuestionario(iId);
		}
		
		AlertDialog.Builder bDialogo = new AlertDialog.Builder(this);
		bDialogo.setTitle(getString(R.string.lc_nuevo_cuestionario_mensaje));
		bDialogo.setCancelable(true);
		
		final EditText et = new EditText(this);
		
		et.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES); 
		et.setSingleLine(true); 
		et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		et.setText(sTitulo);
		// Puts the caret after the pre-filled name so typing adds to it.
		et.setSelection(et.getText().length());
		
		bDialogo.setView(et);
		
		bDialogo.setPositiveButton(getString(R.string.lc_nuevo_cuestionario_positive),
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					String sNombre = et.getText().toString().trim();
					
					// A blank or space-only name reopens the same dialog, so the user is asked
					// again with the same id.
					if (sNombre == null || sNombre.equalsIgnoreCase("")) {
						mNuevoCuestionario(iId); // Bucle
					} else if (dh.mExisteCuestionario(sNombre) == true) {
						// A name that already exists only shows a toast and the dialog closes,
						// with nothing saved.
						wsMetodos.mToastNotification(getApplicationContext(), getString(R.string.lc_nuevo_cuestionario_ya_existe), false, 2);	
					} else {
						// For a new questionnaire the id of the last inserted row is fetched and
						// its question list opened; for a rename the list is reloaded to show the
						// new name.
						dh.mAnadirCuestionario(sNombre, iId);
						
						if (iId == -1) {
							int iIdNuevo = dh.mObtenerIdUltimoCuestionario();
							mListaPreguntasActivity(iIdNuevo);
						} else {
							mMostrarCuestionarios();
						}
					}
					
					mOcultarTeclado(et);
					
					dialog.cancel();	
				}
			});
		
		bDialogo.setNegativeButton(getString(R.string.lc_nuevo_cuestionario_negative),
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mOcultarTeclado(et);
					dialog.cancel();
				}
			});
		bDialogo.show();
		
		// Called after show(), so the delayed request finds the dialog's field already on screen.
		mMostrarTeclado(et);
	}
	
	private void mEliminarCuestionario(final int iId) { 
		AlertDialog.Builder bDialogo = new AlertDialog.Builder(this);
		bDialogo.setTitle(getString(R.string.lc_eliminar_cuestionario_titulo));
		bDialogo.setMessage(getString(R.string.lc_eliminar_cuestionario_mensaje));
		bDialogo.setCancelable(true);

		bDialogo.setPositiveButton(R.string.lc_eliminar_cuestionario_positive,
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The row is deleted first, then the image files tied to this questionnaire,
					// then the list is reloaded so the deleted entry disappears.
					dh.mEliminarCuestionario(iId);
					
					wsMetodos.mEliminarImagenes(true, iId);

					mMostrarCuestionarios();
				}
			});

		bDialogo.setNegativeButton(R.string.lc_eliminar_cuestionario_negative,
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
		bDialogo.show();		
	}

    @SuppressWarnings("resource")
	public void mExportarCuestionario(final int iId) {

		// The questionnaire name becomes the file name, so "Test" is written as "Test.csv" in the
		// temporary folder.
		final String sArchivoSinExtension = dh.mObtenerNombreCuestionario(iId);

		// Comprobamos que el nombre del cuestionario no esté vacío.
		if (sArchivoSinExtension.equalsIgnoreCase("")) { 
			return;
		}
    	
		String sArchivo = sArchivoSinExtension + ".csv";
		
        // Creamos el directorio donde se guardará el archivo de texto.
		File fCarpeta = new File(Variables.RUTA_CARPETA_TEMPORAL);
		// mkdirs creates the whole temporary path if it is missing and does nothing if it exists.
		fCarpeta.mkdirs();
		
        final File fRutaArchivo = new File(fCarpeta, sArchivo); 
            
        if (fRutaArchivo.exists()) { 
            // Removes an earlier export with the same name before writing.
            fRutaArchivo.delete();
        } 
            
		final Cursor c = dh.mObtenerPreguntas(iId, "");

		// A questionnaire with no questions only shows a toast; no file is written and no dialog
		// is shown.
		if (c == null || c.getCount() == 0) {
			wsMetodos.mToastNotification(getApplicationContext(), getString(R.string.lc_cuestionario_sin_preguntas), false, 2);	
			if (c != null) c.close();
		} else {
			// Esta parte del código consume bastante tiempo y hay que mostrar un ProgressDialog.
			final ProgressDialog pd = ProgressDialog.show(this, getString(R.string.lc_loading_exportar_titulo), 
					getString(R.string.lc_loading_exportar_mensaje), true, false);
	            
			// The cursor and progress dialog are final so the worker can use them; the worker
			// closes the cursor and dismisses the dialog itself.
			new Thread(
				new Runnable()
				{
					@Override
					public void run()
					{
						try {
							String sP = "1";
							String sRA = "2";
							String sRB = "3";
							String sRC = "4";
							String sRD = "5";
							String sE = "6";
							String sTP = "7";
							String sNC = "8";
							String sIP = "9";
							String sIE = "10";
							
							// The first line holds the column numbers 1 to 10; every line, this
							// one included, ends with a trailing ";" before the line break.
							String sLinea = sP + ";" + sRA + ";" + sRB + ";" + sRC + ";" + sRD + ";" + sE + ";" + sTP + ";" + sNC + ";" + sIP +  ";" + sIE + ";" + "\n"; 
						
							// The file is written in ISO-8859-15.
							Writer fos = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fRutaArchivo), "ISO-8859-15"));
							
							fos.write(sLinea);  
							
							// Lista de rutas de los archivos que acompañarán al archivo de texto en el zip.
							ArrayList<String> alArchivos = new ArrayList<String>();
							
							// The loop reads the current row before moving on, so it relies on the
							// cursor already standing on its first row; the count check above
							// ensures there is at least one.
							do {					
								sP = c.getString(c.getColumnIndexOrThrow("pregunta"));
							 	sRA = c.getString(c.getColumnIndexOrThrow("respuesta_a"));
							 	sRB = c.getString(c.getColumnIndexOrThrow("respuesta_b"));
							 	sRC = c.getString(c.getColumnIndexOrThrow("respuesta_c"));
							 	sRD = c.getString(c.getColumnIndexOrThrow("respuesta_d"));
							 	sE = c.getString(c.getColumnIndexOrThrow("explicacion"));
							 	sTP = c.getString(c.getColumnIndexOrThrow("id_tipo_pregunta"));
							 	sNC = c.getString(c.getColumnIndexOrThrow("numero_respuestas_correctas"));
							 	sIP = "";
							 	sIE = "";
							 
							 	int iIdCuestionario = c.getInt(c.getColumnIndexOrThrow("id_cuestionario"));
							 	int iIdPregunta = c.getInt(c.getColumnIndexOrThrow("_id"));
								
							 	// Fills the two image-path fields for this question, which the
							 	// checks below read.
							 	mCargarNombreImagenes(iIdCuestionario, iIdPregunta);
						        
								File fImagenPregunta = new File(sRutaImagenPregunta);
							 	
							 	// A missing image leaves the column empty; an existing one writes
							 	// only its file name and adds its full path to the list of files
							 	// to pack.
							 	if (fImagenPregunta.exists()) {
									sIP = fImagenPregunta.getName();
									alArchivos.add(sRutaImagenPregunta);
							 	}
							 	
								File fImagenExplicativa = new File(sRutaImagenExplicativa);
							 	
							 	if (fImagenExplicativa.exists()) {
									sIE = fImagenExplicativa.getName();
									alArchivos.add(sRutaImagenExplicativa);
							 	}
								
								// The six text columns pass through mCampoCsv; the type,
								// correct-answer count and image names are written as they are.
								sLinea = mCampoCsv(sP) + ";" + mCampoCsv(sRA) + ";" + mCampoCsv(sRB) + ";" + mCampoCsv(sRC) + ";" + mCampoCsv(sRD) + ";" + mCampoCsv(sE) + ";" + sTP + ";" + sNC + ";" + sIP + ";" + sIE + ";" + "\n"; 
								
								fos.write(sLinea);			
							} while (c.moveToNext());

							fos.flush();		
							fos.close();
							
							String sArchivoFinal;

							// If any image was found, the images and then the text file are packed
							// into a ".wsq" archive with the same base name, and the archive is
							// shared; otherwise the text file alone is shared.
							if (alArchivos.size() > 0) {
								alArchivos.add(fRutaArchivo.getAbsolutePath());
								
								String[] asArchivos = alArchivos.toArray(new String[alArchivos.size()]);

								String sRutaArchivoZip = Variables.RUTA_CARPETA_TEMPORAL + "/" + wsMetodos.mNombreArchivoSinExtension(fRutaArchivo.getName()) + ".wsq";
								
								new ZipCompress(asArchivos, sRutaArchivoZip).zip();
								
								sArchivoFinal = sRutaArchivoZip;
							} else {
								sArchivoFinal = fRutaArchivo.getAbsolutePath();
							}
							
							Intent iCompartir = new Intent(Intent.ACTION_SEND);
							
							iCompartir.setType("application/octet-stream");
							
							iCompartir.setType("text/comma-separated-values");
			    			iCompartir.setType("text/csv"); 
							
							iCompartir.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.lc_exportar_cuestionario_email_asunto) + " " + sArchivoSinExtension);
							
							iCompartir.putExtra(Intent.EXTRA_TEXT, getString(R.string.lc_exportar_cuestionario_email_cuerpo));
							
							iCompartir.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(sArchivoFinal)));
							// The chooser lets the user pick the app that receives the file.
							startActivity(Intent.createChooser(iCompartir, getString(R.string.lc_exportar_cuestionario_email_elegir)));
						} catch (IOException e) {
							// Avisa en el hilo de la interfaz de que no se ha exportado
							runOnUiThread(new Runnable() { public void run() {
								wsMetodos.mToastNotification(getApplicationContext(), getString(R.string.lc_exportar_error), false, 2);
							}});
						}
						// Reached after a normal finish and after a caught IOException alike, so
						// the cursor is closed on both paths.
						c.close();
						
						// The dialog is dismissed whether the export finished or an IOException
						// was caught and reported.
						pd.dismiss();
					}
				}
	        ).start();
		}
	}
    
    /** A text with ";", quotes or a line break goes between quotes, with its quotes doubled. */
    private String mCampoCsv(String s) {
    	// A null or a text with no ";", quote, "\n" or "\r" is returned unchanged; for example,
    	// a;b becomes "a;b" and say "hi" becomes "say ""hi""".
    	if (s == null || !(s.contains(";") || s.contains("\"") || s.contains("\n") || s.contains("\r"))) return s;
    	return "\"" + s.replace("\"", "\"\"") + "\"";
    }

    private void mConsejoOpcionesCuestionario() {
    	AlertDialog.Builder bDialogo = new AlertDialog.Builder(this);
		bDialogo.setTitle(R.string.lc_consejo_opciones_cuestionario_titulo);
		bDialogo.setMessage(R.string.lc_consejo_opciones_cuestionario_mensaje);
		bDialogo.setCancelable(true);
					
		bDialogo.setPositiveButton(R.string.lc_consejo_opciones_cuestionario_positive,
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});

		bDialogo.show();		
    }
      
	private void mMostrarTeclado(final EditText et) {
		Handler h = new Handler();
     
		// The 50 ms delay lets the dialog window attach before the keyboard is requested.
		h.postDelayed(new Runnable() { 
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    			imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
			}
		}, 50);
	}
	
	/**
	 * The key action is not checked, so both the press and the release of ENTER are consumed and
	 * never reach the field, which keeps the search box on one line.
	 */
	View.OnKeyListener eKeyDown = new OnKeyListener() { 
		public boolean onKey(View v, int keyCode, KeyEvent event) { 
			boolean bContinuar = false;
				
			if (keyCode == KeyEvent.KEYCODE_ENTER) { 
				EditText et = (EditText)v; 

				mOcultarTeclado(et);
    							      			
				bContinuar = true; 
			} 
			
			return bContinuar;
		} 
	}; 
	
    // Cada vez que se cambia la cadena de texto de etLCBuscar.
    TextWatcher tw = new TextWatcher() {
    	
        @Override
        public void beforeTextChanged(CharSequence s, int iStart, int iCount, int iAfter) {
          
        }

        @Override
        public void onTextChanged(CharSequence s, int iStart, int iBefore, int iCount) { 

        	// Every keystroke runs a new query with the updated filter.
        	sFiltro = s.toString();
        	mMostrarCuestionarios();
        }

        @Override
        public void afterTextChanged(Editable s) {
            
        } 
    }; 

    @Override
    public boolean onCreateOptionsMenu(Menu menu) { 
        getMenuInflater().inflate(R.menu.menu_lista_cuestionarios, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
    	case android.R.id.home:
    		onBackPressed();
    		break;
    	case R.id.lc_menu_nuevo_cuestionario:
    		// Without Variables.TIENE_LICENCIA, once five or more questionnaires exist, the unlock
    		// dialog appears instead of the new-questionnaire dialog; returning true skips the
    		// super call.
    		if (Variables.TIENE_LICENCIA == false && dh.mTotalCuestionarios() >= 5) {
    			mDialogoDesbloquear(this);
    			return true;
    		} else {
    			// Passing -1 opens the name dialog in create mode.
    			mNuevoCuestionario(-1);
    		}
    		
    		break;
    	case R.id.lc_menu_crear_cuestionario_demostracion:
    		// Adds the sample questionnaire through the database helper, then reloads so it
    		// appears.
    		dh.mPrimeraVezEnPepapp(); 
    		mMostrarCuestionarios();
    		break;
    	case R.id.lc_menu_consejo:
    		mConsejoOpcionesCuestionario();
    		break;
    	default:
    		break;
    	}

    	return super.onOptionsItemSelected(item);
    }
    
	/**
	 * Writes its two paths into fields instead of returning them; both share one base name built
	 * from the questionnaire and question ids, each formatted by mLeadingZeros with width 6.
	 */
	private void mCargarNombreImagenes(int iIdCuestionario, int iIdPregunta) {
		String sNombre = "A";	// Formato del nombre de la imagen: letraPARTECUESTIONARIO (A) + _ + letraPARTEPREGUNTA (B) + _ + (1/2)
		
		// Cuestionario
		sNombre = sNombre + wsMetodos.mLeadingZeros(iIdCuestionario, 6);
		sNombre = sNombre + "_";
			
		// Pregunta
		sNombre = sNombre + "B";
		sNombre = sNombre + wsMetodos.mLeadingZeros(iIdPregunta, 6);
			
		// The base name gets "_1.dat" for the question image and "_2.dat" for the explanatory
		// image, inside Variables.RUTA_CARPETA_IMAGENES.
		sRutaImagenPregunta = Variables.RUTA_CARPETA_IMAGENES + "/" + sNombre + "_" + "1" + ".dat";
		sRutaImagenExplicativa = Variables.RUTA_CARPETA_IMAGENES + "/" + sNombre + "_" + "2" + ".dat";
	}

	private void mOcultarTeclado(final EditText et) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    	// Uses the window token of the given field, so it works both for the search box and for
    	// the field inside a dialog.
    	imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}
}
