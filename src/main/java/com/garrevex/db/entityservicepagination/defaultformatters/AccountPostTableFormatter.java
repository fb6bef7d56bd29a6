/*
 * Adds preview, attachment menus and a popup with bulk edits to tables of account posts
 * (kontoposterObject). formatTable registers a preview on selection, an optional default open
 * action and a popup customizer, then the shared attachment menu. Each bulk edit first loads the
 * distinct accounts behind the selected posts and checks that every one of them allows the
 * dimension being changed. It then asks for a value through an input box, writes that value into
 * every selected post and saves them together. massEdit reaches post and account fields by name
 * through the reflective get and set helpers, so one method covers department, both dimensions,
 * fixed asset and seller.
 */
package com.garrevex.db.entityservicepagination.defaultformatters;

import com.lowagie.text.DocumentException;
import com.garrevex.core.FilePathManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.NotNull;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.dimensjon1Object;
import com.garrevex.dataObjects.dimensjon2Object;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.EntityService;
import com.garrevex.db.entityservicepagination.GarrevexTableFormatter;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.project.structure.ui.chooser.ActivityChooser;
import com.garrevex.olfi.modules.regnskap.forms.FormKontoReskontroDetails;
import com.garrevex.olfi.modules.regnskap.voucherlookup.EditAccountPost;
import com.garrevex.olfi.modules.report.exportyear.ExportYearController;
import com.garrevex.olfi.services.cache.GarrevexModelClassToTableAndNameFieldCache;
import com.garrevex.olfi.services.cache.GarrevexModelClassToTableAndPrimaryKeyCache;
import com.garrevex.olfi.services.tableservice.CmsTableHelper;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import net.sf.jasperreports.engine.JRException;

public class AccountPostTableFormatter implements GarrevexTableFormatter<kontoposterObject> {

    /**
     * When true, "Føringsdetaljer" becomes the table's default open action and is left out of the
     * popup; when false it appears as a popup entry instead.
     */
    private boolean setDefaultAction;

    public AccountPostTableFormatter() {
        this(false);
    }

    public AccountPostTableFormatter(boolean setDefaultAction) {
        this.setDefaultAction = setDefaultAction;
    }

