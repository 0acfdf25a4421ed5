/*
 * Stand-in for the ad SDK: what it tells about the ad being shown.
 */
package com.anythink.core.api;

public class ATAdInfo {
  public final String placementId;

  public ATAdInfo(String placementId) {
    this.placementId = placementId;
  }
}
