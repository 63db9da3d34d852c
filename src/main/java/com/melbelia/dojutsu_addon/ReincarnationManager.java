/*
 * Keeps a world-wide record, by player UUID, of who holds the Indra reincarnation and who holds
 * the Asura one, stored as saved data on the dimension 0 world. getOrCreate loads that record or
 * registers a new one. The set methods claim a role at most once and the clear methods free it.
 * Every change flags the data for saving, so func_189551_b writes it out as UUID strings and
 * func_76184_a reads it back on load. An Asura can only be assigned while an Indra is recorded.
 */
package com.melbelia.dojutsu_addon;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.storage.WorldSavedData;
import net.minecraftforge.common.DimensionManager;

public class ReincarnationManager extends WorldSavedData {
    /**
     * Key under which the record is registered in the world's saved-data storage; get and create
     * must use the same name, or a load will miss the stored record.
     */
    private static final String DATA_NAME = "dojutsu_addon_reincarnations";

    /**
     * Null means the role is unclaimed; func_189551_b writes a tag only for a role that is set.
     */
    private UUID indraReincarnation = null;
    private UUID asuraReincarnation = null;

    public ReincarnationManager() {
        super(DATA_NAME);
    }

    public ReincarnationManager(String name) {
        super(name);
    }

    @Override
    public void func_76184_a(NBTTagCompound nbt) {
        // An absent key leaves the field null, so a save without that role loads as unclaimed; a
        // malformed string makes UUID.fromString throw IllegalArgumentException.
        if (nbt.func_74764_b("indraReincarnation")) {
            this.indraReincarnation = UUID.fromString(nbt.func_74779_i("indraReincarnation"));
        }
        if (nbt.func_74764_b("asuraReincarnation")) {
            this.asuraReincarnation = UUID.fromString(nbt.func_74779_i("asuraReincarnation"));
        }
    }

    public NBTTagCompound func_189551_b(NBTTagCompound compound) {
        if (this.indraReincarnation != null) {
            compound.func_74778_a("indraReincarnation", this.indraReincarnation.toString());
        }
        if (this.asuraReincarnation != null) {
            compound.func_74778_a("asuraReincarnation", this.asuraReincarnation.toString());
        }
        return compound;
    }


    public boolean hasIndraReincarnation() {
        return this.indraReincarnation != null;
    }

    public boolean hasAsuraReincarnation() {
        return this.asuraReincarnation != null;
    }

    public UUID getIndraReincarnation() {
        return this.indraReincarnation;
    }

    public UUID getAsuraReincarnation() {
        return this.asuraReincarnation;
    }

    /**
     * The first claim wins: once an Indra is stored, later calls return false and keep the stored
     * UUID until clearIndraReincarnation runs.
     */
    public boolean setIndraReincarnation(EntityPlayerMP player) {
        if (hasIndraReincarnation()) {
            return false;
        }
        this.indraReincarnation = player.func_110124_au();
        this.func_76185_a();
        return true;
    }

    public boolean setAsuraReincarnation(EntityPlayerMP player) {
        if (hasAsuraReincarnation()) {
            return false;
        }
        // Asura needs an existing Indra, so a call made before any Indra is set returns false even
        // though the Asura slot is free.
        if (!hasIndraReincarnation()) {
            return false;
        }
        this.asuraReincarnation = player.func_110124_au();
        this.func_76185_a();
        return true;
    }

    /**
     * Any Asura is left in place, so an Asura can stay recorded while no Indra is.
     */
    public void clearIndraReincarnation() {
        this.indraReincarnation = null;
        this.func_76185_a();
    }

    public void clearAsuraReincarnation() {
        this.asuraReincarnation = null;
        this.func_76185_a();
    }

    public boolean isIndraReincarnation(EntityPlayerMP player) {
        return hasIndraReincarnation() && indraReincarnation.equals(player.func_110124_au());
    }

    public boolean isAsuraReincarnation(EntityPlayerMP player) {
        return hasAsuraReincarnation() && asuraReincarnation.equals(player.func_110124_au());
    }

    /**
     * Returns null when no record under DATA_NAME exists yet in the dimension 0 storage;
     * getOrCreate relies on that null to decide whether to register a new one.
     */
    public static ReincarnationManager get() {
        return (ReincarnationManager) DimensionManager.getWorld(0)
                .func_175693_T()
                .func_75742_a(ReincarnationManager.class, DATA_NAME);
    }

    public static ReincarnationManager create() {
        ReincarnationManager manager = new ReincarnationManager();
        DimensionManager.getWorld(0).func_175693_T().func_75745_a(DATA_NAME, manager);
        return manager;
    }

    public static ReincarnationManager getOrCreate() {
        ReincarnationManager manager = get();
        if (manager == null) {
            manager = create();
        }
        return manager;
    }
}
