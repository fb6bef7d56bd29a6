/*
 * Stand-in for no.gsnordic.ESettlement from an outside web service (generated client), which no registry serves.
 */
package no.gsnordic;

public class ESettlement {
}
