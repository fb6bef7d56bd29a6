/*
 * Drives a dialog for picking timber packages for one order line. The user types a package number,
 * and the OK action tries to move it into the selected side of a dual list held by
 * PackageChooserDataDualListController. If the number is not already available, database checks
 * run in a fixed order: used on another line, exists, unusable, reserved, deleted, wrong item,
 * stock record, wrong warehouse. Each check can stop with a message or, after a yes answer, repair
 * the package before it is loaded and selected. Selection changes on the dual list model update
 * the read-only ordered, delivered and difference fields.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagepicker;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.list.DualList;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.db.jData;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageInformationComponent;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastCmsUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastPackageUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.sf.jasperreports.engine.JasperPrint;

/**
 * Listens to the dual list model's selection so the totals follow each pick or removal.
 */
public class PackageChooserController implements ListSelectionListener
{
	private final PackageChooserLayout									layout				= new PackageChooserLayout();

	private final JTextField											packageNumber		= new JTextField();

	@SuppressWarnings("rawtypes")
	private final DualList												packageDualList		= new DualList();

	private final PackageInformationComponent							packageDataViewer	= new PackageInformationComponent();

	/**
	 * Models behind the three read-only total fields: ordered holds the line quantity, delivered
	 * the count of selected packages, and diff delivered minus ordered.
	 */
	private final ValueHolder											orderedModel		= new ValueHolder(BigDecimal.ZERO);
	private final ValueHolder											deliveredModel		= new ValueHolder(BigDecimal.ZERO);
	private final ValueHolder											diffModel			= new ValueHolder(BigDecimal.ZERO);

	private final JTextField											totalOrdered		= CustomComponentFactory.createBigDecimalField(orderedModel);
	private final JTextField											totalDelivered		= CustomComponentFactory.createBigDecimalField(deliveredModel);
	private final JTextField											totalDifference		= CustomComponentFactory.createBigDecimalField(diffModel);

