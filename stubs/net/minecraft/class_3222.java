// Stand-in for Minecraft's ServerPlayerEntity.
package net.minecraft;

public class class_3222 extends class_1309 {
    private final class_1937 world;
    private final double x, y, z;

    public class_3222(class_1937 world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_1937 method_37908() { return world; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }

    /**
     * Both flags are ignored and null is never returned, unlike Minecraft, which returns null for
     * an empty stack.
     */
    public class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) {
        class_1542 entity = new class_1542(world, stack);
        world.entities.add(entity);
        return entity;
    }
}
