/*
 * Attachment tab that lists vedlegg rows belonging to the key held in a ValueModel and to a
 * register name. It lets the user add a file as a blob, delete or open the selected row, and
 * upload edits back. The panel is built only the first time its tab is selected in the
 * JideTabbedPane. After that, both tab changes and key changes call doUpdate, which re-filters the
 * DBService behind the grid by id and register. Key changes also count the rows and rename the
 * tab. Opening writes the blob to the temp directory and runs it, and oppdaterVedlegg later reuses
 * that temp file.
 */
package com.garrevex.olfi.view.forms;

import com.jeta.forms.components.panel.FormPanel;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.dataObjects.vedleggObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.tool.Messages;
import com.garrevex.olfi.tool.ThumbNailFileView;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.interfaces.DataView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.lang.SystemUtils;

public final class formVedlegg extends dataForm  implements DataView
{
    /**
     * Current tab title. indexOfTab finds the tab by this text, so the field is replaced each time
     * the title is rewritten with the attachment count.
     */
    public String tabnavn = "Dokumenter";

    /**
     * Set by the browse button and read by lagre. It is not cleared after a save, so pressing
     * lagre again inserts the same file again.
     */
    File selectedFile;
    JTextField filpath;
    JTextField navn;
    /**
     * Grid created in buildForeground. It is null until the tab is first shown, and the button and
     * mouse handlers that read data.t only exist after that point.
     */
    private dataGrid data;
    
    /**
     * Supplies the master key. Its string form is stored in the id column and used to filter and
     * count attachments.
     */
    ValueModel valueModel;
    /**
     * Backs the grid, and its persistent where clauses decide which vedlegg rows are shown.
     */
    DBService service = null;
    /**
     * Written into and matched against the register column. This separates attachments of
     * different owners that share a key.
     */
    String table;
    JideTabbedPane pane;
    int paneIndex = 0;
    
    /**
     * Guards buildForeground so that the panel is added only once.
     */
    boolean init = false;

