/*
 * Plain holder for one statistic record: an access token, coordinates kept as strings, a start and
 * an end each split into Timestamp, Time and Date parts, and integer product and statistic ids.
 * Fields start null and change only through the setters, with no checks or conversion. End date,
 * end time and endlog have setters but no getters in this class.
 */
package libs.amp.android.common.statistics.model;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class Statistic {

	private String access_token;

	private String latitude, longitude;

	private Timestamp timelog, endlog;

	private Time log_time, end_time;

	private Date log_date, end_date;

	/**
	 * Integer rather than int, so an id that was never set stays null.
	 */
	private Integer produk_id, statistic_id;

	public String getAccess_token() {
		return access_token;
	}

	public String getLatitude() {
		return latitude;
	}

	public Date getLog_date() {
		return log_date;
	}

	public Time getLog_time() {
		return log_time;
	}

	public String getLongitude() {
		return longitude;
	}

	public Integer getProduk_id() {
		return produk_id;
	}

	public Integer getStatistic_id() {
		return statistic_id;
	}

	public Timestamp getTimelog() {
		return timelog;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setEnd_date(Date end_date) {
		this.end_date = end_date;
	}

	public void setEnd_time(Time end_time) {
		this.end_time = end_time;
	}

	public void setEndlog(Timestamp endlog) {
		this.endlog = endlog;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLog_date(Date log_date) {
		this.log_date = log_date;
	}

	public void setLog_time(Time log_time) {
		this.log_time = log_time;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setProduk_id(Integer produk_id) {
		this.produk_id = produk_id;
	}

	public void setStatistic_id(Integer statistic_id) {
		this.statistic_id = statistic_id;
	}

	public void setTimelog(Timestamp timelog) {
		this.timelog = timelog;
	}
}
