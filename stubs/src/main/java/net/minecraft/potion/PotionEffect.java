// Stand-in for Minecraft 1.12.2's PotionEffect (host stand-in, not the real class): potion, duration, amplifier; NBT as in the game.
package net.minecraft.potion;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;

public class PotionEffect implements Comparable<PotionEffect> {
    private final Potion potion;
    private int duration;
    private int amplifier;
    private boolean isAmbient;
    private boolean showParticles;

    public PotionEffect(Potion potionIn) { this(potionIn, 0, 0); }
    public PotionEffect(Potion potionIn, int durationIn) { this(potionIn, durationIn, 0); }
    public PotionEffect(Potion potionIn, int durationIn, int amplifierIn) { this(potionIn, durationIn, amplifierIn, false, true); }
    public PotionEffect(Potion potionIn, int durationIn, int amplifierIn, boolean ambientIn, boolean showParticlesIn) {
        this.potion = potionIn; this.duration = durationIn; this.amplifier = amplifierIn;
        this.isAmbient = ambientIn; this.showParticles = showParticlesIn;
    }
    public PotionEffect(PotionEffect other) {
        this(other.potion, other.duration, other.amplifier, other.isAmbient, other.showParticles);
    }

    public Potion func_188419_a() { return potion; }
    public int func_76459_b() { return duration; }
    public int func_76458_c() { return amplifier; }
    public boolean func_82720_e() { return isAmbient; }
    public boolean func_188418_e() { return showParticles; }
    public String func_76453_d() { return potion.func_76393_a(); }

    /** Keeps the stronger / longer of the two, as the game does. */
    public void func_76452_a(PotionEffect other) {
        if (other.amplifier > amplifier) { amplifier = other.amplifier; duration = other.duration; }
        else if (other.amplifier == amplifier && duration < other.duration) duration = other.duration;
        else if (!other.isAmbient && isAmbient) isAmbient = other.isAmbient;
        showParticles = other.showParticles;
    }

    /** Counts the duration down; false once it has run out. */
    public boolean func_76455_a(EntityLivingBase entity) {
        if (duration > 0) {
            if (potion.func_76397_a(duration, amplifier)) potion.func_76394_a(entity, amplifier);
            --duration;
        }
        return duration > 0;
    }

    public NBTTagCompound func_82719_a(NBTTagCompound nbt) {
        nbt.func_74774_a("Id", (byte) Potion.func_188409_a(potion));
        nbt.func_74774_a("Amplifier", (byte) amplifier);
        nbt.func_74768_a("Duration", duration);
        nbt.func_74757_a("Ambient", isAmbient);
        nbt.func_74757_a("ShowParticles", showParticles);
        return nbt;
    }

    @Nullable
    public static PotionEffect func_82722_b(NBTTagCompound nbt) {
        Potion p = Potion.func_188412_a(nbt.func_74771_c("Id") & 0xFF);
        if (p == null) return null;
        boolean particles = !nbt.func_150297_b("ShowParticles", 1) || nbt.func_74767_n("ShowParticles");
        return new PotionEffect(p, nbt.func_74762_e("Duration"), Math.max(nbt.func_74771_c("Amplifier"), 0), nbt.func_74767_n("Ambient"), particles);
    }

    /**
     * Orders by duration alone in this stub, unlike the game, whose comparison also takes the
     * ambient flag into account.
     */
    @Override public int compareTo(PotionEffect o) { return Integer.compare(duration, o.duration); }
    /**
     * Always prints " x " and the level, and uses the potion's own string; the game leaves out " x
     * N" at amplifier 0, uses the effect name, and adds ", Particles: false" when particles are
     * hidden.
     */
    @Override public String toString() { return potion + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
