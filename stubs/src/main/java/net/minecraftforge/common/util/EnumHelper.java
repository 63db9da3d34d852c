// Stand-in for Forge 1.12.2's EnumHelper (host stand-in, not the real class): new armor materials, and setting (static) final fields.
package net.minecraftforge.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.minecraft.item.ItemArmor;
import net.minecraft.util.SoundEvent;

public class EnumHelper {
    public static ItemArmor.ArmorMaterial addArmorMaterial(String name, String textureName, int durability, int[] reductionAmounts,
            int enchantability, SoundEvent soundOnEquip, float toughness) {
        // The material comes from a direct constructor call, whereas Forge's EnumHelper adds a new
        // constant to the enum by reflection.
        return new ItemArmor.ArmorMaterial(name, textureName, durability, reductionAmounts, enchantability, soundOnEquip, toughness);
    }

    /** Sets a field even when it is final (static finals through Unsafe, as plain reflection refuses them). */
    public static void setFailsafeFieldValue(Field field, Object target, Object value) throws Exception {
        field.setAccessible(true);
        int mod = field.getModifiers();
        if (!(Modifier.isStatic(mod) && Modifier.isFinal(mod))) {
            field.set(target, value);
            return;
        }
        Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
        Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Object unsafe = theUnsafe.get(null);
        Object base = unsafeClass.getMethod("staticFieldBase", Field.class).invoke(unsafe, field);
        long offset = (Long) unsafeClass.getMethod("staticFieldOffset", Field.class).invoke(unsafe, field);
        Class<?> t = field.getType();
        if (!t.isPrimitive()) {
            unsafeClass.getMethod("putObjectVolatile", Object.class, long.class, Object.class).invoke(unsafe, base, offset, value);
        } else if (t == int.class) {
            unsafeClass.getMethod("putIntVolatile", Object.class, long.class, int.class).invoke(unsafe, base, offset, value);
        } else if (t == boolean.class) {
            unsafeClass.getMethod("putBooleanVolatile", Object.class, long.class, boolean.class).invoke(unsafe, base, offset, value);
        } else if (t == long.class) {
            unsafeClass.getMethod("putLongVolatile", Object.class, long.class, long.class).invoke(unsafe, base, offset, value);
        } else if (t == float.class) {
            unsafeClass.getMethod("putFloatVolatile", Object.class, long.class, float.class).invoke(unsafe, base, offset, value);
        } else if (t == double.class) {
            unsafeClass.getMethod("putDoubleVolatile", Object.class, long.class, double.class).invoke(unsafe, base, offset, value);
        } else {
            // Static finals of byte, short or char type end here with an exception, unlike Forge,
            // which sets a field of any type.
            throw new IllegalArgumentException("Unsupported final field type " + t + " of " + field);
        }
    }
}
