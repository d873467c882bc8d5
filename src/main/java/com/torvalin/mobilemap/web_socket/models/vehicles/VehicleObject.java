package com.torvalin.mobilemap.web_socket.models.vehicles;

/**
 * Single-vehicle envelope kept by VehiclesSingelton; the app reads nothing from it.
 */
public class VehicleObject {
}
