/*
 * Keeps the settings for syncing hours from an Android time-tracking app in the configuration
 * property store, all under one category. It also lists the salespeople flagged as app users, maps
 * them to User objects, and turns each incoming Hour into a saved timerObject. The translation
 * first reads the hour's lonnsartObject to decide whether the hours and minutes are a duration or
 * a quantity and price. It then resolves the hour's target (customer, order, stathode row or
 * project) to fill in customer, order and price agreement. Last, it runs the shared price
 * calculation and saves the record.
 */
package com.garrevex.olfi.modules.timer.android;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.hourtracking.shared.Hour;
import com.garrevex.hourtracking.shared.HourSourceData;
import com.garrevex.hourtracking.shared.User;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.timer.priser.TimePrislisteUtil;
import com.garrevex.olfi.modules.timer.util.TimerUtil;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds no instance state. Every method is static, and every property it reads or writes sits
 * under CATEGORY.
 */
public class AndroidHoursUtil {

    public static boolean isAndroidReady() {
        // A missing value falls back to "false". Any stored text other than "true", in any letter
        // case, also reads as false, because Boolean.parseBoolean accepts nothing else.
        return Boolean.parseBoolean(ConfigManager.getPropertyStore()
            .getValueNotNull(false, false, MODULE_ENABLED_PROPERTY, CATEGORY, "false"));

    }

    public static void setAndroidReady(boolean enabled) {
        ConfigManager.getPropertyStore()
            .putValue(false, false, MODULE_ENABLED_PROPERTY, Boolean.toString(enabled), CATEGORY);
    }

    public static boolean useCustomServer() {
        return Boolean.parseBoolean(ConfigManager.getPropertyStore()
            .getValueNotNull(false, false, USE_CUSTOM_SERVER_PROPERTY, CATEGORY, "false"));
    }

    public static void setUseCustomServer(boolean customServer) {
        ConfigManager.getPropertyStore()
            .putValue(false, false, USE_CUSTOM_SERVER_PROPERTY, Boolean.toString(customServer),
                CATEGORY);
    }

    public static String getServerAddress() {
        // The custom address is used only while the custom-server flag is set. Turning the flag
        // off goes back to the built-in default without deleting the stored custom address.
        return (useCustomServer() ? getCustomServerAddress() : getDefaultServerAddress());
    }

    public static String getCustomServerAddress() {
        // The default address is passed as the fallback, so turning the flag on before storing an
        // address still yields the default.
        return ConfigManager.getPropertyStore()
            .getValueNotNull(false, false, CUSTOM_SERVER_ADDRESS_PROPERTY, CATEGORY,
                getDefaultServerAddress());
    }

    public static void setCustomServerAddress(String customServerAddress) {
        ConfigManager.getPropertyStore().putValue(false, false, CUSTOM_SERVER_ADDRESS_PROPERTY, customServerAddress,
            CATEGORY);
    }

    public static String getOrganization() throws NotFoundException {
        String org = ConfigManager.getPropertyStore()
            .getValue(false, false, ORGANIZATION_PROPERTY, CATEGORY);
        // A stored value counts as missing unless it holds at least one digit. "abc" throws
        // NotFoundException, while "12a" is returned unchanged, letters included.
        if (null == org || org.replaceAll("[^0-9]", "").length() == 0) {
            throw new NotFoundException();
        }
        return org;
    }

    public static void setOrganization(String org) {
        ConfigManager.getPropertyStore().putValue(false, false, ORGANIZATION_PROPERTY, org, CATEGORY);
    }

    public static String getOrganizationPassword() throws NotFoundException {
        String password = ConfigManager.getPropertyStore()
            .getValue(false, false, ORGANIZATION_PASSWORD_PROPERTY, CATEGORY);
        // Both null and empty throw NotFoundException. A value made only of spaces has length
        // above zero and is returned.
        if (null == password || password.length() == 0) {
            throw new NotFoundException();
        }
        return password;
    }

    public static void setOrganizationPassword(String password) {
        ConfigManager.getPropertyStore()
            .putValue(false, false, ORGANIZATION_PASSWORD_PROPERTY, password, CATEGORY);
    }

