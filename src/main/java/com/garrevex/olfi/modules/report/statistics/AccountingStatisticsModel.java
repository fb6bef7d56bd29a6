package com.garrevex.olfi.modules.report.statistics;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.report.statistics.ui.selection.StatisticalAccountTypeSelectionDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

/**
 * Computes accounting key figures for a year from ledger sums. Each underlying figure is fetched
 * once per period and kept in a per-figure cache, so several ratios over the same year share a
 * single query.
 */
public class AccountingStatisticsModel {

    // Caches of results
    private final Map<AccountingPeriode, BigDecimal> driftsresultat = new HashMap<>();
    private final Map<AccountingPeriode, BigDecimal> kapital = new HashMap<>();
    private final Map<AccountingPeriode, BigDecimal> egenkapital = new HashMap<>();
    private final Map<AccountingPeriode, BigDecimal> driftsinntekter = new HashMap<>();
    private final Map<AccountingPeriode, BigDecimal> finansinntekter = new HashMap<>();
    private final Map<AccountingPeriode, BigDecimal> finanskostnader = new HashMap<>();
    private final Map<AccountingPeriode, BigDecimal> salgsinntekter = new HashMap<>();
    private final Map<AccountingPeriode, BigDecimal> omlopsmidler = new HashMap<>();
    private final Map<AccountingPeriode, BigDecimal> ubenyttetKassakreditt = new HashMap<>();
    private final Map<AccountingPeriode, BigDecimal> kassebeholdning = new HashMap<>();
    private final Map<AccountingPeriode, BigDecimal> bankinskudd = new HashMap<>();
    private final Map<AccountingPeriode, BigDecimal> eiendeler = new HashMap<>();
    private final Map<AccountingPeriode, BigDecimal> anleggsmidler = new HashMap<>();
    private final Map<AccountingPeriode, BigDecimal> kortsiktigGjeld = new HashMap<>();
    private final Map<AccountingPeriode, BigDecimal> langsiktigGjeld = new HashMap<>();
    private final Map<AccountingPeriode, BigDecimal> varekostnad = new HashMap<>();
    private final Map<AccountingPeriode, BigDecimal> lonnskostnader = new HashMap<>();
    private final Map<AccountingPeriode, BigDecimal> varelager = new HashMap<>();
    private final Map<AccountingPeriode, BigDecimal> aarsresultat = new HashMap<>();
    private final Map<AccountingPeriode, BigDecimal> ordinaertResultatForSkatt = new HashMap<>();
    private final Map<AccountingPeriode, BigDecimal> antallAnsatte = new HashMap<>();

    /**
     * Multiplier that turns a ratio into a percentage.
     */
    private static final BigDecimal hundred = new BigDecimal("100");

    /**
     * Scale used for every intermediate division. Methods that end in setScale cut the result to 2
     * decimals; the rest return it at this scale.
     */
    private int decimalsInComputations = 4;
    private int decimalsInResults = 2;
    /**
     * Rounding used both for the divisions and for the final setScale calls that pass this mode.
     */
    private RoundingMode divisionRoundingMode = RoundingMode.HALF_UP;

    /**
     * Get Totalt kapitalrentabilitet i % En definisjon: Sum
     * driftsresultat/finansresultat (avkastningen på totalkapitalen) i
     * forhold til totalkapitalen. Totalkapitalen (gjennomsnittlig) for et
     * regnskapsår er gjennomsnittet av ingående og utgående balanse. Bør
     * normalt være større en lånekostnadsprosent.
     *
     * @param year
     * @return
     */
    public BigDecimal getTotalkapitalrentabilitetIProsent(int year) {
        BigDecimal driftsresultat = _getDriftsresultat(new AccountingPeriode(year));
        BigDecimal finansinntekter = _getFinansinntekter(new AccountingPeriode(year));
        BigDecimal gjennomsnittligTotalkapital = _getKapital(new AccountingPeriode(year))
                .add(_getKapital(new AccountingPeriode(year - 1)))
                .divide(new BigDecimal("2"), decimalsInComputations, divisionRoundingMode);

        // Operating result plus financial income, in percent of average capital (this year and
        // last year). For example, (150 + 50) *
        // 100 / 1000 = 20.0000, returned as 20.00. A zero capital makes divide throw
        // ArithmeticException.
        return driftsresultat.add(finansinntekter)
                .multiply(hundred)
                .divide(gjennomsnittligTotalkapital, decimalsInComputations, divisionRoundingMode)
                .setScale(2, divisionRoundingMode);
    }

    /**
     * Get Avkastning på driften i %. En definisjon: Driftsresultat i procent av
     * driftsinntektene. Bør normalt være større enn egenkapitalrente etter
     * skatt.
     *
     * @param year
     * @return
     */
    public BigDecimal getResultatAvDriftenIProsent(int year) {
        BigDecimal driftsresultat = _getDriftsresultat(new AccountingPeriode(year));
        BigDecimal dirftsinntekt = _getDriftsinntekter(new AccountingPeriode(year));

        // For example, 150 * 100 / 3000 = 5.0000, returned as 5.00. A zero driftsinntekt throws
        // ArithmeticException.
        return driftsresultat
                .multiply(hundred)
                .divide(dirftsinntekt, decimalsInComputations, divisionRoundingMode)
                .setScale(2, divisionRoundingMode);

    }

    /**
     * Get Kapitalens omløpshastighet (ganger) En definisjon: Omsetningen i
     * forhold til gjennomsnittlig brutto gjeld og egenkapital. Gir anvisning på
     * hvor effektivt kapitalen utnyttes i bedriften. Normalt er det et mål å
     * øke kapitalens omløpshaithet. Det kan være vanskelig å foreta vurderinger
     * av om nivået på kapitalens omløpshastighet er tilfredstillende. Ofte vil
     * nivået være bransjeavhengig.
     *
     * @param year
     * @return
     */
    public BigDecimal getKapitalensOmlopshastighet(int year) {
        BigDecimal dirftsinntekt = _getDriftsinntekter(new AccountingPeriode(year));
        BigDecimal gjeld = _getGjeld(new AccountingPeriode(year));
        BigDecimal egenapital = _getEgenkapital(new AccountingPeriode(year));
        BigDecimal gjeldForrige = _getGjeld(new AccountingPeriode(year - 1));
        BigDecimal egenapitalForrige = _getEgenkapital(new AccountingPeriode(year - 1));

        // The divisor is the average of this year's and last year's debt plus equity. For example,
        // (1000 + 1000 + 800 + 1200) / 2 = 2000, and 3000 / 2000 = 1.5000, returned as 1.50. Both
        // years are fetched, so last year's figures are queried and cached too.
        return dirftsinntekt.divide(gjeld.add(egenapital)
                .add(gjeldForrige)
                .add(egenapitalForrige).divide(new BigDecimal("2"), decimalsInComputations, divisionRoundingMode), decimalsInComputations, divisionRoundingMode)
                .setScale(2, divisionRoundingMode);

    }

