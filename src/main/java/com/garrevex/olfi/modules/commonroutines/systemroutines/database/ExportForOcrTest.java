/*
 * Registers a system routine with one progress action that walks ledger postings of type "1" and
 * art 3. For each posting whose supplier has an organization number, it prints the related CMS
 * nodes until the first one under "/Archived/ESupplement", and counts the postings that have such
 * a node. Before the walk it deletes any earlier output file at a fixed path. The class also holds
 * static helpers that build a semicolon line from a posting, append a line to that file, and
 * deflate or inflate UTF-8 text.
 */
package com.garrevex.olfi.modules.commonroutines.systemroutines.database;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.commonroutines.ActionGroup;
import com.garrevex.olfi.modules.commonroutines.DefaultActionRoutine;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class ExportForOcrTest extends DefaultActionRoutine
{
	public ExportForOcrTest()
	{
		setGroupId("System");
		setTitle("Eksporter grunndata for OCR test / læring");
		setSubtitle("Eksporterer nøkkeltall og elektronisk bilag for OCR test / læring");
		setLargeIconPath("images/32/gears.png");
		setSmallIconPath("images/16/gears.png");
		addActionGroup(new ActionGroup("Ekposrter ocr data", new AbstractSimpleProgressAction("Ekposrter ocr data")
		{
			@Override
			public ProgressRunnable getProgressRunnable(ZProgressDialog dialog)
			{
				return new ProgressRunnable(dialog)
				{
					
					@Override
					public void run()
					{
						int i = 0;
						// A fixed absolute path on the D drive; any file left from an earlier run
						// is removed first.
						File f = new File("D://ocr_testdata.txt");
						if (f.exists())
						{
							f.delete();
						}
						List<reskontroposterObject> reskontroposter = getReskontroposter();
						System.out.println("antall records: " + reskontroposter.size());
						for (reskontroposterObject r : reskontroposter)
						{
							List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(r);
							String organizationNumberForSupplier = leverandorUtil.getOrganizationNumberForSupplier(r.getReskontronr());
							// Postings whose supplier has no organization number, null or empty,
							// are skipped before any node is printed.
							if (organizationNumberForSupplier == null || organizationNumberForSupplier.length() == 0)
							{
								continue;
							}
							for (rep_nodeObject o : relatedNodesTooObject)
							{
								System.out.println(o.getParentpath() + " " + o.getName());
								// The break stops at the first matching node, so each posting
								// raises the count by at most one.
								if (o.getPath().startsWith("/Archived/ESupplement"))
								{
									i++;
									break;
								}
							}
							// Because the count grows by at most one per posting, the equality
							// test stops the run exactly when the 99999th matching posting is
							// reached.
							if (i == 99999)
							{
								return;
							}
						}
					}
					
				};
			}
		}));
	}
	
	/**
	 * Builds "orgnr;reference;amount;booking date;due date;kid;" with the amount sign flipped and
	 * no exponent, so a stored -1250.50 is written as 1250.50.
	 */
	private static String getDataFromReskontropost(reskontroposterObject r, String orgnr)
	{
		return orgnr + ";" + r.getReferansenr() + ";" + r.getBelop().negate().toPlainString() + ";" + DateUtil.formatDate(r.getForingsdato()) + ";" + DateUtil.formatDate(r.getForfallsdato()) + ";" + r.getKid()
				+ ";";
	}
	
	private List<reskontroposterObject> getReskontroposter()
	{
		DBService<reskontroposterObject> r = new DBService<>(reskontroposterObject.class);
		r.addPersistentWhere("reskontrotype", "1", "=");
		r.addPersistentWhere("art", 3, "=");
		return r.getResult();
	}
	
	/**
	 * Opens the file in append mode on each call, creating it first if it is missing, and writes
	 * the text followed by a newline; IO errors are only printed.
	 */
	private static void appendToFile(String s)
	{
		
		try
		{
			File f = new File("D://ocr_testdata.txt");
			if (!f.exists())
			{
				f.createNewFile();
			}
			
			FileWriter fw = new FileWriter(f, true);
			BufferedWriter bw = new BufferedWriter(fw);
			
			bw.write(s + "\n");
			bw.close();
		}
		catch (IOException ioe)
		{
			System.out.println("Exception occurred:");
			ioe.printStackTrace();
		}
	}
	
	/**
	 * Deflates the UTF-8 bytes of the text; closing the stream before toByteArray flushes the
	 * final compressed block.
	 */
	public static byte[] compress(String text) throws UnsupportedEncodingException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try
		{
			OutputStream out = new DeflaterOutputStream(baos);
			out.write(text.getBytes("UTF-8"));
			out.close();
		}
		catch (IOException e)
		{
			// Writing to an in-memory stream is not expected to throw IOException, so one is
			// turned into an AssertionError.
			throw new AssertionError(e);
		}
		return baos.toByteArray();
	}
	
	/**
	 * Inflates the bytes in 8192-byte chunks and decodes the result as UTF-8, the inverse of
	 * compress.
	 */
	public static String decompress(byte[] bytes)
	{
		InputStream in = new InflaterInputStream(new ByteArrayInputStream(bytes));
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try
		{
			byte[] buffer = new byte[8192];
			int len;
			// read returns -1 at end of stream, which ends the loop.
			while ((len = in.read(buffer)) > 0)
			{
				baos.write(buffer, 0, len);
			}
			return new String(baos.toByteArray(), "UTF-8");
		}
		catch (IOException e)
		{
			// Corrupt or non-deflate input makes the inflater throw an IOException, which reaches
			// the caller as an AssertionError.
			throw new AssertionError(e);
		}
	}
	
}
