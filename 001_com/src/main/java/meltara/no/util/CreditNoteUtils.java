package meltara.no.util;

public class CreditNoteUtils {

}
