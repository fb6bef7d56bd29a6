/*
 * Shows and edits the labels on one entity, given by a register and an id, as a row of buttons
 * under a text field with autocompletion. Pressing Enter or the add button asks LabelService to
 * attach the trimmed text. On success a new button appears and is stored in labelMap under its
 * lower-cased name. Otherwise the existing button for that name flashes red and the toolkit beeps.
 * Each button deletes its label after a confirmation, and its popup menu renames it by swapping in
 * a new button.
 */
package com.garrevex.olfi.modules.label.ui;

import com.jidesoft.swing.AutoCompletion;
import com.jidesoft.swing.DefaultOverlayable;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.OverlayTextField;
import com.jidesoft.swing.SelectAllUtils;
import com.jidesoft.swing.StyledLabelBuilder;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.label.LabelCache;
import com.garrevex.olfi.modules.label.LabelService;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class LabelEditor extends JPanel {
	private final String register;
	private final String id;
	private final JPanel addedLabels = new JPanel(new FlowLayout(FlowLayout.LEFT,2,2));
	private final JPanel top = new JPanel(new BorderLayout());
	/**
	 * Overrides repaint so the gray hint overlay shows only while the document is empty; the null
	 * check covers repaints that arrive while the text field is still being constructed, before
	 * the inputField field is assigned.
	 */
	private final OverlayTextField inputField = new OverlayTextField(){
		@Override
		public void repaint() {
			if(inputField!=null && inputField.getDocument()!=null){
				overlayField.setOverlayVisible(inputField.getDocument().getLength()==0);
			}
			super.repaint();
		}
	};
	private final DefaultOverlayable overlayField = new DefaultOverlayable(inputField);
	private final JButton addButton = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/add.png")) {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Trimming makes "  red " and "red" the same request; the field is cleared and
			// refocused whatever addLabel decides.
			addLabel(inputField.getText().trim());
			inputField.setText("");
			inputField.requestFocusInWindow();
		}
	});
	
	/**
	 * A false result from LabelService.addLabel is taken as the label already being on the entity;
	 * the lookup is lower-cased to match the keys addLabelToUI writes, so "Red" finds the button
	 * for "red", and with no matching button nothing visible happens.
	 */
	private void addLabel(String labelToAdd) {
		if(LabelService.addLabel(register, id, labelToAdd)){
			addLabelToUI(createLabelComponent(labelToAdd),true);
		}else{//Indiker at label finnes fra før.
			JComponent get = labelMap.get(labelToAdd.toLowerCase());
			if(get!=null){
				UiUtils.startFocusIllustrationAnimation(get, Color.RED, false, false);
				Toolkit.getDefaultToolkit().beep();
			}
		}
	}
	
	/**
	 * Clicking the button, or pressing Enter while it has focus, deletes the label after
	 * confirmation, and the right-click popup renames it; both closures capture labelToAdd, so
	 * each button acts on the name it was built with.
	 */
	private JideButton createLabelComponent(String labelToAdd){
		final JideButton jideButton = new JideButton();
					   UiUtils.enterPressesWhenFocused(jideButton);
					   jideButton.setAction(new AbstractAction(labelToAdd, GarrevexIcons.getIcon("images/16/cancel_gray.png")) {
							@Override
							public void actionPerformed(ActionEvent e) {
								if(QuestionDialogHelper.showQuestionMessageBox(jideButton, "Slett etikett", "Ønsker du å slette "+labelToAdd+" fra "+id)){
									LabelService.deleteLabel(register, id, labelToAdd);
									removeLabel(labelToAdd, jideButton);
								}
							}
						});
					   jideButton.setComponentPopupMenu(new JPopupMenu());
					   jideButton.getComponentPopupMenu().add(new AbstractAction("Døp om etikett", GarrevexIcons.getIcon("images/16/transform.png")) {
						@Override
						public void actionPerformed(ActionEvent e) {
							if(QuestionDialogHelper.showQuestionMessageBox(jideButton, "Døp om?", "Døp om etikett påvirker alle eniteter som har denne etikett på seg.\n\nEr du sikker du ønsker å fortsette?")){
								final String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine(jideButton, "Nytt navn", "Skriv inn nytt navn for etikett '"+labelToAdd+"'", null, null);
								// A cancelled dialog (null) or a blank name leaves the label and
								// its button unchanged.
								if(showTextInputBoxSingleLine!=null && !showTextInputBoxSingleLine.trim().isEmpty()){
									
									LabelService.renameLabel(labelToAdd, showTextInputBoxSingleLine);
									
									// The old button and its map entry go first, so labelMap ends
									// up holding only the new name's key.
									removeLabel(labelToAdd, jideButton);
									
									//Erstatt knappen med en ny for det nye navnet
									JideButton createLabelComponent = createLabelComponent(showTextInputBoxSingleLine);
									addLabelToUI(createLabelComponent, true);
									
									
								}
							}
							
						}
					});
		return jideButton;
	}
	
	/**
	 * Revalidate and repaint are both needed for the FlowLayout to close the gap at once; focus
	 * returns to the input field so typing can continue.
	 */
	private void removeLabel(String labelToAdd, JideButton jideButton) {
		addedLabels.remove(jideButton);
		addedLabels.revalidate();
		addedLabels.repaint();
		labelMap.remove(labelToAdd.toLowerCase());
		inputField.requestFocusInWindow();
	}

	
	
	private void addLabelToUI(JideButton createLabelComponent, boolean withAnimation) {
		addedLabels.add(createLabelComponent);
		addedLabels.revalidate();
		addedLabels.repaint();
		// Keyed by the button's text lower-cased, which is the label name given to
		// createLabelComponent; a name equal to an earlier one ignoring case replaces that map
		// entry.
		labelMap.put(createLabelComponent.getText().toLowerCase(), createLabelComponent);
		if(withAnimation){
			UiUtils.startFocusIllustrationAnimation(createLabelComponent, new Color(181,230,29), false, false);
		}
	}

	/**
	 * Lower-cased label name to its button, used to find the button to flash when a label is added
	 * twice.
	 */
	private final Map<String,JComponent> labelMap = new HashMap<String, JComponent>();
	
	/**
	 * All labels known to LabelCache; in this class it only feeds the autocompletion list.
	 */
	private final Set<String> labelSet;

	public LabelEditor(String register, String id) {
		super(new BorderLayout());
		this.register = register;
		this.id = id;
		// The field shares the add button's action, so Enter in the field adds a label just like a
		// click; the button is made non-focusable so focus stays in the field.
		inputField.setAction(addButton.getAction());
		add(top, BorderLayout.NORTH);
		add(addedLabels);
		top.add(overlayField);
		top.add(addButton,BorderLayout.EAST);
		addButton.setFocusable(false);
		SelectAllUtils.install(inputField);
		labelSet = LabelCache.instance.listLabels();
		//Legg til de eksisterende labels
		Set<String> labelsSetForEntity = LabelService.getLabelsSetForEntity(register, id);
		for (String s : labelsSetForEntity) {
			addLabelToUI(createLabelComponent(s), false);
		}
		UiUtils.enterPressesWhenFocused(addButton);
		AutoCompletion autoCompletion = new AutoCompletion(inputField, new ArrayList<String>(labelSet));
		// Non-strict completion lets the user type names that are not in the list, which is how
		// new labels get created.
		autoCompletion.setStrict(false);
		//Hack for å etablerer en tekst
		
		JPanel jPanel = new JPanel(new BorderLayout());
		jPanel.setOpaque(false);
		jPanel.setBorder(new EmptyBorder(0, 5, 0, 0));
		jPanel.add(StyledLabelBuilder.createStyledLabel("{Skriv inn etikettnavn:f:gray}"),BorderLayout.WEST);
		overlayField.addOverlayComponent(jPanel);
		overlayField.setOverlayLocation(jPanel, SwingConstants.WEST);
	}
}
