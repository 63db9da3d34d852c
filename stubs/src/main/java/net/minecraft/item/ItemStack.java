// Stand-in for Minecraft 1.12.2's ItemStack (host stand-in, not the real class): item, count, damage, NBT tag.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.event.ForgeEventFactory;

public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack((Item) null);

    private final Item item;
    private int stackSize;
    private int itemDamage;
    private NBTTagCompound stackTagCompound;

    public ItemStack(Block block) { this(block, 1); }
    public ItemStack(Block block, int count) { this(block, count, 0); }
    public ItemStack(Block block, int count, int meta) { this(Item.func_150898_a(block), count, meta); }
    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this(item, count, 0); }
    public ItemStack(Item item, int count, int meta) {
        this.item = item;
        this.stackSize = count;
        this.itemDamage = Math.max(0, meta);
    }

    /** reads id / Count / Damage / tag; an unknown id gives an empty stack */
    public ItemStack(NBTTagCompound nbt) {
        this.item = Item.func_111206_d(nbt.func_74779_i("id"));
        this.stackSize = nbt.func_74771_c("Count");
        this.itemDamage = Math.max(0, nbt.func_74765_d("Damage"));
        if (nbt.func_150297_b("tag", 10)) this.stackTagCompound = nbt.func_74775_l("tag");
    }

    /** writeToNBT */
    public NBTTagCompound func_77955_b(NBTTagCompound nbt) {
        ResourceLocation id = func_77973_b().getRegistryName();
        nbt.func_74778_a("id", id == null ? "minecraft:air" : id.toString());
        nbt.func_74774_a("Count", (byte) stackSize);
        nbt.func_74777_a("Damage", (short) itemDamage);
        // Forge's ItemStack also writes its capability data here under ForgeCaps; this stub keeps
        // none.
        if (stackTagCompound != null) nbt.func_74782_a("tag", stackTagCompound);
        return nbt;
    }

    public boolean func_190926_b() {
        return this == field_190927_a || item == null || item == Item.AIR || stackSize <= 0 || itemDamage > 65535;
    }
    public Item func_77973_b() { return func_190926_b() ? Item.AIR : item; }

    public int func_190916_E() { return func_190926_b() ? 0 : stackSize; }
    public void func_190920_e(int n) { stackSize = n; }
    public void func_190917_f(int n) { stackSize += n; }
    public void func_190918_g(int n) { stackSize -= n; }
    /** getMaxStackSize */
    public int func_77976_d() { return func_77973_b().getItemStackLimit(this); }
    /** isStackable */
    public boolean func_77985_e() { return func_77976_d() > 1 && (!func_77984_f() || !func_77951_h()); }

    /** splitStack */
    public ItemStack func_77979_a(int amount) {
        int n = Math.min(amount, stackSize);
        ItemStack s = func_77946_l();
        s.func_190920_e(n);
        func_190918_g(n);
        return s;
    }

    public ItemStack func_77946_l() {
        ItemStack s = new ItemStack(item, stackSize, itemDamage);
        if (stackTagCompound != null) s.stackTagCompound = stackTagCompound.func_74737_b();
        return s;
    }

    public int func_77952_i() { return itemDamage; }
    /** getMetadata */
    public int func_77960_j() { return itemDamage; }
    public void func_77964_b(int meta) { itemDamage = Math.max(0, meta); }
    public int func_77958_k() { return func_77973_b().getMaxDamage(this); }
    /** isItemStackDamageable */
    public boolean func_77984_f() {
        // Uses the item's stored max damage, while Forge asks getMaxDamage(stack), so an item
        // overriding that method per stack gets a different answer here.
        return !func_190926_b() && item.func_77645_m() && !(stackTagCompound != null && stackTagCompound.func_74767_n("Unbreakable"));
    }
    /** isItemDamaged */
    public boolean func_77951_h() { return func_77984_f() && itemDamage > 0; }

    public boolean func_77942_o() { return !func_190926_b() && stackTagCompound != null; }
    @Nullable public NBTTagCompound func_77978_p() { return stackTagCompound; }
    public void func_77982_d(@Nullable NBTTagCompound nbt) { stackTagCompound = nbt; }
    /** getOrCreateSubCompound */
    public NBTTagCompound func_190925_c(String key) {
        if (stackTagCompound == null) stackTagCompound = new NBTTagCompound();
        if (!stackTagCompound.func_150297_b(key, 10)) stackTagCompound.func_74782_a(key, new NBTTagCompound());
        return stackTagCompound.func_74775_l(key);
    }
    /** getSubCompound */
    @Nullable public NBTTagCompound func_179543_a(String key) {
        return stackTagCompound != null && stackTagCompound.func_150297_b(key, 10) ? stackTagCompound.func_74775_l(key) : null;
    }

    /** getDisplayName: custom display.Name or the item's name */
    public String func_82833_r() {
        NBTTagCompound d = func_179543_a("display");
        // The game also reads a display.LocName key and translates it before falling back to the
        // item's name.
        return d != null && d.func_150297_b("Name", 8) ? d.func_74779_i("Name") : func_77973_b().func_77653_i(this);
    }
    public boolean func_82837_s() { NBTTagCompound d = func_179543_a("display"); return d != null && d.func_150297_b("Name", 8); }

    /** getTooltip: name, the item's lines, advanced extras, then Forge's ItemTooltipEvent */
    public List<String> func_82840_a(@Nullable EntityPlayer player, ITooltipFlag flag) {
        List<String> list = new ArrayList<>();
        // The game adds a #id/meta suffix in advanced mode, plus enchantment and attribute
        // modifier lines, and translates the durability and NBT lines instead of writing them in
        // English.
        list.add(func_82837_s() ? TextFormatting.ITALIC + func_82833_r() : func_82833_r());
        func_77973_b().func_77624_a(this, player == null ? null : player.field_70170_p, list, flag);
        if (flag.func_194127_a()) {
            if (func_77951_h()) list.add("Durability: " + (func_77958_k() - itemDamage) + " / " + func_77958_k());
            list.add(TextFormatting.DARK_GRAY + String.valueOf(func_77973_b().getRegistryName()));
            if (func_77942_o()) list.add(TextFormatting.DARK_GRAY + "NBT: " + stackTagCompound.func_150296_c().size() + " tag(s)");
        }
        ForgeEventFactory.onItemTooltip(this, player, list, flag);
        return list;
    }

    /** isItemEqual: same item and damage */
    public boolean func_77969_a(ItemStack o) { return !o.func_190926_b() && item == o.item && itemDamage == o.itemDamage; }
    /** areItemsEqual */
    public static boolean func_179545_c(ItemStack a, ItemStack b) {
        return a == b || (!a.func_190926_b() && !b.func_190926_b() && a.func_77969_a(b));
    }
    /** areItemStackTagsEqual */
    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        if (a.func_190926_b() && b.func_190926_b()) return true;
        if (a.func_190926_b() || b.func_190926_b()) return false;
        return a.stackTagCompound == null ? b.stackTagCompound == null : a.stackTagCompound.equals(b.stackTagCompound);
    }
    /** areItemStacksEqual: item, count, damage and tag */
    public static boolean func_77989_b(ItemStack a, ItemStack b) {
        if (a.func_190926_b() && b.func_190926_b()) return true;
        return !a.func_190926_b() && !b.func_190926_b() && a.stackSize == b.stackSize && a.func_77969_a(b) && func_77970_a(a, b);
    }

    @Override public String toString() { return func_190916_E() + "x" + func_77973_b().func_77658_a() + "@" + itemDamage; }
}
