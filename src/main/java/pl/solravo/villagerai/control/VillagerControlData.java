/*
 * Decoded control state of one villager, rebuilt from its entity tags.
 */
package pl.solravo.villagerai.control;

import java.util.UUID;

public record VillagerControlData(
    VillagerMode mode,
    UUID ownerUuid,
    boolean originalNoAi,
    double waitX,
    double waitY,
    double waitZ
) {
}
