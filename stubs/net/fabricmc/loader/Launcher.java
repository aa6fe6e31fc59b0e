// Stand-in for Fabric Loader on a dedicated server: boots Mixin with this class as its service, loads the game,
// Fabric API and the mod through a class loader that applies the mixins, and calls the "main" entrypoints.
package net.fabricmc.loader;

import com.google.gson.*;
import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

@SuppressWarnings("unchecked")
public class Launcher extends MixinServiceAbstract implements IGlobalPropertyService, IClassProvider, IClassBytecodeProvider {
    private static final ClassLoader PARENT = Launcher.class.getClassLoader();
    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
    private static IMixinTransformer transformer;

    public static void main(String[] args) throws Exception { launch(System.in, System.out); }

    /** One launch: fresh classes of the game, Fabric API and the mod, then the console until it ends. */
    public static synchronized void launch(InputStream in, PrintStream out) throws Exception {
        JsonObject manifest = JsonParser.parseReader(new InputStreamReader(
                PARENT.getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        if (transformer == null) {
            MixinBootstrap.init();
            manifest.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            transformer = ((Launcher) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
        }
        // A new loader per launch defines the mod's and game's classes again, so static state such
        // as the registries starts fresh on each launch, whereas Fabric Loader loads them once per
        // process; only the Mixin setup above is kept from the first launch.
        ClassLoader loader = new ClassLoader("minepain", PARENT) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.startsWith("com.pritevex.") && (!name.startsWith("net.") || name.startsWith("net.fabricmc.loader."))) {
                    return super.loadClass(name, resolve);
                }
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) return loaded;
                    byte[] bytes = transformer.transformClassBytes(name, name, readClass(name));
                    return defineClass(name, bytes, 0, bytes.length);
                }
            }
        };
        // Only "main" entrypoints run, each named by a class with a public no-argument
        // constructor; Fabric Loader on a dedicated server also runs "server" entrypoints and
        // accepts "::" references to fields and methods.
        for (JsonElement entrypoint : manifest.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            Class<?> type = loader.loadClass(entrypoint.getAsString());
            type.getMethod("onInitialize").invoke(type.getConstructor().newInstance());
        }
        loader.loadClass("net.minecraft.server.MinecraftServer")
                .getMethod("runConsole", InputStream.class, PrintStream.class).invoke(null, in, out);
    }

    private static byte[] readClass(String name) throws ClassNotFoundException {
        try (InputStream in = PARENT.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    // The Mixin service, class provider, bytecode provider and global property service.
    public String getName() { return "MinePain stand-in loader"; }
    public boolean isValid() { return true; }
    public IClassProvider getClassProvider() { return this; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public List<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    public InputStream getResourceAsStream(String name) { return PARENT.getResourceAsStream(name); }
    public URL[] getClassPath() { return new URL[0]; }
    public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
    public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, PARENT); }
    public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }
    public ClassNode getClassNode(String name) throws ClassNotFoundException { return getClassNode(name, true, 0); }
    public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException { return getClassNode(name, transform, 0); }

    public ClassNode getClassNode(String name, boolean transform, int readerFlags) throws ClassNotFoundException {
        ClassNode node = new ClassNode();
        new ClassReader(readClass(name.replace('/', '.'))).accept(node, readerFlags);
        return node;
    }

    public IPropertyKey resolveKey(String name) { return new Key(name); }
    public <T> T getProperty(IPropertyKey key) { return (T) PROPERTIES.get(key); }
    public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
    public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) PROPERTIES.getOrDefault(key, defaultValue); }

    public String getPropertyString(IPropertyKey key, String defaultValue) {
        Object value = PROPERTIES.get(key);
        return value == null ? defaultValue : value.toString();
    }

    private record Key(String name) implements IPropertyKey {
    }
}
