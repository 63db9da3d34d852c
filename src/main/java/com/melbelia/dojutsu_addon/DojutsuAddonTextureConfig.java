/*
 * Registers three helmet texture sets under the add-on's mod id, each a main texture plus left and
 * right variants, with no predicate attached; it is called from DojutsuAddon's init stage.
 */
package com.melbelia.dojutsu_addon;

import com.melbelia.dojutsu_slot.api.texture.DojutsuTextureAPI;

public class DojutsuAddonTextureConfig {

    /**
     * The literal dojutsu_addon matches DojutsuAddon.MODID, but if the mod id ever changes these
     * three calls keep the old value unless they are updated by hand.
     */
    public static void registerTextures() {
        // 注册单勾玉写轮眼头盔
        DojutsuTextureAPI.registerDojutsuTexture(
                "dojutsu_addon", 
                "sharingan_one_tomoe_helmet",
                "dojutsu_addon:textures/models/armor/sharinganhelmet_onetomoe.png",
                "dojutsu_addon:textures/models/armor/sharinganhelmet_onetomoe_left.png",
                "dojutsu_addon:textures/models/armor/sharinganhelmet_onetomoe_right.png"
        );

        // 注册双勾玉写轮眼头盔
        DojutsuTextureAPI.registerDojutsuTexture(
                "dojutsu_addon", 
                "sharingan_two_tomoe_helmet",
                "dojutsu_addon:textures/models/armor/sharinganhelmet_twotomoe.png",
                "dojutsu_addon:textures/models/armor/sharinganhelmet_twotomoe_left.png",
                "dojutsu_addon:textures/models/armor/sharinganhelmet_twotomoe_right.png"
        );
        // 注册闭眼专用头盔
        DojutsuTextureAPI.registerDojutsuTexture(
                "dojutsu_addon", 
                "close_eye_helmet", 
                "dojutsu_addon:textures/models/armor/closeeyes.png",
                "dojutsu_addon:textures/models/armor/closeeyes_left.png",
                "dojutsu_addon:textures/models/armor/closeeyes_right.png"
        );

    }
}
