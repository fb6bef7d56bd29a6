/*
 * Builds the SMS body for the first job as UTF-8 text named sms.txt. When the format group has no
 * SMS text, the text is suggested from a Purre source; any other source gets empty text. A group
 * template is filled with placeholder values only for sources that are not Purre.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.beanproperty.BeanPropertyUtil;
import com.garrevex.core.Workbench;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.FormatGroup;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.purre.PurreSmsShipmentHelper;
import com.garrevex.olfi.modules.purre.obj.Purre;

public class SmsText extends Converter
{
    @Override
    public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception
    {
        // Missing jobs or a missing first job yield an empty sms.txt instead of an error.
        if (jobs == null || jobs.length == 0 || jobs[0] == null || jobs[0].getJob() == null)
        {
            return new ConvertedData(new byte[0], "UTF-8", "sms.txt");
        }

        JobWrapper job = jobs[0];
        FormatGroup group = job.getJob().getGroup();
        String messageText = group == null ? "" : group.getSmstext();

        if (messageText == null || messageText.trim().isEmpty())
        {
            if (job.getSource() instanceof Purre)
            {
                messageText = PurreSmsShipmentHelper.createSuggestedSmsText((Purre) job.getSource());
            }
            else
            {
                messageText = "";
            }
        }
        else if (!(job.getSource() instanceof Purre))
        {
            // Placeholders are filled from the source bean and the current company. A Purre source
            // skips this branch and gets the template unchanged.
            messageText = BeanPropertyUtil.replaceText(job.getSource(), messageText, Workbench.getFirma());
        }

        // Protects against null from the suggestion helper or the text replacement, so getBytes
        // never sees null.
        if (messageText == null)
        {
            messageText = "";
        }

        return new ConvertedData(messageText.getBytes("UTF-8"), "UTF-8", "sms.txt");
    }
}
