/*
 * Loads and shows the photo filter picker. FilterLoadTask renders a preview for each of six
 * presets from the static sourceBitmap and builds the Modern and Auto category lists. It publishes
 * both in the static fields famousFilters and filterCategories, and onPostExecute then fills
 * viewPager with three tabs. The fragments in those tabs read the static lists when their views
 * are created and pick a category by the int in their arguments. Before the task runs,
 * sourceBitmap, context, fm, loadingLayout, viewPager and tabLayout must be set, since the task
 * reads them without null checks.
 */
package app.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.filter.FilterView;
import com.android.views.seekbar.IndicatorSeekBar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import adapters.TabPagerAdapter;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import magicfilter.MagicFilter;
import nortarex.FilterFactory;
import nortarex.FilterFactory.FilterType;
import filter.EffectAdapter;
import filter.EffectPresets;
import filter.FilterAdapter;
import filtermodel.FilterCategory;
import filtermodel.FilterEntry;
import filterpreview.FamousFilter;
import gallery.album.photos.photogallery.photovault.galleryx.R;

public final class FilterPanel {
    public static FilterPanel instance;
    public Context context;
    public TabLayout tabLayout;
    public IndicatorSeekBar seekbar;
    /**
     * Index 0 is Modern and index 1 is Auto; CategoryFilterFragment picks from this list by the
     * index in its arguments.
     */
    public static ArrayList<FilterCategory> filterCategories;
    public FilterView filterView;
    public androidx.fragment.app.FragmentManager fm;
    public RelativeLayout toolbar;
    public LayoutInflater ip;
    /**
     * The six rendered presets, set by FilterLoadTask and shown by FragmentFamous.
     */
    public static ArrayList<FamousFilter> famousFilters;
    /**
     * The image every preview is rendered from; FilterLoadTask reads it on its background thread
     * instead of the bitmaps passed to execute.
     */
    public static Bitmap sourceBitmap;
    public AppPreferences editorHelper;
    public FilterCallback listener;

    public Handler handler;


    public LinearLayout loadingLayout;
    public ViewPager viewPager;
    public ViewFlipper flipper;

    public LinearLayout topBar;


    /**
     * A non-static inner class, so it reads this panel's view fields directly.
     */
    public final class FilterLoadTask extends AsyncTask<Bitmap, Integer, Bitmap> {
        public Context context;

        public FilterLoadTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Made visible before the fade starts so the rise from the current alpha to 1 can be
            // seen.
            loadingLayout.setVisibility(View.VISIBLE);
            // Clearing the listener matters: a HideOnEndListener left over from an earlier
            // fade-out would otherwise set the layout GONE when this fade-in ends.
            loadingLayout.animate().alpha(1f).setDuration(100).setListener(null);
        }

