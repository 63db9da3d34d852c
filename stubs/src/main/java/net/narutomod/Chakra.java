// Stand-in for the Naruto mod's Chakra (host stand-in, not the real class): a per-entity chakra pool kept in the entity's data.
package net.narutomod;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

public class Chakra {
    public static final double BASE_MAX = 1000.0D;

    public static Pathway pathway(EntityLivingBase entity) {
        return new Pathway(entity);
    }

    /** A view on one entity's chakra; the numbers live in its entity data so they save and mirror with it. */
    public static class Pathway {
        private final EntityLivingBase entity;

        Pathway(EntityLivingBase entity) { this.entity = entity; }

        private NBTTagCompound data() { return entity.getEntityData(); }

        /** max grows with battle XP for players: 1000 + 10 per XP point */
        public double getMax() {
            double max = BASE_MAX;
            if (entity instanceof EntityPlayer) max += 10.0D * PlayerTracker.getBattleXp((EntityPlayer) entity);
            return max;
        }

        public double getAmount() {
            NBTTagCompound d = data();
            return d.func_74764_b(NarutomodModVariables.CHAKRA) ? d.func_74769_h(NarutomodModVariables.CHAKRA) : getMax();
        }

        public void setAmount(double amount) {
            data().func_74780_a(NarutomodModVariables.CHAKRA, Math.max(0.0D, Math.min(amount, getMax())));
        }

        /** Takes the amount; with too little left it takes what there is and returns false. */
        public boolean consume(double amount) {
            double have = getAmount();
            if (amount <= 0.0D) return true;
            setAmount(have - amount);
            return have >= amount;
        }

        public void restore(double amount) { setAmount(getAmount() + amount); }

        public Entity getEntity() { return entity; }

        @Override public String toString() { return String.format("%.1f/%.1f", getAmount(), getMax()); }
    }
}
