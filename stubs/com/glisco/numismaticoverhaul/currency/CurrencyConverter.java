// Stand-in for Numismatic Overhaul's CurrencyConverter.
package com.glisco.numismaticoverhaul.currency;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1799;

public final class CurrencyConverter {
    /** The value as coin stacks, highest coin first, none above 64. */
    public static List<class_1799> getAsValidStacks(long value) {
        List<class_1799> stacks = new ArrayList<>();
        String[] coins = {"gold", "silver", "bronze"};
        long[] worth = {10_000, 100, 1};
        for (int i = 0; i < 3; i++) {
            for (long count = value / worth[i]; count > 0; count -= 64)
                stacks.add(new class_1799(coins[i], (int) Math.min(64, count)));
            value %= worth[i];
        }
        return stacks;
    }
}
