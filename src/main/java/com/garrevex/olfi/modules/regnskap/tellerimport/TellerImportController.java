/*
 * Drives the Teller import dialog. It takes a TellerImportView, finds its named text fields and
 * buttons, and builds id/name combo tables from the customer, art and account tables. It swaps
 * those tables in for the view's placeholders, then wraps the view in a StandardDialog with an
 * import button, a format chooser and an abort button. showImportDialog restores the last
 * selections from the property store, shows the dialog and writes the selections back. The import
 * button checks the company id and the file, then passes the values to one of three importer
 * actions, chosen by format.
 */
package com.garrevex.olfi.modules.regnskap.tellerimport;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.bilagsartObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.db.DBService;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.actions.AbstractHelpAction;
import com.garrevex.gui.actions.AbstractImportAction;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.adapters.NumbersInputAdapter;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.components.remembering.RememberingComboBox;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.regnskap.idnametable.AccountRow;
import com.garrevex.olfi.modules.regnskap.idnametable.ArtRow;
import com.garrevex.olfi.modules.regnskap.idnametable.CustomerRow;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class TellerImportController
{
	/**
	 * Each name must match the name of a component in TellerImportView, since components are
	 * looked up and replaced by name.
	 */
	private static final String componentNamePath = "path";
	private static final String componentNameBrowse = "browse";
	private static final String componentNameStandardCustomer = "standardCustomer";
	private static final String componentNameArt = "art";
	private static final String componentNameMainAccount = "mainAccount";
	private static final String componentNameAccountForFee = "accountForFee";
	private static final String componentNameTellerCompanyId = "tellerCompanyId";
	private static final String componentNameHelpForTellerCompanyId = "helpForCompanyId";

	private final StandardDialog dialog;
	private final RememberingComboBox format;
	private final TellerImportView view;

	private JTextField path;
	private JButton browse;
	private IdNameComboTable customer;
	private IdNameComboTable art;
	private IdNameComboTable mainAccount;
	private IdNameComboTable accountForFee;
	private JTextField companyId;
	private JButton helpForCompanyId;

	public TellerImportController(TellerImportView view)
	{
		dialog = new StandardDialog("Import av Teller XML format", null, GarrevexIcons.getIcon("images/32/cashier.png"));
		// Created with the id tellerNewFormat2016 and three options whose order matters: the
		// import button maps index 0 to ImportTellerFileNew, 1 to ImportTellerFileNew2016 and any
		// other index to ImportTellerFile.
		format = new RememberingComboBox("tellerNewFormat2016", new Object[]
		{ "Week Settlement (2015)", "Settlement (2016)", "Gammelt format" });

		this.view = view;

		// Order matters: getFields must run before initListenersAndActions, which uses path,
		// browse, companyId and helpForCompanyId. initFields must run before replaceFields, which
		// inserts the tables it creates. initDialog then places the finished view.
		getFields();
		initFields();
		replaceFields();
		initListenersAndActions();
		initDialog();
	}

	public void showImportDialog()
	{
		// Selections are restored before showing and stored after showDialogInCenter returns, so
		// the next dialog opens with them.
		loadValues();
		dialog.showDialogInCenter();
		saveValues();
	}

	private void getFields()
	{
		// The casts assume that the view's component of each name has the given Swing type.
		path = (JTextField) GroupUtil.getComponentByName(view, componentNamePath);
		browse = (JButton) GroupUtil.getComponentByName(view, componentNameBrowse);
		companyId = (JTextField) GroupUtil.getComponentByName(view, componentNameTellerCompanyId);
		helpForCompanyId = (JButton) GroupUtil.getComponentByName(view, componentNameHelpForTellerCompanyId);
	}

	private void initFields()
	{
		customer = new IdNameComboTable(CustomerRow.getAllRowsWithOnlyIdName());
		art = new IdNameComboTable(ArtRow.getRows(getAllArts()));

		ArrayList<kontoObject> accounts = getAllAccounts();
		// Both account tables are built from the one list loaded from the database, so they offer
		// the same accounts.
		mainAccount = new IdNameComboTable(AccountRow.getRows(accounts, 0));
		accountForFee = new IdNameComboTable(AccountRow.getRows(accounts, 0));
	}

	private void replaceFields()
	{
		GroupUtil.replaceComponent(view, componentNameStandardCustomer, customer);
		GroupUtil.replaceComponent(view, componentNameArt, art);
		GroupUtil.replaceComponent(view, componentNameMainAccount, mainAccount);
		GroupUtil.replaceComponent(view, componentNameAccountForFee, accountForFee);
	}

	private void initListenersAndActions()
	{
		NumbersInputAdapter onlyNumbersAdapter = new NumbersInputAdapter(companyId, false, false, false, false, null);
		companyId.addKeyListener(onlyNumbersAdapter);

		FileChooserAction action = new FileChooserAction("TellerImportController2", path);
		action.setSelectionMode(JFileChooser.FILES_ONLY);
		action.setSaveDialog(false);
		action.getJFileChooser().setFileFilter(new FileFilter()
		{
			@Override
			public boolean accept(File f)
			{
				// Accepts files ending in xml in any letter case, e.g. Report.XML, and all
				// directories, so the chooser can still browse folders.
				return FileUtil.getFileExtension(f).toLowerCase().equals("xml") || f.isDirectory();
			}

			@Override
			public String getDescription()
			{
				return "XML filer";
			}
		});
		browse.setAction(action);

		helpForCompanyId.setAction(new AbstractHelpAction()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				SimpleAlert.showAlert("Selskapsid for ditt selskap i teller sine registre", companyId);
			}
		});
	}

	private void loadValues()
	{
		// Each combo table gets its stored id through selectValue, or its first row when nothing
		// is stored yet; all values live under the TellerImportController section.
		String value = ConfigManager.getPropertyStore().getValue(false, false, "customer", "TellerImportController");
		if (value != null)
		{
			customer.selectValue(value);
		}
		else
		{
			customer.setSelectedIndex(0);
		}

		value = ConfigManager.getPropertyStore().getValue(false, false, "art", "TellerImportController");
		if (value != null)
		{
			art.selectValue(value);
		}
		else
		{
			art.setSelectedIndex(0);
		}

		value = ConfigManager.getPropertyStore().getValue(false, false, "mainAccount", "TellerImportController");
		if (value != null)
		{
			mainAccount.selectValue(value);
		}
		else
		{
			mainAccount.setSelectedIndex(0);
		}

		value = ConfigManager.getPropertyStore().getValue(false, false, "accountForFee", "TellerImportController");
		if (value != null)
		{
			accountForFee.selectValue(value);
		}
		else
		{
			accountForFee.setSelectedIndex(0);
		}

		// The company id defaults to an empty text, which the import button rejects until a number
		// is entered.
		value = ConfigManager.getPropertyStore().getValueNotNull(false, false, "companyId", "TellerImportController", "");
		companyId.setText(value);
	}

	private static ArrayList<bilagsartObject> getAllArts()
	{
		// 50 is only an initial capacity; every art row returned by getAll is copied in.
		ArrayList<bilagsartObject> arts = new ArrayList<>(50);

		DBService<bilagsartObject> db = new DBService<>(bilagsartObject.class);
		ModelList list = db.getAll(false, 0);

		for (Object o : list.getLinjer())
		{
			arts.add((bilagsartObject) o);
		}
		return arts;
	}

	private static ArrayList<kontoObject> getAllAccounts()
	{
		DBService<kontoObject> db = new DBService<>(kontoObject.class);
		ModelList m = db.getAll();

		// Rows are read by index from 0 up to getAntLinjer, so the list holds that many accounts
		// in the ModelList's order.
		int accountCount = m.getAntLinjer();
		ArrayList<kontoObject> accountObjects = new ArrayList<>(accountCount);

		for (int i = 0; i < accountCount; i++)
		{
			accountObjects.add((kontoObject) m.getLinje(i));
		}

		return accountObjects;
	}

	private void saveValues()
	{
		// Ids are stored as the row id strings, matching what loadValues passes to selectValue;
		// the company id text is stored exactly as typed, even when it is not numeric.
		String customerId = ((IdNameRow) customer.getSelectedItem()).getId();
		ConfigManager.getPropertyStore().putValue(false, false, "customer", customerId, "TellerImportController");

		String artId = ((IdNameRow) art.getSelectedItem()).getId();
		ConfigManager.getPropertyStore().putValue(false, false, "art", artId, "TellerImportController");

		String mainAccountId = ((IdNameRow) mainAccount.getSelectedItem()).getId();
		ConfigManager.getPropertyStore().putValue(false, false, "mainAccount", mainAccountId, "TellerImportController");

		String feeAccountId = ((IdNameRow) accountForFee.getSelectedItem()).getId();
		ConfigManager.getPropertyStore().putValue(false, false, "accountForFee", feeAccountId, "TellerImportController");

		ConfigManager.getPropertyStore().putValue(false, false, "companyId", companyId.getText(), "TellerImportController");
	}

	private void initDialog()
	{
		dialog.addAffirmativeButton(new AbstractImportAction()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// These ids are parsed from the selected rows before the company id is checked, so
				// a row whose id is not an integer throws here.
				int artId = Integer.parseInt(((IdNameRow) art.getSelectedItem()).getId());
				int mainAccountId = Integer.parseInt(((IdNameRow) mainAccount.getSelectedItem()).getId());
				int feeAccountId = Integer.parseInt(((IdNameRow) accountForFee.getSelectedItem()).getId());
				int customerId = Integer.parseInt(((IdNameRow) customer.getSelectedItem()).getId());
				String filePath = path.getText();

				File actualFile = new File(filePath);

				String company = companyId.getText();
				int companyIdInt = 0;
				try
				{
					// Empty or non-numeric text, e.g. 12a, shows the alert, and so does 0; 0042
					// parses to 42 and passes.
					companyIdInt = Integer.parseInt(company);
				}
				catch (NumberFormatException ex)
				{
					SimpleAlert.showAlert("Du må fylle ut selskapsid", companyId);
					return;
				}
				if (companyIdInt == 0)
				{
					SimpleAlert.showAlert("Du må fylle ut selskapsid", companyId);
					return;
				}

				// A missing path or a directory fails isFile, shows the invalid-file alert and
				// keeps the dialog open.
				if (actualFile.isFile() && actualFile.exists())
				{
					// The importer is run directly with a null event, and the choice is logged per
					// format; the dialog is closed only on this valid-file path.
					if (format.getSelectedIndex() == 0)
					{
						new ImportTellerFileNew(actualFile, companyIdInt, customerId, artId, mainAccountId, feeAccountId).actionPerformed(null);
						GoogleLogger.logImport("TellerNew", "diary", "File");
					}
					else if (format.getSelectedIndex() == 1)
					{
						new ImportTellerFileNew2016(actualFile, companyIdInt, customerId, artId, mainAccountId, feeAccountId).actionPerformed(null);
						GoogleLogger.logImport("TellerNew2016", "diary", "File");
					}
					else
					{
						new ImportTellerFile(actualFile, companyIdInt, customerId, artId, mainAccountId, feeAccountId).actionPerformed(null);
						GoogleLogger.logImport("Teller", "diary", "File");
					}

					dialog.dispose();
				}
				else
				{
					SimpleAlert.showAlert("Ugyldig fil", path);
				}
			}
		});

		// The format chooser is read only when the import button fires, so whatever is selected at
		// that moment picks the importer.
		format.setFocusable(false);
		dialog.addHelpComponent(format);
		dialog.addDefaultAbortButton();
		dialog.setView(view);
	}
}
