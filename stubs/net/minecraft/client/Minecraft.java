// Stands in for Minecraft's client with its SoundManager and ResourceManager: its level, tasks and client tick.
package net.minecraft.client;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.regex.Pattern;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.jetbrains.annotations.Nullable;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    @Nullable
    public Level f_91073_;
    private final SoundManager soundManager = new SoundManager();
    private final ResourceManager resourceManager = new ResourceManager();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public SoundManager m_91106_() {
        return this.soundManager;
    }

    public ResourceManager m_91098_() {
        return this.resourceManager;
    }

    public void execute(Runnable task) {
        this.tasks.add(task);
    }

    public void tick() {
        for (int queued = this.tasks.size(); queued > 0; queued--) {
            this.tasks.poll().run();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        if (this.f_91073_ != null) {
            this.f_91073_.tickEntities();
        }
        this.soundManager.tick();
    }

    // Plays the sounds its namespace's sounds.json names, ticks them, drops them when stopped
    public static final class SoundManager {
        private final List<AbstractTickableSoundInstance> playing = new ArrayList<>();

        /**
         * Unlike the game, which plays the sound through its audio engine, this only checks that
         * the namespace's sounds.json has a key matching the path and prints where and how loud
         * the sound starts; a missing file or key prints a line, and the sound is not kept.
         */
        public void m_120367_(AbstractTickableSoundInstance sound) {
            ResourceLocation id = sound.sound.location();
            try (InputStream stream = INSTANCE.resourceManager.m_215593_(new ResourceLocation(id.namespace(), "sounds.json")).m_215507_()) {
                if (!Pattern.compile("\"" + id.path() + "\"\\s*:\\s*\\{").matcher(new String(stream.readAllBytes(), StandardCharsets.UTF_8)).find()) {
                    throw new FileNotFoundException();
                }
            } catch (IOException exception) {
                System.out.println("missing sound " + id);
                return;
            }
            this.playing.add(sound);
            System.out.printf("sound start %s at %.2f %.2f %.2f volume %.2f%s%n", id, sound.f_119575_, sound.f_119576_, sound.f_119577_,
                    sound.f_119573_, sound.f_119578_ ? " looping" : "");
        }

        private void tick() {
            for (AbstractTickableSoundInstance sound : List.copyOf(this.playing)) {
                if (!sound.m_7801_()) {
                    sound.m_7788_();
                }
                if (sound.m_7801_()) {
                    this.playing.remove(sound);
                    System.out.printf("sound stop %s volume %.2f%n", sound.sound.location(), sound.f_119573_);
                }
            }
        }
    }

    // Reads assets/<namespace>/<path> from the classpath
    public static final class ResourceManager {
        public Resource m_215593_(ResourceLocation id) throws FileNotFoundException {
            URL url = Minecraft.class.getClassLoader().getResource("assets/" + id.namespace() + '/' + id.path());
            if (url == null) {
                throw new FileNotFoundException(id.toString());
            }
            return new Resource(url);
        }
    }

    public record Resource(URL url) {
        public InputStream m_215507_() throws IOException {
            return this.url.openStream();
        }
    }
}
