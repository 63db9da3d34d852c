// Stand-in for the Naruto mod's ItemJutsu (host stand-in, not the real class): a scroll-like item holding jutsu; using it runs the selected jutsu's callback.
package net.narutomod.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.narutomod.Chakra;

/**
 * Keeps each item's jutsu list, with the selected index and the learned flags stored in the
 * stack's NBT, and using the item casts the selected jutsu at once at getBasePower. This stub
 * never reads getPowerupDelay or getMaxPower, so power is never charged. The mod's jutsu items
 * instead build power while the use key is held.
 */
public class ItemJutsu {
    /** what a jutsu does when cast */
    public interface IJutsuCallback {
        boolean createJutsu(ItemStack stack, EntityLivingBase entity, float power);
        default float getBasePower() { return 1.0F; }
        default float getPowerupDelay() { return 20.0F; }
        default float getMaxPower() { return 1.0F; }
    }

    /** one jutsu of an item: index in the item, name key, rank letter, required XP, chakra cost, callback */
    public static class JutsuEnum {
        public enum Type { NINJUTSU, GENJUTSU, TAIJUTSU, SENJUTSU, DOTON, FUTON, KATON, RAITON, SUITON, YOTON, OTHER }

        private final int index;
        private final String name;
        private final char rank;
        private final int requiredXp;
        private final double chakraUsage;
        public final IJutsuCallback jutsu;
        private boolean enabledByDefault = true;

        public JutsuEnum(int index, String name, char rank, int requiredXp, double chakraUsage, IJutsuCallback jutsu) {
            this.index = index;
            this.name = name;
            this.rank = rank;
            this.requiredXp = requiredXp;
            this.chakraUsage = chakraUsage;
            this.jutsu = jutsu;
        }

        /** a jutsu that must be enabled on the stack (enableJutsu) before it can be used */
        public JutsuEnum locked() { this.enabledByDefault = false; return this; }

        public int index() { return index; }
        public String getName() { return name; }
        public char rank() { return rank; }
        public int getRequiredXp() { return requiredXp; }
        public double chakraUsage() { return chakraUsage; }
        public boolean isEnabledByDefault() { return enabledByDefault; }
        @Override public String toString() { return name; }
    }

    public static class Base extends Item {
        private final JutsuEnum.Type defaultType;
        private final JutsuEnum[] jutsuList;

        public Base(JutsuEnum.Type type, JutsuEnum... list) {
            this.defaultType = type;
            this.jutsuList = list;
            this.func_77625_d(1);
        }

        public JutsuEnum.Type getDefaultType() { return defaultType; }

        public JutsuEnum[] getJutsuList() { return jutsuList.clone(); }

        private static NBTTagCompound tag(ItemStack stack) {
            if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
            return stack.func_77978_p();
        }

        public void enableJutsu(ItemStack stack, JutsuEnum jutsu, boolean enable) {
            tag(stack).func_74757_a("enabled:" + jutsu.getName(), enable);
        }

        public boolean isJutsuEnabled(ItemStack stack, JutsuEnum jutsu) {
            NBTTagCompound t = stack.func_77978_p();
            String key = "enabled:" + jutsu.getName();
            return t != null && t.func_74764_b(key) ? t.func_74767_n(key) : jutsu.isEnabledByDefault();
        }

        public int getCurrentJutsuIndex(ItemStack stack) {
            NBTTagCompound t = stack.func_77978_p();
            int i = t == null ? 0 : t.func_74762_e("CurrentJutsuIndex");
            return i >= 0 && i < jutsuList.length ? i : 0;
        }

        public void setCurrentJutsu(ItemStack stack, JutsuEnum jutsu) {
            for (int i = 0; i < jutsuList.length; i++) if (jutsuList[i] == jutsu) tag(stack).func_74768_a("CurrentJutsuIndex", i);
        }

        @Nullable
        public JutsuEnum getCurrentJutsu(ItemStack stack) {
            return jutsuList.length == 0 ? null : jutsuList[getCurrentJutsuIndex(stack)];
        }

        /** Using the item casts its selected jutsu (server side) when enabled and the chakra is there. */
        @Override
        public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
            ItemStack stack = player.func_184586_b(hand);
            JutsuEnum jutsu = getCurrentJutsu(stack);
            if (jutsu == null) return new ActionResult<>(EnumActionResult.PASS, stack);
            if (!world.field_72995_K) {
                if (!isJutsuEnabled(stack, jutsu)) {
                    player.func_146105_b(new TextComponentString(jutsu.getName() + " is not learned"), true);
                    return new ActionResult<>(EnumActionResult.FAIL, stack);
                }
                Chakra.Pathway chakra = Chakra.pathway(player);
                if (chakra.getAmount() < jutsu.chakraUsage()) {
                    player.func_146105_b(new TextComponentTranslation("chattext.chakra.notenough"), true);
                    return new ActionResult<>(EnumActionResult.FAIL, stack);
                }
                if (jutsu.jutsu.createJutsu(stack, player, jutsu.jutsu.getBasePower())) chakra.consume(jutsu.chakraUsage());
            }
            return new ActionResult<>(EnumActionResult.SUCCESS, stack);
        }

        @Override
        public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
            for (JutsuEnum j : jutsuList)
                tooltip.add((isJutsuEnabled(stack, j) ? TextFormatting.GREEN : TextFormatting.DARK_GRAY) + j.getName() + " (" + j.rank() + ")");
        }
    }
}
