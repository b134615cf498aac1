package app.callback;

import java.util.ArrayList;

import app.gallery.model.FileModel;

/**
 * Told by the hide tasks which hidden files still need a MediaStore delete request.
 */
public interface HideCompleteListener {
    void onHideComplete(ArrayList<FileModel> files);
}
