package com.dalretix.waypoint;

import com.dalretix.config.DalreTixConfig;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The waypoint list window: a big panel listing every saved waypoint in
 * the current world, with buttons to rename/move/recolour/delete each one, a
 * coordinate-copy button, and a "teleport to it" button. Death waypoints (and
 * any with a custom colour) show in colour; colours cycle through a small
 * preset palette with a click.
 */
public class WaypointListScreen extends Screen {

    /**
     * The Color button steps through this list in order. Entries 0 and 1 stand in for an unset
     * colour (0) on normal and death waypoints when the next colour is chosen.
     */
    private static final int[] COLOR_PALETTE = {
            0xFFE0BD6E, 0xFFB33A3A, 0xFF5A8FE0, 0xFF5FCB6B,
            0xFFB06FE0, 0xFF5FD0D0, 0xFFEDEDED, 0xFFE0954A};
    /**
     * The text lines sit at rowY +0, +10 and +20, and the controls at +32.
     */
    private static final int ROW_HEIGHT = 48;  // enough for 3 stacked text lines + buttons per entry
    private static final int LIST_TOP = 42;    // y where the first row starts
    /**
     * The nav, "+ Add Here" and page text sit at height - 46 + 6.
     */
    private static final int BOTTOM_BAR_HEIGHT = 46; // space reserved below the rows for page/nav buttons
    private static final int PANEL_MARGIN = 30; // horizontal gap left on each side of the panel

    /**
     * Fetched once in the constructor. Rows index into it by page.
     */
    private final List<PersonalWaypoint> waypoints; // this world's waypoints

    /* Pagination: index of the page currently shown. */
    private int page = 0;

    // --- Inline rename mode -------------------------------------------------
    // Whichever row's Name was pressed sprouts an EditBox + Save/Cancel beneath it;
    // rebuilding the widgets tears the old ones down, so this state survives that.
    private PersonalWaypoint renamingWaypoint = null;
    /**
     * Created again on each init() for the renaming row. The Save lambda reads this field.
     */
    private EditBox renameBox = null;

    // --- Inline coordinate-edit mode ----------------------------------------
    // Same idea as rename: pressing a row's Coord opens X/Y/Z fields beneath it.
    private PersonalWaypoint editingCoordsWaypoint = null;
    /**
     * Only meaningful while editingCoordsWaypoint is set; recreated on each init().
     */
    private EditBox editX, editY, editZ;

    // --- Two-stage delete ---------------------------------------------------
    // First press just arms the row's Del ("Confirm!" in red); second press on the
    // SAME row deletes it. Switching rows re-arms there.
    private PersonalWaypoint pendingDeleteWaypoint = null;

    public WaypointListScreen() {
        super(Component.literal("Waypoints"));
        waypoints = WaypointStorage.getForCurrentWorld();
    }

    /** How wide the little window is: 400 px, but shrinks to fit narrow screens. */
    private int panelWidth() { return Math.min(400, this.width - PANEL_MARGIN * 2); }
    /** The window starts here (so it sits in the middle of the screen). */
    private int panelLeft() { return (this.width - panelWidth()) / 2; }

    /** How many rows fit on one page between the title and the bottom bar. */
    private int rowsPerPage() {
        // Example: a height of 240 gives 240 - 42 - 46 = 152 and 152 / 48 = 3 rows. At least 1,
        // even when the screen is too short.
        int available = this.height - LIST_TOP - BOTTOM_BAR_HEIGHT;
        return Math.max(1, available / ROW_HEIGHT);
    }

    /** How many pages there are with this many entries at the current row count (never 0). */
    private int totalPages() {
        int rows = rowsPerPage();
        // Ceiling division: 7 waypoints at 3 rows give (7 + 2) / 3 = 3 pages. With 0 waypoints the
        // result is 0, which is raised to 1.
        return Math.max(1, (waypoints.size() + rows - 1) / rows);
    }

