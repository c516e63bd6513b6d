/*
 * Validates player commands on a villager and stores its control state as entity tags that share
 * one prefix. applyCommand wipes earlier tags and writes the mode, the noAi value from before
 * control began, and either the owner UUID or an exact wait position. read parses these tags back
 * into VillagerControlData for the tick handler, which then calls keepWaiting or
 * clearMovementIntent. openTrade starts vanilla trading after the same range check.
 */
package pl.solravo.villagerai.control;

import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;

public final class VillagerController {
    /**
     * This is a squared distance, so commands are accepted only within 8 blocks.
     */
    private static final double MAX_COMMAND_DISTANCE_SQR = 64.0D;
    private static final String PREFIX = "villagerai:";
    private static final String MODE_FOLLOW = "villagerai:mode:follow";
    private static final String MODE_WAIT = "villagerai:mode:wait";
    private static final String OWNER_PREFIX = "villagerai:owner:";
    private static final String ORIGINAL_NO_AI_PREFIX = "villagerai:original_no_ai:";
    private static final String WAIT_POS_PREFIX = "villagerai:wait_pos:";

    private VillagerController() {
    }

    public static void openTrade(ServerPlayer player, Villager villager) {
        if (!isValidTarget(player, villager)) {
            return;
        }
        // The client's trade rule is checked again here, so a trade request for a baby, an
        // unemployed villager or a nitwit is ignored.
        if (villager.isBaby() || villager.getVillagerData().profession().is(VillagerProfession.NONE) || villager.getVillagerData().profession().is(VillagerProfession.NITWIT)) {
            return;
        }

        clearMovementIntent(villager);
        villager.mobInteract(player, InteractionHand.MAIN_HAND);
    }

    public static void applyCommand(ServerPlayer player, Villager villager, VillagerMode mode) {
        if (!isValidTarget(player, villager)) {
            return;
        }

        VillagerControlData current = read(villager);
        // Once a villager is controlled, the stored pre-control noAi value wins over the current
        // flag, which WAIT forces to true. For example, a normal villager told WAIT and then
        // FOLLOW still records false.
        boolean originalNoAi = current != null ? current.originalNoAi() : villager.isNoAi();
        clearMovementIntent(villager);
        clearControlTags(villager);

        // DUTIES ends control: the tags are already gone, and the original noAi flag is restored.
        // A villager that was never controlled is left as it is.
        if (mode == VillagerMode.DUTIES) {
            if (current != null) {
                villager.setNoAi(current.originalNoAi());
            }
            return;
        }

        villager.addTag(ORIGINAL_NO_AI_PREFIX + originalNoAi);

        if (mode == VillagerMode.WAIT) {
            villager.setNoAi(true);
            villager.addTag(MODE_WAIT);
            // The wait position is stored as the hex raw bits of each coordinate, separated by
            // commas.
            villager.addTag(WAIT_POS_PREFIX + toHex(villager.getX()) + "," + toHex(villager.getY()) + "," + toHex(villager.getZ()));
            return;
        }

        villager.setNoAi(false);
        villager.addTag(MODE_FOLLOW);
        villager.addTag(OWNER_PREFIX + player.getUUID());
    }

    public static VillagerControlData read(Villager villager) {
        Set<String> tags = villager.entityTags();
        // Follow wins if both mode tags exist. With no mode tag the villager is uncontrolled and
        // null is returned.
        VillagerMode mode = tags.contains(MODE_FOLLOW) ? VillagerMode.FOLLOW : tags.contains(MODE_WAIT) ? VillagerMode.WAIT : null;
        if (mode == null) {
            return null;
        }

        UUID ownerUuid = null;
        boolean originalNoAi = false;
        // These defaults are the current position, so a missing or malformed wait tag pins the
        // villager where it stands.
        double waitX = villager.getX();
        double waitY = villager.getY();
        double waitZ = villager.getZ();

        for (String tag : tags) {
            if (tag.startsWith(OWNER_PREFIX)) {
                try {
                    ownerUuid = UUID.fromString(tag.substring(OWNER_PREFIX.length()));
                } catch (IllegalArgumentException exception) {
                    // A malformed owner UUID leaves the owner null, and the tick handler treats
                    // that as not following.
                    ownerUuid = null;
                }
            } else if (tag.startsWith(ORIGINAL_NO_AI_PREFIX)) {
                originalNoAi = Boolean.parseBoolean(tag.substring(ORIGINAL_NO_AI_PREFIX.length()));
            } else if (tag.startsWith(WAIT_POS_PREFIX)) {
                // The limit of -1 keeps trailing empty strings, so "a,b," splits into three parts.
                // Parsing the empty last part then throws, and the code falls back to the current
                // position.
                String[] parts = tag.substring(WAIT_POS_PREFIX.length()).split(",", -1);
                if (parts.length == 3) {
                    try {
                        waitX = fromHex(parts[0]);
                        waitY = fromHex(parts[1]);
                        waitZ = fromHex(parts[2]);
                    } catch (NumberFormatException exception) {
                        waitX = villager.getX();
                        waitY = villager.getY();
                        waitZ = villager.getZ();
                    }
                }
            }
        }

        return new VillagerControlData(mode, ownerUuid, originalNoAi, waitX, waitY, waitZ);
    }

    public static void keepWaiting(Villager villager, VillagerControlData data) {
        if (!villager.isNoAi()) {
            villager.setNoAi(true);
        }

        clearMovementIntent(villager);
        // The villager is teleported only when it is off by more than 0.01 blocks (0.0001
        // squared), so one already in place is not reset every tick.
        if (villager.distanceToSqr(data.waitX(), data.waitY(), data.waitZ()) > 0.0001D) {
            villager.setPos(data.waitX(), data.waitY(), data.waitZ());
        }
        // Velocity is zeroed every tick so that pushes do not carry into the next tick.
        villager.setDeltaMovement(0.0D, 0.0D, 0.0D);
    }

    public static void clearMovementIntent(Villager villager) {
        villager.getNavigation().stop();
        villager.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        villager.getBrain().eraseMemory(MemoryModuleType.LOOK_TARGET);
        villager.getBrain().eraseMemory(MemoryModuleType.INTERACTION_TARGET);
    }

    private static boolean isValidTarget(ServerPlayer player, Villager villager) {
        return villager.isAlive()
            && villager.level() == player.level()
            && villager.distanceToSqr(player) <= MAX_COMMAND_DISTANCE_SQR;
    }

    private static void clearControlTags(Villager villager) {
        // The tags are copied before looping, because removing tags from the live set while
        // iterating it would break the iteration.
        for (String tag : new ArrayList<>(villager.entityTags())) {
            if (tag.startsWith(PREFIX)) {
                villager.removeTag(tag);
            }
        }
    }

    // Stores the raw bits of the double so the position survives the tag round trip exactly.
    private static String toHex(double value) {
        return Long.toUnsignedString(Double.doubleToRawLongBits(value), 16);
    }

    private static double fromHex(String text) {
        // This is the inverse of toHex. Text that is not an unsigned hex long throws
        // NumberFormatException, which read catches.
        return Double.longBitsToDouble(Long.parseUnsignedLong(text, 16));
    }
}
