/*
 * Saves imported Holte hour lines as timer records on projects and checks such a line before
 * import. addHourToProject turns a HolteHourModel into a new timerObject: it parses the hours and
 * date strings, sets a start at 08:00 and an end derived from the hours, and links the record to
 * the project's header row. It then applies price agreements and saves the record. findLineStatus
 * checks the seller, the payment type and the project in that order and returns the first failure,
 * or NO_ERROR. The nested enum pairs each status with a Norwegian message for display.
 */
package com.garrevex.olfi.modules.project.holte;

import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.timer.util.TimerUtil;
import com.garrevex.server.utils.ExistUtils;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HolteUtils {

    /**
     * Of these statuses, findLineStatus returns only NO_ERROR, INVALID_SALES_PERSON,
     * INVALID_PAYMENT_TYPE and PROJECT_ERROR.
     */
    public static enum HolteHourStatus {
        NO_ERROR("Ingen feil"),
        IMPORTED_BEFORE("Importert tidligere"),
        INVALID_PAYMENT_TYPE("Ugylidg lønnsart"),
        INVALID_SALES_PERSON("Ugyldig ansatt"),
        INVALID_ASSET("Ugyldig annleggsmiddel"),
        PROJECT_ERROR("Ugyldig prosjekt"),
        INVALID_DEPARTMENT("Ugyldig avdeling"),
        LEVEL_TWO_ERROR("Ugyldig aktivitet");

        private String errorMessage;

        HolteHourStatus(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    // Doubles single quotes so the value can be placed inside a quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Synchronized on the class, so two imports cannot build and save hour records at the same
     * moment.
     */
    public static synchronized void addHourToProject(HolteHourModel hour) {
        DBService<timerObject> hoursService = new DBService<timerObject>(timerObject.class);
        hoursService.ny();
        timerObject hourObject = hoursService.getModel();
        // A decimal comma becomes a dot, so "7,5" gives 7.5. A null or non-numeric string throws
        // here, before anything is saved.
        BigDecimal timer = new BigDecimal(hour.getRegisteredHours().replaceAll(",", "."));
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");



        try {
            Date regDate = dateFormat.parse(hour.getRegDate());
            hourObject.setRegdato(regDate);
            // The date is parsed a second time so that setHours(8) changes only this copy and
            // leaves the registration date at midnight.
            Date fraTid = dateFormat.parse(hour.getRegDate());
            fraTid.setHours(8);
            hourObject.setTidfra(new Timestamp(fraTid.getTime()));
            // The end timestamp is the 08:00 start pushed forward by the hour count, as computed
            // by DateUtil.
            hourObject.setTidtil(new Timestamp(DateUtil.getIncreaseTimeByHourDecimal(fraTid, timer).getTime()));
        } catch (ParseException ex) {
            Logger.getLogger(HolteUtils.class.getName()).log(Level.SEVERE, null, ex);
        }

        hourObject.setSelgerid(hour.getUserNumber());
        hourObject.setTidbrukt(timer);
        hourObject.setAntall(timer);
        // The rate strings must be plain decimals with a dot, or the BigDecimal constructor
        // throws.
        hourObject.setKostpris(new BigDecimal(hour.getIntarnalRate()));
        hourObject.setSalgspris(new BigDecimal(hour.getExternalRate()));
        hourObject.setLonnsartid(hour.getSalaryCategory());
        hourObject.setProsjektid(hour.getProjectNumber());

        jData sql = new jData();
        try {
            // Only headers with order type 20000 are matched. If the project has none, hodeid
            // stays unset and the record is saved without it.
            sql.query("select hodeid from hode where ordretypeid = 20000 and prosjektid ='" + escapeSql(hour.getProjectNumber()) + "'");
            if (sql.gotoFirst()) {
                hourObject.setHodeid(sql.getPropertyint("hodeid"));
            }
        } finally {
            sql.close();
        }


        hourObject.setInfo(hour.getComments());
        TimerUtil.fixPriceAgreements(hourObject);

        hoursService.lagre(hourObject);
    }

    public static HolteHourStatus findLineStatus(HolteHourModel hour) {
        // Order matters: a line with both a bad seller and a bad payment type reports only the
        // seller.
        if (!ExistUtils.doRecordExist(hour.getUserNumber(), "selger")) {
            return HolteHourStatus.INVALID_SALES_PERSON;
        }
        if (!ExistUtils.doRecordExist(hour.getSalaryCategory(), "lonnsart")) {
            return HolteHourStatus.INVALID_PAYMENT_TYPE;
        }
        jData sql = new jData();
        try {
            sql.query("select 1 from prosjekt where prosjektid = '" + escapeSql(hour.getProjectNumber()) + "'");
            if (!sql.gotoFirst()) {
                return HolteHourStatus.PROJECT_ERROR;
            }
            System.out.println("finner prosjektnr : " + hour.getProjectNumber());
        } finally {
            sql.close();
        }

        return HolteHourStatus.NO_ERROR;
    }
}
