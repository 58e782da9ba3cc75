// Stand-in for Mixin's weaving at load time: each @Inject(at = @At("RETURN")) handler of a client mixin runs
// when its stand-in target method returns, and may replace the returned value.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class MixinApplier {
    /** Keyed "target class.method". */
    static final Map<String, List<Handler>> HANDLERS = new HashMap<>();

    private record Handler(Object mixin, Method method, boolean cancellable) {}

    static void apply(JsonObject config) throws Exception {
        for (JsonElement simpleName : config.getAsJsonArray("client")) {
            String name = config.get("package").getAsString() + "." + simpleName.getAsString();
            ClassNode node = new ClassNode();
            try (InputStream in = MixinApplier.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
                new ClassReader(in).accept(node, 0);
            }
            // A mixin class is abstract; a copy that is not gives an instance to call the handlers on.
            node.access &= ~Opcodes.ACC_ABSTRACT;
            ClassWriter writer = new ClassWriter(0);
            node.accept(writer);
            byte[] bytes = writer.toByteArray();
            Class<?> copy = new ClassLoader(MixinApplier.class.getClassLoader()) {
                Class<?> define() { return defineClass(name, bytes, 0, bytes.length); }
            }.define();
            Object mixin = copy.getDeclaredConstructor().newInstance();
            // @Mixin is kept in the class file only, so its targets are read with ASM.
            AnnotationNode target = node.invisibleAnnotations.stream()
                    .filter(a -> a.desc.equals(Type.getDescriptor(Mixin.class))).findFirst().orElseThrow();
            @SuppressWarnings("unchecked")
            List<Type> targets = (List<Type>) target.values.get(target.values.indexOf("value") + 1);
            for (Method method : copy.getDeclaredMethods()) {
                Inject inject = method.getAnnotation(Inject.class);
                if (inject == null || !"RETURN".equals(inject.at()[0].value())) continue;
                method.setAccessible(true);
                for (Type type : targets) {
                    for (String targetMethod : inject.method()) {
                        HANDLERS.computeIfAbsent(type.getClassName() + "." + targetMethod, k -> new ArrayList<>())
                                .add(new Handler(mixin, method, inject.cancellable()));
                    }
                }
            }
        }
    }

    /** Called by a stand-in method as it returns value; gives back what it returns after the handlers. */
    public static <R> R onReturn(Object target, String method, R value) {
        for (Handler handler : HANDLERS.getOrDefault(target.getClass().getName() + "." + method, List.of())) {
            CallbackInfoReturnable<R> callback = new CallbackInfoReturnable<>(method, handler.cancellable, value);
            try {
                handler.method.invoke(handler.mixin, callback);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            value = callback.getReturnValue();
        }
        return value;
    }
}
