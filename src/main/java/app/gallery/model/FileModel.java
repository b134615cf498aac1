/*
 * Plain record for a file with its id, album id, media id, names, old path, MIME type, size and
 * dates, all text except the two ids. toString prints each field except modified.
 */
package app.gallery.model;

import androidx.annotation.NonNull;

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
        sb.append(fileName).append('\'').append(", fileOldName='");
        sb.append(fileOldName).append('\'').append(", fileOldPath='");
        sb.append(fileOldPath).append('\'').append(", fileMime='");
        sb.append(fileMime).append('\'').append(", fileSize='");
        sb.append(fileSize).append('\'').append(", created='");
        sb.append(created).append('\'').append("}");
        return sb.toString();
    }
}
