package com.dalretix.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.network.chat.Component;

/**
 * Mod Menu integration. Builds the settings screen with Cloth Config when the
 * player opens the mod's settings from the Mod Menu list.
 */
public class DalreTixModMenu implements ModMenuApi {

    /**
     * Mod Menu calls this factory each time the settings screen is opened. Each call builds a new
     * screen.
     */
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // parent is the screen the player returns to when this one closes.
        return parent -> {
            // The values are read from INSTANCE when the screen is built, so each opening shows
            // the current settings. The save consumers below write back into that same object, and
            // the saving runnable then writes it to disk.
            DalreTixConfig config = DalreTixConfig.INSTANCE;

            // The title and all labels are translation keys, so the shown text comes from the
            // language files.
            ConfigBuilder builder = ConfigBuilder.create()
                    .setParentScreen(parent)
                    .setTitle(Component.translatable("config.dalretix.title"));

            // Save the settings to disk when the screen saves.
            builder.setSavingRunnable(config::save);

            // Every option is added to this one category, in the order the entries are added
            // below.
            ConfigCategory general = builder.getOrCreateCategory(
                    Component.translatable("config.dalretix.category.general"));

            // Each setDefaultValue must match the field initialiser in DalreTixConfig (182, 60
            // and 6 for the int fields, for example). Otherwise the reset button and a freshly
            // created file would disagree. setMin and setMax only limit what this screen accepts:
            // a value typed into the JSON by hand is loaded as it stands, outside 80–400, 20–180
            // or 0–150. Changes reach DalreTixConfig only through the save consumers, so
            // cancelling the screen leaves the settings untouched.
            ConfigEntryBuilder entryBuilder = builder.entryBuilder();

            // --- Option: hide the vanilla locator bar ---
            general.addEntry(entryBuilder
                    .startBooleanToggle(
                            Component.translatable("config.dalretix.hide_vanilla"),
                            config.hideVanillaLocatorBar)
                    .setDefaultValue(true)
                    .setTooltip(Component.translatable("config.dalretix.hide_vanilla.tooltip"))
                    .setSaveConsumer(value -> config.hideVanillaLocatorBar = value)
                    .build());

            // --- Option: show intercardinal directions ---
            general.addEntry(entryBuilder
                    .startBooleanToggle(
                            Component.translatable("config.dalretix.intercardinal"),
                            config.showIntercardinalDirections)
                    .setDefaultValue(false)
                    .setTooltip(Component.translatable("config.dalretix.intercardinal.tooltip"))
                    .setSaveConsumer(value -> config.showIntercardinalDirections = value)
                    .build());

            // --- Option: show other players on the compass strip ---
            general.addEntry(entryBuilder
                    .startBooleanToggle(
                            Component.translatable("config.dalretix.show_players"),
                            config.showPlayersOnCompass)
                    .setDefaultValue(true)
                    .setTooltip(Component.translatable("config.dalretix.show_players.tooltip"))
                    .setSaveConsumer(value -> config.showPlayersOnCompass = value)
                    .build());

            // --- Option: death timestamps ---
            general.addEntry(entryBuilder
                    .startBooleanToggle(
                            Component.translatable("config.dalretix.show_death_timestamps"),
                            config.showDeathTimestamps)
                    .setDefaultValue(true)
                    .setTooltip(Component.translatable("config.dalretix.show_death_timestamps.tooltip"))
                    .setSaveConsumer(value -> config.showDeathTimestamps = value)
                    .build());

            // --- Option: always show names ---
            general.addEntry(entryBuilder
                    .startBooleanToggle(
                            Component.translatable("config.dalretix.always_names"),
                            config.alwaysShowNames)
                    .setDefaultValue(false)
                    .setTooltip(Component.translatable("config.dalretix.always_names.tooltip"))
                    .setSaveConsumer(value -> config.alwaysShowNames = value)
                    .build());

            // --- Option: show distance ---
            general.addEntry(entryBuilder
                    .startBooleanToggle(
                            Component.translatable("config.dalretix.show_distance"),
                            config.showDistance)
                    .setDefaultValue(false)
                    .setTooltip(Component.translatable("config.dalretix.show_distance.tooltip"))
                    .setSaveConsumer(value -> config.showDistance = value)
                    .build());

            // --- Option: compass background ---
            general.addEntry(entryBuilder
                    .startBooleanToggle(
                            Component.translatable("config.dalretix.show_background"),
                            config.showBackground)
                    .setDefaultValue(true)
                    .setTooltip(Component.translatable("config.dalretix.show_background.tooltip"))
                    .setSaveConsumer(value -> config.showBackground = value)
                    .build());

            // --- Option: use arrows instead of letters ---
            general.addEntry(entryBuilder
                    .startBooleanToggle(
                            Component.translatable("config.dalretix.use_arrows"),
                            config.useArrowsInsteadOfLetters)
                    .setDefaultValue(false)
                    .setTooltip(Component.translatable("config.dalretix.use_arrows.tooltip"))
                    .setSaveConsumer(value -> config.useArrowsInsteadOfLetters = value)
                    .build());

            // --- Position & size settings -----------------------------------------

            // HUD compass strip width.
            general.addEntry(entryBuilder
                    .startIntField(
                            Component.translatable("config.dalretix.bar_width"),
                            config.barWidth)
                    .setDefaultValue(182)
                    .setMin(80).setMax(400)
                    .setTooltip(Component.translatable("config.dalretix.bar_width.tooltip"))
                    .setSaveConsumer(value -> config.barWidth = value)
                    .build());

            // Visible field of view in degrees.
            general.addEntry(entryBuilder
                    .startIntField(
                            Component.translatable("config.dalretix.visible_range"),
                            config.visibleDegreeRange)
                    .setDefaultValue(60)
                    .setMin(20).setMax(180)
                    .setTooltip(Component.translatable("config.dalretix.visible_range.tooltip"))
                    .setSaveConsumer(value -> config.visibleDegreeRange = value)
                    .build());

            // Compass strip distance from top of screen.
            general.addEntry(entryBuilder
                    .startIntField(
                            Component.translatable("config.dalretix.top_margin"),
                            config.topMargin)
                    .setDefaultValue(6)
                    .setMin(0).setMax(150)
                    .setTooltip(Component.translatable("config.dalretix.top_margin.tooltip"))
                    .setSaveConsumer(value -> config.topMargin = value)
                    .build());

            // Nothing is cached between openings.
            return builder.build();
        };
    }
}