        /**
         * Runs off the main thread and does all the rendering and list building. It returns
         * bitmaps[1], so execute must be given at least two bitmaps or this throws
         * ArrayIndexOutOfBoundsException after the work is done.
         */
        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            Context panelContext = FilterPanel.this.context;
            Bitmap bitmap = FilterPanel.sourceBitmap;
            ArrayList<FamousFilter> previews = new ArrayList<>();
            // Reads the first 6 entries of EffectPresets.presets, so that array needs at least
            // 6 entries.
            for (int i = 0; i < 6; i++) {
                FilterType type = EffectPresets.presets[i];
                FamousFilter preview = new FamousFilter(type);
                // A fresh GPUImage for each preview; deleteImage below releases its image once the
                // filtered copy has been taken.
                GPUImage gpuImage = new GPUImage(panelContext);
                gpuImage.setImage(bitmap);
                GPUImageFilter nortaRex;
                if (type == null) {
                    nortaRex = new GPUImageFilter();
                } else {
                    // Keyed on ordinal, so these case numbers depend on the declaration order of
                    // FilterType. Reordering its constants silently changes the mapping. Null and
                    // unlisted ordinals fall back to the plain GPUImageFilter.
                    switch (type.ordinal()) {
                        case 4:
                            nortaRex = new MagicFilter("WHITECAT");
                            break;
                        case 5:
                            nortaRex = new MagicFilter("BLACKCAT");
                            break;
                        case 6:
                            nortaRex = new MagicFilter("SKINWHITEN");
                            break;
                        case 9:
                            nortaRex = new MagicFilter("ROMANCE");
                            break;
                        case 10:
                            nortaRex = new MagicFilter("SAKURA");
                            break;
                        case 12:
                            nortaRex = new MagicFilter("ANTIQUE");
                            break;
                        case 13:
                            nortaRex = new MagicFilter("NOSTALGIA");
                            break;
                        case 15:
                            nortaRex = new MagicFilter("LATTE");
                            break;
                        case 17:
                            nortaRex = new MagicFilter("COOL");
                            break;
                        case 18:
                            nortaRex = new MagicFilter("EMERALD");
                            break;
                        case 19:
                            nortaRex = new MagicFilter("EVERGREEN");
                            break;
                        case 20:
                            nortaRex = new MagicFilter("CRAYON");
                            break;
                        case 21:
                            nortaRex = new MagicFilter("SKETCH");
                            break;
                        default:
                            nortaRex = new GPUImageFilter();
                            break;
                    }
                }
                gpuImage.setFilter(nortaRex);
                // Renders the filter offscreen into a new bitmap, which becomes the preview's
                // image.
                Bitmap filtered = gpuImage.getBitmapWithFilterApplied();
                gpuImage.deleteImage();
                preview.bitmap = filtered;
                // getFilterNameRes(type) must return a string resource id for every type in the loop.
                preview.name = panelContext.getString(FilterFactory.getFilterNameRes(type));
                previews.add(preview);
            }
            // The list is assigned only after all six previews exist, so readers never see it
            // partly filled.
            FilterPanel.famousFilters = previews;

