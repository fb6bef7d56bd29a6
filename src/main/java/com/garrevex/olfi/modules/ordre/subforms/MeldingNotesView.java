/*
 * Shows one order message as a note and offers edit and delete actions for it. createModel turns
 * the message into a title, background colour, author, date and text; line notes get a title
 * prefix that describes their order line. The edit and delete actions are always created, but the
 * double-click and popup menu are attached only when a Refreshable is supplied. After a change is
 * saved or deleted, that Refreshable is refreshed.
 */
package com.garrevex.olfi.modules.ordre.subforms;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.dataObjects.meldingstypeObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.notes.NotesModel;
import com.garrevex.gui.components.notes.NotesView;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.ordre.OrdreLinjeTable;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class MeldingNotesView extends NotesView
{
	private final meldingObject src;
	private final Refreshable refreshable;
	AbstractAction slettNotatAction;
	AbstractAction endreNotatAction;


	public static NotesModel createModel(final meldingObject src)
	{
		NotesModel notesModel = new NotesModel();
		selgerObject selger = EntityService.get(selgerObject.class, src.getSelgerid());
		String selgernavn = selger == null ? "" : selger.getNavn();
		// Appending "" turns a missing type name into the text "null", which the check below
		// replaces with "Ordre".
		String meldingstype = EntityService.getName(meldingstypeObject.class, src.getMeldingstypeid()) + "";
		if ("null".equalsIgnoreCase(meldingstype))
		{
			meldingstype = "Ordre";
		}
		String title = meldingstype + " " + (src.getInternt() ? "(Intern)" : "(Ekstern)") + " " + selgernavn;
		Color bg = ColorConstants.SUM_BACKGROUND_COLOR;
		if (!src.getInternt())
		{
			bg = new Color(230, 247, 255);
		}
		if (src.getLinjeid() > 0)
		{
			title = "Linjenotat - " + getLineContext(src) + " -> " + meldingstype + " " + (src.getInternt() ? "(Intern)" : "(Ekstern)") + " " + selgernavn;
			bg = new Color(230, 247, 200);

		}
		notesModel.setDate(src.getRegdato());
		notesModel.setContentBackgroundColor(bg);
		notesModel.setTitle(title);
		notesModel.setAuthor(selger);
		if (selger != null)
		{
			notesModel.setAuthorTitle("Registrert av: ");
		}
		notesModel.setContent(src.getTekst());
		
		return notesModel;
	}

	/**
	 * Falls back to "linjeid N" when the line cannot be loaded. Otherwise it starts with "linje"
	 * and the line number, and appends the item id and the item name only when each is non-empty.
	 */
	private static String getLineContext(meldingObject src)
	{
		linjeObject line = new DBService<>(linjeObject.class).getObjectbyId(src.getLinjeid());
		if (line == null)
		{
			return "linjeid " + src.getLinjeid();
		}
		StringBuilder context = new StringBuilder("linje ").append(line.getLinjenr());
		if (line.getVareid() != null && !line.getVareid().isEmpty())
		{
			context.append(": ").append(line.getVareid());
		}
		if (line.getVarenavn() != null && !line.getVarenavn().isEmpty())
		{
			context.append(" - ").append(line.getVarenavn());
		}
		return context.toString();
	}

	public MeldingNotesView(meldingObject src, boolean scrollable, final Refreshable refreshable)
	{
		super(createModel(src), scrollable);
		this.src = src;
		this.refreshable = refreshable;

		endreNotatAction = new EditNoteAction(src, refreshable);

		slettNotatAction = new DeleteNoteAction(src, refreshable);


		if (refreshable != null)
		{

			this.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseClicked(MouseEvent e)
				{
					if (e.getClickCount() == 2)
					{
						// A double-click runs the same edit action as the menu entry, passing a
						// null event, which the action does not read.
						endreNotatAction.actionPerformed(null);
					}
				}
			});



			JPopupMenu notesMenu = new JPopupMenu();
			notesMenu.add(endreNotatAction);
			notesMenu.add(slettNotatAction);
			this.setComponentPopupMenu(notesMenu);
		}

	}

	public meldingObject getSrc()
	{
		return src;
	}

	public AbstractAction getSlettNotatAction()
	{
		return slettNotatAction;
	}

	public AbstractAction getEndreNotatAction()
	{
		return endreNotatAction;
	}

	/**
	 * Edits the message's text, internal flag and type in one dialog, then saves the message and
	 * refreshes.
	 */
	public static class EditNoteAction extends AbstractAction
	{
		private final meldingObject src;
		private final Refreshable refreshable;

		public EditNoteAction(meldingObject m, Refreshable refreshable)
		{
			super("Endre notat", GarrevexIcons.getIcon("images/16/edit.png"));
			this.src = m;
			this.refreshable = refreshable;
		}


		public void actionPerformed(ActionEvent e)
		{
			JTextArea note = new JTextArea(src.getTekst(), 15, 60);
			note.setLineWrap(true);
			note.setWrapStyleWord(true);
			IdNameJDataComboTable meldingsTypeCombo = new IdNameJDataComboTable("meldingstypeid", "navn", "meldingstype", false, GarrevexIcons.getIcon("images/16/note.png"), src.getMeldingstypeid() + "");
			JCheckBox internMelding = new JCheckBox("Intern", src.getInternt());
			List<Pair<String, Component>> componentList = new ArrayList<>();
			componentList.add(new Pair<String, Component>("Notat", new JScrollPane(note)));
			componentList.add(new Pair<String, Component>("Intern", internMelding));
			componentList.add(new Pair<String, Component>("Meldingstype", meldingsTypeCombo));

			List<Pair<String, Component>> showDialogInCenter = StandardDialog.createInputDialog(null, "Endre notat", null, componentList).showDialogInCenter();
			// A null result means the dialog was cancelled, and then nothing on the message is
			// changed.
			if (showDialogInCenter != null)
			{
				String text = note.getText();
				src.setTekst(text);
				try
				{
					// If the combo has no valid numeric id, parsing fails and the previous type is
					// kept, while the text and the internal flag are still updated.
					src.setMeldingstypeid(Integer.parseInt(meldingsTypeCombo.getSelectedId()));
				}
				catch (Exception eee)
				{

				}
				src.setInternt(internMelding.isSelected());
				EntityService.save(src);
				
				if(refreshable != null)
				{
					refreshable.refresh();
				}
			}
		}
	}

	
	
	/**
	 * Deletes the message after a confirmation question, then informs the order line table and
	 * refreshes.
	 */
	public static class DeleteNoteAction extends AbstractAction
	{
		private final meldingObject src;
		private final Refreshable refreshable;

		public DeleteNoteAction(meldingObject m, Refreshable refreshable)
		{
			super("Slett notat", GarrevexIcons.getIcon("images/16/garbage.png"));
			this.src = m;
			this.refreshable = refreshable;
		}

		public void actionPerformed(ActionEvent e)
		{
			if (QuestionDialogHelper.showQuestionMessageBox("Slett notat", "Er du sikker på du vil slette noatet"))
			{
				// The message is loaded again by its id, and that fresh instance is what gets
				// deleted.
				meldingObject melding = EntityService.get(meldingObject.class, src.getMeldingid() + "");
				EntityService.del(melding);

				// The line table is told which head and line lost a note. For a message that is
				// not a line note, the line id passed is its stored value, which may be 0.
				OrdreLinjeTable.lineNoteRemoved(src.getHodeid() , src.getLinjeid()); 

				if(refreshable != null)
				{
					refreshable.refresh();
				}
				
			}
		}
	}
}
