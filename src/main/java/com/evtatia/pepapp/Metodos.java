/*
 * Gathers helper routines the app calls on an instance: toasts, random numbers, string and
 * file-name handling, file and stream copying, content Uri lookups, image downscaling with EXIF
 * rotation, JPEG saving, time formatting, dialogs and account lookup. Most methods stand alone,
 * but several share state through static fields of Variables. mEstadoMemoriaExterna writes the
 * storage flags that mCrearCarpetasAplicacion reads. mCrearCarpetasAplicacion stores the folder
 * paths that mEliminarImagenes later reads, so folder creation has to come first.
 * mComprobarKeyMediantePepappKeyOrGift can set the shared licence flag. Errors are mostly caught
 * and turned into false, null or an empty string rather than thrown.
 */
package com.evtatia.pepapp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.Gravity;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Random;

public class Metodos {		
	
	//******************************************************************************************	
	//Esta función muestra el mensaje pasado como parámetro como una notificación tipo "Toast"
	//******************************************************************************************	
	public void mToastNotification(Context context, String sTexto, boolean bDuracionLarga, int iPosicion) {
		//Creamos la notificación
		int iDuracion = Toast.LENGTH_SHORT;
		// Any true value picks the long duration; the toast is built before placement so
		// setGravity can act on it.
		if (bDuracionLarga) {
			iDuracion = Toast.LENGTH_LONG;
		}
		Toast toast = Toast.makeText(context, sTexto, iDuracion);
		
		//Dependiendo del parámetro "iPosicion", cambiamos la forma en que se mostrará
		//0 - centrado_arriba
		//1 - decida el código donde situarlo
		//2 - centrado
		switch (iPosicion) {
			// Only 0 and 2 override the gravity; 1 and any unknown value leave the toast at the
			// platform's default place.
			case 0:
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case 1:
				break;
			case 2:
				toast.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			default:
				break;
		}		
		
		//Mostramos la notificación
		toast.show();
	}	
	
	//****************************************************************************************************
	//Esta función nos generará un número aleatorio dentro de un intervalo cerrado delimitado por
	//dos números enteros que pasaremos como parámetros.
	//****************************************************************************************************
	public int mGenerarNumeroAleatorio(int iMinimo, int iMaximo) {
		Random rAleatorio = new Random();
		// The bound is the width of the closed range. For 1 and 6, nextInt(6) yields 0 to 5, and
		// adding 1 gives 1 to 6. A maximum below the minimum makes the bound zero or negative, and
		// nextInt throws IllegalArgumentException. A fresh Random is created on every call.
		return rAleatorio.nextInt((iMaximo - iMinimo) + 1) + iMinimo;
	}		
	
	//**************************************************************************************************************
	//Esta función pone todos los caracteres en minúsculas y convierte el caracter "ñ" en "n".
	//Devuelve el string resultante.
	//**************************************************************************************************************
	public String mQuitarCaracteres(String sCadena) {
		String sResultado = sCadena;
		// Lowercasing comes first, so an upper-case Ñ becomes ñ and is then caught by the replace;
		// other accented letters are kept as they are.
		sResultado = sResultado.toLowerCase(Locale.getDefault());
		sResultado = sResultado.replace('ñ', 'n');
		return sResultado;
	}	
	
	//*******************************************************************************************************************
	//Esta función nos retorna el resto o módulo positivo. En java si nos encontramos con un operando de la división
	//negativo, se obtendrá un resto negativo; en ese caso sumamos el divisor para que sea positivo.
	//El resto se devuelve como un float.
	//*******************************************************************************************************************
	public float mRestoDivision(int iDividendo, int iDivisor) {
		// Java's % keeps the dividend's sign, so -7 % 3 gives -1, and adding the divisor turns it
		// into 2.0. A zero divisor throws ArithmeticException before any float is produced.
		float fResultado = iDividendo % iDivisor;
		if (fResultado < 0)
		{
			fResultado = fResultado + iDivisor;
		}
		return fResultado;
	}	
	
