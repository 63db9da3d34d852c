// Stand-in for Minecraft 1.12.2's EntityLivingBase (host stand-in, not the real class): health, attributes, potion effects, equipment change events, damage and death through the Forge hooks.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.entity.ai.attributes.AbstractAttributeMap;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;

public abstract class EntityLivingBase extends Entity {
    private AbstractAttributeMap attributeMap;
    private final Map<Potion, PotionEffect> activePotionsMap = new LinkedHashMap<>();
    private final ItemStack[] handledEquipment = new ItemStack[EntityEquipmentSlot.values().length];
    private float health;
    protected boolean field_70729_aU; // dead (death handled)
    public int field_70725_aQ;        // deathTime
    public int field_70737_aN;        // hurtTime
    public float field_70759_as;      // rotationYawHead
    @Nullable private EntityLivingBase revengeTarget;
    @Nullable private DamageSource lastDamageSource;

    public EntityLivingBase(World worldIn) {
        super(worldIn);
        this.func_110147_ax();
        this.func_70606_j(this.func_110138_aP());
        for (int i = 0; i < handledEquipment.length; i++) handledEquipment[i] = ItemStack.field_190927_a;
    }

    @Override protected void func_70088_a() {}

    // ---- attributes
    protected void func_110147_ax() {
        AbstractAttributeMap map = func_110140_aT();
        map.func_111150_b(SharedMonsterAttributes.field_111267_a);
        map.func_111150_b(SharedMonsterAttributes.field_111266_c);
        map.func_111150_b(SharedMonsterAttributes.field_111263_d);
        map.func_111150_b(SharedMonsterAttributes.field_188791_g);
    }
    public AbstractAttributeMap func_110140_aT() {
        if (attributeMap == null) attributeMap = new AbstractAttributeMap();
        return attributeMap;
    }
    public IAttributeInstance func_110148_a(IAttribute attribute) { return func_110140_aT().func_111151_a(attribute); }

    // ---- health
    public float func_110143_aJ() { return health; }
    public void func_70606_j(float h) { this.health = Math.max(0.0F, Math.min(h, func_110138_aP())); }
    public final float func_110138_aP() { return (float) func_110148_a(SharedMonsterAttributes.field_111267_a).func_111126_e(); }
    /**
     * This stub heals directly, while Minecraft with Forge first posts the living heal event and
     * skips healing when the amount it returns is zero or less.
     */
    public void func_70691_i(float amount) { if (func_110143_aJ() > 0.0F) func_70606_j(func_110143_aJ() + amount); }
    @Override public boolean func_70089_S() { return !field_70128_L && func_110143_aJ() > 0.0F; }
    public Random func_70681_au() { return field_70146_Z; }
    @Nullable public EntityLivingBase func_70643_av() { return revengeTarget; }
    public void func_70604_c(@Nullable EntityLivingBase e) { this.revengeTarget = e; }
    @Nullable public DamageSource func_189748_bU() { return lastDamageSource; }

    // ---- equipment
    public abstract ItemStack func_184582_a(EntityEquipmentSlot slot);
    @Override public abstract void func_184201_a(EntityEquipmentSlot slot, ItemStack stack);
    public abstract Iterable<ItemStack> func_184193_aE();
    public ItemStack func_184614_ca() { return func_184582_a(EntityEquipmentSlot.MAINHAND); }
    public ItemStack func_184592_cb() { return func_184582_a(EntityEquipmentSlot.OFFHAND); }
    public ItemStack func_184586_b(EnumHand hand) {
        return hand == EnumHand.MAIN_HAND ? func_184582_a(EntityEquipmentSlot.MAINHAND) : func_184582_a(EntityEquipmentSlot.OFFHAND);
    }
    public void func_184611_a(EnumHand hand, ItemStack stack) {
        func_184201_a(hand == EnumHand.MAIN_HAND ? EntityEquipmentSlot.MAINHAND : EntityEquipmentSlot.OFFHAND, stack);
    }

