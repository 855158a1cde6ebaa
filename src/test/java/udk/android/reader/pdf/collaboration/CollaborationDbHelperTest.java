/*
 * Checks that a collaboration record saved through one helper comes back as its document's last
 * version from a second helper on the same application context.
 */
package udk.android.reader.pdf.collaboration;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollaborationDbHelperTest {

	@Test
	public void aSavedVersionIsStillThereWhenTheDatabaseIsOpenedAgain() throws Exception {
		CollaborationRecord record = new CollaborationRecord();
		record.setDocSeq("doc");
		record.setVersion(4);
		record.setXfdf("<xfdf/>");
		new CollaborationDbHelper(RuntimeEnvironment.getApplication()).saveRecord(record);
		// A fresh helper reads the value back, so the check does not rest on the instance that
		// saved it.
		assertEquals(4, new CollaborationDbHelper(RuntimeEnvironment.getApplication()).getLastVersion("doc"));
	}
}