    /**
     * Get Bruttofortjeneste i % En definisjon: Omsetningen minus vareforbruket
     * i prosent av omsetningen. Skulle nivået være under den gjennomsnittlige
     * for bransjen bør kalkylegrunnlaget sjekkes eller vare- og lagerbeholning
     * sjekkes.
     *
     * @param aar
     * @return
     */
    public BigDecimal getBruttofortjenesteIProsent(int aar) {
        AccountingPeriode periode = new AccountingPeriode(aar);
        BigDecimal salgsinntekter = _getSalgsinntekter(periode);
        BigDecimal varekostnad = _getVarekostnad(periode);

        // Margin in percent of sales. For example, (1000 - 600) * 100 / 1000 = 40.00. Zero sales
        // throws ArithmeticException.
        return salgsinntekter.subtract(varekostnad)
                .multiply(hundred)
                .divide(salgsinntekter, decimalsInComputations, divisionRoundingMode)
                .setScale(2, divisionRoundingMode);
    }

    /**
     * Get overskuddsgraden i % En definisjon: Driftsresultat +
     * finansresultat(brutto) i prosent av driftsinntektene. Ved vurdering av
     * overskuddsgraden bør denne sammenholdes med kalkylegrunnlaget for å få et
     * bilde av eventuelle svakheter/styrker. Gir anvisning på bedriftens
     * lønnsomhet.
     *
     * @param aar
     * @return
     */
    public BigDecimal getOverskuddsgradIProsent(int aar) {
        BigDecimal driftsresultat = _getDriftsresultat(new AccountingPeriode(aar));
        BigDecimal finansresultatBrutto = _getFinansinntekter(new AccountingPeriode(aar));
        BigDecimal driftsinntekter = _getDriftsinntekter(new AccountingPeriode(aar));

        // The same numerator as getTotalkapitalrentabilitetIProsent, but divided by operating
        // revenue instead of capital.
        return driftsresultat.add(finansresultatBrutto)
                .multiply(hundred)
                .divide(driftsinntekter, decimalsInComputations, divisionRoundingMode)
                .setScale(2, divisionRoundingMode);

    }

    /**
     * Get Egenkapitalrentabilitet før skatt En definisjon I tillegg komme
     * finansinntekter til ordinært resultat for skatt. Betinget av en positiv
     * egenkapitalrente før skatt er enten likviditeten tilfredstillende eller
     * bør rentegjeld reduseres i den grad likviditeten ikke er tilfredstillende
     *
     * @param year
     * @return
     */
    public BigDecimal getEgenkaptialRentabilitetForSkattIProsent(int year) {
        AccountingPeriode periode = new AccountingPeriode(year);
        BigDecimal driftsresultat = _getOrdinaertResultatForSkatt(periode);
        BigDecimal egenkapital = _getEgenkapital(periode);
        BigDecimal egenkapitalForrigeAar = _getEgenkapital(new AccountingPeriode(year - 1));

        // Divides by average equity, that is (last year + this year) / 2, taken at the computation
        // scale first. For example, 100 * 100 / ((900 + 1100) / 2) = 10.00.
        return driftsresultat.multiply(hundred)
                .divide(egenkapitalForrigeAar.add(egenkapital)
                        .divide(new BigDecimal("2"), decimalsInComputations, divisionRoundingMode), decimalsInComputations, divisionRoundingMode)
                .setScale(2, divisionRoundingMode);
    }

    /**
     * Get Egenkapitalrentabilet etter skatt en definisjon: Betinget av en
     * positiv egenkapitalrente før skatt er enten likviditeten tilfredstillende
     * eller bør rentegjeld reduseres i den grad likviditeten ikke er
     * tilfredstillende.
     *
     * @param year
     * @return
     */
    public BigDecimal getEgenkaptialRentabilitetEtterSkattIProsent(int year) {
        AccountingPeriode periode = new AccountingPeriode(year);
        BigDecimal driftsresultat = _getAarsresultat(periode);
        BigDecimal egenkapital = _getEgenkapital(periode);
        BigDecimal egenkapitalForrigeAar = _getEgenkapital(new AccountingPeriode(year - 1));

        // The same averaging as the before-tax variant, but the numerator is the annual result.
        return driftsresultat.multiply(hundred)
                .divide(egenkapitalForrigeAar.add(egenkapital)
                        .divide(new BigDecimal("2"), decimalsInComputations, divisionRoundingMode), decimalsInComputations, divisionRoundingMode)
                .setScale(2, divisionRoundingMode);
    }

    /**
     * Get Omsetning per ansatt En definisjon: Omsetningen sett I forhold til
     * gjennomsnittlig antall lønnsmennesker for regnskapsåret. Bør normalt øke
     * uten vesentlig endring I kostnadsfordelingen.
     *
     * @param aar
     * @return
     */
    public BigDecimal getOmsetningPerAnsatt(int aar) {
        AccountingPeriode periode = new AccountingPeriode(aar);
        BigDecimal driftsinntekter = _getDriftsinntekter(periode);
        // The whole-year key makes this the twelve-month average head count computed in
        // _getAntallAnsatte.
        BigDecimal ansatte = _getAntallAnsatte(periode);

        // The int second argument to setScale is read as a legacy rounding-mode constant. The
        // value 2 held in decimalsInResults therefore selects ceiling rounding, not
        // divisionRoundingMode. The same applies to every setScale(2, decimalsInResults) below.
        return driftsinntekter.divide(ansatte, decimalsInComputations, divisionRoundingMode).setScale(2, decimalsInResults);
    }

    /**
     * Get Omsetning per lønninngskrone En definisjon: Omsetningen sett I forhold
     * til lønnsutgifter for regnskapsåret. Bør normalt øke uten vesentlige
     * endringer I kostnadsfordelingen.
     *
     * @param aar
     * @return
     */
    public BigDecimal getOmsettningPerLonnskrone(int aar) {
        AccountingPeriode periode = new AccountingPeriode(aar);
        BigDecimal driftsinntekter = _getDriftsinntekter(periode);
        BigDecimal wageCost = _getLonnskostnader(periode);

        // A ratio, not a percentage. For example, 3000 / 1200 = 2.5000, returned as 2.50.
        return driftsinntekter.divide(wageCost, decimalsInComputations, divisionRoundingMode).setScale(2, decimalsInResults);
    }

