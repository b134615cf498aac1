/*
 * A fixed list of six filter types, starting with Normal, held in one static array.
 */
package filter;

import nortarex.FilterFactory.FilterType;

public final class EffectPresets {
    public static FilterType[] presets = {FilterType.Normal, FilterType.SKINWHITEN, FilterType.ROMANCE, FilterType.EVERGREEN, FilterType.COOL, FilterType.EMERALD};
}