    public static ArrayList<selgerObject> getAndroidUsers() {
        DBService<selgerObject> db = new DBService<selgerObject>(selgerObject.class);
        // Only salespeople whose androidtimelistebruker column equals 1 are returned.
        db.addPersistentWhere("androidtimelistebruker", "1", "=");

        List<selgerObject> result = db.getResult();
        // Copies the query result into an ArrayList of the same size and prints each user's id and
        // name to standard output.
        ArrayList<selgerObject> l = new ArrayList<selgerObject>(result.size());
        for (selgerObject s : result) {
            l.add(s);
            System.out.println("getAndroidUsers : " + s.getSelgerid() + "-" + s.getNavn());
        }

        return l;
    }

    /**
     * Produces one User per selgerObject, in the same order, through translateGarrevexUserToUser.
     */
    public static ArrayList<User> getUsersAsIDName(ArrayList<selgerObject> users) {
        ArrayList<User> idNameUser = new ArrayList<User>(users.size());
        for (selgerObject o : users) {
            User user = new User();
            translateGarrevexUserToUser(user, o);
            idNameUser.add(user);
        }
        return idNameUser;
    }

    public static void translateGarrevexUserToUser(User user, selgerObject garrevexUser) {
        String pin = "";
        // A non-empty PIN is appended to the display name after '#', for example "Ola#1234". The
        // null check on garrevexUser does not protect the dereferences that follow, so a null user
        // still throws.
        if (null != garrevexUser && garrevexUser.getZapinkode() != null && !garrevexUser.getZapinkode().isEmpty()) {
            pin = "#" + garrevexUser.getZapinkode();
        }

        user.setId(garrevexUser.getBrukernavn());
        user.setName(garrevexUser.getNavn() + pin);
        user.setUserAndroidID(garrevexUser.getDbkey());
    }

    /**
     * Does the same mapping as getUsersAsIDName but fills AndroidUser objects, which
     * translateGarrevexUserToUser accepts as User arguments.
     */
    public static ArrayList<AndroidUser> getUsersAsAndroidUser(ArrayList<selgerObject> users) {
        ArrayList<AndroidUser> idNameUser = new ArrayList<AndroidUser>(users.size());
        for (selgerObject o : users) {
            AndroidUser user = new AndroidUser();
            translateGarrevexUserToUser(user, o);
            idNameUser.add(user);
        }
        return idNameUser;
    }

    public static String getDimensionOneName() {
        return ConfigManager.getPropertyStore()
            .getValueNotNull(false, false, DIMENSION_ONE_NAME_PROPERTY, CATEGORY, "Dimensjon 1");
    }

    public static void setDimensionOneName(String dimensionOneName) {
        ConfigManager.getPropertyStore()
            .putValue(false, false, DIMENSION_ONE_NAME_PROPERTY, dimensionOneName, CATEGORY);
    }

    public static String getDimensionTwoName() {
        return ConfigManager.getPropertyStore()
            .getValueNotNull(false, false, DIMENSION_TWO_NAME_PROPERTY, CATEGORY, "Dimensjon 2");
    }

    public static void setDimensionTwoName(String dimensionTwoName) {
        ConfigManager.getPropertyStore()
            .putValue(false, false, DIMENSION_TWO_NAME_PROPERTY, dimensionTwoName, CATEGORY);
    }

    private static String getDefaultServerAddress() {
        return "license-server.example";
    }

    public static int getBackgroundEnginePollTime() {
        // The stored value is raised to at least 60 and then to at least 300, so the effective
        // floor is 300. A stored 120 returns 300 and writes 300 back, while 600 is returned
        // unchanged. Non-numeric text throws NumberFormatException from parseInt.
        int pollInterval = Math.max(Integer.parseInt(ConfigManager.getPropertyStore()
            .getValueNotNull(false, true, "polltime", CATEGORY, "60")), 60);

        if (pollInterval < 300) {
            pollInterval = 300;
            setBackgroundEnginePollTime(pollInterval);
        }

        return pollInterval;
    }

