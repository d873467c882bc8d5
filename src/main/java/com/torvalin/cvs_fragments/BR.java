/*
 * Holds fixed integer ids for _all, checkItem, documentationInfo, handler and info, numbered from
 * zero in that order.
 */
package com.torvalin.cvs_fragments;

public class BR {
  public static final int _all = 0;
  public static final int checkItem = 1;
  public static final int documentationInfo = 2;
  public static final int handler = 3;
  public static final int info = 4;
}
