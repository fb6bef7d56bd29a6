/*
 * Prints item or shelf labels by adding PrintLabelRunnable tasks to a cancellable progress dialog.
 * The constructors set the source: given items, item ids looked up through vareUtil, or a dataForm
 * view. The print type sets the action's name, icon, description and Ctrl accelerator.
 * actionPerformed builds the price changes from that source and passes the print type on
 * unchanged.
 */
package com.garrevex.olfi.modules.varer.action;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.varer.pricechanges.PriceChangeUtil;
import com.garrevex.olfi.modules.varer.pricechanges.runnable.PrintLabelRunnable;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class PrintLabelAction extends AbstractAction {

    /**
     * View types say how actionPerformed reads items from the view.
     */
    public static int VIEW_NONE = 0;
    public static int VIEW_MERCHANDISEFORM = 2;
    public static int VIEW_ORDERFORM = 1;

    /**
     * Print type codes are compared in the constructor and handed on to PrintLabelRunnable.
     */
    public static int PRINT_PRINTER = 0;
    public static int PRINT_SCREEN = 3;
    public static int PRINT_XML = 69;
    public static int PRINT_SHELFLABEL = 99;

    private int printType;
    private int viewType;
    private varerObject[] merch;
    private dataForm view;

    public PrintLabelAction(int printType, varerObject... merch) {
        this.printType = printType;
        this.merch = merch;
        viewType = VIEW_NONE;

        String name = "Print vareetikett";
        String icon = "images/16/package_print.png";
        String desc = "Her kan du printe ut ";
        int key = KeyEvent.VK_P;

        // For example PRINT_XML gives "Print vareetikett til XML" with Ctrl+X, while PRINT_PRINTER
        // keeps the defaults and Ctrl+P. The shelf label keeps the printer icon.
        if (printType == PRINT_SCREEN) {
            icon = "images/16/tv.png";
            name += " til skjerm";
            desc += " vareetiketter til skjerm";
            key = KeyEvent.VK_S;

        } else if (printType == PRINT_XML) {
            icon = "images/logos/logo_16x16.png";
            name += " til XML";
            desc += " vareetiketter til XML";
            key = KeyEvent.VK_X;

        } else if (printType == PRINT_SHELFLABEL) {
            name = "Print hylleetikett";
            desc += " hylleetikett (en av hver)";
            key = KeyEvent.VK_H;
        }

        putValue(NAME, name);
        putValue(SMALL_ICON, GarrevexIcons.getIcon(icon));
        putValue(SHORT_DESCRIPTION, desc);
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(key, KeyEvent.CTRL_MASK));
        putValue(MNEMONIC_KEY, key);
    }

    public PrintLabelAction(int printType, int[] vareid) {
        this(printType, vareUtil.getVarerObject(vareid));
    }

    public PrintLabelAction(int printType, dataForm view, int viewType) {
        // The cast makes merch a one-element array holding null. actionPerformed reads from the
        // view instead whenever view is non-null.
        this(printType, (varerObject) null);
        this.view = view;
        this.viewType = viewType;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        ZProgressDialog dialog = MessageBox.createProgressBarCancel("Skrive ut prisettikett");
        dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/package_gear.png"));
        dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/package_gear.png"));

        // Via dataForm
        if (view != null) {
            // A merchandise form takes its price changes from the form's current model. A view
            // type that matches neither branch adds no task.
            if (viewType == VIEW_MERCHANDISEFORM) {
                dialog.addTask(new PrintLabelRunnable(
                        PriceChangeUtil.getPriceChanges((varerObject) view.data.getModel()),
                        printType, dialog));
            } else if (viewType == VIEW_ORDERFORM) {
                // Selected order rows are cast to linjeObject, and each count is getAntall
                // truncated to an int, e.g. 2.7 becomes 2.
                Model[] models = ((OrdreForm) view).ordreTable.getSelectedObjects();
                linjeObject[] lines = new linjeObject[models.length];
                int[] count = new int[models.length];

                for (int i = 0; i < models.length; i++) {
                    linjeObject object = (linjeObject) models[i];
                    lines[i] = object;
                    count[i] = object.getAntall().intValue();
                }
                // Shelf labels ignore the counts, which matches "en av hver" in the description.
                if (printType == PRINT_SHELFLABEL) {
                    dialog.addTask(new PrintLabelRunnable(PriceChangeUtil.getPriceChanges(lines), printType, dialog));
                } else {
                    dialog.addTask(new PrintLabelRunnable(PriceChangeUtil.getPriceChanges(count, lines), printType, dialog));
                }
            }
        } // Via valgte objekter
        else {
            dialog.addTask(new PrintLabelRunnable(PriceChangeUtil.getPriceChanges(merch), printType, dialog));
        }
        // The dialog is shown only after its task has been added.
        dialog.showDialog();
    }
}
