/*
 * Holds the content URI that PartDownloadStore uses when it reports a status change.
 */
package udk.android.setapp.partdownload;

import android.net.Uri;

public final class PartDownloadContract 
{
	public static final Uri CONTENT_URI = Uri.parse("content://com.partdownload.db/PART_DOWNLOAD");
}
