/*
 * Sends one salary type (lønnsart) at a time to the Handyman REST salary-code endpoint. Counting,
 * batch hand-off, validation and SYNKET marking follow the same pattern as the other exports. The
 * payload maps the salary type's name, unit, sales price and VAT rate, and fixes the remaining
 * flags and quantity limits to constants. mapUnit turns the stored unit code into the API's unit
 * enum or rejects codes it does not handle.
 */
package com.selmevik.sync;

import com.velreza.sync.SyncLonnsart;
import com.velreza.ui.options.HandymanOptionsPage;
import com.velreza.utils.HandymanException;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.handyman.wrapper.HandymanConnection;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.restclient.handyman.api.SalaryCodeApi;
import com.garrevex.restclient.handyman.invoker.ApiException;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsResult;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsSalaryCodesSalaryCodeItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RestSyncLonnsart extends SyncLonnsart implements RestBatchSync {
    private boolean sendAllChanged;

    @Override public void setSendAllChanged(boolean sendAllChanged) { this.sendAllChanged = sendAllChanged; }
    @Override public boolean isSendAllChanged() { return sendAllChanged; }

    @Override
    public int getCount(boolean unconditional) {
        int count = super.getCount(unconditional);
        // Full count only in send-all-changed mode for a conditional export; otherwise at most 1.
        return sendAllChanged && !unconditional ? count : Math.min(1, count);
    }

    @Override public int doExport(boolean unconditional, HandymanConnection connection) throws HandymanException {
        return RestBatchRunner.export(this, unconditional, sendAllChanged, connection);
    }

    @Override
    public int doExportObjects(List items, HandymanConnection connection) throws HandymanException {
        if (items.size() != 1 || !(items.get(0) instanceof lonnsartObject)) {
            throw new HandymanException("REST-eksporten forventet én lønnsart");
        }
        lonnsartObject salaryType = (lonnsartObject) items.get(0);
        // Unlike the other exports, the ID is already a string, so a null or empty value is
        // rejected before any request is built.
        String id = salaryType.getLonnsartid();
        if (id == null || id.isEmpty()) {
            throw new HandymanException("Lønnsarten mangler ID");
        }

        HandymanSyncEntitiesHandymanApiModelsSalaryCodesSalaryCodeItem salaryCode =
                new HandymanSyncEntitiesHandymanApiModelsSalaryCodesSalaryCodeItem();
        salaryCode.setBackOfficeId(id);
        salaryCode.setDescription(salaryType.getNavn() == null ? "" : salaryType.getNavn());
        // mapUnit can throw for an unsupported unit, which happens before the request and outside
        // the try.
        salaryCode.setUnit(mapUnit(salaryType.getEnhet()));
        salaryCode.setInfoMandatory(Boolean.FALSE);
        salaryCode.setSumOnTimesheet(Boolean.TRUE);
        BigDecimal salesPrice = salaryType.getSalgspris();
        // A missing sales price or VAT rate is sent as 0.0 instead of failing.
        salaryCode.setPrice(salesPrice == null ? 0.0 : salesPrice.doubleValue());
        // The VAT percentage is looked up from the salary type's VAT code through OrdreUtils.
        BigDecimal vatRate = OrdreUtils.getMvaProsent(salaryType.getMvakodeid());
        salaryCode.setVaTRate(vatRate == null ? 0.0 : vatRate.doubleValue());
        // All three quantity limits are sent as 0.0 for every salary type.
        salaryCode.setMaxQuantityPerDay(0.0);
        salaryCode.setMaxQuantityPerWeek(0.0);
        salaryCode.setMaxQuantityPerMonth(0.0);

        List<HandymanSyncEntitiesHandymanApiModelsSalaryCodesSalaryCodeItem> payload = new ArrayList<>(1);
        payload.add(salaryCode);
        long startedAt = System.nanoTime();
        RestSyncLog.info("POST /api/salarycodes starter ID=" + id + " enhet=" + salaryCode.getUnit());
        try {
            SalaryCodeApi api = new SalaryCodeApi(HandymanOptionsPage.getApiClient());
            List<HandymanSyncEntitiesHandymanApiModelsResult> result =
                    api.salaryCodePostSalaryCode(payload, null, null);
            RestSyncLog.response("POST /api/salarycodes", id, result, startedAt);
            // Throws HandymanException on a bad result, which the second catch logs and rethrows
            // unchanged.
            RestSyncSupport.validate("lønnsart", id, result);
        } catch (ApiException ex) {
            RestSyncLog.apiFailure("POST /api/salarycodes", id, ex, startedAt);
            throw RestSyncSupport.apiError("lønnsart", id, ex);
        } catch (HandymanException ex) {
            RestSyncLog.failure("POST /api/salarycodes", id, ex);
            throw ex;
        } catch (Exception ex) {
            RestSyncLog.failure("POST /api/salarycodes", id, ex);
            throw new HandymanException("REST-eksport av lønnsart feilet: " + ex.getMessage(), ex);
        }

        // Marked synced only after validation passed and only when not already synced.
        if (!salaryType.getSynket()) RestSyncSupport.markSynced(salaryType, "Lønnsart", id);
        return 1;
    }

    /**
     * A value that does not parse as an int, including null or " 3" with a space, maps to
     * NUMBER_0. Code 1 maps to NUMBER_1, 3 to NUMBER_3, and both 0 and 4 to NUMBER_0. Any other
     * parsed code, such as 2, throws.
     */
    private static HandymanSyncEntitiesHandymanApiModelsSalaryCodesSalaryCodeItem.UnitEnum mapUnit(String value)
            throws HandymanException {
        int unit;
        try {
            unit = Integer.parseInt(value);
        } catch (Exception ex) {
            return HandymanSyncEntitiesHandymanApiModelsSalaryCodesSalaryCodeItem.UnitEnum.NUMBER_0;
        }
        if (unit == 1) {
            return HandymanSyncEntitiesHandymanApiModelsSalaryCodesSalaryCodeItem.UnitEnum.NUMBER_1;
        }
        if (unit == 3) {
            return HandymanSyncEntitiesHandymanApiModelsSalaryCodesSalaryCodeItem.UnitEnum.NUMBER_3;
        }
        if (unit == 0 || unit == 4) {
            return HandymanSyncEntitiesHandymanApiModelsSalaryCodesSalaryCodeItem.UnitEnum.NUMBER_0;
        }
        throw new HandymanException("Enhet " + unit + " støttes ikke av Handyman REST for lønnsart");
    }
}
