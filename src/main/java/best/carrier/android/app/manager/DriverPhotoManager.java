/*
 * Holds one list of driver photos and lets callers replace it, clear it, or set the file id of
 * photos by name. getInstance creates a shared instance on first use, though the public
 * constructor also allows separate ones.
 */
package best.carrier.android.app.manager;

import best.carrier.android.data.beans.Photo;

import java.util.ArrayList;
import java.util.List;

public class DriverPhotoManager {

    private static DriverPhotoManager instance;

    public DriverPhotoManager() {
        photos = new ArrayList<Photo>();
    }

    public static DriverPhotoManager getInstance() {
        if (instance == null) {
            instance = new DriverPhotoManager();
        }

        return instance;
    }

    private List<Photo> photos = null;

    public void clearPhotos() {
        photos.clear();
    }

    public void updatePhoto(Photo photo) {
        if (photos != null) {
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i) != null && photos.get(i).name.equals(photo.name)) {
                    Photo p = photos.get(i);
                    p.fileId = photo.fileId;
                    photos.set(i, p);
                }
            }
        }
    }

    public void setPhotos(List<Photo> photos) {
        this.photos.clear();
        // Copies the elements into the internal list, so later changes to the argument list do not
        // show up here.
        this.photos.addAll(photos);
    }

    public List<Photo> getPhotos() {
        // An empty list is returned as null.
        return this.photos != null && this.photos.size() > 0 ? this.photos : null;
    }

}
