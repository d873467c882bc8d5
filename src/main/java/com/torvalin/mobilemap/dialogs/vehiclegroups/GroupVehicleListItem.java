/*
 * Plain data holder for one row of a grouped vehicle list: group id, position id, display title,
 * drawable name, selected state and the vehicle itself, all set once by the constructor.
 */
package com.torvalin.mobilemap.dialogs.vehiclegroups;

import com.torvalin.mobilemap.web_socket.models.vehicles.Vehicle;

public class GroupVehicleListItem {
    public Vehicle vehicle;
    public int groupId;
    public int vehiclePosId;
    public String title;
    public String drawableName;
    public boolean selected;

    public GroupVehicleListItem(int groupId, int vehiclePosId, String title, String drawableName, boolean selected, Vehicle vehicle) {
        this.groupId = groupId;
        this.vehiclePosId = vehiclePosId;
        this.title = title;
        this.drawableName = drawableName;
        this.selected = selected;
        this.vehicle = vehicle;
    }
}
