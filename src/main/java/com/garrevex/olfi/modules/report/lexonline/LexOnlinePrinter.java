/*
 * Builds plain-text label jobs for an order head and sends them as raw bytes to the printer named
 * in ShipmentMessageOptionsPage. The customer's package label type from KundeUtils picks the
 * layout: 1 gives one label per package from head fields, 2 one label per SSCC row, and 3 one
 * label per SSCC that has goods, with goods and address data. printPackageLabelsDetails builds
 * extra "04" property labels, and only type 3 customers get any. Each label is a LexOnlinePrintJob
 * whose finished string is appended to one StringBuilder, and the joined text goes through print,
 * which finds the printer by exact name and waits on a job watcher.
 */
package com.garrevex.olfi.modules.report.lexonline;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.options.ShipmentMessageOptionsPage;

import java.awt.print.PrinterJob;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaSizeName;

import org.icepdf.ri.common.PrintJobWatcher;

public class LexOnlinePrinter
{
	/**
	 * Type 0 is refused with an exception before anything is built. Any other type outside 1 to 3
	 * builds no label, and an empty string still reaches print.
	 */
	public static void printPackageLabels(hodeObject head) throws NotFoundException, PrintException
	{
		int packageLabelType = KundeUtils.getPackageLabelType(head.getKundeid());
		if (packageLabelType == 0)
		{
			throw new IllegalArgumentException("Kunden '" + head.getKundeid() + "' har benytter ikke pakkeetikket!");
		}
		StringBuilder stringBuilder = new StringBuilder();
		if (packageLabelType == 1)
		{
			// Builds one label per package counted by the head. If the head has zero packages, no
			// label is built.
			for (int i = 0; i < head.getAntall_pakker(); i++)
			{
				LexOnlinePrintJob lexOnlinePrintJob = new LexOnlinePrintJob("0" + packageLabelType);
				// Every addData call becomes one line, so the order of these calls is the field
				// order the printer template reads.
				lexOnlinePrintJob.addData(head.getOrdrenr()); 
				lexOnlinePrintJob.addData(head.getKundeid());
				lexOnlinePrintJob.addData(head.getNavn());
				lexOnlinePrintJob.addData(head.getAdresse1());
				lexOnlinePrintJob.addData(head.getPostnrid());
				lexOnlinePrintJob.addData(head.getPoststed());
				lexOnlinePrintJob.addData(head.getPonumber());
				// The reference field falls back to "0" when the PO number is null or empty, so
				// the line is never blank.
				lexOnlinePrintJob.addData((head.getPonumber() != null && !head.getPonumber().isEmpty()) ? head.getPonumber() : "0"); // referansenr.
				lexOnlinePrintJob.addData(head.getHentenavn());
				lexOnlinePrintJob.addData(head.getLevertnavn());
				lexOnlinePrintJob.addData(head.getLevertadresse1());
				lexOnlinePrintJob.addData(head.getLevertpostnrid());
				lexOnlinePrintJob.addData(head.getLevertpoststed());
				// Java evaluates the two ints first, so i + 1 is added as a number before the
				// string is joined: with i = 0 and 3 packages this gives "1 AV 3".
				lexOnlinePrintJob.addData(i + 1 + " AV " + head.getAntall_pakker());
				stringBuilder.append(lexOnlinePrintJob.getPrintString());
			}
		}
		else
			if (packageLabelType == 2)
			{
				jData sql = new jData();
				try
				{
					// Builds one label per SSCC row. The shown total is still the head's package
					// count, so 2 SSCC rows on a 3-package order print "1 AV 3" and "2 AV 3".
					sql.query("select SSCC from frakt_sscc where hodeid = " + head.getHodeid());
					int currentCount = 1;
					if (sql.gotoFirst())
						do
						{
							LexOnlinePrintJob lexOnlinePrintJob = new LexOnlinePrintJob("0" + packageLabelType);
							lexOnlinePrintJob.addData(head.getOrdrenr());
							lexOnlinePrintJob.addData(currentCount++ + " AV " + head.getAntall_pakker());
							lexOnlinePrintJob.addData(head.getHentenavn());
							lexOnlinePrintJob.addData(head.getHentetedilokasjon());
							lexOnlinePrintJob.addData(head.getVaaresref());
							String property = sql.getPropertyString("SSCC");
							// A present SSCC is printed with a "(00)" prefix. A null SSCC prints
							// "0" so the field position is kept.
							lexOnlinePrintJob.addData((property != null) ? "(00)" + property : "0");
							lexOnlinePrintJob.addData((head.getPonumber() != null && !head.getPonumber().isEmpty()) ? head.getPonumber() : "0"); // referansenr.
							stringBuilder.append(lexOnlinePrintJob.getPrintString());
						}
						while (sql.gotoNext());
				}
				finally
				{
					// Closing in finally releases the query even when building a label throws.
					sql.close();
				}

			}
			else
				if (packageLabelType == 3)
				{
					jData sql = new jData();
					try
					{
						// Joining to varefifo keeps only SSCCs that have goods rows for this head.
						// DISTINCT collapses an SSCC that appears on several goods rows into one
						// row.
						sql.query("SELECT distinct SSCC, frakt_sscc.FRAKT_SSCC_ID  FROM `frakt_sscc`, varefifo where varefifo.hodeid = frakt_sscc.HODEID and varefifo.FRAKT_SSCC_ID=frakt_sscc.FRAKT_SSCC_ID and varefifo.hodeid = " + head.getHodeid());
						int currentCount = 1;

						// The total printed on each label is this row count, not the head's
						// package count. It is found in a first pass over the cursor.
						int antPakker = 0;

						// These start empty, so if the goods lookup for the first SSCC returns no
						// row, that label gets empty goods fields.
						String varenr = "";
						String varenavn = "";
						String pakkenr = "";
						if (sql.gotoFirst())
						{
							// count the packages first, then rewind
							do
							{
								antPakker++;
							}
							while (sql.gotoNext());
							// Rewinds the cursor after the counting pass so the label loop starts
							// again at the first SSCC.
							sql.gotoFirst();


							do
							{
								jData sql2 = new jData();
								try
								{
									// GROUP_CONCAT with no GROUP BY collapses all goods rows of
									// this SSCC into one row, with serial numbers joined by
									// commas. Only that first row is read.
									String qq = "SELECT\n" +
											"\tlinje.vareid AS VARERNR,\n" +
											"\tlinje.varenavn  AS VARENAVNCONCAT, \n" +
											"\tGROUP_CONCAT( varefifo.SERIENRID ) AS PAKKENUMMERCONCAT \n" +
											"FROM\n" +
											"\tlinje,\n" +
											"\tvarefifo \n" +
											"WHERE\n" +
											"\tlinje.hodeid = varefifo.HODEID \n" +
											"\tAND varefifo.LINJEID = linje.LINJEID \n" +
											"\tAND varefifo.frakt_sscc_id =" + sql.getPropertyString("FRAKT_SSCC_ID") + " \n" +
											"\tAND varefifo.hodeid=" + head.getHodeid();
									sql2.query(qq);
									if (sql2.gotoFirst())
									{
										varenr = sql2.getPropertyNotNull("VARERNR");
										varenavn = sql2.getPropertyNotNull("VARENAVNCONCAT");
										pakkenr = sql2.getPropertyNotNull("PAKKENUMMERCONCAT");
									}
								}
								catch (Exception eee)
								{
								}
								finally
								{
									sql2.close();
								}


								System.out.println("SSCC for type 3 : " + sql.getPropertyString("SSCC"));
								LexOnlinePrintJob lexOnlinePrintJob = new LexOnlinePrintJob("0" + packageLabelType);
								lexOnlinePrintJob.addData(head.getOrdrenr());
								lexOnlinePrintJob.addData(currentCount++ + " AV " + antPakker);
								// Address choice: the Hente fields are used when their name is
								// longer than three characters, then the Levert fields when their
								// name is not empty, else the head's own address. A
								// three-character Hente name falls through. Each branch adds
								// exactly eight lines, so the fields after it keep their
								// positions.
								if (head.getHentenavn() != null && head.getHentenavn().length() > 3)
								{
									lexOnlinePrintJob.addData(head.getHentetedilokasjon());
									lexOnlinePrintJob.addData(head.getHentenavn());
									lexOnlinePrintJob.addData(head.getHenteadresse1());
									lexOnlinePrintJob.addData(head.getHenteadresse2());
									lexOnlinePrintJob.addData(head.getHentepostnrid());
									lexOnlinePrintJob.addData(head.getHentepoststed());
									lexOnlinePrintJob.addData(head.getHentetland_kode());
									lexOnlinePrintJob.addData(head.getHentetland());
								}
								else if (head.getLevertnavn() != null && head.getLevertnavn().length() > 0)
								{
									lexOnlinePrintJob.addData(head.getLevertedilokasjon());
									lexOnlinePrintJob.addData(head.getLevertnavn());
									lexOnlinePrintJob.addData(head.getLevertadresse1());
									lexOnlinePrintJob.addData(head.getLevertadresse2());
									lexOnlinePrintJob.addData(head.getLevertpostnrid());
									lexOnlinePrintJob.addData(head.getLevertpoststed());
									lexOnlinePrintJob.addData(head.getLevertland_kode());
									lexOnlinePrintJob.addData(head.getLevertland());
								}  else {
									lexOnlinePrintJob.addData(head.getEdilokasjon());
									lexOnlinePrintJob.addData(head.getNavn());
									lexOnlinePrintJob.addData(head.getAdresse1());
									lexOnlinePrintJob.addData(head.getAdresse2());
									lexOnlinePrintJob.addData(head.getPostnrid());
									lexOnlinePrintJob.addData(head.getPoststed());
									lexOnlinePrintJob.addData(head.getLand_kode());
									lexOnlinePrintJob.addData(head.getLand());
								}
								
								lexOnlinePrintJob.addData(head.getVaaresref());
								String property = sql.getPropertyString("SSCC");
								lexOnlinePrintJob.addData((property != null) ? "(00)" + property : "0");
								lexOnlinePrintJob.addData((head.getPonumber() != null && !head.getPonumber().isEmpty()) ? head.getPonumber() : "0"); // referansenr.

								// The goods fields go out as number, serial numbers, then name.
								// This is not the order the query returns them.
								lexOnlinePrintJob.addData(varenr);
								lexOnlinePrintJob.addData(pakkenr);
								lexOnlinePrintJob.addData(varenavn);

								lexOnlinePrintJob.addData("Vekt : IKKE I BRUK ENDA");
								lexOnlinePrintJob.addData("Volum : IKKE I BRUK ENDA");

								// The order date is the last data line before the end marker.
								lexOnlinePrintJob.addData(head.getOrdredato());

								stringBuilder.append(lexOnlinePrintJob.getPrintString());
							}
							while (sql.gotoNext());

						}

					}
					finally
					{
						sql.close();
					}
				}


		// The first copy is taken before copies are added, so each pass appends the original
		// labels once. The loop starts at 1: with 3 copies it appends twice, giving 3 in total,
		// and a setting of 1 or less gives one copy. Type 3 labels are never repeated.
		String oneCopyText = stringBuilder.toString();
		if (packageLabelType == 1)
		{
			for (int i = 1; i < ShipmentMessageOptionsPage.getNumberOfCopiesOrder(); i++)
				stringBuilder.append(oneCopyText);
		}
		else if (packageLabelType == 2)
		{
			for (int i = 1; i < ShipmentMessageOptionsPage.getNumberOfCopiesSSCC(); i++)
				stringBuilder.append(oneCopyText);

		}
		System.err.println(stringBuilder.toString());
		print(stringBuilder.toString());
	}

