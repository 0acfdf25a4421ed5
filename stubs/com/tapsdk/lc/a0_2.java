/*
 * Stand-in for the leaderboard SDK (not served by any registry; the names are the ones the game
 * calls): a player, known by its id.
 */
package com.tapsdk.lc;

public class a0_2 {
  public final String objectId;

  public a0_2(String objectId) {
    this.objectId = objectId;
  }
}
