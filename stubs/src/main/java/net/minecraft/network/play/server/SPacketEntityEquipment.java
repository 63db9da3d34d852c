// Stand-in for Minecraft 1.12.2's SPacketEntityEquipment (host stand-in, not the real class): tells clients what an entity wears in one slot.
package net.minecraft.network.play.server;

import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.network.Packet;

/**
 * Unlike the game's packet, this one cannot be written to or read from a buffer or processed; it
 * only holds its fields.
 */
public class SPacketEntityEquipment implements Packet<Object> {
    private int entityID;
    private EntityEquipmentSlot equipmentSlot;
    private ItemStack itemStack = ItemStack.field_190927_a;

    public SPacketEntityEquipment() {}
    public SPacketEntityEquipment(int entityIdIn, EntityEquipmentSlot slotIn, ItemStack stackIn) {
        this.entityID = entityIdIn;
        this.equipmentSlot = slotIn;
        this.itemStack = stackIn.func_77946_l();
    }

    public int func_149389_d() { return entityID; }
    public EntityEquipmentSlot func_186969_c() { return equipmentSlot; }
    public ItemStack func_149390_c() { return itemStack; }

    @Override public String toString() {
        return "SPacketEntityEquipment{entity=" + entityID + ", slot=" + equipmentSlot + ", item=" + itemStack + "}";
    }
}
