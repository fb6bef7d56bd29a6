/*
 * Lets a user pick order lines into shipping containers (frakt_ssccObject) and records every pick
 * in a shared PickingModel. Input comes from an editable combo: a listed line opens a pick dialog
 * directly, while typed text is tried first as a serial number against free reservations, then as
 * a package number, item id or EAN through two caches. Pick dialogs reserve stock through
 * OrderPackagingService and then report each reservation to the model. A tab strip holds an "Alle"
 * tab at index 0 plus one tab per container, and the selected tab decides which container a pick
 * goes to. The panel listens to the model so tabs follow containers being added or removed, and
 * menu actions delete a container, create one, or forget all picking.
 */
package com.garrevex.olfi.modules.ordre.packaging.ui;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.dataObjects.frakt_ssccObject;
import com.garrevex.dataObjects.lagerObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZButtonPanel;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.ordre.packaging.model.PickingModel;
import com.garrevex.olfi.modules.ordre.packaging.model.PickingModelListener;
import com.garrevex.olfi.modules.ordre.packaging.service.OrderPackagingService;
import com.garrevex.olfi.modules.ordre.packaging.ui.model.OverviewItem;
import com.garrevex.olfi.services.cache.AbstractCache;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.EmptyBorder;

/**
 * Of the PickingModelListener callbacks, only containerAdded and containerRemoved change the UI,
 * by adding or removing container tabs.
 */
public class OrderPickComponent extends JPanel implements PickingModelListener {
    /**
     * Created anew by every initTabs call and shown as the "Alle" tab; glemForpakningAction clears
     * the sscc of its table rows before the tabs are rebuilt.
     */
    AllLinesComponent allLinesComponent;
    private final PickingModel model;
    private final OrderPickView view = new OrderPickView();
    private final JComboBox inputCombo = new JComboBox();
    private final JPanel centerRoot = new JPanel(new BorderLayout());
    private final VerticalMenusWrapper menuRoot = new VerticalMenusWrapper(centerRoot);
    /**
     * Nesting is centerRoot inside menuRoot inside rootOverlay, and rootOverlay is the only child
     * the constructor adds to this panel.
     */
    private final OverlayPanel rootOverlay = new OverlayPanel(menuRoot);

    /**
     * Gets the delete, new and forget actions in initTabs; reportMenu receives nothing here and is
     * only handed out through getReportMenu.
     */
    CollapsibleMenu rutinesMenu = menuRoot.getRightMenu().createCollapsibleMenuAtIndex("forpakningMeny", "Rutiner", GarrevexIcons.getIcon("images/32/project_edit.png"), 0);

    CollapsibleMenu reportMenu = menuRoot.getRightMenu().createCollapsibleMenuAtIndex("forpakningRapporter", "Rapporter",GarrevexIcons.getIcon("images/16/column-chart.png"), 0);

    /**
     * Runs the same handler as the combo's own action, so the button and a committed combo entry
     * behave identically.
     */
    private final JButton add = new JButton(new AbstractAction("..") {
        @Override
        public void actionPerformed(ActionEvent e) {
            addFromComboInput();
        }
    });
    private final TabbedPane containerTabs = new TabbedPane();
    /**
     * searchCache's loader asks this instance for EAN hits, so both caches are keyed by the raw
     * input text.
     */
    private final EanCache eanCache = new EanCache();
    private final SearchCache searchCache = new SearchCache();

