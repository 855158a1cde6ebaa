/*
 * Holds the id, display name and annotation permission returned by the server's member lookup.
 */
package udk.android.reader.view.pdf;

public final class AuthorInfo {

    public String id;

    public String displayedName;

    public String annotPermission;
}
