// Stand-in for Minecraft 1.12.2's DifficultyInstance (host stand-in, not the real class): regional difficulty passed to onInitialSpawn.
package net.minecraft.world;

public class DifficultyInstance {
    private final EnumDifficulty difficulty;
    private final float additionalDifficulty;

    public DifficultyInstance(EnumDifficulty difficulty, long worldTime, long chunkInhabitedTime, float moonPhaseFactor) {
        this.difficulty = difficulty;
        // worldTime and chunkInhabitedTime are ignored here; the game's value also grows with
        // both.
        this.additionalDifficulty = difficulty == EnumDifficulty.PEACEFUL ? 0.0F : 0.75F + 0.25F * moonPhaseFactor + difficulty.ordinal() * 0.5F;
    }
    public EnumDifficulty func_188286_a() { return difficulty; }
    public float func_180168_b() { return additionalDifficulty; }
    public boolean func_193845_a(float f) { return additionalDifficulty > f; }
    public float func_180170_c() { return additionalDifficulty < 2.0F ? 0.0F : additionalDifficulty > 4.0F ? 1.0F : (additionalDifficulty - 2.0F) / 2.0F; }
}
