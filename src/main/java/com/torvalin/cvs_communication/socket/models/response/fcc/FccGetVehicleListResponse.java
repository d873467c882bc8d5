/*
 * Typed reply whose inherited data wrapper carries Vehicle entries, with no fields of its own.
 */
package com.torvalin.cvs_communication.socket.models.response.fcc;

import com.torvalin.cvs_communication.socket.models.common.fcc.Vehicle;

public class FccGetVehicleListResponse extends FccResponse<Vehicle> {
}
