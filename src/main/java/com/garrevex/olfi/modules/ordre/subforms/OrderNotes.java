/*
 * Shows and edits the notes stored for an order header, optionally narrowed to one order line and
 * widened to a parent header. The panel has two halves that rebuildGUI recreates together: an
 * editor on top, built by newNoteComponent, and below it a list of stored notes, loaded by
 * getNotesComponent. Saving writes a new meldingObject, tells OrdreLinjeTable a note was added,
 * and then rebuilds both halves. As a result the list reloads and the editor starts empty, with
 * the last message type kept. Deleting and editing go through the list's popup menu or a
 * double-click.
 */
package com.garrevex.olfi.modules.ordre.subforms;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.borders.StippledBorder;
import com.garrevex.gui.components.notes.NotesView;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.kundesenter.CustomerCenterUtil;
import com.garrevex.olfi.modules.ordre.OrdreLinjeTable;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.text.DefaultEditorKit;

import org.apache.commons.lang.StringEscapeUtils;

public class OrderNotes extends ZPanel {

	/**
	 * Builds an action that, each time it fires, creates a fresh notes panel for the given header
	 * and line and shows it in a centred 650 by 550 dialog with the text-area editor.
	 */
	public static Action NotesAction(final int hodeid, final int linjeid) {
		return new AbstractAction("Linjenotater/meldinger", GarrevexIcons.getIcon("images/16/note.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				final OrderNotes notater = new OrderNotes(hodeid, linjeid, true);
				final StandardDialog standardDialog = new StandardDialog("Linjenotater hodeid/linjeid : " + hodeid + "/" + linjeid, "Linjenotater", GarrevexIcons.getIcon("images/16/note.png"));
				standardDialog.setPreferredSize(new Dimension(650, 550));
				standardDialog.setView(notater);
				standardDialog.showDialogInCenter();
			}
		};
	}

	/**
	 * Both editor fields are replaced by new instances on every rebuildGUI call, so a reference
	 * taken from an earlier instance no longer matches what saveNotat and close read.
	 */
	JTextArea messageJTextArea = new JTextArea(10, 5);
	JTextField messageJTextField = new JTextField();
	SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
	/**
	 * Zero in linjeid means the notes belong to the whole header, and zero in parent_master_id
	 * means no second header is included; getNotesComponent and saveNotat test only for values
	 * above zero.
	 */
	public int hodeid = 0;
	public int parent_master_id = 0;
	public int linjeid = 0;
	boolean useJTextArea = true;
	JCheckBox internMelding = new JCheckBox("Intern");
	ZPanel wrapper = new ZPanel();

	/**
	 * This initial combo, preset to type "1", is replaced in newNoteComponent by one preset to the
	 * requested type, and only the replacement is added to the panel.
	 */
	IdNameJDataComboTable meldingsTypeCombo = new IdNameJDataComboTable("meldingstypeid", "navn", "meldingstype", false, GarrevexIcons.getIcon("images/16/funnel.png"), "1");

	/**
	 * Unlike the other constructors, this one uses a BorderLayout without gaps and leaves linjeid
	 * at 0, so notes cover the whole header.
	 */
	public OrderNotes(int hodeid, boolean useJTextArea) {
		super(new BorderLayout());
		this.hodeid = hodeid;
		this.useJTextArea = useJTextArea;
		rebuildGUI(useJTextArea, 1);
	}

	public OrderNotes(int hodeid, int linjeid, boolean useJTextArea) {
		super(new BorderLayout(5, 5));
		this.hodeid = hodeid;
		this.linjeid = linjeid;
		this.useJTextArea = useJTextArea;
		rebuildGUI(useJTextArea, 1);
	}

	public OrderNotes(int hodeid, int linjeid, int parent_master_id, boolean useJTextArea) {
		super(new BorderLayout(5, 5));
		this.hodeid = hodeid;
		this.linjeid = linjeid;
		this.parent_master_id = parent_master_id;
		this.useJTextArea = useJTextArea;
		rebuildGUI(useJTextArea, 1);
	}

