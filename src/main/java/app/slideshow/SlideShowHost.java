package app.slideshow;

/**
 * A slideshow that tells listeners when a slide is shown and when automatic cycling starts or
 * stops.
 */
public interface SlideShowHost {

    interface SlideChangeListener {
        void onSlideChanged(int position);

        void onSlideShowStart();

        void onSlideShowStop();
    }
}
