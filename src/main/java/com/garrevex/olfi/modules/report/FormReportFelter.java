/*
 * Lets a user pick which database tables a report uses and, for each picked table, which of its
 * columns, and keeps both choices in form models as delimited text. Two pairs of lists do this.
 * The x pair sets every table name in the database schema against the picked tables, which are
 * stored in "tabell" as names joined by ';'. The other pair sets the columns of the table selected
 * among the picked ones against its picked fields, stored in "felter" as one ';'-separated segment
 * per picked table position, each a ','-joined list of "name[:from[:to]]" entries. Each button
 * edits a list, writes it back to its model and, where needed, rebuilds the lists from the model
 * text, while changing "rapporterid" or selecting a picked table reloads them.
 */
package com.garrevex.olfi.modules.report;

import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.SortableJList;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Objects;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.ddlutils.model.Column;
import org.apache.ddlutils.model.Table;

public final  class FormReportFelter extends dataForm
{
    

    /**
     * Sets up none of the panes, buttons or listeners that the DBService constructor wires; jbInit
     * has an empty body, and any exception from it is only printed.
     */
    public FormReportFelter()
    {
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Columns of the table selected in jList2x that are not yet picked, held as listeObject
     * entries.
     */
    public DefaultListModel list1 = new DefaultListModel();
    /**
     * Picked fields of that table in stored order; lagreFelter writes them to the matching
     * "felter" segment.
     */
    public DefaultListModel list2 = new DefaultListModel();
    SortableJList jList1 = new SortableJList();
    SortableJList jList2 = new SortableJList();
    
    JButton add = null;
    JButton remove = null;
    JButton opp = null;
    JButton ned = null;
    
    
    /**
     * Every table name in the database schema that is not yet picked, held as plain strings.
     */
    public DefaultListModel list1x = new DefaultListModel();
    /**
     * Picked tables in the order of "tabell"; a row's position is also the index of its segment in
     * "felter".
     */
    public DefaultListModel list2x = new DefaultListModel();
    SortableJList jList1x = new SortableJList();
    SortableJList jList2x = new SortableJList();
    
    JButton addx = null;
    JButton removex = null;
    
    /**
     * Lager et nytt skjema.
     */
    public FormReportFelter(final DBService dbData)
    {
        
        super(forms_2.getForm(forms_2.form_rapportfelter), dbData, forms_2.form_rapportfelter, forms_2.form_rapportfelter,false);

        
        
        // Each list gets a default-locale Collator, is wrapped in a titled scroll pane and takes
        // the place of the form's named placeholder; the Tilgjengelig panes show what can still be
        // picked, the Valgt panes what is picked.
        jList1 = new SortableJList(list1, Collator.getInstance());
        JScrollPane p1 = new JScrollPane(jList1);
        p1.setBorder( new TitledBorder("Tilgjengelig"));
        p1.setBackground(Color.white);
        replaceComponent("TABELLTILGJENGELIG", p1);
        jList1x = new SortableJList(list1x, Collator.getInstance());
        JScrollPane p1x = new JScrollPane(jList1x);
        p1x.setBorder( new TitledBorder("Tilgjengelig"));
        p1x.setBackground(Color.white);
        replaceComponent("TABELLTILGJENGELIGX", p1x);
        
        jList2 = new SortableJList(list2, Collator.getInstance());
        JScrollPane p2 = new JScrollPane(jList2);
        p2.setBorder( new TitledBorder("Valgt"));
        p2.setBackground(Color.white);
        replaceComponent("TABELLVALGT", p2);
        jList2x = new SortableJList(list2x, Collator.getInstance());
        JScrollPane p2x = new JScrollPane(jList2x);
        p2x.setBorder( new TitledBorder("Valgt"));
        p2x.setBackground(Color.white);
        replaceComponent("TABELLVALGTX", p2x);
        
        
        
        JButton add = getJButton("LEGGTILTABELL");
        JButton remove = getJButton("FJERNTABELL");
        JButton opp = getJButton("TABELLOPP");
        JButton ned = getJButton("TABELLNED");
        
        JButton addx = getJButton("LEGGTILTABELLX");
        JButton removex = getJButton("FJERNTABELLX");
        
        add.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                add();
            }
        });
        remove.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                remove();
            }
        });
        opp.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                opp();
            }
        });
        ned.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                ned();
            }
        });
        addx.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                addx();
            }
        });
        removex.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                removex();
            }
        });
        
        
        // The whole "tabell" text is used as the table name, so columns load only if that text
        // matches a table name and a picked table is selected; otherwise putFelter leaves the
        // field lists empty. putFelterx then rebuilds the table lists from the saved text.
        data.getPresentation().getModel("rapporterid").addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                if (data.getPresentation().getModel("tabell").getValue() != null)
                {
                    putFelter(data.getPresentation().getModel("tabell").getValue() + "");
                    putFelterx();
                }
                else
                {
                    putFelter(null);
                    putFelterx();
                }
            }
        });
        // Selecting a picked table loads its columns and its saved fields; clearing the selection
        // empties both field lists.
        jList2x.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent evt)
            {
                if (jList2x.getSelectedIndex() != -1)
                {
                    putFelter(list2x.getElementAt(jList2x.getSelectedIndex()).toString());
                }
                else
                {
                    putFelter(null);
                }
                
            }
        });
    }
    
    /**
     * Genererer og lagrer utvalet til skjemaet.
     */
    private void lagreFelterx()
    {
        // Joins the picked table names with ';' in list order, so rows a and b give "a;b"; an
        // empty list stores an empty string.
        StringBuffer b = new StringBuffer();
        Enumeration enumeration = list2x.elements();
        String komma = "";
        while (enumeration.hasMoreElements())
        {
            String felt = enumeration.nextElement().toString();
            b.append(komma + felt);
            komma = ";";
        }
        data.getPresentation().getModel("tabell").setValue(b.toString());
    }
    /**
     * Serialises the picked fields of the selected table into its segment of "felter": each entry
     * is the field name, then ":from" when a from value exists, then ":to" only when both exist,
     * with entries joined by ','. Fields a and b, where b has from 1 and to 5, give "a,b:1:5".
     */
    private void lagreFelter()
    {
        StringBuffer b = new StringBuffer();
        Enumeration enumeration = list2.elements();
        String komma = "";
        while (enumeration.hasMoreElements())
        {
            listeObject l = (listeObject) enumeration.nextElement();
            String felt = l.toString();
            felt = l.getFeltnavn();
            
            if (l.getFraverdi() != null)
            {
                felt = felt + ":" + l.getFraverdi();
                if (l.getTilverdi() != null)
                {
                    felt = felt + ":" + l.getTilverdi() ;
                }
            }
            b.append(komma + felt);
            komma = ",";
        }
        // If the selected table has no entry yet (u at or beyond the entry count), empty entries
        // are added up to index u and the new list goes there. Otherwise it replaces entry u. With
        // nothing selected, u is -1 and felt[-1] throws.
        int u = jList2x.getSelectedIndex();
        String felter = data.getPresentation().getModel("felter").getString();
        if (felter == null)
            felter = "";
        
        // The -1 limit keeps trailing empty segments in the count. "x;y" with u 3 becomes "x;y;;"
        // followed by the new list, whose segment index is 3; an empty "felter" splits into one
        // empty segment, so u 0 replaces it.
        String[] felt = felter.split(";", -1);
        if (u>=felt.length)
        {
            //Nyelement
            StringBuffer nf = new StringBuffer(felter);
            for (int i=felt.length; i<=u; i++)
                nf.append(";");
            nf.append(b.toString());
            data.getPresentation().getModel("felter").setValue(nf.toString());
        }
        else
        {
            //Endre element
            felt[u] = b.toString();
            // Rejoins the segments with ';', writing a separator only once some text is already in
            // the buffer.
            StringBuffer ft = new StringBuffer();
            for (int i=0; i<felt.length;i++)
            {
                if (ft.length() != 0)
                {
                    ft.append(";");
                }
                ft.append(felt[i]);
            }
            data.getPresentation().getModel("felter").setValue(ft.toString());
        }
    }
    /**
     * Rebuilds both table lists: every schema table name goes to the available list, then each
     * saved name that matches one, ignoring case through listeObject.equals, moves to the picked
     * list.
     */
    private void putFelterx()
    {
        list1x.removeAllElements();
        list2x.removeAllElements();
        Table[] t = com.garrevex.olfi.tool.UpdateManager.INSTANCE.getDbpool().getDatabase().getTables();
        for (int i=0; i<t.length; i++)
        {
            
            list1x.addElement(t[i].getName());
        }
        
        
        // Walking the saved names from last to first and inserting each at index 0 keeps their
        // saved order, so "b;a" yields b then a; saved names with no matching table are dropped.
        String[] g = getTabeller();
        int ix= g.length;
        int teller=0;
        if (ix != 0)
        {
            do
            {
                ix--;
                String felt = g[ix];
                listeObject li = new listeObject(felt, g[ix]);
                String navnet = li.getNavn();
                if (list1x.contains(li))
                {
                    list1x.removeElement(navnet);
                    // Rows added here are listeObject entries whose toString is the name, so
                    // lagreFelterx and the selection listener read them the same way as the String
                    // rows addx adds.
                    list2x.add(0, li);
                }
                teller++;
            } while (ix!=0);
        }
        
        
        
        
        
    }
    /**
     * Loads the columns of tabell, found ignoring case, as available fields tagged with the
     * selected picked table's name, then moves each saved field of that table into the picked
     * list. Returns with both lists empty when tabell is null, no picked table is selected, or the
     * schema has no such table.
     */
    private void putFelter(String tabell)
    {
        list1.removeAllElements();
        list2.removeAllElements();
        if (tabell == null || jList2x.getSelectedIndex() == -1)
        {
            return;
        }
        if (UpdateManager.INSTANCE.getDbpool().getDatabase().findTable(tabell, false) == null)
            return;
        Column[] c = UpdateManager.INSTANCE.getDbpool().getDatabase().findTable(tabell, false).getColumns();
        for (int i=0; i<c.length; i++)
        {
            String na= c[i].getName();
            listeObject li = new listeObject(na,list2x.get(jList2x.getSelectedIndex()).toString());
            
            list1.addElement(li);
        }
        
        // As in putFelterx, reverse order with inserts at 0 keeps the saved order. Equality is the
        // field name ignoring case, so the saved entry, carrying its from and to values, takes the
        // place of the column entry; saved fields the table no longer has are dropped.
        String[] g = getFelter();
        int ix= g.length;
        int teller=0;
        if (ix != 0)
        {
            do
            {
                ix--;
                String felt = g[ix];
                listeObject li = new listeObject(felt, list2x.get(jList2x.getSelectedIndex()).toString());
                String navnet = li.getNavn();
                if (list1.contains(li))
                {
                    list1.removeElement(li);
                    list2.add(0, li);
                }
                teller++;
            } while (ix!=0);
        }
        
        
        
        
        
    }
    /**
     * Returnerer tabellens felter.
     */
    private String[] getFelter()
    {
        // Returns the ','-split segment for the selected picked table, or an empty array when
        // nothing is selected or that segment does not exist. The split on ';' drops trailing
        // empty segments, which the length check covers; an empty segment inside the text yields
        // one empty name that matches no column.
        String[] g = new String[0];
        String felteru = data.getPresentation().getModel("felter").getString();
        if (felteru == null)
            felteru = "";
        
        int u = jList2x.getSelectedIndex();
        if (u == -1)
            return g;
        
        String[] felterx = felteru.split(";");
        if (u >= felterx.length)
        {
            return g;
        }
        
        String felter = felterx[u];
        if (felter != null)
            g = felter.split(",");
        
        return g;
    }
    /**
     * Returnerer valgte tabeller.
     */
    private String[] getTabeller()
    {
        // A null "tabell" gives no names; an empty one gives a single empty name, which matches no
        // table.
        String[] g = new String[0];
        String felter = data.getPresentation().getModel("tabell").getString();
        if (felter != null)
            g = felter.split(";");
        return g;
    }

    /**
     * Appends the selected column to the picked list, with no duplicate check and without taking
     * it out of the available list, then saves; nothing happens when no column is selected.
     */
    private void add()
    {
        int i= jList1.getSelectedIndex();
        listeObject felt = (listeObject) jList1.getSelectedValue();
        if (felt == null)
            return;
        list2.add(list2.size(),felt);
        lagreFelter();
        // Reselects the same available row; the step back applies only when the index equals the
        // list size.
        int cap=list1.getSize();
        if (i==cap)
            i--;
        jList1.setSelectedIndex(i);
    }
    /**
     * Appends the selected table, saves "tabell", then rebuilds the table lists, which moves that
     * table from the available side to the picked side.
     */
    private void addx()
    {
        int i= jList1x.getSelectedIndex();
        String felt = (String) jList1x.getSelectedValue();
        
        System.out.println("felt = " + felt);
        if (felt == null)
            return;
        list2x.add(list2x.size(),felt);
        System.out.println("adda");
        lagreFelterx();
        System.out.println("lagra");
        putFelterx();
        System.out.println("put?");
        // The available list has shrunk by one, so a selection on the last row steps back: with
        // five tables and row 4 selected, the size becomes 4 and row 3 is selected.
        int cap=list1x.getSize();
        if (i==cap)
            i--;
        jList1x.setSelectedIndex(i);
    }
    /**
     * Removes the selected picked table, saves and rebuilds the table lists, then drops segment i
     * from "felter" so later tables keep their field segments at their new positions.
     */
    private void removex()
    {
        int i= jList2x.getSelectedIndex();
        if (i==-1)
            return;
        list2x.removeElement(jList2x.getModel().getElementAt(jList2x.getSelectedIndex()));
        lagreFelterx();
        putFelterx();
        
        String felter = data.getPresentation().getModel("felter").getString();
        if (felter == null)
            felter = "";
        
        // Without the -1 limit, trailing empty segments are dropped; when i lies past the last
        // segment, "felter" is left unchanged.
        String[] felt = felter.split(";");
        if (i<felt.length)
        {
            StringBuffer ft = new StringBuffer();
            for (int ix=0; ix<felt.length;ix++)
            {
                if (ix != i)
                {
                    if (ft.length() != 0)
                    {
                        ft.append(";");
                    }
                    ft.append(felt[ix]);
                }
            }
            data.getPresentation().getModel("felter").setValue(ft.toString());
        }
        
        // Reselects the same row, or the new last row when the removed one was last; on an emptied
        // list, i becomes -1.
        int cap=list2x.getSize();
        if (i==cap)
            i--;
        jList2x.setSelectedIndex(i);
    }
    /**
     * Removes the first picked entry equal to the selected one, which by listeObject.equals is the
     * first with the same field name ignoring case, then saves and reselects the same row or the
     * new last row.
     */
    private void remove()
    {
        
        int i= jList2.getSelectedIndex();
        if (i==-1)
            return;
        
        list2.removeElement(jList2.getModel().getElementAt(jList2.getSelectedIndex()));
        lagreFelter();
        
        int cap=list2.getSize();
        if (i==cap)
            i--;
        
        jList2.setSelectedIndex(i);
    }
    /**
     * Moves the selected field one place down, saves, then reloads the field lists from the saved
     * text so the display matches "felter"; saving first matters because the reload reads the
     * stored order.
     */
    private void ned()
    {
        try
        {
            int h = jList2.getSelectedIndex();
            int y =  list2.size()-1;
            // On the last row nothing moves, but it still saves and reloads, and selecting h + 1
            // past the end is ignored by JList. With nothing selected h is -1, so unless the list
            // is empty getElementAt(-1) throws and the catch prints it.
            if (h!=y)
            {
                Object x = list2.getElementAt(h);
                list2.removeElement(x);
                list2.insertElementAt(x, h + 1);
            }
            lagreFelter();
            
            
            // Reloads the fields of the table selected in jList2x.
            putFelter(list2x.getElementAt(jList2x.getSelectedIndex()).toString());
            
            jList2.setSelectedIndex(h + 1);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Moves the selected field one place up, then saves and reloads as ned does; the top row stays
     * put and nothing is saved. With nothing selected h is -1, and getElementAt(-1) throws into
     * the catch.
     */
    private void opp()
    {
        try
        {
            int h = jList2.getSelectedIndex();
            if (h!=0)
            {
                Object x = list2.getElementAt(h);
                list2.removeElement(x);
                list2.insertElementAt(x, h - 1);
                
                
                
                lagreFelter();
                
                
                putFelter(list2x.getElementAt(jList2x.getSelectedIndex()).toString());
                jList2.setSelectedIndex(h - 1);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * One list entry: a field or table name with optional from and to values and the name of the
     * table it belongs to.
     */
    private class listeObject
    {
        private String navn;
        private String feltnavn;
        private String fraverdi;
        private String tilverdi;
        private String tabell;

        
        /**
         * Parses "name[:from[:to]]": "price:10:20" gives feltnavn price, fraverdi 10 and tilverdi
         * 20; parts after the third are ignored, and a bare name leaves both values null.
         */
        listeObject(String verdi, String tabell)
        {
            this.tabell = tabell;
            String[] b = verdi.split(":");
            feltnavn = b[0];
            navn = feltnavn;
            if (b.length > 1)
            {
                fraverdi = b[1];
            }
            if (b.length > 2)
            {
                tilverdi = b[2];
            }
        }
        /**
         * The text shown in the lists, and what lagreFelterx writes for each table.
         */
        public String toString()
        {
            return navn;
        }

        public int hashCode()
        {
            int hash = 5;
            hash = 61 * hash + Objects.hashCode(this.navn);
            hash = 61 * hash + Objects.hashCode(this.feltnavn);
            hash = 61 * hash + Objects.hashCode(this.fraverdi);
            hash = 61 * hash + Objects.hashCode(this.tilverdi);
            hash = 61 * hash + Objects.hashCode(this.tabell);
            return hash;
        }
        /**
         * Against another listeObject, compares field names ignoring case, so the from, to and
         * tabell values play no part in equality. Against anything else, compares its string form
         * with navn ignoring case, which is how a listeObject matches a plain table name in
         * list1x.
         */
        public boolean equals(Object o)
        {

            if (o.getClass().isAssignableFrom(listeObject.class))
            {
                listeObject l = (listeObject) o;
                if (l.getFeltnavn().equalsIgnoreCase(feltnavn))
                    return true;
                else
                    return false;
            }
            else
            {
                if ((o + "").equalsIgnoreCase(navn))
                    return true;
                else
                    return false;
            }
        }
        public void setNavn(String navn)
        {
            this.navn = navn;
        }

        public void setFraverdi(String fraverdi)
        {
            this.fraverdi = fraverdi;
        }

        public void setTilverdi(String tilverdi)
        {
            this.tilverdi = tilverdi;
        }

        public void setFeltnavn(String feltnavn)
        {
            this.feltnavn = feltnavn;
        }

        public void setTabell(String tabell)
        {
            this.tabell = tabell;
        }

        public String getNavn()
        {
            return navn;
        }

        public String getFraverdi()
        {
            return fraverdi;
        }

        public String getTilverdi()
        {
            return tilverdi;
        }

        public String getFeltnavn()
        {
            return feltnavn;
        }

        public String getTabell()
        {
            return tabell;
        }
    }

    private void jbInit() throws Exception
    {
    }
}
