// Stand-in for Minecraft 1.12.2's ModelBox (host stand-in, not the real class): one box's corners in model units.
package net.minecraft.client.model;

public class ModelBox {
    public final float posX1, posY1, posZ1, posX2, posY2, posZ2;
    public final int texU, texV;
    public final boolean mirror;

    public ModelBox(ModelRenderer part, int texU, int texV, float x, float y, float z, int dx, int dy, int dz, float delta,
            boolean mirror) {
        this.texU = texU;
        this.texV = texV;
        this.mirror = mirror;
        // Corners include the inflation, unlike the real class, which stores them without it.
        this.posX1 = x - delta;
        this.posY1 = y - delta;
        this.posZ1 = z - delta;
        this.posX2 = x + dx + delta;
        this.posY2 = y + dy + delta;
        this.posZ2 = z + dz + delta;
    }

    @Override
    public String toString() {
        return String.format("box[%.2f,%.2f,%.2f .. %.2f,%.2f,%.2f uv %d,%d]", posX1, posY1, posZ1, posX2, posY2, posZ2, texU, texV);
    }
}
