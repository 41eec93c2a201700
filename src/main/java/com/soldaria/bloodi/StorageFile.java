/*
 * Keeps one string in an app-private file named at construction, using the Context it was given.
 * Write replaces the file's whole content with the string's bytes. Read returns the whole content
 * as a string, "FileNotFound" when the file is absent, or an empty string when reading fails.
 * Other screens use it for the "SessionFile" and "AssoSessionFile" keys.
 */
package com.soldaria.bloodi;

import android.app.Activity;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageFile extends Activity {

FileInputStream finput;
FileOutputStream fos;
private String NomFichier = "";
Context cn;

/**
 * Only the context and file name are kept; the file is opened on each Write or Read call.
 */
public StorageFile(String FileName,Context context)
{
	this.cn = context;
	NomFichier = FileName;
}

public void Write(String Var)
{
	try {
	     // MODE_PRIVATE replaces the existing content rather than appending, so each Write leaves
	     // exactly the new value.
	     fos = cn.openFileOutput(NomFichier,cn.MODE_PRIVATE);
	       } catch (FileNotFoundException e) 
	       {
	             e.printStackTrace();
	       }

	       try {
	              // getBytes uses the platform default charset, the same one toString uses in
	              // Read.
	              fos.write(Var.getBytes());
	              fos.close();
	       } catch (IOException es) 
	       {
	              es.printStackTrace();
	       }
}

public String Read()
{
	// Returned only when the file cannot be opened, so callers can tell a missing file from an
	// empty one.
	String Contenu = "FileNotFound";

	try {
	    finput = cn.openFileInput(NomFichier);
	} catch (FileNotFoundException e) 
	{
		return Contenu;
	}

	ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();


	// From here on any read error returns the empty string, discarding bytes already read.
	Contenu="";
	int Mybyte;
	try {
		Mybyte = finput.read();
	} catch (IOException e) {
		return Contenu;
	}
	// Copies one byte at a time until read returns -1 at end of file.
	while(Mybyte != -1)
	{
	    byteArrayOutputStream.write(Mybyte);
	    try {
			Mybyte = finput.read();
		} catch (IOException e) {

			return Contenu;
		}
	}
	try {
			finput.close();
		} catch (IOException e) {

			e.printStackTrace();
		}

	// An existing but empty file yields "".
	Contenu = byteArrayOutputStream.toString();

	return Contenu;

}
}
