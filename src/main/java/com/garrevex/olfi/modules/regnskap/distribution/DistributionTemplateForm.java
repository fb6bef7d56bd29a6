package com.garrevex.olfi.modules.regnskap.distribution;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.SearchableUtils;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.view.SplitMenuView;
import com.garrevex.olfi.modules.regnskap.distribution.actions.AddDistributionAction;
import com.garrevex.olfi.modules.regnskap.distribution.actions.RemoveDistributionAction;
import com.garrevex.olfi.modules.regnskap.distribution.model.DistributionTemplate;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;

public class DistributionTemplateForm extends SplitMenuView {
	
	private JComboBox templateSelector; //legger til comboboksen
	final RemoveDistributionAction remove = new RemoveDistributionAction(this);
	
	public DistributionTemplateForm(){
		super("distributionTemplate");
		
		
		ZPanel buttonPanel = new ZPanel(); //konstruerer paneler
		buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.LINE_AXIS));
		buttonPanel.add(new JideButton(new AddDistributionAction(this)));
		buttonPanel.add(new JideButton(remove));
		
		DistributionTemplate[] templates = DistributionUtil.getTemplatesAsArray(); //setter maler til array med maler fra cms
		ZPanel selector = new ZPanel(); //bygger selektor panel
		selector.add(new JLabel("Velg fordelingsmal:"), BorderLayout.WEST);
		templateSelector = new JComboBox(templates); //setter valgene i comboboksen
		templateSelector.setRenderer(new DistributionRenderer()); //setter renderingen
		templateSelector.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent e){ //viser valgt mal når valget i comboboksen endres
	        	// Combo boxes also send other commands, such as a finished edit, which must not
	        	// rebuild the table.
	        	if(e.getActionCommand().equals("comboBoxChanged")){ //om kommandoen er comboboksendring
	        		DistributionTemplate template = (DistributionTemplate) templateSelector.getSelectedItem(); //henter selekterte objektet
	        		showTemplate(template);
	        	}
	        }
		 });
		SearchableUtils.installSearchable(templateSelector); //installerer søkbarhet på comboboksen via utils
		selector.add(templateSelector); //legger til dropdownen i panelet
		selector.add(buttonPanel, BorderLayout.EAST); //legger til panelet med to knapper, med plass oppe til høyre
		selector.add(Box.createVerticalStrut(12), BorderLayout.SOUTH);
		
		// With no stored templates the view is left empty and the remove button keeps its default
		// state until a template is chosen.
		if(templates.length>0){ //om det finnes data i templatene
			showTemplate(templates[0]); //sørger for at den første templaten blir vist som standard i tabellen
		}
		
		add(selector, BorderLayout.NORTH); //legger til panelet med dropdownen (velgere for mal)
	}
	
	/**
	 * @param template: innkommende template
	 * metoden setter valgt template som view, ved å bruke DistributionTableBuilder og eget view objekt
	 */
	private void showTemplate(DistributionTemplate template){
		// A null selection shows an empty label in place of a table and disables the remove
		// button.
		if(template!=null){
			setView(DistributionTableBuilder.getTable(template)); //setter nye view til det valgte templatet
		}else{
			setView(new JLabel()); //viser som standard ingen tabell
		}
		remove.setEnabled(template!=null); //sjekker om valgt template er tom, og deaktiverer fjern knappen
	}
	
	/**
	 * @param template: innkommende template
	 * metoden legger til valgt mal til templateselector comboboksen
	 */
	public void addTemplate(DistributionTemplate template){
		// Adding and selecting the item triggers the action listener, so the new template is shown
		// at once.
		templateSelector.addItem(template);	 //legger templatet inn i comboboks
		templateSelector.setSelectedItem(template); //setter selekterte item lik valgt template
	}
	
	/**
	 * @return: DistributionTemplate
	 * metoden returnerer valgte mal
	 */
	public DistributionTemplate getSelectedTemplate() throws IllegalAccessException{
		// An empty combo is signalled with IllegalAccessException, which callers use to mean there
		// are no templates.
		if(templateSelector.getItemCount()>0){
			DistributionTemplate temp = (DistributionTemplate) templateSelector.getSelectedItem(); //henter selekterte objektet
			return temp;
		}else{
			throw new IllegalAccessException("there is no templates available");
		}
		
		
	}
	
	public void removeSelectedTemplate() throws IllegalAccessException{
		DistributionTemplate temp = getSelectedTemplate();
		// It is removed from the combo before storage, so a failed delete still drops it from the
		// list shown.
		templateSelector.removeItem(temp);
		DistributionUtil.deleteTemplate(temp);
	}
}
