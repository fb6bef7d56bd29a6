/*
 * Shows accounting ledger posts whose SPERREREMITER column is non-zero in a table, with private
 * and shared note gadgets and a routines menu beside it. The constructor loads the rows once, and
 * the refresh button hands reloading to the parent panel. The popup menu, the routines menu and
 * the default open action all lead to editRow or undoBlock. Each of those takes a post out of the
 * table once its block flag is false.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs;

import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.old.EntityService;
import com.garrevex.gui.components.dashboard2.gadgets.notegadget.NoteGadgetComponent;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.RefreshableProgressPanel;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.regnskap.EditReskoPost;
import com.garrevex.olfi.services.tableservice.DefaultTableRecipeFactory;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;

public class RemittanceBlockedPostsComponent extends VerticalMenusWrapper
{
	/**
	 * Only the toolbar refresh button uses this, so reloading is done by the parent panel and not
	 * by this class.
	 */
	private final RefreshableProgressPanel parent;
	private final GarrevexTable<reskontroposterObject> table;
	private final Overlayable overlayable;

	public RemittanceBlockedPostsComponent(RefreshableProgressPanel parent, Overlayable overlayable)
	{
		this.parent = parent;
		this.overlayable = overlayable;

		// Created first and emphasized, so the routines menu heads the right-hand menu column.
		CollapsibleMenu menu = getRightMenu().createCollapsibleMenu("RemittanceBlockedPostsComponentRoutines", "Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"));
		menu.setEmphasized(true);

		CollapsibleMenu privateNoteMenu = getRightMenu().createCollapsibleMenu("remitPrivateNotes", "Privat notat", GarrevexIcons.getIcon("images/16/note.png"));
		// The private and shared notes differ only in their storage key and in the boolean flag
		// passed here.
		NoteGadgetComponent privateNote = new NoteGadgetComponent("remitNotePrivate", true);
		privateNote.setPreferredSize(new Dimension(150, 100));
		privateNoteMenu.addMenuComponent(new ScrollPane(privateNote));

		CollapsibleMenu publicNoteMenu = getRightMenu().createCollapsibleMenu("remitPublicNotes", "Fellesnotat", GarrevexIcons.getIcon("images/16/megaphone.png"));
		NoteGadgetComponent publicNote = new NoteGadgetComponent("remitNotePublic", false);
		publicNote.setPreferredSize(new Dimension(150, 100));
		publicNoteMenu.addMenuComponent(new ScrollPane(publicNote));

		// The query runs once, when the component is built, and this class never runs it again, so
		// posts blocked later show up only through the parent's refresh.
		List<reskontroposterObject> all = EntityService.getAll(reskontroposterObject.class, "SPERREREMITER!= 0");
		GarrevexTablePersistableRecipe rec = DefaultTableRecipeFactory.createReskontroposterDefaultRecipe("remitBlocked");
		table = GarrevexTableFactory.createTable(rec, all, new reskontroposterObject());

		// Opening a row edits the focused row, which is the same path as the "Endre post" item in
		// the routines menu.
		table.getFunctionManager().setDefaultOpenAction(new AbstractAction("Endre post", GarrevexIcons.getIcon("images/16/edit.png"))
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				reskontroposterObject focusedRow = table.getRowManager().getFocusedRow();
				editRow(focusedRow);
			}
		});
		table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<reskontroposterObject>()
		{
			@Override
			public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<reskontroposterObject> selectionData)
			{
				// The unblock item is offered only when rows are selected, so the popup never
				// calls undoBlock with an empty list.
				if (!selectionData.getSelectedObjects().isEmpty())
					menu.add(new AbstractAction("Opphev sperring", GarrevexIcons.getIcon("images/16/undo.png"))
					{
						@Override
						public void actionPerformed(ActionEvent e)
						{
							undoBlock(selectionData.getSelectedObjects());
						}
					});
			}
		});

		menu.addMenuAction(new AbstractAction("Endre post", GarrevexIcons.getIcon("images/16/edit.png"))
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				editRow(table.getRowManager().getFocusedRow());
			}
		});

		menu.addMenuAction(new AbstractAction("Opphev sperring", GarrevexIcons.getIcon("images/16/undo.png"))
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Unlike the popup, this runs without a selection check; an empty list just makes
				// undoBlock do nothing.
				undoBlock(table.getRowManager().getSelectedRows());
			}
		});

		table.getToolbar(GarrevexTableToolbars.TopLeft).add(new AbstractAction("", GarrevexIcons.getIcon("images/16/refresh.png"))
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				parent.refresh();
			}
		});
		setContentWrapped(table.getView());
	}

	/**
	 * Each post has its flag cleared and is saved before it leaves the table. If a save throws,
	 * the loop stops, and that post and any later ones stay in the table.
	 */
	private void undoBlock(List<reskontroposterObject> rows)
	{
		for (reskontroposterObject r : rows)
		{
			r.setSperreremiter(false);
			EntityService.save(r);
			table.getRowManager().removeRow(r);
		}
	}

	/**
	 * The block flag is read right after showDialog returns, so the row leaves the table only if
	 * the edit cleared the flag.
	 */
	private void editRow(reskontroposterObject row)
	{
		EditReskoPost editReskoPost = new EditReskoPost(row);
		editReskoPost.showDialog();

		if (!row.getSperreremiter())
			table.getRowManager().removeRow(row);
	}

}
