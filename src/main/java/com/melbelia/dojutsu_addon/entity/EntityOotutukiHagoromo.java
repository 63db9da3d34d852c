/*
 * Defines a mob that stays in place and keeps nine ball entities alive, together with its renderer
 * and seated model. On the server, each update walks the UUID slots. It looks each UUID up in the
 * WorldServer and spawns a replacement for any slot that is null, unresolved or flagged
 * field_70128_L. func_70106_y later uses the same slots to remove the balls along with this
 * entity. The slots are written to NBT as strings and read back by index, so a reloaded entity can
 * find balls that still carry the saved UUIDs. Per the class doc, damage, movement, gravity and
 * pushing are all switched off here.
 */
package com.melbelia.dojutsu_addon.entity;

import com.melbelia.dojutsu_addon.client.layer.LayerBackItem;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelBox;
import net.minecraft.client.renderer.entity.RenderBiped;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.layers.LayerBipedArmor;
import net.minecraft.client.renderer.entity.layers.LayerHeldItem;
import net.minecraft.entity.Entity;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.narutomod.entity.EntityTruthSeekerBall;
import net.narutomod.item.ItemRinnegan;
import net.narutomod.item.ItemSageStaff;
import net.narutomod.item.ItemSixPathSenjutsu;

/**
 * 大筒木羽衣实体
 * 特性：
 * 1. 不受任何伤害
 * 2. 不会移动，不受推动和水流影响，无重力
 * 3. 持续维持九个求道玉
 */
public class EntityOotutukiHagoromo extends EntityMob {
	
	/**
	 * Slot count. The save, load and refill loops all run over exactly this many entries, and each
	 * slot index is handed to the ball built for it.
	 */
	private static final int MAX_BALLS = 9;
	/**
	 * Holds the balls' UUIDs, with null marking a slot that needs a new ball. Entity ids are
	 * given anew each session, so a saved id could name another entity after a reload.
	 */
	private UUID[] truthSeekerBallIds = new UUID[MAX_BALLS];
	
	public EntityOotutukiHagoromo(World worldIn) {
		super(worldIn);
		this.func_70105_a(0.6F, 1.2F);
		this.field_70178_ae = true;

		this.func_110163_bv(); // 防止实体消失

		// 初始化球ID数组
		if (!worldIn.field_72995_K) {
			// Every slot starts empty. Only the server side reads these UUIDs.
			for (int i = 0; i < MAX_BALLS; i++) {
				truthSeekerBallIds[i] = null;
			}
		}
	}
	
	/**
	 * Only one AI task is registered here: watching the closest EntityPlayer within 16.0 at
	 * priority 1. No task that moves the mob is added.
	 */
	@Override
	protected void func_184651_r() {
		this.field_70714_bg.func_75776_a(1, new EntityAIWatchClosest(this, EntityPlayer.class, 16.0F));
	}
	
	@Override
	public void func_70014_b(NBTTagCompound compound) {
		// All nine slots are written in slot order, one string tag each, with a blank entry for a
		// null slot rather than a skipped one. This keeps every later slot at its own index when
		// the loader reads by position.
		super.func_70014_b(compound);
		// 保存球ID (as UUID strings, "" for an empty slot)
		NBTTagList balls = new NBTTagList();
		for (UUID id : truthSeekerBallIds) balls.func_74742_a(new NBTTagString(id == null ? "" : id.toString()));
		compound.func_74782_a("TruthSeekerBallIds", balls);
	}
	
