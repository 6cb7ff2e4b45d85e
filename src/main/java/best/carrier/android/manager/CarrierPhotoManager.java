/*
 * Keeps a process-wide map from carrier type name to that type's photo list, filled by
 * loadCarrierTypes or putPhotos. A caller first picks the active type with setCurrentType.
 * updatePhotoFileId then writes an uploaded file id into the matching photos of that type's list.
 * Because getPhotosByType hands back the stored list itself, these edits show up in any list a
 * caller already holds.
 */
package best.carrier.android.manager;

import android.content.Context;
import android.text.TextUtils;

import best.carrier.android.Beans.CarrierTypeList;
import best.carrier.android.Beans.Photo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CarrierPhotoManager {
    private static CarrierPhotoManager instance = null;
    private static Context context = null;
    private HashMap<String, List<Photo>> photosByType = null;
    private String currentType = "";

    public CarrierPhotoManager() {
        photosByType = new HashMap<>();
    }

    public static CarrierPhotoManager getInstance() {
        if (instance == null)
            instance = new CarrierPhotoManager();
        return instance;
    }

    /**
     * Returns null for an empty type or when no key equals it; otherwise returns the live stored
     * list, not a copy.
     */
    public List<Photo> getPhotosByType(String type) {
        List<Photo> result = null;
        if (!TextUtils.isEmpty(type)) {
            Iterator<Map.Entry<String, List<Photo>>> entries = photosByType.entrySet().iterator();
            Map.Entry<String, List<Photo>> entry;
            while (entries.hasNext()) {
                entry = entries.next();
                if (entry != null && entry.getKey().equals(type)) {
                    result = entry.getValue();
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Each type's photos go in under its name, so a later entry with the same name replaces an
     * earlier one, and keys absent from this list keep their earlier photos.
     */
    public void loadCarrierTypes(CarrierTypeList carrierTypeList) {
        if (carrierTypeList != null) {
            for (CarrierTypeList.CarrierType type : carrierTypeList.carrierType) {
                putPhotos(type.name, type.photos);
            }
        }
    }

    /**
     * Does nothing until setCurrentType has stored a non-empty type; every photo in that list with
     * this name gets the id, not just the first.
     */
    public void updatePhotoFileId(String photoName, String fileId) {
        if (!TextUtils.isEmpty(currentType)) {
            List<Photo> photos = getPhotosByType(currentType);
            if (photos != null) {
                for (int i = 0; i < photos.size(); i++) {
                    if (photos.get(i) != null && photos.get(i).name.equals(photoName)) {
                        Photo p = photos.get(i);
                        p.fileId = fileId;
                        photos.set(i, p);
                    }
                }
            }
        }
    }

    public void putPhotos(String type, List<Photo> photos) {
        photosByType.put(type, photos);
    }

    public void clear() {
        photosByType.clear();
    }

    /**
     * Empty input is ignored, so once set the current type can be changed but never reset to
     * empty.
     */
    public void setCurrentType(String type) {
        if (!TextUtils.isEmpty(type))
            currentType = type;
    }
}
