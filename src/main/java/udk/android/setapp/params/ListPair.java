/*
 * Holds two separate ArrayList references, a primary and a secondary one, behind plain getters and
 * setters; both start as null, and each setter stores the list it is given.
 */
package udk.android.setapp.params;

import java.util.ArrayList;

public final class ListPair {
	
	private ArrayList primaryList;
	private ArrayList secondaryList;
	
	public final ArrayList getPrimaryList() {
		return primaryList;
	}
	public final void setPrimaryList(ArrayList primaryList) {
		this.primaryList = primaryList;
	}
	
	public final ArrayList getSecondaryList() {
		return secondaryList;
	}
	public final void setSecondaryList(ArrayList secondaryList) {
		this.secondaryList = secondaryList;
	}
	
}
