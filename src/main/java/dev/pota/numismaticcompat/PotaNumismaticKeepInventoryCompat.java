/*
 * Moves part of a player's Numismatic purse into physical coin item entities when the player dies.
 * The share comes from the MONEY_DROP_PERCENTAGE game rule, and it only runs when the boolean rule
 * field_19389 is set. The work runs as a small transaction. tentativeDrops holds every spawned
 * coin entity so that they can all be discarded if a spawn fails. The purse is reduced only after
 * every coin exists, and currencyCommitted then decides whether a later failure removes the drops
 * or keeps them.
 */
package dev.pota.numismaticcompat;

import com.glisco.numismaticoverhaul.ModComponents;
import com.glisco.numismaticoverhaul.NumismaticOverhaul;
import com.glisco.numismaticoverhaul.currency.CurrencyComponent;
import com.glisco.numismaticoverhaul.currency.CurrencyConverter;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PotaNumismaticKeepInventoryCompat implements ModInitializer {
    private static final Logger LOGGER = LoggerFactory.getLogger("PotA Numismatic KeepInventory Compat");

    @Override
    public void onInitialize() {
        // The listener fires for every living entity, so the instanceof test limits the work to
        // class_3222 instances.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (entity instanceof class_3222 player) {
                handleTrueDeath(player);
            }
        });
        LOGGER.info("Initialized true-death currency drop compatibility.");
    }

    private static void handleTrueDeath(class_3222 player) {
        List<class_1542> tentativeDrops = new ArrayList<>();
        boolean currencyCommitted = false;
        try {
            class_1928 gameRules = player.method_37908().method_8450();
            if (!gameRules.method_8355(class_1928.field_19389)) return;

            // The rule value is clamped into 0..100. For example, 150 becomes 100, and -5 becomes
            // 0, which returns on the next line.
            int percentage = Math.max(0, Math.min(100, gameRules.method_8356(NumismaticOverhaul.MONEY_DROP_PERCENTAGE)));
            if (percentage <= 0) return;

            CurrencyComponent currency = ModComponents.CURRENCY.get(player);
            long purseBefore = currency.getValue();
            if (purseBefore <= 0) return;

            // BigInteger keeps purse × percentage from overflowing a long, and the division rounds
            // down. For example, a purse of 999 at 25% gives 24975 / 100 = 249. The result never
            // exceeds the purse, so longValueExact fits.
            long amountToDrop = BigInteger.valueOf(purseBefore)
                    .multiply(BigInteger.valueOf(percentage))
                    .divide(BigInteger.valueOf(100))
                    .longValueExact();
            if (amountToDrop <= 0) return;

            List<class_1799> stacks = CurrencyConverter.getAsValidStacks(amountToDrop);
            // Counts the coin entities attempted so far, so the failure message can name which one
            // failed.
            int expectedEntities = 0;
            for (class_1799 stack : stacks) {
                if (stack == null || stack.method_7960()) continue;
                int count = stack.method_7947();
                // Each stack is split into single-count copies, so a stack of 3 yields three
                // separate entities.
                for (int i = 0; i < count; i++) {
                    class_1799 single = stack.method_7972();
                    single.method_7939(1);
                    expectedEntities++;
                    class_1542 dropped = player.method_7329(single, true, false);
                    // A null result discards every coin spawned so far, and the purse has not been
                    // touched yet.
                    if (dropped == null) {
                        rollbackDrops(tentativeDrops);
                        error("Native player.dropItem failed for coin entity " + expectedEntities + "; purse left untouched.", null);
                        return;
                    }
                    tentativeDrops.add(dropped);
                }
            }

            // This also covers the case where the converter returned no usable stacks, leaving
            // expectedEntities at 0.
            if (expectedEntities <= 0 || tentativeDrops.size() != expectedEntities) {
                rollbackDrops(tentativeDrops);
                error("Numismatic produced no complete native physical drop; purse left untouched.", null);
                return;
            }

            try {
                // The deduction happens only after all coins exist, so a failed spawn can never
                // cost the player money.
                currency.modify(-amountToDrop);
                currencyCommitted = true;
            } catch (RuntimeException commitFailure) {
                // The purse is put back to purseBefore in case modify changed it before throwing.
                restorePurse(currency, purseBefore);
                rollbackDrops(tentativeDrops);
                error("Failed to update Numismatic purse; purse restored and native drops removed.", commitFailure);
                return;
            }
            LOGGER.debug("True-death currency drop in {} at ({}, {}, {}): purse={}, gamerule={}%, dropped={}, remaining={}, itemEntities={}",
                    player.method_37908().method_27983().method_29177(), player.method_23317(), player.method_23318(), player.method_23321(),
                    purseBefore, percentage, amountToDrop, currency.getValue(), tentativeDrops.size());
        } catch (RuntimeException failure) {
            // Before the commit, coins are removed so that the purse stays the single copy of the
            // money.
            if (!currencyCommitted) {
                rollbackDrops(tentativeDrops);
                error("Compatibility transaction failed before purse commit; native drops removed.", failure);
            } else {
                error("Compatibility transaction failed after purse commit; physical drops were retained to match the reduced purse.", failure);
            }
        }
    }

    private static void restorePurse(CurrencyComponent currency, long purseBefore) {
        try {
            currency.setValue(purseBefore);
        } catch (RuntimeException restoreFailure) {
            // Comparing the current value with purseBefore tells whether setValue stored the value
            // before it threw.
            boolean restored = currency.getValue() == purseBefore;
            error(restored ? "Purse value restored server-side, but Numismatic failed while syncing rollback." : "Purse rollback failed before the original value could be restored.", restoreFailure);
        }
    }

    private static void rollbackDrops(List<class_1542> entities) {
        for (class_1542 entity : entities) {
            // Null entries and entities for which method_31481 returns true are skipped.
            if (entity == null || entity.method_31481()) continue;
            try {
                entity.method_31472();
            } catch (RuntimeException ignored) {
                // Prevent rollback cleanup from replacing the primary failure.
            }
        }
        // Clearing the list makes a repeated rollback of the same list do nothing.
        entities.clear();
    }

    private static void error(String message, Throwable throwable) {
        // A null throwable selects the message-only logging overload.
        if (throwable == null)
            LOGGER.error(message);
        else
            LOGGER.error(message, throwable);
    }
}
