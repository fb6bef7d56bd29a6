/*
 * Provides an editable text area for the individ's description and keeps it in step with the model
 * in both directions. When the model's "beskrivelse" changes, the text is copied into the area,
 * but only while the area does not have focus. Each insert or remove in the area's document is
 * reported to an AbstractMultipleEventStorer. Its save writes the area text into the bean and
 * stores the individ through IndividUtil.
 */
package com.garrevex.olfi.modules.individ.ui.dashboard;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.dataObjects.individObject;
import com.garrevex.olfi.modules.individ.IndividUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class IndividDescription extends JPanel {

    private PresentationModel<individObject> presentationModel;
    final JTextArea jTextArea;

    public IndividDescription(final PresentationModel<individObject> model) {
        super(new BorderLayout());

        this.presentationModel = model;

        this.jTextArea = new JTextArea();
        this.jTextArea.setColumns(50);
        this.jTextArea.setRows(5);
        this.jTextArea.setLineWrap(true);
        this.jTextArea.setWrapStyleWord(true);

        model.getModel("beskrivelse").addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(final PropertyChangeEvent evt) {

                // The copy is skipped while the user is typing, so a model update never overwrites
                // text that is being edited.
                if (!jTextArea.isFocusOwner()) {
                    setText((String) evt.getNewValue());
                }
            }
        });

        // A null bean or a null description leaves the area empty. This initial fill runs before
        // the document listener is registered, so loading the text does not trigger a save.
        if (presentationModel.getBean() != null && presentationModel.getBean().getBeskrivelse() != null) {
            setText(presentationModel.getBean().getBeskrivelse());
        }

        // The storer is created with the values 400L and 100L and receives every document change.
        // Its save hook below is what finally writes to the bean.
        final AbstractMultipleEventStorer abstractMultipleEventStorer = new AbstractMultipleEventStorer(400L, 100L) {

            @Override
            public void save() {

                // The whole area text is written to the bean before the individ is saved, so the
                // stored description always equals the full current text.
                IndividDescription.this.presentationModel.getBean().setBeskrivelse(jTextArea.getText());
                IndividUtil.saveIndivid(IndividDescription.this.presentationModel.getBean());
            }
        };

        this.jTextArea.getDocument().addDocumentListener(new DocumentListener() {
            // give notification when any changes occur.

            @Override
            public void insertUpdate(DocumentEvent e) {
                // Inserts and removes both count as edits. Text set from the model after the
                // listener exists also fires these events and therefore also leads to a save.
                abstractMultipleEventStorer.saveEventReceived();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                abstractMultipleEventStorer.saveEventReceived();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                // plain text components do not fire these events
            }
        });

        this.jTextArea.setBackground(new Color(227, 245, 173));
        add(new JScrollPane(jTextArea));
    }

    /**
     * Set text and move the caret to the end.
     *
     * @param string
     */
    private void setText(String string) {
        jTextArea.setText(string);
        // The caret is placed at the text's length, so setting the text "abc" puts it at position
        // 3, after the last character.
        jTextArea.setCaretPosition(jTextArea.getText().length());
    }
}