	/**
	 * Only type 3 can produce labels here. Types 1 and 2 end with empty text and reach the "no
	 * details" dialog. Type 0 shows an error dialog and then throws.
	 */
	public static void printPackageLabelsDetails(hodeObject head) throws NotFoundException, PrintException
	{
		int packageLabelType = KundeUtils.getPackageLabelType(head.getKundeid());

		if (packageLabelType == 0)
		{
			MessageBox.createErrorMessageBox("Feil", "Kunden '" + head.getKundeid() + "' har benytter ikke pakkeetikket!").showDialog();
			throw new IllegalArgumentException("Kunden '" + head.getKundeid() + "' har benytter ikke pakkeetikket!");
		}
		StringBuilder stringBuilder = new StringBuilder();
		if (packageLabelType == 3)
		{
			jData sql = new jData();
			try
			{
				sql.query("SELECT distinct SSCC, frakt_sscc.FRAKT_SSCC_ID  FROM `frakt_sscc`, varefifo where varefifo.hodeid = frakt_sscc.HODEID and varefifo.FRAKT_SSCC_ID=frakt_sscc.FRAKT_SSCC_ID and varefifo.hodeid = " + head.getHodeid());
				int currentCount = 1;

				int antPakker = 0;


				if (sql.gotoFirst())
				{
					do
					{
						antPakker++;
					}
					while (sql.gotoNext());
					sql.gotoFirst();

					do
					{

						// find the first property group with values on the (main) order line of this package
						int firstconfid = 0;
						int firstlinjeid = 0;
						jData sqlCheckPropVals = new jData();
						try
						{
							// Property values are taken from the main line: a line with GRUPPEID 0
							// is its own main line, otherwise it is the line in the same head
							// whose STRUKTURID equals that GRUPPEID. Blank values are skipped.
							// Ordering by line number and then parent group, with limit 1, picks
							// the lowest line's lowest group.
							String qrCheckPropVals = " SELECT \n" +
									"\tprop_conf.PARENT_ID as firstconfid, prop_value.TABLE_RECORD_ID as firstlinjeid \n" +
									" FROM \n" +
									"\tlinje, \n" +
									"\tvarefifo, \n" +
									"\tprop_value, \n" +
									"\tprop_conf \n" +
									" WHERE \n" +
									"\t    linje.HODEID = varefifo.HODEID \n" +
									"\tAND varefifo.LINJEID = linje.LINJEID \n" +
									"\tAND varefifo.FRAKT_SSCC_ID = " + sql.getPropertyString("FRAKT_SSCC_ID") + " \n" +
									"\tAND varefifo.HODEID = " + head.getHodeid() +
									"     AND prop_value.TABLE_RECORD_ID  = ( select ( case when linje.GRUPPEID = 0 then linje.LINJEID \n" +
									" else ( select LINJEID from linje linjemain where linjemain.hodeid = linje.hodeid and linjemain.STRUKTURID = linje.GRUPPEID ) \n" +
									"  end )  \n" +
									") \n" +
									"\tAND prop_value.TABLE_NAME = 'LINJE' \n" +
									"     AND TRIM(IFNULL(prop_value.`VALUE`,'')) not like '' \n" +
									"\tAND prop_value.PROPID = prop_conf.PROPID \n" +
									" ORDER BY linje.LINJENR, prop_conf.PARENT_ID \n" +
									" limit 1 \n";
							sqlCheckPropVals.query(qrCheckPropVals);
							if (sqlCheckPropVals.gotoFirst())
							{
								firstconfid = sqlCheckPropVals.getPropertyint("firstconfid");
								firstlinjeid = sqlCheckPropVals.getPropertyint("firstlinjeid");
							}
						}
						catch (Exception ex)
						{
						}
						finally
						{
							sqlCheckPropVals.close();
						}

						if (firstconfid > 0)
						{

							// The job is created before the query because its separator is written
							// into the SQL.
							LexOnlinePrintJob lexOnlinePrintJob = new LexOnlinePrintJob("04");


							jData sqlPropVals = new jData();
							try
							{
								// Name and value are joined by the job's "\r\n" separator, and so
								// are the pairs. Properties Color=Blue and Size=L come back as
								// "Color\r\nBlue\r\nSize\r\nL" and become four label lines from
								// one addData call. Filtering on a single PARENT_ID with GROUP BY
								// yields at most one row.
								String qrPropVals =
										" SELECT \n" +
												"\tGROUP_CONCAT( concat(prop_conf.`NAME` , '" + lexOnlinePrintJob.getSeparator() + "' , prop_value.`VALUE`)" +
												" SEPARATOR '" + lexOnlinePrintJob.getSeparator() + "') as linjeEgenskaper \n" +
												" FROM \n" +
												"\tprop_conf, \n" +
												"\tprop_value \n" +
												" WHERE \n" +
												"\t    prop_value.TABLE_RECORD_ID = " + firstlinjeid + " \n" +
												"\tAND prop_value.TABLE_NAME = 'LINJE' \n" +
												"\tAND prop_value.PROPID = prop_conf.PROPID \n" +
												"\tAND prop_conf.PARENT_ID = " + firstconfid +
												"\tAND TRIM(case when isNULL(prop_value.`VALUE`) then '' else prop_value.`VALUE` end ) not like '' \n" +
												" GROUP BY prop_conf.PARENT_ID \n" +
												" ORDER BY prop_value.PROP_VALUE_ID \n";
								sqlPropVals.query(qrPropVals);
								// If no row comes back, nothing is appended for this SSCC.
								if (sqlPropVals.gotoFirst())
								{
									String varenr = "";
									String varenavn = "";
									String pakkenr = "";

									jData sql2 = new jData();
									try
									{
										String qq = "SELECT\n" +
												"\tlinje.vareid AS VARERNR,\n" +
												"\tlinje.varenavn  AS VARENAVNCONCAT, \n" +
												"\tGROUP_CONCAT( varefifo.SERIENRID ) AS PAKKENUMMERCONCAT \n" +
												"FROM\n" +
												"\tlinje,\n" +
												"\tvarefifo \n" +
												"WHERE\n" +
												"\tlinje.hodeid = varefifo.HODEID \n" +
												"\tAND varefifo.LINJEID = linje.LINJEID \n" +
												"\tAND varefifo.frakt_sscc_id =" + sql.getPropertyString("FRAKT_SSCC_ID") + " \n" +
												"\tAND varefifo.hodeid=" + head.getHodeid();
										sql2.query(qq);
										if (sql2.gotoFirst())
										{
											varenr = sql2.getPropertyNotNull("VARERNR");
											varenavn = sql2.getPropertyNotNull("VARENAVNCONCAT");
											pakkenr = sql2.getPropertyNotNull("PAKKENUMMERCONCAT");
										}
									}
									catch (Exception eee)
									{
									}
									finally
									{
										sql2.close();
									}


									lexOnlinePrintJob.addData(head.getOrdrenr());
									lexOnlinePrintJob.addData((head.getPonumber() != null && !head.getPonumber().isEmpty()) ? head.getPonumber() : "0"); // referansenr.

									lexOnlinePrintJob.addData(varenr);
									lexOnlinePrintJob.addData(pakkenr);
									lexOnlinePrintJob.addData(varenavn);

									// The property block is last, so the number of lines before
									// the end marker varies with the number of properties.
									lexOnlinePrintJob.addData(sqlPropVals.getPropertyString("linjeEgenskaper"));

									stringBuilder.append(lexOnlinePrintJob.getPrintString());
								}
							}
							catch (Exception ex)
							{
							}
							finally
							{
								sqlPropVals.close();
							}

						}
					}
					while (sql.gotoNext());

				}

			}
			finally
			{
				sql.close();
			}
		}

		// The text is blank when no SSCC had a property group. Then an error dialog is shown and
		// nothing is printed.
		String etikettDetailedInfo = stringBuilder.toString();
		System.err.println("info: " + (etikettDetailedInfo.trim().equals("") ? "--- egenskaper er IKKE definert" : etikettDetailedInfo.trim()));
		if (etikettDetailedInfo.trim().equals(""))
		{
			MessageBox.createErrorMessageBox("Feil", "Ingen Pakkeetikett detaljer er definert.").showDialog();
			return;
		}
		else
			print(etikettDetailedInfo);

	}


