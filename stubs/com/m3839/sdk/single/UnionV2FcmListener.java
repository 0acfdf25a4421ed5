/*
 * Stand-in for the union anti-addiction SDK: the sign-in listener.
 */
package com.m3839.sdk.single;

public interface UnionV2FcmListener {
  void onFailed(int code, String message);

  void onSucceed(UnionFcmUser user);
}
