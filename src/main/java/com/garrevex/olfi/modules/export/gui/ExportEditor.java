/*
 * Edits one ExportObject in a designer form: the constructor copies the object's fields into named
 * form controls and wires buttons to load an Excel template into the object, write that template
 * back out to disk, export the object, or save it to the database. Saving goes through
 * setValuesToObject, which copies the controls back onto the object, and then lagreExportObject,
 * which stores the object's XML, Base64-encoded, in a vedlegg row with register "export". The
 * file-based overload reads such an object back from a file and stores it the same way.
 */
package com.garrevex.olfi.modules.export.gui;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.util.Base64;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.vedleggObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.filefilters.GarrevexFileFilter;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.export.ExportObject;
import com.garrevex.olfi.modules.regnskap.dagbok.DagbokXmlUtil;
import com.garrevex.olfi.tool.ExportImportObjectToXml;
import com.garrevex.olfi.tool.UrlLauncher;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.sql.PreparedStatement;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;

public class ExportEditor extends dataForm{
	
	public ExportObject ox=null;
	
	private static String templateFileName = "c:/chart.xls";

	public ExportEditor(ExportObject o) {
		super("ExportEditor","ExportEditor","forms/EXPORTDESIGNER.jfrm");
		ox=o;
		
        // The FORMEL button is restyled into a bare 16x16 icon that opens the jXLS project site.
        JButton web= getJButton( "FORMEL");
        web.setBorder(null);
        web.setOpaque(false);
        web.setFocusable(false);
        web.setText("");
        web.setIcon(GarrevexIcons.getIcon("images/16/nav_right_green.png"));
        web.setSize(16,16);
        web.doLayout();
        web.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				UrlLauncher.openURL("http://jxls.sourceforge.net");
			}
        });	
		
		getJTextField("NAVN").setText(o.getNavn());
		getJTextField("HEADER").setText(o.getHeadertext());		
		getJTextField("FORMAT").setText(o.getFormat()+"");
		JTextArea beskrivelseArea= (JTextArea) this.getComponent("BESKRIVELSE");
		beskrivelseArea.setText(o.getBeskrivelse());
        getJTextField("UTVALGTABELLER").setText(o.getTabeller());
        getJTextField("TYPE").setText(o.getType()+"");
        getJTextField("UTVALGFELTER").setText(o.getUtvalgfelter());
        getJTextField("FELTER").setText(o.getFelter());
        JTextArea sqlArea= (JTextArea) this.getComponent("SQL");
        sqlArea.setText(o.getSql());

        
        JButton saveExcelButton= getJButton("SAVEXCEL");

		saveExcelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
						
				try {
		            File f = new File(Workbench.userPreferences().get("ExportPath",""));
					JFileChooser jfc = new JFileChooser();
					jfc.addChoosableFileFilter(new GarrevexFileFilter(GarrevexFileFilter.GarrevexExcel));

					File pathx = new File(Workbench.userPreferences().get("ExportPath",""));
					jfc.setCurrentDirectory(pathx);
					jfc.setSelectedFile(f);

					int result = jfc.showSaveDialog(null);
					if (result == JFileChooser.CANCEL_OPTION) {
						return;
					}
					f = jfc.getSelectedFile();
					// Remembering the parent folder makes the next dialog in either Excel button
					// open there.
					Workbench.userPreferences().put("ExportPath",f.getParent());
					// The chosen workbook is read and Base64-encoded onto ox only; it reaches the
					// database when EXPORTTODB saves the object.
					ox.setBinaryData(Base64.encodeFromFile(f.getPath()));

					
					MessageBox.createMessageBox(ResourceManager.getString("olfi.export.importExcel.title"),
							ResourceManager.getString("olfi.export.importExcel.message") + f.getPath()).showDialog();
					
					return;
					
				} catch (Exception ex) {
				 ex.printStackTrace();
	   		    }	
				return;

			
			}
		});	
        
        
        

		JButton exportExcelButton= getJButton("EXPORTEXCEL");
		exportExcelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				
				String type="xls";	
					
				   File f=new File(Workbench.userPreferences().get("ExportPath","") + "\\" +ox.getNavn());
					JFileChooser jfc = new JFileChooser();
					jfc.addChoosableFileFilter(new GarrevexFileFilter(GarrevexFileFilter.GarrevexExcel));

					File pathx = new File(Workbench.userPreferences().get("ExportPath",""));
					jfc.setCurrentDirectory(pathx);
					jfc.setSelectedFile(f);

					int result = jfc.showSaveDialog(null);
					if (result == JFileChooser.CANCEL_OPTION) {
						return;
					}
					// The name then gets ".xls" appended unless it is at least five characters
					// long and ends, case-insensitively, in ".xls": "abc" becomes "abc.xls",
					// "report" becomes "report.xls", "A.XLS" stays as it is.
					f = jfc.getSelectedFile();
					// Append the extension if it is missing
					if (f.getName().length()<5) f=new File(f.getAbsolutePath() + "."+type);
					else 
						if (!f.getName().substring(f.getName().length()-4, f.getName().length()).equalsIgnoreCase("." + type)) f=new File(f.getAbsolutePath() + "."+type);
					
					Workbench.userPreferences().put("ExportPath",f.getParent());
					
					try {
						// Writes back the template bytes held on ox; a write failure shows an
						// error box and skips the success message.
						FileUtil.writeBytes(f, Base64.decode(ox.getBinaryData()));
					} catch (IOException ex) {
						MessageBox.createErrorMessageBox("Feil ved eksport", "Kunne ikke skrive filen " + f.getAbsolutePath(), ex).showDialog();
						return;
					}
					MessageBox.createMessageBox(ResourceManager.getString("olfi.export.exportExcel.title"),
							ResourceManager.getString("olfi.export.exportExcel.message")).showDialog();
						
					
					
		}});	

        
        
      JButton exportButton= getJButton("EXPORT");
      exportButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
			
				ExportImportObjectToXml.doExport(ox, ox.getNavn(), "zib", true);
				
				
			}
		});
      
      JButton lagre = getJButton("EXPORTTODB");
		lagre.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Form values must be copied onto ox first, or the stored XML would hold what the
				// object had when the editor opened.
				setValuesToObject();
				ExportEditor.lagreExportObject(ox,null);

			}
		});
        
		activate();

	}
	
	
	public static void lagreExportObject(File f)
	{
		// Expects the file to hold Base64 text of the object's XML; it is decoded, parsed into an
		// ExportObject and stored with no id, so a record with the same name is updated and
		// otherwise a new one is made.
		String content=FileUtil.getFil(f);

		content=new String(Base64.decode(content));
		ExportObject o=(ExportObject) DagbokXmlUtil.createObject(content, ExportObject.class);
		lagreExportObject(o, null);
		MessageBox.createMessageBox(ResourceManager.getString("olfi.export.routine.title"),
				ResourceManager.getString("olfi.export.routine.message") + " " +  o.getNavn()).showDialog();
	
		
	}
	
	private void setValuesToObject()
	{
		ox.setNavn(getJTextField("NAVN").getText());
		ox.setHeadertext(getJTextField("HEADER").getText());		
		ox.setBeskrivelse(((JTextArea) this.getComponent("BESKRIVELSE")).getText());
        ox.setTabeller(getJTextField("UTVALGTABELLER").getText());
        ox.setUtvalgfelter(getJTextField("UTVALGFELTER").getText());
        ox.setSql(((JTextArea) this.getComponent("SQL")).getText());
        ox.setFelter(getJTextField("FELTER").getText());
        // Type and format must be integer text; anything else, including an empty field, throws
        // NumberFormatException here, after the other fields have already been copied onto ox.
        ox.setType(new Integer(getJTextField("TYPE").getText()));
        ox.setFormat(new Integer(getJTextField("FORMAT").getText()));
	}
	
	public static void lagreExportObject(ExportObject ob, String id)
	{
		// An empty or missing header falls back to the name, so the saved header is only null when
		// the name is too.
		if (ob.getHeadertext()==null || ob.getHeadertext().length()==0) ob.setHeadertext(ob.getNavn());
		
		String xml = DagbokXmlUtil.writeXml(ob);
		
		DBService vedleggService = new DBService<vedleggObject>(vedleggObject.class);
		
		// Reuse an existing record with the same file name
		if (ob.getNavn()!=null)
		{
		// The name is matched against filnavn and the first match's key replaces any id passed in,
		// so saving again under the same name overwrites that row rather than adding another.
		vedleggService.addPersistentWhere("filnavn", ob.getNavn(), "=");
		vedleggService.hente(ModelObject.DATA_FIRST, null);
		
		
		if (vedleggService.getDbkey() !=null)
		{
			id=vedleggService.getDbkey();
		}
		}
		if (id==null)
		{
		// With no match and no id, a new vedlegg row is created whose filnavn, beskrivelse and ID
		// all take the name; register "export" and ID are what ExportGui.getXml filters on when
		// loading.
		vedleggService.ny();
		((vedleggObject) vedleggService.getModel()).setFilnavn(ob.getNavn());
		((vedleggObject) vedleggService.getModel()).setBeskrivelse(ob.getNavn());
		((vedleggObject) vedleggService.getModel()).setId(ob.getNavn());
		((vedleggObject) vedleggService.getModel()).setRegister("export");
	    vedleggService.lagre(vedleggService.getModel());
				
		id=vedleggService.getDbkey();
		
		}
		
		
			// Write the xml to db
			jData jdata = new jData();
			
		
			try { 
					// The XML is stored Base64-encoded in the data column, which getXml decodes
					// when reading.
					xml=Base64.encodeBytes(xml.getBytes());
					PreparedStatement pstmt = jdata.conn.prepareStatement("UPDATE vedlegg SET data=? where vedleggid =" + id);

					pstmt.setString(1, xml);
					pstmt.executeUpdate();

			} catch (Exception ex) {
				System.err.println("Feil x6: " + ex);
				// Failures are rethrown unchecked; the finally still closes the connection.
				throw new RuntimeException(ex);
			} finally {
				jdata.close();
			}
					
			
	}
	
	

}