    @Override
    protected void init() {
        // init() runs again on resize and on every rebuildWidgets(), so page and edit state are
        // kept in fields rather than locals.
        int panelLeft = panelLeft();
        int panelWidth = panelWidth();
        int rowsPerPage = rowsPerPage();
        // If the list shrank (e.g. you deleted the last item on a later page) step back to a valid page.
        if (page >= totalPages()) page = Math.max(0, totalPages() - 1);
        // page is clamped above, so start never passes the list size.
        int start = page * rowsPerPage;
        int end = Math.min(waypoints.size(), start + rowsPerPage);

        for (int i = start; i < end; i++) {
            PersonalWaypoint wp = waypoints.get(i);
            int rowY = LIST_TOP + (i - start) * ROW_HEIGHT;
            int controlsY = rowY + 32; // the button row sits beneath the 3 stacked text lines

            // Identity comparison: only this exact object is shown in edit form.
            if (wp == renamingWaypoint) {
                // --- Rename row: a text box plus Save / Cancel -------------------
                renameBox = new EditBox(font, panelLeft + 10, controlsY - 2, panelWidth - 130, 16, Component.literal("Waypoint name"));
                // The limit is 32 characters.
                renameBox.setMaxLength(32); // keeps names tidy and the box readable
                renameBox.setValue(wp.name);
                addRenderableWidget(renameBox);

                // Save (55 px) and Cancel (48 px) are 3 px apart, and Cancel ends 10 px inside the
                // panel's right edge.
                addRenderableWidget(Button.builder(Component.literal("Save"), b -> {
                    // Empty text keeps the old name instead of wiping it to a blank line.
                    WaypointStorage.rename(wp, renameBox.getValue().isBlank() ? wp.name : renameBox.getValue());
                    renamingWaypoint = null;
                    rebuildWidgets();
                }).bounds(panelLeft + panelWidth - 116, controlsY - 2, 55, 20).build());

                addRenderableWidget(Button.builder(Component.literal("Cancel"), b -> {
                    renamingWaypoint = null;
                    rebuildWidgets();
                }).bounds(panelLeft + panelWidth - 58, controlsY - 2, 48, 20).build());
            } else if (wp == editingCoordsWaypoint) {
                // --- Coordinate edit row: X / Y / Z boxes plus Save / Cancel -----
                int third = (panelWidth - 20 - 12) / 3 - 37; // three equal boxes, minus room for the buttons
                int fx = panelLeft + 10;
                editX = new EditBox(font, fx, controlsY - 2, third, 16, Component.literal("X"));
                editX.setValue(String.valueOf(wp.x));
                addRenderableWidget(editX);
                fx += third + 6;
                editY = new EditBox(font, fx, controlsY - 2, third, 16, Component.literal("Y"));
                editY.setValue(String.valueOf(wp.y));
                addRenderableWidget(editY);
                fx += third + 6;
                editZ = new EditBox(font, fx, controlsY - 2, third, 16, Component.literal("Z"));
                editZ.setValue(String.valueOf(wp.z));
                addRenderableWidget(editZ);

                addRenderableWidget(Button.builder(Component.literal("Save"), b -> {
                    try {
                        // Surrounding spaces are allowed. If any box is not an int, including
                        // values out of int range, none of the three is applied.
                        int nx = Integer.parseInt(editX.getValue().trim());
                        int ny = Integer.parseInt(editY.getValue().trim());
                        int nz = Integer.parseInt(editZ.getValue().trim());
                        WaypointStorage.setPosition(wp, nx, ny, nz);
                    } catch (NumberFormatException ignored) {
                        // A non-number left the values untouched; just drop out of edit mode.
                    }
                    // Edit mode closes whether or not the values parsed.
                    editingCoordsWaypoint = null;
                    rebuildWidgets();
                }).bounds(panelLeft + panelWidth - 116, controlsY - 2, 55, 20).build());
                addRenderableWidget(Button.builder(Component.literal("Cancel"), b -> {
                    editingCoordsWaypoint = null;
                    rebuildWidgets();
                }).bounds(panelLeft + panelWidth - 58, controlsY - 2, 48, 20).build());
            } else {
                // --- Normal row: an on/off checkbox plus six small buttons ------
                addRenderableWidget(Checkbox.builder(Component.empty(), font)
                        .pos(panelLeft + 6, rowY - 2)
                        .selected(wp.isEnabled())
                        .onValueChange((cb, checked) -> WaypointStorage.setEnabled(wp, checked))
                        .build());

                int buttonCount = 6;
                int gap = 3;
                // Example: a 400 px panel gives (400 - 20 - 15) / 6 = 60 px per button.
                int buttonWidth = (panelWidth - 20 - gap * (buttonCount - 1)) / buttonCount; // six equal columns
                int bx = panelLeft + 10;

                // Rename: open the inline text box.
                addRenderableWidget(Button.builder(Component.literal("Name"), b -> {
                    // Rename and coordinate edit are separate fields, so opening one does not
                    // close the other.
                    pendingDeleteWaypoint = null; // opening something else cancels a pending delete
                    renamingWaypoint = wp;
                    rebuildWidgets();
                }).bounds(bx, controlsY, buttonWidth, 16).build());
                bx += buttonWidth + gap;

                // Coordinates: open the inline X / Y / Z edit row.
                addRenderableWidget(Button.builder(Component.literal("Coord"), b -> {
                    pendingDeleteWaypoint = null;
                    editingCoordsWaypoint = wp;
                    rebuildWidgets();
                }).bounds(bx, controlsY, buttonWidth, 16).build());
                bx += buttonWidth + gap;

                // Colour: cycle the display colour through the palette.
                addRenderableWidget(Button.builder(Component.literal("Color"), b -> {
                    // An unset colour counts as palette entry 1 for deaths and entry 0 otherwise.
                    // A colour that is not in the palette leaves index at 0, so the next colour is
                    // entry 1.
                    int current = wp.color != 0 ? wp.color : (wp.death ? COLOR_PALETTE[1] : COLOR_PALETTE[0]);
                    int index = 0;
                    for (int k = 0; k < COLOR_PALETTE.length; k++) {
                        if (COLOR_PALETTE[k] == current) { index = k; break; }
                    }
                    // The modulo wraps the last entry back to the first.
                    WaypointStorage.setColor(wp, COLOR_PALETTE[(index + 1) % COLOR_PALETTE.length]);
                }).bounds(bx, controlsY, buttonWidth, 16).build());
                bx += buttonWidth + gap;

                // Copy: the "x y z" as three numbers.
                addRenderableWidget(Button.builder(Component.literal("Copy"), b ->
                        this.minecraft.keyboardHandler.setClipboard(wp.x + " " + wp.y + " " + wp.z))
                        .bounds(bx, controlsY, buttonWidth, 16).build());
                bx += buttonWidth + gap;

                // TP: runs /execute in that dimension run tp @s x y z as a command.
                addRenderableWidget(Button.builder(Component.literal("TP"), b -> {
                    if (this.minecraft.player != null) {
                        // The dimension id and the coordinates are inserted as-is. The server
                        // decides whether the player may run the command.
                        String cmd = "execute in " + wp.dimension + " run tp @s " + wp.x + " " + wp.y + " " + wp.z;
                        this.minecraft.player.connection.sendCommand(cmd);
                    }
                }).bounds(bx, controlsY, buttonWidth, 16).build());
                bx += buttonWidth + gap;

                // Delete: first press arms ("Confirm!" in red), second confirms.
                boolean armed = wp == pendingDeleteWaypoint;
                // armed is captured when the widgets are built. It stays set until a Del on
                // another row, Name or Coord replaces or clears it.
                addRenderableWidget(Button.builder(armed
                                ? Component.literal("Confirm!").withStyle(ChatFormatting.RED)
                                : Component.literal("Del"), b -> {
                    if (armed) {
                        // If this empties the last page, init() steps page back during the
                        // rebuild.
                        WaypointStorage.remove(wp);
                        pendingDeleteWaypoint = null;
                    } else {
                        pendingDeleteWaypoint = wp; // only arms; the second press does the deleting
                    }
                    rebuildWidgets();
                }).bounds(bx, controlsY, buttonWidth, 16).build());
            }
        }

        // --- Pagination bar --------------------------------------------------
        int barY = this.height - BOTTOM_BAR_HEIGHT + 6;
        // Prev and Next only exist when there is more than one page.
        if (totalPages() > 1) {
            addRenderableWidget(Button.builder(Component.literal("< Prev"), b -> {
                if (page > 0) { page--; rebuildWidgets(); }
            }).bounds(panelLeft, barY, 70, 20).build());
            addRenderableWidget(Button.builder(Component.literal("Next >"), b -> {
                // totalPages() is recomputed at click time, because the row count follows the
                // current screen height.
                if (page < totalPages() - 1) { page++; rebuildWidgets(); }
            }).bounds(panelLeft + 76, barY, 70, 20).build());
        }

        // --- New waypoint + Done buttons ---------------------------------------
        // Drops a waypoint exactly where you're standing.
        addRenderableWidget(Button.builder(Component.literal("+ Add Here"), b -> {
            if (this.minecraft.player != null && this.minecraft.level != null) {
                // Counts start at 1. After deletions the number can repeat an existing name, for
                // example a second "Waypoint 2".
                int n = waypoints.size() + 1; // number the new one after how many exist
                PersonalWaypoint created = new PersonalWaypoint(
                        "Waypoint " + n,
                        this.minecraft.player.getBlockX(), this.minecraft.player.getBlockY(), this.minecraft.player.getBlockZ(),
                        this.minecraft.level.dimension().identifier().toString(),
                        false);
                // The waypoint goes into the current dimension at the player's block position,
                // enabled and not marked as a death.
                WaypointStorage.add(created);
                rebuildWidgets(); // re-run init() so the new row appears
            }
        }).bounds(panelLeft + panelWidth - 110, barY, 110, 20).build());

        // Big "Done" button centred at the bottom under the window - closes the screen back to the game.
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> this.onClose())
                .bounds(this.width / 2 - 50, this.height - 26, 100, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int panelLeft = panelLeft();
        int panelWidth = panelWidth();

        // --- The window background: a translucent dark box behind the list -----
        int top = 26;
        int bottom = this.height - 32;
        // The panel runs from y 26 to height - 32 and extends 10 px past the panel on each side.
        // Alpha 0xB0 = 176/255.
        graphics.fill(panelLeft - 10, top, panelLeft + panelWidth + 10, bottom, 0xB0101014); // B0 alpha = about 69% opaque

        // The background is drawn before super so the widgets appear over it. The text below is
        // drawn after, on top.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick); // draws all buttons, boxes, etc. on top

        // --- Title and the empty-state hint, both centred ----------------------------
        String title = this.title.getString();
        int titleWidth = font.width(title);
        graphics.text(font, title, (this.width - titleWidth) / 2, 32, 0xFFFFFFFF); // white, near the top

        if (waypoints.isEmpty()) {
            String hint = "No waypoints yet - press + to add one here";
            int hintWidth = font.width(hint);
            graphics.text(font, hint, (this.width - hintWidth) / 2, this.height / 2, 0xFFAAAAAA); // grey, mid-screen
        }

        DalreTixConfig cfg = DalreTixConfig.INSTANCE;
        // Null when no level is loaded; then no row gets a third line.
        String currentDimension = this.minecraft.level != null ? this.minecraft.level.dimension().identifier().toString() : null;
        int rowsPerPage = rowsPerPage();
        int start = page * rowsPerPage;
        int end = Math.min(waypoints.size(), start + rowsPerPage);
        // Player position for the "Xm away" line (doubles, because the player stands at a fraction).
        double px = this.minecraft.player != null ? this.minecraft.player.getX() : 0;
        double py = this.minecraft.player != null ? this.minecraft.player.getY() : 0;
        double pz = this.minecraft.player != null ? this.minecraft.player.getZ() : 0;
        for (int i = start; i < end; i++) {
            PersonalWaypoint wp = waypoints.get(i);
            // These rows show edit boxes in place of their text.
            if (wp == renamingWaypoint || wp == editingCoordsWaypoint) continue; // that row shows an EditBox, not text
            int rowY = LIST_TOP + (i - start) * ROW_HEIGHT;
            int textX = panelLeft + 26; // indented past the on/off checkbox
            // Priority: disabled grey, then the chosen colour, then red for deaths and white for
            // the rest.
            int enabledColor = !wp.isEnabled() ? 0xFF666666  // greyed = switched off
                    : wp.color != 0 ? wp.color               // chosen colour wins
                            : wp.death ? 0xFFE08080 : 0xFFFFFFFF; // otherwise red for deaths, white for normal ones

            // Line 1: the name (greyed when disabled), plus the date/time for deaths.
            graphics.text(font, wp.name, textX, rowY, enabledColor);
            if (wp.death && cfg.showDeathTimestamps) {
                String when = WaypointStorage.formatTimestamp(wp.createdAtMillis);
                int nameWidth = font.width(wp.name);
                // The timestamp sits 6 px after the name, on the same line.
                graphics.text(font, when, textX + nameWidth + 6, rowY, 0xFF888888);
            }

            // Line 2: the coordinates and which dimension they're in.
            String dimName = shortDimensionName(wp.dimension);
            String coordLine = wp.x + ", " + wp.y + ", " + wp.z + "  (" + dimName + ")";
            graphics.text(font, coordLine, textX, rowY + 10, 0xFFAAAAAA);

            // Line 3: distance or portal estimate (only one exists at a time).
            String infoLine = null;
            if (currentDimension != null) {
                if (currentDimension.equals(wp.dimension)) {
                    double dx = wp.x - px, dy = wp.y - py, dz = wp.z - pz;
                    // Straight-line 3D distance to the waypoint's block coordinates, rounded.
                    // Example: dx 3, dy 0, dz 4 gives 5m.
                    long dist = Math.round(Math.sqrt(dx * dx + dy * dy + dz * dz));
                    infoLine = dist + "m away";
                } else {
                    // Only the Overworld–Nether pair converts. Other pairs, such as the End, get
                    // no third line.
                    int[] est = convertForPortal(wp.x, wp.z, wp.dimension, currentDimension);
                    if (est != null) {
                        // Y is kept unchanged because only horizontal coordinates scale.
                        infoLine = "\u2248 " + est[0] + ", " + wp.y + ", " + est[1] + " in " + shortDimensionName(currentDimension);
                    }
                }
            }
            if (infoLine != null) graphics.text(font, infoLine, textX, rowY + 20, 0xFF7A8194);
        }

        // Page indicator, shown in the gap between the nav buttons and the + button.
        if (totalPages() > 1) {
            String pageIndicator = "Page " + (page + 1) + " / " + totalPages();
            // x = panelLeft + 156 is right of the Next button, which ends at panelLeft + 146.
            graphics.text(font, pageIndicator, panelLeft + 156, this.height - BOTTOM_BAR_HEIGHT + 12, 0xFFAAAAAA);
        }
    }

    /** Overworld 1:8 Nether rule: Nether coords = Overworld coords / 8 (and back). Returns null for other dimension pairs. */
    private static int[] convertForPortal(int x, int z, String fromDimension, String toDimension) {
        boolean fromOverworld = "minecraft:overworld".equals(fromDimension);
        boolean fromNether = "minecraft:the_nether".equals(fromDimension);
        boolean toOverworld = "minecraft:overworld".equals(toDimension);
        boolean toNether = "minecraft:the_nether".equals(toDimension);
        // Java int division truncates toward zero: 100 gives 12 and -100 gives -12.
        if (fromOverworld && toNether) return new int[]{x / 8, z / 8};
        if (fromNether && toOverworld) return new int[]{x * 8, z * 8};
        return null;
    }

    /** Turns the raw dimension id into a friendly name, e.g. "minecraft:the_nether" -> "Nether". */
    private static String shortDimensionName(String dimension) {
        // Null shows as "?".
        if (dimension == null) return "?";
        return switch (dimension) {
            case "minecraft:overworld" -> "Overworld";
            case "minecraft:the_nether" -> "Nether";
            case "minecraft:the_end" -> "End";
            // Unknown ids are shown in full.
            default -> dimension;
        };
    }

}