	@Override
	public void func_70037_a(NBTTagCompound compound) {
		// The list is fetched with tag type 8, the NBT string type, matching what func_70014_b
		// writes.
		super.func_70037_a(compound);
		// 读取球ID
		if (compound.func_74764_b("TruthSeekerBallIds")) {
			// A missing or empty entry (as in an older save's int array) leaves the slot empty.
			NBTTagList balls = compound.func_150295_c("TruthSeekerBallIds", 8);
			// Reads exactly MAX_BALLS indices whatever the list length. A non-blank entry that is
			// not a UUID string makes UUID.fromString throw IllegalArgumentException.
			for (int i = 0; i < MAX_BALLS; i++) truthSeekerBallIds[i] = balls.func_150307_f(i).isEmpty() ? null : UUID.fromString(balls.func_150307_f(i));
		} else {
			// With no saved list, every slot is null, so all nine balls are spawned anew on the
			// next server update.
			Arrays.fill(truthSeekerBallIds, null);
		}
	}

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();

		// Ball tracking runs only on the server side, where the world can be cast to WorldServer
		// for the UUID lookups.
		if (!this.field_70170_p.field_72995_K) {
			updateTruthSeekerBalls();
		}
	}
	
	/**
	 * Refills each slot whose UUID is null, resolves to no entity, or resolves to one with
	 * field_70128_L set. It runs every update, so a lost ball comes back on the next tick.
	 */
	private void updateTruthSeekerBalls() {
        // 检查并创建球
        for (int i = 0; i < MAX_BALLS; i++) {
            // 检查球是否存在
            if (truthSeekerBallIds[i] == null || ((WorldServer) this.field_70170_p).func_175733_a(truthSeekerBallIds[i]) == null ||
                Objects.requireNonNull(((WorldServer) this.field_70170_p).func_175733_a(truthSeekerBallIds[i])).field_70128_L) {
                // 创建新的球
                EntityTruthSeekerBall.EntityCustom ball =
                    new EntityTruthSeekerBall.EntityCustom(this, i, this.func_184614_ca());
                // The ball is built from this entity, slot index i and the main-hand stack as held
                // at this tick. Only after spawning is the slot's UUID replaced, so a dead ball's
                // UUID is overwritten by the new one.
                this.field_70170_p.func_72838_d(ball);
                // The UUID, unlike the id, stays the same after a reload, so a later lookup finds this ball.
                truthSeekerBallIds[i] = ball.func_110124_au();
            }
        }
    }
	
	/**
	 * Runs the same call on every ball UUID that still resolves, so the balls go with this entity.
	 * Slots holding null are skipped.
	 */
	@Override
	public void func_70106_y() {
		// Only the server side removes balls. A UUID that no longer resolves to an entity is
		// simply skipped.
		super.func_70106_y();

		if (!this.field_70170_p.field_72995_K) {
			// 清理所有球
			for (UUID id : truthSeekerBallIds) {
				if (id != null) {
					Entity e = ((WorldServer) this.field_70170_p).func_175733_a(id);
					if (e != null) {
						e.func_70106_y();
					}
				}
			}
		}
	}
	
	@Nullable
	@Override
	public IEntityLivingData func_180482_a(DifficultyInstance difficulty, @Nullable IEntityLivingData livingdata) {
		// Runs on first spawn, after the parent's setup. It fills the main hand, off hand and head
		// slot, then sets health to the maximum value.
		livingdata = super.func_180482_a(difficulty, livingdata);
		
		// 给予六道仙术
		ItemStack six_path_senjutsu = new ItemStack(ItemSixPathSenjutsu.block);
		// The stack gets an empty NBTTagCompound before being held, so it carries a tag compound
		// rather than none.
		six_path_senjutsu.func_77982_d(new NBTTagCompound());
		this.func_184611_a(EnumHand.MAIN_HAND, six_path_senjutsu);
		
		// 给予仙术杖（副手）
		this.func_184611_a(EnumHand.OFF_HAND, new ItemStack(ItemSageStaff.block));
		
		// 给予轮回眼头盔
		this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(ItemRinnegan.helmet));
		
		// 初始化血量
		this.func_70606_j(this.func_110138_aP());
		
		return livingdata;
	}
	
	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		// These base values are set after the parent's defaults so they replace them: 20.0 for
		// field_111267_a and 0.0 for field_111263_d.
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(20.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.0D);
	}
	
	@Override
	public boolean func_70097_a(DamageSource source, float amount) {
		// Every source and amount is turned away by returning false.
		return false;
	}
	
	@Override
	public boolean func_189652_ae() {
		// Together with the empty func_70024_g and the false results of func_70104_M and
		// func_96092_aw, this backs the class doc's no-gravity and no-pushing rules.
		return true;
	}
	
	/**
	 * Velocity of any size is dropped, since the body does nothing.
	 */
	@Override
	public void func_70024_g(double x, double y, double z) {
		// 不允许实体移动
	}
	
	@Override
	public boolean func_70104_M() {
		return false;
	}

	@Override
	public boolean func_96092_aw() {
		return false;
	}
	
	@Override
	public void func_70636_d() {
		super.func_70636_d();

		// After every living update on the server, func_70674_bp is called again, once per tick.
		if (!this.field_70170_p.field_72995_K) {
			this.func_70674_bp();
		}
	}

	public boolean isSitting() {
		return true;
	}

	public static class EntityOotutukiHagoromoRenderer extends RenderBiped<EntityOotutukiHagoromo> {
		private static final ResourceLocation TEXTURE = new ResourceLocation("dojutsu_addon", "textures/entity/ootutuki_hagoromo.png");

		public EntityOotutukiHagoromoRenderer(RenderManager rendermanagerIn) {
			// RenderBiped's LayerHeldItem is removed by exact class match, so any subclass of it
			// would stay. A LayerBackItem and a custom armor layer take its place.
			super(rendermanagerIn, new ModelOotutukiHagoromo(), 0.5F);
			// 移除原有的手持物品渲染层
			this.field_177097_h.removeIf(layer -> layer.getClass() == LayerHeldItem.class);
			// 添加背部物品层和自定义尺寸的护甲层
			this.func_177094_a(new LayerBackItem());
			// The anonymous armor layer overrides func_177177_a so its two ModelBiped instances
			// are built with sizes 0.5 and 1.0.
			this.func_177094_a(new LayerBipedArmor(this) {
				@Override
				protected void func_177177_a() {
					this.field_177189_c = new ModelBiped(0.5F);
					this.field_177186_d = new ModelBiped(1.0F);
				}
			});
		}
		
		@Override
		protected ResourceLocation func_110775_a(EntityOotutukiHagoromo entity) {
			// Every instance shares the one texture in the dojutsu_addon namespace.
			return TEXTURE;
		}
	}
	
	/**
	 * 大筒木羽衣模型
	 */
	public static class ModelOotutukiHagoromo extends ModelBiped {
		
		public ModelOotutukiHagoromo() {
			// The model uses a 64 by 64 texture. Each part's box list is cleared first, so it
			// holds only the boxes added below. The head and head-outer parts get one box each.
			// Body, arms and legs each get an inner box at 0.0 and an outer box at 0.1 with its
			// own texture offset. A true last argument marks the mirrored left-side boxes.
			super(0.0F, 0.0F, 64, 64);

			// 清除原有模型
			this.field_78116_c.field_78804_l.clear();
			this.field_178720_f.field_78804_l.clear();
			this.field_78115_e.field_78804_l.clear();
			this.field_178724_i.field_78804_l.clear();
			this.field_178723_h.field_78804_l.clear();
			this.field_178722_k.field_78804_l.clear();
			this.field_178721_j.field_78804_l.clear();
			// 重新添加自定义模型
			// 头部及外层
			this.field_78116_c.field_78804_l.add(new ModelBox(this.field_78116_c, 0, 0, -4.0F, -8.0F, -4.0F, 8, 8, 8, 0.0F, false));
			this.field_178720_f.field_78804_l.add(new ModelBox(this.field_178720_f, 32, 0, -4.0F, -8.0F, -4.0F, 8, 8, 8, 0.1F, false));

			// 身体
			this.field_78115_e.field_78804_l.add(new ModelBox(this.field_78115_e, 16, 16, -4.0F, 0.0F, -2.0F, 8, 12, 4, 0.0F, false));
			// 添加身体外层
			this.field_78115_e.field_78804_l.add(new ModelBox(this.field_78115_e, 16, 32, -4.0F, 0.0F, -2.0F, 8, 12, 4, 0.1F, false));

			// 左臂（镜像）
			this.field_178724_i.field_78804_l.add(new ModelBox(this.field_178724_i, 40, 16, -1.0F, -2.0F, -2.0F, 4, 12, 4, 0.0F, true));
			// 添加左臂外层
			this.field_178724_i.field_78804_l.add(new ModelBox(this.field_178724_i, 48, 48, -0.7F, -2.0F, -2.0F, 4, 12, 4, 0.1F, true));

			// 右臂
			this.field_178723_h.field_78804_l.add(new ModelBox(this.field_178723_h, 40, 16, -3.0F, -2.0F, -2.0F, 4, 12, 4, 0.0F, false));
			// 添加右臂外层
			this.field_178723_h.field_78804_l.add(new ModelBox(this.field_178723_h, 40, 32, -3.25F, -2.0F, -2.0F, 4, 12, 4, 0.1F, false));

			// 左腿
			this.field_178722_k.field_78804_l.add(new ModelBox(this.field_178722_k, 0, 16, -1.9F, 0.0F, -2.0F, 4, 12, 4, 0.0F, true));
			// 添加左腿外层
			this.field_178722_k.field_78804_l.add(new ModelBox(this.field_178722_k, 0, 48, -1.9F, 0.125F, -2.0F, 4, 12, 4, 0.1F, true));

			// 右腿
			this.field_178721_j.field_78804_l.add(new ModelBox(this.field_178721_j, 0, 16, -2.1F, 0.0F, -2.0F, 4, 12, 4, 0.0F, false));
			// 添加右腿外层
			this.field_178721_j.field_78804_l.add(new ModelBox(this.field_178721_j, 0, 32, -2.1F, 0.125F, -2.0F, 4, 12, 4, 0.1F, false));
		}
		
		@Override
		public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
			super.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
		}
		
		/**
		 * Sets every angle itself without calling super. Head yaw and pitch arrive in degrees and
		 * become radians through the factor 0.017453292, which is pi/180; for example, 90 degrees
		 * gives about 1.5708.
		 */
		@Override
		public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entityIn) {
			// 头部跟随视线
			this.field_78116_c.field_78796_g = netHeadYaw * 0.017453292F;
			this.field_78116_c.field_78795_f = headPitch * 0.017453292F;
			
			// 身体静止
			this.field_78115_e.field_78795_f = 0.0F;
			this.field_78115_e.field_78796_g = 0.0F;
			this.field_78115_e.field_78808_h = 0.0F;
			
			// 手臂静止
			this.field_178724_i.field_78795_f = 0.0F;
			// The reset to zero must come before the subtraction below. Without it, the -= would
			// add another 0.62831855 to the arm tilt on every call.
			this.field_178723_h.field_78795_f = 0.0F;
			
			// 双手向前伸
			this.field_178724_i.field_78795_f -= 0.62831855F;
			this.field_178723_h.field_78795_f -= 0.62831855F;
			
			// 腿部呈坐姿
			this.field_178722_k.field_78795_f = -1.4137167F;
			this.field_178722_k.field_78796_g = -0.31415927F;
			this.field_178722_k.field_78808_h = -0.07853982F;
			this.field_178721_j.field_78795_f = -1.4137167F;
			this.field_178721_j.field_78796_g = 0.31415927F;
			this.field_178721_j.field_78808_h = 0.07853982F;
			
			// 头部外层跟随头部
			this.field_178720_f.field_78795_f = this.field_78116_c.field_78795_f;
			this.field_178720_f.field_78796_g = this.field_78116_c.field_78796_g;
			this.field_178720_f.field_78808_h = this.field_78116_c.field_78808_h;
		}
	}
}