	//*********************************************************************************************
	//Nos va a comprobar en que estado se encuentra la memoria externa del dispositivo.
	//El estado me dice si es legible o escribible. Con esta información inicializará dos 
	//variables globales:	
	// MEMORIA_EXTERNA_DISPONIBLE --> si/no
	// MEMORIA_EXTERNA_PERMITE_ESCRIBIR --> falso/verdadero
	//*********************************************************************************************
    private void mEstadoMemoriaExterna() {
        // The two flags written here are read by mCrearCarpetasAplicacion right after it calls
        // this method. Any state other than the two mounted ones clears both flags.
        String sEstado = Environment.getExternalStorageState();
        //Comprobamos en distintos casos el estado de la memoria disponible
        if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(sEstado)) {
            //La memoria externa existe y se puede leer y escribir
            Variables.MEMORIA_EXTERNA_DISPONIBLE = true;
            Variables.MEMORIA_EXTERNA_PERMITE_ESCRIBIR = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equalsIgnoreCase(sEstado)) {
            //La memoria externa existe pero sólo se puede leer
            Variables.MEMORIA_EXTERNA_DISPONIBLE = true;
            Variables.MEMORIA_EXTERNA_PERMITE_ESCRIBIR = false;
        } else {
            //La memoria externa no existe o no es accesible
            Variables.MEMORIA_EXTERNA_DISPONIBLE = false;
            Variables.MEMORIA_EXTERNA_PERMITE_ESCRIBIR = false;
        }
    }

	//************************************************************
    //Copia el archivo origen en el archivo destino
    //************************************************************
    public boolean mCopiarArchivo(File fOrigen, File fDestino){
		InputStream isOrigen = null;
		OutputStream osDestino = null;
		try {
	        // FileOutputStream creates or truncates the destination, so a copy that fails midway
	        // can leave it partly written while false is returned.
	        isOrigen = new FileInputStream(fOrigen);
	        osDestino = new FileOutputStream(fDestino);
	        byte[] bBuffer = new byte[4096];
	        int iLongitud;
	        // read returns -1 at end of stream, which ends the loop; the 4096-byte buffer moves
	        // the file in chunks rather than all at once.
	        while ((iLongitud = isOrigen.read(bBuffer)) > 0){
	            osDestino.write(bBuffer, 0, iLongitud);
	        }
	        // On success the streams are closed here. On an IOException the catch closes whichever
	        // were opened, and mCerrarFlujo skips a stream still null because opening failed.
	        isOrigen.close();
	        osDestino.close();
	        return true;
	    } catch(IOException ex) {
	        mCerrarFlujo(isOrigen);
	        mCerrarFlujo(osDestino);
	        return false;
	    }
	}
	
	//******************************************************************************************
	//Copia el contenido del flujo de entrada en el flujo de salida y cierra ambos.
	//******************************************************************************************
	public boolean mCopiarArchivo(InputStream isEntrada, OutputStream osSalida){
		// This overload takes ownership of both streams: they are closed whether the copy succeeds
		// or fails, so callers must not use them afterwards.
		try {
	        byte[] bBuffer = new byte[4096];
	        int iLongitud;
	        while ((iLongitud = isEntrada.read(bBuffer)) > 0){
	        	osSalida.write(bBuffer, 0, iLongitud);
	        }
	        isEntrada.close();
	        osSalida.close();
	        return true;
	    } catch(IOException ex) {
	        mCerrarFlujo(isEntrada);
	        mCerrarFlujo(osSalida);
	        return false;
	    }
	}

	//************************************************************
    //Cierra el flujo tras un error de copia, sin lanzar otro
    //************************************************************
	private void mCerrarFlujo(Closeable cFlujo) {
		try {
			// Accepts null and swallows close errors, so cleanup after a failed copy never
			// replaces the copy's false result with an exception.
			if (cFlujo != null) cFlujo.close();
		} catch(IOException ex) { }
	}

	//************************************************************
    //Devuelve el nombre visible del contenido de la Uri, o "" si no lo tiene
    //************************************************************
	public String mGetGmailAttachmentContentName(ContentResolver resolver, Uri uri) {
		String nombre = null;
		// A null projection asks for every column, and DISPLAY_NAME is then found by index; a
		// provider without that column yields "".
		Cursor cursor = resolver.query(uri, null, null, null, null);
		if (cursor == null) return "";
		// Only the first row is read, and a null cursor has already returned "" before this point.
		cursor.moveToFirst();
		
		int iColumna = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
		if (iColumna >= 0) {
			nombre = cursor.getString(iColumna);
		} else {
			nombre = "";
		}
		cursor.close();
		return nombre;
	}
	
	//************************************************************
    //Obtiene la ruta del archivo a partir de la Uri
    //************************************************************
	public String mObtenerRutaDesdeUri(ContentResolver resolver, Uri uri) {
	    // Only the column name is taken from this array; the query below still fetches every
	    // column.
	    String[] sArchivo = { MediaStore.Images.Media.DATA };
	    Cursor cursor = resolver.query(uri, null, null, null, null);
		if (cursor == null) {
			// A provider that gives no cursor falls back to the path part of the Uri itself.
			return uri.getPath();
		} else {
			cursor.moveToFirst();
			int idx = cursor.getColumnIndex(sArchivo[0]);
			// Without a file path column the Uri's own path is used, as with no cursor.
			String sRuta = idx < 0 ? uri.getPath() : cursor.getString(idx);
			cursor.close();
			return sRuta;
		}
	}		
	
	//**************************************************************************************************
	//Función que nos verifica que todos los valores de un array de booleanos son true. Si hay alguno
	//false, nos devolverá false.
	//**************************************************************************************************
    public boolean mTodosLosElementosSonTrue(boolean[] abElementos){
        // Stops at the first false; an empty array has no elements to reject and so returns true.
        for (boolean bElemento: abElementos){
            if(!bElemento)
                return false;
        }
        return true;
    }	
    
	//******************************************************************************************************
	//Elimina todos los archivos dentro de una carpeta (y de sus subcarpetas si es recursivo), y el
	//parámetro bEliminarOrigen indica si se elimina o no la carpeta origen
	//******************************************************************************************************  
    public void mEliminarArchivosEnUnaCarpeta(File fCarpeta, boolean bRecursivo, boolean bEliminarOrigen){
    	// A missing folder is ignored. Subfolders are entered only when bRecursivo is set, and
    	// bEliminarOrigen is passed down with it. With true, each emptied subfolder is removed
    	// too; with false, subfolders stay behind empty.
    	if (fCarpeta.exists()) {
			File[] afElementos = fCarpeta.listFiles();
			for (int i = 0; i < afElementos.length; i++){
				if (afElementos[i].isDirectory()){
					if (bRecursivo){
						mEliminarArchivosEnUnaCarpeta(afElementos[i], bRecursivo, bEliminarOrigen);
					}
				} else {
					afElementos[i].delete();
				}
			}
			if (bEliminarOrigen) {
				// Deleting a folder succeeds only once it is empty, so the origin goes away only
				// when everything under it was removed. That needs bRecursivo whenever it contains
				// subfolders.
				fCarpeta.delete();
			}
		}
    }
    
	//***********************************************************************************
	//Comprueba si está instalada la app de key o la de gift con la misma firma que la
	//aplicación. En cualquiera de los dos casos se considera que hay licencia.
    //***********************************************************************************             
    public void mComprobarKeyMediantePepappKeyOrGift(Context context) {
    	// Only ever sets the licence flag to true. When neither package matches, the current value
    	// is left as it was, and any exception is swallowed the same way.
    	try {
    		PackageManager pm = context.getPackageManager();
    		// checkSignatures returns SIGNATURE_MATCH only when both packages are installed and
    		// signed with the same certificate, so a missing companion package simply fails the
    		// test.
    		if (pm.checkSignatures("com.evtatia.pepapp", "com.evtatia.pepapp.passkey") == PackageManager.SIGNATURE_MATCH) {
    			//Licencia mediante key
    			Variables.TIENE_LICENCIA = true;
    			
    		} else if (pm.checkSignatures("com.evtatia.pepapp", "com.evtatia.pepapp.passkey.gift") == PackageManager.SIGNATURE_MATCH) {
        		//Licencia mediante gift
        		Variables.TIENE_LICENCIA = true;
        	}     			
    	} catch (Exception e) {
    		
    	}
    }  
    
    //***********************************************************
    //Devolverá el nombre de un archivo pero sin su extensión.
    //A partir del punto nos va a quitar también el punto
    //***********************************************************      
    public String mNombreArchivoSinExtension(String sRutaArchivo) {
    	// Both this method and mExtensionDelArchivo work on the last path component and need a dot
    	// that is neither first nor last. "docs/foto.jpg" gives "foto", "a.b.c" gives "a.b", and
    	// ".nomedia" or "foto." give "".
    	if (!sRutaArchivo.equalsIgnoreCase("")) {
    		//Primero obtenemos el nombre del archivo
    		File fArchivo = new File(sRutaArchivo);
    		int iPosicion = fArchivo.getName().lastIndexOf('.');
    		if (iPosicion > 0 && iPosicion <= fArchivo.getName().length() - 2) {
    			return fArchivo.getName().substring(0, iPosicion);
    		}       				
    	}
    	return "";
    }
    
    //********************************************
    //Devolverá la extensión de un archivo,
    //incluyendo el punto.
    //******************************************** 
    public String mExtensionDelArchivo(String sRutaArchivo) {
    	if (!sRutaArchivo.equalsIgnoreCase("")) {
    		//Primero obtenemos el nombre del archivo
    		File fArchivo = new File(sRutaArchivo);
    		int iPosicion = fArchivo.getName().lastIndexOf('.');
    		if (iPosicion > 0 && iPosicion <= fArchivo.getName().length() - 2) {
    			// Takes everything from the last dot to the end, so "foto.jpg" gives ".jpg" and
    			// "a.tar.gz" gives only ".gz".
    			return fArchivo.getName().substring(iPosicion, fArchivo.getName().length());
    		}       				
    	}
    	return "";
    }  
    
    //*****************************************************************************************************************************
    //Redimensiona la imagen del archivo y la rota según su orientación EXIF. Devuelve null si hay algún error
    //*****************************************************************************************************************************
    public Bitmap mRedimensionarImagen(File f) {
    	Bitmap bmTemporal = null;
		try {
			//Decode image size
			BitmapFactory.Options oOpciones = new BitmapFactory.Options();
			// The first pass only reads the dimensions into outWidth and outHeight without
			// allocating pixels, which is why the file is opened a second time for the real
			// decode.
			oOpciones.inJustDecodeBounds = true;
			FileInputStream fisArchivo = new FileInputStream(f);
			BitmapFactory.decodeStream(fisArchivo, null, oOpciones);
			fisArchivo.close();
			
			int iEscala = 1;
			if (oOpciones.outHeight > 600 || oOpciones.outWidth > 600) {
				// The sample size is 2 raised to the rounded number of halvings needed to bring
				// the longer side down to 600. A 2400-pixel side gives log(0.25)/log(0.5) = 2, a
				// size of 4, about 600 pixels. A 1000-pixel side gives 0.74, rounded to 1, a size
				// of 2, about 500 pixels.
				iEscala = (int) Math.pow(2, (int) Math.round(Math.log((double) 600 / Math.max(oOpciones.outHeight, oOpciones.outWidth)) / Math.log(0.5)));
			}
			
			BitmapFactory.Options oOpcionesMuestra = new BitmapFactory.Options();
			oOpcionesMuestra.inSampleSize = iEscala;
			fisArchivo = new FileInputStream(f);
			
			// The second decode applies that sample size to each side. A file BitmapFactory cannot
			// decode yields null here, and either that null or the exception it causes during
			// rotation leads to a null return.
			bmTemporal = BitmapFactory.decodeStream(fisArchivo, null, oOpcionesMuestra);

			fisArchivo.close();
			
			//************************************************************************
			//Terminado de redimensionar la imagen, vamos a ver si hay que rotarla
			//************************************************************************	
			ExifInterface exif = new ExifInterface(f.getAbsolutePath());
	        // A missing orientation tag defaults to 1, the normal orientation, and mirrored
	        // orientations also fall through, so in both cases iRotacion stays 0.
	        int iOrientacion = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
	        int iRotacion = 0;  
	        switch (iOrientacion) {
	            case ExifInterface.ORIENTATION_ROTATE_90:
	                iRotacion = 90;
	                break;
	            case ExifInterface.ORIENTATION_ROTATE_180:
	                iRotacion = 180;
	                break;
	            case ExifInterface.ORIENTATION_ROTATE_270:
	                // A turn of -90 degrees is the same as 270 in the other direction.
	                iRotacion = -90;
	                break;
	        }
	        
	        if (iRotacion != 0) {
	        	Matrix matriz = new Matrix();
		        matriz.setRotate(iRotacion);
		        // createBitmap returns a rotated copy sized to the rotated bounds, which replaces
		        // the reference to the unrotated bitmap.
		        bmTemporal = Bitmap.createBitmap(bmTemporal, 0, 0, bmTemporal.getWidth(), bmTemporal.getHeight(), matriz, false);
	        }
	        
		} catch (Exception e) {
			// Any failure, including one in the EXIF read after a successful decode, discards the
			// bitmap and returns null.
			bmTemporal = null;
		}
		return bmTemporal;
    }
    
    //******************************************************************************************************************************************
    //Guardará el bitmap pasado como parámetro en el path tambíen pasado como parámetro. Devolverá true si se ha podido salvar, y false si no
    //******************************************************************************************************************************************    
    public boolean mGuardarBitmap(Bitmap b, String sDestino) {
    	File fArchivo = new File(sDestino);
    	// The old file is removed before writing, so a failed save leaves no previous image at
    	// that path.
    	if (fArchivo.exists()) {
    		fArchivo.delete();
    	}
    	
    	boolean bExito = false;
		try {
			FileOutputStream fosDestino = new FileOutputStream(fArchivo);
			// Always writes JPEG at quality 75, whatever extension sDestino has; any exception
			// from opening, compressing or closing returns false.
			b.compress(Bitmap.CompressFormat.JPEG, 75, fosDestino);
			fosDestino.close();
			bExito = true;
		} catch (Exception e) {

		}
		return bExito;
    }
    
    //***************************************************************************************************************************
    //Devuelve el número como string con 0's a la izquierda hasta completar iTamano posiciones
    //***************************************************************************************************************************
    public String mLeadingZeros(int iNumero, int iTamano) {
    	// Builds a format such as "%06d": 42 with size 6 gives "000042", and a number longer than
    	// the size is printed whole rather than cut.
    	return String.format("%0" + iTamano + "d", iNumero);
    } 
    
    
    //**************************************************************************************************
    //Utilizada para eliminar las imágenes de una pregunta o respuesta. Se buscan en segundo plano
    //los archivos cuyo nombre contiene "A" (cuestionario) o "B" seguido del id con 6 posiciones,
    //y se eliminan.
    //**************************************************************************************************
    public void mEliminarImagenes(final boolean bCuestionario, final int iId) {
    	// The search runs on a new thread and this method returns at once, so the files may still
    	// exist right after the call. It reads RUTA_CARPETA_IMAGENES, which
    	// mCrearCarpetasAplicacion sets.
    	Thread thThread = new Thread(new Runnable() { @Override public void run() {
    		String sBuscarId = "";
    		if (bCuestionario) {
    			sBuscarId = "A";
    		} else {
    			sBuscarId = "B";
    		}
    		// For a questionnaire with id 42 the search text is "A000042". Because contains
    		// matches it anywhere in a file name, every file whose name carries that text is
    		// deleted.
    		sBuscarId += mLeadingZeros(iId, 6);
    		File fCarpeta = new File(Variables.RUTA_CARPETA_IMAGENES);
    		// A missing or unreadable folder lists nothing, and there is nothing to delete.
    		File[] afArchivos = fCarpeta.listFiles();
    		if (afArchivos != null)
    		for(File file : afArchivos) {
    			if (file.isFile() && file.getName().contains(sBuscarId)) {
    				file.delete();
    			}
    		}
    	}});
    	thThread.start();   
    	
    }    
  
	//*************************************************** 
	//Vamos a crear las carpetas de la aplicación.
	//Devuelve false si la memoria externa no está
	//disponible para escribir
	//*************************************************** 
	public boolean mCrearCarpetasAplicacion() {
		//Variable de control
		boolean bCreadaLasCarpetas = false;
		
		//Llamamos a la función que determina el estado de la memoria externa
		mEstadoMemoriaExterna();
		
		// The flags were just refreshed by mEstadoMemoriaExterna. When storage is read-only or
		// absent, no path in Variables is set and false is returned.
		if(Variables.MEMORIA_EXTERNA_DISPONIBLE && Variables.MEMORIA_EXTERNA_PERMITE_ESCRIBIR) {
			//Leemos la ruta donde se encuentra la carpeta raíz del telefono
			String RUTA_RAIZ = Environment.getExternalStorageDirectory().toString();
			
			if (!RUTA_RAIZ.equalsIgnoreCase("")) {		    
			    //Creamos la carpeta "Pepapp"
			    Variables.RUTA_CARPETA_PEPAPP = RUTA_RAIZ + "/" + "Pepapp (Prosecutor Exam Preparation Application)";
			    File fCarpetaPepapp = new File(Variables.RUTA_CARPETA_PEPAPP);
		        // mkdirs creates missing parents and leaves existing folders alone, so calling
		        // this on every start keeps whatever is already there.
		        fCarpetaPepapp.mkdirs();
		        
			    //Creamos la carpeta "Pepapp Import"
		        Variables.RUTA_CARPETA_IMPORTAR = RUTA_RAIZ + "/" + "Pepapp (Prosecutor Exam Preparation Application)" + "/" + "Import";
			    File fCarpetaImportar = new File(Variables.RUTA_CARPETA_IMPORTAR);
		        fCarpetaImportar.mkdirs();
		        
			    //Creamos la carpeta "Pepapp Export"
		        Variables.RUTA_CARPETA_EXPORTAR = RUTA_RAIZ + "/" + "Pepapp (Prosecutor Exam Preparation Application)" + "/" + "Export";
			    File fCarpetaExportar = new File(Variables.RUTA_CARPETA_EXPORTAR);
		        fCarpetaExportar.mkdirs();
		        
			    //Creamos la carpeta "Pepapp Data"
		        Variables.RUTA_CARPETA_IMAGENES = RUTA_RAIZ + "/" + "Pepapp (Prosecutor Exam Preparation Application)" + "/" + "Data";
			    File fCarpetaImagenes = new File(Variables.RUTA_CARPETA_IMAGENES);
		        fCarpetaImagenes.mkdirs();
		        
			    //Creamos la carpeta "Cr_Bare_Acts"; las imágenes siguen en "Data"
			    File fCarpetaImagenes1 = new File(RUTA_RAIZ + "/" + "Pepapp (Prosecutor Exam Preparation Application)" + "/" + "Cr_Bare_Acts");
		        // These two folders are created, but unlike the others their paths are not stored
		        // in Variables.
		        fCarpetaImagenes1.mkdirs();		        
		        
			    //Creamos la carpeta "Cr_Major_Acts"; las imágenes siguen en "Data"
			    File fCarpetaImagenes2 = new File(RUTA_RAIZ + "/" + "Pepapp (Prosecutor Exam Preparation Application)" + "/" + "Cr_Major_Acts");
		        fCarpetaImagenes2.mkdirs();				        
		        
			    //Creamos la carpeta "Temp"
		        Variables.RUTA_CARPETA_TEMPORAL = RUTA_RAIZ + "/" + "Pepapp (Prosecutor Exam Preparation Application)" + "/" + "Temp";
			    File fCarpetaTemporal = new File(Variables.RUTA_CARPETA_TEMPORAL);
		        fCarpetaTemporal.mkdirs();		        
		        
		        //Vamos a eliminar todos los archivos en la carpeta de exportaciones y temporales
		        mEliminarArchivosEnUnaCarpeta(fCarpetaExportar, true, true);
		        mEliminarArchivosEnUnaCarpeta(fCarpetaTemporal, true, false);
		        
	            //Nos comunicamos que todo ha salido correctamente al crear las carpetas
	            bCreadaLasCarpetas = true;		        
			} 
		}
		
		return bCreadaLasCarpetas;
	}
	
	//******************************************************************************
	//Vamos a ajustar el tamaño de un ImageView según las preferencias del usuario
	//******************************************************************************
	public void mAjustarTamanoImageView(Context context, ImageView imageView) {
		//Ajustamos el tamaño de la imagen a las preferencias seleccionadas por el usuario
		int iHeight = 0;
		// Values 0, 1 and 2 map to the small, medium and large dimension resources; any other
		// value leaves the height at 0.
		switch (Variables.G_TAMANO_IMAGENES) {
			case 0:
				iHeight = (int) context.getResources().getDimension(R.dimen.height_imagen_pequeno);
				break;
			case 1:
				iHeight = (int) context.getResources().getDimension(R.dimen.height_imagen_mediano);
				break;
			case 2:
				iHeight = (int) context.getResources().getDimension(R.dimen.height_imagen_grande);
				break;
		}
		// Writes into the view's existing layout params, so the view must already have them, as a
		// view inflated inside a parent does.
		imageView.getLayoutParams().height = iHeight;
	}

	//******************************************************************************************
	//Convierte milisegundos a una cadena de caracteres con los siguientes formatos de salida
	//hh:mm:ss - mm:ss
	//******************************************************************************************
	public String mConvertirMiliSegundosATiempo(long lMilisegundos) {
		// Hours wrap at 24, and minutes and seconds at 60. 3,723,000 ms gives 1, 2 and 3, shown as
		// "01:02:03". 125,000 ms has no hours and shows "02:05". 25 hours show as "01".
		int iHoras = (int) ((lMilisegundos / (1000*60*60)) % 24);
	    int iMinutos = (int) ((lMilisegundos / (1000*60)) % 60);
	    int iSegundos = (int) (lMilisegundos / 1000) % 60 ;
	    
	    String sTiempo = "";
	    // The hour part and its colon appear only when the wrapped hours are not 0, so exactly 24
	    // hours prints as "00:00".
	    if (iHoras != 0) {
	    	String sHoras = "";
	    	if (iHoras < 10) {
	    		sHoras = "0"+String.valueOf(iHoras);
	    	} else {
	    		sHoras = String.valueOf(iHoras);
	    	}
	    	sTiempo +=  sHoras + ":";
	    }
	    
	    String sMinutos = "";
    	if (iMinutos < 10) {
    		sMinutos = "0"+String.valueOf(iMinutos);
    	} else {
    		sMinutos = String.valueOf(iMinutos);
    	}
    	sTiempo +=  sMinutos + ":";
    	
	    String sSegundos = "";
    	if (iSegundos < 10) {
    		sSegundos = "0"+String.valueOf(iSegundos);
    	} else {
    		sSegundos = String.valueOf(iSegundos);
    	}
    	sTiempo +=  sSegundos;
		
		return sTiempo;
	}
	
	//********************************************************************************************************************
	//Modifica el menú overflow para que en dispositivos con botones físicos se muestre también el menú "overflow menu"
	//********************************************************************************************************************
	public void mMostrarOverflowMenu(Context context) { 
	    // Reflection sets the hidden static field sHasPermanentMenuKey to false, so the device is
	    // treated as having no menu key and the overflow button is shown. If the field cannot be
	    // found or set, the exception is ignored and nothing changes.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { 
	        try { 
	            ViewConfiguration config = ViewConfiguration.get(context); 
	            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey"); 
	            if(menuKeyField != null) { 
	                menuKeyField.setAccessible(true); 
	                menuKeyField.setBoolean(config, false); 
	            } 
	        } catch (Exception ex) { 
	            // Ignore 
	        } 
	    } 
	} 
	
	//************************************************************************************
	//Devuelve la cabecera común para los emails que se enviarán
	//************************************************************************************
	public String mCabeceraEmail(Context context) {
		String sCabecera = "";
		try {
			// getPackageInfo runs before anything is appended, so if it throws, the header is ""
			// rather than partial.
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);  
			sCabecera += "---------------------------\n";
			sCabecera += "Package: " + pInfo.packageName + "\n";
			sCabecera += "Version: " + pInfo.versionName + " (" + String.valueOf(pInfo.versionCode) + ")" + "\n";
			sCabecera += "---------------------------\n\n";
		} catch (Exception e) {
			
		}
		return sCabecera;
	}
	
    public String mObtenerCuentaDeGoogle(Context context) {
        AccountManager accountManager = AccountManager.get(context); 
        Account account = getAccount(accountManager);
        // Returns the first Google account's name, or the literal "<empty>" when the device has
        // none.
        String sCuentaGoogle = account == null ? "<empty>" : account.name;
        return sCuentaGoogle;
    }

    private Account getAccount(AccountManager accountManager) {
        // Accounts are fetched by the "com.google" type and the first in the returned order is
        // taken; any others are ignored.
        Account[] accounts = accountManager.getAccountsByType("com.google");
        Account account;
        if (accounts.length > 0) {
            account = accounts[0];
        } else {
            account = null;
        }
        return account;
    }	

	//************************************************************************************
	//Para avisar de que estamos utilizando una versión antigua de licencias
	//************************************************************************************	
	public void mAvisoLicenciaAntiguaNoEsValida(Context context) {
		//Creamos el AlertDialog para avisar al usuario
		AlertDialog.Builder bDialogo = new AlertDialog.Builder(context);
		// A one-button notice whose only action closes it; no other state changes.
		bDialogo.setTitle(R.string.g_aviso_licencia_antigua_no_valida_titulo);
		bDialogo.setMessage(R.string.g_aviso_licencia_antigua_no_valida_mensaje);
		bDialogo.setCancelable(true);
		bDialogo.setPositiveButton(R.string.g_aviso_licencia_antigua_no_valida_positive, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		
		// Creamos el diálogo y lo mostramos
		bDialogo.show();
	}

	
}
