// Stand-in for the Naruto mod's main class NarutomodMod (host stand-in, not the real class): @Mod "narutomod" registering its items and
// entities and running its procedures where that mod runs them (ninja skills each player tick, Sharingan reactions to attacks, deaths log).
package net.narutomod;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.EntityEntryBuilder;
import net.minecraftforge.fml.relauncher.Side;
import net.narutomod.entity.EntityKingOfHell;
import net.narutomod.entity.EntityTruthSeekerBall;
import net.narutomod.item.ItemByakugan;
import net.narutomod.item.ItemMangekyoSharingan;
import net.narutomod.item.ItemMangekyoSharinganEternal;
import net.narutomod.item.ItemRinnegan;
import net.narutomod.item.ItemSageStaff;
import net.narutomod.item.ItemSharingan;
import net.narutomod.item.ItemSixPathSenjutsu;
import net.narutomod.item.ItemWhiteZetsuFlesh;
import net.narutomod.item.ItemYoton;
import net.narutomod.keybind.JutsuKeys;
import net.narutomod.procedure.ProcedureBasicNinjaSkills;
import net.narutomod.procedure.ProcedureSync;

import java.util.HashMap;
import java.util.Map;

@Mod(modid = NarutomodMod.MODID, name = "Naruto Mod (host stand-in)", version = "standin")
public class NarutomodMod {
    public static final String MODID = "narutomod";

    @Mod.Instance(MODID)
    public static NarutomodMod instance;

    public static final SimpleNetworkWrapper PACKET_HANDLER = NetworkRegistry.INSTANCE.newSimpleChannel(MODID);

    static {
        PACKET_HANDLER.registerMessage(ProcedureSync.EntityNBTTag.ClientHandler.class, ProcedureSync.EntityNBTTag.Message.class, 0, Side.CLIENT);
        PACKET_HANDLER.registerMessage(JutsuKeys.ServerHandler.class, JutsuKeys.Message.class, 1, Side.SERVER);
    }

    public final ElementsNarutomodMod elements = new ElementsNarutomodMod();

    /** chakra comes back by this much every second */
    public static final double CHAKRA_REGEN_PER_SECOND = 10.0D;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        if (FMLCommonHandler.instance().getSide().isClient()) {
            JutsuKeys.registerClient();
            MinecraftForge.EVENT_BUS.register(new JutsuKeys.ClientTick());
        }
    }

    @Mod.EventBusSubscriber(modid = MODID)
    public static class Events {
        @SubscribeEvent
        public static void registerItems(RegistryEvent.Register<Item> event) {
            event.getRegistry().register(ItemSharingan.create());
            event.getRegistry().register(ItemMangekyoSharingan.create());
            event.getRegistry().register(ItemMangekyoSharinganEternal.create());
            event.getRegistry().register(ItemByakugan.create());
            event.getRegistry().registerAll(ItemRinnegan.create());
            event.getRegistry().register(ItemYoton.create());
            event.getRegistry().register(ItemSageStaff.create());
            event.getRegistry().register(ItemSixPathSenjutsu.create());
            event.getRegistry().register(ItemWhiteZetsuFlesh.create());
        }

        @SubscribeEvent
        public static void registerEntities(RegistryEvent.Register<EntityEntry> event) {
            event.getRegistry().register(EntityEntryBuilder.create().entity(EntityTruthSeekerBall.EntityCustom.class)
                    .id(new ResourceLocation(MODID, "truth_seeker_ball"), 1).name("truth_seeker_ball").tracker(64, 1, true).build());
            event.getRegistry().register(EntityEntryBuilder.create().entity(EntityKingOfHell.EntityCustom.class)
                    .id(new ResourceLocation(MODID, "king_of_hell"), 2).name("king_of_hell").tracker(64, 3, true).build());
        }

        /** each server player tick: basic ninja skills, then natural chakra regeneration once a second */
        @SubscribeEvent
        public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
            if (event.phase != TickEvent.Phase.END) return;
            EntityPlayer player = event.player;
            if (player.field_70170_p.field_72995_K) return;
            Map<String, Object> dependencies = new HashMap<>();
            dependencies.put("entity", player);
            dependencies.put("x", (int) player.field_70165_t);
            dependencies.put("y", (int) player.field_70163_u);
            dependencies.put("z", (int) player.field_70161_v);
            dependencies.put("world", player.field_70170_p);
            ProcedureBasicNinjaSkills.executeProcedure(dependencies);
            if (player.field_70173_aa % 20 == 0) Chakra.pathway(player).restore(CHAKRA_REGEN_PER_SECOND);
        }

        /** a worn Sharingan may dodge an attack from a creature */
        @SubscribeEvent
        public static void onLivingAttack(LivingAttackEvent event) {
            EntityLivingBase entity = event.getEntityLiving();
            if (event.isCanceled() || entity.field_70170_p.field_72995_K) return;
            Entity attacker = event.getSource().func_76346_g();
            if (!(attacker instanceof EntityLivingBase) || event.getSource().func_76364_f() == null) return;
            ItemStack helmet = entity.func_184582_a(EntityEquipmentSlot.HEAD);
            if (helmet.func_77973_b() instanceof ItemSharingan.Base)
                ((ItemSharingan.Base) helmet.func_77973_b()).onAttackEvent(event, entity, (EntityLivingBase) attacker);
        }

        /** fighting earns the attacking player battle XP, one point per point of damage dealt */
        @SubscribeEvent
        public static void onLivingHurt(LivingHurtEvent event) {
            Entity attacker = event.getSource().func_76346_g();
            if (attacker instanceof EntityPlayer && attacker != event.getEntityLiving() && !attacker.field_70170_p.field_72995_K)
                PlayerTracker.addBattleXp((EntityPlayer) attacker, event.getAmount());
        }

        @SubscribeEvent
        public static void onLivingDeath(LivingDeathEvent event) {
            PlayerTracker.Deaths.log(event.getEntityLiving());
        }

        /** battle XP survives a respawn only with the keepNinjaXp game rule (or when not a death) */
        @SubscribeEvent
        public static void onClone(PlayerEvent.Clone event) {
            EntityPlayer old = event.getOriginal();
            if (!event.isWasDeath() || old.field_70170_p.func_82736_K().func_82766_b("keepNinjaXp"))
                PlayerTracker.setBattleXp(event.getEntityPlayer(), PlayerTracker.getBattleXp(old));
        }
    }
}
