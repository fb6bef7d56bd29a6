/*
 * Runs a dialog for partially invoicing a project. Each cost group (merchandise lines, hours,
 * posts), plus an additional amount and the invoice amount, has a BigDecimal ValueHolder bound to
 * a text field. Property listeners on the holders push user edits into the PartialInvoiceModel.
 * The model's callbacks then copy the recalculated costs, factors and sums back into the holders.
 * A shared pauseEvents flag keeps those writes from looping back into the model. When the user
 * confirms, the dialog's inputs are written into the model, the data is validated, and the invoice
 * is created through LopendeProsjektUtil.
 */
package com.garrevex.olfi.modules.project.gui.partialinvoice;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.view.SplitMenuView;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.ordre.exceptions.CustomerException;
import com.garrevex.olfi.modules.ordre.exceptions.MerchandiseValidationException;
import com.garrevex.olfi.modules.project.gui.partialinvoice.linespecification.InvoiceSpecificationLine;
import com.garrevex.olfi.modules.project.gui.partialinvoice.linespecification.SpecificationLineController;
import com.garrevex.olfi.modules.project.settings.ProjectOptionsPage;
import com.garrevex.olfi.modules.project.util.ContractType;
import com.garrevex.olfi.modules.project.util.LopendeProsjektUtil;
import com.garrevex.olfi.modules.project.util.ProjectComponent;
import com.garrevex.olfi.modules.project.util.ProjectInvoiceUtil;
import com.garrevex.olfi.modules.project.util.ReturnClass;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.FlowLayout;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

/**
 * As a PartialInvoiceModelListener, this controller must be registered with the model before the
 * model's recalculations show up in the holders. The constructor does this itself.
 */
