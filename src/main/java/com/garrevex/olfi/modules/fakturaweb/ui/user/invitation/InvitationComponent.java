/*
 * Builds the invitation panel for one or more sellers: their emails fill a read-only address
 * field, the message defaults to one naming the current company, a combo box picks a role, and one
 * checkbox per offered feature collects the granted features. The panel holds this input in its
 * fields. createUsers or sendInvitation then walks the same sellers inside a progress dialog and
 * calls FakturawebUserService with the chosen message, features and role. createUsers stores each
 * returned user id in the sync cache, while sendInvitation stores each returned invitation id for
 * later mapping.
 */
package com.garrevex.olfi.modules.fakturaweb.ui.user.invitation;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModule;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.ui.participant.module.SelectUsersForFeatureAction;
import com.garrevex.olfi.modules.fakturaweb.users.FakturawebUserService;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.web.client.users.Features;
import com.garrevex.web.client.users.Role;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class InvitationComponent extends JPanel
{
	/**
	 * Collects the access features of every activated module, dropping duplicates but keeping
	 * first-seen order. For example, modules giving [X, Y] and [Y, Z] yield [X, Y, Z], and no
	 * activated modules yield an empty list.
	 */
	public static List<Features> getPossibleFeatures()
	{
		Set<Features> features = new LinkedHashSet<Features>();
		List<FakturawebModule> modulesActivated = FakturawebModuleManager.getModulesActivated();
		for(FakturawebModule module : modulesActivated)
			features.addAll(module.getAccessFeatureOnFw());
		return new ArrayList<Features>(features);
	}
	
	
	
	
	private final InvitationView view;
	private final JTextField toAddress;
	private final JTextArea messageArea;
	private final JScrollPane message;
	private final JComboBox role;
	private final JPanel rightsPanel;
	/**
	 * Features whose checkboxes are ticked. It starts empty because each checkbox starts unticked,
	 * and it is copied into a new list each time a task reads it.
	 */
	private final Set<Features> usersFeatures;
	/**
	 * The sellers the invitation is for, kept as given and read again by both tasks.
	 */
	private final List<selgerObject> userSource;
	
	

	public InvitationComponent(List<selgerObject> user, List<Features> possibleFeatures, List<Role> possbileRoles)
	{
		super(new BorderLayout());
		view = new InvitationView();
		rightsPanel = new JPanel(new VerticalLayout(2, VerticalLayout.LEFT, VerticalLayout.TOP));
		usersFeatures = new HashSet<Features>();
		toAddress = new JTextField();
		messageArea = new JTextArea();
		message = new JScrollPane(messageArea);
		role = new JComboBox(possbileRoles.toArray());
		 
		userSource = user;
		 
		// Joins the emails with a comma and a space, so two sellers a@x and b@y give "a@x, b@y";
		// an empty seller list leaves the field blank.
		StringBuilder stringBuilder = new StringBuilder();
		boolean first = true;
		for(selgerObject selger : user)
		{
			if(!first)
				stringBuilder.append(", ");
			
			first = false;
			stringBuilder.append(selger.getEmail());
		}
		
		toAddress.setText(stringBuilder.toString());
		
		
		
		
		UiUtils.enterNextFocus(new Component[]{toAddress, messageArea, role});
		UiUtils.selectAllText(new Component[]{toAddress, messageArea});
		
		toAddress.setEditable(false);
	
		messageArea.setLineWrap(true);
		messageArea.setWrapStyleWord(true);
		
		
		messageArea.setText("Du er invitert til å bruke Garrevex Portal for selskapet " + Workbench.getFirma().getNavn());

		
		// Picks the second role as the default, so the role list must hold at least two entries or
		// this call throws.
		role.setSelectedIndex(1);
		
		for (final Features feature : possibleFeatures)
		{
			JCheckBox jCheckBox = new JCheckBox(SelectUsersForFeatureAction.getHumanName(feature));
			jCheckBox.setOpaque(false);
		
			
			UiUtils.enterNextFocus(jCheckBox);
			
			// Keeps usersFeatures in step with the box: ticking adds the captured feature and
			// unticking removes it.
			jCheckBox.addItemListener(new ItemListener()
			{
				@Override
				public void itemStateChanged(ItemEvent e)
				{
					if(e.getStateChange() == ItemEvent.SELECTED)
					{
						usersFeatures.add(feature);
					}
					else
					{
						usersFeatures.remove(feature);
					}
				}
			});
			
			rightsPanel.add(jCheckBox);
		}
		
		
		
		
		
		
	
		
		
		role.setRenderer(new UserRoleRenderer());
		
		
		
		// Called last, once every field of this panel is set, since the view is handed this fully
		// built panel.
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
		add(view);
	}
	
	public boolean createUsers()
	{
		ZProgressDialog dialog = MessageBox.createProgressBar("Oppretter brukere");
		dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
		dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
		dialog.addTask(new ProgressRunnable(dialog)
		{
			public void run()
			{
				((ZDialog) dialog).setResult(1);
				
				// The result is set to 1 before the loop. A failing seller gets an error box and
				// the loop goes on with the next seller, while each success stores the new remote
				// user id as that seller's external key.
				for (selgerObject selger : userSource)
				{
					try
					{
						long sendInvitation = FakturawebUserService.createUser(selger.getEmail(), selger.getNavn(), messageArea.getText(), new ArrayList<Features>(usersFeatures), (Role) role.getSelectedItem());
						FakturawebSyncIdCacher.getInstance().setExternalKey(selger, Long.valueOf(sendInvitation));
					}
					catch (Exception ex)
					{
						MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil under invitering av " + selger.getEmail() + "\r\n" + ex.getMessage(), ex).showDialog();
					}
				}
			}
		});
		// True only when the dialog reports result 1.
		if (dialog.showDialog() == 1)
			return true;
		return false;
	}

	public boolean sendInvitation()
	{
		ZProgressDialog dialog = MessageBox.createProgressBar("Sender invitasjon");
		dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
		dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
		dialog.addTask(new ProgressRunnable(dialog)
		{
			public void run()
			{
				((ZDialog) dialog).setResult(1);
				
				// The result starts as 1 and any failing seller switches it to 2. Each success
				// stores its invitation id against the seller so that mapUsers can link the seller
				// once the invitation is accepted.
				for (selgerObject selger : userSource)
				{
					try
					{
						long sendInvitation = FakturawebUserService.sendInvitation(selger.getEmail(), messageArea.getText(), new ArrayList<Features>(usersFeatures), (Role) role.getSelectedItem());
						if (selger != null)
							FakturawebUserService.storeInvitation(selger, sendInvitation);
					}
					catch (Exception ex)
					{
						MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil under invitering av " + selger.getEmail(), ex).showDialog();
						((ZDialog) dialog).setResult(2);
					}
				}
			}
		});
		if (dialog.showDialog() == 1)
			return true;
		return false;
	}
}
