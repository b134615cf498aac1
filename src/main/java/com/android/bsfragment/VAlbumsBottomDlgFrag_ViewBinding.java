/*
 * ButterKnife binding for the album sheet: the constructor finds six required views under the
 * given root, casts them into the fragment's fields, and gives three of them click listeners that
 * forward to the fragment's handlers. unbind reverses this by nulling those fields and detaching
 * the listeners, and it can run only once per binding.
 */
package com.android.bsfragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public class VAlbumsBottomDlgFrag_ViewBinding implements Unbinder {
    public VAlbumsBottomDlgFrag target;

    /**
     * Kept only so unbind can detach the click listeners from Done, Create and Set vault.
     */
    public View view1;
    public View view2;
    public View view3;

    public VAlbumsBottomDlgFrag_ViewBinding(final VAlbumsBottomDlgFrag vAlbumsBottomDlgFrag, View view) {
        target = vAlbumsBottomDlgFrag;
        // findRequiredView throws an exception naming the field when the id is absent under the
        // root, and castView does the same when the view has the wrong type; the quoted strings
        // only feed those messages.
        View noFilesView = Utils.findRequiredView(view, R.id.tv_noFiles, "field 'tvNoFiles'");
        vAlbumsBottomDlgFrag.tvNoFiles = Utils.castView(noFilesView, R.id.tv_noFiles, "field 'tvNoFiles'", TextView.class);
        View recyclerView = Utils.findRequiredView(view, R.id.mRecycler, "field 'mRecycler'");
        vAlbumsBottomDlgFrag.mRecycler = Utils.castView(recyclerView, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);

        View doneView = Utils.findRequiredView(view, R.id.mBtnDone, "field 'mBtnDone' and method 'onViewClicked'");
        vAlbumsBottomDlgFrag.mBtnDone = Utils.castView(doneView, R.id.mBtnDone, "field 'mBtnDone'", MaterialButton.class);
        view1 = doneView;
        doneView.setOnClickListener(new DoneClickListener(vAlbumsBottomDlgFrag));

        View titleView = Utils.findRequiredView(view, R.id.tv_title, "field 'tvTitle'");
        vAlbumsBottomDlgFrag.tvTitle = Utils.castView(titleView, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Create is a TextView rather than a button, yet it gets the same debounced click
        // forwarding.
        View createView = Utils.findRequiredView(view, R.id.mTvCreate, "field 'mTvCreate' and method 'onCreateClicked'");
        vAlbumsBottomDlgFrag.mTvCreate = Utils.castView(createView, R.id.mTvCreate, "field 'mTvCreate'", TextView.class);
        view2 = createView;
        createView.setOnClickListener(new CreateClickListener(vAlbumsBottomDlgFrag));

        // Set vault is bound even while hidden, so the layout must contain it in every state.
        View setVaultView = Utils.findRequiredView(view, R.id.mBtnSetVault, "field 'mBtnSetVault' and method 'onSetVaultClicked'");
        vAlbumsBottomDlgFrag.mBtnSetVault = Utils.castView(setVaultView, R.id.mBtnSetVault, "field 'mBtnSetVault'", MaterialButton.class);
        view3 = setVaultView;
        setVaultView.setOnClickListener(new SetVaultClickListener(vAlbumsBottomDlgFrag));
    }

    @Override // butterknife.Unbinder
    public final void unbind() {
        // target is cleared first, so a second unbind finds it null and throws
        // IllegalStateException.
        VAlbumsBottomDlgFrag bound = target;
        if (bound != null) {
            target = null;
            bound.tvNoFiles = null;
            bound.mRecycler = null;
            bound.mBtnDone = null;
            bound.tvTitle = null;
            bound.mTvCreate = null;
            bound.mBtnSetVault =null;

            // Listeners are removed so the views stop holding references to the fragment.
            view1.setOnClickListener(null);
            view1 = null;
            view2.setOnClickListener(null);
            view2 = null;
            view3.setOnClickListener(null);
            view3 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }

    /**
     * ButterKnife's debouncing base class filters rapid repeat clicks before doClick; this one
     * forwards to the Done handler, onViewClicked.
     */
    public static final class DoneClickListener extends DebouncingOnClickListener {
        public final VAlbumsBottomDlgFrag frag;

        public DoneClickListener(VAlbumsBottomDlgFrag fragment) {
            frag = fragment;
        }

        @Override
        public void doClick(View view) {
            frag.onViewClicked();
        }
    };

    public static final class CreateClickListener extends DebouncingOnClickListener {
        public final VAlbumsBottomDlgFrag frag;

        public CreateClickListener(VAlbumsBottomDlgFrag fragment) {
            frag = fragment;
        }

        @Override
        public void doClick(View view) {
            frag.onCreateClicked();
        }
    };

    /**
     * Forwards to onSetVaultClicked, which only acts when the fragment has a listener.
     */
    public static final class SetVaultClickListener extends DebouncingOnClickListener {
        public final VAlbumsBottomDlgFrag frag;

        public SetVaultClickListener(VAlbumsBottomDlgFrag fragment) {
            frag = fragment;
        }

        @Override
        public void doClick(View view) {
            frag.onSetVaultClicked();
        }
    }
}
