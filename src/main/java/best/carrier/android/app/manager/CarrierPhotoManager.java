/*
 * Caches photo lists keyed by carrier type name and tracks one selected type name, and getPhoto
 * and updatePhotoFileId act only on the selected type's list. setCurrentTypeName must run before
 * those two methods; otherwise they return null or do nothing. The single instance is created on
 * the first getInstance call.
 */
package best.carrier.android.app.manager;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import best.carrier.android.data.beans.CarrierTypeList;
import best.carrier.android.data.beans.Photo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CarrierPhotoManager {

    private String currentTypeName = "";

    private HashMap<String, List<Photo>> photos = new HashMap<String, List<Photo>>();

    private CarrierPhotoManager() {
    }

    private static CarrierPhotoManager instance;

    public static CarrierPhotoManager getInstance() {
        if (instance == null) {
            instance = new CarrierPhotoManager();
        }

        return instance;
    }

    @Nullable
    public List<Photo> getPhotos(String carTypeName) {
        if (TextUtils.isEmpty(carTypeName)) {
            return null;
        }

        Set<Map.Entry<String, List<Photo>>> entrySet = photos.entrySet();

        for (Map.Entry<String, List<Photo>> entry : entrySet) {
            // Scans the entries for an exact key match, which gives the same result as a map
            // lookup; the result is null for an empty name or an unknown type.
            if (entry != null && carTypeName.equals(entry.getKey())) {
                return entry.getValue();
            }
        }

        return null;
    }

    public void clearPhotos() {
        photos.clear();
    }

    public void addCarrierTypes(CarrierTypeList carrierTypeList) {
        if (carrierTypeList == null) {
            return;
        }

        for (CarrierTypeList.CarrierType carrierType : carrierTypeList.list) {
            // A later type with the same name replaces the list of an earlier one.
            putPhotos(carrierType.name, carrierType.photos);
        }
    }

    public void updatePhotoFileId(String name, String fileId) {
        if (TextUtils.isEmpty(currentTypeName))
            return;
        List<Photo> photos = getPhotos(currentTypeName);
        if (photos != null) {
            for (int i = 0; i < photos.size(); i++) {
                if (photos.get(i) != null && photos.get(i).name.equals(name)) {
                    Photo photo = photos.get(i);
                    // Changes the photo object inside the cached list, so every holder of that
                    // list sees the new file id; every entry with a matching name is updated.
                    photo.fileId = fileId;
                    photos.set(i, photo);
                }
            }
        }
    }

    public void putPhotos(String carType, List<Photo> photos) {
        // Stores the list reference itself, so later changes the caller makes to it show up here.
        this.photos.put(carType, photos);
    }

    @Nullable
    public Photo getPhoto(String name) {
        if (TextUtils.isEmpty(currentTypeName))
            return null;

        List<Photo> photoList = getPhotos(currentTypeName);
        if (photoList == null)
            return null;

        for (Photo photo : photoList) {
            if (photo.name.equals(name)) {
                return photo;
            }
        }

        return null;
    }

    public void setCurrentTypeName(String name) {
        // An empty name keeps the previous selection.
        if (TextUtils.isEmpty(name))
            return;
        this.currentTypeName = name;
    }

}
