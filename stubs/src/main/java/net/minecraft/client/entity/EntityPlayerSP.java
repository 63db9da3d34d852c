// Stand-in for Minecraft 1.12.2's EntityPlayerSP (host stand-in, not the real class): the client player, mirrored from its server twin.
package net.minecraft.client.entity;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.ChatText;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class EntityPlayerSP extends net.minecraft.entity.player.EntityPlayer {
    private final Minecraft mc;

    public EntityPlayerSP(Minecraft mc, World world, String name) {
        super(world, name);
        this.mc = mc;
    }

    /** The integrated server's player with this UUID (what a packet from this client reaches). */
    @Nullable
    public EntityPlayerMP getServerTwin() {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        return server == null ? null : server.func_184103_al().func_177451_a(func_110124_au());
    }

    /** isSpectator */
    @Override
    public boolean func_175149_v() {
        EntityPlayerMP twin = getServerTwin();
        return twin != null && twin.func_175149_v();
    }

    /** closeScreen: the server twin's container closes (as the close-window packet does), then this side's screen. */
    @Override
    public void func_71053_j() {
        EntityPlayerMP twin = getServerTwin();
        if (twin != null && twin.field_71070_bA != null) {
            twin.field_71070_bA.func_75134_a(twin);
            twin.field_71070_bA = null;
        }
        closeScreenAndDropStack();
    }

    /** What the client does when the server closes its window: cursor stack cleared, container and screen closed. */
    public void closeScreenAndDropStack() {
        field_71071_by.func_70437_b(ItemStack.field_190927_a);
        field_71070_bA = null;
        if (mc.field_71462_r != null) mc.func_147108_a(null);
    }

    @Override
    public void func_145747_a(ITextComponent component) {
        System.out.println("[client chat] " + ChatText.of(component));
    }

    @Override
    public void func_146105_b(ITextComponent component, boolean actionBar) {
        if (actionBar) System.out.println("[client actionbar] " + ChatText.of(component));
        else func_145747_a(component);
    }
}
