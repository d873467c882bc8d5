package com.torvalin.cvs_communication.bluetooth.singelton;

import com.torvalin.cvs_communication.bluetooth.models.BleDeviceCustom;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide list of known devices. The list stays null until the first addDevice or
 * removeDeviceMacAddress.
 */
public class DeviceSingelton {
    private static final String TAG = "DeviceSingelton";


    private static DeviceSingelton mInstance;


    private List<BleDeviceCustom> mList;


    /**************************************************************************/
    /************************** Constructor / Getter **************************/
    /**************************************************************************/

    private DeviceSingelton() {
        // Do nothing
    }


    /**
     * Created on first call and returned unchanged afterwards.
     */
    public static DeviceSingelton getInstance() {
        if (mInstance == null) {
            mInstance = new DeviceSingelton();
        }
        return mInstance;
    }

    /**
     * Returns the live list, not a copy. It is null before any device was added.
     */
    public List<BleDeviceCustom> getDevices() {
        return mList;
    }

    /**************************************************************************/
    /*************************** Queue Manipulation ***************************/
    /**************************************************************************/

    /**
     * Compare MacAddress
     *
     * @param params MacAddress
     * @return matching device or null
     */
    public BleDeviceCustom deviceExistsMacAddress(String params) {
        // Check if list has values
        if (mList == null || mList.size() == 0) {
            return null;
        }
        // Loop and check if MacAddress is present
        for (BleDeviceCustom bleDeviceCustom : mList) {
            // The first match wins. Devices with a null MAC are skipped, and a null argument never
            // matches.
            if (bleDeviceCustom.mMacAddress != null && bleDeviceCustom.mMacAddress.equals(params)) {
                return bleDeviceCustom;
            }
        }
        return null;
    }

    /**
     * Compare UUID
     *
     * @param params UUID
     * @return matching device or null
     */
    public BleDeviceCustom deviceExistsUUID(String params) {
        // Check if list has values
        if (mList == null || mList.size() == 0) {
            return null;
        }
        // Loop and check if UUID is present
        for (BleDeviceCustom bleDeviceCustom : mList) {
            if (bleDeviceCustom.mUUID != null && bleDeviceCustom.mUUID.equals(params)) {
                return bleDeviceCustom;
            }
        }
        return null;
    }

    /**
     * Add device to the list
     *
     * @param bleDeviceCustom BluetoothDeviceCustom
     */
    public void addDevice(BleDeviceCustom bleDeviceCustom) {
        // Initialise list
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.add(bleDeviceCustom);
    }

    /**
     * Remove device if data matches
     *
     * @param params Check string data incoming
     */
    public void removeDeviceMacAddress(String params) {
        // Initialise list
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // Loop through list
        boolean matched = false;
        for (BleDeviceCustom bleDeviceCustom : mList) {
            // Every device in the list must have a non-null MAC here, unlike in the lookups.
            if (bleDeviceCustom.mMacAddress.equals(params)) {
                // Clear status
                BleCommSingelton.getInstance().clearConnectingStatus(bleDeviceCustom);
                // Destroy handlers
                bleDeviceCustom.onDestroy();
                // Make true to remove from list
                matched = true;
            }
        }
        // Found one?
        if (matched) {
            // Removal waits until after the loop because removing inside a for-each would throw
            // ConcurrentModificationException.
            mList.remove(deviceExistsMacAddress(params));
        }
    }

    public void removeAllDevices() {
        // Check if list has values
        if (mList == null || mList.size() == 0) {
            return;
        } else {

            // Each device is destroyed before the list is emptied. The list object itself is kept.
            for (BleDeviceCustom bleDeviceCustom : mList) {
                bleDeviceCustom.onDestroy();
            }
            mList.removeAll(mList);
        }
    }
}
