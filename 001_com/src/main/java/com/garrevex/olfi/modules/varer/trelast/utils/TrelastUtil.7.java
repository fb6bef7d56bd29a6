package com.garrevex.olfi.modules.varer.trelast.utils;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.enhetObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.DBService;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.olfi.modules.assets.AssetUtils;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreLinjeUtils;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.ui.precut.PrecutObject;
import com.garrevex.olfi.modules.varer.unit.UnitUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.FormatterTool;
import com.garrevex.server.utils.ExistUtils;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import javax.swing.text.NumberFormatter;

import org.apache.commons.beanutils.BeanUtils;

public class TrelastUtil {

    /** Applies user's package selection to the order line, replacing prior package rows. */
    public static void registrerPackageOnLine(OrdreDAO d, linjeObject l, boolean isPrecutLine, List<trelast_pakkeObject> selectedPackages1, BigDecimal freeMeters, BigDecimal rest) throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {

        // The caller's list is copied first because selectedPackages1 is changed further down
        // (already-present packages are removed from it). This copy still holds the full selection
        // for the Kundesenter check near the end.
        List<trelast_pakkeObject> orginalPackages = new ArrayList<>();
        orginalPackages.addAll(selectedPackages1);

        List<trelast_pakkeObject> existing = new ArrayList<>();
        List<linjeObject> slettes = new ArrayList<>();
        List<linjeObject> newSelPackageList = new ArrayList<>();
        List<PrecutObject> precutLineList = new ArrayList<>();
        boolean isThereInfoLines = false;
        linjeObject lopemeterlinje = null;

        Random generator = new Random();

        int gruppe = l.getStrukturid();

        // antallbestiltopr keeps the originally ordered quantity. It is filled only on the first
        // call, while it is still zero, so later calls can restore the line from it when the
        // package selection adds up to nothing.
        if (l.getAntallbestiltopr().compareTo(BigDecimal.ZERO) == 0) {
            l.setAntallbestiltopr(l.getAntall());
        }

        if (gruppe == 0) {
            // A line without a structure id gets a random group id between 0 and 99999. It is
            // stored as strukturid on the main line and as gruppeid on every package, text and
            // free-meter row created below, which is how those rows are found again on the next
            // call.
            gruppe = generator.nextInt(100000);
        }

        boolean isMainPrecut = false;
        if (l.getBehandling() == 45)//the new type 45=precut
        {
            l.setBehandling(0);
            isMainPrecut = true;
        }

        // An empty selection means every package row is removed. Any precut spec already stored in
        // 52 or 54 text rows is then collected, so precut order lines can be rebuilt from it at
        // the end.
        boolean isDeleteAllPackages = selectedPackages1.isEmpty();
        boolean isPrecut52defined = false;

        l.setStrukturtypeid(3);
        l.setStrukturid(gruppe);

        List<linjeObject> linjer = d.getOrdreLinjer().getLinjer();
        for (linjeObject object : linjer) {
            if (object.getGruppeid() == l.getStrukturid()) {
                if (isMainPrecut) {
                    if (object.getBehandling() == 50) {//the new type 50=pakke
                        object.setBehandling(52);
                    }
                }

                if (object.getBehandling() == 99) {
                    isThereInfoLines = true;
                }

                if (isDeleteAllPackages && object.getBehandling() == 52) {
                    String varenavn = object.getVarenavn();
                    String[] precutInfoList = varenavn.trim().split(",");
                    for (String currentInfo : precutInfoList) {
                        precutLineList.add(PrecutUtil.getPrecutData(currentInfo));
                    }
                    isPrecut52defined = true;

                }

                // A 54 row is parsed only if no 52 row has been seen earlier in this loop. Which
                // spec wins therefore depends on the order of the lines.
                if (isDeleteAllPackages && object.getBehandling() == 54 && !isPrecut52defined) {
                    String varenavn = object.getVarenavn();
                    // The spec is read from the last "(" to the last ")". If there is no ")", it
                    // ends at the last ";". Example: "Bord (2x3000;1x2400)" gives "2x3000;1x2400",
                    // which is split into two entries. If "(" is missing the text is read from the
                    // start, and if neither ")" nor ";" is found nothing is parsed.
                    int idxStart = varenavn.lastIndexOf("(") > 0 ? varenavn.lastIndexOf("(") + 1 : 0;
                    int idxFinish = varenavn.lastIndexOf(")") > 0 ? varenavn.lastIndexOf(")") : 0;

                    if (idxFinish == 0) {
                        idxFinish = varenavn.lastIndexOf(";") > 0 ? varenavn.lastIndexOf(";") : 0;
                    }

                    if (idxFinish > 0) {
                        String[] precutInfoList = varenavn.substring(idxStart, idxFinish).trim().split(";");
                        for (String currentInfo : precutInfoList) {
                            precutLineList.add(PrecutUtil.getPrecutData(currentInfo));
                        }
                    }

                }

                // The existing free-meter row (60) is kept and reused when freeMeters is non-zero.
                // It is dropped when freeMeters is zero.
                if (object.getBehandling() == 60) {
                    if (freeMeters.compareTo(BigDecimal.ZERO) == 0) {
                        slettes.add(object);
                    } else {
                        lopemeterlinje = object;
                    }
                } else if ((object.getBehandling() == 50 || object.getBehandling() == 54) && (object.getFremmedreflinjenr() == null || object.getFremmedreflinjenr().length() == 0)) {
                    //not predefined lines
                    slettes.add(object);

                } else if (object.getBehandling() == 70) {
                    //Avslutningslinje på trelast ordre
                    slettes.add(object);

                } else if (object.getPakkenr() != null && object.getPakkenr().length() != 0) {//this is a real package line
                    // A package that is already on the order keeps its existing row. It is also
                    // listed in existing, so no second row is created for it below. A package
                    // whose number is no longer selected loses its row.
                    boolean found = false;
                    for (trelast_pakkeObject p : selectedPackages1) {
                        if (p.getPakkenr().equalsIgnoreCase(object.getPakkenr())) {
                            newSelPackageList.add(object);
                            existing.add(p);
                            found = true;
                        }
                    }

                    if (!found) {
                        //the package is not in the list anymore,
                        //so the line is only removed from this order
                        slettes.add(object);

                    }
                }
            }
        }

        //remove package lines already defined
        for (linjeObject object : slettes) {
            d.getOrdreLinjer().getLinjer().remove(object);
        }

        //remove existing from the selectedPackages1 list
        for (trelast_pakkeObject object : existing) {
            selectedPackages1.remove(object);
        }

        //create the remaining new package lines
        for (trelast_pakkeObject pakke : selectedPackages1) {
            // The package row starts as a copy of the main line. The database key, line id and
            // foreign reference are then cleared so the row is stored as a new line rather than
            // overwriting the main one.
            linjeObject ll = (linjeObject) BeanUtils.cloneBean(l);
            ll = d.getNewOrdreLinje(ll);
            ll.setDbkey(null);
            ll.setLinjeid(0);
            ll.setFremmedreflinjenr(null);

            ll.setLinjenr(l.getLinjenr());

            ll.setEnhet("PAK");
            EnhetUtil.setEnhetIdPaaLinje(ll);
            // For a PAK row the unit factor is the package's running meters. Ordered and delivered
            // quantities both equal that factor, and all three antall_n multipliers are 1.
            ll.setEnhetsfaktor(pakke.getLopemeter());
            ll.setPakkenr(pakke.getPakkenr());
            ll.setTrelast_pakkeid(pakke.getPakkeid());

            ll.setLagerstyring(true);
            ll.setAntallbestilt(ll.getEnhetsfaktor());
            ll.setAntalllevert(ll.getEnhetsfaktor());
            ll.setAnleggsregisterid(pakke.getAnleggsregisterid());
            ll.setAvdelingid(AssetUtils.getAvdelingFromAssetId(pakke.getAnleggsregisterid()));
            ll.setAntall_1(BigDecimal.ONE);
            ll.setAntall_2(BigDecimal.ONE);
            ll.setAntall_3(BigDecimal.ONE);
            ll.setBredde(vareUtil.getBredde(ll.getVareid()));
            ll.setHoyde(vareUtil.getHoyde(ll.getVareid()));

            ll.setGruppeid(gruppe);

            ll.setSertifiseringer("");
            ll.setPefc(BigDecimal.ZERO);

            ll.setStrukturtypeid(0);
            ll.setStrukturid(0);
            ll.setLevdatoonsket(l.getLevdatoonsket());

            ll.setSynlig(false);
            // The unit price is moved to strukturenhetspris and enhetspris is set to zero. This
            // keeps hidden package rows from being priced a second time on top of the main line.
            ll.setStrukturenhetspris(ll.getEnhetspris());
            ll.setEnhetspris(BigDecimal.ZERO);

            OrdreLinjeUtils.calcAktuell(ll);

            // Each new row is inserted right after the main line, so later inserts push earlier
            // ones down.
            d.getOrdreLinjer().addLinje(ll, l.getLinjenr() + 1);
            newSelPackageList.add(ll);
        }

        // The main line stops doing its own stock control once packages and free meters carry the
        // stock movement.
        l.setLagerstyring(false);
        l.setLagerstyring2(false);

        //add all packages info
        BigDecimal antall = BigDecimal.ZERO;

        String s = "";
        // compareTo == 1 means freeMeters is strictly positive. Only then does the text start with
        // the "LM:" free-meter prefix.
        if (freeMeters.compareTo(BigDecimal.ZERO) == 1) {

            NumberFormatter numberFormatter = FormatterTool.getBigDecimalFormatter();
            try {
                s = "LM:" + numberFormatter.valueToString(freeMeters.setScale(2, RoundingMode.HALF_UP)) + " ";
            } catch (ParseException ex) {
                ex.printStackTrace();
            }

        }

        int teller_current = 0;
        // Each text row holds at most teller_max packages: 2 normally, or 1 for precut lines
        // because those also carry length info. Example: 5 packages with no precut give text rows
        // of 2, 2 and 1 packages. The first row also starts with the LM prefix.
        final int teller_max = isPrecutLine ? 1 : 2;

        for (linjeObject object : newSelPackageList) {
            // antall adds up the running meters of both kept and new package rows.
            antall = antall.add(object.getEnhetsfaktor());

            if (teller_current == teller_max) {
                teller_current = 0;

                linjeObject textLine = PrecutUtil.getTextLine(s, gruppe, isPrecutLine ? 54 : 50);//54=precut, 50=package line
                textLine.setFralinjeid(l.getFralinjeid());
                textLine.setFrahodeid(l.getFrahodeid());
                textLine.setLevdatoonsket(l.getLevdatoonsket());

                d.addLinjeObject(textLine);
                s = "";
            }

            if (s.length() != 0) {
                s += ", ";
            }

            if (isPrecutLine) {
                s += "pnr:" + object.getPakkenr() + " " + object.getEnhetsfaktor().setScale(2, RoundingMode.HALF_UP) + " LM";
                s += PrecutUtil.getPackageLengdeInfo(object.getTrelast_pakkeid());

            } else {
                s += "pnr:" + object.getPakkenr() + " " + object.getEnhetsfaktor().setScale(2, RoundingMode.HALF_UP) + " LM";
            }

            teller_current++;
        }

        // This flushes the last, partly filled text row. It also writes a row that holds only the
        // LM prefix when no packages are selected.
        if (s.length() != 0) {
            linjeObject textLine = PrecutUtil.getTextLine(s, gruppe, isPrecutLine ? 54 : 50);//54=precut, 50=package line
            textLine.setFralinjeid(l.getFralinjeid());
            textLine.setFrahodeid(l.getFrahodeid());
            textLine.setLevdatoonsket(l.getLevdatoonsket());
            d.addLinjeObject(textLine);
        }

        if (freeMeters.compareTo(BigDecimal.ZERO) == 1) {
            if (lopemeterlinje == null) {
                // When there is no earlier free-meter row, one is cloned from the main line, with
                // its identity fields cleared so it is saved as a new row.
                lopemeterlinje = (linjeObject) BeanUtils.cloneBean(l);
                lopemeterlinje = d.getNewOrdreLinje(lopemeterlinje);
                lopemeterlinje.setDbkey(null);
                lopemeterlinje.setLinjeid(0);
                lopemeterlinje.setFremmedreflinjenr(null);

                lopemeterlinje.setLinjenr(l.getLinjenr());

            }

            lopemeterlinje.setLagerstyring(true);
            lopemeterlinje.setAntallbestilt(freeMeters);
            lopemeterlinje.setAntalllevert(freeMeters);
            lopemeterlinje.setAntallbestiltopr(freeMeters);

            //Remove package from unit
            try {
                // The free-meter row is moved to the item's base unit with factor 1. If that
                // lookup fails or returns null, the old unit and factor stay, and antall_1/antall
                // are left unchanged just below.
                if (lopemeterlinje.getEnhetsfaktor().compareTo(BigDecimal.ONE) != 0) {
                    String basisEnhetForVare = UnitUtil.getBasisEnhetForVare(lopemeterlinje.getVareid());
                    if (basisEnhetForVare != null) {
                        enhetObject enhet = UnitUtil.getEnhet(basisEnhetForVare);
                        if (enhet != null) {
                            lopemeterlinje.setEnhet(enhet.getEnhetid());
                            lopemeterlinje.setEnhetsfaktor(BigDecimal.ONE);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (lopemeterlinje.getEnhetsfaktor().compareTo(BigDecimal.ONE) == 0) {
                lopemeterlinje.setAntall_1(freeMeters);
                lopemeterlinje.setAntall(freeMeters);
            }
            lopemeterlinje.setAntall_2(BigDecimal.ONE);
            lopemeterlinje.setAntall_3(BigDecimal.ONE);

            lopemeterlinje.setGruppeid(gruppe);

            lopemeterlinje.setSertifiseringer("");
            lopemeterlinje.setPefc(BigDecimal.ZERO);

            lopemeterlinje.setStrukturtypeid(0);
            lopemeterlinje.setStrukturid(0);
            lopemeterlinje.setBehandling(60);

            lopemeterlinje.setSynlig(false);

            lopemeterlinje.setStrukturenhetspris(lopemeterlinje.getEnhetspris());
            lopemeterlinje.setEnhetspris(BigDecimal.ZERO);

            lopemeterlinje.setLevdatoonsket(l.getLevdatoonsket());

            OrdreLinjeUtils.calcAktuell(lopemeterlinje);

            d.getOrdreLinjer().addLinje(lopemeterlinje, l.getLinjenr() + 1);

            // The free meters count toward the total meters delivered from the main line.
            antall = antall.add(freeMeters);
        }

        // A zero total means there are no packages and no free meters. The main line then returns
        // to its originally ordered quantity and normal stock control, or it is rebuilt as precut
        // lines if a precut spec was collected above.
        if (antall.compareTo(BigDecimal.ZERO) == 0) {
            if (precutLineList.isEmpty()) {
                l.setAntall(l.getAntallbestiltopr());
                l.setAntallrest(l.getAntallbestiltopr());
                l.setLagerstyring(vareUtil.isLagerstyring(l.getVareid()));
                l.setStrukturtypeid(isThereInfoLines ? 9 : 0);
                l.setAntalllevert(BigDecimal.ZERO);
                System.err.println("SUM AV PAKKER OG LØSE LØPEMETER ER NULL");
            } else {
                l.setAntallrest(l.getAntall());
                l.setLagerstyring(vareUtil.isLagerstyring(l.getVareid()));
                l.setAntalllevert(BigDecimal.ZERO);

                PrecutUtil.generatePrecutOrderLines(precutLineList, d, l, true, false);
                System.err.println("set som precut-vare");
            }

        } else {
            if (l.getEnhetsfaktor().compareTo(BigDecimal.ONE) != 0) {
                // antall_1 is stated in the main line's unit. Example: 30 package meters plus a
                // rest of 6 with a factor of 4.8 gives 36 / 4.8 = 7.500, rounded to 3 decimals.
                l.setAntall_1(antall.add(rest).divide(l.getEnhetsfaktor(), 3, RoundingMode.HALF_UP));
            } else {
                l.setAntall_1(antall.add(rest));
            }
            l.setAntalllevert(antall);
            l.setAntallrest(rest);

            // In Kundesenter, an empty original selection overrides the delivered quantity. It is
            // set to the free meters, or to zero when there are none.
            if (Workbench.isKundesenter()) {
                //special case: no packages selected
                if (orginalPackages.isEmpty() && freeMeters.compareTo(BigDecimal.ZERO) > 0) {
                    l.setAntalllevert(freeMeters);
                    l.setAntallrest(rest);
                    System.err.println("Pakkelisten er tom og har løse løpemeter!! ANT LEV :  " + l.getAntalllevert());
                }
                if (orginalPackages.isEmpty() && freeMeters.compareTo(BigDecimal.ZERO) == 0) {
                    l.setStrukturtypeid(isThereInfoLines ? 9 : 0);
                    l.setAntalllevert(BigDecimal.ZERO);
                    System.err.println("Pakkelisten er tom og ingen løse løpemeter!!:  fjerner strukturtypeid og setter levert =0");
                }
            }
        }
        // The main line is recalculated last, after all of its quantities have been set.
        OrdreLinjeUtils.calcAktuell(l);
    }

    /** Updates varefifo and movement records when a package's product id changes. */
    public static void adjustPackage(String packageNumber, String newMerchandiseId, String oldMerchandiseId, BigDecimal newLopemeter, BigDecimal oldLopemeter) throws Exception {
        // Only the first varefifo row with this serial number is used.
        DBService vf = new DBService<>(varefifoObject.class);
        vf.addPersistentWhere("serienrid", packageNumber, "=");

        List linjer = vf.getAll(false).getLinjer();
        if (linjer.isEmpty()) {
            throw new Exception("Finner ikke pakke i varefifo");
        }

        boolean doRecordExist = ExistUtils.doRecordExist(newMerchandiseId, "varer");

        varefifoObject v = (varefifoObject) linjer.get(0);
        // If the new item id is not in varer, the package's fifo row is deleted instead of being
        // moved. A movement is still logged, using the row's original item id.
        if (doRecordExist) {
            v.setAntall(newLopemeter);
            v.setVareid(newMerchandiseId);
            vf.lagre(v);
        } else {
            //delete the package
            vf.delete(v);
        }

        DBService vb = new DBService<>(varebevegelseObject.class);
        varebevegelseObject storageMovement;

        //pakkejustering
        storageMovement = new varebevegelseObject();
        storageMovement.setLagerid(v.getLagerid());
        storageMovement.setLokasjonid(v.getLagerid());
        storageMovement.setVareid(v.getVareid());
        storageMovement.setRegdato(new java.sql.Timestamp((new Date()).getTime()));
        storageMovement.setBeskrivelse("Endring av vareid for pakke -> " + oldMerchandiseId);
        storageMovement.setBevegtxtid(vareUtil.bevegtxtid_pakkejustering);//Pakkejustering
        storageMovement.setNavn(vareUtil.getVareBevegelseTxt(storageMovement.getBevegtxtid()));
        storageMovement.setBevegantall(newLopemeter);
        storageMovement.setAntall_enhet(BigDecimal.ONE);
        storageMovement.setEnhetid("LM");
        storageMovement.setBruker(Workbench.getUser().getSelgerid());
        storageMovement.setSerienr(packageNumber);
        vb.lagre(storageMovement);

        if (doRecordExist) {
            //pakkejustering
            storageMovement = new varebevegelseObject();
            storageMovement.setLagerid(v.getLagerid());
            storageMovement.setLokasjonid(v.getLagerid());
            storageMovement.setVareid(oldMerchandiseId);
            storageMovement.setRegdato(new java.sql.Timestamp((new Date()).getTime()));
            storageMovement.setBeskrivelse("Endring av vareid for pakke -> " + newMerchandiseId);
            storageMovement.setBevegtxtid(vareUtil.bevegtxtid_pakkejustering);//Pakkejustering
            storageMovement.setNavn(vareUtil.getVareBevegelseTxt(storageMovement.getBevegtxtid()));
            storageMovement.setBevegantall(oldLopemeter.negate());
            storageMovement.setAntall_enhet(BigDecimal.ONE);
            storageMovement.setEnhetid("LM");
            storageMovement.setBruker(Workbench.getUser().getSelgerid());
            storageMovement.setSerienr(packageNumber);
            vb.lagre(storageMovement);
        }
    }

    /** Updates varefifo and movement records when a package's product id, quantity, or cost changes. */
    public static void adjustImportedPackage(PackageData pakke, String oldMerchandiseId, BigDecimal oldLopemeter) throws Exception {
        String packageNumber = pakke.getPakkeNr();
        System.out.println(" ------------------------- update pakke: " + packageNumber);
        String newMerchandiseId = pakke.getProduktNr();
        // Item ids are compared trimmed and case-insensitively, so "ab1 " and "AB1" count as
        // unchanged.
        boolean isVareidChanged = !newMerchandiseId.trim().equalsIgnoreCase(oldMerchandiseId.trim());

        BigDecimal newLopemeter = pakke.getLopeMeter();
        // Subtracting before comparing ignores scale, so 10.0 and 10.00 do not count as a change.
        boolean isLopemeterChanged = newLopemeter.subtract(oldLopemeter).compareTo(BigDecimal.ZERO) != 0;

        if (!isVareidChanged && !isLopemeterChanged) {
            //no need to update
            return;
        }

        System.out.println(" ------------------------- updating pakke: " + packageNumber);
        DBService vf;
        List linjer;
        vf = new DBService<>(varefifoObject.class);

        vf.addPersistentWhere("serienrid", packageNumber, "=");
        // The old item id is also filtered on, so the row must still be registered under it.
        vf.addPersistentWhere("vareid", oldMerchandiseId, "=");

        linjer = vf.getAll(false).getLinjer();
        if (linjer.isEmpty()) {
            throw new Exception("Finner ikke pakke i varefifo");
        }

        varefifoObject varefifoObj = (varefifoObject) linjer.get(0);
        if (isLopemeterChanged) {
            varefifoObj.setAntall(newLopemeter);
        }

        if (isVareidChanged) {
            varefifoObj.setVareid(newMerchandiseId);
        }

        // The old cost is captured before it is overwritten, because the debit below is valued
        // with it.
        BigDecimal oldKostpris = varefifoObj.getKostpris();
        varefifoObj.setKostpris(pakke.getKostpris());

        vf.lagre(varefifoObj);
        varebevegelseObject varebevObj;
        DBService vb = new DBService<>(varebevegelseObject.class);

        //we use this time to debit the old package
        varebevObj = new varebevegelseObject();
        varebevObj.setLagerid(varefifoObj.getLagerid());
        varebevObj.setLokasjonid(varefifoObj.getLagerid());

        varebevObj.setVareid(oldMerchandiseId);

        varebevObj.setBruker(Workbench.getUser().getSelgerid());
        varebevObj.setRegdato(new java.sql.Timestamp((new Date()).getTime()));
        varebevObj.setBeskrivelse("Endring av " + (isVareidChanged ? "vareid til: " + newMerchandiseId.trim() : "antall"));
        varebevObj.setBevegtxtid(vareUtil.bevegtxtid_pakkejustering);//Pakkejustering
        varebevObj.setNavn(vareUtil.getVareBevegelseTxt(varebevObj.getBevegtxtid()));
        varebevObj.setSerienr(packageNumber);
        // The old quantity is debited under the old item id and the new quantity is credited under
        // the new one. With an unchanged id, 10 to 12 meters gives -10 then +12, a net of +2.
        varebevObj.setBevegantall(oldLopemeter.negate());
        varebevObj.setAntall_enhet(BigDecimal.ONE);
        varebevObj.setEnhetid("PAK");

        // If price or stock lookups fail, the remaining fields stay unset, but the movement is
        // still saved.
        try {
            varebevObj.setBevegpris(oldKostpris);
            varebevObj.setBevegkost(varebevObj.getBevegpris());
            varebevObj.setBevegverdi(varebevObj.getBevegpris().multiply(varebevObj.getBevegantall()).setScale(2, RoundingMode.HALF_UP));
            varebevObj.setNykost(varebevObj.getBevegpris());
            varebevObj.setGammelkost(varebevObj.getBevegpris());
            varebevObj.setNyantall(lager.antallPaaLager(oldMerchandiseId, null));
            varebevObj.setNyinnkjop(lager.antallPaaInnkjop(oldMerchandiseId, -1));
        } catch (Exception ex) {//ignore, and jump over the optional updates of number
        }

        vb.lagre(varebevObj);

        //now we register the new package
        varebevObj = new varebevegelseObject();
        varebevObj.setLagerid(varefifoObj.getLagerid());
        varebevObj.setLokasjonid(varefifoObj.getLagerid());

        varebevObj.setVareid(newMerchandiseId);

        varebevObj.setBruker(Workbench.getUser().getSelgerid());
        varebevObj.setRegdato(new java.sql.Timestamp((new Date()).getTime()));
        varebevObj.setBeskrivelse("Endring av " + (isVareidChanged ? "vareid fra: " + oldMerchandiseId.trim() : "antall"));
        varebevObj.setBevegtxtid(vareUtil.bevegtxtid_pakkejustering);//Pakkejustering
        varebevObj.setNavn(vareUtil.getVareBevegelseTxt(varebevObj.getBevegtxtid()));
        varebevObj.setSerienr(packageNumber);
        varebevObj.setBevegantall(newLopemeter);
        varebevObj.setAntall_enhet(BigDecimal.ONE);
        varebevObj.setEnhetid("PAK");

        try {
            // The credit uses the imported cost that was just stored on the fifo row.
            varebevObj.setBevegpris(varefifoObj.getKostpris());
            varebevObj.setBevegkost(varebevObj.getBevegpris());
            varebevObj.setBevegverdi(varebevObj.getBevegpris().multiply(varebevObj.getBevegantall()).setScale(2, RoundingMode.HALF_UP));
            varebevObj.setNykost(varebevObj.getBevegpris());
            varebevObj.setGammelkost(varebevObj.getBevegpris());
            varebevObj.setNyantall(lager.antallPaaLager(newMerchandiseId, null));
            varebevObj.setNyinnkjop(lager.antallPaaInnkjop(newMerchandiseId, -1));
        } catch (Exception ex) {//ignore, and jump over the optional updates of number
        }
        vb.lagre(varebevObj);
    }

}
