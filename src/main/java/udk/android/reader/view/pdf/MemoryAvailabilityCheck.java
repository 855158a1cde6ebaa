/*
 * ValueProvider that reports, as a Boolean, whether the owner's image manager holds fewer
 * preparedLqImages than LibConfiguration.LQ_PAGEIMAGE_PREPARE_COUNT_IN_MEMORY; at or above that
 * count it yields false.
 */
package udk.android.reader.view.pdf;

import app.android.util.ValueProvider;
import udk.android.reader.env.LibConfiguration;

final class MemoryAvailabilityCheck implements ValueProvider {

	private RenderHost owner;
	
	MemoryAvailabilityCheck(RenderHost owner){
		this.owner = owner;
	}
	
	@Override
	public final Object getValue(){
		return Boolean.valueOf(this.owner.imageManager.preparedLqImages.size() < LibConfiguration.LQ_PAGEIMAGE_PREPARE_COUNT_IN_MEMORY);
	}

}
