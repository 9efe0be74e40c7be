// Create stand-in.
package com.simibubi.create.foundation.blockEntity.behaviour;

import net.minecraft.core.*;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public abstract class ValueBoxTransform {
    protected float scale = 0.5f;
    public abstract Vec3 getLocalOffset(LevelAccessor level, BlockPos pos, BlockState state);
    public abstract boolean testHit(LevelAccessor level, BlockPos pos, BlockState state, Vec3 localHit);

    public abstract static class Sided extends ValueBoxTransform {
        private Direction side = Direction.NORTH;

        public Sided fromSide(Direction side) {
            this.side = side;
            return this;
        }

        protected abstract boolean isSideActive(BlockState state, Direction direction);
        protected abstract Vec3 getSouthLocation();

        public Vec3 getLocalOffset(LevelAccessor level, BlockPos pos, BlockState state) {
            if (!isSideActive(state, side)) return null;
            var south = getSouthLocation();
            var angle = Math.toRadians(side.toYRot());
            double x = south.x() - 0.5, z = south.z() - 0.5;
            // Up and down sides keep the south location turned only about Y here, while Create
            // also tilts it about the X axis for vertical sides.
            return new Vec3(0.5 + x * Math.cos(angle) - z * Math.sin(angle), south.y(), 0.5 + x * Math.sin(angle) + z * Math.cos(angle));
        }
    }
}
