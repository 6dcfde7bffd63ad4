package com.evtatia.pepapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Clase
 * @descripcion La clase DatabaseAdapter se encarga de realizar todas las consultas
 * a la base de datos.
 */
public class DatabaseAdapter {
	/* Información, nombre y versión de la base de datos */
	public static final String BASE_DATOS_NOMBRE = "datos.db";
	/**
	 * Raising this number runs onUpgrade on existing installs. onUpgrade only acts when the old
	 * version is exactly 1 or 2.
	 */
	public static final int BASE_DATOS_VERSION = 3;
	
	/* Nombres de las tablas */
	public static final String TABLA_CUESTIONARIOS = "CUESTIONARIOS";
	public static final String TABLA_PREGUNTAS = "PREGUNTAS";
	public static final String TABLA_EXAMEN = "EXAMEN";
	public static final String TABLA_CONFIGURACION = "CONFIGURACION";
	
	/* Nombres de los campos */
	public static final String CAMPO_CUESTIONARIOS_ID = "_id";
	public static final String CAMPO_CUESTIONARIOS_NOMBRE = "nombre";
	
	/**
	 * Every table's key column is named _id, which Android's CursorAdapter classes require in the
	 * cursors they display.
	 */
	public static final String CAMPO_PREGUNTAS_ID = "_id";
	public static final String CAMPO_PREGUNTAS_PREGUNTA = "pregunta";
	public static final String CAMPO_PREGUNTAS_RESPUESTA_A = "respuesta_a";
	public static final String CAMPO_PREGUNTAS_RESPUESTA_B = "respuesta_b";
	public static final String CAMPO_PREGUNTAS_RESPUESTA_C = "respuesta_c";
	public static final String CAMPO_PREGUNTAS_RESPUESTA_D = "respuesta_d";
	public static final String CAMPO_PREGUNTAS_EXPLICACION = "explicacion";
	public static final String CAMPO_PREGUNTAS_ID_CUESTIONARIO = "id_cuestionario";
	public static final String CAMPO_PREGUNTAS_TIPO_PREGUNTA = "id_tipo_pregunta";
	public static final String CAMPO_PREGUNTAS_NUMERO_RESPUESTAS_CORRECTAS = "numero_respuestas_correctas";
	
	public static final String CAMPO_EXAMEN_ID = "_id";
	public static final String CAMPO_EXAMEN_ID_PREGUNTA = "id_pregunta";
	public static final String CAMPO_EXAMEN_ID_CUESTIONARIO = "id_cuestionario";
	public static final String CAMPO_EXAMEN_PREGUNTA = "pregunta";
	public static final String CAMPO_EXAMEN_RESPUESTA_CORRECTA = "respuesta_correcta";
	public static final String CAMPO_EXAMEN_EXPLICACION = "explicacion";
	public static final String CAMPO_EXAMEN_TU_RESPUESTA = "tu_respuesta";
	public static final String CAMPO_EXAMEN_RESULTADO = "resultado";
	
	public static final String CAMPO_CONFIGURACION_ID = "_id";
	public static final String CAMPO_CONFIGURACION_G_TAMANO_IMAGENES = "general_tamano_imagenes";
	public static final String CAMPO_CONFIGURACION_LC_ORDEN = "lista_cuestionarios_orden";
	public static final String CAMPO_CONFIGURACION_LP_MOSTRAR_TIPOS_PREGUNTA = "lista_preguntas_mostrar_tipos_pregunta";
	public static final String CAMPO_CONFIGURACION_LP_MOSTRAR_RESPUESTAS_CORRECTAS = "lista_preguntas_mostrar_respuestas_correctas";
	public static final String CAMPO_CONFIGURACION_LP_ORDEN = "lista_preguntas_orden";
	public static final String CAMPO_CONFIGURACION_CE_NUMERO_PREGUNTAS = "config_examen_numero_preguntas";
	public static final String CAMPO_CONFIGURACION_CE_TIEMPO_DEL_EXAMEN = "config_examen_tiempo_del_examen";
	public static final String CAMPO_CONFIGURACION_CE_TIEMPO_PARA_RESPONDER = "config_examen_tiempo_para_responder";
	public static final String CAMPO_CONFIGURACION_CE_NUMERO_VIDAS = "config_examen_numero_vidas";
	public static final String CAMPO_CONFIGURACION_CE_ORDEN = "config_examen_orden";
	public static final String CAMPO_CONFIGURACION_CE_MOSTRAR_RESPUESTAS_CORRECTAS = "config_examen_mostrar_respuestas_correctas";
	public static final String CAMPO_CONFIGURACION_CE_MOSTRAR_NOMBRE_CUESTIONARIO = "config_examen_mostrar_nombre_cuestionario";
	public static final String CAMPO_CONFIGURACION_E_MOVERSE_AL_FINAL = "examen_moverse_al_final";
	public static final String CAMPO_CONFIGURACION_E_TECLADO_NUMERICO = "examen_teclado_numerico";
	
	/* Alias */
	public static final String CAMPO_AS_TOTAL_PREGUNTAS = "total_preguntas";
	/**
	 * These aliases are the column names that callers pass to getColumnIndexOrThrow for computed
	 * values.
	 */
	public static final String CAMPO_AS_TOTAL_CUESTIONARIOS = "total_cuestionarios";
	public static final String CAMPO_AS_ULTIMO_ID_PREGUNTA = "ultimo_id_pregunta";
	public static final String CAMPO_AS_ULTIMO_ID_CUESTIONARIO = "ultimo_id_cuestionario";
	
	//Parametros o opciones
	public static final String DISTINCT = "DISTINCT";
	/**
	 * Appended after a comparison, so it sets the collation of that comparison only.
	 */
	public static final String NOCASE = "COLLATE NOCASE";
     
	/* Elementos propios, no dependientes del Context */
    private DatabaseHelper miDbHelper;
    /**
     * Each DatabaseAdapter has its own connection, so a screen can close its own with mCerrarBd
     * while the screens below it keep theirs.
     */
    private SQLiteDatabase miDb;
    
    /* Elementos propios, dependientes del Context */
    private final Context miContext;

    /**
     * Clase auxiliar DatabaseHelper
     * @descripcion Esta clase auxiliar expone llamadas a los métodos onCreate y 
     * onUpgrade y se encarga de realizar las llamadas necesarias para crear las 
     * tablas de la base de datos, si estas no existen, o para actualizarlas, si 
     * la versión de la base de datos en la aplicación es superior a la que ya 
     * existe.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
    	
    	/**
    	 * Constructor de la clase
    	 */
        public DatabaseHelper(Context context) {
            // Opening with this version makes SQLiteOpenHelper call onCreate for a new file, or
            // onUpgrade when the stored version is lower.
            super(context, BASE_DATOS_NOMBRE, null, BASE_DATOS_VERSION);
        }

