package com.garrevex.olfi.modules.purre.lindorff.services;

import com.garrevex.dataObjects.inkasso_hendelseObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.purre.lindorff.model.LindorffCase;
import com.garrevex.olfi.modules.purre.lindorff.model.LindorffEvent;
import com.garrevex.olfi.modules.purre.lindorff.model.LindorffEvents;

import java.sql.Timestamp;
import java.util.List;

/**
 * Events of a case are stored in inkasso_hendelse per case id, with the event id as type and the
 * template parameter as description. The case's last event text and date follow the newest event.
 */
public class LindorfEventService {

	public static void addEventToCase(LindorffCase lindorffCase, LindorffEvents event, String parameter) {
		inkasso_hendelseObject hendelse = new inkasso_hendelseObject();
		hendelse.setInkassoid(lindorffCase.getInkassoid());
		hendelse.setType(event.getEventId());
		hendelse.setBeskrivelse(parameter);
		hendelse.setDato(new Timestamp(System.currentTimeMillis()));
		new DBService<inkasso_hendelseObject>(inkasso_hendelseObject.class).lagre(hendelse);
		addEvent(lindorffCase, new LindorffEvent(hendelse));
	}

	public static void populateLindorffCasesWithEvents(List<LindorffCase> cases) {
		StringBuilder where = new StringBuilder();
		where.append("(-1000");
		for (LindorffCase c : cases)
			where.append(",").append(c.getInkassoid());
		where.append(")");

		DBService<inkasso_hendelseObject> dbService = new DBService<inkasso_hendelseObject>(inkasso_hendelseObject.class);
		dbService.addPersistentWhere("INKASSOID in " + where.toString());
		dbService.setOrderBy("DATO");
		List<inkasso_hendelseObject> result = dbService.getResult();

		for (LindorffCase c : cases)
			for (inkasso_hendelseObject h : result)
				if (h.getInkassoid() == c.getInkassoid())
					addEvent(c, new LindorffEvent(h));
	}

	private static void addEvent(LindorffCase lindorffCase, LindorffEvent event) {
		lindorffCase.getLindorffEvents().add(event);
		lindorffCase.setLastEventText(event.getEventText());
		lindorffCase.setLastUpdated(event.getEventDate());
	}
}