    /**
     * Only stores the pane, model and table and listens to the pane. No UI is built until this tab
     * is selected.
     */
    public formVedlegg(JideTabbedPane pane,ValueModel model, String table)
    {
        super(forms_2.form_vedlegg, forms_2.form_vedlegg);
        this.pane = pane;
        this.table = table;
        this.valueModel = model;
        
        service = new DBService(vedleggObject.class);
        // Any selection change in the pane calls doUpdate, which does nothing unless this panel is
        // the selected one. Exceptions are printed so they do not escape the listener.
        pane.getModel().addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged( ChangeEvent evt )
            {
                try
                {
                    doUpdate();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    public Class getDomainClass()
    {
        return null;
    }

    public void setModel(Object model)
    {
    }

    /**
     * Built in buildForeground and used as the parent of the file chooser.
     */
    FormPanel panel = null;

    /**
     * Loads the form layout, puts the grid into the GRID slot, and wires the five buttons, the
     * grid double-click and the key listener. It is called once, from doUpdate.
     */
    private JComponent buildForeground()
    {
	panel = new FormPanel( forms_2.getForm(forms_2.form_vedlegg) );

        filpath = panel.getTextField("fil");
        navn = panel.getTextField("navn");

        JButton file = (JButton) panel.getButton("browse");
        JButton lagre = (JButton) panel.getButton("lagre");
        JButton open = (JButton) panel.getButton("OPEN");
        JButton slette = (JButton) panel.getButton("SLETT");
        JButton oppdater = (JButton) panel.getButton("OPPDATER");

	//Grid
        data = new dataGrid(service,false);
        service.addPersistentWhere("vedleggid", "0", "=");
        data.getTable(false);
        panel.getFormAccessor().replaceBean("GRID", data);

        //action listener for clicking on table
        data.t.addMouseListener(new MouseClickedListener());

        //action listener for buttons
        file.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                JFileChooser jfc = new JFileChooser();
                ThumbNailFileView previewer = new ThumbNailFileView(jfc);
                jfc.setAccessory(previewer);
                jfc.setDialogType(JFileChooser.OPEN_DIALOG);

                int result = jfc.showOpenDialog(panel);

                // Any result other than cancel is accepted, and the null check covers a result
                // with no selected file. The full path and the file name are shown, and the name
                // doubles as the default description.
                if(result != JFileChooser.CANCEL_OPTION)
                {
                    selectedFile = jfc.getSelectedFile();
                    if(selectedFile != null)
                    {
                        filpath.setText(selectedFile.getAbsolutePath());
                        navn.setText(selectedFile.getName());
                    }
                }
            }
        });


        open.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Opening runs on its own thread because OpenFileThread waits for the external
                // program to exit. Doing that on the event thread would freeze the UI.
                Thread t = new Thread(new OpenFileThread());
                t.start();
            }
        });
        
        oppdater.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                oppdaterVedlegg();
            }
        } );

        slette.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // slettVedlegg does nothing when no row is selected, but the grid refresh runs
                // either way.
                slettVedlegg();
                data.UpdateGrid();
            }
        });

        lagre.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Without a chosen file the click does nothing. After an insert the grid is
                // refreshed to show the new row.
                if(selectedFile != null)
                {
                    lagreBilde(selectedFile);
                    data.UpdateGrid();
                }
            }
        });

        //hook up listeners
        valueModel.addValueChangeListener(new vareidevent());

        return panel;
    }
    
    /**
     * Acts only while this panel is the selected tab. It builds the UI on the first visit. Then,
     * when a key is present, it replaces the grid filter with the current key and table and
     * records the key in masterDBKey.
     */
    private void doUpdate()
    {
        try
        {

                if(pane.getSelectedComponent() == this)
                {
                    if(!init)
                    {
                        add(buildForeground());
                        init = true;
                    }
                    
                    if(valueModel.getValue() != null && (masterDBKey == null || masterDBKey.length() != 0 || !masterDBKey.equalsIgnoreCase(valueModel.getValue()+"")))
                    {
                        service.clearPersistentWhere();
                        // Both values are embedded in the clause as quoted literals via
                        // quoteLiteral. The key is turned into text with +"", so a non-string key
                        // is matched by its string form.
                        service.addPersistentWhere("id",quoteLiteral(valueModel.getValue()+""),"=");
                        service.addPersistentWhere("register",quoteLiteral(table),"=");
                        data.UpdateGrid();
                        masterDBKey = valueModel.getValue()+"";
                    }
                }

        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Wraps a value in single quotes and doubles any quote inside it, so it's becomes 'it''s'. A
     * null argument becomes 'null' through String.valueOf.
     */
    private static String quoteLiteral(String value)
    {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    private class MouseListener extends MouseAdapter
    {
        String form;
        public MouseListener(String form)
        {
            this.form = form;
        }
        
        @Override
        public synchronized void mouseClicked( MouseEvent evt )
        {
            if (evt.getClickCount()>=2)
            {
            }
        }
    }
    
    /**
     * Inserts the file as a new vedlegg row for the current key and table. The row gets vedleggid
     * passed as null, the typed description, the file name, the extension as mimetype, and the
     * file bytes as the blob. The key must be non-null: a null key throws before the insert, and
     * only file and SQL errors are caught here. The connection is closed in every case.
     */
    public void lagreBilde(File file)
    {
        jData jdata = new jData();
        try
        {
            String primaryKey = valueModel.getValue().toString();
            
            String fileName = file.getName();
            // The text after the last dot becomes the type, so report.pdf gives pdf. A name with
            // no dot gives lastIndexOf -1, and the whole name is used.
            int dotIndex = fileName.lastIndexOf(".");
            String type = fileName.substring(dotIndex + 1, fileName.length());
            InputStream inputStream = new FileInputStream(file);
            PreparedStatement pstmt = jdata.conn.prepareStatement("insert into vedlegg(vedleggid, beskrivelse, filnavn, mimetype, register, id, data) values (?,?,?,?,?,?,?)");
            pstmt.setString(1, null);
            pstmt.setString(2, navn.getText());
            pstmt.setString(3, file.getName());
            pstmt.setString(4, type);
            pstmt.setString(5, table);
            pstmt.setString(6,primaryKey);
            pstmt.setBinaryStream(7, inputStream, (int)(file.length()));
            
            pstmt.executeUpdate();
            
            // After the insert, EntityService.updateEndretDato is called for varerObject with the
            // same key, whichever table this panel serves.
            EntityService.updateEndretDato(varerObject.class, primaryKey);
        }
        catch (FileNotFoundException | SQLException ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            // close the connection
            jdata.close();
        }

    }

    //denne klassen reagerer på bytte av vare i varelinjeform, for å oppdatere tab-navn.
    public class vareidevent implements PropertyChangeListener
    {
        private String masterID = null;
        @Override
        public void propertyChange( PropertyChangeEvent evt )
        {
            // Counts the rows for the new key and table and retitles the tab, so three rows give
            // Dokumenter (3). The old title in tabnavn is what locates the tab, which is why
            // tabnavn is updated right after.
            if(pane != null && valueModel.getValue() != null)
            {
                jData jdata = new jData();
                try
                {
                    ResultSet rs = jdata.queryPreparedStatment("SELECT count(*)ant FROM vedlegg where ID = ? and REGISTER = ?",
                        new Object[]{valueModel.getValue() + "", table});
                    if(rs.first())
                    {
                        String title = "Dokumenter" + " (" + rs.getInt("ant") + ")";
                        pane.setTitleAt(pane.indexOfTab(tabnavn),title);
                        tabnavn = title;
                    }
                }
                catch (SQLException ex)
                {
                    ex.printStackTrace();
                }
                finally
                {
                    jdata.close();
                }
            }
            
            // doUpdate runs even when no key is set or the count failed. It then re-filters only
            // if this tab is selected.
            doUpdate();
        }
        
    }
        
    /**
     * Deletes the selected row by vedleggid and calls updateEndretDato with that row's id. With no
     * selection nothing happens. Failures are not caught here, but the connection is still closed.
     */
    public void slettVedlegg()
    {
        if(  data.t.getSelectedObject() != null)
        {
            vedleggObject o = (vedleggObject) data.t.getSelectedObject();
            int id = o.getVedleggid();

            jData jdata = new jData();
            
            try
            {
                jdata.queryUpdateInt("DELETE FROM vedlegg WHERE  vedleggid="+id);
                EntityService.updateEndretDato(varerObject.class, o.getId());
            }
            finally
            {
                jdata.close();
            }
        }
    }
    
    /**
     * Uploads an edited local copy. It looks up the selected row's file name and checks for a file
     * of that name in the Java temp directory, where OpenFileThread writes it. If the file exists,
     * it is sent through oppdaterBilde and updateEndretDato is called. With no selection, no
     * matching row or no temp file, nothing is written.
     */
    public void oppdaterVedlegg()
    {
        if(  data.t.getSelectedObject() != null)
        {
            vedleggObject o = (vedleggObject) data.t.getSelectedObject();
            int id = o.getVedleggid();

            jData jdata = new jData();
            
            try
            {
                jdata.query("SELECT  filnavn from vedlegg where vedleggid="+id);
                if (jdata.gotoFirst())
                {
                    File file = new File(SystemUtils.getJavaIoTmpDir(), jdata.getPropertyString("filnavn"));
                    if(file.exists())
                    {
                        oppdaterBilde(file,id);
                        EntityService.updateEndretDato(varerObject.class, o.getId());
                    }
                }
            }
            finally
            {
                jdata.close();
            }
        }
    }
    
    
    /**
     * Replaces only the data blob of row id with the file's contents. Any exception, including a
     * missing file, is shown as an error dialog on the main frame.
     */
    public void oppdaterBilde(File file,int id)
    {
        jData jdata = new jData();
        try
        {
            InputStream inputStream = new FileInputStream(file);
            PreparedStatement pstmt = jdata.conn.prepareStatement("UPDATE vedlegg SET data=? where vedleggid =" + id);
            pstmt.setBinaryStream(1, inputStream, (int)(file.length()));
            pstmt.executeUpdate();
        }
        catch (Exception exx)
        {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "Feil ved oppdatering av bilde.",
                exx).showDialog();
        }
        finally
        {
            jdata.close();
        }
    }
    
    
    /**
     * A double click on the grid opens the selected attachment the same way as the OPEN button.
     */
    private class MouseClickedListener extends MouseAdapter
    {
        @Override
        public void mouseClicked(MouseEvent evt)
        {
            if(evt.getClickCount()>=2)
            {
                Thread thread = new Thread(new OpenFileThread());
                thread.start();
            }
        }
    }

    /**
     * Opens the selected attachment. It writes the blob to the temp directory, runs the file with
     * FileUtil.executeFile and waits for the process to end. It then offers to upload the file if
     * its time stamp or size changed.
     */
    class OpenFileThread implements Runnable
    {
        public OpenFileThread()
        {
        }
        
        @Override
        public void run()
        {
            if(  data.t.getSelectedObject() != null)
            {
                vedleggObject o = (vedleggObject) data.t.getSelectedObject();
                int id = o.getVedleggid();

                jData jdata = new jData();

                try
                {
                    jdata.query("SELECT data, filnavn from vedlegg where vedleggid="+id);
                    if (jdata.gotoFirst())
                    {
                        String fileName = jdata.getPropertyString("filnavn");
                        String tempDirectoryPath = getTempDirectoryPath();
                        String fullFileName = "";
                        // An empty path from getTempDirectoryPath means the file is written
                        // relative to the working directory.
                        if(tempDirectoryPath != null && !tempDirectoryPath.equals(""))
                        {
                            fullFileName = tempDirectoryPath + "/" + fileName;
                        }
                        else
                        {
                            fullFileName = fileName;
                        }
                        byte[] bytearray = jdata.getPropertyBinary("data");
                        OutputStream targetFile=
                          new FileOutputStream(
                         fullFileName);
                        targetFile.write(bytearray);
                        targetFile.close();                        
                        
                        File file = new File(fullFileName);
                        // The time stamp is forced to 1000 ms after the epoch, so a later save by
                        // the external program gives a different value.
                        file.setLastModified(1000);
                        long edittimeOld = file.lastModified();
                        long bytesOld = file.length();
                        Process process = FileUtil.executeFile(file.getAbsolutePath());
                        // waitFor blocks this worker thread until the started process ends. Only
                        // then are the time and size read again.
                        process.waitFor();
                        file = null;
                        File file2 = new File(fullFileName);
                        long edittimeNew = file2.lastModified();
                        long bytesNew = file2.length();
                        // Either change counts as an edit, so a file of the same size with a new
                        // time stamp still prompts.
                        if(edittimeOld != edittimeNew || bytesOld != bytesNew)
                        {
                            ZDialog d = Messages.getFilEndretMessageBox(fullFileName);
                            d.showDialog();
                            // Only a YES answer writes the changed file over the stored blob.
                            if(d.getResult() == ZDialog.YES)
                            {
                                oppdaterBilde(file2,id);
                            }
                        }
                        // The temp copy is kept until the JVM exits, which lets oppdaterVedlegg
                        // find it later.
                        file2.deleteOnExit();
                    }
                }
                catch(Exception e)
                {
                    // Any failure while reading, writing or running the file ends in a generic
                    // error dialog, and the connection is still closed.
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                        ResourceManager.getString("ui.text.errorTitle"),
                        ResourceManager.getString("ui.text.errorText"),
                        e).showDialog();
                }
                finally
                {
                    jdata.close();
                }
            }
        }

        /**
         * Returns the JVM temp directory's absolute path, or an empty string if reading it throws.
         * run treats the empty string as no directory.
         */
        private String getTempDirectoryPath()
        {
            String retvar = "";
            try
            {
                retvar = SystemUtils.getJavaIoTmpDir().getAbsolutePath();
            }
            catch(RuntimeException e)
            {
                e.printStackTrace();
            }
            
            return retvar;
        }
    }
}
