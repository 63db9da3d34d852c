// Stand-in for Minecraft 1.12.2's WorldProvider (host stand-in, not the real class): holds the dimension id.
package net.minecraft.world;

public class WorldProvider {
    private int dimension;
    protected World field_76579_a;

    public WorldProvider(int dimension) { this.dimension = dimension; }
    public int getDimension() { return dimension; }
    public void setDimension(int dim) { this.dimension = dim; }
    public final void func_76558_a(World world) { this.field_76579_a = world; }
}
