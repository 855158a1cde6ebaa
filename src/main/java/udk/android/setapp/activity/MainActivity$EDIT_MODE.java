package udk.android.setapp.activity;

/**
 * Cover taps and drags act only in NORMAL, and EDIT blocks both.
 */
public enum MainActivity$EDIT_MODE
{
	NORMAL, EDIT;
}
