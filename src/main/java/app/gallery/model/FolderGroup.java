/*
 * Pairs a group name with the list of images that belong to it.
 */
package app.gallery.model;

import java.util.ArrayList;

public final class FolderGroup {
    public ArrayList<ImageModel> images;
    public String name;

    public FolderGroup(String str, ArrayList<ImageModel> list) {
        this.name = str;
        this.images = list;
    }
}
