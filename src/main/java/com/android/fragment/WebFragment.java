/*
 * Shows a titled web page inside the app. newInstance stores the title, URL and source in the
 * arguments, and initViews reads them back. If the URL is not blank, initViews configures the web
 * view, keeps it hidden behind a progress bar until loading reports 100, then loads the URL. The
 * back icon returns through the vault activity when source is "vault" and through the main
 * activity otherwise.
 */
package com.android.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import basescreen.BaseFragment;

import app.util.UiUtils;

import com.android.wegallery.MainActivity;
import com.android.wegallery.VaultActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public class WebFragment extends BaseFragment {
    /**
     * These default to empty strings but are replaced in initViews from the arguments, where a
     * missing key gives null.
     */
    public String source = "";
    public String title = "";
    public String url = "";
    @BindView(R.id.mIvBack)
    public ImageView mIvBack;
    @BindView(R.id.mTvTitle)
    public TextView mTvTitle;
    @BindView(R.id.webview)
    public WebView webview;
    @BindView(R.id.progress)
    public ProgressBar progress;

    /**
     * Parameters are, in order, the title, the URL and the source tag stored under "from".
     */
    public static WebFragment newInstance(String str, String str2, String str3) {
        Bundle bundle = new Bundle();
        bundle.putString("title", str);
        bundle.putString("url", str2);
        bundle.putString("from", str3);
        WebFragment webFragment = new WebFragment();
        webFragment.setArguments(bundle);
        return webFragment;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_web;
    }

    @Override
    public final View initViews(View inflate) {
        // Arguments must already be set, as newInstance does; a null from getArguments would throw
        // here.
        title = getArguments().getString("title");
        url = getArguments().getString("url");
        source = getArguments().getString("from");
        mTvTitle.setText(title);
        if (!UiUtils.isNullOrBlank(url)) {
            webview.getSettings().setJavaScriptEnabled(true);
            webview.setHorizontalScrollBarEnabled(false);
            webview.setOnTouchListener(new TouchListener());
            progress.setProgress(0);
            progress.setProgress(100);
            // The web view stays invisible and the bar visible until the page reports full
            // progress.
            webview.setVisibility(View.INVISIBLE);
            progress.setVisibility(View.VISIBLE);
            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public final void onProgressChanged(WebView webView, int i) {
                    ProgressBar progressBar = WebFragment.this.progress;
                    if (progressBar != null) {
                        progressBar.setProgress(i);
                    }
                    // Visibility is swapped only on the first report of 100, while the bar is
                    // still visible; later reports of 100 leave the views as they are.
                    if (i == 100) {
                        ProgressBar progressBar2 = WebFragment.this.progress;
                        if (progressBar2 != null && progressBar2.getVisibility() == View.VISIBLE) {
                            try {
                                WebFragment.this.progress.setVisibility(View.INVISIBLE);
                                WebFragment.this.webview.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            webview.loadUrl(url);
        }
        return inflate;
    }

    @OnClick({R.id.mIvBack})
    public void onViewClicked() {
        // A null or blank source, or any value other than "vault" with case ignored, goes to the
        // main activity. Either activity is reached through its static instance and is skipped
        // when that instance is null.
        if (UiUtils.isNullOrBlank(source) || !source.equalsIgnoreCase("vault")) {
            MainActivity mainActivity = MainActivity.instance;
            if (mainActivity != null) {
                mainActivity.onBackPressed();
                return;
            }
            return;
        }
        VaultActivity vaultActivity = VaultActivity.instance;
        if (vaultActivity != null) {
            vaultActivity.onBackPressed();
        }
    }

}