	/**
	 * Asks to save only when the active editor holds text, and saves first if the user answers
	 * yes. Every path returns true, so declining or an empty editor never blocks closing.
	 */
	@Override
	public boolean close() {
		System.out.println("Skal lukke");
		if (useJTextArea) {
			if (messageJTextArea.getText().length() > 0 && QuestionDialogHelper.showQuestionMessageBox("Advarsel! Du forlater nå notatfeltet uten å ha lagret", "Ønsker du å lagre nå")) {
				saveNotat();
				return true;
			}
		} else {
			if (messageJTextField.getText().length() > 0 && QuestionDialogHelper.showQuestionMessageBox("Advarsel! Du forlater nå notat uten å ha lagret", "Ønsker du å lagre nå")) {
				saveNotat();
				return true;
			}
		}
		return true;
	}

	/**
	 * This constructor stores the flag passed in, so saveNotat and close read the editor that was
	 * built.
	 */
	public OrderNotes(int hodeid, boolean useJTextArea, int selectedMeldingsTypeid) {
		super(new BorderLayout(5, 5));
		this.hodeid = hodeid;
		this.useJTextArea = useJTextArea;
		rebuildGUI(useJTextArea, selectedMeldingsTypeid);
	}

	/**
	 * Builds an editor with the text area and message type 1; as a side effect it replaces the
	 * editor fields, but it does not add the panel anywhere.
	 */
	public JPanel newNoteComponent(final int hodeid) {
		return newNoteComponent(hodeid, true);
	}

