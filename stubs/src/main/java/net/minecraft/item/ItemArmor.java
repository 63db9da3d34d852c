// Stand-in for Minecraft 1.12.2's ItemArmor (host stand-in, not the real class): armor slot, durability from its material, dye colour, right-click to put on.
package net.minecraft.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;

public class ItemArmor extends Item {
    public final EntityEquipmentSlot field_77881_a;

    public ItemArmor(ArmorMaterial material, int renderIndex, EntityEquipmentSlot slot) {
        this.field_77881_a = slot;
        func_77656_e(material.func_78046_a(slot));
        this.field_77777_bU = 1;
    }

    @Override public boolean isValidArmor(ItemStack stack, EntityEquipmentSlot slot, Entity entity) { return slot == field_77881_a; }

    /** onItemRightClick: put on into its (empty) armor slot */
    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        if (!player.func_184582_a(field_77881_a).func_190926_b()) return new ActionResult<>(EnumActionResult.FAIL, stack);
        player.func_184201_a(field_77881_a, stack.func_77946_l());
        stack.func_190920_e(0);
        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }

    /** hasColor / getColor / setColor on display.color */
    public boolean func_82816_b(ItemStack stack) {
        NBTTagCompound d = stack.func_179543_a("display");
        return d != null && d.func_150297_b("color", 3);
    }
    public int func_82814_b(ItemStack stack) { return func_82816_b(stack) ? stack.func_179543_a("display").func_74762_e("color") : 0xFFFFFF; }
    public void func_82813_b(ItemStack stack, int color) { stack.func_190925_c("display").func_74768_a("color", color); }

    /**
     * Armor material. Forge adds materials at run time (EnumHelper.addArmorMaterial), so this stand-in is a class
     * with a public constructor taking EnumHelper's arguments rather than a Java enum.
     */
    public static class ArmorMaterial {
        /** base durability per slot: feet, legs, chest, head */
        private static final int[] MAX_DAMAGE = {13, 15, 16, 11};
        private final String name;
        private final int durability;

        public ArmorMaterial(String name, String textureName, int durability, int[] reductions, int enchantability, SoundEvent sound, float toughness) {
            this.name = name;
            this.durability = durability;
        }

        /** getDurability */
        public int func_78046_a(EntityEquipmentSlot slot) { return MAX_DAMAGE[slot.func_188454_b()] * durability; }
        @Override public String toString() { return name; }
    }
}
