// Stand-in for Minecraft's EditBox: a text field that holds at most its max length.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }

    /** Text past the max length is cut off, as typing stops there. */
    public void setValue(String value) { this.value = value.length() > maxLength ? value.substring(0, maxLength) : value; }

    public String getValue() { return value; }

    /** An edit box shows its text. */
    @Override
    public String label() { return value; }
}
