/*
 * Plain record for one image or video file with its path, MIME type, size, media id, duration and
 * folder position. toString always prints isSelected=false and imagePos=0, since neither is a
 * field.
 */
package app.gallery.model;

import androidx.annotation.NonNull;

public final class ImageModel {
    public String filePath;
    public String fileMime;
    public long fileSize;
    public String mediaId;
    public long vidDuration;
    public int folderPosition;

    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ImageModel{isSelected=");
        sb.append(false);
        sb.append(", mediaID=");
        sb.append(this.mediaId);
        sb.append(", filePath='");
        sb.append(filePath).append('\'').append(", fileMime='");
        sb.append(fileMime).append('\'').append(", fileSize=");
        sb.append(fileSize);
        sb.append(", vidDuration=");
        sb.append(vidDuration);
        sb.append(", folderPos=");
        sb.append(folderPosition);
        sb.append(", imagePos=");
        sb.append(0);
        sb.append('}');
        return sb.toString();
    }
}