    /**
     * Get Likviditetsgrad 1 En definisjon: Fordringer, kontantbeholdning og
     * eventuelle outnyttete kassekreditter i forhold til kortsiktig gjeld.
     * Nivået varierer alt etter bransje, omsetning, rutiner osv. Som hovedregel
     * bør verdien være uten vesentlig betydning større enn 1. Skulle
     * likviditetsgraden være for lav bør varelagerbeholdningen nøye vurderes.
     *
     * @param aar
     * @return
     */
    public BigDecimal getLikviditetsgrad1(int aar) {
        AccountingPeriode periode = new AccountingPeriode(aar);
        BigDecimal omlopsmidler = _getOmlopsmidler(periode);
        BigDecimal ubenyttetKassakreditt = _getUbenyttetKassakreditt(periode);
        BigDecimal kortsiktigGjeld = _getKortsiktigGjeld(periode);

        // Current assets plus unused credit, divided by short-term debt. For example, (800 + 200)
        // / 500 = 2.00.
        return omlopsmidler.add(ubenyttetKassakreditt).divide(kortsiktigGjeld, decimalsInComputations, divisionRoundingMode).setScale(2, decimalsInResults);
    }

    /**
     * Get Likviditestgrad 2 En definisjon: Omløpsmidler med fradrag for
     * varelager pluss outnyttede kassekreditter I forhold til kortsiktig gjeld.
     * Likviditetsgraden bør normalt ikke være vesentlig under 1. Skulle
     * likviditetsgraden være vesentlig under 1 bør kontantbeholdningen og
     * benyttelsen av kassekreditten vurderes sammen med varelagerbeholdningen.
     *
     * @param aar
     * @return
     */
    public BigDecimal getLikviditestgrad2(int aar) {
        AccountingPeriode periode = new AccountingPeriode(aar);
        BigDecimal omlopsmidler = _getOmlopsmidler(periode);
        BigDecimal ubenyttetKassakreditt = _getUbenyttetKassakreditt(periode);
        BigDecimal kortsiktigGjeld = _getKortsiktigGjeld(periode);

        // Current assets plus unused credit minus stock, divided by short-term debt. For example,
        // (300 + 200 - 100) / 500 = 0.80.
        return omlopsmidler
                .add(ubenyttetKassakreditt.subtract(_getVarelager(periode)))
                .divide(kortsiktigGjeld, decimalsInComputations, divisionRoundingMode)
                .setScale(2, decimalsInResults);
    }

    /**
     * Get Likviditestgrad 3 En definisjon: Kontantbeholdning + subsidiær
     * reservekreditt I forhold til kortsiktig gjeld. Likviditetsgraden er ofte
     * lav. Burde dette også være situasjonen på ønsketidspunktet må omsetning
     * og lønnsomhet være Tilfredstillende.
     *
     * @param aar
     * @return
     */
    public BigDecimal getLikviditestgrad3(int aar) {
        AccountingPeriode periode = new AccountingPeriode(aar);
        BigDecimal kassebeholdning = _getKasseBeholdning(periode);
        BigDecimal bankinnskudd = _getBankinskudd(periode);
        BigDecimal kortsiktigGjeld = _getKortsiktigGjeld(periode);

        // Cash plus bank deposits, divided by short-term debt.
        return kassebeholdning.add(bankinnskudd)
                .divide(kortsiktigGjeld, decimalsInComputations, divisionRoundingMode)
                .setScale(2, decimalsInResults);
    }

    /**
     * Get Varelagerets omløpshastighet (ganger) En definisjon: Forbrukt
     * varekostnad (vareforbruk) I forhold til gjennomsnittlig varelager
     * (omsetningshastigheten). Gir anvisning på effektiviteten I varelageret.
     * Kan sammenholdes med kalkylegrunnlaget.
     *
     * @param aar
     * @return
     */
    public BigDecimal getVarelageretsOmlopshastighet(int aar) {
        AccountingPeriode periode = new AccountingPeriode(aar);
        BigDecimal varekostnad = _getVarekostnad(periode);
        BigDecimal varelager = _getVarelager(periode);

        // Returned at the computation scale, without the 2-decimal rounding the methods above
        // apply.
        return varekostnad.divide(varelager, decimalsInComputations, divisionRoundingMode);
    }

    /**
     * Get Lagertiden i antall dager En definisjon: Gjennomsnittlig varelager I
     * forhold til forbruket pr dag. Situasjonen bedre jo kortere lagertid og
     * motsatt dersom lagertiden er lengre. Er lagertiden lang bør arsaken
     * undersokes. Lagertiden vil også være bransjebetinget.
     *
     * @param aar
     * @return
     */
    public BigDecimal getLagertidIAntallDager(int aar) {
        AccountingPeriode periode = new AccountingPeriode(aar);
        BigDecimal varelager = _getVarelager(periode);
        BigDecimal varekostnad = _getVarekostnad(periode);
        // The year is counted as 360 days. For example, 100 * 360 / 1200 = 30.0000 days.
        BigDecimal numDaysInYear = new BigDecimal("360");

        return varelager.multiply(numDaysInYear).divide(varekostnad, decimalsInComputations, divisionRoundingMode);
    }

    /**
     * Get egenkapitalandelen En definisjon: Egenkapital I forhold til total
     * kapitalen. Bør være minst 35%. Skal forholdet være dårligere må i hvert
     * fall inntjeningsutviklingen være god.
     *
     * @param aar
     * @return
     */
    public BigDecimal getEgenkapitalandelIProsent(int aar) {
        AccountingPeriode periode = new AccountingPeriode(aar);
        BigDecimal egenkapital = _getEgenkapital(periode);
        BigDecimal gjeld = _getGjeld(periode);

        // The divisor is equity plus total debt. For example, 400 * 100 / (400 + 600) = 40.0000.
        return egenkapital.multiply(hundred).divide(egenkapital.add(gjeld), decimalsInComputations, divisionRoundingMode);
    }

    /**
     * Get Egenkapitalandel av omsetning En definisjon: Egenkapitalen pr 31/12
     * I forhold til omsetning 31/12 Bør I alminnelighet være over 11%. Kan
     * oppgaven svekkes må bedriften tjene bedre.
     *
     * @param aar
     * @return
     */
    public BigDecimal getEgenapitalandelAvOmsetningIProsent(int aar) {
        AccountingPeriode periode = new AccountingPeriode(aar);
        BigDecimal egenkapital = _getEgenkapital(periode);
        BigDecimal driftsinntekter = _getDriftsinntekter(periode);

        // Equity in percent of operating revenue, returned at the computation scale.
        return egenkapital.multiply(hundred).divide(driftsinntekter, decimalsInComputations, divisionRoundingMode);
    }

