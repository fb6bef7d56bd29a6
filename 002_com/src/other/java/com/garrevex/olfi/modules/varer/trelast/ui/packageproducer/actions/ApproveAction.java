/*
 * Swing action that commits all package lines added in the producer form and then resets the form.
 * It checks that a storage and location are chosen and saves production through the view. It then
 * looks up each resulting package, builds a production report, archives it with a relation to
 * every stock movement, and shows it. Next it moves each package to the chosen storage and
 * location, optionally prints package labels, and clears the form. A failed report or a failed
 * move shows an error box but does not stop the later steps.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packageproducer.actions;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.report.BlankettDispatcher;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.report.packagelabel.PackageLabelXmlBuilder;
import com.garrevex.olfi.modules.varer.trelast.ui.packagecreator.PackageCreatorDialog;
import com.garrevex.olfi.modules.varer.trelast.ui.packageproducer.PackageProducerForm;
import com.garrevex.olfi.modules.varer.trelast.ui.packageproducer.PackageProduct;
import com.garrevex.olfi.modules.varer.trelast.ui.packagetransfer.PackageTransferLogObject;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastCmsUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastPackageUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

import net.sf.jasperreports.engine.JasperPrint;

public class ApproveAction extends AbstractAction
{

	/**
	 * Form that supplies the storage, location and added lines, and whose list and grid this
	 * action resets.
	 */
	private PackageProducerForm view;

	public ApproveAction(PackageProducerForm view)
	{

		this.view = view;
		putValue(Action.NAME, "Godkjenn");
		putValue(Action.SHORT_DESCRIPTION, "Godkjenn alle linjer i grid");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/box_ok.png"));

		// The platform menu shortcut mask makes this Ctrl+G on Windows and Linux and Cmd+G on
		// macOS.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_G, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		putValue(MNEMONIC_KEY, KeyEvent.VK_G);

	}

	public void actionPerformed(ActionEvent e)
	{

		int storageId = view.getStorageId();
		int locationId = view.getLocationId();

		// Values below 1 count as not chosen, and the method returns before anything is saved.
		if (storageId < 1 || locationId < 1)
		{

			MessageBox.showMessageBox(view, "Lager og lokasjon", "Du må velge et gyldig lager og en gyldig lokasjon");
			return;
		}

		List<PackageData> pakker = null;

		// Production is saved first, and the stock movements it returns are linked to the archived
		// report further down.
		List<varebevegelseObject> varebevegelser = view.lagreProduksjon(view.getAddedElements().toArray(new PackageProduct[view.getAddedElements().size()]));
		pakker = new ArrayList<PackageData>();

		// Packages for which getPackage returns null are skipped, so three added lines with one
		// unknown package give two entries in pakker.
		for (PackageProduct object : view.getAddedElements().toArray(new PackageProduct[view.getAddedElements().size()]))
		{
			String vareid = object.getMerchandiseIdTo();
			String pakkenr = object.getPackageNumber();
			PackageData d = TrelastPackageUtil.getPackage(pakkenr, vareid);
			if (d != null)
			{
				pakker.add(d);
			} 
		}
		// An exception anywhere in building, archiving or relating the report is only shown, and
		// the package moves below still run.
		try
		{
			JasperPrint packageProductionReport = TrelastUtil.getpackageProductionReport(pakker);
			rep_nodeObject archiveTrelastImportReport = TrelastCmsUtil.archiveTrelastProduksjon(packageProductionReport);
			for (varebevegelseObject packageData : varebevegelser)
			{
				// Each saved stock movement gets a relation to the single archived report node.
				CmsDbTools.insertRelation(archiveTrelastImportReport, packageData);
			}
			reportUtil.visRapportTilSkjerm(packageProductionReport, "Trelast produksjon av pakker");

		} catch (Exception ex)
		{
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", ex.getMessage(), ex);
		} 

		// Each package is moved in its own call under the current user's seller id, so one failed
		// move shows its own error and the rest are still moved.
		for (PackageData d : pakker)
		{
			List<PackageTransferLogObject> transfer;
			transfer = new ArrayList<PackageTransferLogObject>();
			transfer.add(new PackageTransferLogObject(d.getPakkeNr(), storageId, locationId, (Workbench.getUser().getSelgerid())));
			try
			{
				TrelastUtil.movePackage(transfer.toArray(new PackageTransferLogObject[transfer.size()]));
			} catch (Exception ex)
			{
				MessageBox.createErrorMessageBox("Feil - Flytt pakke", "Kunne ikke flytte pakke grunnet feil: " + ex.getMessage(), ex).showDialog();
			} 
		}

		// Labels are built and printed only if the user answers yes.
		if (QuestionDialogHelper.showQuestionMessageBox("Skriv ut pakkeetikket?", "Ønsker du å skrive ut pakke-etikett?"))
		{
			try
			{
				String createPackageLabelXML = PackageLabelXmlBuilder.createPackageLabelXML(pakker);
				System.out.println(createPackageLabelXML);
				ReportQueryObject rqo = new ReportQueryObject();
				rqo.setXml(true);

				BlankettDispatcher b = new BlankettDispatcher();
				// The dispatcher looks up the template, copy count and printer for the package
				// label form; getBlankett, getAntall and getPrinter read what this call found.
				b.getBlankettId(reportUtil.trelast_pakkeetikett, 0, null);
				String reportid = b.getBlankett();
				rqo.setTemplatename(reportid);
				// XPath selecting the WoodworkData elements of the generated label XML.
				rqo.setXmlPath("/PackageLabel/List/PackageLabelMerchandise/WoodworkDataList/WoodworkData");
				rqo.setXmldocument(XMLUtils.parseXMLToDOM(new StringReader(createPackageLabelXML)));

				JasperPrint p = ReportView.CompileReport(rqo);
				// One print call per copy, so a copy count of 0 prints nothing.
				for (int i = 0; i < b.getAntall(); i++)
				{
					reportUtil.printReportToPrinter(p, reportUtil.trelast_pakkeetikett, b.getPrinter());
				} 
			} catch (Exception ex)
			{
				ex.printStackTrace();
				Logger.getLogger(PackageCreatorDialog.class.getName()).log(Level.SEVERE, null, ex);
			} 
		} 

		// This reset runs on every path past the storage check, even after a report or move
		// failure.
		view.getAddedElements().clear();
		view.getGrid().refresh();
		view.getGrid().formatGrid();
		view.getGrid().t.formatString = "produktNr,pakkeNr,lopeMeter,Antall,Dato";

	}

	/**
	 * Always enabled, whatever the form's state.
	 */
	@Override
	public boolean isEnabled()
	{

		return true;
	}

}
