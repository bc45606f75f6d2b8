// Example host: plays Fabric Loader and the server. Arguments: purse, moneyDropPercentage, keepInventory.
package example;

import com.glisco.numismaticoverhaul.ModComponents;
import com.glisco.numismaticoverhaul.NumismaticOverhaul;
import com.glisco.numismaticoverhaul.currency.CurrencyComponent;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1542;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

public final class ExampleServer {
    /** As Fabric Loader: creates the main entrypoint of fabric.mod.json and initializes it. */
    public static void loadMod() throws Exception {
        String json = new String(ExampleServer.class.getResourceAsStream("/fabric.mod.json").readAllBytes());
        Matcher main = Pattern.compile("\"main\"\\s*:\\s*\\[\\s*\"([^\"]+)\"").matcher(json);
        main.find();
        ((ModInitializer) Class.forName(main.group(1)).getConstructor().newInstance()).onInitialize();
    }

    public static class_1937 world(boolean keepInventory, int moneyDropPercentage) {
        class_1937 world = new class_1937();
        world.method_8450().put(class_1928.field_19389, keepInventory);
        world.method_8450().put(NumismaticOverhaul.MONEY_DROP_PERCENTAGE, moneyDropPercentage);
        return world;
    }

    /** As the server: attaches the purse to the player, then fires the death event. */
    public static void die(class_3222 player, CurrencyComponent purse) {
        ModComponents.CURRENCY.put(player, purse);
        ServerLivingEntityEvents.AFTER_DEATH.fire(player, "generic");
    }

    /** The item entities in the world, counted by coin. */
    public static Map<String, Integer> coins(class_1937 world) {
        Map<String, Integer> coins = new LinkedHashMap<>();
        for (class_1542 entity : world.entities) coins.merge(entity.stack.item, entity.stack.method_7947(), Integer::sum);
        return coins;
    }

    public static void main(String[] args) throws Exception {
        loadMod();
        class_1937 world = world(Boolean.parseBoolean(args[2]), Integer.parseInt(args[1]));
        CurrencyComponent purse = new CurrencyComponent();
        purse.setValue(Long.parseLong(args[0]));
        die(new class_3222(world, 8.5, 64, -3.5), purse);
        System.out.println("Coin entities: " + coins(world) + ", purse: " + purse.getValue());
    }
}
