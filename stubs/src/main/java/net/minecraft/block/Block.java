// Stand-in for Minecraft 1.12.2's Block (host stand-in, not the real class): material, hardness, names, a single default state; REGISTRY backs Forge's block registry.
package net.minecraft.block;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.RegistryNamespaced;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Block extends IForgeRegistryEntry.Impl<Block> {
    public static final RegistryNamespaced<ResourceLocation, Block> field_149771_c = new RegistryNamespaced<ResourceLocation, Block>();
    @Nullable public static final AxisAlignedBB field_185506_k = null;
    public static final AxisAlignedBB field_185505_j = new AxisAlignedBB(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D);

    protected final Material field_149764_J;
    protected float field_149782_v;
    protected float field_149781_w;
    protected int field_149784_t;
    private String field_149770_b = "";
    protected final BlockStateContainer field_176227_L;
    private IBlockState defaultState;

    public Block(Material materialIn) {
        this.field_149764_J = materialIn;
        this.field_176227_L = func_180661_e();
        this.defaultState = field_176227_L.func_177621_b();
    }

    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this); }
    public BlockStateContainer func_176194_O() { return field_176227_L; }
    public final IBlockState func_176223_P() { return defaultState; }
    protected final void func_180632_j(IBlockState state) { this.defaultState = state; }
    public IBlockState func_176203_a(int meta) { return func_176223_P(); }
    public int func_176201_c(IBlockState state) { return 0; }

    public Material func_149688_o(IBlockState state) { return field_149764_J; }
    public float func_176195_g(IBlockState state, World world, BlockPos pos) { return field_149782_v; }
    /** getCollisionBoundingBox: a full cube for solid materials, none otherwise. */
    @Nullable public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        // The real base class returns the state's bounding box whatever the material, and air and
        // liquid blocks override it to none; this stub chooses by material.
        return func_149688_o(state).func_76230_c() ? field_185505_j : field_185506_k;
    }
    public Block func_149711_c(float hardness) {
        this.field_149782_v = hardness;
        if (field_149781_w < hardness * 5.0F) field_149781_w = hardness * 5.0F;
        return this;
    }
    public Block func_149752_b(float resistance) { this.field_149781_w = resistance * 3.0F; return this; }
    public Block func_149722_s() { func_149711_c(-1.0F); return this; }
    public Block func_149715_a(float value) { this.field_149784_t = (int) (15.0F * value); return this; }
    /**
     * Ignores the opacity, unlike the real method, which stores it.
     */
    public Block func_149713_g(int opacity) { return this; }

    public Block func_149663_c(String name) { this.field_149770_b = name; return this; }
    public String func_149739_a() { return "tile." + field_149770_b; }
    public String func_149732_F() { return I18n.func_74838_a(func_149739_a() + ".name"); }

    @Nullable public static Block func_149684_b(String name) {
        ResourceLocation rl = new ResourceLocation(name);
        // Unlike the real method, no fallback parses the name as a numeric block id when no key
        // matches.
        return field_149771_c.func_148741_d(rl) ? field_149771_c.func_82594_a(rl) : null;
    }
    public static int func_149682_b(Block block) { return field_149771_c.func_148757_b(block); }
    @Nullable public static Block func_149729_e(int id) { return field_149771_c.func_148754_a(id); }

    @Override public String toString() {
        ResourceLocation rl = field_149771_c.func_177774_c(this);
        return "Block{" + (rl == null ? getClass().getSimpleName() : rl.toString()) + "}";
    }
}
