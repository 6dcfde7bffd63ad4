package com.evtatia.pepapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;

/**
 * Lists the exam questions with their result, filtered by answer type and search text. Tapping a
 * row opens its correction, and the repeat button restarts the exam.
 */
public class CorregirActivity extends EvtaTiaBaseActivity{

	Metodos wsMetodos = new Metodos();
	
	EditText etCBuscar;
	ListView lvCFila;
	Button btCRepetir;
	
	SimpleCursorAdapter da;
	DatabaseAdapter dh;
	Cursor cExamen = null;

	/**
	 * Which answers to list: 2 all, 1 correct, 0 incorrect, as set from the options menu.
	 */
	int iTipo = 0;
	String sFiltro = "";
	
	// Imágenes
	String sRutaImagenPregunta = "";
	String sRutaImagenExplicativa = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Fija el Stream de audio predeterminado
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Devuelve el resultado a la Activity padre
	   	this.setResult(RESULT_CANCELED);

		setContentView(R.layout.activity_corregir);

		wsMetodos.mMostrarOverflowMenu(this);
		
		// Activa el botón "home" o "up" (arriba atrás) en el action bar
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		etCBuscar = (EditText) findViewById(R.id.etCBuscar);
		lvCFila = (ListView) findViewById(R.id.lvCFila);
		btCRepetir = (Button) findViewById(R.id.btCRepetir);
		
		btCRepetir.setOnClickListener(eButtonClick);
		etCBuscar.setOnKeyListener(eKeyDown);
		etCBuscar.addTextChangedListener(tw);

