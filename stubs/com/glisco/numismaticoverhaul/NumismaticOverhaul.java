// Stand-in for Numismatic Overhaul's main class.
package com.glisco.numismaticoverhaul;

public final class NumismaticOverhaul {
    public static final String MONEY_DROP_PERCENTAGE = "moneyDropPercentage";
}
