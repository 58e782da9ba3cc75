// Stand-in for Cloth Config's ConfigEntryBuilder: boolean toggles and int fields.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {
    public Field<Boolean> startBooleanToggle(Component label, boolean value) { return new Field<>(label, value); }

    public Field<Integer> startIntField(Component label, int value) { return new Field<>(label, value); }

    /** An entry and its builder in one: build() hands on the entry. */
    public static class Field<T> {
        final Component label;
        final T value;
        T defaultValue;
        int min = Integer.MIN_VALUE, max = Integer.MAX_VALUE;
        Component tooltip;
        Consumer<T> saveConsumer = v -> {};

        Field(Component label, T value) {
            this.label = label;
            this.value = value;
            // Without setDefaultValue, Reset here restores the starting value; Cloth Config then
            // has no default and keeps Reset inactive.
            this.defaultValue = value;
        }

        public Field<T> setDefaultValue(T defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public Field<T> setMin(int min) {
            this.min = min;
            return this;
        }

        public Field<T> setMax(int max) {
            this.max = max;
            return this;
        }

        public Field<T> setTooltip(Component tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public Field<T> setSaveConsumer(Consumer<T> saveConsumer) {
            this.saveConsumer = saveConsumer;
            return this;
        }

        public Field<T> build() { return this; }

        @SuppressWarnings("unchecked")
        void save(Object value) { saveConsumer.accept((T) value); }
    }
}
