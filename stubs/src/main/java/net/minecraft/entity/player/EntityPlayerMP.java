// Stand-in for Minecraft 1.12.2's EntityPlayerMP (host stand-in, not the real class): the server player; chat/action bar printed, advancements, closeScreen, copyFrom + PlayerEvent.Clone on respawn.
package net.minecraft.entity.player;

import java.util.function.Consumer;

import net.minecraft.advancements.PlayerAdvancements;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.GameType;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class EntityPlayerMP extends EntityPlayer {
    /** Set by the host: what happens on the client when the server closes this player's screen. */
    public static Consumer<EntityPlayerMP> closeScreenHook;

    public final MinecraftServer field_71133_b;
    public NetHandlerPlayServer field_71135_a;
    public int field_71139_cq;          // currentWindowId
    private GameType gameType = GameType.SURVIVAL;
    private int permissionLevel = 4;
    private PlayerAdvancements advancements;

    public EntityPlayerMP(MinecraftServer server, WorldServer worldIn, String name) {
        super(worldIn, name);
        this.field_71133_b = server;
    }

    public WorldServer func_71121_q() { return (WorldServer) field_70170_p; }
    public void func_71117_bO() { field_71139_cq = field_71139_cq % 100 + 1; }

    public PlayerAdvancements func_192039_O() {
        if (advancements == null) advancements = field_71133_b.func_184103_al().func_192054_h(this);
        return advancements;
    }

    // ---- game mode / permissions
    public void func_71033_a(GameType type) { this.gameType = type; type.func_77147_a(field_71075_bZ); }
    public GameType getGameTypeForStandin() { return gameType; }
    @Override public boolean func_175149_v() { return gameType == GameType.SPECTATOR; }
    @Override public boolean func_184812_l_() { return gameType == GameType.CREATIVE; }
    public void setPermissionLevelForStandin(int level) { this.permissionLevel = level; }
    /**
     * Compares only against the stored level, unlike the game, where the server's op list decides
     * and commands such as tell, help and me are open to everyone.
     */
    @Override public boolean func_70003_b(int permLevel, String commandName) { return permLevel <= permissionLevel; }

    // ---- messages (printed)
    @Override public void func_145747_a(ITextComponent component) {
        System.out.println("[chat " + func_70005_c_() + "] " + ChatText.of(component));
    }
    @Override public void func_146105_b(ITextComponent component, boolean actionBar) {
        if (actionBar) System.out.println("[actionbar " + func_70005_c_() + "] " + ChatText.of(component));
        else func_145747_a(component);
    }

    // ---- screens
    @Override public void func_71053_j() {
        if (field_71070_bA != null) field_71070_bA.func_75134_a(this);
        super.func_71053_j();
        if (closeScreenHook != null) closeScreenHook.accept(this);
    }

    @Override public void func_70645_a(DamageSource cause) {
        boolean wasDead = field_70729_aU;
        super.func_70645_a(cause);
        if (!wasDead && field_70729_aU && field_71070_bA != null) func_71053_j();
    }

    /** copyFrom: what a respawned (or end-returning) player keeps, then Forge's PlayerEvent.Clone. */
    public void func_193104_a(EntityPlayerMP that, boolean keepEverything) {
        if (keepEverything) {
            field_71071_by.func_70455_b(that.field_71071_by);
            func_70606_j(that.func_110143_aJ());
            // Food stats and experience progress are not copied, unlike the game, which also
            // carries them over when keepEverything is set.
            field_71068_ca = that.field_71068_ca;
        } else if (field_70170_p.func_82736_K().func_82766_b("keepInventory") || that.func_175149_v()) {
            field_71071_by.func_70455_b(that.field_71071_by);
            field_71068_ca = that.field_71068_ca;
        }
        func_71033_a(that.gameType);
        permissionLevel = that.permissionLevel;
        advancements = that.advancements;
        if (advancements != null) advancements.func_192739_a(this);
        NBTTagCompound old = that.getEntityData();
        if (old.func_74764_b(PERSISTED_NBT_TAG)) getEntityData().func_74782_a(PERSISTED_NBT_TAG, old.func_74775_l(PERSISTED_NBT_TAG).func_74737_b());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(this, that, !keepEverything));
    }

    @Override public void func_70014_b(NBTTagCompound c) {
        super.func_70014_b(c);
        c.func_74768_a("playerGameType", gameType.func_77148_a());
    }
    @Override public void func_70037_a(NBTTagCompound c) {
        super.func_70037_a(c);
        if (c.func_150297_b("playerGameType", 99)) func_71033_a(GameType.func_77146_a(c.func_74762_e("playerGameType")));
    }

}
