/*
 * Result of a popup flow: the game type that was requested and the links loaded for each game
 * type, keyed by type.
 */
package garleto.flow;

import java.util.Map;

public final class PopupPageResult {

    public Map<Integer, GameLinks> pages;

    public int gameType;

    public PopupPageResult(int gameType, Map<Integer, GameLinks> pages) {
        this.gameType = gameType;
        this.pages = pages;
    }

    public Map<Integer, GameLinks> getPages() {
        return pages;
    }

    public int getGameType() {
        return gameType;
    }
}
