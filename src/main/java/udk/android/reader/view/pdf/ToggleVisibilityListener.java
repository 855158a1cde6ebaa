/*
 * Hides the owner's interior color preview while the button is checked, using GONE so it gives up
 * its layout space, and shows it again when unchecked.
 */
package udk.android.reader.view.pdf;

import android.view.View;
import android.widget.CompoundButton;

final class ToggleVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	private AnnotationEditView owner;

	ToggleVisibilityListener(AnnotationEditView owner) {
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		owner.interiorColorPreview.setVisibility(checked ? View.GONE : View.VISIBLE);
	}
}
