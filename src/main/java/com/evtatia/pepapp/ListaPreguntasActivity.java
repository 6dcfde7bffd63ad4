/*
 * Shows the questions of one questionnaire in a searchable list and lets the user open, create or
 * delete them. onCreate reads the questionnaire id from the intent extras, opens the database and
 * calls mMostrarPreguntas. That method runs again whenever the search text changes, a display
 * toggle flips, a question is deleted or the editor returns result code 2. Each refresh closes the
 * previous cursor and builds a new adapter, whose view binder draws type labels, correct answers
 * and a per-question image file named by mCargarNombreImagenes. The display toggles live in shared
 * Variables fields, and onDestroy releases the last cursor and the database.
 */
package com.evtatia.pepapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v4.widget.SimpleCursorAdapter.ViewBinder;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

public class ListaPreguntasActivity extends EvtaTiaBaseActivity
{
	/**
	 * Opened for writing in onCreate and closed in onDestroy; every query, count and deletion in
	 * this class goes through it.
	 */
	DatabaseAdapter dh;
	/** Variables miembro e instancias */
	EditText etLPBuscar;
	/**
	 * Replaced on each refresh; its cursor is the only open query cursor, closed before
	 * replacement and in onDestroy.
	 */
	SimpleCursorAdapter da; // Adaptador del cursor para la lista de preguntas

	ListView lvLPFila;
	Metodos wsMetodos = new Metodos();

	TextView tvLPCuestionario;

	/**
	 * Current search text, copied from the search field on every change and passed to the question
	 * query; it starts empty.
	 */
	String sFiltro = "";
	int iIdCuestionario = 0;
	/**
	 * Read from the intent extras in onCreate; Bundle.getInt yields 0 when the key is absent.
	 */
	int iIdPregunta = 0;
	/**
	 * Rewritten by mCargarNombreImagenes for each row being bound, so it only holds the path of
	 * the row most recently drawn and must be read right after that call.
	 */
	String sRutaImagenPregunta = "";
	String sRutaImagenExplicativa = "";