    public static void setBackgroundEnginePollTime(int pollInterval) {
        // Uses the same property arguments as the reader in getBackgroundEnginePollTime, including
        // the second flag set to true, unlike the other properties in this class.
        ConfigManager.getPropertyStore().putValue(false, true, "polltime", Integer.toString(pollInterval), CATEGORY);
    }

    /**
     * Package-private so other classes in this package can read and write settings in the same
     * group.
     */
    static String CATEGORY = "ANDROID_TIME_SYNC";
    private static String MODULE_ENABLED_PROPERTY = "moduleEnabled";
    private static String ORGANIZATION_PROPERTY = "organizationNumber";
    private static String ORGANIZATION_PASSWORD_PROPERTY = "organizationPassword";
    private static String USE_CUSTOM_SERVER_PROPERTY = "useCustomServer";
    private static String CUSTOM_SERVER_ADDRESS_PROPERTY = "customServerAddress";
    private static String DIMENSION_ONE_NAME_PROPERTY = "dimensionOneName";
    private static String DIMENSION_TWO_NAME_PROPERTY = "dimensionTwoName";

    public static void cleanAndroidHourData(HourSourceData dataToClean) {
    }

    /**
     * Builds one timerObject from an Hour for the given selger, appends messages meant for the
     * user to log, saves the record and returns it. A "#ordercompleted" marker in the comment is
     * stripped from the stored info and, when the target is an order, closes that order.
     */
    public static timerObject translateHourToTimer(Hour hour, StringBuilder log, selgerObject selger) {
        boolean orderCompleted = false;

        String comment = hour.getComment();

        // Every occurrence of the marker is removed, and the text around it is kept as is,
        // including spaces.
        if (comment != null && comment.contains("#ordercompleted")) {
            orderCompleted = true;
            comment = comment.replaceAll("#ordercompleted", "");
        }

        timerObject time = new timerObject();
        time.setDbkey(null);
        time.setSelgerid(selger.getSelgerid());
        time.setAvdelingid(hour.getDepartmentID());
        time.setDimensjon1id(hour.getDimension1ID());
        time.setDimensjon2id(hour.getDimension2ID());
        time.setInfo(comment);
        time.setLonnsartid(hour.getPaymentArtID());
        time.setFremmedref(100);
        time.setFremmedref2("GarrevexTimeTracker");//Source
        time.setRegdato(hour.getStartDate());
        System.out.println(hour.getStartDate());

        // The lonnsartObject looked up by paymentArtID decides how quantity, price and time range
        // are filled. If none is found, the duration branch below runs with a zero sales price.
        lonnsartObject la = EntityService.get(lonnsartObject.class, hour.getPaymentArtID());
        //Try to get salgprice for lonnsart
        BigDecimal salgsprisLonnsart = BigDecimal.ZERO;

        if (null != la) {
            salgsprisLonnsart = la.getSalgspris();
            // The lonnsart cost price is written only when it is non-null. It is then overwritten
            // by the per-selger cost from TimePrislisteUtil, so the first value is only printed.
            if (la.getKostpris() != null) {
                time.setKostpris(la.getKostpris());
                System.out.println("Default kostpris lønnsart : " + time.getKostpris());

                BigDecimal m = TimePrislisteUtil.getKost(time.getSelgerid(), time.getLonnsartid());
                time.setKostpris(m);
                System.out.println("Selger kostpris lønnsart : " + time.getKostpris());
            }
            time.setMvakodeid(la.getMvakodeid());
        }

        // Units 1, 3 and 6 are recorded as counts or amounts rather than durations. Start and end
        // are both set to the hour's start date, so the record spans no time.
        if (la != null && (la.getEnhet().equals("3") || la.getEnhet().equals("1") || la.getEnhet().equals("6"))) {
            time.setTidfra(new Timestamp(hour.getStartDate().getTime()));
            time.setTidtil(time.getTidfra());
            if ("1".equalsIgnoreCase(la.getEnhet()) || "6".equalsIgnoreCase(la.getEnhet())) {
                time.setAntall(BigDecimal.ONE);
                // Unlike calcHourMinuteToDecimal, this joins hours and minutes as digits with the
                // minutes padded to two places, so 2 hours 5 minutes becomes 2.05. For units
                // 1 and 6 the two fields carry a price rather than a duration, and that value is
                // also copied into kostpris below.
                time.setSalgspris(new BigDecimal(hour.getHours() + "." + String.format("%02d", hour.getMinutes())));
                time.setKostpris(time.getSalgspris());
                time.setTidbrukt(time.getAntall());
            }
            if ("3".equalsIgnoreCase(la.getEnhet())) {

                // For unit 3 the hours and minutes fields are read as a quantity, joined as raw
                // digits: hours 12 and minutes 5 give 12.5.
                time.setAntall(new BigDecimal(hour.getHours() + "." + hour.getMinutes()));
                time.setSalgspris(la.getSalgspris());
                time.setTidbrukt(time.getAntall());

            }
            System.out.println("Er antall/km/diett : " + time.getAntall() + " pris : " + time.getSalgspris());
        } else {
            time.setSalgspris(salgsprisLonnsart);
            time.setTidfra(new Timestamp(hour.getStartDate().getTime()));
            Date startDate = hour.getStartDate();
            Calendar cal = Calendar.getInstance();
            cal.setTime(startDate);
            cal.add(Calendar.HOUR, hour.getHours());
            cal.add(Calendar.MINUTE, hour.getMinutes());
            time.setTidtil(new Timestamp(cal.getTime().getTime()));
            time.setTidbrukt(calcHourMinuteToDecimal(hour.getHours(), hour.getMinutes()));
            time.setTidfakturert(time.getTidbrukt());
            time.setAntall(time.getTidbrukt());
        }
        time.setAffect_end_millis(1L);
        time.setAffect_start_millis(1L);

        // A null target type is only logged, so customer, order and project fields stay unset and
        // the hour is still priced and saved.
        if (null == hour.getTargetType()) {
            System.err.println("Ukjent timetype : " + hour.getTargetType());
        } else {
            switch (hour.getTargetType()) {
                case CUSTOMER:
                    // Customer and order targets need a numeric targetID. parseInt sits outside
                    // any try here, so bad input throws NumberFormatException out of this method
                    // and the hour is not saved.
                    int customerId = Integer.parseInt(hour.getTargetID());
                    time.setKundeid(customerId);
                    addPriceAgreementInfo(time, customerId);
                    break;
                case ORDER:
                    System.out.println("Timen er knyttet til ordre  hodeid: " + hour.getTargetID());

                    int hodeid = Integer.parseInt(hour.getTargetID());
                    boolean isOrdre = false;

                    try {
                        hodeObject ho = EntityService.get(hodeObject.class, hodeid);
                        if (ho != null) {
                            isOrdre = true;
                            // Order types of 900 and above are not linked to the hour. The hour
                            // moves to the order's customer instead, and the reason is added to
                            // both the log and the info text.
                            if (ho.getOrdretypeid() >= 900) {//Ferdig fakturert
                                String txt = "Timeføring mot ordrenr : " + ho.getOrdrenr() + " som er ferdig fakturert. Flytter føring til kunde " + ho.getKundeid();
                                log.append("\t" + txt);

                                time.setKundeid(ho.getKundeid());
                                time.setInfo(time.getInfo() + " " + txt);
                            } else {
                                time.setHodeid(hodeid);
                                time.setOrdrenr(ho.getOrdrenr());
                            }

                            // A zero customer id skips the price agreement lookup.
                            if (0 != ho.getKundeid()) {
                                addPriceAgreementInfo(time, ho.getKundeid());
                            }

                            // The completion marker sets avsluttet=1 on the hode row, also for
                            // orders that were redirected to their customer above. The jData is
                            // closed by try-with-resources, and a failure is only printed, so the
                            // hour is still saved.
                            if (orderCompleted) {
                                try {
                                    try (jData sql = new jData()) {
                                        sql.queryUpdateIntNoWarning("update hode set avsluttet=1 where hodeid=" + hodeid);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        }
                    } catch (Exception ex) {
                        // Any exception in this block clears hodeid and logs the order as missing.
                        // If it is thrown after isOrdre was set, the stathode fallback below is
                        // skipped.
                        ex.printStackTrace();
                        log.append("\nTimeføring inneholder føring mot ordre. Ordre (hode: ").append(hodeid).append(") finnes ikke! Sletter referanse");
                        time.setHodeid(0);
                    }
                    // No hode row was found, so the same id is tried as a stathodeid. A match
                    // moves the hour to that row's customer, just like a fully invoiced order.
                    if (isOrdre == false) {
                        System.err.println("Er ikke ordre så slår opp mot stathode : " + hodeid);
                        try {
                            stathodeObject statHode = EntityService.getFirst(stathodeObject.class, "stathodeid=" + hodeid);
                            if (null != statHode) {
                                String txt = "Timeføring mot ordrenr : " + statHode.getOrdrenr() + " som er i fakturastatistikk. Flytter føring til kunde " + statHode.getKundeid();
                                log.append("\n" + txt);
                                System.err.println(txt);

                                time.setKundeid(statHode.getKundeid());
                                time.setInfo(time.getInfo() + " " + txt);
                                if (0 != statHode.getKundeid()) {
                                    addPriceAgreementInfo(time, statHode.getKundeid());
                                }

                            } else {
                                System.out.println("Finner ikke ordre i stat heller");
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            log.append("\nTimeføring inneholder føring mot ordre. Ordre (stathode: ").append(hodeid).append(") finnes ikke! Sletter referanse");
                            time.setHodeid(0);
                        }
                        //Ikke ordre
                    }
                    break;
                case PROJECT:
                    //Timer knyttet mot prosjekt, og ikke ordre
                    String projectId = hour.getTargetID();

                    // The project id stays a string. A missing project only adds a log entry and
                    // leaves project, customer, order and hode fields unset.
                    prosjektObject proj = EntityService.get(prosjektObject.class, projectId);
                    if (proj != null) {
                        time.setProsjektid(projectId);

                        time.setKundeid(proj.getKundeid());
                        time.setOrdrenr(proj.getOrdrenr());
                        // The hode id comes from ProjectUtil rather than from the prosjektObject,
                        // so the project's order link is resolved separately from its order
                        // number.
                        time.setHodeid(ProjectUtil.getHodeidForProject(projectId));
                    } else {
                        log.append("\tTimeføring inneholder føring mot Prosjekt. Prosjekt (").append(projectId).append(") finnes ikke! Sletter referanse");
                    }

                    break;

                default:
                    System.err.println("Ukjent timetype : " + hour.getTargetType());
                    break;
            }

        }
        try {
            // If calculatePrices throws, the error is only printed and time keeps the values set
            // above. Every path that reaches this point saves the record.
            time = TimerUtil.calculatePrices(time);
            System.out.println("ink mva : " + time.getBelopinkmva());
        } catch (Exception e) {
            e.printStackTrace();
        }
        EntityService.save(time);
        return time;
    }

    /**
     * Minutes are turned into hundredths by integer division, which truncates. 45 minutes gives
     * 75, so 1 hour 45 minutes is 1.75. 10 minutes gives 16 (16.66 cut down), so 0 hours 10
     * minutes is 0.16. The %02d padding makes 3 minutes (5 hundredths) come out as 0.05 rather
     * than 0.5.
     */
    public static BigDecimal calcHourMinuteToDecimal(int hours, int minutes) {
        int decimals = (minutes * 100) / 60;
        return new BigDecimal(Integer.toString(hours) + "." + String.format("%02d", decimals));
    }

    public static void addPriceAgreementInfo(timerObject hour, int customer) {
        // A price agreement id of 0 counts as none and leaves any value already on the timerObject
        // untouched. A later call with a non-zero id overwrites an earlier one.
        int priceAgreement = KundeUtils.getPrisavtaleid(customer);
        if (priceAgreement != 0) {
            hour.setPrisavtaleid(priceAgreement);
        }
    }
}
