/*
 * Models one selectable group of vehicles, holding its vehicles as VehicleItem entries plus a
 * group-level selected flag. The group flag and the per-vehicle flags are kept in step.
 * setSelectedAll pushes the group value down to every item. setSelectedVehicle changes one vehicle
 * and then recomputes the group flag from all items.
 */
package com.torvalin.mobilemap.dialogs.vehiclegroups;

import com.torvalin.mobilemap.MobileMapApplication;
import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.web_socket.models.vehicles.Vehicle;

import java.util.ArrayList;
import java.util.List;

public class GroupItem {
    public int id;
    public String title;
    public List<VehicleItem> vehicleList;
    public boolean selected;

    public GroupItem(int id, String title, boolean selected) {
        this.id = id;

        // A title of "ZZZZZZ" is replaced by the localized no_country string. This reads the
        // static application context, so that context must already be set when a group is built,
        // and a null title throws here.
        if (title.equals("ZZZZZZ"))
            title = MobileMapApplication.sCntx.getResources().getString(R.string.no_country);

        this.title = title;
        this.vehicleList = vehicleList;
        this.selected = selected;
        // This refers to the field, so every group starts with an empty, non-null list.
        vehicleList = new ArrayList<>();
    }


    public void addVehicle(int vehicleIndex, Vehicle vehicle) {
        vehicleList.add(new VehicleItem(vehicleIndex, vehicle, true));
    }


    public void removeVehicle(int vehicleIndex, Vehicle vehicle) {
        // List.remove drops the first element equal to a newly built VehicleItem with the same
        // index and vehicle, so the result depends on how VehicleItem defines equals.
        vehicleList.remove(new VehicleItem(vehicleIndex, vehicle, true));
    }


    public void setSelectedAll(boolean selected) {
        this.selected = selected;

        if (vehicleList != null) {
            for (int i = 0; i < vehicleList.size(); i++) {
                vehicleList.get(i).setSelected(selected);
            }
        }
    }


    public void setSelectedVehicle(Vehicle vehicle, boolean selected) {
        // After the change the group counts as selected only if every item is selected, and an
        // empty group counts as selected. For example, with three vehicles of which two are
        // selected, selecting the third makes the group selected, and clearing any one clears it.
        boolean allSelected = true;

        for (int i = 0; i < this.vehicleList.size(); i++) {
            if (this.vehicleList.get(i).vehicle.equals(vehicle)) {
                this.vehicleList.get(i).setSelected(selected);
            }

            if (!this.vehicleList.get(i).isSelected()) {
                allSelected = false;
            }
        }
        this.selected = allSelected;
    }


    public int countVehicles() {
        if (vehicleList != null) {
            return vehicleList.size();
        } else {
            return 0;
        }
    }
}