    /** Compares every slot with what was seen last tick and posts LivingEquipmentChangeEvent for each change. */
    protected void handleEquipmentChanges() {
        for (EntityEquipmentSlot slot : EntityEquipmentSlot.values()) {
            ItemStack before = handledEquipment[slot.ordinal()];
            ItemStack now = func_184582_a(slot);
            if (!ItemStack.func_77989_b(now, before)) {
                // Only the event is posted here, while Minecraft also moves the old and new items'
                // attribute modifiers on the attribute map.
                MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, before, now));
                handledEquipment[slot.ordinal()] = now.func_190926_b() ? ItemStack.field_190927_a : now.func_77946_l();
            }
        }
    }

    // ---- potions
    public Collection<PotionEffect> func_70651_bq() { return activePotionsMap.values(); }
    public Map<Potion, PotionEffect> func_193076_bZ() { return activePotionsMap; }
    public boolean func_70644_a(Potion potion) { return activePotionsMap.containsKey(potion); }
    @Nullable public PotionEffect func_70660_b(Potion potion) { return activePotionsMap.get(potion); }
    public void func_70690_d(PotionEffect effect) {
        if (!func_70687_e(effect)) return;
        PotionEffect old = activePotionsMap.get(effect.func_188419_a());
        if (old == null) {
            activePotionsMap.put(effect.func_188419_a(), effect);
            func_70670_a(effect);
        } else {
            // Minecraft calls the changed-effect hook after combining; this stub does not.
            old.func_76452_a(effect);
        }
    }
    /**
     * This stub always accepts an effect, while Minecraft refuses regeneration and poison for
     * undead creatures.
     */
    public boolean func_70687_e(PotionEffect effect) { return true; }
    @Nullable public PotionEffect func_184596_c(@Nullable Potion potion) {
        PotionEffect e = activePotionsMap.remove(potion);
        if (e != null) func_70688_c(e);
        return e;
    }
    public void func_184589_d(Potion potion) { func_184596_c(potion); }
    public boolean func_70674_bp() {
        if (field_70170_p.field_72995_K) return false;
        boolean any = false;
        for (Potion p : new ArrayList<>(activePotionsMap.keySet())) { func_184596_c(p); any = true; }
        return any;
    }
    protected void func_70670_a(PotionEffect effect) {}
    protected void func_70688_c(PotionEffect effect) {}
    protected void func_70679_bo() {
        Iterator<Map.Entry<Potion, PotionEffect>> it = activePotionsMap.entrySet().iterator();
        while (it.hasNext()) {
            PotionEffect e = it.next().getValue();
            if (!e.func_76455_a(this) && !field_70170_p.field_72995_K) {
                it.remove();
                func_70688_c(e);
            }
        }
    }

    // ---- tick
    @Override
    public void func_70071_h_() {
        if (ForgeHooks.onLivingUpdate(this)) return;
        super.func_70071_h_();
        if (!field_70170_p.field_72995_K) handleEquipmentChanges();
        func_70636_d();
        if (field_70737_aN > 0) --field_70737_aN;
    }
    @Override
    public void func_70030_z() {
        super.func_70030_z();
        func_70679_bo();
        if (func_110143_aJ() <= 0.0F) func_70609_aI();
    }
    /** onDeathUpdate: non-player bodies are removed. */
    protected void func_70609_aI() {
        // Minecraft also drops experience and shows particles when the body is removed; this stub
        // only counts ticks and removes it.
        ++field_70725_aQ;
        if (field_70725_aQ >= 20 && !field_70170_p.field_72995_K) func_70106_y();
    }
    public void func_70636_d() {}

    // ---- damage / death
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (!ForgeHooks.onLivingAttack(this, source, amount)) return false;
        if (func_180431_b(source) || field_70170_p.field_72995_K) return false;
        if (func_110143_aJ() <= 0.0F) return false;
        if (field_70178_ae && source.func_76347_k()) return false;
        lastDamageSource = source;
        Entity attacker = source.func_76346_g();
        if (attacker instanceof EntityLivingBase) func_70604_c((EntityLivingBase) attacker);
        func_70665_d(source, amount);
        field_70737_aN = 10;
        if (func_110143_aJ() <= 0.0F) func_70645_a(source);
        return true;
    }
    /** damageEntity: plain health loss. */
    protected void func_70665_d(DamageSource source, float amount) {
        // The full amount is lost here, while Minecraft with Forge also fires the hurt and damage
        // hooks and applies armor, resistance and absorption first.
        if (func_180431_b(source)) return;
        func_70606_j(func_110143_aJ() - amount);
    }
    public void func_70645_a(DamageSource cause) {
        if (ForgeHooks.onLivingDeath(this, cause)) return;
        if (field_70729_aU) return;
        field_70729_aU = true;
        // This stub only marks the death and prints it, while Minecraft also drops loot and
        // experience.
        System.out.println("[death] " + func_70005_c_() + " died (" + cause.func_76355_l() + ")");
    }

    // ---- NBT
    @Override
    public void func_70014_b(NBTTagCompound c) {
        // Attributes and absorption are not saved here, unlike Minecraft.
        c.func_74776_a("Health", func_110143_aJ());
        c.func_74777_a("HurtTime", (short) field_70737_aN);
        c.func_74777_a("DeathTime", (short) field_70725_aQ);
        if (!activePotionsMap.isEmpty()) {
            NBTTagList list = new NBTTagList();
            for (PotionEffect e : activePotionsMap.values()) list.func_74742_a(e.func_82719_a(new NBTTagCompound()));
            c.func_74782_a("ActiveEffects", list);
        }
    }
    @Override
    public void func_70037_a(NBTTagCompound c) {
        activePotionsMap.clear();
        if (c.func_150297_b("ActiveEffects", 9)) {
            NBTTagList list = c.func_150295_c("ActiveEffects", 10);
            for (int i = 0; i < list.func_74745_c(); i++) {
                PotionEffect e = PotionEffect.func_82722_b(list.func_150305_b(i));
                if (e != null) activePotionsMap.put(e.func_188419_a(), e);
            }
        }
        if (c.func_150297_b("Health", 99)) func_70606_j(c.func_74760_g("Health"));
        field_70737_aN = c.func_74765_d("HurtTime");
        field_70725_aQ = c.func_74765_d("DeathTime");
        field_70729_aU = func_110143_aJ() <= 0.0F;
    }
}
