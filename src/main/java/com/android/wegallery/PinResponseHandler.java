/*
 * Handles the reply to the PIN mail request, and both outcomes hide the spinner first. A reply
 * with status 1 records that the PIN was forgotten and shows the info sheet. Status 2 shows the
 * server's message as a toast. Any other status, or a reply without "status", does nothing more. A
 * failure logs what it can and shows a failed-to-send toast.
 */
package com.android.wegallery;

import android.util.Log;
import android.view.View;

import apierror.ApiError;
import app.util.UiUtils;
import app.ads.PrefsHelper;
import network.ApiResponseListener;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the result of the PIN mail request.
 */
public final class PinResponseHandler implements ApiResponseListener<JSONObject> {
  private final PinActivity activity;

  public PinResponseHandler(PinActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(JSONObject response) {
    UiUtils.hideSpinnerDialog();
    if(response.has("status")){
      try{
        int status=response.getInt("status");
        // A missing "message" throws here even for status 1, so the JSON exception skips every
        // branch.
        final String message=response.getString("message");
        switch(status){
          case 1:
            // The recovery PIN is accepted only once the PIN mail has gone out.
            new PrefsHelper(activity).writeBooleanCommit("isPinForgotten", true);
            // The UI changes are posted with runOnUiThread, so they run on the UI thread whichever
            // thread delivers the response.
            activity.runOnUiThread(
                    () -> {
                      PinActivity.ForgotPinInfoSheet infoSheet=new PinActivity.ForgotPinInfoSheet();
                      infoSheet.show(activity.getSupportFragmentManager(),infoSheet.getTag());
                      activity.mTvErrorMsg.setVisibility(View.INVISIBLE);
                    });
            break;
          case 2:
            activity.runOnUiThread(
                    () -> {
                      UiUtils.showInfoToast(activity,""+message);
                    });
            break;
        }
      }catch(JSONException e){
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onError(ApiError error) {
    UiUtils.hideSpinnerDialog();
    Log.e("onError",error+"");
    if(error!=null){
      Log.e("onError",""+error.toString());
      Log.e("onError",""+error.errorDetail);
      Log.e("onError",""+error.errorDetail.toString());
    }
    UiUtils.showInfoToast(activity,activity.getString(R.string.failed_to_send_mail));
  }
}