        /**
         * Método onCreate
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
        	// onCreate does not insert the configuration row. Callers rely on mExisteConfiguracion
        	// and mCrearConfiguracionDefecto to add row 1 on a new install.
        	db.execSQL(sSqlCrearTablaCuestionarios);
        	db.execSQL(sSqlCrearTablaPreguntas);
        	db.execSQL(sSqlCrearTablaExamen);
        	db.execSQL(sSqlCrearTablaConfiguracion);
        }
        
        /**
         * Método onUpgrade
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int versionAnterior, int versionActual) {
           
            // Upgrades are matched by exact old version, and the two branches are independent.
            // Going from 1 to 3 runs only this branch, which already rebuilds CONFIGURACION.
            // Dropping EXAMEN and CONFIGURACION discards the exam history and saved settings.
            // CUESTIONARIOS and PREGUNTAS are kept.
            if (versionAnterior == 1) {
            	String sql;
            	
            	sql = "DROP TABLE IF EXISTS " + TABLA_EXAMEN;
            	db.execSQL(sql);
            	sql = sSqlCrearTablaExamen;
            	db.execSQL(sql);
            	
            	sql = "DROP TABLE IF EXISTS " + TABLA_CONFIGURACION;
            	db.execSQL(sql);
            	sql = sSqlCrearTablaConfiguracion;
            	db.execSQL(sql);
            	
            	/* Al crear la tabla de configuración, es necesario insertar el registro por defecto */
        		ContentValues cv = new ContentValues();
	        	// Only the id is given, so every other setting takes its DEFAULT from
	        	// sSqlCrearTablaConfiguracion. All later reads and updates target id 1.
	        	cv.put( DatabaseAdapter.CAMPO_CONFIGURACION_ID, 1 );
				db.insert( TABLA_CONFIGURACION , null, cv );
            }
            
            // From version 2 only CONFIGURACION is rebuilt, so every setting returns to its column
            // default.
            if (versionAnterior == 2) {
            	String sql;
            	
            	sql = "DROP TABLE IF EXISTS " + TABLA_CONFIGURACION;
            	db.execSQL(sql);
            	sql = sSqlCrearTablaConfiguracion;
            	db.execSQL(sql);
            	
            	/* Al crear la tabla de configuración, es necesario insertar el registro por defecto */
        		ContentValues cv = new ContentValues();
	        	cv.put( DatabaseAdapter.CAMPO_CONFIGURACION_ID, 1 );
				db.insert( TABLA_CONFIGURACION , null, cv );
            }
        }
    }
    
    /**
     * Función sSqlCrearTablaCuestionarios
     * @param La función sSqlCrearTablaCuestionarios contiene la sentencia
     * correspondiente para crear la tabla Cuestionarios.
     */
    public static final String sSqlCrearTablaCuestionarios = "CREATE TABLE " + TABLA_CUESTIONARIOS + " ("
							+ CAMPO_CUESTIONARIOS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
							+ CAMPO_CUESTIONARIOS_NOMBRE +" TEXT NOT NULL DEFAULT ''"
							+ ")";
    
    /**
     * Función sSqlCrearTablaPreguntas
     * @param La función sSqlCrearTablaPreguntas contiene la sentencia
     * correspondiente para crear la tabla Preguntas.
     */
    public static final String sSqlCrearTablaPreguntas = "CREATE TABLE " + TABLA_PREGUNTAS + " ("
							+ CAMPO_PREGUNTAS_ID + " INTEGER PRIMARY KEY NOT NULL, "
							+ CAMPO_PREGUNTAS_TIPO_PREGUNTA + " INTEGER NOT NULL DEFAULT 0, "
							+ CAMPO_PREGUNTAS_PREGUNTA +" TEXT NOT NULL DEFAULT '', "
							+ CAMPO_PREGUNTAS_RESPUESTA_A +" TEXT NOT NULL DEFAULT '', "
							+ CAMPO_PREGUNTAS_RESPUESTA_B +" TEXT NOT NULL DEFAULT '', "
							+ CAMPO_PREGUNTAS_RESPUESTA_C +" TEXT NOT NULL DEFAULT '', "
							+ CAMPO_PREGUNTAS_RESPUESTA_D +" TEXT NOT NULL DEFAULT '', "
							+ CAMPO_PREGUNTAS_NUMERO_RESPUESTAS_CORRECTAS +" INTEGER NOT NULL DEFAULT 0, "
							+ CAMPO_PREGUNTAS_EXPLICACION +" TEXT NOT NULL DEFAULT '', "
							+ CAMPO_PREGUNTAS_ID_CUESTIONARIO +" INTEGER NOT NULL DEFAULT 0"
							+ ")";
	
    /**
     * Función sSqlCrearTablaExamen
     * @param La función sSqlCrearTablaExamen contiene la sentencia
     * correspondiente para crear la tabla EXAMEN.
     */
    public static final String sSqlCrearTablaExamen = "CREATE TABLE " + TABLA_EXAMEN + " ("
							+ CAMPO_EXAMEN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
							+ CAMPO_EXAMEN_ID_PREGUNTA +" INTEGER NOT NULL DEFAULT 0, "
							+ CAMPO_EXAMEN_ID_CUESTIONARIO +" INTEGER NOT NULL DEFAULT 0, "
							+ CAMPO_EXAMEN_PREGUNTA +" TEXT NOT NULL DEFAULT '', "
							+ CAMPO_EXAMEN_RESPUESTA_CORRECTA +" TEXT NOT NULL DEFAULT '', "
							+ CAMPO_EXAMEN_EXPLICACION +" TEXT NOT NULL DEFAULT '', "
							+ CAMPO_EXAMEN_TU_RESPUESTA + " TEXT NOT NULL DEFAULT '', "
							+ CAMPO_EXAMEN_RESULTADO +" INTEGER NOT NULL DEFAULT -1"
							+ ")";
    
    /**
     * Función sSqlCrearTablaConfiguracion
     * @param La función sSqlCrearTablaConfiguracion contiene la sentencia
     * correspondiente para crear la tabla CONFIGURACION
     */
    public static final String sSqlCrearTablaConfiguracion = "CREATE TABLE " + TABLA_CONFIGURACION + " ("
							+ CAMPO_CONFIGURACION_ID + " INTEGER PRIMARY KEY NOT NULL, "
							+ CAMPO_CONFIGURACION_G_TAMANO_IMAGENES + " INTEGER NOT NULL DEFAULT 1, "
							+ CAMPO_CONFIGURACION_LC_ORDEN + " INTEGER NOT NULL DEFAULT 0, "
							+ CAMPO_CONFIGURACION_LP_MOSTRAR_TIPOS_PREGUNTA +" INTEGER NOT NULL DEFAULT 0, "
							+ CAMPO_CONFIGURACION_LP_MOSTRAR_RESPUESTAS_CORRECTAS +" INTEGER NOT NULL DEFAULT 0, "
							+ CAMPO_CONFIGURACION_LP_ORDEN +" INTEGER NOT NULL DEFAULT 0, "
							+ CAMPO_CONFIGURACION_CE_NUMERO_PREGUNTAS +" INTEGER NOT NULL DEFAULT 10, "
							+ CAMPO_CONFIGURACION_CE_TIEMPO_DEL_EXAMEN +" INTEGER NOT NULL DEFAULT 0, "
							+ CAMPO_CONFIGURACION_CE_TIEMPO_PARA_RESPONDER +" INTEGER NOT NULL DEFAULT 0, "
							+ CAMPO_CONFIGURACION_CE_NUMERO_VIDAS +" INTEGER NOT NULL DEFAULT 0, "
							+ CAMPO_CONFIGURACION_CE_ORDEN +" INTEGER NOT NULL DEFAULT 1, "
							+ CAMPO_CONFIGURACION_CE_MOSTRAR_RESPUESTAS_CORRECTAS +" INTEGER NOT NULL DEFAULT 1, "
							+ CAMPO_CONFIGURACION_CE_MOSTRAR_NOMBRE_CUESTIONARIO +" INTEGER NOT NULL DEFAULT 0, "
							+ CAMPO_CONFIGURACION_E_MOVERSE_AL_FINAL +" INTEGER NOT NULL DEFAULT 1, "
							+ CAMPO_CONFIGURACION_E_TECLADO_NUMERICO +" INTEGER NOT NULL DEFAULT 1"
							+ ")";
	
    /**
     * Constructor de la clase DatabaseAdapter
     * @param context
     * El método DatabaseAdapter tiene como atributo el contexto de la ejecución.
     */
	public DatabaseAdapter(Context context) {
		// No database is opened here. mAbrirBdParaEscritura or mAbrirBdParaLectura must be called
		// before any query method; otherwise miDb is null.
		miContext = context;
    }
    
	/**
	 * Método mAbrirBdParaEscritura
	 * @descripcion mAbrirBdParaEscritura abre la base de datos en modo escritura,
	 * previo a cualquier consulta sobre la base de datos.
	 * @return El valor devuelto es el propio adaptador.
	 * @throws SQLException
	 */
	public DatabaseAdapter mAbrirBdParaEscritura() throws SQLException {
		// A new helper is created on every open, and the previous one is not closed here. Opening
		// may run onCreate or onUpgrade first.
		miDbHelper = new DatabaseHelper(miContext);
		miDb = miDbHelper.getWritableDatabase();
		return this;
	}
	
	/**
	 * Same as mAbrirBdParaEscritura but asks the helper for a readable database.
	 */
	public DatabaseAdapter mAbrirBdParaLectura() throws SQLException {
		miDbHelper = new DatabaseHelper(miContext);
		// SQLiteOpenHelper normally returns the same writable database here. It only falls back to
		// a read-only one when the database cannot be opened for writing.
		miDb = miDbHelper.getReadableDatabase();
		return this;
	}
	
	/**
	 * Método mCerrarBd
	 * @descripcion mCerrarBd cierra la base de datos, posterior a cualquier
	 * consulta sobre la base de datos.
	 */
	public void mCerrarBd() {
		// Closing the helper closes this adapter's miDb as well, until the next open.
		if(miDbHelper != null) miDbHelper.close();
	}
	
	/**
	 * Método mAnadirCuestionario
	 * @descripcion mAnadirCuestionario se encarga de añadir un nuevo cuestionario,
	 * o de modificar su nombre si ya existe.
	 * @param El método recibe el nombre del cuestionario y su id (-1 para añadir).
	 */
	public long mAnadirCuestionario( String sNombre , int iIdCuestionario ) {
		ContentValues cv = new ContentValues();
		cv.put( DatabaseAdapter.CAMPO_CUESTIONARIOS_NOMBRE, sNombre );
		
		// -1 inserts and returns the new row id, or -1 on failure. Any other id updates that quiz
		// and returns the number of rows changed, which is 0 if the id does not exist.
		if(iIdCuestionario == -1){
	        return miDb.insert( TABLA_CUESTIONARIOS , null, cv );
		}else{
			return miDb.update( TABLA_CUESTIONARIOS , cv, CAMPO_CUESTIONARIOS_ID+" = "+iIdCuestionario , null);
		}
	}
	
	/**
	 * Función mEliminarCuestionario
	 * @descripcion mEliminarCuestionario se encarga de eliminar un cuestionario de 
	 * la lista de cuestionarios, junto con sus preguntas.
	 * @param El método recibe el id del cuestionario.
	 */
	public void mEliminarCuestionario( int iId ) {
		// Also deletes the quiz's questions so none are left pointing at a missing quiz. Rows
		// already copied into EXAMEN are left in place.
		miDb.delete( TABLA_CUESTIONARIOS , CAMPO_CUESTIONARIOS_ID+" = "+iId , null);
		miDb.delete( TABLA_PREGUNTAS , CAMPO_PREGUNTAS_ID_CUESTIONARIO+" = "+iId , null);
	}
	
	/**
	 * Función mAnadirPregunta
	 * @descripcion mAnadirPregunta se encarga de añadir una nueva pregunta al cuestionario
	 * activo.
	 * @param El método recibe los parámetros con los datos correspondientes a la pregunta
	 * como el texto de la pregunta, el tipo de pregunta, respuestas, etc.
	 */
	public long mAnadirPregunta( int iIdTipo, String sPregunta, String sRespuestaA, String sRespuestaB, String sRespuestaC, String sRespuestaD, int iNumeroRespuestasCorrectas, String sExplicacion, int iIdCuestionario, int iIdPregunta) {
		ContentValues cv = new ContentValues();
		cv.put( DatabaseAdapter.CAMPO_PREGUNTAS_TIPO_PREGUNTA, iIdTipo);
		cv.put( DatabaseAdapter.CAMPO_PREGUNTAS_PREGUNTA, sPregunta );
		cv.put( DatabaseAdapter.CAMPO_PREGUNTAS_RESPUESTA_A, sRespuestaA );
		cv.put( DatabaseAdapter.CAMPO_PREGUNTAS_RESPUESTA_B, sRespuestaB );
		cv.put( DatabaseAdapter.CAMPO_PREGUNTAS_RESPUESTA_C, sRespuestaC );
		cv.put( DatabaseAdapter.CAMPO_PREGUNTAS_RESPUESTA_D, sRespuestaD );
		cv.put( DatabaseAdapter.CAMPO_PREGUNTAS_NUMERO_RESPUESTAS_CORRECTAS, iNumeroRespuestasCorrectas );
		cv.put( DatabaseAdapter.CAMPO_PREGUNTAS_EXPLICACION, sExplicacion );
		cv.put( DatabaseAdapter.CAMPO_PREGUNTAS_ID_CUESTIONARIO, iIdCuestionario );
		/*PARA AÑADIR*/
		if(iIdPregunta == -1){
	        // PREGUNTAS._id has no AUTOINCREMENT, so SQLite gives the new row the highest existing
	        // id plus one. After the highest rows are deleted, their ids can be reused.
	        return miDb.insert( TABLA_PREGUNTAS , null, cv );
		/*PARA MODIFICAR*/
		}else{
			return miDb.update( TABLA_PREGUNTAS , cv, CAMPO_PREGUNTAS_ID+" = "+iIdPregunta , null);
		}
	}
	
	/**
	 * Función mEliminarPregunta
	 * @descripcion mEliminarPregunta se encarga de eliminar una pregunta del cuestionario.
	 * @param El método recibe el id de la pregunta. 
	 */
	public void mEliminarPregunta( int iId ) {
		miDb.delete( TABLA_PREGUNTAS , CAMPO_PREGUNTAS_ID+" = "+iId , null);
	}
	
	/**
	 * Función mActualizarResultadoExamen
	 * @descripcion mActualizarResultadoExamen se encarga de actualizar la tabla Examen, de la
	 * base de datos, con el resultado de cada pregunta durante la ejecución del examen.
	 * @param El método recibe el id de la pregunta y el resultado de la misma para posteriormente
	 * realizar un update sobre la tabla Examen.
	 */
	public long mActualizarResultadoExamen( int iIdPregunta, String sPregunta, String sRespuestaCorrecta, String sExplicacion, String sTuRespuesta, int iResultado ) {
		ContentValues cv = new ContentValues();
		cv.put( DatabaseAdapter.CAMPO_EXAMEN_PREGUNTA, sPregunta );
		cv.put( DatabaseAdapter.CAMPO_EXAMEN_RESPUESTA_CORRECTA, sRespuestaCorrecta );
		cv.put( DatabaseAdapter.CAMPO_EXAMEN_EXPLICACION, sExplicacion );
		cv.put( DatabaseAdapter.CAMPO_EXAMEN_TU_RESPUESTA, sTuRespuesta );
		cv.put( DatabaseAdapter.CAMPO_EXAMEN_RESULTADO, iResultado );
	    // Matches on id_pregunta, not on the EXAMEN _id. If the same question was copied into
	    // EXAMEN more than once, every copy is updated. Returns the number of rows changed, which
	    // is 0 if the question is not in EXAMEN.
	    return miDb.update( TABLA_EXAMEN, cv, CAMPO_EXAMEN_ID_PREGUNTA +" = "+iIdPregunta, null );
	}
	
	/**
	 * Método mEliminarExamen
	 * @descripcion mEliminarExamen se encarga de eliminar todo el historial del examen que
	 * está guardado en la tabla Examen. Al eliminar el examen, también se encarga de
	 * reiniciar la secuencia del campo autoincrementable _id.
	 */
	public void mEliminarExamen() {
		miDb.delete( TABLA_EXAMEN , null, null);
		// sqlite_sequence holds the AUTOINCREMENT counter of each table. Removing the EXAMEN row
		// makes the next inserted _id start again at 1. The literal 'EXAMEN' must stay equal to
		// TABLA_EXAMEN.
		miDb.delete( "sqlite_sequence" , "name = 'EXAMEN'", null);
	}
	
	/**
	 * Función mCrearConfiguracionDefecto
	 * @descripcion mCrearConfiguracionDefecto se encarga de añadir un registro
	 * con los valores por defecto de la tabla CONFIGURACION.
	 */
	public long mCrearConfiguracionDefecto() {
		ContentValues cv = new ContentValues();
		cv.put( DatabaseAdapter.CAMPO_CONFIGURACION_ID, 1 );
        // Inserts row 1 with all defaults. If row 1 already exists, the primary key conflict makes
        // insert return -1 and nothing changes.
        return miDb.insert( TABLA_CONFIGURACION , null, cv );
	}
	
	/**
	 * Función mExisteConfiguracion
	 * @descripcion mExisteConfiguracion se encarga de comprobar si existe
	 * el registro de configuración (id 1) en la tabla CONFIGURACION.
	 */
	public boolean mExisteConfiguracion() {
		String sSql;
		sSql = "SELECT "+
		TABLA_CONFIGURACION+"."+CAMPO_CONFIGURACION_ID+
		" FROM "+
		TABLA_CONFIGURACION+
		" WHERE "+
		TABLA_CONFIGURACION+"."+CAMPO_CONFIGURACION_ID+" = 1";

		// The query returns at most one row, because the id is the primary key.
		Cursor c = miDb.rawQuery( sSql , null);
		boolean bExiste = c != null && c.getCount() > 0;
		if(c != null) c.close();
		return bExiste;
	}
	
	/**
	 * Función mObtenerConfiguracion
	 * @descripcion mObtenerConfiguracion se encarga de obtener la configuración de la
	 * tabla CONFIGURACION para poner en marcha las opciones definidas en esta. 
	 */
	public Cursor mObtenerConfiguracion() {
		String sSql;
		sSql = "SELECT "+
		TABLA_CONFIGURACION+"."+CAMPO_CONFIGURACION_ID+", "+
		TABLA_CONFIGURACION+"."+CAMPO_CONFIGURACION_G_TAMANO_IMAGENES+", "+
		TABLA_CONFIGURACION+"."+CAMPO_CONFIGURACION_LC_ORDEN+", "+
		TABLA_CONFIGURACION+"."+CAMPO_CONFIGURACION_LP_MOSTRAR_TIPOS_PREGUNTA+", "+
		TABLA_CONFIGURACION+"."+CAMPO_CONFIGURACION_LP_MOSTRAR_RESPUESTAS_CORRECTAS+", "+
		TABLA_CONFIGURACION+"."+CAMPO_CONFIGURACION_LP_ORDEN+", "+
		TABLA_CONFIGURACION+"."+CAMPO_CONFIGURACION_CE_NUMERO_PREGUNTAS+", "+
		TABLA_CONFIGURACION+"."+CAMPO_CONFIGURACION_CE_TIEMPO_DEL_EXAMEN+", "+
		TABLA_CONFIGURACION+"."+CAMPO_CONFIGURACION_CE_TIEMPO_PARA_RESPONDER+", "+
		TABLA_CONFIGURACION+"."+CAMPO_CONFIGURACION_CE_NUMERO_VIDAS+", "+
		TABLA_CONFIGURACION+"."+CAMPO_CONFIGURACION_CE_ORDEN+", "+
		TABLA_CONFIGURACION+"."+CAMPO_CONFIGURACION_CE_MOSTRAR_RESPUESTAS_CORRECTAS+", "+
		TABLA_CONFIGURACION+"."+CAMPO_CONFIGURACION_CE_MOSTRAR_NOMBRE_CUESTIONARIO+", "+
		TABLA_CONFIGURACION+"."+CAMPO_CONFIGURACION_E_MOVERSE_AL_FINAL+", "+
		TABLA_CONFIGURACION+"."+CAMPO_CONFIGURACION_E_TECLADO_NUMERICO+
		" FROM "+
		TABLA_CONFIGURACION+
		" WHERE "+
		TABLA_CONFIGURACION+"."+CAMPO_CONFIGURACION_ID+" = 1";
		
		Cursor c = miDb.rawQuery( sSql , null);
		// When row 1 is missing, the cursor is empty and moveToFirst returns false. Callers must
		// check before reading.
		if(c != null) c.moveToFirst();
		return c;
	}
	
	/**
	 * Función mActualizarConfiguracionA
	 * @descripcion mActualizarConfiguracionA se encarga de realizar un update sobre la tabla
	 * CONFIGURACION.
	 * Aplica a la opción APARIENCIA.
	 */
	public long mActualizarConfiguracionA() {
		ContentValues cv = new ContentValues();
		// Setting the id to 1 leaves the key unchanged. Only the listed columns change, and the A,
		// CE and LP updates each write their own set of columns.
		cv.put( DatabaseAdapter.CAMPO_CONFIGURACION_ID, 1 );
		cv.put( DatabaseAdapter.CAMPO_CONFIGURACION_G_TAMANO_IMAGENES, Variables.G_TAMANO_IMAGENES );
		cv.put( CAMPO_CONFIGURACION_LC_ORDEN, Variables.LC_ORDEN );
		cv.put( DatabaseAdapter.CAMPO_CONFIGURACION_LP_ORDEN, Variables.LP_ORDEN );
		cv.put( DatabaseAdapter.CAMPO_CONFIGURACION_E_MOVERSE_AL_FINAL, Variables.E_MOVERSE_AL_FINAL );
		cv.put( DatabaseAdapter.CAMPO_CONFIGURACION_E_TECLADO_NUMERICO, Variables.E_TECLADO_NUMERICO );
	    return miDb.update( TABLA_CONFIGURACION , cv, CAMPO_CONFIGURACION_ID+" = 1", null);
	}
	
	
	/**
	 * Función mActualizarConfiguracionCE
	 * @descripcion mActualizarConfiguracionCE se encarga de realizar un update sobre la tabla
	 * CONFIGURACION.
	 * Aplica a la opción CONFIGURAR EXAMEN.
	 */
	public long mActualizarConfiguracionCE() {
		ContentValues cv = new ContentValues();
		cv.put( DatabaseAdapter.CAMPO_CONFIGURACION_ID, 1 );
		cv.put( DatabaseAdapter.CAMPO_CONFIGURACION_CE_NUMERO_PREGUNTAS, Variables.CE_PREGUNTAS );
		cv.put( DatabaseAdapter.CAMPO_CONFIGURACION_CE_TIEMPO_DEL_EXAMEN, Variables.CE_TIEMPO_DEL_EXAMEN );
		cv.put( DatabaseAdapter.CAMPO_CONFIGURACION_CE_TIEMPO_PARA_RESPONDER, Variables.CE_TIEMPO_PARA_RESPONDER );
		cv.put( DatabaseAdapter.CAMPO_CONFIGURACION_CE_NUMERO_VIDAS, Variables.CE_VIDAS );
		cv.put( DatabaseAdapter.CAMPO_CONFIGURACION_CE_ORDEN, Variables.CE_ORDEN );
		
		// Index 0 of CE_OPCIONES maps to show-correct-answers, and index 1 to show-quiz-name. They
		// are stored as 1 or 0.
		if(Variables.CE_OPCIONES[0]){
			cv.put( DatabaseAdapter.CAMPO_CONFIGURACION_CE_MOSTRAR_RESPUESTAS_CORRECTAS, 1 );
		}else{
			cv.put( DatabaseAdapter.CAMPO_CONFIGURACION_CE_MOSTRAR_RESPUESTAS_CORRECTAS, 0 );
		}
		
		if(Variables.CE_OPCIONES[1]){
			cv.put( DatabaseAdapter.CAMPO_CONFIGURACION_CE_MOSTRAR_NOMBRE_CUESTIONARIO, 1 );
		}else{
			cv.put( DatabaseAdapter.CAMPO_CONFIGURACION_CE_MOSTRAR_NOMBRE_CUESTIONARIO, 0 );
		}
	    return miDb.update( TABLA_CONFIGURACION , cv, CAMPO_CONFIGURACION_ID+" = 1", null);
	}
	
	
	/**
	 * Función mActualizarConfiguracionLP
	 * @descripcion mActualizarConfiguracionLP se encarga de realizar un update sobre la tabla
	 * CONFIGURACION.
	 * Aplica a la opción LISTA PREGUNTAS.
	 */
	public long mActualizarConfiguracionLP() {
		ContentValues cv = new ContentValues();
		cv.put( DatabaseAdapter.CAMPO_CONFIGURACION_ID, 1 );
		cv.put( DatabaseAdapter.CAMPO_CONFIGURACION_LP_MOSTRAR_TIPOS_PREGUNTA, Variables.LP_MOSTRAR_TIPOS_PREGUNTA );
		cv.put( DatabaseAdapter.CAMPO_CONFIGURACION_LP_MOSTRAR_RESPUESTAS_CORRECTAS, Variables.LP_MOSTRAR_RESPUESTAS_CORRECTAS );
	    return miDb.update( TABLA_CONFIGURACION , cv, CAMPO_CONFIGURACION_ID+" = 1", null);
	}
	
	/**
	 * Función mObtenerCuestionarios
	 * @descripcion mObtenerCuestionarios se encarga de extraer los resultados de una búsqueda
	 * de cuestionario por su nombre.
	 * @param El método recibe la cadena de búsqueda.
	 */
	public Cursor mObtenerCuestionarios(String sBuscar){
		
		// Doubling single quotes lets the search text sit inside the quoted LIKE literal. A null
		// string throws here.
		sBuscar = sBuscar.replaceAll("'", "''");
		
		String sSql;
		// The LEFT JOIN keeps quizzes with no questions. COUNT over the question id ignores the
		// NULLs this produces, so such a quiz shows total_preguntas 0.
		sSql = "SELECT "+
			TABLA_CUESTIONARIOS+"."+CAMPO_CUESTIONARIOS_ID+", "+
			TABLA_CUESTIONARIOS+"."+CAMPO_CUESTIONARIOS_NOMBRE+", "+
			"COUNT("+TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_ID+") AS '"+CAMPO_AS_TOTAL_PREGUNTAS+"' "+
			" FROM "+
			TABLA_CUESTIONARIOS+" "+
			"LEFT JOIN "+TABLA_PREGUNTAS+" ON ("+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_ID_CUESTIONARIO+" = "+TABLA_CUESTIONARIOS+"."+CAMPO_CUESTIONARIOS_ID+") "
			;
		
		if(!sBuscar.equalsIgnoreCase("")){
		// An empty search adds no WHERE and lists every quiz.
		sSql+= "WHERE "+
				TABLA_CUESTIONARIOS+"."+CAMPO_CUESTIONARIOS_NOMBRE+
				" LIKE '%"+ sBuscar +"%' "+NOCASE+" ";
		}
		
		// Grouping by quiz id yields one row per quiz with its question count.
		sSql += "GROUP BY "+TABLA_CUESTIONARIOS+"."+CAMPO_CUESTIONARIOS_ID+" ";
		
		sSql+= "ORDER BY ";
		// LC_ORDEN must be 0 (by name) or 1 (by creation order). Any other value leaves ORDER BY
		// empty and the query fails.
		switch(Variables.LC_ORDEN){
		case 0:
			sSql+=TABLA_CUESTIONARIOS+"."+CAMPO_CUESTIONARIOS_NOMBRE; //AZ
			break;
		case 1:
			sSql+=TABLA_CUESTIONARIOS+"."+CAMPO_CUESTIONARIOS_ID; //POR ORDEN DE CREACIÓN
			break;
		}
		
		Cursor c = miDb.rawQuery( sSql , null);
		if(c != null) c.moveToFirst();
		return c;
	}
	
	/**
	 * Función mObtenerPreguntas
	 * @descripcion mObtenerPreguntas se encarga de extraer las preguntas de un cuestionario,
	 * filtradas por el texto de la pregunta.
	 * @param El método recibe el id del cuestionario y la cadena de búsqueda.
	 */
	public Cursor mObtenerPreguntas(int iCuestionario, String sBuscar){
		
		sBuscar = sBuscar.replaceAll("'", "''");
		
		String sSql;
		sSql =
			"SELECT "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_ID+", "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_TIPO_PREGUNTA+", "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_PREGUNTA+", "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_A+", "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_B+", "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_C+", "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_D+", "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_NUMERO_RESPUESTAS_CORRECTAS+", "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_EXPLICACION+", "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_ID_CUESTIONARIO+" "+
			"FROM "+
			TABLA_PREGUNTAS+" "+
			"WHERE "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_ID_CUESTIONARIO+" = "+iCuestionario+" "
			;
		
		if(!sBuscar.equalsIgnoreCase("")){
		sSql+= "AND "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_PREGUNTA+
			" LIKE '%"+ sBuscar +"%' "+NOCASE+" ";
		}
		
		sSql+= "ORDER BY ";
		// LP_ORDEN must be 0, 1 or 2. Any other value leaves ORDER BY empty and the query fails.
		switch(Variables.LP_ORDEN){
		case 0:
			sSql+=TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_PREGUNTA;//AZ
			break;
		case 1:
			sSql+=TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_ID;//POR ORDEN DE CREACIÓN
			break;
		case 2:
			sSql+=TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_TIPO_PREGUNTA;//POR TIPO DE PREGUNTA
			break;
		}
		
		Cursor c = miDb.rawQuery( sSql , null);
		if(c != null) c.moveToFirst();
		return c;
	}
	
	/**
	 * Función mObtenerNombreCuestionario
	 * @descripcion mObtenerNombreCuestionario se encarga de extraer el nombre correspondiente
	 * a un id de la tabla CUESTIONARIOS.
	 * @param El método recibe el id.
	 */
	public String mObtenerNombreCuestionario( int iId ){
		String sSql;
		String sResultado = "";
		
		sSql = "SELECT "+
			TABLA_CUESTIONARIOS+"."+CAMPO_CUESTIONARIOS_NOMBRE+
			" FROM "+
			TABLA_CUESTIONARIOS+
			" WHERE "+
			TABLA_CUESTIONARIOS+"."+CAMPO_CUESTIONARIOS_ID+" = " + iId;
		
		Cursor c = miDb.rawQuery( sSql , null);
		if(c != null){
			// The id must exist. With no matching row, the cursor is empty and reading the column
			// throws.
			c.moveToFirst();
			sResultado=c.getString(c.getColumnIndexOrThrow(CAMPO_CUESTIONARIOS_NOMBRE));
			c.close();
		}
		// Keeps the result non-null for callers even if the column value is NULL.
		if(sResultado == null) sResultado = "";
		return sResultado;
	}
	
	/**
	 * Función mObtenerIdUltimoCuestionario
	 * @descripcion mObtenerIdUltimoCuestionario se encarga de obtener el último id de la
	 * tabla de Cuestionarios.
	 */
	public int mObtenerIdUltimoCuestionario(){
		String sSql;
		int iResultado = -1;
		
		// MAX always returns exactly one row; it is NULL when the table is empty. With
		// AUTOINCREMENT, the maximum right after an insert is the id of that insert.
		sSql = "SELECT "+
			"MAX("+TABLA_CUESTIONARIOS+"."+CAMPO_CUESTIONARIOS_ID+") AS '"+CAMPO_AS_ULTIMO_ID_CUESTIONARIO+"' "+
			" FROM "+
			TABLA_CUESTIONARIOS
			;
		
		Cursor c = miDb.rawQuery( sSql , null);
		if(c != null){
			c.moveToFirst();
			iResultado=c.getInt(c.getColumnIndexOrThrow(CAMPO_AS_ULTIMO_ID_CUESTIONARIO));
			c.close();
		}
		return iResultado;
	}
	
	/**
	 * Función mObtenerIdCuestionario
	 * @descripcion mObtenerIdCuestionario se encarga de obtener el id de un cuestionario a través
	 * del nombre del cuestionario.
	 * @param El método recibe el nombre del cuestionario.
	 */
	public int mObtenerIdCuestionario(String sNombreCuestionario){
		sNombreCuestionario = sNombreCuestionario.replaceAll("'", "''");
		
		String sSql;
		int iResultado = -1;
		
		// The name is compared ignoring ASCII case, as in mExisteCuestionario.
		sSql = "SELECT "+
		TABLA_CUESTIONARIOS+"."+CAMPO_CUESTIONARIOS_ID+
		" FROM "+
		TABLA_CUESTIONARIOS+
		" WHERE "+
		TABLA_CUESTIONARIOS+"."+CAMPO_CUESTIONARIOS_NOMBRE+" = '"+sNombreCuestionario+"'"
		+" "+NOCASE
		;
		
		Cursor c = miDb.rawQuery( sSql , null);
		if(c != null){
			c.moveToFirst();
			iResultado=c.getInt(c.getColumnIndexOrThrow(CAMPO_CUESTIONARIOS_ID));
			c.close();
		}
		return iResultado;
	}
	
	/**
	 * Función mExisteCuestionario
	 * @descripcion mExisteCuestionario se encarga de comprobar si existe un
	 * cuestionario con el nombre indicado, sin distinguir mayúsculas y minúsculas.
	 * @param El método recibe el nombre del cuestionario.
	 */
	public boolean mExisteCuestionario(String sNombreCuestionario){
		
		sNombreCuestionario = sNombreCuestionario.replaceAll("'", "''");
		
		String sSql;
		// NOCASE folds only ASCII letters, so "é" and "É" still compare as different.
		sSql = "SELECT "+
			TABLA_CUESTIONARIOS+"."+CAMPO_CUESTIONARIOS_ID+
			" FROM "+
			TABLA_CUESTIONARIOS+
			" WHERE "+
			TABLA_CUESTIONARIOS+"."+CAMPO_CUESTIONARIOS_NOMBRE+" = '"+sNombreCuestionario+"'"
			+" "+NOCASE
			;
		
		Cursor c = miDb.rawQuery( sSql , null);
		boolean bExiste = c != null && c.getCount() > 0;
		if(c != null) c.close();
		return bExiste;
	}
	
	
	
	/**
	 * Función mObtenerIdUltimaPregunta
	 * @descripcion mObtenerIdUltimaPregunta se encarga de obtener el último id de la
	 * tabla de Preguntas.
	 */
	public int mObtenerIdUltimaPregunta(){
		String sSql;
		int iResultado = -1;
		
		// With no AUTOINCREMENT, the new row still gets the highest id plus one, so right after an
		// insert MAX is that row's id.
		sSql = "SELECT "+
			"MAX("+TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_ID+") AS '"+CAMPO_AS_ULTIMO_ID_PREGUNTA+"' "+
			" FROM "+
			TABLA_PREGUNTAS
			;
		
		Cursor c = miDb.rawQuery( sSql , null);
		if(c != null){
			c.moveToFirst();
			iResultado=c.getInt(c.getColumnIndexOrThrow(CAMPO_AS_ULTIMO_ID_PREGUNTA));
			c.close();
		}
		return iResultado;
	}
	
	/**
	 * Función mObtenerPregunta
	 * @descripcion mObtenerPregunta se encarga de extraer los resultados de una pregunta
	 * a través del id de la pregunta.
	 * @param El método recibe el id de la pregunta.
	 */
	public Cursor mObtenerPregunta( int iPregunta) {
		String sSql;
		sSql = "SELECT "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_ID+", "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_PREGUNTA+", "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_A+", "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_B+", "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_C+", "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_D+", "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_NUMERO_RESPUESTAS_CORRECTAS+", "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_EXPLICACION+" "+
			"FROM "+
			TABLA_PREGUNTAS+" "+
			"WHERE "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_ID+" = "+iPregunta
			;

		Cursor c = miDb.rawQuery( sSql , null);
		if(c != null) c.moveToFirst();
		return c;
	}
	
	/**
	 * Función mObtenerPreguntasParaElExamen
	 * @descripcion mObtenerPreguntasParaElExamen se encarga de copiar a la tabla EXAMEN las
	 * preguntas de los cuestionarios indicados, en orden cronológico o aleatorio según la
	 * configuración y hasta el límite indicado, y devuelve las preguntas sin responder.
	 */
	public Cursor mObtenerPreguntasParaElExamen( ArrayList<Integer> aliIdCuestionarios , int iLimit ){
	
		/*BUCLE QUE RECORRE LOS CUESTIONARIOS PARA 
		OBTENER SUS PREGUNTAS */
		
		String sSql;
		// The statement is an INSERT ... SELECT that copies only the quiz id and question id into
		// EXAMEN. Every other EXAMEN column takes its default: '' for the texts and -1 for
		// resultado. Each copied question therefore starts out unanswered. Rows are added to
		// whatever EXAMEN already holds, so mEliminarExamen must run first if only the new
		// questions should be returned.
		sSql = "INSERT INTO "+
			TABLA_EXAMEN+" "+
			"( "+
			CAMPO_EXAMEN_ID_CUESTIONARIO+", "+
			CAMPO_EXAMEN_ID_PREGUNTA+" "+
			") "+
			"SELECT "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_ID_CUESTIONARIO+", "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_ID+" "+
			"FROM "+
			TABLA_PREGUNTAS+" "			
			;
		
		// Chains the quiz ids with OR. For example, [3, 7] gives "WHERE id_cuestionario = 3 OR
		// id_cuestionario = 7". An empty list adds no WHERE, and questions from every quiz are
		// copied.
		for( int i=0 ; i < aliIdCuestionarios.size() ; i++){
			if( i==0 ){
				sSql+="WHERE ";
			}else{
				sSql+="OR ";
			}
			sSql+= TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_ID_CUESTIONARIO+" = "+aliIdCuestionarios.get(i)+" ";
		}
		
		// A CE_ORDEN other than 0 or 1 adds no ORDER BY. The query still runs, but the insertion
		// order is then whatever SQLite returns.
		switch(Variables.CE_ORDEN){ //ORDEN
		case 0: //CRONOLÓGICO/ANTIGUO-NUEVO
			sSql += "ORDER BY "+TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_ID+" ";
		break;
		case 1: //ALEATORIO
			sSql += "ORDER BY RANDOM() ";
		break;
		}
		
		// The LIMIT applies to the SELECT, so at most iLimit questions are inserted. For example,
		// a limit of 10 copies at most 10 questions. Zero or a negative value copies them all.
		if(iLimit > 0) sSql += "LIMIT "+iLimit;

		/* La sentencia INSERT se ejecuta al mover el cursor */
		Cursor c = miDb.rawQuery( sSql , null);
		if(c != null){ c.moveToFirst(); c.close(); }
		// Returns only the rows with resultado -1, ordered by EXAMEN _id. _id autoincrements in
		// insertion order, so the random or chronological order of the SELECT above is what the
		// caller sees.
		return mResultadoExamen(-1, "");
	}
	
	
	/**
	 * Función mExistePregunta
	 * @descripcion mExistePregunta se encarga de comprobar si ya existe en el cuestionario
	 * otra pregunta del mismo tipo, con el mismo texto y las mismas respuestas correctas,
	 * sin distinguir mayúsculas y minúsculas.
	 * @param El método recibe el id del cuestionario, el id de la pregunta (-1 al añadir),
	 * el tipo de pregunta, el texto, las respuestas y el número de respuestas correctas.
	 */
	public boolean mExistePregunta( int iIdCuestionario , int iIdPregunta, int iTipoPregunta, String sPregunta, String sRespuestaA, String sRespuestaB,  String sRespuestaC, int iNumRespuestasCorrectas) {
		// replaceAll and replace give the same result for a single quote, because the quote has no
		// meaning in a regular expression.
		sPregunta = sPregunta.replaceAll("'", "''");
		sRespuestaA = sRespuestaA.replace("'", "''");
		sRespuestaB = sRespuestaB.replace("'", "''");
		sRespuestaC = sRespuestaC.replace("'", "''");
		
		String sSql;
		
		sSql = "SELECT "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_ID+" "+
			"FROM "+
			TABLA_PREGUNTAS+" "+
			"WHERE "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_ID_CUESTIONARIO+" = "+iIdCuestionario+" "+
			"AND "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_TIPO_PREGUNTA+" = "+iTipoPregunta+" "+
			"AND "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_PREGUNTA+" = '"+sPregunta+"' "+NOCASE+" ";
		
		// Type 1 and type 3 compare fixed columns. Type 2 checks each given answer against any of
		// respuesta_a to respuesta_c, so order does not matter: stored "Ojos","Manos" matches
		// given "Manos","Ojos". Type 2 with a count other than 2 or 3, and any other type,
		// compares only the type and the text.
		switch(iTipoPregunta){ //Tipos de preguntas:
			case 1: //Respuesta única
				sSql += "AND "+
						TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_A+" = '"+ sRespuestaA +"' "+NOCASE+" ";
				break;
			case 2: //Respuesta múltiple
				switch(iNumRespuestasCorrectas){
				case 3:
					sSql += "AND ("+
							TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_A+" = '"+ sRespuestaA +"' "+NOCASE+" "+
							"OR "+
							TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_B+" = '"+ sRespuestaA +"' "+NOCASE+" "+
							"OR "+
							TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_C+" = '"+ sRespuestaA +"' "+NOCASE+
					") ";
					sSql += "AND ("+
							TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_A+" = '"+ sRespuestaB +"' "+NOCASE+" "+
							"OR "+
							TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_B+" = '"+ sRespuestaB +"' "+NOCASE+" "+
							"OR "+
							TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_C+" = '"+ sRespuestaB +"' "+NOCASE+
							") ";
					sSql += "AND ("+
							TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_A+" = '"+ sRespuestaC +"' "+NOCASE+" "+
							"OR "+
							TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_B+" = '"+ sRespuestaC +"' "+NOCASE+" "+
							"OR "+
							TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_C+" = '"+ sRespuestaC +"' "+NOCASE+
							") ";
				break;
				case 2:
					sSql += "AND ("+
							TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_A+" = '"+ sRespuestaA +"' "+NOCASE+" "+
							"OR "+
							TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_B+" = '"+ sRespuestaA +"' "+NOCASE+
					") ";
					sSql += "AND ("+
							TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_A+" = '"+ sRespuestaB +"' "+NOCASE+" "+
							"OR "+
							TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_B+" = '"+ sRespuestaB +"' "+NOCASE+
							") ";
				break;
				}
				
				break;
			case 3: //Opción 
				sSql += "AND "+
						TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_A+" = '"+ sRespuestaA +"' "+NOCASE+" ";
				sSql += "AND "+
						TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_B+" = '"+ sRespuestaB +"' "+NOCASE+" ";
				break;
		}
		// When editing, the question's own row is excluded so it cannot count as its own
		// duplicate.
		switch(iIdPregunta){
		case -1: //AÑADIR
			//No es necesario añadir nada
			break;
		default: //MODIFICAR
			sSql += "AND "+TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_ID+" <> "+iIdPregunta+" ";
		}
		
		Cursor c = miDb.rawQuery( sSql , null);
		boolean bExiste = c != null && c.getCount() > 0;
		if(c != null) c.close();
		return bExiste;
	}
	
	
	/**
	 * Función mObtenerRespuestasDeRelleno
	 * @descripcion mObtenerRespuestasDeRelleno se encarga de completar la lista de respuestas
	 * con valores distintos aplicables a la pregunta, para un máximo de cuatro respuestas
	 * opciones en una pregunta de respuesta múltiple.
	 * @param El método recibe la lista de respuestas, la lista de respuestas correctas,
	 * el id del cuestionario y el tipo de pregunta.
	 */
	public ArrayList<String> mObtenerRespuestasDeRelleno(ArrayList<String> aslRelleno, ArrayList<String> aslNoRepetido, int iIdCuestionario , int iTipoPregunta) {
		/*ESTA FUNCIÓN SE ENCARGA DE GENERAR POSIBLES RESPUESTAS
		  A LA PREGUNTA SELECCIONADA*/
		// aslResultado is the same list object as aslRelleno, so the caller's list is filled in
		// place. aslNoRepetido is not read.
		ArrayList<String> aslResultado = aslRelleno;
		// Fills up to four entries. For example, 2 given answers ask for 2 more, and 4 given
		// answers give LIMIT 0 and add nothing.
		int iLimite = 4-aslRelleno.size();
		String sSql;
		
		// Candidates are respuesta_a values of type 1 and 2 questions in the same quiz.
		sSql = "SELECT "+TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_ID+", "+
				TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_A+" "+
				"FROM "+TABLA_PREGUNTAS+" "+
				"WHERE "+TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_ID_CUESTIONARIO+" = "+iIdCuestionario+" "+
				"AND "+TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_TIPO_PREGUNTA+" BETWEEN 1 AND 2 "
				;
		
		// Skips any candidate already in the list, ignoring ASCII case.
		for(int i = 0 ; i < aslRelleno.size() ; i++){
			sSql	+= "AND "+TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_A+" <> '"+aslRelleno.get(i).replaceAll("'", "''")+"' "+NOCASE+" ";
		}

		// GROUP BY keeps one row per distinct respuesta_a. The column uses binary collation, so
		// values differing only in case are still separate groups. Fewer than iLimite values are
		// added when the quiz has too few distinct answers.
		sSql	+= "GROUP BY "+TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_A+" ";
		sSql	+= "ORDER BY RANDOM() LIMIT "+iLimite;

		Cursor c = miDb.rawQuery( sSql , null);
		if( c != null && c.getCount() > 0 ){ 
			c.moveToFirst();
			do{
				aslResultado.add( c.getString(c.getColumnIndexOrThrow(CAMPO_PREGUNTAS_RESPUESTA_A)) );
			}while(c.moveToNext());
		}
		if(c != null) c.close();
		return aslResultado;
	}
	
	/**
	 * The inner join skips EXAMEN rows whose question has since been deleted. A question copied
	 * twice appears twice. No ORDER BY is given.
	 */
	public Cursor mGenerarExamen(){
		
		String sSql;
		sSql = "SELECT "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_ID+", "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_TIPO_PREGUNTA+", "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_PREGUNTA+", "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_A+", "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_B+", "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_C+", "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_RESPUESTA_D+", "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_NUMERO_RESPUESTAS_CORRECTAS+", "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_EXPLICACION+", "+
			TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_ID_CUESTIONARIO+" "+
			"FROM "+
			TABLA_PREGUNTAS+" "+
			"INNER JOIN "+TABLA_EXAMEN+" ON ("+
				TABLA_EXAMEN+"."+CAMPO_EXAMEN_ID_PREGUNTA+" = "+TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_ID+") "
			

			;
		
		Cursor c = miDb.rawQuery( sSql , null);
		if(c != null) c.moveToFirst();
		return c;
	}
	
	/**
	 * Función mResultadoExamen
	 * @descripcion mResultadoExamen se encarga de obtener las preguntas del examen según su
	 * resultado (-1 sin responder, 0 o 1, o 2 para las respondidas), filtradas por el texto
	 * de la pregunta.
	 * @param El método recibe el tipo de resultado y la cadena de búsqueda.
	 */
	public Cursor mResultadoExamen( int iTipo, String sCadena ) {
		sCadena = sCadena.replaceAll("'", "''");
		
		String sSql;
		sSql = "SELECT "+
			TABLA_EXAMEN+"."+CAMPO_EXAMEN_ID+", "+
			TABLA_EXAMEN+"."+CAMPO_EXAMEN_ID_PREGUNTA+", "+
			TABLA_EXAMEN+"."+CAMPO_EXAMEN_ID_CUESTIONARIO+", "+
			TABLA_EXAMEN+"."+CAMPO_EXAMEN_PREGUNTA+", "+
			TABLA_EXAMEN+"."+CAMPO_EXAMEN_RESPUESTA_CORRECTA+", "+
			TABLA_EXAMEN+"."+CAMPO_EXAMEN_EXPLICACION+", "+
			TABLA_EXAMEN+"."+CAMPO_EXAMEN_TU_RESPUESTA+", "+
			TABLA_EXAMEN+"."+CAMPO_EXAMEN_RESULTADO+" "+
			"FROM "+
			TABLA_EXAMEN+" "
			;
		// -1, 0 and 1 match that exact resultado, and 2 matches any answered row (0 or 1). Any
		// other iTipo adds no WHERE, so it must be used with an empty search string or the
		// appended AND makes the query fail.
		switch(iTipo){
		case -1:
			sSql+="WHERE "+TABLA_EXAMEN+"."+CAMPO_EXAMEN_RESULTADO+" = "+iTipo+" ";
		break;
		case 0:
			sSql+="WHERE "+TABLA_EXAMEN+"."+CAMPO_EXAMEN_RESULTADO+" = "+iTipo+" ";
		break;
		case 1:
			sSql+="WHERE "+TABLA_EXAMEN+"."+CAMPO_EXAMEN_RESULTADO+" = "+iTipo+" ";
		break;
		case 2:
			sSql+="WHERE "+TABLA_EXAMEN+"."+CAMPO_EXAMEN_RESULTADO+" BETWEEN 0 AND 1" +" ";
		break;
		}
		
		if(!sCadena.equalsIgnoreCase("")){
		sSql+= "AND "+
				TABLA_EXAMEN+"."+CAMPO_EXAMEN_PREGUNTA+
				" LIKE '%"+ sCadena +"%' "+NOCASE+" ";
		}
		
		// _id follows the order in which the questions were copied into EXAMEN.
		sSql+="ORDER BY "+TABLA_EXAMEN+"."+CAMPO_EXAMEN_ID;

		Cursor c = miDb.rawQuery( sSql , null);
		if(c != null) c.moveToFirst();
		return c;
	}
	
	public void mEliminarPreguntasCorrectas() {
		// Keeps only the rows whose resultado is 0. Both 1 and -1 (unanswered) are removed.
		// sqlite_sequence is not reset here, so later inserts continue after the highest _id ever
		// used.
		miDb.delete( TABLA_EXAMEN , CAMPO_EXAMEN_RESULTADO+" <> 0", null );
	}
	
	/**
	 * Función mTotalPreguntas
	 * @descripcion mTotalPreguntas se encarga de obtener el número de preguntas
	 * de un determinado cuestionario.
	 * @param El método recibe el id del cuestionario.
	 */
	public int mTotalPreguntas(int iCuestionario){
		String sSql;
		// COUNT always returns one row, giving 0 for a quiz with no questions or an unknown id.
		sSql = 	"SELECT "+
				"COUNT("+TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_ID+") AS '"+CAMPO_AS_TOTAL_PREGUNTAS+"' "+
				" FROM "+
				TABLA_PREGUNTAS+" "+
				"WHERE "+
				TABLA_PREGUNTAS+"."+CAMPO_PREGUNTAS_ID_CUESTIONARIO+" = "+iCuestionario+" ";
		
		int iResultado = 0;
		Cursor c = miDb.rawQuery( sSql , null);
		if(c != null){
			c.moveToFirst();
			iResultado=c.getInt(c.getColumnIndexOrThrow(CAMPO_AS_TOTAL_PREGUNTAS));
			c.close();
		}
		return iResultado;
	}
	
	/**
	 * COUNT returns one row even when there are no quizzes, giving 0.
	 */
	public int mTotalCuestionarios(){
		String sSql;
		sSql = 	"SELECT "+
				"COUNT("+TABLA_CUESTIONARIOS+"."+CAMPO_CUESTIONARIOS_ID+") AS '"+CAMPO_AS_TOTAL_CUESTIONARIOS+"' "+
				" FROM "+
				TABLA_CUESTIONARIOS+" ";
		
		int iResultado = 0;
		Cursor c = miDb.rawQuery( sSql , null);
		if(c != null){
			c.moveToFirst();
			iResultado=c.getInt(c.getColumnIndexOrThrow(CAMPO_AS_TOTAL_CUESTIONARIOS));
			c.close();
		}
		return iResultado;
	}
	
	/**
	 * Seeds a demo quiz. The language is chosen from the device's default locale. Any existing
	 * quiz with the same name is deleted with its questions first, so running this again does not
	 * leave duplicates.
	 */
	public void mPrimeraVezEnPepapp(){
		
		String sNombre;
		int iIdCuestionario;
						
		/* Comprobar si el idioma del dispositivo es español */
		
		if(Locale.getDefault().getLanguage().equalsIgnoreCase("es")){
			
			sNombre = "Cuestionario de demostración";
			
			// Both the existence check and the id lookup ignore case.
			if(mExisteCuestionario(sNombre)){
				iIdCuestionario = mObtenerIdCuestionario(sNombre);
				mEliminarCuestionario( iIdCuestionario );
			}
	
			mAnadirCuestionario( sNombre , -1 );

			// Reads the new quiz's id by MAX right after the insert, which relies on AUTOINCREMENT
			// giving it the highest id.
			iIdCuestionario = mObtenerIdUltimoCuestionario();
			
			// Argument order: type, text, answers A to D, number of correct answers, explanation,
			// quiz id, and -1 to insert.
			mAnadirPregunta(1, "¿Cuál es la capital de España?", "Madrid", "Barcelona", "Tenerife", "Cádiz", 1, "", iIdCuestionario, -1);
			mAnadirPregunta(1, "Wolfgang Amadeus Mozart fue un genio de", "La música", "La física", "El deporte", "Las matemáticas", 1, "", iIdCuestionario, -1);
			mAnadirPregunta(1, "¿Qué selección ganó la Copa del Mundo de la FIFA en Sudáfrica 2010?", "España", "Brasil", "Alemania", "Argentina", 1, "España derrotó en la final a Holanda por 1-0 (gol de Andrés Iniesta)", iIdCuestionario, -1);
			mAnadirPregunta(1, "Calcula: 9 + 3 + 4 - 1", "15", "16", "14", "17", 1, "", iIdCuestionario, -1);
			mAnadirPregunta(1, "¿Cuál es el símbolo químico del mercurio?", "Hg", "M", "Me", "El mercurio no es un elemento químico", 1, "", iIdCuestionario, -1);
		
			mAnadirPregunta(2, "¿Qué elementos químicos se necesitan para crear una molécula de agua?", "Hidrógeno", "Oxígeno", "El agua es un elemento químico", "Azufre", 2, "", iIdCuestionario, -1);
			mAnadirPregunta(2, "Tenemos dos", "Manos", "Rodillas", "Ojos", "Ombligos", 3, "", iIdCuestionario, -1);
			mAnadirPregunta(2, "¿Qué nombre tenían los navíos de Cristóbal Colón con los que descubrió América?", "La Niña", "La Pinta", "La Santa María", "La Santa Clara", 3, "", iIdCuestionario, -1);
			mAnadirPregunta(2, "¿Cuáles son grupos musicales?", "Red Hot Chili Peppers", "Incubus", "Galileo Galilei", "Nintendo", 2, "", iIdCuestionario, -1);
			mAnadirPregunta(2, "¿Cuáles son mamíferos?", "El delfín", "El mono", "El ser humano", "El tiburón", 3, "", iIdCuestionario, -1);
			mAnadirPregunta(2, "Algo no encaja aquí", "Reloj", "Tortilla", "Ensalada", "Pizza", 1, "Solo uno no es una comida", iIdCuestionario, -1);
			mAnadirPregunta(2, "No fue hecho por el hombre", "Las cataratas del Niágara", "La torre Eiffel", "La Estatua de la Libertad", "El Big Ben", 1, "", iIdCuestionario, -1);
		
			mAnadirPregunta(3, "¿Qué planeta se encuentra entre Marte y Saturno?", "Jupiter, júpiter", "", "", "", 1, "Nuestro Sistema Solar consta de ocho planetas: Mercurio, Venus, Tierra, Marte, Júpiter, Saturno, Urano y Neptuno. Plutón, que hasta 2006 se consideraba un planeta, ha pasado a clasificarse como planeta enano.", iIdCuestionario, -1);
			mAnadirPregunta(3, "¿Cómo se escribe el cinco en números romanos?", "", "V", "", "", 1, "", iIdCuestionario, -1);
			mAnadirPregunta(3, "¿Cuál es el símbolo químico del oro?", "", "Au", "", "", 1, "", iIdCuestionario, -1);
			mAnadirPregunta(3, "Calcula: (6 * 4) + 7 - 1", "", "30", "", "", 1, "", iIdCuestionario, -1);
			mAnadirPregunta(3, "¿Cuantos miembros formaban Los Beatles?", "4, cuatro", "", "", "", 1, "", iIdCuestionario, -1);
		
			mAnadirPregunta(4, "¿Un cuadrado tiene sus cuatro lados iguales?", "1", "", "", "", 1, "Por supuesto, y además tiene sus cuatro ángulos iguales, de 90 grados cada uno", iIdCuestionario, -1);
			mAnadirPregunta(4, "Los metales son malos conductores", "0", "", "", "", 1, "Los metales son excelentes conductores de la electricidad y el calor", iIdCuestionario, -1);
			mAnadirPregunta(4, "El sol es un planeta", "0", "", "", "", 1, "El sol es una estrella", iIdCuestionario, -1);
			mAnadirPregunta(4, "Napoleón Bonaparte murió en la batalla de Waterloo", "0", "", "", "", 1, "Napoleón se rindió a los británicos después de su derrota en Waterloo y murió en el exilio en la isla de St. Helena", iIdCuestionario, -1);
			mAnadirPregunta(4, "¿Machu Picchu se encuentra en Perú?", "1", "", "", "", 1, "", iIdCuestionario, -1);
	
		}else{
			
			sNombre = "Application Trailer";
			
			if(mExisteCuestionario(sNombre)){
				iIdCuestionario = mObtenerIdCuestionario(sNombre);
				mEliminarCuestionario( iIdCuestionario );
			}
	
			mAnadirCuestionario( sNombre , -1 );

			iIdCuestionario = mObtenerIdUltimoCuestionario();
			
			
			
			mAnadirPregunta(1, "The Code of Criminal Procedure, 1898 was passed or enacted on?", "22nd March, 1898", "22nd February, 1898", "22nd April, 1898", "None-of-These", 1, "", iIdCuestionario, -1);
			mAnadirPregunta(1, "An offence in which a police-officer may in accordance with the 2nd schedule or under any law for the time being in force arrest without warrant is called?", "Cognizable offence", "Non cognizable offence", "None of the above", "None-of-These", 1, "", iIdCuestionario, -1);
			mAnadirPregunta(1, "Any statement recorded by Magistrate under section 164, Cr.P.C may be recorded in presence of?", "Accused", "None-of-These", "Police", "Complainant", 1, "", iIdCuestionario, -1);
			mAnadirPregunta(3, "Appeal against the order of Additional Session judge shall lie to?", "", "High Court", "", "", 1, "Appeals Against the Orders of Both, ASJ & SJ shall lie to high court", iIdCuestionario, -1);
			mAnadirPregunta(1, "Chapter No.22 of Police rules 1934 Deals with?", "Police Station", "Prevention of offences", "Information to the Police", "Investigation", 1, "", iIdCuestionario, -1);
			mAnadirPregunta(1, "The police station lock-up?", "22.14", "22.15", "22.16", "22.13", 1, "Read with 26.4 Lock-ups", iIdCuestionario, -1);
			mAnadirPregunta(1, "REGISTER No.II.- THE STATION DAILY DIARY Must be in Form No................. of Police Rules 1934?", "FORM No.22.48(1)", "FORM No.22.47(1)", "FORM No.22.49(1)", "FORM No.22.46(1)", 1, "", iIdCuestionario, -1);
			mAnadirPregunta(1, "THE PUNJAB CRIMINAL PROSECUTION SERVICE (CONSTITUTION, FUNCTIONS AND POWERS) ACT 2006 WAS ANACTED ON?", "8 April 2006", "1ST July 2006", "17 august 2007", "11July 2005", 1, "", iIdCuestionario, -1);
			mAnadirPregunta(2, "Under CNSA Appeal shall lie to the High Court against the orders of?", "Special Court comprising a Sessions Judge", "Special Court comprising an Additional Sessions Judge", "Divisional Bench", "Special Court comprising a Magistrate", 2, "", iIdCuestionario, -1);
			mAnadirPregunta(1, "THE PUNJAB CRIMINAL PROSECUTION SERVICE (CONSTITUTION, FUNCTIONS AND POWERS) ACT 2006 extends to?", "the whole of the Punjab", "The whole of Pakistan", "Tribal aria", "Islamabad", 1, "", iIdCuestionario, -1);
			mAnadirPregunta(1, "The administration of the Criminal Prosecution Service shall, in the prescribed manner, vest in?", "Prosecutor General", "Government", "Diestrict Pulic Prosecutor", "non of these", 1, "", iIdCuestionario, -1);
			mAnadirPregunta(1, "Section_____ of the Good Conduct Prisoners Probational Release Act, 1926 deals with power to revoke licence?", "6", "5", "8", "7", 1, "", iIdCuestionario, -1);
			mAnadirPregunta(1, "Whoever abscond or escape from supervision the offence shall be?", "Cognizable", "Non-cognizable", "According to nature of main offeny", "non of these", 1, "", iIdCuestionario, -1);
			mAnadirPregunta(2, "Section 3 of the Juvenile Justice System Ordinance, deals with?", "Legal assistance to Juvenile offender", "Legal assistance to Juvenile victim", "Legal assistance to A Woman", "Legal assistance to Accused", 2, "Section 3 of the Juvenile Justice System Ordinance deals with Legal assistance to Juvenile offender or victim", iIdCuestionario, -1);
			mAnadirPregunta(1, "An Ordinance to provide protection of the rights of the children involved in criminal litigation is called?", "Juvenile Justice System Ordinance", "Juvenile Justice System Act", "Minor's Act", "None of above", 1, "", iIdCuestionario, -1);
			mAnadirPregunta(4, "Criminal courts can't review its judgements", "1", "", "", "", 1, "", iIdCuestionario, -1);
			mAnadirPregunta(4, "Medically There are 5 kinds of Death ?", "0", "", "", "", 1, "", iIdCuestionario, -1);
			mAnadirPregunta(1, "What is the official Uniform color of a Probation Officer?", "No Official Uniform", "Gray Shirt & Black Pents", "Shalwar Qameez", "Advocates Uniform", 1, "", iIdCuestionario, -1);
	
			

			mAnadirPregunta(2, "The Post of ......... does not exist in Punjab?", "Assistant Session Judges", "Additional Session Judges", "Session Judges", "Magistrates", 1, "", iIdCuestionario, -1);
			mAnadirPregunta(1, "Under Juvenile Justice System Ordinance offence means an offence punishable under_______?", "Any law", "Juvenile Justice System Ordinance", "Any special law", "None of above", 1, "", iIdCuestionario, -1);
			mAnadirPregunta(1, "Under Section 2(t) Scheduled offence means an offence as set out in?", "the Third Schedule", "the Second Schedule", "the Fourth Schedule", "the First Schedule", 1, "", iIdCuestionario, -1);
			mAnadirPregunta(1, "The law enacted for Control of Narcotic Substance in 1997 is known?", "Control of Narcotics Substances Act, 1997", "Control of Narcotics Substances Ordinance, 1997", "Control of Narcotics Substances Code, 1997", "None of aboves", 1, "", iIdCuestionario, -1);
			mAnadirPregunta(1, "Section 48 of the Control of Narcotic Substances Act, 1997 deals with?", "Appeal", "None of above", "Acquittal", "Conviction", 1, "", iIdCuestionario, -1);
			mAnadirPregunta(2, "Under CNSA An appeal against the order of a Special Court comprising a judicial Magistrate shall lie to?", "Special Court comprising Session Judge", "Special Court Comprising Additional Session Judge", "High Court", "Divisional Bench of HC", 2, "", iIdCuestionario, -1);
			mAnadirPregunta(3, "While a High Court under CNSA transfer a case from one Special Court to another it will use section ______ of Cr.P.C.?", "", "526", "", "", 1, "", iIdCuestionario, -1);
			mAnadirPregunta(1, "Poppy straw means?", "All the parts, except the seeds of the opium poppy after mowing", "The material obtained before the poppy straw", "The material obtained after the poppy straw", "None of above", 1, "", iIdCuestionario, -1);
			mAnadirPregunta(1, "Government may make rules for prescribing the the method by which percentages in the case of liquid preparation shall be calculated?", "Federal", "Provincial", "Local", "None of above", 1, "", iIdCuestionario, -1);
			mAnadirPregunta(1, "When a Provincial Government release a person by using section 2 of the Good Conduct Prisoners Probational Release Act, 1926, it release person upon?", "License", "Certificate", "Affidavit by the prisoner", "Compromise", 1, "", iIdCuestionario, -1);
			mAnadirPregunta(3, "How many bones are there in An adult human beings?", "", "206", "", "", 1, "However tere are about 300 bones in new born baby", iIdCuestionario, -1);
			mAnadirPregunta(4, "Brain consist of three partes", "1", "", "", "", 1, "", iIdCuestionario, -1);
			
		}
	}
}
