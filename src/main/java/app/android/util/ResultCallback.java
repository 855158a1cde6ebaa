package app.android.util;

public interface ResultCallback {

	void onResult(Object result);
}
