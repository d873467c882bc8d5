package com.torvalin.mobilemap.web_socket.models.vehicles;

/**
 * The "eta" object of a vehicle. The app reads nothing from it (arrival is shown from the navigation object).
 */
public class Eta {
}
