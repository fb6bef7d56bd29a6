/*
 * Shows a modal dialog for entering a new service order and, on confirmation, creates and saves
 * the service project. The create button fills in a missing service name and serial number, and
 * checks the repair person's email when a calendar entry is wanted. It then copies the form into
 * the model and calls createAndSaveServiceProject, which creates an individ when the model has
 * none, creates the order and closes the dialog. The exit value stays false until a project comes
 * back; after that the service details are shown as an overlay on the owner and the calendar mail
 * may be sent.
 */
package com.garrevex.olfi.modules.individ.ui.createserviceorder;

import com.garrevex.dataObjects.individObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.RefreshableProgressPanel;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.individ.CalendarUtil;
import com.garrevex.olfi.modules.individ.IndividUtil;
import com.garrevex.olfi.modules.individ.ServiceUtil;
import com.garrevex.olfi.modules.individ.service.ServiceComponent;
import com.garrevex.olfi.modules.individ.ui.ServiceWelcomePanel;
import com.garrevex.olfi.modules.project.util.ProjectComponent;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

import org.apache.commons.validator.EmailValidator;

public class CreateServiceOrderDialog extends StandardDialog<Boolean> {

    /**
     * Option checkboxes read when the create button is pressed, each with its own key string for
     * RememberingCheckBox.
     */
    private final JCheckBox jCheckBoxLinjer = new RememberingCheckBox("service_create_linjer", "Legg til linjer");
    private final JCheckBox jCheckBoxPrintEtikett = new RememberingCheckBox("service_print_etikett", "Etikett");
    private final JCheckBox jCheckBoxPrintMottak = new RememberingCheckBox("service_print_kunde", "Kundeutskrift");
    private final JCheckBox jCheckBoxCalendarFile = new RememberingCheckBox("service_calendar_file", "Kalenderoppføring(Beta)");

    //GUI COMPONENT
    final CreateServiceOrderComponent createServiceOrderComponent;

    public CreateServiceOrderDialog(Overlayable owner, CreateServiceOrderModel model) {
        super((Component) owner, "Ny serviceordre", "Fyll inn serienr for å begynne eller søk opp indivd for å begynne", GarrevexIcons.getIcon("images/32/individ.png"), true);
        this.createServiceOrderComponent = new CreateServiceOrderComponent(model);
        setView(createServiceOrderComponent);

        // Stays false unless a project is created, so cancelling or a failed creation reports
        // false.
        setExitValue(false);

        // The calendar checkbox is not in this list and stays focusable.
        UiUtils.setFocusable(false, new JComponent[]{jCheckBoxLinjer, jCheckBoxPrintMottak, jCheckBoxPrintEtikett});
        addHelpComponent(jCheckBoxLinjer);
        addHelpComponent(jCheckBoxPrintMottak);
        addHelpComponent(jCheckBoxPrintEtikett);
        addHelpComponent(jCheckBoxCalendarFile);

        addAffirmativeButton(new AbstractOkAction("Opprett service") {
            @Override
            public void actionPerformed(ActionEvent e) {

                //fiks servicenavn
                if (model.getServiceName() == null || model.getServiceName().isEmpty()) {
                    // A missing service name is asked for, with a default of "Service - " followed
                    // by the invoice customer's name.
                    String defaultText = "Service - "+model.getInvoiceAddress().getCustomerName();
                    String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine(createServiceOrderComponent, "Servicenavn", "Fyll inn en kort beskrivelse av serviceoppdraget", defaultText, defaultText);
                    model.setServiceName(showTextInputBoxSingleLine);
                }

                // The repair person is looked up on every press, but only the calendar option uses
                // it: it must exist and have an address EmailValidator accepts.
                final selgerObject selger = EntityService.get(selgerObject.class, model.getRepairPerson());
                if (jCheckBoxCalendarFile.isSelected()) {

                    if (selger == null) {
                        MessageBox.createErrorMessageBox("Velg Prosjektleder/Utfører", "Du må velge utfører med epost dersom du ønsker å sende kalenderoppføring").showDialog();
                        return;
                    }

                    // Concatenating with an empty string turns a null email into the text "null",
                    // which fails the validator and shows the error box instead of throwing.
                    String email = selger.getEmail() + "";
                    System.out.println("epost på bruker " + selger.getNavn() + " :  " + email);
                    if (!EmailValidator.getInstance().isValid(email)) {
                        MessageBox.createErrorMessageBox("Ugyldig epost", "Epost på bruker " + selger.getNavn() + " mangeler eller er ugyldig. Epost: " + email).showDialog();
                        return;
                    }
                }

                // When the model has no serial number, the one typed in the component's field is
                // used.
                if (model.getSerienr() == null || model.getSerienr().isEmpty()) {
                    String snr = createServiceOrderComponent.getSerieNr();
                    model.setSerienr(snr);
                    System.out.println("Finner ikke serienummer på modellen prøver å hente fra textfield : " + snr);

                }
                // The form is copied into the model before the project is created, so
                // createAndSaveServiceProject sees the latest input.
                createServiceOrderComponent.setToModel();
                System.out.println("vareid : " + model.getMerchandiseId() + " serienr : " + model.getSerienr());
                final prosjektObject prosjekt = createAndSaveServiceProject((Component) owner, model, jCheckBoxPrintEtikett.isSelected(), jCheckBoxPrintMottak.isSelected(), jCheckBoxLinjer.isSelected());

                final ProjectComponent projectComponent = new ProjectComponent(prosjekt);
                if (prosjekt != null) {

                    RefreshableProgressPanel refreshableProgressPanel = new RefreshableProgressPanel() {
                        // The shown flag limits the estimated merchandise view to the first call
                        // of initializeContent; later calls build a plain ServiceComponent.
                        boolean shown = false;

                        @Override
                        public Component initializeContent() {
                            ServiceComponent serviceComponent = new ServiceComponent(projectComponent, this);
                            if (!shown) {
                                if (jCheckBoxLinjer.isSelected()) {
                                    serviceComponent.showEstimatedMerchandiseUse(jCheckBoxPrintEtikett.isSelected(), jCheckBoxPrintMottak.isSelected());
                                }
                                shown = true;
                            }
                            return serviceComponent;
                        }
                    };
                    // Sett exit value
                    setExitValue(true);

                    // Without an owner, as with the no-argument constructor, the project is still
                    // saved but no overlay is shown.
                    if (owner != null) {
                        owner.showOverlay(refreshableProgressPanel, "Servicedetaljer for " + projectComponent.getProsjektObject().getNavn() + " (" + projectComponent.getProsjektObject().getProsjektid() + ")");
                    }
                    if (jCheckBoxCalendarFile.isSelected()) {
                        CalendarUtil.SendServiceCalendarMail(model, projectComponent.getProsjektObject());
                    }

                }
            }
        });

        addDefaultAbortButton();
    }

