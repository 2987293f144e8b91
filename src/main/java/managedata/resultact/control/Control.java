/*
 * Holds five settings as text, with getters only. Nothing here assigns the fields, so a new
 * instance returns null from each getter. The field names match the keys in the json pages the
 * tests serve.
 */
package managedata.resultact.control;

public class Control {
    private String babe_interval_ads;
    private String babe_dbwallp;
    private String babe_linkdbwalp;
    private String babe_cross_promote;
    private String babe_link_cross_promote;

    public String getBabe_interval_ads() { return babe_interval_ads; }
    public String getBabe_dbwallp() { return babe_dbwallp; }
    public String getBabe_linkdbwalp() { return babe_linkdbwalp; }
    public String getBabe_cross_promote() { return babe_cross_promote; }
    public String getBabe_link_cross_promote() { return babe_link_cross_promote; }
}
