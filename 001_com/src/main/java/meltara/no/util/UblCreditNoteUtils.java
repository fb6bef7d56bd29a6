package meltara.no.util;

public class UblCreditNoteUtils {

}
