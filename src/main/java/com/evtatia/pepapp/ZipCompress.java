/*
 * Writes the given files into one zip archive at sRutaZip, copying each in 4096-byte chunks under
 * its bare file name. Build it with the list and then call zip() once.
 */
package com.evtatia.pepapp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

//*********************************************************************************************
//Comprime en un zip (rutaZip) los archivos indicados, cada uno con su nombre sin carpetas.
//*********************************************************************************************
public class ZipCompress {

	private final String[] asArchivos;
	private final String sRutaZip;

	public ZipCompress(String[] archivos, String rutaZip) {
		asArchivos = archivos;
		sRutaZip = rutaZip;
	}

	public void zip() throws IOException {
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(sRutaZip));
		try {
			byte[] bBuffer = new byte[4096];
			for (String sArchivo : asArchivos) {
				File fArchivo = new File(sArchivo);
				// Only the base name is kept, so two inputs with the same name in different
				// folders produce a duplicate entry, which ZipOutputStream rejects with a
				// ZipException.
				zos.putNextEntry(new ZipEntry(fArchivo.getName()));
				FileInputStream fis = new FileInputStream(fArchivo);
				int iLongitud;
				while ((iLongitud = fis.read(bBuffer)) > 0) {
					zos.write(bBuffer, 0, iLongitud);
				}
				fis.close();
				zos.closeEntry();
			}
		} finally {
			// Closing in finally releases the archive even when an input file is missing, leaving
			// the partly written zip on disk.
			zos.close();
		}
	}
}
