/*
 * Runs a full two-way sync and shows its outcome. fullDataUpdate loads the active cases into the
 * cache and pushes each one through CrenoCommunicator. It then pulls files until the service has
 * none left, storing each one as raw XML before it is unmarshalled and processed into the shared
 * report. Errors in the pull phase are shown as dialogs and the partly filled report is still
 * returned. That report can then go to handleReport, which saves and shows it only when it has
 * content.
 */
package com.garrevex.creno.utils;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.Base64;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.creno.CrenoConstants;
import com.garrevex.creno.communication.CrenoCommunicator;
import com.garrevex.creno.communication.DownloadReply;
import com.garrevex.creno.data.CrenoCase;
import com.garrevex.creno.data.CrenoXMLFile;
import com.garrevex.creno.data.cache.CaseCache;
import com.garrevex.creno.data.report.CrenoCaseReport;
import com.garrevex.creno.dataprocessor.CrenoFileProcessor;
import com.garrevex.creno.exceptions.InvalidCreditorException;
import com.garrevex.creno.exceptions.MultipleCreditorException;
import com.garrevex.creno.storage.CrenoStorage;
import com.garrevex.gui.utilities.MessageBox;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.JAXBException;

import no.creno.ns.File;

public class CrenoUpdateUtil
{

	public static void handleReport(CrenoCaseReport report)
	{
		// An empty report is neither stored nor shown.
		if (report.hasContent())
		{
			CrenoStorage.instance.saveCrenoUpdateReport(report);
			MessageBox.createPrintBox("Oppdaterings rapport", DateUtil.formatDateTime(new Date()), report.getReport())
					.showDialog();
		}
	}

	public static CrenoCaseReport fullDataUpdate()
	{
		CrenoCaseReport report = new CrenoCaseReport();

		//Load the active cases
		CaseCache.ACTIVE_CASE_CACHE.loadCases(report);

		// Iterates a copy, so changes to the cache's own list during the transfers do not affect
		// this loop.
		List<CrenoCase> cases = new ArrayList<>(CaseCache.ACTIVE_CASE_CACHE.getCaseList().size());
		cases.addAll(CaseCache.ACTIVE_CASE_CACHE.getCaseList());

		//Insert or update the active cases at CRENO
		for (CrenoCase cCase : cases)
		{
			CrenoCommunicator.transferCaseData(cCase, report);
		}

		// Only the pull phase's checked exceptions become dialogs here, and any one of them stops
		// the remaining downloads.
		try
		{
			//Load all the changes to the cases
			updateDataFromCreno(report);
		}
		catch (IOException ex)
		{
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kobling ble brutt",
					"Tilkobling til Creno ble brutt. Prøv igjen senere", ex).showDialog();
		}
		catch (JAXBException ex)
		{
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kritisk feil", "En xml feil ble sent fra CRENO!",
					ex).showDialog();
		}
		catch (MultipleCreditorException ex)
		{
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kritisk feil", "Creno har returnert data for flere enn et selskap til deg. Dette skal ikke skje, mulig feil i oppsett på kunde opplysninger hos Creno!",
					ex).showDialog();
		}
		catch (InvalidCreditorException ex)
		{
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kritisk feil", "Du har mottatt data til et ukjent selskap! Mulig feil i oppsett på kunde opplysninger hos Creno",
					ex).showDialog();
		}

		return report;
	}

	private static int updateDataFromCreno(CrenoCaseReport report) throws IOException, JAXBException,
			MultipleCreditorException, InvalidCreditorException
	{

		int filesRead = 0;
		// In developer mode the user must confirm; declining returns 0 without downloading
		// anything.
		if (Workbench.isDeveloperMode() && !MessageBox.showQuestionMessageBox("Developer mode", "OBS du er i developer mode, ønsker du og oppdatere data fra creno? (dette kan ødlegge grunnlaget dersom det er en reell klient"))
		{
			return 0;
		}
		// Fetches one file per request; a reply whose XML is null means there are no more files
		// and ends the loop.
		while (true)
		{
			DownloadReply reply = CrenoCommunicator.getCrenoFile();
			if (reply.getFileXML() == null)
			{
				return filesRead;
			}

			//Convert from base64 -> text
			byte xmlByteSource[] = Base64.decode(reply.getFileXML());

			// The decoded text is stored before it is parsed, so a file that later fails to
			// unmarshal or process has already been kept.
			CrenoXMLFile xmlSource = CrenoStorage.instance.saveCrenoFileXML(new String(xmlByteSource, CrenoConstants.CRENO_CHARSET));

			//Convert from text to creno file
			File crenoFile = CrenoUtil.unmarshalFile(xmlByteSource);

			//Process the data from the file
			CrenoFileProcessor.processCrenoFile(new Pair<>(crenoFile, xmlSource), report);
		}
	}
}
