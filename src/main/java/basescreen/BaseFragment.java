/*
 * Base fragment that inflates the subclass layout, binds it with ButterKnife and keeps the
 * Unbinder so onDestroyView can release the bindings. openPinForResult stores an Action, sets
 * PinActivity's static launchForResult flag and starts PinActivity with request code 111.
 * onActivityResult runs the stored Action only when that request comes back with RESULT_OK.
 */
package basescreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.wegallery.PinActivity;

import callbacks.Action;
import app.core.CoreFragment;
import app.draw.AppPreferences;
import app.view.ViewStateHelper;

/**
 * Base fragment to hold common objects
 */
public abstract class BaseFragment extends CoreFragment {

    public AppPreferences preferences;
    public Unbinder unbinder;

    @LayoutRes
    public abstract int getLayoutResId();

    public abstract View initViews(View view);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        preferences = new AppPreferences(getContext());
        Context context = getContext();
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        // Binding happens before initViews so bound fields are ready there; the Unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public final void hideView(View v) {
        v.setVisibility(View.GONE);
    }

    public final void setEnabledState(View view, boolean enabled) {
        view.setEnabled(enabled);
        view.setClickable(enabled);

        // If the view is a LinearLayout, apply the state to its child views
        if (view instanceof LinearLayout) {
            ViewGroup layout = (ViewGroup) view;
            // Only a LinearLayout passes the state on, to its descendants through ViewStateHelper;
            // other containers change only themselves.
            ViewStateHelper.setChildrenEnabled(layout, enabled);
        }
    }

    public Action resultCallback;

    public final void openPinForResult(Action action) {
        resultCallback = action; // Save callback for later
        PinActivity.launchForResult = true;
        Intent intent = new Intent(getContext(), PinActivity.class);
        startActivityForResult(intent, 111);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled PIN entry or any other request leaves the callback unrun; it is not cleared,
        // so a later matching result runs it again.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            if (resultCallback != null) {
                resultCallback.perform();
            }
        }
    }

}
