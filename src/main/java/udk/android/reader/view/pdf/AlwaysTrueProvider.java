/*
 * ValueProvider whose getValue returns Boolean true on every call, whatever render host it was
 * given.
 */
package udk.android.reader.view.pdf;

import app.android.util.ValueProvider;

final class AlwaysTrueProvider implements ValueProvider {
	
	private RenderHost owner;
	
	AlwaysTrueProvider(RenderHost owner) {
		this.owner = owner;
	}
	
	@Override
	public final Object getValue(){
		return true;
	}
	
}