    @Override
    public void formatTable(final GarrevexTable<kontoposterObject> table) {
        CmsTableHelper.addPreviewOnSelection(table);

        if (setDefaultAction) {
            table.getFunctionManager().setDefaultOpenAction(new AbstractAction("Føringsdetaljer", GarrevexIcons.getIcon("images/16/document_view.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    showDetails(table);
                }
            });
        }

        // Fetched before the custom popup customizer is built but registered after it, at the end
        // of formatTable.
        GarrevexTableMenuCustomizer<kontoposterObject> attachmentMenu = CmsTableHelper.getAttachmentMenu(table);

        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<kontoposterObject>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<kontoposterObject> selectionData) {
                // With no focused row the customizer adds nothing at all to the menu.
                if (selectionData.getFocusedRow() != null) {
                    if (!setDefaultAction) {
                        menu.add(new AbstractAction("Føringsdetaljer", GarrevexIcons.getIcon("images/16/document_view.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                showDetails(table);
                            }
                        });
                    }
                    menu.addSeparator();
                    JMenu jMenu = new JMenu("Endre");
                    jMenu.add(new AbstractAction("Endre dimensjoner og tekst", GarrevexIcons.getIcon("images/16/edit.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Edits only the focused row, not the whole selection.
                            EditAccountPost editAccountPost = new EditAccountPost(selectionData.getFocusedRow());
                            editAccountPost.showDialogInCenter();
                        }
                    });
                    jMenu.addSeparator();
                    jMenu.add(new AbstractAction("Masseendre prosjekt/avsnitt", GarrevexIcons.getIcon("images/16/project.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            //Get accounts
                            Set<Integer> accounts = new HashSet<>();
                            // These two flags record whether any selected post already has a
                            // section or an activity, and they decide whether to warn before
                            // blanking them.
                            boolean usingSection = false;
                            boolean usingActivity = false;
                            for (kontoposterObject k : selectionData.getSelectedObjects()) {
                                if (k.getAvsnittid() != null && !k.getAvsnittid().isEmpty()) {
                                    usingSection = true;
                                }
                                if (k.getAktivitetid() != null && !k.getAktivitetid().isEmpty()) {
                                    usingActivity = true;
                                }
                                accounts.add(k.getKontoid());
                            }
                            // Loads each distinct account once, because the set removes repeated
                            // account ids across the selected posts.
                            List<kontoObject> all = EntityService.getAll(kontoObject.class, "kontoid", new ArrayList<>(accounts));
                            //Check whether the accounts force or allow project, section and activity
                            boolean forcedProject = false;
                            // Section and activity start as allowed and become false as soon as
                            // any account lacks them, so they end true only when every account
                            // allows them.
                            boolean section = true;
                            boolean activity = true;
                            for (kontoObject k : all) {
                                // A single account that neither forces nor allows a project aborts
                                // the whole edit before anything is shown.
                                if (!k.getTvprosjekt() && !k.getProsjekt()) {
                                    MessageBox.createMessageBox("Prosjekt", "Konto " + k.getKontoid() + " tillater ikke prosjektdimensjon!").showDialog();
                                    return;
                                }
                                // One account that forces a project is enough to set
                                // forcedProject, which turns off the chooser's fourth argument.
                                if (k.getTvprosjekt()) {
                                    forcedProject = true;
                                }
                                if (!k.getAvsnitt()) {
                                    section = false;
                                }
                                if (!k.getAktivitet()) {
                                    activity = false;
                                }
                            }
                            //Warning for section or activity.
                            if (!section) {
                                // When some account lacks sections, the question comes up only if
                                // a selected post has a section or activity that would be lost,
                                // and a "no" cancels the edit.
                                if ((usingActivity || usingSection) && !QuestionDialogHelper.showQuestionMessageBox("Avsnitt og aktivitet", "Alle kontoene i utvalget har ikke avsnitt og aktivitet skrudd på, vil du fortsette for det (avsnitt og aktivitet blir blankt)?")) {
                                    return;
                                }
                            } else {
                                // When sections are allowed everywhere but activities are not, the
                                // question comes up only if some post has an activity.
                                if (!activity && usingActivity) {
                                    if (!QuestionDialogHelper.showQuestionMessageBox("Aktivitet", "Alle kontoene i utvalget har ikke aktivitet skrudd på, vil du fortsette for det (aktivitet blir blankt)?")) {
                                        return;
                                    }
                                }
                            }
                            //Input choose activity:
                            ActivityChooser chooser = new ActivityChooser(selectionData.getFocusedRow().getProsjekt(), selectionData.getFocusedRow().getAvsnittid(), selectionData.getFocusedRow().getAktivitetid(), !forcedProject, true, true, null, null, null);
                            // A LinkedHashMap keeps the order project, section, activity for the
                            // fields in the input box.
                            Map<String, JComponent> map = new LinkedHashMap<>();
                            map.put("Prosjekt", chooser.getProjects());
                            // Activity is offered only together with section, so when some account
                            // lacks sections the activity field is hidden even if activities are
                            // allowed.
                            if (activity && section) {
                                map.put("Avsnitt", chooser.getSections());
                                map.put("Aktivitet", chooser.getActivities());
                            } else {
                                if (section) {
                                    map.put("Avsnitt", chooser.getSections());
                                }
                            }
                            // Nothing is changed or saved unless the input box returns true.
                            boolean showInputBoxForComponents = InputBox.showInputBoxForComponents(table.getView(), "Velg prosjekt", "Fyll inn...", map);
                            if (showInputBoxForComponents) {
                                try {
                                    // A NotFoundException from reading the project jumps to the
                                    // outer catch, which blanks project, section and activity on
                                    // every selected post.
                                    String projectId = chooser.getProjects().getSelectedId();
                                    for (kontoposterObject k : selectionData.getSelectedObjects()) {
                                        String oldId = k.getProsjekt();
                                        k.setProsjekt(projectId);
                                        if (section) {
                                            try {
                                                // The section is written only when every account
                                                // allows it; otherwise the post's section is
                                                // blanked.
                                                k.setAvsnittid(chooser.getSections().getSelectedId());
                                            } catch (NotFoundException ex) {
                                                // A missing section also clears the activity and
                                                // skips the activity step for this post; the new
                                                // project is already set at this point.
                                                k.setAvsnittid("");
                                                k.setAktivitetid("");
                                                continue;
                                            }
                                        } else {
                                            k.setAvsnittid("");
                                        }
                                        // The activity is written only when both activity and
                                        // section are allowed for all accounts; otherwise it is
                                        // blanked.
                                        if (activity && section) {
                                            try {
                                                k.setAktivitetid(chooser.getActivities().getSelectedId());
                                            } catch (NotFoundException ex) {
                                                k.setAktivitetid("");
                                            }
                                        } else {
                                            k.setAktivitetid("");
                                        }
                                    }
                                } catch (NotFoundException ex) {
                                    for (kontoposterObject k : selectionData.getSelectedObjects()) {
                                        k.setProsjekt("");
                                        k.setAvsnittid("");
                                        k.setAktivitetid("");
                                    }
                                }
                                // Saves all selected posts in one call, both after normal writing
                                // and after the outer catch has blanked them.
                                EntityService.save(selectionData.getSelectedObjects());
                            }

                        }
                    });
                    jMenu.add(new AbstractAction("Masseendre avdeling", GarrevexIcons.getIcon("images/16/paragraph.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // The three names after the title are the post field to change, then
                            // the account's "forces" flag and "allows" flag; the last argument
                            // makes the value a string.
                            massEdit(avdelingObject.class, selectionData.getSelectedObjects(), "Avdeling", "avdeling", "tvavdeling", "avdeling", false);
                        }
                    });
                    jMenu.add(new AbstractAction("Masseendre dimensjon1", GarrevexIcons.getIcon("images/16/pin_green.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            massEdit(dimensjon1Object.class, selectionData.getSelectedObjects(), "Dimensjon 1", "dimensjon1", "tvdimensjon1", "dimensjon1", false);
                        }
                    });
                    jMenu.add(new AbstractAction("Masseendre dimensjon2", GarrevexIcons.getIcon("images/16/pin_yellow.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            massEdit(dimensjon2Object.class, selectionData.getSelectedObjects(), "Dimensjon 2", "dimensjon2", "tvdimensjon2", "dimensjon2", false);
                        }
                    });
                    jMenu.add(new AbstractAction("Masseendre Anleggsmiddel", GarrevexIcons.getIcon("images/16/index.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Here the post field (anleggsregisterid) and the account flags
                            // (tvanleggsmiddel, anleggsmiddel) use different names.
                            massEdit(anleggsregisterObject.class, selectionData.getSelectedObjects(), "Anleggsmiddel", "anleggsregisterid", "tvanleggsmiddel", "anleggsmiddel", false);
                        }
                    });
                    jMenu.add(new AbstractAction("Masseendre Selger", GarrevexIcons.getIcon("images/16/user1.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            massEdit(selgerObject.class, selectionData.getSelectedObjects(), "Selger", "ansattid", "tvselger", "selger", false);
                        }
                    });
                    jMenu.add(new AbstractAction("Masseendre Tekst", GarrevexIcons.getIcon("images/16/text_code.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Pre-filled with the focused row's text; a null result leaves every
                            // post's text as it was.
                            String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine("Tekst", "Fyll inn føringstekst", selectionData.getFocusedRow().getTekst());
                            if (showTextInputBoxSingleLine != null) {
                                for (kontoposterObject k : selectionData.getSelectedObjects()) {
                                    k.setTekst(showTextInputBoxSingleLine);
                                }
                            }
                            EntityService.save(selectionData.getSelectedObjects());
                        }
                    });
                    menu.add(jMenu);
                    menu.addSeparator();
                    //Export attachments
                    menu.add(new AbstractAction("Eksporter bilagsvedlegg (" + selectionData.getSelectedObjects().size() + " bilag)") {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // The customizer restricts the dialog to folders, and the suggested
                            // folder is "bilagseksport" in the user's home; a null result ends the
                            // export.
                            File browseForOpenFile = FilePathManager.browseForSaveFile(table.getView(), FilePathManager.getComputerStore(), new File(FilePathManager.getUserHomeFolder(), "bilagseksport"), "exportvouchers", "Eksporter bilag", new FilePathManager.JFileChooserCustomizer() {
                                @Override
                                public void customizeFileChooser(JFileChooser chooser) {
                                    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                                }
                            });
                            if (browseForOpenFile != null) {
                                CmsTableHelper.DefaultAttachmentsFinder<kontoposterObject> f = new CmsTableHelper.DefaultAttachmentsFinder<>();
                                Set<String> exported = new HashSet<>();
                                for (kontoposterObject o : selectionData.getSelectedObjects()) {
                                    // Posts sharing a voucher number and year are exported once,
                                    // since add returns false for repeats.
                                    if (exported.add(o.getForingsaar() + "/" + o.getBilagsnr())) {
                                        List<rep_nodeObject> attachments = f.getAttachments(o);
                                        // Each voucher gets a subfolder named by its number alone,
                                        // so vouchers with the same number from different years
                                        // write into the same folder.
                                        File file = new File(browseForOpenFile, Integer.toString(o.getBilagsnr()));
                                        // The folder is created even when the voucher has no
                                        // attachments.
                                        file.mkdirs();
                                        if (attachments != null && !attachments.isEmpty()) {
                                            for (rep_nodeObject n : attachments) {
                                                try {
                                                    // The first element of the pair is passed as the
                                                    // file extension and the second is written as the
                                                    // file content.
                                                    Pair<String, byte[]> exportNode = ExportYearController.exportNode(n);
                                                    File outputFile = new File(file, FileUtil.ensureFileNameExtension(n.getName(), exportNode.getFirst()));
                                                    // An existing file gets a new free name instead of
                                                    // being overwritten, so same-named attachments in
                                                    // one voucher all survive.
                                                    if (outputFile.exists()) {
                                                        outputFile = FileUtil.getNextAvailableFile(outputFile);
                                                    }
                                                    FileUtil.writeBytes(outputFile, exportNode.getSecond());
                                                } catch (DataFormatException | JRException | IOException | DocumentException ex) {
                                                    // Each failing node shows its own error dialog, and
                                                    // the export then goes on with the next node.
                                                    MessageBox.createErrorMessageBox(table.getView(), "Eksport feil", "Kunne ikke eksportere noden " + n.getNode_id() + ": " + ex.getMessage(), ex, false).showDialog();
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    });
                }
            }
        });

        table.getFunctionManager().addGarrevexTableMenuCustomizer(attachmentMenu);

    }

    /**
     * Generic form of the project edit for a single dimension. forcedAccountParamName and
     * allowedAccountParamName name boolean fields on the account, kontoposterFieldName names the
     * field on the post, and integer picks how the chosen id is stored. selectedData must hold at
     * least one post, because the first one supplies the pre-selected value.
     */
    public static void massEdit(Class<? extends GarrevexModel> entity, List<kontoposterObject> selectedData, String dimensionTitle, String kontoposterFieldName, String forcedAccountParamName, String allowedAccountParamName, boolean integer) {
        //Get accounts
        Set<Integer> accounts = new HashSet<>();
        for (kontoposterObject k : selectedData) {
            accounts.add(k.getKontoid());
        }
        List<kontoObject> all = EntityService.getAll(kontoObject.class, "kontoid", new ArrayList<>(accounts));
        //Check whether the accounts force or allow the dimension
        boolean forcedDimension = false;
        for (kontoObject k : all) {
            // get returns false when the field cannot be read, so a misspelled name counts as
            // neither forced nor allowed and the edit stops with the message below.
            boolean forced = (boolean) get(k, forcedAccountParamName);
            boolean allowed = (boolean) get(k, allowedAccountParamName);
            if (!forced && !allowed) {
                MessageBox.createMessageBox("Feil", "Konto " + k.getKontoid() + " tillater ikke dimensjonen!").showDialog();
                return;
            }
            if (forced) {
                forcedDimension = true;
            }
        }

        GarrevexModelClassToTableAndPrimaryKeyCache keyFieldCache = GarrevexModelClassToTableAndPrimaryKeyCache.getInstance();
        GarrevexModelClassToTableAndNameFieldCache nameFieldCache = GarrevexModelClassToTableAndNameFieldCache.getInstance();
        // The primary-key cache gives the table name first and the key column second; when no name
        // field is cached for the entity, the key column is shown as the name too.
        Pair<String, String> key = keyFieldCache.get(entity);
        Pair<String, String> name = nameFieldCache.get(entity);
        String where = null;
        // Only for departments, inactive entries (passiv = 0 filter) are left out of the choices.
        if (kontoposterFieldName.equalsIgnoreCase("avdeling")) {
            where = "avdeling.passiv = 0";
        }

        // Pre-selects the first selected post's current value, with null shown as ""; it also gets
        // !forcedDimension, which is false whenever any account forces the dimension.
        IdNameJDataComboTable comboTable = new IdNameJDataComboTable(key.getSecond(), name != null ? name.getSecond() : key.getSecond(), key.getFirst(), where, !forcedDimension, null, NotNull.notNull(get(selectedData.get(0), kontoposterFieldName), "").toString(), false);
        IdNameJDataComboTable showInputBoxForComponent = InputBox.showInputBoxForComponent(null, "Velg " + dimensionTitle, "Fyll inn...", comboTable);
        // A null result means the box was cancelled, and then nothing is written or saved.
        if (showInputBoxForComponent != null) {
            try {
                String newId = comboTable.getSelectedId();
                for (kontoposterObject k : selectedData) {
                    set(k, newId, kontoposterFieldName, integer);
                }
            } catch (NotFoundException ex) {
                // When no id can be read, every post gets null, which set turns into "" or 0.
                for (kontoposterObject k : selectedData) {
                    set(k, null, kontoposterFieldName, integer);
                }
            }
            EntityService.save(selectedData);
        }
    }

    private void showDetails(GarrevexTable<kontoposterObject> table) {
        // Uses the table's focused row at the moment of the click rather than the row that was
        // focused when the menu was built.
        kontoposterObject focusedRow = table.getRowManager().getFocusedRow();
        if (focusedRow != null) {
            dataForm detailsForm = FormKontoReskontroDetails.getDetailsForm(focusedRow);
            table.getView().showOverlay(detailsForm, "Føringsdetaljer");
        }
    }

    /**
     * Reads a field declared directly on the object's own class, not an inherited one. On any
     * failure it logs the error and returns Boolean false, so callers that cast to boolean get
     * false, and a string field that is missing reads as the text "false".
     */
    public static Object get(Object k, String paramName) {
        try {
            Field declaredField = k.getClass().getDeclaredField(paramName);
            declaredField.setAccessible(true);
            return declaredField.get(k);
        } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException ex) {
            Logger.getLogger(AccountPostTableFormatter.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Writes newId into the named field of the post. With integer true, null becomes 0 and text is
     * parsed, so "12" is stored as 12 and a non-numeric id throws NumberFormatException, which is
     * not caught here. With integer false, null becomes "". Reflection failures are logged and
     * leave the post unchanged.
     */
    public static void set(kontoposterObject k, String newId, String kontoposterFieldName, boolean integer) {
        try {
            Field declaredField = k.getClass().getDeclaredField(kontoposterFieldName);
            declaredField.setAccessible(true);
            Object valueToSet = newId;
            if (integer) {
                if (valueToSet == null) {
                    valueToSet = 0;
                } else {
                    valueToSet = Integer.parseInt((String) valueToSet);
                }
            } else {
                if (valueToSet == null) {
                    valueToSet = "";
                }
            }
            declaredField.set(k, valueToSet);
        } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException ex) {
            Logger.getLogger(AccountPostTableFormatter.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
