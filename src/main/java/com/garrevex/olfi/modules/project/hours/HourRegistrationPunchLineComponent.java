/*
 * Swing panel for keying in hour lines one at a time, with every input bound to a single
 * timerObject bean through a PresentationModel. The constructor installs lookups on the seller,
 * dimension and payment type fields. It lays out the fields with PunchLineBuilder, followed by a
 * submit button. Submitting checks that a seller and a payment type are set, passes the bean to
 * the subclass's registerLine, and puts a fresh bean into the model. When a project id is forced,
 * the project chooser is left out and every new bean starts with that project.
 */
package com.garrevex.olfi.modules.project.hours;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.AbstractValueModel;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.dimensjon1Object;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.builders.PunchLineBuilder;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.project.settings.ProjectOptionsPage;
import com.garrevex.olfi.modules.project.structure.ui.chooser.ActivityChooser;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public abstract class HourRegistrationPunchLineComponent extends JPanel {

    /**
     * Every value model below comes from this presentation model, so swapping its bean with
     * setBean rebinds all fields at once.
     */
    private final PresentationModel<timerObject> model = new PresentationModel<timerObject>(new timerObject());
    private final PunchLineBuilder punchLineBuilder = new PunchLineBuilder();
    private final JDatePicker regDato = CustomComponentFactory.createDateComboBox(model.getModel("regdato"));
    private final AbstractValueModel salesPersonModel = model.getModel("selgerid");
    private final JTextField user = CustomComponentFactory.createTextField(salesPersonModel);
    private final AbstractValueModel dim1Model = model.getModel("dimensjon1id");
    private final JFormattedTextField dim1 = CustomComponentFactory.createIntegerField(dim1Model);
    /**
     * The last three arguments are filter strings: only non-passive projects, and sections and
     * activities flagged for hours.
     */
    private final ActivityChooser activityChooser = new ActivityChooser("prosjektid", "avsnittid", "aktivitetid", model, " passiv=0 ", " TIMER = 1 ", " TIMER = 1 ");
    private final AbstractValueModel lonnsartModel = model.getModel("lonnsartid");
    private final JTextField paymentType = CustomComponentFactory.createTextField(lonnsartModel);
    /**
     * The asset combo is given the initial bean's asset id as its starting value, along with its
     * value model.
     */
    private final IdNameJDataComboTable asset = new IdNameJDataComboTable("ANLEGGSREGISTERID", "NAVN", "anleggsregister", "PASSIV=0", true, GarrevexIcons.getIcon("images/16/index.png"), model.getModel("anleggsregisterid").getString(), false, model.getModel("anleggsregisterid"));
    private final JFormattedTextField hourCost = CustomComponentFactory.createBigDecimalField(model.getModel("kostpris"));
    private final JFormattedTextField hourSale = CustomComponentFactory.createBigDecimalField(model.getModel("salgspris"));
    private final JFormattedTextField hours = CustomComponentFactory.createBigDecimalField(model.getModel("antall"));
    private final JFormattedTextField discountPercent = CustomComponentFactory.createBigDecimalField(model.getModel("rabattprosent"));
    private final JFormattedTextField salesPrice = CustomComponentFactory.createBigDecimalField(model.getModel("belop"));
    private final JTextField text = CustomComponentFactory.createTextField(model.getModel("info"));
    /**
     * Holds the bean most recently handed to registerLine.
     */
    private timerObject lastLine = null;
    private final String forcedProjectId;

    public HourRegistrationPunchLineComponent() {
        this(null);
    }

    /**
     * With a null id the project chooser is shown and new lines start with no project.
     */
    public HourRegistrationPunchLineComponent(final String forcedProjectId) {
        super(new BorderLayout());
        this.forcedProjectId = forcedProjectId;
        if (forcedProjectId != null) {
            // Only the initial bean gets the forced project here; later beans get it in the submit
            // action.
            model.getBean().setProsjektid(forcedProjectId);
        }
        // Each lookup field gets both a search dialog and auto-search, bound to the same value
        // model as the text field.
        sokObject.addSearch(new DBService<selgerObject>(selgerObject.class), user, "selger", salesPersonModel);
        AutoSearchUtil.installDefaultAutoSearch(user, new selgerObject(), salesPersonModel);
        sokObject.addSearch(new DBService<dimensjon1Object>(dimensjon1Object.class), dim1, "dimensjon1", dim1Model);
        AutoSearchUtil.installDefaultAutoSearch(dim1, new dimensjon1Object(), dim1Model);

        sokObject.addSearch(new DBService<lonnsartObject>(lonnsartObject.class), paymentType, "lonnsart", lonnsartModel);
        AutoSearchUtil.installDefaultAutoSearch(paymentType, new lonnsartObject(), lonnsartModel);

        punchLineBuilder.addField("regdato", "Dato", regDato, false);
        punchLineBuilder.addField("selger", "Selger", user, false);
        // The dimension field is laid out only when the project options turn dimension one on, yet
        // its lookup is installed either way.
        if (ProjectOptionsPage.isUseDimensionOne()) {
            punchLineBuilder.addField("dim1", "Dim 1", dim1, false);
        }
        // The section and activity choosers are still shown, so with a forced project the user
        // picks only within that project.
        if (forcedProjectId == null) {
            punchLineBuilder.addField("project", "Prosjekt", activityChooser.getProjects(), false);
        }
        punchLineBuilder.addField("section", "Avsnitt", activityChooser.getSections(), false);
        punchLineBuilder.addField("activity", "Aktivitet", activityChooser.getActivities(), false);
        punchLineBuilder.addField("paymentType", "Art", paymentType, false);
        punchLineBuilder.addField("asset", "Anleggsmiddel", asset, false);
        punchLineBuilder.addField("cost", "Kostpris", hourCost, false);
        punchLineBuilder.addField("sale", "Salgspris", hourSale, false);
        punchLineBuilder.addField("hours", "Antall", hours, false);
        punchLineBuilder.addField("discountPercent", "Rab. %", discountPercent, false);
        punchLineBuilder.addField("totalPrice", "Beløp", salesPrice, false);
        punchLineBuilder.addField("text", "Beskrivelse", text, true);

        punchLineBuilder.addTwoStoryComponent("submit", new JButton(new AbstractAction("..") {
            @Override
            public void actionPerformed(ActionEvent e) {
                timerObject bean = model.getBean();
                // Seller and payment type must be non-null and non-empty. On failure the user sees
                // an alert, a beep and a focus animation, and nothing is registered.
                if (bean.getSelgerid() == null || bean.getSelgerid().isEmpty()) {
                    SimpleAlert.showAlert("Du må velge selger", user);
                    Toolkit.getDefaultToolkit().beep();
                    UiUtils.startFocusIllustrationAnimation(user, null, true, false);
                    return;
                }
                if (bean.getLonnsartid() == null || bean.getLonnsartid().isEmpty()) {
                    SimpleAlert.showAlert("Du må velge Lønnsart", paymentType);
                    Toolkit.getDefaultToolkit().beep();
                    UiUtils.startFocusIllustrationAnimation(paymentType, null, true, false);
                    return;
                }
                // The bean is passed on before the model gets a new one. After that the panel no
                // longer edits it, so registerLine may keep it.
                lastLine = model.getBean();
                registerLine(lastLine);
                // The new line carries nothing from the old one except a forced project id, so
                // date, seller and prices start blank.
                timerObject newLine = new timerObject();
                if (forcedProjectId != null) {
                    newLine.setProsjektid(forcedProjectId);
                }
                setLineToEdit(newLine);

            }
        }), false);
    }

    /**
     * The bean swap and focus move are queued on the event thread, so this may be called from
     * outside it. Index 0 is the date field, the first one added.
     */
    public void setLineToEdit(final timerObject timer) {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                model.setBean(timer);
                punchLineBuilder.getElementByIndex(0).getInputComponent().requestFocusInWindow();
            }
        });
    }

    /**
     * Called on the event thread with the filled-in bean once the seller and payment type are set.
     */
    public abstract void registerLine(timerObject line);
}