    /**
     * Get Rentedekingsgraden (ganger) En definisjon: Ordinært resultat før
     * skatt eksl. finanskostnader plus finanskostnadene (renter) i forhold til
     * finanskostnadene (renter). Normalt bør denne dekke 2 av finansutgiftene
     * (dobbelt). Skulle dekningsforholdet ikke være tilfredstillende bør
     * verdiene løftes gjennom vesentlig Tjeningsstiging og bedre
     * omsetningshastighet.
     *
     * @param aar
     * @return
     */
    public BigDecimal getRentedekningsgradIProsent(int aar) {
        AccountingPeriode periode = new AccountingPeriode(aar);
        BigDecimal ordinaertResultatForSkatt = _getOrdinaertResultatForSkatt(periode);
        BigDecimal finansKostnader = _getFinanskostnader(periode);
        // Interest is taken as the whole financial cost. The ratio is therefore (result + cost) /
        // cost; for example, (300 + 100) / 100 = 4.0000. Zero financial cost throws
        // ArithmeticException.
        BigDecimal renter = finansKostnader;

        return ordinaertResultatForSkatt.add(finansKostnader).divide(renter, decimalsInComputations, divisionRoundingMode);
    }

    /**
     * Get finansieringsgraden En definisjon: Sum anleggsmidler I forhold til sum
     * langsiktig gjeld (langsiktig bankgjeld, obligasjonslån og andre
     * langsiktige lån) pluss egenkapital. Burde forholdet vise en verdi over 1
     * og dekkingsgraden over eller uten vesentlig betydning 2, skulle nivået
     * ligge lavere er bankforholdet usikkert til tross for positivt resultat ,då
     * tilskott og eller lån bør vurderes fra eiersiden.
     *
     * @param aar
     * @return
     */
    public BigDecimal getFinansieringsgradIProsent(int aar) {
        AccountingPeriode periode = new AccountingPeriode(aar);
        BigDecimal anleggsmidler = _getAnleggsmidler(periode);
        BigDecimal langsiktigGjeld = _getLangsiktigGjeld(periode);
        BigDecimal egenkapital = _getEgenkapital(periode);

        // Fixed assets divided by long-term debt plus equity. This is a ratio, not a percentage,
        // despite the method name.
        return anleggsmidler.divide(langsiktigGjeld.add(egenkapital), decimalsInComputations, divisionRoundingMode);
    }

    /**
     * Get langsiktig lagerfinansiering En definisjon: Langsiktig bankgjeld
     * pluss egenkapital I forhold til varelageret. Bør normalt være vesentlig
     * over 100. Skulle forholdet bli lavere må bankgjeld/annen korsiktig gjeld
     * herunder av kassekrediten vurderes med sikte på en nedbringelse.
     *
     * @param aar
     * @return
     */
    public BigDecimal getLangsiktigLagerfinansieringIProsent(int aar) {
        AccountingPeriode periode = new AccountingPeriode(aar);
        BigDecimal langsikitgbankgjeld = _getLangsiktigGjeld(periode);
        BigDecimal egenkapital = _getEgenkapital(periode);
        BigDecimal anleggsmidler = _getAnleggsmidler(periode);
        BigDecimal varelager = _getVarelager(periode);

        // The numerator is long-term debt plus equity minus fixed assets, before scaling to
        // percent. For example, (600 + 300 - 500) * 100 / 400 = 100.0000.
        return langsikitgbankgjeld.add(egenkapital).subtract(anleggsmidler).multiply(hundred).divide(varelager, decimalsInComputations, divisionRoundingMode);
    }

    /**
     * Get gjeldsgrad En definisjon: Total gjeld I forhold til eiernes kapital,
     * dvs inklusiv kapitalfondene. Burde ikke overstige 1u. Dette kan imidlertid
     * bare gjelde tilfelle hvor gjelden til en viss grad er produktivt anvendt
     * og tjenestmessig bærekraftig. Er denne vilkåret ikke tilfredstilt må
     * forholdet vurderes spesielt.
     *
     * @param aar
     * @return
     */
    public BigDecimal getGjeldsgrad(int aar) {
        AccountingPeriode periode = new AccountingPeriode(aar);
        BigDecimal gjeld = _getGjeld(periode);
        BigDecimal egenkapital = _getEgenkapital(periode);

        // A ratio of total debt to equity. Zero equity throws ArithmeticException.
        return gjeld.divide(egenkapital, decimalsInComputations, divisionRoundingMode);
    }

    /**
     * Get kortsiktig gjeldsandelen En definisjon: Sum korsiktig gjeld I forhold
     * sum gjeld. Gir en generell indikasjon på bedriftens økonomiske situasjon,
     * ikke minst I forhold til budsjetter og kalkuler. Burde helst være godt
     * under 91.
     *
     * @param aar
     * @return
     */
    public BigDecimal getKortsiktigGjeldsandelIProsent(int aar) {
        AccountingPeriode periode = new AccountingPeriode(aar);
        BigDecimal kortsiktigGjeld = _getKortsiktigGjeld(periode);
        BigDecimal gjeld = _getGjeld(periode);

        // The divisor is total debt (gjeld).
        return kortsiktigGjeld.multiply(hundred).divide(gjeld, decimalsInComputations, divisionRoundingMode);
    }

    /**
     * Get langsiktig gjeldsandel En definisjon: Sum langsiktig gjeld I forhold
     * til sum gjeld. Jfr kommentar til kortsiktig gjeldsandel.
     *
     * @param aar
     * @return
     */
    public BigDecimal getLangsiktigGjeldsandelIProsent(int aar) {
        AccountingPeriode periode = new AccountingPeriode(aar);
        BigDecimal langsiktigGjeld = _getLangsiktigGjeld(periode);
        BigDecimal gjeld = _getGjeld(periode);

        // Uses the same divisor as the short-term share, so the two can be compared directly.
        return langsiktigGjeld.multiply(hundred).divide(gjeld, decimalsInComputations, divisionRoundingMode);
    }

    /*
     Accounting queries.
     */
    public BigDecimal _getDriftsresultat(AccountingPeriode periode) {
        // The lock is this figure's own map and is held across the query. Two threads missing the
        // same key therefore run the query once, while different figures can be fetched in
        // parallel.
        synchronized (driftsresultat) {
            BigDecimal driftsresultatValue = driftsresultat.get(periode);

            // A stored null cannot be told apart from a missing key by get, so a null result is
            // looked up again on every call.
            if (driftsresultatValue == null) {
                // A whole-year figure is taken as the month-12 figure. Whichever of the two keys
                // is asked for first, the value is stored under both (here and below), so a later
                // lookup with either key hits the cache instead of querying again.
                if (periode.getPeriode() == -1) {
                    driftsresultatValue = queryDriftsResultat(periode.getYear(), 12);
                    driftsresultat.put(new AccountingPeriode(periode.getYear(), 12), driftsresultatValue);
                } else {
                    driftsresultatValue = queryDriftsResultat(periode.getYear(), periode.getPeriode());
                    if (periode.getPeriode() == 12) {
                        driftsresultat.put(new AccountingPeriode(periode.getYear()), driftsresultatValue);
                    }
                }
                driftsresultat.put(periode, driftsresultatValue);
            }
            return driftsresultatValue;
        }
    }