    /**
     * inputCombo, add and containerTabs are never added to a container here directly; they reach
     * the screen only through the GroupUtil call with view.
     */
    public OrderPickComponent(PickingModel model, ZButtonPanel buttonPanel) {
        super(new BorderLayout());
        // Preferred and minimum size are the same 800x450, so layouts cannot shrink the panel
        // below that.
        setPreferredSize(new Dimension(800, 450));
        setMinimumSize(new Dimension(800, 450));
        this.model = model;
        // Any exception during setup is only printed, leaving the panel partly built but still
        // returned to the caller.
        try {
            // Runs before anything is shown, and glemForpakningAction runs the same cleanup after
            // forgetting all picks.
            OrderPackagingService.cleanUpVarefifoSSCC();
            System.out.println("After cleanUpVarefifoSSCC.");
            GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
            centerRoot.add(view);
            add(rootOverlay);
            inputCombo.setAction(new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    addFromComboInput();
                }
            });
            // Only lines with a non-empty item id go into the dropdown, because the renderer
            // prints the item id and name for each entry.
            List<linjeObject> noBlanks = new ArrayList<>();
            for (linjeObject ll : model.getLines()) {
                if (ll == null) continue;
                if (ll.getVareid() == null) continue;
                if (ll.getVareid().isEmpty()) continue;
                noBlanks.add(ll);
            }
            // Because the combo is editable, its selected item is either a linjeObject chosen from
            // this list or the text the user typed; addFromComboInput branches on exactly that.
            inputCombo.setModel(new DefaultComboBoxModel(noBlanks.toArray()));
            inputCombo.setRenderer(new DefaultListCellRenderer() {
                @Override
                public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                    // Only list entries pass through this renderer, and the list holds linjeObject
                    // values only, so the cast holds.
                    linjeObject l = (linjeObject) value;
                    setText(l.getVareid() + " - " + l.getVarenavn());
                    return this;
                }
            });
            inputCombo.setEditable(true);
            // Starts with an empty editor instead of preselecting the first line.
            inputCombo.setSelectedItem("");
            UiUtils.enterNextFocus(add);
            initTabs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads the selection and clears the combo before handling it, so the next scan or entry
     * starts from an empty field even when handling ends in a dialog or alert. A line picked from
     * the list is accepted only if it is stock-controlled (getLagerstyring). Typed text goes
     * through three stages in order: serial-number matches, then searchCache hits, then a "no
     * hits" alert.
     */
    private void addFromComboInput() {
        Object selectedItem = inputCombo.getSelectedItem();
        inputCombo.setSelectedItem("");
        if (selectedItem instanceof linjeObject) {
            linjeObject l = (linjeObject) selectedItem;
            if (!l.getLagerstyring()) {
                MessageBox.showMessageBox(inputCombo, "Feil", "Du kan kun fordele lagerstyrte varer");
            } else {
                showPickDialog(l);
            }
        } else {
            Collection<linjeObject> unpickedLines = model.getUnpickedLines();
            // Any selection that is not a linjeObject is the typed text, and null or empty text
            // ends handling here.
            String input = (String) selectedItem;
            if (input == null || input.isEmpty()) return;
            System.out.println("input : " + input);
            // Each free reservation with this serial number is paired with the first
            // stock-controlled unpicked line whose item id matches case-insensitively; the break
            // keeps one line per reservation, and reservations with no matching line are dropped.
            // Example: two reservations for items A and B, with unpicked lines for both, give two
            // entries and open the chooser.
            List<varefifoObject> freeReservationsBySeriesNumber =
                    OrderPackagingService.getFreeReservationsBySeriesNumber(input);
            Map<varefifoObject, linjeObject> seriesMatches = new HashMap<>();
            for (varefifoObject s : freeReservationsBySeriesNumber) {
                System.out.println("Serienummer loop : "+ s.getSerienrid());
                for (linjeObject l : unpickedLines) {
                    if (l.getLagerstyring()) {
                        if (l.getVareid().equalsIgnoreCase(s.getVareid())) {
                            seriesMatches.put(s, l);
                            break;
                        }
                    }
                }
            }
            // A single match is picked straight away, without asking the user anything.
            if (seriesMatches.size() == 1) {
                Map.Entry<varefifoObject, linjeObject> entry = seriesMatches.entrySet().iterator().next();
                autopickSeries(entry.getValue(), entry.getKey());
            } else if (seriesMatches.size() > 1) {
                // Each chooser entry is a Map.Entry and shows serial, item id, line name and line
                // quantity; a null result from the input box means the user cancelled.
                JComboBox jComboBox = new JComboBox(seriesMatches.entrySet().toArray());
                jComboBox.setRenderer(new DefaultListCellRenderer() {
                    @Override
                    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                        Map.Entry<varefifoObject, linjeObject> v = (Map.Entry<varefifoObject, linjeObject>) value;
                        varefifoObject fifo = v.getKey();
                        linjeObject line = v.getValue();
                        setText(fifo.getSerienrid() + " (" + fifo.getVareid() + " - " + line.getVarenavn() + ")" + ": " + line.getAntall());
                        return this;
                    }
                });
                JComboBox inputBoxResult = InputBox.showInputBoxForComponent(view, "Velg linje å plukke", "Serienummertreff på " + input + " gir flere alternativer", jComboBox);
                if (inputBoxResult != null) {
                    Map.Entry<varefifoObject, linjeObject> v = (Map.Entry<varefifoObject, linjeObject>) inputBoxResult.getSelectedItem();
                    if (v != null) autopickSeries(v.getValue(), v.getKey());
                }
            } else {
                // Reached only when no serial-number match exists; hits here go to showPickDialog
                // without the stock-control check the list branch applies.
                Set<linjeObject> cachedLines = searchCache.get(input);
                System.out.println("Er inne å skal søke i fra cachen... get size = " +cachedLines.size());
                // More than one hit opens a chooser, exactly one opens the pick dialog directly,
                // and none shows an alert.
                if (cachedLines != null && cachedLines.size() > 1) {
                    JComboBox jComboBox = new JComboBox(cachedLines.toArray());
                    jComboBox.setRenderer(new DefaultListCellRenderer() {
                        @Override
                        public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                            linjeObject line = (linjeObject) value;
                            setText(line.getVareid() + " - " + line.getVarenavn() + ": " + line.getAntall());
                            return this;
                        }
                    });
                    JComboBox inputBoxResult = InputBox.showInputBoxForComponent(view, "Velg linje å plukke", "Søk på "+input+" gir flere alternativer", jComboBox);
                    if(inputBoxResult != null) {
                        linjeObject l = (linjeObject) inputBoxResult.getSelectedItem();
                        if(l != null) {
                            showPickDialog(l);
                        }
                    }
                } else {
                    if (cachedLines != null && cachedLines.size() == 1) {
                        linjeObject next = cachedLines.iterator().next();
                        showPickDialog(next);
                    } else {
                        SimpleAlert.showAlert("Ingen treff på '" + input + "'", inputCombo);
                    }
                }


            }
        }
    }

    /**
     * Suggests a name for container number size+1, so an order with 2 containers gets the
     * suggestion for number 3. Cancelling returns null, and a name equal to an existing container
     * description (ignoring case) is refused with a message and also returns null. Otherwise the
     * container is created through the service with the order head id and customer id, then handed
     * to the model. No tab is added here; tabs for new containers come from containerAdded.
     */
    public static frakt_ssccObject newShipmentType(PickingModel model, JComponent parent) {
        int tabCount = model.getContainers().size();
        String name = OrderPackagingService.getSuggestedNameForContainerNo(tabCount + 1);
        String inputName = InputBox.showTextInputBoxSingleLine(parent, "Velg navn", "Fyll inn navn", null, name);
        if (inputName == null) {
            return null;
        }
        Collection<frakt_ssccObject> containers = model.getContainers();
        for (frakt_ssccObject s : containers) {
            if (inputName.equalsIgnoreCase(s.getBeskrivelse())) {
                MessageBox.showMessageBox(parent, "Finnes fra før", "'" + inputName + "' finnes allerede!");
                return null;
            }
        }
        frakt_ssccObject createContainer = OrderPackagingService.createContainer(inputName, model.getHead().getHodeid(), true, model.getHead().getKundeid());
        model.addContainer(createContainer);
        return createContainer;
    }

    /**
     * Used only while initTabs builds the tabs; containerAdded adds tabs the same way later on.
     */
    private void addTab(frakt_ssccObject container) {
        containerTabs.addTab(container.getBeskrivelse(), new ContainerComponent(model, container));
    }

    /**
     * Forces a container: with the "Alle" tab selected the chooser opens, and cancelling it leaves
     * the reservation untouched. The service move happens before the model is updated.
     */
    private void autopickSeries(linjeObject value, varefifoObject key) {
        frakt_ssccObject selectedContainer = getContainerToUse(true);
        if (selectedContainer != null) {
            OrderPackagingService.moveReservationToContainer(key, selectedContainer);
            model.addReservationToLine(value, key, selectedContainer);
        }
    }

    /**
     * Does not force a container, so with "Alle" selected the dialog gets null and its own
     * component must supply the target.
     */
    public void showPickDialog(linjeObject l) {
        showPickDialog(l, getContainerToUse(false));
    }

    /**
     * Serial-controlled items go to the serial dialog; other items need a positive available
     * quantity, and zero or less only shows a message.
     */
    public void showPickDialog(linjeObject l, frakt_ssccObject selectedContainer) {
        if (model.isSerienrStyrt(l.getVareid())) {
            showPickSeriesLineDialog(l, selectedContainer);
        } else {
            BigDecimal availableUnits = OrderPackagingService.getAvailableUnits(l);
            if (availableUnits.signum() <= 0) {
                MessageBox.createMessageBox(view, "Ingen på lager", "Det er ingen tilgjengelige for plukking!")
                        .showDialog();
            } else {
                showPickRegularLineDialog(l, selectedContainer, availableUnits);
            }
        }
    }

    /**
     * Lists every container in the model and returns the selection after OK, or null on cancel;
     * with no containers the combo is empty, so even OK returns null.
     */
    public frakt_ssccObject showContainerChooserDialog() {
        JComboBox jComboBox = new JComboBox(model.getContainers().toArray());
        jComboBox.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                frakt_ssccObject v = (frakt_ssccObject) value;
                setText(v.getBeskrivelse());
                return this;
            }
        });
        if (InputBox.showComponentInputBox(view, "Velg fraktpakke", "Tilgjengelige forpakninger i dropdown", jComboBox)) {
            return (frakt_ssccObject) jComboBox.getSelectedItem();
        }
        return null;
    }

    /**
     * On OK a target container is required, and the dialog stays open when none is given. A
     * quantity of zero or less just closes the dialog without reserving anything.
     */
    private void showPickRegularLineDialog(linjeObject l, frakt_ssccObject fraktSsccObject, BigDecimal availableUnits) {
        StandardDialog standardDialog = new StandardDialog(view, "Velg antall av " + l.getVarenavn(),
                "Lager: " + l.getLagerid() + " - " + EntityService.getName(lagerObject.class, l.getLagerid()),
                GarrevexIcons.getIcon("images/32/question.png"), true);

        // The dialog's window preferences are stored under this key, so all regular-line pick
        // dialogs share them.
        standardDialog.setRememberWindowPreferences("orderPackagePick");

        RegularLinePickComponent linePickComponent = new RegularLinePickComponent(model, l, fraktSsccObject, availableUnits);
        standardDialog.setView(linePickComponent);

        standardDialog.addDefaultAbortButton();

        standardDialog.addAffirmativeButton(new AbstractOkAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                frakt_ssccObject container = linePickComponent.getContainer();
                if (container == null) {
                    MessageBox.showMessageBox("Feil", "Du må velge et plukkemål!");
                    return;
                }
                if (linePickComponent.getToPick().compareTo(BigDecimal.ZERO) > 0) {
                    try {
                        // The entered amount is converted to the basis unit by the unit factor,
                        // except for unit "PAK", where it is used as entered. Example: 3 entered
                        // with factor 12 gives 36, but with unit "PAK" it stays 3.
                        BigDecimal toPickInBasisUnit = linePickComponent.getToPick().multiply(l.getEnhetsfaktor());
                        if (l.getEnhet() != null && l.getEnhet().equalsIgnoreCase("PAK")) {
                            toPickInBasisUnit = linePickComponent.getToPick();
                        }
                        // Every returned reservation is recorded on the line for the chosen
                        // container. A failure only shows the error message, and the dialog is
                        // still disposed afterwards.
                        List<varefifoObject> reserve = OrderPackagingService.reserve(model, l, toPickInBasisUnit, linePickComponent.getContainer());
                        for (varefifoObject o : reserve) {
                            model.addReservationToLine(l, o, container);
                        }
                    } catch (Exception es) {
                        es.printStackTrace();
                        MessageBox.showMessageBox("Feil", "Reservasjon feilet: " + es.getMessage());
                    }
                }
                standardDialog.dispose();
            }
        });
        standardDialog.showDialogInCenter();
    }

    /**
     * Returns null when the selected tab is "Alle" or any other component that is not a
     * ContainerComponent.
     */
    private ContainerComponent getSelectedContainerComponent() {
        return getContainerComponent(containerTabs.getSelectedIndex());
    }

    private ContainerComponent getContainerComponent(int index) {
        Component componentAt = containerTabs.getComponentAt(index);
        if (componentAt instanceof ContainerComponent) {
            return (ContainerComponent) componentAt;
        }
        return null;
    }

    /**
     * Null means no container tab is selected, which getContainerToUse treats as the case that may
     * need the chooser.
     */
    private frakt_ssccObject getSelectedContainer() {
        ContainerComponent selectedContainerComponent = getSelectedContainerComponent();
        if (selectedContainerComponent != null) {
            return selectedContainerComponent.getContainer();
        }
        return null;
    }

    private frakt_ssccObject getContainer(int index) {
        ContainerComponent c = getContainerComponent(index);
        if (c == null) return null;
        return c.getContainer();
    }

    @Override
    public void removedFromContainer(frakt_ssccObject containerId, linjeObject line, varefifoObject reservation) {

    }

    @Override
    public void addedToContainer(frakt_ssccObject containerId, linjeObject line, varefifoObject reservation) {

    }

    @Override
    public void containerAdded(frakt_ssccObject container) {
        containerTabs.addTab(container.getBeskrivelse(), new ContainerComponent(model, container));
    }

    /**
     * Starts at index 1 to skip "Alle", and removes only the first tab whose container id matches.
     */
    @Override
    public void containerRemoved(frakt_ssccObject container) {
        for (int i = 1; i < containerTabs.getTabCount(); i++) {
            frakt_ssccObject containerComponent = getContainer(i);
            if (containerComponent.getFrakt_sscc_id() == container.getFrakt_sscc_id()) {
                containerTabs.removeTab(i);
                break;
            }
        }
    }

    /**
     * With no free serials only a message is shown. On OK every serial the user moved across is
     * reserved as a whole record and then recorded in the model, using the container chosen in the
     * component.
     */
    private void showPickSeriesLineDialog(linjeObject l, frakt_ssccObject selectedContainer) {
        List<varefifoObject> freeSeries = OrderPackagingService.getFreeSeries(l);
        if (freeSeries.isEmpty()) {
            MessageBox.createMessageBox(view, "Ingen på lager", "Det finnes ingen serienr på lager " + l.getLagerid()).showDialog();
        } else {
            SeriesPickComponent seriesPickComponent = new SeriesPickComponent(model, l, selectedContainer, freeSeries);
            StandardDialog standardDialog = new StandardDialog(view, "Velg serienr", "Flytt serienr du skal plukke til høyre", GarrevexIcons.getIcon("images/32/question.png"), true);
            standardDialog.setView(seriesPickComponent);
            standardDialog.addDefaultAbortButton();
            standardDialog.addAffirmativeButton(new AbstractOkAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    frakt_ssccObject container = seriesPickComponent.getContainer();
                    for (varefifoObject v : seriesPickComponent.getSelectedSerials()) {
                        OrderPackagingService.reserveEntireRecord(l, v, container);
                        model.addReservationToLine(l, v, container);
                    }
                    standardDialog.dispose();
                }
            });
            standardDialog.showDialogInCenter();
        }
    }

    /**
     * Uses the selected container tab if there is one; only a forced call falls back to the
     * chooser dialog, which may still return null.
     */
    private frakt_ssccObject getContainerToUse(boolean forceContainer) {
        frakt_ssccObject s = getSelectedContainer();
        if (s == null && forceContainer) {
            s = showContainerChooserDialog();
        }
        return s;
    }

    /**
     * Removing the listener before rebuilding and adding it again at the end keeps this panel
     * registered once, even when glemForpakningAction calls initTabs a second time. Clearing the
     * tabs first means "Alle" always ends up at index 0, which the delete action and the tab
     * lookups depend on.
     */
    private void initTabs() {
        model.removeListener(this);
        containerTabs.removeAll();
        allLinesComponent = new AllLinesComponent(model, this);
        containerTabs.addTab("Alle", allLinesComponent);
        Collection<frakt_ssccObject> containers = model.getContainers();
        for (frakt_ssccObject s : containers) {
            addTab(s);
        }
        containerTabs.setSelectedIndex(0);
        model.addListener(this);
        // A new popup menu holding the delete action replaces the tab strip's popup each time the
        // tabs are rebuilt.
        JPopupMenu jPopupMenu = new JPopupMenu();
        containerTabs.setComponentPopupMenu(jPopupMenu);
        jPopupMenu.add(deleteForpakningAction);
        containerTabs.revalidate();
        containerTabs.repaint();

        rutinesMenu.addMenuAction(deleteForpakningAction);
        rutinesMenu.addMenuAction(nyForpakningAction);
        rutinesMenu.addMenuAction(glemForpakningAction);
    }

    /**
     * An inner class, because it reads the model's lines and uses eanCache. A line matches when
     * its trimmed package number equals the trimmed key (ignoring case), or when its item id
     * equals the key, or when its item id equals any item id that the EAN table maps to the key.
     * The LinkedHashSet keeps the model's line order and holds each line once, even if several
     * rules match it.
     */
    class SearchCache extends AbstractCache<String, Set<linjeObject>>{
        @Override
        protected Set<linjeObject> loadObject(String key) {
            System.out.println("!!!!!!!!!!!!!KEY : " + key);
            Set<linjeObject> hits = new LinkedHashSet<>();
            Collection<linjeObject> lines = model.getLines();
            // The EAN lookup is done once per key, before the loop, rather than once for each
            // line.
            List<String> eanHits = eanCache.get(key);
            for (linjeObject line : lines) {
                System.out.println("line.getvareid  :"+line.getVareid() + " pakkenr : " + line.getPakkenr());
                if(line.getPakkenr() != null && line.getPakkenr().trim().equalsIgnoreCase(key.trim())) {
                    hits.add(line);
                    System.err.println("Adder til pakkenrummer/serienummer i cache : " + key);
                }else {
                    String vareid = line.getVareid();
                    // Lines without an item id can still match by package number above, but are
                    // skipped for the item-id and EAN checks.
                    if (vareid == null) continue;
                    if(key.equalsIgnoreCase(vareid)){
                        hits.add(line);
                        System.err.println("Adder til varid i cache : "+vareid);
                    } else {
                        for (String s : eanHits) {
                            if(line.getVareid().equalsIgnoreCase(s)){
                                hits.add(line);
                            }
                        }
                    }
                }
            }
            return hits;
        }
    }

    /**
     * Maps an EAN id to all item ids listed for it in the ean table; an unknown EAN gives the list
     * the query returns, which searchCache then iterates.
     */
    private static class EanCache extends AbstractCache<String, List<String>>{
        @Override
        protected List<String> loadObject(String key) {
            return SqlUtil.getAllStringsFromFirstColumn("select vareid from ean where eanid = ?", key);
        }
    }

    public VerticalMenusWrapper getMenuRoot() {
        return menuRoot;
    }

    /**
     * Refuses to delete the "Alle" tab at index 0. An empty container is deleted at once. A
     * container with reservations opens a dialog that can abort, send the reservations back to
     * stock, or move them to another container before deleting.
     */
    private AbstractAction deleteForpakningAction = new AbstractDeleteAction("Slett forpakning") {
        @Override
        public void actionPerformed(ActionEvent e) {
            if (containerTabs.getSelectedIndex() == 0) {
                MessageBox.createMessageBox(containerTabs, "Feil", "Du kan ikke slette 'Alle'").showDialog();
                return;
            }
            final frakt_ssccObject toDelete = getSelectedContainer();
            Collection<varefifoObject> reservationInContainer = model.getReservationInContainer(toDelete);
            if (reservationInContainer.isEmpty() == false) {
                StandardDialog standardDialog = new StandardDialog(containerTabs, "Slett", " Det finnes varer på" +
                        " '" +  toDelete + "'", GarrevexIcons.getIcon("images/32/question.png"), true);
                MultilineLabel multilineLabel = new MultilineLabel("Det finnes varer plukket til '" +
                        toDelete.getBeskrivelse() + "'!\n" +
                        "\n" +
                        "Hva vil du gjøre med disse?");
                multilineLabel.setBorder(new EmptyBorder(20, 20, 20, 20));
                standardDialog.setView(multilineLabel);
                standardDialog.addDefaultAbortButton();
                // Each reservation is removed in the service and in the model before the container
                // itself is deleted, so the model never holds reservations for a removed
                // container.
                standardDialog.addAffirmativeButton(new AbstractAction("Flytt tilbake på lager") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        for (varefifoObject v : reservationInContainer) {
                            OrderPackagingService.removeReservation(v);
                            model.removeReservationFromContainer(v, model.getLineForReservation(v), toDelete);
                        }
                        OrderPackagingService.deleteContainer(toDelete);
                        model.removeContainer(toDelete);
                        standardDialog.dispose();

                    }
                });
                standardDialog.addAffirmativeButton(new AbstractAction("Flytt") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        List<frakt_ssccObject> c = new ArrayList<>(model.getContainers());
                        // ArrayList.remove calls equals on this argument with each element, so
                        // this anonymous object removes the first container whose id matches
                        // toDelete and keeps it out of the target list.
                        c.remove(new Object() {
                            @Override
                            public boolean equals(Object obj) {
                                return (((frakt_ssccObject) obj).getFrakt_sscc_id() == toDelete.getFrakt_sscc_id());
                            }
                        });
                        JComboBox jComboBox = new JComboBox(c.toArray());
                        jComboBox.setRenderer(new FraktSSCRenderer());
                        // If the user cancels or no target is selected, nothing is moved and the
                        // container is kept; the dialog closes either way.
                        if (InputBox.showComponentInputBox(standardDialog, "Velg", "Velg lokasjon", jComboBox)) {
                            frakt_ssccObject target = (frakt_ssccObject) jComboBox.getSelectedItem();
                            if (target != null) {
                                for (varefifoObject v : reservationInContainer) {
                                    OrderPackagingService.moveReservationToContainer(v, target);
                                    model.moveReservationToContainer(v, toDelete, target);
                                }
                                OrderPackagingService.deleteContainer(toDelete);
                                model.removeContainer(toDelete);
                            }
                        }
                        standardDialog.dispose();
                    }
                });
                standardDialog.showDialogInCenter();
            } else {
                OrderPackagingService.deleteContainer(toDelete);
                model.removeContainer(toDelete);
            }
        }
    };

    /**
     * The returned container is ignored here; its tab appears through containerAdded.
     */
    private AbstractAction nyForpakningAction = new AbstractAction("Ny forpakning", GarrevexIcons.getIcon("images/16/document_new.png")){
        @Override
        public void actionPerformed(ActionEvent e) {
            newShipmentType(model, view);
        }
    };

    /**
     * After confirmation, each container's reservations are removed from the container in the
     * service and the model, and each container is then deleted. Afterwards the varefifo cleanup
     * runs, every overview row loses its sscc, and the tabs are rebuilt from the now empty
     * container list.
     */
    private AbstractAction glemForpakningAction = new AbstractAction("Glem plukking", GarrevexIcons.getIcon("images/16/history.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            if (QuestionDialogHelper.showQuestionMessageBox(view, "Bekreft", "All plukking av ordren blir glemt, ønsker du å fortsette?")) {
                for (frakt_ssccObject container : model.getContainers()) {
                    for (varefifoObject reservationInContainer : model.getReservationInContainer(container)) {
                        // This uses removeContainerReservation, whereas the delete action's "Flytt
                        // tilbake på lager" uses removeReservation.
                        OrderPackagingService.removeContainerReservation(reservationInContainer);
                        model.removeReservationFromContainer(reservationInContainer, model.getLineForReservation(reservationInContainer), container);
                    }
                    OrderPackagingService.deleteContainer(container);
                    model.removeContainer(container);
                }
                OrderPackagingService.cleanUpVarefifoSSCC();
                // These are the old "Alle" tab's rows; initTabs right after replaces
                // allLinesComponent with a new one.
                for (OverviewItem o : allLinesComponent.getTable().getRowManager().getAllRows()) {
                    o.setSscc(null);
                }
                initTabs();
            }
        }
    };

    public CollapsibleMenu getRutinesMenu() {
        return rutinesMenu;
    }

    public CollapsibleMenu getReportMenu() {
        return reportMenu;
    }

}
