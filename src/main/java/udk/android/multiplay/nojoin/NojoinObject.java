/*
 * A serializable record of one message: an intent string, its build time, and the sender's pin and
 * uid.
 */
package udk.android.multiplay.nojoin;

import java.io.Serializable;

class NojoinObject implements Serializable{
	public static final long serialVersionUID = 1L;
	
	public String intent;
	public long build_time;
	public String from_pin;
	public String from_uid;

	@Override
	public String toString() {
		// Example: pin P, uid U, time 5 and intent go print [P : U : 5] go.
		StringBuilder b = new StringBuilder();
		b.append("[").append(this.from_pin).append(" : ").append(this.from_uid).append(" : ").append(this.build_time).append("] ").append(this.intent);
		return b.toString();
	}
}
