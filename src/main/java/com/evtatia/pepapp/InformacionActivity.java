package com.evtatia.pepapp;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

public class InformacionActivity extends EvtaTiaBaseActivity {

	// Pantalla + Varios
	Metodos wsMetodos = new Metodos();
	// Elementos visuales
	TextView tvINombreAplicacion; 
	TextView tvIAgradecimiento1;  TextView tvIAgradecimiento2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// No other result is ever set, so callers always receive RESULT_CANCELED.
		setResult(RESULT_CANCELED);
		setContentView(R.layout.activity_informacion);
		wsMetodos.mMostrarOverflowMenu(this);
		// Para poner el icono de '<-' en la barra superior
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Inicializamos los controles de la pantalla
		tvINombreAplicacion = (TextView) findViewById(R.id.tvINombreAplicacion); 
		// Both texts act as links through eButtonClick, set just below.
		tvIAgradecimiento1 = (TextView) findViewById(R.id.tvIAgradecimiento1); tvIAgradecimiento2 = (TextView) findViewById(R.id.tvIAgradecimiento2);
		// Los enlaces 
		tvIAgradecimiento1.setOnClickListener(eButtonClick); tvIAgradecimiento2.setOnClickListener(eButtonClick);
		// Poner el nombre de la apliación a la vista
		String sNombreVersion = getString(R.string.app_name) + " ";
		// Intentar averiguar la versión actual
		try {
				PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				// Appended after the app name and a space. If the package lookup fails, the text
				// is just the name with a trailing space.
				sNombreVersion += pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) { }           
		tvINombreAplicacion.setText(sNombreVersion);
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
	
	// Los botones 
	View.OnClickListener eButtonClick = new View.OnClickListener() {
	  public void onClick(View v) {
	    // One listener serves both acknowledgement texts. Ids other than those two are ignored.
	    switch (v.getId()) {
	    // Pulsamos clic en el primer enlace de agradecimiento
	    case R.id.tvIAgradecimiento1: Intent iWebAgradecimiento1 = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.i_web_agradecimiento_1))); startActivity(iWebAgradecimiento1); break;
	    // Pulsamos clic en el segundo enlace de agradecimiento
	    case R.id.tvIAgradecimiento2: Intent iWebAgradecimiento2 = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.i_web_agradecimiento_2))); startActivity(iWebAgradecimiento2); break;
	    }
	  }
	};
	
}
