/*
 * Concrete FilterProgram that builds its program from the fragment_shader_2d raw resource and
 * samples images as GL_TEXTURE_2D; all other behaviour comes from FilterProgram.
 */
package nortarex;

import android.content.Context;
import android.opengl.GLES20;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import glutil.ShaderUtils;

public final class NormalFilter extends FilterProgram {

  public NormalFilter(Context context) {
    super(context);
  }

  @Override
  public final int loadFragmentShader(Context context) {
    return ShaderUtils.createProgram(context, R.raw.fragment_shader_2d);
  }

  @Override
  public final int getTextureTarget() {
    return GLES20.GL_TEXTURE_2D;
  }
}
