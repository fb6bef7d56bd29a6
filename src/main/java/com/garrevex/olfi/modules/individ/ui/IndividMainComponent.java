/*
 * Builds the main view for one individ and keeps it in step with the id typed into its bound
 * model. The constructor wraps the individ in an IndividModel and fills in properties: stored ones
 * first, then a blank one for each default property type of the individ's type that has none. It
 * then takes the presentation model and watches its individid value, so a changed id either swaps
 * the bean or is rolled back. The dashboard sits in a content pane inside a vertical menu wrapper
 * inside an overlay. The right menu is built last because its actions and its alarm check read the
 * bean from the presentation model.
 */
package com.garrevex.olfi.modules.individ.ui;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.individObject;
import com.garrevex.dataObjects.individegenskapObject;
import com.garrevex.dataObjects.individegenskaptypeObject;
import com.garrevex.dataObjects.individtypeObject;
import com.garrevex.gui.actions.AbstractOpenAction;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.individ.IndividUtil;
import com.garrevex.olfi.modules.individ.model.IndividModel;
import com.garrevex.olfi.modules.individ.ui.actions.EditIndividAction;
import com.garrevex.olfi.modules.individ.ui.createserviceorder.CreateServiceOrderDialog;
import com.garrevex.olfi.modules.individ.ui.createserviceorder.CreateServiceOrderModel;
import com.garrevex.olfi.modules.individ.ui.dashboard.IndividDashboardHolder;
import com.garrevex.olfi.modules.individ.ui.grunndata.IndividTypeComponent;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.utils.OrdreGuiTools;
import com.garrevex.olfi.modules.report.ZJRViewer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class IndividMainComponent extends JPanel {

    /**
     * Nesting is contentPane inside verticalMenusWrapper inside overlay, and only the overlay is
     * added to this panel. The initializers run in declaration order, so each wrapped pane must be
     * declared before its wrapper.
     */
    private final JPanel contentPane = new JPanel(new BorderLayout());
    private final VerticalMenusWrapper verticalMenusWrapper = new VerticalMenusWrapper(contentPane);
    private final PresentationModel<individObject> presentationModel;
    private final IndividModel individModel;
    private final IndividDashboardHolder individDashboardHolder;
    private final OverlayPanel overlay = new OverlayPanel(verticalMenusWrapper);
    public final Action editAction;

    public IndividMainComponent(final individObject individ) {
        super(new BorderLayout());
        JPanel terminalIndivider = new JPanel(new BorderLayout());
        individModel = new IndividModel(individ);
        // The override only prints the id after an edit, so nothing in this view is reloaded from
        // here.
        editAction = new EditIndividAction(this, individModel, overlay) {
            @Override
            public void refreshIndivid(individObject individ) {
                System.out.println("Action etter ednring av individ : " + individ.getIndividid());
            }
        };

        // Merge of stored and default properties: for types {1,2,3} with stored properties of
        // types {1,3}, the loop adds one new property for type 2 with an empty value and the
        // type's name.
        List<individegenskapObject> egenskaperForIndivid = IndividUtil.getIndividEgenskaper(individ.getIndividid());
        List<individegenskaptypeObject> defaultPropertiesForType = IndividUtil.getDefaultPropertiesForType(individ.getIndividtypeid());
        List<individegenskapObject> newProperties = new ArrayList<individegenskapObject>();

        /**
         * Finn egenskapstypene som ikke finnes på
         * individet
         */
        for (individegenskaptypeObject e : defaultPropertiesForType) {
            boolean found = false;
            for (individegenskapObject egenskap : egenskaperForIndivid) {
                if (e.getIndividegenskaptypeid() == egenskap.getIndividegenskaptypeid()) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                individegenskapObject newIndividEgenskap = IndividUtil.newIndividEgenskap(individ.getIndividid(), e.getIndividegenskaptypeid(), "", e.getNavn());
                newProperties.add(newIndividEgenskap);
            }
        }
        // Stored properties come first and new blank ones after, and the combined list goes to the
        // model in one call.
        egenskaperForIndivid.addAll(newProperties);
        individModel.getProperties().addProperties(egenskaperForIndivid);
        presentationModel = individModel.getPresentationModel();
        setPreferredSize(new Dimension(1024, 768));

        // The first change with a null old value is treated as a new individ and is not looked up.
        // Otherwise a different id is looked up, and the bean is replaced if it is found. For
        // example, changing "A" to an unknown "B" writes "A" back; that write fires this listener
        // again, and the pause flag makes it return at once. The finally block clears the flag
        // even if setValue throws.
        presentationModel.getModel("individid").addValueChangeListener(new PropertyChangeListener() {
            /*
             hindrer at tilbakestilling til gammel verdi trigger lytteren på nytt
             */
            boolean pause = false;

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (pause) {
                    return;
                }
                if (evt.getOldValue() != null) {
                    if (!evt.getOldValue().equals(evt.getNewValue())) {
                        individObject individ = IndividUtil.getIndivid((String) evt.getNewValue());
                        if (individ != null) {
                            presentationModel.setBean(individ);
                        } else {
                            pause = true;
                            try {
                                presentationModel.getModel("individid").setValue(evt.getOldValue());
                            } finally {
                                pause = false;
                            }
                        }

                        System.out.println("XXXX: " + evt.getPropertyName() + "  " + evt.getNewValue());
                    }
                } else {
                    System.out.println("Old value  == null --> nytt individ");
                }
            }
        });
        add(overlay);
        // The dashboard shares the overlay and the presentation model, so it sees bean swaps made
        // by the listener above.
        individDashboardHolder = new IndividDashboardHolder(overlay, presentationModel);
        contentPane.add(individDashboardHolder);
        // This runs after the presentation model is set, since the menu actions and the alarm
        // check call getBean.
        buildRightMenu();
    }

    private void buildRightMenu() {
        CollapsibleMenu createCollapsibleMenu = verticalMenusWrapper.getRightMenu().createCollapsibleMenu("individOptions", "Rutiner", GarrevexIcons.getIcon("images/24/wrench.png"));
        // The report menu is fetched with getCollapsibleMenu, unlike the two menus created with
        // createCollapsibleMenu.
        CollapsibleMenu reportMenu = verticalMenusWrapper.getRightMenu().getCollapsibleMenu("IndividReports", "Oppslag/Rapporter", GarrevexIcons.getIcon("images/32/column-chart.png"));
        createCollapsibleMenu.addMenuAction(editAction);
        createCollapsibleMenu.addMenuAction(new AbstractAction("Oppdater", GarrevexIcons.getIcon("images/16/refresh.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Refresh throws away the current dashboard and builds a new one on the same
                // presentation model. The revalidate and repaint calls are needed because the
                // container is already showing and must be laid out and drawn again.
                contentPane.removeAll();
                contentPane.add(new IndividDashboardHolder(overlay, presentationModel));
                contentPane.revalidate();
                contentPane.repaint();
            }
        });
        createCollapsibleMenu.setEmphasized(true);
        CollapsibleMenu orderMenu = verticalMenusWrapper.getRightMenu().createCollapsibleMenu("individOrders", "Ordre", GarrevexIcons.getIcon("images/24/edit.png"));
        orderMenu.addMenuAction(new AbstractAction("Ny service", GarrevexIcons.getIcon("images/16/individ.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                CreateServiceOrderModel createServiceOrderModel = new CreateServiceOrderModel();
                // The dialog gets whatever bean is current when the action fires, including one
                // swapped in by the id listener.
                createServiceOrderModel.setIndivid(presentationModel.getBean());
                CreateServiceOrderDialog createServiceOrderDialog = new CreateServiceOrderDialog(overlay, createServiceOrderModel);
                createServiceOrderDialog.showDialogInCenter();
            }
        });
        orderMenu.addMenuAction(new AbstractAction("Ny individordre", GarrevexIcons.getIcon("images/16/document_new.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                final OrdreForm of = OrdreGuiTools.nyOrdreForm();
                // The form is shown in the overlay first. Its header is filled in a later
                // event-queue task, after ny() has started a new order in that task.
                overlay.showOverlay(of, "Individ Ordre");
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        of.data.getPresentation().resetChanged();
                        of.ny();
                        hodeObject hodeModel = of.getHodeModel();
                        // The new header gets no order number or database key, a fresh random lock
                        // id, and today's date in every date field. The order type and invoice
                        // type values are fixed.
                        hodeModel.setOrdrenr(0);
                        hodeModel.setDbkey(null);
                        hodeModel.setLock_id(UUID.randomUUID().toString());

                        hodeModel.setOrdredato(new Date());
                        hodeModel.setLeveringsdato(new Date());
                        hodeModel.setAbofra(new Date());
                        hodeModel.setAbotil(new Date());
                        hodeModel.setLevdatoonsket(new Date());
                        hodeModel.setForfallsdato(new Date());
                        hodeModel.setOrdretypeid(200);
                        hodeModel.setFakturatype("F");
                        hodeModel.setFremmedref(0);

                        // The reference text depends on whether the individ's group counts as an
                        // alarm group. Either way it ends with the serial number.
                        if (IndividUtil.isAlarmIndivid(presentationModel.getBean().getIndividgruppeid())) {
                            hodeModel.setVaaresref("Ordre Overf\u00f8ringsnr.: " + presentationModel.getBean().getSerienr());
                        } else {
                            hodeModel.setVaaresref("Serviceordre serienr: " + presentationModel.getBean().getSerienr());
                        }
                        hodeModel.setIndividid(presentationModel.getBean().getIndividid());
                        hodeModel.setKundeid(presentationModel.getBean().getKundeid());
                    }
                });
            }
        });

        // The alarm instruction entry is added only for an alarm-group individ or in developer
        // mode. The check runs once at construction, so a bean swapped in later does not add or
        // remove it.
        if (IndividUtil.isAlarmIndivid(presentationModel.getBean().getIndividgruppeid()) || Workbench.isDeveloperMode()) {
            reportMenu.addMenuAction(new AbstractAction("Alarminstruks", GarrevexIcons.getIcon("images/16/column-chart.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    ZJRViewer report = IndividUtil.showAlarmInstruks(presentationModel.getBean().getIndividid());
                    // When the report is null, nothing is shown.
                    if (report != null) {
                        overlay.showOverlay(report, "Alarminstruks PROMNR: " + presentationModel.getBean().getSerienr());
                    }
                }
            });
        }
    }

    /**
     * This action opens the type editor only when the bean's type id is positive. After
     * showDialogInCenter returns it reads the dialog's exit value and prints its id; otherwise it
     * shows an error box.
     */
    private final Action editIndividTypeAction = new AbstractOpenAction("Editer individtype") {
        @Override
        public void actionPerformed(ActionEvent e) {
            Integer id = presentationModel.getBean().getIndividtypeid();
            if (id > 0) {
                individtypeObject individtype = IndividUtil.getIndividType(id);
                IndividTypeComponent individTypeComponent = new IndividTypeComponent(individtype, false);
                individTypeComponent.showDialogInCenter();
                individtypeObject exitValue = individTypeComponent.getExitValue();
                System.out.println("exit value: " + exitValue.getIndividtypeid());

            } else {
                MessageBox.createErrorMessageBox("IndividType", "Individet m\u00e5 ha en individtype").showDialog();
            }
        }
    };
}
