package app.draw;

import com.google.android.material.tabs.TabLayout;

/**
 * Only c reacts, passing tab.d to the editor's pager; a and b do nothing.
 */
public final class TabSelectListener implements TabLayout.d_2
{
    public final TextEditorController editor;

    public TabSelectListener(TextEditorController editor)
    {
        this.editor = editor;
    }

    @Override
    public final void a()
    {
    }

    @Override
    public final void b(TabLayout.g_2 tab)
    {
    }

    @Override
    public final void c(TabLayout.g_2 tab)
    {
        editor.viewPager.setCurrentItem(tab.d);
    }
}
