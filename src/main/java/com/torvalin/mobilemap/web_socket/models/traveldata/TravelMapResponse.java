package com.torvalin.mobilemap.web_socket.models.traveldata;

/**
 * The travel history response as a whole; TravelDataSingelton only declares it and parses the parts itself.
 */
public class TravelMapResponse {
}
