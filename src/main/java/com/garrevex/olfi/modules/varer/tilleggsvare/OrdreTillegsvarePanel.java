/*
 * Modal dialog that offers the sub-items of the order line's structured item as optional add-on
 * lines. The constructor stores the order line and the order form before calling build, because
 * the header and grid builders read both. buildGrid fills varelinjer. Each line gets a checkbox
 * bound to its "synlig" property. The OK action later reads the same list and passes the checked
 * lines to lagre. Cancel clears the status flag and disposes the dialog, so a caller can check
 * isStatus once the modal dialog returns.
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
    linjeObject l = null;
    JPanel mainPanel = new JPanel(new BorderLayout());
    List<linjeObject>lx;
    OrdreForm f;
    List<linjeObject> varelinjer;
    ValueModel auto = null;
    ValueModel total = null;
    /**
     * Starts true and is cleared only by avbryt, so it tells a caller whether the dialog was
     * cancelled.
     */
    private boolean status = true;

    public OrdreTillegsvarePanel(linjeObject l, OrdreForm f) {
        // The third argument makes the dialog modal, so showing it blocks the caller until it is
        // closed.
        super(Workbench.getMainFrame(), "Tillegsvare registrering", true);

        this.l = l;
        this.f=f;
        build();
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }


    public void build(){
        getContentPane().add(mainPanel);
        mainPanel.add(buildHeader(), BorderLayout.NORTH);

        JScrollPane ps = new JScrollPane(buildGrid());

        mainPanel.add(ps, BorderLayout.CENTER);
        mainPanel.add(createButtonPanel(), BorderLayout.SOUTH);
    }

    public JComponent buildHeader(){
        JPanel p2 = new JPanel(new BorderLayout());
        p2.setBorder(BorderUtil.createRoundCornerBorder("Tillegsvare / ordrelinjedetaljer"));
        JPanel p = new JPanel();
        p2.add(p, BorderLayout.WEST);

        p.add(new JLabel("Varenr: "));
        p.add(new JLabel(l.getVareid()));
        p.add(new JLabel("Varenavn: "));
        p.add(new JLabel(l.getVarenavn()));

        // The two empty labels fill the third row, so the panel holds exactly 3 × 2 components for
        // the compact grid laid out below.
        p.add(new JLabel(""));
        p.add(new JLabel(""));


        p.setLayout(new SpringLayout());
        SpringUtilities.makeCompactGrid(p, 3, 2, 0, 0, 15, 5);
        return p2;
    }

    public JComponent createBannerPanel() {
        BannerPanel headerPanel1 = new BannerPanel("Tildeling av tilleggsvarer",
                "Velg ønskede varer.\n",
                GarrevexIcons.getIcon("images/logos/logo_64x64.png"));
        headerPanel1.setFont(new Font("Tahoma", Font.PLAIN, 11));
        headerPanel1.setBackground(Color.WHITE);
        headerPanel1.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));


        return headerPanel1;
    }

    public JComponent buildGrid(){

        JPanel x = new JPanel(new BorderLayout());

        JPanel b = new JPanel();
        x.add(b,BorderLayout.NORTH);

        int rader=0;
        // Asks the structure helper for the lines that belong under the parent item and stock
        // location of the order line.
        StrukturVareUtil svu = new StrukturVareUtil(l.getVareid(), l.getLagerid());
        varelinjer = svu.getVarelinjer(f.getOrdreDao().getHodeModel(), l, f.getOrdreDao(), true, false);

        // Iterates over a copy so that lines can be removed from varelinjer without modifying the
        // list being looped over.
        List<linjeObject> varelinjerloop = new ArrayList();
        varelinjerloop.addAll(varelinjer);

        for(linjeObject ls:varelinjerloop){
            // Drops any line for the parent item itself, matched case-insensitively. The remaining
            // lines have their structure, structure type and group ids reset to 0.
            if(ls.getVareid().equalsIgnoreCase(l.getVareid())){
                varelinjer.remove(ls);
            }else{
                ls.setStrukturid(0);
                ls.setStrukturtypeid(0);
                ls.setGruppeid(0);
            }

        }



        int i=0;
        for(linjeObject ls:varelinjer){
            // Every line starts unchecked, so only lines the user ticks are picked up by the OK
            // action.
            ls.setSynlig(false);
            PresentationModel m = new PresentationModel(ls);

            SubformVarelinje v = new SubformVarelinje(f, m);
            v.setUsebutton(false);

            // The checkbox edits the line's "synlig" property through the same presentation model
            // as the line editor beside it.
            JComponent md = CustomComponentFactory.createCheckBox(m.getModel("synlig"),"");

            b.add(md);
            b.add(v.getOrdrelinje(vareUtil.getVare(ls.getVareid())));
            rader++;
            i++;
        }
        b.setLayout(new SpringLayout());
        // Two columns per row, checkbox then line editor, so rader must equal the number of lines
        // kept. For example, 3 remaining lines give a 3 × 2 grid.
        SpringUtilities.makeCompactGrid(b, rader, 2, 0, 0, 15, 5);
        x.setBorder(BorderUtil.createRoundCornerBorder("Velg ønskede tillegsvarer"));
        return x;
    }

    public ButtonPanel createButtonPanel() {
        ButtonPanel buttonPanel = new ButtonPanel();

        // Create the buttons.
        JButton okButton = new JButton();
        JButton cancelButton = new JButton();

        okButton.setName("Ok");
        cancelButton.setName("Avbryt");

        // Add the buttons.
        buttonPanel.addButton(okButton, ButtonPanel.AFFIRMATIVE_BUTTON);
        buttonPanel.addButton(cancelButton, ButtonPanel.CANCEL_BUTTON);

        // Add action listeners to each button.
        okButton.setAction(new AbstractAction(UIManager.getString("OptionPane.okButtonText")) {

            public void actionPerformed(ActionEvent e) {
                // The list is rebuilt on each press, so only the lines currently checked are
                // handed to lagre, each with its group id cleared.
                lx = new ArrayList();
                for(linjeObject ls:varelinjer){
                    if(ls.getSynlig()){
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


        // Makes Enter trigger the OK action.
        getRootPane().setDefaultButton(okButton);

        buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        return buttonPanel;

    }

    public void avbryt() {
        setStatus(false);
        dispose();
    }

    public void lagre(List<linjeObject> l) {
        
    }
    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isStatus() {
        return status;
    }
}
