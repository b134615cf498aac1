package com.android.views.gestures.views;

import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The viewer's image is drawn fitted and centred before any zoom (the view uses a MATRIX scale type). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GestureImageViewTest {

    @Test
    public void imageIsFittedAndCentred() {
        GestureImageView view = new GestureImageView(RuntimeEnvironment.getApplication(), null);
        ShapeDrawable image = new ShapeDrawable();
        image.setIntrinsicWidth(200);
        image.setIntrinsicHeight(100);
        view.setImageDrawable(image);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);

        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        assertEquals(2f, values[Matrix.MSCALE_X], 0.001f);   // 200x100 fits 400 wide at scale 2
        assertEquals(0f, values[Matrix.MTRANS_X], 0.001f);
        assertEquals(100f, values[Matrix.MTRANS_Y], 0.001f); // 400x200 centred in 400 high
    }
}
