/*
 * Opens a search dialog for a bound form field when F9 is pressed or, if search visualization is
 * on, when the field's search icon is clicked. Whichever triggers it, control reaches the static
 * searchNow overloads. Each overload fills in null defaults and hands on to the ten-argument
 * version. In developer mode with beta search enabled, that version passes the search to
 * ValueholderSearchInterfacer and returns. Otherwise it builds one DBService per requested class
 * and hooks a SearchSubEvent onto each one's return-field model. It then sizes and places a
 * searchView dialog and shows it later on the event thread, and the SearchSubEvent writes the
 * picked value back.
 */
package com.garrevex.dataObjects.search;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.SearchVisualizerUtil;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.search.search2011.ValueholderSearchInterfacer;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.developertools.Search2011OptionsPage;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.interfaces.ObjectSearch;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Attach an instance to the field component as a key listener. The fields only hold the
 * constructor arguments so the same search can be repeated on every trigger.
 */
public class SearchKeyListener extends KeyAdapter {

    /**
     * Each entry of x is a class name as a String, in a short form such as "kunde" or a fully
     * qualified name; searchNow casts every element to String.
     */
    private Object[] x;
    private ValueModel searchFieldModel;
    private Component felt;
    private String returnField;
    private ValueModel typeModel;
    private List whereList;
    private boolean returnFocus;
    private ObjectData mainData;

