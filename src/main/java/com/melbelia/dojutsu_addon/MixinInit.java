package com.melbelia.dojutsu_addon;

import org.spongepowered.asm.mixin.Mixins;

import zone.rong.mixinbooter.MixinLoader;

//==============================================================================
// > Mixin 注册中心
// > 告诉 MixinLoader 去加载我们在 mixins.dojutsu_addon.json 里写好的 Mixin 拦截配置
//==============================================================================
@MixinLoader
public class MixinInit {
    
    /**
     * MixinBooter instantiates this class; the file name must match the mixin JSON resource
     * exactly.
     */
    public MixinInit() {
        // Mixin 配置文件名
        Mixins.addConfiguration("mixins.dojutsu_addon.json");
    }
}
