// Stand-in for Minecraft's client main: starts the stand-in game with the mods the loader finds, then plays
// the player's actions typed on stdin, one a line.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.loader.impl.ModLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.WorldData;

public class Main {
    private static final String USAGE = "actions: join singleplayer <level name> | join server <address> | leave"
            + " | dimension <id> | move <x> <y> <z> [yaw] [pitch] | size <width> <height> | player <name> <x> <y> <z>"
            + " | press <key> [count] | hold tab | release tab | die | render | click <label> [n] | type <n> <text>"
            + " | settings | locatorbar | clipboard | quit";

    private final Minecraft minecraft;
    private final List<Object> modMenuEntrypoints;
    private final Map<String, Entity> otherPlayers = new HashMap<>();

    public Main(Path gameDirectory) throws Exception {
        minecraft = new Minecraft(gameDirectory);
        minecraft.gui.setScreen(titleScreen());
        modMenuEntrypoints = ModLoader.load();
    }

    public static void main(String[] args) throws Exception {
        // Reads --gameDir only when it is the first argument; Minecraft's main parses its options
        // in any order, among many other flags.
        Path gameDirectory = Path.of(args.length > 1 && args[0].equals("--gameDir") ? args[1] : ".");
        Main game = new Main(gameDirectory);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            try {
                game.act(line.trim());
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
                System.out.println(USAGE);
            }
        }
    }

    private static Screen titleScreen() { return new Screen(Component.literal("Title Screen")); }

    /** Plays one action line. */
    public void act(String line) {
        String[] a = line.split(" ");
        Screen screen = minecraft.gui.screen;
        switch (a[0]) {
            case "join" -> {
                String[] parts = line.split(" ", 3);
                String name = parts.length > 2 ? parts[2] : "";
                boolean server = a[1].equals("server");
                minecraft.currentServer = server ? new ServerData(name) : null;
                minecraft.singleplayerServer = server ? null : new IntegratedServer(new WorldData(name));
                minecraft.level = new Level(Identifier.withDefaultNamespace("overworld"));
                minecraft.player = new LocalPlayer(UUID.randomUUID(), minecraft.level);
                minecraft.player.y = 64;
                // The server lists and tracks every player, this one too.
                minecraft.player.connection.addPlayer(minecraft.player, "Player");
                otherPlayers.clear();
                minecraft.gui.setScreen(null);
            }
            case "leave" -> {
                minecraft.player = null;
                minecraft.level = null;
                minecraft.currentServer = null;
                minecraft.singleplayerServer = null;
                minecraft.gui.setScreen(titleScreen());
            }
            case "dimension" -> {
                minecraft.level = new Level(Identifier.parse(a[1]));
                minecraft.player.level = minecraft.level;
            }
            case "move" -> {
                minecraft.player.x = Double.parseDouble(a[1]);
                minecraft.player.y = Double.parseDouble(a[2]);
                minecraft.player.z = Double.parseDouble(a[3]);
                if (a.length > 4) minecraft.player.yRot = Float.parseFloat(a[4]);
                if (a.length > 5) minecraft.player.xRot = Float.parseFloat(a[5]);
            }
            case "size" -> {
                minecraft.guiWidth = Integer.parseInt(a[1]);
                minecraft.guiHeight = Integer.parseInt(a[2]);
                if (screen != null) screen.init(minecraft, minecraft.guiWidth, minecraft.guiHeight);
            }
            case "player" -> {
                Entity other = otherPlayers.computeIfAbsent(a[1], name -> {
                    // Each name maps to the same name-based UUID every time; on an online server a
                    // player's UUID comes from their account instead.
                    Entity joined = new Entity(UUID.nameUUIDFromBytes(name.getBytes()), minecraft.level);
                    minecraft.player.connection.addPlayer(joined, name);
                    return joined;
                });
                other.level = minecraft.level;
                other.x = Double.parseDouble(a[2]);
                other.y = Double.parseDouble(a[3]);
                other.z = Double.parseDouble(a[4]);
            }
            case "press" -> {
                // GLFW's code for a printable key is its upper-case character.
                int key = Character.toUpperCase(a[1].charAt(0));
                for (KeyMapping mapping : minecraft.options.keyMappings) {
                    if (mapping.key == key) mapping.clickCount += a.length > 2 ? Integer.parseInt(a[2]) : 1;
                }
                // The game ticks only when a key is pressed here, once per press action, whereas
                // Minecraft ticks twenty times a second whatever the input.
                minecraft.tick();
            }
            case "hold", "release" -> minecraft.options.keyPlayerList.down = a[0].equals("hold");
            case "die" -> minecraft.gui.setScreen(new DeathScreen());
            case "render" -> {
                GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(minecraft.guiWidth);
                // The partial tick is always 1 here; in Minecraft it is the fraction of the way
                // from the last tick to the next one.
                minecraft.gui.render(graphics, runsNormally -> 1f);
                graphics.calls.forEach(System.out::println);
            }
            case "click" -> {
                boolean numbered = a.length > 2 && a[a.length - 1].matches("\\d+");
                String label = numbered ? line.substring(6, line.lastIndexOf(' ')) : line.substring(6);
                List<AbstractWidget> matching = screen.widgets.stream().filter(w -> w.label().equals(label)).toList();
                matching.get(numbered ? Integer.parseInt(a[a.length - 1]) - 1 : 0).onPress();
            }
            case "type" -> {
                String[] parts = line.split(" ", 3);
                List<AbstractWidget> boxes = screen.widgets.stream().filter(EditBox.class::isInstance).toList();
                ((EditBox) boxes.get(Integer.parseInt(parts[1]) - 1)).setValue(parts.length > 2 ? parts[2] : "");
            }
            case "settings" -> modMenuEntrypoints.forEach(entrypoint -> minecraft.gui.setScreen(
                    ((ModMenuApi) entrypoint).getModConfigScreenFactory().create(minecraft.gui.screen)));
            case "locatorbar" -> System.out.println("locator bar: " + (minecraft.player != null
                    && minecraft.player.connection.getWaypointManager().hasWaypoints() ? "shown" : "hidden"));
            case "clipboard" -> System.out.println("clipboard: " + minecraft.keyboardHandler.getClipboard());
            default -> System.out.println(USAGE);
        }
    }
}
