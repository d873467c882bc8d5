package com.torvalin.mobilemap.dialogs.vehiclegroups;

import com.torvalin.mobilemap.web_socket.models.vehicles.Vehicle;

/**
 * A vehicle inside a GroupItem, with its selection in the groups dialog.
 */
public class VehicleItem {
    public int id;
    public Vehicle vehicle;
    public boolean selected;

    public VehicleItem(int id, Vehicle vehicle, boolean selected) {
        this.id = id;
        this.vehicle = vehicle;
        this.selected = selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    /** The same position and vehicle, whatever the selection. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VehicleItem)) return false;
        VehicleItem other = (VehicleItem) o;
        return id == other.id && vehicle == other.vehicle;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