    public BigDecimal _getFinansinntekter(AccountingPeriode periode) {
        synchronized (finansinntekter) {
            BigDecimal finansinntekterValue = finansinntekter.get(periode);

            if (finansinntekterValue == null) {
                if (periode.getPeriode() == -1) {
                    finansinntekterValue = queryFinansinntekter(periode.getYear(), 12);
                    finansinntekter.put(new AccountingPeriode(periode.getYear(), 12), finansinntekterValue);
                } else {
                    finansinntekterValue = queryFinansinntekter(periode.getYear(), periode.getPeriode());
                    if (periode.getPeriode() == 12) {
                        finansinntekter.put(new AccountingPeriode(periode.getYear()), finansinntekterValue);
                    }
                }
                finansinntekter.put(periode, finansinntekterValue);
            }
            return finansinntekterValue;
        }
    }

    public BigDecimal _getFinanskostnader(AccountingPeriode periode) {
        // This takes the lock of the finansinntekter map, not finanskostnader. It therefore waits
        // on, and blocks, _getFinansinntekter as well.
        synchronized (finansinntekter) {
            BigDecimal finanskostnaderValue = finanskostnader.get(periode);

            if (finanskostnaderValue == null) {
                if (periode.getPeriode() == -1) {
                    finanskostnaderValue = queryFinanskostnader(periode.getYear(), 12);
                    finanskostnader.put(new AccountingPeriode(periode.getYear(), 12), finanskostnaderValue);
                } else {
                    finanskostnaderValue = queryFinanskostnader(periode.getYear(), periode.getPeriode());
                    if (periode.getPeriode() == 12) {
                        finanskostnader.put(new AccountingPeriode(periode.getYear()), finanskostnaderValue);
                    }
                }
                finanskostnader.put(periode, finanskostnaderValue);
            }
            return finanskostnaderValue;
        }
    }

    public BigDecimal _getKapital(AccountingPeriode periode) {
        synchronized (kapital) {
            BigDecimal kapitalValue = kapital.get(periode);

            if (kapitalValue == null) {
                if (periode.getPeriode() == -1) {
                    kapitalValue = queryKapital(periode.getYear(), 12);
                    kapital.put(new AccountingPeriode(periode.getYear(), 12), kapitalValue);
                } else {
                    kapitalValue = queryKapital(periode.getYear(), periode.getPeriode());
                    if (periode.getPeriode() == 12) {
                        kapital.put(new AccountingPeriode(periode.getYear()), kapitalValue);
                    }
                }
                kapital.put(periode, kapitalValue);
            }
            return kapitalValue;
        }
    }

    public BigDecimal _getDriftsinntekter(AccountingPeriode periode) {
        synchronized (driftsinntekter) {
            BigDecimal driftsinntekterValue = driftsinntekter.get(periode);

            if (driftsinntekterValue == null) {
                if (periode.getPeriode() == -1) {
                    driftsinntekterValue = queryDriftsinntekter(periode.getYear(), 12);
                    driftsinntekter.put(new AccountingPeriode(periode.getYear(), 12), driftsinntekterValue);
                    driftsinntekter.put(periode, driftsinntekterValue);
                } else {
                    driftsinntekterValue = queryDriftsinntekter(periode.getYear(), periode.getPeriode());
                    if (periode.getPeriode() == 12) {
                        driftsinntekter.put(new AccountingPeriode(periode.getYear()), driftsinntekterValue);
                    }
                }
                driftsinntekter.put(periode, driftsinntekterValue);
            }
            return driftsinntekterValue;
        }
    }

    /**
     * Total debt is the sum of the two cached debt figures. It has no cache of its own, so each
     * call takes both of their locks in turn.
     */
    public BigDecimal _getGjeld(AccountingPeriode periode) {
        return _getKortsiktigGjeld(periode).add(_getLangsiktigGjeld(periode));
    }

    public BigDecimal _getEgenkapital(AccountingPeriode periode) {
        synchronized (egenkapital) {
            BigDecimal egenkapitalValue = egenkapital.get(periode);

            if (egenkapitalValue == null) {
                if (periode.getPeriode() == -1) {
                    egenkapitalValue = queryEgenkapital(periode.getYear(), 12);
                    egenkapital.put(new AccountingPeriode(periode.getYear(), 12), egenkapitalValue);
                } else {
                    egenkapitalValue = queryEgenkapital(periode.getYear(), periode.getPeriode());
                    if (periode.getPeriode() == 12) {
                        egenkapital.put(new AccountingPeriode(periode.getYear()), egenkapitalValue);
                    }
                }
                egenkapital.put(periode, egenkapitalValue);
            }
            return egenkapitalValue;
        }
    }

    public BigDecimal _getSalgsinntekter(AccountingPeriode periode) {
        synchronized (salgsinntekter) {
            BigDecimal salgsinntekterValue = salgsinntekter.get(periode);

            if (salgsinntekterValue == null) {
                if (periode.getPeriode() == -1) {
                    salgsinntekterValue = querySalgsinntekter(periode.getYear(), 12);
                    salgsinntekter.put(new AccountingPeriode(periode.getYear(), 12), salgsinntekterValue);
                } else {
                    salgsinntekterValue = querySalgsinntekter(periode.getYear(), periode.getPeriode());
                    if (periode.getPeriode() == 12) {
                        salgsinntekter.put(new AccountingPeriode(periode.getYear()), salgsinntekterValue);
                    }
                }
                salgsinntekter.put(periode, salgsinntekterValue);
            }
            return salgsinntekterValue;
        }
    }

    public BigDecimal _getVarekostnad(AccountingPeriode periode) {
        synchronized (varekostnad) {
            BigDecimal varekostnadValue = varekostnad.get(periode);

            if (varekostnadValue == null) {
                if (periode.getPeriode() == -1) {
                    varekostnadValue = queryVarekostnad(periode.getYear(), 12);
                    varekostnad.put(new AccountingPeriode(periode.getYear(), 12), varekostnadValue);
                } else {
                    varekostnadValue = queryVarekostnad(periode.getYear(), periode.getPeriode());
                    if (periode.getPeriode() == 12) {
                        varekostnad.put(new AccountingPeriode(periode.getYear()), varekostnadValue);
                    }
                }
                varekostnad.put(periode, varekostnadValue);
            }
            return varekostnadValue;
        }
    }