    /** Creates a new instance of SearchKeyListener */
    public SearchKeyListener(Object[] x, ValueModel searchFieldModel, Component felt, List whereList, ValueModel typeModel, boolean returnFocus, ObjectData d, String returnfield) {
        this.searchFieldModel = searchFieldModel;


        this.x = x;
        this.felt = felt;

        this.whereList = whereList;
        mainData = d;
        this.typeModel = typeModel;
        this.returnFocus = returnFocus;
        this.returnField = returnfield;

        // The tooltip and icon setup are best effort. If felt is not a JComponent or d is null,
        // the exception is swallowed, but the fields are already assigned and F9 still works.
        try {
            JComponent component = (JComponent) felt;
            component.setToolTipText("F9 for søk på " + d.getTable());
            if (SearchVisualizerUtil.visualizeSearch()) {
                // The icon action runs the same search as F9, so both triggers pass identical
                // arguments.
                SearchVisualizerUtil.visualizeSearchField(component, new AbstractAction() {

                    {
                        putValue(Action.SMALL_ICON, (GarrevexIcons.getIcon("images/16/searchfieldicon.png")));
                    }

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        search();
                    }
                });
            }
        } catch (Exception ex) {
        }
    }

    /**
     * A null whereList chooses the overload without it. Both end up in the ten-argument searchNow
     * with no return-focus component and no modifier.
     */
    private void search() {
        if (whereList == null) {
            searchNow(x, searchFieldModel, felt, typeModel, returnFocus, mainData, returnField);
        } else {
            searchNow(x, searchFieldModel, felt, typeModel, whereList, returnFocus, mainData, returnField);
        }
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // getModifiers() == 0 means plain F9 only; Shift+F9 or Ctrl+F9 does nothing.
        if (e.getKeyCode() == KeyEvent.VK_F9 && e.getModifiers() == 0) {


            System.out.println("Her kjører vi søk... ");
            search();
        }
    }

    /**
     * The searchNow overloads form a chain, and each one passes null for the arguments it lacks:
     * whereList, then returnFocusComponent, then modifier.
     */
    public static void searchNow(final Object[] x, ValueModel searchFieldModel, Component felt,
            ValueModel typeModel,
            boolean returnFocus, ObjectData d, String returnField) {
        searchNow(x, searchFieldModel, felt, typeModel, null, returnFocus, d, returnField, null);
    }

    public static void searchNow(Object[] x, ValueModel searchFieldModel, Component felt,
            ValueModel typeModel, List whereList, boolean returnFocus, ObjectData d, String returnField) {
        searchNow(x, searchFieldModel, felt, typeModel, whereList, returnFocus, d, returnField, null);
    }

    public static void searchNow(Object[] x, ValueModel searchFieldModel, Component felt,
            ValueModel typeModel, List whereList, boolean returnFocus, ObjectData d, String returnField, Component returnFocusComponent) {
        searchNow(x, searchFieldModel, felt, typeModel, whereList, returnFocus, d, returnField, returnFocusComponent, null);
    }

    /**
     * Runs synchronously on the caller's thread up to the point where the dialog is shown, which
     * is queued with invokeLater.
     */
    public static void searchNow(Object[] x, ValueModel searchFieldModel, Component felt,
            ValueModel typeModel, List whereList, boolean returnFocus, ObjectData d, String returnField, Component returnFocusComponent, String modifier) {
        String classPath = "com.garrevex.dataObjects.";
        // Moves focus off the field before the dialog opens. A null felt is allowed on the classic
        // path, and the dialog is then docked to the main frame.
        if (felt != null) {
            felt.transferFocus();
        }
        //check new search
        if (Workbench.isDeveloperMode() && Search2011OptionsPage.isUseBetaSearch()) {
            // The beta path reduces each class name to a bare register name. It strips a trailing
            // "Data", then the package prefix, then a trailing "Object", in that order. Example:
            // "com.garrevex.dataObjects.kundeObject" becomes "kundeObject" and then "kunde".
            List<String> registeresToSearch = new ArrayList<>();
            for (Object o : x) {
                String registerName = (String) o;
                if (registerName.endsWith("Data")) {
                    registerName = registerName.substring(0, registerName.length() - 4);
                }
                if (registerName.startsWith(classPath)) {
                    registerName = registerName.substring((classPath).length());
                }
                if (registerName.endsWith("Object")) {
                    registerName = registerName.substring(0, registerName.length() - 6);
                }
                registeresToSearch.add(registerName);
            }
            // On this path felt must be non-null, because its component name, lowercased, is the
            // property the beta search fills.
            String propertyName = felt.getName().toLowerCase();

            ValueholderSearchInterfacer searchInterfacer = new ValueholderSearchInterfacer(registeresToSearch, searchFieldModel, propertyName);
            System.out.println("registeresToSearch: " + Arrays.toString(registeresToSearch.toArray()));
            System.out.println("valueModel: " + searchFieldModel);
            System.out.println("propertyName: " + propertyName);

            searchInterfacer.setSearchFromComponent(felt);
            System.out.println("SearchFromComponent: " + felt);
            searchInterfacer.setWhereStatments(whereList);
            if (whereList != null) {
                System.out.println("whereStatments: " + Arrays.toString(whereList.toArray()));
            }
            // doSearch takes over the whole search here, so the return below skips the classic
            // dialog.
            searchInterfacer.doSearch();

            return;
        }
        // Classic path: one searchView is shared by every class searched, inside a dialog with the
        // banner and button panel hidden.
        final searchView searchview = new searchView();

        final StandardDialog dialog = new StandardDialog(UiUtils.findWindow(felt), "Søk", null, GarrevexIcons.getIcon("images/32/find.png"), true);
        dialog.setEscapeEnabled(true);

        dialog.getBanner().setVisible(false);
        dialog.getButtonPanel().setVisible(false);
        dialog.setView(searchview);
        int index = 0;

        // Any exception in this block, including a class that cannot be loaded, ends up in the
        // outer catch below. It is printed, and the dialog is never shown.
        try {
            // od is filled in the same order as x, so the view's table index maps back to the
            // matching entry. The do-while needs x to hold at least one entry: with an empty
            // array, x[0] throws and the outer catch takes it.
            int count = x.length;
            ObjectData od[] = new ObjectData[count];
            do {
                String fullObjectPath = (String) x[index];
                // replaceAll removes every "Data", not only a trailing one, so "kundeData" becomes
                // "kunde".
                if (fullObjectPath.indexOf("Data") != -1) { // sletter DATA...
                    fullObjectPath = (fullObjectPath.replaceAll("Data", ""));
                }
                Class objectClass = null;
                ObjectData data = null;

                // Short name with no "Object": the suffix and package are added, so "kunde" loads
                // com.garrevex.dataObjects.kundeObject.
                if (fullObjectPath.indexOf("Object") == -1 && fullObjectPath.indexOf("object") == -1) {  // mangler Object
                    fullObjectPath += "Object";
                    objectClass = Class.forName(classPath + fullObjectPath);
                    DBService dbService = new DBService(objectClass);

                    data = dbService;
                } else if (fullObjectPath.toLowerCase().indexOf("object") != -1 && fullObjectPath.indexOf("com") != -1) {
                    fullObjectPath = (fullObjectPath.replaceAll("object", "Object"));

                    objectClass = Class.forName(fullObjectPath);
                    DBService dbService = new DBService(objectClass);

                    data = dbService;
                } else {
                    // Short name with an object suffix, such as "kundeobject", is normalized to
                    // "kundeObject" and prefixed with the package.
                    fullObjectPath = (fullObjectPath.replaceAll("object", "Object"));
                    objectClass = Class.forName(classPath + fullObjectPath);
                    DBService dbService = new DBService(objectClass);
                    data = dbService;
                }

                // Per-class failures are only printed. The loop moves on and leaves that od slot
                // null, so that class gets no value listener.
                try {
                    ValueModel fieldModel = null;
                    if (returnField == null) {
                        // Without a returnField, the listener watches the model's key column,
                        // lowercased to match the presentation property name.
                        fieldModel = data.getPresentation().getModel(((ObjectDataKey) data.getModel()).getKey().toLowerCase());
                    } else {
                        fieldModel = data.getPresentation().getModel(returnField.toLowerCase());
                    }


                    // The SearchSubEvent fires when the watched value changes, that is, when a row
                    // is chosen. It gets the dialog so it can hide it and the view so it can read
                    // the table index.
                    fieldModel.addValueChangeListener(new SearchSubEvent(fieldModel, data, searchFieldModel, felt, typeModel, returnFocus, d, returnFocusComponent, searchview, dialog));
                    od[index] = data;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                index++;
            } while (index != count);
            // The search field's model is also given to the view.
            searchview.setFieldModel(searchFieldModel);
            searchview.setOpenWindow(dialog);
            // Height is a fraction of the main frame's height: a 1000-pixel frame with a factor of
            // 0.4 gives 400. Width is the frame width, minus the module list menu width plus 5
            // unless fill-entire-width is set.
            int height = (int) (Workbench.getMainFrame().getHeight() * Search2011OptionsPage.getSearchDialogHeight());
            dialog.setPreferredSize(new Dimension(Workbench.getMainFrame().getWidth() - ((Search2011OptionsPage.isFillEntireWidth()) ? 0 : UpdateManager.INSTANCE.getMainPage().getGarrevexModuleListMenuWidth() + 5), height));
            dialog.pack();

            // Docked to the bottom of the main frame: y is the frame's screen y plus the frame
            // height minus the dialog height.
            if (felt == null) { // plasser nederst i hovedvinduet
                dialog.setLocation(Workbench.getMainFrame().getLocationOnScreen().x + ((Search2011OptionsPage.isFillEntireWidth()) ? 0 : UpdateManager.INSTANCE.getMainPage().getGarrevexModuleListMenuWidth() + 5), (Workbench.getMainFrame().getHeight() - height) + Workbench.getMainFrame().getLocationOnScreen().y);
            } else {
                // With a field, x follows the field's window using the same menu offset. y is
                // computed by UiUtils from the dialog's preferred size and the field's position.
                Window windows = UiUtils.findWindow(felt);
                dialog.setLocation(windows.getLocationOnScreen().x + ((Search2011OptionsPage.isFillEntireWidth()) ? 0 : UpdateManager.INSTANCE.getMainPage().getGarrevexModuleListMenuWidth() + 5), UiUtils.getYLocationRelativeToComponentInsideGraphicsDevice(dialog.getPreferredSize(), felt));
            }

            // The view gets all its search context before activate(), in the same order as od.
            ObjectSearch os = (ObjectSearch) searchview;
            os.setModifier(modifier);
            os.setDataObject(od);
            os.setWhereList(whereList);
            os.setComponent(felt);
            os.setMainData(d);
            searchview.activate();
            // Showing the dialog is deferred to the event thread, so searchNow returns before it
            // appears.
            Runnable runnable = new Runnable() {
                public void run() {
                    dialog.showDialog();
                }
            };
            SwingUtilities.invokeLater(runnable);
        } catch (Exception w) {
            // Reached for reflection failures and any other exception from the dialog setup.
            System.err.println("Feil i reflection" + w);
            w.printStackTrace();
        }
    }
}