public class PartialInvoiceController
        implements PartialInvoiceModelListener
{
    /**
     * Read-only cost figures taken from the model. These fields are made non-editable in the
     * constructor.
     */
    private final ValueHolder merchandiseCostHolder = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder hourCostHolder = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder postCostHolder = new ValueHolder(BigDecimal.ZERO);

    /**
     * Markup factors start at the options-page default. The constructor may replace them with the
     * project's own standard markup.
     */
    private final ValueHolder mFactHolder = new ValueHolder(ProjectOptionsPage.getStdPaaslag());
    private final ValueHolder hFactHolder = new ValueHolder(ProjectOptionsPage.getStdPaaslag());
    private final ValueHolder pFactHolder = new ValueHolder(ProjectOptionsPage.getStdPaaslag());

    private final ValueHolder merchandiseTotalHolder = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder hourTotalHolder = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder postTotalHolder = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder additionalTotalHolder = new ValueHolder(BigDecimal.ZERO);

    /**
     * The invoice amount also sets the target amount of the specification line controller, both in
     * the constructor and through an unconditional listener.
     */
    private final ValueHolder invoiceAmountHolder = new ValueHolder(BigDecimal.ZERO);

    private final JTextComponent merchandiseCost = CustomComponentFactory.createBigDecimalField(merchandiseCostHolder);
    private final JTextComponent hourCost = CustomComponentFactory.createBigDecimalField(hourCostHolder);
    private final JTextComponent postCost = CustomComponentFactory.createBigDecimalField(postCostHolder);

    private final JTextComponent mFact = CustomComponentFactory.createBigDecimalField(mFactHolder);
    private final JTextComponent hFact = CustomComponentFactory.createBigDecimalField(hFactHolder);
    private final JTextComponent pFact = CustomComponentFactory.createBigDecimalField(pFactHolder);

    private final JTextComponent merchandiseTotal = CustomComponentFactory.createBigDecimalField(merchandiseTotalHolder);
    private final JTextComponent hourTotal = CustomComponentFactory.createBigDecimalField(hourTotalHolder);
    private final JTextComponent postTotal = CustomComponentFactory.createBigDecimalField(postTotalHolder);
    private final JTextComponent additionalTotal = CustomComponentFactory.createBigDecimalField(additionalTotalHolder);

    private final JTextComponent invoiceAmount = CustomComponentFactory.createBigDecimalField(invoiceAmountHolder);

    /**
     * Their selection is copied into the model's specified-hour and specified-material flags only
     * when an invoice is created.
     */
    private final RememberingCheckBox specifiedMaterialInvoice;
    private final RememberingCheckBox specifiedHourInvoice;

    /**
     * The selected id of this combo is parsed as an integer in createInvoice. A NotFoundException
     * there is reported as missing payment terms.
     */
    private final IdNameJDataComboTable paymentTerms = new IdNameJDataComboTable( "BETALINGSBETID", "NAVN", 
            "betalingsbet", null,
            false, GarrevexIcons.getIcon( "images/16/calendar.png" ), "", true );

    private final JTextArea actualMessage = new JTextArea();
    private final ScrollPane message = new ScrollPane( actualMessage );

    private final PartialInvoiceLayout layout = new PartialInvoiceLayout();

    private final SpecificationLineController contoller;
    private final PartialInvoiceModel model;
    private final SplitMenuView view = new SplitMenuView("ParitalInvoice");
    private final StandardDialog dialog;
    private final TabbedPane pane;
    private final JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
    /**
     * Reentrancy guard shared by every guarded listener. While one listener is pushing a value
     * into the model, any holder change made in the meantime returns early instead of being sent
     * back. One such change is the model calling lineSumChanged, which writes to the holders.
     */
    private boolean pauseEvents = false;

    /**
     * The listeners are attached before the four refresh calls and before the later factor
     * assignments. Any holder value changed by those steps therefore already passes through the
     * listeners into the model.
     */
    public PartialInvoiceController(final PartialInvoiceModel model, final StandardDialog dialog, final TabbedPane pane, ProjectComponent project)
    {
        this.model = model;
        this.contoller = new SpecificationLineController(model);
        this.dialog = dialog; 
        this.pane = pane;
        
        specifiedMaterialInvoice = new RememberingCheckBox("specM", false, false, false, false);
        specifiedMaterialInvoice.setText("Spesifiserte varer");
        specifiedHourInvoice = new RememberingCheckBox("specH", false, false, false, false);
        specifiedHourInvoice.setText("Spesifiserte timer");

        // Fills the layout from this object's fields by field name. A renamed field may therefore
        // no longer reach the layout. The next two lines put in the specification line
        // controller's own components.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
        GroupUtil.replaceComponent(layout, "punchLine", contoller.getPunchLine()  );
        GroupUtil.replaceComponent(layout, "lines", contoller.getTable().getView());
        
        // After this line, model recalculations call back into lineSumChanged, hourSumChanged,
        // postSumChanged and additionSumChanged.
        model.addPartialInvoiceModelListener( this );

        // Cost fields are display-only. Keyboard focus skips them, but the mouse can still focus
        // them, for example to select text.
        UiUtils.setEditable(false, merchandiseCost, hourCost, postCost);
        UiUtils.removeFocusableButAllowFocusFromMouse( merchandiseCost, hourCost, postCost,actualMessage);

        // Must run before the refreshes below, so that the refreshed values reach the guarded
        // listeners and the last invoice amount listener.
        this.initPropertyListeners();

        // Loads the model's current figures into all holders. The same methods run on later model
        // changes.
        this.postSumChanged();
        this.lineSumChanged();
        this.hourSumChanged();
        this.additionSumChanged();

        UiUtils.deriveAndSetFontStyle(Font.BOLD, invoiceAmount );
        UiUtils.deriveAndSetFontStyle(Font.ITALIC, additionalTotal  );
        UiUtils.enterNextFocus(paymentTerms);

        
        view.setView(layout);
        

        // The combo ids are strings, so the project header's payment term number is converted
        // here. It is parsed back to an int in createInvoice.
        this.paymentTerms.selectValue(Integer.toString(project.getProjectHode().getBetalingsbetid()));


        // Disable factor / sum if contract is A-nota or Løpende timepris
        if( model.getContractType() == ContractType.RUNNING_PRICE_SALESPRICE_BASED || model.getContractType() == ContractType.A_NOTA )
        {
            // For these two contract types, the merchandise and hour factors and totals stay
            // read-only and are skipped by keyboard focus. The post factor and total remain
            // editable.
            UiUtils.setEditable(false, mFact, merchandiseTotal, hFact, hourTotal);
            UiUtils.removeFocusableButAllowFocusFromMouse( mFact, merchandiseTotal, hFact, hourTotal);
        }
        else
        {
            // A null or zero standard markup on the project leaves the options-page default in
            // place. Setting these holders may trigger the factor listeners, which only exist for
            // the cost-based running contract.
            if( project.getProsjektObject().getStandard_paaslag() != null &&
                    project.getProsjektObject().getStandard_paaslag().compareTo(BigDecimal.ZERO) != 0)
            {
                mFactHolder.setValue(project.getProsjektObject().getStandard_paaslag());
                hFactHolder.setValue(project.getProsjektObject().getStandard_paaslag());
            }
        }
        
        // The post factor is set for every contract type. Because its first listener is always
        // attached, a changed value is also written to the property store under postFactor and
        // passed to the model.
        if( project.getProsjektObject().getStandard_paaslag() != null &&
                project.getProsjektObject().getStandard_paaslag().compareTo(BigDecimal.ZERO) != 0)
        {
            pFactHolder.setValue(project.getProsjektObject().getStandard_paaslag());
        }
        else
        {
            pFactHolder.setValue(ProjectOptionsPage.getStdPaaslag());
        }


        // When the system type id is 2, the sum of the budgeted merchandise and hour sales is
        // proposed as the invoice amount, but only if that sum is greater than zero. A budget
        // value that is not filled in counts as zero.
        if(project.getProsjektObject().getSystemtypeid() == 2)
        {
            // For example, a merchandise budget of 1500 and an hour budget of null give 1500,
            // which becomes the proposed invoice amount. Two zero budgets leave the model's amount
            // untouched.
            BigDecimal bud_salg_div_materiell = project.getProsjektObject().getBud_salg_div_matriell();
            BigDecimal bud_salg_div_timer = project.getProsjektObject().getBud_salg_div_timer();
            BigDecimal bud_salg_tot = (bud_salg_div_materiell == null ? BigDecimal.ZERO : bud_salg_div_materiell)
                    .add(bud_salg_div_timer == null ? BigDecimal.ZERO : bud_salg_div_timer);
            System.out.println("Er Service prosject putter est matriell + timer inn som forslag om det er >0 tot: " + bud_salg_tot);
            if (bud_salg_tot.compareTo(BigDecimal.ZERO) > 0) 
            {
                invoiceAmountHolder.setValue(bud_salg_tot);
            }
        }

        // The target amount listener only fires when the holder's value changes. This call makes
        // sure the line controller gets the amount even when nothing changed it during
        // construction.
        contoller.setTargetAmount((BigDecimal)invoiceAmountHolder.getValue());
    }

    /**
     * Returns the split view that wraps the layout. The caller places it, for example in the
     * dialog.
     */
    public JComponent getView()
    {
        return view;
    }

    /**
     * Only the post factor and post total are wired to the model for every contract type. The
     * other factor and total holders, and the invoice amount, write back to the model only for the
     * cost-price-based running contract. For other contracts their edits reach only the holders,
     * plus the target amount of the line controller.
     */
    private void initPropertyListeners()
    {
        pFactHolder.addPropertyChangeListener( new PropertyChangeListener() {

            public void propertyChange( PropertyChangeEvent evt )
            {
                if( pauseEvents )
                {
                    return;
                }
                pauseEvents = true;
                // Stores the post factor under the partialInvoice group before updating the model.
                // The value is therefore remembered even when the model recalculates the other
                // figures.
                ConfigManager.getPropertyStore().putBigDecimal(false, false, "postFactor", (BigDecimal)evt.getNewValue(), "partialInvoice");
                model.setPostInvoiceFactor( (BigDecimal)evt.getNewValue() );
                pauseEvents = false;
            }
        });

        postTotalHolder.addPropertyChangeListener( new PropertyChangeListener() {

            public void propertyChange( PropertyChangeEvent evt )
            {
                if( pauseEvents )
                {
                    return;
                }
                pauseEvents = true;
                // The model recalculates from the edited post total. Its callback into
                // postSumChanged writes to the holders while the guard is set, so those writes are
                // not sent back.
                model.setPostInvoiceSum( (BigDecimal)evt.getNewValue() );
                pauseEvents = false;
            }
        });

        // If contract is Løpende timepris / kostpris
        if (model.getContractType() == ContractType.RUNNING_PRICE_COSTPRICE_BASED)
        {
            // Hour factor edits are also persisted, under hourFactor, in the same way as the post
            // factor.
            hFactHolder.addPropertyChangeListener( new PropertyChangeListener() {
                
                public void propertyChange( PropertyChangeEvent evt )
                {
                    if( pauseEvents )
                    {
                        return;
                    }
                    pauseEvents = true;
                    BigDecimal oldV = (BigDecimal)evt.getOldValue();
                    BigDecimal newV = (BigDecimal)evt.getNewValue();
                    ConfigManager.getPropertyStore().putBigDecimal(false, false, "hourFactor", newV, "partialInvoice");
                    model.setHourInvoiceFactor(newV);
                    pauseEvents = false;
                }
            });

            hourTotalHolder.addPropertyChangeListener( new PropertyChangeListener() {

                public void propertyChange( PropertyChangeEvent evt )
                {
                    if( pauseEvents )
                    {
                        return;
                    }
                    pauseEvents = true;
                    BigDecimal oldV = (BigDecimal)evt.getOldValue();
                    BigDecimal newV = (BigDecimal)evt.getNewValue();
                    model.setHourInvoiceSum( newV );
                    pauseEvents = false;
                }
            });

            // Merchandise factor edits go to the model only. Unlike the hour and post factors,
            // they are not written to the property store.
            mFactHolder.addPropertyChangeListener( new PropertyChangeListener() {

                public void propertyChange( PropertyChangeEvent evt )
                {
                    if( pauseEvents )
                    {
                        return;
                    }
                    pauseEvents = true;
                    BigDecimal oldV = (BigDecimal)evt.getOldValue();
                    BigDecimal newV = (BigDecimal)evt.getNewValue();
                    model.setLineInvoiceFactor( newV );
                    pauseEvents = false;
                }
            });

            merchandiseTotalHolder.addPropertyChangeListener( new PropertyChangeListener() {

                public void propertyChange( PropertyChangeEvent evt )
                {
                    if( pauseEvents )
                    {
                        return;
                    }
                    pauseEvents = true;
                    BigDecimal oldV = (BigDecimal)evt.getOldValue();
                    BigDecimal newV = (BigDecimal)evt.getNewValue();
                    model.setLineInvoiceSum( newV );
                    pauseEvents = false;
                }
            });

            additionalTotalHolder.addPropertyChangeListener( new PropertyChangeListener() {

                public void propertyChange( PropertyChangeEvent evt )
                {
                    if( pauseEvents )
                    {
                        return;
                    }
                    pauseEvents = true;
                    BigDecimal oldV = (BigDecimal)evt.getOldValue();
                    BigDecimal newV = (BigDecimal)evt.getNewValue();
                    model.setAdditionalAmountSum( newV );
                    pauseEvents = false;
                }
            });

            // Only for this contract type does a typed invoice amount become the model's invoice
            // amount. Otherwise the model keeps its own value and overwrites the holder on its
            // next callback.
            invoiceAmountHolder.addPropertyChangeListener( new PropertyChangeListener() {

                public void propertyChange( PropertyChangeEvent evt )
                {
                    if( pauseEvents )
                    {
                        return;
                    }
                    pauseEvents = true;
                    BigDecimal oldV = (BigDecimal)evt.getOldValue();
                    BigDecimal newV = (BigDecimal)evt.getNewValue();
                    model.setInvoiceAmount( newV );
                    pauseEvents = false;
                }
            });

            // This second post factor listener only updates the model. The first one, registered
            // above, also persists the value.
            pFactHolder.addPropertyChangeListener( new PropertyChangeListener() {

                public void propertyChange( PropertyChangeEvent evt )
                {
                    if( pauseEvents )
                    {
                        return;
                    }
                    pauseEvents = true;
                    BigDecimal oldV = (BigDecimal)evt.getOldValue();
                    BigDecimal newV = (BigDecimal)evt.getNewValue();
                    model.setPostInvoiceFactor( newV );
                    pauseEvents = false;
                }
            });
        }

        // Not guarded by pauseEvents, so the line controller's target follows every invoice amount
        // change. That includes changes written by the model callbacks.
        invoiceAmountHolder.addPropertyChangeListener( new PropertyChangeListener() {

            public void propertyChange( PropertyChangeEvent evt )
            {
                contoller.setTargetAmount((BigDecimal)evt.getNewValue());
            }
        });

    }

    /**
     * Copies the dialog inputs into the model first, because validate and the invoice creation
     * both read from the model. Any failure returns and leaves the dialog open. Only a successful
     * creation disposes it.
     */
    private void createInvoice()
    {
        try
        {
            // If no payment term is selected, the catch below reports it, and nothing else is
            // copied into the model or created.
            model.setPaymentTerms( Integer.parseInt( paymentTerms.getSelectedId() ));
            model.setInvoiceMessage( actualMessage.getText() );

            model.setSpecifiedHourInvoice( specifiedHourInvoice.isSelected() );
            model.setSpecifiedMaterialInvoice( specifiedMaterialInvoice.isSelected() );

            if( validate() )
            {
                String ordretype = "Fakturagrunnlag";
                try
                {
                    // The specification lines are handed to the model only after validation.
                    // Validation compares the line controller's rest amount against the invoice
                    // amount.
                    List<InvoiceSpecificationLine> lines = contoller.getLines();
                    model.setInvoiceSpecificationLine( lines );
                    ReturnClass r = LopendeProsjektUtil.partialInvoiceProject(model);
                    // The status shown to the user is the order type name of the created invoice
                    // header.
                    ordretype = r.getFaktura_hode().getOrdretypenavn();
                }
                catch( Exception ex )
                {
                    // Any failure during creation is shown with its message and cause. The method
                    // then returns before the success message and before the dialog is disposed.
                    MessageBox.createErrorMessageBox( Workbench.getMainFrame(), "Overføring feilet!", ex.getMessage(),ex , false ).showDialog();
                    return;
                }

                MessageBox.createMessageBox( "Faktura", "Det er nå generert en faktura som ligger under status:\n" +
                        ordretype ).showDialog();

                dialog.dispose();
            }
        }
        catch( NotFoundException ex )
        {
            ex.printStackTrace();
            MessageBox.createErrorMessageBox( "Mangler data", "Du må velge betalingsbetingelser!" ).showDialog();
            return;
        }
    }

    /**
     * Validating the user input
     */
    private boolean validate()
    {
        try
        {
            // Checks the project header. The exception type decides which error dialog is shown.
            ProjectInvoiceUtil.isProjectInvoiceValid(model.getProjectHode());
        }
        catch( MerchandiseValidationException ex )
        {
            // Builds one line for each missing setup item from the exception's flags. For example,
            // when only the VAT id is missing, only the VAT id line appears.
            MessageBox.createErrorMessageBox( UiUtils.findWindow(invoiceAmount), ex.getMessageHeader(),
                    (!ex.isMerchandiseExist() ? "varen " + ex.getMerchandiseID() + " i firmaopplysninger eksisterer ikke\r\n" : "" ) +
                    (!ex.isVatIdExist() ? "MomskodeId er ikke satt på " + ex.getMerchandiseID() + "\r\n" : "" ) +
                    (!ex.isAccountIdExist() ? "KontoKode er ikke satt på " + ex.getMerchandiseID() + "\r\n" : "" ), ex, false ).showDialog();
            return false;
        }
        catch( CustomerException ex )
        {
            MessageBox.createErrorMessageBox( UiUtils.findWindow(invoiceAmount), "Kundeid mangler i prosjektpplysninger", "Legg inn ønsket kunde på prosjektet før du delfakturerer" ).showDialog();
            return false;
        }
                
                
                
        // Accepted only if the rest amount is zero or equal to the invoice amount. With an invoice
        // amount of 10000, a rest of 0 or 10000 passes, while a rest of 4000 is rejected.
        BigDecimal restAmount = contoller.getRestAmount();
        if( restAmount.compareTo(BigDecimal.ZERO) != 0 &&
                restAmount.compareTo((BigDecimal)invoiceAmountHolder.getValue()) != 0)
        {
            MessageBox.createErrorMessageBox( UiUtils.findWindow(invoiceAmount), "Fakturadetaljer",
                    "Fakturadetaljer sum må være lik fakturasum eller 0" ).showDialog();
            return false;            
        }

        return true;
    }
    

    /**
     * Runs createInvoice as a task of a progress dialog, so the progress text is shown while the
     * invoice is created.
     */
    void showInvoiceDialog()
    {
        ZProgressDialog dialog = MessageBox.createProgressBar("Oppretter faktura" );
        dialog.addTask(new ProgressRunnable(dialog) {

            @Override
            public void run()
            {
                setProgressText("Oppretter faktura");
                PartialInvoiceController.this.createInvoice(); 
            }
        });
        dialog.showDialog();
    }

    /**
     * Model callback for merchandise lines: the model is the source of every value written here.
     * The total field is enabled only when the selected line cost is nonzero, so with nothing
     * selected (cost 0) the total cannot be edited.
     */
    public void lineSumChanged()
    {
        merchandiseCostHolder.setValue(model.getSelectedLineCost());
        mFactHolder.setValue(model.getLineInvoiceFactor());
        merchandiseTotalHolder.setValue(model.getLineInvoiceSum());
        invoiceAmountHolder.setValue(model.getInvoiceAmount());
        merchandiseTotal.setEnabled(model.getSelectedLineCost().compareTo(BigDecimal.ZERO) != 0);
    }

    /**
     * Same pattern as lineSumChanged, but for hours. The hour total field is enabled only for a
     * nonzero selected hour cost.
     */
    public void hourSumChanged()
    {
        hourCostHolder.setValue(model.getSelectedHourCost());
        hFactHolder.setValue(model.getHourInvoiceFactor());
        hourTotalHolder.setValue(model.getHourInvoiceSum());
        invoiceAmountHolder.setValue(model.getInvoiceAmount());
        hourTotal.setEnabled(model.getSelectedHourCost().compareTo(BigDecimal.ZERO) != 0);
    }

    /**
     * Same pattern for posts. It also sets the post factor holder, whose unguarded first listener
     * persists the value whenever this callback changes it outside a listener.
     */
    public void postSumChanged()
    {
        postCostHolder.setValue(model.getSelectedPostCost());
        pFactHolder.setValue(model.getPostInvoiceFactor());
        postTotalHolder.setValue(model.getPostInvoiceSum());
        invoiceAmountHolder.setValue(model.getInvoiceAmount());
        postTotal.setEnabled(model.getSelectedPostCost().compareTo(BigDecimal.ZERO) != 0);
    }

    /**
     * Has no enable rule: the additional total field stays in the state it was created with. Only
     * the additional sum and the invoice amount are refreshed.
     */
    public void additionSumChanged()
    {
        additionalTotalHolder.setValue(model.getAdditionalAmountSum());
        invoiceAmountHolder.setValue(model.getInvoiceAmount());
    }
}
