/*
 * Holds one shared list of driver photos. replacePhotos loads the list, updatePhotoFileId copies
 * an uploaded file id onto each photo whose name matches, and getPhotos hands out the live list.
 */
package best.carrier.android.manager;

import android.content.Context;

import best.carrier.android.Beans.Photo;

import java.util.ArrayList;
import java.util.List;

public class DriverPhotoManager {
    private static DriverPhotoManager instance = null;
    private static Context context = null;
    private List<Photo> photos = null;

    public DriverPhotoManager() {
        photos = new ArrayList<>();
    }

    public static DriverPhotoManager getInstance() {
        if (instance == null)
            instance = new DriverPhotoManager();
        return instance;
    }

    public void updatePhotoFileId(Photo result) {
        if (photos != null) {
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i) != null && photos.get(i).name.equals(result.name)) {
                    Photo p = photos.get(i);
                    p.fileId = result.fileId;
                    photos.set(i, p);
                }
            }
        }
    }

    /**
     * Copies the elements into the internal list, so later changes to the caller's list are not
     * seen here.
     */
    public void replacePhotos(List<Photo> photos_) {
        photos.clear();
        photos.addAll(photos_);
    }

    /**
     * An empty list comes back as null, so callers have to test for null rather than size.
     */
    public List<Photo> getPhotos() {
        if (photos != null && photos.size() > 0)
            return photos;
        else
            return null;
    }

    public void clearPhotos() {
        photos.clear();
    }
}
