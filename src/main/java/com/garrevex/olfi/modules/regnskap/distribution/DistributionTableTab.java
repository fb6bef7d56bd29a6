package com.garrevex.olfi.modules.regnskap.distribution;

import com.garrevex.gui.components.progress.ProgressAdapter;
import com.garrevex.gui.components.view.table.TableTab;
import com.garrevex.olfi.modules.regnskap.distribution.model.Distribution;
import com.garrevex.olfi.modules.regnskap.distribution.model.DistributionTableModel;
import com.garrevex.olfi.modules.regnskap.distribution.model.DistributionTemplate;
import com.garrevex.olfi.modules.regnskap.distribution.model.DistributionTotalBottomModel;

import java.util.List;

import javax.swing.Action;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Krav:
 * - Hvordan vi viser data i JTable
 * - Håndtere events
 * - Initialisere dataene
 *
 */
public class DistributionTableTab extends TableTab<Distribution>{
	private DistributionTemplate template;
	private DistributionTableModel tableModel = new DistributionTableModel(); //instansierer tabellmodellen vår

	/**
	 * Konstruktør
	 */
	public DistributionTableTab() {
		super("distributionTableTab"); //må super anrope TableTab konstruktøren, og definere en identifier String for vinduet
	}

	/**
	 * setter malen som vises, og oppdaterer tabellmodellen og summeringsraden
	 */
	public void setTemplate(DistributionTemplate template){
		this.template=template;
		tableModel.setTemplate(template);
		// A new footer model is built for each template so the bottom sums follow the table model
		// in use.
		this.setFooterTableModel(new DistributionTotalBottomModel(tableModel)); //definerer tabellmodellen til å summere i bunnen av 
	}
	/**
	 * gir tilbake template
	 */
	public DistributionTemplate getTemplate(){
		return template;//returnerer template
	}
	/**
	 * gir radene i tabellen, fordelingene i malen
	 */
	public List<Distribution> getRows() {
		// Fails with a NullPointerException if called before setTemplate.
		return template.getDistributions(); //returnerer fordelingene
	}
	/**
	 * gir tabellmodellen
	 */
	public DistributionTableModel getTableModel() {
		return tableModel; //returnerer tabellmodellen
	}
	
	public void updateActionFromTable(final Action action, final DistributionTemplateForm form){
		// The listener is hooked up only after loading finishes, so events fired during the first
		// load do not toggle the action.
		addProgressListener(new ProgressAdapter(){
			public void progressFinished(){
				getTableModel().addTableModelListener(new TableModelListener(){

					public void tableChanged(TableModelEvent e) {
						boolean enabled = false;
						// With no templates the form throws, and the action is disabled; the
						// finally block runs even on the early return.
						try{
							DistributionTemplate template = form.getSelectedTemplate();
							// A null selection leaves the action disabled.
							if(template!=null){
								enabled = template.isValid();	
							}
						}catch(IllegalAccessException ex){
							enabled = false;
							return;
						}finally{
							action.setEnabled(enabled);
						}
					}
					
				});
				
			}
			
		});
	}

	public void initializeData() {
		
	}

}
