// Stand-in for Fabric API's ServerLivingEntityEvents: AFTER_DEATH, fired by the host.
package net.fabricmc.fabric.api.entity.event.v1;

import java.util.ArrayList;
import java.util.function.BiConsumer;
import net.minecraft.class_1309;

public final class ServerLivingEntityEvents {
    public static final Event AFTER_DEATH = new Event();

    public static final class Event extends ArrayList<BiConsumer<class_1309, String>> {
        public void register(BiConsumer<class_1309, String> callback) { add(callback); }
        /**
         * The damage source here is a plain String, unlike Fabric's DamageSource.
         */
        public void fire(class_1309 entity, String damageSource) { forEach(c -> c.accept(entity, damageSource)); }
    }
}
