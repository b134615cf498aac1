/*
 * Posted by LanguageDialog after an optional-mode language change: it clears work still queued on
 * that handler, then has the live MainActivity, if one exists, apply the language.
 */
package app.util;

import com.android.wegallery.MainActivity;

public final class DelayedRestart implements Runnable {
    @Override
    public final void run() {
        if (LanguageDialog.handler != null) {
            LanguageDialog.handler.removeCallbacksAndMessages(null); //cancel action
        }
        if (MainActivity.instance != null) {
            MainActivity.instance.changeLanguage();
        }
    }

}