    public CreateServiceOrderComponent getCreateServiceOrderComponent() {
        return createServiceOrderComponent;
    }

    public CreateServiceOrderDialog(Overlayable owner) {
        // Starts with an empty model.
        this(owner, new CreateServiceOrderModel());
    }

    public CreateServiceOrderDialog() {
        // A null owner means no overlay and no welcome-panel refresh after creation.
        this(null);
    }

    /**
     * Saves the service order and returns the project from ServiceUtil.createServiceOrder. The
     * dialog is disposed on every call, whatever that returns.
     */
    private prosjektObject createAndSaveServiceProject(Component owner, CreateServiceOrderModel model, boolean printEtikett, boolean printServiceOrdre, boolean addLines) {
       

        // Lagre service..
        if (model.getIndivid() == null) {
            // A missing individ is built from the serial number, merchandise, registration number
            // and invoice address, with the service name as its name and the external note in its
            // description. It is then stored on the model so the order refers to it.
            System.out.println("Individ finnes ikke autooppretter!!!! med serienr : " + model.getSerienr()+" kundeid: "+model.getInvoiceAddress().getCustomerNo());
            individObject individ = new individObject();
            // Sett serienr, vare, kunde og adresse
            String serienr = model.getSerienr();
            individ.setSerienr(serienr);
            individ.setVareid(model.getMerchandiseId());
            individ.setRegnr(model.getRegnr());
            individ.setKundeid(model.getInvoiceAddress().getCustomerNo());
            // Location takes the customer name, and all address texts pass through formatAddress,
            // so nulls become empty strings.
            individ.setLokasjon(formatAddress(model.getInvoiceAddress().getCustomerName()));
            individ.setAdresse1(formatAddress(model.getInvoiceAddress().getAddress1()));
            individ.setAdresse2(formatAddress(model.getInvoiceAddress().getAddress2()));
            individ.setPostnrid(formatAddress(model.getInvoiceAddress().getPostalCode()));
            individ.setPoststed(formatAddress(model.getInvoiceAddress().getPostalCity()));
            individ.setBeskrivelse("Opprettet via serviceordre med beskrivelse :\n" + model.getExternalNote());
            individ.setNavn(model.getServiceName());

            IndividUtil.saveIndivid(individ);
            model.setIndivid(individ);
        }

        // The order is created only after the model holds an individ.
        final prosjektObject prosjekt = ServiceUtil.createServiceOrder(model, printServiceOrdre, printEtikett, addLines);

        //refresh if opened from the welcome panel
        if (owner instanceof ServiceWelcomePanel) {
            ((ServiceWelcomePanel) owner).refresh();
        }
        dispose();
        return prosjekt;
    }

    /**
     * Turns null into an empty string and trims the rest, so "  Storgata 1 " becomes "Storgata 1".
     */
    private String formatAddress(String address1) {
        return address1 != null ? address1.trim() : "";
    }

}
