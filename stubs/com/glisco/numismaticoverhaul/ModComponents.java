// Stand-in for Numismatic Overhaul's ModComponents: each player's purse, put by the host.
package com.glisco.numismaticoverhaul;

import com.glisco.numismaticoverhaul.currency.CurrencyComponent;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_3222;

public final class ModComponents {
    public static final Map<class_3222, CurrencyComponent> CURRENCY = new HashMap<>();
}
