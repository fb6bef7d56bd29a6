/*
 * Provides a panel for the notes on one order header (hodeid): an entry area at the top for
 * writing a new note, and below it a list of the stored notes, each drawn as a MeldingNotesView.
 * rebuildGUI is the single place the panel is assembled. It is called by both constructors and
 * again after every save, and each call replaces the input components and reloads the list from
 * the database. saveNotat reads the text field or area, the internal checkbox and the type combo
 * from the instance fields, so it always sees the components from the most recent rebuild. Edits,
 * deletes and clipboard copies on the list act through its context menu and double click.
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
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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
	 * These input components are replaced on every rebuild. The instances made here are discarded
	 * when the constructor calls rebuildGUI.
	 */
	JTextArea messageJTextArea = new JTextArea(15, 10);
	JTextField messageJTextField = new JTextField();
	SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
	public int hodeid = 0;
	/**
	 * Chooses between a multi-line text area and a single-line field for note entry, both here and
	 * in saveNotat and close.
	 */
	boolean useJTextArea = true;

	/**
	 * Unlike the text components and the combo, this checkbox is never recreated, so its
	 * internal/external state carries over from one saved note to the next.
	 */
	JCheckBox internMelding = new JCheckBox();
	ZPanel wrapper = new ZPanel();
	IdNameJDataComboTable meldingsTypeCombo = new IdNameJDataComboTable("meldingstypeid", "navn", "meldingstype", false, GarrevexIcons.getIcon("images/16/funnel.png"), "1");

	public OrderNotes(int hodeid, boolean useJTextArea) {
		super(new BorderLayout(5, 5));
		this.hodeid = hodeid;
		this.useJTextArea = useJTextArea;

		rebuildGUI(useJTextArea, 1);
	}

	@Override
	public boolean close() {
System.out.println("Skal lukke");
		if(useJTextArea) {
			if(messageJTextArea.getText().length() > 0) {
				if(QuestionDialogHelper.showQuestionMessageBox("Advarsel! Du forlater nå notatfeltet uten å ha lagret", "Ønsker du å lagre nå")) {
					saveNotat();
					return true;
				}
			}
		} else {
			if(messageJTextField.getText().length() > 0) {
				if(QuestionDialogHelper.showQuestionMessageBox("Advarsel! Du forlater nå notat uten å ha lagret", "Ønsker du å lagre nå")) {
					saveNotat();
					return true;
				}
			}
		}

		return true;
	}

	public OrderNotes(int hodeid, boolean useJTextArea, int selectedMeldingsTypeid) {
		super(new BorderLayout(5, 5));
		this.hodeid = hodeid;
		this.useJTextArea = useJTextArea;

		rebuildGUI(useJTextArea, selectedMeldingsTypeid);
	}

	/**
	 * Public entry that builds an entry panel with a text area and the default message type 1.
	 */
	public JPanel newNoteComponent(int hodeid) {
		return newNoteComponent(hodeid, true);
	}

	/**
	 * Builds the entry area: a text component with a Norwegian cut/copy/paste menu, the internal
	 * checkbox, a type combo and an add button. All of them are wired so the keyboard can reach
	 * the add button, which calls saveNotat.
	 */
	private JPanel newNoteComponent(int hodeid, final boolean useJTextArea, int selectedMeldingsTypeid) {
		final JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(new EmptyBorder(1, 1, 1, 1));

		messageJTextArea = new JTextArea(15, 10);
		messageJTextField = new JTextField();

		JPopupMenu menu = new JPopupMenu();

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

		if(useJTextArea) {
			messageJTextArea.setComponentPopupMenu(menu);
		} else {
			messageJTextField.setComponentPopupMenu(menu);
		}

		// A fresh combo is created on each rebuild, pre-selected with the type id passed in, so
		// the type of the last saved note stays selected.
		meldingsTypeCombo = new IdNameJDataComboTable("meldingstypeid", "navn", "meldingstype", false, GarrevexIcons.getIcon("images/16/funnel.png"), selectedMeldingsTypeid + "");

		final JButton addButton = new JButton(new AbstractAction("Legg til notat", GarrevexIcons.getIcon("images/16/add.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				saveNotat();
			}

		});

		panel.add(new JLabel("Skriv notat ( Ctrl+Enter legger til notat, Ctrl+Tab hopper til Intern feltet)"), BorderLayout.NORTH);
		if(useJTextArea) {
			panel.add(new JScrollPane(messageJTextArea));
			messageJTextArea.setBackground(new Color(255, 255, 204));

			// Focus traversal keys are switched off so Tab reaches the key listener instead of
			// moving focus automatically. The listener then moves focus itself: Tab goes forward
			// and Shift+Tab goes back, and no tab characters end up in the note.
			messageJTextArea.setFocusTraversalKeysEnabled(false);
			messageJTextArea.addKeyListener(new KeyAdapter() {

				@Override
				public void keyPressed(KeyEvent e) {
					if(e.getKeyCode() == KeyEvent.VK_ENTER && e.isControlDown()) {
						addButton.doClick();
					}
					if(e.getKeyCode() == KeyEvent.VK_TAB && !e.isShiftDown()) {
						messageJTextArea.transferFocus();
					}
					if(e.getKeyCode() == KeyEvent.VK_TAB && e.isShiftDown()) {
						messageJTextArea.transferFocusBackward();
					}
				}

			});
		} else {
			panel.add(new JScrollPane(messageJTextField));
		}

		final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
		buttonPanel.add(internMelding);
		buttonPanel.add(meldingsTypeCombo);
		buttonPanel.add(addButton);
		// The button row is added to NORTH after the hint label, so in this BorderLayout it takes
		// that position in the label's place.
		panel.add(buttonPanel, BorderLayout.NORTH);

		UiUtils.enterNextFocus(new Component[]{messageJTextField, internMelding, meldingsTypeCombo});
		UiUtils.enterPressesWhenFocused(addButton);

		// Focus is requested later on the event thread, once the new panel has been added to the
		// visible hierarchy. A request made before that point would not take effect.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				if(useJTextArea) {
					messageJTextArea.requestFocusInWindow();
				} else {
					messageJTextField.requestFocusInWindow();
				}
			}

		});

		return panel;
	}

	private JPanel newNoteComponent(int hodeid, boolean useJTextArea) {
		return newNoteComponent(hodeid, useJTextArea, 1);
	}

	/**
	 * Loads every note for the header whose text is not null and wraps them in a JList backed by a
	 * DefaultListModel. The context menu works on that same model, so deletes show up at once
	 * without reloading.
	 */
	private JComponent getNotesComponent(int hodeid, boolean useJTextArea) {
		final JPanel panel = new JPanel(new VerticalLayout(10, 3, 1));

		panel.setBorder(new EmptyBorder(5, 5, 5, 5));

		List<meldingObject> all = EntityService.getAll(meldingObject.class, "hodeid=" + hodeid + " and melding.tekst is not null", "melding.regdato", false);

		final DefaultListModel defaultListModel = new DefaultListModel();

		// Inserting each record at index 0 reverses the query order: the record returned last by
		// the regdato-sorted query ends up at the top of the list.
		for (meldingObject m : all) {
			defaultListModel.add(0, m);
		}

		final JList jList = new JList(defaultListModel);

		jList.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				if(e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
					editNote(jList);
				}

			}

			@Override
			public void mousePressed(MouseEvent e) {
				// On a right click, the row under the cursor is selected, unless it is already
				// part of the selection. This keeps a multi-row selection intact so the delete
				// action can act on all of its rows.
				if(SwingUtilities.isRightMouseButton(e)) {
					JList source = (JList) e.getSource();

					int row = source.locationToIndex(e.getPoint());
					// check if right clicking on a selected row
					int[] selectedIndices = source.getSelectedIndices();
					for (int i : selectedIndices) {
						if(i == row) {
							return;
						}
					}

					source.setSelectedIndex(row);
				}
			}

		});

		JPopupMenu jPopupMenu = new JPopupMenu();
		jList.setComponentPopupMenu(jPopupMenu);

		jPopupMenu.add(new AbstractAction("Slett notat", GarrevexIcons.getIcon("images/16/garbage.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				int selectedIndex = jList.getSelectedIndex();

				// Deletes all selected notes. After each removal the list reports the lowest
				// remaining selected index, so the loop ends once the selection is empty. For
				// example, if rows 1 and 3 are selected, row 1 is removed, the former row 3 is now
				// row 2 and is removed next, then the index is -1.
				while(selectedIndex != -1) {
					meldingObject m = (meldingObject) defaultListModel.getElementAt(selectedIndex);
					EntityService.del(m);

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
				// Copies the selected note's stored text to the system clipboard, with the
				// selection object also acting as the clipboard owner.
				meldingObject m = (meldingObject) jList.getModel().getElementAt(selectedIndex);
				StringSelection selec = new StringSelection(m.getTekst());

				Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
				clipboard.setContents(selec, selec);
			}
		});

		jList.setCellRenderer(new ListCellRenderer() {

			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

				// The renderer builds a new MeldingNotesView for each cell it paints. Edit, delete
				// and double-click on the list are handled by the list's own listeners and menu
				// above.
				NotesView notesView = new MeldingNotesView((meldingObject) value, false, new Refreshable() {

					@Override
					public void refresh() {
						// Her kan vi nok ikke gjøre noe spesielt
					}

					@Override
					public boolean isRefreshable() {
						return true;
					}
				});

				if(isSelected) {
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
	 * Clears the panel and rebuilds both parts: a fresh, empty entry area at the top and a list
	 * freshly loaded from the database in the centre. revalidate and repaint are needed after
	 * removeAll so Swing lays out and draws the new children.
	 */
	private void rebuildGUI(boolean useJTextArea, int selectedMeldingsTypeid) {
		removeAll();
		add(new JScrollPane(newNoteComponent(hodeid, useJTextArea, selectedMeldingsTypeid)), BorderLayout.NORTH);
		add(new JScrollPane(getNotesComponent(hodeid, useJTextArea)), BorderLayout.CENTER);
		revalidate();
		repaint();
	}

	/**
	 * Edits the selected note through MeldingNotesView's dialog action, passing no Refreshable.
	 * Then it removes the same object and re-adds it at the same index, so the list model fires
	 * change events and that row is drawn again with the edited values.
	 */
	private void editNote(final JList jList) {
		int selectedIndex = jList.getSelectedIndex();
		meldingObject m = (meldingObject) jList.getModel().getElementAt(selectedIndex);
		MeldingNotesView.EditNoteAction editNoteAction = new MeldingNotesView.EditNoteAction(m, null);
		editNoteAction.actionPerformed(null);

		DefaultListModel defaultListModel = (DefaultListModel) jList.getModel();

		defaultListModel.remove(selectedIndex);
		defaultListModel.add(selectedIndex, m);

		selectedIndex = jList.getSelectedIndex();
	}

	/**
	 * Creates a new note for this header from the current entry components, rejects it if it is
	 * blank, and otherwise stores it and rebuilds the panel.
	 */
	private void saveNotat() {
		meldingObject melding = new meldingObject();
		melding.setHodeid(hodeid);

		// Falls back to type 1 when the combo's selected id cannot be parsed as an integer.
		int meldingsTypeid = 1;
		try {
			meldingsTypeid = Integer.parseInt(meldingsTypeCombo.getSelectedId());
		} catch (Exception eee) {
		}

		melding.setInternt(internMelding.isSelected());
		melding.setMeldingstypeid(meldingsTypeid);
		melding.setSelgerid(Workbench.getUser().getSelgerid());

		if(useJTextArea) {
			// The text is passed through commons-lang escapeSql before being stored on the record,
			// and the blank check below runs on this escaped value.
			String escapedSQL = StringEscapeUtils.escapeSql(messageJTextArea.getText());
			melding.setTekst(escapedSQL);
		} else {
			String escapedSQL = StringEscapeUtils.escapeSql(messageJTextField.getText());
			melding.setTekst(escapedSQL);
		}

		// A note made only of whitespace trims to length 0 and gets an error box; nothing is
		// stored and the typed text stays in place.
		if(melding != null && melding.getTekst().trim().length() == 0) {
			MessageBox.createMessageBox("Feil", "Du prøver å lage en tom melding").showDialog();
		} else {
			System.out.println("skal legge til notat : " + melding.getTekst());
			new DBService<meldingObject>(meldingObject.class).lagre(melding);
			
			// Rebuilding with the saved type keeps that type selected in the new combo while the
			// text input starts empty.
			rebuildGUI(useJTextArea, melding.getMeldingstypeid());
		}
	}

}
