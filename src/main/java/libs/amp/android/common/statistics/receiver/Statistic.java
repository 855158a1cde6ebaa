/*
 * Gson target for the server's reply, mapping its id and status fields.
 */
package libs.amp.android.common.statistics.receiver;

import com.google.gson.annotations.SerializedName;

public class Statistic {
	@SerializedName("id")
	public Long id;

	/**
	 * A primitive int, so a reply without status reads as 0.
	 */
	@SerializedName("status")
	public int status;
}
