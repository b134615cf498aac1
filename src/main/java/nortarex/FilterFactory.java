/*
 * Maps each FilterType to a display-name string resource and to a ready FilterProgram. Tone-curve
 * types open their matching raw resource and pass the stream to AssetToneCurveFilter, which parses
 * and closes it. Normal gets a NormalFilter, and so does any type without its own case. The two
 * switches are independent, so a new type needs a case in each. Otherwise it falls back to the
 * filter_normal label and a NormalFilter without any error.
 */
package nortarex;

import android.content.Context;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public final class FilterFactory {

  /**
   * There are three groups of constants: the named looks from Normal through SHARPEN, the FilterN
   * curve presets and the FilterMm curve presets. Both switches below select by constant rather
   * than by position, so reordering or inserting constants does not change what they return.
   */
  public enum FilterType {
    /**
     * In this first group, createFilter has a dedicated case only for Normal. FAIRYTALE through
     * SHARPEN fall to its default branch and render exactly like Normal, even though most of them
     * have their own label.
     */
    Normal,
    FAIRYTALE, SUNRISE, SUNSET, WHITECAT, BLACKCAT, SKINWHITEN, HEALTHY,
    SWEETS, ROMANCE, SAKURA, WARM, ANTIQUE, NOSTALGIA, CALM, LATTE,
    TENDER, COOL, EMERALD, EVERGREEN, CRAYON, SKETCH, AMARO, BRANNAN,
    BROOKLYN, EARLYBIRD, FREUD, HEFE, HUDSON, INKWELL, KEVIN,
    N1977, NASHVILLE, PIXAR, RISE, SIERRA, SUTRO, TOASTER2, VALENCIA,
    WALDEN, XPROII, BABYFACE, SKYPEBLUE, CONTRAST, BRIGHTNESS,
    EXPOSURE, HUE, SATURATION, SHARPEN,
    /**
     * Each FilterN constant pairs with an n_ raw curve file in createFilter and a filter_ string
     * in getFilterNameRes. Removing one means removing both cases.
     */
    FilterNBright,
    FilterNContrast,
    FilterNCountry,
    FilterNDarken,
    FilterNFade,
    FilterNMatte,

    /**
     * Each FilterMm constant loads the m_ raw file with the same stem. Its label key does not
     * always follow the stem, so check both switches when adding or renaming one.
     */
    FilterMm_afterglow_m,
    FilterMm_babyface_m,
    FilterMm_blood_orange_m,
    FilterMm_colddesert_m,
    FilterMm_fogy_blue_m,
    FilterMm_fresh_blue_m,
    FilterMm_ghostsinyourhead_m,
    FilterMm_greenenvy_m,
    FilterMm_kisskiss_m,
    FilterMm_lullabye_m,
    FilterMm_moth_wings_m,
    FilterMm_new_2_fresh_blue_m,
    FilterMm_old_postcards_ii_m,
    FilterMm_rivers_and_rain_m,
    FilterMm_sparks_m,
    FilterMm_toes_m,
    FilterMm_tonelemon_m,
    FilterMm_twin_lungs_m,
    FilterMm_wild_at_heart_m,
    FilterMm_windowwarmth_m,
    FilterMm_xanh_m;
  }

  /**
   * Returns only a resource id, which the caller must resolve against its Resources. A null
   * filterType throws NullPointerException at the switch, because switching on an enum reads its
   * ordinal.
   */
  public static int getFilterNameRes(FilterType filterType) {
    switch (filterType) {
      case Normal:
        return R.string.filter_normal;
      case FAIRYTALE:
        return R.string.filter_fairytale;
      case SUNRISE:
        return R.string.filter_sunrise;
      case SUNSET:
        return R.string.filter_sunset;
      case WHITECAT:
        return R.string.filter_whitecat;
      case BLACKCAT:
        return R.string.filter_blackcat;
      case SKINWHITEN:
        return R.string.filter_skinwhiten;
      case HEALTHY:
        return R.string.filter_healthy;
      case SWEETS:
        return R.string.filter_sweets;
      case ROMANCE:
        return R.string.filter_romance;
      case SAKURA:
        return R.string.filter_sakura;
      case WARM:
        return R.string.filter_warm;
      case ANTIQUE:
        return R.string.filter_antique;
      case NOSTALGIA:
        return R.string.filter_nostalgia;
      case CALM:
        return R.string.filter_calm;
      case LATTE:
        return R.string.filter_latte;
      case TENDER:
        return R.string.filter_tender;
      case COOL:
        return R.string.filter_cool;
      case EMERALD:
        return R.string.filter_emerald;
      case EVERGREEN:
        return R.string.filter_evergreen;
      case CRAYON:
        return R.string.filter_crayon;
      case SKETCH:
        return R.string.filter_sketch;
      case AMARO:
        return R.string.filter_amaro;
      case BRANNAN:
        return R.string.filter_brannan;
      case BROOKLYN:
        return R.string.filter_brooklyn;
      case EARLYBIRD:
        return R.string.filter_Earlybird;
      case FREUD:
        return R.string.filter_freud;
      case HEFE:
        return R.string.filter_hefe;
      case HUDSON:
        return R.string.filter_hudson;
      case INKWELL:
        return R.string.filter_inkwell;
      case KEVIN:
        return R.string.filter_kevin;
      case N1977:
        return R.string.filter_1977;
      case NASHVILLE:
        return R.string.filter_nashville;
      case PIXAR:
        return R.string.filter_pixar;
      case RISE:
        return R.string.filter_rise;
      case SIERRA:
        return R.string.filter_sierra;
      case SUTRO:
        return R.string.filter_sutro;
      case TOASTER2:
        return R.string.filter_toastero;
      case VALENCIA:
        return R.string.filter_valencia;
      case WALDEN:
        return R.string.filter_walden;
      case XPROII:
        return R.string.filter_xproii;

      case FilterNBright:
        return R.string.filter_brighten;

      case FilterNContrast:
        return R.string.filter_contrast;
      case FilterNCountry:
        return R.string.filter_country;
      case FilterNDarken:
        return R.string.filter_darken;
      case FilterNFade:
        return R.string.filter_fade;
      case FilterNMatte:
        return R.string.filter_matte;

      // Label keys here differ from the constant stems in places: FilterMm_sparks_m maps to spark,
      // FilterMm_ghostsinyourhead_m to ghostinyourhead and FilterMm_new_2_fresh_blue_m to
      // fresh_blue2.
      case FilterMm_afterglow_m:
        return R.string.afterglow;
      case FilterMm_babyface_m:
        return R.string.babyface;
      case FilterMm_blood_orange_m:
        return R.string.blood_orange;
      case FilterMm_colddesert_m:
        return R.string.colddesert;
      case FilterMm_fogy_blue_m:
        return R.string.fogy_blue;
      case FilterMm_fresh_blue_m:
        return R.string.fresh_blue;
      case FilterMm_ghostsinyourhead_m:
        return R.string.ghostinyourhead;
      case FilterMm_greenenvy_m:
        return R.string.greenenvy;
      case FilterMm_kisskiss_m:
        return R.string.kisskiss;
      case FilterMm_lullabye_m:
        return R.string.lullabye;
      case FilterMm_moth_wings_m:
        return R.string.filter_moth_wings;
      case FilterMm_new_2_fresh_blue_m:
        return R.string.fresh_blue2;
      case FilterMm_old_postcards_ii_m:
        return R.string.old_post_cards;
      case FilterMm_rivers_and_rain_m:
        return R.string.rivers_and_rain;
      case FilterMm_sparks_m:
        return R.string.spark;
      case FilterMm_toes_m:
        return R.string.filter_toes;
      case FilterMm_tonelemon_m:
        return R.string.filter_lemon;
      case FilterMm_twin_lungs_m:
        return R.string.twin_lungs;
      case FilterMm_wild_at_heart_m:
        return R.string.wild_at_heart;
      case FilterMm_windowwarmth_m:
        return R.string.windowwarmth;
      case FilterMm_xanh_m:
        return R.string.filter_xanh;

      // Reached by BABYFACE, SKYPEBLUE, CONTRAST, BRIGHTNESS, EXPOSURE, HUE, SATURATION and
      // SHARPEN, which have no case above and so are labelled as Normal.
      default:
        return R.string.filter_normal;
    }
  }

  /**
   * Builds a new program on every call and caches nothing, so repeated calls for one type create
   * separate programs, and for curve types separate lookup textures. Construction makes GLES20
   * calls, so it must run where a GL context is current. FilterProgram's constructor throws
   * RuntimeException when the program handle comes back as zero.
   */
  public static FilterProgram createFilter(FilterFactory.FilterType filterType, Context context) {
    switch (filterType) {
      // Normal reads no curve data and only loads its shader program.
      case Normal:
        return new NormalFilter(context);
      // openRawResource throws Resources.NotFoundException for an unknown id. On success,
      // ToneCurveFilter reads the stream and closes it after parsing, so the caller does not keep
      // or close it.
      case FilterNBright:
        return new AssetToneCurveFilter(context, context.getResources().openRawResource(R.raw.n_brighten));
      case FilterNContrast:
        return new AssetToneCurveFilter(context, context.getResources().openRawResource(R.raw.n_contrast));
      case FilterNCountry:
        return new AssetToneCurveFilter(context, context.getResources().openRawResource(R.raw.n_country));
      case FilterNDarken:
        return new AssetToneCurveFilter(context, context.getResources().openRawResource(R.raw.n_darken));
      case FilterNFade:
        return new AssetToneCurveFilter(context, context.getResources().openRawResource(R.raw.n_fade));
      case FilterNMatte:
        return new AssetToneCurveFilter(context, context.getResources().openRawResource(R.raw.n_matte));

      // These cases follow the same pattern as the FilterN cases; only the raw resource differs,
      // each named after its constant.
      case FilterMm_afterglow_m:
        return new AssetToneCurveFilter(context, context.getResources().openRawResource(R.raw.m_afterglow_m));

      case FilterMm_babyface_m:
        return new AssetToneCurveFilter(context, context.getResources().openRawResource(R.raw.m_babyface_m));

      case FilterMm_blood_orange_m:
        return new AssetToneCurveFilter(context, context.getResources().openRawResource(R.raw.m_blood_orange_m));
      case FilterMm_colddesert_m:
        return new AssetToneCurveFilter(context, context.getResources().openRawResource(R.raw.m_colddesert_m));
      case FilterMm_fogy_blue_m:
        return new AssetToneCurveFilter(context, context.getResources().openRawResource(R.raw.m_fogy_blue_m));
      case FilterMm_fresh_blue_m:
        return new AssetToneCurveFilter(context, context.getResources().openRawResource(R.raw.m_fresh_blue_m));

      case FilterMm_ghostsinyourhead_m:
        return new AssetToneCurveFilter(context, context.getResources().openRawResource(R.raw.m_ghostsinyourhead_m));
      case FilterMm_greenenvy_m:
        return new AssetToneCurveFilter(context, context.getResources().openRawResource(R.raw.m_greenenvy_m));
      case FilterMm_kisskiss_m:
        return new AssetToneCurveFilter(context, context.getResources().openRawResource(R.raw.m_kisskiss_m));
      case FilterMm_lullabye_m:
        return new AssetToneCurveFilter(context, context.getResources().openRawResource(R.raw.m_lullabye_m));

      case FilterMm_moth_wings_m:
        return new AssetToneCurveFilter(context, context.getResources().openRawResource(R.raw.m_moth_wings_m));

      case FilterMm_new_2_fresh_blue_m:
        return new AssetToneCurveFilter(context, context.getResources().openRawResource(R.raw.m_new_2_fresh_blue_m));

      case FilterMm_old_postcards_ii_m:
        return new AssetToneCurveFilter(context, context.getResources().openRawResource(R.raw.m_old_postcards_ii_m));
      case FilterMm_rivers_and_rain_m:
        return new AssetToneCurveFilter(context, context.getResources().openRawResource(R.raw.m_rivers_and_rain_m));
      case FilterMm_sparks_m:
        return new AssetToneCurveFilter(context, context.getResources().openRawResource(R.raw.m_sparks_m));

      case FilterMm_toes_m:
        return new AssetToneCurveFilter(context, context.getResources().openRawResource(R.raw.m_toes_m));
      case FilterMm_tonelemon_m:
        return new AssetToneCurveFilter(context, context.getResources().openRawResource(R.raw.m_tonelemon_m));

      case FilterMm_twin_lungs_m:
        return new AssetToneCurveFilter(context, context.getResources().openRawResource(R.raw.m_twin_lungs_m));
      case FilterMm_wild_at_heart_m:
        return new AssetToneCurveFilter(context, context.getResources().openRawResource(R.raw.m_wild_at_heart_m));
      case FilterMm_windowwarmth_m:
        return new AssetToneCurveFilter(context, context.getResources().openRawResource(R.raw.m_windowwarmth_m));
      case FilterMm_xanh_m:
        return new AssetToneCurveFilter(context, context.getResources().openRawResource(R.raw.m_xanh_m));

      // Covers FAIRYTALE through SHARPEN. They share Normal's program because no curve file is
      // attached to them.
      default:
        return new NormalFilter(context);
    }
  }

}
