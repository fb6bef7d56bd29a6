/*
 * Provides a client-level options page in the orders category with eight check boxes for collected
 * invoices, and static getters and setters that keep seven of those settings in the property store
 * under category orderSettings. getViewComponents builds a new OrderCollecting view, creates boxes
 * seeded from the stored values and swaps them into named placeholders in that view. save copies
 * each box's state back to its setter, and destroyViewComponents drops the view and all the boxes,
 * so a later save writes nothing. The chain-customer box is the exception: it is read and written
 * through OrderVisualController instead of this class.
 */
package com.garrevex.olfi.modules.ordre.options;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class OrderCollectingController implements GarrevexOptionsPage
{

    /**
     * Root panel of the page; it is non-null only between getViewComponents and
     * destroyViewComponents, and save treats it as the sign that the check boxes exist.
     */
    private OrderCollecting view;
    
    /**
     * The only box backed by OrderVisualController rather than by the static accessors below.
     */
    private JCheckBox collectChainInvoices;
    private JCheckBox transferOrderNumberAndOrderDate;
    
    /**
     * Each of these boxes mirrors one static is/set pair of this class, using the property key of
     * the same name.
     */
    private JCheckBox transferCustomerReference;
    private JCheckBox transferOurReference;
    private JCheckBox transferOtherRef1;
    private JCheckBox transferOtherRef2;
    private JCheckBox transferDeliveredTo;
    private JCheckBox transferSelger;
    
    @Override
    public String getName()
    {
        return "Samlefaktura";
    }

    @Override
    public Icon getSmallIcon()
    {
        return GarrevexIcons.getIcon("images/16/edit.png");
    }

    @Override
    public String getTooltip()
    {
        return "Innstillinger for samlefaktura";
    }

    @Override
    public Pair<String, JComponent>[] getViewComponents()
    {
        // A fresh view is built on every call, so nothing from an earlier view carries over; view
        // is assigned first because replaceComponents looks up placeholders in it.
        this.view = new OrderCollecting();
        // replaceComponents inserts whatever these fields hold, so the boxes are created before it
        // runs.
        createCheckBoxes();
        replaceComponents();
        return new Pair[]
        {
            new Pair<>("Samleinnstillinger", view)
        };
    }

    @Override
    public void destroyViewComponents()
    {
        // Clearing view turns a later save into a no-op; the boxes are cleared along with it, so
        // no reference to the old UI is kept.
        view = null;
        collectChainInvoices = null;
        transferOrderNumberAndOrderDate = null;
        transferCustomerReference = null;
        transferOurReference = null;
        transferOtherRef1 = null;
        transferOtherRef2 = null;
        transferDeliveredTo = null;
        transferSelger = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory()
    {
        return GarrevexOptionsCategory.ORDERS;
    }

    @Override
    public SaveResult save() throws SaveException
    {
        // With no open view (never built, or already destroyed) nothing is written and OK is still
        // returned. The boxes are not null-checked because they are set and cleared together with
        // view.
        if (view != null)
        {
            // Written through OrderVisualController, the same place createCheckBoxes reads it
            // from.
            OrderVisualController.setGatherInvoicesForChains(collectChainInvoices.isSelected());
            OrderCollectingController.setTransferOrderNumberAndOrderDate(transferOrderNumberAndOrderDate.isSelected());
            OrderCollectingController.setTransferCustomerReference(transferCustomerReference.isSelected());
            OrderCollectingController.setTransferOurReference(transferOurReference.isSelected());
            OrderCollectingController.setTransferOtherRef1(transferOtherRef1.isSelected());
            OrderCollectingController.setTransferOtherRef2(transferOtherRef2.isSelected());
            OrderCollectingController.setTransferDeliveredTo(transferDeliveredTo.isSelected());
            OrderCollectingController.setTransferSelger(transferSelger.isSelected());
        }
        return SaveResult.OK;
    }
    
    private void createCheckBoxes()
    {
        // Each box starts in the currently stored state, so a save with no changes writes the same
        // values back.
        collectChainInvoices = new JCheckBox("Kjør samlefaktura på kjedekunder", OrderVisualController.isGatherInvoicesForChains());
        transferOrderNumberAndOrderDate = new JCheckBox("Overfør ordrenr og ordredato", OrderCollectingController.isTransferOrderNumberAndOrderDate());
        transferCustomerReference = new JCheckBox("Overfør kundens referanse", OrderCollectingController.isTransferCustomerReference());
        transferOurReference = new JCheckBox("Overfør vår referanse", OrderCollectingController.isTransferOurReference());
        transferOtherRef1 = new JCheckBox("Overfør annen ref. 1", OrderCollectingController.isTransferOtherRef1());
        transferOtherRef2 = new JCheckBox("Overfør annen ref. 2", OrderCollectingController.isTransferOtherRef2());
        transferDeliveredTo = new JCheckBox("Overfør levert til(om annen)", OrderCollectingController.isTransferDeliveredTo());
        transferSelger = new JCheckBox("Overfør Selger(om annen)", OrderCollectingController.isTransferSelger());
    }
    
    private void replaceComponents()
    {
        // Each string names the placeholder in the view that the matching box takes the place of.
        GroupUtil.replaceComponent(view, "collectChainInvoices", collectChainInvoices);
        GroupUtil.replaceComponent(view, "transferOrderNumberAndOrderDate", transferOrderNumberAndOrderDate);
        GroupUtil.replaceComponent(view, "transferCustomerReference", transferCustomerReference);
        GroupUtil.replaceComponent(view, "transferOurReference", transferOurReference);
        GroupUtil.replaceComponent(view, "transferOtherRef1", transferOtherRef1);
        GroupUtil.replaceComponent(view, "transferOtherRef2", transferOtherRef2);
        GroupUtil.replaceComponent(view, "transferDeliveredTo", transferDeliveredTo);
        GroupUtil.replaceComponent(view, "transferSelger", transferSelger);
    }

    /**
     * A missing entry defaults to "true". parseBoolean turns any stored text other than a
     * case-insensitive "true" into false, so a stored "yes" reads as false.
     */
    public static boolean isTransferOrderNumberAndOrderDate()
    {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "transferOrderNumberAndOrderDate", "orderSettings", "true"));
    }
    
    /**
     * Stores "true" or "false" from Boolean.toString, the form the getter parses, with the same
     * flag arguments and category as the getter.
     */
    public static void setTransferOrderNumberAndOrderDate(boolean selected)
    {
        ConfigManager.getPropertyStore().putValue(false, false, "transferOrderNumberAndOrderDate", Boolean.toString(selected), "orderSettings");
    }

    public static boolean isTransferCustomerReference()
    {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "transferCustomerReference", "orderSettings", "true"));
    }

    public static void setTransferCustomerReference(boolean selected)
    {
        ConfigManager.getPropertyStore().putValue(false, false, "transferCustomerReference", Boolean.toString(selected), "orderSettings");
    }

    public static boolean isTransferOurReference()
    {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "transferOurReference", "orderSettings", "true"));
    }

    public static void setTransferOurReference(boolean selected)
    {
        ConfigManager.getPropertyStore().putValue(false, false, "transferOurReference", Boolean.toString(selected), "orderSettings");
    }

    /**
     * Unlike the reference flags above, both other-ref keys default to false when unset.
     */
    public static boolean isTransferOtherRef1()
    {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "transferOtherRef1", "orderSettings", "false"));
    }

    public static void setTransferOtherRef1(boolean selected)
    {
        ConfigManager.getPropertyStore().putValue(false, false, "transferOtherRef1", Boolean.toString(selected), "orderSettings");
    }

    public static boolean isTransferOtherRef2()
    {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "transferOtherRef2", "orderSettings", "false"));
    }

    public static void setTransferOtherRef2(boolean selected)
    {
        ConfigManager.getPropertyStore().putValue(false, false, "transferOtherRef2", Boolean.toString(selected), "orderSettings");
    }
    
    /**
     * Defaults to true, like order number, customer reference and our reference; transferSelger
     * below defaults to false.
     */
    public static boolean isTransferDeliveredTo()
    {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "transferDeliveredTo", "orderSettings", "true"));
    }

    public static void setTransferDeliveredTo(boolean selected)
    {
        ConfigManager.getPropertyStore().putValue(false, false, "transferDeliveredTo", Boolean.toString(selected), "orderSettings");
    }
    
    public static boolean isTransferSelger()
    {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false, "transferSelger", "orderSettings", "false"));
    }

    public static void setTransferSelger(boolean selected)
    {
        ConfigManager.getPropertyStore().putValue(false, false, "transferSelger", Boolean.toString(selected), "orderSettings");
    }
    
    /**
     * A client-level page, while OrderUserSettingsPage registers as a user page in the same ORDERS
     * category.
     */
    @Override
    public OptionsPageType getOptionsPageType()
    {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }
}
