// Stand-in for Minecraft 1.12.2's EntityEquipmentSlot (host stand-in, not the real class): hand and armor slots.
package net.minecraft.inventory;

public enum EntityEquipmentSlot {
    MAINHAND(0), OFFHAND(1), FEET(0), LEGS(1), CHEST(2), HEAD(3);

    private final int index;

    EntityEquipmentSlot(int index) { this.index = index; }

    /** getIndex: within its type (hands 0-1, armor feet 0 .. head 3) */
    public int func_188454_b() { return index; }
}
