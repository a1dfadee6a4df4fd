// Stand-in for the material design library's progress dialog (outside code that can't be had
// here): a plain dialog that shows its title in the given colour.
package com.gc.materialdesign.widgets;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class ProgressDialog extends Dialog {
	public ProgressDialog(Context context, String title, int color) {
		super(context);
		// No progress indicator is shown, unlike the library's dialog, which displays one beside
		// the title.
		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextColor(color);
		titleView.setPadding(48, 48, 48, 48);
		setContentView(titleView);
	}
}