	/**
	 * Adds the typed package; an empty field does nothing, so an auto-submit with no text is
	 * ignored.
	 */
	private final JButton												ok					= new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/add.png"))
																							{
																								@Override
																								public void actionPerformed(ActionEvent e)
																								{
																									if (packageNumber.getText() != null && packageNumber.getText().length() != 0)
																										movePackageRight();
																								}
																							});

	private final PackageChooserDataDualListController	listController;

	private final linjeObject						line;

	/**
	 * Package numbers already taken by other lines of the same order, compared case-insensitively
	 * both here and in the list controller.
	 */
	private final List<String>							usedPackageNumbers;

	/**
	 * When true, the OK button clicks itself as soon as it gains focus, so moving focus from the
	 * number field to the button submits the entry.
	 */
	private boolean										autoSubmit			= true;

	@SuppressWarnings("unchecked")
	PackageChooserController(linjeObject line, List<trelast_pakkeObject> selectedPackages, List<String> usedPackageNumbers)
	{
		this.line = line;
		this.usedPackageNumbers = usedPackageNumbers;
		// The list controller must exist before initComponents, because updatePickedCount reads
		// its selection.
		this.listController = new PackageChooserDataDualListController(packageDualList, packageDataViewer, line, selectedPackages, usedPackageNumbers);
		orderedModel.setValue(line.getAntall());
		initComponents();

		JideSwingUtilities.setOpaqueRecursively(packageDualList, false);
		JideSwingUtilities.setOpaqueRecursively(packageDataViewer, false);
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
	}

	private void initComponents()
	{
		UiUtils.selectAllText(new Component[] { packageNumber });
		UiUtils.enterNextFocus(packageNumber);
		UiUtils.enterPressesWhenFocused(ok);

		// Registers on the model that is current now; when the list controller later replaces its
		// model, the listener has to be added again, as movePackageRight does.
		packageDualList.getModel().addListSelectionListener(this);
		totalOrdered.setEditable(false);
		totalDelivered.setEditable(false);
		totalDifference.setEditable(false);
		totalOrdered.setFocusable(false);
		totalDelivered.setFocusable(false);
		totalDifference.setFocusable(false);

		orderedModel.setValue(line.getAntall());
		updatePickedCount();

		ok.addFocusListener(new FocusListener()
		{
			@Override
			public void focusLost(FocusEvent e)
			{
			}

			@Override
			public void focusGained(FocusEvent e)
			{
				if (autoSubmit)
				{
					ok.doClick();
				}
			}
		});
	}

	/**
	 * Handles one typed package number. Success paths clear the field, and every exit, including
	 * early returns and exceptions, runs the finally block that returns focus to the field and
	 * re-enables the button.
	 */
	void movePackageRight()
	{
		String packageNr = packageNumber.getText();
		// The button is disabled and made unfocusable while checks and dialogs run, so focus
		// passing over it cannot fire focusGained and submit the same number again.
		ok.setEnabled(false);
		ok.setFocusable(false);
		packageNumber.requestFocusInWindow();
		try
		{
			// Fast path for a number already in the available list. A false result means either
			// the number is not listed or the ordered quantity is already reached, and in both
			// cases the checks below run.
			if (listController.movePackageNumberRight(packageNumber.getText()))
			{
				packageNumber.setText("");
				return;
			}
			
			// Sjekk om pakken allerede er brukt på en annen linje i samme ordre
			for (String s : usedPackageNumbers)
			{
				if (s.equalsIgnoreCase(packageNr))
				{
					MessageBox.createErrorMessageBox("Reservert tidligere", "Pakken er reservert på en annen linje i samme ordre!").showDialog();
					return;
				}
			}
			
			if (!isPackageExist(packageNr))
			{
				SimpleAlert.showAlert("Ugyldig pakkenummer", packageNumber);
				packageNumber.setText("");
				packageNumber.requestFocus();
				return;
			}

			if (isPackageParked(packageNr))
			{
				// Pakken er ukurant og må behandles i behandle ukurantpakker før den kan brukes
				MessageBox.createErrorMessageBox("Ukurant pakke", "Pakken er ukurant og må håndteres i behandlingsbilde manuelt!").showDialog();
				return;
			}

			// isPackageReserved returns a header id, -1 when nothing is found, or 0 from a
			// trelast_pakke row with STATHODEID 0; only positive ids stop the flow.
			int packageReserved = isPackageReserved(packageNr);
			if (packageReserved > 0)
			{
				// Pakken er reservert, vis hva den er reservert på
				jData sql = new jData();
				try
				{
					sql.query("select ordrenr, fakturanr, navn from hode where hodeid = " + packageReserved);
					String ordernr = "0";
					String name = "Ukjent";
					String type = "ordre";
					// The id is first looked up as a hode row, where a non-empty fakturanr
					// switches the text from order to invoice; if no hode row matches, it is
					// looked up in stathode and shown as an invoice.
					if (sql.gotoFirst())
					{
						ordernr = sql.getPropertyString("ordrenr");
						name = sql.getPropertyString("navn");
						
						String propertyString = sql.getPropertyString("fakturanr");
						if (propertyString != null && !propertyString.isEmpty())
						{
							ordernr = propertyString;
							type = "faktura";
						}
					}
					else
					{
						sql.query("select fakturanr, navn from stathode where stathodeid = " + packageReserved);
						if (sql.gotoFirst())
						{
							ordernr = sql.getPropertyString("fakturanr");
							name = sql.getPropertyString("navn");
							type = "faktura";
						}
					}
					MessageBox.createErrorMessageBox("Pakke i bruk", "Pakken er i bruk i " + type + " " + ordernr + " - " + name).showDialog();
				}
				finally
				{
					sql.close();
				}
				return;
			}

			// A non-null reason means the package is deleted; after a yes and a successful
			// undelete the flow goes on with the remaining checks instead of returning.
			String packageDeleted = isPackageDeleted(packageNr);
			if (packageDeleted != null)
			{
				// Pakken er slettet, spør om oppheving av sletting
				if (!QuestionDialogHelper.showQuestionMessageBox("Slettet pakke", "Pakken er slettet, ønsker du å oppheve slettingen?"))
				{
					return;
				}
				else
				{
					// Opphev slettingen av pakken og fortsett
					if (!undeletePackage(packageNr))
					{
						MessageBox.createErrorMessageBox("Reservert pakke", "Kunne ikke oppheve sletting!").showDialog();
						return;
					}
				}
			}

			String packageWrongMerchandise = isPackageWrongMerchandise(packageNr, line.getVareid());
			if (packageWrongMerchandise != null)
			{
				// Pakken er av feil vare, spør brukeren om hvorvidt pakken skal pakkeproduseres
				if (!QuestionDialogHelper.showQuestionMessageBox("Feil vare", "Denne pakken er av varetype '" + packageWrongMerchandise + "'. Ønsker du å kjøre en pakkeproduksjon slik at den blir av typen '" + line.getVareid() + "'"))
				{
					return;
				}
				else
				{
					// Runs the package production as a task in a progress dialog, then reads the
					// stock movements it produced from the task.
					ZProgressDialog createProgressBar = MessageBox.createProgressBar("Pakkeproduksjon");
					TrelastUtil.ProgressRunnableImpl produksjonAvPakke = TrelastUtil.produksjonAvPakke(packageNr, packageWrongMerchandise, line.getVareid(), createProgressBar);
					createProgressBar.addTask(produksjonAvPakke);
					createProgressBar.showDialog();
					
					List<varebevegelseObject> varebevegelse = produksjonAvPakke.getVarebevegelse();
					List<PackageData> pakker = new ArrayList<>();
					// The report is built from the package as now stored under the line's item id,
					// or from an empty list if it is not found; each stock movement is then linked
					// to the archived report.
					PackageData d = TrelastPackageUtil.getPackage(packageNr, line.getVareid());
					if(d!=null){
						pakker.add(d);
					}
					try {
						JasperPrint packageProductionReport = TrelastUtil.getpackageProductionReport(pakker);
						rep_nodeObject archiveTrelastImportReport = TrelastCmsUtil.archiveTrelastProduksjon(packageProductionReport);
						for (varebevegelseObject packageData : varebevegelse) {
							CmsDbTools.insertRelation(archiveTrelastImportReport, packageData);
							}							
					} catch (Exception ex) {
					}
 
				}
			}
			
			// An exception while checking the stock record is printed, and the flow continues as
			// if the record existed.
			try {
				if (!isPackageInFifo(packageNr))
				{
					MessageBox.createErrorMessageBox("Varefifo", "Finner ingen varefiforecord for pakkenummer: " + packageNr).showDialog();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Sjekk at pakken er på riktig lager
			int packageWrongStorage = isPackageWrongStorage(packageNr);
			// A result of -1 means there is no stock row for this item and package, and it is
			// shown in the prompt as the warehouse.
			if (packageWrongStorage == -1 || packageWrongStorage != line.getLagerid())
			{
				if (!QuestionDialogHelper.showQuestionMessageBox("Feil lager", "Denne pakken er registrert på lager '" + packageWrongStorage + "'. Ønsker du å overføre den til lager '" + line.getLagerid() + "'?"))
				{
					return;
				}
				else
				{
					// Overfør pakken til riktig lager
					try
					{
						// A failed move is reported but does not stop the flow; the package is
						// still looked up and added below.
						TrelastUtil.movePackage(packageNr, line.getLagerid(), line.getLokasjonid(), Workbench.getUser().getSelgerid());
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
						MessageBox.createErrorMessageBox("Flytting av pakker", "Det oppstod en feil under flytting av pakke.\n\nFeilmeldingen er:\n" + ex.getMessage(), ex).showDialog();
					}
				}
			}

			trelast_pakkeObject pakke = TrelastUtil.getPakke(packageNr, line.getVareid());
			if (pakke != null)
			{
				// Adding a new package rebuilds the controller's model, so the selection listener
				// is registered again to keep the totals updating.
				listController.addPackageToAvailablePackage(pakke);
				packageDualList.getModel().addListSelectionListener(this);
				// This can still fail when the ordered quantity is already selected, and then the
				// generic alert below is shown.
				if (listController.movePackageNumberRight(packageNr))
				{
					packageNumber.setText("");
					return;
				}
			}

			SimpleAlert.showAlert("Kunne ikke bruke pakke", packageNumber);
		}
		finally
		{
			packageNumber.requestFocusInWindow();
			// Focus and button state are restored again after pending events, so anything queued
			// by the dialogs runs before the button can regain focus and auto-submit.
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					packageNumber.requestFocusInWindow();
					ok.setEnabled(true);
					ok.setFocusable(true);
				}
			});
		}
	}

	/**
	 * True when trelast_pakke has a row with exactly this number.
	 */
	private boolean isPackageExist(String packageNumber)
	{
		jData sql = new jData();
		try
		{
			sql.query("select pakkenr from trelast_pakke where pakkenr = '" + sqlText(packageNumber) + "'");
			return sql.gotoFirst();
		}
		finally
		{
			sql.close();
		}
	}

	/**
	 * Returns the deletion reason from TrelastUtil; movePackageRight treats null as not deleted.
	 */
	public static String isPackageDeleted(String packageNumber)
	{
		return TrelastUtil.getPackageDeletionReason(packageNumber);
	}

	/**
	 * True when varefifo has a row for this number with PACKAGE_ENHETID 'PAK'; the quantity is
	 * only printed to standard output.
	 */
	public static boolean isPackageInFifo(String packageNumber) 
	{		
		jData sql = new jData();
        try {
        	System.out.println("packageNumber:"+packageNumber);
        	sql.query("select ANTALL from varefifo where PACKAGE_ENHETID='PAK' and SERIENRID='" + sqlText(packageNumber) + "'");
        	boolean finnes = sql.gotoFirst();
			if(finnes){
				System.out.println("Pakkenr : " + packageNumber + " finnes med antall : " + sql.getPropertyNotNull("ANTALL"));
			}
        	
            return finnes;
        } finally {
            sql.close();
        }
    }

	/**
	 * Matches only rows with ukurant = 1 and passiv = 0.
	 */
	private boolean isPackageParked(String packageNumber)
	{
		jData sql = new jData();
		try
		{
			sql.query("select pakkenr from trelast_pakke where PAKKENR = '" + sqlText(packageNumber) + "' and ukurant = 1 and passiv = 0");
			return sql.gotoFirst();
		}
		finally
		{
			sql.close();
		}
	}

	/**
	 * Returns the package's stored vareid only when it differs from the expected one and ukurant,
	 * passiv, SPLITTET, PRODUSERT_TIL and STATHODEID are all 0. Otherwise it returns null, which
	 * also covers a row with any of those set.
	 */
	private String isPackageWrongMerchandise(String packageNumber, String correctMerchandise)
	{
		jData sql = new jData();
		try
		{
			sql.query("select vareid from trelast_pakke where PAKKENR = '" + sqlText(packageNumber) + "' and vareid <> '" + sqlText(correctMerchandise) + "' and ukurant = 0 and passiv = 0 and SPLITTET=0 and PRODUSERT_TIL=0 and STATHODEID=0");
			if (!sql.gotoFirst())
				return null;
			return sql.getPropertyString("vareid");
		}
		finally
		{
			sql.close();
		}
	}

	/**
	 * Checks three sources in order and returns the first hit: a varefifo row for this item and
	 * package with linjeid not 0, then a linje row carrying the package number, then the package's
	 * own STATHODEID. Example: a package with neither link but STATHODEID 0 returns 0, which the
	 * caller does not treat as reserved.
	 */
	private int isPackageReserved(String text)
	{
		jData sql = new jData();
		try
		{
			sql.query("select hodeid from varefifo where vareid = '" + sqlText(line.getVareid()) + "' and serienrid = '" + sqlText(text) + "' and linjeid <> 0 limit 1");
			if (sql.gotoFirst())
			{
				// Pakken er reservert, returner årsak
				return sql.getPropertyint("hodeid");
			}

			// Sjekk ordre
			sql.query("select hodeid from linje where pakkenr = '" + sqlText(text) + "'");
			if (sql.gotoFirst())
			{
				// Pakken er reservert, returner årsak
				return sql.getPropertyint("hodeid");
			}
			
			// Sjekk fakturalinjer
			sql.query("select STATHODEID from trelast_pakke where pakkenr = '" + sqlText(text) + "'");
			if (sql.gotoFirst())
			{
				// Pakken er reservert, returner årsak
				return sql.getPropertyint("STATHODEID");
			}

			return -1;
		}
		finally
		{
			sql.close();
		}
	}

	/**
	 * Returns the lagerid of the first varefifo row for the line's item and this package, or -1
	 * when there is none.
	 */
	private int isPackageWrongStorage(String text)
	{
		jData sql = new jData();
		try
		{
			sql.query("select lagerid from varefifo where vareid = '" + sqlText(line.getVareid()) + "' and serienrid = '" + sqlText(text) + "' limit 1");
			if (!sql.gotoFirst())
			{
				return -1;
			}
			int propertyint = sql.getPropertyint("lagerid");
			return propertyint;
		}
		finally
		{
			sql.close();
		}
	}

	/**
	 * Escapes text for a single-quoted SQL literal by doubling backslashes and single quotes, so
	 * O'K becomes O''K; null becomes the text null through String.valueOf.
	 */
	private static String sqlText(String value)
	{
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Restores the deleted package into the line's warehouse and location; returns false only when
	 * no deleted or invalid package with that number is found.
	 */
	private boolean undeletePackage(String packageNr)
	{
		trelast_pakkeObject deletedOrInvalidPackage = TrelastUtil.getDeletedOrInvalidPackage(packageNr,null);
		if (deletedOrInvalidPackage != null)
		{
			List<trelast_pakkeObject> asList = Arrays.asList(deletedOrInvalidPackage);
			TrelastUtil.undeletePackages(asList, line.getLagerid(), line.getLokasjonid(), null);
			return true;
		}
		return false;
	}

	/**
	 * Delivered is the number of selected packages, not a sum of meters. Example: ordered 5 with 3
	 * packages selected gives delivered 3 and difference -2.
	 */
	private void updatePickedCount()
	{
		BigDecimal numberOfMetersChosen = new BigDecimal(listController.getSelectedPackages().size());
		deliveredModel.setValue(numberOfMetersChosen);
		BigDecimal ordered = (BigDecimal) orderedModel.getValue();
		BigDecimal difference = numberOfMetersChosen.subtract(ordered);
		diffModel.setValue(difference);
	}

	public PackageChooserDataDualListController getListController()
	{
		return listController;
	}

	public PackageChooserLayout getLayout()
	{
		return layout;
	}

	@Override
	public void valueChanged(ListSelectionEvent e)
	{
		updatePickedCount();
	}

	public void setAutoSubmit(boolean autoSubmit)
	{
		this.autoSubmit = autoSubmit;
	}

	public boolean isAutoSubmit()
	{
		return autoSubmit;
	}

}
