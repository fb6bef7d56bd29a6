/*
 * Stand-in for no.byggtjeneste.produktinfo.HentProdukterForVareeierResponse from an outside web service (generated client), which no registry serves.
 */
package no.byggtjeneste.produktinfo;

public class HentProdukterForVareeierResponse {
}
