/*
 * Page that starts the wizard (Back is disabled), where one or more users are picked. It uses the
 * same page-event routing and popup actions as AbstractTablePage, but works on AndroidUser rows
 * and a TableModel rather than id/name rows. Pressing Next copies the checked users into the
 * wizard model and loads hour-source data into the shared HourSourceDataWrapper, which the later
 * table pages read to pre-check their rows. Advancing is refused while no user is checked.
 */
package com.garrevex.olfi.modules.timer.android.ui.wizard.pages;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageListener;
import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.jidesoft.wizard.WizardDialog;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.view.table.TableTab;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.model.AbstractTableWizardPage;
import com.garrevex.hourtracking.shared.HourSourceData;
import com.garrevex.olfi.modules.timer.android.AndroidHourDataRepository;
import com.garrevex.olfi.modules.timer.android.AndroidUser;
import com.garrevex.olfi.modules.timer.android.ui.wizard.HourSourceDataWrapper;
import com.garrevex.olfi.modules.timer.android.ui.wizard.WizardDataUtil;
import com.garrevex.olfi.modules.timer.android.ui.wizard.WizardModel;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

@SuppressWarnings("serial")
public class SelectUsers extends AbstractTableWizardPage implements PageListener {

    protected final WizardModel wizardModel;

    protected HourSourceData usersData;

    /**
     * Null until initializeData runs; requestNextPage reads its checked rows.
     */
    protected TableModel tableModel;

    /**
     * Shared with the later pages, which read it when they first build their rows; requestNextPage
     * fills it.
     */
    private final HourSourceDataWrapper usersSavedData;
    protected final WizardDialog wizard;

    public SelectUsers(String title, String description, Icon icon, final WizardModel model, HourSourceDataWrapper usersSavedData, WizardDialog wizard) {
        super(title, description, icon);

        this.usersSavedData = usersSavedData;

        this.wizard = wizard;

        wizardModel = model;
        // The page listens to its own events, so pageEventFired receives them.
        addPageListener(this);
    }

    @Override
    public List<AndroidUser> getRows() {
        System.out.println("getRows.......");
        // Not cached here: each call asks WizardDataUtil for the user rows again.
        return WizardDataUtil.getUserRows();
    }

    /**
     * Both actions are disabled while no table row is highlighted, and they set the check flag of
     * each highlighted user directly.
     */
    private TablePopupMenuCustomizer createTablePopupMenuCustomizer(final TableTab<AndroidUser> tableTab) {
        return new TablePopupMenuCustomizer() {
            @Override
            public void customizePopupMenu(JTable table, JPopupMenu popup, int clickingRow, int clickingColumn) {
                popup.add(new AbstractAction() {

                    {
                        putValue(NAME, "Merk for synkronisering");
                    }

                    @Override
                    public boolean isEnabled() {
                        return !tableTab.getSelectedRows().isEmpty();
                    }

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        for (Pair<Integer, AndroidUser> p : tableTab.getSelectedRows()) {
                            p.getSecond().setSelected(true);
                        }
                        // Repaints so the new check states appear at once.
                        updateUI();
                    }
                });
                popup.add(new AbstractAction() {

                    {
                        putValue(NAME, "Fjern fra synkrnisering");
                    }

                    @Override
                    public boolean isEnabled() {
                        return !tableTab.getSelectedRows().isEmpty();
                    }

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        for (Pair<Integer, AndroidUser> p : tableTab.getSelectedRows()) {
                            p.getSecond().setSelected(false);
                        }
                        updateUI();
                    }
                });
            }
        };
    }

    public MultiTableModel getTableModel() {
        return tableModel;
    }

    public void setupWizardButtons() {
        fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "FINISH");
        fireButtonEvent(ButtonEvent.ENABLE_BUTTON, "NEXT");
        // Back is off because no page comes before this one.
        fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "BACK");
    }

    public MultiTableModel getFooterTableModel() {
        return null;
    }

    public WizardModel getModel() {
        return wizardModel;
    }

    /**
     * Same routing as AbstractTablePage: only a close from the component named "NEXT" is
     * validated, other closes are allowed.
     */
    public void pageEventFired(PageEvent e) {
        if (e.getID() == PageEvent.PAGE_CLOSED) {
            pageClosed();
        } else if (e.getID() == PageEvent.PAGE_OPENED) {
            pageOpened();
        } else if (e.getID() == PageEvent.PAGE_CLOSING && e.getSource() != null
                && ((JComponent) e.getSource()).getName() != null && ((JComponent) e.getSource()).getName().equals("NEXT")) {
            requestNextPage();
        } else if (e.getID() == PageEvent.PAGE_CLOSING) {
            setAllowClosing(true);
        }
    }

    protected void pageOpened() {
    }

    protected void pageClosed() {
    }

    protected void requestNextPage() {

                boolean closeOk = false;
                // Cleared first so the list equals the users checked right now.
                wizardModel.getUsers().clear();
                for (AndroidUser row : tableModel.getCheckedRows()) {
                    wizardModel.getUsers().add(row);

                    // The id is read after the current row is added, so the model holds at least
                    // one user when asked.
                    String user = wizardModel.getFirstUserAndroidId();

                    System.out.println("setter brukers data: " + user);

                    // The fetched data replaces whatever the wrapper held; with several checked
                    // users, the result of the last pass is what remains.
                    HourSourceData data = AndroidHourDataRepository.getInstance().getHourSourceDataForUser(user);
                    usersSavedData.setData(data);

                    closeOk = true;
                }
                // closeOk is false only when no row was checked; then the page stays open and the
                // alert points at the Next button.
                if (!closeOk) {
                    setAllowClosing(false);
                    SimpleAlert.showAlert("Du må velge minst en bruker", (JComponent) wizard.getButtonPanel().getButtonByName("NEXT"));
                } else {
                    // Set explicitly because this override does not call a default that allows
                    // closing, so an earlier refusal would otherwise stay in effect.
                    setAllowClosing(true);
                }

    }

    @Override
    public void initializeData() {
        // Builds the model over the list getRows returns at this moment.
        tableModel = new TableModel(getRows());
    }

}
