/*
 * Stand-in for the leaderboard SDK: boards kept in memory, one a statistic name, each holding a
 * player's last submitted value. I submits a player's statistics; e names a board, q reads a page
 * of it, highest value first.
 */
package com.tapsdk.lc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class k_2 {
  private static final Map<String, Map<String, Double>> BOARDS = new ConcurrentHashMap<>();

  private final String name;

  private k_2(String name) {
    this.name = name;
  }

  private static Map<String, Double> board(String name) {
    return BOARDS.computeIfAbsent(name, n -> new ConcurrentHashMap<>());
  }

  public static Pending<x_2> I(a0_2 user, Map<String, Double> statistics) {
    return new Pending<>(() -> {
      if (user == null || user.objectId == null || statistics.isEmpty()) {
        throw new IllegalArgumentException("a player and at least one statistic are needed");
      }
      statistics.forEach((statistic, value) -> board(statistic).put(user.objectId, value));
      return new x_2(user, new HashMap<>(statistics));
    });
  }

  public static k_2 e(String name) {
    return new k_2(name);
  }

  /** A page of the board: skip and limit count ranks; the two key lists are not used here. */
  public Pending<l_2> q(int skip, int limit, List<String> selectKeys, List<String> includeKeys) {
    return new Pending<>(() -> {
      List<Map.Entry<String, Double>> ranked = new ArrayList<>(board(name).entrySet());
      ranked.sort(Collections.reverseOrder(Map.Entry.comparingByValue()));
      List<x_2> page = new ArrayList<>();
      for (int i = skip; i < Math.min(ranked.size(), skip + limit); i++) {
        Map.Entry<String, Double> rank = ranked.get(i);
        page.add(new x_2(new a0_2(rank.getKey()), Map.of(name, rank.getValue())));
      }
      return new l_2(page);
    });
  }
}
