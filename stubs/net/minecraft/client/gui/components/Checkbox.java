// Stand-in for Minecraft's Checkbox: flips when pressed and reports the new state.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class Checkbox extends AbstractWidget {
    private boolean selected;
    private final OnValueChange onValueChange;

    private Checkbox(int x, int y, Component message, boolean selected, OnValueChange onValueChange) {
        // Fixed at 17 by 17 here; Minecraft's checkbox also widens by its label's text width,
        // which is why its builder takes a Font, ignored here.
        super(x, y, 17, 17, message);
        this.selected = selected;
        this.onValueChange = onValueChange;
    }

    public static Builder builder(Component message, Font font) { return new Builder(message); }

    /** "[x]" or "[ ]", then the message. */
    @Override
    public String label() { return (selected ? "[x]" : "[ ]") + message.getString(); }

    @Override
    public void onPress() {
        selected = !selected;
        onValueChange.onValueChange(this, selected);
    }

    public interface OnValueChange {
        void onValueChange(Checkbox checkbox, boolean selected);
    }

    public static class Builder {
        private final Component message;
        private int x, y;
        private boolean selected;
        private OnValueChange onValueChange = (cb, checked) -> {};

        private Builder(Component message) { this.message = message; }

        public Builder pos(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder selected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public Builder onValueChange(OnValueChange onValueChange) {
            this.onValueChange = onValueChange;
            return this;
        }

        public Checkbox build() { return new Checkbox(x, y, message, selected, onValueChange); }
    }
}
