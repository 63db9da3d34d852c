// Stand-in for Minecraft 1.12.2's Material (host stand-in, not the real class): what a block is made of (solid, liquid, replaceable).
package net.minecraft.block.material;

public class Material {
    public static final Material field_151579_a = new Material(false, false, true);  // AIR
    public static final Material field_151577_b = new Material(true, false, false);  // GRASS
    public static final Material field_151578_c = new Material(true, false, false);  // GROUND
    public static final Material field_151575_d = new Material(true, false, false);  // WOOD
    public static final Material field_151576_e = new Material(true, false, false);  // ROCK
    public static final Material field_151586_h = new Material(false, true, true);   // WATER
    public static final Material field_151587_i = new Material(false, true, true);   // LAVA
    public static final Material field_151595_p = new Material(true, false, false);  // SAND

    private final boolean solid, liquid;
    private boolean replaceable;

    public Material(boolean solid, boolean liquid, boolean replaceable) {
        this.solid = solid; this.liquid = liquid; this.replaceable = replaceable;
    }

    public boolean func_76220_a() { return solid; }
    public boolean func_76224_d() { return liquid; }
    public boolean func_76230_c() { return solid; }
    public boolean func_76228_b() { return solid; }
    public boolean func_76222_j() { return replaceable; }
    public Material func_76219_n() { this.replaceable = true; return this; }
}
