/*
 * Holds one version record; the SerializedName keys let Gson map JSON onto it, and VersionService
 * fills the same keys by hand.
 */
package libs.amp.asiadigilibs.server.receiver;

import com.google.gson.annotations.SerializedName;

public class Version {

    @SerializedName("id")
    public Integer ID;

    @SerializedName("name")
    public String Name;

    @SerializedName("version_name")
    public String Version;

    @SerializedName("version")
    public Integer buildNumber;

    @SerializedName("update_link")
    public String Link;

    @SerializedName("deskripsi")
    public String Note;
}
