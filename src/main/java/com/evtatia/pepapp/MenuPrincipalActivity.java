/*
 * Prepares the app each time the main menu is created, then acts as the hub that opens every other
 * screen. onCreate runs in a fixed order. It creates the folders first. It then creates the
 * configuration row if it is absent and copies it column by column into the static settings of
 * Variables. Next it checks the licence and sets up billing, and only after that does it wire the
 * five buttons. Other screens read those statics, so they see the stored settings only once this
 * has run, and the billing helper kept in Variables lets every activity forward purchase results
 * to it.
 */
package com.evtatia.pepapp;

import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;

import java.util.Locale;

//*********************************************************************************************
//Menú principal: prepara la aplicación (carpetas, configuración, licencia) y abre cada pantalla.
//*********************************************************************************************
public class MenuPrincipalActivity extends EvtaTiaBaseActivity {

	Metodos wsMetodos = new Metodos();
	DatabaseAdapter dh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.activity_menu_principal);

		// Reassigned on every creation, so a locale change between launches is picked up even
		// though the static initialiser runs only once per process.
		Variables.LOCALE_ACTUAL = Locale.getDefault();

		// Sin memoria externa donde escribir avisamos al usuario
		if (!wsMetodos.mCrearCarpetasAplicacion()) {
			wsMetodos.mToastNotification(getApplicationContext(), getString(R.string.mp_memoria_externa_no_disponible), true, 2);
		}

		// Configuración: se crea la primera vez y se carga en las variables globales
		dh = new DatabaseAdapter(this);
		// Opened for writing because the default row may have to be inserted just below. On a
		// first run the existence check fails, the row is created, and the reads that follow give
		// the defaults.
		dh.mAbrirBdParaEscritura();
		if (!dh.mExisteConfiguracion()) {
			dh.mCrearConfiguracionDefecto();
		}
		Cursor c = dh.mObtenerConfiguracion();
		// Columns are found by name with getColumnIndexOrThrow, so a renamed column throws
		// IllegalArgumentException rather than reading another value.
		Variables.G_TAMANO_IMAGENES = c.getInt(c.getColumnIndexOrThrow(DatabaseAdapter.CAMPO_CONFIGURACION_G_TAMANO_IMAGENES));
		Variables.LC_ORDEN = c.getInt(c.getColumnIndexOrThrow(DatabaseAdapter.CAMPO_CONFIGURACION_LC_ORDEN));
		Variables.LP_MOSTRAR_TIPOS_PREGUNTA = c.getInt(c.getColumnIndexOrThrow(DatabaseAdapter.CAMPO_CONFIGURACION_LP_MOSTRAR_TIPOS_PREGUNTA));
		Variables.LP_MOSTRAR_RESPUESTAS_CORRECTAS = c.getInt(c.getColumnIndexOrThrow(DatabaseAdapter.CAMPO_CONFIGURACION_LP_MOSTRAR_RESPUESTAS_CORRECTAS));
		Variables.LP_ORDEN = c.getInt(c.getColumnIndexOrThrow(DatabaseAdapter.CAMPO_CONFIGURACION_LP_ORDEN));
		Variables.CE_PREGUNTAS = c.getInt(c.getColumnIndexOrThrow(DatabaseAdapter.CAMPO_CONFIGURACION_CE_NUMERO_PREGUNTAS));
		Variables.CE_TIEMPO_DEL_EXAMEN = c.getInt(c.getColumnIndexOrThrow(DatabaseAdapter.CAMPO_CONFIGURACION_CE_TIEMPO_DEL_EXAMEN));
		Variables.CE_TIEMPO_PARA_RESPONDER = c.getInt(c.getColumnIndexOrThrow(DatabaseAdapter.CAMPO_CONFIGURACION_CE_TIEMPO_PARA_RESPONDER));
		Variables.CE_VIDAS = c.getInt(c.getColumnIndexOrThrow(DatabaseAdapter.CAMPO_CONFIGURACION_CE_NUMERO_VIDAS));
		Variables.CE_ORDEN = c.getInt(c.getColumnIndexOrThrow(DatabaseAdapter.CAMPO_CONFIGURACION_CE_ORDEN));
		// Both flags are stored as integers and become true only for exactly 1; any other stored
		// value reads as false.
		Variables.CE_OPCIONES[0] = c.getInt(c.getColumnIndexOrThrow(DatabaseAdapter.CAMPO_CONFIGURACION_CE_MOSTRAR_RESPUESTAS_CORRECTAS)) == 1;
		Variables.CE_OPCIONES[1] = c.getInt(c.getColumnIndexOrThrow(DatabaseAdapter.CAMPO_CONFIGURACION_CE_MOSTRAR_NOMBRE_CUESTIONARIO)) == 1;
		Variables.E_MOVERSE_AL_FINAL = c.getInt(c.getColumnIndexOrThrow(DatabaseAdapter.CAMPO_CONFIGURACION_E_MOVERSE_AL_FINAL));
		Variables.E_TECLADO_NUMERICO = c.getInt(c.getColumnIndexOrThrow(DatabaseAdapter.CAMPO_CONFIGURACION_E_TECLADO_NUMERICO));
		c.close();

		// Licencia: app de key o gift, y si no la da, la compra en Google Play
		wsMetodos.mComprobarKeyMediantePepappKeyOrGift(this);
		Variables.DEVICE_PAYLOAD = wsMetodos.mObtenerCuentaDeGoogle(this);
		// Setup finishes asynchronously. The callback asks for the inventory only when setup
		// succeeded and the key-or-gift check above left TIENE_LICENCIA false, so no inventory
		// query is made here when a licence was already granted.
		Variables.mHelper = new IabHelper();
		Variables.mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (result.isSuccess() && !Variables.TIENE_LICENCIA) {
					Variables.mHelper.queryInventoryAsync(mGotInventoryListener);
				}
			}
		});
		mActualizarUI();

		findViewById(R.id.btMPCuestionarios).setOnClickListener(eClick);
		findViewById(R.id.btMPExamen).setOnClickListener(eClick);
		findViewById(R.id.btMPAjustes).setOnClickListener(eClick);
		findViewById(R.id.btMPInformacion).setOnClickListener(eClick);
		findViewById(R.id.btMPDesbloquar).setOnClickListener(eClick);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// mHelper starts null in Variables and is assigned in onCreate; the guard lets results
		// still reach super when no helper exists.
		if (Variables.mHelper != null) {
			Variables.mHelper.handleActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * One listener serves all five buttons and dispatches on the view id, and an id not listed
	 * does nothing. Four cases start a screen, while the unlock button shows a dialog over the
	 * menu.
	 */
	View.OnClickListener eClick = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btMPCuestionarios:
					startActivity(new Intent(MenuPrincipalActivity.this, ListaCuestionariosActivity.class));
					break;
				case R.id.btMPExamen:
					startActivity(new Intent(MenuPrincipalActivity.this, ConfigurarExamenActivity.class));
					break;
				case R.id.btMPAjustes:
					startActivity(new Intent(MenuPrincipalActivity.this, AjustesActivity.class));
					break;
				case R.id.btMPInformacion:
					startActivity(new Intent(MenuPrincipalActivity.this, InformacionActivity.class));
					break;
				case R.id.btMPDesbloquar:
					mDialogoDesbloquear(MenuPrincipalActivity.this);
					break;
			}
		}
	};
}
