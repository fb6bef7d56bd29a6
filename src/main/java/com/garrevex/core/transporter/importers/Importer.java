/*
 * Converts a source object by trying the converter servers listed in an ImportRecipe in order. It
 * then runs the recipe's import handlers, which it loads by class name.
 */
package com.garrevex.core.transporter.importers;

import com.garrevex.core.transporter.StandardUserPassObject;
import com.garrevex.core.transporter.importers.interfaces.ImportHandler;

import java.io.IOException;

public class Importer
{
	public static Object convert(final ImportRecipe recipe, Object source) throws Exception
	{
		int ioExceptions = 0;
		Object convertedObject = null;

		for (StandardUserPassObject u : recipe.getConverterAddress())
		{
			try
			{
				convertedObject = contactServer(u,source);

				if (convertedObject != null) break;
			}
			catch (Exception e)
			{
				ioExceptions++;
			}
		}

		if (convertedObject == null)
		{
			// This tells total failure from partial failure: with three addresses where two throw
			// and one returns null, 2 differs from 3, so the second message is used.
			if (ioExceptions == recipe.getConverterAddress().size())
				throw new Exception("jalla server");
			else
				throw new Exception("noe feil");
		}


		for(String clazz : recipe.getImportHandler())
		{
			ImportHandler imp = (ImportHandler) Class.forName(clazz).newInstance();

			// Each handler receives the original source, and only the last handler's result is
			// returned.
			convertedObject = imp.handleImport(source);
		}


		return convertedObject;
	}

	private static Object contactServer(StandardUserPassObject u, Object source) throws IOException
	{

		return null;
	}

}
