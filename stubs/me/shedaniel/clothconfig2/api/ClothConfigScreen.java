// Stand-in for Cloth Config's settings screen: a toggle button or edit box and a Reset per entry, Save and Cancel.
package me.shedaniel.clothconfig2.api;

import java.util.HashMap;
import java.util.Map;

import me.shedaniel.clothconfig2.api.ConfigEntryBuilder.Field;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

class ClothConfigScreen extends Screen {
    private static final int ROW_HEIGHT = 24, TOP = 40;
    private final ConfigBuilder builder;
    /** What each entry shows until saved: a Boolean, or an int field's text. */
    private final Map<Field<?>, Object> shown = new HashMap<>();
    private final Map<Field<?>, EditBox> boxes = new HashMap<>();
    private String error;

    ClothConfigScreen(ConfigBuilder builder) {
        super(builder.title);
        this.builder = builder;
        forEachEntry((field, y) -> shown.put(field, shownValue(field.value)));
    }

    private static Object shownValue(Object value) { return value instanceof Boolean ? value : String.valueOf(value); }

    private void forEachEntry(java.util.function.ObjIntConsumer<Field<?>> action) {
        int y = TOP;
        for (ConfigCategory category : builder.categories.values()) {
            for (Field<?> field : category.entries) {
                action.accept(field, y);
                y += ROW_HEIGHT;
            }
        }
    }

    /** Keeps the typed text before the boxes are rebuilt or read. */
    private void keepTypedText() { boxes.forEach((field, box) -> shown.put(field, box.getValue())); }

    @Override
    protected void init() {
        boxes.clear();
        forEachEntry((field, y) -> {
            if (shown.get(field) instanceof Boolean on) {
                addRenderableWidget(Button.builder(Component.literal(field.label.getString() + ": " + on), b -> {
                    keepTypedText();
                    shown.put(field, !on);
                    rebuildWidgets();
                }).bounds(width - 230, y - 4, 150, 20).build());
            } else {
                EditBox box = addRenderableWidget(new EditBox(font, width - 230, y - 4, 150, 20, field.label));
                box.setMaxLength(Integer.MAX_VALUE);
                box.setValue((String) shown.get(field));
                boxes.put(field, box);
            }
            addRenderableWidget(Button.builder(Component.literal("Reset"), b -> {
                keepTypedText();
                shown.put(field, shownValue(field.defaultValue));
                rebuildWidgets();
            }).bounds(width - 74, y - 4, 50, 20).build());
        });
        // Cancel leaves at once, even with unsaved edits, where Cloth Config by default first asks
        // to confirm.
        addRenderableWidget(Button.builder(Component.literal("Cancel"), b -> minecraft.gui.setScreen(builder.parent))
                .bounds(width / 2 - 154, height - 26, 150, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Save"), b -> save())
                .bounds(width / 2 + 4, height - 26, 150, 20).build());
    }

    /** Refused while an int field is not a number or out of its range; else every entry is saved. */
    private void save() {
        keepTypedText();
        Map<Field<?>, Object> values = new HashMap<>();
        error = null;
        forEachEntry((field, y) -> {
            Object value = shown.get(field);
            if (value instanceof String text && error == null) {
                try {
                    int number = Integer.parseInt(text);
                    if (number < field.min || number > field.max) {
                        error = field.label.getString() + ": must be between " + field.min + " and " + field.max;
                    }
                    value = number;
                } catch (NumberFormatException e) {
                    error = field.label.getString() + ": not a number";
                }
            }
            values.put(field, value);
        });
        // A bad int refuses the save on click here; Cloth Config instead keeps Save inactive while
        // an entry has an error.
        if (error != null) return;
        values.forEach(Field::save);
        builder.savingRunnable.run();
        minecraft.gui.setScreen(builder.parent);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.text(font, title.getString(), (width - font.width(title.getString())) / 2, 8, 0xFFFFFFFF);
        for (ConfigCategory category : builder.categories.values()) {
            graphics.text(font, category.name.getString(), 20, 24, 0xFFFFFF55);
        }
        forEachEntry((field, y) -> {
            graphics.text(font, field.label.getString(), 20, y, 0xFFFFFFFF);
            // Tooltips are always drawn under the label here; Cloth Config shows them on hover.
            if (field.tooltip != null) graphics.text(font, field.tooltip.getString(), 20, y + 10, 0xFFAAAAAA);
        });
        if (error != null) graphics.text(font, error, 20, height - 40, 0xFFFF5555);
    }
}
