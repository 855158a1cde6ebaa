/*
 * Receives the date chosen in the dialog and stores it back into the helper, so a dialog built
 * later starts there. It also writes the date to the field as day-month-year.
 */
package libs.amp.android.helper;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DatePickedListener
implements DatePickerDialog.OnDateSetListener {

	final DateDialogHelper helper;

	DatePickedListener(DateDialogHelper helper) {
		super();
		this.helper = helper;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		helper.year = year;
		helper.month = monthOfYear;
		helper.day = dayOfMonth;
		// The month is turned back to one-based and nothing is zero-padded, so day 5 with month
		// index 2 gives "5-3-" plus the year, which the dash-based constructor can parse again.
		StringBuilder date = new StringBuilder().append(helper.day).append("-").append(helper.month+1).append("-").append(helper.year);
		helper.dateField.setText(date);
	}

}
