/*
 * Drives the mod through the example host: its main entrypoint is loaded once, then each case
 * builds a world with given keepInventory and money-drop-percentage rules, gives a player a purse,
 * fires the death event and checks the coin entities left in the world and the purse value after.
 * Each dropped coin must be its own entity. The last two cases force a failure while dropping and
 * while debiting, and expect no coins left and the purse unchanged.
 */
package dev.pota.numismaticcompat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.glisco.numismaticoverhaul.currency.CurrencyComponent;
import example.ExampleServer;
import java.util.Map;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PotaNumismaticKeepInventoryCompatTest {
    @BeforeAll
    static void loadMod() throws Exception {
        ExampleServer.loadMod();
    }

    private static void assertDeath(class_3222 player, CurrencyComponent purse, long value, Map<String, Integer> coins, long after) {
        purse.setValue(value);
        ExampleServer.die(player, purse);
        assertEquals(coins, ExampleServer.coins(player.method_37908()));
        // Entity count equal to the coin total means every spawned entity carries exactly one
        // coin.
        assertEquals(coins.values().stream().mapToInt(n -> n).sum(), player.method_37908().entities.size());
        assertEquals(after, purse.getValue());
    }

    private static void assertDeath(boolean keepInventory, int percentage, long value, Map<String, Integer> coins, long after) {
        class_3222 player = new class_3222(ExampleServer.world(keepInventory, percentage), 0, 64, 0);
        assertDeath(player, new CurrencyComponent(), value, coins, after);
    }

    @Test
    void deathDropsShareOfPurseAsOneEntityPerCoin() {
        // 15% of 1234 is 185.1, so 185 bronze drop: 1 silver plus 85 bronze, leaving 1234 - 185 =
        // 1049.
        assertDeath(true, 15, 1234, Map.of("silver", 1, "bronze", 85), 1049);
    }

    @Test
    void nothingDropsWithoutKeepInventoryOrShareAndAbove100TakesAll() {
        assertDeath(false, 15, 1234, Map.of(), 1234);
        assertDeath(true, 0, 1234, Map.of(), 1234);
        // 15% of 5 is 0.75, which rounds down to nothing.
        assertDeath(true, 15, 5, Map.of(), 5);
        // A 250% share is capped at the whole purse: 1234 becomes 12 silver and 34 bronze.
        assertDeath(true, 250, 1234, Map.of("silver", 12, "bronze", 34), 0);
    }

    @Test
    void dropFailingPartWayRemovesCoinsAndKeepsPurse() {
        class_3222 player = new class_3222(ExampleServer.world(true, 15), 0, 64, 0) {
            @Override
            public class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) {
                // The 185-bronze drop needs 86 entities, so spawning stops with null after 50.
                return method_37908().entities.size() < 50 ? super.method_7329(stack, throwRandomly, retainOwnership) : null;
            }
        };
        assertDeath(player, new CurrencyComponent(), 1234, Map.of(), 1234);
    }

    @Test
    void failingDebitRestoresPurseAndRemovesCoins() {
        CurrencyComponent purse = new CurrencyComponent() {
            @Override
            public void modify(long delta) {
                // The debit is applied before the throw, so the purse only reads 1234 if the mod
                // puts the value back.
                super.modify(delta);
                throw new IllegalStateException("sync failed");
            }
        };
        assertDeath(new class_3222(ExampleServer.world(true, 15), 0, 64, 0), purse, 1234, Map.of(), 1234);
    }
}
