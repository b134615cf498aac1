package app.gallery.model;

import androidx.annotation.NonNull;
import androidx.fragment.app.k0_2;

/**
 * sizes and dates are held as text, not numbers.
 */
public final class FileModel {
    public int id;
    public int albumId;
    public String mediaId;
    public String fileName;
    public String fileOldName;
    public String fileOldPath;
    public String fileMime;
    public String fileSize;
    public String created;
    public String modified;

    @NonNull
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("VFiles{id=");
        sb.append(id);
        sb.append(", albID=");
        sb.append(albumId);
        sb.append(", mediaID=");
        sb.append(mediaId);
        sb.append(", fileName='");
        k0_2.e(sb, fileName, '\'', ", fileOldName='");
        k0_2.e(sb, fileOldName, '\'', ", fileOldPath='");
        k0_2.e(sb, fileOldPath, '\'', ", fileMime='");
        k0_2.e(sb, fileMime, '\'', ", fileSize='");
        k0_2.e(sb, fileSize, '\'', ", created='");
        // output stops after created; modified is never printed, so records differing only in
        // modified print alike.
        k0_2.e(sb, created, '\'', "}");
        return sb.toString();
    }
}
