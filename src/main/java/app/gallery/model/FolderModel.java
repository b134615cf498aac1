/*
 * Serializable folder record with its id, album name, source and present paths, item count and
 * dates. toString prints the id, album name, present path and both dates, but neither sourcePath
 * nor albumCount.
 */
package app.gallery.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public final class FolderModel implements Serializable {
    public String sourcePath;
    public int folderId;
    public String albumName;
    public String presentPath;
    public int albumCount;
    public String createdDate;
    public String modifiedDate;

    @NonNull
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("VFolders{id=");
        sb.append(folderId);
        sb.append(", albumName='");
        sb.append(albumName).append('\'').append(", presentPath='");
        sb.append(presentPath).append('\'').append(", created='");
        sb.append(createdDate).append('\'').append(", modified='");
        sb.append(modifiedDate).append('\'').append("}");
        return sb.toString();
    }
}
