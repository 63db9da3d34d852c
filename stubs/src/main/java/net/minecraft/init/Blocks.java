// Stand-in for Minecraft 1.12.2's Blocks (host stand-in, not the real class): the few vanilla blocks the host places, registered under their game ids.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.util.ResourceLocation;

/**
 * Registers each one as a plain Block, where the game uses subclasses such as BlockStone or
 * BlockStaticLiquid.
 */
public class Blocks {
    public static final Block field_150350_a = reg(0, "air", new Block(Material.field_151579_a));
    public static final Block field_150348_b = reg(1, "stone", new Block(Material.field_151576_e).func_149711_c(1.5F).func_149752_b(10.0F));
    public static final Block field_150349_c = reg(2, "grass", new Block(Material.field_151577_b).func_149711_c(0.6F));
    public static final Block field_150346_d = reg(3, "dirt", new Block(Material.field_151578_c).func_149711_c(0.5F));
    public static final Block field_150357_h = reg(7, "bedrock", new Block(Material.field_151576_e).func_149722_s().func_149752_b(6000000.0F));
    public static final Block field_150355_j = reg(9, "water", new Block(Material.field_151586_h).func_149711_c(100.0F));
    public static final Block field_150354_m = reg(12, "sand", new Block(Material.field_151595_p).func_149711_c(0.5F));
    /**
     * The game also sets resistance 5.0 here and names planks wood.
     */
    public static final Block field_150344_f = reg(5, "planks", new Block(Material.field_151575_d).func_149711_c(2.0F));
    public static final Block field_150343_Z = reg(49, "obsidian", new Block(Material.field_151576_e).func_149711_c(50.0F).func_149752_b(2000.0F));

    private static Block reg(int id, String name, Block block) {
        ResourceLocation rl = new ResourceLocation("minecraft", name);
        block.func_149663_c(name);
        block.setRegistryName(rl);
        Block.field_149771_c.func_177775_a(id, rl, block);
        return block;
    }
}