    public BigDecimal _getOrdinaertResultatForSkatt(AccountingPeriode periode) {
        synchronized (ordinaertResultatForSkatt) {
            BigDecimal ordinaertResultatForSkattValue = ordinaertResultatForSkatt.get(periode);

            if (ordinaertResultatForSkattValue == null) {
                if (periode.getPeriode() == -1) {
                    ordinaertResultatForSkattValue = queryOrdinaertResultatForSkatt(periode.getYear(), 12);
                    ordinaertResultatForSkatt.put(new AccountingPeriode(periode.getYear(), 12), ordinaertResultatForSkattValue);
                } else {
                    ordinaertResultatForSkattValue = queryOrdinaertResultatForSkatt(periode.getYear(), periode.getPeriode());
                    if (periode.getPeriode() == 12) {
                        ordinaertResultatForSkatt.put(new AccountingPeriode(periode.getYear()), ordinaertResultatForSkattValue);
                    }
                }
                ordinaertResultatForSkatt.put(periode, ordinaertResultatForSkattValue);
            }
            return ordinaertResultatForSkattValue;
        }
    }

    public BigDecimal _getAarsresultat(AccountingPeriode periode) {
        synchronized (aarsresultat) {
            BigDecimal aarsresultatValue = aarsresultat.get(periode);

            if (aarsresultatValue == null) {
                if (periode.getPeriode() == -1) {
                    aarsresultatValue = queryAarsresultat(periode.getYear(), 12);
                    aarsresultat.put(new AccountingPeriode(periode.getYear(), 12), aarsresultatValue);
                } else {
                    aarsresultatValue = queryAarsresultat(periode.getYear(), periode.getPeriode());
                    if (periode.getPeriode() == 12) {
                        aarsresultat.put(new AccountingPeriode(periode.getYear()), aarsresultatValue);
                    }
                }
                aarsresultat.put(periode, aarsresultatValue);
            }
            return aarsresultatValue;
        }
    }

    public BigDecimal _getAntallAnsatte(AccountingPeriode periode) {
        synchronized (antallAnsatte) {
            BigDecimal antallAnsatteValue = antallAnsatte.get(periode);

            if (antallAnsatteValue == null) {
                // The variable holds 12 and is the divisor for the monthly average, despite its
                // name.
                BigDecimal _1_of_12 = new BigDecimal("12");
                // The whole-year head count is the mean of the twelve monthly counts. Each month
                // is divided by 12 at the computation scale before summing, so rounding adds up.
                // For example, 10 staff every month gives 10/12 = 0.8333, and twelve of those sum
                // to 9.9996, not 10.
                if (periode.getPeriode() == -1) {
                    // Query all months and compute the average
                    BigDecimal totalYear = BigDecimal.ZERO;
                    for (int i = 1; i < 13; i++) {
                        AccountingPeriode monthPeriode = new AccountingPeriode(periode.getYear(), i);
                        antallAnsatteValue = queryAntallAnsatte(monthPeriode.getYear(), monthPeriode.getPeriode());
                        totalYear = totalYear.add(antallAnsatteValue.divide(_1_of_12, decimalsInComputations, divisionRoundingMode));
                        // Each month is cached as it is read, so later single-month lookups for
                        // this year skip the query. The (year, 12) entry is not copied to the year
                        // key here, unlike the other getters.
                        antallAnsatte.put(monthPeriode, antallAnsatteValue);
                    }
                    antallAnsatteValue = totalYear;
                    antallAnsatte.put(periode, antallAnsatteValue);
                } else {
                    antallAnsatteValue = queryAntallAnsatte(periode.getYear(), periode.getPeriode());
                    antallAnsatte.put(periode, antallAnsatteValue);
                }
            }
            return antallAnsatteValue;
        }
    }

    public BigDecimal _getOmlopsmidler(AccountingPeriode periode) {
        synchronized (omlopsmidler) {
            BigDecimal omlopsmidlerValue = omlopsmidler.get(periode);

            if (omlopsmidlerValue == null) {
                // Unlike the other getters, the whole-year branch here stores the value only under
                // the year key. A later (year, 12) lookup queries again before both keys are
                // filled.
                if (periode.getPeriode() == -1) {
                    omlopsmidlerValue = queryOmlopsmidler(periode.getYear(), 12);
                    omlopsmidler.put(periode, omlopsmidlerValue);
                } else {
                    omlopsmidlerValue = queryOmlopsmidler(periode.getYear(), periode.getPeriode());
                    if (periode.getPeriode() == 12) {
                        omlopsmidler.put(new AccountingPeriode(periode.getYear()), omlopsmidlerValue);
                    }
                }
                omlopsmidler.put(periode, omlopsmidlerValue);
            }
            return omlopsmidlerValue;
        }
    }

    public BigDecimal _getUbenyttetKassakreditt(AccountingPeriode periode) {
        synchronized (ubenyttetKassakreditt) {
            BigDecimal ubenyttetKassakredittValue = ubenyttetKassakreditt.get(periode);

            if (ubenyttetKassakredittValue == null) {
                if (periode.getPeriode() == -1) {
                    ubenyttetKassakredittValue = queryUbenyttetKassakreditt(periode.getYear(), 12);
                    ubenyttetKassakreditt.put(new AccountingPeriode(periode.getYear(), 12), ubenyttetKassakredittValue);
                } else {
                    ubenyttetKassakredittValue = queryUbenyttetKassakreditt(periode.getYear(), periode.getPeriode());
                    if (periode.getPeriode() == 12) {
                        ubenyttetKassakreditt.put(new AccountingPeriode(periode.getYear()), ubenyttetKassakredittValue);
                    }
                }
                ubenyttetKassakreditt.put(periode, ubenyttetKassakredittValue);
            }
            return ubenyttetKassakredittValue;
        }
    }

    public BigDecimal _getKortsiktigGjeld(AccountingPeriode periode) {
        synchronized (kortsiktigGjeld) {
            BigDecimal kortsiktigGjeldValue = kortsiktigGjeld.get(periode);

            if (kortsiktigGjeldValue == null) {
                if (periode.getPeriode() == -1) {
                    kortsiktigGjeldValue = queryKortisktigGjeld(periode.getYear(), 12);
                    kortsiktigGjeld.put(new AccountingPeriode(periode.getYear(), 12), kortsiktigGjeldValue);
                } else {
                    kortsiktigGjeldValue = queryKortisktigGjeld(periode.getYear(), periode.getPeriode());
                    if (periode.getPeriode() == 12) {
                        kortsiktigGjeld.put(new AccountingPeriode(periode.getYear()), kortsiktigGjeldValue);
                    }
                }
                kortsiktigGjeld.put(periode, kortsiktigGjeldValue);
            }
            return kortsiktigGjeldValue;
        }
    }

