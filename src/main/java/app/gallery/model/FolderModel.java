package app.gallery.model;

import androidx.annotation.NonNull;
import androidx.fragment.app.k0_2;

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
        // sourcePath and albumCount are left out, so folders differing only in those print alike.
        sb.append("VFolders{id=");
        sb.append(folderId);
        sb.append(", albumName='");
        k0_2.e(sb, albumName, '\'', ", presentPath='");
        k0_2.e(sb, presentPath, '\'', ", created='");
        k0_2.e(sb, createdDate, '\'', ", modified='");
        k0_2.e(sb, modifiedDate, '\'', "}");
        return sb.toString();
    }
}
