// Stand-in for the Minecraft server (and its plugin manager, messenger, scheduler and console), not the
// real thing: it loads the plug-in named by plugin.yml, then runs typed lines while it ticks 20 times a second.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {
    private static final String USAGE = "join NAME [op], stop, or with NAME online: chat NAME TEXT, break|place|status|quit NAME, move NAME X Y Z, give NAME ITEM AMOUNT";
    private final PrintStream out;
    private final File folder;
    public final World world = new World();
    public final Set<String> channels = new HashSet<>();
    public final List<BooleanSupplier> tasks = new ArrayList<>();
    final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final Set<Player> online = new LinkedHashSet<>();
    private final List<Handler> handlers = new ArrayList<>();
    private JavaPlugin plugin;

    private record Handler(Listener listener, Method method, JavaPlugin plugin) {}

    public Server(File folder, PrintStream out) { this.folder = folder; this.out = out; Bukkit.server = this; }

    @SuppressWarnings("unchecked")
    public void load() throws ReflectiveOperationException {
        Map<String, Object> yml = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
        ((Map<String, Object>) yml.get("commands")).keySet().forEach(name -> commands.put(name, new Command(name)));
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.dataFolder = new File(folder, "plugins/" + yml.get("name"));
        plugin.enabled = true;
        plugin.onEnable();
    }

    public void sendMessage(String message) { out.println(message); }
    public Server getPluginManager() { return this; }
    public Server getMessenger() { return this; }
    public CommandSender getConsoleSender() { return this; }
    public JavaPlugin getPlugin(String name) { return plugin.getDataFolder().getName().equals(name) ? plugin : null; }
    /**
     * The source plugin is ignored, so a channel registered by any plugin is open to all, unlike
     * Bukkit, which tracks outgoing channels per plugin.
     */
    public void registerOutgoingPluginChannel(JavaPlugin source, String channel) { channels.add(channel); }
    public Player getPlayerExact(String name) { return online.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null); }
    public void registerEvents(Listener listener, JavaPlugin source) {
        for (Method method : listener.getClass().getMethods()) if (method.isAnnotationPresent(EventHandler.class)) handlers.add(new Handler(listener, method, source));
    }

    /**
     * Handlers run in registration order and also see cancelled events. Bukkit instead orders them
     * by EventPriority and skips cancelled events for handlers marked ignoreCancelled.
     */
    private <T extends Event> T call(T event) {
        for (Handler h : handlers) {
            if (h.plugin.enabled && h.method.getParameterTypes()[0].isInstance(event)) {
                try { h.method.invoke(h.listener, event); } catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
            }
        }
        return event;
    }

    public void quit(Player player) {
        if (!online.remove(player)) return;
        String message = call(new PlayerQuitEvent(player, player.getName() + " left the game")).getMessage();
        if (message != null) out.println(message);
    }

    public void tick() { for (BooleanSupplier task : new ArrayList<>(tasks)) if (task.getAsBoolean()) tasks.remove(task); }

    public void run(String line) {
        String[] words = line.trim().split(" ", 3);
        String rest = words.length > 2 ? words[2] : "";
        Player player = words.length > 1 ? getPlayerExact(words[1]) : null;
        if (words[0].equals("join") && words.length > 1 && player == null) {
            player = players.computeIfAbsent(words[1], name -> new Player(this, name));
            if (rest.equals("op")) player.setOp(true);
            online.add(player);
            call(new PlayerJoinEvent(player));
        } else if (words[0].equals("stop")) {
            plugin.enabled = false;
            plugin.onDisable();
        } else if (player == null) {
            out.println(USAGE);
        } else switch (words[0]) {
            case "chat" -> chat(player, rest);
            case "break" -> player.sendMessage("(break) " + (call(new BlockBreakEvent(player)).isCancelled() ? "cancelled" : "done"));
            case "place" -> player.sendMessage("(place) " + (call(new BlockPlaceEvent(player)).isCancelled() ? "cancelled" : "done"));
            case "move" -> {
                String[] xyz = rest.split(" ");
                player.teleport(new Location(world, Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]), 0, 0));
            }
            case "give" -> player.getInventory().addItem(new ItemStack(rest.split(" ")[0], Integer.parseInt(rest.split(" ")[1])));
            case "status" -> player.sendMessage("(status) " + player.getLocation() + ", level " + player.getLevel() + ", exp " + player.getExp()
                    + ", walk speed " + player.getWalkSpeed() + ", effects " + player.getActivePotionEffects()
                    + ", inventory " + Arrays.stream(player.getInventory().getContents()).filter(Objects::nonNull).toList());
            case "quit" -> quit(player);
            default -> out.println(USAGE);
        }
    }

    private void chat(Player player, String text) {
        if (text.startsWith("/")) {
            PlayerCommandPreprocessEvent event = call(new PlayerCommandPreprocessEvent(player, text));
            String[] words = event.getMessage().substring(1).split(" ");
            Command command = commands.get(words[0].toLowerCase());
            if (event.isCancelled()) return;
            if (command == null) player.sendMessage("Unknown command");
            else command.execute(player, words[0], Arrays.copyOfRange(words, 1, words.length));
        } else {
            // This runs on the calling thread, whereas Bukkit fires AsyncPlayerChatEvent for
            // player chat off the main server thread.
            AsyncPlayerChatEvent event = call(new AsyncPlayerChatEvent(player, text, new LinkedHashSet<>(online)));
            if (!event.isCancelled()) for (Player recipient : event.getRecipients()) recipient.sendMessage("<" + player.getName() + "> " + text);
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(args.length > 0 ? args[0] : "server"), System.out);
        server.load();
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> { new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add); lines.add("stop"); });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            try {
                String line = lines.poll();
                if (line != null) server.run(line);
                if (!server.plugin.enabled) break;
                server.tick();
            } catch (RuntimeException e) { e.printStackTrace(); }
            Thread.sleep(50);
        }
        System.exit(0);
    }
}