    public BigDecimal _getVarelager(AccountingPeriode periode) {
        synchronized (varelager) {
            BigDecimal varelagerValue = varelager.get(periode);

            if (varelagerValue == null) {
                if (periode.getPeriode() == -1) {
                    varelagerValue = queryVarelager(periode.getYear(), 12);
                    varelager.put(new AccountingPeriode(periode.getYear(), 12), varelagerValue);
                } else {
                    varelagerValue = queryVarelager(periode.getYear(), periode.getPeriode());
                    if (periode.getPeriode() == 12) {
                        varelager.put(new AccountingPeriode(periode.getYear()), varelagerValue);
                    }
                }
                varelager.put(periode, varelagerValue);
            }
            return varelagerValue;
        }
    }

    public BigDecimal _getLangsiktigGjeld(AccountingPeriode periode) {
        synchronized (langsiktigGjeld) {
            BigDecimal langsiktigGjeldValue = langsiktigGjeld.get(periode);

            if (langsiktigGjeldValue == null) {
                if (periode.getPeriode() == -1) {
                    langsiktigGjeldValue = queryLangsiktigGjeld(periode.getYear(), 12);
                    langsiktigGjeld.put(new AccountingPeriode(periode.getYear(), 12), langsiktigGjeldValue);
                } else {
                    langsiktigGjeldValue = queryLangsiktigGjeld(periode.getYear(), periode.getPeriode());
                    if (periode.getPeriode() == 12) {
                        langsiktigGjeld.put(new AccountingPeriode(periode.getYear()), langsiktigGjeldValue);
                    }
                }
                langsiktigGjeld.put(periode, langsiktigGjeldValue);
            }
            return langsiktigGjeldValue;
        }
    }

    public BigDecimal _getLonnskostnader(AccountingPeriode periode) {
        synchronized (lonnskostnader) {
            BigDecimal lonnskostnaderValue = lonnskostnader.get(periode);

            if (lonnskostnaderValue == null) {
                if (periode.getPeriode() == -1) {
                    lonnskostnaderValue = queryLonnskostnader(periode.getYear(), 12);
                    lonnskostnader.put(new AccountingPeriode(periode.getYear(), 12), lonnskostnaderValue);
                } else {
                    lonnskostnaderValue = queryLonnskostnader(periode.getYear(), periode.getPeriode());
                    if (periode.getPeriode() == 12) {
                        lonnskostnader.put(new AccountingPeriode(periode.getYear()), lonnskostnaderValue);
                    }
                }
                lonnskostnader.put(periode, lonnskostnaderValue);
            }
            return lonnskostnaderValue;
        }
    }

    public BigDecimal _getKasseBeholdning(AccountingPeriode periode) {
        synchronized (kassebeholdning) {
            BigDecimal kassebeholdningValue = kassebeholdning.get(periode);

            if (kassebeholdningValue == null) {
                if (periode.getPeriode() == -1) {
                    kassebeholdningValue = queryKassebeholdning(periode.getYear(), 12);
                    kassebeholdning.put(new AccountingPeriode(periode.getYear(), 12), kassebeholdningValue);
                } else {
                    kassebeholdningValue = queryKassebeholdning(periode.getYear(), periode.getPeriode());
                    if (periode.getPeriode() == 12) {
                        kassebeholdning.put(new AccountingPeriode(periode.getYear()), kassebeholdningValue);
                    }
                }
                kassebeholdning.put(periode, kassebeholdningValue);
            }
            return kassebeholdningValue;
        }
    }

    public BigDecimal _getBankinskudd(AccountingPeriode periode) {
        synchronized (bankinskudd) {
            BigDecimal bankinskuddValue = bankinskudd.get(periode);

            if (bankinskuddValue == null) {
                if (periode.getPeriode() == -1) {
                    bankinskuddValue = queryBankinskudd(periode.getYear(), 12);
                    bankinskudd.put(new AccountingPeriode(periode.getYear(), 12), bankinskuddValue);
                } else {
                    bankinskuddValue = queryBankinskudd(periode.getYear(), periode.getPeriode());
                    if (periode.getPeriode() == 12) {
                        bankinskudd.put(new AccountingPeriode(periode.getYear()), bankinskuddValue);
                    }
                }
                bankinskudd.put(periode, bankinskuddValue);
            }
            return bankinskuddValue;
        }
    }

    public BigDecimal _getAnleggsmidler(AccountingPeriode periode) {
        synchronized (anleggsmidler) {
            BigDecimal anleggsmidlerValue = anleggsmidler.get(periode);

            if (anleggsmidlerValue == null) {
                if (periode.getPeriode() == -1) {
                    anleggsmidlerValue = queryAnleggsmidler(periode.getYear(), 12);
                    anleggsmidler.put(new AccountingPeriode(periode.getYear(), 12), anleggsmidlerValue);
                } else {
                    anleggsmidlerValue = queryAnleggsmidler(periode.getYear(), periode.getPeriode());
                    if (periode.getPeriode() == 12) {
                        anleggsmidler.put(new AccountingPeriode(periode.getYear()), anleggsmidlerValue);
                    }
                }
                anleggsmidler.put(periode, anleggsmidlerValue);
            }
            return anleggsmidlerValue;
        }
    }

    public BigDecimal _getEiendeler(AccountingPeriode periode) {
        synchronized (eiendeler) {
            BigDecimal eiendelerValue = eiendeler.get(periode);

            if (eiendelerValue == null) {
                if (periode.getPeriode() == -1) {
                    eiendelerValue = queryEiendeler(periode.getYear(), 12);
                    eiendeler.put(new AccountingPeriode(periode.getYear(), 12), eiendelerValue);
                } else {
                    eiendelerValue = queryEiendeler(periode.getYear(), periode.getPeriode());
                    if (periode.getPeriode() == 12) {
                        eiendeler.put(new AccountingPeriode(periode.getYear()), eiendelerValue);
                    }
                }
                eiendeler.put(periode, eiendelerValue);
            }
            return eiendelerValue;
        }
    }

