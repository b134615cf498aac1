/*
 * A Robolectric test parses the n_brighten raw curve resource through ToneCurveFilter's
 * constructor and checks the 256-entry curves it builds.
 */
package nortarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import gallery.album.photos.photogallery.photovault.galleryx.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ToneCurveFilterTest {

    @Test
    public void brightenCurveLiftsMidGreyAndKeepsEnds() {
        Context context = RuntimeEnvironment.getApplication();
        // No GL context here, so the program handle is given; the curve is parsed as in the app.
        ToneCurveFilter filter = new ToneCurveFilter(context,
                context.getResources().openRawResource(R.raw.n_brighten)) {
            @Override
            public int loadFragmentShader(Context c) {
                return 1;
            }
        };

        // Values of zero at 0 and 255 but above 20 at 128 show the stored entries are offsets from
        // the input level, not output levels; the red curve stays flat.
        assertEquals(256, filter.masterCurve.size());
        assertTrue(filter.masterCurve.get(128) > 20f);
        assertEquals(0f, filter.masterCurve.get(0), 0f);
        assertEquals(0f, filter.masterCurve.get(255), 0f);
        assertEquals(0f, filter.redCurve.get(128), 0f);
    }
}
