package com.torvalin.cvs_communication.bluetooth.commands.procedures;

import java.util.UUID;

/**
 * base of the command sequences sent to the CVS lock box
 */
public abstract class AGattProcedure {

    /* the service holding the characteristics 058f0002..058f0006 of the commands */
    public static final UUID CVS_GENERIC_SERVICE_UUID = UUID.fromString("058f0001-97ad-0e97-0000-000024dcca9e");
}
