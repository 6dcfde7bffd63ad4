/*
 * Lets the user pick which questionnaires and which limits an exam uses, then starts
 * `ExamenActivity` with them. `onCreate` loads every questionnaire row into four parallel arrays,
 * copies the last saved settings from `Variables`, draws them and opens the questionnaire chooser
 * at once. One shared click listener sends each tap to a dialog. Preset values come from
 * `mElegirOpcion`, typed values from `mDefinirValor`, and the `mMostrar*` methods redraw the
 * labels from the int fields. The start button sums the questions of the checked questionnaires,
 * writes the settings back to `Variables`, asks the database for the exam questions and launches
 * the exam. The database adapter opened in `onCreate` stays open until `onDestroy`.
 */
package com.evtatia.pepapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class ConfigurarExamenActivity extends EvtaTiaBaseActivity
{
	TextView tvCECuestionarios2, tvCECuestionarios;

	TextView tvCEPreguntas2, tvCEPreguntas;

	TextView tvCETiempoExamen2, tvCETiempoExamen, tvCETiempoExamenInfo;

	TextView tvCETiempoResponder2, tvCETiempoResponder, tvCETiempoResponderInfo;

	TextView tvCEVidas2, tvCEVidas;

	RadioButton rbCEAOrdenPreguntasFechaCreacion, rbCEAOrdenPreguntasAleatorio;

	Button btCEComenzar;

	/**
	 * Opened in `onCreate` and closed in `onDestroy`; the start button also uses it to delete the
	 * previous exam and to query the new question set.
	 */
	DatabaseAdapter dh;

	Metodos wsMetodos = new Metodos();

	/**
	 * `aiCuestionariosIds`, `acsCuestionariosNombres`, `aiCuestionariosPreguntas` and
	 * `abCuestionariosElegidos` are parallel arrays indexed by cursor row order and sized from the
	 * same count. They stay null when no questionnaire exists, and in that case the activity
	 * leaves through `onBackPressed`.
	 */
	int[] aiCuestionariosIds = null;

	CharSequence[] acsCuestionariosNombres = null;

	int[] aiCuestionariosPreguntas = null;

	/**
	 * The multi-choice dialog writes straight into this array, so the checked state survives
	 * closing and reopening the chooser.
	 */
	boolean[] abCuestionariosElegidos = null;

	/**
	 * A value of 0 is shown with the "all" string rather than as a number; a preset list's first
	 * item also maps to 0.
	 */
	int iPreguntas = 0;

	/**
	 * Minutes, going by the labels set in `mMostrarTiempoExamen`; 0 is shown as infinite and hides
	 * the unit label.
	 */
	int iTiempoExamen = 0;

	/**
	 * Seconds, going by the labels set in `mMostrarTiempoResponder`; 0 is shown as infinite.
	 */
	int iTiempoResponder = 0;

	int iVidas = 0;

	/**
	 * 0 selects the creation-date radio button and 1 the random one, both in `mMostrarOrden` and
	 * in the click listener.
	 */
	int iOrden = 1;

	int iTotalPreguntasDisponibles = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Every exit reports cancelled unless the start button succeeds, which replaces this with
		// `RESULT_OK` before finishing.
		setResult(RESULT_CANCELED);

		setContentView(R.layout.activity_configurar_examen);

		wsMetodos.mMostrarOverflowMenu(this);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		tvCECuestionarios2 = (TextView) findViewById(R.id.tvCECuestionarios2);
		tvCECuestionarios = (TextView) findViewById(R.id.tvCECuestionarios);

		tvCEPreguntas2 = (TextView) findViewById(R.id.tvCEPreguntas2);
		tvCEPreguntas = (TextView) findViewById(R.id.tvCEPreguntas);

		tvCETiempoExamen2 = (TextView) findViewById(R.id.tvCETiempoExamen2);
		tvCETiempoExamen = (TextView) findViewById(R.id.tvCETiempoExamen);
		tvCETiempoExamenInfo = (TextView) findViewById(R.id.tvCETiempoExamenInfo);

		tvCETiempoResponder2 = (TextView) findViewById(R.id.tvCETiempoResponder2);
		tvCETiempoResponder = (TextView) findViewById(R.id.tvCETiempoResponder);
		tvCETiempoResponderInfo = (TextView) findViewById(R.id.tvCETiempoResponderInfo);

		tvCEVidas2 = (TextView) findViewById(R.id.tvCEVidas2);
		tvCEVidas = (TextView) findViewById(R.id.tvCEVidas);

		rbCEAOrdenPreguntasFechaCreacion = (RadioButton) findViewById(R.id.rbCEAOrdenPreguntasFechaCreacion);
		rbCEAOrdenPreguntasAleatorio = (RadioButton) findViewById(R.id.rbCEAOrdenPreguntasAleatorio);

		btCEComenzar = (Button) findViewById(R.id.btCEComenzar);

		tvCECuestionarios2.setOnClickListener(eClick);
		tvCECuestionarios.setOnClickListener(eClick);
		tvCEPreguntas2.setOnClickListener(eClick);
		tvCEPreguntas.setOnClickListener(eClick);
		tvCETiempoExamen2.setOnClickListener(eClick);
		tvCETiempoExamen.setOnClickListener(eClick);
		tvCETiempoExamenInfo.setOnClickListener(eClick);
		tvCETiempoResponder2.setOnClickListener(eClick);
		tvCETiempoResponder.setOnClickListener(eClick);
		tvCETiempoResponderInfo.setOnClickListener(eClick);
		tvCEVidas2.setOnClickListener(eClick);
		tvCEVidas.setOnClickListener(eClick);
		rbCEAOrdenPreguntasFechaCreacion.setOnClickListener(eClick);
		rbCEAOrdenPreguntasAleatorio.setOnClickListener(eClick);
		btCEComenzar.setOnClickListener(eClick);

		// Opened for writing because the start path deletes and updates rows, not only reads them.
		dh = new DatabaseAdapter(this);
		dh.mAbrirBdParaEscritura();

		Cursor c = dh.mObtenerCuestionarios("");

		if (c != null && c.getCount() != 0)
		{
			aiCuestionariosIds = new int[c.getCount()];
			acsCuestionariosNombres = new CharSequence[c.getCount()];
			aiCuestionariosPreguntas = new int[c.getCount()];
			abCuestionariosElegidos = new boolean[c.getCount()];

			int i = 0;
			// A do/while reads the current row before moving, so the cursor must already sit on
			// its first row when `mObtenerCuestionarios` returns it.
			do
			{
				aiCuestionariosIds[i] = c.getInt(c.getColumnIndexOrThrow("_id"));
				acsCuestionariosNombres[i] = c.getString(c.getColumnIndexOrThrow("nombre"));
				aiCuestionariosPreguntas[i] = c.getInt(c.getColumnIndexOrThrow("total_preguntas"));
				abCuestionariosElegidos[i] = false;
				i++;
			} while (c.moveToNext());

			// Starting from the values kept in `Variables` makes the last used configuration
			// reappear each time the screen opens.
			iPreguntas = Variables.CE_PREGUNTAS;
			iTiempoExamen = Variables.CE_TIEMPO_DEL_EXAMEN;
			iTiempoResponder = Variables.CE_TIEMPO_PARA_RESPONDER;
			iVidas = Variables.CE_VIDAS;
			iOrden = Variables.CE_ORDEN;

			mMostrarPreguntas();
			mMostrarTiempoExamen();
			mMostrarTiempoResponder();
			mMostrarVidas();
			mMostrarOrden();

			// Goes through `eClick`, so the questionnaire chooser is open as soon as the screen
			// appears.
			tvCECuestionarios.performClick();
		} else
		{
			wsMetodos.mToastNotification(getApplicationContext(), getString(R.string.ce_no_hay_cuestionarios), false, 2);

			// The cursor is still closed below even on this path, since the close check runs after
			// both branches.
			onBackPressed();
		}
		if (c != null) c.close();
	}

	@Override
	protected void onDestroy() {
		// Libera la base de datos
		dh.mCerrarBd();
		super.onDestroy();
	}

	/**
	 * The dialog binds `abCuestionariosElegidos` directly. The neutral and negative buttons fill
	 * the whole array, then build and show a fresh dialog so its checkboxes show the new state
	 * instead of the old ones.
	 */
	private void mElegirCuestionarios()
	{
		AlertDialog.Builder bDialogo = new AlertDialog.Builder(this);
		bDialogo.setTitle(R.string.ce_elegir_cuestionarios_titulo);

		bDialogo.setCancelable(true);

		bDialogo.setMultiChoiceItems(acsCuestionariosNombres, abCuestionariosElegidos,
				new DialogInterface.OnMultiChoiceClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which, boolean isChecked)
					{
						abCuestionariosElegidos[which] = isChecked;
					}
				});

		bDialogo.setPositiveButton(R.string.ce_elegir_cuestionarios_positive, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				mMostrarCuestionariosElegidos();
				dialog.cancel();
			}
		});

		bDialogo.setNeutralButton(R.string.ce_elegir_cuestionarios_neutral, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Arrays.fill(abCuestionariosElegidos, true);
				mMostrarCuestionariosElegidos();
				dialog.cancel();
				mElegirCuestionarios();
			}
		});

		bDialogo.setNegativeButton(R.string.ce_elegir_cuestionarios_negative, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Arrays.fill(abCuestionariosElegidos, false);
				mMostrarCuestionariosElegidos();
				dialog.cancel();
				mElegirCuestionarios();
			}
		});

		bDialogo.show();
	}

	/**
	 * Joins the checked names with newlines into `Variables.CUESTIONARIOS_DEL_EXAMEN`. For
	 * example, checks true, false, true over names A, B, C give "A\nC". With nothing checked it
	 * stays the empty string.
	 */
	private void mCargarNombresCuestionariosExamen()
	{
		boolean bPrimeraVez = true;
		Variables.CUESTIONARIOS_DEL_EXAMEN = "";

		for (int i = 0; i < abCuestionariosElegidos.length; i++)
		{
			if (abCuestionariosElegidos[i])
			{
				if (bPrimeraVez)
				{
					bPrimeraVez = false;
					Variables.CUESTIONARIOS_DEL_EXAMEN = acsCuestionariosNombres[i].toString();
				} else
					Variables.CUESTIONARIOS_DEL_EXAMEN += "\n" + acsCuestionariosNombres[i].toString();
			}
		}
	}

	/**
	 * Uses the same newline join as `mCargarNombresCuestionariosExamen`, but for the label. When
	 * every entry is checked it shows the "all" string instead of the list; when none is checked
	 * it falls back to the placeholder text.
	 */
	private void mMostrarCuestionariosElegidos()
	{
		if (!wsMetodos.mTodosLosElementosSonTrue(abCuestionariosElegidos))
		{
			boolean bPrimeraVez = true;
			String sCuestionariosElegidos = "";

			for (int i = 0; i < abCuestionariosElegidos.length; i++)
			{
				if (abCuestionariosElegidos[i])
				{
					if (bPrimeraVez)
					{
						bPrimeraVez = false;
						sCuestionariosElegidos = acsCuestionariosNombres[i].toString();
					} else
						sCuestionariosElegidos += "\n" + acsCuestionariosNombres[i].toString();
				}
			}

			if (sCuestionariosElegidos.equalsIgnoreCase(""))
				tvCECuestionarios.setText(R.string.ce_text_cuestionarios);
			else
				tvCECuestionarios.setText(sCuestionariosElegidos);
		} else
			tvCECuestionarios.setText(R.string.ce_array_cuestionarios_todos);
	}

	/**
	 * Shows the string array `iArray` as a list. The last item opens `mDefinirValor` for a typed
	 * value, the first item sets the matching field to 0, and any other item is parsed as an
	 * integer from its own text. For example, tapping index 2 of an array whose entry there is
	 * "20" stores 20.
	 */
	private void mElegirOpcion(final int iArray)
	{
		final String[] as = getResources().getStringArray(iArray);

		AlertDialog.Builder bDialogo = new AlertDialog.Builder(this);
		bDialogo.setTitle(R.string.ce_elegir_opcion_titulo);

		bDialogo.setCancelable(true);

		bDialogo.setItems(iArray, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int item)
			{
				// Only the last item is left to `mDefinirValor`, so it must be the free-entry
				// choice in every array passed here.
				if (item == as.length - 1)
					mDefinirValor(iArray);
				else
				{
					if (item == 0)
						switch (iArray)
						{
						case R.array.preguntas:
							iPreguntas = 0;
							break;

						case R.array.tiempos_examen:
							iTiempoExamen = 0;
							break;

						case R.array.tiempos_responder:
							iTiempoResponder = 0;
							break;

						case R.array.vidas:
							iVidas = 0;
							break;
						}
					else
						switch (iArray)
						{
						case R.array.preguntas:
							iPreguntas = Integer.parseInt(as[item]);
							break;

						case R.array.tiempos_examen:
							iTiempoExamen = Integer.parseInt(as[item]);
							break;

						case R.array.tiempos_responder:
							iTiempoResponder = Integer.parseInt(as[item]);
							break;

						case R.array.vidas:
							iVidas = Integer.parseInt(as[item]);
							break;
						}

					// All four labels are redrawn, although only one field can have changed, so
					// whichever array was used is covered.
					mMostrarPreguntas();
					mMostrarTiempoExamen();
					mMostrarTiempoResponder();
					mMostrarVidas();
					dialog.cancel();
				}
			}
		});

		bDialogo.setNegativeButton(R.string.ce_elegir_opcion_negative, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});

		bDialogo.show();
	}

	/**
	 * Free-entry dialog for one setting, prefilled with its current value. A value of -1 is reset
	 * to 0 before display. The length filters cap the digits: 4 for questions (up to 9999), 3 for
	 * either time (up to 999) and 2 for lives (up to 99).
	 */
	private void mDefinirValor(final int iArray)
	{
		AlertDialog.Builder bDialogo = new AlertDialog.Builder(this);
		bDialogo.setTitle(R.string.ce_definir_valor_titulo);

		bDialogo.setCancelable(true);

		final EditText et = new EditText(this);
		et.setInputType(InputType.TYPE_CLASS_NUMBER);
		et.setSingleLine(true);
		et.setImeOptions(EditorInfo.IME_ACTION_DONE);

		switch (iArray)
		{
		case R.array.preguntas:
			if (iPreguntas == -1)
				iPreguntas = 0;

			et.setText(String.valueOf(iPreguntas));
			et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
			break;

		case R.array.tiempos_examen:
			if (iTiempoExamen == -1)
				iTiempoExamen = 0;

			et.setText(String.valueOf(iTiempoExamen));
			et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
			break;

		case R.array.tiempos_responder:
			if (iTiempoResponder == -1)
				iTiempoResponder = 0;

			et.setText(String.valueOf(iTiempoResponder));
			et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
			break;

		case R.array.vidas:
			if (iVidas == -1)
				iVidas = 0;

			et.setText(String.valueOf(iVidas));
			et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
			break;
		}
		et.selectAll();
		bDialogo.setView(et);

		bDialogo.setPositiveButton(R.string.ce_definir_valor_positive, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Empty or unparsable text leaves `i` at 0, so a blank entry is stored as "all" or
				// infinite rather than rejected.
				String s = et.getText().toString().trim();
				int i = 0;

				try
				{
					i = Integer.valueOf(s);
				} catch (Exception e)
				{
				}

				switch (iArray)
				{
				case R.array.preguntas:
					iPreguntas = i;
					mMostrarPreguntas();
					break;

				case R.array.tiempos_examen:
					iTiempoExamen = i;
					mMostrarTiempoExamen();
					break;

				case R.array.tiempos_responder:
					iTiempoResponder = i;
					mMostrarTiempoResponder();
					break;

				case R.array.vidas:
					iVidas = i;
					mMostrarVidas();
					break;
				}
			}
		});

		bDialogo.setNegativeButton(R.string.ce_definir_valor_negative, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});

		bDialogo.show();

		// Posted 50 ms later so the keyboard request runs after `show()` has put the `EditText` on
		// screen.
		new Handler().postDelayed(new Runnable()
		{
			public void run()
			{
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
			}
		}, 50);
	}

	/**
	 * Routes every tap by view id. The value views and their companion labels share a case, so
	 * tapping either opens the same dialog.
	 */
	View.OnClickListener eClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.tvCECuestionarios2:
			case R.id.tvCECuestionarios:
				mElegirCuestionarios();
				break;

			case R.id.tvCEPreguntas2:
			case R.id.tvCEPreguntas:
				mElegirOpcion(R.array.preguntas);
				break;

			case R.id.tvCETiempoExamen2:
			case R.id.tvCETiempoExamen:
			case R.id.tvCETiempoExamenInfo:
				mElegirOpcion(R.array.tiempos_examen);
				break;

			case R.id.tvCETiempoResponder2:
			case R.id.tvCETiempoResponder:
			case R.id.tvCETiempoResponderInfo:
				mElegirOpcion(R.array.tiempos_responder);
				break;

			case R.id.tvCEVidas2:
			case R.id.tvCEVidas:
				mElegirOpcion(R.array.vidas);
				break;

			// The radio buttons only record the order here; `mMostrarOrden` is used just to draw
			// the initial state.
			case R.id.rbCEAOrdenPreguntasFechaCreacion:
				iOrden = 0;
				break;

			case R.id.rbCEAOrdenPreguntasAleatorio:
				iOrden = 1;
				break;

			case R.id.btCEComenzar:
				// Sums `total_preguntas` over the checked questionnaires and collects their ids. A
				// total of 0 covers both nothing checked and only empty questionnaires.
				iTotalPreguntasDisponibles = 0;
				ArrayList<Integer> aliCuestionariosIds = new ArrayList<Integer>();

				for (int i = 0; i < abCuestionariosElegidos.length; i++)
				{
					if (abCuestionariosElegidos[i])
					{
						iTotalPreguntasDisponibles += aiCuestionariosPreguntas[i];
						aliCuestionariosIds.add(aiCuestionariosIds[i]);
					}
				}

				if (iTotalPreguntasDisponibles == 0)
					wsMetodos.mToastNotification(getApplicationContext(),
							getString(R.string.ce_revisar_configuracion), true, 2);
				else
				{
					// The settings are saved to `Variables` before the query, so they are kept
					// even if no question is found.
					Variables.CE_PREGUNTAS = iPreguntas;
					Variables.CE_TIEMPO_DEL_EXAMEN = iTiempoExamen;
					Variables.CE_TIEMPO_PARA_RESPONDER = iTiempoResponder;
					Variables.CE_VIDAS = iVidas;
					Variables.CE_ORDEN = iOrden;

					// The stored exam is removed before the new question set is fetched for these
					// ids and this count.
					dh.mEliminarExamen();

					Cursor c = dh.mObtenerPreguntasParaElExamen(aliCuestionariosIds, iPreguntas);

					if (c != null && c.getCount() != 0)
					{
						dh.mActualizarConfiguracionCE();

						// When fewer rows come back than requested, the user is told the real
						// count. For example, asking for 50 with a cursor of 30 shows 30. With
						// `iPreguntas` at 0 this check can never be true.
						if (c.getCount() < iPreguntas)
						{
							iPreguntas = c.getCount();
							wsMetodos.mToastNotification(getApplicationContext(), getString(
									R.string.ce_hay_menos_preguntas_1) + " " + iPreguntas + " "
									+ getString(R.string.ce_hay_menos_preguntas_2), true, 2);
						}

						// The chosen names are published to `Variables` just before the exam
						// activity starts.
						mCargarNombresCuestionariosExamen();

						startActivity(new Intent(ConfigurarExamenActivity.this, ExamenActivity.class));

						setResult(RESULT_OK);
						finish();
					} else
						wsMetodos.mToastNotification(getApplicationContext(),
								getString(R.string.ce_no_hay_preguntas), false, 2);
					// Runs on both the success and the empty-result branch, so the cursor is
					// closed either way.
					if (c != null) c.close();
				}
				break;
			}
		}
	};

	/**
	 * Edits the shared `Variables.CE_OPCIONES` array in place. As in the questionnaire chooser,
	 * the select-all and clear buttons fill the array and reopen the dialog so its checkboxes
	 * refresh.
	 */
	private void mMasOpciones()
	{
		AlertDialog.Builder bDialogo = new AlertDialog.Builder(this);
		bDialogo.setTitle(R.string.ce_mas_opciones_titulo);

		bDialogo.setCancelable(true);

		bDialogo.setMultiChoiceItems(R.array.ce_mas_opciones, Variables.CE_OPCIONES,
				new DialogInterface.OnMultiChoiceClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which, boolean isChecked)
					{
						Variables.CE_OPCIONES[which] = isChecked;
					}
				});

		bDialogo.setPositiveButton(R.string.ce_mas_opciones_positive, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});

		bDialogo.setNeutralButton(R.string.ce_mas_opciones_neutral, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Arrays.fill(Variables.CE_OPCIONES, true);
				dialog.cancel();
				mMasOpciones();
			}
		});

		bDialogo.setNegativeButton(R.string.ce_mas_opciones_negative, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Arrays.fill(Variables.CE_OPCIONES, false);
				dialog.cancel();
				mMasOpciones();
			}
		});

		bDialogo.show();
	}

	private void mMostrarPreguntas()
	{
		if (iPreguntas == 0)
			tvCEPreguntas.setText(R.string.ce_array_preguntas_todas);
		else
			tvCEPreguntas.setText(String.valueOf(iPreguntas));
	}

	/**
	 * 0 shows the infinite string and hides the unit label. 1 uses the singular minute string and
	 * any other value the plural. For example, 5 shows "5" with the minutes label visible.
	 */
	private void mMostrarTiempoExamen()
	{
		if (iTiempoExamen == 0)
		{
			tvCETiempoExamen.setText(R.string.ce_array_tiempo_examen_infinito);
			tvCETiempoExamenInfo.setVisibility(View.GONE);
		} else
		{
			if (iTiempoExamen == 1)
				tvCETiempoExamenInfo.setText(R.string.ce_text_tiempo_1_minuto);
			else
				tvCETiempoExamenInfo.setText(R.string.ce_text_tiempo_minutos);

			tvCETiempoExamen.setText(String.valueOf(iTiempoExamen));
			tvCETiempoExamenInfo.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same rules as the exam time, but in seconds: 0 shows infinite and hides the unit label, and
	 * 1 uses the singular string.
	 */
	private void mMostrarTiempoResponder()
	{
		if (iTiempoResponder == 0)
		{
			tvCETiempoResponder.setText(R.string.ce_array_tiempo_responder_infinito);
			tvCETiempoResponderInfo.setVisibility(View.GONE);
		} else
		{
			if (iTiempoResponder == 1)
				tvCETiempoResponderInfo.setText(R.string.ce_text_tiempo_1_segundo);
			else
				tvCETiempoResponderInfo.setText(R.string.ce_text_tiempo_segundos);

			tvCETiempoResponder.setText(String.valueOf(iTiempoResponder));
			tvCETiempoResponderInfo.setVisibility(View.VISIBLE);
		}
	}

	private void mMostrarVidas()
	{
		if (iVidas == 0)
			tvCEVidas.setText(R.string.ce_array_vidas_infinitas);
		else
			tvCEVidas.setText(String.valueOf(iVidas));
	}

	/**
	 * Values other than 0 or 1 leave both radio buttons as the layout set them.
	 */
	private void mMostrarOrden()
	{
		switch (iOrden)
		{
		case 0:
			rbCEAOrdenPreguntasFechaCreacion.setChecked(true);
			break;

		case 1:
			rbCEAOrdenPreguntasAleatorio.setChecked(true);
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_configurar_examen, menu);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Up navigation behaves like the back button. The extra-options item opens `mMasOpciones`.
	 * Both still fall through to the superclass result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case android.R.id.home:
			onBackPressed();
			break;

		case R.id.ce_menu_mas_opciones:
			mMasOpciones();
			break;
		}

		return super.onOptionsItemSelected(item);
	}
}
