/*
 * Stand-in for the leaderboard SDK: one page of a board, best first.
 */
package com.tapsdk.lc;

import java.util.List;

public class l_2 {
  private final List<x_2> ranks;

  l_2(List<x_2> ranks) {
    this.ranks = ranks;
  }

  public List<x_2> b() {
    return ranks;
  }
}
