/*
 * Pairs the h5 link and the kb link for one game type, as openGameLink uses them.
 */
package garleto.flow;

public final class GameLinks {

    public String h5Link, kbLink;

    public GameLinks(String h5Link, String kbLink) {
        this.h5Link = h5Link;
        this.kbLink = kbLink;
    }

    public String getKbLink() {
        return kbLink;
    }

    public String getH5Link() {
        return h5Link;
    }
}