	/**
	 * Recreates both editors and the type combo before building, because saveNotat and close read
	 * whichever instances the fields hold. The useJTextArea parameter hides the field of the same
	 * name, and only the matching editor is added and given the popup menu.
	 */
	private JPanel newNoteComponent(final int hodeid, boolean useJTextArea, int selectedMeldingsTypeid) {
		final JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(new EmptyBorder(1, 1, 1, 1));
		messageJTextArea = new JTextArea(10, 5);
		messageJTextField = new JTextField();

		// The DefaultEditorKit cut, copy and paste actions act on the text component that has
		// focus, so the same menu items work for either editor.
		final JPopupMenu menu = new JPopupMenu();
		Action cut = new DefaultEditorKit.CutAction();
		cut.putValue(Action.NAME, "Klipp ut");
		cut.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("control X"));
		menu.add(cut);
		Action copy = new DefaultEditorKit.CopyAction();
		copy.putValue(Action.NAME, "Kopier");
		copy.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("control C"));
		menu.add(copy);
		Action paste = new DefaultEditorKit.PasteAction();
		paste.putValue(Action.NAME, "Lim inn");
		paste.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("control V"));
		menu.add(paste);
		if (useJTextArea) {
			messageJTextArea.setComponentPopupMenu(menu);
		} else {
			messageJTextField.setComponentPopupMenu(menu);
		}

		meldingsTypeCombo = new IdNameJDataComboTable("meldingstypeid", "navn", "meldingstype", false, GarrevexIcons.getIcon("images/16/funnel.png"), selectedMeldingsTypeid + "");

		final JButton addButton = new JButton(new AbstractAction("Legg til notat", GarrevexIcons.getIcon("images/16/add.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				saveNotat();
			}
		});
		panel.add(new JLabel("Skriv notat ( Ctrl+Enter legger til notat, Ctrl+Tab hopper til Intern feltet)"), BorderLayout.NORTH);
		if (useJTextArea) {
			panel.add(new JScrollPane(messageJTextArea));
			messageJTextArea.setBackground(new Color(255, 255, 204));
			// Disabling the focus traversal keys lets the listener below receive Tab. Tab and
			// Shift+Tab then move focus out of the area by hand, and Ctrl+Enter clicks the add
			// button.
			messageJTextArea.setFocusTraversalKeysEnabled(false);
			messageJTextArea.addKeyListener(new KeyAdapter() {

				@Override
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER && e.isControlDown()) {
						addButton.doClick();
					}

					if (e.getKeyCode() == KeyEvent.VK_TAB && !(e.isShiftDown())) {
						messageJTextArea.transferFocus();
					}
					if (e.getKeyCode() == KeyEvent.VK_TAB && e.isShiftDown()) {
						messageJTextArea.transferFocusBackward();
					}

				}
			});
		} else {
			panel.add(new JScrollPane(messageJTextField));

		}
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
		buttonPanel.add(internMelding);
		buttonPanel.add(meldingsTypeCombo);
		buttonPanel.add(addButton);

		panel.add(buttonPanel, BorderLayout.NORTH);

		UiUtils.enterNextFocus(new Component[]{messageJTextField, internMelding, meldingsTypeCombo});

		UiUtils.enterPressesWhenFocused(addButton);
		// Focus is requested after the current event finishes, because the panel is still being
		// built and is not yet shown in a window.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				if (useJTextArea) {
					messageJTextArea.requestFocusInWindow();
				} else {
					messageJTextField.requestFocusInWindow();
				}
			}
		});

		return panel;
	}

	private JPanel newNoteComponent(final int hodeid, boolean useJTextArea) {
		return newNoteComponent(hodeid, useJTextArea, 1);
	}

	private JComponent getNotesComponent(final int hodeid, boolean useJTextArea) {

		final JPanel panel = new JPanel(new VerticalLayout(10, VerticalLayout.BOTH, VerticalLayout.TOP));
		panel.setBorder(new EmptyBorder(5, 5, 5, 5));
		String parentMasterWhere = "";
		if (parent_master_id > 0) parentMasterWhere = " or hodeid=" + parent_master_id;
		// Example: hodeid 12, parent_master_id 7 and linjeid 3 give " (hodeid=12 or hodeid=7) and
		// linjeid=3 and melding.tekst is not null". With linjeid 0 the line condition is left out,
		// so notes on every line and on the header itself are included.
		String where = " (hodeid=" + hodeid + parentMasterWhere + ") and melding.tekst is not null";
		if (linjeid > 0) {
			where =  " (hodeid=" + hodeid + parentMasterWhere + ") and linjeid=" + linjeid + " and melding.tekst is not null";
		}
		System.err.println("notes where : " + where);
		List<meldingObject> all = EntityService.getAll(meldingObject.class, where, "melding.regdato", false);

		final DefaultListModel defaultListModel = new DefaultListModel();
		// Each note is inserted at index 0, so the list shows the notes in the reverse of the
		// order getAll returns them.
		for (meldingObject m : all) {
			defaultListModel.add(0, m);
		}

		final JList jList = new JList(defaultListModel);
		jList.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
					editNote(jList);
				}

			}

			// Right-click selects the row under the cursor unless it is already part of the selection
			@Override
			public void mousePressed(MouseEvent e) {
				if (SwingUtilities.isRightMouseButton(e)) {
					JList list = (JList) e.getSource();
					int row = list.locationToIndex(e.getPoint());
					for (int i : list.getSelectedIndices()) {
						if (i == row) return;
					}
					list.setSelectedIndex(row);
				}
			}

		});

		final JPopupMenu jPopupMenu = new JPopupMenu();
		jList.setComponentPopupMenu(jPopupMenu);
		jPopupMenu.add(new AbstractAction("Slett notat", GarrevexIcons.getIcon("images/16/garbage.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				int selectedIndex = jList.getSelectedIndex();
				// JList drops a removed row from its selection, so re-reading getSelectedIndex
				// walks through every selected note until none is left. Each one is deleted in the
				// database and reported to OrdreLinjeTable with this panel's header and line.
				while (selectedIndex != -1) {
					final meldingObject m = (meldingObject) defaultListModel.getElementAt(selectedIndex);
					EntityService.del(m);
					OrdreLinjeTable.lineNoteRemoved(hodeid, linjeid);
					defaultListModel.remove(selectedIndex);
					selectedIndex = jList.getSelectedIndex();
				}
			}
		});
		jPopupMenu.add(new AbstractAction("Endre notat", GarrevexIcons.getIcon("images/16/edit.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				editNote(jList);
			}

		});
		jPopupMenu.add(new AbstractAction("Kopier tekst", GarrevexIcons.getIcon("images/16/copy.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				int selectedIndex = jList.getSelectedIndex();
				// Only the first selected note's text is copied, even when several notes are
				// selected.
				meldingObject m = (meldingObject) jList.getModel().getElementAt(selectedIndex);
				StringSelection selec = new StringSelection(m.getTekst());
				Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
				clipboard.setContents(selec, selec);
			}
		});
		jList.setCellRenderer(new ListCellRenderer() {

			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				// A new MeldingNotesView is built each time a row is painted, with a Refreshable
				// that does nothing; a selected row is marked only by a stippled black border.
				NotesView notesView = new MeldingNotesView((meldingObject) value, false, new Refreshable() {
					@Override
					public void refresh() {}

					@Override
					public boolean isRefreshable() {
						return true;
					}
				});
				if (isSelected) {
					notesView.setBorder(new StippledBorder(Color.BLACK));
				}
				JPanel jPanel = new JPanel(new BorderLayout());
				jPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
				jPanel.add(notesView);
				return jPanel;
			}
		});
		return jList;
	}

	/**
	 * Replaces all content, so unsaved editor text is lost and the list is queried again. The
	 * panel may already be showing, so revalidate and repaint are needed after components are
	 * removed and added.
	 */
	private void rebuildGUI(boolean useJTextArea, int selectedMeldingsTypeid) {
		removeAll();
		add(new JScrollPane(newNoteComponent(hodeid, useJTextArea, selectedMeldingsTypeid)), BorderLayout.NORTH);
		add(new JScrollPane(getNotesComponent(hodeid, useJTextArea)));

		revalidate();
		repaint();
	}

	/**
	 * Runs the edit action directly with a null event. It then removes the same object and adds it
	 * back at its index, so the model fires change events and the list redraws that row from the
	 * possibly edited note.
	 */
	private void editNote(JList jList) {
		int selectedIndex = jList.getSelectedIndex();
		final meldingObject m = (meldingObject) jList.getModel().getElementAt(selectedIndex);
		MeldingNotesView.EditNoteAction editNoteAction = new MeldingNotesView.EditNoteAction(m, null);
		editNoteAction.actionPerformed(null);
		DefaultListModel defaultListModel = (DefaultListModel) jList.getModel();
		defaultListModel.remove(selectedIndex);
		defaultListModel.add(selectedIndex, m);
		selectedIndex = jList.getSelectedIndex();
	}

	/**
	 * Builds a new note from the header, the line, the Intern checkbox, the selected type and the
	 * current user's seller id, then rejects it if the text is blank.
	 */
	private void saveNotat() {
		final meldingObject melding = new meldingObject();
		melding.setHodeid(hodeid);
		melding.setLinjeid(linjeid);
		// If the combo's id is missing or not numeric, parsing throws and the type stays at 1.
		int meldingsTypeid = 1;
		try {
			meldingsTypeid = Integer.parseInt(meldingsTypeCombo.getSelectedId());
		} catch (Exception eee) {
		}

		melding.setInternt(internMelding.isSelected());
		melding.setMeldingstypeid(meldingsTypeid);
		melding.setSelgerid(Workbench.getUser().getSelgerid());
		if (useJTextArea) {
			// escapeSql doubles each single quote, so a note typed as it's is stored as it''s.
			String escapedSQL = StringEscapeUtils.escapeSql(messageJTextArea.getText());
			melding.setTekst(escapedSQL);
		} else {
			String escapedSQL = StringEscapeUtils.escapeSql(messageJTextField.getText());
			melding.setTekst(escapedSQL);
		}

		// The check runs on the escaped text, so a note of only spaces is rejected with a message,
		// and nothing is saved or rebuilt.
		if (melding != null && melding.getTekst().trim().length() == 0) {
			MessageBox.createMessageBox("Feil", "Du prøver å lage en tom melding").showDialog();
		} else {
			System.out.println("skal legge til notat : " + melding.getTekst());
			new DBService<meldingObject>(meldingObject.class).lagre(melding);
			OrdreLinjeTable.lineNoteAdded(hodeid, linjeid);
			// Only line notes are copied to generated order lines, and only when
			// Workbench.isKundesenter() returns true.
			if (linjeid > 0 && Workbench.isKundesenter()) {
				CustomerCenterUtil.syncOrderLineNotesToGeneratedOrderLines(hodeid, linjeid);
			}
			// The rebuild presets the new editor to the type just used, so consecutive notes keep
			// the same type.
			rebuildGUI(useJTextArea, melding.getMeldingstypeid());
		}
	}

}
