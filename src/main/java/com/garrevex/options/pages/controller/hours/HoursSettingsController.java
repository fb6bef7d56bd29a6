/*
 * Builds the hours options page. getViewComponents creates three views and their controls, seeds
 * the controls from the current firm record, the HoursSettings config bean and two property-store
 * flags, then places the controls into the views. save writes the values back to the same three
 * places: one UPDATE of the firma row, the two export flags and the config bean. save needs
 * getViewComponents to have run first; if the controls are missing it returns OK and writes
 * nothing.
 */
package com.garrevex.options.pages.controller.hours;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.config.ConfigUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.timer.util.TimerUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.options.OptionsPageType;
import com.garrevex.options.SaveException;
import com.garrevex.options.SaveResult;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.GarrevexOptionsPage;
import com.garrevex.options.pages.view.hours.HoursOrderView;
import com.garrevex.options.pages.view.hours.HoursSettingsView;
import com.garrevex.options.pages.view.hours.HoursView;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class HoursSettingsController implements GarrevexOptionsPage {

    private HoursView hours;
    private HoursSettingsView hoursSettingsView;
    private HoursOrderView hoursOrderView;
    private JCheckBox useHoursRegistering;
    private JTextField merchandiseName;
    private JTextField merchandiseId;
    private IdNameComboTable hoursLineGroupingCombo;
    private JCheckBox useHoursCountAsCostPrice;
    private JCheckBox exportDepartment;
    private JCheckBox exportProject;
    private JTextField clientNumberSystem4;

    /**
     * Config bean loaded in getViewComponents and written back in save. It is null before the
     * first getViewComponents call and after destroyViewComponents.
     */
    private HoursSettings settings;

    @Override
    public String getName() {
        return "Timer";
    }

    @Override
    public Icon getSmallIcon() {
        return GarrevexIcons.getIcon("images/16/clock.png");
    }

    @Override
    public String getTooltip() {
        return "Innstillinger for timer";
    }

    /**
     * Each call creates fresh views and controls and replaces the earlier ones held in the fields,
     * so save always reads whatever this last call built.
     */
    @Override
    public Pair<String, JComponent>[] getViewComponents() {
        hours = new HoursView();
        hoursSettingsView = new HoursSettingsView();
        hoursOrderView = new HoursOrderView();

        // Must be loaded before the cost-price checkbox below, which takes its initial state from
        // this bean.
        settings = ConfigUtil.getClientConfig(false, false, HoursSettings.CONFIG_ID, HoursSettings.class);

        useHoursRegistering = new JCheckBox("Bruk timeregistrering", Workbench.getFirma().getTimereg());
        merchandiseId = new JTextField(Workbench.getFirma().getTimevarenr());

        DBService<varerObject> dbService = new DBService<>(varerObject.class);
        // The holder starts as an empty string and is handed to sokObject.addSearch. Whenever its
        // value changes, the listener copies the new string into merchandiseId. That edit then
        // fires the document listener below, which refreshes the name field.
        ValueHolder valueHolder = new ValueHolder("");
        sokObject.addSearch(dbService, merchandiseId, "varer", valueHolder);
        valueHolder.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(final PropertyChangeEvent evt) {
                // The text is set through invokeLater, so the change to merchandiseId runs on the
                // Swing event thread rather than inside the property-change callback.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        merchandiseId.setText((String) evt.getNewValue());
                    }
                });
            }
        });

        // Every kind of document change looks up the name for the whole current id text again.
        // Typing "12" therefore looks up "1" and then "12".
        merchandiseId.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(final DocumentEvent e) {
                merchandiseName.setText(vareUtil.getVarenavn(merchandiseId.getText()));
            }

            @Override
            public void removeUpdate(final DocumentEvent e) {
                merchandiseName.setText(vareUtil.getVarenavn(merchandiseId.getText()));
            }

            @Override
            public void changedUpdate(final DocumentEvent e) {
                merchandiseName.setText(vareUtil.getVarenavn(merchandiseId.getText()));
            }
        });

        UiUtils.enterNextFocus(merchandiseId);
        // The name field is only for display: it starts with the name for the initial id, cannot
        // be edited or focused, and is kept up to date by the listener above.
        merchandiseName = new JTextField(vareUtil.getVarenavn(merchandiseId.getText()));
        UiUtils.enterNextFocus(merchandiseName);
        merchandiseName.setEditable(false);
        merchandiseName.setFocusable(false);
        // The combo is given the firm's grouping number as a string, for example 2 becomes "2", as
        // its initial id.
        hoursLineGroupingCombo = new IdNameComboTable(Integer.toString(Workbench.getFirma().getTimegruppering()), TimerUtil.getTimeGrupper());
        clientNumberSystem4 = new JTextField(Workbench.getFirma().getHlklientnr());

        useHoursCountAsCostPrice = new JCheckBox("Bruk antall brukte timer som grunnlag for kostpris i ordre", settings.isUseHoursCountAsCostPrice());
        exportDepartment = new JCheckBox("Eksporter avdeling", isExportHLDepartment());
        exportProject = new JCheckBox("Eksporter Prosjekt", isExportHLProject());

        // Links the registering checkbox to the seven other controls through
        // UiUtils.addEnableOnSelect. It comes after all seven are constructed, so none of them is
        // passed as null.
        UiUtils.addEnableOnSelect(useHoursRegistering, new JComponent[]{merchandiseId, merchandiseName, hoursLineGroupingCombo,
                clientNumberSystem4, exportDepartment, exportProject, useHoursCountAsCostPrice});

        replaceComponents();

        // Returns three title and view pairs in this order.
        return new Pair[]{
                new Pair<String, JComponent>("Timeregistrering", hours),
                new Pair<String, JComponent>("Huldt og lillevik", hoursSettingsView),
                new Pair<String, JComponent>("Timeoppsett i ordre", hoursOrderView)
        };
    }

    /**
     * Only these two fields are cleared. A null useHoursRegistering is enough to make save's guard
     * return OK.
     */
    @Override
    public void destroyViewComponents() {
        settings = null;
        useHoursRegistering = null;
    }

    @Override
    public GarrevexOptionsCategory getCategory() {
        return GarrevexOptionsCategory.HOURS;
    }

    @Override
    public SaveResult save() throws SaveException {
        // Guards against save running before getViewComponents, or after destroyViewComponents. In
        // that case nothing is written and OK is returned.
        if (useHoursRegistering == null || merchandiseId == null || merchandiseName == null || hoursLineGroupingCombo == null || clientNumberSystem4 == null || useHoursCountAsCostPrice == null) {
            return SaveResult.OK;
        }

        //Ordinary properties
        jData jdata = new jData();
        try {
            StringBuffer query = new StringBuffer(512);
            query.append("UPDATE firma SET ");

            query.append("timereg=").append((useHoursRegistering.isSelected() ? 1 : 0)).append(", ");
            // An empty id is written as the text '0'. Otherwise single quotes are doubled, so
            // O'Hara becomes 'O''Hara'.
            query.append("timevarenr='").append(merchandiseId.getText().isEmpty() ? 0 : merchandiseId.getText().replace("'", "''")).append("', ");

            // With no row selected the grouping is 0. Otherwise it is the source value of the
            // selected IdNameRow.
            final Object value = (hoursLineGroupingCombo.getSelectedItem() == null) ? 0 : ((IdNameRow) hoursLineGroupingCombo.getSelectedItem()).getSource();
            query.append("timegruppering=").append(value).append(", ");
            // Unlike timevarenr, an empty client number is written as a bare 0 without quotes. A
            // non-empty one is quoted, with its quotes doubled.
            query.append("hlklientnr=").append(clientNumberSystem4.getText().isEmpty() ? "0" : "'" + clientNumberSystem4.getText().replace("'", "''") + "'").append(" ");

            query.append("WHERE FIRMAID=").append(Workbench.getFirma().getFirmaid()).append("");

            jdata.queryUpdateInt(query.toString());
        } finally {
            jdata.close();
        }
        Workbench.updateFirma();

        setExportHLDepartment(exportDepartment.isSelected());
        setExportHLProject(exportProject.isSelected());

        //Config properties
        settings.setUseHoursCountAsCostPrice(useHoursCountAsCostPrice.isSelected());
        ConfigUtil.putClientConfig(settings, false, false, HoursSettings.CONFIG_ID);

        return SaveResult.OK;
    }

    private void replaceComponents() {
        GroupUtil.replaceComponent(hours, "useHoursRegistering", useHoursRegistering);
        GroupUtil.replaceComponent(hours, "timeVareId", merchandiseId);
        GroupUtil.replaceComponent(hours, "timeVareName", merchandiseName);
        GroupUtil.replaceComponent(hours, "hoursLineGrouping", hoursLineGroupingCombo);

        GroupUtil.replaceComponent(hoursOrderView, "useHoursCountAsCostPrice", useHoursCountAsCostPrice);

        GroupUtil.replaceComponent(hoursSettingsView, "clientNumberSystem4", clientNumberSystem4);
        GroupUtil.replaceComponent(hoursSettingsView, "exportDepartment", exportDepartment);
        GroupUtil.replaceComponent(hoursSettingsView, "exportProject", exportProject);
    }

    @Override
    public OptionsPageType getOptionsPageType() {
        return OptionsPageType.CLIENT_OPTIONS_PAGE;
    }

    /**
     * Reads the same "hlDepartment" key and "hlexport" argument that setExportHLDepartment writes.
     * getViewComponents uses it to seed the department checkbox.
     */
    public static boolean isExportHLDepartment() {
        return ConfigManager.getPropertyStore().getBoolean(false, false, "hlDepartment", "hlexport", true);
    }

    public static void setExportHLDepartment(boolean export) {
        ConfigManager.getPropertyStore().putBoolean(false, false, "hlDepartment", export, "hlexport");
    }

    /**
     * Reads the same "hlProject" key and "hlexport" argument that setExportHLProject writes. It
     * seeds the project checkbox, and save writes the checkbox state back.
     */
    public static boolean isExportHLProject() {
        return ConfigManager.getPropertyStore().getBoolean(false, false, "hlProject", "hlexport", true);
    }

    public static void setExportHLProject(boolean export) {
        ConfigManager.getPropertyStore().putBoolean(false, false, "hlProject", export, "hlexport");
    }

}
