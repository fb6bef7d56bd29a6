/*
 * Dispatches the action commands bound in DataPanel. Named commands are checked first; any other
 * command is parsed as an integer key code and applied to UpdateManager's main form or help
 * module. Every exception is swallowed, so a failing action has no visible effect.
 */
package com.garrevex.olfi.view;

import com.garrevex.core.Workbench;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.subforms.SubHode;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.interfaces.DataView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

public class MainGlobalListener implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
		System.out.println("MainGlobalListener -> "+e.getActionCommand());
		try {
			// Named commands are compared exactly, before any number parsing.
			if(e.getActionCommand().equals("createUser")){
				System.out.println("createUser");
		        UpdateManager.INSTANCE.createDefaultUser();
			} else if(e.getActionCommand().equals("toggleDevMode")){
				// Turning developer mode on requires a password; turning it off does not.
				if (!Workbench.isDeveloperMode()) {

					String pass = InputBox.showPasswordInputBox("Utviklermodus", "Skriv inn passord for utviklermodus:");
					// A cancelled prompt (null) or text that differs from the fixed string shows
					// an error and returns without toggling.
					if(pass==null||!"DEV_MODE_PASSWORD".equals(pass)){
						MessageBox.createMessageBox("Utviklermodus", "Feil passord").showDialog();
						return;
					} else {
						MessageBox.createMessageBox("Utviklermodus", "Passord akseptert. Du er n\u00e5 i utviklermodus!").showDialog();
					}
				}
				Workbench.setDeveloperMode(!Workbench.isDeveloperMode());
		        
			} else if(e.getActionCommand().equals("logDB")){
		        // Sets a static flag on UpdateManager; this listener never clears it.
		        UpdateManager.dblog = true;
			} else {
				try {
					// "27" parses to 27, matching VK_ESCAPE. A non-numeric unknown command throws
					// NumberFormatException and is ignored; a number with no branch, such as F9's
					// 120, does nothing.
					int key = Integer.parseInt(e.getActionCommand());
					if (key==998877) {
						UpdateManager.INSTANCE.getMainForm().ny();
					} else if (key==KeyEvent.VK_ESCAPE){
						// Escape acts only while the help search is visible: it hides the search
						// and reactivates the main form.
						if(UpdateManager.INSTANCE.getHelpModule().isSearchVisible()){
							UpdateManager.INSTANCE.getHelpModule().setSearchVisible(false);
							UpdateManager.INSTANCE.getMainForm().activate();
						}
					} else if (key==KeyEvent.VK_F5) {
						DataView activeform = UpdateManager.INSTANCE.getMainForm();
						if(activeform!=null){
							activeform.updatedata();
						}
					} else if (key==KeyEvent.VK_F7) {
							UpdateManager.INSTANCE.swapMenu();
					} else if (key==KeyEvent.VK_F12) {
						// F12 acts only when the main form is an OrdreForm; the cast of its
						// sub-header to SubHode throws otherwise, and the outer catch swallows
						// that.
						if(UpdateManager.INSTANCE.getMainForm() instanceof OrdreForm){
							OrdreForm of = (OrdreForm) UpdateManager.INSTANCE.getMainForm();
							((SubHode)of.getSubHode()).clickKontantfaktura();
							
						}
					} else if (key==KeyEvent.VK_F1) {
						UpdateManager.INSTANCE.showHelp(e);
					}  else if (key==KeyEvent.VK_PAGE_DOWN) {
						DataView activeform = UpdateManager.INSTANCE.getMainForm();
						if(activeform!=null){
							activeform.forrige();
						}
					}  else if (key==KeyEvent.VK_PAGE_UP) {
						DataView activeform = UpdateManager.INSTANCE.getMainForm();
						if(activeform!=null){
							activeform.neste();
						}
					} 
					// A separate if rather than else-if; a key code matches only one value, so the
					// earlier branches cannot also run for S.
					if (key==KeyEvent.VK_S) {
						DataView activeform = UpdateManager.INSTANCE.getMainForm();
						if(activeform!=null){
							activeform.lagre();
						}
					}
					
				} catch (NumberFormatException ex){
					/* do nothing */ 
				}
			}
		} catch(Exception ex){
			/* do nothing*/
		}
	}

}
