package com.dalretix.mixin;

import com.dalretix.config.DalreTixConfig;

import net.minecraft.client.waypoints.ClientWaypointManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin targeting {@link ClientWaypointManager} to hide the vanilla Locator Bar
 * when the config asks for it.
 */
@Mixin(ClientWaypointManager.class)
public abstract class ClientWaypointManagerMixin {

    /**
     * Overrides the result of {@code hasWaypoints()} with {@code false} while
     * {@code hideVanillaLocatorBar} is enabled, so vanilla treats the bar as empty.
     */
    @Inject(method = "hasWaypoints", at = @At("RETURN"), cancellable = true)
    private void dalretix$hideVanillaBarSelection(CallbackInfoReturnable<Boolean> cir) {
        // The flag is read on every call, so changing it in the settings screen takes effect
        // without a restart.
        if (DalreTixConfig.INSTANCE.hideVanillaLocatorBar) {
            // At RETURN, vanilla has already computed its result. Only the answer is replaced; the
            // manager's own state is not changed here.
            cir.setReturnValue(false);
        }
        // When the config flag is off, the vanilla result is kept.
    }
}
