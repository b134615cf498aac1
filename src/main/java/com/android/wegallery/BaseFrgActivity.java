/*
 * Shows one fragment chosen by the intent extra "for", which defaults to "Setting". That is the
 * only value that adds anything: a SettingsFragment placed in root_cntnr on the back stack. Back
 * presses first pop the deepest visible back stack through popFragmentStack, and the activity
 * closes once the settings entry itself is popped.
 */
package com.android.wegallery;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.Slide;
import androidx.transition.Transition;

import com.android.fragment.SettingsFragment;

import basescreen.BaseActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.List;

public class BaseFrgActivity extends BaseActivity {
    public String fragmentTag = "";

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_base_frg;
    }

    @Override
    public final void initViews() {
        fragmentTag = "Setting";
        // Without the extra the screen shows settings; any other value leaves the container empty.
        if (getIntent() != null && getIntent().hasExtra("for")) {
            fragmentTag = getIntent().getStringExtra("for");
        }
        FragmentManager fm;
        Fragment fragment = null;
        switch (fragmentTag) {
            case "Setting":
                fragment = new SettingsFragment();
                Transition childSelectorFragmenttrans = new Slide();
                // The slide animates only the view with id mainLL when the fragment enters.
                childSelectorFragmenttrans.addTarget(R.id.mainLL);
                fragment.setEnterTransition(childSelectorFragmenttrans);

                fm = getSupportFragmentManager();

                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(R.id.root_cntnr, fragment, null);
                // This back-stack entry means the first back press pops settings; popFragmentStack
                // then sees the SettingsFragment and finishes the activity.
                transaction.addToBackStack("SettingsFragment");
                transaction.commit();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true if this manager has a back-stack entry, which it pops. Otherwise it recurses
     * into the child manager of each non-null visible child and stops at the first that pops.
     */
    public final boolean popFragmentStack(FragmentManager fm) {
        if (fm != null) {
            int backStackCount = fm.getBackStackEntryCount();
            if (backStackCount > 0) {
                fm.popBackStack();
                // popBackStack only schedules the pop, so this lookup still returns the fragment
                // being removed.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.root_cntnr);
                // Popping the settings screen itself leaves nothing to show, so the screen closes.
                if (fragment != null && fragment instanceof SettingsFragment) {
                    finish();
                }
                return true;
            } else {
                List<Fragment> list;
                list = fm.getFragments();
                if (list != null && list.size() > 0) {
                    for (Fragment child : list) {
                        // Only visible children are searched, and the && order stops at the first
                        // child whose nested stack popped.
                        if (child != null && child.isVisible() && popFragmentStack(child.getChildFragmentManager())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        if (popFragmentStack(fragmentManager)) {
            return;
        }
        // Reached when no manager had an entry to pop.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.root_cntnr);
        if (fragment != null && fragment instanceof SettingsFragment) {
            // With settings on screen but nothing to pop, the default back handling runs.
            super.onBackPressed();
        } else {
            fragmentManager.popBackStack();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
