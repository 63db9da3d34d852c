// Part of the Naruto mod stand-in (host stand-in, not a class of the real mod): registers the jutsu key bindings and carries their
// press/release to the server, where the worn eye's onJutsuKey1/2/3 runs.
package net.narutomod.keybind;

import io.netty.buffer.ByteBuf;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraft.client.Minecraft;
import net.narutomod.NarutomodMod;
import net.narutomod.item.ItemDojutsu;

public class JutsuKeys {
    private static final boolean[] WAS_DOWN = new boolean[4];

    /** client: register the four bindings */
    public static void registerClient() {
        ClientRegistry.registerKeyBinding(KeyBindingSpecialJutsu1.keys);
        ClientRegistry.registerKeyBinding(KeyBindingSpecialJutsu2.keys);
        ClientRegistry.registerKeyBinding(KeyBindingSpecialJutsu3.keys);
        ClientRegistry.registerKeyBinding(KeyBindingPowerIncrease.keys);
    }

    private static KeyBinding binding(int i) {
        switch (i) {
            case 1: return KeyBindingSpecialJutsu1.keys;
            case 2: return KeyBindingSpecialJutsu2.keys;
            case 3: return KeyBindingSpecialJutsu3.keys;
            default: return KeyBindingPowerIncrease.keys;
        }
    }

    /** client tick: a change of a jutsu key's held state is sent to the server (power key: nothing to send) */
    public static class ClientTick {
        @SubscribeEvent
        public void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase != TickEvent.Phase.END) return;
            Minecraft mc = Minecraft.func_71410_x();
            if (mc == null || mc.field_71439_g == null) return;
            for (int i = 1; i <= 3; i++) {
                boolean down = binding(i).func_151470_d();
                if (down != WAS_DOWN[i]) {
                    WAS_DOWN[i] = down;
                    NarutomodMod.PACKET_HANDLER.sendToServer(new Message(i, down));
                }
            }
        }
    }

    public static class Message implements IMessage {
        int key;
        boolean pressed;

        public Message() {}

        public Message(int key, boolean pressed) {
            this.key = key;
            this.pressed = pressed;
        }

        @Override public void fromBytes(ByteBuf buf) { key = buf.readByte(); pressed = buf.readBoolean(); }
        @Override public void toBytes(ByteBuf buf) { buf.writeByte(key); buf.writeBoolean(pressed); }
    }

    /** server: the key goes to the dojutsu worn on the head */
    public static class ServerHandler implements IMessageHandler<Message, IMessage> {
        @Override
        public IMessage onMessage(Message message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> handle(player, message.key, message.pressed));
            return null;
        }
    }

    public static void handle(EntityPlayerMP player, int key, boolean pressed) {
        ItemStack head = player.func_184582_a(EntityEquipmentSlot.HEAD);
        if (!(head.func_77973_b() instanceof ItemDojutsu.Base)) return;
        ItemDojutsu.Base eye = (ItemDojutsu.Base) head.func_77973_b();
        switch (key) {
            case 1: eye.onJutsuKey1(pressed, head, player); break;
            case 2: eye.onJutsuKey2(pressed, head, player); break;
            case 3: eye.onJutsuKey3(pressed, head, player); break;
            default: break;
        }
    }
}
