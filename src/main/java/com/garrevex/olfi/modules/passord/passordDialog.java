/*
 * Builds a password-change dialog for one seller. The constructor decides whether the old password
 * must be typed, createContentPanel lays out the fields, and createButtonPanel wires up OK and
 * Cancel. OK calls lagre, which runs checkStatus and, if that passes, stores the
 * SecurityUtils-transformed new password on the seller. Only after that does the OK action save
 * the seller through DBService and close the dialog; a failed check leaves it open with the reason
 * shown in feil.
 */
package com.garrevex.olfi.modules.passord;

import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.user.SecurityUtils;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.UIManager;

public class passordDialog extends StandardDialog
{
  JLabel gmlpassordLabel = new JLabel();
  JLabel nyttpassord1Label = new JLabel();
  JLabel nyttpassord2label = new JLabel();
  JLabel feil = new JLabel();
  JPasswordField gmlpassord = new JPasswordField();
  JPasswordField nyttpassord1 = new JPasswordField();
  JPasswordField nyttpassord2 = new JPasswordField();
  JButton lagre = new JButton();
  JButton avbryt = new JButton();
  /**
   * The seller being edited: lagre writes the new password into this object, and the OK action
   * saves this same object.
   */
  selgerObject selger;
  

  public passordDialog(selgerObject seller) throws HeadlessException
  {
    super((Frame)null,"Endre passord for " + seller.getBrukernavn());
    selger = seller;
    // A null stored password is treated like an empty one, so a seller with no password at all
    // also skips the old-password check.
    String p = seller.getPassord();
    if (p==null)
        p="";
    // No existing password: the old password does not need to be entered
    if (p.length() == 0)
    {
        // checkStatus reads gmlpassord.isEnabled() to decide whether to compare old passwords, so
        // disabling the field is what turns that check off.
        gmlpassordLabel.setEnabled(false);
        gmlpassord.setEnabled(false);
    }
    
  }
    @Override
    public JComponent createBannerPanel() 
    {
        return null;
    }

    @Override
  public JComponent createContentPanel() 
  {
    JPanel p = new JPanel();
    // Four rows of two cells: the error label beside an empty filler label, then a label and a
    // field each for the old, new and repeated password.
    p.setLayout(new GridLayout(4,2));
    gmlpassordLabel.setText("Gammelt passord");
    nyttpassord1Label.setText("Nytt passord");
    nyttpassord2label.setText("Gjenta nytt passord");
    feil.setText("");
    gmlpassord.setText("");
    nyttpassord1.setText("");
    nyttpassord2.setText("");
    lagre.setText("Lagre");
    avbryt.setText("Avbryt");
    p.add(feil);
    p.add(new JLabel(""));
    p.add(gmlpassordLabel);
    p.add(gmlpassord);
    p.add(nyttpassord1Label);
    p.add(nyttpassord1);
    p.add(nyttpassord2label);
    p.add(nyttpassord2);
    
    return p;
  }

    @Override
    public ButtonPanel createButtonPanel()
    {
        ButtonPanel buttonPanel = new ButtonPanel(0);
		JButton okButton = new JButton();
		JButton cancelButton = new JButton();

		okButton.setName("OK");
		cancelButton.setName("CANCEL");

		buttonPanel.addButton(okButton, "AFFIRMATIVE");
		buttonPanel.addButton(cancelButton, "CANCEL");

		okButton.setAction(new AbstractAction(UIManager.getString("OptionPane.okButtonText")){
			@Override
                        public void actionPerformed(ActionEvent e) {
				passordDialog.this.setDialogResult(StandardDialog.RESULT_AFFIRMED);
                                // Only a passing lagre leads to the database save and close; on
                                // false the dialog stays open so the user can correct the fields.
                                if (lagre())
                                {
                                    DBService data = new DBService(selgerObject.class);
                                    data.lagre(selger);
                                    setVisible(false);
                                    dispose();
                                }
			}
		});

		cancelButton.setAction(new AbstractAction(UIManager.getString("OptionPane.cancelButtonText")){
			@Override
                        public void actionPerformed(ActionEvent e) {
				passordDialog.this.setDialogResult(StandardDialog.RESULT_CANCELLED);
                                setVisible(false);
                                dispose();
			}
		});

		// Enter fires OK because OK is both the default action and the root pane's default button;
		// Cancel is the default cancel action.
		setDefaultCancelAction(cancelButton.getAction());
		setDefaultAction(okButton.getAction());
		getRootPane().setDefaultButton(okButton);

		buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		return buttonPanel;
    }

    /**
     * Does not touch the database; saving the updated seller is left to the OK action that called
     * it.
     */
    public boolean lagre()
    {
        if (checkStatus())
        {
            String shaPwd = null;
            try
            {
                String pwd = new String(nyttpassord1.getPassword());
                shaPwd = SecurityUtils.obfuscatePassword(pwd);
                selger.setPassord(shaPwd);
            }
            catch (Exception e) {System.err.println("Argh.. " 
                +   e); }
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * The entered old password goes through the same SecurityUtils method and is compared as a
     * string to the stored value, and any exception there counts as failure. Example: new fields
     * "abc" and "abd" set the mismatch message and return false, while an empty new field returns
     * false without changing the message.
     */
    private boolean checkStatus()
    {
        if (gmlpassord.isEnabled())
        {
            try
            {
                String gmlp = selger.getPassord();
                String gmlp2 = new String(gmlpassord.getPassword());
                gmlp2 = SecurityUtils.obfuscatePassword(gmlp2);
                if (!gmlp.equals(gmlp2))
                {
                    feil.setText("Gammlt passord er feil");
                    return false;
                }
            }
            catch (Exception e) {return false;}
        }    
        if (!new String(nyttpassord1.getPassword()).equals("")
            && !new String(nyttpassord2.getPassword()).equals(""))
        {
            if (new String(nyttpassord1.getPassword()).equals(
                    new String(nyttpassord2.getPassword())))
            {
                feil.setText("");
            }
            else
            {
                feil.setText("Passordene er ikke like");
                return false;
            }
        }
        else
        {
            return false;
        }
        return true;
        
    }
}
