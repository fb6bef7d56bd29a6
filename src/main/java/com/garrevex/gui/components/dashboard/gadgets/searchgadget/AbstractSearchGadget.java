package com.garrevex.gui.components.dashboard.gadgets.searchgadget;

import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.options.SearchCustomOptions;
import com.garrevex.gui.components.dashboard2.gadgets.GarrevexGadget;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.ziriusview.GarrevexView;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Grunnklassen for søkegadgetene: et søkefelt øverst, og under det treffene eller komponenten en
 * handling på et treff viser. Enter i søkefeltet sender teksten til input. Har gadgeten egne
 * innstillinger, får den en knapp som åpner dem.
 */
public abstract class AbstractSearchGadget extends GarrevexGadget<ZPanel> {

    private final SearchGadgetControl searchGadgetControl;
    private final Overlayable overlayable;
    private final JTextField searchField = new JTextField();
    private final ZPanel embeddedWrapper = new ZPanel();

    public AbstractSearchGadget(SearchGadgetControl searchGadgetControl, Overlayable overlayable) {
        // The control must not be null: its getters are called in the super call.
        super(searchGadgetControl.getName(), searchGadgetControl.getDescription(),
                searchGadgetControl.getLargeIcon(), searchGadgetControl.getSmallIcon());
        this.searchGadgetControl = searchGadgetControl;
        this.overlayable = overlayable;

        searchField.setToolTipText(searchGadgetControl.getDescription());
        // Fires on Enter, on the event thread, with the text as typed, empty included.
        searchField.addActionListener(e -> input(searchField.getText()));

        ZPanel view = new ZPanel();
        view.add(searchField, BorderLayout.NORTH);
        // Added without constraint, so it fills the centre below the search field.
        view.add(embeddedWrapper);
        setContent(view);

        // Options are read once here; a control that starts using custom options later gets no
        // button.
        final SearchCustomOptions options = searchGadgetControl.getOptions();
        if (options != null && options.isUsingCustomOptions()) {
            addButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/gear.png")) {
                {
                    putValue(SHORT_DESCRIPTION, "Innstillinger");
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    // A new options view per click; only OK saves it, so cancel or closing the
                    // dialog discards the edits.
                    JComponent optionsView = options.createOptionsView();
                    int answer = JOptionPane.showConfirmDialog(embeddedWrapper, optionsView,
                            AbstractSearchGadget.this.searchGadgetControl.getName(), JOptionPane.OK_CANCEL_OPTION,
                            JOptionPane.PLAIN_MESSAGE);
                    if (answer == JOptionPane.OK_OPTION) {
                        options.saveOptionsView(optionsView);
                    }
                }
            });
        }
    }

    /**
     * Kalles med søketeksten når brukeren trykker Enter i søkefeltet.
     */
    public abstract void input(String input);

    /**
     * Kalles når et søk er ferdig. Gjør ingenting her.
     */
    public void searchFinished() {
    }

    /**
     * Viser komponenten inne i gadgeten, under søkefeltet, i stedet for det som var der.
     */
    public void showAsEmbeddedComponent(JComponent component) {
        embeddedWrapper.removeAll();
        embeddedWrapper.add(component);
        // Needed after changing children at runtime, or the new component is not laid out or
        // painted.
        embeddedWrapper.revalidate();
        embeddedWrapper.repaint();
    }

    /**
     * Viser visningen oppå, som overlay med visningens tittel og ikon.
     */
    public void showAsStandaloneComponent(GarrevexView view) {
        overlayable.showOverlay(view.getComponent(), view.getTitle(), view.getIcon());
    }
}
