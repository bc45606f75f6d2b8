// Stand-in for Minecraft's World: game rules, dimension key, spawned entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1937 {
    public final List<class_1542> entities = new ArrayList<>();
    private final class_1928 gameRules = new class_1928();

    public class_1928 method_8450() { return gameRules; }
    public Key method_27983() { return new Key("minecraft:overworld"); }

    public record Key(String method_29177) {
    }
}
