/*
 * Configures JIDE's CellEditorManager so that table cells get project editors chosen by value
 * type. The editors cover booleans, BigDecimal, three date types with dot-separated day-first
 * formats, a searchable combo for mvabehandlingskodeObject, and PropValue. initalize installs this
 * fixed set and registers a listener instance, which adds the mvakodeObject editor on each login
 * and removes it on logoff. Every factory builds a new editor per create call.
 */
package com.garrevex.core.startup;

import com.jidesoft.combobox.DateExComboBox;
import com.jidesoft.combobox.ExComboBox;
import com.jidesoft.combobox.ListExComboBox;
import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.CellEditorFactory;
import com.jidesoft.grid.CellEditorManager;
import com.jidesoft.grid.DateCellEditor;
import com.jidesoft.grid.ListComboBoxCellEditor;
import com.jidesoft.swing.ComboBoxSearchable;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.startup.celleditors.MvaKodeObjectCellEdtiorFactory;
import com.garrevex.dataObjects.mvabehandlingskodeObject;
import com.garrevex.dataObjects.mvakodeObject;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.grid.BigDecimalEditor;
import com.garrevex.olfi.modules.prop.model.PropValue;
import com.garrevex.olfi.modules.prop.ui.PropTypeEditor;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;

import java.awt.Component;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.CellEditor;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class TableCellEditorManager implements LogListener {

    public static void initalize() {
        // The defaults are installed first, so each registration below is made for its type after
        // JIDE's built-in setup.
        CellEditorManager.initDefaultEditor();

        CellEditorFactoryImpl cellEditorFactoryImpl = new CellEditorFactoryImpl();
        // One factory instance serves both the wrapper and the primitive type, so Boolean and
        // boolean cells get the same kind of checkbox editor.
        CellEditorManager.registerEditor(Boolean.class, cellEditorFactoryImpl);
        CellEditorManager.registerEditor(boolean.class, cellEditorFactoryImpl);

        CellEditorManager.registerEditor(BigDecimal.class, new CellEditorFactory() {
            public CellEditor create() {
                return new BigDecimalEditor();
            }
        });

        // A new SimpleDateFormat is made for each combo box, so no format object is shared between
        // editors. Values show day, month and four-digit year separated by dots, with no time
        // part.
        CellEditorManager.registerEditor(Date.class, new CellEditorFactory() {
            @Override
            public CellEditor create() {
                return new DateCellEditor() {
                    @Override
                    protected DateExComboBox createDateComboBox() {
                        DateExComboBox createDateComboBox = super.createDateComboBox();
                        createDateComboBox.setFormat(new SimpleDateFormat("dd.MM.yyyy"));
                        return createDateComboBox;
                    }
                };
            }
        });

        // java.sql.Date gets its own registration with the same date-only format.
        CellEditorManager.registerEditor(java.sql.Date.class, new CellEditorFactory() {
            @Override
            public CellEditor create() {
                return new DateCellEditor() {
                    @Override
                    protected DateExComboBox createDateComboBox() {
                        DateExComboBox createDateComboBox = super.createDateComboBox();
                        createDateComboBox.setFormat(new SimpleDateFormat("dd.MM.yyyy"));
                        return createDateComboBox;
                    }
                };
            }
        });

        // Timestamp cells add hours on a 24-hour clock, minutes and seconds after the date.
        CellEditorManager.registerEditor(Timestamp.class, new CellEditorFactory() {
            @Override
            public CellEditor create() {
                return new DateCellEditor() {
                    @Override
                    protected DateExComboBox createDateComboBox() {
                        DateExComboBox createDateComboBox = super.createDateComboBox();
                        createDateComboBox.setFormat(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss"));
                        return createDateComboBox;
                    }
                };
            }
        });

        CellEditorManager.registerEditor(mvabehandlingskodeObject.class, new CellEditorFactory() {

            @Override
            public CellEditor create() {
                // The full list is fetched on every create call. Each new editor therefore offers
                // the entries present at that moment, at the cost of one EntityService.getAll call
                // per editor.
                List<mvabehandlingskodeObject> all = EntityService.getAll(mvabehandlingskodeObject.class);
                // Switches the fetched objects to db-key equality before they become combo items.
                // Matching between a cell's value and a list entry then uses that equality.
                GarrevexModel.setUseDbKeyEquality(all, true);

                // Both the popup combo and the list combo go through format, so each shows the
                // same text and supports the same search.
                return new ListComboBoxCellEditor(all.toArray()) {
                    @Override
                    public ExComboBox createExComboBox() {
                        ExComboBox createExComboBox = super.createExComboBox();
                        format(createExComboBox);

                        return createExComboBox;
                    }

                    @Override
                    protected ListExComboBox createListComboBox(ComboBoxModel cbm, Class<?> type) {
                        ListExComboBox createListComboBox = super.createListComboBox(cbm, type);
                        format(createListComboBox);
                        return createListComboBox;
                    }

                    // Gives the combo a renderer and a search converter that build the same text,
                    // the id, a dash, then the name. For example, id 3 with name Kode shows as "3
                    // - Kode".
                    private void format(ExComboBox createListComboBox) {
                        createListComboBox.setRenderer(new DefaultListCellRenderer() {
                            @Override
                            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                                // The super call sets colours, border and a default text for the
                                // selection state. Only the text is replaced afterwards, so a null
                                // value keeps the default text.
                                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

                                mvabehandlingskodeObject v = (mvabehandlingskodeObject) value;
                                if (null != v) {
                                    this.setText(v.getMvabehandlingskodeid() + " - " + v.getNavn());
                                }

                                return this;
                            }
                        });

                        // The searchable object is not kept. installListeners attaches it to the
                        // combo, so typed text is matched against the "id - name" strings, and
                        // null falls back to the default conversion.
                        new ComboBoxSearchable(createListComboBox) {
                            @Override
                            protected String convertElementToString(Object o) {

                                mvabehandlingskodeObject v = (mvabehandlingskodeObject) o;

                                if (null != v) {
                                    return v.getMvabehandlingskodeid() + " - " + v.getNavn();
                                }

                                return super.convertElementToString(o);
                            }
                        }.installListeners();
                    }
                };
            }
        });

        CellEditorManager.registerEditor(PropValue.class, new CellEditorFactory() {

            @Override
            public CellEditor create() {
                // Each create call returns a fresh PropTypeEditor.
                return new PropTypeEditor();
            }
        });

        // A new instance is used as the listener. From here on, login and logoff events add and
        // remove the mvakodeObject editor.
        LogEventHandler.getInstance().addLogListener(new TableCellEditorManager());

    }

    /**
     * Shared by Boolean and boolean. Each create returns a new checkbox editor whose
     * configureCheckBox only calls the inherited setup.
     */
    private static class CellEditorFactoryImpl implements CellEditorFactory {

        public CellEditorFactoryImpl() {
        }

        public CellEditor create() {
            return new BooleanCheckBoxCellEditor() {
                @Override
                protected void configureCheckBox() {
                    super.configureCheckBox();
                }
            };
        }
    }

    @Override
    public void loggedIn(LogEvent evt) {
        // Registered on every login, so mvakodeObject cells have this editor only from a login
        // until the following logoff.
        CellEditorManager.registerEditor(mvakodeObject.class, new MvaKodeObjectCellEdtiorFactory());
    }

    @Override
    public void loggedOff(LogEvent evt) {
        // Drops the registration made in loggedIn for the type, undoing it until the next login.
        CellEditorManager.unregisterEditor(mvakodeObject.class);
    }

    @Override
    public void loginStarted(LogEvent evt, ProgressRunnable r) {

    }

    @Override
    public void logOffStarted(LogEvent evt) {

    }

}
