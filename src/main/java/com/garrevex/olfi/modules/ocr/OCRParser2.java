package com.garrevex.olfi.modules.ocr;

import com.garrevex.core.util.FileUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class OCRParser2 {

    private OCRForsendelse forsendelse = new OCRForsendelse();
    private OCROppdrag oppdrag = null;
    private File ocrfile;
    private int ant = 0;
    private boolean gotoAvtalegiroImport = false;
    private boolean parseFeilet = false;

    public OCRParser2(File ocrfile) {
        this.ocrfile = ocrfile;

        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader(ocrfile));

            String line;
            while ((line = reader.readLine()) != null) {
                parse(line);
            }
        } catch (Exception e) {
            parseFeilet = true;
            e.printStackTrace();
        } finally {
            // Close the reader
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
            }
        }
        System.out.println("Antall oppdrag lest inn=" + forsendelse.getOppdrag().size());
    }

    public String backup() {
        System.out.println("tar bakcup");
        FileChannel in = null;
        FileChannel out = null;
        try {
            File backupFolder = new File(ocrfile.getParentFile(), "behandlet");
            System.out.println("mekker mapper: " + backupFolder.getAbsolutePath());
            backupFolder.mkdirs();

            File backupFile = FileUtil.ensureExtension(new File(backupFolder, ocrfile.getName()), "bak");

            backupFile = FileUtil.getNextAvailableFile(backupFile);

            System.out.println("backup filnanv: " + backupFile.getAbsolutePath());
            in = new FileInputStream(ocrfile).getChannel();
            out = new FileOutputStream(backupFile).getChannel();

            in.transferTo(0, in.size(), out);
            System.out.println("ferdig!");
            return backupFile.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();

                }
                if (out != null) {
                    out.close();

                }

            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    public void lagre(boolean delete) {
        BufferedWriter bw = null;
        try {
            if (parseFeilet) {
                System.err.println("Filen ble ikke lest helt inn, lagrer ikke");
                return;
            }
            if (!forsendelse.isRead()) {
                bw = new BufferedWriter(new FileWriter(ocrfile));

                List oppdrag = forsendelse.getOppdrag();
                bw.write(forsendelse.getStartLinje());
                bw.newLine();
                for (int i = 0; i < oppdrag.size(); i++) {
                    OCROppdrag o = (OCROppdrag) oppdrag.get(i);
                    if (!o.isRead()) {
                        bw.write(o.getStartLinje());
                        bw.newLine();
                        List poster = o.getPoster();
                        for (int j = 0; j < poster.size(); j++) {
                            OCRPost p = (OCRPost) poster.get(j);
                            if (!p.isRead()) {
                                bw.write(p.getLinje());
                                bw.newLine();
                            }
                        }
                        bw.write(o.getSluttLinje());
                        bw.newLine();
                    }
                }
                bw.write(forsendelse.getSluttLinje());
                bw.newLine();
            } else {
                if (delete) {
                    if (!ocrfile.delete()) {
                        System.err.println("Kunne ikke slette fil");
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("Feil i lagre:" + e);
        } finally {
            try {
                if (bw != null) {
                    bw.close();
                }

            } catch (Exception e) {
            }
        }
        return;
    }

    private void parse(String line) {
        if (line.length() < 2) {
            return;
        }
        int type = new Integer(line.substring(6, 8)).intValue();
        switch (type) {
            case 10:
                System.err.println("Start forsendelse");
                forsendelse.setStart(line);
                break;
            case 20:
                oppdrag = new OCROppdrag();
                oppdrag.setStart(line);
                forsendelse.addOppdrag(oppdrag);
                break;
            case 70:
                gotoAvtalegiroImport = true;
            case 88:
                oppdrag.setSlutt(line);
                break;
            case 89:
                forsendelse.setSlutt(line);
                break;
            case 30:
                OCRPost1 p1 = new OCRPost1(line);
                oppdrag.addPost(p1);
                ant++;
                System.err.println("Post nr " + ant + " " + p1.getLinje());
                break;
            case 31:
                OCRPost2 p2 = new OCRPost2(line);
                oppdrag.addPost(p2);
                break;
            case 32:
                OCRPost3 p3 = new OCRPost3(line);
                oppdrag.addPost(p3);
                break;
        }
    }

    public OCRForsendelse getForsendelse() {
        return forsendelse;
    }

    public static void main(String[] args) {
        try {
            OCRParser2 ocr = new OCRParser2(new File("ocrtest.txt"));

            int ant = 0;
            for (int i = 0; i < ocr.getForsendelse().getOppdrag().size(); i++) {
                OCROppdrag oppdrag = (OCROppdrag) ocr.getForsendelse().getOppdrag().get(i);
                for (int j = 0; j < oppdrag.getPoster().size(); j++) {
                    OCRPost post = (OCRPost) oppdrag.getPoster().get(j);
                    if (post.getRecordtype() == 30) {
                        ant++;
                    }
                }
            }
            System.err.println("Antall poster i minne=" + ant);

        } catch (Exception e) {
            System.err.println(e);
        }
    }

    public boolean isGotoAvtalegiroImport() {
        return gotoAvtalegiroImport;
    }

    public void setGotoAvtalegiroImport(boolean gotoAvtalegiroImport) {
        this.gotoAvtalegiroImport = gotoAvtalegiroImport;
    }

    public File getOcrfile() {
        return ocrfile;
    }

    public void setOcrfile(File ocrfile) {
        this.ocrfile = ocrfile;
    }

    class OCRForsendelse {

        private String linjeStart;
        private String linjeSlutt;
        private List oppdrag = null;
        //Data
        private int kundenr;
        private int forsendelsesnr;
        private int antallTrans;
        private int antallTotal;
        private int sumTranser;
        private int forsendelsesDato;

        public OCRForsendelse() {
            oppdrag = new Vector();
        }

        public void setStart(String linje) {
            this.linjeStart = linje;
            parseStart();

        }

        public void setSlutt(String linje) {
            this.linjeSlutt = linje;
            parseSlutt();
        }

        public void addOppdrag(OCROppdrag o) {
            oppdrag.add(o);
        }

        public List getOppdrag() {
            return oppdrag;
        }

        public int getKundenr() {
            return kundenr;
        }

        public int getForsendelsesnr() {
            return forsendelsesnr;
        }

        public int getAntalltrans() {
            return antallTrans;
        }

        public int getAntallTotal() {
            return antallTotal;
        }

        public int getSumtranser() {
            return sumTranser;
        }

        public int getForsendelsesdato() {
            return forsendelsesDato;
        }

        private void parseStart() {
            forsendelsesnr = new Integer(linjeStart.substring(16, 23)).intValue();
            kundenr = new Integer(linjeStart.substring(23, 31)).intValue();
        }

        private void parseSlutt() {
            antallTrans = new Integer(linjeSlutt.substring(8, 16)).intValue();
            antallTotal = new Integer(linjeSlutt.substring(16, 24)).intValue();
            sumTranser = new Integer(linjeSlutt.substring(24, 41)).intValue();
            forsendelsesDato = new Integer(linjeSlutt.substring(41, 47)).intValue();
        }

        public String toString() {
            return "FORSENDELSE START: ";
        }

        public String getStartLinje() {
            return linjeStart;
        }

        public String getSluttLinje() {
            return linjeSlutt;
        }

        public boolean isRead() {
            for (int i = 0; i < oppdrag.size(); i++) {
                OCROppdrag p = (OCROppdrag) oppdrag.get(i);
                if (!p.isRead()) {
                    return false;
                }
            }
            return true;
        }
    }

    class OCROppdrag {

        private String oppdragStart;
        private String oppdragSlutt;
        private List transer = null;
        //Data
        private int avtaleid;
        private int oppdragnr;
        private String bankkonto;
        private int antallTranser;
        private int antallRecords;
        private int sumBelop;
        private int oppgjorsdato;
        private int forstedato;
        private int sistedato;

        public OCROppdrag() {
            transer = new Vector();
        }

        public void setStart(String linje) {
            this.oppdragStart = linje;
            parseStart();
        }

        public void setSlutt(String linje) {
            this.oppdragSlutt = linje;

            parseSlutt();
        }

        public void addPost(OCRPost post) {
            transer.add(post);
        }

        public List getPoster() {
            return transer;
        }

        public int getAvtaleid() {
            return avtaleid;
        }

        public int getOppdragnr() {
            return oppdragnr;
        }

        public String getBankkonto() {
            return bankkonto;
        }

        public int getAntalltranser() {
            return antallTranser;
        }

        public int getAntallrecords() {
            return antallRecords;
        }

        public int getSumbelop() {
            return sumBelop;
        }

        public int getOppgjorsdato() {
            return oppgjorsdato;
        }

        public int getForstedato() {
            return forstedato;
        }

        public int getSistedato() {
            return sistedato;
        }

        public boolean isRead() {
            for (int i = 0; i < transer.size(); i++) {
                OCRPost p = (OCRPost) transer.get(i);
                if (!p.isRead()) {
                    return false;
                }
            }
            return true;
        }

        private void parseStart() {
            avtaleid = new Integer(oppdragStart.substring(8, 17)).intValue();
            oppdragnr = new Integer(oppdragStart.substring(17, 24)).intValue();
            bankkonto = oppdragStart.substring(24, 35);

        }

        private void parseSlutt() {
            antallTranser = new Integer(oppdragSlutt.substring(8, 16)).intValue();
            antallRecords = new Integer(oppdragSlutt.substring(16, 24)).intValue();
            sumBelop = new Integer(oppdragSlutt.substring(24, 41)).intValue();
            oppgjorsdato = new Integer(oppdragSlutt.substring(41, 47)).intValue();
            forstedato = new Integer(oppdragSlutt.substring(47, 53)).intValue();
            sistedato = new Integer(oppdragSlutt.substring(53, 59)).intValue();
        }

        public String getStartLinje() {
            return oppdragStart;
        }

        public String getSluttLinje() {
            return oppdragSlutt;
        }
    }

    abstract class OCRPost {

        protected String linje;
        protected int recordtype;
        protected boolean read = false;

        protected abstract void parse();

        public int getRecordtype() {
            return recordtype;
        }

        public String getLinje() {
            return linje;
        }

        public boolean isRead() {
            return read;
        }

        public void setRead() {
            read = true;
        }
    }

    class OCRPost1 extends OCRPost {
        //Data

        private String oppgjorsdato;
        private boolean fortegn;
        private java.math.BigDecimal belop;
        private String kid;
        private int lopenr;

        public OCRPost1(String linje) {
            this.linje = linje;
            parse();


        }

        public Date getOppgjorsdato() {
            try {
                Calendar cal = Calendar.getInstance();
                cal.set(2000 + new Integer(oppgjorsdato.substring(4, 6)).intValue(),
                        new Integer(oppgjorsdato.substring(2, 4)).intValue() - 1,
                        new Integer(oppgjorsdato.substring(0, 2)).intValue());
                return cal.getTime();

            } catch (Exception e) {
                System.err.println("Exception " + e);
                return null;
            }
        }

        public java.math.BigDecimal getBelop() {
            return belop;
        }

        public boolean getFortegn() {
            return fortegn;
        }

        public String getKid() {
            return kid;
        }

        public int getLopenr() {
            return lopenr;
        }

        @Override
        protected void parse() {
            recordtype = new Integer(linje.substring(6, 8)).intValue();

            oppgjorsdato = linje.substring(15, 21);
            lopenr = new Integer(linje.substring(26, 31)).intValue();
            fortegn = linje.substring(31, 32).equals("0");
            java.math.BigDecimal tmp = new java.math.BigDecimal(linje.substring(32, 49).replaceFirst("^0+(?!$)", ""));
            belop = tmp.divide(new java.math.BigDecimal("100"));
            kid = linje.substring(49, 74).trim();

        }

        public String toString() {
            return "Dato=" + oppgjorsdato + " Fortegn=" + fortegn + " Beløp=" + belop + " KID=" + kid;
        }
    }

    class OCRPost2 extends OCRPost {

        public int avtaleid;

        public OCRPost2(String linje) {
            this.linje = linje;
            parse();
        }

        public int getAvtaleID() {
            return avtaleid;
        }

        @Override
        protected void parse() {
            recordtype = new Integer(linje.substring(6, 8)).intValue();
            avtaleid = new Integer(linje.substring(25, 34)).intValue();
        }
    }

    class OCRPost3 extends OCRPost {

        private String meldtekst;

        public OCRPost3(String linje) {
            this.linje = linje;
            parse();
        }

        public String getMeldtekst() {
            return meldtekst;
        }

        @Override
        protected void parse() {
            recordtype = new Integer(linje.substring(6, 8)).intValue();
            meldtekst = linje.substring(15, 55);
        }
    }
}
