/*
 * Applies a ToneCurveFilter whose curve data comes from the given stream, drawing with the
 * fragment_shader_2d_tone_curve program on GL_TEXTURE_2D; ToneCurveFilter does all the parsing,
 * curve building and lookup-texture work.
 */
package nortarex;

import android.content.Context;
import android.opengl.GLES20;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.io.InputStream;

import glutil.ShaderUtils;

public final class AssetToneCurveFilter extends ToneCurveFilter {

  public AssetToneCurveFilter(Context context, InputStream is) {
    super(context, is);
  }

  @Override
  public final int loadFragmentShader(Context context) {
    return ShaderUtils.createProgram(context, R.raw.fragment_shader_2d_tone_curve);
  }

  @Override
  public final int getTextureTarget() {
    return GLES20.GL_TEXTURE_2D;
  }

}
