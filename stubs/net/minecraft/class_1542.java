// Stand-in for Minecraft's ItemEntity.
package net.minecraft;

public class class_1542 {
    public final class_1799 stack;
    private final class_1937 world;

    public class_1542(class_1937 world, class_1799 stack) {
        this.world = world;
        this.stack = stack;
    }

    /**
     * Removed here means absent from the world's list.
     */
    public boolean method_31481() { return !world.entities.contains(this); }
    public void method_31472() { world.entities.remove(this); }
}
