/*
 * Binds a date picker dialog to an EditText. The year, month and day fields hold the picker's
 * start date with a zero-based month, as DatePickerDialog expects. Each constructor fills them
 * from a different source, and DatePickedListener overwrites them and the field's text when a date
 * is chosen. Tapping the field does nothing until createDialog or pickDialogOrCreate has built the
 * dialog and attached the click listener.
 */
package libs.amp.android.helper;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import java.util.Calendar;
import java.util.regex.Pattern;

public class DateDialogHelper {

	Dialog dialog;

	private Context context;

	EditText dateField;

	Integer year, month, day;

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickedListener(this);

    public DateDialogHelper(Context context, EditText target, Integer day, Integer month, Integer year) {
        super();
        this.context = context;
        this.dateField = target;
        this.day = day;
        // Callers pass a one-based month; subtracting 1 gives the zero-based index, so 12 becomes
        // 11.
        this.month = month - 1;
        this.year = year;
    }

    public DateDialogHelper(Context context, EditText target, String date) {
        super();
        this.context = context;
        this.dateField = target;
        // Expects day, month and year separated by dashes. Fewer than three parts throws
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        String[] split = date.split("-");
        this.day = Integer.valueOf(split[0]);
        this.month = Integer.valueOf(split[1]) - 1;
        this.year = Integer.valueOf(split[2]);
    }

    public DateDialogHelper(Context context, EditText target, String date, String delimiter) {
        super();
        this.context = context;
        this.dateField = target;
        // String.split takes a regex, so the delimiter is quoted; an unquoted "." would match
        // every character and leave no parts.
        String[] split = date.split(Pattern.quote(delimiter));
        this.day = Integer.valueOf(split[0]);
        this.month = Integer.valueOf(split[1]) - 1;
        this.year = Integer.valueOf(split[2]);
    }

    public DateDialogHelper(Context context, EditText target, Integer[] date) {
        super();
        this.context = context;
        this.dateField = target;
        this.day = date[0];
        this.month = date[1] - 1;
        this.year = date[2];
    }

    public DateDialogHelper(Context context, EditText target) {
        super();
        this.context = context;
		this.dateField = target;
		Calendar calendar = Calendar.getInstance();
		this.year = calendar.get(calendar.YEAR);
		// Calendar.MONTH is already zero-based, so no adjustment is needed; the start date is
		// today.
		this.month = calendar.get(calendar.MONTH);
		this.day = calendar.get(calendar.DAY_OF_MONTH);
    }

    /**
     * Reverses the order of three dash-separated parts, so "a-b-c" becomes "c-b-a".
     */
    public static String convertFromDatabaseFormat(String date) {
        String[] split = date.split("-");
        return split[2] + "-" + split[1] + "-" + split[0];
    }

    /**
     * Swaps the first two slash-separated parts and joins all three with dashes, so "a/b/c"
     * becomes "b-a-c".
     */
    public static String convertFromFacebookFormat(String date) {
        String[] split = date.split("/");
        return split[1] + "-" + split[0] + "-" + split[2];
    }

    public static String convertToDatabaseFormat(String date) {
        String[] split = date.split("-");
        return split[2] + "-" + split[1] + "-" + split[0];
    }

	public void createDialog() {
		// Builds a new dialog on every call from the current fields, replacing any earlier one.
		this.dialog = new DatePickerDialog(this.context, datePickerListener, this.year, this.month, this.day);
		dateField.setOnClickListener(new CreateDialogClickListener(this));
	}

	public Dialog pickDialogOrCreate() {
		// Builds and wires the dialog only on the first call; later calls return the same
		// instance, which keeps its own picker state.
		if (this.dialog == null) {
			this.dialog = new DatePickerDialog(this.context, datePickerListener, this.year, this.month, this.day);
			dateField.setOnClickListener(new PickDialogClickListener(this));
		}
		return this.dialog;
	}

}
