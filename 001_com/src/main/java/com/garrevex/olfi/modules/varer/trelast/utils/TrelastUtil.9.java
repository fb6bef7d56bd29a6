package com.garrevex.olfi.modules.varer.trelast.utils;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.search.SearchKeyListener;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.lager.vareBevegelse;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.tool.Messages;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.server.utils.ExistUtils;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import net.sf.jasperreports.engine.JasperPrint;

// Helper code for looking up, reserving, transferring and producing trelast
// packages, plus list renderers and supplier lookups.
public class TrelastUtil {

    /**
     * One package line on an order. pakkeid is 0 when the line has no trelast_pakkeid, and such a
     * line can only be matched by pakkenr and vareid.
     */
    public static class pakkeList {
        int pakkeid = 0;
        String pakkenr = "";
        String vareid = "";

        public pakkeList(int pakkeid, String pakkenr, String vareid)
        {
            this.pakkeid = pakkeid;
            this.pakkenr = pakkenr;
            this.vareid = vareid;
        }

        /**
         * Identity check used when comparing an order's package lines before and after an edit.
         */
        public boolean isSamePakke(pakkeList pakke)
        {
            try {
                // A matching pakkeid is enough when the argument has one above zero. Otherwise, or
                // when the ids differ, two packages are the same only if pakkenr and vareid both
                // match after trimming. A null field makes the trim throw, which is caught, and
                // the method then reports "not the same".
                if (pakke.pakkeid > 0) {
                    if (pakke.pakkeid == this.pakkeid) return true;
                }
                if (pakke.pakkenr.trim().equals(this.pakkenr.trim()) && pakke.vareid.trim().equals(this.vareid.trim())) return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public String toString()
        {
            return "pakke: " + pakkeid+" "+pakkenr+" "+vareid;
        }
    }

    public static List<pakkeList> getPakkeListRegistredForOrdre(int hodeid)
    {
        // Returns null outside trelast mode. The other failure paths return an empty or partial
        // list instead, so callers must handle both cases.
        if (!Workbench.isTrelast()) return null;
        List<pakkeList> pakkeList = new ArrayList();
        jData  jdata = new jData();
        try {

            // Only lines with unit 'PAK' and a non-blank pakkenr count as package lines. A null
            // trelast_pakkeid is read as 0.
            String sql = " select ifnull(trelast_pakkeid, 0) as pakkeid, pakkenr as pakkenr, vareid as vareid " +
                " from linje " +
                " where hodeid = " + hodeid +
                " and rtrim(ltrim(ifnull(pakkenr, '')) ) <> '' " +
                " and enhet = 'PAK' " +
                "";
            jdata.query(sql);
            if (jdata.gotoFirst()){
                do {
                    pakkeList currentInfo = new pakkeList(jdata.getPropertyint("pakkeid"),jdata.getPropertyString("pakkenr") , jdata.getPropertyString("vareid"));
                    pakkeList.add(currentInfo);
                }
                while (jdata.gotoNext());
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            jdata.close();
        }
        return pakkeList;
    }

    /**
     * Compares the package lines on an order before and after an edit and records a reservation
     * movement for each package that changed. Example: old {A, B} and new {B, C} release A and
     * reserve C, while B is untouched.
     */
    public static void setVarebevegelseInfoForPakke(int hodeid, int ordrenr, List<pakkeList> pakkeListOld)
    {
        if (!Workbench.isTrelast()) return;
        try {
            List<pakkeList> pakkeListNew = getPakkeListRegistredForOrdre(hodeid);
            String selgerid = Workbench.getUser().getSelgerid();
            // The old list is the snapshot the caller took before editing, and it must not be
            // null. Packages found in the old list but not the new one lose their reservation.
            // Packages left in the new list after matching get one. Packages on both lists are
            // left alone.
            for (pakkeList pakkeOld : pakkeListOld) {
                boolean removed = true;
                for (pakkeList pakkeNew : pakkeListNew ) {
                    if (pakkeOld.isSamePakke(pakkeNew)) {
                        // Removing the matched element and breaking out at once keeps the for-each
                        // loop from going on after the list is changed, so no
                        // ConcurrentModificationException is thrown. Each new entry can be matched
                        // by at most one old entry, and whatever is left over afterwards is the
                        // set of packages added since the snapshot.
                        pakkeListNew.remove(pakkeNew);
                        removed = false;
                        break;
                    }
                }
                if (removed) {
                    setVarebevegelseInfoForPakke(selgerid, pakkeOld, ordrenr, false);
                }
                }
            for (pakkeList pakkeNew : pakkeListNew ) {
                setVarebevegelseInfoForPakke(selgerid, pakkeNew, ordrenr, true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void setVarebevegelseInfoForPakke(String selgerid, pakkeList pakkeList, int ordrenr, boolean isReserv)
    {
        try {
            trelast_pakkeObject pakke = null;

            // The lookup by id comes first. If there is no id, or the id finds nothing, the lookup
            // falls back to the active package with the same pakkenr and vareid. If neither finds
            // a package, no movement is written.
            if (pakkeList.pakkeid > 0) {
                pakke = getPakkeByPakkeid(pakkeList.pakkeid, true);
            }
            if (pakke == null) {
                pakke = getAktivePakkeByPakkenrVareid(pakkeList.pakkenr, pakkeList.vareid);
            }
            if (pakke != null) {
                vareBevegelse.registrerBevegelsePakkeReservasjon(pakke, selgerid, ordrenr, isReserv);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static trelast_pakkeObject getOtherPackagesForPakkenr(JTextField textComponent, String pakkenr2, String excludeList) {
        ValueHolder pakkeIdVH = new ValueHolder("-1");
        // package number with quotes escaped for use inside SQL literals
        String pakkenrSql = pakkenr2.trim().replace("'", "''");
        DBService<trelast_pakkeObject> dbService = new DBService(trelast_pakkeObject.class);
        dbService.addPersistentWhere("splittet", 0, "=");
        dbService.addPersistentWhere("produsert_til", 0, "=");
        dbService.addPersistentWhere("ukurant", 0, "=");
        // A package number is matched as typed, with the supplier prefix added in front, or with a
        // leading prefix removed. This lets a user enter the number either with or without the
        // prefix.
        dbService.addPersistentWhere(" (       " +
            "trelast_pakke.pakkenr='" + pakkenrSql + "' " +
            " or trelast_pakke.pakkenr = CONCAT(trelast_pakke.prefix,'" + pakkenrSql + "') " +
            " or trelast_pakke.pakkenr = trim(leading trelast_pakke.prefix from '" + pakkenrSql + "') " +
            " ) ");
        // excludeList is pasted into an IN list as it stands, so it must be a comma-separated list
        // of numeric ids. A blank list adds no exclusion.
        if (!excludeList.trim().equals("")) {
            dbService.addPersistentWhere(" NOT EXISTS ( select 1 from  trelast_pakke ts2 where trelast_pakke.pakkeid = ts2.pakkeid and ts2.pakkeid in (" + excludeList.trim() + ") )");
        }
        // The same filters are given a second time as whereStatements for the search call. Any
        // change here must be made in both places so that the two filter sets stay equal.
        List<whereStatement> preStatemnt = new ArrayList();

        preStatemnt.add(new whereStatement("splittet", 0, "="));
        preStatemnt.add(new whereStatement("produsert_til", 0, "="));
        preStatemnt.add(new whereStatement("ukurant", 0, "="));
        preStatemnt.add(new whereStatement(" (       " +
            "trelast_pakke.pakkenr='" + pakkenrSql + "' " +
            " or trelast_pakke.pakkenr = CONCAT(trelast_pakke.prefix,'" + pakkenrSql + "') " +
            " or trelast_pakke.pakkenr = trim(leading trelast_pakke.prefix from '" + pakkenrSql + "') " +
            " ) "));
        if (!excludeList.trim().equals("")) {
            preStatemnt.add(new whereStatement(" NOT EXISTS ( select 1 from  trelast_pakke ts2 where trelast_pakke.pakkeid = ts2.pakkeid and ts2.pakkeid in (" + excludeList.trim() + ") )"));
        }
        SearchKeyListener.searchNowForValgtValue(new Object[] {"trelast_pakke"}, pakkeIdVH ,textComponent, null, preStatemnt ,true, dbService, "pakkeid", null, null, true, pakkenr2, true);
        // The value holder starts at "-1". A missing selection, an unparsable value or a value of
        // zero or below all lead to a null result.
        int pakkeid = -1;
        try {
            pakkeid = Integer.parseInt(pakkeIdVH.getValue().toString().trim());
        } catch (Exception ex) {
            ex.printStackTrace();
            pakkeid = -1;
        }
        if (pakkeid<=0) {
            return null;
        }

        return getPakkeByPakkeid(pakkeid);
    }
    /**
     * Prepares a picked package for an order line in three steps. A passive package is first
     * reactivated. A package with a different vareid then goes through production to the line's
     * vareid. Finally, a package on another warehouse is moved to the line's warehouse. Every
     * refusal or failure shows a message and returns null, and a package is returned only when all
     * three steps have passed.
     */
    public static trelast_pakkeObject checkAndTransferPackage(Component parent, trelast_pakkeObject pakke, linjeObject aLinje)
    {
        try {
            if (pakke.getPassiv() && !ExistUtils.doRecordExist(pakke.getVareid(), "varer")) {
                MessageBox.createErrorMessageBox(parent, "Select pakke", "Pakke:  " + pakke.getPakkenr().trim() + " - Ugyldig vare : '" + pakke.getVareid() + "' - finnes ikke i systemet").showDialog();
                return null;
            }
            int lokasjonid = aLinje.getLokasjonid();
            if (pakke.getPassiv()) {
                // A stathodeid of zero or below is shown as deleted and any other value as
                // invoiced.
                if (!QuestionDialogHelper.showQuestionMessageBox("Opphev pakke", "Pakke:  " + pakke.getPakkenr().trim() + " er " + (pakke.getStathodeid()<=0 ? "slettet" : "fakturert") + ", ønsker du å oppheve?")) return null;
                try {

                    // If an active package with the same number and vareid already exists, the
                    // passive one is first produced into a new package, and that new package is
                    // the one that gets reactivated.
                    if (getAktivePakkeByPakkenrVareid(pakke.getPakkenr(), pakke.getVareid())!=null) {

                        Map<String, Object> maop = TrelastUtil.produkjonAvPassivePakkeTilNyPakke(parent, null, pakke, "Pakke " + pakke.getPakkenr().trim() + " allerede finnes i systemet.");
                        String errorLog = maop.get("info").toString();
                        if (!errorLog.trim().equals("")) {
                            MessageBox.createErrorMessageBox(
                                parent,
                                "Ny pakke",
                                errorLog.trim()).showDialog();
                        }
                        pakke = (trelast_pakkeObject)maop.get("pakke");
                        if (pakke == null) return null;
                    }
                    String[] result = undeletePackage("pakke " + pakke.getPakkenr().trim() + "  ( " + pakke.getVareid().trim() +" )", pakke.getPakkeid(), aLinje.getLagerid(), aLinje.getLokasjonid(), "opphevet ved registrering til ordrelinje");
                    // undeletePackage reports its error text in result[1]. A non-blank text aborts
                    // the reactivation.
                    if (!result[1].trim().equals("")) throw new Exception(result[1].trim());
                    pakke = TrelastUtil.getPakkeByPakkeid(pakke.getPakkeid(), "Kun aktive");
                    // Reactivation only counts as done if the package can be read back as active.
                    if (pakke==null) throw new Exception("");

                } catch (Exception ex) {

                    MessageBox.createErrorMessageBox(parent, "Feil ved oppheving av pakke", "Kunne ikke oppheve pakke: \n" + (pakke == null ? "" : pakke.getPakkenr().trim()) + "\n" + ex.getMessage()).showDialog();
                    return null;
                }
            }
            if (!pakke.getVareid().trim().equalsIgnoreCase(aLinje.getVareid().trim())) {
                if (!Messages.showQuestionMessageBox(parent, null, "Feil vare", "", "Denne pakken er av varetype: " +  pakke.getVareid().trim() + (pakke.getVarenavn()==null ? "" : " -   " + pakke.getVarenavn().trim()) + "\n\nØnsker du å kjøre en pakkeproduksjon slik at den blir av typen: " + aLinje.getVareid().trim()  + (aLinje.getVarenavn()==null ? "" : " -   " + aLinje.getVarenavn().trim()) + " ?")) return null;
                // Production is refused if the target number and vareid are already taken by an
                // active package.
                if (TrelastUtil.getAktivePakkeByPakkenrVareid(pakke.getPakkenr(), aLinje.getVareid())!=null) {
                    MessageBox.createErrorMessageBox(parent, "Feil ved pakkeproduksjon", "Pakke " + pakke.getPakkenr().trim() + " med varetype: " + aLinje.getVareid().trim() + " allerede finnes i systemet.").showDialog();
                    return null;
                }
                ZProgressDialog aDobble = MessageBox.createProgressBar("Pakkeproduksjon");
                ProgressRunnableImpl crun = TrelastUtil.produksjonAvPakke(
                    pakke.getPakkenr().trim(),
                    pakke.getVareid().trim(),
                    aLinje.getVareid().trim(),
                    aDobble
                );
                aDobble.addTask(crun);
                aDobble.showDialog();
                List<varebevegelseObject> vbList = crun.getVarebevegelse();
                List<PackageData> aList = new ArrayList<PackageData>();
                PackageData d = TrelastPackageUtil.getActivePackageByPakkenrVareid(pakke.getPakkenr(), aLinje.getVareid());
                if (d== null) {
                    MessageBox.createErrorMessageBox(parent, "Feil ved pakkeproduksjon", "Kunne ikke produsere pakke " + pakke.getPakkenr().trim() + " til varetype "  + aLinje.getVareid().trim()).showDialog();
                    return null;
                }
                aList.add(d);
                // Report archiving and linking run inside an empty catch, so a failure there never
                // stops the production result from being used.
                try {
                    JasperPrint print= TrelastUtil.getpackageProductionReport(aList);
            rep_nodeObject importReport =TrelastCmsUtil.archiveTrelastProduksjon(print);
            for (varebevegelseObject aVarebevegelseObject : vbList ){
                        CmsDbTools.insertRelation(importReport, aVarebevegelseObject);
                    }
                } catch (Exception ex) {
                }
                pakke = TrelastUtil.getPakkeByPakkeid(d.getPakkeid(),"Kun aktive");
            }

            int lagerityVE = -1;
            try {
                lagerityVE = TrelastPackageUtil.getLagerForPakke(pakke.getPakkenr().trim(), pakke.getVareid().trim());
            } catch (Exception e) {
                MessageBox.createErrorMessageBox(parent, "Varefifo", "Finner ingen varefiforecord for pakkenummer: " + pakke.getPakkenr().trim()).showDialog();
                return null;
            }
            // -1 means no warehouse was found, and the package is then rejected without a message.
            if (lagerityVE==-1) return null;
            if (lagerityVE != aLinje.getLagerid()) {
                if (QuestionDialogHelper.showQuestionMessageBox("Feil lager", "Denne pakken er registrert på lager: '" + RecordNameUtil.getLagerNavn(lagerityVE) + " ( " +lagerityVE + " )'. " +"Ønsker du å overføre den til lager: '" + RecordNameUtil.getLagerNavn(aLinje.getLagerid()) + " ( " +aLinje.getLagerid() + " )' ?")) {
                    try {

                        String errorInfo = TrelastUtil.movePackage(pakke.getPakkeid(), pakke.getPakkenr(), aLinje.getLagerid(), lokasjonid, Workbench.getUser().getSelgerid());
                        if (!errorInfo.trim().equals("")) throw new Exception(errorInfo.trim());

                    }  catch (Exception ex) {
                        ex.printStackTrace();
                        MessageBox.createErrorMessageBox(
                            parent,
                            "Flytting av pakker",
                            "Det oppstod en feil under flytting av pakke.\n\nFeilmeldingen er:\n" + ex.getMessage(),
                            ex).showDialog();
                        return null;
                    }
                } else {
                    return null;
                }
            }
            return pakke;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            MessageBox.createErrorMessageBox(
                parent,
                "Feil ved valg av pakke",
                "Feil: " + ex.getLocalizedMessage().trim()).showDialog();
        }
        return null;
    }

    public static class LimitTextField extends DocumentFilter
    {
    private final int maxChars;

    public LimitTextField(int maxChars)
    {
        this.maxChars = maxChars;
    }

    @Override
    public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
        // Inserts that would push the document past maxChars are dropped whole, never cut down to
        // fit.
        if ((fb.getDocument()).getLength() + string.length() <= maxChars) {
            super.insertString(fb, offset, string, attr);
        }
    }

    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
        // Length after replacement is the current length plus the new text minus the removed
        // length. Example: 10 chars, maxChars 10, replacing 2 chars with 3 gives 11, so the
        // replacement is rejected.
        if ((fb.getDocument()).getLength() + text.length() - length <= maxChars) {
            super.replace(fb, offset, length, text, attrs);
        }
    }
    }

    public static class PakkenrObjectRenderer extends DefaultListCellRenderer
    {

        @Override
        public Component getListCellRendererComponent(JList<?> list,
                            Object value,
                            int index,
                            boolean isSelected,
                            boolean cellHasFocus)
            {
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if(value instanceof trelast_pakkeObject)
                {
                    // Packages whose stathodeid is above zero get a grey background, which is
                    // darker when the row is selected.
                    label.setText(
                        "<HTML><span "
                            + (((trelast_pakkeObject)value).getStathodeid()>0 ? " style=\"background-color:" + (isSelected?   "rgb(50,50,50)" :  "rgb(200,200,200)") + ";\" " : "")
                            + ">"
                            + "<B>" + ((trelast_pakkeObject)value).getPakkenr().trim() + ":</B>&nbsp; "
                            + ((trelast_pakkeObject)value).getVareid() + " - " + ((trelast_pakkeObject)value).getVarenavn()
                            + "</span></HTML>");
                }
                return label;
            }

        }

    /**
     * Returns at most the rows for one supplier. Errors are printed, and an empty or partial list
     * is returned instead of an exception.
     */
    public static List<LeverandorInfoObject> getLeverandorInfoList(int leverandorid, String vareid)
    {

        List<LeverandorInfoObject> result = new ArrayList<LeverandorInfoObject>();
        try {
            jData jdata = new jData();
            try {
                // The LEFT JOINs keep the supplier row even when it has no varelev entry for the
                // item. isStandardLev is 1 only when the supplier is the item's standard supplier.
                String sql = " SELECT  leverandor.leverandorid AS leverandorid, "
                    + " leverandor.navn AS leverandornavn, "
                    + " leverandor.PAKKEPREFIX AS prefix, "
                    + " (case when leverandor.leverandorid = varer.LEVERANDORID then 1 else 0 end ) AS isStandardLev "
                    + "  FROM  leverandor "
                    + " LEFT OUTER JOIN varelev"
                    + " ON ( leverandor.leverandorid  = varelev.leverandorid"
                        + " and varelev.vareid = '" + vareid.trim().replace("'", "''") + "') "
                    + " LEFT OUTER JOIN varer"
                    + " ON ( varelev.vareid  = varer.vareid ) "
                    + " WHERE leverandor.leverandorid = " + leverandorid;
                jdata.query(sql);
                if (jdata.gotoFirst()){
                    do {
                        LeverandorInfoObject currentInfo = new LeverandorInfoObject();
                        currentInfo.setLeverandorid(jdata.getPropertyint("leverandorid"));
                        currentInfo.setLeverandornavn(jdata.getPropertyString("leverandornavn"));
                        currentInfo.setPrefix(jdata.getPropertyString("prefix"));
                        currentInfo.setIsStandardLev(jdata.getPropertyint("isStandardLev"));
                        result.add(currentInfo);
                    }
                    while (jdata.gotoNext());

                }
            }
            finally {
                jdata.close();
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public static List<LeverandorInfoObject> getLeverandorInfoList(String vareid)
    {

        List<LeverandorInfoObject> result = new ArrayList<LeverandorInfoObject>();
        try {
            jData jdata = new jData();
            try {
                // ORDER BY 4 desc sorts on isStandardLev, so the standard supplier comes first.
                // Rows with a leverandorid of zero or below are left out.
                String sql = " SELECT  varelev.leverandorid AS leverandorid, "
                    + " leverandor.navn AS leverandornavn, "
                    + " leverandor.PAKKEPREFIX AS prefix, "
                    + " (case when varelev.leverandorid = varer.LEVERANDORID then 1 else 0 end ) AS isStandardLev "
                    + "  FROM  varelev "
                    + " LEFT OUTER JOIN varer"
                    + " ON ( varelev.vareid  = varer.vareid ) "
                    + " LEFT OUTER JOIN leverandor"
                    + " ON ( leverandor.leverandorid  = varelev.leverandorid ) "
                    + " WHERE varelev.vareid = '" + vareid.trim().replace("'", "''") + "' "
                    + " AND varelev.leverandorid > 0 "
                    + " ORDER BY 4 desc ";
                jdata.query(sql);
                if (jdata.gotoFirst()){
                    do {
                        LeverandorInfoObject currentInfo = new LeverandorInfoObject();
                        currentInfo.setLeverandorid(jdata.getPropertyint("leverandorid"));
                        currentInfo.setLeverandornavn(jdata.getPropertyString("leverandornavn"));
                        currentInfo.setPrefix(jdata.getPropertyString("prefix"));
                        currentInfo.setIsStandardLev(jdata.getPropertyint("isStandardLev"));
                        result.add(currentInfo);
                    }
                    while (jdata.gotoNext());

                }
            }
            finally {
                jdata.close();
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public static class LeverandorObjectRenderer extends DefaultListCellRenderer
    {

        @Override
        public Component getListCellRendererComponent(JList<?> list,
                            Object value,
                            int index,
                            boolean isSelected,
                            boolean cellHasFocus)
            {
                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if(value instanceof LeverandorInfoObject)
                {
                    label.setText(
                        "<HTML><span "
                            + (((LeverandorInfoObject)value).getIsStandardLev()>0 ? " style=\"background-color:" + (isSelected?   "rgb(50,50,50)" :  "rgb(200,200,200)") + ";\" " : "")
                            + ">"
                            + "<B>" + ((LeverandorInfoObject)value).getLeverandorid() + ":</B>&nbsp; "
                            + ((LeverandorInfoObject)value).getLeverandornavn()
                            + (((LeverandorInfoObject)value).getIsStandardLev()>0 ? "&nbsp; (standard)" : "")
                            + "</span></HTML>");
                }
                return label;
            }

        }

    public static class LeverandorInfoObject
    {
        private int leverandorid;
        private String leverandornavn;
        private String prefix;
        private int isStandardLev;

        public int getLeverandorid() {
            return leverandorid;
        }

        public void setLeverandorid(int leverandorid) {
            this.leverandorid = leverandorid;
        }

        public String getLeverandornavn() {
            return leverandornavn;
        }

        public void setLeverandornavn(String leverandornavn) {
            // Null names and prefixes are stored as empty strings, so the renderers and callers
            // never see null from these two fields.
            if (leverandornavn==null) leverandornavn = "";
            this.leverandornavn = leverandornavn;
        }

        public String getPrefix() {
            return prefix;
        }

        public void setPrefix(String prefix) {
            if (prefix==null) prefix = "";
            this.prefix = prefix;
        }

        public int getIsStandardLev() {
            return isStandardLev;
        }

        public void setIsStandardLev(int isStandardLev) {
            this.isStandardLev = isStandardLev;
        }
    }

}
