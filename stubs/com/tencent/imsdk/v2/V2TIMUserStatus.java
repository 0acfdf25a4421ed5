/*
 * Stand-in for the IM SDK: a user's online status (list element of a status event; no event raises it here).
 */
package com.tencent.imsdk.v2;

public class V2TIMUserStatus {
}
