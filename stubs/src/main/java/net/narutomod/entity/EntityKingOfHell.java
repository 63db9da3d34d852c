// Stand-in for the Naruto mod's EntityKingOfHell (host stand-in, not the real class): the Naraka Path's King of Hell, paid for in chakra when summoned.
package net.narutomod.entity;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;
import net.narutomod.Chakra;
import net.narutomod.item.ItemRinnegan;

public class EntityKingOfHell {
    public static class EntityCustom extends Entity {
        public static final int LIFE_TICKS = 100;
        private EntityPlayer summoner;
        private boolean healed;

        public EntityCustom(World world) {
            super(world);
            this.func_70105_a(2.0F, 4.0F);
        }

        /** Summoned by a player: costs the Naraka Path chakra; without enough the King does not come (dead at once). */
        public EntityCustom(EntityPlayer player) {
            super(player.field_70170_p);
            this.func_70105_a(2.0F, 4.0F);
            this.summoner = player;
            double cost = ItemRinnegan.getNarakaPathChakraUsage(player);
            Chakra.Pathway chakra = Chakra.pathway(player);
            if (chakra.getAmount() < cost) {
                player.func_146105_b(new TextComponentTranslation("chattext.chakra.notenough"), true);
                this.func_70106_y();
                return;
            }
            chakra.consume(cost);
            this.func_70012_b(player.field_70165_t + 2.0D, player.field_70163_u, player.field_70161_v, player.field_70177_z, 0.0F);
        }

        @Nullable
        public EntityPlayer getSummoner() { return summoner; }

        /** heals its summoner fully after a second, leaves after five */
        @Override
        public void func_70071_h_() {
            super.func_70071_h_();
            if (field_70170_p.field_72995_K) return;
            if (!healed && field_70173_aa >= 20 && summoner != null && summoner.func_70089_S()) {
                summoner.func_70606_j(summoner.func_110138_aP());
                summoner.func_145747_a(new TextComponentString("The King of Hell restores you."));
                healed = true;
            }
            if (field_70173_aa >= LIFE_TICKS) this.func_70106_y();
        }

        @Override protected void func_70088_a() {}
        @Override protected void func_70037_a(NBTTagCompound c) { healed = c.func_74767_n("healed"); }
        @Override protected void func_70014_b(NBTTagCompound c) { c.func_74757_a("healed", healed); }
    }
}
