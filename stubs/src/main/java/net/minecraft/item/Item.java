// Stand-in for Minecraft 1.12.2's Item with Forge's hooks and registry name (host stand-in, not the real class): item properties, the item registry.
package net.minecraft.item;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.RegistryNamespaced;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Item extends IForgeRegistryEntry.Impl<Item> {
    public static final RegistryNamespaced<ResourceLocation, Item> field_150901_e = new RegistryNamespaced<>();
    /** BLOCK_TO_ITEM: filled when an ItemBlock is made */
    public static final Map<Block, Item> field_179220_a = new IdentityHashMap<>();
    /** the item of an empty stack, minecraft:air */
    static final Item AIR = new Item().setRegistryName(new ResourceLocation("minecraft:air")).func_77655_b("air");

    static { field_150901_e.func_177775_a(0, AIR.getRegistryName(), AIR); }

    protected int field_77777_bU = 64;
    private int field_77699_b;
    private String field_77774_bZ;
    private CreativeTabs field_77701_a;

    /** getItemFromBlock: air when the block has no item */
    public static Item func_150898_a(Block block) {
        Item i = field_179220_a.get(block);
        return i == null ? AIR : i;
    }
    /** getIdFromItem */
    public static int func_150891_b(Item item) { return item == null ? 0 : field_150901_e.func_148757_b(item); }
    /** getItemById */
    public static Item func_150899_d(int id) { return field_150901_e.func_148754_a(id); }
    /** getByNameOrId */
    public static Item func_111206_d(String id) {
        Item i = field_150901_e.func_82594_a(new ResourceLocation(id));
        // Only all-digit ids fall back to a numeric lookup, so a signed id like -1 is not tried,
        // and one too long for an int throws NumberFormatException, which the game catches to
        // return null.
        if (i == null && id.matches("\\d+")) i = func_150899_d(Integer.parseInt(id));
        return i;
    }

    public Item func_77625_d(int max) { field_77777_bU = max; return this; }
    /** getItemStackLimit */
    public int func_77639_j() { return field_77777_bU; }
    public Item func_77656_e(int max) { field_77699_b = max; return this; }
    /** getMaxDamage */
    public int func_77612_l() { return field_77699_b; }
    /** isDamageable */
    public boolean func_77645_m() { return field_77699_b > 0; }
    public Item func_77655_b(String name) { field_77774_bZ = name; return this; }
    /** getUnlocalizedName */
    public String func_77658_a() { return "item." + field_77774_bZ; }
    public String func_77667_c(ItemStack stack) { return func_77658_a(); }
    public Item func_77637_a(CreativeTabs tab) { field_77701_a = tab; return this; }

    /** getItemStackDisplayName */
    public String func_77653_i(ItemStack stack) { return I18n.func_74838_a(func_77667_c(stack) + ".name").trim(); }
    /** addInformation */
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {}
    /** onUpdate: each tick while in an inventory */
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean selected) {}
    /** onItemRightClick */
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        return new ActionResult<>(EnumActionResult.PASS, player.func_184586_b(hand));
    }
    /** onItemUseFinish */
    public ItemStack func_77654_b(ItemStack stack, World world, EntityLivingBase entity) { return stack; }

    // Forge hooks (plain names)
    public void onArmorTick(World world, EntityPlayer player, ItemStack stack) {}
    @Nullable public String getArmorTexture(ItemStack stack, Entity entity, EntityEquipmentSlot slot, String type) { return null; }
    @Nullable public ModelBiped getArmorModel(EntityLivingBase entity, ItemStack stack, EntityEquipmentSlot slot, ModelBiped defaultModel) { return null; }
    /**
     * Always false here; Forge compares the slot with EntityLiving.getSlotForItemStack, so a
     * pumpkin or skull passes for HEAD and elytra for CHEST.
     */
    public boolean isValidArmor(ItemStack stack, EntityEquipmentSlot slot, Entity entity) { return false; }
    public int getMaxDamage(ItemStack stack) { return func_77612_l(); }
    public int getItemStackLimit(ItemStack stack) { return func_77639_j(); }

    @Override public String toString() { return getRegistryName() != null ? getRegistryName().toString() : super.toString(); }
}
