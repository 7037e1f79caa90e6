/*
 * Bundles the whole filter state, meaning the range sliders, the ownership types and the SupportFK
 * choice, into one Parcelable so it can cross Android component boundaries as a single object.
 */
package ru.branerio.fondcinema.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import ru.branerio.fondcinema.adapters.filter_adapter.SupportFK;
import ru.branerio.fondcinema.network.modules.OwnType;

public class Filters implements Parcelable {

    public List<FilterMultiSlider>  filterMultiSliders;
    public List<OwnType>            ownTypes;
    public SupportFK                supportFK;

    public Filters(List<FilterMultiSlider> filterMultiSliders, List<OwnType> ownTypes, SupportFK supportFK) {
        this.filterMultiSliders = filterMultiSliders;
        this.ownTypes = ownTypes;
        this.supportFK = supportFK;
    }

    /**
     * Reads the two typed lists and then the nested parcelable in exactly the order writeToParcel
     * writes them; changing one side without the other corrupts every later field.
     */
    protected Filters(Parcel in) {
        filterMultiSliders = in.createTypedArrayList(FilterMultiSlider.CREATOR);
        ownTypes = in.createTypedArrayList(OwnType.CREATOR);
        supportFK = in.readParcelable(SupportFK.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(filterMultiSliders);
        dest.writeTypedList(ownTypes);
        // writeParcelable records the class name along with the data, which is why the reader
        // passes SupportFK's class loader to rebuild it.
        dest.writeParcelable(supportFK, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Filters> CREATOR = new Creator<Filters>() {
        @Override
        public Filters createFromParcel(Parcel in) {
            return new Filters(in);
        }

        @Override
        public Filters[] newArray(int size) {
            return new Filters[size];
        }
    };
}
