/*
 * Stand-in for the union anti-addiction SDK: the signed-in account, a local one kept on the device.
 */
package com.m3839.sdk.single;

public class UnionFcmUser {
  final String userId;

  UnionFcmUser(String userId) {
    this.userId = userId;
  }
}
