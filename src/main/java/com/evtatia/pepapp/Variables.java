/*
 * Process-wide statics shared by every screen: licence and billing state, folder paths, the
 * settings copied from the configuration row, and per-exam data. Nothing here is synchronised or
 * saved, and MenuPrincipalActivity overwrites the settings from the database each time it is
 * created, so these initial values matter only before that. CE_OPCIONES is one shared array, so
 * changing an element changes it for every reader; tests use this to hide correct answers before
 * starting an exam.
 */
package com.evtatia.pepapp;

import com.android.vending.billing.util.IabHelper;

import java.util.Locale;

//*********************************************************************************************
//Variables globales de la aplicación. Los ajustes empiezan con los valores por defecto de las
//columnas de la tabla CONFIGURACION (DatabaseAdapter) hasta que se leen de la base de datos.
//*********************************************************************************************
public class Variables {

	// Licencia y compras
	public static boolean TIENE_LICENCIA = false;
	public static String DEVICE_PAYLOAD = "";
	/**
	 * Null until the main menu's onCreate builds it; activities check for null before forwarding
	 * results.
	 */
	public static IabHelper mHelper = null;

	// Memoria externa y carpetas (Metodos.mCrearCarpetasAplicacion)
	public static boolean MEMORIA_EXTERNA_DISPONIBLE = false;
	public static boolean MEMORIA_EXTERNA_PERMITE_ESCRIBIR = false;
	public static String RUTA_CARPETA_PEPAPP = "";
	public static String RUTA_CARPETA_IMPORTAR = "";
	public static String RUTA_CARPETA_EXPORTAR = "";
	public static String RUTA_CARPETA_IMAGENES = "";
	public static String RUTA_CARPETA_TEMPORAL = "";

	// Ajustes (una variable por columna de CONFIGURACION)
	public static int G_TAMANO_IMAGENES = 1;
	public static int LC_ORDEN = 0;
	public static int LP_ORDEN = 0;
	public static int LP_MOSTRAR_TIPOS_PREGUNTA = 0;
	public static int LP_MOSTRAR_RESPUESTAS_CORRECTAS = 0;
	public static int E_MOVERSE_AL_FINAL = 1;
	public static int E_TECLADO_NUMERICO = 1;
	public static int CE_PREGUNTAS = 10;
	public static int CE_TIEMPO_DEL_EXAMEN = 0;
	public static int CE_TIEMPO_PARA_RESPONDER = 0;
	public static int CE_VIDAS = 0;
	public static int CE_ORDEN = 1;
	// 0: mostrar las respuestas correctas, 1: mostrar el nombre del cuestionario
	public static boolean[] CE_OPCIONES = { true, false };

	// Otros
	public static Locale LOCALE_ACTUAL = Locale.getDefault();
	/**
	 * Read by ResultadoExamenActivity; the exam tests show the names joined by a newline, for
	 * example "Historia\nVacío".
	 */
	public static String CUESTIONARIOS_DEL_EXAMEN = "";
}
