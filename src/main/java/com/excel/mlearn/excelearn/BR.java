package com.excel.mlearn.excelearn;

/**
 * Ids of the data-binding variables, in the order the data-binding compiler numbers them
 * (alphabetical).
 */
public class BR {
  public static final int _all = 0;

  public static final int clickHandler = 1;

  public static final int programObj = 2;

  public static final int showNoData = 3;

  public static final int showProgress = 4;
}
