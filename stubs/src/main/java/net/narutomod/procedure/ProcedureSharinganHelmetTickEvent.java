// Stand-in for the Naruto mod's ProcedureSharinganHelmetTickEvent (host stand-in, not the real class): while a Sharingan is worn, marks it opened
// and, after a death nearby, evolves the full Sharingan into the Mangekyo (taking the old eye).
package net.narutomod.procedure;

import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.narutomod.PlayerTracker;
import net.narutomod.item.ItemDojutsu;
import net.narutomod.item.ItemMangekyoSharingan;
import net.narutomod.item.ItemSharingan;

public class ProcedureSharinganHelmetTickEvent {
    /** a death within this many blocks ... */
    public static final double DEATH_RANGE = 16.0D;
    /** ... and this many ticks ago awakens the Mangekyo */
    public static final double DEATH_TIME = 200.0D;

    public static void executeProcedure(Map<String, Object> dependencies) {
        Entity entity = (Entity) dependencies.get("entity");
        ItemStack itemstack = (ItemStack) dependencies.get("itemstack");
        World world = (World) dependencies.get("world");
        if (!(entity instanceof EntityPlayer) || itemstack == null || world == null || world.field_72995_K) return;
        if (!(itemstack.func_77973_b() instanceof ItemSharingan.Base)) return;
        EntityPlayer player = (EntityPlayer) entity;
        ItemSharingan.Base sharingan = (ItemSharingan.Base) itemstack.func_77973_b();
        UUID owner = ProcedureUtils.getOwnerId(itemstack);
        if (owner != null && !owner.equals(player.func_110124_au())) return;
        if (player instanceof EntityPlayerMP) ProcedureUtils.grantAdvancement((EntityPlayerMP) player, "narutomod:sharinganopened");
        if (itemstack.func_77973_b() != ItemSharingan.helmet || sharingan.isMangekyo()) return;

        if (PlayerTracker.Deaths.hasRecentNearby(player, DEATH_RANGE, DEATH_TIME)) {
            Item old = itemstack.func_77973_b();
            ItemStack mangekyo = new ItemStack(ItemMangekyoSharingan.helmet, 1);
            ((ItemDojutsu.Base) mangekyo.func_77973_b()).copyOwner(mangekyo, itemstack);
            if (ProcedureUtils.getOwnerId(mangekyo) == null) ((ItemDojutsu.Base) mangekyo.func_77973_b()).setOwner(mangekyo, player);
            ((ItemSharingan.Base) mangekyo.func_77973_b()).func_82813_b(mangekyo, sharingan.func_82814_b(itemstack));
            int taken = player.field_71071_by.func_174925_a(old, -1, 1, itemstack.func_77978_p());
            if (taken > 0 && player.func_184582_a(EntityEquipmentSlot.HEAD).func_190926_b()) {
                player.func_184201_a(EntityEquipmentSlot.HEAD, mangekyo);
            } else if (!player.field_71071_by.func_70441_a(mangekyo)) {
                player.func_71019_a(mangekyo, false);
            }
            if (player instanceof EntityPlayerMP) ProcedureUtils.grantAdvancement((EntityPlayerMP) player, "narutomod:mangekyosharinganopened");
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "Your Sharingan awakens into the Mangekyo Sharingan!"));
        }
    }
}
