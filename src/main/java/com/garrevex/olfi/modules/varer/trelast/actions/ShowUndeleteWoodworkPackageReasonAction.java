/*
 * Shows a dialog listing the stored undelete-reason texts in a one-column table and lets the user
 * delete or add texts there. The delete action removes each selected text from storage through
 * PackageUnDeleterTextUtil and then queues its removal from the table. The insert action, shared
 * by the table and a dialog button, saves a new text, adds it as a row and selects it. Once
 * showDialogInCenter returns, the table's focused row is turned into a string and handed to
 * updateUserFuncion.
 */
package com.garrevex.olfi.modules.varer.trelast.actions;

import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.olfi.modules.varer.trelast.ui.undeletepackage.PackageUnDeleterTextUtil;
import com.garrevex.olfi.modules.varer.trelast.ui.undeletepackage.PackageUnDeleterTextUtil.PackageText;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

public class ShowUndeleteWoodworkPackageReasonAction extends AbstractAction
{
	public ShowUndeleteWoodworkPackageReasonAction()
	{
		putValue(Action.NAME, "Gjenopprettingsårsaker");
		putValue(Action.SHORT_DESCRIPTION, "Klikk her for å redigere gjenopprettingsårsaker");
		putValue(Action.SMALL_ICON,GarrevexIcons.getIcon("images/16/wrench.png"));
	}
	
	public void actionPerformed(ActionEvent evt)
	{
		StandardDialog dialog = new StandardDialog("Gjenopprettingsårsaker", "Merk rader du vil slette og "
				+ "høyreklikk eller trykk på delete for å slette", GarrevexIcons.getIcon("images/32/wrench.png"));
		
		GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("packageRestorer");
		// Only the deletionText column is shown, under the heading "Tekst".
		recipe.getVisibleColumnsInOrder().add("deletionText");
		recipe.getColumnTranslations().put("deletionText", "Tekst");
		
		List<PackageText> availableTexts = PackageUnDeleterTextUtil.getAvailableTexts();
		
		final GarrevexTable<PackageText> createTable = GarrevexTableFactory.createTable(recipe, availableTexts, new PackageUnDeleterTextUtil.PackageText());
		createTable.getFunctionManager().setDefaultDeleteAction(new AbstractAction("Slett tekst", GarrevexIcons.getIcon("images/16/garbage.png")) {
			
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				List<PackageText> selectedRows = createTable.getRowManager().getSelectedRows();
				// Each text is deleted from storage inside the loop, but its table removal is
				// queued on the event thread, so rows leave the table only after the loop over the
				// selection has finished.
				for (final PackageText t : selectedRows)
				{
					PackageUnDeleterTextUtil.deleteText(t);
					SwingUtilities.invokeLater(new Runnable() {
						
						@Override
						public void run()
						{
							createTable.getRowManager().removeRow(t);	
						}
					});
				}
			}
		});

		dialog.setView(createTable.getView());
		dialog.addDefaultAbortButton("Lukk");
		dialog.setPreferredSize(new Dimension(800, 600));
		
		final AbstractAction newTextAction = new AbstractAction("Ny tekst", GarrevexIcons.getIcon("images/16/document_new.png"))  {
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine("Gjenopprettetekst", "Velg gjenopprettetekst", "");
				// Cancel (null) and an empty entry add nothing, while whitespace-only text still
				// passes.
				if (showTextInputBoxSingleLine != null && !showTextInputBoxSingleLine.isEmpty())
				{
					final PackageText packagenDeleterText = new PackageText(0, showTextInputBoxSingleLine);
					PackageUnDeleterTextUtil.saveText(packagenDeleterText);
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run()
						{
							createTable.getRowManager().addRow(packagenDeleterText);
						
							// Picks the first row whose trimmed text equals the new one, so with a
							// duplicate such as an existing "Feil" at row 2 and a new "Feil "
							// further down, row 2 is the one selected and scrolled to.
							List<PackageText> rows = createTable.getRowManager().getAllRows();
							for(int i=0;i<rows.size();i++)
							{
								if(rows.get(i).getDeletionText().trim().equals(packagenDeleterText.getDeletionText().trim()))
								{
									createTable.getMainTable().changeSelection(i, 0, false, false);
									createTable.getMainTable().scrollRowToVisible(i);
									break;
								}
							}	
						}
					});
					
				}
			}
		};
		createTable.getFunctionManager().setDefaultInsertAction(newTextAction);
		//function button in dialog
		dialog.addOtherButton(newTextAction);
		dialog.showDialogInCenter();
		
		String selectedUnDeletionReason = "";
		try
		{
			// If getFocusedRow throws, or returns null so that toString throws, the reason becomes
			// the empty string.
			selectedUnDeletionReason = createTable.getRowManager().getFocusedRow().toString();
		}
		catch (Exception e)
		{
			selectedUnDeletionReason="";
		}
		updateUserFuncion(selectedUnDeletionReason);
	}
	
	/**
	 * Receives the focused text or an empty string after the dialog closes; the body is empty, so
	 * only an override does anything with it.
	 */
	public void updateUserFuncion(String selectedUnDeletionReason)
	{
		
	}
}
