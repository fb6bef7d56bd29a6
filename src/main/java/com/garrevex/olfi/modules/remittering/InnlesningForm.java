/*
 * Lists payment return files from the configured input folder and shows the records of the
 * selected file in a read-only table. testFile reads each file's header and its first record to
 * sort it into one of three return types, or to skip it. Importing runs the matching
 * RemitteringUtils processing, deletes the file and refreshes the list. filehash maps each list
 * label to its File; buildForeground must run before the list, table or buttons are used, because
 * it creates them, and the constructor does not call it.
 */
package com.garrevex.olfi.modules.remittering;

import com.jidesoft.grid.JideTable;
import com.garrevex.core.Workbench;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.remittering.io.BF00Record;
import com.garrevex.olfi.modules.remittering.io.BF01Record;
import com.garrevex.olfi.modules.remittering.io.BF03Record;
import com.garrevex.olfi.modules.remittering.io.BF04Record;
import com.garrevex.olfi.modules.remittering.io.BF21Record;
import com.garrevex.olfi.modules.remittering.io.BF23Record;
import com.garrevex.olfi.modules.remittering.io.TelepayParser;
import com.garrevex.olfi.modules.remittering.io.TelepayRecord;
import com.garrevex.olfi.modules.remittering.ny.RemitConfig;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class InnlesningForm extends dataForm {
    /**
     * Shows labels of the form "name  (type)"; the same strings are the keys of filehash.
     */
    private JList filelist=null;
    private JideTable table=null;
    /**
     * Entries are added or overwritten on every refresh and never removed.
     */
    private Hashtable filehash=null;
    /**
     * Set by the list selection and cleared after an import; LESINN does nothing while it is null.
     */
    private File selectedFile=null;

    public InnlesningForm(DBService data) {
        super(forms_2.getForm(forms_2.form_remittering_innlesning),data, forms_2.form_remittering+"3",forms_2.form_remittering,false);
    }

    /**
     * Table model in which no cell can be edited.
     */
    class ReadOnlyTableModel extends DefaultTableModel{
        public ReadOnlyTableModel(String[] columnNames, int rowCount) {
            super(columnNames, rowCount);
        }

        @Override
            public boolean isCellEditable(int row, int col){
                return false;
            }
    }

    private boolean init=false;
    public void buildForeground(){
        if (!init){
            init=true;
        } else return;

        // Must exist before buildFileList, because getFileListModel fills it.
        filehash=new Hashtable<>();
        replaceComponent("RETURDATA",buildFileList());
        JButton btn=(JButton)getComponent("LESINN");
        btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (selectedFile!=null)
                    lesinnReturfil(selectedFile);
            }
        });
        btn=(JButton)getComponent("OPPDATER");
        btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateFileList();
            }
        });

        table=new JideTable();
        JScrollPane scrollpane=new JScrollPane(table);
        replaceComponent("RETURDATAOVERSIKT", scrollpane);
        // After wrapping, the parent is the scroll pane's viewport, which gets the white
        // background.
        table.getParent().setBackground(Color.WHITE);
        table.setName("RETURDATAOVERSIKT");
    }

    /**
     * Adds a label for each non-directory file whose testFile result is not -1: type 1 and 2 get
     * their own suffix and any other result is labelled Avvisningsretur. Example: "x.dat" of type
     * 2 becomes "x.dat  (Avregningsretur)". Any exception is printed and the model built so far is
     * returned.
     */
    private DefaultListModel getFileListModel(){
        DefaultListModel listmodel=new DefaultListModel<>();
        try{
            File inputFolder=RemitConfig.getInputFolder();
            if (inputFolder!=null){
                File[] files=inputFolder.listFiles();
                System.out.println("antall filer: "+files.length);
                for(int i=0;i<files.length;i++){
                    System.out.println("sjekker: "+files[i]);
                    if (files[i].isDirectory()) continue;
                    int type=testFile(files[i]);
                    System.out.println("type: "+type);
                    if (type!=-1){
                        String fname=null;
                        if (type==1) fname=files[i].getName()+"  (Mottaksretur)";
                        else if (type==2) fname=files[i].getName()+"  (Avregningsretur)";
                        else fname=files[i].getName()+"  (Avvisningsretur)";

                        listmodel.addElement(fname);
                        filehash.put(fname,files[i]);
                    } else{
                        System.out.println("ukjent type");
                    }
                }
            }
        } catch(Exception e){e.printStackTrace();}
        return listmodel;
    }

    private JScrollPane buildFileList(){
        filelist=new JList<>(getFileListModel());
        filelist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        filelist.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                // Ignores adjusting events and cleared selections, then remembers the file and
                // rebuilds the table from it.
                if (evt.getValueIsAdjusting()) return;
                JList list=(JList)evt.getSource();
                String s=(String)list.getSelectedValue();
                if (s==null) return;
                File f=(File)filehash.get(s);
                selectedFile=f;
                table.setModel(createTelepayTable(f));
            }
        });
        return new JScrollPane(filelist);
    }

    /**
     * Reloads the list and clears the table to an empty model with the same columns.
     */
    private void updateFileList(){
        filelist.setModel(getFileListModel());
        String[] cols=new String[]{"Navn","Bet.dato","Beløp","Valuta","Konto belast","Konto mottaker","Kid","Ref.nr","Kundenr"};
        ReadOnlyTableModel model=new ReadOnlyTableModel(cols,0);
        table.setModel(model);
    }

    /**
     * Only files whose first two bytes read "AH" are parsed; the first record must be a BF00 whose
     * foretaksnummer equals the company's remforetaksnr, else -1. Return code 1 gives 1, 2 gives 2
     * and any other gives 0; files without that header and any exception give -1. The stream is
     * closed in finally.
     */
    public int testFile(File file){//-1: ukjent eller feil 0: avvisningsretur 1: mottaksretur 2: avregningsretur
        FileInputStream fis=null;
        int ret=-1;
        try{
            fis=new FileInputStream(file);
            byte[] header=new byte[2];
            fis.read(header);
            String tmp=new String(header);
            if (tmp.equals("AH")){
                TelepayParser parser=new TelepayParser(file);
                List linjer=parser.getLinjer();
                TelepayRecord rec=(TelepayRecord)linjer.get(0);
                BF00Record bf00=(BF00Record)rec;
                String orgnr=Workbench.getFirma().getRemforetaksnr();
                if (!orgnr.equals(bf00.getForetaksnummer())){
                    System.out.println(bf00.getForetaksnummer()+" er ikke vårt remforetaksnr "+orgnr);
                    return -1;
                }
                if (bf00.getAhReturkode()==1) ret=1;
                else if (bf00.getAhReturkode()==2) ret=2;
                else ret=0;
            }
            return ret;
        } catch(Exception ioe){
            ioe.printStackTrace();
            return -1;
        } finally{
            if (fis!=null)
                try{fis.close();}catch(IOException ioe){}
        }
    }

    /**
     * Leser inn en returfil.
     */
    private void lesinnReturfil(File file){
        TelepayParser parser=new TelepayParser(file);
        // Every result other than 0, including -1, must pass checkFile before processing.
        int testFile=testFile(file);
        if (testFile!=0){ // sjekk om filen er OK
            if (!RemitteringUtils.checkFile(parser)){
                System.err.println("Filen er *IKKE* OK!");
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(),"Feil","Feil på innlesningsfil").showDialog();
                return;
            } else{
                System.err.println("Filen er OK!");
            }
        }
        int bilagsnr=0;
        // Dispatches on the first record's return code; only avregningsretur yields a bilagsnr, so
        // the message shows 0 for the other types.
        BF00Record bf00=(BF00Record)parser.getLinjer().get(0);
        if (bf00.getAhReturkode()==1) RemitteringUtils.processMottaksretur(parser);
        else if (bf00.getAhReturkode()==2) bilagsnr=RemitteringUtils.processAvregningsretur(parser);
        else RemitteringUtils.processAvvisningsretur(parser);
        // A failed delete is only logged, so the file would be listed again after refresh.
        if (!file.delete()) System.err.println("Kunne ikke slette returfilen");
        selectedFile=null;
        updateFileList();
        MessageBox.createMessageBox("Remittering","Filen er lest inn med bilagsnr "+bilagsnr).showDialog();
    }

    /**
     * Walks the records in order: BF01 and BF21 set the date, BF03 and BF21 set name and recipient
     * account, and each BF23 or BF04 adds one row from the latest values. Amounts flagged "D" are
     * negated, e.g. 150 becomes -150.00; setScale(2) throws for amounts with more than two
     * decimals. BF23 rows use the company currency; BF04 rows use the BF01 currency, leave the
     * last three columns blank, and need a BF03 or BF21 first, since the account is trimmed.
     */
    private TableModel createTelepayTable(File file){
        String[] cols=new String[]{"Navn","Bet.dato","Beløp","Valuta","Konto belast","Konto mottaker","Kid","Ref.nr","Kundenr"};
        ReadOnlyTableModel model=new ReadOnlyTableModel(cols,0);
        TelepayParser parser=new TelepayParser(file);
        List linjer=parser.getLinjer();
        String navn=null;
        Date betdato=null;
        String kontomottaker=null;
        String valutasort=null;

        for(int i=0;i<linjer.size();i++){
            System.err.println("-----");
            System.err.println(linjer.get(i));
            TelepayRecord rec=(TelepayRecord)linjer.get(i);
            if (rec.getTransaksjonskode().equals("BETFOR01")){
                BF01Record bf01=(BF01Record)rec;
                betdato=RemitteringUtils.getStringToDate(bf01.getBetalingsdato(), RemitteringUtils.DATEFORMAT_AAMMDD);
                valutasort=bf01.getFakturavalutasort();
            } else if (rec.getTransaksjonskode().equals("BETFOR03")){
                BF03Record bf03=(BF03Record)rec;
                navn=bf03.getMottakerNavn();
                kontomottaker=bf03.getMottakerKontonummer();
            } else if (rec.getTransaksjonskode().equals("BETFOR21")){
                BF21Record bf21=(BF21Record)rec;
                navn=bf21.getMottakerNavn();
                betdato=RemitteringUtils.getStringToDate(bf21.getBetalingsdato(), RemitteringUtils.DATEFORMAT_AAMMDD);
                kontomottaker=bf21.getMottakerKontonummer();
            } else if (rec.getTransaksjonskode().equals("BETFOR23")){
                Vector vec=new Vector<>();
                BF23Record bf23=(BF23Record)rec;
                vec.add(navn);
                // A row before any dated record shows "Ikke tilgjengelig".
                if (betdato==null) vec.add("Ikke tilgjengelig");
                else{
                    SimpleDateFormat f=new SimpleDateFormat("dd.MM.yyyy");
                    vec.add(f.format(betdato));
                }
                BigDecimal belop=bf23.getFakturabelop().setScale(2);
                if (bf23.getDkkode().equals("D")) belop=belop.negate();
                vec.add(belop);
                vec.add(Workbench.getFirma().getValutaid());
                vec.add(bf23.getKontonummer());
                vec.add(kontomottaker);
                vec.add(bf23.getKidfelt());
                vec.add(bf23.getFakturanummer());
                vec.add(bf23.getKundenummer());
                model.addRow(vec);
            } else if (rec.getTransaksjonskode().equals("BETFOR04")){
                Vector vec=new Vector<>();
                BF04Record bf04=(BF04Record)rec;
                vec.add(navn);
                if (betdato==null) vec.add("Ikke tilgjengelig");
                else{
                    SimpleDateFormat f=new SimpleDateFormat("dd.MM.yyyy");
                    vec.add(f.format(betdato));
                }
                BigDecimal belop=bf04.getFakturabelop().setScale(2);
                if (bf04.getDkkode().equals("D")) belop=belop.negate();
                vec.add(belop);
                vec.add(valutasort);
                vec.add(bf04.getKontonummer());
                vec.add(kontomottaker.trim());
                vec.add("");
                vec.add("");
                vec.add("");
                model.addRow(vec);
            }
        }
        return model;
    }
}
