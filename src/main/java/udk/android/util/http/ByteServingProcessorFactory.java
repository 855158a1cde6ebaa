/*
 * Supplies ByteServingProcessor instances when asked through create.
 */
package udk.android.util.http;

public interface ByteServingProcessorFactory {

    ByteServingProcessor create();
}
