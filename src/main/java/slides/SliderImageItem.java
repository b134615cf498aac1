/*
 * Each call to getView builds a new ImageView. Glide loads the slide's url into it, or its path
 * when url is null, fitted and centred in the page.
 */
package slides;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * A slide that shows its image fitted inside the page.
 */
public class SliderImageItem extends SliderItem {

    public SliderImageItem(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(getSource()).into(imageView);
        return imageView;
    }
}
