/*
 * Three filter kinds, each carrying a fixed integer value exposed through IntValueEnum.
 */
package com.mellaza.cs_umc.heatmap;

import com.mellaza.cs_umc.util.IntValueEnum;

public enum FilterType implements IntValueEnum {
  TYPE_ONE(1),
  TYPE_TWO(2),
  HEAT_RANGE(3);

  private final int mValue;

  private FilterType(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }
}
