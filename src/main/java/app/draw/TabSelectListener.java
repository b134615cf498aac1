package app.draw;

import com.google.android.material.tabs.TabLayout;

/**
 * Only onTabSelected reacts, passing the tab's position to the editor's pager; the others do nothing.
 */
public final class TabSelectListener implements TabLayout.OnTabSelectedListener
{
    public final TextEditorController editor;

    public TabSelectListener(TextEditorController editor)
    {
        this.editor = editor;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab)
    {
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab)
    {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab)
    {
        editor.viewPager.setCurrentItem(tab.getPosition());
    }
}
