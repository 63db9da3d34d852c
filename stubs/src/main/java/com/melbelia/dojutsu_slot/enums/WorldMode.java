// Stand-in for dojutsu_slot's world mode enum (host stand-in): CLASSIC (helmet), OVERWORLD, DOJUTSU (left/right dojutsu slots).
package com.melbelia.dojutsu_slot.enums;

public enum WorldMode {
    CLASSIC,
    OVERWORLD,
    DOJUTSU
}
