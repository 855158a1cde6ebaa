package app.android.util;

public interface ObjectFactory {

	Object create();

}
