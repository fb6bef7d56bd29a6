/*
 * Stand-in for no.gsnordic.PosDetail from an outside web service (generated client), which no registry serves.
 */
package no.gsnordic;

public class PosDetail {
}
