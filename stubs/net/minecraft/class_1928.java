// Stand-in for Minecraft's GameRules, keyed by rule name.
package net.minecraft;

import java.util.HashMap;

public class class_1928 extends HashMap<String, Object> {
    public static final String field_19389 = "keepInventory";

    public boolean method_8355(String key) { return (Boolean) get(key); }
    public int method_8356(String key) { return (Integer) get(key); }
}