	/** Tecla Enter en el campo de busqueda: ocultar teclado */
	OnKeyListener eKeyDown = new OnKeyListener()
	{
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event)
		{
			// Only Enter is consumed, to hide the keyboard; returning false for other keys lets
			// normal typing reach the field.
			if (keyCode == KeyEvent.KEYCODE_ENTER)
			{
				EditText et = (EditText) v;
				mOcultarTeclado(et);
				return true;
			}
			else
				return false;
		}
	};

	TextWatcher tw = new TextWatcher()
	{

		@Override
		public void afterTextChanged(Editable s)
		{
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// Each keystroke triggers a new database query with the updated filter.
			sFiltro = s.toString();
			mMostrarPreguntas();
		}
	};
	
	/** Al iniciar actividad */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Set before anything else, so the caller receives result code 1 however this activity
		// closes.
		setResult(1);

		/**	Etablecer el layout a usar */
		setContentView(R.layout.activity_lista_preguntas);
		
		/** Mostrar menu overflow */
		wsMetodos.mMostrarOverflowMenu(this);

		/** Integrar action bar */
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true); // Habilitar flecha atras

		/** Obtener datos enviados */
		Bundle b = this.getIntent().getExtras();
		// getExtras() is dereferenced directly, so the launching intent must carry extras.
		iIdCuestionario = b.getInt("ID_CUESTIONARIO");
		iIdPregunta = b.getInt("ID_PREGUNTA");

		etLPBuscar = (EditText) findViewById(R.id.etLPBuscar);
		tvLPCuestionario = (TextView) findViewById(R.id.tvLPCuestionario);
		lvLPFila = (ListView) findViewById(R.id.lvLPFila);

		etLPBuscar.setOnKeyListener(eKeyDown);
		etLPBuscar.addTextChangedListener(tw);
		// Keeps the soft keyboard closed when the screen opens, even though the search field may
		// take focus.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		dh = new DatabaseAdapter(this);
		dh.mAbrirBdParaEscritura();

		// The header shows the questionnaire name looked up by the id from the extras.
		tvLPCuestionario.setText(dh.mObtenerNombreCuestionario(iIdCuestionario));

		mMostrarPreguntas();
	}

	/** Libera el cursor de la lista y la base de datos */
	@Override
	protected void onDestroy()
	{
		// The guard covers the case where no adapter was ever built.
		if (da != null) da.getCursor().close();
		dh.mCerrarBd();
		super.onDestroy();
	}

	/** Evento de boton atras */
	@Override
	public void onBackPressed()
	{
		// Hides the keyboard before leaving so it does not stay open over the previous screen.
		mOcultarTeclado(etLPBuscar);
		super.onBackPressed();
	}

	/** Actividades finalizadas */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Pass on the activity result to the helper for handling
		if (Variables.mHelper != null)
			Variables.mHelper.handleActivityResult(requestCode, resultCode, data);

		/** Actualizar lista de preguntas si fué modificada */
		if (resultCode == 2)
			mMostrarPreguntas();
	}

	/** Mostrar preguntas en la lista */
	private void mMostrarPreguntas()
	{
		// Each call runs a new query with the current filter and replaces the adapter and the list
		// listeners. The previous adapter's cursor is closed.
		if (da != null) da.getCursor().close();
		// The new cursor is handed to the adapter below and stays open until the next refresh or
		// onDestroy.
		Cursor c = dh.mObtenerPreguntas(iIdCuestionario, sFiltro);

		// Columns map one-to-one, in order, onto the four view ids below; "_id" is bound to the
		// image view only so the binder gets a call for it.
		String[] asColumnas = new String[] { "id_tipo_pregunta", "pregunta", "respuesta_a", "_id" };
		da = new SimpleCursorAdapter(this, // Contexto actual
				R.layout.row_lista_preguntas, // Layout de la fila
				c, // Datos/cursor de la BD
				asColumnas, // Columnas correspondientes a agregar
				new int[] { R.id.tvRLPTipoPregunta, // 1er recurso para la 1ra columna
						R.id.tvRLPPregunta, // 2do recurso del layout para la 2da columna
						R.id.tvRLPRespuesta,  // 3er recurso del layout para la 3era columna
						R.id.imgRLPPregunta },  // 4to recurso del layout para la 4ta columna
				0);

		// Returning true for the three handled view ids skips default binding; the question text
		// falls through to false and is set by the adapter.
		da.setViewBinder(new ViewBinder()
		{

			@Override
			public boolean setViewValue(View view, Cursor cursor, int columnIndex)
			{
				switch (view.getId())
				{
				case R.id.tvRLPTipoPregunta:
					// Only the value 1 shows the label; any other value hides it.
					if (Variables.LP_MOSTRAR_TIPOS_PREGUNTA == 1)
					{
						view.setVisibility(View.VISIBLE);
						TextView tv = (TextView) view;

						int iTipoPregunta = cursor.getInt(cursor.getColumnIndexOrThrow("id_tipo_pregunta"));

						// A type outside 1 to 4 leaves whatever text and color the recycled row
						// view already had.
						switch (iTipoPregunta)
						{
						case 1:
							tv.setText(getText(R.string.lp_opciones_nueva_pregunta_tipo_1));
							tv.setBackgroundColor(getResources().getColor(R.color.color_tipo_pregunta_1));
							break;
						case 2:
							tv.setText(getText(R.string.lp_opciones_nueva_pregunta_tipo_2));
							tv.setBackgroundColor(getResources().getColor(R.color.color_tipo_pregunta_2));
							break;
						case 3:
							tv.setText(getText(R.string.lp_opciones_nueva_pregunta_tipo_3));
							tv.setBackgroundColor(getResources().getColor(R.color.color_tipo_pregunta_3));
							break;
						case 4:
							tv.setText(getText(R.string.lp_opciones_nueva_pregunta_tipo_4));
							tv.setBackgroundColor(getResources().getColor(R.color.color_tipo_pregunta_4));
							break;
						}
					}
					else
					{
						view.setVisibility(View.GONE);
					}
					return true;
				case R.id.tvRLPRespuesta:
					if (Variables.LP_MOSTRAR_RESPUESTAS_CORRECTAS == 1)
					{
						view.setVisibility(View.VISIBLE);
						TextView tv = (TextView) view;
						String sSaltoLinea = "\n";
						String sSeparador = ",";
						String sValor = "";

						int iTipoPregunta = cursor.getInt(cursor.getColumnIndexOrThrow("id_tipo_pregunta"));

						switch (iTipoPregunta)
						{
						case 1:
							sValor = cursor.getString(cursor.getColumnIndexOrThrow("respuesta_a"));
							tv.setText(sValor);
							break;
						case 2:
							// Joins the first N of respuesta_a, b and c with newlines, where N is
							// numero_respuestas_correctas. For example, N = 2 gives "a\nb", and N
							// = 0 leaves the text empty. This column is not in asColumnas, so the
							// query must still return it.
							int iNumeroRespuestasCorrectas = cursor.getInt(cursor.getColumnIndexOrThrow("numero_respuestas_correctas"));

							// Counts above 3 run extra iterations that add nothing.
							for (int i = 1; i <= iNumeroRespuestasCorrectas; i++)
							{
								switch (i)
								{
								case 1:
									sValor = cursor.getString(cursor.getColumnIndexOrThrow("respuesta_a"));
									break;
								case 2:
									sValor += sSaltoLinea;
									sValor += cursor.getString(cursor.getColumnIndexOrThrow("respuesta_b"));
									break;
								case 3:
									sValor += sSaltoLinea;
									sValor += cursor.getString(cursor.getColumnIndexOrThrow("respuesta_c"));
									break;
								}
							}

							tv.setText(sValor);
							break;
						case 3:
							// Falls back to respuesta_b when respuesta_a is empty.
							sValor = cursor.getString(cursor.getColumnIndexOrThrow("respuesta_a"));
							if (sValor.equalsIgnoreCase(""))
								sValor = cursor.getString(cursor.getColumnIndexOrThrow("respuesta_b"));

							// Comma-separated values are put on separate trimmed lines; for
							// example, "x, y ,z" becomes "x\ny\nz".
							if (sValor.indexOf(sSeparador) != -1)
							{
								String[] as = sValor.split(sSeparador);

								sValor = "";
								for (String s: as)
								{
									// An empty result so far means the next piece is assigned
									// without a leading newline, so leading empty pieces vanish.
									if (sValor.equalsIgnoreCase(""))
										sValor = s.trim();
									else
										sValor += sSaltoLinea + s.trim();
								}
							}

							tv.setText(sValor);
							break;
						case 4:
							// The answer is stored as an integer; 1 shows true and any other value
							// shows false.
							int iValor = cursor.getInt(cursor.getColumnIndexOrThrow("respuesta_a"));
							if (iValor == 1)
								tv.setText(getString(R.string.lc_verdadero));
							else
								tv.setText(getString(R.string.lc_falso));
							break;
						}
					}
					else
					{
						view.setVisibility(View.GONE);
					}
					return true;
				case R.id.imgRLPPregunta:
					ImageView ivPregunta = (ImageView) view;

					// The row's own id is used here; this local shadows the field of the same
					// name.
					int iIdPregunta = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
					mCargarNombreImagenes(iIdCuestionario, iIdPregunta);

					// With no file, bm stays null, so setImageBitmap clears the image instead of
					// leaving a recycled row's previous picture.
					Bitmap bm = null;
					File fImagenPregunta = new File(sRutaImagenPregunta);
					if (fImagenPregunta.exists())
						bm = BitmapFactory.decodeFile(fImagenPregunta.getAbsolutePath());
					ivPregunta.setImageBitmap(bm);

					return true;
				}

				return false;
			}
		});

		lvLPFila.setAdapter(da);

		/** Evento para visualizar la pregunta seleccionada */
		lvLPFila.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> listView, View view, int position, long id)
			{
				// For a cursor adapter, the item at a position is the shared cursor moved to that
				// row.
				Cursor c = (Cursor) listView.getItemAtPosition(position);
				int i = c.getInt(c.getColumnIndexOrThrow("_id"));
				int t = c.getInt(c.getColumnIndexOrThrow("id_tipo_pregunta"));
				// Opens the editor for the existing question with its stored type.
				mEditarPreguntaActivity(i, t);
			}
		});

		lvLPFila.setOnItemLongClickListener(new OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> listView, View view, int position, long id)
			{
				Cursor c = (Cursor) listView.getItemAtPosition(position);
				int i = c.getInt(c.getColumnIndexOrThrow("_id"));
				mOpcionesPregunta(i);
				// Returning true consumes the long press so the item click does not also fire.
				return true;
			}
		});
	}

	/** Opciones sobre la pregunta */
	private void mOpcionesPregunta(final int iId)
	{
		AlertDialog.Builder bDialogo = new AlertDialog.Builder(this);
		bDialogo.setTitle(getString(R.string.lp_opciones_pregunta_titulo));
		bDialogo.setCancelable(true);
		final String[] items = { getString(R.string.lp_opciones_pregunta_eliminar) };
		bDialogo.setItems(items, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int item)
			{
				// The chosen item is matched by its label text rather than by index.
				if (items[item].equalsIgnoreCase(getString(R.string.lp_opciones_pregunta_eliminar)))
					mEliminarPregunta(iId);
			}
		});
		bDialogo.setNegativeButton(R.string.lp_opciones_pregunta_negative, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});
		bDialogo.show();
	}

	/** Eliminar pregunta */
	private void mEliminarPregunta(final int iId)
	{
		AlertDialog.Builder bDialogo = new AlertDialog.Builder(this);
		bDialogo.setTitle(getString(R.string.lp_eliminar_pregunta_titulo));
		bDialogo.setMessage(getString(R.string.lp_eliminar_pregunta_mensaje));
		bDialogo.setCancelable(true); // Poder salir de las opciones tocando
										// fuera

		bDialogo.setPositiveButton(R.string.lp_eliminar_pregunta_positive, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// The row is deleted first, then the question's image files, then the list is
				// requeried so the removed row disappears.
				dh.mEliminarPregunta(iId);
				wsMetodos.mEliminarImagenes(false, iId);
				mMostrarPreguntas();
			}
		});

		bDialogo.setNegativeButton(R.string.lp_eliminar_pregunta_negative, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});

		bDialogo.show();
	}

	/** Opciones nueva pregunta */
	private void mOpcionesNuevaPregunta()
	{
		AlertDialog.Builder bDialogo = new AlertDialog.Builder(this);
		bDialogo.setTitle(getString(R.string.lp_opciones_nueva_pregunta_titulo));
		bDialogo.setCancelable(true);
		// Labels are listed in type order, and a choice is mapped back to type 1 to 4 by comparing
		// its text; id -1 tells the editor to create a new question.
		final String[] items =
		{
				getString(R.string.lp_opciones_nueva_pregunta_tipo_1),
				getString(R.string.lp_opciones_nueva_pregunta_tipo_2),
				getString(R.string.lp_opciones_nueva_pregunta_tipo_3),
				getString(R.string.lp_opciones_nueva_pregunta_tipo_4)
		};
		bDialogo.setItems(items, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int item)
			{
				if (items[item].equalsIgnoreCase(getString(R.string.lp_opciones_nueva_pregunta_tipo_1)))
					mEditarPreguntaActivity(-1, 1);
				if (items[item].equalsIgnoreCase(getString(R.string.lp_opciones_nueva_pregunta_tipo_2)))
					mEditarPreguntaActivity(-1, 2);
				if (items[item].equalsIgnoreCase(getString(R.string.lp_opciones_nueva_pregunta_tipo_3)))
					mEditarPreguntaActivity(-1, 3);
				if (items[item].equalsIgnoreCase(getString(R.string.lp_opciones_nueva_pregunta_tipo_4)))
					mEditarPreguntaActivity(-1, 4);
			}
		});
		bDialogo.setNegativeButton(R.string.lp_opciones_nueva_pregunta_negative, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});
		bDialogo.show();
	}

	/** Editar pregunta */
	private void mEditarPreguntaActivity(int iIdPregunta, int iTipoPregunta)
	{
		// The editor receives the questionnaire id, question id and type.
		Intent iEditarPregunta = new Intent(this, EditarPreguntaActivity.class);

		Bundle b = new Bundle();
		b.putInt("ID_CUESTIONARIO", iIdCuestionario); // Añadir el ID del cuestionario
		b.putInt("ID_PREGUNTA", iIdPregunta); // Añadir el ID de la pregunta
		b.putInt("TIPO_PREGUNTA", iTipoPregunta); // Añadir el tipo de pregunta
		iEditarPregunta.putExtras(b);

		// Iniciar actividad esperando un resultado
		startActivityForResult(iEditarPregunta, 0);
	}

	/** Consejo opciones pregunta */
	private void mConsejoOpcionesPregunta()
	{
		AlertDialog.Builder bDialogo = new AlertDialog.Builder(this);
		bDialogo.setTitle(R.string.lp_consejo_opciones_pregunta_titulo);
		bDialogo.setMessage(R.string.lp_consejo_opciones_pregunta_mensaje);
		bDialogo.setCancelable(true);

		bDialogo.setPositiveButton(R.string.lp_consejo_opciones_pregunta_positive, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});

		bDialogo.show();
	}

	/** Cargar nombre de la imagen almacenada */
	private void mCargarNombreImagenes(int iIdCuestionario, int iIdPregunta)
	{
		// The name combines both ids, each passed through mLeadingZeros with width 6, as
		// "A<questionnaire>_B<question>".
		String sNombre = "A";
		sNombre += wsMetodos.mLeadingZeros(iIdCuestionario, 6);
		sNombre += "_";
		sNombre += "B";
		sNombre += wsMetodos.mLeadingZeros(iIdPregunta, 6);

		// Suffix _1 is the file read by list rows; _2 shares the same base name.
		sRutaImagenPregunta = Variables.RUTA_CARPETA_IMAGENES + "/" + sNombre + "_" + "1" + ".dat";
		sRutaImagenExplicativa = Variables.RUTA_CARPETA_IMAGENES + "/" + sNombre + "_" + "2" + ".dat";
	}

	/**
	 * Inflate the menu; this adds items to the action bar if it is present.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_lista_preguntas, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/** Menu item seleccionado */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean bReturn = true;

		switch (item.getItemId())
		{
		case android.R.id.home: // Si se ha presionado la flecha atras lo que esta en el actionbar
			onBackPressed();
			break;
		case R.id.lp_menu_nueva_pregunta:
			// Without a license, a questionnaire that already has 100 or more questions shows the
			// unlock dialog and returns true at once, skipping the creation options and the super
			// call.
			if (Variables.TIENE_LICENCIA == false)
				if (dh.mTotalPreguntas(iIdCuestionario) >= 100)
				{
					mDialogoDesbloquear(this);
					return bReturn;
				}

			mOpcionesNuevaPregunta();
			break;
		case R.id.lp_menu_mostrar_etiquetas:
			// Any value other than 1 becomes 1, so the flag is always 0 or 1 after a toggle.
			if (Variables.LP_MOSTRAR_TIPOS_PREGUNTA == 1)
				Variables.LP_MOSTRAR_TIPOS_PREGUNTA = 0;
			else
				Variables.LP_MOSTRAR_TIPOS_PREGUNTA = 1;

			// The new setting is saved and the list rebuilt so every row is rebound with the new
			// visibility.
			dh.mActualizarConfiguracionLP();
			mMostrarPreguntas();
			break;
		case R.id.lp_menu_mostrar_respuestas:
			if (Variables.LP_MOSTRAR_RESPUESTAS_CORRECTAS == 1)
				Variables.LP_MOSTRAR_RESPUESTAS_CORRECTAS = 0;
			else
				Variables.LP_MOSTRAR_RESPUESTAS_CORRECTAS = 1;

			dh.mActualizarConfiguracionLP();
			mMostrarPreguntas();
			break;
		case R.id.lp_menu_consejo:
			mConsejoOpcionesPregunta();
			break;
		default:
			break;
		}

		// Every path except the license block returns the superclass result, replacing the initial
		// true.
		bReturn = super.onOptionsItemSelected(item);
		return bReturn;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		MenuItem menuMostrarEtiquetas = menu.findItem(R.id.lp_menu_mostrar_etiquetas);
		MenuItem menuMostrarRespuestas = menu.findItem(R.id.lp_menu_mostrar_respuestas);

		// The titles describe the action the item will take: while labels or answers are shown,
		// the item offers to hide them.
		if (Variables.LP_MOSTRAR_TIPOS_PREGUNTA == 1)
			menuMostrarEtiquetas.setTitle(R.string.lp_menu_ocultar_etiquetas);
		else
			menuMostrarEtiquetas.setTitle(R.string.lp_menu_mostrar_etiquetas);

		if (Variables.LP_MOSTRAR_RESPUESTAS_CORRECTAS == 1)
			menuMostrarRespuestas.setTitle(R.string.lp_menu_ocultar_respuestas);
		else
			menuMostrarRespuestas.setTitle(R.string.lp_menu_mostrar_respuestas);

		return super.onPrepareOptionsMenu(menu);
	}

	/** Ocultar teclado */
	private void mOcultarTeclado(EditText et)
	{
		// Hiding uses the field's window token, so it works whether or not the field currently has
		// focus.
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}
}
