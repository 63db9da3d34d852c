/*
 * Cancels the left sharingan player hook's onMouseEvent as soon as it is entered, so none of its
 * body ever runs. Because remap = false, the target class and method names are looked up exactly
 * as written.
 */
package com.melbelia.dojutsu_addon.mixin.addonrbnl;

import net.addonrbnl.item.ItemSharinganLeft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ItemSharinganLeft.PlayerHook.class, remap = false)
public class MixinItemSharinganLeftPlayerHook {
    
    /**
     * 拦截左眼写轮眼的 onMouseEvent
     */
    @Inject(method = "onMouseEvent", at = @At("HEAD"), cancellable = true)
    private void onMouseEvent(CallbackInfo ci) {
        // 取消方法执行
        ci.cancel();
    }
}