	/**
	 * Returns the first service whose name equals printerName exactly, case included.
	 * NotFoundException is thrown when none matches.
	 */
	private static PrintService getPrinterService(String printerName) throws NotFoundException
	{
		PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
		aset.add(MediaSizeName.ISO_A4);
		PrintService[] services = PrinterJob.lookupPrintServices();
		for (int i = 0; i < services.length; i++)
		{
			if (services[i].getName().equals(printerName))
				return services[i];
		}
		throw new NotFoundException("Printer '" + printerName + "' ble ikke funnet på datamaskinen");
	}

	/**
	 * getBytes uses the platform default charset, so characters outside ASCII are encoded as that
	 * platform encodes them. AUTOSENSE leaves the service to interpret the raw bytes. The watcher
	 * is attached before job.print, and the method returns only after waitForDone returns.
	 */
	public static void print(String printString) throws NotFoundException, PrintException
	{
		PrintService p = getPrinterService(ShipmentMessageOptionsPage.getPrinterName());
		ByteArrayInputStream is = new ByteArrayInputStream(printString.getBytes());
		Doc doc = new SimpleDoc(is, javax.print.DocFlavor.INPUT_STREAM.AUTOSENSE, null);
		DocPrintJob job = p.createPrintJob();
		PrintJobWatcher pjDone = new PrintJobWatcher(job);
		PrintRequestAttributeSet attr_set = new HashPrintRequestAttributeSet();
		job.print(doc, attr_set);
		pjDone.waitForDone();
	}

	/**
	 * Sends a file's bytes unchanged to a fixed printer name, using the same steps as print. The
	 * input stream is closed only after the wait returns.
	 */
	public static void main(String[] args) throws NotFoundException, PrintException, FileNotFoundException, IOException
	{
		PrintService p = getPrinterService("DATAMAXIP");
		File f = new File("C:/DATAMAX/DPO059U1505290_1.txt");
		byte[] buf = new byte[8 * 1024];
		InputStream is = new FileInputStream(f);
		Doc doc = new SimpleDoc(is, javax.print.DocFlavor.INPUT_STREAM.AUTOSENSE, null);
		DocPrintJob job = p.createPrintJob();
		PrintJobWatcher pjDone = new PrintJobWatcher(job);
		PrintRequestAttributeSet attr_set = new HashPrintRequestAttributeSet();
		job.print(doc, attr_set);
		pjDone.waitForDone();
		is.close();
	}
}
