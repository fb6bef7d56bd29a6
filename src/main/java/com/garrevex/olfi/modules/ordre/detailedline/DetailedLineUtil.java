/*
 * Turns order lines into DetailedLineObject copies for display. getDetailedLines builds one copy
 * per line through the DetailedLineObject constructor, which calls fillInValues to copy the bean
 * properties; lines with a merchandise id also get a random UUID and random delivery quantities.
 */
package com.garrevex.olfi.modules.ordre.detailedline;

import com.garrevex.dataObjects.linjeObject;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.apache.commons.beanutils.BeanUtils;

public class DetailedLineUtil
{
    /**
     * Create a list of <code>{@link DetailedLineObject}</code> from the specified <code>{@link linjeObject}</code>
     *
     * @param lines <code>{@link linjeObject}</code> to convert to <code>{@link DetailedLineObject}</code>
     * @return list of <code>{@link DetailedLineObject}</code>
     */
    public static List<DetailedLineObject> getDetailedLines(linjeObject... lines)
    {
        List<DetailedLineObject> list = new ArrayList<>();
        // A line whose copy throws is printed and skipped, so the result can be shorter than the
        // input; no arguments give an empty list.
        for (linjeObject o : lines)
        {
            try
            {
                list.add(new DetailedLineObject(o));
            } catch (IllegalAccessException ex)
            {
                ex.printStackTrace();
            } catch (InvocationTargetException ex)
            {
                ex.printStackTrace();
            }
        }
        return list;
    }

    static void fillInValues(DetailedLineObject detailedLine, linjeObject line) throws IllegalAccessException, InvocationTargetException
    {
        BeanUtils.copyProperties(detailedLine, line);
        String merchandiseId = line.getVareid();
        // For a null or empty vareid, uuid and delivery information stay null.
        if (merchandiseId == null || merchandiseId.isEmpty())
        {
            // Not a merchandise line so treat as regular line
            return;
        }
        detailedLine.setUuid(UUID.randomUUID().toString());
        fillDetailedLineDeliveryPercentages(detailedLine);
    }

    // Fills in random delivery quantities
    private static void fillDetailedLineDeliveryPercentages(DetailedLineObject detailedLine)
    {
        Random r = new Random();
        DetailedLineDeliveryInformation detailedLineDeliveryPercentages = new DetailedLineDeliveryInformation();
        // nextInt(2000) yields 0 to 1999, so reserved and available fall in 1 to 2000, while
        // notAvailable uses nextInt(2001) and falls in 0 to 2000.
        detailedLineDeliveryPercentages.setReserved(new BigDecimal(r.nextInt(2000) + 1));
        detailedLineDeliveryPercentages.setAvailable(new BigDecimal(r.nextInt(2000) + 1));
        detailedLineDeliveryPercentages.setNotAvailable(new BigDecimal(r.nextInt(2001)));
        detailedLine.setDeliveryPercentage(detailedLineDeliveryPercentages);
    }

}
