package com.android.bsfragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.DebouncedClickListener;
import binding.ViewFinder;
import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;

import gallery.album.photos.photogallery.photovault.galleryx.R;

/**
 * Binds VAlbumsBottomDlgFrag's views and click handlers to one root view. The Unbinder releases
 * them.
 */
public class VAlbumsBottomDlgFrag_ViewBinding implements Unbinder {
    public VAlbumsBottomDlgFrag target;

    /**
     * The three clickable views are kept so unbind can detach their listeners.
     */
    public View view1;
    public View view2;
    public View view3;

    public VAlbumsBottomDlgFrag_ViewBinding(final VAlbumsBottomDlgFrag vAlbumsBottomDlgFrag, View view) {
        target = vAlbumsBottomDlgFrag;
        View noFilesView = ViewFinder.findView(view, R.id.tv_noFiles, "field 'tvNoFiles'");
        vAlbumsBottomDlgFrag.tvNoFiles = ViewFinder.castView(noFilesView, R.id.tv_noFiles, "field 'tvNoFiles'", TextView.class);
        View recyclerView = ViewFinder.findView(view, R.id.mRecycler, "field 'mRecycler'");
        vAlbumsBottomDlgFrag.mRecycler = ViewFinder.castView(recyclerView, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);

        View doneView = ViewFinder.findView(view, R.id.mBtnDone, "field 'mBtnDone' and method 'onViewClicked'");
        vAlbumsBottomDlgFrag.mBtnDone = ViewFinder.castView(doneView, R.id.mBtnDone, "field 'mBtnDone'", MaterialButton.class);
        view1 = doneView;
        doneView.setOnClickListener(new DoneClickListener(vAlbumsBottomDlgFrag));

        View titleView = ViewFinder.findView(view, R.id.tv_title, "field 'tvTitle'");
        vAlbumsBottomDlgFrag.tvTitle = ViewFinder.castView(titleView, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View createView = ViewFinder.findView(view, R.id.mTvCreate, "field 'mTvCreate' and method 'onCreateClicked'");
        vAlbumsBottomDlgFrag.mTvCreate = ViewFinder.castView(createView, R.id.mTvCreate, "field 'mTvCreate'", TextView.class);
        view2 = createView;
        createView.setOnClickListener(new CreateClickListener(vAlbumsBottomDlgFrag));

        View setVaultView = ViewFinder.findView(view, R.id.mBtnSetVault, "field 'mBtnSetVault' and method 'onSetVaultClicked'");
        vAlbumsBottomDlgFrag.mBtnSetVault = ViewFinder.castView(setVaultView, R.id.mBtnSetVault, "field 'mBtnSetVault'", MaterialButton.class);
        view3 = setVaultView;
        setVaultView.setOnClickListener(new SetVaultClickListener(vAlbumsBottomDlgFrag));
    }

    /**
     * Only the first call clears anything; a second call throws IllegalStateException because
     * target is already null. Afterwards the fragment's view fields are null.
     */
    @Override // butterknife.Unbinder
    public final void unbind() {
        VAlbumsBottomDlgFrag bound = target;
        if (bound != null) {
            target = null;
            bound.tvNoFiles = null;
            bound.mRecycler = null;
            bound.mBtnDone = null;
            bound.tvTitle = null;
            bound.mTvCreate = null;
            bound.mBtnSetVault =null;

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
     * Each listener holds the fragment until unbind removes it from its view.
     */
    public static final class DoneClickListener extends DebouncedClickListener {
        public final VAlbumsBottomDlgFrag frag;

        public DoneClickListener(VAlbumsBottomDlgFrag fragment) {
            frag = fragment;
        }

        @Override
        public void doClick(View view) {
            frag.onViewClicked();
        }
    };

    public static final class CreateClickListener extends DebouncedClickListener {
        public final VAlbumsBottomDlgFrag frag;

        public CreateClickListener(VAlbumsBottomDlgFrag fragment) {
            frag = fragment;
        }

        @Override
        public void doClick(View view) {
            frag.onCreateClicked();
        }
    };

    public static final class SetVaultClickListener extends DebouncedClickListener {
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
