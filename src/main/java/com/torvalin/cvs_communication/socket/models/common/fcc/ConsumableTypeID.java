/*
 * Numbered consumable kinds 1 to 7, held as constants of a plain class rather than an enum, so the
 * public constructor can also wrap ids outside that range.
 */
package com.torvalin.cvs_communication.socket.models.common.fcc;

import java.util.Arrays;
import java.util.List;

public class ConsumableTypeID {
    public static final ConsumableTypeID DIESEL = new ConsumableTypeID(1);
    public static final ConsumableTypeID AD_BLUE = new ConsumableTypeID(2);
    public static final ConsumableTypeID HIDRAULIC_OIL = new ConsumableTypeID(3);
    public static final ConsumableTypeID ENGINE_OIL = new ConsumableTypeID(4);
    public static final ConsumableTypeID ANTIFREEZE = new ConsumableTypeID(5);
    public static final ConsumableTypeID COOLING_LIQUID = new ConsumableTypeID(6);
    public static final ConsumableTypeID WINDSCREEN_LIQUID = new ConsumableTypeID(7);

    /**
     * A fixed-size list in id order; add or remove throws UnsupportedOperationException.
     */
    public static final List<ConsumableTypeID> ALL = Arrays.asList(DIESEL, AD_BLUE, HIDRAULIC_OIL, ENGINE_OIL, ANTIFREEZE, COOLING_LIQUID, WINDSCREEN_LIQUID);

    private final int id;

    /**
     * equals is not overridden, so two instances with the same id are not equal; comparing getId()
     * values matches by number.
     */
    public ConsumableTypeID(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