    /**
     * Sums belop over the ledger rows selected for the given statistical account type. With
     * lastPeriode true, the sum is cumulative: every earlier year plus this year up to and
     * including the period, which suits balance figures. With false, it covers only the single
     * month.
     */
    private BigDecimal query(int year, int periode, StatisticalAccountType type, boolean lastPeriode) {
        jData sql = new jData();
        try {
            StringBuilder query = new StringBuilder();
            // The account selection comes from the text saved for this type in the selection
            // dialog. It is inserted into the where clause as it stands.
            String createWhereFromStatements = StatisticalAccountTypeSelectionDialog.createWhereFromStatements(StatisticalAccountTypeSelectionDialog.getSavedText(type));
            query.append("select sum(belop) as amount from kontoposter where ").append(createWhereFromStatements);

            if (lastPeriode == true) {
                // Add periode restriction
                query.append(" and ((foringsaar=" + year + " and foringsperiode <=" + periode + ")");
                query.append(" or (foringsaar<" + year + "))");
            } else {
                // Add periode restriction
                query.append(" and (foringsaar=" + year + " and foringsperiode =" + periode + ")");
            }
            
            // Year and period are ints, so only the saved where text can vary in form.
            sql.query(query.toString());
            // When no row is returned, the method falls through to zero.
            if (sql.gotoFirst()) {
                return sql.getPropertyBigDecimalNotNull("amount");
            }
        } finally {
            // The handle is closed on every path, including when query throws.
            sql.close();
        }
        return BigDecimal.ZERO;
    }

    /**
     * Sums the single months from 1 up to and including the period of the given year, which suits
     * income and cost figures.
     */
    private BigDecimal queryYearToDate(int year, int periode, StatisticalAccountType type) {
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 1; i <= periode; i++) {
            sum = sum.add(query(year, i, type, false));
        }
        return sum;
    }

    private BigDecimal queryDriftsResultat(int year, int periode) {
        return queryYearToDate(year, periode, StatisticalAccountType.DRIFTSRESULTAT);
    }

    private BigDecimal queryFinansinntekter(int year, int periode) {
        return queryYearToDate(year, periode, StatisticalAccountType.FINANSINNTEKTER);
    }

    private BigDecimal queryKapital(int year, int periode) {
        return query(year, periode, StatisticalAccountType.KAPITAL, true);
    }

    private BigDecimal queryDriftsinntekter(int year, int periode) {
        return queryYearToDate(year, periode, StatisticalAccountType.DRIFTSINNTEKTER);
    }

    private BigDecimal queryKortisktigGjeld(int year, int periode) {
        return query(year, periode, StatisticalAccountType.KORTSIKTIG_GJELD, true);
    }

    private BigDecimal queryLangsiktigGjeld(int year, int periode) {
        return query(year, periode, StatisticalAccountType.LANGSIKTIG_GJELD, true);
    }

    private BigDecimal queryEgenkapital(int year, int periode) {
        return query(year, periode, StatisticalAccountType.EGENKAPITAL, true);
    }

    private BigDecimal querySalgsinntekter(int year, int periode) {
        return queryYearToDate(year, periode, StatisticalAccountType.SALGSINNTEKTER);
    }

    private BigDecimal queryVarekostnad(int year, int periode) {
        return queryYearToDate(year, periode, StatisticalAccountType.VAREKOSTNAD);
    }

    private BigDecimal queryOrdinaertResultatForSkatt(int year, int periode) {
        return queryYearToDate(year, periode, StatisticalAccountType.ORDINAERT_RESULTAT_FOR_SKATT);
    }

    private BigDecimal queryAarsresultat(int year, int periode) {
        return queryYearToDate(year, periode, StatisticalAccountType.AARSRESULTAT);
    }

    private BigDecimal queryAntallAnsatte(int year, int periode) {
        // TODO        
        return null;
    }

    private BigDecimal queryLonnskostnader(int year, int periode) {
        return queryYearToDate(year, periode, StatisticalAccountType.LONNSKOSTNADER);
    }

    private BigDecimal queryOmlopsmidler(int year, int periode) {
        return query(year, periode, StatisticalAccountType.OMLOPSMIDLER, true);
    }

    private BigDecimal queryUbenyttetKassakreditt(int year, int periode) {
        return query(year, periode, StatisticalAccountType.UBENYTTET_KASSAKREDITT, true);
    }

    private BigDecimal queryKassebeholdning(int year, int periode) {
        return query(year, periode, StatisticalAccountType.KASSEBEHOLDNING, true);
    }

    private BigDecimal queryBankinskudd(int year, int periode) {
        return query(year, periode, StatisticalAccountType.BANKINNSKUDD, true);
    }

    private BigDecimal queryVarelager(int year, int periode) {
        return query(year, periode, StatisticalAccountType.VARELAGER, true);
    }

    private BigDecimal queryFinanskostnader(int year, int periode) {
        return queryYearToDate(year, periode, StatisticalAccountType.FINANSKOSTNADER);
    }

    private BigDecimal queryAnleggsmidler(int year, int periode) {
        return query(year, periode, StatisticalAccountType.ANLEGGSMIDLER, true);
    }

    private BigDecimal queryEiendeler(int year, int periode) {
        return query(year, periode, StatisticalAccountType.EIENDELER, true);
    }

    /**
     * Cache key for every figure in this model. A periode of -1 means the whole year; 1 to 12
     * means a single month. Equality and hashing use both fields, so (2020, -1) and (2020, 12) are
     * different keys even though the getters fill them with the same value.
     */
    public static class AccountingPeriode {

        private final int year;
        private final int periode;

        AccountingPeriode(int year, int periode) {
            this.year = year;
            this.periode = periode;
            // Only -1 or a month from 1 to 12 is accepted. Anything else throws here, so every key
            // reaching the caches has a periode in that set.
            if (periode != -1) {
                if (periode < 1 || periode > 12) {
                    throw new IllegalArgumentException("Periode must be between 1 and 12 or -1");
                }
            }
        }

        /**
         * The year-only form is the whole-year key. It is the same as passing -1 explicitly.
         */
        AccountingPeriode(int year) {
            this(year, -1);
        }

        /**
         * @return the year
         */
        public int getYear() {
            return year;
        }

        /**
         * @return the periode
         */
        public int getPeriode() {
            return periode;
        }

        @Override
        public int hashCode() {
            // Combines year and periode with multiplier 53. For example, (2020, -1) gives 3*53 +
            // 2020 = 2179, then 2179*53 - 1 = 115486. It must stay consistent with equals, which
            // compares the same two fields.
            int hash = 3;
            hash = 53 * hash + this.year;
            hash = 53 * hash + this.periode;
            return hash;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final AccountingPeriode other = (AccountingPeriode) obj;
            if (this.year != other.year) {
                return false;
            }
            if (this.periode != other.periode) {
                return false;
            }
            return true;
        }

        @Override
        public String toString() {
            return "AccountingPeriode{" + "year=" + year + ", periode=" + periode + '}';
        }

    }

}
