/*
 * Refreshes register data from OpneDataClient.getBrRegData on each supplier whose passiv is 0, and
 * reports the outcome. Only suppliers with a null, empty or NO country code are looked up. For
 * those, the register's nkode1, organisasjonsform, sektorkode and forradrkommnr, plus the regimva
 * and regifr flags, are copied onto the supplier, which is then saved. Suppliers are counted as
 * updated, missing orgnr, invalid orgnr or foreign, and these counts and lists become a summary
 * and a detail text in a warning dialog. The passed ZProgressDialog shows progress throughout.
 */
package com.garrevex.olfi.modules.leverandor;

import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.db.DBService;
import com.garrevex.difi.enhetsregisteret.Result;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.WarningDialogHelper;
import com.garrevex.opnedata.OpneDataClient;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.xml.bind.JAXBException;

public class LeverandorBrregUtil {

    /**
     * The lookups run on the calling thread, while the final message box is posted to the Swing
     * event thread with invokeLater.
     */
    public static void updateGrunndataOnLeverandorer(ZProgressDialog dialog) {

        DBService<leverandorObject> s = new DBService<>(leverandorObject.class);
        s.addPersistentWhere("passiv", "0");
        List<leverandorObject> result = s.getResult();
        dialog.setBannerSubTitle("Oppdaterer data på " + result.size() + " leverandører");
        // addProgress is called once per supplier at the top of the loop, skipped suppliers
        // included, so the bar ends at this maximum.
        dialog.setMaximumProgress(result.size());
        int teller = 0;
        int uteller = 0;

        List<String> feilorgnr = new ArrayList<>();
        List<String> manglerorgnr = new ArrayList<>();

        for (leverandorObject object : result) {
            dialog.addProgress();

            // The country check ignores case, so no also counts as Norwegian. Any other code only
            // raises uteller, and that supplier is left unchanged.
            if (object.getLand_kode() == null || "".equals(object.getLand_kode()) || object.getLand_kode().equalsIgnoreCase("NO")) {
                String orgnr = object.getOrgnr();

                if (orgnr != null) {
                    // Only digits are kept, so 987 654 321 becomes 987654321 and passes the length
                    // check. Any length other than 9 is listed as missing, not as invalid.
                    orgnr = StringUtils.removeNonDigits(orgnr);
                    try {
                        if (orgnr.length() == 9) {
                            Result.Entries.Parent.Brreg b = OpneDataClient.getBrRegData(orgnr);
                            // A null answer lists the supplier as invalid, showing the orgnr as
                            // stored, and the supplier is not saved.
                            if (b == null) {
                                feilorgnr.add(object.getLeverandorid() + " " + object.getNavn() + " orgnr:" + object.getOrgnr());
                                continue;
                            }

                            object.setNaceid(b.getNkode1());
                            object.setEnhetstypeid(b.getOrganisasjonsform());
                            object.setSektorkodeid(b.getSektorkode());
                            // The country is only filled in when it is empty; an existing
                            // lower-case no stays as it is.
                            if (object.getLand_kode() == null || object.getLand_kode().length() == 0) {
                                object.setLand_kode("NO");
                            }
                            object.setKommunenr(b.getForradrkommnr());

                            String regimva = b.getRegimva();

                            // Null, empty or N mean not registered; any other value, for example
                            // J, means registered. The regifr check below follows the same rule.
                            if (regimva == null || "".equals(regimva) || "N".equals(regimva)) {
                                object.setMvaregistrert(false);
                            } else {
                                object.setMvaregistrert(true);
                            }
                            
                            String fr = b.getRegifr();

                            if (fr == null || "".equals(fr) || "N".equals(fr)) {
                                object.setForetaksregistrert(false);
                            } else {
                                object.setForetaksregistrert(true);
                            }

                            // Each supplier is saved on its own, so earlier updates stay saved if
                            // a later lookup fails.
                            s.lagre(object);
                            teller++;

                            dialog.setProgressText("Oppdaterer " + object.getLeverandorid() + " " + object.getNavn());
                        } else {
                            manglerorgnr.add(object.getLeverandorid() + " " + object.getNavn());

                        }
                    } catch (IOException ex) {
                        // A failed lookup is only logged. That supplier lands in no counter or
                        // list, so the summary can total fewer than the suppliers read.
                        Logger.getLogger(LeverandorBrregUtil.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IllegalAccessException ex) {
                        Logger.getLogger(LeverandorBrregUtil.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IllegalArgumentException ex) {
                        Logger.getLogger(LeverandorBrregUtil.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (InvocationTargetException ex) {
                        Logger.getLogger(LeverandorBrregUtil.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (JAXBException ex) {
                        Logger.getLogger(LeverandorBrregUtil.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else {
                    manglerorgnr.add(object.getLeverandorid() + " " + object.getNavn());

                }
            } else {
                uteller++;

            }

        }
        String mangler = "";
        String feil = "";
        String utland = "";
        StringBuffer b = new StringBuffer();
        if (!manglerorgnr.isEmpty()) {
            mangler = "\n" + manglerorgnr.size() + " mangler orgnr";
            b.append("Følgende leverandører har ikke organisasjonsnummer:\n");
            for (String string : manglerorgnr) {
                b.append(string).append("\n");
            }
        }
        if (!feilorgnr.isEmpty()) {
            feil = "\n" + feilorgnr.size() + " har ugyldig orgnr";
            // A blank line separates the two sections only when both are present.
            if (!manglerorgnr.isEmpty()) {
                b.append("\n");
                b.append("\n");
            }
            b.append("Følgende leverandører har ugyldig organisasjonsnummer:\n");
            for (String string : feilorgnr) {
                b.append(string).append("\n");
            }
        }

        if (uteller != 0) {
            utland = "\n" + uteller + " er ikke Norsk";
        }

        // Example: 40 updated, 3 without orgnr, 1 invalid and 5 foreign give "40 leverandører ble
        // oppdatert." followed by the lines "3 mangler orgnr", "1 har ugyldig orgnr" and "5 er
        // ikke Norsk".
        String smessage = teller + " leverandører ble oppdatert." + mangler + feil + utland;
        String lmessage = b.toString();

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                WarningDialogHelper.showWarningMessageBox("Oppdatering fra Brreg", smessage, lmessage);
            }
        });

    }

}
