package app.videoplayer;

import android.view.View;

// Click listener for one choice of the opening screen list
public final class ChoiceClickListener implements View.OnClickListener {


	/* local variable ---------------------------------------------------------------------------- */

	public final OpeningScreenDialog.OpeningScreenAdapter holder;
	public final int index;
	public final String value;
	
	
	/* Constructor ------------------------------------------------------------------------------- */

	public ChoiceClickListener(OpeningScreenDialog.OpeningScreenAdapter holder, int index, String value) {
		this.holder = holder;
		this.index = index;
		this.value = value;
	} // End of the constructor ChoiceClickListener (...)


	/* View.OnClickListener =================================================================== */	

	@Override
	public void onClick(View view) {
		// Both the adapter's selected row and the dialog's pending screen are set before
		// refresh(), so the redraw already shows this choice; index doubles as the dialog's
		// screenIndex.
		this.holder.selectedPosition = this.index;
		this.holder.dialog.pendingScreen = this.value;
		this.holder.dialog.screenIndex = this.index;
		this.holder.refresh();
	} // End of the method onClick (...)

} // End of the class ChoiceClickListener
