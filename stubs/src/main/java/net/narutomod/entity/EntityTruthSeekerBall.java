// Stand-in for the Naruto mod's EntityTruthSeekerBall (host stand-in, not the real class): a ball that floats in a ring behind its summoner.
package net.narutomod.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityTruthSeekerBall {
    public static class EntityCustom extends Entity {
        private int summonerId = -1;
        private UUID summonerUuid;
        private int index;
        private ItemStack source = ItemStack.field_190927_a;

        public EntityCustom(World world) {
            super(world);
            this.func_70105_a(0.5F, 0.5F);
            this.func_189654_d(true);
        }

        public EntityCustom(EntityLivingBase summoner, int index, ItemStack source) {
            this(summoner.field_70170_p);
            this.summonerId = summoner.func_145782_y();
            this.summonerUuid = summoner.func_110124_au();
            this.index = index;
            this.source = source == null ? ItemStack.field_190927_a : source;
            placeAround(summoner);
        }

        public int getIndex() { return index; }

        public ItemStack getSource() { return source; }

        @Nullable
        public EntityLivingBase getSummoner() {
            Entity e = summonerId >= 0 ? field_70170_p.func_73045_a(summonerId) : null;
            return e instanceof EntityLivingBase ? (EntityLivingBase) e : null;
        }

        /** ring of up to 9 balls, 1.2 blocks behind the shoulders */
        private void placeAround(EntityLivingBase summoner) {
            double angle = Math.toRadians(summoner.field_70177_z + 180.0D + (index - 4) * 20.0D);
            this.func_70107_b(summoner.field_70165_t - Math.sin(angle) * 1.2D, summoner.field_70163_u + 1.4D,
                    summoner.field_70161_v + Math.cos(angle) * 1.2D);
        }

        @Override
        public void func_70071_h_() {
            super.func_70071_h_();
            if (field_70170_p.field_72995_K) return;
            EntityLivingBase summoner = getSummoner();
            if (summoner == null || !summoner.func_70089_S()) {
                this.func_70106_y();
                return;
            }
            placeAround(summoner);
        }

        @Override protected void func_70088_a() {}

        @Override
        protected void func_70037_a(NBTTagCompound c) {
            index = c.func_74762_e("ballIndex");
            if (c.func_186855_b("summoner")) summonerUuid = c.func_186857_a("summoner");
        }

        @Override
        protected void func_70014_b(NBTTagCompound c) {
            c.func_74768_a("ballIndex", index);
            if (summonerUuid != null) c.func_186854_a("summoner", summonerUuid);
        }
    }
}
