/*
 * A modal dialog lets the user pick add-on lines for one order line. The constructor stores the
 * line and its order form and then calls build. build stacks a header showing the item id and
 * name, a scrolling grid of the item's structure lines (each with a checkbox bound to its "synlig"
 * flag), and an OK/cancel bar. OK gathers the checked lines and hands them to lagre. Cancel sets
 * status to false and disposes the dialog, so a caller can read isStatus after the modal dialog
 * returns.
 */
package com.garrevex.olfi.modules.varer.tilleggsvare;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.dialog.ButtonPanel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.subforms.SubformVarelinje;
import com.garrevex.olfi.modules.varer.utils.StrukturVareUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

public class OrdreTillegsvarePanel extends JDialog {
    linjeObject l=null;
    JPanel mainPanel=new JPanel(new BorderLayout());
    List<linjeObject> lx;
    OrdreForm f;

    List<linjeObject> varelinjer;
    ValueModel auto = null,total = null;
    /**
     * Starts true and only avbryt sets it to false, so isStatus reports false only after a cancel.
     */
    private boolean status=true;


    public OrdreTillegsvarePanel(linjeObject l,OrdreForm f){
        super(Workbench.getMainFrame(), "Tillegsvare registrering", true);
        this.l=l;
        this.f=f;
        // Runs after l and f are assigned, because buildHeader and buildGrid read both.
        build();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    public void build() {
        getContentPane().add(mainPanel);
        mainPanel.add(buildHeader(), BorderLayout.NORTH);
        JScrollPane ps=new JScrollPane(buildGrid());
        mainPanel.add(ps,BorderLayout.CENTER);
        mainPanel.add(this.createButtonPanel(), BorderLayout.SOUTH);
    }


    public JComponent buildHeader(){
        JPanel p2=new JPanel(new BorderLayout());
        p2.setBorder(BorderUtil.createRoundCornerBorder("Tillegsvare / ordrelinjedetaljer"));
        JPanel p=new JPanel();
        p2.add(p, BorderLayout.WEST);

        p.add(new JLabel("Varenr: "));
        p.add(new JLabel(l.getVareid()));
        p.add(new JLabel("Varenavn: "));
        p.add(new JLabel(l.getVarenavn()));
        // The two empty labels fill the third row, so the panel has the six children that a 3 by 2
        // compact grid lays out.
        p.add(new JLabel(""));
        p.add(new JLabel(""));
        // The layout is set after the children are added, and makeCompactGrid works only on a
        // container that uses SpringLayout.
        p.setLayout(new SpringLayout());
        SpringUtilities.makeCompactGrid(p, 3, 2, 0, 0, 15, 5);

        return p2;    }

    public JComponent createBannerPanel() {

        BannerPanel headerPanel1 = new BannerPanel("Tildeling av tilleggsvarer", "Velg ønskede varer.\n", GarrevexIcons.getIcon("images/logos/logo_64x64.png"));
        headerPanel1.setFont(new Font("Tahoma", 0, 11));

        headerPanel1.setBackground(Color.WHITE);
        headerPanel1.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        return headerPanel1;
    }

    public JComponent buildGrid() {
        JPanel x=new JPanel(new BorderLayout());
        JPanel b=new JPanel();
        x.add(b, BorderLayout.NORTH);
        int rader = 0;
        StrukturVareUtil svu = new StrukturVareUtil(l.getVareid(), l.getLagerid());
        // The structure lines for this line's item and stock are loaded here and kept in the
        // field, so the OK action later reads the same objects the checkboxes edit.
        varelinjer = svu.getVarelinjer(null, l, f.getOrdreDao(), true, false);
        // Iterating over a copy lets the loop remove entries from varelinjer without disturbing
        // its own iteration.
        List<linjeObject> varelinjerloop = new ArrayList<linjeObject>();
        varelinjerloop.addAll(varelinjer);
        for (linjeObject ls : varelinjerloop) {
            // A line for the order line's own item (case-insensitive id match) is dropped, and
            // every other line has its structure and group ids reset to 0.
            if (ls.getVareid().equalsIgnoreCase(l.getVareid())) {
                varelinjer.remove(ls);
            } else {
                ls.setStrukturid(0);
                ls.setStrukturtypeid(0);
                ls.setGruppeid(0);
            }
        }
        int i = 0;
        for (linjeObject ls : varelinjer) {
            // Each checkbox starts unchecked, and since it is bound to the "synlig" property,
            // ticking it writes straight into the line object.
            ls.setSynlig(false);
            PresentationModel m=new PresentationModel(ls);
            SubformVarelinje v = new SubformVarelinje(f, m);
            v.setUsebutton(false);
            JComponent md = CustomComponentFactory.createCheckBox(m.getModel("synlig"), "");
            b.add(md);
            b.add(v.getOrdrelinje(vareUtil.getVare(ls.getVareid())));
            rader++;
            i++;
        }
        b.setLayout(new SpringLayout());
        // rader counts the lines shown, and each line adds a checkbox and a row component, so 3
        // lines give 6 children laid out as a 3 by 2 grid.
        SpringUtilities.makeCompactGrid(b, rader, 2, 0, 0, 15, 5);
        x.setBorder(BorderUtil.createRoundCornerBorder("Velg ønskede tillegsvarer"));
        return x;
    }

    public ButtonPanel createButtonPanel() {
        ButtonPanel buttonPanel = new ButtonPanel();
        JButton okButton = new JButton();
        JButton cancelButton = new JButton();

        okButton.setName("Ok");
        cancelButton.setName("Avbryt");

        buttonPanel.addButton(okButton, ButtonPanel.AFFIRMATIVE_BUTTON);
        buttonPanel.addButton(cancelButton, ButtonPanel.CANCEL_BUTTON);

        okButton.setAction(new AbstractAction(UIManager.getString("OptionPane.okButtonText")) {
            public void actionPerformed(ActionEvent e) {
                // lx is rebuilt on every OK press from the lines whose "synlig" flag is set, with
                // the group id cleared again. The dialog is not closed here.
                lx = new ArrayList<linjeObject>();
                for (linjeObject ls : varelinjer) {
                    if (ls.getSynlig()) {
                        ls.setGruppeid(0);
                        lx.add(ls);
                    }
                }
                lagre(lx);
            }
        });
        cancelButton.setAction(new AbstractAction(UIManager.getString("OptionPane.cancelButtonText")) {
            public void actionPerformed(ActionEvent e) {
                avbryt();
            }
        });

        // Pressing Enter in the dialog triggers the OK action.
        getRootPane().setDefaultButton(okButton);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        return buttonPanel;
    }

    public void avbryt(){
        this.setStatus(false);
        dispose();
    }


    /**
     * Receives only the checked lines. The body here is empty.
     */
    public void lagre(List<linjeObject> l){
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isStatus() {
        return status;
    }
}
