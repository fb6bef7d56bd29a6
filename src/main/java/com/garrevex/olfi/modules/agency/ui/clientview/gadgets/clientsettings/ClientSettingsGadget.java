/*
 * Shows a read-only two-column grid of client setup fields, each a caption label followed by a
 * value label taken from the work-list model. The constructor also puts an edit button on the
 * gadget's title pane, which opens a ClientLinkerDialog on the same model object.
 * createContentPane builds a new panel on each call, so the values reflect the model at the moment
 * it runs.
 */
package com.garrevex.olfi.modules.agency.ui.clientview.gadgets.clientsettings;

import com.jidesoft.pane.CollapsiblePaneTitleButton;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.components.dashboard2.gadgets.CollapsiblePaneGadgetComponent;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyGadget;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.modules.agency.ui.clienteditor.ClientLinkerDialog;
import com.garrevex.web.client.users.MemberOfficeDTO;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

public class ClientSettingsGadget extends LazyGadget {

    private final AgencyWorkListDisplayModel model;

    public ClientSettingsGadget(final AgencyWorkListDisplayModel model) {
        super("Klientoppsett",
                "Detaljer rundt klientoppsettet",
                GarrevexIcons.getIcon("images/32/server.png"),
                GarrevexIcons.getIcon("images/16/server.png"));
        this.model = model;
        CollapsiblePaneGadgetComponent gadgetComponent = getGadgetComponent();
        // The edit button is bound to this gadget's collapsible pane component and placed at
        // position 0 of its title pane's buttons.
        CollapsiblePaneTitleButton editButton = new CollapsiblePaneTitleButton(
                gadgetComponent,
                GarrevexIcons.getIcon("images/13/edit.png"));
        editButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog gets the gadget component as parent and the very model instance this
                // gadget reads, so it works on the same client data.
                new ClientLinkerDialog(getGadgetComponent(), model).showDialogInCenter();
            }
        });
        gadgetComponent.getTitlePane().addButton(editButton, 0);
    }

    @Override
    public Component createContentPane() {
        JPanel content = new JPanel(new SpringLayout());
        content.setBorder(new EmptyBorder(10, 10, 10, 10));
        // The project only decides whether the four project-related values are filled; with no
        // inner model or no project each value cell gets an empty label, so captions and values
        // stay paired.
        prosjektObject project = model.getModel() != null ? model.getModel().getProject() : null;
        content.add(new JLabel("Saksbehandler: "));
        if (project != null) {
            // Value text goes through notNull, so a null from the model shows as an empty label
            // rather than the text "null".
            content.add(new JLabel(notNull(model.getAccountantIdAndName())));
        } else {
            content.add(new JLabel(""));
        }
        content.add(new JLabel("Ansvarlig: "));
        if (project != null) {
            content.add(new JLabel(notNull(model.getResponsibleIdAndName())));
        } else {
            content.add(new JLabel(""));
        }
        content.add(new JLabel("Gruppe: "));
        if (project != null) {
            content.add(new JLabel(notNull(model.getProsjektgruppe())));
        } else {
            content.add(new JLabel(""));
        }
        content.add(new JLabel("Type: "));
        if (project != null) {
            content.add(new JLabel(notNull(model.getProsjekttype())));
        } else {
            content.add(new JLabel(""));
        }
        // Two blank labels make a spacer row; they are added as a pair so the component count
        // stays even.
        content.add(new JLabel(" "));
        content.add(new JLabel(" "));
        content.add(new JLabel("PortalId: "));
        // The portal id depends only on the office DTO, not on the project, so it can show even
        // when the project is missing.
        MemberOfficeDTO officeDTO = model.getOfficeDTO();
        if (officeDTO != null) {
            content.add(new JLabel(notNull(officeDTO.getId())));
        } else {
            content.add(new JLabel(""));
        }
        // Rows are the component count divided by 2: six caption/value pairs give 12 components
        // and 6 rows of 2 columns, with 2-pixel start offsets and padding; any new field must be
        // added as a pair.
        SpringUtilities.makeCompactGrid(
                content,
                content.getComponentCount() / 2,
                2,
                2,
                2,
                2,
                2);
        // Only vertical scrolling is allowed, so long values are not given a horizontal scrollbar.
        return new ScrollPane(content, ScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    }

    /**
     * Turns null into an empty string and anything else into its toString, for example an id of 42
     * becomes "42".
     */
    private String notNull(Object notNull) {
        return notNull != null ? notNull.toString() : "";
    }
}
