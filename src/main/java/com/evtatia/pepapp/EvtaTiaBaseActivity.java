/*
 * Base activity whose subclasses inherit Google Analytics reporting and tracking of the in-app
 * licence for the "key" product, using the shared IabHelper held in Variables.mHelper. Analytics
 * starts and stops with the activity, and mAnalyticsTracking sends single button events. The
 * licence state lives in Variables.TIENE_LICENCIA. The inventory listener sets it either way,
 * while the purchase listener only sets it true. Both accept a purchase only when its payload
 * equals Variables.DEVICE_PAYLOAD. The purchase path runs from mDialogoDesbloquear to
 * mLanzarProcesoDeCompra and back through mPurchaseFinishedListener, and every accepted result
 * ends in mActualizarUI, which shows or hides the unlock button.
 */
package com.evtatia.pepapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class EvtaTiaBaseActivity extends ActionBarActivity {

	//*********************************************************************************************************
	//Para Google Analytics, que debe iniciar y parar el seguimiento de la Activity
	//*********************************************************************************************************
	@Override
    protected void onStart() {
        super.onStart();
        // Paired with activityStop in onStop, so each subclass's visible period is reported
        // without the subclass doing anything itself.
        EasyTracker.getInstance(this).activityStart(this);
    }
	
    @Override
    protected void onStop() {
       super.onStop();
       EasyTracker.getInstance(this).activityStop(this);
    }   
    
	//*********************************************************************************************************
	//Para Google Analytics, que enviará cada evento
	//*********************************************************************************************************    
	public void mAnalyticsTracking(String sLabel, Long lValue) {
		// Category and action are fixed, so events differ only by label and value; lValue may be
		// null, as mLanzarProcesoDeCompra passes for the "unlock" event.
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		if (easyTracker != null) {   
			easyTracker.send(MapBuilder.createEvent (
							"ui_action",     // Event category (required)
							"button_click",  // Event action (required)
							sLabel,  		 // Event label
							lValue ) 		 // Event value
							.build());
		}
	}
    
    
	/** Verifies the developer payload of a purchase. */
	private boolean verifyDeveloperPayload(Purchase p) {
	    // A purchase passes only when it carries the same payload that mLanzarProcesoDeCompra
	    // hands to launchPurchaseFlow, so a matching SKU alone never grants the licence.
	    String payload = p.getDeveloperPayload();
	    if (Variables.DEVICE_PAYLOAD.equals(payload)) {
	    	return true;
	    } else {
	    	return false;
	    }
	}
    
	//*********************************************************************************************************
	// Listener that's called when we finish querying the items we own
	//*********************************************************************************************************
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
	    // Runs after an inventory query on Variables.mHelper. Unlike the purchase callback it can
	    // also revoke the licence, since a missing or unverified "key" purchase sets
	    // TIENE_LICENCIA to false.
	    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
	        // Have we been disposed of in the meantime? If so, quit.
	        if (Variables.mHelper == null) return;
	        // Is it a failure?
	        if (result.isFailure()) {
	            // A failed query leaves both the licence flag and the unlock button as they were.
	            return;
	        }
	        // Do we have the key?
	        Purchase premiumPurchase = inventory.getPurchase("key");
		    if (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase)) {
		    	Variables.TIENE_LICENCIA = true;
		    } else {
		    	Variables.TIENE_LICENCIA = false;
		    }
	        // Refreshed on both branches, so the button always matches the flag just written.
	        mActualizarUI();
	    }
	};
	
	//*********************************************************************************************************
	//Callback para cuando una compra ha finalizado
	//*********************************************************************************************************
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
	    // Receives the result of the flow started in mLanzarProcesoDeCompra. It can only set the
	    // licence, never clear it. On disposal, failure or a payload mismatch it returns early
	    // without refreshing the UI.
	    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
	        if (Variables.mHelper == null) return;
	        if (result.isFailure()) {
	            return;
	        }      
	        if (!verifyDeveloperPayload(purchase)) {
	        	return;
	        }
	        // Any other SKU with a valid payload still reaches mActualizarUI but leaves the flag
	        // untouched.
	        if (purchase.getSku().equals("key")) {
	        	Variables.TIENE_LICENCIA = true;
	        }
	        mActualizarUI();
	    }
	};
	
	//*********************************************************************************************************
	//Muestra u oculta el botón de desbloquear según la licencia
	//*********************************************************************************************************
	public void mActualizarUI() {
		Button btMPDesbloquear = null; 
        try {      
       		// The button is looked up in whatever layout the subclass has set. When that layout
       		// has no btMPDesbloquar view, the null result throws inside the try, and the catch
       		// shows the thank-you dialog instead of changing any visibility.
       		btMPDesbloquear = (Button) findViewById(R.id.btMPDesbloquar);
	        if (Variables.TIENE_LICENCIA) {
	        	//Con licencia
	        	btMPDesbloquear.setVisibility(View.GONE);
	        } else {
	        	//Sin licencia
	        	btMPDesbloquear.setVisibility(View.VISIBLE);
	        }  
        } catch (Exception e) {
        	mDialogoGraciasPorComprar(this);
        }
        
    	
    }	    
	
	//**********************************************************************************************
	//Diálogo que ofrece desbloquear la aplicación mediante una compra
	//**********************************************************************************************	
	public void mDialogoDesbloquear(Context context) {
		//Creamos el AlertDialog para preguntar al usuario
		AlertDialog.Builder bDialogo = new AlertDialog.Builder(context);
		bDialogo.setTitle(R.string.g_desbloquear_titulo);
		bDialogo.setMessage(R.string.g_desbloquear_mensaje);
		bDialogo.setCancelable(true);
		// The purchase flow is started before the dialog is cancelled; without a helper,
		// mLanzarProcesoDeCompra does nothing and the dialog simply closes.
		bDialogo.setPositiveButton(R.string.g_desbloquear_positive, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				//Comprar
				mLanzarProcesoDeCompra();
				dialog.cancel();
			}
		});
		bDialogo.setNegativeButton(R.string.g_desbloquear_negative, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				//Boton Volver
				dialog.cancel();
			}
		});		
		// Creamos el diálogo y lo mostramos en pantalla
		bDialogo.show();
	}		
	
	//**********************************************************************************************
	//Esta función es llamada desde mDialogoDesbloquear (y están en mismo archivo)
	//**********************************************************************************************	
	public void mLanzarProcesoDeCompra() {
		// Without a helper, neither the purchase nor the "unlock" event happens. With one, the
		// result arrives in mPurchaseFinishedListener, and the product id passed here must stay
		// "key" to match what both listeners check.
		if (Variables.mHelper != null) { 
			Variables.mHelper.launchPurchaseFlow(this, "key", 10001, mPurchaseFinishedListener, Variables.DEVICE_PAYLOAD);
			//Añadimos un track mediante AnalyticsTracking
			mAnalyticsTracking("unlock", null);
		}
	}	    
    
	//********************************************************************************************************
	//Diálogo de agradecimiento por la compra
	//********************************************************************************************************
	public void mDialogoGraciasPorComprar(Context context) {
		//Creamos el AlertDialog para avisar al usuario
		AlertDialog.Builder bDialogo = new AlertDialog.Builder(context);
		// Shown from mActualizarUI's catch as well; the single button only dismisses it.
		bDialogo.setTitle(R.string.g_gracias_titulo);
		bDialogo.setMessage(R.string.g_gracias_mensaje);
		bDialogo.setCancelable(true);
		bDialogo.setPositiveButton(R.string.g_gracias_positive, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				//Boton Continuar
				dialog.cancel();							
			}
		});
		
		// Creamos el diálogo y lo mostramos
		bDialogo.show();			
	}	
	
}