		// Oculta el soft keyboard al entrar en la Activity
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);		

		// Ahora abrimos la base de datos de preguntas/respuestas.
		dh = new DatabaseAdapter(this);
		// Abre la tabla en modo escritura
		dh.mAbrirBdParaEscritura();

		// Todas las respuestas
		iTipo = 2;
		mMostrarPreguntas();
		
	}

	@Override
    public void onBackPressed() {
		// Oculta el teclado soft
		mOcultarTeclado(etCBuscar);
		super.onBackPressed();
    }

	@Override
	protected void onDestroy() {
		// Libera el cursor de la lista y la base de datos
		if (cExamen != null) cExamen.close();
		dh.mCerrarBd();
		super.onDestroy();
	}
	
	private void mMostrarPreguntas()
	{
		// El cursor de la lista anterior ya no se usa
		if (cExamen != null) cExamen.close();
		// Muestra las preguntas según el tipo y el filtro
		cExamen = dh.mResultadoExamen(iTipo, sFiltro);

		// SimpleCursorAdapter pairs columns and views by position. The repeated "_id" entries only
		// give the first, second and fourth views a column, and the view binder reads the real
		// columns itself.
		String[] asColumnas = new String[] {"_id", "_id", "pregunta", "_id"};
		// A new cursor and adapter are built on every filter or type change, and the previous
		// cursor is closed. The item click listener reads cExamen, so it must stay the cursor behind
		// the current adapter.
		da = new SimpleCursorAdapter(this, R.layout.row_corregir, cExamen, asColumnas, new int[] {R.id.tvRCNumeroPregunta, R.id.imgRCResultado, R.id.tvRCPregunta, R.id.imgRCPregunta}, 0);

		da.setViewBinder(new SimpleCursorAdapter.ViewBinder()
		{
			public boolean setViewValue(View view, Cursor cursor, int iColumna)
			{
				boolean bResultado = true;

				switch(view.getId())
				{
					// The row number is the _id formatted for the current locale, so 1234 appears
					// as 1,234 under an English locale.
					case R.id.tvRCNumeroPregunta:
						// Fila
						TextView tvRCNumeroPregunta = (TextView)view;
						// Columnas
						int iId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
						// ************************************************************************************************************************************
						// ************************************************************************************************************************************
						// Formateado a LOCALE actual del teléfono o tablet
						// ************************************************************************************************************************************
						// ************************************************************************************************************************************
						tvRCNumeroPregunta.setText(getString(R.string.c_numero_pregunta) + NumberFormat.getNumberInstance(Variables.LOCALE_ACTUAL).format(iId));
						break;
					case R.id.imgRCResultado:
						// Fila
						ImageView imgRCResultado = (ImageView)view;
						InputStream streamResultado = null;
						// Columnas
						int iResultado = cursor.getInt(cursor.getColumnIndexOrThrow("resultado"));
						switch (iResultado)
						{
							// Incorrecta
							case 0:
								streamResultado = getResources().openRawResource(R.drawable.imagen_mal);
								break;
							// Correcta
							case 1:
								streamResultado = getResources().openRawResource(R.drawable.imagen_bien);
								break;
							// Sin contestar
							case -1:
								streamResultado = getResources().openRawResource(R.drawable.imagen_pregunta);
								break;
						}
						Drawable dResultado = Drawable.createFromStream(streamResultado, null);
						if (streamResultado != null) try { streamResultado.close(); } catch (IOException e) { }
						imgRCResultado.setImageDrawable(dResultado);
						break;
					case R.id.imgRCPregunta:
						// Fila
						ImageView imgRCPregunta = (ImageView)view;
						// Columnas
						int iIdCuestionario = cursor.getInt(cursor.getColumnIndexOrThrow("id_cuestionario"));
						int iIdPregunta = cursor.getInt(cursor.getColumnIndexOrThrow("id_pregunta"));
						// Carga los nombres de las imágenes
						mCargarNombreImagenes(iIdCuestionario, iIdPregunta);
						// Muestra la imagen
						File fImagenPregunta;
						// A missing file leaves the bitmap null, which clears the image. Recycled
						// rows would otherwise keep the previous row's picture.
						Bitmap bImagenPregunta = null;
						// mCargarNombreImagenes overwrites the path fields on each bind, so they
						// are read right after the call.
						fImagenPregunta = new File(sRutaImagenPregunta);
						if (fImagenPregunta.exists()) 
						{
							bImagenPregunta = BitmapFactory.decodeFile(fImagenPregunta.getAbsolutePath());
						}
						imgRCPregunta.setImageBitmap(bImagenPregunta);
						break;
					// Returning false lets the adapter bind the "pregunta" column to tvRCPregunta
					// as plain text.
					default:
						bResultado = false;
						break;
				}
				
				return bResultado;
					
		    }
		});

		lvCFila.setAdapter(da);

		// Escucha el evento onClick en un elemento de la ListView
		lvCFila.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> listView, View view, int position, long id) 
			{
				// Muestra la pregunta seleccionada
				Intent iCorregirPregunta =  new Intent(CorregirActivity.this, CorregirPreguntaActivity.class);

				// Sitúa el cursor en la fila pulsada
				cExamen.moveToPosition(position);
				// The next screen reads mResultadoExamen(2, "") at the given position, so the row's
				// _id is looked up there: the ids can have gaps after repeating the wrong answers,
				// and the list here may be filtered.
				int iIdExamen = cExamen.getInt(cExamen.getColumnIndexOrThrow("_id"));
				Cursor cTodas = dh.mResultadoExamen(2, "");
				while (cTodas.getInt(cTodas.getColumnIndexOrThrow("_id")) != iIdExamen) cTodas.moveToNext();
				int iPosicion = cTodas.getPosition();
				cTodas.close();
				
				// Pasa la posición de la pregunta seleccionada
				Bundle b = new Bundle();
				b.putInt("POSICION_PREGUNTA_EXAMEN", iPosicion );
				// añade el Bundle con los datos al Intent
				iCorregirPregunta.putExtras(b);

				startActivity(iCorregirPregunta);
			}
		});
		
	}
	
	/** Escucha el evento click en los Button */
	View.OnClickListener eButtonClick = new  View.OnClickListener()
	{
		public void onClick(View v){
			switch (v.getId()) {
			case R.id.btCRepetir:
				mRepetirExamen();
				break;
			}
		}
	}; 
	
	/** Escucha el evento keyDown en los EditText */
	View.OnKeyListener eKeyDown = new View.OnKeyListener() 
	{
		public boolean onKey(View v, int keyCode, KeyEvent event)
		{
			boolean bEjecutado = false;
			// Only Enter is consumed, on both key down and key up. Other keys return false so
			// typing still reaches the field.
			if(keyCode == KeyEvent.KEYCODE_ENTER)
			{
				EditText et = (EditText)v;
				// Oculta el SoftInputMethod
             	mOcultarTeclado(et);
             	bEjecutado = true;
			}
			return bEjecutado;
		}
	};

	/** Escucha el evento en onTextChanged */
	TextWatcher tw = new TextWatcher()
	{
		public void afterTextChanged(Editable s)
		{
	    }
	    public void beforeTextChanged(CharSequence s, int iStart, int iCount, int iAfter)
	    {
	    }
	    // Every change in the search text requeries the database and rebuilds the list.
	    public void onTextChanged(CharSequence s, int iStart, int iBefore, int iCount)
	    {
	    	// Guarda el texto como filtro de búsqueda.
	    	sFiltro = s.toString();
			// Carga las preguntas y respuestas
			mMostrarPreguntas();
	    }
   }; 
	
	private void mRepetirExamen()
	{
		// Muestra el diálogo que reanudará o repetirá el examen.
		AlertDialog.Builder bDialogo = new AlertDialog.Builder(this);
		bDialogo.setTitle(R.string.c_repetir_examen_titulo);

		bDialogo.setCancelable(true);
		
		// Selecciona las opciones del diálogo
		final String[] items = {getString(R.string.c_repetir_examen_todas), getString(R.string.c_repetir_examen_incorrectas) };

		bDialogo.setItems(items, new DialogInterface.OnClickListener()
		{
			
			public void onClick(DialogInterface dialog, int item)
			{
				String sItem = items[item];
				// Reanudar el examen. Borra las respuestas correctas
				if (sItem.equalsIgnoreCase(getString(R.string.c_repetir_examen_incorrectas)))
				{
					// Borra las respuestas correctas de la tabla
					dh.mEliminarPreguntasCorrectas();
				}
				
				// The exam opens even for "all"; only the incorrect-only choice deletes the
				// correct answers first.
				Intent iExamen = new Intent(CorregirActivity.this, ExamenActivity.class);
				// Vamos al examen
				startActivity(iExamen);
				// Devuelve el resultado a la Activity padre
				CorregirActivity.this.setResult(RESULT_OK);
				// Cierra la activity de corrección
				finish();

			}
		});
		
		// Botón para cerrar el diálogo
		bDialogo.setPositiveButton(R.string.c_repetir_examen_positive,new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                });

		bDialogo.show();

	}
	

	
	/**
	 * Example following the pattern below: cuestionario 12, pregunta 3 gives A000012_B000003_1.dat
	 * for the question and A000012_B000003_2.dat for the explanation, both inside
	 * RUTA_CARPETA_IMAGENES.
	 */
	private void mCargarNombreImagenes(int iIdCuestionario, int iIdPregunta)
	{
		// Nombre de la imagen para la pregunta->  A000001_B000001_1.dat
		// Nombre de la imagen para la respuesta-> A000001_B000001_2.dat
		String sNombre = "A";

		// Forma el nombre del archivo de imagen
		sNombre += wsMetodos.mLeadingZeros(iIdCuestionario, 6);

		// Guión bajo
		sNombre += "_";

		sNombre += "B";

		sNombre += wsMetodos.mLeadingZeros(iIdPregunta, 6);
		// Nombre de la imagen para la pregunta
		sRutaImagenPregunta = Variables.RUTA_CARPETA_IMAGENES + "/" + sNombre + "_" + 1 + ".dat";
		// Nombre de la imagen para la respuesta
		sRutaImagenExplicativa = Variables.RUTA_CARPETA_IMAGENES + "/" + sNombre + "_" + 2 + ".dat";
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_corregir, menu);
		return super.onCreateOptionsMenu(menu);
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
			case R.id.c_menu_examen_respuestas_todas:
				iTipo = 2;
				// Carga todas las respuestas
				mMostrarPreguntas();
				break;
			case R.id.c_menu_examen_respuestas_correctas:
				iTipo = 1;
				// Carga todas las respuestas correctas
				mMostrarPreguntas();
				break;
			case R.id.c_menu_examen_respuestas_incorrectas:
				iTipo = 0;
				// Carga todas las respuestas incorrectas
				mMostrarPreguntas();
				break;
		}

		return super.onOptionsItemSelected(item);
	}
	
	
	/**
	 * Uses the field's window token, so the field must be attached when this runs.
	 */
	private void mOcultarTeclado(EditText et)
	{
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);		
	}
}
