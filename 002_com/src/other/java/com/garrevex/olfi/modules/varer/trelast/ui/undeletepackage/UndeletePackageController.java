/*
 * Builds the form for queuing packages to restore: a package-number field, storage and location
 * pickers, an editable reason combo, an OK button and a table of queued entries. OK runs submit,
 * which looks up the package, rejects numbers already queued, resolves the reason, adds a row and
 * clears the field. Callers read the queue through getPackagesToUndelete. A wrench button opens a
 * dialog to add and delete stored reasons, then reloads the combo from the database. The
 * components are handed to UndeletePackageLayout at the end of the constructor.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.undeletepackage;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.lager.ui.storagelocation.StorageLocationComboTableController;
import com.garrevex.olfi.modules.varer.trelast.ui.undeletepackage.PackageUnDeleterTextUtil.PackageText;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class UndeletePackageController
{

	/**
	 * Storage and location ids start at 0, are shared with the picker controller, and are read by
	 * submit when each row is added.
	 */
	private final ValueHolder storage = new ValueHolder(0);
	private final ValueHolder location = new ValueHolder(0);

	private final StorageLocationComboTableController storLocController = new StorageLocationComboTableController(storage, location);

	private final JComponent storageId = storLocController.getStorageTable();
	private final JComponent locationId = (JComponent) storLocController.getLocationTable();
	private final JTextField packageNumber = new JTextField();
	/**
	 * The OK button has an icon and no text, and it only calls submit.
	 */
	private final JButton ok = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/storageinto.png"))
	{
		public void actionPerformed(final java.awt.event.ActionEvent e)
		{
			submit();
		};
	});

	/**
	 * When selected, focus reaching the OK button clicks it at once (see the focus listener in the
	 * constructor).
	 */
	private final RememberingCheckBox autoSubmit = new RememberingCheckBox("woodworkAutoButton", true);

	private final UndeletePackageLayout layout = new UndeletePackageLayout();
	private BeanTable<UndeletePackage> report;
	private final JComboBox reason;
	private final JButton maintainReason;

	public UndeletePackageController(final String packageNumber)
	{
		// The table starts with no rows. An empty UndeletePackage is passed in as the row
		// prototype.
		this.report = new BeanTable<UndeletePackageController.UndeletePackage>("packageundelete", new UndeletePackage())
		{
			@Override
			public List initializeRows()
			{
				return new ArrayList<UndeletePackage>();
			}
		};
		// The combo is filled once here, and again only after the maintenance dialog has run.
		this.reason = new JComboBox(PackageUnDeleterTextUtil.getAvailableTexts().toArray());
		this.maintainReason = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/wrench.png"))
		{

			@Override
			public void actionPerformed(final ActionEvent e)
			{
				// The dialog lists stored texts. Its delete action removes them from the database,
				// and its insert action saves a new text and adds it to the table.
				final StandardDialog standardDialog = new StandardDialog("Gjenopprettingsårsaker", "Merk rader du vil slette og høyreklikk eller trykk på delete for å slette", GarrevexIcons.getIcon("images/32/preferences.png"));

				final GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("packageRestorer");
				garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("deletionText");
				garrevexTablePersistableRecipe.getColumnTranslations().put("deletionText", "Tekst");
				final List<PackageText> availableTexts = PackageUnDeleterTextUtil.getAvailableTexts();
				final GarrevexTable<PackageText> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, availableTexts, new PackageText());

				createTable.getFunctionManager().setDefaultDeleteAction(new AbstractAction("Slett tekst", GarrevexIcons.getIcon("images/16/garbage.png"))
				{
					@Override
					public void actionPerformed(final ActionEvent e)
					{
						final List<PackageText> selectedRows = createTable.getRowManager().getSelectedRows();
						// Each selected text is deleted from the database at once, while its
						// removal from the table is queued for later on the event thread. A text
						// with id 0 only leaves the table.
						for (final PackageText t : selectedRows)
						{
							PackageUnDeleterTextUtil.deleteText(t);
							SwingUtilities.invokeLater(new Runnable()
							{

								@Override
								public void run()
								{
									createTable.getRowManager().removeRow(t);
								}
							});
						}
					}
				});

				standardDialog.setView(createTable.getView());
				standardDialog.addDefaultAbortButton("Lukk");
				standardDialog.setPreferredSize(new Dimension(800, 600));
				final AbstractAction abstractAction = new AbstractAction("Ny tekst", GarrevexIcons.getIcon("images/16/document_new.png"))
				{

					@Override
					public void actionPerformed(final ActionEvent e)
					{
						final String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine("Slettetekst", "Velg slettetekst", "");
						// A null result or an empty string saves nothing.
						if (showTextInputBoxSingleLine != null && !showTextInputBoxSingleLine.isEmpty())
						{
							final PackageText packageDeletionText = new PackageText(0, showTextInputBoxSingleLine);
							PackageUnDeleterTextUtil.saveText(packageDeletionText);

							SwingUtilities.invokeLater(new Runnable()
							{
								public void run()
								{
									createTable.getRowManager().addRow(packageDeletionText);
								}
							});
						}
					}
				};
				// The same action is the table's insert action and the dialog's extra button.
				createTable.getFunctionManager().setDefaultInsertAction(abstractAction);

				standardDialog.addOtherButton(abstractAction);
				standardDialog.showDialogInCenter();

				// reload combo with the stored texts
				reason.setModel(new DefaultComboBoxModel(PackageUnDeleterTextUtil.getAvailableTexts().toArray()));
				reason.revalidate();
				reason.repaint();
			}
		});

		this.autoSubmit.setText("Strekkodeleser");
		this.autoSubmit.setOpaque(false);

		report.setShouldRequestFocus(false);
		// The combo is editable, so the user can type a reason that is not stored. submit treats
		// such a value as a new reason.
		reason.setEditable(true);
		maintainReason.setFocusable(false);
		// Opening the popup on focus shows the stored reasons as soon as the editor is entered.
		reason.getEditor().getEditorComponent().addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusGained(final FocusEvent e)
			{
				reason.showPopup();
			}
		});

		UiUtils.enterPressesWhenFocused(ok);
		UiUtils.selectAllText(this.packageNumber);
		UiUtils.enterNextFocus(this.packageNumber);
		// With autoSubmit selected, moving focus forward from the package field onto OK submits
		// without a separate press.
		ok.addFocusListener(new FocusListener()
		{
			@Override
			public void focusLost(final FocusEvent e)
			{

			}

			@Override
			public void focusGained(final FocusEvent e)
			{
				if (autoSubmit.isSelected())
					ok.doClick();
			}
		});
		// reason and maintainReason are assigned above, so every component exists when the layout
		// receives them.
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);

		// The initial package number is only put in the field and is not submitted.
		this.packageNumber.setText(packageNumber);
	}

	public UndeletePackageLayout getLayout()
	{
		return layout;
	}

	/**
	 * Nothing is added when the field is empty or when the package is not found. In those cases
	 * the field keeps its text.
	 */
	private void submit()
	{
		// Focus is requested now and again after pending events, so the package field ends up
		// focused for the next entry even after an alert.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				packageNumber.requestFocusInWindow();
			}
		});
		packageNumber.requestFocusInWindow();
		// Only the lookup uses the trimmed text. The duplicate check and the stored row use the
		// field text as typed.
		final String id = packageNumber.getText().trim();
		if (id.isEmpty())
			SimpleAlert.showAlert("Du må angi pakke!", packageNumber);
		else
		{
			// Deleted or invalid packages are tried first, then used ones. The error is shown only
			// when both lookups return null.
			trelast_pakkeObject pakke = TrelastUtil.getDeletedOrInvalidPackage(id);
			if (pakke == null)
			{
				pakke = TrelastUtil.getUsedPackage(id);
				if (pakke == null)
				{
					MessageBox.createErrorMessageBox("Opphev sletting", "Pakken eksisterer ikke!").showDialog();
					return;
				}
			}

			if (ensureNotAlreadyInList(packageNumber.getText()))
			{
				String text;
				final Object selectedItem = this.reason.getSelectedItem();
				// A stored PackageText gives its own text, and no selection gives "". Typed text
				// is used as it is and, if the user agrees, saved and appended to the combo.
				if (selectedItem instanceof PackageText)
					text = ((PackageText) selectedItem).getDeletionText();
				else if (selectedItem == null)
					text = "";
				else
				{
					text = selectedItem.toString();
					if (QuestionDialogHelper.showQuestionMessageBox("Ny årsak", "Ønsker du å lagre teksten for fremtidig bruk?"))
					{
						final PackageText packageDeletionText = new PackageText(0, text);
						PackageUnDeleterTextUtil.saveText(packageDeletionText);
						reason.addItem(packageDeletionText);
					}
				}
				// Storage and location are read at this moment, so each row keeps the picker
				// values current when it was added.
				report.addRows(new UndeletePackage(packageNumber.getText(), storage.intValue(), location.intValue(), text));
				packageNumber.setText("");
			}
			else
				SimpleAlert.showAlert("Pakken er allerede lagt til", packageNumber);
		}
	}

	/**
	 * Returns true when the number is not queued yet. The match ignores case, so "ab12" and "AB12"
	 * count as the same package.
	 */
	private boolean ensureNotAlreadyInList(final String packageNumber)
	{
		for (final UndeletePackage d : getPackagesToUndelete())
			if (d.getPackageNumber().equalsIgnoreCase(packageNumber))
				return false;
		return true;
	}

	public List<UndeletePackageController.UndeletePackage> getPackagesToUndelete()
	{
		return report.getRows();
	}

	/**
	 * An inner row bean for the report table, holding number, storage id, location id and reason
	 * text.
	 */
	public class UndeletePackage
	{

		private String packageNumber;
		private int storageId;
		private int locationId;
		private String reason;

		public UndeletePackage(final String packageNumber, final int storageId, final int locationId, final String reason)
		{
			super();
			this.packageNumber = packageNumber;
			this.storageId = storageId;
			this.locationId = locationId;
			this.reason = reason;
		}

		public UndeletePackage()
		{
			super();
		}

		public String getReason()
		{
			return reason;
		}

		public void setReason(final String reason)
		{
			this.reason = reason;
		}


		public int getLocationId()
		{
			return locationId;
		}


		public void setLocationId(final int locationId)
		{
			this.locationId = locationId;
		}

		public String getPackageNumber()
		{
			return packageNumber;
		}

		public void setPackageNumber(final String packageNumber)
		{
			this.packageNumber = packageNumber;
		}
		
		public int getStorageId()
		{
			return storageId;
		}

		public void setStorageId(int storageId)
		{
			this.storageId = storageId;
		}

	}
}