            // Builds two categories, Modern with 18 entries and Auto with 6; their order here
            // fixes the indices the category fragments use.
            ArrayList<FilterCategory> categories = new ArrayList<>();
            ArrayList<FilterEntry> modernFilters = new ArrayList<>();
            modernFilters.add(new FilterEntry(FilterType.FilterMm_afterglow_m));
            modernFilters.add(new FilterEntry(FilterType.FilterMm_babyface_m));
            modernFilters.add(new FilterEntry(FilterType.FilterMm_colddesert_m));
            modernFilters.add(new FilterEntry(FilterType.FilterMm_fogy_blue_m));
            modernFilters.add(new FilterEntry(FilterType.FilterMm_fresh_blue_m));
            modernFilters.add(new FilterEntry(FilterType.FilterMm_ghostsinyourhead_m));
            modernFilters.add(new FilterEntry(FilterType.FilterMm_greenenvy_m));
            modernFilters.add(new FilterEntry(FilterType.FilterMm_kisskiss_m));
            modernFilters.add(new FilterEntry(FilterType.FilterMm_lullabye_m));
            modernFilters.add(new FilterEntry(FilterType.FilterMm_moth_wings_m));
            modernFilters.add(new FilterEntry(FilterType.FilterMm_new_2_fresh_blue_m));
            modernFilters.add(new FilterEntry(FilterType.FilterMm_old_postcards_ii_m));
            modernFilters.add(new FilterEntry(FilterType.FilterMm_rivers_and_rain_m));
            modernFilters.add(new FilterEntry(FilterType.FilterMm_sparks_m));
            modernFilters.add(new FilterEntry(FilterType.FilterMm_toes_m));
            modernFilters.add(new FilterEntry(FilterType.FilterMm_tonelemon_m));
            modernFilters.add(new FilterEntry(FilterType.FilterMm_twin_lungs_m));
            modernFilters.add(new FilterEntry(FilterType.FilterMm_windowwarmth_m));
            ArrayList<FilterEntry> autoFilters = new ArrayList<>();
            autoFilters.add(new FilterEntry(FilterType.FilterNBright));
            autoFilters.add(new FilterEntry(FilterType.FilterNContrast));
            autoFilters.add(new FilterEntry(FilterType.FilterNCountry));
            autoFilters.add(new FilterEntry(FilterType.FilterNDarken));
            autoFilters.add(new FilterEntry(FilterType.FilterNFade));
            autoFilters.add(new FilterEntry(FilterType.FilterNMatte));
            categories.add(new FilterCategory("Modern", modernFilters));
            categories.add(new FilterCategory("Auto", autoFilters));
            FilterPanel.filterCategories = categories;
            Bitmap b = bitmaps[1];
            return b;
        }

        @Override
        protected void onPostExecute(Bitmap result) {

            // Fades the loading layout out over 100 ms; HideOnEndListener then sets it GONE so it
            // no longer takes space.
            loadingLayout.animate().alpha(0f).setDuration(100).setListener(new HideOnEndListener(loadingLayout));

            // Pages are added in the order Famous, Modern, Auto, so the tab positions follow that
            // order.
            TabPagerAdapter pagerAdapter = new TabPagerAdapter(fm);


            FragmentFamous fragment = new FragmentFamous();
            Bundle bundle = new Bundle();

            // FragmentFamous only shows this number in its text view.
            bundle.putInt("someInt", 0);
            fragment.setArguments(bundle);
            pagerAdapter.addFragment(fragment, "Famous");



            CategoryFilterFragment fragment1 = new CategoryFilterFragment();
            Bundle bundle1 = new Bundle();

            // Selects filterCategories index 0 (Modern); fragment2 below gets 1 (Auto).
            bundle1.putInt("someInt", 0);
            fragment1.setArguments(bundle1);
            // filterCategories is read here on the main thread after doInBackground has set it; a
            // list with fewer than two categories would throw at the get(1) below.
            pagerAdapter.addFragment(fragment1, filterCategories.get(0).name);



            CategoryFilterFragment fragment2 = new CategoryFilterFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("someInt", 1);
            fragment2.setArguments(bundle2);
            pagerAdapter.addFragment(fragment2, filterCategories.get(1).name);


            // The adapter must be set before setupWithViewPager, which builds the tabs from the
            // adapter's pages.
            viewPager.setAdapter(pagerAdapter);

            tabLayout.setupWithViewPager(viewPager);

        }
    }
    /**
     * Shows one filter category as a horizontal strip; the "someInt" argument chooses which one.
     */
    public static class CategoryFilterFragment extends androidx.fragment.app.Fragment implements EffectAdapter.OnEffectSelectedListener {
        public int position = 0;

        @Override
        public final void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            // getArguments() must be non-null here, so these fragments must be created with a
            // bundle, as in onPostExecute; with the key missing the index is 0.
            this.position = getArguments().getInt("someInt", 0);
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_effects, container, false);
            TextView textView = (TextView) view.findViewById(R.id.mTvName);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
            textView.setText("" + this.position);
            // If the lists are not yet published, the view is returned with an empty recycler; a
            // position outside the list throws IndexOutOfBoundsException.
            if (filterCategories != null && filterCategories.size() > 0) {
                FilterCategory category = filterCategories.get(this.position);
                recyclerView.setVisibility(View.VISIBLE);
                if (!(category == null || category.filters == null || category.filters.size() <= 0)) {
                    EffectAdapter EffectAdapter = new EffectAdapter(requireContext(), category.filters, this.position);
                    EffectAdapter.listener = this;
                    requireContext();
                    // Orientation 0 is LinearLayoutManager.HORIZONTAL, and false keeps the items
                    // in normal, not reversed, order.
                    recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), 0, false));
                    recyclerView.setAdapter(EffectAdapter);
                }
            }
            return view;
        }

    }
    /**
     * Shows the six preset previews from famousFilters as a horizontal strip, using a
     * FilterAdapter with this fragment as its listener.
     */
    public static class FragmentFamous extends androidx.fragment.app.Fragment implements FilterAdapter.OnItemSelectedListener {
        public int position = 0;

        @Override
        public final void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            this.position = getArguments().getInt("someInt", 0);
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_effects, container, false);
            TextView textView = (TextView) view.findViewById(R.id.mTvName);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
            textView.setText("" + this.position);
            recyclerView.setVisibility(View.VISIBLE);
            // If the task has not finished, famousFilters is null and the recycler is left without
            // an adapter.
            if (famousFilters != null && famousFilters.size() > 0) {
                famousFilters.size();
                FilterAdapter filterAdapter = new FilterAdapter(requireContext(), famousFilters);
                filterAdapter.listener = this;
                requireContext();
                recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), 0, false));
                recyclerView.setAdapter(filterAdapter);
            }
            return view;
        }
    }

    public interface FilterCallback {
    }
}
