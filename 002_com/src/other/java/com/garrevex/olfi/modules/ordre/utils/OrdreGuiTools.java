/*
 * Builds and shows the Swing forms and dialogs for starting a new order, copying orders to another
 * status, and splitting off part-invoice orders. nyOrdreForm prepares an OrdreForm by setting new
 * status, activating it and stripping its navigation buttons. nyOrdre then mounts that form under
 * a host form or as the current view, and in a later event-loop pass calls ny() and presets
 * customer and order type. The copy dialog stores the chosen status in a ValueModel, checks the
 * selected orders for attachments and melding rows, asks which to include and passes the answer to
 * OrdreUtils.kopierOrdre. The two part-invoice methods clone an order header into a new order of
 * type 700 that carries one line for the firm's part-invoice item; delFakturerOrdre also adds a
 * negated line to the source order.
 */
package com.garrevex.olfi.modules.ordre.utils;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.klargjoring.KlargjoringForm;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.dialogs.DelfaktureringPopUp;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.forms.TopMenu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

import org.apache.commons.beanutils.BeanUtils;

public class OrdreGuiTools {

    /**
     * Opens a new order from a klargjoring form, using an OrdreForm subclass whose save reselects
     * the saved head in kf and whose close does nothing, so the user returns to kf through the
     * head selection.
     */
    public static OrdreForm nyOrdreFromKlargjoring(final KlargjoringForm kf, int kundeid, int ordretypeid) {
        OrdreForm of = new OrdreForm(true) {
            // Calls the inherited saveAndClose directly, because saveAndClose is overridden below
            // and calling it here would loop back into that override.
            public void saveProper() {
                super.saveAndClose();
            }

            @Override
            public void setOldMainPanel() {
                super.setOldMainPanel();
                // After the parent panel is restored, the head of the order just edited is
                // reselected in the klargjoring form.
                kf.setSelectedHode(((hodeObject) ((DBService) data).getModel()).getHodeid());
            }

            // Left empty, so the inherited close behaviour never runs for this form.
            @Override
            public void close() {
            }

            @Override
            public void saveAndClose() {
                // Focus is moved away first and the rest runs in a later event, so focus-lost
                // handling in the current field finishes before the dimensions are checked.
                transferFocus();
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // When verifyDimensions returns false nothing is saved and the form stays
                        // open.
                        if (verifyDimensions()) {
                            saveProper();
                            // The reselection is queued once more so that it runs after the events
                            // the save has already queued.
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    kf.setSelectedHode(((hodeObject) ((DBService) data).getModel()).getHodeid());
                                }
                            });
                        }
                    }
                });
            }
        };
        // Applies the new-order setup to this subclass instance instead of creating a plain
        // OrdreForm.
        of = nyOrdreForm(of);
        return nyOrdre(kf.getParentForm(), of, kundeid, ordretypeid);
    }

    /**
     * Passes order type 0, which nyOrdre treats as "leave the order type as ny() set it".
     */
    public static OrdreForm nyOrdre(dataForm mainPanel, int kundeid) {
        OrdreForm of = OrdreGuiTools.nyOrdreForm();
        return nyOrdre(mainPanel, of, kundeid, 0);
    }

    /**
     * With a host form the order form is attached as its child panel; without one it becomes the
     * current view of UpdateManager.
     */
    private static OrdreForm nyOrdre(dataForm mainPanel, OrdreForm of, int kundeid, int ordretypeid) {
        if (mainPanel != null) {
            of.setSuperForm(mainPanel, null);
            mainPanel.setNewMainPanel(null, of);
        } else {
            UpdateManager.INSTANCE.setCurrentView(of);
        }

        // Runs after the form is mounted, in a later pass of the event loop.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // When the head has no dbkey, its lock_id is captured before ny() and written back
                // afterwards, so a head that has never been saved keeps its lock id across ny().
                boolean runJallaHack = of.hodedata.getHodeModel().getDbkey() == null;
                String lock_id = of.hodedata.getHodeModel().getLock_id();
                ((OrdreForm) of).data.getPresentation().resetChanged();
                of.ny();
                if (runJallaHack && lock_id != null) {
                    of.getHodeModel().setLock_id(lock_id);
                }
                // A value of 0 means no customer is preset; the same rule applies to ordretypeid
                // below.
                if (kundeid != 0) {
                    of.getHodeModel().setKundeid(kundeid);
                }
                if (ordretypeid != 0) {
                    of.getHodeModel().setOrdretypeid(ordretypeid);
                    // The type is also recorded in the DAO as the old order type.
                    of.getOrdreDao().setOldOrdretype(ordretypeid);
                }
                // The customer field gets focus only when getEgendefordrenr() is false for the
                // firm.
                if (!Workbench.getFirma().getEgendefordrenr()) {
                    of.kundeid.requestFocus();
                }

            }
        });
        return of;
    }

    /**
     * Like nyOrdre, but the form is not mounted anywhere; the caller must place the returned form,
     * and ny() and the customer preset happen in a later event.
     */
    public static OrdreForm getOrdreFromWithNewOrder(final int kundeid) {
        final OrdreForm of = nyOrdreForm();
        of.activate();
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                ((OrdreForm) of).data.getPresentation().resetChanged();
                of.ny();
                if (kundeid != 0) {
                    of.getHodeModel().setKundeid(kundeid);
                }
            }
        });
        return of;
    }

    public static OrdreForm nyOrdreForm() {

        return nyOrdreForm(null);
    }

    /**
     * A null argument creates a new OrdreForm(true); otherwise the given instance is set up and
     * returned as is.
     */
    public static OrdreForm nyOrdreForm(OrdreForm of) {
        if (of == null) {
            of = new OrdreForm(true);
        }
        of.setNewStatus(true);
        of.activate();
        // Removes new, copy, record-navigation, search, grid and template buttons, so the form
        // only edits the one new order.
        of.topMenu.removeButton(TopMenu.menuButton_new);
        of.topMenu.removeButton(TopMenu.menuButton_copy);
        of.topMenu.removeButton(TopMenu.menuButton_first);
        of.topMenu.removeButton(TopMenu.menuButton_previous);
        of.topMenu.removeButton(TopMenu.menuButton_next);
        of.topMenu.removeButton(TopMenu.menuButton_last);
        of.topMenu.removeButton(TopMenu.menuButton_search);
        of.topMenu.removeButton(TopMenu.menuButton_grid);
        of.topMenu.removeButton(TopMenu.menuButton_mal);
        return of;
    }

    /**
     * Each element of o must be a hodeObject, because the OK action casts every element to that
     * type.
     */
    public static void kopierOrdreDialog(Object[] o) {
        StandardDialog example = new kopiereOrdreDialogChooser(o);
        example.setPreferredSize(new Dimension(440, 190));
        example.pack();
        JideSwingUtilities.centerWindow(example);
        example.setVisible(true);
    }

    /**
     * Dialog that lets the user choose the order status to copy the given orders to, then runs the
     * copy from its OK action.
     */
    private static class kopiereOrdreDialogChooser extends StandardDialog {

        Object[] o = null;
        ValueModel m = null;
        String orgvarenr = null;
        BannerPanel headerPanel1 = null;
        zCombo c = null;

        public kopiereOrdreDialogChooser(Object[] o) throws HeadlessException {
            super(UpdateManager.mainFrame(), "Kopi av ordre");
            this.o = o;
        }

        public JComponent createBannerPanel() {
            // The message counts the orders when more than one is given, for example "disse 3
            // ordrene", and uses the singular text otherwise.
            headerPanel1 = new BannerPanel("Kopiere ordre", "Hvilken status ønsker du å kopiere " + (o.length > 1 ? "disse " + o.length + " ordrene" : "denne orderen") + " til?", GarrevexIcons.getIcon("images/32/copy.png"));
            headerPanel1.setFont(new Font("Tahoma", Font.PLAIN, 11));
            headerPanel1.setBackground(Color.WHITE);
            headerPanel1.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
            return headerPanel1;
        }

        public JComponent createContentPanel() {
            JPanel panel = new JPanel(new BorderLayout(10, 10));
            panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
            JLabel label = new JLabel("Ordrestatus: ");
            label.setDisplayedMnemonic('V');
            label.setHorizontalAlignment(SwingConstants.CENTER);
            // The combo is bound to m, so the status the user picks is written into m, and the OK
            // action reads it from there; the initial 100 lasts only until the combo writes a
            // value.
            m = new ValueHolder(100);
            c = new zCombo(m, zCombo.ordretype_under400, null, false);
            // Index 0 makes the first entry the preselected status.
            c.setSelectedIndex(0);
            label.setLabelFor(c);

            JPanel topPanel = new JPanel(new BorderLayout(6, 6));
            topPanel.add(label, BorderLayout.BEFORE_LINE_BEGINS);
            topPanel.add(c, BorderLayout.CENTER);
            panel.add(topPanel, BorderLayout.NORTH);

            setInitFocusedComponent(c);
            return panel;
        }

        public ButtonPanel createButtonPanel() {
            ButtonPanel buttonPanel = new ButtonPanel();
            JButton okButton = new JButton();
            JButton cancelButton = new JButton();

            okButton.setName("OK");
            cancelButton.setName("CANCEL");

            buttonPanel.addButton(okButton, ButtonPanel.AFFIRMATIVE_BUTTON);
            buttonPanel.addButton(cancelButton, ButtonPanel.CANCEL_BUTTON);

            okButton.setAction(new AbstractAction(UIManager.getString("OptionPane.okButtonText")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The chooser is closed before the checks and the copy run, so the follow-up
                    // question appears on its own.
                    setDialogResult(RESULT_AFFIRMED);
                    setVisible(false);
                    dispose();
                    boolean includeMessages = false;
                    boolean includeAttachments = false;
                    // Every selected order is checked, and one order with melding rows or
                    // attachments is enough to turn the matching flag on.
                    for (Object object : o) {
                        hodeObject h = (hodeObject) object;
                        boolean containsAttachments = !AttachmentUtil.getAttachmentsForHead(h.getHodeid()).isEmpty();
                        boolean notes = false;
                        try (jData sql = new jData()) {
                            String query = "select 1 from melding where hodeid = ?";
                            Object[] params = new Object[]{h.getHodeid()};
                            ResultSet rs = sql.queryPreparedStatment(query, params);
                            // first() is true when at least one melding row exists; on
                            // SQLException the error is logged and notes stays false for that
                            // order.
                            notes = rs.first();
                        } catch (SQLException ex) {
                            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                        }
                        if (notes == true) {
                            includeMessages = true;
                        }
                        if (containsAttachments == true) {
                            includeAttachments = true;
                        }
                    }
                    // The include question is asked only when something can be included; otherwise
                    // the copy runs without attachments and messages.
                    if (includeMessages || includeAttachments) {
                        final com.garrevex.gui.dialog.StandardDialog<Integer> createQuestionDialogTemplate = QuestionDialogHelper.createQuestionDialogTemplate(Workbench.getMainFrame(), "Inkluder vedlegg og notater?", null, "Ønsker du å inkludere eventuelle vedlegg og notater i kopieringen?");
                        // Exit value 0 stays when the user picks "Ingen" or closes the dialog
                        // without a button.
                        createQuestionDialogTemplate.setExitValue(0);
                        createQuestionDialogTemplate.addAffirmativeButton(new AbstractAction("Begge") {
                            public void actionPerformed(ActionEvent e) {
                                createQuestionDialogTemplate.setExitValue(3);
                                createQuestionDialogTemplate.dispose();
                            }
                        });
                        createQuestionDialogTemplate.addAffirmativeButton(new AbstractAction("Bare vedlegg") {
                            public void actionPerformed(ActionEvent e) {
                                createQuestionDialogTemplate.setExitValue(2);
                                createQuestionDialogTemplate.dispose();
                            }
                        });
                        createQuestionDialogTemplate.addAffirmativeButton(new AbstractAction("Bare notat") {
                            public void actionPerformed(ActionEvent e) {
                                createQuestionDialogTemplate.setExitValue(1);
                                createQuestionDialogTemplate.dispose();
                            }
                        });
                        createQuestionDialogTemplate.addDefaultAbortButton("Ingen");
                        createQuestionDialogTemplate.showDialogInCenter();
                        // Odd values include messages and values from 2 include attachments:
                        // "Begge" (3) gives both, "Bare vedlegg" (2) gives attachments only, "Bare
                        // notat" (1) gives messages only, and 0 gives neither.
                        includeMessages = createQuestionDialogTemplate.getExitValue() % 2 == 1;
                        includeAttachments = createQuestionDialogTemplate.getExitValue() >= 2;
                        // The status chosen in the combo is read from m and passed as an Integer.
                        OrdreUtils.kopierOrdre(o, (Integer) m.getValue(), includeAttachments, includeMessages);
                    } else {
                        OrdreUtils.kopierOrdre(o, (Integer) m.getValue(), false, false);
                    }
                }

            });
            cancelButton.setAction(new AbstractAction(UIManager.getString("OptionPane.cancelButtonText")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    setDialogResult(RESULT_CANCELLED);
                    setVisible(false);
                    dispose();
                }

            });

            // Escape triggers the cancel action and Enter triggers the OK action.
            setDefaultCancelAction(cancelButton.getAction());
            setDefaultAction(okButton.getAction());
            getRootPane().setDefaultButton(okButton);

            buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            return buttonPanel;
        }

    }

    /**
     * Lager en ny ordre (ordretype 700) som kopi av ordren som sendes inn, med en
     * linje for delfakturavaren. Ved fastpris settes fastprisen på den nye ordren
     * til delfakturabeløpet.
     *
     * Returnerer hodeid for ordren som blir etablert, eller 0 ved avbrudd eller feil.
     */
    public static int delFakturerProsjekt(hodeObject hode) {
        // A null or empty part-invoice item id on the firm shows an error box and returns 0 before
        // anything is created.
        if (Workbench.getFirma().getDelfakturavareid() == null || Workbench.getFirma().getDelfakturavareid().length() == 0) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.o.noPartInvoiceMerchandise.title"), ResourceManager.getString("olfi.o.noPartInvoiceMerchandise.message")).showDialog();
            return 0;
        } else {
            int retur = 0;
            try {
                // The clone has its dbkey and hodeid cleared and a fresh random lock_id, so it is
                // not tied to the source header's key, id or lock.
                hodeObject slave = (hodeObject) BeanUtils.cloneBean(hode);
                slave.setDbkey(null);
                slave.setHodeid(0);
                slave.setLock_id(UUID.randomUUID().toString());

                slave.setOrdretypeid(700);

                // The base amount is belopeks, or fastpris when the order has fastprisstatus set.
                BigDecimal bb = hode.getBelopeks();
                if (hode.getFastprisstatus()) {
                    bb = hode.getFastpris();
                }

                DelfaktureringPopUp pop = new DelfaktureringPopUp(bb);
                pop.showDialog();
                // Any result other than 3 returns 0 before anything is saved.
                if (pop.getResult() != 3) {
                    return 0;
                }

                DBService d = new DBService<hodeObject>(hodeObject.class);
                if (hode.getFastprisstatus()) {
                    slave.setFastpris(pop.dbelop);
                    // For example, with fastpristxt "Fastpris", 30 percent and a base of 10000 the
                    // text becomes "Fastpris, 30% av 10000".
                    slave.setFastpristxt(hode.getFastpristxt() + ", " + pop.prosent + "% av " + bb);
                }

                // The header is saved first, and the reload on the next step uses
                // slave.getHodeid() read after this save.
                d.lagre(slave);

                OrdreDAO slaveObj = new OrdreDAO();
                slaveObj.hente(4, slave.getHodeid() + "");

                // The single line has quantity 1, unit price dbelop and both stock-control flags
                // off.
                linjeObject l = slaveObj.getNewOrdreLinje();
                l.setVareid(Workbench.getFirma().getDelfakturavareid());
                l.setLagerstyring(false);
                l.setLagerstyring2(false);

                l.setEnhetspris(pop.dbelop);

                l.setAntallbestilt(new BigDecimal("1"));
                l.setVarenavn(l.getVarenavn() + ", " + pop.prosent + "% av " + bb);

                slaveObj.getOrdreLinjer().addLinje(l);
                // Totals are calculated before saving, and the returned id is read from the
                // reloaded header.
                slaveObj.calculateOrdre();
                slaveObj.lagre(slaveObj.getHodeModel());
                retur = slaveObj.getHodeModel().getHodeid();
                // Change flags are reset, so these presentations do not report unsaved changes
                // afterwards.
                slaveObj.getPresentation().resetChanged();

                d.getPresentation().resetChanged();

            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }

            return retur;
        }
    }

    /**
     * Same flow as delFakturerProsjekt, but the source order is reloaded from the database by
     * hodeid, the line name is limited to 60 characters, and a negated line is added to the source
     * order.
     */
    public static int delFakturerOrdre(hodeObject hode) {
        if (Workbench.getFirma().getDelfakturavareid() == null || Workbench.getFirma().getDelfakturavareid().length() == 0) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.o.noPartInvoiceMerchandise.title"), ResourceManager.getString("olfi.o.noPartInvoiceMerchandise.message")).showDialog();
            return 0;
        } else {
            int retur = 0;
            try {
                OrdreDAO master = new OrdreDAO();
                // The clone and the amounts come from this reloaded order, not from the hodeObject
                // passed in.
                master.hente(4, hode.getHodeid() + "");

                hodeObject slave = (hodeObject) BeanUtils.cloneBean(master.getHodeModel());
                slave.setDbkey(null);
                slave.setHodeid(0);
                slave.setLock_id(UUID.randomUUID().toString());

                slave.setOrdretypeid(700);
                BigDecimal amount = master.getHodeModel().getBelopeks();
                if (master.getHodeModel().getFastprisstatus()) {
                    amount = master.getHodeModel().getFastpris();
                }

                DelfaktureringPopUp pop = new DelfaktureringPopUp(amount);
                pop.showDialog();
                if (pop.getResult() != 3) {
                    return 0;
                }

                DBService d = new DBService<hodeObject>(hodeObject.class);
                if (master.getHodeModel().getFastprisstatus()) {
                    slave.setFastpris(pop.dbelop);
                    slave.setFastpristxt(master.getHodeModel().getFastpristxt() + ", " + pop.prosent + "% av " + amount);
                }

                d.lagre(slave);

                OrdreDAO slaveObj = new OrdreDAO();
                slaveObj.hente(4, slave.getHodeid() + "");

                linjeObject line = slaveObj.getNewOrdreLinje();
                line.setVareid(Workbench.getFirma().getDelfakturavareid());
                line.setLagerstyring(false);
                line.setLagerstyring2(false);
                line.setEnhetspris(pop.dbelop);

                line.setAntallbestilt(new BigDecimal("1"));
                // Suffix shared by both new lines, for example ", - 30% av 10000" for 30 percent
                // of 10000.
                String temp = ", - " + pop.prosent + "% av " + amount;
                String newName;
                // The name is kept within 60 characters: with a 50-character name and a
                // 16-character suffix the total is 66, so the name is cut to 44 characters and the
                // result is exactly 60.
                if (line.getVarenavn().length() + temp.length() > 60) {
                    newName = line.getVarenavn().substring(0, (60 - temp.length())) + temp;
                } else {
                    newName = line.getVarenavn() + temp;
                }
                line.setVarenavn(newName);

                slaveObj.getOrdreLinjer().addLinje(line);
                slaveObj.calculateOrdre();
                slaveObj.lagre(slaveObj.getHodeModel());

                linjeObject l2 = master.getNewOrdreLinje();
                l2.setVareid(Workbench.getFirma().getDelfakturavareid());
                l2.setEnhetspris(pop.dbelop);
                // Quantity -1 with the same unit price as the new order's line, so the line on the
                // source order carries the opposite sign.
                l2.setAntallbestilt(new BigDecimal("1").negate());

                if (l2.getVarenavn().length() + temp.length() > 60) {
                    newName = l2.getVarenavn().substring(0, (60 - temp.length())) + temp;
                } else {
                    newName = l2.getVarenavn() + temp;
                }
                l2.setVarenavn(newName);
                //Add line & save
                master.getOrdreLinjer().addLinje(l2);
                master.calculateOrdre();
                master.lagre(master.getHodeModel());

                // Returns the id of the new part-invoice order, not of the source order.
                retur = slaveObj.getHodeModel().getHodeid();
                slaveObj.getPresentation().resetChanged();

                master.getPresentation().resetChanged();
                d.getPresentation().resetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }

            return retur;
        }
    }
}
