/*
 * Serializable list of carrier types, each with a name, a visibility flag, sample photos, an
 * optional description and an enable flag.
 */
package best.carrier.android.data.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class CarrierTypeList implements Serializable {

    public ArrayList<CarrierType> list;

    public static class CarrierType implements Serializable {
        /**
         * Starts as an empty string, not null, for objects built with the no-argument constructor.
         */
        public String name = "";
        public boolean visible;
        public ArrayList<Photo> photos;
        public String description;//当名字为OTHER时候会带上别的描述

        // 允许客户指定类型;
        public boolean enable = true;

        public CarrierType() {
        }

        /**
         * Leaves enable at its default true; the five-argument form below sets it explicitly.
         */
        public CarrierType(String name, boolean visible, ArrayList<Photo> photos, String description) {
            this.name = name;
            this.visible = visible;
            this.photos = photos;
            this.description = description;
        }

        public CarrierType(String name, boolean visible, ArrayList<Photo> photos, String description, boolean enable) {
            this.name = name;
            this.visible = visible;
            this.photos = photos;
            this.description = description;
            this.enable = enable;
        }
    }
}
