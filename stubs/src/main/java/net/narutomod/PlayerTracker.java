// Stand-in for the Naruto mod's PlayerTracker (host stand-in, not the real class): battle XP in the player's entity data and a log of recent deaths.
package net.narutomod;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class PlayerTracker {
    public static double getBattleXp(EntityPlayer player) {
        return player.getEntityData().func_74769_h(NarutomodModVariables.BATTLEXP);
    }

    public static void setBattleXp(EntityPlayer player, double xp) {
        player.getEntityData().func_74780_a(NarutomodModVariables.BATTLEXP, Math.max(0.0D, xp));
    }

    public static void addBattleXp(EntityPlayer player, double xp) {
        setBattleXp(player, getBattleXp(player) + xp);
    }

    /** Deaths of players (and named creatures) with where and when they happened. */
    public static class Deaths {
        private static final List<Record> RECORDS = new ArrayList<>();

        private static class Record {
            final UUID who;
            final int dimension;
            final double x, y, z;
            final long time;
            Record(UUID who, int dimension, double x, double y, double z, long time) {
                this.who = who; this.dimension = dimension; this.x = x; this.y = y; this.z = z; this.time = time;
            }
        }

        public static void log(EntityLivingBase dead) {
            if (dead.field_70170_p == null || dead.field_70170_p.field_72995_K) return;
            if (!(dead instanceof EntityPlayer) && !dead.func_145818_k_()) return;
            synchronized (RECORDS) {
                RECORDS.add(new Record(dead.func_110124_au(), dimensionOf(dead.field_70170_p), dead.field_70165_t, dead.field_70163_u,
                        dead.field_70161_v, dead.field_70170_p.func_82737_E()));
            }
        }

        /** true when someone other than the player died within range blocks of him in the last time ticks */
        public static boolean hasRecentNearby(EntityPlayer player, double range, double time) {
            long now = player.field_70170_p.func_82737_E();
            int dim = dimensionOf(player.field_70170_p);
            synchronized (RECORDS) {
                for (Iterator<Record> it = RECORDS.iterator(); it.hasNext(); ) {
                    Record r = it.next();
                    if (now - r.time > Math.max(time, 6000.0D)) { it.remove(); continue; }
                    if (r.who.equals(player.func_110124_au()) || r.dimension != dim || now - r.time > time) continue;
                    if (player.func_70092_e(r.x, r.y, r.z) <= range * range) return true;
                }
            }
            return false;
        }

        public static void clear() {
            synchronized (RECORDS) { RECORDS.clear(); }
        }

        private static int dimensionOf(World world) {
            return world.field_73011_w == null ? 0 : world.field_73011_w.getDimension();
        }
    }
}
