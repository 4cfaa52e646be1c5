// Stands in for Minecraft's Direction: the four horizontal ones.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

public enum Direction {
    NORTH(0, -1), EAST(1, 0), SOUTH(0, 1), WEST(-1, 0);

    private final int stepX;
    private final int stepZ;

    Direction(int stepX, int stepZ) {
        this.stepX = stepX;
        this.stepZ = stepZ;
    }

    public int m_122429_() {
        return this.stepX;
    }

    public int m_122431_() {
        return this.stepZ;
    }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL;

        @Override
        public Iterator<Direction> iterator() {
            return List.of(Direction.values()).iterator();
        }
    }
}
