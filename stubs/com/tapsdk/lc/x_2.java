/*
 * Stand-in for the leaderboard SDK: a player's statistics (name to value) as the board holds them.
 */
package com.tapsdk.lc;

import java.util.Map;

public class x_2 {
  public final a0_2 user;
  public final Map<String, Double> values;

  x_2(a0_2 user, Map<String, Double> values) {
    this.user = user;
    this.values = values;
  }
}
